/*
 * dispatchTakePictureIntent creates the target file through createImageFile, which records its
 * absolute path for getCurrentPhotoPath. Each new capture Intent replaces that path, so only the
 * latest request can be read back.
 */
package com.synorio.shops.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Camera capture for the WebView file chooser: builds the camera Intent writing into a new file,
 * and remembers that file's path for when the result comes back.
 */
public class ImageCaptureManager {

    private Context context;
    private String currentPhotoPath;

    public ImageCaptureManager(Context context) {
        this.context = context;
    }

    private File createImageFile() throws IOException {
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA).format(new Date());
        // Pictures go to the app's external Pictures folder, or to internal files when external
        // storage is not available.
        File storageDir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (storageDir == null) {
            storageDir = context.getFilesDir();
        }
        // mkdirs failing on a missing folder stops with an IOException instead of handing the
        // camera an unusable path.
        if (!storageDir.exists() && !storageDir.mkdirs()) {
            throw new IOException("无法创建图片目录");
        }
        File image = new File(storageDir, "JPEG_" + timeStamp + ".jpg");
        currentPhotoPath = image.getAbsolutePath();
        return image;
    }

    public Intent dispatchTakePictureIntent() throws IOException {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File photoFile = createImageFile();
        Uri uri;
        // Before Android 7 a file Uri is passed; from 7 on, exposing a file Uri to another app
        // throws, so a FileProvider Uri is used and the camera is granted read and write on it.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            uri = Uri.fromFile(photoFile);
        } else {
            uri = FileProvider.getUriForFile(context, "com.synorio.shops.fileprovider", photoFile);
            takePictureIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        return takePictureIntent;
    }

    public String getCurrentPhotoPath() {
        return currentPhotoPath;
    }
}

package com.synorio.shops.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * Gallery picking for the WebView file chooser: the pick Intent, and the file path of the picked
 * picture ("" when there is none).
 */
public class ImageUtil {

    public static Intent choosePicture() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        return intent;
    }

    public static String retrievePath(Context context, Intent sourceIntent, Intent resultData) {
        Uri uri = null;
        if (resultData != null) {
            uri = resultData.getData();
        }
        if (uri == null && sourceIntent != null) {
            uri = sourceIntent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        }
        if (uri == null) {
            return "";
        }
        String path = FileHelper.getFileAbsolutePath(context, uri);
        return path == null ? "" : path;
    }
}

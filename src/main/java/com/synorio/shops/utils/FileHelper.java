/*
 * Resolves in order: file Uris return their path, system-picker document Uris are resolved by
 * provider authority, and other content Uris are queried for their _data column. A found path must
 * still exist on disk; otherwise the content is streamed into the cache folder. Errors are printed
 * and turned into null rather than thrown.
 */
package com.synorio.shops.utils;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Turns a picked file's Uri (file://, a document Uri of the system picker, or content://) into a
 * path on disk that can be uploaded. When the provider gives no path (newer Android), the content
 * is copied into the app's cache folder and that copy's path is returned. Null when it fails.
 */
public class FileHelper {

    public static String getFileAbsolutePath(Context context, Uri uri) {
        if (context == null || uri == null) {
            return null;
        }
        // A file Uri already carries the path, so it is returned without the existence check the
        // other branches get.
        if (ContentResolver.SCHEME_FILE.equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        String path = null;
        if (DocumentsContract.isDocumentUri(context, uri)) {
            String authority = uri.getAuthority();
            String docId = DocumentsContract.getDocumentId(uri);
            if ("com.android.externalstorage.documents".equals(authority)) {
                // External storage ids look like "primary:Download/a.pdf": the part after the
                // colon is joined to the external storage root; other volumes leave path null and
                // go to the copy.
                String[] split = docId.split(":");
                if ("primary".equalsIgnoreCase(split[0]) && split.length > 1) {
                    path = Environment.getExternalStorageDirectory() + "/" + split[1];
                }
            } else if ("com.android.providers.downloads.documents".equals(authority)) {
                // "raw:" ids carry the path itself, so "raw:/storage/x.pdf" gives
                // "/storage/x.pdf"; other ids are numeric rows of public downloads.
                if (docId.startsWith("raw:")) {
                    path = docId.substring(4);
                } else {
                    try {
                        Uri contentUri = ContentUris.withAppendedId(
                                Uri.parse("content://downloads/public_downloads"), Long.parseLong(docId));
                        path = getDataColumn(context, contentUri, null, null);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else if ("com.android.providers.media.documents".equals(authority)) {
                // Media ids look like "image:42": the prefix picks the image, video or audio table
                // and the number is matched against _id; any other prefix leaves path null.
                String[] split = docId.split(":");
                Uri contentUri = null;
                if ("image".equals(split[0])) {
                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else if ("video".equals(split[0])) {
                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if ("audio".equals(split[0])) {
                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                }
                if (contentUri != null && split.length > 1) {
                    path = getDataColumn(context, contentUri, "_id=?", new String[]{split[1]});
                }
            }
        } else if (ContentResolver.SCHEME_CONTENT.equalsIgnoreCase(uri.getScheme())) {
            path = getDataColumn(context, uri, null, null);
        }
        // A _data path can point to a file that is gone, so only an existing file is returned as
        // is.
        if (path != null && new File(path).exists()) {
            return path;
        }
        return copyToCache(context, uri);
    }

    /**
     * Returns the _data value of the first matching row, or null when the query fails, finds no
     * row or has no such column.
     */
    private static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, new String[]{"_data"}, selection, selectionArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex("_data");
                if (index >= 0) {
                    return cursor.getString(index);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    private static String copyToCache(Context context, Uri uri) {
        String name = null;
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                name = cursor.getString(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        if (name != null) {
            // File.getName keeps only the last path segment, so a name like "a/b.pdf" becomes
            // "b.pdf" and the copy stays inside the cache folder.
            name = new File(name).getName();
        }
        // A missing, empty, "." or ".." name is replaced by the current time in milliseconds, with
        // no extension.
        if (TextUtils.isEmpty(name) || ".".equals(name) || "..".equals(name)) {
            name = String.valueOf(System.currentTimeMillis());
        }
        File file = new File(context.getCacheDir(), name);
        InputStream in = null;
        OutputStream out = null;
        try {
            in = context.getContentResolver().openInputStream(uri);
            if (in == null) {
                return null;
            }
            out = new FileOutputStream(file);
            // Copies in 8 KB chunks until read returns -1, so the whole content is never held in
            // memory.
            byte[] buf = new byte[8192];
            int len;
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
            }
            return file.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}

/*
 * Stand-in for the AMap 3D map SDK (com.amap.api.maps, served as com.amap.api:3dmap but drawn by
 * native code that cannot load here): makes marker images. defaultMarker(hue)
 * is a round dot in the given hue.
 */
package com.amap.api.maps.model;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

public final class BitmapDescriptorFactory {

    public static final float HUE_RED = 0.0f;

    private static final int DOT_SIZE = 28;

    private BitmapDescriptorFactory() {
    }

    public static BitmapDescriptor defaultMarker(float hue) {
        Bitmap bitmap = Bitmap.createBitmap(DOT_SIZE, DOT_SIZE, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.HSVToColor(new float[]{hue, 1f, 1f}));
        canvas.drawCircle(DOT_SIZE / 2f, DOT_SIZE / 2f, DOT_SIZE / 2f - 2, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2);
        paint.setColor(Color.WHITE);
        canvas.drawCircle(DOT_SIZE / 2f, DOT_SIZE / 2f, DOT_SIZE / 2f - 2, paint);
        return new BitmapDescriptor(bitmap);
    }
}

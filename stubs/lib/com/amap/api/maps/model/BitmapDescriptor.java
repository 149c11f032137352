/*
 * Stand-in for the AMap 3D map SDK (com.amap.api.maps, served as com.amap.api:3dmap but drawn by
 * native code that cannot load here): the image a marker is drawn with.
 */
package com.amap.api.maps.model;

import android.graphics.Bitmap;

public class BitmapDescriptor {

    private final Bitmap bitmap;

    BitmapDescriptor(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}

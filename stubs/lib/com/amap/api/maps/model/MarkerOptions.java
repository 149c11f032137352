/*
 * Stand-in for the AMap 3D map SDK (com.amap.api.maps, served as com.amap.api:3dmap but drawn by
 * native code that cannot load here): how a marker is to be added: its
 * point and image.
 */
package com.amap.api.maps.model;

public class MarkerOptions {

    private LatLng position;
    private BitmapDescriptor icon;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    public LatLng getPosition() {
        return position;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }
}

/*
 * Stand-in for the AMap 3D map SDK (com.amap.api.maps, served as com.amap.api:3dmap but drawn by
 * native code that cannot load here): a marker on the map.
 */
package com.amap.api.maps.model;

public class Marker {

    private final LatLng position;

    public Marker(LatLng position) {
        this.position = position;
    }

    public LatLng getPosition() {
        return position;
    }
}

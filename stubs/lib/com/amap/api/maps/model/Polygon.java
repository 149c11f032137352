/*
 * Stand-in for the AMap 3D map SDK (com.amap.api.maps, served as com.amap.api:3dmap but drawn by
 * native code that cannot load here): a filled area added to the map;
 * remove() takes it off the map again.
 */
package com.amap.api.maps.model;

public class Polygon {

    private final Runnable remover;

    /** @param remover takes this polygon off the map that added it */
    public Polygon(Runnable remover) {
        this.remover = remover;
    }

    public void remove() {
        remover.run();
    }
}

/*
 * Stand-in for the AMap 3D map SDK (com.amap.api.maps, served as com.amap.api:3dmap but drawn by
 * native code that cannot load here): a line added to the map.
 */
package com.amap.api.maps.model;

public class Polyline {
}

/*
 * Constants for the package name and base URLs; the activities append request paths to API.
 */
package com.synorio.shops;

public final class BuildConfigs {
    public static final String PACKAGEURL="com.synorio.shops";
    public  static final String UPDATEAPI="https://update.shop.example";

    public static final String webscoket_url="wss://api.shop.example/sw";
    public static final String API="https://api.shop.example";

}

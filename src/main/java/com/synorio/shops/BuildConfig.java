package com.synorio.shops;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.synorio.shops";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 25010211;
  public static final String VERSION_NAME = "1.0.20250102";
}

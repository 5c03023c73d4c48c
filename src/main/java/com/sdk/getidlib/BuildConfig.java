package com.sdk.getidlib;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.sdk.getidlib";
  public static final String BUILD_TYPE = "release";
  public static final String VERSION_NAME = "2.7.6";
}

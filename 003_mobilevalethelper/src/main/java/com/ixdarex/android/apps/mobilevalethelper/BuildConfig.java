package com.ixdarex.android.apps.mobilevalethelper;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.ixdarex.android.apps.mobilevalethelper";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 395538;
  public static final String VERSION_NAME = "5.7.2-1-g0c0c52c";
  public static final String IRIS_API_BASE_URL = "https://service.example/";
}

package com.ixdarex.android.apps.voip;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {

    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.ixdarex.android.apps.voip";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "";
    public static final int VERSION_CODE = 222563;
    public static final String VERSION_NAME = "5.7.0.rc11";

}

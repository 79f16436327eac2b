package com.sdk.samples;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
    public static final boolean DEBUG = Boolean.parseBoolean("false");
    public static final String APPLICATION_ID = "com.mireto.app";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "channel_360";
    public static final int VERSION_CODE = 20170224;
    public static final String VERSION_NAME = "1.0";
}

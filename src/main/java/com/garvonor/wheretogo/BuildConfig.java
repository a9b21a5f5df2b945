package com.garvonor.wheretogo;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean(null);
  public static final String APPLICATION_ID = "com.garvonor.wheretogo";
  public static final String BUILD_TYPE = "release";
  public static final String VERSION_NAME = "3.1.5";
  public static final int VERSION_CODE = 315;
  // Fields from build type: release
  public static final boolean LOG_DEBUG = false;
}

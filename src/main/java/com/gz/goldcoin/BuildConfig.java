package com.gz.goldcoin;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.garnoren.yuzhoudwc";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "yuzhoudwc";
  public static final int VERSION_CODE = 8;
  public static final String VERSION_NAME = "4.5";
}

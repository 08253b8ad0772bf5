package com.garmetro.ybjkone;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.garmetro.ybjkfour";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "four";
  public static final int VERSION_CODE = 74;
  public static final String VERSION_NAME = "3.3.4";
}

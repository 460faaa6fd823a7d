package com.epectravel.epec.trip;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.epectravel.epec.trip";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "ypk";
  public static final int VERSION_CODE = 7150;
  public static final String VERSION_NAME = "7.1.5.0";
}

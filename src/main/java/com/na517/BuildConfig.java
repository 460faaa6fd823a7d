package com.na517;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.na517";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "ypk";
  public static final int VERSION_CODE = -1;
  public static final String VERSION_NAME = "";
  public static final String CASHIER_VERSION = "3";
}

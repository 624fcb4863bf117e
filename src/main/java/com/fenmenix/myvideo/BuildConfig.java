package com.fenmenix.myvideo;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.fenmenix.myvideo";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "local";
  public static final int VERSION_CODE = 263;
  public static final String VERSION_NAME = "5.2.5";
  public static final boolean IS_DEV=false;
  }

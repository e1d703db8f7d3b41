package com.rensavio.obdario.module.match;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");
  @Deprecated
  public static final String APPLICATION_ID = "com.rensavio.obdario.module.match";
  public static final String BUILD_TYPE = "debug";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = -1;
  public static final String VERSION_NAME = "";
  public static final boolean isBeta = false;
  public static final boolean openLog = true;
  public static final String LIBRARY_PACKAGE_NAME = "com.rensavio.obdario.module.match";
}

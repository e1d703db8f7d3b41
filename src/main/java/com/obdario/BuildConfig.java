package com.obdario;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");
  public static final String APPLICATION_ID = "com.talraro.jy";
  public static final String BUILD_TYPE = "debug";
  public static final String FLAVOR = "ailiaov2";
  public static final int VERSION_CODE = 103;
  public static final String VERSION_NAME = "1.0.3";
  public static final int VERSION_NOTIFICATION = 1;
  public static final String SHANYAN_APP_ID = "YOUR_SHANYAN_APP_ID";
  public static final String SHANYAN_APP_KEY = "YOUR_SHANYAN_APP_KEY";
  public static final String TIANYI_APP_ID = "YOUR_TIANYI_APP_ID";
  public static final String TIANYI_APP_SECRET = "YOUR_TIANYI_APP_SECRET";
  public static final String interface_version_name = "1.0.3";
  public static final boolean isBeta = false;
  public static final int VERSION_D = 103;
}

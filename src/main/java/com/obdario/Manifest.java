package com.obdario;

/**
 * Every permission name starts with the application id "com.talraro.jy", so these names must change
 * whenever that id does.
 */
public final class Manifest {
  public static final class permission {
    public static final String MIPUSH_RECEIVE = "com.talraro.jy.permission.MIPUSH_RECEIVE";
    public static final String C2D_MESSAGE = "com.talraro.jy.permission.C2D_MESSAGE";
    public static final String MESSAGE = "com.talraro.jy.push.permission.MESSAGE";
    public static final String PUSH_PROVIDER = "com.talraro.jy.permission.PUSH_PROVIDER";
    public static final String PUSH_WRITE_PROVIDER = "com.talraro.jy.permission.PUSH_WRITE_PROVIDER";
    public static final String PROCESS_PUSH_MSG = "com.talraro.jy.permission.PROCESS_PUSH_MSG";
    public static final String TT_PANGOLIN = "com.talraro.jy.openadsdk.permission.TT_PANGOLIN";
  }
}

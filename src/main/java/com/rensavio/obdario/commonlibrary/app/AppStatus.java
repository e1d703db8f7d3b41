/*
 * Integer app-state constants: -1 flags an abnormal state, 1 a normal one.
 */
package com.rensavio.obdario.commonlibrary.app;

public class AppStatus {

    /**
     * 异常状态
     */
    public static final int STATUS_RECYCLER = -1;

    /**
     * 正常状态
     */
    public static final int STATUS_NORMAL = 1;
}

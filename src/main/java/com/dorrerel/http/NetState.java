package com.dorrerel.http;

/**
 * 网络状态（通话、SIP 模块使用），与 com.obdario.model.net.NetState 取值相同：
 * 通话网络类型 0 无网络，1 WIFI，2/3/4 移动网络，5 其他。
 */
public class NetState {

    /**
     * 当前是否有可用网络
     */
    public static boolean checkNetConnection() {
        return com.obdario.model.net.NetState.CheckNetConnection();
    }

    /**
     * 当前通话网络类型
     */
    public static int checkPhoneCallNetType() {
        return com.obdario.model.net.NetState.CheckPhoneCallNetType();
    }

    /**
     * 网络变化后刷新并返回当前通话网络类型
     */
    public static int netWorkChange() {
        return com.obdario.model.net.NetState.netWorkChange();
    }
}

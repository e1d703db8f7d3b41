// Stand-in for the Aliyun player SDK's com.aliyun.player.bean.InfoCode: the info events the app handles.
package com.aliyun.player.bean;

public enum InfoCode {
    Unknown,
    LoopingStart,
    BufferedPosition,
    CurrentPosition,
    AutoPlayStart,
    SwitchToSoftwareVideoDecoder,
    CacheSuccess,
    CacheError
}

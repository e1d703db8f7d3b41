// Stand-in for NetEase Yidun mobile security (com.netease.mobsec): WatchManConf. Only named by the app; nothing is called.
package com.netease.mobsec;

public class WatchManConf {
}

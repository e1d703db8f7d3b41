// Stand-in for NetEase Yidun mobile security (com.netease.mobsec): WatchMan. Only named by the app; nothing is called.
package com.netease.mobsec;

public class WatchMan {
}

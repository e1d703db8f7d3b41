// Stand-in for NetEase Yidun mobile security (com.netease.mobsec): InitCallback. Only named by the app; nothing is called.
package com.netease.mobsec;

public interface InitCallback {
}

// Stand-in for NetEase Yidun mobile security (com.netease.mobsec): InitCallback, told init's result.
package com.netease.mobsec;

public interface InitCallback {
    void onResult(int code, String msg);
}

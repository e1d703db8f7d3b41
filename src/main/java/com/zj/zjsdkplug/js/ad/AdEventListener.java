package com.zj.zjsdkplug.js.ad;

/** Where a web page's ad (RewardAd) sends its events: the event name and its message. */
public interface AdEventListener {
    void eventCallBack(String result, String msg);
}

/*
 * Groups string constants for live features in nested interfaces: a message icon tag, an intent
 * key, and show/hide flag values.
 */
package com.obdario.live.common;

public final class LiveConstants {

    // 互动消息左侧显示
    public interface LIVE_MESSAGE_ICON{
        String VIP = "vip";
    }


    public interface IntentKeyCfg{
        String KEY_LIVE_WARNING_WINDOW = "key_live_warning_window";
    }


    //是否显示举报弹窗提示
    public interface TIP_WARNING_LEVEL{
        /**显示*/
        String SHOW = "1";
        /**隐藏*/
        String HIDDEN = "0";
    }
}

// Stand-in for the NetEase NIM IM SDK (com.netease.nimlib; not served at the version the app uses): SDKOptions.
package com.netease.nimlib.sdk;

import com.netease.nimlib.sdk.misc.model.LogDesensitizationConfig;
import com.netease.nimlib.sdk.mixpush.MixPushConfig;

/**
 * Stands in for the NetEase NIM IM SDK (not served at the version the app uses): the options given to
 * NIMClient.config.
 */
public class SDKOptions {
    public StatusBarNotificationConfig statusBarNotificationConfig;
    public boolean disableAwake;
    public MixPushConfig mixPushConfig;
    public boolean preloadAttach = true;
    public int thumbnailSize = 350;
    public LogDesensitizationConfig logDesensitizationConfig = new LogDesensitizationConfig();

    public static final SDKOptions DEFAULT = new SDKOptions();
}

// Stand-in for the NetEase NIM IM SDK (com.netease.nimlib; not served at the version the app uses): CustomMessageConfig.
package com.netease.nimlib.sdk.msg.model;

import java.io.Serializable;

/**
 * Stands in for the NetEase NIM IM SDK (not served at the version the app uses): per-message switches
 * (push it, keep it in the cloud's history).
 */
public class CustomMessageConfig implements Serializable {
    public boolean enablePush = true;
    public boolean enablePersist = true;
    public boolean enableHistory = true;
    public boolean enableRoaming = true;
    public boolean enableUnreadCount = true;
}

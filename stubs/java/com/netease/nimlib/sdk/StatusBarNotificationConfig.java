// Stand-in for the NetEase NIM IM SDK (com.netease.nimlib; not served at the version the app uses): StatusBarNotificationConfig.
package com.netease.nimlib.sdk;

import android.app.Activity;

/**
 * Stands in for the NetEase NIM IM SDK (not served at the version the app uses): the settings of the
 * status-bar notifications of new messages (kept; this stand-in posts no notifications).
 */
public class StatusBarNotificationConfig {
    public String notificationSound;
    public boolean notificationFolded = true;
    public NotificationFoldStyle notificationFoldStyle = NotificationFoldStyle.ALL;
    public boolean downTimeEnableNotification = true;
    public int ledARGB = -1;
    public int ledOnMs = -1;
    public int ledOffMs = -1;
    public boolean showBadge = true;
    public Class<? extends Activity> notificationEntrance;
    public int notificationColor;
}

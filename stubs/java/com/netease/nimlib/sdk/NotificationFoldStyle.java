// Stand-in for the NetEase NIM IM SDK (com.netease.nimlib; not served at the version the app uses): NotificationFoldStyle.
package com.netease.nimlib.sdk;

/**
 * Stands in for the NetEase NIM IM SDK (not served at the version the app uses): how the status-bar
 * notifications of new messages are folded.
 */
public enum NotificationFoldStyle {
    ALL,
    EXPAND,
    CONTACT
}

// Stand-in for the NetEase NIM IM SDK (com.netease.nimlib; not served at the version the app uses): LogDesensitizationConfig.
package com.netease.nimlib.sdk.misc.model;

/**
 * Stands in for the NetEase NIM IM SDK (not served at the version the app uses): whether the SDK's log
 * hides the tokens in the URLs it writes (it does by default).
 */
public class LogDesensitizationConfig {
    public boolean hideDownloadUrl = true;
}

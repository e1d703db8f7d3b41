// Stand-in for the NetEase NIM IM SDK (com.netease.nimlib; not served at the version the app uses): LogDesensitizer.
package com.netease.nimlib.log.desensitize.helper;

import com.netease.nimlib.sdk.misc.model.LogDesensitizationConfig;

/**
 * Stands in for the NetEase NIM IM SDK (not served at the version the app uses): hides the query of a URL
 * (where download tokens sit) before it is logged, unless the config turns that off.
 */
public final class LogDesensitizer {
    private LogDesensitizer() {
    }

    public static String desensitize(String text, LogDesensitizationConfig config) {
        if (text == null || (config != null && !config.hideDownloadUrl)) {
            return text;
        }
        int q = text.indexOf('?');
        return q < 0 ? text : text.substring(0, q) + "?***";
    }
}

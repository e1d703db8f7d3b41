// Stand-in for the NetEase NIM IM SDK (com.netease.nimlib; not served at the version the app uses): CustomNotification.
package com.netease.nimlib.sdk.msg.model;

import java.io.Serializable;

/**
 * Stands in for the NetEase NIM IM SDK (not served at the version the app uses): a pass-through
 * notification (content as sent).
 */
public class CustomNotification implements Serializable {
    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}

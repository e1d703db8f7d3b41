/*
 * Carries the text of an invite message plus a tag and its display text, as three nullable Strings
 * behind plain accessors. The fixed serialVersionUID keeps previously serialized instances
 * readable after compatible changes such as adding a field.
 */
package com.obdario.chat.entity;

import java.io.Serializable;

public class InviteMessageEntity implements Serializable {

    private static final long serialVersionUID = 2534577993567245836L;
    private String content;
    private String tag_text;
    private String tag;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTag_text() {
        return tag_text;
    }

    public void setTag_text(String tag_text) {
        this.tag_text = tag_text;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}

package com.obdario.me.model.bean.audio;

import java.io.Serializable;

/**
 * A sample text shown on the voice-signature page for the user to read aloud: its title and the
 * text itself.
 */
public class RecordExampleModel implements Serializable {

    private String title;
    private String content;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}

package com.obdario.chat.entity;

public class LoveTreeEntity {
    private String subtitle;
    private String title;
    private String guide;
    private String tag;
    private String pic;

    public String getSubtitle() {
        return subtitle;
    }

    public String getTitle() {
        return title;
    }

    public String getGuide() {
        return guide;
    }

    public String getTag() {
        return tag;
    }

    public String getPic() {
        return pic;
    }
}

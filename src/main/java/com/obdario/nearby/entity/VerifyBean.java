package com.obdario.nearby.entity;

import java.util.Collection;

public class VerifyBean {
    private String title;
    private String desc;
    private Collection img;
    private java.util.List<Object> button;

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public Collection getImg() {
        return img;
    }

    public java.util.List<Object> getButton() {
        return button;
    }

    public static class ButtonBean {
        private String text;
        private String tag;

        public String getText() {
            return text;
        }

        public String getTag() {
            return tag;
        }
    }

    public static class List {
    }

    public static class VerifyImgBean {
        private String url;
        private String desc;

        public String getUrl() {
            return url;
        }

        public String getDesc() {
            return desc;
        }
    }
}

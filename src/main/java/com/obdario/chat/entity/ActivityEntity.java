package com.obdario.chat.entity;

public class ActivityEntity {
    private String type;
    private String title;
    private BodyBean body;

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public BodyBean getBody() {
        return body;
    }

    public static class BodyBean {
        private String desc;
        private String img;
        private String href;

        public String getDesc() {
            return desc;
        }

        public String getImg() {
            return img;
        }

        public String getHref() {
            return href;
        }
    }
}

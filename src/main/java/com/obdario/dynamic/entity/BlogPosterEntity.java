package com.obdario.dynamic.entity;

public class BlogPosterEntity {
    private String comments;
    private String praises;
    private String shares;
    private String is_praise;
    private String pictures;
    private Picture_sizeBean picture_size;
    private String id;
    private String avatar;
    private String nickname;
    private String description;
    private String in_audit;
    private String video_url;

    public void setComments(String comments) {
        this.comments = comments;
    }

    public String getPraises() {
        return praises;
    }

    public void setPraises(String praises) {
        this.praises = praises;
    }

    public void setShares(String shares) {
        this.shares = shares;
    }

    public void setIs_praise(String is_praise) {
        this.is_praise = is_praise;
    }

    public String getPictures() {
        return pictures;
    }

    public Picture_sizeBean getPicture_size() {
        return picture_size;
    }

    public String getId() {
        return id;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public String getDescription() {
        return description;
    }

    public String getIn_audit() {
        return in_audit;
    }

    public String getVideo_url() {
        return video_url;
    }

    public static class Picture_sizeBean {
        private String width;
        private String height;

        public String getWidth() {
            return width;
        }

        public String getHeight() {
            return height;
        }
    }
}

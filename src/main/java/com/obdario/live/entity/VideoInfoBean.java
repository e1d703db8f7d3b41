package com.obdario.live.entity;

public class VideoInfoBean {
    private String video_height;
    private String video_width;
    private String is_burn;
    private String video_time;

    public String getVideo_height() {
        return video_height;
    }

    public void setVideo_height(String video_height) {
        this.video_height = video_height;
    }

    public String getVideo_width() {
        return video_width;
    }

    public void setVideo_width(String video_width) {
        this.video_width = video_width;
    }

    public String getIs_burn() {
        return is_burn;
    }

    public void setIs_burn(String is_burn) {
        this.is_burn = is_burn;
    }

    public String getVideo_time() {
        return video_time;
    }
}

package com.obdario.dynamic.entity;

import java.io.Serializable;

public class BlogPosterInitEntity implements Serializable {
    private String text_max;
    private String video_time_max;
    private String title;
    private String slogan;
    private String hot;
    private String pic;

    public String getText_max() {
        return text_max;
    }

    public String getVideo_time_max() {
        return video_time_max;
    }

    public String getTitle() {
        return title;
    }

    public String getSlogan() {
        return slogan;
    }

    public String getHot() {
        return hot;
    }

    public String getPic() {
        return pic;
    }
}

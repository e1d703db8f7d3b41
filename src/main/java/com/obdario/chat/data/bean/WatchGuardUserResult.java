package com.obdario.chat.data.bean;

public class WatchGuardUserResult {
    private String watch_avatar;
    private String avatar;
    private String watch_honor_level;
    private String watch_honor;
    private String title;

    public String getWatch_avatar() {
        return watch_avatar;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getWatch_honor_level() {
        return watch_honor_level;
    }

    public String getWatch_honor() {
        return watch_honor;
    }

    public String getTitle() {
        return title;
    }
}

package com.obdario.chat.entity;

public class ChatSettingBean {
    private int user_count_invisible;

    public int getUser_count_invisible() {
        return user_count_invisible;
    }

    public void setUser_count_invisible(int user_count_invisible) {
        this.user_count_invisible = user_count_invisible;
    }
}

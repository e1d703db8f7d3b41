package com.obdario.dynamic.bean;

public class DynamicAuthorizationRemindBean {
    private String message;
    private String remind_id;

    public String getMessage() {
        return message;
    }

    public String getRemind_id() {
        return remind_id;
    }
}

package com.obdario.common.model.bean;

public class FocusStatusData {
    private String userId;
    private boolean followed;

    public FocusStatusData(String userId, boolean followed) {
        this.userId = userId;
        this.followed = followed;
    }

    public String getUserId() {
        return userId;
    }

    public boolean isFollowed() {
        return followed;
    }
}

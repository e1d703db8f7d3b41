package com.obdario.nearby.entity;

public class UserExtBean {
    private String location;
    private String constellation;
    private String height;
    private String weight;
    private String distance;
    private String like_sum;
    private String username;
    private String zan_sum;

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getConstellation() {
        return constellation;
    }

    public void setConstellation(String constellation) {
        this.constellation = constellation;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getDistance() {
        return distance;
    }

    public String getLike_sum() {
        return like_sum;
    }

    public String getUsername() {
        return username;
    }

    public String getZan_sum() {
        return zan_sum;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public void setLike_sum(String like_sum) {
        this.like_sum = like_sum;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setZan_sum(String zan_sum) {
        this.zan_sum = zan_sum;
    }
}

package com.obdario.more.entity;

public class Task {
    private String status;
    private String name;
    private String goldcoin;
    private String go_to;
    private String tid;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getName() {
        return name;
    }

    public String getGoldcoin() {
        return goldcoin;
    }

    public String getGo_to() {
        return go_to;
    }

    public String getTid() {
        return tid;
    }
}

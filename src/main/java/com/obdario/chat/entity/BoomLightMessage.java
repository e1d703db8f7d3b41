package com.obdario.chat.entity;

public class BoomLightMessage {
    private String title;
    private String tag;
    private String gold;
    private String scene;
    private String wait_button_text;
    private String response_button_text;
    private String status;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setGold(String gold) {
        this.gold = gold;
    }

    public void setScene(String scene) {
        this.scene = scene;
    }

    public String getWait_button_text() {
        return wait_button_text;
    }

    public void setWait_button_text(String wait_button_text) {
        this.wait_button_text = wait_button_text;
    }

    public String getResponse_button_text() {
        return response_button_text;
    }

    public void setResponse_button_text(String response_button_text) {
        this.response_button_text = response_button_text;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}

package com.obdario.common.entity;

public class NearlistOutBean {
    private String experience_card_content;

    public void setExperience_card_content(String experience_card_content) {
        this.experience_card_content = experience_card_content;
    }
}

package com.obdario.chat.entity;

public class FamilyInvitedInfoEntity {
    private String title;
    private String title_sub;
    private String logo;
    private String button;

    public String getTitle() {
        return title;
    }

    public String getTitle_sub() {
        return title_sub;
    }

    public String getLogo() {
        return logo;
    }

    public String getButton() {
        return button;
    }
}

package com.obdario.common.entity;

public class CupidPopupInfo {
    private String button_text;
    private String sub_title;
    private String title;
    private String pic;
    private String refuse_button_position;
    private String notice_msg;

    public String getButton_text() {
        return button_text;
    }

    public String getSub_title() {
        return sub_title;
    }

    public String getTitle() {
        return title;
    }

    public String getPic() {
        return pic;
    }

    public String getRefuse_button_position() {
        return refuse_button_position;
    }

    public String getNotice_msg() {
        return notice_msg;
    }
}

package com.obdario.common.model.bean;

public class ConfigData {
    private boolean checked;
    private String name;
    private String msg;
    private String key;
    private String status;
    private String notice_msg;
    private ConfigData.OpenCloseTips open;
    private ConfigData.OpenCloseTips close;

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public String getName() {
        return name;
    }

    public String getMsg() {
        return msg;
    }

    public String getKey() {
        return key;
    }

    public String getStatus() {
        return status;
    }

    public String getNotice_msg() {
        return notice_msg;
    }

    public ConfigData.OpenCloseTips getOpen() {
        return open;
    }

    public ConfigData.OpenCloseTips getClose() {
        return close;
    }

    public static class OpenCloseTips {
        private String title_sub;
        private String button;

        public String getTitle_sub() {
            return title_sub;
        }

        public String getButton() {
            return button;
        }
    }
}

package com.obdario.common.model.bean;

import java.util.ArrayList;

public class SecondPopup {
    private String title;
    private String title_sub;
    private ArrayList<SecondPopup.ButtonBean> button;
    private String show_close;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle_sub() {
        return title_sub;
    }

    public void setTitle_sub(String title_sub) {
        this.title_sub = title_sub;
    }

    public ArrayList<SecondPopup.ButtonBean> getButton() {
        return button;
    }

    public void setButton(ArrayList<SecondPopup.ButtonBean> button) {
        this.button = button;
    }

    public String getShow_close() {
        return show_close;
    }

    public static class ButtonBean {
        private String text;
        private String tag;

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getTag() {
            return tag;
        }
    }
}

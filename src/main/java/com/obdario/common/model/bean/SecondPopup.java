package com.obdario.common.model.bean;

import com.obdario.common.entity.ButtonBean;
import java.util.ArrayList;

public class SecondPopup {
    private String title;
    private String title_sub;
    private ArrayList<ButtonBean> button;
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

    public ArrayList<ButtonBean> getButton() {
        return button;
    }

    public void setButton(ArrayList<ButtonBean> button) {
        this.button = button;
    }

    public String getShow_close() {
        return show_close;
    }

    public static class ButtonBean {
    }

    public static class List {
    }
}

package com.obdario.me.model.bean;

import java.util.ArrayList;

public class MeMenuListBean {
    private ArrayList<MeMenuBean> meMenuBeanList;

    public ArrayList<MeMenuBean> getMeMenuBeanList() {
        return meMenuBeanList;
    }

    public void setMeMenuBeanList(ArrayList<MeMenuBean> meMenuBeanList) {
        this.meMenuBeanList = meMenuBeanList;
    }
}

/*
 * Serializable wrapper for the list of MeMenuBean entries to display, with no logic of its own.
 */
package com.obdario.me.model.bean;

import java.io.Serializable;
import java.util.List;

public class MeMenuLayoutBean implements Serializable {
    /***
     * 展示的菜单列表
     */
    private List<MeMenuBean> MeMenuBeans;

    public List<MeMenuBean> getMeMenuBeans() {
        return MeMenuBeans;
    }

    public void setMeMenuBeans(List<MeMenuBean> meMenuBeans) {
        // The field name differs from the parameter only in case, so this assignment reaches the
        // field without needing this.
        MeMenuBeans = meMenuBeans;
    }
}

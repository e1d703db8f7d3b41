/*
 * Serializable tab description: a title shown as the tab text, and an optional name that
 * RensaVioTabLayout records per tab and matches in selectTab(String). default_show is an extra int
 * carried with a getter and setter, and the fixed serialVersionUID pins the serialized class
 * version.
 */
package com.rensavio.obdario.commonlibrary.view.tablayout;

import java.io.Serializable;

/**
 * @Description: TabLayout标签实体类
 */
public class CustomTabItem implements Serializable {
    private static final long serialVersionUID = -5950072391892499498L;
    private String name;
    private String title;
    private int default_show;

    public int getDefault_show() {
        return default_show;
    }

    public void setDefault_show(int default_show) {
        this.default_show = default_show;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * name stays null with this constructor, so the layout records null as this tab's name.
     */
    public CustomTabItem(String title) {

        this.title = title;
    }

    public CustomTabItem(String title, String name) {

        this.title = title;
        this.name = name;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }


}

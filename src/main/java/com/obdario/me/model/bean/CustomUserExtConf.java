/*
 * Bundles a CustomLabel with the choice strings offered for it and a selection cap, all supplied
 * together through the constructor.
 */
package com.obdario.me.model.bean;

import java.io.Serializable;
import java.util.List;

public class CustomUserExtConf implements Serializable {
    /**标签类型*/
    private CustomLabel customLabel;
    /**标签列表*/
    private List<String> itemDatas;
    /**最大选择数量*/
    private int max_select_count;

    /**
     * Stores the references as given, without copying, so later changes to the passed list show
     * through getItemDatas. Null is accepted, and the cap is not checked against the list size.
     */
    public CustomUserExtConf(CustomLabel customLabel, List<String> itemDatas, int max_select_count) {
        this.customLabel = customLabel;
        this.itemDatas = itemDatas;
        this.max_select_count = max_select_count;
    }

    public CustomLabel getCustomLabel() {
        return customLabel;
    }

    public void setCustomLabel(CustomLabel customLabel) {
        this.customLabel = customLabel;
    }

    public List<String> getItemDatas() {
        return itemDatas;
    }

    public void setItemDatas(List<String> itemDatas) {
        this.itemDatas = itemDatas;
    }

    public int getMax_select_count() {
        return max_select_count;
    }

    public void setMax_select_count(int max_select_count) {
        this.max_select_count = max_select_count;
    }
}

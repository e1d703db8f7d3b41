/*
 * Shared base for profile group beans, carrying a title, a flag for whether data has been filled
 * in, and whether the bottom divider shows; these start as null, false and false.
 */
package com.obdario.nearby.model.binder.userinfo;

import java.io.Serializable;

/**
 * 用户主页 -- 字段信息 item binder 的基类
 */
public class UserinfoBase implements Serializable {

    private String title; // 标题、头部
    private boolean dataFilled = false; // 是否填充过数据
    private boolean showBottomLine; // item底部分隔线是否显示


    public boolean isShowBottomLine() {
        return showBottomLine;
    }

    public void setShowBottomLine(boolean showBottomLine) {
        this.showBottomLine = showBottomLine;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isDataFilled() {
        return dataFilled;
    }

    public void setDataFilled(boolean dataFilled) {
        this.dataFilled = dataFilled;
    }
}

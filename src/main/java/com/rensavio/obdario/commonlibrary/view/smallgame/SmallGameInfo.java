package com.rensavio.obdario.commonlibrary.view.smallgame;

import java.io.Serializable;

/**
 * 小游戏（表情面板中的骰子、猜拳）：图标资源和游戏类型（"1" 骰子，"2" 猜拳）
 */
public class SmallGameInfo implements Serializable {
    private int resId;
    private String type;

    public SmallGameInfo(int resId, String type) {
        this.resId = resId;
        this.type = type;
    }

    public int getResId() {
        return resId;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}

package com.rensavio.obdario.commonlibrary.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 服务器下发的通用弹窗：标题、内容和按钮（按钮的tag为点击后的动作）
 */
public class CommonDialogButton implements Serializable {
    private String title;
    private String text;
    private List<CommonDialogDataButton> button;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public List<CommonDialogDataButton> getButton() {
        return button;
    }

    public void setButton(List<CommonDialogDataButton> button) {
        this.button = button;
    }

    /**
     * 弹窗按钮：文字和点击动作
     */
    public static class CommonDialogDataButton implements Serializable {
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

        public void setTag(String tag) {
            this.tag = tag;
        }
    }
}

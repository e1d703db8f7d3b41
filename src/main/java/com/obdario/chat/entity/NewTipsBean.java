package com.obdario.chat.entity;

public class NewTipsBean {
    private java.util.List<ButtonListBean> button_list;
    private String msg;

    public java.util.List<ButtonListBean> getButton_list() {
        return button_list;
    }

    public String getMsg() {
        return msg;
    }

    public static class List {
    }

    /** 提示消息里的按钮：文字、图标、类型（"1"语音 "2"视频）和点击跳转的tag */
    public static class ButtonListBean {
        private String text;
        private String icon;
        private String s_type;
        private String tag;

        public String getText() {
            return text;
        }

        public String getIcon() {
            return icon;
        }

        public String getS_type() {
            return s_type;
        }

        public String getTag() {
            return tag;
        }
    }
}

package com.obdario.chat.model.bean;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import java.io.Serializable;

public class MsgTipsRuleBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private String title;
        private String content;
        private String button_text;
        private String tag;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getButton_text() {
            return button_text;
        }

        public String getTag() {
            return tag;
        }
    }
}

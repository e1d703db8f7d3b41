package com.obdario.match.entity;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import java.io.Serializable;

public class VideoMatchStartBean extends BaseBean {
    private com.obdario.chat.entity.DialogButton data;

    public com.obdario.chat.entity.DialogButton getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private String status;
        private String tag;
        private String content;

        public String getStatus() {
            return status;
        }

        public String getTag() {
            return tag;
        }

        public String getContent() {
            return content;
        }
    }

    public static class DialogButton implements Serializable {
        private String status;
        private String tag;
        private String content;

        public String getStatus() {
            return status;
        }

        public String getTag() {
            return tag;
        }

        public String getContent() {
            return content;
        }
    }
}

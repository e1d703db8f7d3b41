/*
 * Speech-to-text result extending CommonTagBean, with one nested DataBean holding the text
 * content, a wait flag and an outdate time. The wait flag is meant to be compared with the
 * WAIT_SYNC and WAIT_ASYNC constants.
 */
package com.obdario.chat.data.bean;

import com.obdario.me.model.bean.CommonTagBean;

import java.io.Serializable;

/**
 * 语音翻译文字BEAN
 */
public class SoundTranslateBean extends CommonTagBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable{
        public static final String WAIT_SYNC = "0"; //同步返回内容
        public static final String WAIT_ASYNC = "1"; //异步返回内容

        private String content;
        /**
         * Compare with WAIT_SYNC or WAIT_ASYNC using equals; null or any other value matches
         * neither.
         */
        private String wait;
        /**
         * Kept as a raw string; any expiry check must parse it and handle null.
         */
        private String outdate_time;

        public String getWait() {
            return wait;
        }

        public void setWait(String wait) {
            this.wait = wait;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getOutdate_time() {
            return outdate_time;
        }

        public void setOutdate_time(String outdate_time) {
            this.outdate_time = outdate_time;
        }
    }
}

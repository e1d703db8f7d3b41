package com.obdario.chat.entity;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import java.io.Serializable;

public class UserinfoFriendlyBean extends BaseBean {
    private String data;

    public String getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        public static class RemarkBean implements Serializable {
            private String title;
            private String contentX;

            public String getTitle() {
                return title;
            }

            public String getContentX() {
                return contentX;
            }
        }
    }
}

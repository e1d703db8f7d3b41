package com.obdario.chat.model.bean;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import java.io.Serializable;

public class BoomLightCheckBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private String scene;
        private String show_unpopup;
        private String tag;
        private String popup;
        private String button;
        private String content;

        public void setScene(String scene) {
            this.scene = scene;
        }

        public String getShow_unpopup() {
            return show_unpopup;
        }

        public String getTag() {
            return tag;
        }

        public String getPopup() {
            return popup;
        }

        public String getButton() {
            return button;
        }

        public String getContent() {
            return content;
        }
    }
}

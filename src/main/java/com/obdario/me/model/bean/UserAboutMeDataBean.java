package com.obdario.me.model.bean;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import java.io.Serializable;

public class UserAboutMeDataBean extends BaseBean {
    private DataBean data;
    private ConfBean conf;

    public DataBean getData() {
        return data;
    }

    public ConfBean getConf() {
        return conf;
    }

    public static class ConfBean implements Serializable {
    }

    public static class DataBean implements Serializable {

        public static class PicData implements Serializable {
            private String url;

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }
    }
}

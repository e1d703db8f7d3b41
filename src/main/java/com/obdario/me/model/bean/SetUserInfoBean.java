package com.obdario.me.model.bean;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import java.io.Serializable;
import java.util.HashMap;

public class SetUserInfoBean extends BaseBean {
    private String key;
    private HashMap<String,String> map;
    private DataBean data;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public HashMap<String,String> getMap() {
        return map;
    }

    public void setMap(HashMap<String,String> map) {
        this.map = map;
    }

    public DataBean getData() {
        return data;
    }

    public static class BasicConf implements Serializable {
        private String key;
        private String value;
        private String only_read;

        public String getKey() {
            return key;
        }

        public String getValue() {
            return value;
        }

        public String getOnly_read() {
            return only_read;
        }
    }

    public static class DataBean implements Serializable {
        private BasicConf basic_conf;

        public BasicConf getBasic_conf() {
            return basic_conf;
        }
    }
}

package com.obdario.model.entity;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import java.io.Serializable;

public class PhotoUploadBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private String description;
        private int id;
        private String status;

        public String getDescription() {
            return description;
        }

        public int getId() {
            return id;
        }

        public String getStatus() {
            return status;
        }
    }
}

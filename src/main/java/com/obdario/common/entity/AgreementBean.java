package com.obdario.common.entity;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import java.io.Serializable;

public class AgreementBean extends BaseBean {

    public static class Agreement implements Serializable {
        private String user_privacy_version;
        private String title;
        private String content;

        public String getUser_privacy_version() {
            return user_privacy_version;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }
    }
}

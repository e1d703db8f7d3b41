package com.obdario.me.model.bean;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import java.io.Serializable;
import java.util.List;

public class HeartListDataBean extends BaseBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private String nickname;
        private String nobility_level;
        private String avatar;
        private String dateline;
        private String age;
        private String remark;
        private String avatar_verify;
        private String truenameverify;
        private String gender;
        private String userid;

        public String getNickname() {
            return nickname;
        }

        public String getNobility_level() {
            return nobility_level;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getDateline() {
            return dateline;
        }

        public String getAge() {
            return age;
        }

        public String getRemark() {
            return remark;
        }

        public String getAvatar_verify() {
            return avatar_verify;
        }

        public String getTruenameverify() {
            return truenameverify;
        }

        public String getGender() {
            return gender;
        }

        public String getUserid() {
            return userid;
        }
    }
}

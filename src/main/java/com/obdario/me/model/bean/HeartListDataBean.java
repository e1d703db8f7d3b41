package com.obdario.me.model.bean;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;

import java.io.Serializable;
import java.util.List;

/**
 * 心动列表：每一项是一个心动过的用户
 */
public class HeartListDataBean extends BaseBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private String userid;
        private String username;
        private String nickname;
        private String avatar;
        private String age;
        private String gender;
        private String nobility_level;
        private String dateline;
        private String remark;
        private String avatar_verify;
        private String truenameverify;

        public String getUserid() {
            return userid;
        }

        public String getUsername() {
            return username;
        }

        public String getNickname() {
            return nickname;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getAge() {
            return age;
        }

        public String getGender() {
            return gender;
        }

        public String getNobility_level() {
            return nobility_level;
        }

        public String getDateline() {
            return dateline;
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
    }
}

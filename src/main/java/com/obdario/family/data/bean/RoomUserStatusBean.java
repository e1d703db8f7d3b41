package com.obdario.family.data.bean;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import java.io.Serializable;

public class RoomUserStatusBean extends BaseBean {
    private DataBean info;

    public DataBean getInfo() {
        return info;
    }

    public static class DataBean implements Serializable {
        private String userid;
        private String avatar;
        private String nickname;
        private String role;
        private String forbidden_status;

        public String getUserid() {
            return userid;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getNickname() {
            return nickname;
        }

        public String getRole() {
            return role;
        }

        public String getForbidden_status() {
            return forbidden_status;
        }
    }
}

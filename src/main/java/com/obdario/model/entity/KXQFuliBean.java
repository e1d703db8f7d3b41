package com.obdario.model.entity;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;

import java.io.Serializable;
import java.util.List;

/**
 * 福利任务：用户信息、新手任务和每日任务
 */
public class KXQFuliBean extends BaseBean {
    private UserBean user;
    private DataBean data;

    public UserBean getUser() {
        return user;
    }

    public DataBean getData() {
        return data;
    }

    public static class UserBean implements Serializable {
        private String avatar;
        private String nickname;
        private String desc;

        public String getAvatar() {
            return avatar;
        }

        public String getNickname() {
            return nickname;
        }

        public String getDesc() {
            return desc;
        }
    }

    public static class DataBean implements Serializable {
        private String newbie_text;
        private String daily_text;
        private List<KXQFuliDataBean> newbie;
        private List<KXQFuliDataBean> daily;

        public String getNewbie_text() {
            return newbie_text;
        }

        public String getDaily_text() {
            return daily_text;
        }

        public List<KXQFuliDataBean> getNewbie() {
            return newbie;
        }

        public List<KXQFuliDataBean> getDaily() {
            return daily;
        }
    }
}

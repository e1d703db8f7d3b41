package com.obdario.chat.entity;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import java.io.Serializable;

public class UserinfoFriendlyBean extends BaseBean {

    public static class DataBean implements Serializable {
        private String userId;

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public static class RemarkBean implements Serializable {
        }
    }
}

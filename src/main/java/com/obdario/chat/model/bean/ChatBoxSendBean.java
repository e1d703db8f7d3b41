package com.obdario.chat.model.bean;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import java.io.Serializable;

public class ChatBoxSendBean extends BaseBean {
    private com.obdario.chat.entity.ChatBoxEntity data;

    public com.obdario.chat.entity.ChatBoxEntity getData() {
        return data;
    }

    public static class BoxInfoBean implements Serializable {
        /** 盒子的 id：消息只带 box_info 发给对方，对方凭它取卡片（chatterbox_info）、摇骰子（chatterbox_receive） */
        private String boxid;
        private String status;
        private String cteated_at;
        private String expire_time;

        public String getBoxid() {
            return boxid;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getCteated_at() {
            return cteated_at;
        }

        public String getExpire_time() {
            return expire_time;
        }
    }
}

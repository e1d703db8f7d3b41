package com.obdario.chatroom.entity;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import java.io.Serializable;
import java.util.List;

public class RoomListBean extends BaseBean {
    private List<ChatRoomEntity> data;
    private ConfigBean config;

    public List<ChatRoomEntity> getData() {
        return data;
    }

    public ConfigBean getConfig() {
        return config;
    }

    public static class ConfigBean implements Serializable {
        private Show_myfamilyBean show_myfamily;

        public Show_myfamilyBean getShow_myfamily() {
            return show_myfamily;
        }

        public static class Show_myfamilyBean implements Serializable {
            private String roomchat_list_show;

            public String getRoomchat_list_show() {
                return roomchat_list_show;
            }
        }
    }
}

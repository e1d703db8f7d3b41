package com.obdario.chatroom.entity;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import java.io.Serializable;
import java.util.List;

public class RoomListBean extends BaseBean {
    private int show_airdrop_icon;
    private List<ChatRoomEntity> data;
    private ConfigBean config;
    private String count;
    private String max_users;
    private String is_nobility;
    private String is_admin;
    private String room_id;
    private String name;
    private String backgroud;
    private String avatar;
    private String start_color;
    private String end_color;

    public int getShow_airdrop_icon() {
        return show_airdrop_icon;
    }

    public void setShow_airdrop_icon(int show_airdrop_icon) {
        this.show_airdrop_icon = show_airdrop_icon;
    }

    public List<ChatRoomEntity> getData() {
        return data;
    }

    public ConfigBean getConfig() {
        return config;
    }

    public String getCount() {
        return count;
    }

    public String getMax_users() {
        return max_users;
    }

    public String getIs_nobility() {
        return is_nobility;
    }

    public String getIs_admin() {
        return is_admin;
    }

    public String getRoom_id() {
        return room_id;
    }

    public String getName() {
        return name;
    }

    public String getBackgroud() {
        return backgroud;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getStart_color() {
        return start_color;
    }

    public String getEnd_color() {
        return end_color;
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

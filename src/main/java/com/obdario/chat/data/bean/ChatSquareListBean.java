package com.obdario.chat.data.bean;

import com.obdario.chatroom.entity.RoomListBean;
import com.obdario.family.entity.FamilyInfo;
import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import java.io.Serializable;
import java.util.List;

public class ChatSquareListBean extends BaseBean {
    private List<com.obdario.family.entity.FamilyInfo> room_list;
    private com.obdario.chat.entity.DialogButton popup;
    private List<Object> recommend_list;
    private List<TabListBean> tab_list;
    private List<RoomListBean> list;
    private String total_count;

    public List<com.obdario.family.entity.FamilyInfo> getRoom_list() {
        return room_list;
    }

    public com.obdario.chat.entity.DialogButton getPopup() {
        return popup;
    }

    public List<Object> getRecommend_list() {
        return recommend_list;
    }

    public List<TabListBean> getTab_list() {
        return tab_list;
    }

    public List<RoomListBean> getList() {
        return list;
    }

    public String getTotal_count() {
        return total_count;
    }

    public static class MyroomBean implements Serializable {
    }

    public static class RoomListBean implements Serializable {
        private int show_airdrop_icon;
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
    }

    public static class TabListBean implements Serializable {
        private String name;
        private String tab;

        public String getName() {
            return name;
        }

        public String getTab() {
            return tab;
        }
    }
}

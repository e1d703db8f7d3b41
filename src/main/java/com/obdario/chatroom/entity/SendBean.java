package com.obdario.chatroom.entity;

import com.obdario.ad.entity.ActivityBean;
import com.rensavio.obdario.commonlibrary.view.tablayout.CustomTabItem;
import java.io.Serializable;
import java.util.List;

public class SendBean implements Serializable {
    public InitBean init = new InitBean();
    public String member_num;
    public Send_imageBean send_image;
    public Gift_send_topBean gift_send_top;
    public List<ActivityBean> activity_list;
    public List<CustomTabItem> ranklist_conf;
    public List<ServerAirDropListBean> airdrop_list;
    public String room_notice;

    public static class Gift_send_topBean implements Serializable {
        private String avatar;

        public String getAvatar() {
            return avatar;
        }
    }

    public static class InitBean implements Serializable {
        public String room_id;
        public RoomUser users = new RoomUser();
        public String avatar;
        public String backgroud;
        public String name;
        public String role;
        public String familyid;
        public String myroom_type;
        public String msgtype;
        public String family_icon;
        public TipsBean tips = new TipsBean();
        public String group_key;
        public String inputmode;
        public String male_min_honor;
        public String female_min_honor;
        public String forbidden_words_tips;
        public ShowIcon show_icon;
        public ShowRole show_role;
        public String topmsg_price;
        public String ordinary_price;
        public String gifid;
        public String mingold;
        public String minnum;
        public int topmsg_num;
        public String is_member;
        public String yxr_roomid;
        public String family_level;
        public String family_name;
        public String family_visitor_notice;
        public String is_quit_room;

        public static class TipsBean implements Serializable {
            public String time;
            public String title;
            public String description;
        }
    }

    public static class Send_imageBean implements Serializable {
        public String status;
        public String content;
    }
}

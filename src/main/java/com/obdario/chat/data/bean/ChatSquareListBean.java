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

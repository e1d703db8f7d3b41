/*
 * Holds the data for one chat room as a serializable bean, with no validation or derived values.
 * Most text fields start as empty strings, and the nested users, notice, tips and family objects
 * start as null. A bean is filled either by the nine-argument constructor, which sets the display
 * fields, or by the no-argument constructor followed by setters. RoomNotices and RoomTips are
 * non-static inner classes, so each must be created from an existing ChatRoomEntity and keeps a
 * hidden reference to it.
 */
package com.obdario.chatroom.entity;

import com.obdario.chat.entity.DialogButton;
import com.obdario.family.entity.FamilyInfo;

import java.io.Serializable;

/**
 * Fields given empty text keep it until a setter or the constructor replaces it. type, newmsg,
 * popup, airdrop_expire and show_airdrop_icon start as null, so readers should handle both an
 * empty string and null.
 */
public class ChatRoomEntity implements Serializable {
    private String  room_id = "";            //	String	房间ID
    private String familyid = "";
    private String type;
    private String  name = "";               //	String	房间名称
    private String  avatar = "";             //	String	房间图标
    private String append_ico = "";         //	String	房间角标
    private String  backgroud = "";          //	String	房间背景图
    private String  inputmode = "";          //	String	输入模式开关
    private String  role = "";               //	String	当前房间关系
    private String  group_key = "";          //	String	权限同步上报key
    private String  male_min_honor = "";     //	String	最少荣誉等级，男
    private String  female_min_honor = "";   //	String	最少荣誉等级，女
    private RoomUser users = null;           //	用户图标
    private RoomNotices notice = null;           //	房间公告栏
    private RoomTips tips = null;            //	房间系统提示栏
    private FamilyInfo family = null;        //	房间家族数据
    private String newmsg;
    /**
     * Defaults to empty text, which matches none of the three MY_ROOM_TYPE constants below, so a
     * room that never had this set fails an equals test against each of them.
     */
    private String myroom_type = "";
    /**
     * Named values for myroom_type; being strings, they must be compared with equals, because ==
     * only tests identity.
     */
    public static final String MY_ROOM_TYPE_NO = "0";//普通用户
    public static final String MY_ROOM_TYPE_MY = "1";//自己是家族成员
    public static final String MY_ROOM_TYPE_OTHER = "2";//自己不是家族成员
    private DialogButton popup;
    /**
     * The only primitive here; it reads true unless setShowBottomLine(false) is called.
     */
    private boolean showBottomLine=true;

    public String getAirdrop_expire() {
        return airdrop_expire;
    }

    public void setAirdrop_expire(String airdrop_expire) {
        this.airdrop_expire = airdrop_expire;
    }

    /**
     * Stays null until its setter runs, since neither constructor assigns it.
     */
    private String airdrop_expire;

    public boolean isShowBottomLine() {
        return showBottomLine;
    }

    public void setShowBottomLine(boolean showBottomLine) {
        this.showBottomLine = showBottomLine;
    }


    public String getShow_airdrop_icon() {
        return show_airdrop_icon;
    }

    public void setShow_airdrop_icon(String show_airdrop_icon) {
        this.show_airdrop_icon = show_airdrop_icon;
    }

    /**
     * The only airdrop value the nine-argument constructor sets; it is null after the no-argument
     * constructor.
     */
    private String show_airdrop_icon;

    public DialogButton getPopup() {
        return popup;
    }

    public void setPopup(DialogButton popup) {
        this.popup = popup;
    }

    public String getMyroom_type() {
        return myroom_type;
    }

    public void setMyroom_type(String myroom_type) {
        this.myroom_type = myroom_type;
    }

    public String getFamilyid() {
        return familyid;
    }

    public void setFamilyid(String familyid) {
        this.familyid = familyid;
    }

    /**
     * Create it as room.new RoomNotices(id, color, text). Because it keeps a reference to the
     * enclosing room, serializing a notice also writes out that ChatRoomEntity.
     */
    public class RoomNotices implements Serializable {  //	公告栏
        private String text = "";                       //	String	公告内容
        private String htmltext = "";
        private String color = "";                      //	String	公告栏背景色值
        private String id = "";                         //	String	系统通知唯一ID

        /**
         * Arguments arrive as id, color, text, which differs from the field order, and swapped
         * arguments still compile because all three are strings. htmltext is not set here, so it
         * stays empty text.
         */
        public RoomNotices(String id, String color, String text) {
            this.text = text;
            this.color = color;
            this.id = id;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getColor() {
            return color;
        }

        public void setColor(String color) {
            this.color = color;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getHtmltext() {
            return htmltext;
        }

        public void setHtmltext(String htmltext) {
            this.htmltext = htmltext;
        }
    }

    /**
     * Built as room.new RoomTips(time, title, description), and like RoomNotices it carries its
     * enclosing room when serialized.
     */
    public class RoomTips implements Serializable {   //	系统提示
        private String time = "";                       //	String	时间戳
        private String title = "";                      //	String	提示抬头
        private String description = "";                //	String	提示描述

        public RoomTips(String time, String title, String description) {
            this.time = time;
            this.title = title;
            this.description = description;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }
    }

    public String getRoom_id() {
        return room_id;
    }

    public void setRoom_id(String room_id) {
        this.room_id = room_id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getMale_min_honor() {
        return male_min_honor;
    }

    public void setMale_min_honor(String male_min_honor) {
        this.male_min_honor = male_min_honor;
    }

    public String getFemale_min_honor() {
        return female_min_honor;
    }

    public void setFemale_min_honor(String female_min_honor) {
        this.female_min_honor = female_min_honor;
    }

    public String getInputmode() {
        return inputmode;
    }

    public void setInputmode(String inputmode) {
        this.inputmode = inputmode;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getAppend_ico() {
        return append_ico;
    }

    public void setAppend_ico(String append_ico) {
        this.append_ico = append_ico;
    }

    public String getBackgroud() {
        return backgroud;
    }

    public void setBackgroud(String backgroud) {
        this.backgroud = backgroud;
    }

    public RoomUser getUsers() {
        return users;
    }

    public void setUsers(RoomUser users) {
        this.users = users;
    }

    public RoomNotices getNotice() {
        return notice;
    }

    public void setNotice(RoomNotices notice) {
        this.notice = notice;
    }

    public RoomTips getTips() {
        return tips;
    }

    public void setTips(RoomTips tips) {
        this.tips = tips;
    }

    public FamilyInfo getFamily() {
        return family;
    }

    public void setFamily(FamilyInfo family) {
        this.family = family;
    }

    /**
     * Sets only the display fields and show_airdrop_icon, and the remaining fields keep their
     * declared defaults. Passing null for any argument replaces that field's empty-text default
     * with null.
     */
    public ChatRoomEntity(String room_id, String name, String avatar, String append_ico, String backgroud, RoomUser users, RoomNotices notice, RoomTips tips, String show_airdrop_icon) {
        this.room_id = room_id;
        this.name = name;
        this.avatar = avatar;
        this.append_ico = append_ico;
        this.backgroud = backgroud;
        this.users = users;
        this.notice = notice;
        this.tips = tips;
        this.show_airdrop_icon = show_airdrop_icon;
    }

    /**
     * Leaves every field at its declared default, for code that fills the bean through setters.
     */
    public ChatRoomEntity() {

    }

    public String getNewmsg() {
        return newmsg;
    }

    public void setNewmsg(String newmsg) {
        this.newmsg = newmsg;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public String getGroup_key() {
        return group_key;
    }

    public void setGroup_key(String group_key) {
        this.group_key = group_key;
    }

    /**
     * Prints fourteen fields and leaves out familyid, type, newmsg, myroom_type, popup,
     * showBottomLine and both airdrop fields. RoomNotices and RoomTips do not override toString,
     * so notice and tips appear as class name plus hash code, or as null.
     */
    @Override
    public String toString() {
        return "ChatRoomEntity{" +
                "room_id='" + room_id + '\'' +
                ", name='" + name + '\'' +
                ", avatar='" + avatar + '\'' +
                ", append_ico='" + append_ico + '\'' +
                ", backgroud='" + backgroud + '\'' +
                ", inputmode='" + inputmode + '\'' +
                ", role='" + role + '\'' +
                ", group_key='" + group_key + '\'' +
                ", male_min_honor='" + male_min_honor + '\'' +
                ", female_min_honor='" + female_min_honor + '\'' +
                ", users=" + users +
                ", notice=" + notice +
                ", tips=" + tips +
                ", family=" + family +
                '}';
    }
}

/*
 * Holds the data for one family's detail view as a serializable bean. It carries the family's
 * identity and counts, its reputation as a PrestigeInfo, the patriarch as a PatriarchInfo, the
 * user, anchor and medal lists, two chat room ids, three share payloads and several dialog
 * payloads. Nothing is computed: each getter returns the field exactly as last set, and count-like
 * values stay Strings that callers must parse. Java serialization of an instance succeeds only if
 * every non-null object it references, including ShareEntity, DialogButton, MedalEntity and
 * FamilyMember elements, is itself serializable.
 */
package com.obdario.family.entity;

import com.rensavio.obdario.commonlibrary.bean.ShareEntity;
import com.obdario.chat.entity.DialogButton;
import com.obdario.more.entity.MedalEntity;

import java.io.Serializable;
import java.util.ArrayList;

/***********************************
 * 家族详情
 ****************/
public class FamilyDetailInfo implements Serializable {

    /**
     * Membership, role and visitor status are plain Strings that no method here maps to a boolean
     * or enum, so callers compare the raw stored text.
     */
    private String in_family;
    private String role;
    /**
     * Popup texts for the forbidden case. The field stays null until set, and the getter returns
     * the stored object itself, so edits made through it change this bean.
     */
    private ForbiddenPopup forbidden_popo;
    private String visitor_forbidden_status;

    public ForbiddenPopup getForbidden_popo() {
        return forbidden_popo;
    }

    public void setForbidden_popo(ForbiddenPopup forbidden_popo) {
        this.forbidden_popo = forbidden_popo;
    }

    public String getVisitor_forbidden_status() {
        return visitor_forbidden_status;
    }

    public void setVisitor_forbidden_status(String visitor_forbidden_status) {
        this.visitor_forbidden_status = visitor_forbidden_status;
    }

    /**
     * Like every field here without an initializer, these start as null, and getters return null
     * until the matching setter runs.
     */
    private String id;
    private String name;
    private String logo;
    private String level_icon;
    private String introduce;
    private String is_stranger;

    private PrestigeInfo prestige;
    private PatriarchInfo patriarch;
    /**
     * Both counts are declared in one statement and, being Strings, keep whatever text was set;
     * parse them before comparing them as numbers, since "10" sorts before "9" as text.
     */
    private String member_num , liver_num;
    private String medal_num;
    /**
     * Two separate room ids are kept, and neither is derived from the other or from id.
     */
    private String public_messageroomid;
    private String	messageroomid;
    private ShareEntity share_weixin;
    /**
     * The explicit null initializers on these two share fields give the same starting value as the
     * implicit default of share_weixin.
     */
    private ShareEntity share_obdario_friend = null;
    private ShareEntity share_obdario_public = null;
    private String close_notice_info;

    public String getClose_notice_info() {
        return close_notice_info;
    }

    public void setClose_notice_info(String close_notice_info) {
        this.close_notice_info = close_notice_info;
    }



    /**
     * Its type is the inner FamilyOpenBean, so any value stored here was created through some
     * FamilyDetailInfo instance, not necessarily this one.
     */
    private FamilyOpenBean join_room_setting;


    private DialogButton quit_family_dialog;

    /**
     * Returns the stored DialogButton reference as is, or null when no dialog was set.
     */
    public DialogButton getQuit_family_dialog() {
        return quit_family_dialog;
    }

    public void setQuit_family_dialog(DialogButton quit_family_dialog) {
        this.quit_family_dialog = quit_family_dialog;
    }

    public String getIn_family() {
        return in_family;
    }

    public void setIn_family(String in_family) {
        this.in_family = in_family;
    }

    public String getRole() {
        return role;
    }

    public String getLevel_icon() {
        return level_icon;
    }

    public void setLevel_icon(String level_icon) {
        this.level_icon = level_icon;
    }

    public void setRole(String role) {
        this.role = role;
    }

    /**勋章列表*/
    private ArrayList<MedalEntity> medal_list;

    /**
     * 用户横向列表
     */
    private ArrayList<FamilyMember> member_list;

    /**
     * 主播横向列表
     */
    private ArrayList<FamilyMember> liver_list;
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getIntroduce() {
        return introduce;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public PrestigeInfo getPrestige() {
        return prestige;
    }

    public void setPrestige(PrestigeInfo prestige) {
        this.prestige = prestige;
    }

    public PatriarchInfo getPatriarch() {
        return patriarch;
    }

    public void setPatriarch(PatriarchInfo patriarch) {
        this.patriarch = patriarch;
    }

    public String getMember_num() {
        return member_num;
    }

    public void setMember_num(String member_num) {
        this.member_num = member_num;
    }

    public String getLiver_num() {
        return liver_num;
    }

    public void setLiver_num(String liver_num) {
        this.liver_num = liver_num;
    }

    /**
     * Returns the live list rather than a copy, so adding to or removing from it changes this bean
     * and what toString prints.
     */
    public ArrayList<FamilyMember> getMember_list() {
        return member_list;
    }

    public void setMember_list(ArrayList<FamilyMember> member_list) {
        this.member_list = member_list;
    }

    public ArrayList<FamilyMember> getLiver_list() {
        return liver_list;
    }

    public void setLiver_list(ArrayList<FamilyMember> liver_list) {
        this.liver_list = liver_list;
    }

    public ShareEntity getShare_weixin() {
        return share_weixin;
    }

    public void setShare_weixin(ShareEntity share_weixin) {
        this.share_weixin = share_weixin;
    }

    public String getPublic_messageroomid() {
        return public_messageroomid;
    }

    public void setPublic_messageroomid(String public_messageroomid) {
        this.public_messageroomid = public_messageroomid;
    }

    public String getMessageroomid() {
        return messageroomid;
    }

    public void setMessageroomid(String messageroomid) {
        this.messageroomid = messageroomid;
    }

    public ShareEntity getShare_obdario_friend() {
        return share_obdario_friend;
    }

    public void setShare_obdario_friend(ShareEntity share_obdario_friend) {
        this.share_obdario_friend = share_obdario_friend;
    }

    public ShareEntity getShare_obdario_public() {
        return share_obdario_public;
    }

    public void setShare_obdario_public(ShareEntity share_obdario_public) {
        this.share_obdario_public = share_obdario_public;
    }

    public String getMedal_num() {
        return medal_num;
    }

    public void setMedal_num(String medal_num) {
        this.medal_num = medal_num;
    }

    public ArrayList<MedalEntity> getMedal_list() {
        return medal_list;
    }

    public void setMedal_list(ArrayList<MedalEntity> medal_list) {
        this.medal_list = medal_list;
    }


    public String getIs_stranger() {
        return is_stranger;
    }

    public void setIs_stranger(String is_stranger) {
        this.is_stranger = is_stranger;
    }

    public FamilyOpenBean getJoin_room_setting() {
        return join_room_setting;
    }

    public void setJoin_room_setting(FamilyOpenBean join_room_setting) {
        this.join_room_setting = join_room_setting;
    }

    /**
     * Nested values appear through their own toString, so prestige and patriarch expand in full.
     * The popup, visitor status, close notice, join setting, quit dialog and is_stranger fields
     * are not printed.
     */
    @Override
    public String toString() {
        return "FamilyDetailInfo{" +
                "in_family='" + in_family + '\'' +
                ", role='" + role + '\'' +
                ", id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", logo='" + logo + '\'' +
                ", level_icon='" + level_icon + '\'' +
                ", introduce='" + introduce + '\'' +
                ", prestige=" + prestige +
                ", patriarch=" + patriarch +
                ", member_num='" + member_num + '\'' +
                ", liver_num='" + liver_num + '\'' +
                ", medal_num='" + medal_num + '\'' +
                ", public_messageroomid='" + public_messageroomid + '\'' +
                ", messageroomid='" + messageroomid + '\'' +
                ", medal_list=" + medal_list +
                ", member_list=" + member_list +
                ", liver_list=" + liver_list +
                ", share_weixin=" + share_weixin +
                ", share_obdario_friend=" + share_obdario_friend +
                ", share_obdario_public=" + share_obdario_public +
                '}';
    }

    /**
     * Being static, it can be created and serialized without a FamilyDetailInfo. It stores a
     * title, a description and two button labels, with no behaviour tied to either button.
     */
    public static class ForbiddenPopup implements Serializable{
        private String title;
        private String desc;
        private String button_left;
        private String button_right;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getButton_left() {
            return button_left;
        }

        public void setButton_left(String button_left) {
            this.button_left = button_left;
        }

        public String getButton_right() {
            return button_right;
        }

        public void setButton_right(String button_right) {
            this.button_right = button_right;
        }
    }

    /**
     * As a non-static inner class, each instance keeps a hidden reference to the FamilyDetailInfo
     * that created it and must be built as outer.new FamilyOpenBean(). Java serialization of it
     * also writes that enclosing object. is_show is a String flag, and allow and not_allow are two
     * DialogButton payloads that no code here reads.
     */
    public class FamilyOpenBean implements Serializable{
        private String is_show;
        private DialogButton allow;
        private DialogButton not_allow;

        public DialogButton getAllow() {
            return allow;
        }

        public void setAllow(DialogButton allow) {
            this.allow = allow;
        }

        public DialogButton getNot_allow() {
            return not_allow;
        }

        public void setNot_allow(DialogButton not_allow) {
            this.not_allow = not_allow;
        }

        public String getIs_show() {
            return is_show;
        }

        public void setIs_show(String is_show) {
            this.is_show = is_show;
        }
    }

}

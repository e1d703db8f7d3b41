package com.obdario.model.net;

import android.text.TextUtils;
import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.android.sdk.utils.log.RensaVioLog;
import com.obdario.control.init.AppData;
import com.obdario.control.util.StringUtil;
import com.obdario.me.view.manager.TaskListManager;
import com.obdario.model.net.HttpNet.PostParameter;
import com.obdario.model.net.HttpNet.PostParameterArray;
import com.obdario.model.net.HttpNet.RequestCallBackInfo;

/**
 * Static helpers for the app's HTTP endpoints. Each one builds its host as a service label (fa.,
 * lv., u., ms. and so on) in front of getBaseUrl(), uses a new HttpNet, and returns the
 * RequestCallBackInfo from RunGetHttp or RunPostHttp.
 */
public class HttpInterfaceUri {
    /***
     * 家族加入条件设置
     */
    public static RequestCallBackInfo setFamilyJoinConf(String familyid, String status, String tuhao_level, String charm_level,
                                                        String type, String no_check) {

        // The request always carries familyid and status. The other fields are added only under
        // the conditions below, and any field that is left out is absent from the body, not sent
        // as blank.
        String url = "https://fa." + getBaseUrl() + "/set_family_join_conf.php";
        HttpNet http = new HttpNet();
        PostParameterArray parmesList = new PostParameterArray();
        parmesList.add_PostDate("familyid", familyid);
        parmesList.add_PostDate("status", status);
        if (!StringUtil.stringEmpty(no_check)) {
            parmesList.add_PostDate("no_check", no_check);
        }
        // Level limits are sent only when status is "1". With any other status both levels are
        // dropped, whatever values were passed.
        if ("1".equals(status)) {
            // "-1" means this level is not sent at all. For example, status "1" with tuhao_level
            // "-1" and charm_level "5" sends only charm_level=5.
            if (!"-1".equals(tuhao_level)) {
                parmesList.add_PostDate("tuhao_level", tuhao_level);
            }
            if (!"-1".equals(charm_level)) {
                parmesList.add_PostDate("charm_level", charm_level);
            }
        }
        // type is optional and is added only when it is non-empty.
        if (StringUtils.isNotEmpty(type)) {
            parmesList.add_PostDate("type", type);
        }
        return http.RunPostHttp(url, parmesList);
    }

    /***
     * 获得家族加入条件
     */
    public static RequestCallBackInfo getFamilyJoinConf(String familyid) {
        String url = "https://fa." + getBaseUrl() + "/get_family_join_conf.php?familyid=" + familyid;
        HttpNet http = new HttpNet();
        return http.RunGetHttp(url);
    }

    /***
     * 家族图片修改
     *
     * @param filePath 本地文件路径
     * @param familyid 家族id
     */
    public static RequestCallBackInfo upFamilyImage(String filePath, String familyid, boolean isNormalChatRoom) {
        String url = "https://fa."+ getBaseUrl() + "/upload.php";
        HttpNet http = new HttpNet();
        // The first parameter is the local file at filePath under the field name "attachment". The
        // id and the optional roomtype go in the same multipart body.
        PostParameterArray pad = new PostParameterArray(new PostParameter("attachment", filePath, true));
        pad.add_PostDate("id", familyid);
        // Normal chat rooms add roomtype=room. Other rooms leave the field out instead of sending
        // a different value.
        if(isNormalChatRoom){
            pad.add_PostDate("roomtype", "room");
        }
        pad.IsFile = true;
        return http.RunPostHttp(url, pad);
    }

    /***
     * 上传录屏视频
     */
    public static RequestCallBackInfo upScreenVideo(String filePath) {
        String url = "https://bg."+ getBaseUrl() + "/upload.php";
        HttpNet http = new HttpNet();
        // Both values are 10 * 60 * 1000 = 600000 ms, which is 10 minutes, because a screen
        // recording can take a long time to upload.
        http.SetTimerOut(10 * 60 * 1000, 10 * 60 * 1000);
        RensaVioLog.d("HttpInterfaceUri", "文件上传", "file:" + filePath);
        // Only the file itself is uploaded. No room or user id travels with it.
        PostParameterArray pad = new PostParameterArray(new PostParameter("attachment", filePath, true));
        pad.IsFile = true;
        return http.RunPostHttp(url, pad);
    }

    //申请连麦接口
    public static RequestCallBackInfo applymic(String room_id, String confirm) {
        String url = "https://lv."+ getBaseUrl() + "/applymic.php?roomid=" + room_id + "&confirm=" + confirm;
        HttpNet http = new HttpNet();
        return http.RunGetHttp(url);
    }

    //连接列表
    public static RequestCallBackInfo applymicList(String room_id, int ispk) {
        // ispk is an int, so it always appears as a number, for example "&ispk=0".
        String url = "https://lv."+ getBaseUrl() + "/applymic_list.php?roomid=" + room_id + "&ispk=" + ispk;
        HttpNet http = new HttpNet();
        return http.RunGetHttp(url);
    }

    public static RequestCallBackInfo agreemic(String roomid, String userid) {
        String url = "https://lv."+ getBaseUrl() + "/agreemic.php?roomid=" + roomid + "&userid=" + userid;
        HttpNet http = new HttpNet();
        return http.RunGetHttp(url);
    }

    /*** 结束连麦   **/
    public static RequestCallBackInfo endMic(String roomid) {
        String url = "https://lv."+ getBaseUrl() + "/endmic.php?roomid=" + roomid;
        HttpNet http = new HttpNet();
        return http.RunGetHttp(url);
    }


    public static RequestCallBackInfo preKickOut(String roomid, String to_userid, String from_userid) {
        String url = "https://lv."+ getBaseUrl() + "/live_kick_out.php?roomid=" + roomid + "&to_userid=" + to_userid + "&from_userid=" + from_userid;
        HttpNet http = new HttpNet();
        return http.RunGetHttp(url);
    }

    /*** 邀请连麦列表   **/
    public static RequestCallBackInfo invite_list() {
        String url = "https://lv."+ getBaseUrl() + "/invite_list.php";
        HttpNet http = new HttpNet();
        return http.RunGetHttp(url);
    }

    /*领取包裹数值*/
    public static RequestCallBackInfo receivepackets(String userid) {

        String url = "https://lv."+ getBaseUrl() + "/receivepackets.php?userid=" + userid;
        HttpNet http = new HttpNet();
        return http.RunGetHttp(url);
    }

    /***
     * 动画列表
     */
    public static RequestCallBackInfo animList(String time) {
        String url = "https://g."+ getBaseUrl() + "/anim_list.php?time=" + time;
        HttpNet http = new HttpNet();
        return http.RunGetHttp(url);
    }

    /***
     * 青蒙直播打开，关闭喷雾效果
     */
    public static RequestCallBackInfo qmengOpenSpray(String roomid, String type) {
        String url = "https://lv." + getBaseUrl() + "/qingmeng_open.php?roomid=" + roomid + "&type=" + type;
        HttpNet http = new HttpNet();
        return http.RunGetHttp(url);
    }

    /***
     * 通知录屏成功
     */
    public static RequestCallBackInfo screenNotice(String roomid, String userid) {
        String url = "https://lv." + getBaseUrl() + "/screen_success.php?roomid=" + roomid + "&userid=" + userid;
        HttpNet http = new HttpNet();
        return http.RunGetHttp(url);
    }

    /***
     * 点赞推荐到热播
     */
    public static RequestCallBackInfo recommenedLiverToHot(String roomid, String userid, String from_userid) {
        String url = "https://lv." + getBaseUrl() + "/recommended_hot.php?roomid=" + roomid + "&userid=" + userid + "&from_userid=" + from_userid;
        HttpNet http = new HttpNet();
        return http.RunGetHttp(url);
    }

    /***
     * 取消连麦申请
     */
    public static RequestCallBackInfo cancelapplymic(String roomid) {
        String url = "https://lv." + getBaseUrl() + "/cancelapplymic.php?roomid=" + roomid;
        HttpNet http = new HttpNet();
        return http.RunGetHttp(url);
    }

    /***
     * 直播间 APP 的 pk 获取礼物列表
     */
    public static RequestCallBackInfo pkGiftList(int offset, int limit) {
        // offset and limit are ints appended as they are. For example, offset 20 and limit 10 give
        // "?offset=20&limit=10".
        String url = "https://lv." + getBaseUrl() + "/pk_giftlist.php?offset=" + offset + "&limit=" + limit;
        HttpNet http = new HttpNet();
        return http.RunGetHttp(url);
    }

    public static RequestCallBackInfo upLoadNoticeID(String noticeid) {
        String url = "https://ms." + getBaseUrl() + "/callback.php?noticeid=" + noticeid;
        HttpNet http = new HttpNet();
        return http.RunGetHttp(url);
    }


    //上传语音接口
    public static RequestCallBackInfo uploadFile(String mediatype, String file_url, String fromType, String toUserId) {
        // mediatype, file_url and fromType are always appended, even when empty. An empty file_url
        // becomes "&file_url=".
        String url = "https://ms." + getBaseUrl() + "/upload_file.php?mediatype=" + mediatype + "&file_url=" + file_url + "&fromType=" + fromType;
        // to_userid is appended only when a target user is given.
        if (StringUtils.isNotEmpty(toUserId)) {
            url += "&to_userid=" + toUserId;
            }
        HttpNet http = new HttpNet();
        return http.RunGetHttp(url);
    }


    public static RequestCallBackInfo createpk(String roomid,String userid,String timelong,String title,String punish,String punishtime) {
        // All six values are appended unconditionally, in this order. An empty title or punish is
        // still sent as an empty parameter.
        String url = "https://lv."+getBaseUrl() +"/createpk.php?roomid="+roomid+"&userid="+userid+"&timelong="+timelong+"&title="+title+"&punish="+punish+"&punishtime="+punishtime;
        HttpNet http = new HttpNet();
        return http.RunGetHttp(url);
    }
    public static RequestCallBackInfo servicePKSucc(String roomid,String userid) {
        String url = "https://lv." + getBaseUrl() + "/officialpk_created.php?roomid="+roomid+"&userid="+userid;
        HttpNet http = new HttpNet();
        return http.RunGetHttp(url);
    }

    /*** 官方PK停止PK   **/
    public static RequestCallBackInfo endServiceMic(String roomid, String userid, int endtype) {
        // endtype is an int and is always sent.
        String url = "https://lv."+ getBaseUrl() + "/officialpk_end.php?roomid=" + roomid + "&userid=" + userid+"&endtype="+endtype;
        HttpNet http = new HttpNet();
        return http.RunGetHttp(url);
    }

    /***
     * 获取域名
     */
    public static RequestCallBackInfo getRealmNameInterface() {
        // The stored realm name is read from AppData under "realmName", with "" as the fallback.
        String realmName = AppData.getStringData("realmName", "");
        RensaVioLog.d("HttpInterfaceUri","域名","getRealmNameInterface realmName:"+realmName);
        String url = "";
        // With nothing stored, the request goes to the fixed distributer address.
        if (StringUtil.stringEmpty(realmName)) {
            url = "https://distributer.example/ddd.php";
        } else {
            // A stored value that already has a scheme is used exactly as stored.
            if (realmName.startsWith("http://") || realmName.startsWith("https://")) {
                url = realmName;
            } else {
                url = "http://" + realmName;
            }
        }
        RensaVioLog.d("HttpInterfaceUri","域名","getRealmNameInterface URL:"+url);
        HttpNet http = new HttpNet();
        return http.RunGetHttp(url);
    }

    /***
     * 创建家族
     *
     * @param name    家族名称
     * @param logo    logourl
     * @param roomtype 房间类型
     */
    public static RequestCallBackInfo createFamily(String name, String logo, String roomtype, String comefrom) {
        String url = "https://fa."+ getBaseUrl() + "/create_family.php";
        PostParameterArray parmesList = new PostParameterArray();
        parmesList.add_PostDate("name", name);
        parmesList.add_PostDate("logo", logo);
        // roomtype is optional and is left out when empty (TextUtils.isEmpty is true for null or
        // ""). name, logo and comefrom are always sent.
        if(!TextUtils.isEmpty(roomtype))
        parmesList.add_PostDate("roomtype", roomtype);
        parmesList.add_PostDate("comefrom", comefrom);
        HttpNet httpGet = new HttpNet();
        return httpGet.RunPostHttp(url,parmesList);
    }

    /***
     * 跟随家族
     *
     * @param id 家族tid
     * @param type 1加入 2 取消
     */
    public static RequestCallBackInfo followFamily(String id,String type) {
        String url = "https://fa."+ getBaseUrl() + "/follow_family.php";
        PostParameterArray parmesList = new PostParameterArray();
        // Both id and type are optional. Empty ones are left out, so the body can even be empty.
        if(!StringUtils.stringEmpty(id)){
            parmesList.add_PostDate("id", id);
        }
        if(!StringUtils.stringEmpty(type)){
            parmesList.add_PostDate("type", type);
        }
        HttpNet httpGet = new HttpNet();
        return httpGet.RunPostHttp(url,parmesList);
    }

    //家族 @ 我的消息列表
    public static RequestCallBackInfo familyAtMeList(String roomid, String userid, String offset, String limit) {
        String url = "https://fa."+ getBaseUrl() + "/assignme_message_list.php?roomid=" + roomid + "&userid=" + userid + "&offset=" + offset + "&limit=" + limit;
        HttpNet http = new HttpNet();
        return http.RunGetHttp(url);
    }

    //家族 家族详情
    public static RequestCallBackInfo familyDetail(String familyid, String comefrom, boolean isNormalChatRoom) {
        // comefrom is always appended. roomtype=room is added only for normal chat rooms.
        String url = "https://fa."+ getBaseUrl() + "/family_detail.php?id=" + familyid + "&comefrom=" + comefrom;
        if(isNormalChatRoom){
            url += "&roomtype=room";
        }
        HttpNet http = new HttpNet();
        return http.RunGetHttp(url);
    }

    //家族 家族签到
    public static RequestCallBackInfo familySignin(String familyid) {
        String url = "https://fa."+ getBaseUrl() + "/member_checkin.php?id=" + familyid;
        HttpNet http = new HttpNet();
        return http.RunGetHttp(url);
    }


    /***
     * 加入家族
     *
     * @param familyid 家族id
     * @param reason 加入理由
     * @param invite_id  邀请加入家族人id  若不为邀请加入，该值为空
     * @param type    申请加入家族原因 设定加入家族条件之后 1财富等级不足 2 魅力等级不足 3 直接加入

     */
    public static RequestCallBackInfo familyJoin(String familyid,String reason,String type,String invite_id) {

        // id and reason are always sent. type and invite_id are sent only when non-empty, so a
        // join without an invitation carries no invite_id.
        String url = "https://fa."+ getBaseUrl() + "/join_family.php";
        HttpNet httpGet = new HttpNet();
        PostParameterArray parmesList = new PostParameterArray();
        parmesList.add_PostDate("id", familyid);
        parmesList.add_PostDate("reason", reason);
        if(StringUtils.isNotEmpty(type)){
            parmesList.add_PostDate("type", type);
        }
        if (StringUtils.isNotEmpty(invite_id)) {
            parmesList.add_PostDate("invite_id", invite_id);
            }
        return  httpGet.RunPostHttp(url, parmesList);
    }
    /*
    运营滚动数据列表*/
    public static RequestCallBackInfo paylist_lunbo() {
        String url = "https://p."+ getBaseUrl() + "/paylist_lunbo.php";
        HttpNet httpGet = new HttpNet();
        return httpGet.RunGetHttp(url);
    }

    /***
     * 每日签到数据获取
     */
    public static RequestCallBackInfo get_signin_info(String comefrom) {
        String url = "https://u."+ getBaseUrl() + "/get_signin_info.php?comefrom=" + comefrom;
        HttpNet httpGet = new HttpNet();
        return httpGet.RunGetHttp(url);
    }


    /***
     * 每日签到操作
     */
    public static RequestCallBackInfo user_signin(String comefrom) {
        String url = "https://u."+ getBaseUrl() + "/user_signin.php?comefrom=" + comefrom;
        HttpNet httpGet = new HttpNet();
        return httpGet.RunGetHttp(url);
    }


    /**
     * 权限上报
     *
     * @param location_status 位置权限状态，0：禁用；1：启用
     * @param notice_status   通知权限状态，0：禁用；1：启用
     * @param floating_status 悬浮窗权限状态，0：禁用；1：启用
     * @param scene           场景，start: APP启动时，attribute：通过属性另一个方式添加
     */
    public static HttpNet.RequestCallBackInfo permissionsReport(String location_status, String notice_status, String floating_status, String scene) {
        String url = "https://u." + getBaseUrl() + "/permissions_report.php";
        HttpNet httpGet = new HttpNet();
        HttpNet.PostParameterArray parmesList = new HttpNet.PostParameterArray();
        // Each permission status is sent only when it is non-empty. A permission whose state is
        // unknown is left out instead of being reported as 0.
        if (!com.obdario.common.util.StringUtil.stringEmpty(location_status)) {
            parmesList.add_PostDate("location_status", location_status);
        }
        if (!com.obdario.common.util.StringUtil.stringEmpty(notice_status)) {
            parmesList.add_PostDate("notice_status", notice_status);
        }
        if (!com.obdario.common.util.StringUtil.stringEmpty(floating_status)) {
            parmesList.add_PostDate("floating_status", floating_status);
        }
        // enter_task_list is always sent. It is read from the TaskListManager singleton at call
        // time, not passed in by the caller.
        parmesList.add_PostDate("enter_task_list", TaskListManager.getInstance().getEnterTaskList());
        // scene is always sent, even when empty.
        parmesList.add_PostDate("scene", scene);
        return httpGet.RunPostHttp(url, parmesList);
    }

        //家族 成员退出家族
        public static RequestCallBackInfo familyExit(String familyid,String reason) {
        String url = "https://fa."+ getBaseUrl() + "/quit_family.php";
            HttpNet httpGet = new HttpNet();
            PostParameterArray parmesList = new PostParameterArray();
            parmesList.add_PostDate("id", familyid);
            // reason is optional. Without it the body carries only the family id.
            if (StringUtil.stringNotEmpty(reason)) {
                parmesList.add_PostDate("reason", reason);
            }
            return httpGet.RunPostHttp(url, parmesList);
        }

        /***
         * 解散家族
         *
         * @param familyid 家族id
         */
        public static RequestCallBackInfo familyDismiss(String familyid,String reason, boolean isNormalChatRoom) {
        String url = "https://fa."+ getBaseUrl() + "/clear_family.php";
            HttpNet httpGet = new HttpNet();
            PostParameterArray parmesList = new PostParameterArray();
            // The family id is always sent. reason and roomtype=room are added only when present.
            parmesList.add_PostDate("id", familyid);
            if(StringUtil.stringNotEmpty(reason)){
                parmesList.add_PostDate("reason", reason);
        }
            if(isNormalChatRoom){
                parmesList.add_PostDate("roomtype", "room");
        }
            return httpGet.RunPostHttp(url, parmesList);
        }

        /**
         * 修改家族信息
         *
         * @param familyid 家族id
         * @param type     1 改名称 2 改介绍 3 改LOGO
         */
        public static RequestCallBackInfo familyInfoChange(String familyid, String type, String introduce, String name, boolean isNormalChatRoom) {
        String url = "https://fa."+ getBaseUrl() + "/family_introduce.php";
            HttpNet httpGet = new HttpNet();
            PostParameterArray parmesList = new PostParameterArray();
            parmesList.add_PostDate("id", familyid);
            // id and type are always sent. introduce and name are added only when non-empty, so a
            // call can carry just the field that type selects.
            parmesList.add_PostDate("type", type);
            if(StringUtil.stringNotEmpty(introduce)){
                parmesList.add_PostDate("introduce", introduce);
        }
            if(StringUtil.stringNotEmpty(name)){
                parmesList.add_PostDate("name", name);
        }
            if(isNormalChatRoom){
                parmesList.add_PostDate("roomtype", "room");
        }
            return httpGet.RunPostHttp(url, parmesList);
        }

        /***
         *  家族列表
         */
        public static RequestCallBackInfo familyList(String offset, String limit, String type, String position) {
        // All four values are appended unconditionally, including empty ones.
        String url = "https://fa."+ getBaseUrl() + "/family_list.php?offset=" + offset + "&limit=" + limit + "&type=" + type + "&position=" + position;
            HttpNet http = new HttpNet();
            return http.RunGetHttp(url);
        }

        //家族 成员注册用户列表
        public static RequestCallBackInfo familyRoomMemberList(String id, String msgtype, int offset, int limit) {
        String url = "https://fa."+ getBaseUrl() + "/room_member_list.php?id=" + id + "&msgtype=" + msgtype + "&offset=" + offset + "&limit=" + limit;
            HttpNet http = new HttpNet();
            return http.RunGetHttp(url);
        }


        /****
         * 申请加入家族列表
         */
        public static RequestCallBackInfo applyJoinList(int offset, int limit) {
        String url = "https://fa."+ getBaseUrl() + "/join_family_list.php?offset=" + offset + "&limit=" + limit;
            HttpNet httpGet = new HttpNet();
            return httpGet.RunGetHttp(url);
        }

        /***
         * 处理加入家族申请
         * @param userid    被操作用户ID
         * @param id        家族id
         * @param type      操作(1同意 2拒绝)
         */
        public static RequestCallBackInfo handleJoin(String userid, String id, String type) {
        // This request is split across two places. id and type go in the query string, while
        // userid goes in the POST body.
        String url = "https://fa."+ getBaseUrl() + "/agree_join_family.php?&id=" + id + "&type=" + type;
            PostParameterArray parmesList = new PostParameterArray();
            parmesList.add_PostDate("userid", userid);
            HttpNet httpGet = new HttpNet();
            return httpGet.RunPostHttp(url, parmesList);
        }

        /***
         * /agree_quit_family.php	处理退出家族申请
         * @param userid    被操作用户ID
         * @param id        家族id
         * @param type      操作(1同意 2拒绝)
         * @param reason	退出理由
         */
        public static RequestCallBackInfo handleQuit(String userid, String id, String type, String reason) {
        // Unlike handleJoin, every field here goes in the GET query, and reason is appended even
        // when empty.
        String url = "https://fa."+ getBaseUrl() + "/agree_quit_family.php?userid=" + userid + "&id=" + id + "&type=" + type + "&reason=" + reason;
            HttpNet http = new HttpNet();
            return http.RunGetHttp(url);
        }


        /**
         * 申请退出家族列表
         */
        public static RequestCallBackInfo applyQuitList(int offset, int limit) {
        String url = "https://fa."+ getBaseUrl() + "/quit_family_list.php?offset=" + offset + "&limit=" + limit;
            HttpNet httpGet = new HttpNet();
            return httpGet.RunGetHttp(url);
        }
        /***
         * 获取家族成员列表
         */
        public static RequestCallBackInfo familyMemberList(String id, int offset, int limit, String sort, String roomtype) {
        // sort is always appended. roomtype is added only when it is non-empty, and its value is
        // passed through unchanged.
        String url = "https://fa."+ getBaseUrl() + "/family_member_list.php?id=" + id + "&offset=" + offset + "&limit=" + limit + "&sort=" + sort;
            if(StringUtils.isNotEmpty(roomtype)){
                url  += ("&roomtype="+roomtype) ;
        }
            HttpNet http = new HttpNet();
            return http.RunGetHttp(url);
        }
        /***
         * 推荐达人列表
         */
        public static RequestCallBackInfo familyLiverList(String id, String offset, String limit, String sort) {
        String url = "https://fa."+ getBaseUrl() + "/family_liver_list.php?id=" + id + "&offset=" + offset + "&limit=" + limit + "&sort=" + sort;
            HttpNet http = new HttpNet();
            return http.RunGetHttp(url);
        }


        public static RequestCallBackInfo familyRoleSet(String id, String type, String userid, String role, boolean isNormalChatRoom) {
        // All four values are always in the query. roomtype=room is added only for normal chat
        // rooms.
        String url = "https://fa." + getBaseUrl() + "/set_family_member.php?id=" + id + "&type=" + type + "&userid=" + userid + "&role=" + role;
            if(isNormalChatRoom){
                url += "&roomtype=room";
        }
            HttpNet http = new HttpNet();
            return http.RunGetHttp(url);
        }

        //家族 获取邀请记录
        public static RequestCallBackInfo familyInviteHistroy(String id, String userid, String type) {
        // type is optional and is appended only when it is non-empty.
        String url = "https://fa."+ getBaseUrl() + "/invite_join_family.php?id=" + id + "&userid=" + userid;
            if(StringUtils.isNotEmpty(type)) {
                url += "&type=" + type;
        }
            HttpNet http = new HttpNet();
            return http.RunGetHttp(url);
        }

        /***
         * 家族 禁言操作（禁言 取消禁言）
         * @param type 操作类型 0 取消禁言用户 1 禁言用户
         * @param isNormalChatRoom 是否房间普通对话也被禁言
         */
        public static RequestCallBackInfo familyForbidden_msg(String id, String userid, String type, boolean isNormalChatRoom) {
        // The id passed in is sent under the name "roomid", not "id".
        String url = "https://fa."+ getBaseUrl() + "/forbidden_msg.php?roomid=" + id + "&userid=" + userid + "&type=" + type;
            if(isNormalChatRoom){
                url += "&roomtype=room";
        }
            HttpNet http = new HttpNet();
            return http.RunGetHttp(url);
        }

        /***
         * 家族 禁言是否过期
         * @param isNormalChatRoom 是否房间普通对话也是禁言状态
         */
        public static RequestCallBackInfo familyForbidden_status(String id, String userid, boolean isNormalChatRoom){
        // As in familyForbidden_msg, the id is sent as "roomid".
        String url = "https://fa."+ getBaseUrl() + "/forbidden_status.php?roomid=" + id + "&userid=" + userid;
            if(isNormalChatRoom){
                url += "&roomtype=room";
        }
            HttpNet http = new HttpNet();
            return http.RunGetHttp(url);
        }


        /***
         * 封禁操作
         * @remark 封禁用户 remark =1
         * 解封用户 remark =0
         */
        public static RequestCallBackInfo familyDisable(String remark, String userid, boolean isNormalChatRoom) {
        // This call goes to the u. host, not fa., and remark selects between ban ("1") and unban
        // ("0").
        String url = "https://u."+ getBaseUrl() + "/disabled_user.php?remark=" + remark + "&userid=" + userid;
            if(isNormalChatRoom){
                url += "&roomtype=room";
        }
            HttpNet http = new HttpNet();
            return http.RunGetHttp(url);
        }
        /****
         * 编辑公告
         * @param isNormalChatRoom 是否房间对话
         */
        public static RequestCallBackInfo publicFamilyAnnounce(String id, String announce, boolean isNormalChatRoom) {
        // The announcement text goes into the GET query along with the family id.
        String url = "https://fa."+ getBaseUrl() + "/family_announce.php?id=" + id + "&announce=" + announce;
            if(isNormalChatRoom){
                url += "&roomtype=room";
        }
            HttpNet http = new HttpNet();
            return http.RunGetHttp(url);
        }

        /***
         *  获取家族勋章列表
         */
        public static RequestCallBackInfo familyMedalList(String id) {
        String url = "https://fa."+ getBaseUrl() + "/family_medal_list.php?id=" + id;
            HttpNet http = new HttpNet();
            return http.RunGetHttp(url);
        }

        /***
         * 家族 获取家族公告
         * @param id 家族id
         */
        public static RequestCallBackInfo familyAnnounce(String id, boolean isNormalChatRoom) {
        String url = "https://fa."+ getBaseUrl() + "/get_family_announce.php?id=" + id;
            if(isNormalChatRoom){
                url += "&roomtype=room";
        }
            HttpNet http = new HttpNet();
            return http.RunGetHttp(url);
        }
        // 搭讪接口
        public static RequestCallBackInfo accost(String userid,String giftid,String msgid,String comefrom,String type) {
        // All five values are always appended, even when empty. For example, an empty msgid is
        // sent as "&msgid=".
        String url = "https://f." + getBaseUrl() + "/accost.php?userid=" + userid + "&giftid=" + giftid + "&msgid=" + msgid + "&comefrom=" + comefrom + "&type=" + type;
            HttpNet http = new HttpNet();
            return http.RunGetHttp(url);
        }

        /**
         * 上报最后一次定位经纬度
         */
        public static RequestCallBackInfo lastlogin() {
        // The request carries no parameters of its own, only whatever HttpNet attaches.
        String url = "https://location." + getBaseUrl() + "/lastlogin.php";
            HttpNet httpGet = new HttpNet();
            return httpGet.RunGetHttp(url);
        }
    }

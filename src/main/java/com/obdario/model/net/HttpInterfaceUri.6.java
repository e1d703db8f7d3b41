package com.obdario.model.net;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.obdario.commonlibrary.common.MSConfig;
import com.rensavio.obdario.commonlibrary.utils.PermissionUtils;
import com.alexbbb.uploadservice.UploadRequest;
import com.alexbbb.uploadservice.UploadService;
import com.obdario.chat.activity.NewChatActivity;
import com.obdario.chat.manager.ChatMessageManager;
import com.obdario.chatroom.activity.ChatRoomChatActivity;
import com.obdario.common.util.CommonUtils;
import com.obdario.common.util.ThirdEnableConfig;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.phone.Phone;
import com.obdario.control.util.StringUtil;
import com.obdario.live.streaming.Fragment.ContentFragment;
import com.obdario.me.view.activity.HandleTagActivity;
import com.obdario.model.constant.UserConstant;
import com.obdario.pushlib.PushRegister;
import com.dorrerel.http.MyCrpty;
import com.dorrerel.tools.SharePreferenceHelp;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class HttpInterfaceUri {

    /**
     * This field is built once, when the class is initialized, so later changes to what
     * getBaseUrl() returns do not reach it. The other methods rebuild their URL on every call.
     */
    public static final String UPLOAD_FILE_API_URL = "https://ms." + getBaseUrl() + "/upload.php";

    /**
     * 查看聊天室图片调用的接口
     *
     * @return
     */
    public static String downChatImage(String mid) {
        String url = "https://ms." + getBaseUrl() + "/geturl.php?" + "mid=" + mid;
        // The URL is round-tripped through Uri.parse before being returned as a string, and no
        // request is made here.
        Uri uri = Uri.parse(url);
        return uri.toString();
    }

    /**
     * 查看视频
     *
     * @return
     */
    public static String getUrl(String mid, String m) {
        // Same geturl.php endpoint as downChatImage, with the extra "m" parameter added after mid.
        String url = "https://ms." + getBaseUrl() + "/geturl.php?" + "mid=" + mid + "&m=" + m;
        Uri uri = Uri.parse(url);
        return uri.toString();
    }

    /**
     * 获取全部礼物信息
     *
     * @return
     */
    public static HttpNet.RequestCallBackInfo getAllShopGift() {
        // comefrom follows whichever screen's static reference is non-null, checked in the order
        // live, chatroom, private chat. If none is open, an empty "comefrom=" is sent.
        String comefrom = "";
        if (ContentFragment.contentFragment != null) { //直播
            comefrom = "live";
        } else if (ChatRoomChatActivity.chatRoomChatActivity != null) {//聊天室
            comefrom = "chatroom";
        } else if (NewChatActivity.newChatActivity != null) {//私信
            comefrom = "userinfo";
        }
        String apiURL = "https://g." + getBaseUrl() + "/gift_list.php?comefrom=" + comefrom;

        // roomtype=room is added only for the chatroom source when ChatMessageManager.mType is 2.
        if ("chatroom".equals(comefrom) && ChatMessageManager.mType == 2) {
            apiURL += "&roomtype=room";
        }

        HttpNet httpNet = new HttpNet();
        // The gift list gets a 15000 ms timeout, three times the 5000 ms used by the other calls
        // that set one. Calls that set no timeout keep HttpNet's default.
        httpNet.ConnectionTimerOut = 15000;
        return httpNet.RunGetHttp(apiURL);
    }

    /**
     * 获取礼物消息分享信息
     *
     * @return
     */
    public static HttpNet.RequestCallBackInfo getGiftMessageShareInfo(String gift_id, String send_userid) {
        String apiURL = "https://g." + getBaseUrl() + "/gift_share.php?gift_id=" + gift_id + "&send_userid=" + send_userid;

        HttpNet httpNet = new HttpNet();
        httpNet.ConnectionTimerOut = 5000;
        return httpNet.RunGetHttp(apiURL);
    }

    /**
     * 判断是否有权限发起音视频通话请求
     *
     * @param from
     * @param to
     * @return
     */
    public static HttpNet.RequestCallBackInfo checkCallRight(String from, String to, String type) {
        String apiURL = "https://im." + getBaseUrl() + "/check_call.php?from=" + from + "&to=" + to + "&type=" + type;

        HttpNet httpNet = new HttpNet();
        httpNet.ConnectionTimerOut = 5000;
        return httpNet.RunGetHttp(apiURL);
    }

    /**
     * 获取音视频会话时长
     *
     * @param callId 本次通话ID
     * @return
     */
    public static HttpNet.RequestCallBackInfo getTalkTime(String callId) {
        String apiURL = "http://im." + getBaseUrl() + "/get_talktime.php?callid=" + callId;

        HttpNet httpNet = new HttpNet();
        return httpNet.RunGetHttp(apiURL);
    }

    /**
     * @param userId
     * @return HttpNet.RequestCallBackInfo
     * @Description 获取用户的礼物列表
     */
    public static HttpNet.RequestCallBackInfo getUserGift(String userId, String offset, String limit, String source) {

        String UserGiftUrl = "https://g." + getBaseUrl() + "/my_gift.php?userid=" + userId + "&offset=" + offset + "&limit=" + limit + "&source=" + source;
        HttpNet httpNet = new HttpNet();
        httpNet.ConnectionTimerOut = 5000;
        return httpNet.RunGetHttp(UserGiftUrl);
    }

    /**
     * @param toUserId
     * @param giftId
     * @param num
     * @Description 发送礼物
     */
    public static HttpNet.RequestCallBackInfo sendGift(String toUserId, String giftId, String num, String bloId, String room_id, String is_combo, String cf) {
        String comeFrom = "";
        // The comefrom parameter is left out entirely when cf is null or empty, rather than sent
        // as an empty value.
        if (StringUtils.isNotEmpty(cf)) {
            comeFrom = "&comefrom=" + cf;
        }
        String SendGiftUrl;
        // A non-empty room_id takes priority, and bloId is then ignored even if it is given.
        // blog_id is sent only when room_id is empty and bloId is not.
        if (!StringUtil.stringEmpty(room_id)) {
            SendGiftUrl = "https://g." + getBaseUrl() + "/gift_send.php?" + "id=" + giftId + "&userid=" + toUserId + "&num=" + num + "&room_id=" + room_id + "&is_combo=" + is_combo + comeFrom;
        } else if (StringUtil.stringEmpty(bloId)) {
            SendGiftUrl = "https://g." + getBaseUrl() + "/gift_send.php?" + "id=" + giftId + "&userid=" + toUserId + "&num=" + num + "&is_combo=" + is_combo + comeFrom;
        } else {
            SendGiftUrl = "https://g." + getBaseUrl() + "/gift_send.php?" + "id=" + giftId + "&userid=" + toUserId + "&blog_id=" + bloId + "&num=" + num + "&is_combo=" + is_combo + comeFrom;
        }
        HttpNet httpNet = new HttpNet();
        httpNet.ConnectionTimerOut = 5000;
        return httpNet.RunGetHttp(SendGiftUrl);
    }

    /**
     * @param type        类型 如qq或微信
     * @param token       接口参数
     * @param openid      接口参数
     * @param unionid     接口参数
     * @return HttpNet.RequestCallBackInfo
     * @Description 第三方验证登录
     */
    public static HttpNet.RequestCallBackInfo loginFormOther(String type, String token, String openid, String unionid) {
        HttpNet postContact = new HttpNet();

        String devicestr = ApplicationBase.getDeviceInfo("");
        // The encrypted devicestr is used both in the pwd digest and as the posted "devicestr"
        // field, so both must come from this one encrypted value.
        devicestr = MyCrpty.serverCrptyEncrypt(devicestr, "liaobatealib_xxx");

        String iphone_token = "";
        // A null push token is replaced with "" because Java string concatenation would otherwise
        // put the text "null" into both the digest and the URL.
        if (null != PushRegister.PUSH_TOKEN) {
            iphone_token = PushRegister.PUSH_TOKEN;
        }
        // The digest covers these values in exactly this order, using the raw push token before it
        // is URL-encoded below. Reordering, adding or encoding any part gives a different pwd for
        // the same login.
        String pwd = MyCrpty.MD5(type + token + openid + Phone.DeviceId() + Phone.GetImei() + NetState.GetWifiMac() + Phone.GetImsi() + iphone_token + devicestr);
        // A second MD5 is taken over the first digest with the same constant string used to
        // encrypt devicestr appended.
        pwd = MyCrpty.MD5(pwd + "liaobatealib_xxx");
        try {
            // The token is encoded only after hashing, so the URL carries the encoded form while
            // pwd was computed from the raw one.
            iphone_token = URLEncoder.encode(iphone_token, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is always available in Java, so in practice iphone_token never stays unencoded
            // here.
            e.printStackTrace();
        }

        String state = "0";
        // have_sim is "1" when a SIM is present, otherwise "0".
        if (Phone.isSimExist()) {
            state = "1";
        }
        String requesUrl = "https://u." + getBaseUrl() + "/connect.php?type=" + type + "&access_token=" + token + "&openid=" + openid + "&unionid=" + unionid + "&udid=" + Phone.DeviceId() + "&imei=" + Phone.GetImei() + "&imsi=" + Phone.GetImsi() + "&iphone_token=" + iphone_token + "&mac=" + NetState.GetWifiMac() + "&pwd=" + pwd + "&have_sim=" + state;
        HttpNet.PostParameterArray parmesList = new HttpNet.PostParameterArray();

        parmesList.add_PostDate("oaid", ThirdEnableConfig.getOAID());
        parmesList.add_PostDate("did", CommonUtils.getYidunToken());
        parmesList.add_PostDate("deviceToken", ThirdEnableConfig.getShuMeiId());
        parmesList.add_PostDate("devicestr", devicestr);
        // "p" reports the location permission flag as "1" or "0" and is always sent.
        if (PermissionUtils.locationPermisseion) {
            parmesList.add_PostDate("p", "1");
        } else {
            parmesList.add_PostDate("p", "0");
        }
        return postContact.RunPostHttp(requesUrl, parmesList);
    }

    /**
     * 提现绑定第三方账号
     */
    public static HttpNet.RequestCallBackInfo withdrawBind(String appid, String type, String token, String openid, String nickname, String sex, String headimgurl, String province, String city, String country) {
        HttpNet postContact = new HttpNet();

        // Unlike the login call, device info here is built with the caller's appid instead of "".
        String devicestr = ApplicationBase.getDeviceInfo(appid);
        devicestr = MyCrpty.serverCrptyEncrypt(devicestr, "liaobatealib_xxx");

        // pwd is built from type, token, openid, device id, the profile fields and devicestr, in
        // this order. It is hashed twice like the login pwd. The posted fields below carry the
        // same values, so any field added to the digest must be posted too.
        String pwd = MyCrpty.MD5(type + token + openid + Phone.DeviceId() + nickname + sex + headimgurl + province + city + country + devicestr);
        pwd = MyCrpty.MD5(pwd + "liaobatealib_xxx");

        String requesUrl = "https://p." + getBaseUrl() + "/withdrawbind.php";
        HttpNet.PostParameterArray parmesList = new HttpNet.PostParameterArray();

        parmesList.add_PostDate("type", type);
        parmesList.add_PostDate("nickname", nickname);
        parmesList.add_PostDate("sex", sex);
        parmesList.add_PostDate("headimgurl", headimgurl);
        parmesList.add_PostDate("province", province);
        parmesList.add_PostDate("city", city);
        parmesList.add_PostDate("country", country);
        parmesList.add_PostDate("access_token", token);
        parmesList.add_PostDate("udid", Phone.DeviceId());
        parmesList.add_PostDate("openid", openid);
        parmesList.add_PostDate("devicestr", devicestr);
        parmesList.add_PostDate("pwd", pwd);
        return postContact.RunPostHttp(requesUrl, parmesList);
    }

    /**
     * 用授权码向微信换取access_token，state决定使用哪组appid
     */
    public static HttpNet.RequestCallBackInfo getTokenFromWX(String code, String state) {
        HttpNet postContact = new HttpNet();
        String requesUrl;
        // state picks the appid/secret pair. "withdraw" uses the UserConstant withdraw pair,
        // "wx_withdraw" uses the pair held in HandleTagActivity, and anything else, including
        // null, uses the share pair.
        if ("withdraw".equals(state)) {
            requesUrl = "https://api.weixin.qq.com/sns/oauth2/access_token?appid=" + UserConstant.WITHDRAW_APPID + "&secret=" + UserConstant.WITHDRAW_SECRET + "&code=" + code + "&grant_type=authorization_code";
        } else if ("wx_withdraw".equals(state)) {
            requesUrl = "https://api.weixin.qq.com/sns/oauth2/access_token?appid=" + HandleTagActivity.wx_bind_appid + "&secret=" + HandleTagActivity.wx_bind_secret + "&code=" + code + "&grant_type=authorization_code";
        } else {
            requesUrl = "https://api.weixin.qq.com/sns/oauth2/access_token?appid=" + UserConstant.SHARE_APPID + "&secret=" + UserConstant.SHARE_SECRET + "&code=" + code + "&grant_type=authorization_code";
        }

        // The calls to third-party hosts in this class (WeChat, Weibo) use the boolean overload of
        // RunGetHttp. Calls to the app's own hosts use the single-argument form.
        return postContact.RunGetHttp(requesUrl, false);

    }

    /**
     * 获取微信用户信息
     */
    public static HttpNet.RequestCallBackInfo getWXInfo(String access_token, String openid) {
        HttpNet postContact = new HttpNet();
        String requesUrl = "https://api.weixin.qq.com/sns/userinfo?access_token=" + access_token + "&openid=" + openid;
        return postContact.RunGetHttp(requesUrl, false);
    }

    /**
     * 获取开始匹配信息
     *
     * @param gender
     * @param type
     * @return
     */
    public static HttpNet.RequestCallBackInfo startMatch(String gender, String type) {
        String apiURL = "https://ct." + getBaseUrl() + "/start.php";

        HttpNet httpNet = new HttpNet();
        httpNet.ConnectionTimerOut = 5000;
        return httpNet.RunGetHttp(apiURL);
    }

    /**
     * 结束通话
     *
     * @return
     */
    public static HttpNet.RequestCallBackInfo callend(String roomid, String times) {
        String apiURL = "https://ct." + getBaseUrl() + "/callend.php";

        HttpNet httpNet = new HttpNet();
        HttpNet.PostParameterArray parmesList = new HttpNet.PostParameterArray();
        parmesList.add_PostDate("roomid", roomid);
        parmesList.add_PostDate("times", times);
        return httpNet.RunPostHttp(apiURL, parmesList);
    }

    public static HttpNet.RequestCallBackInfo callend_appraise(String roomcode, String times, String userid, String level, String content) {
        String apiURL = "https://ct." + getBaseUrl() + "/callend_appraise.php";

        HttpNet httpNet = new HttpNet();
        HttpNet.PostParameterArray parmesList = new HttpNet.PostParameterArray();
        // Every field goes through getNotNullString so that a null argument is not posted as a
        // null value.
        parmesList.add_PostDate("roomcode", StringUtils.getNotNullString(roomcode));
        parmesList.add_PostDate("times", StringUtils.getNotNullString(times));
        parmesList.add_PostDate("userid", StringUtils.getNotNullString(userid));
        parmesList.add_PostDate("level", StringUtils.getNotNullString(level));
        parmesList.add_PostDate("content", StringUtils.getNotNullString(content));
        return httpNet.RunPostHttp(apiURL, parmesList);
    }

    public static HttpNet.RequestCallBackInfo getMatchData() {
            String apiURL = "https://ct." + getBaseUrl() + "/match_data.php";
        HttpNet httpNet = new HttpNet();
        return httpNet.RunGetHttp(apiURL);
    }

    public static HttpNet.RequestCallBackInfo getMatchRuleData() {
        String apiURL = "https://ct." + getBaseUrl() + "/msg_match_desc.php";
        HttpNet httpNet = new HttpNet();
        return httpNet.RunGetHttp(apiURL);
    }

    /**
     * 开始消息匹配
     *
     * @return
     */
    public static HttpNet.RequestCallBackInfo startMsgMatch() {
        String apiURL = "https://ct." + getBaseUrl() + "/msg_match_start.php";
        HttpNet httpNet = new HttpNet();
        return httpNet.RunGetHttp(apiURL);
    }

    /**
     * 取消消息匹配
     *
     * @return
     */
    public static HttpNet.RequestCallBackInfo quitMsgMatch() {
        String apiURL = "https://ct." + getBaseUrl() + "/msg_match_quit.php";
        HttpNet httpNet = new HttpNet();
        return httpNet.RunGetHttp(apiURL);
    }

    /**
     * 取消匹配
     *
     * @return
     */
    public static HttpNet.RequestCallBackInfo quitMatch() {
        String apiURL = "https://ct." + getBaseUrl() + "/quit.php";
        HttpNet httpNet = new HttpNet();
        httpNet.ConnectionTimerOut = 5000;
        return httpNet.RunGetHttp(apiURL);
    }

    /**
     * 视频匹配
     *
     * @return
     */
    public static HttpNet.RequestCallBackInfo startVideoMatch() {
        String apiURL = "https://ct." + getBaseUrl() + "/video_match_start.php";
        HttpNet httpNet = new HttpNet();
        httpNet.ConnectionTimerOut = 5000;
        return httpNet.RunGetHttp(apiURL);
    }

    /**
     * 取消视频匹配
     *
     * @return
     */
    public static HttpNet.RequestCallBackInfo quitVideoMatch() {
        String apiURL = "https://ct." + getBaseUrl() + "/video_match_quit.php";
        HttpNet httpNet = new HttpNet();
        httpNet.ConnectionTimerOut = 5000;
        return httpNet.RunGetHttp(apiURL);
    }

    /**
     * 获取随群匹配弹窗页面的活动背景图
     *
     * @return
     */
    public static HttpNet.RequestCallBackInfo getRandomMatchingPic() {
        String apiURL = "https://ct." + getBaseUrl() + "/init.php";
        HttpNet httpNet = new HttpNet();
        httpNet.ConnectionTimerOut = 5000;
        return httpNet.RunGetHttp(apiURL);
    }

    /**
     * 获取RTP服务器列表
     *
     * @return
     */
    public static HttpNet.RequestCallBackInfo getRtpList() {
        // This is a plain GET with no parameters and the default timeout.
        return new HttpNet().RunGetHttp("https://sys." + getBaseUrl() + "/rtpserv.php");
    }

    /**
     * 获取推荐人列表
     *
     * @param comefrom
     * @return
     */
    public static HttpNet.RequestCallBackInfo getRecommendList(String comefrom) {
        return new HttpNet().RunGetHttp("https://f." + getBaseUrl() + "/recommend.php?comefrom=" + comefrom);
    }

    /**
     * 获取勋章列表
     *
     * @param userid
     * @return
     */
    public static HttpNet.RequestCallBackInfo getMedalList(String userid) {
        return new HttpNet().RunGetHttp("https://g." + getBaseUrl() + "/medal_list.php?userid=" + userid);
    }

    /**
     * 获取对方勋章列表
     *
     * @param userid
     * @return
     */
    public static HttpNet.RequestCallBackInfo getMedalListUser(String userid) {
        return new HttpNet().RunGetHttp("https://g." + getBaseUrl() + "/medal_list_user.php?userid=" + userid);
    }

    /**
     * @param type
     * @return
     * @Description 获取访问列表
     */
    public static HttpNet.RequestCallBackInfo getVisitorList(String type, int offset, int limit) {
        // offset and limit are ints, so they are concatenated as plain decimal numbers, e.g.
        // offset 20, limit 10 gives "&offset=20&limit=10".
        String visitorUrl = "https://f." + getBaseUrl() + "/visitorlist.php?type=" + type + "&offset=" + offset + "&limit=" + limit;

        HttpNet httpGet = new HttpNet();
        return httpGet.RunGetHttp(visitorUrl);
    }

    /**
     * 获取微博用户信息
     *
     * @param access_token
     * @param uid
     * @return
     */
    public static HttpNet.RequestCallBackInfo getWeiboUserinfo(String access_token, String uid) {
        String requesUrl = "https://api.weibo.com/2/users/show.json?access_token=" + access_token + "&uid=" + uid;
        return new HttpNet().RunGetHttp(requesUrl, false);
    }


    /**
     * @param userid
     * @return
     * @Description 获取消息解锁信息
     */
    public static HttpNet.RequestCallBackInfo getMsgLock(String userid) {
        return new HttpNet().RunGetHttp("https://mb." + getBaseUrl() + "/msg_unlock.php?userid=" + userid);
    }


    public static HttpNet.RequestCallBackInfo getQuestion(String type, String friendId, String roomId) {
        String questionUrl = "https://truth." + getBaseUrl() + "/question.php?type=" + type + "&touid=" + friendId;
        // roomid is appended only when roomId is non-null and non-empty. Otherwise the request
        // carries just type and touid.
        if (!TextUtils.isEmpty(roomId)) {
            questionUrl += "&roomid=" + roomId;
        }
        return new HttpNet().RunGetHttp(questionUrl);
    }

    public static HttpNet.RequestCallBackInfo getQuestionAnswer(String qaid, String aid) {
        return new HttpNet().RunGetHttp("https://truth." + getBaseUrl() + "/answer.php?qaid=" + qaid + "&aid=" + aid);
    }

    public static HttpNet.RequestCallBackInfo getChatkits(String touid, String differ) {
        return new HttpNet().RunGetHttp("https://truth." + getBaseUrl() + "/chatkits.php?touid=" + touid + "&differ=" + differ);
    }

    /**
     * @param userid
     * @return 获取快捷消息列表
     */
    public static HttpNet.RequestCallBackInfo getQuickMessageList(String userid) {
        return new HttpNet().RunGetHttp("https://ms." + getBaseUrl() + "/get_quick_message.php?userid=" + userid);
    }

    /**
     * 获取快捷消息(新接口)
     *
     * @param type
     * @param roomtype
     * @return
     */
    public static HttpNet.RequestCallBackInfo getQuickMessageList(String toUserId, String type, String roomtype, String is_new_quick) {
        return new HttpNet().RunGetHttp("https://ms." + getBaseUrl() + "/get_quick_message.php?type=" + type + "&to_userid=" + toUserId + "&roomtype=" + roomtype + "&is_new_quick=" + is_new_quick);
    }

    /**
     * 广告收件箱
     *
     * @return 广告消息
     */
    public static HttpNet.RequestCallBackInfo adMessage() {
        return new HttpNet().RunGetHttp("https://wb." + getBaseUrl() + "/ad_message.php");
    }

    /**
     * @param act   动作
     * @param id    快捷消息id
     * @param title 快捷消息内容
     * @return 快捷消息操作
     */
    public static HttpNet.RequestCallBackInfo operateQuickMessage(String act, String id, String title) {
        // The quick-message text is sent as the "content" query parameter, alongside act and id.
        return new HttpNet().RunGetHttp("https://ms." + getBaseUrl() + "/quick_message_action.php?act=" + act + "&id=" + id + "&content=" + title);
    }

    /**
     * 获取守护列表
     *
     * @param userid
     * @param offset
     * @param limit
     * @return
     */
    public static HttpNet.RequestCallBackInfo requestGuardList(String userid, String offset, String limit) {
        String postUrl = "https://f." + getBaseUrl() + "/watchlist.php";
        HttpNet httpGet = new HttpNet();
        HttpNet.PostParameterArray parmesList = new HttpNet.PostParameterArray();
        parmesList.add_PostDate("userid", userid);
        parmesList.add_PostDate("offset", offset);
        parmesList.add_PostDate("limit", limit);
        // The parameters are passed as a PostParameterArray to the GET overload of RunGetHttp
        // rather than being written into the URL string.
        return httpGet.RunGetHttp(postUrl, parmesList);
    }

    public static HttpNet.RequestCallBackInfo requestBlogBase(String userid, String offset, String limit) {
        String postUrl;
        if(com.obdario.common.util.StringUtil.getNotNullString(userid).equals(MSConfig.getInstance().getObdarioUserId())){
            postUrl = "https://bg." + getBaseUrl() + "/blog_general.php";
        }else{
            postUrl = "https://bg." + getBaseUrl() + "/blog_general.php";
        }

        HttpNet httpGet = new HttpNet();
        HttpNet.PostParameterArray parmesList = new HttpNet.PostParameterArray();
        parmesList.add_PostDate("userid", userid);
        parmesList.add_PostDate("offset", offset);
        parmesList.add_PostDate("limit", limit);
        // Same pattern as requestGuardList, with userid, offset and limit going through the
        // parameter array.
        return httpGet.RunGetHttp(postUrl, parmesList);
    }

    /**
     * 根据mid获取视频预览图
     *
     * @param mid
     * @return
     */
    public static String requestVideoPreview(String mid) {
        // This asks geturl.php for a cover image (cover=1) sized 500x375, a 4:3 frame since
        // 500/375 = 4/3.
        String url = "https://ms." + getBaseUrl() + "/geturl.php?" + "mid=" + mid + "&cover=1&w=500&h=375";
        Uri uri = Uri.parse(url);
        return uri.toString();
    }

    /**
     * 获取排行榜信息
     *
     * @param type
     * @param offset
     * @param limit
     * @return
     */
    public static HttpNet.RequestCallBackInfo requestRankList(String type, String offset, String limit) {
        HttpNet httpNet = new HttpNet();
        String postUrl = "https://f." + getBaseUrl() + "/ranklist.php?type=" + type + "&offset=" + offset + "&limit=" + limit;

        return httpNet.RunGetHttp(postUrl);
    }

    /**
     * 获取排行榜配置
     *
     * @return
     */
    public static HttpNet.RequestCallBackInfo requestRankConfig() {
        HttpNet httpNet = new HttpNet();
        String url = "https://f." + getBaseUrl() + "/ranklist_conf.php";

        return httpNet.RunGetHttp(url);
    }

    /*
     * 上传视频
     * */
    public static void upload(Context baseInfoActivity, String userId, String videoPath) throws Exception {
        //创建上传请求
        final UploadRequest request = new UploadRequest(baseInfoActivity, userId, UPLOAD_FILE_API_URL);
        //向请求中添加文件
        request.addFileToUpload(videoPath, "attachment", null, null);
        //添加平台和用户信息
        request.addHeader("X-API-UA", HttpNet.getUserAgent());
        // userid and token are read from shared preferences at call time, so an upload started
        // after a login change carries the new identity.
        String userid = SharePreferenceHelp.getInstance(ApplicationBase.ctx).getStringValue("userid");
        request.addHeader("X-API-USERID", userid);
        String token = SharePreferenceHelp.getInstance(ApplicationBase.ctx).getStringValue("token");
        // A missing token is sent as an empty X-API-TOKEN header instead of a null value.
        token = token == null ? "" : token;
        request.addHeader("X-API-TOKEN", token);
        request.addParameter("mediatype", "video");
        //配置请求参数
        request.setCustomUserAgent(HttpNet.getUserAgent());
        // The upload service is allowed 2 retries for this request.
        request.setMaxRetries(2);
        // The upload is handed to UploadService, so this method returns nothing about its outcome.
        // Progress and results come from that service.
        UploadService.startUpload(request);
    }


    /**
     * 解除守护
     *
     * @return
     */
    public static HttpNet.RequestCallBackInfo dissolveWatch(String userid) {
        HttpNet httpNet = new HttpNet();
        String postUrl = "https://f." + getBaseUrl() + "/dissolve_watch";

        HttpNet.PostParameterArray httpPostList = new HttpNet.PostParameterArray();
        httpPostList.add_PostDate("userid", userid);
        return httpNet.RunPostHttp(postUrl, httpPostList);
    }

    /**
     * 匿名守护
     *
     * @return
     */
    public static HttpNet.RequestCallBackInfo anonyWatch(String userid, String type) {
        HttpNet httpNet = new HttpNet();
        // This uses the same endpoint as dissolveWatch. The extra "type" field is the only thing
        // that differs in the request.
        String postUrl = "https://f." + getBaseUrl() + "/dissolve_watch";

        HttpNet.PostParameterArray httpPostList = new HttpNet.PostParameterArray();
        httpPostList.add_PostDate("userid", userid);
        httpPostList.add_PostDate("type", type);
        return httpNet.RunPostHttp(postUrl, httpPostList);
    }

    /**
     * 拒绝守护
     *
     * @return
     */
    public static HttpNet.RequestCallBackInfo rejectWatch(String userid) {
        HttpNet httpNet = new HttpNet();
        // Unlike the two calls above, this posts to the reject_watch endpoint with only the
        // userid.
        String postUrl = "https://f." + getBaseUrl() + "/reject_watch";

        HttpNet.PostParameterArray httpPostList = new HttpNet.PostParameterArray();
        httpPostList.add_PostDate("userid", userid);
        return httpNet.RunPostHttp(postUrl, httpPostList);
    }
}

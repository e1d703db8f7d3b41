package com.obdario.model.net;
import android.text.TextUtils;

import com.rensavio.android.data.utils.CheckUtils;
import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.android.sdk.utils.log.RensaVioLog;
import com.rensavio.im.common.RensaVioIMManager;
import com.rensavio.obdario.commonlibrary.bean.gson.GsonParse;
import com.rensavio.obdario.commonlibrary.common.MSConfig;
import com.rensavio.obdario.commonlibrary.helper.SharePreferenceHelper;
import com.rensavio.obdario.commonlibrary.utils.CheckNullUtils;
import com.obdario.BuildConfig;
import com.obdario.common.util.PermissionUtil;
import com.obdario.control.init.AppData;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.util.StringUtil;
import com.obdario.me.model.bean.UserAboutMeDataBean;
import com.obdario.nearby.model.bean.NearlistRequest;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Endpoint helpers for the app's HTTP interfaces. Each URL is a service subdomain prefix followed
 * by getBaseUrl(), and each call builds a new HttpNet and returns its RequestCallBackInfo
 * directly.
 */
public class HttpInterfaceUri {

    /**
     * 获取召唤按钮
     */
    public static HttpNet.RequestCallBackInfo getCallButton(String from, String to, String call_page) {
        String url = "https://u." + getBaseUrl();

        // Values are concatenated into the query exactly as passed. For example, from "1", to "2"
        // and call_page "chat" give "/get_callbutton.php?from=1&to=2&call_page=chat".
        url = url + "/get_callbutton.php" + "?from=" + from + "&to=" + to + "&call_page=" + call_page;
        HttpNet myHttpNet = new HttpNet();
        HttpNet.RequestCallBackInfo info = myHttpNet.RunGetHttp(url);
        return info;
    }

    /**
     * 自动加入家族
     */
    public static HttpNet.RequestCallBackInfo autoJoinFamily(String roomId, String type, String invite_id) {
        String url = "https://fa." + getBaseUrl();
        HttpNet myHttpNet = new HttpNet();
        // The id parameter always comes first, so the optional parameters below can start with
        // "&". Empty type or invite_id are left out of the query entirely.
        url = url + "/auto_join_family.php?id=" + roomId;
        if (StringUtils.isNotEmpty(type)) {
            url = url + "&type=" + type;
        }
        if (StringUtils.isNotEmpty(invite_id)) {
            url = url + "&invite_id=" + invite_id;
        }
        HttpNet.RequestCallBackInfo info = myHttpNet.RunGetHttp(url);
        return info;
    }

    /**
     * 家族创建校验
     */
    public static HttpNet.RequestCallBackInfo familyCheck(String roomtype, String comefrom) {
        String url = "https://fa." + getBaseUrl();
        url = url + "/create_family_check.php";
        HttpNet.PostParameterArray parmesList = new HttpNet.PostParameterArray();
        // roomtype is optional, but comefrom below is added even when it is null or empty.
        if (!TextUtils.isEmpty(roomtype)) {
            parmesList.add_PostDate("roomtype", roomtype);
        }
        parmesList.add_PostDate("comefrom", comefrom);
        HttpNet myHttpNet = new HttpNet();
        HttpNet.RequestCallBackInfo info = myHttpNet.RunGetHttp(url, parmesList);
        return info;
    }

    /**
     * 添加收藏的请求地址
     */
    public static String addfavorite(String userId, String jwid) {
        // This method only builds and returns the URL and does not send a request. jwid is sent
        // under the key "time".
        String url = "https://f." + getBaseUrl();
        url = url + "/addfavorite.php?userid=" + userId + "&time=" + jwid;
        return url;
    }

    /**
     * 新访客数量
     */
    public static HttpNet.RequestCallBackInfo visitorNewCount(String comefrom) {
        String url = "https://f." + getBaseUrl();
        url = url + "/visitor_new_count.php";
        HttpNet.PostParameterArray parmesList = new HttpNet.PostParameterArray();
        // An empty comefrom sends the request with an empty parameter array.
        if (StringUtils.isNotEmpty(comefrom)) {
            parmesList.add_PostDate("comefrom", comefrom);
        }
        HttpNet myHttpNet = new HttpNet();
        HttpNet.RequestCallBackInfo info = myHttpNet.RunGetHttp(url, parmesList);
        return info;
    }

    /**
     * 上传附件
     */
    public static HttpNet.RequestCallBackInfo reportUpload(String filePath) {
        String url = "https://f." + getBaseUrl();
        url = url + "/report_upload.php";
        HttpNet.PostParameterArray parmesList = new HttpNet.PostParameterArray();
        // The file path is passed to a PostParameter with a true flag, and the request goes
        // through RunPostHttp rather than RunGetHttp.
        parmesList.add_PostDate(new HttpNet.PostParameter("attachment", filePath, true));
        HttpNet myHttpNet = new HttpNet();
        HttpNet.RequestCallBackInfo info = myHttpNet.RunPostHttp(url, parmesList);
        return info;
    }

    /**
     * 获取水印
     */
    public static HttpNet.RequestCallBackInfo watermark(String touserid, String type) {
        String url = "https://sr." + getBaseUrl();
        url += "/watermark.php?touserid=" + touserid + "&type=" + type;
        HttpNet net = new HttpNet();
        return net.RunGetHttp(url);
    }

    /**
     * 点赞
     */
    public static HttpNet.RequestCallBackInfo blogPraise(String blog_id) {
        String url = "https://bg." + getBaseUrl();
        url = url + "/blog_praises.php?blog_id=" + blog_id;
        HttpNet myHttpNet = new HttpNet();
        HttpNet.RequestCallBackInfo info = myHttpNet.RunGetHttp(url);
        return info;
    }

    /**
     * 个人信息配置
     */
    public static HttpNet.RequestCallBackInfo userExtConf() {
        String url = "https://u." + getBaseUrl();
        url = url + "/user_ext_conf.php";
        HttpNet myHttpNet = new HttpNet();
        HttpNet.RequestCallBackInfo info = myHttpNet.RunGetHttp(url);

        return info;
    }

    /**
     * 发送添加好友请求
     */
    public static HttpNet.RequestCallBackInfo addFriend(String userId) {
        String url = "https://f." + getBaseUrl();
        url = url + "/addfriend.php?userid=" + userId;
        HttpNet myHttpNet = new HttpNet();
        HttpNet.RequestCallBackInfo info = myHttpNet.RunGetHttp(url);
        return info;
    }

    /**
     * 取消收藏的请求地址
     */
    public static String unfavorite(String userid, String jwid) {
        // Like addfavorite, this returns the URL without sending anything, and jwid is sent as
        // "time".
        String url = "https://f." + getBaseUrl();
        url = url + "/unfavorite.php?userid=" + userid + "&time=" + jwid;
        return url;
    }

    /**
     * 添加收藏接口
     */
    public static HttpNet.RequestCallBackInfo addfavoriteAsynctask(String userid) {
        // Unlike addfavorite, this sends the request itself and includes no "time" parameter.
        String url = "https://f." + getBaseUrl();
        url = url + "/addfavorite.php?userid=" + userid;
        HttpNet myHttpNet = new HttpNet();
        HttpNet.RequestCallBackInfo info = myHttpNet.RunGetHttp(url);
        return info;
    }

    /**
     * 获取pk配置
     */
    public static HttpNet.RequestCallBackInfo pkInit() {
        String url = "https://lv." + getBaseUrl();
        url = url + "/pk_init.php";
        HttpNet myHttpNet = new HttpNet();
        HttpNet.RequestCallBackInfo info = myHttpNet.RunGetHttp(url);

        return info;
    }

    /**
     * 获取红包信息
     */
    public static HttpNet.RequestCallBackInfo getRedPacket(String liveroomid) {
        String url = "https://lv." + getBaseUrl();
        url = url + "/get_redpacket.php?roomid=" + liveroomid;
        HttpNet myHttpNet = new HttpNet();
        HttpNet.RequestCallBackInfo info = myHttpNet.RunGetHttp(url);

        return info;
    }

    /**
     * 获取表情列表
     */
    public static HttpNet.RequestCallBackInfo getExpressList(String offset, String limit) {
        String url = "https://ex." + getBaseUrl();
        url = url + "/get_expression_list.php";
        // The result has the form "/get_expression_list.php?offset=0&limit=20" when offset is "0"
        // and limit is "20". Null arguments end up in the URL as the text "null".
        StringBuilder build = new StringBuilder(url);
        build.append("?");
        build.append("offset=" + offset);
        build.append("&");
        build.append("limit=" + limit);
        HttpNet myHttpNet = new HttpNet();
        HttpNet.RequestCallBackInfo info = myHttpNet.RunGetHttp(build.toString());

        return info;
    }

    /**
     * 添加自定义表情
     *
     * @param type    表情类型
     * @param src_url 表情图片
     */
    public static HttpNet.RequestCallBackInfo addExpressList(String type, String src_url) {
        String url = "https://ex." + getBaseUrl();
        url = url + "/add_expression.php";
        HttpNet.PostParameterArray parmesList = new HttpNet.PostParameterArray();
        parmesList.add_PostDate("type", type);
        parmesList.add_PostDate("src_url", src_url);
        HttpNet mHttpNet = new HttpNet();
        HttpNet.RequestCallBackInfo info = mHttpNet.RunPostHttp(url, parmesList);
        return info;
    }

    /**
     * 推荐表情
     */
    public static HttpNet.RequestCallBackInfo recommend_list(int offset, int limit) {
        String url = "https://ex." + getBaseUrl();
        // The ints are concatenated directly. For example, offset 20 and limit 20 give
        // "?offset=20&limit=20".
        url = url + "/recommend_list.php?offset=" + offset + "&limit=" + limit;
        HttpNet myHttpNet = new HttpNet();
        HttpNet.RequestCallBackInfo info = myHttpNet.RunGetHttp(url);
        return info;
    }

    /**
     * 删除表情
     */
    public static HttpNet.RequestCallBackInfo delExpressList(LinkedList<String> ids) {
        String url = "https://ex." + getBaseUrl();
        url = url + "/del_expression.php";
        HttpNet.PostParameterArray parmesList = new HttpNet.PostParameterArray();
        // A null or empty list sends the POST with no "ids[]" entries at all. Otherwise each id is
        // added under the same repeated "ids[]" key.
        if (com.rensavio.android.sdk.utils.CheckNullUtils.isNotEmpty(ids)) {
            int length = ids.size();
            for (int i = 0; i < length; i++) {
                parmesList.add_PostDate("ids[]", ids.get(i));
            }
        }
        HttpNet mHttpNet = new HttpNet();
        HttpNet.RequestCallBackInfo info = mHttpNet.RunPostHttp(url, parmesList);
        return info;
    }

    /**
     * 表情排序
     */
    public static HttpNet.RequestCallBackInfo sortExpressList(LinkedList<String> ids) {
        String url = "https://ex." + getBaseUrl();
        url = url + "/set_expression_order.php";
        HttpNet.PostParameterArray parmesList = new HttpNet.PostParameterArray();
        // The ids are added in list order, and that order is the sort order being submitted. A
        // null or empty list still sends the request with no ids.
        if (com.rensavio.android.sdk.utils.CheckNullUtils.isNotEmpty(ids)) {
            int length = ids.size();
            for (int i = 0; i < length; i++) {
                parmesList.add_PostDate("ids[]", ids.get(i));
            }
        }
        HttpNet mHttpNet = new HttpNet();
        HttpNet.RequestCallBackInfo info = mHttpNet.RunPostHttp(url, parmesList);
        return info;
    }

    /**
     * 请求召唤状态
     */
    public static HttpNet.RequestCallBackInfo getMessageStatus(int code, String to_user_id) {
        String url = "https://i." + getBaseUrl();
        url = url + "/call_plan_yunxin_code.php";
        HttpNet.PostParameterArray parmesList = new HttpNet.PostParameterArray();
        // code is passed as an int, not a String.
        parmesList.add_PostDate("code", code);
        parmesList.add_PostDate("to_user_id", to_user_id);
        HttpNet mHttpNet = new HttpNet();
        HttpNet.RequestCallBackInfo info = mHttpNet.RunGetHttp(url, parmesList);
        return info;
    }

    /**
     * 充值弹窗请求
     */
    public static HttpNet.RequestCallBackInfo getRechargePopData() {
        String url = "https://p." + getBaseUrl();
        url = url + "/recharge_pop.php";
        HttpNet myHttpNet = new HttpNet();
        HttpNet.RequestCallBackInfo info = myHttpNet.RunGetHttp(url);

        return info;
    }

    /**
     * 上报信息
     */
    public static HttpNet.RequestCallBackInfo postMiniInfo() {
        String url = "https://wb." + getBaseUrl();
        url = url + "/receive.php";
        HttpNet.PostParameterArray parmesList = new HttpNet.PostParameterArray();
        // comefrom is fixed to "game" for every call.
        parmesList.add_PostDate("comefrom", "game");
        HttpNet myHttpNet = new HttpNet();
        HttpNet.RequestCallBackInfo info = myHttpNet.RunGetHttp(url, parmesList);
        return info;
    }

    /**
     * 获取通用设置
     */
    public static HttpNet.RequestCallBackInfo getCommonSetting() {
        String url = "https://st." + getBaseUrl();
        url = url + "/common_setting.php";
        HttpNet myHttpNet = new HttpNet();
        HttpNet.RequestCallBackInfo info = myHttpNet.RunGetHttp(url);

        return info;
    }

    /**
     * 消息通知设置
     */
    public static HttpNet.RequestCallBackInfo msgNotifySetting() {
        String url = "https://st." + getBaseUrl();
        url = url + "/msg_notify_setting.php";
        HttpNet myHttpNet = new HttpNet();
        HttpNet.RequestCallBackInfo info = myHttpNet.RunGetHttp(url);

        return info;
    }

    /**
     * 隐私设置
     */
    public static HttpNet.RequestCallBackInfo privacySetting() {
        String url = "https://st." + getBaseUrl();
        url = url + "/privacy_setting.php";
        HttpNet myHttpNet = new HttpNet();
        HttpNet.RequestCallBackInfo info = myHttpNet.RunGetHttp(url);

        return info;
    }

    /**
     * 会员入口详情
     */
    public static HttpNet.RequestCallBackInfo vipInfo(String comefrom) {
        String url = "https://st." + getBaseUrl();
        url = url + "/vip_info.php";
        HttpNet.PostParameterArray parmesList = new HttpNet.PostParameterArray();
        // comefrom is added even when it is null or empty.
        parmesList.add_PostDate("comefrom", comefrom);
        HttpNet myHttpNet = new HttpNet();
        HttpNet.RequestCallBackInfo info = myHttpNet.RunGetHttp(url, parmesList);

        return info;
    }

    /**
     * 设置婚恋条件，空值不提交
     */
    public static HttpNet.RequestCallBackInfo setMarriageConditions(String age, String height, String education, String income) {
        String url = "https://u." + getBaseUrl();
        url = url + "/set_marriage_conditions.php";
        HttpNet.PostParameterArray paramsList = new HttpNet.PostParameterArray();
        if (StringUtils.isNotEmpty(age)) {
            paramsList.add_PostDate("age", age);
        }
        if (StringUtils.isNotEmpty(height)) {
            paramsList.add_PostDate("height", height);
        }
        if (StringUtils.isNotEmpty(education)) {
            paramsList.add_PostDate("education", education);
        }
        if (StringUtils.isNotEmpty(income)) {
            paramsList.add_PostDate("income", income);
        }
        // If all four values are empty, the POST goes out with an empty parameter array.
        HttpNet myMySingleton = new HttpNet();
        return myMySingleton.RunPostHttp(url, paramsList);
    }

    /**
     * 获取认证状态
     */
    public static HttpNet.RequestCallBackInfo getBannerCheckStatus(String type) {
        String url = "https://u." + getBaseUrl();
        url = url + "/check_status.php";
        HttpNet.PostParameterArray parmesList = new HttpNet.PostParameterArray();
        parmesList.add_PostDate("type", type);
        HttpNet myHttpNet = new HttpNet();
        HttpNet.RequestCallBackInfo info = myHttpNet.RunGetHttp(url, parmesList);
        return info;
    }

    /**
     * 设置邀请码
     */
    public static HttpNet.RequestCallBackInfo setInvitecode(String invite_code) {
        String url = "https://u." + getBaseUrl();
        url = url + "/set_invitecode.php";
        HttpNet.PostParameterArray parmesList = new HttpNet.PostParameterArray();
        parmesList.add_PostDate("invite_code", invite_code);
        HttpNet myHttpNet = new HttpNet();
        HttpNet.RequestCallBackInfo info = myHttpNet.RunGetHttp(url, parmesList);
        return info;
    }

    /**
     * 获取丘比特弹窗配置
     */
    public static HttpNet.RequestCallBackInfo getCupidDialogConfig() {
        String url = "https://u." + getBaseUrl();
        url = url + "/get_cupid_popup.php";
        // No parameters are added. The empty array is passed only to match the RunGetHttp overload
        // that takes one.
        HttpNet.PostParameterArray parmesList = new HttpNet.PostParameterArray();
        HttpNet myHttpNet = new HttpNet();
        HttpNet.RequestCallBackInfo info = myHttpNet.RunGetHttp(url, parmesList);
        return info;
    }

    /**
     * 获取关于我的资料
     */
    public static HttpNet.RequestCallBackInfo getUserAboutMe(String comefrom) {
        String url = "https://u." + getBaseUrl();
        url = url + "/get_user_about_me.php";
        HttpNet.PostParameterArray parmesList = new HttpNet.PostParameterArray();
        HttpNet myHttpNet = new HttpNet();
        // comefrom is omitted when it is null or empty.
        if (!TextUtils.isEmpty(comefrom)) {
            parmesList.add_PostDate("comefrom", comefrom);
        }
        HttpNet.RequestCallBackInfo info = myHttpNet.RunGetHttp(url, parmesList);
        return info;
    }

    /**
     * 设置关于我的资料，图片列表以JSON提交
     */
    public static HttpNet.RequestCallBackInfo setUserAboutMe(String description, List<UserAboutMeDataBean.DataBean.PicData> descriptionImgList, String comefrom) {
        String url = "https://u." + getBaseUrl();
        url = url + "/set_user_about_me.php";
        HttpNet.PostParameterArray parmesList = new HttpNet.PostParameterArray();
        HttpNet myHttpNet = new HttpNet();
        if (StringUtils.isNotEmpty(description)) {
            parmesList.add_PostDate("description", description);
        }
        // The picture list is sent as a single JSON string under "pic". A null list and an empty
        // list both omit "pic", so they cannot be told apart in the request.
        if (CheckNullUtils.isNotEmpty(descriptionImgList)) {
            parmesList.add_PostDate("pic", new GsonParse().toJson(descriptionImgList));
        }
        if (!TextUtils.isEmpty(comefrom)) {
            parmesList.add_PostDate("comefrom", comefrom);
        }
        HttpNet.RequestCallBackInfo info = myHttpNet.RunPostHttp(url, parmesList);
        return info;
    }

    /**
     * Fetches the like list. limit, offset and type are always added, even when null. The URL
     * already ends with "?".
     */
    public static HttpNet.RequestCallBackInfo getHeartListData(String type, String limit, String offset) {
        String url = "https://f." + getBaseUrl();
        url = url + "/likelist.php?";
        HttpNet.PostParameterArray paramsList = new HttpNet.PostParameterArray();
        paramsList.add_PostDate("limit", limit);
        paramsList.add_PostDate("offset", offset);
        paramsList.add_PostDate("type", type);
        HttpNet myMySingleton = new HttpNet();
        return myMySingleton.RunGetHttp(url, paramsList);
    }

    /**
     * 邀请码验证接口
     *
     * @param userId   用户id
     * @param classify 邀请码分类
     */
    public static HttpNet.RequestCallBackInfo inviteVerify(String userId, String classify) {
        String url = "https://u." + getBaseUrl();
        url = url + "/invite_verify.php";
        HttpNet.PostParameterArray parameterArray = new HttpNet.PostParameterArray();
        parameterArray.add_PostDate("userid", userId);
        parameterArray.add_PostDate("classify", classify);
        HttpNet mHttpNet = new HttpNet();
        HttpNet.RequestCallBackInfo nearByInfo = mHttpNet.RunGetHttp(url, parameterArray);
        return nearByInfo;
    }

    /**
     * 首页列表、搜索
     */
    public static HttpNet.RequestCallBackInfo RequestNearbyUserInfoNew(NearlistRequest nearlistRequest) {

        // The request is logged only in debug builds.
        if (BuildConfig.DEBUG) {
            if (nearlistRequest != null) {
                RensaVioLog.d("HttpInterfaceUri", "nearlistRequest==" + nearlistRequest.toString());
            }
        }
        String url = "https://f." + getBaseUrl();
        url = url + "/nearlist.php";
        HttpNet mHttpNet = new HttpNet();
        HttpNet.PostParameterArray parmesList = new HttpNet.PostParameterArray();
        // nearlistRequest must not be null. The null check above only guards the log, and this
        // line dereferences it unconditionally.
        parmesList.add_PostDate("offset", nearlistRequest.getOffset());
        if (!StringUtils.stringEmpty(nearlistRequest.getHouse())) {
            parmesList.add_PostDate("house", nearlistRequest.getHouse());
        }
        if (!StringUtils.stringEmpty(nearlistRequest.getCar())) {
            parmesList.add_PostDate("car", nearlistRequest.getCar());
        }
        if (!StringUtils.stringEmpty(nearlistRequest.getChildren())) {
            parmesList.add_PostDate("children", nearlistRequest.getChildren());
        }
        if (!StringUtils.stringEmpty(nearlistRequest.getMarital())) {
            parmesList.add_PostDate("marital", nearlistRequest.getMarital());
        }
        // The tag value is sent under the key "tab".
        if (!StringUtil.stringEmpty(nearlistRequest.getTag())) {
            parmesList.add_PostDate("tab", nearlistRequest.getTag());
        }
        parmesList.add_PostDate("gender", nearlistRequest.getSex());
        // For avatarstatus and onecity, a value of "0" is treated like empty and is not sent.
        String URL_ZT = "0";
        if (!StringUtil.stringEmpty(nearlistRequest.getAvatarstatus()) && !nearlistRequest.getAvatarstatus().equals(URL_ZT)) {
            parmesList.add_PostDate("avatarstatus", nearlistRequest.getAvatarstatus());
        }
        if (!StringUtil.stringEmpty(nearlistRequest.getOnecity()) && !nearlistRequest.getOnecity().equals(URL_ZT)) {
            parmesList.add_PostDate("onecity", nearlistRequest.getOnecity());
        }
        if (StringUtils.isNotEmpty(nearlistRequest.getHeight())) {
            parmesList.add_PostDate("height", nearlistRequest.getHeight());
        }
        if (StringUtils.isNotEmpty(nearlistRequest.getEducation())) {
            parmesList.add_PostDate("education", nearlistRequest.getEducation());
        }
        if (StringUtils.isNotEmpty(nearlistRequest.getIncome())) {
            parmesList.add_PostDate("income", nearlistRequest.getIncome());
        }
        // Each of the following fields is added unconditionally, whatever its value.
        parmesList.add_PostDate("limit", nearlistRequest.getLimit());
        parmesList.add_PostDate("latitude", nearlistRequest.getLatitude());
        parmesList.add_PostDate("longitude", nearlistRequest.getLongitude());
        parmesList.add_PostDate("city", nearlistRequest.getCity());
        parmesList.add_PostDate("timestamp", nearlistRequest.getTimeStamp());
        parmesList.add_PostDate("comefrom", nearlistRequest.getComefrom());
        parmesList.add_PostDate("age", nearlistRequest.getAge());
        parmesList.add_PostDate("job", nearlistRequest.getJob());
        parmesList.add_PostDate("constellation", nearlistRequest.getConstellation());

        // The search flag is stored per user id, so each account reads its own value.
        int is_search = SharePreferenceHelper.getInstance().getIntValue("key_is_search_" + MSConfig.getInstance().getObdarioUserId());
        parmesList.add_PostDate("is_search", is_search);

        // 定位权限状态变化时才上报
        boolean isOpen = PermissionUtil.checkSelfPermission(ApplicationBase.ctx, "android.permission.ACCESS_COARSE_LOCATION") == 0;
        // checkSelfPermission returns 0 when the permission is granted, so p is "1" only when
        // coarse location is granted.
        String p = isOpen ? "1" : "0";
        // The default is "", which never equals "1" or "0". The first call therefore always sends
        // p.
        String localP = SharePreferenceHelper.getInstance().getStringValue("common_key_location_open_close", "");
        if (!com.obdario.common.util.StringUtil.getNotNullString(p).equals(localP)) {
            // The new state is saved before the request runs. If this request fails, the same
            // state is not sent again on later calls.
            SharePreferenceHelper.getInstance().setValue("common_key_location_open_close", p);
            parmesList.add_PostDate("p", p);
        }
        // cache_location is sent as "d" on every call, even when it is empty.
        parmesList.add_PostDate("d", ApplicationBase.cache_location);
        if (!com.obdario.common.util.StringUtil.stringEmpty(nearlistRequest.getSearch_province())) {
            parmesList.add_PostDate("search_province", nearlistRequest.getSearch_province());
        }
        if (!com.obdario.common.util.StringUtil.stringEmpty(nearlistRequest.getSearch_city())) {
            parmesList.add_PostDate("search_city", nearlistRequest.getSearch_city());
        }
        if (!com.obdario.common.util.StringUtil.stringEmpty(nearlistRequest.getHometown())) {
            parmesList.add_PostDate("hometown", nearlistRequest.getHometown());
        }
        if (StringUtils.isNotEmpty(nearlistRequest.getLocation())) {
            parmesList.add_PostDate("location", nearlistRequest.getLocation());
        }

        // 定位城市与上次保存的不同时标记为已变化
        String is_change = "0";
        // The default is "", so the first non-empty locationCity is reported as a change.
        String bdCity = SharePreferenceHelper.getInstance().getStringValue("common_key_city", "");
        // An empty locationCity always leaves is_change at "0" and keeps the saved city unchanged.
        if (!StringUtils.isEmpty(ApplicationBase.locationCity)) {
            if (!StringUtils.getNotNullString(bdCity).equals(ApplicationBase.locationCity)) {
                is_change = "1";
                // The city is saved before the request is sent. A failed request still counts the
                // change as reported, and the next call sends "0".
                SharePreferenceHelper.getInstance().setValue("common_key_city", ApplicationBase.locationCity);
            }
        }
        parmesList.add_PostDate("is_change", is_change);

        if (!com.obdario.common.util.StringUtil.stringEmpty(nearlistRequest.getUniversity())) {
            parmesList.add_PostDate("university", nearlistRequest.getUniversity());
        }

        if (StringUtils.isNotEmpty(nearlistRequest.getSearch_change())) {
            parmesList.add_PostDate("search_change", nearlistRequest.getSearch_change());
        }

        if (StringUtils.isNotEmpty(nearlistRequest.getLocation_set())) {
            parmesList.add_PostDate("location_set", nearlistRequest.getLocation_set());
        }

        if (StringUtils.isNotEmpty(nearlistRequest.getIs_reset())) {
            parmesList.add_PostDate("is_reset", nearlistRequest.getIs_reset());
        }
        if (StringUtils.isNotEmpty(nearlistRequest.getMy_birthday())) {
            parmesList.add_PostDate("my_birthday", nearlistRequest.getMy_birthday());
        }
        if (StringUtils.isNotEmpty(nearlistRequest.getMy_gender())) {
            parmesList.add_PostDate("my_gender", nearlistRequest.getMy_gender());
        }
        if (StringUtils.isNotEmpty(nearlistRequest.getMy_education())) {
            parmesList.add_PostDate("my_education", nearlistRequest.getMy_education());
        }

        // These entries are added after all the fixed fields. Keys and values are cast to String,
        // so a non-String entry throws ClassCastException. Entries with an empty key or value are
        // skipped.
        if (CheckUtils.isNotEmpty(nearlistRequest.getAutoMap())) {
            Iterator iterator = nearlistRequest.getAutoMap().entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry entry = (Map.Entry) iterator.next();
                if (entry != null && StringUtils.isNotEmpty((String) entry.getValue()) && StringUtils.isNotEmpty((String) entry.getKey())) {
                    parmesList.add_PostDate((String) entry.getKey(), (String) entry.getValue());
                }
            }
        }

        // user_privacy_version is sent only after a version has been stored under
        // "read_user_privacy_version".
        String readUserPrivacyVersion = AppData.getStringData("read_user_privacy_version", "");
        if (StringUtils.isNotEmpty(readUserPrivacyVersion)) {
            parmesList.add_PostDate("user_privacy_version", readUserPrivacyVersion);
        }

        parmesList.add_PostDate("m", RensaVioIMManager.getInstance().getInfoSample());

        HttpNet.RequestCallBackInfo nearByInfo = mHttpNet.RunGetHttp(url, parmesList);
        return nearByInfo;
    }

    /**
     * 获取车辆品牌
     */
    public static HttpNet.RequestCallBackInfo getCarBrandData() {
        String url = "https://st." + getBaseUrl();
        url = url + "/car_list.php";
        HttpNet mHttpGet = new HttpNet();
        return mHttpGet.RunGetHttp(url);
    }

    /**
     * 获取具体某个品牌的车辆型号
     */
    public static HttpNet.RequestCallBackInfo getCarModelData(String car_id) {
        // The brand id is passed as the "car_id" parameter.
        String url = "https://st." + getBaseUrl();
        url = url + "/car_model_list.php";
        HttpNet mHttpGet = new HttpNet();
        HttpNet.PostParameterArray mPostM = new HttpNet.PostParameterArray();
        mPostM.add_PostDate("car_id", car_id);
        return mHttpGet.RunGetHttp(url, mPostM);
    }
}

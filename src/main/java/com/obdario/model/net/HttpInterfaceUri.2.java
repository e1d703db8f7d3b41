package com.obdario.model.net;

import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.android.sdk.utils.log.RensaVioLog;
import com.rensavio.obdario.commonlibrary.helper.SharePreferenceHelper;
import com.rensavio.obdario.commonlibrary.utils.PermissionUtils;
import com.obdario.common.util.CommonUtils;
import com.obdario.common.util.ThirdEnableConfig;
import com.obdario.control.init.AppData;
import com.obdario.control.phone.Phone;
import com.obdario.control.tools.AppTool;
import com.obdario.control.util.StringUtil;
import com.obdario.dynamic.asynctask.CommentPraisesAsyncTask;
import com.obdario.login.activity.LoginActivity;
import com.obdario.model.net.HttpNet.PostParameterArray;
import com.obdario.model.net.HttpNet.RequestCallBackInfo;
import com.obdario.pushlib.PushRegister;
import com.dorrerel.http.MyCrpty;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/*
 * Request builders for the server API, each building a URL and its post parameters
 * and then sending them through HttpNet.
 */
public class HttpInterfaceUri {

    // https://f.{moshengurl}/init.php
    public static RequestCallBackInfo requestOneKeyAccostParameters() {
        HttpNet mon = new HttpNet();
        PostParameterArray parmesList = new PostParameterArray();

        String mUrl = "https://f." + getBaseUrl() + "/init.php";
        return mon.RunPostHttp(mUrl, parmesList);
    }


    // 获取基础的参数配置列表
    // https://ds.{moshengurl}/abc.php
    public static RequestCallBackInfo getFirstGKlist(){
        HttpNet mon = new HttpNet();
        PostParameterArray parmesList = new PostParameterArray();

        parmesList.add_PostDate("mode", "noserver");

        String mUrl = "https://ds." + getBaseUrl()+ "/abc.php";//post参数

        parmesList.add_PostDate("platform", "Android");
        parmesList.add_PostDate("version", AppTool.getVersionName());
        parmesList.add_PostDate("c", SharePreferenceHelper.getInstance().getStringValue("common_KEY_ARM", ""));
        parmesList.add_PostDate("a", SharePreferenceHelper.getInstance().getStringValue("common_KEY_ARCH", ""));


        return mon.RunPostHttp(mUrl, parmesList);
    }




    public static RequestCallBackInfo getFirstInfo() {
        HttpNet mon = new HttpNet();
        PostParameterArray parmesList = new PostParameterArray();
        String url = null;
        url = "https://st." + getBaseUrl() + "/device_init.php";

        parmesList.add_PostDate("bluetooth", "");
        //是否有sim卡
        boolean bSIM = Phone.isSimExist();
        String have_sim = "0";
        if (bSIM)
            have_sim = "1";
        parmesList.add_PostDate("have_sim", have_sim);

        String imei = Phone.GetImei();
        parmesList.add_PostDate("imei", imei);

        String mac = com.obdario.common.util.AppTool.getWifiMacNew();
        parmesList.add_PostDate("mac", mac);

        String os = "";
        parmesList.add_PostDate("os", os);

        String pwd = Phone.DeviceId() + imei + mac + have_sim;
        pwd = MyCrpty.MD5(pwd) + "liaobatealib_xxx";
        pwd = MyCrpty.MD5(pwd);
        parmesList.add_PostDate("pwd", pwd);
        String udid = Phone.DeviceId();
        parmesList.add_PostDate("udid", udid);
        return mon.RunPostHttp(url, parmesList);
    }

    public static RequestCallBackInfo Login(String areacode, String userName,
                                            String passWord, String verifycode, String smstype) {
        HttpNet mon = new HttpNet();

        String checksn = AppData.getStringData("checksn", "");
        if (StringUtil.stringNotEmpty(checksn) && "0".equals(checksn)) {
            LoginActivity.isFromLoginButton = true;
        }

        if (!LoginActivity.isFromLoginButton && AppData.getBooleanData("last_login_type", false)) {
            areacode = "";
            userName = "";
        }


        String url = null;
        RensaVioLog.d("HWPushMsgReceiver", "PushRegister.PUSH_TOKEN=10=" + PushRegister.PUSH_TOKEN);
        String PUSH_TOKEN = PushRegister.PUSH_TOKEN != null ? PushRegister.PUSH_TOKEN : "";//通知推送的Token,可为空值
        String imei = Phone.GetImei();
        String imsi = Phone.GetImsi();
        String mac = NetState.GetWifiMac();

        String cryptyPassword = MyCrpty.serverCrptyEncrypt(passWord, "liaobatealib_xxx");
        String udid = Phone.DeviceId();
        if (imsi == null)
            imsi = "";
        String pwd = areacode + userName + cryptyPassword + udid + imei + mac + imsi + PUSH_TOKEN;

        pwd = MyCrpty.MD5(pwd) + "liaobatealib_xxx";
        pwd = MyCrpty.MD5(pwd);

        try {
            PUSH_TOKEN = URLEncoder.encode(PUSH_TOKEN, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        url = "https://u." + getBaseUrl() + "/login.php?areacode=" + encodeQueryValue(areacode) + "&mobile=" + encodeQueryValue(userName) +
                "&password=" + encodeQueryValue(cryptyPassword) +
                "&udid=" + encodeQueryValue(udid) + "&imei=" +
                encodeQueryValue(imei) + "&imsi=" + encodeQueryValue(imsi) +
                "&mac=" + encodeQueryValue(mac) +
                "&iphone_token=" + PUSH_TOKEN +
                "&pwd=" + encodeQueryValue(pwd) +
                "&checksn=" + encodeQueryValue(checksn)
        ;

        PostParameterArray parmesList = new PostParameterArray();

        String did = CommonUtils.getYidunToken();
        parmesList.add_PostDate("did", did);//易盾
        //数美
        String deviceToken = ThirdEnableConfig.getShuMeiId();
        parmesList.add_PostDate("deviceToken", deviceToken);
        //OAID
        String oaid = ThirdEnableConfig.getOAID();
        parmesList.add_PostDate("oaid", oaid);
        if (!com.obdario.common.util.StringUtil.stringEmpty(verifycode)) {
            parmesList.add_PostDate("verifycode", verifycode);
        }
        if (StringUtils.isNotEmpty(smstype)) {
            parmesList.add_PostDate("smstype", smstype);
        }

        if (PermissionUtils.locationPermisseion) {
            parmesList.add_PostDate("p", "1");
        } else {
            parmesList.add_PostDate("p", "0");
        }

        return mon.RunPostHttp(url, parmesList);
    }


    private static String encodeQueryValue(String value) {
        if (value == null) {
            return String.valueOf(value);
        }
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return value;
        }
    }


    public static RequestCallBackInfo Requestusernumber(String areacode, String mobile) {
        String url = "https://u." + getBaseUrl() + "/checkmobile.php";
        HttpNet mon = new HttpNet();

        PostParameterArray parmesList = new PostParameterArray();
        parmesList.add_PostDate("areacode", areacode);
        parmesList.add_PostDate("mobile", mobile);
        String pwd = MyCrpty.MD5(areacode + mobile) + "liaobatealib_xxx";
        pwd = MyCrpty.MD5(pwd);
        parmesList.add_PostDate("pwd", pwd);
        return mon.RunPostHttp(url, parmesList);
    }


    //	找回密码 手机号，验证码，新密码
    public static RequestCallBackInfo RequestFindPwd(String areacode, String mobile, String verifycode, String password) {
        String url = "https://u." + getBaseUrl() + "/lostpwd.php";
        HttpNet mon = new HttpNet();

        PostParameterArray parmesList = new PostParameterArray();
        parmesList.add_PostDate("areacode", areacode);
        parmesList.add_PostDate("mobile", mobile);
        parmesList.add_PostDate("verifycode", verifycode);
        parmesList.add_PostDate("password", MyCrpty.serverCrptyEncrypt(password, "liaobatealib_xxx"));
        String pwd = areacode + mobile + verifycode
                + MyCrpty.serverCrptyEncrypt(password, "liaobatealib_xxx");
        pwd = MyCrpty.MD5(pwd) + "liaobatealib_xxx";
        pwd = MyCrpty.MD5(pwd);
        parmesList.add_PostDate("pwd", pwd);
        return mon.RunPostHttp(url, parmesList);
    }


    public static RequestCallBackInfo RequestFriendFollow(String offset) {
        String url = "https://f." + getBaseUrl() + "/followlist.php";
        HttpNet mon = new HttpNet();
        PostParameterArray parmesList = new PostParameterArray();
        parmesList.add_PostDate("offset", offset);
        parmesList.add_PostDate("limit", 20);
        return mon.RunGetHttp(url, parmesList);
    }

    public static RequestCallBackInfo RequestLoveTree(String to) {

        String url = "https://u." + getBaseUrl() + "/get_treeport.php";

        HttpNet mon = new HttpNet();
        PostParameterArray parmesList = new PostParameterArray();
        parmesList.add_PostDate("to", to);
        return mon.RunGetHttp(url, parmesList);
    }

    public static RequestCallBackInfo inviteAvatarVerify(String to) {

        String url = "https://u." + getBaseUrl() + "/invite_avatar_verify.php";

        HttpNet mon = new HttpNet();
        PostParameterArray parmesList = new PostParameterArray();
        parmesList.add_PostDate("userid", to);
        String pwd = MyCrpty.MD5(to) + "liaobatealib_xxx";
        pwd = MyCrpty.MD5(pwd);
        parmesList.add_PostDate("pwd", pwd);
        return mon.RunPostHttp(url, parmesList);
    }






    public static RequestCallBackInfo RequestVipSettingVisibleInfo() {

        String url = "https://st." + getBaseUrl() + "/nobility_setting.php";
        HttpNet mon = new HttpNet();
        PostParameterArray parmesList = new PostParameterArray();
        return mon.RunPostHttp(url, parmesList);

    }

    public static RequestCallBackInfo getVerifyinfo() {

        String url = "https://u." + getBaseUrl() + "/get_verifyinfo.php";
        HttpNet mon = new HttpNet();
        return mon.RunGetHttp(url);

    }

    //获取充值菜单
    public static RequestCallBackInfo RequestCoinAndScores(String type, String show_tab) {
        String url = "https://p." + getBaseUrl() + "/credit.php";
        HttpNet mon = new HttpNet();

        PostParameterArray parmesList = new PostParameterArray();
        parmesList.add_PostDate("type", type);
        if (StringUtils.isNotEmpty(show_tab)) {
            parmesList.add_PostDate("show_tab", show_tab);
        }
        return mon.RunGetHttp(url, parmesList);
    }

    /**
     * 提交地址
     */
    public static RequestCallBackInfo setAddress(String name, String address) {
        String url = "https://p." + getBaseUrl() + "/set_address.php";
        HttpNet mon = new HttpNet();

        PostParameterArray parmesList = new PostParameterArray();
        parmesList.add_PostDate("name", name);
        parmesList.add_PostDate("address", address);
        return mon.RunGetHttp(url, parmesList);
    }

    /**
     * 获取充值产品列表
     */
    public static RequestCallBackInfo callProductList() {
        String url = "https://p." + getBaseUrl() + "/call_product_list.php";
        HttpNet mon = new HttpNet();

        PostParameterArray parmesList = new PostParameterArray();
        return mon.RunGetHttp(url, parmesList);
    }


    /**
     * 获取新手礼包弹窗
     */
    public static RequestCallBackInfo newerbagPopup() {
        String url = "https://p." + getBaseUrl() + "/newerbag_popup.php";
        HttpNet mon = new HttpNet();

        PostParameterArray parmesList = new PostParameterArray();
        return mon.RunGetHttp(url, parmesList);
    }


    /**
     * 支付完成回调接口
     */
    public static RequestCallBackInfo payCallBack(String product_id) {
        String url = "https://p." + getBaseUrl() + "/pay_callback.php?product_id=" + product_id;
        HttpNet mon = new HttpNet();

        return mon.RunGetHttp(url);
    }


    /**
     * 通用版本提交打招呼
     */
    public static RequestCallBackInfo UpdateCallChargeSet(String cid, String type) {
        String url = "https://st." + getBaseUrl() + "/setcallcharge.php";
        HttpNet mon = new HttpNet();

        PostParameterArray parmesList = new PostParameterArray();

        parmesList.add_PostDate("cid", cid);
        parmesList.add_PostDate("type", type);

        return mon.RunPostHttp(url, parmesList);
    }


    /**
     * 我想要TA也有礼物
     */
    public static RequestCallBackInfo NotifyServerIWannaCustomGift() {

        String url = "https://st." + getBaseUrl() + "/custom_push.php?type=1";
        HttpNet mon = new HttpNet();

        return mon.RunGetHttp(url);

    }

    public static RequestCallBackInfo setBlogAuthorization(String remind_id, String status) {
        String url = "https://st." + getBaseUrl() + "/set_blog_authorization.php?remind_id=" + remind_id + "&status" +
                "=" + status;

        HttpNet mon = new HttpNet();

        return mon.RunGetHttp(url);
    }

    /**
     * 通用版本打招呼配置
     */
    public static RequestCallBackInfo RequestCallChargeSet(String type) {
        String url = "https://st." + getBaseUrl() + "/callcharge.php?type=" + type;
        HttpNet mon = new HttpNet();

        PostParameterArray parmesList = new PostParameterArray();

        return mon.RunPostHttp(url, parmesList);
    }




    /**
     * 获取热点数据
     */
    public static RequestCallBackInfo RequestHotTopics() {

        String url = "https://mb." + HttpInterfaceUri.getBaseUrl() + "/topics";
        HttpNet mon = new HttpNet();

        PostParameterArray parmesList = new PostParameterArray();
        return mon.RunPostHttp(url, parmesList);

    }




    /**
     * 获取VIP价格列表等信息
     */
    public static RequestCallBackInfo RequestVipInfos() {

        String url = "https://st." + getBaseUrl() + "/vipnew_info.php";
        HttpNet mon = new HttpNet();

        PostParameterArray parmesList = new PostParameterArray();

        return mon.RunPostHttp(url, parmesList);

    }

    /**
     * 获取VIP权限简介
     */
    public static RequestCallBackInfo RequestPrivilegeInfos() {

        String url = "https://st." + getBaseUrl() + "/privilege_info.php";
        HttpNet mon = new HttpNet();

        PostParameterArray parmesList = new PostParameterArray();

        return mon.RunPostHttp(url, parmesList);

    }

    /**
     * 获取VIP信息
     */
    public static RequestCallBackInfo RequestMyNobleInfo(String userid) {

        String url = "https://u." + getBaseUrl() + "/mynobility.php?userid=" + userid;

        HttpNet mon = new HttpNet();

        PostParameterArray parmesList = new PostParameterArray();
        return mon.RunPostHttp(url, parmesList);

    }

    /**
     * 获取VIP信息
     */
    public static RequestCallBackInfo get_nobility(String level) {

        String url = "https://u." + getBaseUrl() + "/get_nobility.php?level=" + level;

        HttpNet mon = new HttpNet();

        PostParameterArray parmesList = new PostParameterArray();
        return mon.RunPostHttp(url, parmesList);

    }

    /**
     * 获取VIP列表等信息
     * @param type 为空时不传
     */
    public static RequestCallBackInfo RequestNobleInfos(String type) {

        String url = "https://st." + getBaseUrl() + "/nobility_info.php";
        HttpNet mon = new HttpNet();

        PostParameterArray parmesList = new PostParameterArray();

        if (!StringUtil.StringEmpty(type)) {
            parmesList.add_PostDate("type", type);
        }

        return mon.RunPostHttp(url, parmesList);
    }

    public static RequestCallBackInfo checkNobilityLevel(String userid, String check_level) {

        String url = "https://st." + getBaseUrl() + "/check_nobility_level.php";
        HttpNet mon = new HttpNet();

        PostParameterArray parmesList = new PostParameterArray();

        if (!StringUtil.StringEmpty(userid)) {
            parmesList.add_PostDate("userid", userid);
        }

        if (!StringUtil.StringEmpty(check_level)) {
            parmesList.add_PostDate("check_level", check_level);
        }

        return mon.RunPostHttp(url, parmesList);
    }


    /**
     * 获取每日及新手任务列表
     */
    public static RequestCallBackInfo RequestDailyAndNewbieTaskList(String type) {

        String url = "https://mb." + getBaseUrl() + "/task";
        HttpNet mon = new HttpNet();

        PostParameterArray parmesList = new PostParameterArray();
        parmesList.add_PostDate("type", type);
        return mon.RunPostHttp(url, parmesList);

    }

    /**
     * 来访列表
     */
    public static RequestCallBackInfo RequestFriendfunslist(String keyword, String offset, String lasttime) {


        String url = "https://f." + getBaseUrl() + "/funslist.php";

        HttpNet mon = new HttpNet();

        PostParameterArray parmesList = new PostParameterArray();
        parmesList.add_PostDate("keyword", keyword);
        parmesList.add_PostDate("offset", offset);
        parmesList.add_PostDate("limit", 20);
        parmesList.add_PostDate("lasttime", lasttime);
        return mon.RunPostHttp(url, parmesList);

    }
    /**
     * 通讯录
     */
    public static RequestCallBackInfo friendlist(int version) {


        String url = "https://f." + getBaseUrl() + "/friendlist.php";


        HttpNet mon = new HttpNet();

        PostParameterArray parmesList = new PostParameterArray();
        parmesList.add_PostDate("version", version);
        return mon.RunPostHttp(url, parmesList);

    }


    /**
     * 我喜欢的列表，我关注的
     */
    public static RequestCallBackInfo RequestILikelist(String offset) {


        String url = "https://f." + getBaseUrl() + "/favoritelist.php";

        HttpNet mon = new HttpNet();

        PostParameterArray parmesList = new PostParameterArray();
        parmesList.add_PostDate("offset", offset);
        parmesList.add_PostDate("limit", 20);
        return mon.RunPostHttp(url, parmesList);

    }

    /**
     * 喜欢我的列表，我的粉丝
     */
    public static RequestCallBackInfo RequestIMatchedlist(String keyword, String offset, String lasttime) {


        String url = "https://f." + getBaseUrl() + "/favoritedlist.php";

        HttpNet mon = new HttpNet();

        PostParameterArray parmesList = new PostParameterArray();

        parmesList.add_PostDate("keyword", keyword);
        parmesList.add_PostDate("offset", offset);
        parmesList.add_PostDate("limit", 20);
        parmesList.add_PostDate("lasttime", lasttime);

        return mon.RunPostHttp(url, parmesList);

    }
    /**
     * 取消关注
     */
    public static RequestCallBackInfo RequestDelfavorite(String userid) {

        String url = "https://f." + getBaseUrl() + "/delfavorite.php?userid=" + userid;
        HttpNet mon = new HttpNet();
        return mon.RunGetHttp(url);

    }

    /**
     * 移除匹配
     */

    public static RequestCallBackInfo RequestDelfavorited(String userid) {

        String url = "https://f." + getBaseUrl() + "/delfavorited.php?userid=" + userid;

        HttpNet mon = new HttpNet();
        return mon.RunGetHttp(url);

    }


    /**
     * 获取好友有未读动态
     */
    public static RequestCallBackInfo getFriendLastBlogNotice(String userid,String lastid) {
        String url = "https://bg." + getBaseUrl() + "/blog_new.php";
        HttpNet mon = new HttpNet();

        PostParameterArray parmesList = new PostParameterArray();
        parmesList.add_PostDate("userid", userid);
        parmesList.add_PostDate("lastid", lastid);

        return mon.RunGetHttp(url, parmesList);
    }


    /**
     * 邀请好友发布动态(通知服务器)
     */
    public static RequestCallBackInfo getInvitePublishBlogInfo(String userid) {
        String url = "https://bg." + getBaseUrl() + "/invite_publish_blog.php";
        HttpNet mon = new HttpNet();

        PostParameterArray parmesList = new PostParameterArray();
        parmesList.add_PostDate("to", userid);

        return mon.RunGetHttp(url, parmesList);
    }


    /**
     * 评论点赞
     */
    public static RequestCallBackInfo commentPraises(CommentPraisesAsyncTask.CommentPraisesparams params) {
        if (params == null) {
            return null;
        }

        String url = "https://bg." + getBaseUrl() + "/comment_praises.php";
        HttpNet mon = new HttpNet();

        PostParameterArray parmesList = new PostParameterArray();
        parmesList.add_PostDate("c_userid", params.getC_userid());
        parmesList.add_PostDate("blog_id", params.getBlog_id());
        parmesList.add_PostDate("c_id", params.getC_id());
        return mon.RunGetHttp(url, parmesList);
    }


    public static RequestCallBackInfo RequestFriendfaddfollow(String userid) {
        String url = "https://f." + getBaseUrl() + "/addfollow.php";
        HttpNet mon = new HttpNet();

        PostParameterArray parmesList = new PostParameterArray();
        parmesList.add_PostDate("userid", userid);

        return mon.RunPostHttp(url, parmesList);
    }


    public static RequestCallBackInfo getSearchParameter(String type) {
        String url = "https://f." + getBaseUrl() + "/get_search_data.php?type=" + type;
        HttpNet mon = new HttpNet();
        return mon.RunGetHttp(url);
    }


    public static RequestCallBackInfo filterClearMessageList() {
        String url = "https://ms." + getBaseUrl() + "/filter_clear_message_list.php";
        HttpNet mon = new HttpNet();
        return mon.RunGetHttp(url);
    }

    public static RequestCallBackInfo checkMessageListByIds(String uids) {
        String url = "https://ms." + getBaseUrl() + "/message_list_delete_check.php";
        HttpNet mon = new HttpNet();

        PostParameterArray parmesList = new PostParameterArray();
        parmesList.add_PostDate("id_list", uids);

        return mon.RunPostHttp(url, parmesList);
    }

}

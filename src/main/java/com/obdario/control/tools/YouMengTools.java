/*
 * Reports user actions to the Umeng MobclickAgent analytics SDK and holds the event id strings
 * that callers report. Each reporting method first reads the stored boolean
 * "agreement_dialog_show" through AppData, with false as the default. It returns without reporting
 * unless that flag is true, so nothing is sent or kept here before the flag is stored. setUMeng
 * turns a small integer into a fixed event id, while onEvent and onEventMap take the id directly,
 * which can be one of the string fields below. operateStart and operateEnd forward page resume and
 * pause, and sendErrorMessage forwards an error text. All of these except the page pair use the
 * shared ApplicationBase.ctx, so it must be set before they run.
 */
package com.obdario.control.tools;

import android.content.Context;
import android.text.TextUtils;

import com.rensavio.android.sdk.utils.StringUtils;
import com.obdario.control.init.AppData;
import com.obdario.control.init.ApplicationBase;
import com.umeng.analytics.MobclickAgent;

import java.util.Map;

/**
 * Has only static members and no instance state. The one piece of state it reads is the agreement
 * flag in AppData, read again on every call, so turning the flag on or off takes effect on the
 * very next report.
 */
public class YouMengTools {

    /**
     * Maps a code to one event id and reports it with no attributes. Codes run from 1 to 108, but
     * 80 and 107 have no case and the switch has no default. Those codes, 0, negatives and
     * anything above 108 report nothing and raise no error. For example, setUMeng(5) sends
     * "Regist_Step_2", the same text as the REGIST_STEP_2 field, so setUMeng(5) and
     * onEvent(REGIST_STEP_2) add to one event. Matching is by number only, so renumbering a case
     * changes what every existing caller records.
     */
    public static void setUMeng(int value){
        // Read on every call rather than cached. Because the default is false, a device that has
        // never stored this key reports nothing.
        boolean isAgree = AppData.getBooleanData("agreement_dialog_show", false);
        // Returning here also skips the switch, so valid and invalid codes behave the same until
        // agreement is stored.
        if (!isAgree){
            return;
        }
        // Each case reports exactly one id and then breaks, so there is no fall-through from one
        // case into the next.
        switch (value){
            case 1:
                MobclickAgent.onEvent(ApplicationBase.ctx, "Regist_Button");
                break;
            case 2:
                MobclickAgent.onEvent(ApplicationBase.ctx, "Login_Button");
                break;
            case 3:
                MobclickAgent.onEvent(ApplicationBase.ctx, "Regist_Step_1");
                break;
            case 4:
                MobclickAgent.onEvent(ApplicationBase.ctx, "Regist_Step_1_confirm");
                break;
            case 5:
                MobclickAgent.onEvent(ApplicationBase.ctx, "Regist_Step_2");
                break;
            case 6:
                MobclickAgent.onEvent(ApplicationBase.ctx, "Regist_Step_3");
                break;
            case 7:
                MobclickAgent.onEvent(ApplicationBase.ctx, "NavigationBar_Nearby");
                break;
            case 8:
                MobclickAgent.onEvent(ApplicationBase.ctx, "NavigationBar_Messages");
                break;
            case 9:
                MobclickAgent.onEvent(ApplicationBase.ctx, "NavigationBar_MyCenter");
                break;
            case 10:
                MobclickAgent.onEvent(ApplicationBase.ctx, "NearbyList_VoiceNote");
                break;
            case 11:
                MobclickAgent.onEvent(ApplicationBase.ctx, "NearbyList_Ad");
                break;
            case 12:
                MobclickAgent.onEvent(ApplicationBase.ctx, "NearbyList_Ad_Close");
                break;
            case 13:
                MobclickAgent.onEvent(ApplicationBase.ctx, "UserDetails_Chat");
                break;
            case 14:
                MobclickAgent.onEvent(ApplicationBase.ctx, "UserDetails_Chat_ShareOk");
                break;
            case 15:
                MobclickAgent.onEvent(ApplicationBase.ctx, "UserDetails_Chat_ShareKnowIt");
                break;
            case 16:
                MobclickAgent.onEvent(ApplicationBase.ctx, "UserDetails_Chat_ShareKnowIt2");
                break;
            case 17:
                MobclickAgent.onEvent(ApplicationBase.ctx, "UserDetails_CallTA");
                break;
            case 18:
                MobclickAgent.onEvent(ApplicationBase.ctx, "UserDetails_CallTA_ShareOk");
                break;
            case 19:
                MobclickAgent.onEvent(ApplicationBase.ctx, "UserDetails_CallTA_ShareKnowit");
                break;
            case 20:
                MobclickAgent.onEvent(ApplicationBase.ctx, "UserDetails_CallTA_ShareKnowit2");
                break;
            case 21:
                MobclickAgent.onEvent(ApplicationBase.ctx, "UserDetails_Follow");
                break;
            case 22:
                MobclickAgent.onEvent(ApplicationBase.ctx, "UserDetails_ViewPic_Like");
                break;
            // Codes 23, 27 and 28 send the same texts as the USERDETAILS_VIEWPIC_REPORT,
            // USERDETAILS_MORE_REPORT and USERDETAILS_MORE_TOBLACKLIST fields, so both reporting
            // paths add to the same events.
            case 23:
                MobclickAgent.onEvent(ApplicationBase.ctx, "UserDetails_ViewPic_Report");
                break;
            case 24:
                MobclickAgent.onEvent(ApplicationBase.ctx, "UserDetails_UserLevel");
                break;
            case 25:
                MobclickAgent.onEvent(ApplicationBase.ctx, "UserDetails_Play_VoiceNote");
                break;
            case 26:
                MobclickAgent.onEvent(ApplicationBase.ctx, "UserDetails_More_Unfollow");
                break;
            case 27:
                MobclickAgent.onEvent(ApplicationBase.ctx, "UserDetails_More_Report");
                break;
            case 28:
                MobclickAgent.onEvent(ApplicationBase.ctx, "UserDetails_More_ToBlacklist");
                break;
            case 29:
                MobclickAgent.onEvent(ApplicationBase.ctx, "ChatMessage_Call");
                break;
            case 30:
                MobclickAgent.onEvent(ApplicationBase.ctx, "ChatMessage_CallOver_Good");
                break;
            case 31:
                MobclickAgent.onEvent(ApplicationBase.ctx, "ChatMessage_CallOver_Normal");
                break;
            case 32:
                MobclickAgent.onEvent(ApplicationBase.ctx, "ChatMessage_CallOver_Bad");
                break;
            case 33:
                MobclickAgent.onEvent(ApplicationBase.ctx, "ChatMessage_CallOver_NoComment");
                break;
            case 34:
                MobclickAgent.onEvent(ApplicationBase.ctx, "ChatMessage_CallOver_ShareOk");
                break;
            case 35:
                MobclickAgent.onEvent(ApplicationBase.ctx, "ChatMessage_CallOver_ShareKnowit");
                break;
            case 36:
                // Same text as the CHATMESSAGE_MORE_REPORT field, so setUMeng(36) and onEvent with
                // that field report one event.
                MobclickAgent.onEvent(ApplicationBase.ctx, "ChatMessage_More_Report");
                break;
            case 37:
                MobclickAgent.onEvent(ApplicationBase.ctx, "ChatMessage_More_BlackList");
                break;
            case 38:
                MobclickAgent.onEvent(ApplicationBase.ctx, "ChatMessage_Follow");
                break;
            case 39:
                MobclickAgent.onEvent(ApplicationBase.ctx, "MyCenter_Fans");
                break;
            case 40:
                MobclickAgent.onEvent(ApplicationBase.ctx, "MyCenter_Follows");
                break;
            case 41:
                MobclickAgent.onEvent(ApplicationBase.ctx, "MyCenter_Details");
                break;
            case 42:
                MobclickAgent.onEvent(ApplicationBase.ctx, "MyCenter_Share");
                break;
            case 43:
                MobclickAgent.onEvent(ApplicationBase.ctx, "MyCenter_Share_WeChat_Moments");
                break;
            case 44:
                MobclickAgent.onEvent(ApplicationBase.ctx, "MyCenter_Share_WeChat_Friends");
                break;
            case 45:
                MobclickAgent.onEvent(ApplicationBase.ctx, "MyCenter_Share_QQ_Friends");
                break;
            case 46:
                MobclickAgent.onEvent(ApplicationBase.ctx, "MyCenter_Share_QQ_Zone");
                break;
            case 47:
                MobclickAgent.onEvent(ApplicationBase.ctx, "MyCenter_Share_Message");
                break;
            case 48:
                MobclickAgent.onEvent(ApplicationBase.ctx, "MyCenter_Share_Weibo");
                break;
            case 49:
                MobclickAgent.onEvent(ApplicationBase.ctx, "MyCenter_Feedback");
                break;
            case 50:
                MobclickAgent.onEvent(ApplicationBase.ctx, "MyCenter_Feedback_Commit");
                break;
            case 51:
                MobclickAgent.onEvent(ApplicationBase.ctx, "MyCenter_About");
                break;
            case 52:
                MobclickAgent.onEvent(ApplicationBase.ctx, "MyCenter_About_Help");
                break;
            case 53:
                MobclickAgent.onEvent(ApplicationBase.ctx, "MyCenter_About_Comment");
                break;
            case 54:
                MobclickAgent.onEvent(ApplicationBase.ctx, "MyCenter_About_NewVersion");
                break;
            case 55:
                MobclickAgent.onEvent(ApplicationBase.ctx, "MyDetails_Edit");
                break;
            case 56:
                MobclickAgent.onEvent(ApplicationBase.ctx, "MyDetails_Edit_Record");
                break;
            case 57:
                MobclickAgent.onEvent(ApplicationBase.ctx, "MyDetails_Record");
                break;
            case 58:
                MobclickAgent.onEvent(ApplicationBase.ctx, "MyDetails_Level");
                break;
            case 59:
                MobclickAgent.onEvent(ApplicationBase.ctx, "MyDetails_Level_HotTo");
                break;
            case 60:
                MobclickAgent.onEvent(ApplicationBase.ctx, "MyDetails_Level_Share");
                break;
            case 61:
                MobclickAgent.onEvent(ApplicationBase.ctx, "Setting_NewMessage_Notify");
                break;
            case 62:
                MobclickAgent.onEvent(ApplicationBase.ctx, "Setting_NoDisturbing");
                break;
            case 63:
                MobclickAgent.onEvent(ApplicationBase.ctx, "Setting_BlackList");
                break;
            case 64:
                MobclickAgent.onEvent(ApplicationBase.ctx, "Setting_Logout");
                break;
            case 65:
                MobclickAgent.onEvent(ApplicationBase.ctx, "LoginReward_Get");
                break;
            case 66:
                MobclickAgent.onEvent(ApplicationBase.ctx, "LoginReward_Share");
                break;
            case 67:
                MobclickAgent.onEvent(ApplicationBase.ctx, "UserLevelUp_Share");
                break;
            case 68:
                MobclickAgent.onEvent(ApplicationBase.ctx, "UserLevelUp_KnowIt");
                break;
            case 69:
                MobclickAgent.onEvent(ApplicationBase.ctx, "NavigationBar_Ranking");
                break;
            case 70:
                MobclickAgent.onEvent(ApplicationBase.ctx, "VIP_Click");
                break;
            case 71:
                MobclickAgent.onEvent(ApplicationBase.ctx, "Buy_ObdaRioGol");
                break;
            case 72:
                MobclickAgent.onEvent(ApplicationBase.ctx, "Yingyuan_sousuo");
                break;
            case 73:
                MobclickAgent.onEvent(ApplicationBase.ctx, "Yingyuan_sousuo_tongcheng");
                break;
            case 74:
                MobclickAgent.onEvent(ApplicationBase.ctx, "BlogClickInfo");
                break;
            case 75:
                MobclickAgent.onEvent(ApplicationBase.ctx, "BlogDetialFail");
                break;
            case 76:
                // Ids are case-sensitive. "blogUploadFail" here and "BlogClickInfo" above use
                // different capitalisation, so when reporting one of these elsewhere, copy the
                // text exactly.
                MobclickAgent.onEvent(ApplicationBase.ctx, "blogUploadFail");
                break;
            case 77:
                MobclickAgent.onEvent(ApplicationBase.ctx, "blogUploadSuccess");
                break;
            case 78:
                MobclickAgent.onEvent(ApplicationBase.ctx, "LiveList_Button");
                break;
            case 79:
                MobclickAgent.onEvent(ApplicationBase.ctx, "LiveList_LiveRoom_Click");
                break;
            // Code 79 is followed directly by 81. Since there is no case 80, setUMeng(80) reaches
            // the end of the switch and sends nothing.
            case 81:
                MobclickAgent.onEvent(ApplicationBase.ctx, "LiveList_View_Focus");
                break;
            case 82:
                MobclickAgent.onEvent(ApplicationBase.ctx, "LiveList_View_Hot");
                break;
            case 83:
                MobclickAgent.onEvent(ApplicationBase.ctx, "LiveList_View_New");
                break;
            case 84:
                MobclickAgent.onEvent(ApplicationBase.ctx, "HomeList_LiveRoom_Click");
                break;
            case 85:
                MobclickAgent.onEvent(ApplicationBase.ctx, "Redpacket_List_button");
                break;
            case 86:
                MobclickAgent.onEvent(ApplicationBase.ctx, "Redpacket_Main_button");
                break;
            case 87:
                MobclickAgent.onEvent(ApplicationBase.ctx, "Redpacket_Share_Button");
                break;
            case 88:
                MobclickAgent.onEvent(ApplicationBase.ctx, "Live_Recordvideo");
                break;
            case 89:
                MobclickAgent.onEvent(ApplicationBase.ctx, "Live_Recordvideo_Success");
                break;
            case 90:
                MobclickAgent.onEvent(ApplicationBase.ctx, "Live_Recordvideo_Retake");
                break;
            case 91:
                MobclickAgent.onEvent(ApplicationBase.ctx, "Live_Recordvideo_share_DT");
                break;
            case 92:
                MobclickAgent.onEvent(ApplicationBase.ctx, "Live_Recordvideo_share_QQ");
                break;
            case 93:
                MobclickAgent.onEvent(ApplicationBase.ctx, "Live_Recordvideo_share_QQZone");
                break;
            case 94:
                MobclickAgent.onEvent(ApplicationBase.ctx, "Live_Recordvideo_share_weibo");
                break;
            case 95:
                MobclickAgent.onEvent(ApplicationBase.ctx, "Live_Recordvideo_share_WXFriend");
                break;
            case 96:
                MobclickAgent.onEvent(ApplicationBase.ctx, "Live_Recordvideo_share_WXQ");
                break;
            case 97:
                MobclickAgent.onEvent(ApplicationBase.ctx, "UserDetail_key");
                break;
            case 98:
                MobclickAgent.onEvent(ApplicationBase.ctx, "Register_key");
                break;
            case 99:
                // Codes 99 and 100 send the same texts as the CLICK_QQ and CLICK_WEIBO fields.
                // Code 101, "click_weixin", has no matching field in this class.
                MobclickAgent.onEvent(ApplicationBase.ctx, "click_QQ");
                break;
            case 100:
                MobclickAgent.onEvent(ApplicationBase.ctx, "click_weibo");
                break;
            case 101:
                MobclickAgent.onEvent(ApplicationBase.ctx, "click_weixin");
                break;
            case 102:
                // Same text as the REGUSERDETAILAVATARCLICKED field.
                MobclickAgent.onEvent(ApplicationBase.ctx, "RegUserDetailAvatarClicked");
                break;
            case 103:
                MobclickAgent.onEvent(ApplicationBase.ctx, "RegUserDetailAvatarSelected");
                break;
            case 104:
                MobclickAgent.onEvent(ApplicationBase.ctx, "RegUserDetailGender");
                break;
            case 105:
                MobclickAgent.onEvent(ApplicationBase.ctx, "shortVideo_chat");
                break;
            case 106:
                MobclickAgent.onEvent(ApplicationBase.ctx, "userdetail_chat");
                break;
            // Code 106 is followed by 108 with no case 107 between them, so setUMeng(107) reports
            // nothing.
            case 108:
                MobclickAgent.onEvent(ApplicationBase.ctx, "userdetail_call");
                break;
        }
    }

    /**
     * Reports an id chosen by the caller, with no attributes. This is the method the string fields
     * of this class fit. Unlike setUMeng it accepts any text, so a misspelt id is still sent and
     * shows up as a separate event.
     */
    public static void onEvent(String str){
        boolean isAgree = AppData.getBooleanData("agreement_dialog_show", false);
        // TextUtils.isEmpty is true for both null and "", so either one is dropped before reaching
        // the SDK. A string of spaces is not empty and is sent.
        if (!isAgree || TextUtils.isEmpty(str)){
            return;
        }
        // Uses the shared application context, so code that holds no Context of its own can call
        // this method.
        MobclickAgent.onEvent(ApplicationBase.ctx,str);
    }

    /**
     * 设置页面开始
     * @param context
     */
    public static void operateStart(Context context) {
        // Forwards a page-resume signal using the caller's context rather than
        // ApplicationBase.ctx. Pair it with operateEnd on the same context.
        boolean isAgree = AppData.getBooleanData("agreement_dialog_show", false);
        if (!isAgree) {
            return;
        }
        // onResume starts the SDK's timing for this context. Because it runs only after the flag
        // check, pages shown before agreement are not timed.
        MobclickAgent.onResume(context);
    }

    /**
     * 设置页面结束
     */
    public static void operateEnd(Context context) {
        // Checks the flag separately from operateStart. If the flag turns true between the two
        // calls, onPause is sent with no earlier onResume for that page.
        boolean isAgree = AppData.getBooleanData("agreement_dialog_show", false);
        if (!isAgree) {
            return;
        }
        // Pass the same context that was given to operateStart, so the resume and pause refer to
        // the same page.
        MobclickAgent.onPause(context);
    }

    /**
     * 异常捕获日志上传
     */
    public static void sendErrorMessage(String lowMessage){
        // The flag check here is a positive branch rather than an early return, with the same
        // result: without agreement the message is dropped.
        boolean isAgree = AppData.getBooleanData("agreement_dialog_show", false);
        if (isAgree){
            // lowMessage is passed on unchanged. Unlike onEvent, there is no empty check, so a
            // null or empty text goes straight to reportError.
            MobclickAgent.reportError(ApplicationBase.ctx, lowMessage);
        }
    }

    /**
     * Reports an event together with the attribute values in the map. It returns early when the
     * flag is false, when StringUtils.isEmpty reports the id as empty, or when the map is null. An
     * empty map is not rejected and is passed through.
     */
    public static void onEventMap(String eventId, Map<String, Object> map) {
        boolean isAgree = AppData.getBooleanData("agreement_dialog_show", false);
        // The conditions are evaluated left to right, so the agreement flag is read before the id
        // or the map is checked.
        if (!isAgree || StringUtils.isEmpty(eventId) || map == null) {
            return;
        }

        // onEventObject takes a map of Object values, so numbers and strings can be put in the map
        // without converting them first.
        MobclickAgent.onEventObject(ApplicationBase.ctx, eventId, map);
    }


    /**
     * Event ids for onEvent and onEventMap. The fields in this first block are static final with
     * literal values, so they are compile-time constants: the compiler copies them into calling
     * classes, and they can serve as switch labels.
     */
    public static final String CHANGYONGYU = "changyongyu";
    public static final String PAY_HONGDOU = "pay_hongdou";
    public static final String TUIGUANG = "tuiguang";
    public static final String YQSY_DUIHUAN = "yqsy_duihuan";
    public static final String LT_LW_HONGDOU = "LT_lw_hongdou";
    public static final String LT_TX = "LT_tx";//群聊界面的点击头像
    public static final String LT_TCPAY_WX = "LT_TCpay_WX";//实时聊天每次弹出的余额不足充值界面，点击微信支付的统计
    public static final String LT_TCPAY_ZFB = "LT_TCpay_ZFB";//实时聊天每次弹出的余额不足充值界面，点击支付宝支付的统计
    //消息
    public static final String XX_GZ = "XX_gz";
    public static final String XX_XQQQ = "XX_xqqq";
    public static final String XX_XTTZ = "XX_xttz";
    /**
     * Same text that setUMeng sends for code 36.
     */
    public static final String CHATMESSAGE_MORE_REPORT = "ChatMessage_More_Report";
    public static final String ME = "Me";
    public static final String ME_VIP = "Me_vip";
    public static final String ME_HONGDOU = "Me_hongdou";
    public static final String ME_GZ = "Me_gz";
    public static final String ME_FK = "Me_fk";
    public static final String ME_XQ = "Me_xq";
    public static final String ME_HONGDOU_ZFB = "Me_hongdou_ZFB";
    public static final String ME_HONGDOU_WX = "Me_hongdou_WX";
    public static final String ME_FULI = "Me_fuli";
    public static final String ME_ZL = "Me_zl";
    public static final String ME_MY = "Me_my";
    public static final String ME_KF = "Me_kf";
    public static final String LIAOTIAN = "liaotian";
    public static final String LIAOTIAN_CYY = "liaotian_cyy";
    public static final String LIAOTIAN_SPYY = "liaotian_spyy";
    public static final String LIAOTIAN_LW = "liaotian_lw";
    public static final String LIAOTIAN_KJXIAOXI = "liaotian_kjxiaoxi";

    public static final String XIAOXI = "xiaoxi";

    public static final String XQQQ = "xqqq";
    public static final String XTTZ = "xttz";
    public static final String ME_FANKUI = "Me_fankui";
    public static final String ME_SHEZHI = "Me_shezhi";
    public static final String REGUSERDETAILAVATARCLICKED = "RegUserDetailAvatarClicked";
    /**
     * REGUSERDETAILAVATARCLICKED above and this field hold the same texts that setUMeng sends for
     * codes 102 and 5.
     */
    public static final String REGIST_STEP_2 = "Regist_Step_2";
    public static final String PHONENUMBER_REGISTER = "PhoneNumber_register";//号码注册
    public static final String CLICK_LOGINREGISTRATION = "click_LoginRegistration";//启动界面一键登录
    public static final String XINXI_WRITE_INVITECODE = "xinxi_write_InviteCode";//邀请码
    /**
     * "vip_gm" and "vip_xf" are separate ids from "VIP_Click", which setUMeng sends for code 70.
     */
    public static final String VIP_GM = "vip_gm";
    public static final String VIP_XF = "vip_xf";

    public static final String TG_QQ = "tg_QQ";
    public static final String TG_WX = "tg_WX";

    //首页
    public static  String MSG_TOP_CLICK_IN_MAIN = "msg_top_click_in_main";
    /**
     * From here on, the fields are static but not final. They are not compile-time constants and
     * cannot be used as switch labels. An assignment anywhere in the app would change the id that
     * every later report sends.
     */
    public static  String MSG_TOP_CLICK_NOT_MAIN = "msg_top_click_not_main";
    public static  String SHOUYE = "shouye";
    public static  String SY_TC = "SY_tc";
    public static  String SY_FJ = "SY_fj";
    public static  String SY_TS = "SY_ts";
    public static  String SY_QB = "SY_qb";
    public static  String GERENZHUYE = "gerenzhuye";
    public static  String DONGTAI = "dongtai";
    public static  String GERENDONGTAI = "gerendongtai";
    public static  String DONGTAIXIANGQING = "dongtaixiangqing";

    //消息
    public static  String MESSAGES = "Messages";
    public static  String SILIAO = "siliao";
    //动态
    public static  String DT_QB = "DT_qb";
    public static  String DT_TC = "DT_tc";
    public static  String DT_GZ = "DT_gz";
    public static  String YF_DS = "YF_ds";//打赏
    public static  String SYTC_DS = "SYTC_ds";
    public static  String SYFJ_DS = "SYFJ_ds";
    public static  String SYQB_DS = "SYQB_ds";
    public static  String SYTS_DS = "SYTS_ds";
    public static  String GRZY_SX = "GRZY_sx";//私信
    public static  String GRZY_DS = "GRZY_ds";//赠送小费
    public static  String XC_DS = "XC_ds";//相册
    public static  String GRDT_DS = "GRDT_ds";
    public static  String DT_DS = "DT_ds";//打赏
    public static  String DTXQ_DS = "DTXQ_ds";
    public static  String DTZP_DS = "DTZP_ds";
    public static  String DTSP_DS = "DTSP_ds";
    public static  String LIVE = "Live_Broadcast";
    public static  String DYNAMIC = "Dynamic";
    public static  String DYNAMIC_RELEASE = "Dynamic_Release";
    public static  String NEWS_SUSPENSION = "News_suspension";
    public static  String INFORMATION_SUSPENSION = "Information_suspension";
    /**
     * Holds the same text as YF_DS above, "YF_ds", so reports through either field are counted as
     * one event.
     */
    public static  String MASSDS_DS = "YF_ds";//消息-群发小喇叭-收到打赏
    /**
     * YF_close and YF_check extend the same YF_ prefix that YF_ds uses.
     */
    public static  String MASSDS_CLOSE = "YF_close";//消息-群发小喇叭-收到打赏-关闭
    public static  String MASSDS_CHECK = "YF_check";

    public static  String CHATFPOPUP_FOLLOW = "ChatFpopup_follow";//实时聊天超时悬浮窗-打赏关注
    public static  String CHATFPOPUP_CLOSE = "ChatFpopup_close";//实时聊天超时悬浮窗-打赏关闭
    public static  String EXIT_NEWS = "Exit_news";//退出弹出余额购买礼物-消息
    public static  String EXIT_NEWS_GO = "Exit_news_go";//退出弹出余额购买礼物-立即购买
    public static  String EXIT_NEWS_LEAVE = "Exit_news_leave";//退出弹出余额购买礼物-残忍离开
    public static  String EXIT_VIDEO = "Exit_video";//退出弹出余额购买礼物-视频
    public static  String EXIT_VIDEO_GO = "Exit_video_go";//退出弹出余额购买礼物-立即购买
    public static  String EXIT_VIDEO_LEAVE = "Exit_video_leave";//退出弹出余额购买礼物-残忍离开
    public static  String EXIT_VOICE = "Exit_voice";//退出弹出余额购买礼物-语音
    public static  String EXIT_VOICE_GO = "Exit_voice_go";//退出弹出余额购买礼物-立即购买
    public static  String EXIT_VOICE_LEAVE = "Exit_voice_leave";//退出弹出余额购买礼物-残忍离开
    public static  String EXIT_DETAIN = "Exit_detain";//退出弹出余额购买礼物-残忍挽留
    public static  String EXIT_DETAIN_GO = "Exit_detain_go";//退出弹出余额购买礼物-残忍挽留-继续购买
    public static  String EXIT_DETAIN_LEAVE = "Exit_detain_leave";//退出弹出余额购买礼物-残忍挽留-不喜欢

    /**
     * The next twenty fields form four groups of five, one each for the prefixes payslxx, payspsp,
     * payyysp and payzbj. Each group has the base id _yebz, then _yebz_qrzf and _yebz_gd, then
     * _yebz_gd_djgm and _yebz_gd_djgm_xzzf, so each deeper id is its parent's text plus a suffix.
     * When adding a step, keep the four groups matching.
     */
    public static  String PAYSLXX_YEBZ = "payslxx_yebz";//实时聊天每次弹出的余额不足充值界
    public static  String PAYSLXX_YEBZ_QRZF = "payslxx_yebz_qrzf";//实时聊天-弹出余额不足充值界面--实时聊天界面-确认支付
    public static  String PAYSLXX_YEBZ_GD = "payslxx_yebz_gd";//实时聊天-弹出余额不足充值界面--实时聊天界面-更多
    public static  String PAYSLXX_YEBZ_GD_DJGM = "payslxx_yebz_gd_djgm";//实时聊天-弹出余额不足充值界面--点击购买
    public static  String PAYSLXX_YEBZ_GD_DJGM_XZZF = "payslxx_yebz_gd_djgm_xzzf";//实时聊天-弹出余额不足充值界面--选择支付
    public static  String PAYSPSP_YEBZ = "payspsp_yebz";//实时聊天每次弹出的余额不足充值界
    public static  String PAYSPSP_YEBZ_QRZF = "payspsp_yebz_qrzf";//实时聊天-弹出余额不足充值界面--实时聊天界面-确认支付
    public static  String PAYSPSP_YEBZ_GD = "payspsp_yebz_gd";//实时聊天-弹出余额不足充值界面--实时聊天界面-更多
    public static  String PAYSPSP_YEBZ_GD_DJGM = "payspsp_yebz_gd_djgm";//实时聊天-弹出余额不足充值界面--点击购买
    public static  String PAYSPSP_YEBZ_GD_DJGM_XZZF = "payspsp_yebz_gd_djgm_xzzf";//实时聊天-弹出余额不足充值界面--选择支付
    public static  String PAYYYSP_YEBZ = "payyysp_yebz";//实时聊天每次弹出的余额不足充值界
    public static  String PAYYYSP_YEBZ_QRZF = "payyysp_yebz_qrzf";//实时聊天-弹出余额不足充值界面--实时聊天界面-确认支付
    public static  String PAYYYSP_YEBZ_GD = "payyysp_yebz_gd";//实时聊天-弹出余额不足充值界面--实时聊天界面-更多
    public static  String PAYYYSP_YEBZ_GD_DJGM = "payyysp_yebz_gd_djgm";//实时聊天-弹出余额不足充值界面--点击购买
    public static  String PAYYYSP_YEBZ_GD_DJGM_XZZF = "payyysp_yebz_gd_djgm_xzzf";//实时聊天-弹出余额不足充值界面--选择支付
    public static  String PAYZBJ_YEBZ = "payzbj_yebz";//实时聊天每次弹出的余额不足充值界
    public static  String PAYZBJ_YEBZ_QRZF = "payzbj_yebz_qrzf";//实时聊天-弹出余额不足充值界面--实时聊天界面-确认支付
    public static  String PAYZBJ_YEBZ_GD = "payzbj_yebz_gd";//实时聊天-弹出余额不足充值界面--实时聊天界面-更多
    public static  String PAYZBJ_YEBZ_GD_DJGM = "payzbj_yebz_gd_djgm";//实时聊天-弹出余额不足充值界面--点击购买
    public static  String PAYZBJ_YEBZ_GD_DJGM_XZZF = "payzbj_yebz_gd_djgm_xzzf";//实时聊天-弹出余额不足充值界面--选择支

    /**
     * The same four prefixes repeat with a _scyl group of eight ids each. Each group has the base,
     * three children _mfzb, _czsgz and _jlqy, and then only the _czsgz and _jlqy branches go on to
     * _djgm and then _djgm_xzzf. _mfzb has no children.
     */
    public static  String PAYSLXX_SCYL = "payslxx_scyl";
    public static  String PAYSLXX_SCYL_MFZB = "payslxx_scyl_mfzb";
    public static  String PAYSLXX_SCYL_CZSGZ = "payslxx_scyl_czsgz";
    public static  String PAYSLXX_SCYL_JLQY = "payslxx_scyl_jlqy";
    public static  String PAYSLXX_SCYL_CZSGZ_DJGM = "payslxx_scyl_czsgz_djgm";
    public static  String PAYSLXX_SCYL_JLQY_DJGM = "payslxx_scyl_jlqy_djgm";
    public static  String PAYSLXX_SCYL_CZSGZ_DJGM_XZZF = "payslxx_scyl_czsgz_djgm_xzzf";
    public static  String PAYSLXX_SCYL_JLQY_DJGM_XZZF = "payslxx_scyl_jlqy_djgm_xzzf";

    public static  String PAYSPSP_SCYL = "payspsp_scyl";
    public static  String PAYSPSP_SCYL_MFZB = "payspsp_scyl_mfzb";
    public static  String PAYSPSP_SCYL_CZSGZ = "payspsp_scyl_czsgz";
    public static  String PAYSPSP_SCYL_JLQY = "payspsp_scyl_jlqy";
    public static  String PAYSPSP_SCYL_CZSGZ_DJGM = "payspsp_scyl_czsgz_djgm";
    public static  String PAYSPSP_SCYL_JLQY_DJGM = "payspsp_scyl_jlqy_djgm";
    public static  String PAYSPSP_SCYL_CZSGZ_DJGM_XZZF = "payspsp_scyl_czsgz_djgm_xzzf";
    public static  String PAYSPSP_SCYL_JLQY_DJGM_XZZF = "payspsp_scyl_jlqy_djgm_xzzf";

    public static  String PAYYYSP_SCYL = "payyysp_scyl";
    public static  String PAYYYSP_SCYL_MFZB = "payyysp_scyl_mfzb";
    public static  String PAYYYSP_SCYL_CZSGZ = "payyysp_scyl_czsgz";
    public static  String PAYYYSP_SCYL_JLQY = "payyysp_scyl_jlqy";
    public static  String PAYYYSP_SCYL_CZSGZ_DJGM = "payyysp_scyl_czsgz_djgm";
    public static  String PAYYYSP_SCYL_JLQY_DJGM = "payyysp_scyl_jlqy_djgm";
    public static  String PAYYYSP_SCYL_CZSGZ_DJGM_XZZF = "payyysp_scyl_czsgz_djgm_xzzf";
    public static  String PAYYYSP_SCYL_JLQY_DJGM_XZZF = "payyysp_scyl_jlqy_djgm_xzzf";

    public static  String PAYZBJ_SCYL = "payzbj_scyl";
    public static  String PAYZBJ_SCYL_MFZB = "payzbj_scyl_mfzb";
    public static  String PAYZBJ_SCYL_CZSGZ = "payzbj_scyl_czsgz";
    public static  String PAYZBJ_SCYL_JLQY = "payzbj_scyl_jlqy";
    public static  String PAYZBJ_SCYL_CZSGZ_DJGM = "payzbj_scyl_czsgz_djgm";
    public static  String PAYZBJ_SCYL_JLQY_DJGM = "payzbj_scyl_jlqy_djgm";
    public static  String PAYZBJ_SCYL_CZSGZ_DJGM_XZZF = "payzbj_scyl_czsgz_djgm_xzzf";
    public static  String PAYZBJ_SCYL_JLQY_DJGM_XZZF = "payzbj_scyl_jlqy_djgm_xzzf";

    /**
     * A shorter chain with no screen prefix: pay_sccz, then pay_sccz_djgm, then
     * pay_sccz_djgm_xzzf, each built by appending to the one before.
     */
    public static  String PAY_SCCZ = "pay_sccz";
    public static  String PAY_SCCZ_DJGM = "pay_sccz_djgm";
    public static  String PAY_SCCZ_DJGM_XZZF = "pay_sccz_djgm_xzzf";

    /**
     * DT_news_pop2 below has three children, _Agree, _Refuse and _CheckBox, each formed by
     * appending to its text. The capital letters in these suffixes are part of the id.
     */
    public static  String DT_NEWS_POP1_KNOW = "DT_news_pop1_know";//动态空白状态第一次进入弹出发送动态提示框了解一下.
    public static  String DT_NEWS_POP2 = "DT_news_pop2";//动态空白状态第一次进入弹出项目提示框即将进行请遵守相关法律法规.
    public static  String DT_NEWS_POP2_AGREE = "DT_news_pop2_Agree";//动态空白状态第一次进入弹出项目提示框即将迸行请遵守相关法律法规--同意.
    public static  String DT_NEWS_POP2_REFUSE = "DT_news_pop2_Refuse";
    public static  String DT_NEWS_POP2_CHECKBOX = "DT_news_pop2_CheckBox";

    public static  String MESSAGES_SX = "Messages_sx";
    public static  String BOOTPAGE = "BootPage";
    public static  String LOGINREGISTRATION = "LoginRegistration";
    public static  String VERIFICATIONCODE = "VerificationCode";
    public static  String VERIFICATIONCODE_RESEND = "VerificationCode_Resend";
    public static  String DATAPAGE = "DataPage";
    public static  String DATA_PHOTO = "data_Photo";
    public static  String DATA_NAME = "data_name";
    public static  String DATA_SEX = "data_sex";
    public static  String DATA_BIRTHDAY = "data_Birthday";
    public static  String DATA_INVITATIONCODE = "data_InvitationCode";
    public static  String DATA_SUBMISSION = "data_Submission";
    public static  String BOOPAGE_LOGINREGISTRATION = "BooPage_LoginRegistration";
    public static  String LOGINREGISTRATION_NEXT = "LoginRegistration_next";
    public static  String LOGINREGISTRATION_WECHAT = "LoginRegistration_wechat";
    /**
     * Same texts that setUMeng sends for codes 99 and 100, so reports through these fields and
     * through those codes share events.
     */
    public static  String CLICK_QQ = "click_QQ";
    public static  String CLICK_WEIBO = "click_weibo";
    /**
     * Seven _sx ids, one per list. Four use the prefixes SYTC, SYFJ, SYQB and SYTS, and three use
     * DTTC, DTQB and DTGZ. This matches the set of _ds ids declared further up.
     */
    public static  String SYTC_SX = "SYTC_sx";
    public static  String SYFJ_SX = "SYFJ_sx";
    public static  String SYQB_SX = "SYQB_sx";
    public static  String SYTS_SX = "SYTS_sx";
    public static  String DTTC_SX = "DTTC_sx";
    public static  String DTQB_SX = "DTQB_sx";
    public static  String DTGZ_SX = "DTGZ_sx";
    public static  String PASSWORD_LOGIN = "Password_login";
    public static  String MESSAGES_OPEN = "Messages_Open";
    public static  String MESSAGES_CLOSE = "Messages_Close";
    public static  String RELATIONSHIP = "Relationship";
    public static  String GUARD = "Guard";
    public static  String QMDR = "QMDR";
    public static  String HEAD_PORTRAIT = "head_portrait";
    public static  String HEAD_PORTRAIT_CLOSE = "head_portrait_close";
    public static  String MY = "My";
    public static  String MESSAGES_SEARCH = "Messages_search";
    public static  String MESSAGES_TC = "Messages_tc";
    /**
     * These continue the Me_ family declared final earlier, but are non-final. ME_GUANZHU,
     * "Me_guanzhu", and ME_GZ, "Me_gz", are separate ids.
     */
    public static  String ME_HY = "Me_Hy";
    public static  String ME_GUANZHU = "Me_guanzhu";
    public static  String ME_FS = "Me_fs";
    public static  String ME_ZLY = "Me_zly";
    public static  String ME_SH = "Me_sh";
    public static  String ME_JZ = "Me_jz";
    public static  String ME_SY = "Me_sy";
    public static  String ME_CZ = "Me_cz";
    public static  String ME_YQHY = "Me_yqhy";
    public static  String ME_HBZBT ="Me_hbzbt";
    public static  String ME_RZZX ="Me_rzzx";
    public static  String ME_GUIZU ="Me_guizu";
    public static  String ME_ZJ ="Me_zj";
    public static  String ME_WDFK ="Me_wdfk";
    public static  String ME_BZYFC ="Me_bzyfc";
    public static  String ME_SZ ="Me_sz";

    public static  String SY_BANNER = "SY_banner";

    /**
     * "sy_yyqmdj" and "grzy_yyqmzd" are all lower case. Since ids are case-sensitive, they are
     * separate from the SY_ and GRZY_ ids above.
     */
    public static  String SY_YYQMDJ = "sy_yyqmdj";
    public static  String GRZY_YYQMZD = "grzy_yyqmzd";
    public static  String SL_JH = "sl_jh";
    public static  String GRZY_TUIGEIPENGYOU = "GRZY_tuigeipengyou";

    //群发小喇叭上报
    public static String FLOATING_MSG_CLICK = "floating_msg_click";
    //voip来电弹窗展示
    public static String FLOATING_CALL_SHOW = "floating_call_show";
    //voip来电弹窗，点击接听or拒接
    public static String FLOATING_CALL_CLICK = "floating_call_click";
    //通话阶段-通知栏(最近通话)点击(左)
    public static String RECENT_NOTICE_LEFT_BUTTON = "recent_notice_left_button";
    //通话阶段-通知栏(最近通话)点击(右)
    public static String RECENT_NOTICE_RIGHT_BUTTON = "recent_notice_right_button";
    //通话阶段-既有悬浮窗(有权限)
    public static String RECENT_FLOAT_LEFT_BUTTON = "recent_float_left_button";
    //通话阶段-既有悬浮窗(有权限)
    public static String RECENT_FLOAT_RIGHT_BUTTON = "recent_float_right_button";
    public static String SETTING_CALL_SETTING = "setting_call_setting";
    //通话阶段-既有悬浮窗(有权限)，去授权跳转
    public static String RECENT_FLOAT_OPEN_BUTTON = "recent_float_open_button";
    //私信-群发小喇叭-收到群发
    public static String MESSAGE_AVATAR_SHOW = "message_avatar_show";
    //私信-群发小喇叭-收到群发里的头像，点击去详情
    public static String MESSAGE_AVATAR_CLICK = "message_avatar_click";


    /**
     * SY_tj and the two InviteCodeTC ids below follow the same prefix scheme as the home-page and
     * Me_ ids, with mixed case that must be matched exactly.
     */
    public static String SY_TJ = "SY_tj";
    public static String SY_XQ_INVITECODETC = "SY_xq_InviteCodeTC";
    public static String ME_RZ_INVITECODETC = "Me_rz_InviteCodeTC";
    //搜索完成
    public static String SEARCH_WC = "Search_wc";
    public static String SY_CLICKXQ = "SY_clickxq";
    //首页头像点击
    public static String SY_CLICKYHTX = "SY_clickyhtx";
    //TC页支付
    public static String TC_PAY_WX = "TC_Pay_wx";//微信
    public static String TC_PAY_ZFB = "TC_Pay_zfb";//支付宝
    public static String TC_PAY_GD = "TC_Pay_gd";
    /**
     * The yqxqTC accept and refuse pair is separate from the trzly_xqyq accept and refuse pair
     * further down. Each pair reports under its own id.
     */
    public static String YQXQTC_CLICK_ACCEPT = "yqxqTC_click_accept";//同意***************
    public static String YQXQTC_CLICK_REFUSE = "yqxqTC_click_refuse";//拒绝***************
    public static String USERDETAILS_MORE_TOBLACKLIST = "UserDetails_More_ToBlacklist";//拉黑***************
    /**
     * The trzly_ ids share one prefix, with mixed-case suffixes such as clickXQ and zsSuccess that
     * must be reproduced exactly.
     */
    public static String TRZLY_CLICKXQ = "trzly_clickXQ";
    public static String TRZLY_CLICKLW = "trzly_clickLW";
    public static String TRZLY_CLICKGZ = "trzly_clickGZ";
    public static String TRZLY_FX_WX = "trzly_fx_WX";
    public static String TRZLY_FX_QQ = "trzly_fx_QQ";
    public static String TRZLY_XQYQ_ACCEPT = "trzly_xqyq_accept";//同意**************
    public static String TRZLY_XQYQ_REFUSE = "trzly_xqyq_refuse";
    public static String USERDETAILS_VIEWPIC_REPORT = "UserDetails_ViewPic_Report";
    public static String USERDETAILS_MORE_REPORT = "UserDetails_More_Report";
    public static String TRZLY_LWQ_ZSSUCCESS = "trzly_lwq_zsSuccess";



    /**
     * These dynamic_ ids are lower case and are separate from the DYNAMIC id "Dynamic" and the
     * DYNAMIC_RELEASE id "Dynamic_Release" declared earlier.
     */
    public static String DYNAMIC_FBDYNAMIC="dynamic_fbDynamic";//动态-发布动态
    public static String DYNAMIC_TJ="dynamic_tj";//动态-推荐
    public static String DYNAMIC_XH="dynamic_xh";
    public static String DYNAMIC_ZX="dynamic_zx";//动态-最新
    public static String DYNAMIC_PL="dynamic_pl";//动态-评论
    public static String DYNAMIC_DZ="dynamic_dz";//动态-点赞
    public static String DYNAMIC_FX="dynamic_fx";//动态-分享
    public static String DYNAMIC_XX="dynamic_xx";//动态-私信
    public static String DYNAMIC_CLICKYHTX="dynamic_clickYHTX";//动态-查看头像
    /**
     * SP_ and YY_ each have a _pay and a _lw variant, so the two prefixes form matching pairs.
     */
    public static String SP_PAY="SP_pay";
    public static String SP_LW="SP_lw";
    public static String YY_PAY="YY_pay";
    public static String YY_LW="YY_lw";

    /**
     * Interface fields are implicitly public static final, so unlike the non-final ids above,
     * these are compile-time constants. No method in this class uses them; they sit in their own
     * nested type, apart from the event ids.
     */
    public interface ObjectKey{

        String COMMON_KEY = "common_key";
        String CHAT_AUDIO_TYPE = "chat_audio_type";
        String FLASH_LOGIN_STATUS =  "flash_login_status";
        String FLASH_LOGIN_CODE = "flash_login_code";
        String REGISTER_PARAMS = "register_params";

        String EMOJI_PANEL = "emoji_panel";
        String SYS_MODEL = "sys_model";
        //是否低端机
        String IS_LOW_BACKGROUND = "is_low_background";
        String REGISTER_RETAIN = "register_retain";
    }
}

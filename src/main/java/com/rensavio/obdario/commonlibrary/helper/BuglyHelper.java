/*
 * Wraps the Bugly crash-report SDK for manual reporting: log lines go to BuglyLog at error level,
 * caught throwables are posted unchanged, and business messages are wrapped in a
 * BuglyHintException and posted as caught exceptions. The TYPE_ labels tag those messages; the
 * two-argument postBusinessLogException formats them as "[type]:msg", echoes them to the local log
 * in debug builds and drops three types outside debug, and postLogException routes through it with
 * a generic label.
 */
package com.rensavio.obdario.commonlibrary.helper;

import com.rensavio.android.sdk.base.config.RensaVioConfig;
import com.rensavio.android.sdk.utils.log.RensaVioLog;
import com.tencent.bugly.crashreport.BuglyHintException;
import com.tencent.bugly.crashreport.BuglyLog;
import com.tencent.bugly.crashreport.CrashReport;

public class BuglyHelper {

    /**
     * Tag for the local debug log line written by postBusinessLogException.
     */
    public static final String TAG = "BuglyHelper";


    /**
     * bugly提示内容
     */
    public static final String TYPE_EMOJI = "黄脸表情";
    /**
     * Each TYPE_ constant is meant as the type argument of postBusinessLogException, where it
     * appears in brackets at the start of the reported message.
     */
    public static final String TYPE_APP_WIDTH = "宽度不一致";
    public static final String TYPE_DBDAO = "DBDAO";
    public static final String TYPE_DB = "数据库";
    public static final String TYPE_JIYAN_LOGIN = "极验登录";
    public static final String TYPE_JIYAN_PRE = "极验预取号";
    public static final String TYPE_REGIST = "注册";
    public static final String TYPE_DOMAIN = "域名切换";
    public static final String TYPE_HOUSE_VERIFY = "房产认证";
    public static final String TYPE_IM = "IM";
    public static final String TYPE_AUDIO = "语音播放异常";
    public static final String TYPE_API = "接口请求异常";
    public static final String TYPE_BANNER = "轮播异常";
    public static final String TYPE_ALI_OSS = "阿里云";
    public static final String TYPE_UI = "UI兼容";

    public static final String TYPE_ALIPAY = "支付宝认证";
    public static final String TYPE_BEAUTY_SETTING = "美颜设置";
    public static final String TYPE_FILE_TYPE = "文件类型";
    public static final String TYPE_CALL_MISS = "漏接场景";
    public static final String TYPE_CALLID_LOG = "CallID为空跟踪记录";
    public static final String TYPE_DYNAMIC = "日常";
    public static final String TYPE_SHUMEI = "数美";
    public static final String TYPE_IMAGE_LOOK = "查看大图";
    public static final String TYPE_CALL_CHAT = "音视频通话";
    public static final String TYPE_LOVE_HISTORY = "爱情故事";
    public static final String TYPE_RECENTMSG = "消息列表";
    public static final String TYPE_VIDEO_BITRATE = "视频码率";
    public static final String TYPE_SVGA = "SVGA加载";
    public static final String TYPE_SERVICE = "后台服务";
    public static final String TYPE_RECORD = "录音";
    public static final String TYPE_VIDEO_INFO = "视频信息异常";
    public static final String TYPE_BITMAP = "Bitmap处理";
    public static final String TYPE_PERMISSION = "权限";
    public static final String TYPE_SP_ERROR = "SP异常";
    public static final String TYPE_VIDEO_CAN_USE = "视频不可用";
    public static final String TYPE_RECENTMESSAGE = "UserInfoBase重试";
    public static final String TYPE_GSON = "Gson解析异常";
    public static final String TYPE_DIALOG = "对话框";
    public static final String TYPE_VIDEO = "视频";
    public static final String TYPE_SHANMENG_COLLECT = "闪萌收藏";
    public static final String TYPE_YX_IM_TYPE = "IM切换状态";
    public static final String TYPE_YX = "云信IM";
    public static final String TYPE_ABC = "ABC";
    public static final String TYPE_DOMAIN_SCAN = "安全接口扫描";
    public static final String TYPE_UNREAD_MSG = "未读消息悬浮框";
    public static final String TYPE_ITEMLIST = "mItemList异常";
    public static final String TYPE_SCREEN_ADAPTER = "屏幕适配异常";
    public static final String TYPE_BAIDU_LOCATION = "百度定位";
    public static final String TYPE_AIRDROP = "空投";
    public static final String TYPE_CAMERA = "拍照";
    public static final String TYPE_YX_LOGIN = "云信登录";
    public static final String TYPE_FILE_LOG = "本地文件日志";
    public static final String TYPE_AD_VIDEO = "穿山甲广告";
    public static final String TYPE_AD_ZJ_VIDEO = "众简广告";
    public static final String TYPE_AD_CHANGE = "广告切换";

    /**
     * Fully qualified Android exception class names, kept as string constants.
     */
    public interface BuglyErrorType {
        String ERROR_REMOTE_SERVICE = "android.app.RemoteServiceException";
    }

    /**
     * Writes through BuglyLog at error level, whatever the content of msg.
     */
    public static void buglyLog(String tag, String msg) {
        BuglyLog.e(tag, msg);
    }

    //bugly手动error
    public static void postCatchedException(Throwable throwable) {
        CrashReport.postCatchedException(throwable);
    }

    //bugly手动提示信息
    public static void postBusinessLogException(String message) {
        // Wrapping the text in a BuglyHintException lets a plain message travel through the
        // caught-exception reporting channel.
        Throwable throwable = new BuglyHintException(message);
        CrashReport.postCatchedException(throwable);
    }

    /**
     * Release builds skip three noisy categories; everything else is reported with its type
     * prefixed.
     */
    public static void postBusinessLogException(String type, String msg) {
        //正式环境不上报以下类型
        if (!RensaVioConfig.DEBUG
                && ("DBDAO".equals(type) || "IM".equals(type) || "百度定位".equals(type))) {
            // Returning here means nothing is logged or posted; the literals equal the values of
            // TYPE_DBDAO, TYPE_IM and TYPE_BAIDU_LOCATION, so passing those constants while DEBUG
            // is false reports nothing.
            return;
        }
        // The local log copy exists only in debug builds; release builds post to Bugly alone.
        if (RensaVioConfig.DEBUG) {
            RensaVioLog.d(TAG, "===================>[" + type + "]:" + msg);
        }
        // Example: type "IM" and msg "timeout" in a debug build give the hint text "[IM]:timeout".
        Throwable throwable = new BuglyHintException("[" + type + "]:" + msg);
        CrashReport.postCatchedException(throwable);
    }

    public static void postLogException(String msg) {
        // The label already carries brackets, so the reported text reads "[[通用异常捕捉]]:" followed by
        // msg; it is not one of the three suppressed types, so it posts in every build.
        postBusinessLogException("[通用异常捕捉]", msg);
    }
}

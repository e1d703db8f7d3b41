/*
 * Groups fixed codes sent with reports, authentication entry points, image size flags, and the
 * sources of the phone-binding and underage-mode popups, plus two process-wide timestamps. The
 * nested interfaces only namespace constants. Several values repeat across groups, such as user
 * and live, which does no harm as long as each group's values are compared only within that group.
 */
package com.obdario.common.constants;

/**
 * Description  常量类
 */
public class MsConstans {

    public static final String ROOMCHAT_ = "roomchat_";

    public interface ReportScene {
        String REPORT_BLOG_COMMENT = "blog_comment";
        // 个人资料
        String REPORT_PERSONAL = "user";
        // 相册
        String REPORT_ALBUM = "album";
        // 头像
        String REPORT_AVATAR = "avatar";
        String REPORT_FAMILY = "family";
        String REPORT_DYNAMIC = "blog";
        String REPORT_LIVEROOM = "live";
        String REPORT_USER_DYNAMIC = "user_blog";
        String REPORT_NEWCHAT_PIC = "chat";
        String REPORT_MSG_HALL = "msg_hall";
        String REPORT_MSG_CHAT = "msg_chat";
        String REPORT_MSG_FAMILY = "msg_family";
        String REPORT_CHATROOM_PIC = "roomchat";
        String REPORT_CHAT_PICTURE = "chat_picture";
        String REPORT_CHAT_VIDEO = "chat_video";
    }

    /**
     * Reason codes are not in declaration order: 0 is other and 6 is content violation.
     * ReportReasonDesc below holds the matching labels under the same names, but nothing ties the
     * two together, so a new reason needs both updated.
     */
    public interface ReportReason {
        int NEI_RONG_WEI_GUI = 6;// 内容违规
        int QI_TA = 0;// 其他
        int E_YI_SAO_RAO = 1;// 恶意骚扰
        int SE_QING_XIN_XI = 2;// 色情信息
        int XING_BIE_BU_FU = 3;// 性别不符
        int LA_JI_GUANG_GAO = 4;// 垃圾广告
        int ZA_PIAN_QI_ZA = 5;// 诈骗欺诈
        int ZHENG_ZHI_MIN_GAN = 7;// 政治敏感
    }

    public interface ReportReasonDesc {
        String NEI_RONG_WEI_GUI = "内容违规";
        String E_YI_SAO_RAO = "恶意骚扰";
        String SE_QING_XIN_XI = "色情信息";
        String LA_JI_GUANG_GAO = "垃圾广告";
        String ZA_PIAN_QI_ZA = "诈骗欺诈";
        String QI_TA = "其他";
        String ZHENG_ZHI_MIN_GAN = "政治敏感";
        String XING_BIE_BU_FU = "性别不符";
    }

    /**
     * 去认证页面的入口来源
     * {@link #TAG}
     * {@link #VERIFYCENTER}
     * {@link #USER}
     * {@link #LIVE}
     */
    public interface AuthFrom {
        String TAG = "tag";//搜索列表
        String VERIFYCENTER = "verifycenter"; // 认证中心
        String USER = "user";// 用户详情
        String LIVE = "live"; // 语音直播
    }

    /**
     * Both size flags are strings, not ints, so compare them with equals.
     */
    public interface GetUrlParams {
        String THUMB = "1"; //缩略图
        String LARGE = "0";//原图
    }

    /**
     * 绑定手机号类型
     * {@link #VOIP}: voip弹窗
     * {@link #NORMAL}: 普通绑定手机号
     */
    public interface BindMobileType {
        int VOIP = 0; //voip弹窗
        int NORMAL = 1; //普通绑定手机号
    }

    public interface BindMobilePopupPos {
        String MY = "my";//我的
        String YINYUAN = "yinyuan";//婚恋交友
    }

    /**
     * 青少年模式弹窗来源
     * */
    public interface UnderageTips{
        String MY = "my";
        String YINYUAN = "yinyuan";
        String BLOG = "blog";
        String LIVE = "live";
        String MESSAGE = "message";
    }

    /**
     * Plain mutable statics shared by the whole process; they start at 0 on every launch and are
     * not persisted.
     */
    public static long keyVisitorTimestamp = 0;
    public static long keyIICallServiceVisitorTimestamp = 0;
}

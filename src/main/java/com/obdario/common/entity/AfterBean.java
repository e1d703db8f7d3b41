/*
 * Holds one block of client settings as plain data: on/off switches, style codes, counts, timings,
 * texts and links, mostly stored as String, plus nested static classes that group related settings
 * such as off-site notices, chat video limits, popups, icon states and gift-send limits. There is
 * no logic: each getter returns its field as stored and each setter replaces it, with no parsing,
 * copying or checking. State lives only in the fields; initializers give some of them a starting
 * value, three nested objects are built up front, and the rest start as null, or 0 for the int
 * fields. Accessors can be called in any order.
 */
package com.obdario.common.entity;

import com.rensavio.im.data.avc.VideoConfigData;
import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.obdario.common.model.bean.NearlistFloating;
import com.obdario.common.model.bean.RechargeBean;
import com.obdario.common.model.bean.SecondPopup;
import com.obdario.express.data.bean.ExpressionConfigBean;
import com.obdario.nearby.entity.HomeTopFucEntity;
import com.obdario.nearby.model.SearchConfigData;
import com.obdario.pay.model.RechargeData;
import com.obdario.ranking.entity.RankingListType;

import java.io.Serializable;
import java.util.List;

/**
 * 功能描述： 首页动态配置实体类
 */
public class AfterBean extends BaseBean implements Serializable {

    /**
     * FIRST_Y : 1
     * FIRST_N : 0
     */

    public static final String FIRST_Y = "1";
    /**
     * FIRST_Y and FIRST_N name the "1"/"0" pair used by the text switches, so a caller can write
     * FIRST_Y.equals(getFirst_charge()) instead of a bare literal. As static final String
     * constants set from literals they are compile-time constants, so Java copies their value into
     * the classes that use them, and changing one here needs those classes rebuilt too.
     */
    public static final String FIRST_N = "0";
    /**
     * blog_show_type : 1
     */
    private String blog_show_type = "1";//动态类型：0大图模式/1小图模式
    /**
     * Switches in this class are text, not booleans, and are read by comparing with "0" or "1". A
     * field with an initializer, like this one, holds that value on an instance made with new
     * AfterBean(); a field without one starts as null, so a comparison should put the literal
     * first, e.g. "1".equals(getShow_switch()), to avoid a NullPointerException.
     */
    private String show_switch = "0"; //客服通知存储开关
    /**
     * avatar_stop_time and album_stop_time share one code table, 1 to 5, and the same default "2";
     * they are separate fields with separate accessors, so setting one leaves the other at its own
     * value.
     */
    private String avatar_stop_time = "2"; //头像警告静默时间1年,2月,3周,4日,5时
    private String album_stop_time = "2"; //个人相册警告静默时间1年,2月,3周,4日,5时
    private String tips_style = "1";
    /**
     * sm_room_enable and sm_chat_enable have no initializer and read null until set; a reader
     * should treat null as its own case rather than assume it equals "0".
     */
    private String sm_room_enable;
    private String sm_chat_enable;
    /**
     * search_style and search_city_style start at "1", while the five other search_*_style fields
     * below (education, height, income, age, verify) have no initializer and start as null, so
     * code that reads them needs a null branch the first two do not.
     */
    private String search_style = "1";
    private String search_city_style = "1";
    /**
     * The only primitive among the top-level settings, so it can never be null: a fresh instance
     * reads 0, the collapsed state in the note, and callers compare it with == rather than equals.
     */
    private int search_enable = 0; // 1 展开，0 折叠
    private String search_type;  // 搜索FAB 保存
    private String search_education_style;
    private String search_height_style;
    private String search_income_style;
    private String search_age_style;
    private String search_verify_style;
    /**
     * Starts as "1", the same text as FIRST_Y, and so does first_new_charge further down; the two
     * are separate fields, so setting one leaves the other unchanged.
     */
    private String first_charge = "1";
    /**
     * Stored by reference: setGif_keyword keeps the caller's list and getGif_keyword returns that
     * same object, so editing the returned list edits this bean's value. It is null until set,
     * which is a different state from an empty list.
     */
    private List<String> gif_keyword;
    private String user_accost_animation_type;
    /**
     * Hidden by default; the fade time and threshold below keep their own defaults whether or not
     * this switch is on.
     */
    private String next_unread_button_show = "0";//下一位未读浮动按钮,0:不显示,1:显示
    /**
     * Per the note, "0" turns fading off, so a consumer must test for zero before using the number
     * as a delay; the default "3" is non-zero. manual_unread_show_time follows the same rule with
     * the same default.
     */
    private String next_unread_button_show_time = "3";//下一位未读浮动按钮自动淡出时间,0:不淡出
    private String manual_unread_show_time = "3";//手动标记未读按钮自动淡出时间,0:不淡出
    /**
     * Worked case with the default "5": four unread items keep the button hidden and five show it,
     * since the rule is >=. The value is text and must be parsed, e.g. Integer.parseInt("5"),
     * before that comparison; Integer.parseInt throws NumberFormatException on null or non-digits.
     */
    private String next_unread_button_show_count = "5";//下一位未读浮动按钮未读未读>=X时才显示该按钮
    private String quick_message = "1";//自定义快捷消息
    /**
     * Most nested settings objects start as null; only retract_tips_desc, off_site_conf and
     * sound_translate_conf are created up front, so for every other one a caller must null-check
     * the object before reading its fields.
     */
    private BindingNumberPopup binding_number_popup;
    private ImgSecretaryPopupSet img_secretary_popup_set;
    /**
     * These two red-dot switches start opposite: the main-tab dot shows ("1") and the message-tab
     * dot is hidden ("0") on a fresh instance.
     */
    private String main_tab_header_info = "1"; //主页头部红色小点 0不显示，1显示
    private String tab_message_header = "0"; //消息tab头部红色小点 0不显示，1显示
    /**
     * A list of keys, null until set; null and an empty list are distinct, so a reader picking a
     * key should check for both.
     */
    private List<String> default_avatar_key;//设置头像页默认头像key
    private String accost_button_text_style = "2";
    private String accost_type = "2";//搭讪按钮点击后的弹框模式 1-全屏Native弹框 2-半透明H5弹框
    private String text_accost_status = "1"; //文字搭讪  1开启 0关闭
    private String live_model = "1";  // 是否是个播模式
    /**
     * Five codes, 0 to 4, are listed; the default "4" is the last one, the code for showing
     * everything. Text outside 0 to 4 has no listed meaning.
     */
    private String userinfo_page_style = "4"; //资料卡条目样式：0:隐藏更多模块和动态 1：不展示几模块和动态 2：不展示两模块和动态 3：不展示相册和动态 4：显示
    /**
     * The default "0" is the no-delete code, so nothing is removed on a fresh instance; "1" and
     * "2" select the two removal cases in the note.
     */
    private String kits_timeout_del_time = "0";//收藏自动删除 0不删除 1收藏过期失效删除 2历史记录-删除
    private String show_teenagers_model_port = "1";
    /**
     * No initializer, so neither listed mode is the default; a reader sees null until a value is
     * set and must pick its own fallback.
     */
    private String emoji_type;//0-变大后仍与其它字符对齐  1-变大后不一定与其它字符对齐
    private String watch_help_url;
    private String weibo_page_url;
    private String wechat_official_account_ercode;
    private String private_chat_out_bubble_content;//私聊引导气泡文案
    /**
     * Unlike the strict 0/1 switches, only "0" hides here and any other value shows, so a reader
     * should test "0".equals(...) rather than "1".equals(...).
     */
    private String private_chat_quickaccost_show;//私聊发送消息后快捷搭讪按钮显示, 0不显示，其他显示
    private String private_chat_treeicon_show;
    private String show_certification_center;//认证中心入口,0:隐藏,1:展示
    private String show_signin_entrance;//签到独立入口 0不显示，1显示
    private String show_push_blog_voice;//发布动态功能消息组件配置 0不显示，1显示
    private String show_push_blog_location;//发布动态功能消息组件配置 0不显示，1显示
    private String show_sync_to_blog;//发动态动录音和分组, 0:不显示, 1:显示
    private String newslist_show_message;//消息列表 0:仅显示好友和招呼 1:完整显示
    private String tips_is_ring;//小提示音效, 0:无, 1:有
    private String official_notification_title;//官方通知的标题
    private String avatar_rotation;//头像样式
    private String avatar_verify_apply_desc;//头像审核原因
    /**
     * Same rule as private_chat_quickaccost_show: only "0" hides, so the check is
     * "0".equals(getBlog_popup()); null gives false there and falls on the show side.
     */
    private String blog_popup;//动态分组已分完弹窗, 0不显示，其他显示
    private String gameinvitation_timeend_tips;//游戏邀请上限提示。
    private SecondPopup second_popup;// 二级弹窗
    /**
     * 获取匹配时间
     */
    private String match_duration;
    private String is_show_edit_aboutme;//关于我是否可编辑
    private String show_accept_today_luck;//接收今日运势, 0:不显示, 1:显示
    private String accost_guide_remain_time; //搭讪引导剩余时间
    /**
     * Holds one of two word tokens, COMMON or TRANSPORT, rather than a digit; String.equals is
     * case-sensitive, so "common" would match neither.
     */
    private String sound_mode;//COMMON:普通  TRANSPORT:透传
    /**
     * ReleaseButtonConf splits this setting into story, my_blog and blog parts, each with its own
     * repeat_num; the whole object is null until set.
     */
    private ReleaseButtonConf release_button_conf; //发布按钮配置
    private String msg_loading_delay; // 消息加载延迟
    private String user_accost_animation;//搭讪按钮动画 0关闭 1开启
    private String user_open_notice_num; // 用户通知开关次数
    /**
     * MenuData is a type from another file; the list is kept by reference and is null until set,
     * like the other list fields here.
     */
    private List<MenuData> userchat_bottom_menu; // 聊天页底栏
    private String accost_push_text;//搭讪文案
    private String light_reply_text;//轻回复文案
    private String signsound_button;//个性签名音效 0:不显示，1:显示
    private String signsound_title;//个性签名入口配置
    private String signsound_checking_notice;//审核中提示语
    private String accost_button_text;//搭讪按钮文案
    private String video_auto_play = "0";//视频自动播放开关 0：关闭 1：打开
    private String show_accost_realname;//私聊搭讪文案显示实名认证
    private String show_call_button;//搭讪按钮变回通话按钮
    private String show_family_not_disturb_user;//是否可以在用户聊天框免打扰家族
    private SearchConfigData search_conf;

    private String join_family_time = "0";//0点后5分钟内不展示红点
    private String accost_timeout_del_status;//未搭讪成功倒计时消失
    private String accost_timeout_del_time;//自动消失的时间值
    private String use_chat_picture_video_page;//0新聊天界面 1新聊天页面
    private String signtext_default;//设置个性签名 默认文案

    /**
     * Built up front, so getRetract_tips_desc() returns an object already holding both default
     * texts; it can only become null through setRetract_tips_desc(null).
     */
    private RetractTipsDesc retract_tips_desc = new RetractTipsDesc();//聊天界面的一些消息提示

    private String accost_show_times;//展示礼物列表弹窗的搭讪次数

    private String recharge_pay_fail_toast;// 充值支付失败的弹窗提示

    private String accost_text;
    private String accost_vibrate_enable;
    private BlogGuideMessageConf blog_guide_message_conf;
    private List<RankingListType> blog_tabs;
    private String can_only_text_blog;
    private String category_local_notification;
    private String charge_popup_style;
    private CompleteInfoPopup complete_info_popup;
    private ExpressionConfigBean expression_conf;
    private FamilyListBean family_list;
    private String filter_position_keyword;
    /**
     * Two first-charge popups of different types sit side by side: this one holds a RechargeData,
     * first_charge_popup holds a RechargeBean, and first_charge_popup_style is a separate text
     * field. Nothing in this class links them or picks between them.
     */
    private RechargeData first_charge_new_popup;
    private RechargeBean first_charge_popup;
    private String first_charge_popup_style;
    private GameConf game_conf;
    private IntimacyList intimacy_list;
    private String light_switch;
    private LuckyBox lucky_box;
    private MessageConf message_conf;
    private String message_list_avatar_tag;
    private String message_push_list_receive_like;
    /**
     * Three separate fields concern the nearby-list floater: this style object, the
     * nearlist_floater_enable switch and nearlist_floating of another type. None refers to the
     * others, so each is set and read on its own.
     */
    private NearlistFloaterConfData nearlist_floater_conf;
    private String nearlist_floater_enable;
    private NearlistFloating nearlist_floating;
    private OpenPushWindow open_push_window;
    private PrivateChatIconStatusList private_chat_icon_status_list;
    /**
     * A list, so more than one exit popup can be configured; each element has its own type,
     * matched against the QuitPopup TYPE_ constants.
     */
    private List<QuitPopup> quit_popup;
    private RealNameDescData real_name_desc;
    private String recharge_pay_cancel_toast;
    /**
     * Holds one RedPointBean object, not a collection, whatever the name suggests to a reader.
     */
    private RedPointBean redpoint_set_list;
    private String roomlist_show_favorite;
    /**
     * SendGiftConfig exposes chat, live and room as public fields with no accessors, so they are
     * read directly, e.g. getSend_gift_conf().chat.getNum(), which needs a null check at both
     * levels first.
     */
    private SendGiftConfig send_gift_conf;
    private String set_remark_without_focus;
    private SettingFloatItem setting_float_item;
    private String show_avatar_verify_line;
    private String show_call_user_info;
    private String show_chat_big_emoji;
    private String show_chat_chatterbox_icon;
    private String show_chat_emoji_fit_xy;
    private String show_chat_gallery_icon;
    private String show_chat_game_icon;
    private String show_chat_info_card;
    private String show_chat_position;
    private String show_family;
    private String show_family_not_disturb;
    private String show_friend_tab_number;
    private String show_message_redbag;
    private String show_notice_input_plussign;
    private String show_sync_to_blog_limit;
    private String transfer_family;
    /**
     * Holds an UploadAvatarPopupEntity; it is separate from the show_upavatar_popup_cert and
     * show_upavatar_popup_my text flags further down, and nothing here keeps them in step.
     */
    private UploadAvatarPopupEntity upload_avatar_popup;
    private String userpage_cert_style;
    private String userpage_del_num_cache;
    private String userpage_show_nobility_arrow;
    /**
     * VideoAdId is the type of three fields, this one, video_ad_id_aggregation and zj_pre_ad_id,
     * so a field added to VideoAdId appears in all three.
     */
    private VideoAdId video_ad_id;
    private VideoAdId video_ad_id_aggregation;
    private WordLimit word_limit;
    private VideoAdId zj_pre_ad_id;
    /**
     * Built up front, so getOff_site_conf() returns an object with all of OffSiteConf's own
     * defaults already in place unless a setter replaces it.
     */
    private OffSiteConf off_site_conf = new OffSiteConf();
    private String first_new_charge = "1";
    /**
     * Pre-built like off_site_conf, so on an instance made by the constructor the voice-to-text
     * switch reads "1" with its hint text until setSound_translate_conf replaces it.
     */
    private SoundTranslateConf sound_translate_conf = new SoundTranslateConf();
    private String roomlist_show_my_family = "1";
    private String roomlist_show_visit_family = "1";
    private String medal_page_style = "2";
    private String myroom_switch = "1";
    private String roomshow_message_list = "1";
    private String message_list_family_sign = "1";
    private String light_flash = "1";
    /**
     * The only top-level field that starts as an empty string rather than a digit or null;
     * isEmpty() is true for it on a fresh instance.
     */
    private String batch_accost_button = "";
    private String show_like_sum = "1";
    private String userpage_video_type = "2";
    private String userpage_show_header_nobility = "0";
    private String use_h_m = "0";
    private String use_vip_top_msg = "0";

    /**
     * Does no work itself, but Java runs the field initializers as part of it, which sets the
     * defaults and builds the three nested objects. Java serialization does not run it for this
     * Serializable class, so a deserialized instance takes its fields from the stream, and a field
     * absent from the stream gets null or 0 rather than its initializer value.
     */
    public AfterBean() {
    }

    /**
     * Reads a field declared further down; Java allows members in any order, so where the field is
     * written has no effect on this accessor.
     */
    public String getChat_send_video_file() {
        return chat_send_video_file;
    }

    public void setChat_send_video_file(String chat_send_video_file) {
        this.chat_send_video_file = chat_send_video_file;
    }

    public String getTips_is_ring() {
        return tips_is_ring;
    }

    public void setTips_is_ring(String tips_is_ring) {
        this.tips_is_ring = tips_is_ring;
    }

    public SoundTranslateConf getSound_translate_conf() {
        return sound_translate_conf;
    }

    /**
     * Replaces the pre-built object outright; passing null removes the default, and later
     * getSound_translate_conf() calls return null.
     */
    public void setSound_translate_conf(SoundTranslateConf sound_translate_conf) {
        this.sound_translate_conf = sound_translate_conf;
    }

    public List<String> getDefault_avatar_key() {
        return default_avatar_key;
    }

    /**
     * Keeps the caller's list itself, not a copy, so later changes the caller makes to that list
     * are seen through getDefault_avatar_key().
     */
    public void setDefault_avatar_key(List<String> default_avatar_key) {
        this.default_avatar_key = default_avatar_key;
    }

    public String getTab_message_header() {
        return tab_message_header;
    }

    public void setTab_message_header(String tab_message_header) {
        this.tab_message_header = tab_message_header;
    }

    public String getMain_tab_header_info() {
        return main_tab_header_info;
    }

    public void setMain_tab_header_info(String main_tab_header_info) {
        this.main_tab_header_info = main_tab_header_info;
    }

    public String getAccost_button_text_style() {
        return accost_button_text_style;
    }

    public void setAccost_button_text_style(String accost_button_text_style) {
        this.accost_button_text_style = accost_button_text_style;
    }

    public String getMessage_push_list_receive_like() {
        return message_push_list_receive_like;
    }

    public void setMessage_push_list_receive_like(String message_push_list_receive_like) {
        this.message_push_list_receive_like = message_push_list_receive_like;
    }

    public String getAccost_push_text() {
        return accost_push_text;
    }

    public void setAccost_push_text(String accost_push_text) {
        this.accost_push_text = accost_push_text;
    }

    public String getLight_reply_text() {
        return light_reply_text;
    }

    public void setLight_reply_text(String light_reply_text) {
        this.light_reply_text = light_reply_text;
    }

    public String getRoomlist_show_favorite() {
        return roomlist_show_favorite;
    }

    public void setRoomlist_show_favorite(String roomlist_show_favorite) {
        this.roomlist_show_favorite = roomlist_show_favorite;
    }

    public String getLight_flash() {
        return light_flash;
    }

    public void setLight_flash(String light_flash) {
        this.light_flash = light_flash;
    }

    public String getShow_family() {
        return show_family;
    }

    public void setShow_family(String show_family) {
        this.show_family = show_family;
    }

    public String getMedal_page_style() {
        return medal_page_style;
    }

    public void setMedal_page_style(String medal_page_style) {
        this.medal_page_style = medal_page_style;
    }

    public NearlistFloating getNearlist_floating() {
        return nearlist_floating;
    }

    public void setNearlist_floating(NearlistFloating nearlist_floating) {
        this.nearlist_floating = nearlist_floating;
    }

    public String getShow_call_user_info() {
        return show_call_user_info;
    }

    public void setShow_call_user_info(String show_call_user_info) {
        this.show_call_user_info = show_call_user_info;
    }

    public String getShow_teenagers_model_port() {
        return show_teenagers_model_port;
    }

    public void setShow_teenagers_model_port(String show_teenagers_model_port) {
        this.show_teenagers_model_port = show_teenagers_model_port;
    }

    public SecondPopup getSecond_popup() {
        return second_popup;
    }

    public void setSecond_popup(SecondPopup second_popup) {
        this.second_popup = second_popup;
    }

    public String getIntimacy_show_love() {
        return intimacy_show_love;
    }

    public void setIntimacy_show_love(String intimacy_show_love) {
        this.intimacy_show_love = intimacy_show_love;
    }

    public String getShare_refresh_time() {
        return this.share_refresh_time;
    }

    public void setShare_refresh_time(String share_refresh_time) {
        this.share_refresh_time = share_refresh_time;
    }

    public String getShow_share_exchange() {
        return show_share_exchange;
    }

    public void setShow_share_exchange(String show_share_exchange) {
        this.show_share_exchange = show_share_exchange;
    }

    public String getShow_charge_set() {
        return show_charge_set;
    }

    public void setShow_charge_set(String show_charge_set) {
        this.show_charge_set = show_charge_set;
    }

    /**
     * Returns "1000" on a fresh instance. As text it must be parsed before numeric use, and
     * Integer.parseInt throws NumberFormatException if a setter stored null or non-digits.
     */
    public String getIntimacy_toplimit() {
        return intimacy_toplimit;
    }

    public void setIntimacy_toplimit(String intimacy_toplimit) {
        this.intimacy_toplimit = intimacy_toplimit;
    }

    private String intimacy_toplimit = "1000";
    /**
     * Declared among the accessors rather than with the other fields; it is null until
     * setHead_tabs is called and is returned by reference.
     */
    private List<HomeTopFucEntity> head_tabs;

    public String getMessage_list_top_show() {
        return message_list_top_show;
    }

    public void setMessage_list_top_show(String message_list_top_show) {
        this.message_list_top_show = message_list_top_show;
    }

    public String getText_accost_status() {
        return text_accost_status;
    }

    public void setText_accost_status(String text_accost_status) {
        this.text_accost_status = text_accost_status;
    }

    public String getAccost_type() {
        return accost_type;
    }

    public void setAccost_type(String accost_type) {
        this.accost_type = accost_type;
    }

    public String getPay_url() {
        return pay_url;
    }

    public void setPay_url(String pay_url) {
        this.pay_url = pay_url;
    }

    public String getShow_accost_realname() {
        return show_accost_realname;
    }

    public void setShow_accost_realname(String show_accost_realname) {
        this.show_accost_realname = show_accost_realname;
    }

    public String getShow_call_button() {
        return show_call_button;
    }

    public void setShow_call_button(String show_call_button) {
        this.show_call_button = show_call_button;
    }

    public String getShow_accept_today_luck() {
        return show_accept_today_luck;
    }

    public void setShow_accept_today_luck(String show_accept_today_luck) {
        this.show_accept_today_luck = show_accept_today_luck;
    }

    public String getSignsound_button() {
        return signsound_button;
    }

    public void setSignsound_button(String signsound_button) {
        this.signsound_button = signsound_button;
    }

    public String getLogout_url() {
        return logout_url;
    }

    public void setLogout_url(String logout_url) {
        this.logout_url = logout_url;
    }

    public String getShow_experience_card() {
        return show_experience_card;
    }

    public void setShow_experience_card(String show_experience_card) {
        this.show_experience_card = show_experience_card;
    }

    private String message_list_top_show;
    private String intimacy_show_love; // 结缘动画弹框显示时间
    private String share_refresh_time;
    private String show_share_exchange;
    /**
     * Polarity here runs against most switches: null means show and "1" means hide, so
     * "1".equals(getShow_charge_set()) answers whether to hide, and an unset field shows.
     */
    private String show_charge_set; // 在线支付配置 null 显示 1 不显示
    private String pay_url;
    /**
     * Not pre-built, unlike off_site_conf, so getChat_video_conf() needs a null check before any
     * limit is read.
     */
    private ChatVideoConf chat_video_conf;
    private String chat_send_video_file;//聊天界面是否显示发送视频文件

    public ChatVideoConf getChat_video_conf() {
        return chat_video_conf;
    }

    public void setChat_video_conf(ChatVideoConf chat_video_conf) {
        this.chat_video_conf = chat_video_conf;
    }

    /**
     * Groups video-send limits for chat: size and duration each come as a value plus a hint text,
     * and four compress_* fields hold compression settings. All eight are text without
     * initializers, so each is null until set and must be parsed by the caller. No
     * serialVersionUID is declared, so Java derives one from the class shape, and adding a field
     * changes it.
     */
    public static class ChatVideoConf implements Serializable {
        private String video_size;
        private String video_time;
        private String video_size_hint;
        private String video_time_hint;
        private String compress_mode;
        private String compress_quality;
        private String compress_quality_max_bitrate;
        private String compress_min_bitrate;

        public String getCompress_quality_max_bitrate() {
            return compress_quality_max_bitrate;
        }

        public void setCompress_quality_max_bitrate(String compress_quality_max_bitrate) {
            this.compress_quality_max_bitrate = compress_quality_max_bitrate;
        }

        public String getCompress_min_bitrate() {
            return compress_min_bitrate;
        }

        public void setCompress_min_bitrate(String compress_min_bitrate) {
            this.compress_min_bitrate = compress_min_bitrate;
        }

        public String getCompress_mode() {
            return compress_mode;
        }

        public void setCompress_mode(String compress_mode) {
            this.compress_mode = compress_mode;
        }

        public String getCompress_quality() {
            return compress_quality;
        }

        public void setCompress_quality(String compress_quality) {
            this.compress_quality = compress_quality;
        }

        public String getVideo_size() {
            return video_size;
        }

        public void setVideo_size(String video_size) {
            this.video_size = video_size;
        }

        public String getVideo_size_hint() {
            return video_size_hint;
        }

        public void setVideo_size_hint(String video_size_hint) {
            this.video_size_hint = video_size_hint;
        }

        public String getVideo_time() {
            return video_time;
        }

        public void setVideo_time(String video_time) {
            this.video_time = video_time;
        }

        public String getVideo_time_hint() {
            return video_time_hint;
        }

        public void setVideo_time_hint(String video_time_hint) {
            this.video_time_hint = video_time_hint;
        }
    }

    public String getAccost_show_times() {
        return accost_show_times;
    }

    public void setAccost_show_times(String accost_show_times) {
        this.accost_show_times = accost_show_times;
    }

    public String getSound_mode() {
        return sound_mode;
    }

    public void setSound_mode(String sound_mode) {
        this.sound_mode = sound_mode;
    }

    private String show_experience_card;//体验卡中心入口,0：隐藏 1：展示
    private String logout_url;

    public String getShow_upavatar_popup_cert() {
        return show_upavatar_popup_cert;
    }

    public void setShow_upavatar_popup_cert(String show_upavatar_popup_cert) {
        this.show_upavatar_popup_cert = show_upavatar_popup_cert;
    }

    public String getShow_upavatar_popup_my() {
        return show_upavatar_popup_my;
    }

    public void setShow_upavatar_popup_my(String show_upavatar_popup_my) {
        this.show_upavatar_popup_my = show_upavatar_popup_my;
    }

    /**
     * Two popup flags kept apart from the upload_avatar_popup object; both are null until set.
     */
    private String show_upavatar_popup_cert;
    private String show_upavatar_popup_my;


    public String getUser_accost_animation_type() {
        return user_accost_animation_type;
    }

    public void setUser_accost_animation_type(String user_accost_animation_type) {
        this.user_accost_animation_type = user_accost_animation_type;
    }

    /**
     * With "0" for the new page and "1" for the old, the default "1" means a fresh instance
     * selects the older page.
     */
    private String payment_style = "1"; // 展示哪个充值页面 0 新版本。 1 旧版本


    public String getPayment_style() {
        return payment_style;
    }

    public void setPayment_style(String payment_style) {
        this.payment_style = payment_style;
    }


    public String getEmoji_type() {
        return emoji_type;
    }

    public void setEmoji_type(String emoji_type) {
        this.emoji_type = emoji_type;
    }

    public String getWatch_help_url() {
        return watch_help_url;
    }

    public void setWatch_help_url(String watch_help_url) {
        this.watch_help_url = watch_help_url;
    }

    public String getIs_show_edit_aboutme() {
        return is_show_edit_aboutme;
    }

    public void setIs_show_edit_aboutme(String is_show_edit_aboutme) {
        this.is_show_edit_aboutme = is_show_edit_aboutme;
    }

    public String getAirdrop_play_sound() {
        return airdrop_play_sound;
    }

    public void setAirdrop_play_sound(String airdrop_play_sound) {
        this.airdrop_play_sound = airdrop_play_sound;
    }

    public String getWeibo_page_url() {
        return weibo_page_url;
    }

    public void setWeibo_page_url(String weibo_page_url) {
        this.weibo_page_url = weibo_page_url;
    }

    public String getWechat_official_account_ercode() {
        return wechat_official_account_ercode;
    }

    public void setWechat_official_account_ercode(String wechat_official_account_ercode) {
        this.wechat_official_account_ercode = wechat_official_account_ercode;
    }

    private String airdrop_play_sound; // 抽中大额空投的人开始颁布的播放语音

    public String getSignsound_checking_notice() {
        return signsound_checking_notice;
    }

    public void setSignsound_checking_notice(String signsound_checking_notice) {
        this.signsound_checking_notice = signsound_checking_notice;
    }

    public String getAccost_button_text() {
        return accost_button_text;
    }

    public void setAccost_button_text(String accost_button_text) {
        this.accost_button_text = accost_button_text;
    }

    public String getMessage_list_receive_like() {
        return message_list_receive_like;
    }

    public void setMessage_list_receive_like(String message_list_receive_like) {
        this.message_list_receive_like = message_list_receive_like;
    }

    /**
     * Separate from message_push_list_receive_like above; setting one leaves the other as it was.
     */
    private String message_list_receive_like;// 是否屏蔽消息列表中的接收到点赞

    /**
     * The accessor pair is named for VideoConfigData while the field is shengwang_conf, so code
     * that finds a property by the field's name sees no matching getter, while code that binds
     * fields directly uses shengwang_conf.
     */
    public VideoConfigData getVideoConfigData() {
        return shengwang_conf;
    }

    public void setVideoConfigData(VideoConfigData videoConfigData) {
        this.shengwang_conf = videoConfigData;
    }

    /**
     * VideoConfigData comes from another package and is not created here, so this field is null
     * until set.
     */
    private VideoConfigData shengwang_conf;

    public String getNewslist_show_message() {
        return newslist_show_message;
    }

    public void setNewslist_show_message(String newslist_show_message) {
        this.newslist_show_message = newslist_show_message;
    }

    public String getShow_signin_entrance() {
        return show_signin_entrance;
    }

    public void setShow_signin_entrance(String show_signin_entrance) {
        this.show_signin_entrance = show_signin_entrance;
    }

    public String getMessage_list_avatar_tag() {
        return message_list_avatar_tag;
    }

    public void setMessage_list_avatar_tag(String message_list_avatar_tag) {
        this.message_list_avatar_tag = message_list_avatar_tag;
    }

    public String getShow_certification_center() {
        return show_certification_center;
    }

    public void setShow_certification_center(String show_certification_center) {
        this.show_certification_center = show_certification_center;
    }

    public String getKits_timeout_del_time() {
        return kits_timeout_del_time;
    }

    public void setKits_timeout_del_time(String kits_timeout_del_time) {
        this.kits_timeout_del_time = kits_timeout_del_time;
    }

    public String getShow_family_not_disturb_user() {
        return show_family_not_disturb_user;
    }

    public void setShow_family_not_disturb_user(String show_family_not_disturb_user) {
        this.show_family_not_disturb_user = show_family_not_disturb_user;
    }

    public String getAccost_timeout_del_status() {
        return accost_timeout_del_status;
    }

    public void setAccost_timeout_del_status(String accost_timeout_del_status) {
        this.accost_timeout_del_status = accost_timeout_del_status;
    }

    public String getShow_message_redbag() {
        return show_message_redbag;
    }

    public void setShow_message_redbag(String show_message_redbag) {
        this.show_message_redbag = show_message_redbag;
    }

    public String getAccost_timeout_del_time() {
        return accost_timeout_del_time;
    }

    public void setAccost_timeout_del_time(String accost_timeout_del_time) {
        this.accost_timeout_del_time = accost_timeout_del_time;
    }

    public String getPrivate_chat_out_bubble_content() {
        return private_chat_out_bubble_content;
    }

    public void setPrivate_chat_out_bubble_content(String private_chat_out_bubble_content) {
        this.private_chat_out_bubble_content = private_chat_out_bubble_content;
    }

    public String getPrivate_chat_quickaccost_show() {
        return private_chat_quickaccost_show;
    }

    public void setPrivate_chat_quickaccost_show(String private_chat_quickaccost_show) {
        this.private_chat_quickaccost_show = private_chat_quickaccost_show;
    }
    public String getUserinfo_page_style() {
        return userinfo_page_style;
    }

    public void setUserinfo_page_style(String userinfo_page_style) {
        this.userinfo_page_style = userinfo_page_style;
    }

    public void setLive_model(String live_model){
        this.live_model = live_model;
    }

    public String getLive_model(){
        return live_model;
    }

    public String getMessage_list_family_sign() {
        return message_list_family_sign;
    }

    public void setMessage_list_family_sign(String message_list_family_sign) {
        this.message_list_family_sign = message_list_family_sign;
    }

    public String getShow_avatar_verify_line() {
        return show_avatar_verify_line;
    }

    public void setShow_avatar_verify_line(String show_avatar_verify_line) {
        this.show_avatar_verify_line = show_avatar_verify_line;
    }

    public String getPrivate_chat_treeicon_show() {
        return private_chat_treeicon_show;
    }

    public void setPrivate_chat_treeicon_show(String private_chat_treeicon_show) {
        this.private_chat_treeicon_show = private_chat_treeicon_show;
    }

    public String getUser_accost_animation() {
        return user_accost_animation;
    }

    public void setUser_accost_animation(String user_accost_animation) {
        this.user_accost_animation = user_accost_animation;
    }

    public String getAccost_text() {
        return accost_text;
    }

    public void setAccost_text(String accost_text) {
        this.accost_text = accost_text;
    }

    public String getMatch_duration() {
        return match_duration;
    }

    public void setMatch_duration(String match_duration) {
        this.match_duration = match_duration;
    }

    public String getUser_open_notice_num() {
        return user_open_notice_num;
    }

    public void setUser_open_notice_num(String user_open_notice_num) {
        this.user_open_notice_num = user_open_notice_num;
    }

    public String getShow_push_blog_voice() {
        return show_push_blog_voice;
    }

    public void setShow_push_blog_voice(String show_push_blog_voice) {
        this.show_push_blog_voice = show_push_blog_voice;
    }

    public String getShow_push_blog_location() {
        return show_push_blog_location;
    }

    public void setShow_push_blog_location(String show_push_blog_location) {
        this.show_push_blog_location = show_push_blog_location;
    }

    public String getShow_sync_to_blog() {
        return show_sync_to_blog;
    }

    public void setShow_sync_to_blog(String show_sync_to_blog) {
        this.show_sync_to_blog = show_sync_to_blog;
    }

    public VideoAdId getVideo_ad_id() {
        return video_ad_id;
    }

    public void setVideo_ad_id(VideoAdId video_ad_id) {
        this.video_ad_id = video_ad_id;
    }

    public VideoAdId getVideo_ad_id_aggregation() {
        return video_ad_id_aggregation;
    }

    public void setVideo_ad_id_aggregation(VideoAdId video_ad_id_aggregation) {
        this.video_ad_id_aggregation = video_ad_id_aggregation;
    }

    public String getShow_family_not_disturb() {
        return show_family_not_disturb;
    }

    public void setShow_family_not_disturb(String show_family_not_disturb) {
        this.show_family_not_disturb = show_family_not_disturb;
    }
    public NearlistFloaterConfData getNearlist_floater_conf() {
        return nearlist_floater_conf;
    }

    public void setNearlist_floater_conf(NearlistFloaterConfData nearlist_floater_conf) {
        this.nearlist_floater_conf = nearlist_floater_conf;
    }

    public String getTransfer_family() {
        return transfer_family;
    }

    public void setTransfer_family(String transfer_family) {
        this.transfer_family = transfer_family;
    }

    /**
     * Returns the stored list or null; it never builds a list of its own.
     */
    public List<QuitPopup> getQuit_popup() {
        return quit_popup;
    }

    public void setQuit_popup(List<QuitPopup> quit_popup) {
        this.quit_popup = quit_popup;
    }

    public RealNameDescData getReal_name_desc() {
        return real_name_desc;
    }

    public void setReal_name_desc(RealNameDescData real_name_desc) {
        this.real_name_desc = real_name_desc;
    }

    public PrivateChatIconStatusList getPrivate_chat_icon_status_list() {
        return private_chat_icon_status_list;
    }

    public void setPrivate_chat_icon_status_list(PrivateChatIconStatusList private_chat_icon_status_list) {
        this.private_chat_icon_status_list = private_chat_icon_status_list;
    }

    public SearchConfigData getSearch_conf() {
        return search_conf;
    }

    public void setSearch_conf(SearchConfigData search_conf) {
        this.search_conf = search_conf;
    }

    public String getAvatar_rotation() {
        return avatar_rotation;
    }

    public void setAvatar_rotation(String avatar_rotation) {
        this.avatar_rotation = avatar_rotation;
    }

    public String getBlog_popup() {
        return blog_popup;
    }

    public void setBlog_popup(String blog_popup) {
        this.blog_popup = blog_popup;
    }

    public MessageConf getMessage_conf() {
        return message_conf;
    }

    public void setMessage_conf(MessageConf message_conf) {
        this.message_conf = message_conf;
    }

    public String getSearch_height_style() {
        return search_height_style;
    }

    public void setSearch_height_style(String search_height_style) {
        this.search_height_style = search_height_style;
    }

    public String getSearch_education_style() {
        return search_education_style;
    }

    public void setSearch_education_style(String search_education_style) {
        this.search_education_style = search_education_style;
    }

    public String getSearch_income_style() {
        return search_income_style;
    }

    public void setSearch_income_style(String search_income_style) {
        this.search_income_style = search_income_style;
    }

    public String getSearch_age_style() {
        return search_age_style;
    }

    public void setSearch_age_style(String search_age_style) {
        this.search_age_style = search_age_style;
    }

    public String getSearch_verify_style() {
        return search_verify_style;
    }

    public void setSearch_verify_style(String search_verify_style) {
        this.search_verify_style = search_verify_style;
    }

    public String getShow_switch() {
        return show_switch;
    }

    public void setShow_switch(String show_switch) {
        this.show_switch = show_switch;
    }

    public String getAvatar_stop_time() {
        return avatar_stop_time;
    }

    public void setAvatar_stop_time(String avatar_stop_time) {
        this.avatar_stop_time = avatar_stop_time;
    }

    public String getAlbum_stop_time() {
        return album_stop_time;
    }

    public void setAlbum_stop_time(String album_stop_time) {
        this.album_stop_time = album_stop_time;
    }

    public BindingNumberPopup getBinding_number_popup() {
        return binding_number_popup;
    }

    public void setBinding_number_popup(BindingNumberPopup binding_number_popup) {
        this.binding_number_popup = binding_number_popup;
    }

    public String getSearch_city_style() {
        return search_city_style;
    }

    public void setSearch_city_style(String search_city_style) {
        this.search_city_style = search_city_style;
    }

    public String getSearch_style() {
        return search_style;
    }

    public void setSearch_style(String search_style) {
        this.search_style = search_style;
    }

    public String getSearch_type() {
        return search_type;
    }

    public void setSearch_type(String search_type) {
        this.search_type = search_type;
    }

    public String getTips_style() {
        return tips_style;
    }

    public void setTips_style(String tips_style) {
        this.tips_style = tips_style;
    }

    public String getSm_room_enable() {
        return sm_room_enable;
    }

    public void setSm_room_enable(String sm_room_enable) {
        this.sm_room_enable = sm_room_enable;
    }

    public String getSm_chat_enable() {
        return sm_chat_enable;
    }

    public void setSm_chat_enable(String sm_chat_enable) {
        this.sm_chat_enable = sm_chat_enable;
    }

    /**
     * Returns null until set, even though IntimacyList itself starts with is_show "1"; that
     * default exists only once an IntimacyList has been created.
     */
    public IntimacyList getIntimacy_list() {
        return intimacy_list;
    }

    public void setIntimacy_list(IntimacyList intimacy_list) {
        this.intimacy_list = intimacy_list;
    }

    public String getVideo_auto_play() {
        return video_auto_play;
    }

    public void setVideo_auto_play(String video_auto_play) {
        this.video_auto_play = video_auto_play;
    }

    public String getNext_unread_button_show() {
        return next_unread_button_show;
    }

    public void setNext_unread_button_show(String next_unread_button_show) {
        this.next_unread_button_show = next_unread_button_show;
    }

    public String getNext_unread_button_show_time() {
        return next_unread_button_show_time;
    }

    public void setNext_unread_button_show_time(String next_unread_button_show_time) {
        this.next_unread_button_show_time = next_unread_button_show_time;
    }

    public String getManual_unread_show_time() {
        return manual_unread_show_time;
    }

    public void setManual_unread_show_time(String manual_unread_show_time) {
        this.manual_unread_show_time = manual_unread_show_time;
    }

    public String getNext_unread_button_show_count() {
        return next_unread_button_show_count;
    }

    public void setNext_unread_button_show_count(String next_unread_button_show_count) {
        this.next_unread_button_show_count = next_unread_button_show_count;
    }

    public BlogGuideMessageConf getBlog_guide_message_conf() {
        return blog_guide_message_conf;
    }

    public void setBlog_guide_message_conf(BlogGuideMessageConf blog_guide_message_conf) {
        this.blog_guide_message_conf = blog_guide_message_conf;
    }

    public ExpressionConfigBean getExpression_conf() {
        return expression_conf;
    }

    public void setExpression_conf(ExpressionConfigBean expression_conf) {
        this.expression_conf = expression_conf;
    }

    public String getNearlist_floater_enable() {
        return nearlist_floater_enable;
    }

    public void setNearlist_floater_enable(String nearlist_floater_enable) {
        this.nearlist_floater_enable = nearlist_floater_enable;
    }

    public FamilyListBean getFamily_list() {
        return family_list;
    }

    public void setFamily_list(FamilyListBean family_list) {
        this.family_list = family_list;
    }

    public GameConf getGame_conf() {
        return game_conf;
    }

    public void setGame_conf(GameConf game_conf) {
        this.game_conf = game_conf;
    }

    public OpenPushWindow getOpen_push_window() {
        return open_push_window;
    }

    public void setOpen_push_window(OpenPushWindow open_push_window) {
        this.open_push_window = open_push_window;
    }

    public String getSignsound_title() {
        return signsound_title;
    }

    public void setSignsound_title(String signsound_title) {
        this.signsound_title = signsound_title;
    }


    public List<HomeTopFucEntity> getHead_tabs() {
        return head_tabs;
    }

    public void setHead_tabs(List<HomeTopFucEntity> head_tabs) {
        this.head_tabs = head_tabs;
    }

    /**
     * Being an int, the result is 0 on a fresh instance, never null.
     */
    public int getSearch_enable() {
        return search_enable;
    }

    /**
     * Any int is stored as given; only 0 and 1 have a listed meaning.
     */
    public void setSearch_enable(int search_enable) {
        this.search_enable = search_enable;
    }

    public String getFirst_charge() {
        return first_charge;
    }

    public void setFirst_charge(String first_charge) {
        this.first_charge = first_charge;
    }

    /**
     * The returned SendGiftConfig can itself be null, and its chat, live and room members can each
     * be null independently.
     */
    public SendGiftConfig getSend_gift_conf() {
        return send_gift_conf;
    }

    public void setSend_gift_conf(SendGiftConfig send_gift_conf) {
        this.send_gift_conf = send_gift_conf;
    }

    public List<RankingListType> getBlog_tabs() {
        return blog_tabs;
    }

    public void setBlog_tabs(List<RankingListType> blog_tabs) {
        this.blog_tabs = blog_tabs;
    }

    public String getBlog_show_type() {
        return blog_show_type;
    }

    public void setBlog_show_type(String blog_show_type) {
        this.blog_show_type = blog_show_type;
    }

    public String getJoin_family_time() {
        return join_family_time;
    }

    public void setJoin_family_time(String join_family_time) {
        this.join_family_time = join_family_time;
    }

    public String getBatch_accost_button() {
        return batch_accost_button;
    }

    public void setBatch_accost_button(String batch_accost_button) {
        this.batch_accost_button = batch_accost_button;
    }

    public String getQuick_message() {
        return quick_message;
    }

    public void setQuick_message(String quick_message) {
        this.quick_message = quick_message;
    }

    public String getShow_like_sum() {
        return show_like_sum;
    }

    public void setShow_like_sum(String show_like_sum) {
        this.show_like_sum = show_like_sum;
    }

    public String getUserpage_video_type() {
        return userpage_video_type;
    }

    public void setUserpage_video_type(String userpage_video_type) {
        this.userpage_video_type = userpage_video_type;
    }

    public List<String> getGif_keyword() {
        return gif_keyword;
    }

    public void setGif_keyword(List<String> gif_keyword) {
        this.gif_keyword = gif_keyword;
    }

    public RechargeBean getFirst_charge_popup() {
        return first_charge_popup;
    }

    public void setFirst_charge_popup(RechargeBean first_charge_popup) {
        this.first_charge_popup = first_charge_popup;
    }

    public UploadAvatarPopupEntity getUpload_avatar_popup() {
        return upload_avatar_popup;
    }

    public void setUpload_avatar_popup(UploadAvatarPopupEntity upload_avatar_popup) {
        this.upload_avatar_popup = upload_avatar_popup;
    }

    public String getShow_sync_to_blog_limit() {
        return show_sync_to_blog_limit;
    }

    public void setShow_sync_to_blog_limit(String show_sync_to_blog_limit) {
        this.show_sync_to_blog_limit = show_sync_to_blog_limit;
    }

    public String getAvatar_verify_apply_desc() {
        return avatar_verify_apply_desc;
    }

    public void setAvatar_verify_apply_desc(String avatar_verify_apply_desc) {
        this.avatar_verify_apply_desc = avatar_verify_apply_desc;
    }

    public String getSigntext_default() {
        return signtext_default;
    }

    public void setSigntext_default(String signtext_default) {
        this.signtext_default = signtext_default;
    }

    public List<MenuData> getUserchat_bottom_menu() {
        return userchat_bottom_menu;
    }

    public void setUserchat_bottom_menu(List<MenuData> userchat_bottom_menu) {
        this.userchat_bottom_menu = userchat_bottom_menu;
    }

    public WordLimit getWord_limit() {
        return word_limit;
    }

    public void setWord_limit(WordLimit word_limit) {
        this.word_limit = word_limit;
    }

    public ReleaseButtonConf getRelease_button_conf() {
        return release_button_conf;
    }

    public void setRelease_button_conf(ReleaseButtonConf release_button_conf) {
        this.release_button_conf = release_button_conf;
    }

    public LuckyBox getLucky_box() {
        return lucky_box;
    }

    public void setLucky_box(LuckyBox lucky_box) {
        this.lucky_box = lucky_box;
    }

    public String getShow_notice_input_plussign() {
        return show_notice_input_plussign;
    }

    public void setShow_notice_input_plussign(String show_notice_input_plussign) {
        this.show_notice_input_plussign = show_notice_input_plussign;
    }

    public String getShow_chat_gallery_icon() {
        return show_chat_gallery_icon;
    }

    public void setShow_chat_gallery_icon(String show_chat_gallery_icon) {
        this.show_chat_gallery_icon = show_chat_gallery_icon;
    }

    public String getShow_chat_chatterbox_icon() {
        return show_chat_chatterbox_icon;
    }

    public void setShow_chat_chatterbox_icon(String show_chat_chatterbox_icon) {
        this.show_chat_chatterbox_icon = show_chat_chatterbox_icon;
    }

    public String getShow_chat_game_icon() {
        return show_chat_game_icon;
    }

    public void setShow_chat_game_icon(String show_chat_game_icon) {
        this.show_chat_game_icon = show_chat_game_icon;
    }

    public String getFilter_position_keyword() {
        return filter_position_keyword;
    }

    public void setFilter_position_keyword(String filter_position_keyword) {
        this.filter_position_keyword = filter_position_keyword;
    }

    public ImgSecretaryPopupSet getImg_secretary_popup_set() {
        return img_secretary_popup_set;
    }

    public void setImg_secretary_popup_set(ImgSecretaryPopupSet img_secretary_popup_set) {
        this.img_secretary_popup_set = img_secretary_popup_set;
    }

    public String getShow_chat_position() {
        return show_chat_position;
    }

    public void setShow_chat_position(String show_chat_position) {
        this.show_chat_position = show_chat_position;
    }

    public String getUserpage_show_header_nobility() {
        return userpage_show_header_nobility;
    }

    public void setUserpage_show_header_nobility(String userpage_show_header_nobility) {
        this.userpage_show_header_nobility = userpage_show_header_nobility;
    }

    public String getUserpage_del_num_cache() {
        return userpage_del_num_cache;
    }

    public void setUserpage_del_num_cache(String userpage_del_num_cache) {
        this.userpage_del_num_cache = userpage_del_num_cache;
    }

    public String getUserpage_show_nobility_arrow() {
        return userpage_show_nobility_arrow;
    }

    public void setUserpage_show_nobility_arrow(String userpage_show_nobility_arrow) {
        this.userpage_show_nobility_arrow = userpage_show_nobility_arrow;
    }

    public String getShow_chat_info_card() {
        return show_chat_info_card;
    }

    public void setShow_chat_info_card(String show_chat_info_card) {
        this.show_chat_info_card = show_chat_info_card;
    }

    public String getGameinvitation_timeend_tips() {
        return gameinvitation_timeend_tips;
    }

    public void setGameinvitation_timeend_tips(String gameinvitation_timeend_tips) {
        this.gameinvitation_timeend_tips = gameinvitation_timeend_tips;
    }

    public String getMyroom_switch() {
        return myroom_switch;
    }

    public void setMyroom_switch(String myroom_switch) {
        this.myroom_switch = myroom_switch;
    }

    public String getRoomshow_message_list() {
        return roomshow_message_list;
    }

    public void setRoomshow_message_list(String roomshow_message_list) {
        this.roomshow_message_list = roomshow_message_list;
    }

    /**
     * Returns the single RedPointBean or null; no list is involved.
     */
    public RedPointBean getRedpoint_set_list() {
        return redpoint_set_list;
    }

    public void setRedpoint_set_list(RedPointBean redpoint_set_list) {
        this.redpoint_set_list = redpoint_set_list;
    }

    public String getRoomlist_show_my_family() {
        return roomlist_show_my_family;
    }

    public void setRoomlist_show_my_family(String roomlist_show_my_family) {
        this.roomlist_show_my_family = roomlist_show_my_family;
    }

    public String getRoomlist_show_visit_family() {
        return roomlist_show_visit_family;
    }

    public void setRoomlist_show_visit_family(String roomlist_show_visit_family) {
        this.roomlist_show_visit_family = roomlist_show_visit_family;
    }

    public String getUserpage_cert_style() {
        return userpage_cert_style;
    }

    public void setUserpage_cert_style(String userpage_cert_style) {
        this.userpage_cert_style = userpage_cert_style;
    }

    /**
     * Non-null on a fresh instance; null only after setRetract_tips_desc(null).
     */
    public RetractTipsDesc getRetract_tips_desc() {
        return retract_tips_desc;
    }

    public void setRetract_tips_desc(RetractTipsDesc retract_tips_desc) {
        this.retract_tips_desc = retract_tips_desc;
    }

    public String getMsg_loading_delay() {
        return msg_loading_delay;
    }

    public void setMsg_loading_delay(String msg_loading_delay) {
        this.msg_loading_delay = msg_loading_delay;
    }

    public String getLight_switch() {
        return light_switch;
    }

    public void setLight_switch(String light_switch) {
        this.light_switch = light_switch;
    }

    /**
     * Non-null on a fresh instance; null only after setOff_site_conf(null).
     */
    public OffSiteConf getOff_site_conf() {
        return off_site_conf;
    }

    public void setOff_site_conf(OffSiteConf off_site_conf) {
        this.off_site_conf = off_site_conf;
    }

    public String getFirst_new_charge() {
        return first_new_charge;
    }

    public void setFirst_new_charge(String first_new_charge) {
        this.first_new_charge = first_new_charge;
    }

    public RechargeData getFirst_charge_new_popup() {
        return first_charge_new_popup;
    }

    public void setFirst_charge_new_popup(RechargeData first_charge_new_popup) {
        this.first_charge_new_popup = first_charge_new_popup;
    }

    public String getFirst_charge_popup_style() {
        return first_charge_popup_style;
    }

    public void setFirst_charge_popup_style(String first_charge_popup_style) {
        this.first_charge_popup_style = first_charge_popup_style;
    }

    public String getCharge_popup_style() {
        return charge_popup_style;
    }

    public void setCharge_popup_style(String charge_popup_style) {
        this.charge_popup_style = charge_popup_style;
    }

    public SettingFloatItem getSetting_float_item() {
        return setting_float_item;
    }

    public void setSetting_float_item(SettingFloatItem setting_float_item) {
        this.setting_float_item = setting_float_item;
    }

    public VideoAdId getZj_pre_ad_id() {
        return zj_pre_ad_id;
    }

    public void setZj_pre_ad_id(VideoAdId zj_pre_ad_id) {
        this.zj_pre_ad_id = zj_pre_ad_id;
    }

    public CompleteInfoPopup getComplete_info_popup() {
        return complete_info_popup;
    }

    public void setComplete_info_popup(CompleteInfoPopup complete_info_popup) {
        this.complete_info_popup = complete_info_popup;
    }

    public String getAccost_guide_remain_time() {
        return accost_guide_remain_time;
    }

    public void setAccost_guide_remain_time(String accost_guide_remain_time) {
        this.accost_guide_remain_time = accost_guide_remain_time;
    }

    public String getUse_h_m() {
        return use_h_m;
    }

    public void setUse_h_m(String use_h_m) {
        this.use_h_m = use_h_m;
    }

    public String getUse_vip_top_msg() {
        return use_vip_top_msg;
    }

    public void setUse_vip_top_msg(String use_vip_top_msg) {
        this.use_vip_top_msg = use_vip_top_msg;
    }

    public String getShow_chat_emoji_fit_xy() {
        return show_chat_emoji_fit_xy;
    }

    public void setShow_chat_emoji_fit_xy(String show_chat_emoji_fit_xy) {
        this.show_chat_emoji_fit_xy = show_chat_emoji_fit_xy;
    }

    public String getShow_chat_big_emoji() {
        return show_chat_big_emoji;
    }

    public void setShow_chat_big_emoji(String show_chat_big_emoji) {
        this.show_chat_big_emoji = show_chat_big_emoji;
    }

    public String getOfficial_notification_title() {
        return official_notification_title;
    }

    public void setOfficial_notification_title(String official_notification_title) {
        this.official_notification_title = official_notification_title;
    }

    public String getAccost_vibrate_enable() {
        return accost_vibrate_enable;
    }

    public void setAccost_vibrate_enable(String accost_vibrate_enable) {
        this.accost_vibrate_enable = accost_vibrate_enable;
    }

    public String getUse_chat_picture_video_page() {
        return use_chat_picture_video_page;
    }

    public void setUse_chat_picture_video_page(String use_chat_picture_video_page) {
        this.use_chat_picture_video_page = use_chat_picture_video_page;
    }

    public String getCan_only_text_blog() {
        return can_only_text_blog;
    }

    public void setCan_only_text_blog(String can_only_text_blog) {
        this.can_only_text_blog = can_only_text_blog;
    }

    public String getCategory_local_notification() {
        return category_local_notification;
    }

    public void setCategory_local_notification(String category_local_notification) {
        this.category_local_notification = category_local_notification;
    }

    public String getRecharge_pay_cancel_toast() {
        return recharge_pay_cancel_toast;
    }

    public void setRecharge_pay_cancel_toast(String recharge_pay_cancel_toast) {
        this.recharge_pay_cancel_toast = recharge_pay_cancel_toast;
    }

    public String getRecharge_pay_fail_toast() {
        return recharge_pay_fail_toast;
    }

    public void setRecharge_pay_fail_toast(String recharge_pay_fail_toast) {
        this.recharge_pay_fail_toast = recharge_pay_fail_toast;
    }

    public String getShow_friend_tab_number() {
        return show_friend_tab_number;
    }

    public void setShow_friend_tab_number(String show_friend_tab_number) {
        this.show_friend_tab_number = show_friend_tab_number;
    }

    public String getSet_remark_without_focus() {
        return set_remark_without_focus;
    }

    public void setSet_remark_without_focus(String set_remark_without_focus) {
        this.set_remark_without_focus = set_remark_without_focus;
    }


    /**
     * Pairs an on/off switch with the hint for turning voice into text. Both fields have
     * initializers, so new SoundTranslateConf() is already enabled ("1") with the built-in hint,
     * and the enclosing bean creates one up front, so those defaults apply until replaced.
     */
    public static class SoundTranslateConf implements Serializable{
        /**
         {
         "sound_translate_enable": "0",  // 语音转文字 0-关闭 1-开启
         "sound_translate_tips": "长按语音可转换文字"
         }
         */

        private String sound_translate_enable = "1";
        private String sound_translate_tips = "长按语音可转换文字";

        public String getSound_translate_enable() {
            return sound_translate_enable;
        }

        public void setSound_translate_enable(String sound_translate_enable) {
            this.sound_translate_enable = sound_translate_enable;
        }

        public String getSound_translate_tips() {
            return sound_translate_tips;
        }

        public void setSound_translate_tips(String sound_translate_tips) {
            this.sound_translate_tips = sound_translate_tips;
        }
    }
    /**
     * Texts and flags for a complete-your-profile popup: a slogan, a button label with its
     * button_tag, and is_close. All four are text without defaults, so each reads null until set;
     * the sample shows "1" for both button_tag and is_close.
     */
    public static class CompleteInfoPopup implements Serializable {
        /**
         * slogan : 完善资料即可增加魅力值哦
         * button_tag : 1
         * button_text : 填写标签
         * is_close : 1
         */

        private String slogan;
        private String button_tag;
        private String button_text;
        private String is_close;

        public String getSlogan() {
            return slogan;
        }

        public void setSlogan(String slogan) {
            this.slogan = slogan;
        }

        public String getButton_tag() {
            return button_tag;
        }

        public void setButton_tag(String button_tag) {
            this.button_tag = button_tag;
        }

        public String getButton_text() {
            return button_text;
        }

        public void setButton_text(String button_text) {
            this.button_text = button_text;
        }

        public String getIs_close() {
            return is_close;
        }

        public void setIs_close(String is_close) {
            this.is_close = is_close;
        }
    }

    /**
     * Worked cases for setting_item_red_text per the sample: "-1" is shown as the "!" mark, "3" as
     * the number 3. All four fields start as empty strings, so getters return "" rather than null
     * on a fresh instance, and "" is neither -1 nor above 0.
     */
    public static class SettingFloatItem implements Serializable{
        /**
         "setting_item_red_text": "-1", //字符串形式，如果是-1，表示用！符号显示，大于0为数字。
         "dialog_message": "----",
         "float_tips_text": "--------", //主页设置：内容，资料卡：内容
         "other_tips_text": "-----"
         */

        private String setting_item_red_text = "";
        private String dialog_message = "";
        private String float_tips_text = "";
        private String other_tips_text = "";

        public String getSetting_item_red_text() {
            return setting_item_red_text;
        }

        public void setSetting_item_red_text(String setting_item_red_text) {
            this.setting_item_red_text = setting_item_red_text;
        }

        public String getDialog_message() {
            return dialog_message;
        }

        public void setDialog_message(String dialog_message) {
            this.dialog_message = dialog_message;
        }

        public String getFloat_tips_text() {
            return float_tips_text;
        }

        public void setFloat_tips_text(String float_tips_text) {
            this.float_tips_text = float_tips_text;
        }

        public String getOther_tips_text() {
            return other_tips_text;
        }

        public void setOther_tips_text(String other_tips_text) {
            this.other_tips_text = other_tips_text;
        }
    }

    /**
     * Off-site notice settings. Each field but show_global_popup and global_filter has an
     * initializer, so a fresh instance is switched off ("0" for the enable flags and style) with a
     * ready hint text and both timing values. global_filter lists notice tokens such as
     * "new_message" or "video_audio" that may raise the global popup; per the sample, showing none
     * is a list without the popup types, not null.
     */
    public static class OffSiteConf implements Serializable {
        /**
         "off_site_conf": {
         "show_global_popup": "0",
         "global_filter": [     //什么类型的通知会显示全局弹窗，都不显示就要反回不包含弹窗类型的数组
         "new_message",      //新消息
         "video_audio",      //语音视频呼叫
         "new_recall",       //收到撤回消息
         "new_accost",       //收到搭讪消息
         "favorite",         //有用户收藏
         "show_message_digest"//站外消息摘要开关
         ],
         "off_site_enable": "0",             //站外通知总开关
         "off_site_audio_video_enable": "0",//站外通知语音视频呼叫开关
         "off_site_message_enable": "0",    //站外通知消息摘要开关
         "off_site_style": "0",              //站外通知类型，0：飘窗提醒  1：息屏提醒  2：息屏提醒（一直显示，除非手机维持亮屏20min）
         "off_site_text": "开启站外通知，不漏掉任何消息",//提示文案
         }
         off_site_time: 解除站外状态持续时间（单位：秒）
         */

        private String show_global_popup;
        /**
         * Null on a fresh instance, unlike the fields below; a test such as
         * getGlobal_filter().contains("new_accost") needs a null check first.
         */
        private List<String> global_filter;
        /**
         * Stored as the text "3000"; Long.parseLong turns it into 3000 before use as a duration.
         */
        private String off_site_show_time = "3000"; //飘窗通知显示时间
        private String off_site_enable = "0";
        private String off_site_audio_video_enable = "0";
        private String off_site_message_enable = "0";
        /**
         * Three listed codes, 0 to 2; the default "0" is the floating-window style.
         */
        private String off_site_style = "0";//0：飘窗提醒  1：息屏提醒  2：息屏提醒（一直显示，除非手机维持亮屏20min）
        private String off_site_text = "开启站外通知，不漏掉任何消息";
        /**
         * With the seconds unit from the sample comment, "86400" is 24 × 60 × 60, one full day.
         */
        private String off_site_time = "86400";

        public String getShow_global_popup() {
            return show_global_popup;
        }

        public void setShow_global_popup(String show_global_popup) {
            this.show_global_popup = show_global_popup;
        }

        public List<String> getGlobal_filter() {
            return global_filter;
        }

        public void setGlobal_filter(List<String> global_filter) {
            this.global_filter = global_filter;
        }

        public String getOff_site_show_time() {
            return off_site_show_time;
        }

        public void setOff_site_show_time(String off_site_show_time) {
            this.off_site_show_time = off_site_show_time;
        }

        public String getOff_site_enable() {
            return off_site_enable;
        }

        public void setOff_site_enable(String off_site_enable) {
            this.off_site_enable = off_site_enable;
        }

        public String getOff_site_audio_video_enable() {
            return off_site_audio_video_enable;
        }

        public void setOff_site_audio_video_enable(String off_site_audio_video_enable) {
            this.off_site_audio_video_enable = off_site_audio_video_enable;
        }

        public String getOff_site_message_enable() {
            return off_site_message_enable;
        }

        public void setOff_site_message_enable(String off_site_message_enable) {
            this.off_site_message_enable = off_site_message_enable;
        }

        public String getOff_site_style() {
            return off_site_style;
        }

        public void setOff_site_style(String off_site_style) {
            this.off_site_style = off_site_style;
        }

        public String getOff_site_text() {
            return off_site_text;
        }

        public void setOff_site_text(String off_site_text) {
            this.off_site_text = off_site_text;
        }

        public String getOff_site_time() {
            return off_site_time;
        }

        public void setOff_site_time(String off_site_time) {
            this.off_site_time = off_site_time;
        }
    }

    /**
     * Four popup codes, each text without a default. It declares a fixed serialVersionUID, so its
     * serialized form stays readable after compatible field changes; nested classes without one
     * get an ID Java derives from the class shape, which changes when a field is added.
     */
    public static class ImgSecretaryPopupSet implements Serializable{
        /**
         "img_secretary_popup_set": {
         "chat_popup": "2",
         "family_popup": "1",
         "private_popup": "3",
         "secret_popup": "4"
         }
         */

        private static final long serialVersionUID = 4845214532505122492L;
        private String chat_popup;
        private String family_popup;
        private String private_popup;
        private String secret_popup;

        public String getChat_popup() {
            return chat_popup;
        }

        public void setChat_popup(String chat_popup) {
            this.chat_popup = chat_popup;
        }

        public String getFamily_popup() {
            return family_popup;
        }

        public void setFamily_popup(String family_popup) {
            this.family_popup = family_popup;
        }

        public String getPrivate_popup() {
            return private_popup;
        }

        public void setPrivate_popup(String private_popup) {
            this.private_popup = private_popup;
        }

        public String getSecret_popup() {
            return secret_popup;
        }

        public void setSecret_popup(String secret_popup) {
            this.secret_popup = secret_popup;
        }
    }

    /**
     * Both texts have initializers, so a fresh instance and the one the enclosing bean builds up
     * front already carry the boy and girl variants; a setter can replace either, including with
     * null.
     */
    public static class RetractTipsDesc implements Serializable {

        /**
         * boy : 对方撤回了一条消息
         * girl : 对方撤回了一条消息（对方撤回消息不影响收益）
         */

        private String boy="对方撤回了一条消息";
        private String girl="对方撤回了一条消息（对方撤回消息不影响收益）";

        public String getBoy() {
            return boy;
        }

        public void setBoy(String boy) {
            this.boy = boy;
        }

        public String getGirl() {
            return girl;
        }

        public void setGirl(String girl) {
            this.girl = girl;
        }
    }

    /**
     * Prices are kept as text, "20" and "10" in the sample, and need parsing before arithmetic;
     * gift_label is display text. All three are null until set.
     */
    public static class LuckyBox implements Serializable {
        /**
         "room_show_price": "20",
         "user_show_price": "10",
         "gift_label": "幸运盒"
         */

        private String room_show_price;
        private String user_show_price;
        private String gift_label;

        public String getRoom_show_price() {
            return room_show_price;
        }

        public void setRoom_show_price(String room_show_price) {
            this.room_show_price = room_show_price;
        }

        public String getUser_show_price() {
            return user_show_price;
        }

        public void setUser_show_price(String user_show_price) {
            this.user_show_price = user_show_price;
        }

        public String getGift_label() {
            return gift_label;
        }

        public void setGift_label(String gift_label) {
            this.gift_label = gift_label;
        }
    }
    /**
     * Groups five icon entries, gift, video, pic, expression and redbag, each a separate nested
     * class with the same name, subicon and is_redpoint fields. Every entry is null until set, so
     * reading getGift().getName() needs a null check on getGift() first.
     */
    public static class PrivateChatIconStatusList implements Serializable{
        /**
         * gift : {"name":"礼物","subicon":"","is_redpoint":"0"}
         * video : {"name":"视频","subicon":"","is_redpoint":"0"}
         * pic : {"name":"相册","subicon":"","is_redpoint":"0"}
         * expression : {"name":"表情","subicon":"","is_redpoint":"0"}
         * redbag : {"name":"红包","subicon":"","is_redpoint":"0"}
         */

        private GiftBean gift;
        private VideoBean video;
        private PicBean pic;
        private ExpressionBean expression;
        private RedbagBean redbag;

        public GiftBean getGift() {
            return gift;
        }

        public void setGift(GiftBean gift) {
            this.gift = gift;
        }

        public VideoBean getVideo() {
            return video;
        }

        public void setVideo(VideoBean video) {
            this.video = video;
        }

        public PicBean getPic() {
            return pic;
        }

        public void setPic(PicBean pic) {
            this.pic = pic;
        }

        public ExpressionBean getExpression() {
            return expression;
        }

        public void setExpression(ExpressionBean expression) {
            this.expression = expression;
        }

        public RedbagBean getRedbag() {
            return redbag;
        }

        public void setRedbag(RedbagBean redbag) {
            this.redbag = redbag;
        }

        /**
         * Same three fields as VideoBean, PicBean, ExpressionBean and RedbagBean, but each is its
         * own class with no shared type, so a new per-icon field must be added to all five.
         */
        public static class GiftBean implements Serializable {
            /**
             * name : 礼物
             * subicon :
             * is_redpoint : 0
             */

            private String name;
            private String subicon;
            /**
             * The sample shows "0" as text; an unset value is null, not "0".
             */
            private String is_redpoint;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getSubicon() {
                return subicon;
            }

            public void setSubicon(String subicon) {
                this.subicon = subicon;
            }

            public String getIs_redpoint() {
                return is_redpoint;
            }

            public void setIs_redpoint(String is_redpoint) {
                this.is_redpoint = is_redpoint;
            }
        }

        /**
         * Same shape and rules as GiftBean; only the class differs.
         */
        public static class VideoBean implements Serializable {
            /**
             * name : 视频
             * subicon :
             * is_redpoint : 0
             */

            private String name;
            private String subicon;
            private String is_redpoint;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getSubicon() {
                return subicon;
            }

            public void setSubicon(String subicon) {
                this.subicon = subicon;
            }

            public String getIs_redpoint() {
                return is_redpoint;
            }

            public void setIs_redpoint(String is_redpoint) {
                this.is_redpoint = is_redpoint;
            }
        }

        /**
         * subicon is an empty string in the sample; an empty value and null are both possible, and
         * calling isEmpty() on null throws NullPointerException.
         */
        public static class PicBean implements Serializable {
            /**
             * name : 相册
             * subicon :
             * is_redpoint : 0
             */

            private String name;
            private String subicon;
            private String is_redpoint;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getSubicon() {
                return subicon;
            }

            public void setSubicon(String subicon) {
                this.subicon = subicon;
            }

            public String getIs_redpoint() {
                return is_redpoint;
            }

            public void setIs_redpoint(String is_redpoint) {
                this.is_redpoint = is_redpoint;
            }
        }

        public static class ExpressionBean implements Serializable {
            /**
             * name : 表情
             * subicon :
             * is_redpoint : 0
             */

            private String name;
            private String subicon;
            private String is_redpoint;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getSubicon() {
                return subicon;
            }

            public void setSubicon(String subicon) {
                this.subicon = subicon;
            }

            public String getIs_redpoint() {
                return is_redpoint;
            }

            public void setIs_redpoint(String is_redpoint) {
                this.is_redpoint = is_redpoint;
            }
        }

        /**
         * Separate from the top-level show_message_redbag switch; nothing in this class links the
         * two.
         */
        public static class RedbagBean implements Serializable {
            /**
             * name : 红包
             * subicon :
             * is_redpoint : 0
             */

            private String name;
            private String subicon;
            private String is_redpoint;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getSubicon() {
                return subicon;
            }

            public void setSubicon(String subicon) {
                this.subicon = subicon;
            }

            public String getIs_redpoint() {
                return is_redpoint;
            }

            public void setIs_redpoint(String is_redpoint) {
                this.is_redpoint = is_redpoint;
            }
        }
    }


    /**
     * A guide switch, a popup block, a content block and a set tip; the two nested blocks are null
     * until set, so each needs a null check before its fields are read.
     */
    public static class BlogGuideMessageConf implements Serializable {

        /**
         * blog_guide_message_enable : 1
         * blog_guide_message_popup_conf : {"type":"message_guide","title":"谁赞了你?谁评论了你，一目了然!","content":"进入动态详情，就可以在点赞列表/评论列表查看!","tip":"今日已剩余 1 次点赞，点个赞解锁","button":[{"text":"去看点赞 🌟"}]}
         * blog_guide_message_set_tip : 刷新列表后生效
         */

        private String blog_guide_message_enable;
        private BlogGuideMessagePopupConfBean blog_guide_message_popup_conf;
        /**
         * Absent from the sample above; it holds the BlogGuideMessageContentBean texts and is null
         * when not set.
         */
        private BlogGuideMessageContentBean blog_guide_message_content;
        private String blog_guide_message_set_tip;

        public String getBlog_guide_message_enable() {
            return blog_guide_message_enable;
        }

        public void setBlog_guide_message_enable(String blog_guide_message_enable) {
            this.blog_guide_message_enable = blog_guide_message_enable;
        }

        public BlogGuideMessagePopupConfBean getBlog_guide_message_popup_conf() {
            return blog_guide_message_popup_conf;
        }

        public void setBlog_guide_message_popup_conf(BlogGuideMessagePopupConfBean blog_guide_message_popup_conf) {
            this.blog_guide_message_popup_conf = blog_guide_message_popup_conf;
        }

        public BlogGuideMessageContentBean getBlog_guide_message_content() {
            return blog_guide_message_content;
        }

        public void setBlog_guide_message_content(BlogGuideMessageContentBean blog_guide_message_content) {
            this.blog_guide_message_content = blog_guide_message_content;
        }

        public String getBlog_guide_message_set_tip() {
            return blog_guide_message_set_tip;
        }

        public void setBlog_guide_message_set_tip(String blog_guide_message_set_tip) {
            this.blog_guide_message_set_tip = blog_guide_message_set_tip;
        }

        public static class BlogGuideMessagePopupConfBean implements Serializable {
            /**
             * type : message_guide
             * title : 谁赞了你?谁评论了你，一目了然!
             * content : 进入动态详情，就可以在点赞列表/评论列表查看!
             * tip : 今日已剩余 1 次点赞，点个赞解锁
             * button : [{"text":"去看点赞 🌟"}]
             */

            private String type;
            private String title;
            private String content;
            private String tip;
            /**
             * A list of buttons, one in the sample; null and an empty list are distinct states a
             * reader must both handle.
             */
            private List<ButtonBean> button;

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getTip() {
                return tip;
            }

            public void setTip(String tip) {
                this.tip = tip;
            }

            public List<ButtonBean> getButton() {
                return button;
            }

            public void setButton(List<ButtonBean> button) {
                this.button = button;
            }

            public static class ButtonBean implements Serializable {
                /**
                 * text : 去看点赞 🌟
                 */

                private String text;

                public String getText() {
                    return text;
                }

                public void setText(String text) {
                    this.text = text;
                }
            }
        }

        /**
         * Four texts for praise and comments, each with a body variant; all are null until set.
         */
        public static class BlogGuideMessageContentBean implements Serializable {
            /**
             * praise : 不错哦 继续保持
             * praise_body : 分享了你的动态
             * comments_body : 给你的学习情侣发消息吧
             */

            private String praise;
            /**
             * Not in the sample above, so it may stay null while the other three texts are set.
             */
            private String comments;
            private String praise_body;
            private String comments_body;

            public String getPraise() {
                return praise;
            }

            public void setPraise(String praise) {
                this.praise = praise;
            }

            public String getComments() {
                return comments;
            }

            public void setComments(String comments) {
                this.comments = comments;
            }

            public String getPraise_body() {
                return praise_body;
            }

            public void setPraise_body(String praise_body) {
                this.praise_body = praise_body;
            }

            public String getComments_body() {
                return comments_body;
            }

            public void setComments_body(String comments_body) {
                this.comments_body = comments_body;
            }
        }
    }

    /**
     * Two limits kept as text, "40" for live and "140" for other in the sample. Parse before
     * comparing, e.g. text.length() > Integer.parseInt(getOther()), and treat null as unset.
     */
    public static class WordLimit implements Serializable {
        /**
         * live : 40
         * other : 140
         */

        private String live;
        private String other;

        public String getLive() {
            return live;
        }

        public void setLive(String live) {
            this.live = live;
        }

        public String getOther() {
            return other;
        }

        public void setOther(String other) {
            this.other = other;
        }
    }

    /**
     * ReleaseButtonConfStory, ReleaseButtonConfMyBlog and ReleaseButtonConfBlog carry the same
     * single field but are distinct classes, one per member of ReleaseButtonConf.
     */
    public static class ReleaseButtonConfStory implements Serializable {
        /**
         * repeat_num : 1
         */

        private String repeat_num;

        public String getRepeat_num() {
            return repeat_num;
        }

        public void setRepeat_num(String repeat_num) {
            this.repeat_num = repeat_num;
        }
    }

    public static class ReleaseButtonConfMyBlog implements Serializable {
        /**
         * repeat_num : 1
         */

        private String repeat_num;

        public String getRepeat_num() {
            return repeat_num;
        }

        public void setRepeat_num(String repeat_num) {
            this.repeat_num = repeat_num;
        }
    }

    public static class ReleaseButtonConfBlog implements Serializable {
        /**
         * repeat_num : 1
         */

        private String repeat_num;

        public String getRepeat_num() {
            return repeat_num;
        }

        public void setRepeat_num(String repeat_num) {
            this.repeat_num = repeat_num;
        }
    }

    /**
     * Accessor order differs from field order, which has no effect. Each part is null until set,
     * so getBlog().getRepeat_num() needs a null check on getBlog() first.
     */
    public static class ReleaseButtonConf implements Serializable {
        /**
         * story : {"repeat_num":"1"}
         * my_blog : {"repeat_num":"1"}
         * blog : {"repeat_num":"1"}
         */

        private ReleaseButtonConfStory story;
        private ReleaseButtonConfMyBlog my_blog;
        private ReleaseButtonConfBlog blog;

        public ReleaseButtonConfBlog getBlog() {
            return blog;
        }

        public void setBlog(ReleaseButtonConfBlog blog) {
            this.blog = blog;
        }

        public ReleaseButtonConfMyBlog getMy_blog() {
            return my_blog;
        }

        public void setMy_blog(ReleaseButtonConfMyBlog my_blog) {
            this.my_blog = my_blog;
        }

        public ReleaseButtonConfStory getStory() {
            return story;
        }

        public void setStory(ReleaseButtonConfStory story) {
            this.story = story;
        }
    }

    /**
     * One text field, task_list, shared by the three ad-id fields of the enclosing bean.
     */
    public static class VideoAdId implements Serializable {
        private String task_list;

        public String getTask_list() {
            return task_list;
        }

        public void setTask_list(String task_list) {
            this.task_list = task_list;
        }
    }

    /**
     * Gradient settings: two color texts in "#RRGGBB" form, a transparency and a show_type switch
     * where "0" keeps the original style and "1" selects the gradient. startColor and endColor are
     * camelCase, matching the sample's keys, unlike the snake_case names elsewhere.
     */
    public static class NearlistFloaterConfData implements Serializable {

        /**
         "startColor":"#000000", 渐变起始色
         "endColor":"#49C9FB",  渐变终止色
         "transparency":"0.5", 背景透明度 0.5
         "show_type":"0" 表示展示原来的样式。 1 表示展示渐变样式
         */

        private String startColor;
        private String endColor;
        /**
         * Text such as "0.5"; Float.parseFloat("0.5") gives 0.5f, and Float.parseFloat(null)
         * throws NullPointerException, so handle null first.
         */
        private String transparency;
        private String show_type;

        public String getStartColor() {
            return startColor;
        }

        public void setStartColor(String startColor) {
            this.startColor = startColor;
        }

        public String getEndColor() {
            return endColor;
        }

        public void setEndColor(String endColor) {
            this.endColor = endColor;
        }

        public String getTransparency() {
            return transparency;
        }

        public void setTransparency(String transparency) {
            this.transparency = transparency;
        }

        public String getShow_type() {
            return show_type;
        }

        public void setShow_type(String show_type) {
            this.show_type = show_type;
        }
    }


    /**
     * Three texts for features limited to real-name users; all are null until set.
     */
    public static class RealNameDescData implements Serializable {

        /**
         * desc : 实名用户无法使用复制功能
         * copy_desc : 本功能只允许实名认证用户使用
         * click_desc : 只有实名认证用户才可以使用此功能
         */

        private String desc;
        private String copy_desc;
        private String click_desc;
        

        public String getClick_desc() {
            return click_desc;
        }

        public void setClick_desc(String click_desc) {
            this.click_desc = click_desc;
        }

        public String getCopy_desc() {
            return copy_desc;
        }

        public void setCopy_desc(String copy_desc) {
            this.copy_desc = copy_desc;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

    }

    /**
     * Configures an exit popup: boy and girl text variants, two button labels, an image link, a
     * user id, a type, a time interval and a general desc. All are text without defaults.
     */
    public static class QuitPopup implements Serializable {

        /**
         * The four TYPE_ constants are the known values of type;
         * TYPE_UNREAD_MESSAGES.equals(getType()) returns false rather than throwing when type is
         * unset.
         */
        public static final String TYPE_MATCH_VOICE = "match_voice";
        public static final String TYPE_MATCH_VIDEO = "match_video";
        public static final String TYPE_UNREAD_MESSAGES = "unread_messages";
        public static final String TYPE_OTHER = "other";//通用类型，展示一个图片


        /**
         * boy_desc : 3条未读消息，马上就有一个动听的声音，急切的呼唤着你
         * girl_desc : 3条未读消息，带着期待的心情，去看看谁在等着你
         * left_button : 手动退出
         * right_button : 开启站外通知
         * img_url :
         * userid :
         * type : unread_messages
         * time_interval : 2
         * desc :
         */

        private String boy_desc;
        private String girl_desc;
        private String left_button;
        private String right_button;
        private String img_url;
        private String userid;
        private String type;
        /**
         * Text, "2" in the sample; parse before use and handle null.
         */
        private String time_interval;
        private String desc;

        public String getBoy_desc() {
            return boy_desc;
        }

        public void setBoy_desc(String boy_desc) {
            this.boy_desc = boy_desc;
        }

        public String getGirl_desc() {
            return girl_desc;
        }

        public void setGirl_desc(String girl_desc) {
            this.girl_desc = girl_desc;
        }

        public String getLeft_button() {
            return left_button;
        }

        public void setLeft_button(String left_button) {
            this.left_button = left_button;
        }

        public String getRight_button() {
            return right_button;
        }

        public void setRight_button(String right_button) {
            this.right_button = right_button;
        }

        public String getImg_url() {
            return img_url;
        }

        public void setImg_url(String img_url) {
            this.img_url = img_url;
        }

        public String getUserid() {
            return userid;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getTime_interval() {
            return time_interval;
        }

        public void setTime_interval(String time_interval) {
            this.time_interval = time_interval;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }
    }

    /**
     * Message settings: behind, front_chat and front_other texts, a nested RingNotification,
     * masking fields and two push switches. None has a default, so each reads null until set.
     */
    public static class MessageConf implements Serializable {

        private String behind;
        private String front_chat; // 前台聊天
        private RingNotification ring_notification;

        private String masked_type; // 脱敏类型


        // 自定义类型
        private String mask_face_title ;// 自定义标题
        private String is_local_push ;//本地推送 1：允许 0：不允许

        /**
         * A 0/1 switch per the note; null is neither, so a reader chooses its fallback.
         */
        private String is_push_ring;//### 系统通知开关 0: 不响铃        1: 响铃
        private String front_other;

        public RingNotification getRing_notification() {
            return ring_notification;
        }

        public void setRing_notification(RingNotification ring_notification) {
            this.ring_notification = ring_notification;
        }

        public String getMask_face_title() {
            return mask_face_title;
        }

        public void setMask_face_title(String mask_face_title) {
            this.mask_face_title = mask_face_title;
        }

        public String getIs_push_ring() {
            return is_push_ring;
        }

        public void setIs_push_ring(String is_push_ring) {
            this.is_push_ring = is_push_ring;
        }

        public String getMasked_type() {
            return masked_type;
        }

        public void setMasked_type(String masked_type) {
            this.masked_type = masked_type;
        }

        public String getIs_local_push() {
            return is_local_push;
        }

        public void setIs_local_push(String is_local_push) {
            this.is_local_push = is_local_push;
        }

        public String getBehind() {
            return behind;
        }

        public void setBehind(String behind) {
            this.behind = behind;
        }

        public String getFront_chat() {
            return front_chat;
        }

        public void setFront_chat(String front_chat) {
            this.front_chat = front_chat;
        }

        public String getFront_other() {
            return front_other;
        }

        public void setFront_other(String front_other) {
            this.front_other = front_other;
        }

        /**
         * Settings for a ringtone switch: whether it shows, its button text and description, and
         * its starting state. All four are text and null until set.
         */
        public static class RingNotification implements Serializable {

            /**
             *  "button_desc": "",
                 "default_switch": "0",
                 "desc": "",
                 "is_show": "0"
             */
            private String is_show ;// 是否展示铃声通知开关 0-不展示 1-展示
            private String button_desc ;// 按钮描述
            private String desc;// 描述
            /**
             * Starting state of the switch, separate from is_show; the switch can be hidden while
             * this still holds a value.
             */
            private String default_switch;// 默认开关 0-关闭 1-打开

            public String getIs_show() {
                return is_show;
            }

            public void setIs_show(String is_show) {
                this.is_show = is_show;
            }

            public String getButton_desc() {
                return button_desc;
            }

            public void setButton_desc(String button_desc) {
                this.button_desc = button_desc;
            }

            public String getDesc() {
                return desc;
            }

            public void setDesc(String desc) {
                this.desc = desc;
            }

            public String getDefault_switch() {
                return default_switch;
            }

            public void setDefault_switch(String default_switch) {
                this.default_switch = default_switch;
            }
        }
    }

    /**
     * Avatar-upload popup texts and flags. Its fixed serialVersionUID keeps its serialized form
     * readable across compatible changes; all five fields are null until set.
     */
    public static class UploadAvatarPopupEntity implements Serializable{
        private static final long serialVersionUID = 4284674191017887070L;
        /*
        "slogan": "古人说“头像不整，思想有鬼”，我是不相信还有这种事……",
        "is_close": "1"
         */

        private String slogan;
        private String is_close; //投诉入口 0:不显示, 1:显示
        private String interval_time; //间隔天数
        /**
         * is_eject decides whether to pop up; interval_time holds a day count as text and needs
         * parsing before date arithmetic.
         */
        private String is_eject; //是否弹出 0:不弹出, 1:弹出
        private String img_url; //图片链接

        public String getInterval_time() {
            return interval_time;
        }

        public void setInterval_time(String interval_time) {
            this.interval_time = interval_time;
        }

        public String getIs_eject() {
            return is_eject;
        }

        public void setIs_eject(String is_eject) {
            this.is_eject = is_eject;
        }

        public String getImg_url() {
            return img_url;
        }

        public void setImg_url(String img_url) {
            this.img_url = img_url;
        }

        public String getSlogan() {
            return slogan;
        }

        public void setSlogan(String slogan) {
            this.slogan = slogan;
        }

        public String getIs_close() {
            return is_close;
        }

        public void setIs_close(String is_close) {
            this.is_close = is_close;
        }
    }

    /**
     * Name, show flag, image link and description for one entry; all text, null until set.
     */
    public static class FamilyListBean implements Serializable {

        /**
         * name : 热榜
         * is_show : 1
         * desc : 动态tab + -派对页标题
         */

        private String name;
        private String is_show;
        private String img_url;
        private String desc;

        public String getIs_show() {
            return is_show;
        }

        public void setIs_show(String is_show) {
            this.is_show = is_show;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getImg_url() {
            return img_url;
        }

        public void setImg_url(String img_url) {
            this.img_url = img_url;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }
    }

    /**
     * Two lists of the same Chat type, one for chat and one for room_chat; each is null until set
     * and kept by reference.
     */
    public static class GameConf implements Serializable {
        private List<Chat> chat;
        private List<Chat> room_chat;

        public List<Chat> getChat() {
            return chat;
        }

        public void setChat(List<Chat> chat) {
            this.chat = chat;
        }

        public List<Chat> getRoom_chat() {
            return room_chat;
        }

        public void setRoom_chat(List<Chat> room_chat) {
            this.room_chat = room_chat;
        }

        /**
         * A type code paired with an is_show flag; both are text and null until set.
         */
        public static class Chat implements Serializable {
            /**
             * type : 1
             * is_show : 1
             */

            private String type;
            private String is_show;

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getIs_show() {
                return is_show;
            }

            public void setIs_show(String is_show) {
                this.is_show = is_show;
            }
        }
    }


    /**
     * The only nested class using int fields; time and num start at 0, so an unset value reads 0
     * and cannot be told apart from an explicit 0.
     */
    public static class SendConfigEntity implements Serializable{
        private int time=0;
        private int num=0;

        public SendConfigEntity() {
        }

        public int getTime() {
            return time;
        }

        public void setTime(int time) {
            this.time = time;
        }

        public int getNum() {
            return num;
        }

        public void setNum(int num) {
            this.num = num;
        }
    }

    /**
     * Three public fields with no accessors and no initializers, so each starts as null and is
     * read and written directly.
     */
    public static class SendGiftConfig implements Serializable{
        public SendConfigEntity chat;
        public SendConfigEntity live;
        public SendConfigEntity room;
    }

    /**
     * Slogan, mobile_popup flag, position code and skip-button label for the phone-binding popup;
     * all text, null until set.
     */
    public static class BindingNumberPopup implements Serializable{
        /**
         * slogan : 绑定手机号，不理解绑定了无法修改，为了防止网络交友欺骗等行为，也为了你的账户安全
         * mobile_popup : 1
         * position : 2
         * skip_button : 以后再说
         */

        private String slogan;
        private String mobile_popup;
        private String position;
        private String skip_button;

        public String getSlogan() {
            return slogan;
        }

        public void setSlogan(String slogan) {
            this.slogan = slogan;
        }

        public String getMobile_popup() {
            return mobile_popup;
        }

        public void setMobile_popup(String mobile_popup) {
            this.mobile_popup = mobile_popup;
        }

        public String getPosition() {
            return position;
        }

        public void setPosition(String position) {
            this.position = position;
        }

        public String getSkip_button() {
            return skip_button;
        }

        public void setSkip_button(String skip_button) {
            this.skip_button = skip_button;
        }
    }
    
    /**
     * Popup for the notice-permission prompt: time is "5" in the sample and must be parsed;
     * img_url and msg are display values. All null until set.
     */
    public static class OpenPushWindow implements Serializable{

        /**
         * time : 5
         * msg : 设置后有消息不会漏掉哦
         */

        private String time;
        private String img_url;
        private String msg;

        public String getImg_url() {
            return img_url;
        }

        public void setImg_url(String img_url) {
            this.img_url = img_url;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }
    }

    /**
     * Only is_show has a default; icon, title and slogan read null until set.
     */
    public static class IntimacyList implements Serializable {
        /*"icon": "", // 图标
        "title": "亲密榜", // 标题
        "slogan": "TA的专属榜单 >>",// 碎语
        "is_show": "1" // 是否现实  0 不显示 1显示*/
        private String icon;
        private String title;
        private String slogan;
        /**
         * Starts at "1", so an IntimacyList created without a value shows; a setter can change it
         * to "0".
         */
        private String is_show="1";

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getSlogan() {
            return slogan;
        }

        public void setSlogan(String slogan) {
            this.slogan = slogan;
        }

        public String getIs_show() {
            return is_show;
        }

        public void setIs_show(String is_show) {
            this.is_show = is_show;
        }
    }
}

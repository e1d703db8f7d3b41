/*
 * Holds the string command names as public static final Strings that are compared by their exact
 * values. Every value in the class is distinct, so an equals test picks at most one constant.
 * These are compile-time constants, so the Java compiler copies their values into the classes that
 * use them, and a changed value takes effect only in classes that are recompiled.
 */
package com.rensavio.im.common;

public final class IMCmd {
    public static final String CMD_QUIT_APP = "quit_app";
    public static final String CMD_CHAT_MESSAGE_TIPS = "chat_message_tips";
    public static final String CMD_RECHARGE_BACK = "recharge_back";

    public static final String CMD_ACCOST_SUCCESS = "accost_success";
    public static final String CMD_ACCOST_APPLY = "accost_apply";

    public static final String CMD_FAVORITE_MATCH = "favorite_match";
    /**
     * The value "addfavorite_tips" does not follow the constant's name. A comparison sees the
     * string, not the name, so renaming the constant changes nothing at run time, while editing
     * the string changes which command it matches.
     */
    public static final String CMD_LIKE_ME_TIPS = "addfavorite_tips";
    public static final String CMD_REFRESH_QUICK_MESSAGE = "refresh_quick_message";

    public static final String cmdRequestNewLocation = "request_new_location";
    /**
     * The constant is named for couples, but its value is "nearlist_between". Search by this
     * string, not by the name, when tracing the command.
     */
    public static final String cmdNearlistCouples = "nearlist_between";
    public static final String cmdBetweenCouples = "between_couples";
    public static final String cmdSpouseAccost = "spouse_accost";
    public static final String cmdCupidShow = "cupid_show";
    public static final String cmdAddFriendly = "add_friendly";
    public static final String cmdAccost_action = "accost_action";
    public static final String cmdReport = "report_log";
    public static final String cmdSoundTranslate = "sound_translate";
    public static final String cmdMySignin = "my_signin";
    public static final String cmdGetAirDropGift = "get_airdrop_gift";
    public static final String cmdRefresh_banner = "refresh_banner";
    public static final String cmdBlogAuthorizationRemind = "blog_authorization_remind";
    public static final String cmdAllowJoinRoom = "allow_join_room";
    public static final String cmdH5Message = "h5_message";
    public static final String cmdRoomGiftNotice = "room_gift_notice";
    public static final String cmdRefreshGoldCoin = "refresh_gold_coin";
    public static final String cmdOutTree = "out_tree";
    public static final String cmdChatDialog = "chat_dialog";
    public static final String cmdBepulledBlack = "bepulled_black";
    public static final String cmdOpenAcceptSysAccost = "open_accept_sys_accost";
    /**
     * "game" is also the start of "game_result" and "game_match_start". An exact equals keeps the
     * three apart, but a startsWith or contains test on this value would catch the other two as
     * well.
     */
    public static final String cmdGame = "game";
    public static final String cmdGameResult = "game_result";
    public static final String cmdGameMatchStart = "game_match_start";
    public static final String cmdUpdateLikeMeNum = "update_likeme_num";
    public static final String cmdCloseDialog = "close_dialog";
    public static final String cmdFamilyRecommend = "family_recommend";
    /**
     * The value "video_ad_reward" shares only the reward part with the constant's name.
     */
    public static final String cmdTTAdReward = "video_ad_reward";
    public static final String cmdMyRoomOwnersWelcome = "myroom_homeowners_welcome";
    public static final String cmdChatKits = "chat_kits";
    public static final String cmdPrivacyPolicy = "privacy_policy";
    public static final String cmdWebCallBack = "web_callback";

    public static final String cmdSiginPopup = "show_signin_popup";
    public static final String cmdBecomeGuard = "become_guard";
    /**
     * The value is "refresh_config_sex", which is not a form of the constant's name, so search by
     * the string when following this command.
     */
    public static final String cmdRefreshAllConfig = "refresh_config_sex";
    //刷新用户基础信息
    public static final String cmdRefreshUserBase = "refresh_user_base";
    //刷新任务进度
    public static final String cmdRefreshTaskMyinfo = "refresh_task_myinfo";
    /**
     * The value "send_spouse_matching" shares no word with the constant's name.
     */
    public static final String cmdManWifeIndex = "send_spouse_matching";
    public static final  String cmdReplayPoints = "replay_points";
    public static final String cmdShowBubbleGift = "show_bubble_gift";
    public static final String cmdChatterBoxResult = "chatterbox_result";
    public static final String cmdNobilityInfo = "nobility_info";
    //    消息列表
    public static final String cmdRefreshMessageList = "refresh_messages_list";
    public static final String cmdReceivePackets = "receive_packets";
    public static final String cmdRefreshSignsoundStatus = "refresh_signsound_status";
    public static final String cmdDelfuns = "delfuns";
    public static final String cmdRefreshNearlist = "refresh_nearlist";

    public static final String cmdCheckBeautyConfig = "check_beauty_config";

    public static final String cmdExperience_card = "experience_card";
    public static final String cmdHideExperienceCard = "hide_experience_card";
    public static final String cmdNoticeCallReward = "notice_call_reward";

    public static final String cmdOfflineCall = "offline_call";
    public static final String cmdPopupCupidSet = "popup_cupid_set";
    public static final String cmdShowChatVideoButton = "show_chatvideo_button";


}

/*
 * Fetches a user's basic profile for a given scene, merges it into any locally stored record and
 * saves the result before returning it. The scene string chosen at construction is sent with the
 * request and also steers the side effects. On failure, the recent-message-list scene gets a
 * placeholder with one retry counted instead of null, and the chat scene stores two icon
 * preferences keyed by the logged-in user's id. On success, the cached bubble-gift entry is
 * rewritten, the local profile and friend-list name are updated, and the follow relation is
 * refreshed when known. The app-wide current-user object is swapped when the profile is the
 * logged-in user's own.
 */
package com.obdario.nearby.asynctask;

import android.text.TextUtils;

import com.rensavio.android.data.db.table.dao.AppCacheDBDao;
import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.obdario.commonlibrary.bean.gson.GsonParse;
import com.rensavio.obdario.commonlibrary.common.MSConfig;
import com.rensavio.obdario.commonlibrary.helper.SharePreferenceHelper;
import com.obdario.common.asynctask.BaseAsyncTask;
import com.obdario.common.util.CommonUtils;
import com.obdario.common.util.StringUtil;
import com.obdario.control.init.ApplicationBase;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.HttpNet;
import com.obdario.nearby.entity.UserBaseInfo;
import com.obdario.nearby.interfaces.IAscNewTaskCallBack;
import com.obdario.user.biz.UserBiz;
import com.obdario.user.dao.FriendNewDao;
import com.obdario.user.model.UserInfo;

public class GetUserinfoBaseAsyncTaskNew extends BaseAsyncTask<String, Integer, UserInfo> {

    public static final int CODE_104 = 104;
    public static final int CODE_105 = 105;
    public static final String SCENES_RECENT_MESSAGE_LIST = "recent";//最近消息列表
    public static final String SCENES_CHAT_MESSAGE = "chat";//聊天界面
    public static final String SCENES_MAIN_TAB = "maintab";
    public static final String SCENES_RECENT_TOP = "top_recent";//最近消息列表置顶

    private UserBiz biz = new UserBiz();
    /**
     * Empty by default, which matches none of the SCENES_ constants, so neither the placeholder
     * nor the chat preferences apply.
     */
    private String scenes = "";

    public GetUserinfoBaseAsyncTaskNew(IAscNewTaskCallBack iAscTaskCallBack) {
        super(iAscTaskCallBack);
    }

    public GetUserinfoBaseAsyncTaskNew(IAscNewTaskCallBack iAscTaskCallBack, String scenes) {
        super(iAscTaskCallBack);
        this.scenes = scenes;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected UserInfo doInBackground(String... params) {
        String result = null;
        // params[0] is the user id to fetch and must be present.
        String userid = params[0];
        HttpNet.RequestCallBackInfo callBackInfo = HttpInterfaceUri.getUserinfoBase(userid, scenes);
        if (callBackInfo.RequestStatus && 200 == callBackInfo.ServerStatusCode) {
            result = callBackInfo.ServerCallBackInfo;
        }

        if (StringUtil.stringEmpty(result)) {
            // Example: in scene "recent" a failed request yields a UserInfo holding only userid
            // and apiRetryCount 1; in any other scene the same failure yields null.
            if (SCENES_RECENT_MESSAGE_LIST.equals(scenes)) {
                UserInfo userInfo = new UserInfo();
                userInfo.setUserid(userid);
                userInfo.setApiRetryCount(1);
                return userInfo;
            } else {
                return null;
            }
        } else {
            UserInfo userInfo = new GsonParse().fromJson(result, UserInfo.class);
            // A parsed object with an empty user id skips all storage; see the errno branch below.
            if (userInfo != null && !TextUtils.isEmpty(userInfo.getUserid())) {
                // The cache entry is overwritten on every parse that has a user id: with the gift
                // as JSON when present, otherwise with an empty string, so an earlier gift does
                // not linger.
                if (userInfo.getBubble_gift() != null) {
                    AppCacheDBDao.getInstance().addOrUpdate("KEY_BUBBLE_GIFT", new GsonParse().toJson(userInfo.getBubble_gift()));
                } else {
                    AppCacheDBDao.getInstance().addOrUpdate("KEY_BUBBLE_GIFT", "");
                }
                if (SCENES_CHAT_MESSAGE.equals(scenes)) {
                    // Both preference keys end with the logged-in user's id, which keeps the
                    // values separate per account.
                    SharePreferenceHelper.getInstance().setValue("chat_KEY_CHAT_BOTTOM_GIFT_ICON" + MSConfig.getInstance().getObdarioUserId(), userInfo.getGift_subicon());
                    SharePreferenceHelper.getInstance().setValue("chat_KEY_CHAT_TRUTH_ICON_SHOW" + MSConfig.getInstance().getObdarioUserId(), userInfo.getShow_true_words_icon());
                }
                // If a local record exists, server values are copied onto it field by field and
                // that record becomes the result, so fields not listed here keep their stored
                // values.
                UserInfo info = biz.selectUserInfo(userInfo.getUserid());
                if (info != null) {
                    info.setTop_desc(userInfo.getTop_desc());
                    info.setRegistertime(userInfo.getRegistertime());
                    // Username, isfollowed, favorited_status, is_light and boom_light_tag are
                    // overwritten only when the server value is non-empty. For example, a stored
                    // isfollowed of "1" stays "1" when the server sends "". Every other listed
                    // field takes the server value even when it is null.
                    if (StringUtils.isNotEmpty(userInfo.getUsername())) {
                        info.setUsername(userInfo.getUsername());
                    }
                    info.setAge(userInfo.getAge());
                    info.setAvatar(userInfo.getAvatar());
                    info.setAvatar_large(userInfo.getAvatar_large());
                    info.setDistance(userInfo.getDistance());
                    info.setFriendly(userInfo.getFriendly());
                    info.setFriendly_ext(userInfo.getFriendly_ext());
                    info.setFriendly_icon_show(userInfo.getFriendly_icon_show());
                    info.setFriendly_url(userInfo.getFriendly_url());
                    info.setGender(userInfo.getGender());
                    info.setMessage_tips(userInfo.getMessage_tips());
                    info.setMingold(userInfo.getMingold());
                    info.setMsglist_redheart_show(userInfo.getMsglist_redheart_show());
                    // Normalised to a non-null string, unlike the fields around it.
                    info.setMsglist_friendly(StringUtil.getNotNullString(userInfo.getMsglist_friendly()));
                    info.setNickname(userInfo.getNickname());
                    info.setRemark(userInfo.getRemark());
                    info.setRetract(userInfo.getRetract());
                    info.setAvatar_verify(userInfo.getAvatar_verify());
                    info.setActivity_list(userInfo.getActivity_list());
                    info.setLove_tree(userInfo.getLove_tree());
                    info.setUserid(userInfo.getUserid());
                    info.setIntimacy_conf(userInfo.getIntimacy_conf());
                    info.setLocation(userInfo.getLocation());
                    info.setIs_red_name_list(userInfo.getIs_red_name_list());
                    info.setIs_red_name(userInfo.getIs_red_name());
                    info.setCar_icon(userInfo.getCar_icon());
                    info.setNobility_level(userInfo.getNobility_level());
                    info.setTruenameverify(userInfo.getTruenameverify());
                    info.setShow_tree(userInfo.getShow_tree());
                    info.setVideo_redpoint(userInfo.getVideo_redpoint());
                    info.setMsglist_hollow_show(userInfo.getMsglist_hollow_show());
                    if (StringUtils.isNotEmpty(userInfo.getIsfollowed())) {
                        info.setIsfollowed(userInfo.getIsfollowed());
                    }
                    info.setLove_crystal_icon(userInfo.getLove_crystal_icon());
                    info.setLove_looks_icon(userInfo.getLove_looks_icon());
                    info.setXq_status(userInfo.getXq_status());
                    info.setVip(userInfo.getVip());
                    info.setGift_expire(userInfo.getGift_expire());
                    info.setLogin_desc(userInfo.getLogin_desc());
                    info.setMobile_verify(userInfo.getMobile_verify());
                    info.setReal_verify(userInfo.getReal_verify());
                    info.setUser_desc(userInfo.getUser_desc());
                    info.setIntimacy_show_love(userInfo.getIntimacy_show_love());
                    if (StringUtils.isNotEmpty(userInfo.getFavorited_status())) {
                        info.setFavorited_status(userInfo.getFavorited_status());
                    }
                    if (StringUtils.isNotEmpty(userInfo.getIs_light())) {
                        info.setIs_light(userInfo.getIs_light());
                    }
                    if (StringUtils.isNotEmpty(userInfo.getBoom_light_tag())) {
                        info.setBoom_light_tag(userInfo.getBoom_light_tag());
                    }
                    info.setUnreceived_config(userInfo.getUnreceived_config());
                    info.setLight_info(userInfo.getLight_info());
                    info.setFace_num(userInfo.getFace_num());
                    // From here on, the merged local record, not the freshly parsed one, is saved
                    // and returned.
                    userInfo = info;
                }
                updateUserDb(userInfo);
                // The follow relation is written only when a follow state is known, so an empty
                // value leaves the stored relation untouched here.
                if (StringUtils.isNotEmpty(userInfo.getIsfollowed())) {
                    biz.insertOrUpdateFriend(userInfo.getUserid(), StringUtils.getNotNullString(userInfo.getIsfollowed()), CommonUtils.getDateStr());
                }
                // Checked against a missing current user; a match replaces the app-wide copy with
                // this profile.
                if (ApplicationBase.getUserInfo() != null && userInfo.getUserid().equals(ApplicationBase.getUserInfo().getUserid())) {
                    ApplicationBase.userInfo = userInfo;
                }
            } else if (userInfo != null && 104 == userInfo.getErrno()) {
                userInfo.setUserid(userid);
            }
            return userInfo;
        }
    }

    /**
     * The nickname sync runs before the profile write, and any exception from either is swallowed,
     * so doInBackground still returns the profile. An exception in the nickname step also skips
     * the profile write.
     */
    public void updateUserDb(UserInfo userInfo) {
        if (userInfo != null) {
            try {
                updateInfoNickNameFirstLetter(userInfo);
                biz.insertUserInfoBase(userInfo);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Acts only when a friend record exists and the nickname changed. The stored remark is
     * written, or the new nickname when the remark is empty.
     */
    private void updateInfoNickNameFirstLetter(UserInfo userInfo) {
        // Looks the user up in the friend store scoped to the logged-in user's id.
        UserBaseInfo userBaseInfo = FriendNewDao.getInstance(ApplicationBase.getUserInfo().getUserid()).getUserBaseInfoById(userInfo.getUserid());
        if (userBaseInfo != null && !TextUtils.isEmpty(userInfo.getNickname()) && !userInfo.getNickname().equals(userBaseInfo.getNickname())) {
            CommonUtils.insertOrUpdateFriendNewBean(userBaseInfo.getUserid(), TextUtils.isEmpty(userBaseInfo.getRemark()) ? userInfo.getNickname() : userBaseInfo.getRemark());
        }
    }

    /**
     * Clears the callback field held by the base class; this method does not cancel the background
     * work itself.
     */
    public void cancelAsyncTask() {
        iAscNewTaskCallBack = null;
    }
}

/*
 * A process-wide singleton holding session and UI state in memory. The login user id and token are
 * written through to shared preferences via SharePreferenceHelper, and their getters read them
 * back from there. getInstance creates the object lazily, and the database name and file paths are
 * also derived on first use and cached. The path methods read RensaVioConfig.mContext, which must
 * be set before they run. loginOut clears the login values and some session fields.
 */
package com.rensavio.obdario.commonlibrary.common;

import android.content.Context;

import com.rensavio.android.sdk.base.config.RensaVioConfig;
import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.obdario.commonlibrary.bean.NewchatTopMessage;
import com.rensavio.obdario.commonlibrary.helper.SharePreferenceHelper;

import java.io.File;
import java.util.HashMap;

/**
 * 所有需要保存的常量集中在这里，便于查阅
 */

public class MSConfig {
    /**
     * Public and not final, so any code can change it at run time; it is false by default.
     */
    public static boolean DEBUG = false;
    //全面屏显示底部导航栏高度沉浸式状态栏
    public static boolean OPEN_FULLSCREEN_STATUSBAR = true;

    /**
     * Set only by init; the path methods below use RensaVioConfig.mContext instead of this field.
     */
    private Context mContext;

    /**
     * Null until getBaseFileSavePath succeeds with external storage. After that it holds that
     * directory plus "/obdario" for the life of the process.
     */
    private String savePath;

    private String rootPath;

    private File rootFile;
    /**
     * Empty means not derived yet. getLoginUserDbName builds it lazily, and loginOut empties it
     * again.
     */
    private String loginUserDbName = "";
    private boolean loveHistoryPublishing = false;
    private long recentMsgAdRefreshTime = 0;
    private int signSuc = 1;
    private int jumpActivity = 0;
    private NewchatTopMessage newchatTopMessage;
    private boolean stopAudio = true;
    private boolean isMainPromote = false, isMainDynamic = false;
    private String payMode = "0";
    private String ownMaskShow;
    /**
     * getMapMsgId hands out this same map, so a change made by any caller is seen by all callers
     * through the singleton.
     */
    private HashMap<String, String> mapMsgId = new HashMap<>();
    /**
     * These only mirror the last read or write. The getters reload both values from preferences
     * each time, defaulting to empty text.
     */
    private String obdarioUserId, obdarioUserToken;
    private String qrCodeUrl;
    private int is_search;
    /**
     * Stays -1 until setNavigationBarHeight is first called.
     */
    private int navigationBarHeight = -1;
    //筛选搜索字样是否更新标记
    private boolean filter_reset = false;

    private volatile static MSConfig mInstance;

    /**
     * Double-checked locking. The outer check skips the lock once the instance exists, and the
     * inner check stops two threads that both saw null from each building one. volatile makes the
     * finished object visible to other threads.
     */
    public static MSConfig getInstance() {
        if (mInstance == null) {
            synchronized (MSConfig.class) {
                if (mInstance == null) {
                    mInstance = new MSConfig();
                }
            }
        }

        return mInstance;
    }

    public void init(Context context) {
        mContext = context;
        setLoveHistoryPublishing(false);
    }

    //获取底部虚拟键盘高度
    public int getNavigationBarHeight() {
        return navigationBarHeight;
    }

    public void setNavigationBarHeight(int navigationBarHeight) {
        this.navigationBarHeight = navigationBarHeight;
    }

    public String getPayMode() {
        return payMode;
    }

    public void setPayMode(String payMode) {
        this.payMode = payMode;
    }

    public String getOwnMaskShow() {
        return ownMaskShow;
    }

    public void setOwnMaskShow(String ownMaskShow) {
        this.ownMaskShow = ownMaskShow;
    }

    public boolean isFilter_reset() {
        return filter_reset;
    }

    public void setFilter_reset(boolean filter_reset) {
        this.filter_reset = filter_reset;
    }

    public NewchatTopMessage getNewchatTopMessage() {
        return newchatTopMessage;
    }

    public void setNewchatTopMessage(NewchatTopMessage newchatTopMessage) {
        this.newchatTopMessage = newchatTopMessage;
    }

    public boolean isStopAudio() {
        return stopAudio;
    }

    public void setStopAudio(boolean stopAudio) {
        this.stopAudio = stopAudio;
    }

    public int getJumpActivity() {
        return jumpActivity;
    }

    public void setJumpActivity(int jumpActivity) {
        this.jumpActivity = jumpActivity;
    }

    public int getSignSuc() {
        return signSuc;
    }

    public void setSignSuc(int signSuc) {
        this.signSuc = signSuc;
    }

    public HashMap<String, String> getMapMsgId() {
        return mapMsgId;
    }

    public String getObdarioUserId() {
        obdarioUserId = com.rensavio.obdario.commonlibrary.helper.SharePreferenceHelper.getInstance().getStringValue("common_key_login_user_id", "");
        return obdarioUserId;
    }

    public String getObdarioUserToken() {
        obdarioUserToken = com.rensavio.obdario.commonlibrary.helper.SharePreferenceHelper.getInstance().getStringValue("common_key_login_user_token", "");
        return obdarioUserToken;
    }

    public void saveLoginObdarioUserToken(String userToken) {
        com.rensavio.obdario.commonlibrary.helper.SharePreferenceHelper.getInstance().setValue("common_key_login_user_token", userToken);
        obdarioUserToken = userToken;
    }

    public int getIs_search() {
        return is_search;
    }

    public void setIs_search(int is_search) {
        this.is_search = is_search;
    }

    /**
     * A non-empty id is stored and fixes the database name: "42" gives "42_users.db". Empty input
     * clears the stored id and the common_KEY_MSF_LIST_USER entry, but leaves the cached database
     * name as it was.
     */
    public void saveLoginObdarioUserId(String userId) {
        if (StringUtils.isNotEmpty(userId)) {
            com.rensavio.obdario.commonlibrary.helper.SharePreferenceHelper.getInstance().setValue("common_key_login_user_id", userId);
            loginUserDbName = userId + "_users.db";
        } else {
            com.rensavio.obdario.commonlibrary.helper.SharePreferenceHelper.getInstance().setValue("common_key_login_user_id", "");
            com.rensavio.obdario.commonlibrary.helper.SharePreferenceHelper.getInstance().setValue("common_KEY_MSF_LIST_USER", "");
        }
        obdarioUserId = userId;
    }

    /**
     * With no login stored, getObdarioUserId gives empty text and the name becomes "_users.db".
     * That value stays cached until saveLoginObdarioUserId with a non-empty id, or loginOut,
     * replaces it.
     */
    public String getLoginUserDbName() {
        if (StringUtils.isEmpty(loginUserDbName)) {
            String loginId = getObdarioUserId();
            loginUserDbName = loginId + "_users.db";
        }
        return loginUserDbName;
    }

    public boolean isLoveHistoryPublishing() {
        return loveHistoryPublishing;
    }

    public void setLoveHistoryPublishing(boolean loveHistoryPublishing) {
        this.loveHistoryPublishing = loveHistoryPublishing;
    }

    public long getRecentMsgAdRefreshTime() {
        return recentMsgAdRefreshTime;
    }

    public void setRecentMsgAdRefreshTime(long recentMsgAdRefreshTime) {
        this.recentMsgAdRefreshTime = recentMsgAdRefreshTime;
    }

    /**
     * 退出登录，清除登录相关状态
     */
    public void loginOut() {
        // Only the login id and token, the MSF list user entry, the database name, the ad refresh
        // time, the publishing flag, qrCodeUrl and filter_reset are reset. Fields such as payMode,
        // navigationBarHeight and mapMsgId keep their values.
        setRecentMsgAdRefreshTime(0);
        setLoveHistoryPublishing(false);

        com.rensavio.obdario.commonlibrary.helper.SharePreferenceHelper.getInstance().setValue("common_key_login_user_id", "");
        com.rensavio.obdario.commonlibrary.helper.SharePreferenceHelper.getInstance().setValue("common_KEY_MSF_LIST_USER", "");

        saveLoginObdarioUserId("");
        saveLoginObdarioUserToken("");
        // Needed because saveLoginObdarioUserId("") does not reset the name. Clearing it makes the
        // next getLoginUserDbName() derive the name from the new login.
        loginUserDbName = "";
        // Set to empty, not null, so getQrCodeUrl returns null before the first set but empty text
        // after a logout.
        qrCodeUrl = "";
        filter_reset = false;
    }

    public String getBaseFilePath() {
        if (StringUtils.isEmpty(rootPath)) {
            // The internal files directory, cached after the first call. RensaVioConfig.mContext
            // must be set before this is called.
            rootPath = RensaVioConfig.mContext.getFilesDir().toString();
        }
        return rootPath;
    }

    /**
     * With an external files directory "/ext", the result is "/ext/obdario", and it is cached.
     */
    public String getBaseFileSavePath() {
        if (StringUtils.isEmpty(savePath)) {
            File root = getRootDir();
            if (root == null) {
                // External storage is unavailable: use the internal files directory for now and
                // leave savePath unset, so a later call can use external storage again.
                return getBaseFilePath() + "/obdario";
            }
            savePath = root + "/obdario";
        }
        return savePath;
    }

    /**
     * getExternalFilesDir can return null when shared storage is unavailable. Only a non-null
     * result stays in rootFile, so a later call asks again.
     */
    public File getRootDir() {
        if (rootFile == null) {
            rootFile = RensaVioConfig.mContext.getExternalFilesDir(null);
        }
        return rootFile;
    }

    public String getQrCodeUrl() {
        return qrCodeUrl;
    }

    public void setQrCodeUrl(String qrCodeUrl) {
        this.qrCodeUrl = qrCodeUrl;
    }

    public boolean isMainPromote() {
        return isMainPromote;
    }

    public void setMainPromote(boolean mainPromote) {
        isMainPromote = mainPromote;
    }

    public boolean isMainDynamic() {
        return isMainDynamic;
    }

    public void setMainDynamic(boolean mainDynamic) {
        isMainDynamic = mainDynamic;
    }
}

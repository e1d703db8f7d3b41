/*
 * Lazily created singleton that keeps per-user notice and badge state in SharedPreferences and
 * AppData. It also reads video length limits and the player type, and caches position entities as
 * JSON. Unread notice ids are appended to one '&'-joined string under a key ending in the user id,
 * and read back by splitting it. resetNoticeUnRead clears that string, the avatar key, the three
 * stored counters and a shared count, then posts two events. Badge reads consume the stored
 * counters, because oldCacheBadge writes "0" back over each positive counter it has read.
 */
package com.obdario.dynamic.common;

import com.rensavio.android.data.db.table.dao.DynamicNoticeDBDao;
import com.rensavio.android.data.db.table.entity.DynamicNoticeEntity;
import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.obdario.commonlibrary.bean.gson.GsonParse;
import com.rensavio.obdario.commonlibrary.common.MSConfig;
import com.rensavio.obdario.commonlibrary.helper.SharePreferenceHelper;
import com.rensavio.obdario.commonlibrary.helper.eventbus.EventMsgManager;
import com.rensavio.obdario.commonlibrary.helper.eventbus.MessageEvent;
import com.luck.picture.lib.config.VideoConfig;
import com.obdario.common.model.bean.EventMsg;
import com.obdario.common.rxbus.RxBus;
import com.obdario.common.util.StringUtil;
import com.obdario.control.init.AppData;
import com.obdario.control.init.ApplicationBase;
import com.obdario.discover.model.bean.ConcernedDPInfoBean;
import com.obdario.dynamic.entity.BlogNoticeEntity;
import com.obdario.dynamic.entity.DynamicPositionEntity;
import com.obdario.view.activity.MainTabActivity;

import java.util.Arrays;
import java.util.List;

public class DynamicModuleManager {
    private static final String TAG = "DynamicModuleManager";

    /**
     * volatile makes the double-checked locking in getInstance safe, so no thread can see a
     * reference to a partly built instance.
     */
    private static volatile DynamicModuleManager dynamicModuleManager;

    /**
     * This is the instance's own bean, separate from the static
     * ApplicationBase.concernedDPInfoBean that resetNoticeUnRead sets to zero.
     */
    private ConcernedDPInfoBean concernedDPInfoBean = new ConcernedDPInfoBean();

    public static DynamicModuleManager getInstance() {
        if (dynamicModuleManager == null) {
            synchronized (DynamicModuleManager.class) {
                if (dynamicModuleManager == null) {
                    dynamicModuleManager = new DynamicModuleManager();
                }
            }
        }
        return dynamicModuleManager;
    }

    public VideoConfig getVideoDuration(){
        // Both limits are stored as strings; "1" and "60" apply when nothing is stored, and
        // StringUtil.cInt converts them before they go into VideoConfig.
        String min_duration = AppData.getStringData("min_duration","1");
        String max_duration = AppData.getStringData("max_duration","60");
        VideoConfig videoConfig = new VideoConfig(StringUtil.cInt(min_duration), StringUtil.cInt(max_duration));
        return videoConfig;
    }

    public List<String> getNoticeUnRead(){
        String list = SharePreferenceHelper.getInstance().getStringValue(DynamicConstats.SPKeyCfg.BLOG_NOTICE_LIST_ID + MSConfig.getInstance().getObdarioUserId(),"");
        if (StringUtils.isNotEmpty(list)) {
            // Ids are stored with a leading '&', so "&a&b" splits to ["", "a", "b"] and the list
            // starts with an empty element; a string of only '&' splits to length 0.
            String[] array = list.split("&");
            if (array.length == 0) {
                return null;
            }
            // Arrays.asList returns a fixed-size list backed by the array, so callers cannot add
            // or remove entries.
            return Arrays.asList(array);
        }
        return null;
    }

    public void addNotice(DynamicNoticeEntity dynamicNoticeEntity){
        // A null entity, or one without a notice id, is dropped before anything is written to the
        // database or preferences.
        if(dynamicNoticeEntity == null){
            return;
        }
        if(StringUtils.isEmpty(dynamicNoticeEntity.getNotice_id())){
            return;
        }
        DynamicNoticeDBDao.getInstance().addNotice(dynamicNoticeEntity);

        String list = SharePreferenceHelper.getInstance().getStringValue(DynamicConstats.SPKeyCfg.BLOG_NOTICE_LIST_ID + MSConfig.getInstance().getObdarioUserId(),"");
        // Starting from "", ids n1 then n2 give "&n1" and then "&n1&n2"; nothing checks for
        // duplicates, so the same id added twice appears twice.
        list = list + "&" + dynamicNoticeEntity.getNotice_id();
        SharePreferenceHelper.getInstance().setValue(DynamicConstats.SPKeyCfg.BLOG_NOTICE_LIST_ID + MSConfig.getInstance().getObdarioUserId(), list);
    }

    public void resetNoticeUnRead() {
        SharePreferenceHelper.getInstance().setValue(DynamicConstats.SPKeyCfg.BLOG_NOTICE_LIST_ID + MSConfig.getInstance().getObdarioUserId(), "");
        SharePreferenceHelper.getInstance().setValue(DynamicConstats.SPKeyCfg.BLOG_NOTICE_AVATAR + MSConfig.getInstance().getObdarioUserId(), "");

        ApplicationBase.concernedDPInfoBean.setNewCount(0);

        // These keys are suffixed with MSConfig's user id, while oldCacheBadge builds the same key
        // names from ApplicationBase.getUserInfo().
        AppData.setStringData("myuserinfo_atmenew" + MSConfig.getInstance().getObdarioUserId(), "0");
        AppData.setStringData("myuserinfo_commentnew" + MSConfig.getInstance().getObdarioUserId(), "0");
        AppData.setStringData("myuserinfo_priasesnew" + MSConfig.getInstance().getObdarioUserId(), "0");
        RxBus.getInstance().post(MainTabActivity.class.getName(), new EventMsg<>(1009, null));

        // The three counts are zeroed in the entity posted under "EVENT_CODE_0015", so subscribers
        // get an all-zero like, comment and at-me state.
        BlogNoticeEntity blogNoticeEntity = new BlogNoticeEntity();
        blogNoticeEntity.setAtMeNew(0);
        blogNoticeEntity.setCommtMeNew(0);
        blogNoticeEntity.setLikeMeNew(0);
        EventMsgManager.getInstance().sendEvent(new MessageEvent<>("EVENT_CODE_0015", blogNoticeEntity));
    }

    public int getBadgeNumberDynamic() {
        if (concernedDPInfoBean == null) {
            concernedDPInfoBean = new ConcernedDPInfoBean();
        }
        // oldCacheBadge zeroes the stored counters, so only the first call after new counts sees
        // them. With 2 likes, 1 comment and 0 at-mes it returns 3 and sets the bean to 3; the next
        // call gets 0 and still returns 3 from the bean.
        int cacheBadge = oldCacheBadge();

        if (cacheBadge > 0) {
            concernedDPInfoBean.setNewCount(cacheBadge);
        }
        return concernedDPInfoBean.getNewCount();
    }

    public boolean showFollowBadge() {
        if (concernedDPInfoBean == null) {
            concernedDPInfoBean = new ConcernedDPInfoBean();
        }

        // The follow tab badge shows only for a positive count of new dynamics; zero or negative
        // hides it.
        int count = concernedDPInfoBean.getNewDynamicCount();
        return count > 0;
    }


    public int oldCacheBadge() {
        // The "0" default covers a missing key, but a stored value that is not numeric makes
        // Integer.parseInt throw NumberFormatException.
        int priasesNew = Integer.parseInt(AppData.getStringData("myuserinfo_priasesnew" + ApplicationBase.getUserInfo().getUserid(), "0"));
        int commentNew = Integer.parseInt(AppData.getStringData("myuserinfo_commentnew" + ApplicationBase.getUserInfo().getUserid(), "0"));
        int atMeNew = Integer.parseInt(AppData.getStringData("myuserinfo_atmenew" + ApplicationBase.getUserInfo().getUserid(), "0"));

        // Only positive counters are written back as "0"; the sum below still includes every value
        // that was read.
        if (priasesNew > 0) {
            AppData.setStringData("myuserinfo_priasesnew" + ApplicationBase.getUserInfo().getUserid(), "0");
        }

        if (commentNew > 0) {
            AppData.setStringData("myuserinfo_commentnew" + ApplicationBase.getUserInfo().getUserid(), "0");
        }

        if (atMeNew > 0) {
            AppData.setStringData("myuserinfo_atmenew" + ApplicationBase.getUserInfo().getUserid(), "0");
        }
        return priasesNew + commentNew + atMeNew;
    }

    public String getVideoPlayer(){
        return SharePreferenceHelper.getInstance().getStringValue("common_key_video_player_type", DynamicConstats.VideoPlayer.VIDEO_QINIU);
    }

    public void addDynamicPositionCacheById(String position,DynamicPositionEntity dynamicPositionEntity){
        if(dynamicPositionEntity == null){
            return;
        }
        // Each position string gets its own key, KEY_DYNAMIC_POSITION plus the position, holding
        // the entity as JSON; a null entity writes nothing.
        String cache = new GsonParse().toJson(dynamicPositionEntity);
        SharePreferenceHelper.getInstance().setValue(IntentKeyCfg.KEY_DYNAMIC_POSITION + position,cache);
    }

    public DynamicPositionEntity getDynamicPositionCacheById(String position){
        // This reads the JSON that addDynamicPositionCacheById wrote under the same key and parses
        // it into a new DynamicPositionEntity.
        String cache = SharePreferenceHelper.getInstance().getStringValue(IntentKeyCfg.KEY_DYNAMIC_POSITION + position);
        DynamicPositionEntity dynamicPositionEntity = new GsonParse().fromJson(cache,DynamicPositionEntity.class);
        return dynamicPositionEntity;
    }
}

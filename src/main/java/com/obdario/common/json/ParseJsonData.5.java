package com.obdario.common.json;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;

import com.rensavio.android.data.db.table.entity.DynamicNoticeEntity;
import com.rensavio.android.sdk.utils.log.RensaVioLog;
import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.rensavio.obdario.commonlibrary.common.permission.PermissionGrantedListener;
import com.rensavio.obdario.commonlibrary.utils.PermissionUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.luck.picture.lib.permissions.RxPermissions;
import com.obdario.BuildConfig;
import com.obdario.chat.activity.ChatActivity;
import com.obdario.chat.activity.ChatSquareActivity;
import com.obdario.chat.activity.GiftShopActivity;
import com.obdario.chatroom.activity.ChatRoomListActivity;
import com.obdario.chatroom.manager.ChatRoomManager;
import com.obdario.common.Globals;
import com.obdario.common.activity.UpLoadingActivity;
import com.obdario.common.manager.BeautyDownloadManager;
import com.obdario.common.util.BeautyUtils;
import com.obdario.common.util.CommonUtils;
import com.obdario.common.util.OperateJson;
import com.obdario.common.util.PermissionUtil;
import com.obdario.common.util.StringUtil;
import com.obdario.control.init.AppData;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.control.util.ToastUtil;
import com.obdario.dynamic.entity.BlogNoticeEntity;
import com.obdario.dynamic.view.DynamicListActivity;
import com.obdario.family.activity.FamilyInfoDetailActivity;
import com.obdario.find.fragment.LiveListFragment;
import com.obdario.live.asynctask.LiveBeautyConfigAsyncTask;
import com.obdario.live.beauty.camera360.PGSkinUtils;
import com.obdario.live.car.CarStoreActivity;
import com.obdario.live.entity.LiveNotifyInfo;
import com.obdario.live.player.activity.PlaybackActivity;
import com.obdario.live.streaming.entity.BeautyConfig;
import com.obdario.live.streaming.entity.BeautyLevel;
import com.obdario.match.activity.BoySearchingActivity;
import com.obdario.match.activity.BoyVideoTalkSearchingActivity;
import com.obdario.match.asynctask.AudioMatchQuitAsyncTask;
import com.obdario.me.view.activity.UserSignatureAudioActivity;
import com.obdario.me.view.activity.kt.KXQAuthAvatarActivity;
import com.obdario.me.view.activity.kt.KXQVipActivity;
import com.obdario.model.constant.BoardCastContacts;
import com.obdario.more.view.FansListActivity;
import com.obdario.more.view.FocusListActivity;
import com.obdario.more.view.FreeEarnCoinActivity;
import com.obdario.more.view.MoreSettingActivity;
import com.obdario.more.view.PrivilegeActivity;
import com.obdario.more.view.RechargeCoinsActivity;
import com.obdario.more.view.RechargeCoinsActivityNew;
import com.obdario.more.view.RechargeCoinsListActivity;
import com.obdario.more.view.ShareUsActivity;
import com.obdario.nearby.interfaces.IAscNewTaskCallBack;
import com.obdario.nearby.interfaces.IAscTaskCallBack;
import com.obdario.nearby.view.UserInfoDetailActivity;
import com.obdario.view.activity.GetMedalListActivity;
import com.obdario.view.activity.MainTabActivity;
import com.obdario.view.activity.SetAboutActivity;
import com.obdario.view.activity.SetFanngkActivity;
import com.obdario.view.activity.SetHelpActivity;
import com.obdario.view.activity.SetNotDisturbActivity;
import com.obdario.view.activity.UserBaseInfoActivity;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ParseJsonData {

    /**
     * While a random match is running, it must be quit on the server first. The flag is cleared
     * and the video search opened only when the quit returns errno 0; otherwise the server message
     * is shown and nothing opens.
     */
    private static void handleVideo(final Context context) {
        if (BoySearchingActivity.inMatch) {
            new AudioMatchQuitAsyncTask(new IAscNewTaskCallBack() {
                @Override
                public void dobeforeAscTask() {

                }

                @Override
                public void doAfterAscTask(BaseBean bean) {
                    if (bean.getErrno() == 0) {
                        BoySearchingActivity.inMatch = false;
                        Intent intent = new Intent(context, BoyVideoTalkSearchingActivity.class);
                        context.startActivity(intent);
                    } else {
                        ToastUtil.showToast(bean.getContent());
                    }
                }

            }).execute();
        } else {
            Intent intent = new Intent(context, BoyVideoTalkSearchingActivity.class);
            context.startActivity(intent);
        }
    }

    /**
     * Contexts that are not a FragmentActivity are ignored silently, because the permission dialog
     * needs one.
     */
    private static void checkBeautyPermission(final Context mContext) {
        if (!(mContext instanceof FragmentActivity)) {
            return;
        }
        FragmentActivity activity = (FragmentActivity) mContext;
        // When permissions are missing, an explanation dialog comes first and the beauty setup
        // runs only from its granted callback.
        if (!PermissionUtils.hasSelfPermission(mContext, Manifest.permission.CAMERA + "-" + Manifest.permission.RECORD_AUDIO)) {
            String content = "果果需使用麦克风及相机权限，以正常使用语音、视频等功能。";
            String[] permissions = new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA};
            PermissionUtil.showPermissionDialog(activity,new RxPermissions(activity), permissions, 0,
                    content, new PermissionGrantedListener() {
                        @Override
                        public void granted() {
                            beautyConfig(mContext);
                        }
                    }, null);
        } else {
            // With both permissions already held, the request still runs so a false result can
            // show a settings hint. The hint names the camera when that is missing, and the
            // microphone otherwise.
            new RxPermissions((Activity) mContext).request(Manifest.permission.CAMERA,
                    Manifest.permission.RECORD_AUDIO).subscribe(new Observer<Boolean>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(Boolean aBoolean) {
                    if (aBoolean) {
                        beautyConfig(mContext);
                    } else {
                        if (PermissionUtil.checkSelfPermission(mContext, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                            PermissionUtil.getAuthorityTips(mContext, 1, "果果需要获取照相机权限。\n\n请在设置-应用-果果-权限中开启相关权限",
                                    new String[]{Manifest.permission.RECORD_AUDIO});
                        } else {
                            PermissionUtil.getAuthorityTips(mContext, 1, "果果需要获取麦克风权限，才能录音。\n\n请在设置-应用-果果-权限中开启相关权限",
                                    new String[]{Manifest.permission.RECORD_AUDIO});
                        }
                    }
                }

                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onComplete() {

                }
            });
        }
    }

    /**
     * With no cached config, this only fetches and parses it, and does not navigate; a later call
     * finds the config and opens a screen. With a config, index 1 sends the user to the loading
     * screen while beauty bundles still need downloading.
     */
    private static void beautyConfig(Context mContext) {
        if (LiveListFragment.mConfig == null) {
            new LiveBeautyConfigAsyncTask(new IAscTaskCallBack() {
                @Override
                public void dobeforeAscTask(int taskID, Map<String, Object> params) {
                }

                @Override
                public void doInAscTask(int taskID, Map<String, Object> result) {

                }

                @Override
                public void doAfterAscTask(int taskID, Map<String, Object> result) {
                    if (result != null) {
                        parseBeautyInfo((String) result.get("resultStr"), false);
                    }
                }

                @Override
                public void doWhenCancelAscTask(int taskID, Map<String, Object> result) {
                }
            }, 0).execute();
        } else {
            if (!BeautyDownloadManager.getInstance().checkNeedDownload()) {
                CommonUtils.goBeautySettingActivity(mContext);
            } else {
                Intent intent = new Intent(mContext, UpLoadingActivity.class);
                intent.putExtra("index", 1);
                mContext.startActivity(intent);
            }
        }
    }

    /**
     * 获得 标签
     */
    private static String getTag(String url) {
        String tag = "";
        if (!StringUtil.StringEmpty(url)) {
            if (url.contains("?")) {
                tag = url.substring(0, url.indexOf("?"));
            } else {
                tag = url;
            }
        }
        if (BuildConfig.DEBUG) {
            RensaVioLog.d("ParseJsonData", "tag==" + tag);
        }
        return tag;
    }

    /**
     * 查看详情
     *
     * @param userId
     */
    private static void goDetail(Context m_context, String userId) {
        // An empty userId opens nothing. Opening from ChatActivity adds a source tag to the
        // intent.
        if (StringUtil.stringNotEmpty(userId)) {
            Intent intent = new Intent(m_context, UserInfoDetailActivity.class);
            intent.putExtra("userid", userId);
            if (m_context instanceof ChatActivity) {
                intent.putExtra("comefrom", "xms_8000");
            }
            m_context.startActivity(intent);
        }
    }

    /**
     * url 处理
     *
     * @param url
     */
    public static Class getClassFromTag(String url) {

        if (StringUtil.stringNotEmpty(url)) {
            AppLogs.PrintLog("parse", "parse:" + url);

            if (url.startsWith("obdario://giftshop")) {
                return GiftShopActivity.class;
            }

            if (url.startsWith("obdario://live_list")) {
                return MainTabActivity.class;
            }

            if (url.startsWith("obdario://live")) {
                return PlaybackActivity.class;
            }

            // The target depends on whether the chat room feature is currently open.
            if (url.startsWith("obdario://room_list")) {
                if (ChatRoomManager.getInstance().isOpen(false)) {
                    return ChatSquareActivity.class;
                } else {
                    return ChatRoomListActivity.class;
                }
            }

            if (url.startsWith("obdario://share")) {
                AppLogs.PrintLog("Ryan", "obdario://share");
                return ShareUsActivity.class;
            }

            if (url.startsWith("obdario://userinfo")) {
                return UserInfoDetailActivity.class;
            }

            if (url.startsWith("obdario://family_detail")) {
                return FamilyInfoDetailActivity.class;
            }

            if (url.startsWith("obdario://car_list")) {
                return CarStoreActivity.class;
            }

            if (url.startsWith("obdario://xiaomishu_offline")) {
                return SetHelpActivity.class;
            }

            if (url.startsWith("obdario://blog")) {
                return DynamicListActivity.class;
            }

            if (url.startsWith("obdario://follow")) {
                return FocusListActivity.class;
            }

            if (url.startsWith("obdario://funs")) {
                return FansListActivity.class;
            }

            if (url.startsWith("obdario://settings")) {
                return MoreSettingActivity.class;
            }

            if (url.startsWith("obdario://feedback")) {
                return SetFanngkActivity.class;
            }

            if (url.startsWith("obdario://noalarm")) {
                return SetNotDisturbActivity.class;
            }

            if (url.startsWith("obdario://mycredit")) {
                if ("1".equals(ApplicationBase.getAfterBean().getPayment_style())) {
                    return RechargeCoinsActivityNew.class;
                } else if ("2".equals(ApplicationBase.getAfterBean().getPayment_style())) {
                    return RechargeCoinsListActivity.class;
                }

                return RechargeCoinsActivity.class;

            }

            if (url.startsWith("obdario://setinfo")) {
                return UserBaseInfoActivity.class;
            }

            if (url.startsWith("obdario://signsound")) {
                return UserSignatureAudioActivity.class;
            }

            if (url.startsWith("obdario://tasklist")) {
                return FreeEarnCoinActivity.class;
            }

            if (url.startsWith("obdario://shopping")) {
                return SetHelpActivity.class;
            }

            if (url.startsWith("obdario://randomchat")) {
                return BoySearchingActivity.class;
            }

            if (url.startsWith("obdario://check_upgrade")) {
                return SetAboutActivity.class;
            }

            if (url.startsWith("obdario://viplist")) {
                return KXQVipActivity.class;
            }

            if (url.startsWith("obdario://buy_privilege")) {
                return PrivilegeActivity.class;
            }

            if (url.startsWith("obdario://avatar_verify")) {
                return KXQAuthAvatarActivity.class;
            }

            if (url.startsWith("obdario://modellist")) {
                return GetMedalListActivity.class;
            }

            if (url.startsWith("obdario://payment")) {
                if ("1".equals(ApplicationBase.getAfterBean().getPayment_style())) {
                    return RechargeCoinsActivityNew.class;
                } else if ("2".equals(ApplicationBase.getAfterBean().getPayment_style())) {
                    return RechargeCoinsListActivity.class;
                }
                return RechargeCoinsActivity.class;
            }

            if (url.startsWith("webview://")) {
                return WebView.class;
            }
        }
        return MainTabActivity.class;
    }

    /**
     * Returns the value of the first "key=value" pair after "?" that contains strGet + "=", or ""
     * when the URL is empty, has no "?", or has no match. Only "title" is URL-decoded. For
     * "x?userid=7&title=a%20b", "userid" gives "7" and "title" gives "a b".
     */
    public static String getUrlStr(String url, String strGet) {
        String back = "";
        if (StringUtil.stringNotEmpty(url) && url.contains("?")) {
            try {
                String share = url.substring(url.indexOf("?") + 1, url.length());
                String[] share_contant = share.split("&");
                if (share_contant != null) {
                    for (int i = 0; i < share_contant.length; i++) {
                        String share_text = share_contant[i];
                        if (share_text.contains(strGet + "=")) {
                            back = share_text.replace(strGet + "=", "");
                            if ("title".equals(strGet)) {
                                back = URLDecoder.decode(back, "UTF-8");
                            }
                            break;
                        }
                    }
                }
            } catch (Exception e) {
            }
        }
        return back;
    }

    /**
     * Returns null for empty or unparseable input, a missing or non-zero errno, or a JSON type
     * error. "content", "userid" and "roomid" are optional, and "roomid" is stored as the rid.
     */
    public LiveNotifyInfo parseLiveNotifyInfo(String info) {
        LiveNotifyInfo entity = null;
        if (!StringUtil.stringEmpty(info)) {
            JSONObject docsss = OperateJson.ReadJsonString(info, false);
            if (docsss != null && docsss.has("errno")) {
                try {
                    int errno = docsss.getInt("errno");
                    if (errno == 0) {
                        entity = new LiveNotifyInfo();
                        if (docsss.has("content")) {
                            entity.setContent(docsss.getString("content"));
                        }
                        if (docsss.has("data")) {
                            JSONObject data = docsss.getJSONObject("data");
                            if (data.has("userid")) {
                                entity.setUserid(data.getString("userid"));
                            }
                            if (data.has("roomid")) {
                                entity.setRid(data.getString("roomid"));
                            }
                        }
                    }
                } catch (JSONException e) {
                    entity = null;
                }
            }
        }
        return entity;
    }

    /**
     * Short form that downloads bundles immediately and passes an empty scene.
     */
    public static void parseBeautyInfo(String info, boolean broad) {
        parseBeautyInfo(info, broad, 0, true, "");
    }

    public void parseBeautyInfo(String info, boolean broad, String scene) {
        parseBeautyInfo(info, broad, 0, true, scene);
    }

    /**
     * Bundle URLs are handed to the download manager whenever doDownload is set, even when errno
     * is non-zero. The beauty config is only replaced when errno is 0 and "plms" is present.
     */
    public static void parseBeautyInfo(String info, boolean broad, int delayDownload, boolean doDownload, String scene) {
        if (!StringUtil.stringEmpty(info)) {
            JSONObject docsss = OperateJson.ReadJsonString(info, false);
            if (docsss != null && docsss.has("errno")) {
                int errno = docsss.optInt("errno");
                if (doDownload) {
                    if (docsss.has("model_bundle")) {
                        String url = docsss.optString("model_bundle");
                        String md5 = docsss.optString("model_bundle_md5");
                        BeautyDownloadManager.getInstance().updateUrl("model", url, md5, delayDownload);
                    }
                    if (docsss.has("graphics_bundle")) {
                        String url = docsss.optString("graphics_bundle");
                        String md5 = docsss.optString("graphics_bundle_md5");
                        BeautyDownloadManager.getInstance().updateUrl("graphics", url, md5, delayDownload);
                    }
                }
                if (errno == 0 && docsss.has("plms")) {
                    JSONObject object = docsss.optJSONObject("plms");
                    Gson gson = new Gson();
                    if (object != null) {
                        // A "plms" value that is not a JSON object leaves the previous config in
                        // place.
                        LiveListFragment.mConfig = gson.fromJson(object.toString(), BeautyConfig.class);
                        if (LiveListFragment.mConfig != null) {
                            int model = BeautyUtils.converBeautyModel();
                            BeautyUtils.setCurrentModel(model);
                        }
                        if (LiveListFragment.mConfig != null && StringUtil.stringNotEmpty(LiveListFragment.mConfig.getCamera360_key())) {
                            AppData.setStringData("C360_SDK_KEY", LiveListFragment.mConfig.getCamera360_key());
                            String time_expired = LiveListFragment.mConfig.getFile_expired();
                            String time_expired_old = AppData.getStringData("c360_facepp_filetime", "");
                            // The expiry is stored when none was saved yet, or when a non-empty
                            // new value differs. Clearing the file-path time at the same moment
                            // keeps both keys in step.
                            if (StringUtil.stringEmpty(time_expired_old) ||
                                    (StringUtil.stringNotEmpty(time_expired) && !time_expired.equals(time_expired_old))) {
                                AppData.setStringData("c360_facepp_filetime", time_expired);
                                AppData.setStringData(PGSkinUtils.C360_FACEPP_FILEPATH_TIME, "");
                            }
                            // The broadcast goes out only when a non-empty camera key arrived and
                            // the caller asked for it.
                            if (broad) {
                                Intent broadIntent = new Intent(BoardCastContacts.ACTION_LIVE_BEAUTY_KEY_UPDATE);
                                broadIntent.putExtra("oprate", "down");
                                ApplicationBase.ctx.sendBroadcast(broadIntent);
                            }
                        }
                    }
                    // Guarantees a non-null config before the level list is attached, even when
                    // "plms" was not an object.
                    if (LiveListFragment.mConfig == null)
                        LiveListFragment.mConfig = new BeautyConfig();
                    JSONArray object_level = docsss.optJSONArray("beauty");
                    if (object_level != null) {
                        ArrayList<BeautyLevel> list = Globals.gson.fromJson(object_level.toString(), new TypeToken<ArrayList<BeautyLevel>>() {
                        }.getType());
                        LiveListFragment.mConfig.setBeauty(list);
                    }
                }
            }
        }
    }

    /**
     * 解析通知json数据，并修改为缓存的数据
     */
    private DynamicNoticeEntity parseNotice(JSONObject jsonObject) {
        DynamicNoticeEntity dynamicNoticeEntity = new DynamicNoticeEntity();
        dynamicNoticeEntity.setFrom_user_id(jsonObject.optString("userid", ""));
        dynamicNoticeEntity.setUserid(jsonObject.optString("userid", ""));
        dynamicNoticeEntity.setDynamic_id(jsonObject.optString("blog_id", ""));
        dynamicNoticeEntity.setNotice_id(jsonObject.optString("id", ""));
        // A missing dateline gives a time of 0.
        dynamicNoticeEntity.setTime(jsonObject.optLong("dateline", 0));
        String type = jsonObject.optString("type", "");
        dynamicNoticeEntity.setType(BlogNoticeEntity.TypeString2Int(type));
        dynamicNoticeEntity.setDynamic_cover(jsonObject.optString("picture", ""));
        dynamicNoticeEntity.setContent(jsonObject.optString("content", ""));
        dynamicNoticeEntity.setReplyto_nickname(jsonObject.optString("replyto_nickname", ""));
        dynamicNoticeEntity.setReplyto_userid(jsonObject.optString("replyto_userid", ""));
        JSONObject user = new JSONObject();
        try {
            user.put("nickname", jsonObject.optString("nickname", ""));
            user.put("avatar", jsonObject.optString("avatar", ""));
            user.put("avatar_verify", jsonObject.optString("avatar_verify", "0"));
            user.put("userid", jsonObject.optString("userid", ""));
            dynamicNoticeEntity.setJson(user.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return dynamicNoticeEntity;
    }
}

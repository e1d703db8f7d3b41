/*
 * Turns server push payloads and in-app link strings into local state changes, broadcasts, bus
 * events and screen launches. The instance parsers read an errno/data envelope, act only when
 * errno is 0, and write to static holders such as Upgrade and LiveListFragment.mConfig, to the
 * chat, user and recent-message stores, to AppData and SharePreferenceHelper keys, and to
 * red-point flags. parseWebViewTag is the link router: it tests scheme and path prefixes with
 * startsWith in a fixed order, so a longer prefix must come before any shorter one it begins with.
 * Whatever no prefix matches goes to handleTag, which switches on the part before '?'. Query
 * values come from getUrlStr throughout, several async-task callbacks feed server-supplied links
 * back into parseWebViewTag, and getClassFromTag maps the same links to a class without starting
 * anything.
 */
package com.obdario.common.json;

import com.google.gson.Gson;
import com.obdario.chat.entity.ActivityEntity;
import com.obdario.common.util.StringUtil;
import com.obdario.model.manager.BoardCastManager;
import com.obdario.more.entity.Upgrade;
import com.obdario.more.util.NewPointUtil;
import org.json.JSONException;
import org.json.JSONObject;
import android.content.Intent;
import android.text.TextUtils;
import com.rensavio.android.data.db.table.entity.DynamicNoticeEntity;
import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.im.common.RensaVioIMManager;
import com.rensavio.obdario.commonlibrary.common.MSConfig;
import com.rensavio.obdario.commonlibrary.helper.SharePreferenceHelper;
import com.rensavio.obdario.commonlibrary.helper.eventbus.EventMsgManager;
import com.rensavio.obdario.commonlibrary.helper.eventbus.MessageEvent;
import com.google.gson.reflect.TypeToken;
import com.obdario.chat.activity.NewChatActivity;
import com.obdario.chat.dao.ChatMessageDao;
import com.obdario.chat.dao.GiftPaser;
import com.obdario.chat.dao.RecentMessageDao;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.entity.Gift;
import com.obdario.chat.entity.RecentMessage;
import com.obdario.chat.utils.RecentmessageUtils;
import com.obdario.chatroom.activity.ChatRoomChatActivity;
import com.obdario.chatroom.entity.ChatRoomEntity;
import com.obdario.chatroom.manager.ChatRoomManager;
import com.obdario.common.activity.MedalGiftDialogActivity;
import com.obdario.common.activity.WaringDialogActivity;
import com.obdario.common.entity.AtMeBean;
import com.obdario.common.model.bean.EventMsg;
import com.obdario.common.rxbus.RxBus;
import com.obdario.common.util.AppTool;
import com.obdario.common.util.CommonUtils;
import com.obdario.common.util.RxBusUtils;
import com.obdario.control.init.AppData;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.discover.model.bean.ConcernedDPInfoBean;
import com.obdario.discover.view.fragment.DiscoverFragment;
import com.obdario.dynamic.entity.BlogNoticeEntity;
import com.obdario.dynamic.view.DynamicListActivity;
import com.obdario.family.activity.FamilyUpEntity;
import com.obdario.find.entity.MedalAnimEntity;
import com.obdario.me.view.activity.MeActivity;
import com.obdario.me.view.fragment.MeFragment;
import com.obdario.model.constant.BoardCastContacts;
import com.obdario.user.dao.UserDao;
import com.obdario.user.model.UserInfo;
import com.obdario.view.activity.MainTabActivity;
import java.util.ArrayList;
import java.util.Date;
import org.json.JSONArray;
import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;
import androidx.fragment.app.FragmentActivity;
import com.rensavio.android.sdk.base.config.RensaVioConfig;
import com.rensavio.android.sdk.net.ErrorItem;
import com.rensavio.android.sdk.utils.helper.ToastHelper;
import com.rensavio.android.sdk.utils.log.RensaVioLog;
import com.rensavio.obdario.commonlibrary.asynctask.IAsyncTaskCallBack;
import com.rensavio.obdario.commonlibrary.bean.ShareEntity;
import com.rensavio.obdario.commonlibrary.common.GlobalErrorMessage;
import com.rensavio.obdario.commonlibrary.helper.BuglyHelper;
import com.rensavio.obdario.commonlibrary.utils.ActivityLifecycleManager;
import com.rensavio.obdario.commonlibrary.utils.CommUtils;
import com.rensavio.obdario.commonlibrary.utils.PermissionUtils;
import com.rensavio.obdario.history.api.data.LoveHistoryInitResult;
import com.alibaba.android.arouter.launcher.ARouter;
import com.luck.picture.lib.permissions.RxPermissions;
import com.obdario.R;
import com.obdario.ad.TTAdManager;
import com.obdario.ad.activity.WebAdDialogActivity;
import com.obdario.callclient.biz.CallBiz;
import com.obdario.chat.activity.ChatActivity;
import com.obdario.chat.activity.ChatSquareActivity;
import com.obdario.chat.activity.GiftShopActivity;
import com.obdario.chat.activity.KXQBlindDateRequestActivity;
import com.obdario.chat.activity.RTCStreamingActivity;
import com.obdario.chat.asynctask.CheckCallRightAsynctask;
import com.obdario.chat.common.ChatModuleManager;
import com.obdario.chat.entity.DialogButton;
import com.obdario.chat.manager.MessageTipsManager;
import com.obdario.chatroom.activity.ChatRoomListActivity;
import com.obdario.chatroom.asynctask.JoinRandomChatRoomAsyncTask;
import com.obdario.chatroom.entity.bean.RandomChatRoomBean;
import com.obdario.common.MsABControl;
import com.obdario.common.activity.QinmiduPopDetailActivity;
import com.obdario.common.activity.UpLoadingActivity;
import com.obdario.common.asynctask.GetSigninInfoAsyncTask;
import com.obdario.common.asynctask.InviteAvatarVerifyAsyncTask;
import com.obdario.common.asynctask.NewerbagPopupAsyncTask;
import com.obdario.common.asynctask.RechargePopAsyncTask;
import com.obdario.common.asynctask.UpgradeAsyncTask;
import com.obdario.common.dialog.AccostDialog;
import com.obdario.common.dialog.NewerGiftPackDialog;
import com.obdario.common.entity.NewerbagBean;
import com.obdario.common.manager.BeautyDownloadManager;
import com.obdario.common.model.bean.InviteAvatarVerifyBean;
import com.obdario.common.util.ImageUtils;
import com.obdario.common.util.OperateJson;
import com.obdario.common.util.PermissionUtil;
import com.obdario.common.util.QRCode.QCBitmapUtil;
import com.obdario.common.view.LoadingView;
import com.obdario.control.tools.TagDialogButton;
import com.obdario.control.tools.YouMengTools;
import com.obdario.control.util.ToastUtil;
import com.obdario.daily.common.DailySignManager;
import com.obdario.daily.data.SignInfoResultBean;
import com.obdario.family.activity.ApplyListActivity;
import com.obdario.family.activity.FamilyActivity;
import com.obdario.family.activity.FamilyInfoDetailActivity;
import com.obdario.family.asynctask.FamilyRelateAsyncTask;
import com.obdario.find.activity.FindActivityNew;
import com.obdario.game.activity.GameQuickMatingListActivity;
import com.obdario.live.activity.InviteForRedPaperActivity;
import com.obdario.live.car.CarBarnActivity;
import com.obdario.live.car.CarDetailActivity;
import com.obdario.live.car.CarStoreActivity;
import com.obdario.live.player.activity.PlaybackActivity;
import com.obdario.live.sdk.LiveApp;
import com.obdario.live.streaming.activity.CapStreamingActivity;
import com.obdario.live.view.HalfAdDialog;
import com.obdario.match.activity.BoySearchingActivity;
import com.obdario.me.asynctask.CheckSetAboutMeAsyncTask;
import com.obdario.me.asynctask.UserExtConfNewAsyncTask;
import com.obdario.me.model.bean.UserExtConfBean;
import com.obdario.me.util.AuthUtils;
import com.obdario.me.view.activity.AboutMeEditActivity;
import com.obdario.me.view.activity.AuthenticationCenterActivity;
import com.obdario.me.view.activity.AuthenticationResultActivity;
import com.obdario.me.view.activity.HandleTagActivity;
import com.obdario.me.view.activity.UserSignatureAudioActivity;
import com.obdario.me.view.activity.kt.KXQAuthAvatarActivity;
import com.obdario.me.view.manager.TaskListManager;
import com.obdario.model.entity.MainMenuInfo2;
import com.obdario.model.net.HttpApi;
import com.obdario.model.net.NetState;
import com.obdario.more.shareView.WXshareBiz;
import com.obdario.more.util.ShareHelper;
import com.obdario.more.util.ShareUtils;
import com.obdario.more.view.CommonSettingActivity;
import com.obdario.more.view.FansListActivity;
import com.obdario.more.view.FocusListActivity;
import com.obdario.more.view.KXQRoseActivity;
import com.obdario.more.view.MoreSettingActivity;
import com.obdario.more.view.PrivilegeActivity;
import com.obdario.more.view.ShareUsActivity;
import com.obdario.more.view.setInternalActivity;
import com.obdario.nearby.interfaces.IAscTaskCallBack;
import com.obdario.nearby.view.NearBySearchActivity;
import com.obdario.pushlib.SystemTypeUtil;
import com.obdario.view.ViewEventTag;
import com.obdario.view.ViewInstance;
import com.obdario.view.ViewIntent;
import com.obdario.view.activity.BindMobileActivity;
import com.obdario.view.activity.BindMobileActivityNew;
import com.obdario.view.activity.GetMedalListActivity;
import com.obdario.view.activity.ImproveInformationActivity;
import com.obdario.view.activity.ImproveSignActivity;
import com.obdario.view.activity.OccupationActivity;
import com.obdario.view.activity.ReportPhotosDescAcivity;
import com.obdario.view.activity.SetAboutActivity;
import com.obdario.view.activity.SetFanngkActivity;
import com.obdario.view.activity.SetHelpActivity;
import com.obdario.view.activity.SetNotDisturbActivity;
import com.obdario.view.activity.SetYourPhotoActivity;
import com.obdario.view.activity.UniversitySelectActivity;
import com.obdario.view.activity.UserBaseInfoActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.service.lovehistory.LoveHistoryInitAsynacTask;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.List;
import java.util.Map;
import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.rensavio.obdario.commonlibrary.view.dialog.CustomObdarioDialogs;
import com.rensavio.obdario.commonlibrary.view.dialog.DialogEnum;
import com.obdario.chat.asynctask.BoomLightAsyncTask;
import com.obdario.chat.asynctask.BoomLightCheckAsyncTask;
import com.obdario.chat.model.bean.BoomLightBean;
import com.obdario.chat.model.bean.BoomLightCheckBean;
import com.obdario.common.activity.CommonDialogActivity;
import com.obdario.common.dialog.AnnounceDialog;
import com.obdario.common.dialog.OpenVipDialog;
import com.obdario.common.interfaces.FastCallBack;
import com.obdario.common.model.bean.CommonTagBean;
import com.obdario.match.activity.BoyVideoTalkSearchingActivity;
import com.obdario.match.asynctask.VideoMatchQuittAsyncTask;
import com.obdario.me.view.activity.KXQAccostActivity;
import com.obdario.me.view.activity.kt.KXQFuliActivity;
import com.obdario.me.view.activity.kt.KXQVipActivity;
import com.obdario.me.view.view.KXQVipDialog;
import com.obdario.more.view.KXQChargeSettingActivity;
import com.obdario.more.view.KXQExchangeMoneyActivity;
import com.obdario.nearby.interfaces.IAscNewTaskCallBack;
import com.obdario.nearby.view.dialog.SuperLikeAnimationDialog;
import com.obdario.nearby.view.kt.KXQTuhaoMeiliLevelActivity;
import com.obdario.promote.activity.KXQPromoteActivity;
import com.obdario.user.biz.RelationshipBiz;
import com.obdario.user.biz.UserBiz;
import android.webkit.WebView;
import com.rensavio.obdario.commonlibrary.common.permission.PermissionGrantedListener;
import com.obdario.BuildConfig;
import com.obdario.common.Globals;
import com.obdario.common.util.BeautyUtils;
import com.obdario.find.fragment.LiveListFragment;
import com.obdario.live.asynctask.LiveBeautyConfigAsyncTask;
import com.obdario.live.beauty.camera360.PGSkinUtils;
import com.obdario.live.entity.LiveNotifyInfo;
import com.obdario.live.streaming.entity.BeautyConfig;
import com.obdario.live.streaming.entity.BeautyLevel;
import com.obdario.match.asynctask.AudioMatchQuitAsyncTask;
import com.obdario.more.view.FreeEarnCoinActivity;
import com.obdario.more.view.RechargeCoinsActivity;
import com.obdario.more.view.RechargeCoinsActivityNew;
import com.obdario.more.view.RechargeCoinsListActivity;
import com.obdario.nearby.view.UserInfoDetailActivity;

/**
 * Holds no instance state: only the static fields below are shared. Callers can therefore create a
 * throwaway instance for each push they parse and use the static members without one.
 */
public class ParseJsonData {
    /** The links' pending callbacks, kept here: their tasks hold them only weakly, so an answer would be dropped once its callback is collected. */
    private static LoadingView roomLoading;
    private static IAscTaskCallBack videoCallRightCallBack, beautyConfigCallBack;
	public static final String TAG = "ParseJsonData";
	
	/**
	 * Reads the upgrade-check reply. When errno is 0 and data is an object, each key that exists
	 * overwrites the matching static field on Upgrade, and keys that are absent keep whatever an
	 * earlier reply left. For {"errno":0,"data":{"upgrade":1,"version":"2"}}, update becomes 1 and
	 * version becomes "2"; description, download and title stay as they were, and the about-page
	 * red point is switched on.
	 */
	public void parseUpgrageJson(String sipmessage) {
		try {
			// Empty input returns before any parsing, so no JSONException is raised for it and
			// nothing on Upgrade changes.
			if (!StringUtil.stringEmpty(sipmessage)) {
				JSONObject jsonObj = new JSONObject(sipmessage);
				if (jsonObj.has("errno")) {
					int errno = jsonObj.getInt("errno");
					if (errno == 0 && jsonObj.has("data")) {
						JSONObject jsonData = jsonObj.getJSONObject("data");
						if (jsonData.has("upgrade"))
							Upgrade.update = jsonData.getInt("upgrade");
						if (jsonData.has("description"))
							Upgrade.update_desc = jsonData.getString("description");
						if (jsonData.has("download"))
							Upgrade.downurl = jsonData.getString("download");
						if (jsonData.has("title"))
							Upgrade.title = jsonData.getString("title");
						if (jsonData.has("version"))
							Upgrade.version = jsonData.getString("version");
						// Reads the static field rather than the reply, so a reply without an
						// upgrade key still drives the red point from the previous reply's value.
						// Any value other than 1 or 0 leaves the point untouched.
						if(Upgrade.update == 1){
							NewPointUtil pointUtil = new NewPointUtil();
							pointUtil.setAboutPoint(true);
						}else if(Upgrade.update == 0){
							NewPointUtil pointUtil = new NewPointUtil();
							pointUtil.setAboutPoint(false);
						}
					}
				}
			}
		} catch (final JSONException e) {
			// A malformed body, or a field of the wrong type such as a non-numeric upgrade, lands
			// here. Any Upgrade fields written before the failing read are kept, since nothing is
			// rolled back.
			e.printStackTrace();
		}
	}
	
	
	/**
	 * Handles a finished-task push, where only data.type decides the effect. "daily" raises the
	 * daily-task red point and "newbie" the newbie-task one, and each is followed by a
	 * BoardCastManager.checkMorePoint call. Any other type, a non-zero errno or a missing data
	 * object changes nothing. A parse failure is printed and swallowed.
	 */
	public void parseFinishTask(String sipmessage) {
		String type = "";
		String taskid = "";
		String description = "";
		try {
			if (!StringUtil.stringEmpty(sipmessage)) {
				JSONObject jsonObj = new JSONObject(sipmessage);
				if (jsonObj.has("errno")) {
					int errno = jsonObj.getInt("errno");
					if (errno == 0 && jsonObj.has("data")) {
						JSONObject jsonData = jsonObj.getJSONObject("data");
						if (jsonData.has("type"))
							type = jsonData.getString("type");
						if (jsonData.has("taskid"))
							taskid = jsonData.getString("taskid");
						if (jsonData.has("description"))
							description = jsonData.getString("description");
						if("daily".equals(type)){
							NewPointUtil pointUtil = new NewPointUtil();
							pointUtil.setDailyTaskPoint(true);
							BoardCastManager.checkMorePoint();
						}
						if("newbie".equals(type)){
							NewPointUtil pointUtil = new NewPointUtil();
							pointUtil.setNewbieTaskPoint(true);
							BoardCastManager.checkMorePoint();
						}
					}
				}
			}
		} catch (final JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Maps the whole JSON text onto ActivityEntity with Gson, and null or empty input gives null.
	 * Malformed JSON is not caught here, so the JsonSyntaxException that Gson throws reaches the
	 * caller.
	 */
	public ActivityEntity parserActivityInfo(String jsonActivity){
		ActivityEntity activityEntity = null;
		if (!StringUtil.stringEmpty(jsonActivity)) {
			Gson gson = new Gson();
			activityEntity = gson.fromJson(jsonActivity, ActivityEntity.class);
		}
		return activityEntity;
	}
	
	/**
	 * 解析挂断电话消息
	 * {"errno":0,"data":{"fromid":"xxx","increment":"1"}}
	 */
	public void parserEndCallMessage(String jsonString) {
		// fromid and increment travel on as strings. A missing key becomes an empty string rather
		// than stopping the send, so the end-call broadcast goes out whenever errno is 0 and data
		// is an object, even when both values are empty.
		String fromid = "";
		String increment = "";
		try {
			if (!StringUtil.stringEmpty(jsonString)) {
				JSONObject jsonObj = new JSONObject(jsonString);
				if (jsonObj.has("errno")) {
					int errno = jsonObj.getInt("errno");
					if (errno == 0 && jsonObj.has("data")) {
						JSONObject jsonData = jsonObj.getJSONObject("data");
						if (jsonData.has("fromid"))
							fromid = jsonData.getString("fromid");
						if (jsonData.has("increment"))
							increment = jsonData.getString("increment");
						BoardCastManager.sendEndCallFriend(fromid, increment);
					}
				}
			}
		} catch (final JSONException e) {
			e.printStackTrace();
		}
	}


    // ---- ParseJsonData.2.java ----


    public void paseNewTips(String newTips) {
        // Handles a batch of tip pushes whose data is an array of objects, each dispatched on its
        // type string in array order. Most branches only touch local storage, then announce the
        // change by broadcast, RxBus or EventMsgManager event. The single catch sits outside the
        // loop, so a getString on a missing key, or an element that is not an object, drops every
        // later item. A return inside the loop also ends the batch, while continue only skips the
        // current item.
        AppLogs.PrintLog("newTips", "newTips:" + newTips);
        JSONObject jsonObj;
        JSONArray jsonArray;
        String type = "", description = "";
        int errno;
        // Empty text returns at once. A body without errno, with a non-zero errno, or whose data
        // is an object or scalar instead of an array is ignored too, because optJSONArray then
        // gives null.
        if (StringUtil.stringEmpty(newTips)) {
            return;
        }
        try {
            jsonObj = new JSONObject(newTips);
            if (!jsonObj.has("errno")) {
                return;
            }
            errno = jsonObj.getInt("errno");
            if (errno == 0) {
                if (!jsonObj.has("data")) {
                    return;
                }
                jsonArray = jsonObj.optJSONArray("data");
                if (jsonArray == null) {
                    return;
                }

                JSONObject job;
                for (int i = 0; i < jsonArray.length(); i++) {
                    // getJSONObject throws when the element is not an object, which ends the whole
                    // batch through the outer catch.
                    job = jsonArray.getJSONObject(i);
                    if (job != null && job.has("type")) {
                        type = job.getString("type");
                        // Reset for every item, so a desc from an earlier item is never reused by
                        // one that lacks it.
                        description = "";
                        if (job.has("desc")) {
                            description = job.getString("desc");
                        }
                        // has("type") only proves the key exists, so an empty type value is
                        // skipped here.
                        if (StringUtil.stringEmpty(type)) {
                            continue;
                        }

                        // The server gift status is mapped to the local cancel state before it is
                        // stored: "1" becomes "0", "2" becomes "1", and any other value is stored
                        // as sent. msgid and status are required, so a missing one ends the batch.
                        // The database row is updated first, so the change persists even when no
                        // chat screen is open. The steps after that only refresh an open
                        // NewChatActivity.
                        if (type.equals("accost_gift")) {
                            String msgid = job.getString("msgid");
                            String status = job.getString("status");
                            ChatMessageDao chatMessageDao = ChatMessageDao.getInstance(ApplicationBase.getUserInfo().getUserid());
                            // 服务端状态转换为本地礼物取消状态
                            if (status.equals("1")) {
                                status = "0";
                            } else if (status.equals("2")) {
                                status = "1";
                            }
                            chatMessageDao.updataMessageGiftCancled(msgid, status);
                            // With no open chat screen, or when the message is not in its adapter,
                            // the item ends right after the database write.
                            if (NewChatActivity.newChatActivity == null) {
                                continue;
                            }
                            ChatMessage cm = NewChatActivity.newChatActivity.mAdapter.getChatMessageByMsgId(msgid);
                            if (cm == null) {
                                continue;
                            }

                            // Messages whose user extension type is "21" keep their in-memory
                            // state; only the stored row was changed above.
                            if (cm.getUserExt() != null && "21".equals(cm.getUserExt().getType())) {
                                continue;
                            }
                            cm.setGiftCancled(status);
                            NewChatActivity.newChatActivity.mAdapter.notifyDataSetChanged();
                            // A received accost gift (commType 6 with accost text) that has just
                            // become state "0" is answered with a fresh copy of the gift message.
                            // The original is then marked "2" in memory and in the database.
                            // Trace: server status "1" maps to "0", the copy is written, and the
                            // original ends at "2", so a repeat of the same push would no longer
                            // pass this test on the cached message.
                            if (cm.getCommType() == 6 && !StringUtil.stringEmpty(cm.getAccostText())) {
                                if (cm.getGiftCancled().equals("0") && cm.getMsgSendType().equals("receiver")) {
                                    ChatMessage chatMessage = new ChatMessage();
                                    chatMessage.setBody(cm.getBody());
                                    chatMessage.setCreateTime(new Date().getTime());
                                    // The new id joins the current user id and the current time in
                                    // milliseconds, so it differs from the original message's id.
                                    chatMessage.setMsgID(ApplicationBase.getUserInfo().getUserid() + String.valueOf(System.currentTimeMillis()));
                                    chatMessage.setCommType(6);
                                    chatMessage.setFromUserid(cm.getFromUserid());
                                    chatMessage.setToUserid(cm.getToUserid());
                                    chatMessage.setMsgSendType(cm.getMsgSendType());
                                    chatMessage.setShowName(cm.getShowName());
                                    chatMessage.setLocalFileName("played");
                                    chatMessage.setState(6);
                                    chatMessage.setFileLength(1L);
                                    ChatMessageDao mChatMessageDao = ChatMessageDao.getInstance(ApplicationBase.getUserInfo().getUserid());
                                    RecentMessageDao mRecentMessageDao = RecentMessageDao.getInstance(ApplicationBase.getUserInfo().getUserid());
                                    // The copy is stored before the original is marked "2". The
                                    // recent-message row is built from the copy, flagged with
                                    // can_tag_saccost_boy_replay "1", and saved and refreshed
                                    // after both writes.
                                    mChatMessageDao.add(chatMessage);
                                    cm.setGiftCancled("2");
                                    chatMessageDao.updataMessageGiftCancled(msgid, "2");
                                    if (NewChatActivity.newChatActivity != null) {
                                        NewChatActivity.newChatActivity.remoteAddMessageToList(chatMessage);
                                    }
                                    RecentMessage recentMessage = CommonUtils.setRecentMessage(chatMessage, false);
                                    recentMessage.setCan_tag_saccost_boy_replay("1");
                                    mRecentMessageDao.save(recentMessage);
                                    RecentmessageUtils.upDateRecentmessage(recentMessage);

                                    // The animation image is parsed out of the copy's body, which
                                    // is the original gift message's body, and is played through a
                                    // BoardCastManager broadcast.
                                    Gift gift = GiftPaser.paserToGift(chatMessage.getBody());
                                    BoardCastManager.sendPlayGiftAnimationBroadcast(gift.getImage(), "1", 2);
                                }
                            }
                        } else if (type.equals("mall")) {
                            // 返回提示未读
                            new NewPointUtil().setNewPointsMall(true);
                            // Sets the mall red-point flag, then calls checkMorePoint, as the pay
                            // and task branches also do.
                            BoardCastManager.checkMorePoint();
                        } else if (type.equals("is_chatters")) {
                            // With no signed-in user info, this return ends the whole batch, not
                            // only this item. Otherwise the branch only makes sure a local user
                            // row with this userid exists; an existing row is left unchanged.
                            if (ApplicationBase.getUserInfo() == null) {
                                return;
                            }
                            String userid = job.getString("userid");
                            String is_chatters = job.getString("is_chatters");
                            UserDao mUserDao = UserDao.getInstance(ApplicationBase.getUserInfo().getUserid());
                            UserInfo userInfo = mUserDao.selectUserInfo(userid);
                            if (userInfo == null) {
                                userInfo = new UserInfo();
                                userInfo.setUserid(userid);
                                mUserDao.insertUserInfo(userInfo);
                            }
                        } else if (type.equals("pay")) {
                            // 返回支付红点提示
                            new NewPointUtil().setNewPayInfo(description);
                            // The item's desc, or an empty string when it has none, is stored as
                            // the pay red-point info before the indicators are rechecked.
                            BoardCastManager.checkMorePoint();
                        } else if (type.equals("blog")) {
                            // desc is read again with getString, so a blog item without desc
                            // raises JSONException and ends the batch. The new-dynamic counter is
                            // bumped. Then the main tab broadcast, the Me page, the dynamic list,
                            // the discover fragment (event 1) and the main tab small label (event
                            // 1009) are each notified, in that order.
                            description = job.getString("desc");
                            ConcernedDPInfoBean concernedDPInfoBean = new ConcernedDPInfoBean(description, true);
                            concernedDPInfoBean.addNewDynamicCount();
                            Intent intent = new Intent(BoardCastContacts.DYNAMIC_MAINTAB_NEW_RED);
                            ApplicationBase.ctx.sendBroadcast(intent);
                            postToMeFragment();
                            postToDynamicListActivity();
                            RxBus.getInstance().post(DiscoverFragment.class.getName(), new EventMsg(1, null));//动态红点
                            RxBus.getInstance().post(MainTabActivity.class.getName() ,new EventMsg(1009, null));//小标签红点
                        } else if ("blog_praise".equals(type)) {//动态点赞
                            // Praise, comment and personal blog items share one sequence: bump the
                            // blog notice count and refresh its indicators, save the sender's
                            // avatar, then send EVENT_CODE_0015 with an empty BlogNoticeEntity.
                            // parseNotice also builds a DynamicNoticeEntity from the same item.
                            addBlogNewCount();
                            handleDynamicNotice(job);
                            MessageEvent messageEvent = new MessageEvent("EVENT_CODE_0015", new BlogNoticeEntity());
                            EventMsgManager.getInstance().sendEvent(messageEvent);

                            DynamicNoticeEntity dynamicNoticeEntity = parseNotice(job);
                            if (dynamicNoticeEntity == null) {
                                return;
                            }
                        } else if ("blog_comment".equals(type)) {//动态评论
                            addBlogNewCount();
                            handleDynamicNotice(job);
                            MessageEvent messageEvent = new MessageEvent("EVENT_CODE_0015", new BlogNoticeEntity());
                            EventMsgManager.getInstance().sendEvent(messageEvent);
                            DynamicNoticeEntity dynamicNoticeEntity = parseNotice(job);
                            if (dynamicNoticeEntity == null) {
                                return;
                            }
                        } else if ("blog_my".equals(type)) {
                            addBlogNewCount();
                            handleDynamicNotice(job);
                            MessageEvent messageEvent = new MessageEvent("EVENT_CODE_0015", new BlogNoticeEntity());
                            EventMsgManager.getInstance().sendEvent(messageEvent);
                            DynamicNoticeEntity dynamicNoticeEntity = parseNotice(job);
                            if (dynamicNoticeEntity == null) {
                                return;
                            }
                        } else if (type.equals("warning")) {
                            // desc is required: a missing key throws and ends the batch, and an
                            // empty one sends nothing. warning_window is attached only when the
                            // item has it.
                            Intent intent = new Intent(BoardCastContacts.ACTION_LIVE_WARNING);
                            String desc = job.getString("desc");
                            if (!StringUtil.stringEmpty(desc)) {
                                if (job.has("warning_window")) {
                                    String warning_window = job.getString("warning_window");
                                    intent.putExtra("key_live_warning_window", warning_window);
                                }
                                intent.putExtra("desc", desc);
                                ApplicationBase.ctx.sendBroadcast(intent);
                            }
                        } else if (type.equals("stop")) {
                            // Carries no extras, so receivers of ACTION_LIVE_ANCHOR_STOP act on
                            // the action alone.
                            Intent intent = new Intent(BoardCastContacts.ACTION_LIVE_ANCHOR_STOP);
                            ApplicationBase.ctx.sendBroadcast(intent);
                        } else if (type.equals("agreemic")) {
                            // roomtoken and roomid are required through getString. stream_id is
                            // optional and, when non-empty, is passed through
                            // AppTool.serverCrptyDecryp before sending. Unlike the other
                            // broadcasts here, this one is limited by setPackage to the app's own
                            // package, so only receivers in this package get the room token.
                            String roomtoken = job.getString("roomtoken");
                            String roomid = job.getString("roomid");
                            String stream_id = "";
                            if (job.has("stream_id")) {
                                stream_id = job.getString("stream_id");
                            }
                            if (StringUtils.isNotEmpty(stream_id)) {
                                stream_id = AppTool.serverCrptyDecryp(stream_id);
                            }
                            Intent intent = new Intent(BoardCastContacts.ACTION_LIVE_CONFERENCE);
                            intent.putExtra("roomtoken", roomtoken);
                            intent.putExtra("roomid", roomid);
                            intent.putExtra("stream_id", stream_id);
                            intent.setPackage(ApplicationBase.ctx.getPackageName());
                            ApplicationBase.ctx.sendBroadcast(intent);
                        } else if (type.equals("createpk")) {
                            // Same stream_id handling as agreemic, with a required userid in place
                            // of roomid.
                            String roomtoken = job.getString("roomtoken");
                            String userid = job.getString("userid");
                            String stream_id = "";
                            if (job.has("stream_id")) {
                                stream_id = job.getString("stream_id");
                            }
                            if (StringUtils.isNotEmpty(stream_id)) {
                                stream_id = AppTool.serverCrptyDecryp(stream_id);
                            }
                            Intent intent = new Intent(BoardCastContacts.ACTION_LIVE_PK);
                            intent.putExtra("roomtoken", roomtoken);
                            intent.putExtra("userid", userid);
                            intent.putExtra("stream_id", stream_id);
                            ApplicationBase.ctx.sendBroadcast(intent);
                        } else if (type.equals("packets_msg")) {//群邀请发送红包成功
                            // optInt yields 0 for a missing or non-numeric count. The count is
                            // stored under "<login userid>_packets_num", and the broadcast carries
                            // no extras, so receivers read the stored value.
                            int packets_num = 0;
                            if (job.has("packets_num")) {
                                packets_num = job.optInt("packets_num");
                            }
                            Intent intent = new Intent(BoardCastContacts.ACTION_INVITE_FOR_RED_PAPER_NUM);
                            AppData.setIntegerData(ApplicationBase.getUserLoginInfo().getUserid() + "_" + "packets_num", packets_num);
                            ApplicationBase.ctx.sendBroadcast(intent);
                        } else if (type.equals("visitant")) {// 来访通知
                            // Items with no desc, or an empty one, are skipped. The visit notice
                            // is wrapped as a commType 8 ChatMessage addressed to the signed-in
                            // user and handed to receivers inside the intent.
                            String desc = "";
                            if (job.has("desc")) {
                                desc = job.getString("desc");
                            }
                            if (!StringUtil.stringNotEmpty(desc)) {
                                continue;
                            }
                            Intent intent = new Intent(BoardCastContacts.ACTION_LIVE_MISHU_MEG_SHOW);
                            ChatMessage chatMessage = new ChatMessage();
                            chatMessage.setCommType(8);
                            chatMessage.setTipContent("visitant");
                            // JSONObject.quote escapes quotes, backslashes and control characters
                            // and adds the surrounding quotes, so any desc yields valid JSON. A
                            // desc of a"b becomes {"type":"notice","content":"a\"b"}.
                            chatMessage.setBody("{\"type\":\"notice\",\"content\":" + JSONObject.quote(desc) + "}");
                            chatMessage.setToUserid(ApplicationBase.getUserLoginInfo().getUserid());
                            intent.putExtra("chat_message", chatMessage);
                            ApplicationBase.ctx.sendBroadcast(intent);
                        } else if (type.equals("reward_reminders")) {//赞赏提醒
                            // The four reward-related types all use ACTION_LIVE_MISHU_MEG_REWARD
                            // and are told apart by the index extra: 1 here, 2 for reward, 4 for
                            // readyspray and 3 for openspray. Both reward branches send only when
                            // the item had a non-empty desc.
                            if (StringUtil.stringNotEmpty(description)) {
                                Intent intent = new Intent(BoardCastContacts.ACTION_LIVE_MISHU_MEG_REWARD);
                                intent.putExtra("reward", description);
                                intent.putExtra("index", 1);
                                ApplicationBase.ctx.sendBroadcast(intent);
                            }
                            continue;
                        } else if (type.equals("reward")) {//赞赏通知
                            // money defaults to an empty string when the item has none, so the
                            // extra is always present.
                            if (StringUtil.stringNotEmpty(description)) {
                                String money = "";
                                if (job.has("money")) {
                                    money = job.optString("money");
                                }
                                Intent intent = new Intent(BoardCastContacts.ACTION_LIVE_MISHU_MEG_REWARD);
                                intent.putExtra("reward", description);
                                intent.putExtra("money", money);
                                intent.putExtra("index", 2);
                                ApplicationBase.ctx.sendBroadcast(intent);
                            }
                            continue;
                        } else if (type.equals("readyspray")) {//准备喷射红包
                            // sprayid is the current time in milliseconds, which gives each spray
                            // start its own id. indexvalue and gifttype are attached only when
                            // present.
                            Intent intent = new Intent(BoardCastContacts.ACTION_LIVE_MISHU_MEG_REWARD);
                            intent.putExtra("index", 4);
                            intent.putExtra("sprayid", String.valueOf(System.currentTimeMillis()));
                            if (job.has("indexvalue")) {
                                String indexvalue = job.optString("indexvalue");
                                intent.putExtra("indexvalue", indexvalue);
                            }
                            if (job.has("gifttype")) {
                                String gifttype = job.optString("gifttype");
                                intent.putExtra("gifttype", gifttype);
                            }
                            ApplicationBase.ctx.sendBroadcast(intent);

                        } else if (type.equals("openspray")) {//开始喷射红包
                            // Each of the five fields defaults to an empty string, so the receiver
                            // always finds all five extras. list is passed as raw text and is not
                            // parsed here.
                            String list = "";
                            String maxvalue = "";
                            String remark = "";
                            String unittxt = "";
                            String spraynum = "";
                            if (job.has("list")) {
                                list = job.optString("list");
                            }
                            if (job.has("maxvalue")) {
                                maxvalue = job.optString("maxvalue");
                            }
                            if (job.has("remark")) {
                                remark = job.optString("remark");
                            }
                            if (job.has("unittxt")) {
                                unittxt = job.optString("unittxt");
                            }
                            if (job.has("spraynum")) {
                                spraynum = job.optString("spraynum");
                            }
                            Intent intent = new Intent(BoardCastContacts.ACTION_LIVE_MISHU_MEG_REWARD);
                            intent.putExtra("list", list);
                            intent.putExtra("remark", remark);
                            intent.putExtra("maxvalue", maxvalue);
                            intent.putExtra("unittxt", unittxt);
                            intent.putExtra("spraynum", spraynum);
                            intent.putExtra("index", 3);
                            ApplicationBase.ctx.sendBroadcast(intent);
                            continue;

                        } else if (type.equals("endmic") || type.equals("officialpk_end")) {
                            // Both types close the mic through the same broadcast, which has no
                            // extras.
                            Intent intent = new Intent(BoardCastContacts.ACTION_CLOSE_MIC);
                            ApplicationBase.ctx.sendBroadcast(intent);
                        } else if (type.equals("addmedal") || type.equals("addfamilymedal")) {
                            // The entity carries only desc and the gray and color picture fields,
                            // each set when present. A family medal is broadcast while
                            // ChatRoomChatActivity is open and otherwise saved as JSON under
                            // addfamilymedal_Anim for later. A personal medal is broadcast while
                            // ApplicationBase.isLiving is set and otherwise shown through
                            // MedalGiftDialogActivity.
                            MedalAnimEntity medalAnimEntity = new MedalAnimEntity();
                            if (job.has("desc")) {
                                medalAnimEntity.setDesc(job.optString("desc"));
                            }
                            if (job.has("pic_gray")) {
                                medalAnimEntity.setPic_gray(job.optString("pic_gray"));
                            }
                            if (job.has("pic_color")) {
                                medalAnimEntity.setPic_color(job.optString("pic_color"));
                            }
                            if (type.equals("addfamilymedal")) {
                                if (ChatRoomChatActivity.chatRoomChatActivity != null) {
                                    Intent intent = new Intent(BoardCastContacts.ACTION_FAMILY_MEDAL);
                                    intent.putExtra("medalAnim", medalAnimEntity);
                                    ApplicationBase.ctx.sendBroadcast(intent);
                                } else {
                                    AppData.setStringData("addfamilymedal_Anim", new Gson().toJson(medalAnimEntity));
                                }
                            } else if (type.equals("addmedal")) {
                                if (ApplicationBase.isLiving) {
                                    Intent intent = new Intent(BoardCastContacts.ACTION_SHOW_MEDAL_ANIMATION);
                                    intent.putExtra("medalAnim", medalAnimEntity);
                                    ApplicationBase.ctx.sendBroadcast(intent);
                                } else {
                                    Intent intent = new Intent(ApplicationBase.ctx, MedalGiftDialogActivity.class);
                                    intent.putExtra("medalAnim", medalAnimEntity);
                                    // Android requires FLAG_ACTIVITY_NEW_TASK to start an Activity
                                    // from a Context that is not an Activity, and this launch goes
                                    // through ApplicationBase.ctx.
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    ApplicationBase.ctx.startActivity(intent);
                                }
                            }
                        } else if (type.equals("officialpk")) {
                            //单人官方pk通知主播
                            if (job.has("roomid") && job.has("roomtoken")) {
                                // Items lacking roomid or roomtoken are ignored. stream_id follows
                                // the same optional-then-decrypt rule as agreemic.
                                String roomid = job.getString("roomid");
                                String roomtoken = job.getString("roomtoken");
                                String stream_id = "";
                                if (job.has("stream_id")) {
                                    stream_id = job.getString("stream_id");
                                }
                                if (StringUtils.isNotEmpty(stream_id)) {
                                    stream_id = AppTool.serverCrptyDecryp(stream_id);
                                }
                                Intent intent = new Intent(BoardCastContacts.ACTION_ANCHOR_GOTO_PK);
                                intent.putExtra("roomid", roomid);
                                intent.putExtra("roomtoken", roomtoken);
                                intent.putExtra("stream_id", stream_id);
                                ApplicationBase.ctx.sendBroadcast(intent);
                            }
                        } else if (type.equals("joinfamily")) {//有成员加入公会
                            // num replaces the stored pending-handle count, while the join counter
                            // is raised by one. Example: num "3" with a stored join count of 5
                            // leaves 3 and 6. The inner catch swallows a non-numeric num before
                            // anything is written, so such an item sends nothing but does not end
                            // the batch.
                            if (job.has("num")) {
                                try {
                                    String num = job.getString("num");
                                    int number = Integer.parseInt(num);
                                    AppData.setIntegerData(ApplicationBase.userLoginInfo.getUserid() + "_joinHandleFamilyNum", number);
                                    //公会升级审核人数
                                    int joinFamilyNum = AppData.getIntegerData(ApplicationBase.userLoginInfo.getUserid() + "_joinFamilyNum", 0);
                                    joinFamilyNum = joinFamilyNum + 1;
                                    AppData.setIntegerData(ApplicationBase.userLoginInfo.getUserid() + "_joinFamilyNum", joinFamilyNum);
                                    //有人加入或申请，红点提示
                                    Intent intent = new Intent(BoardCastContacts.ACTION_JOIN_FAMILY);
                                    intent.putExtra("index", 1);
                                    ApplicationBase.ctx.sendBroadcast(intent);
                                    ApplicationBase.ctx.sendBroadcast(new Intent(BoardCastContacts.MSG_REFRESH_CHATMESSAGE_COUNT));
                                    //公会处理人数发生改变，通知Chat刷新
                                    MessageEvent messageEvent = new MessageEvent("EVENT_CODE_0046");
                                    EventMsgManager.getInstance().sendEvent(messageEvent);

                                } catch (JSONException | NumberFormatException ignored) {
                                }

                            }
                        } else if (type.equals("quitfamily")) {//有成员退出公会
                            //公会处理人数累加
                            int quitHandleFamilyNum = AppData.getIntegerData(ApplicationBase.userLoginInfo.getUserid() + "_quitHandleFamilyNum", 0);
                            // Both quit counters go up by one per item, unlike joinfamily, which
                            // takes its handle count from the server. Stored values 2 and 4 become
                            // 3 and 5. Index 2 on the broadcast separates quits from joins, which
                            // use index 1.
                            quitHandleFamilyNum = quitHandleFamilyNum + 1;
                            AppData.setIntegerData(ApplicationBase.userLoginInfo.getUserid() + "_quitHandleFamilyNum", quitHandleFamilyNum);
                            //公会升级审核人数
                            int quitFamilyNum = AppData.getIntegerData(ApplicationBase.userLoginInfo.getUserid() + "_quitFamilyNum", 0);
                            quitFamilyNum = quitFamilyNum + 1;
                            AppData.setIntegerData(ApplicationBase.userLoginInfo.getUserid() + "_quitFamilyNum", quitFamilyNum);
                            //红点提示
                            Intent intent = new Intent(BoardCastContacts.ACTION_QUIT_FAMILY);
                            intent.putExtra("index", 2);
                            ApplicationBase.ctx.sendBroadcast(intent);
                            ApplicationBase.ctx.sendBroadcast(new Intent(BoardCastContacts.MSG_REFRESH_CHATMESSAGE_COUNT));

                        } else if ("familyup".equals(type)) {//公会升级
                            // Gson maps the whole item, type field included, onto FamilyUpEntity,
                            // which then travels as an Intent extra.
                            FamilyUpEntity familyUpEntity = new Gson().fromJson(job.toString(), FamilyUpEntity.class);
                            Intent intent = new Intent(BoardCastContacts.ACTION_FAMILY_UP);
                            intent.putExtra("familyup", familyUpEntity);
                            ApplicationBase.ctx.sendBroadcast(intent);
                        } else if ("assignme".equals(type)) {//@消息
                            // At-me hints are kept per user as a JSON list under "atme"+userid,
                            // one entry per messageroomid. An existing entry has its count raised
                            // by one and its text and room type replaced; otherwise an entry with
                            // count 1 is appended. Example: a stored [{A, 2}] and a push for A
                            // gives [{A, 3}], while a push for B gives [{A, 2}, {B, 1}].
                            String messageroomid = job.optString("messageroomid");
                            String msg_text = job.optString("text");
                            String roomtype = job.optString("roomtype");

                            Gson gson = new Gson();
                            String atme = AppData.getStringData("atme" + ApplicationBase.getUserLoginInfo().getUserid(), "");
                            ArrayList<AtMeBean> list = null;
                            if (!TextUtils.isEmpty(atme)) {
                                list = gson.fromJson(atme, new TypeToken<ArrayList<AtMeBean>>() {
                                }.getType());
                            } else {
                                list = new ArrayList<>();
                            }

                            // Gson returns null when the stored text is the JSON literal null,
                            // hence this second guard after the empty-text check.
                            if (list == null) {
                                list = new ArrayList<>();
                            }
                            boolean isFind = false;
                            AtMeBean mAtMeBean = null;
                            for (int j = 0; j < list.size(); j++) {
                                AtMeBean roomBean = list.get(j);
                                // An empty messageroomid never matches an entry, so each such push
                                // appends a new entry.
                                if (!TextUtils.isEmpty(messageroomid)) {
                                    if (messageroomid.equals(roomBean.getMessageroomid())) {
                                        isFind = true;
                                        mAtMeBean = roomBean;

                                        break;
                                    }
                                }
                            }

                            if (!isFind) {
                                mAtMeBean = new AtMeBean();
                                mAtMeBean.setMessageroomid(messageroomid);
                                mAtMeBean.setMsg_nums(1);
                                mAtMeBean.setText(msg_text);
                                mAtMeBean.setRoomtype(roomtype);

                                list.add(mAtMeBean);
                            } else {
                                mAtMeBean.setMessageroomid(messageroomid);
                                mAtMeBean.setMsg_nums(mAtMeBean.getMsg_nums() + 1);
                                mAtMeBean.setText(msg_text);
                                mAtMeBean.setRoomtype(roomtype);
                            }

                            String atmejson = gson.toJson(list);
                            AppData.setStringData("atme" + ApplicationBase.getUserLoginInfo().getUserid(), atmejson);

                            // For the family room, a chat event is sent only while
                            // RensaVioIMManager reports yxOpen. The hint broadcast and the
                            // discover event below need both a room id and a text.
                            if ("myfamily".equals(roomtype) && RensaVioIMManager.getInstance().yxOpen()) {
                                MessageEvent messageEvent = new MessageEvent<>("chat_EVENT_CODE_004", true);
                                EventMsgManager.getInstance().sendEvent(messageEvent);
                            }

                            if (StringUtil.stringNotEmpty(messageroomid) && StringUtil.stringNotEmpty(msg_text)) {
                                Intent intent = new Intent(BoardCastContacts.ACTION_CHATROOM_ATME_TIPS);
                                ApplicationBase.ctx.sendBroadcast(intent);
                                RxBus.getInstance().post(DiscoverFragment.class.getName(), new EventMsg(2, null));
                            }
                        } else if ("forbidden_msg".equals(type)) {//后台管理员禁言
                            // Room id and user id are required through getString. The mute state
                            // is broadcast and saved only when the target is the signed-in user,
                            // under forbidden_state_<userid>_room_<roomid>, so it can be read back
                            // for that room later.
                            String messageroomid = job.getString("messageroomid");
                            String userid = job.getString("userid");
                            if (StringUtil.stringNotEmpty(messageroomid) && StringUtil.stringNotEmpty(userid) && ApplicationBase.getUserInfo() != null && userid.equals(ApplicationBase.getUserInfo().getUserid())) {
                                Intent intent = new Intent(BoardCastContacts.ACTION_CHAT_FORBIDDEN);
                                intent.putExtra("forbidden_state", true);
                                intent.putExtra("room_id", messageroomid);
                                ApplicationBase.ctx.sendBroadcast(intent);
                                AppData.setBooleanData("forbidden_state_" + userid + "_room_" + messageroomid, true);
                            }
                        } else if ("unforbidden_msg".equals(type)) {//后台管理员取消禁言
                            // Mirror of the mute branch: it writes false to the same key and
                            // broadcasts forbidden_state false.
                            String messageroomid = job.getString("messageroomid");
                            String userid = job.getString("userid");
                            if (StringUtil.stringNotEmpty(messageroomid) && StringUtil.stringNotEmpty(userid) && ApplicationBase.getUserInfo() != null && userid.equals(ApplicationBase.getUserInfo().getUserid())) {
                                Intent intent = new Intent(BoardCastContacts.ACTION_CHAT_FORBIDDEN);
                                intent.putExtra("forbidden_state", false);
                                intent.putExtra("room_id", messageroomid);
                                ApplicationBase.ctx.sendBroadcast(intent);
                                AppData.setBooleanData("forbidden_state_" + userid + "_room_" + messageroomid, false);
                            }
                        } else if ("tickout_family".equals(type)) {//踢出家族
                            // optString keeps missing keys from ending the batch. The broadcast
                            // goes out only when the removed user is the signed-in one, but the
                            // do-not-disturb reset below runs for any userid. The family room
                            // resets the family setting to "0", and a room from source myroom
                            // clears that room's local setting.
                            String messageroomid = job.optString("messageroomid");
                            String userid = job.optString("userid");
                            String roomType = job.optString("source");
                            if (StringUtil.stringNotEmpty(messageroomid) && StringUtil.stringNotEmpty(userid) && ApplicationBase.getUserInfo() != null && userid.equals(ApplicationBase.getUserInfo().getUserid())) {
                                Intent intent = new Intent(BoardCastContacts.ACTION_FAMILY_TICKOUT);
                                intent.putExtra("messageroomid", messageroomid);
                                intent.putExtra("source", roomType);
                                ApplicationBase.ctx.sendBroadcast(intent);
                            }
                            if (StringUtils.isNotEmpty(messageroomid) && messageroomid.equals(ApplicationBase.getUserFamilyRoomid())) {
                                ApplicationBase.getUserSet().setLocalFamilyNotDisturb("0");
                            } else if ("myroom".equals(roomType)) {
                                ChatRoomManager.getInstance().setLocalChatRoomNotDisturb(false, messageroomid);
                            }
                        } else if ("set_role".equals(type)) {//设置成员角色属性
                            // role is never null after getNotNullString. For source myroom, the
                            // cached recent-message room gets the role when its id equals room_id,
                            // and the broadcast carries room_id. For any other source, the role
                            // goes onto the user's family (with an IICallService bus event when a
                            // family exists), and the broadcast carries only the role.
                            String source = job.optString("source");
                            String room_id = job.optString("room_id");
                            String role = StringUtil.getNotNullString(job.optString("role"));
                            if (StringUtils.isNotEmpty(source) && "myroom".equals(source)) {
                                ChatRoomEntity chatRoomEntity = ChatRoomManager.getInstance().getRecentMsgRoom();
                                if (chatRoomEntity != null && chatRoomEntity.getRoom_id().equals(room_id)) {
                                    chatRoomEntity.setRole(role);
                                    ChatRoomManager.getInstance().setRecentMsgRoom(chatRoomEntity);
                                }
                                Intent intent = new Intent(BoardCastContacts.ACTION_FAMILY_ROLE_SET);
                                intent.putExtra("role", role);
                                intent.putExtra("room_id", room_id);
                                ApplicationBase.ctx.sendBroadcast(intent);
                            } else {
                                if (ApplicationBase.getUserInfo().getFamily() != null) {
                                    ApplicationBase.getUserInfo().getFamily().setRole(role);
                                    RxBus.getInstance().post("IICallService", new EventMsg(2, null));
                                }
                                Intent intent = new Intent(BoardCastContacts.ACTION_FAMILY_ROLE_SET);
                                intent.putExtra("role", role);
                                ApplicationBase.ctx.sendBroadcast(intent);
                            }
                        } else if ("announce".equals(type)) { // 系统公会公告
                            // The text is always sent. room_id is attached only for a myroom
                            // source with a non-empty id.
                            String source = job.optString("source");
                            String room_id = job.optString("room_id");

                            Intent intent = new Intent(BoardCastContacts.ACTION_FAMILY_ANNOUNCE);
                            intent.putExtra("text", job.optString("text"));
                            if (StringUtils.isNotEmpty(source) && "myroom".equals(source) && StringUtils.isNotEmpty(room_id)) {
                                intent.putExtra("room_id", room_id);
                            }
                            ApplicationBase.ctx.sendBroadcast(intent);
                        } else if ("live_notice".equals(type)) { // 进入语音配置功能开关
                            // Stores 1 under common_key_live_notice before sending
                            // EVENT_CODE_0048, so listeners that read the preference on the event
                            // already see the new value.
                            SharePreferenceHelper.getInstance().setValue("common_key_live_notice", 1);
                            MessageEvent messageEvent = new MessageEvent<>("EVENT_CODE_0048");
                            EventMsgManager.getInstance().sendEvent(messageEvent);
                        } else if ("warning_audio".equals(type)) { // 语聊房警告
                            // The broadcast needs a non-empty desc, but the warning dialog is
                            // started in every case, with a fixed default button text and title
                            // when the item gives none.
                            Intent intent = new Intent(BoardCastContacts.ACTION_AUDIO_WARNING);
                            String desc = job.optString("desc");
                            String button_text = job.optString("button_text");
                            String title = job.optString("title");
                            if (!StringUtil.stringEmpty(desc)) {
                                intent.putExtra("desc", desc);
                                ApplicationBase.ctx.sendBroadcast(intent);
                            }
                            if (StringUtils.isEmpty(button_text)) {
                                button_text = "我知道了";
                            }
                            if (StringUtils.isEmpty(title)) {
                                title = "警告";
                            }

                            Intent toAudioWarningDialog = new Intent(ApplicationBase.ctx, WaringDialogActivity.class);
                            toAudioWarningDialog.putExtra("desc", desc);
                            toAudioWarningDialog.putExtra("button_text", button_text);
                            toAudioWarningDialog.putExtra("title", title);
                            toAudioWarningDialog.putExtra("from", "audio");
                            toAudioWarningDialog.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                            ApplicationBase.ctx.startActivity(toAudioWarningDialog);
                        } else if ("stop_audio".equals(type)) { // 语聊房停止
                            Intent intent = new Intent(BoardCastContacts.ACTION_AUDIO_STOP);
                            ApplicationBase.ctx.sendBroadcast(intent);
                        }


                    }
                }

            }
        } catch (JSONException e) {
        }
    }

    /**
     * Saves the notice sender's avatar under a key ending in the current user id, replacing the
     * previous one. A missing avatar key leaves the stored value as it was, and a JSONException on
     * the read is swallowed.
     */
    private void handleDynamicNotice(JSONObject job) {
        if (job == null) {
            return;
        }
        String avatar="";
        if(job.has("avatar")) {
            try {
                avatar = job.getString("avatar");
                avatar = StringUtils.getNotNullString(avatar);
                SharePreferenceHelper.getInstance().setValue("dynamic_blog_notice_avatar_" + MSConfig.getInstance().getObdarioUserId(), avatar);
            } catch (JSONException ignored) {

            }
        }
    }

    /**
     * When MeActivity.meActivity is null, the red point is set through
     * RxBusUtils.myShowRedPoint(0); otherwise event 1000 is posted on the MeFragment channel.
     */
    private void postToMeFragment() {
        if (MeActivity.meActivity == null) {
            RxBusUtils.myShowRedPoint(0);
        } else {
            RxBus.getInstance().post(MeFragment.class.getName(),new EventMsg(1000, null));
        }
    }

    /**
     * Same choice as postToMeFragment, but keyed on the DynamicListActivity.homeDynamicInit flag
     * instead of a live instance.
     */
    private void postToDynamicListActivity(){
        if (!DynamicListActivity.homeDynamicInit) {
            RxBusUtils.myShowRedPoint(0);
        } else {
            RxBus.getInstance().post(DynamicListActivity.class.getName(),new EventMsg(1000, null));
        }
    }

    /**
     * Raises the blog notice count, then refreshes the Me page, the discover fragment (event 1)
     * and the main tab label (event 1009), in that order.
     */
    private void addBlogNewCount(){
        ConcernedDPInfoBean concernedDPInfoBean = new ConcernedDPInfoBean();
        concernedDPInfoBean.addNewCount();
        postToMeFragment();
        RxBus.getInstance().post(DiscoverFragment.class.getName(), new EventMsg(1, null));//动态红点
        RxBus.getInstance().post(MainTabActivity.class.getName() ,new EventMsg(1009, null));//小标签红点
    }

    /**
     * Returns the number in num plus one as a string, using the value StringUtil.cInt converts;
     * "4" gives "5". Null or empty input returns "0", not "1".
     */
    private String addCount(String num){
        if (!StringUtil.stringEmpty(num)) {
            int num1 = StringUtil.cInt(num);
            num1 += 1;
            return String.valueOf(num1);
        }

        return "0";
    }



    // Turns a "obdario://" or similar link into the matching screen, broadcast or action.
    public static Boolean parseWebViewTag(String url, final Context m_context) {
        AppLogs.PrintLog("Ryan", "url==" + url);
        if (StringUtil.stringEmpty(url)) {
            return true;
        }

        AppLogs.PrintLog("parse", "parse:" + url);

        // Any link carrying source_from has that value passed to YouMengTools.onEvent before
        // routing, whichever branch handles it afterwards.
        String eventName = getUrlStr(url, "source_from");
        if (StringUtils.isNotEmpty(eventName)) {
            YouMengTools.onEvent(eventName);
            RensaVioLog.d("ParseJsonData", "上报Tag事件：" + eventName);
        }

        if (url.startsWith("ui://close")) {
            if (WebAdDialogActivity.webAdDialogActivity != null) {
                WebAdDialogActivity.webAdDialogActivity.finish();
            }
            return true;
        } else if (url.startsWith("obdario://openlive")) {
            ApplicationBase.ctx.sendBroadcast(new Intent(BoardCastContacts.ACTION_LIVE_VERTIFY));
            return true;
        } else if (-1 < url.indexOf("noticeid=")) {
            // The id runs from just after noticeid= to the next & or to the end: for
            // x?a=1&noticeid=77&b=2 it is 77. An empty id sends nothing, and the broadcast always
            // carries event_tag 101.
            int index = url.indexOf("noticeid=");
            String newStr = url.substring(index + "noticeid=".length());
            if (StringUtil.stringNotEmpty(newStr)) {
                int newIndex = newStr.indexOf("&");
                if (newIndex == -1) {
                    Intent tempIntent = new Intent(
                            BoardCastContacts.SERVER_NOFINCE);
                    tempIntent.putExtra("event_tag", 101);
                    tempIntent.putExtra("noticeid", newStr);
                    ApplicationBase.ctx.sendBroadcast(tempIntent);
                } else {
                    String noticeid = newStr.substring(0, newIndex);
                    if (StringUtil.stringNotEmpty(noticeid)) {
                        Intent tempIntent = new Intent(
                                BoardCastContacts.SERVER_NOFINCE);
                        tempIntent.putExtra("event_tag", 101);
                        tempIntent.putExtra("noticeid", noticeid);
                        ApplicationBase.ctx.sendBroadcast(tempIntent);
                    }
                }
            }
        }

        // From here on, order matters: with startsWith, a longer prefix such as giftshop_mini or
        // live_list_new must be tested before the shorter giftshop or live_list it begins with.
        // TFOUND links are accepted with no action.
        if (url.startsWith("obdario://TFOUND") || url.startsWith("obdario://TFOUND5")) {
            return true;
        } else if (url.startsWith("obdario://giftshop_userdetail")) {
            // Only sends EVENT_CODE_00112. No return follows, so the method ends with false.
            EventMsgManager.getInstance().sendEvent(new MessageEvent<String>("EVENT_CODE_00112", ""));
        } else if (url.startsWith("obdario://giftshop_mini")) {
            if (NewChatActivity.newChatActivity != null) {
                // The half-screen gift shop opens only when a chat screen exists; the link counts
                // as handled either way.
                NewChatActivity.newChatActivity.popHalfScreenGiftShop();
            }
            return true;
        } else if (url.startsWith("obdario://giftshop")) {
            // Query pairs are matched by substring. title is URL-decoded as UTF-8, while userid is
            // taken raw. A decoding error is swallowed and keeps whatever was read before it, and
            // both extras are sent even when empty.
            String userid = "";
            String title = "";

            if (url.contains("?")) {
                try {
                    String str = url.substring(url.indexOf("?") + 1, url.length());
                    String[] share_contant = str.split("&");
                    if (share_contant != null) {
                        for (int i = 0; i < share_contant.length; i++) {
                            String shareItem = share_contant[i];
                            if (shareItem.contains("title=")) {
                                title = shareItem.replace("title=", "");
                                title = URLDecoder.decode(title, "UTF-8");
                            } else if (shareItem.contains("userid=")) {
                                userid = shareItem.replace("userid=", "");
                            }
                        }
                    }
                } catch (Exception e) {
                }
            }

            Intent intentxx = new Intent(m_context, GiftShopActivity.class);
            intentxx.putExtra("userId", userid);
            intentxx.putExtra("title", title);
            m_context.startActivity(intentxx);
            return true;
        } else if (url.startsWith("obdario://poster_share")) {
            // Parameters are read by position: tips from the first segment after the
            // poster_share?tips= prefix, method from the second and the image url from the third,
            // so reordering them breaks the share. Example: poster_share?tips=Hi&method=qq&url=U
            // gives tips Hi, share type 2 and image U. An unknown method leaves the share type
            // unset.
            AppLogs.PrintLog("Ryan", "url==" + url);
            String tips = url.split("&")[0].replace("obdario://poster_share?tips=", "");
            try {
                tips = URLDecoder.decode(tips, "utf-8");
            } catch (UnsupportedEncodingException e) {

            }
            String[] posterParts = url.split("&");
            String method = posterParts.length > 1 ? posterParts[1].replace("method=", "") : "";
            String mUrl = posterParts.length > 2 ? posterParts[2].replace("url=", "") : "";

            ShareHelper shareHelper = new ShareHelper();
            shareHelper.setTips(tips);
            if (m_context instanceof Activity) {
                shareHelper.setCurActivity((Activity) m_context);
            }
            if ("weixin_timeline".equals(method)) {
                shareHelper.setShareType(4);
            } else if ("weixin_friend".equals(method)) {
                shareHelper.setShareType(1);
            } else if ("qq".equals(method)) {
                shareHelper.setShareType(2);
            } else if ("qzone".equals(method)) {
                shareHelper.setShareType(5);
            } else if ("weibo".equals(method)) {
                shareHelper.setShareType(3);
            }

            shareHelper.setFromPage("web");
            shareHelper.setImageUrl(mUrl);
            // With more than three segments, every key=value pair, the first three included, is
            // copied into a JSON object. Splitting on = keeps only the first two pieces, so a
            // value containing = is cut there, and values are not decoded.
            if (url.split("&").length > 3) {
                String[] tagUrl = url.split("&");
                JSONObject jsonObject = new JSONObject();
                for (int i = 0; i < tagUrl.length; i++) {
                    String[] tag = tagUrl[i].split("=");
                    try {
                        if (tag.length > 1) {
                            jsonObject.put(tag[0], tag[1]);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                String qrcode_url = jsonObject.optString("qrcode_url", "");
                String invite_code = jsonObject.optString("invite_code", "");
                String share_type = jsonObject.optString("share_type", "");
                shareHelper.setQrcodeContent(qrcode_url);
                shareHelper.setInvite_code(invite_code);
                shareHelper.setShare_type(share_type);
                // The app id comes from the stored wx_share_key value, not from the link.
                shareHelper.setAppId(AppData.getStringData("wx_share_key", ""));
            }
            shareHelper.shareImage(1);
            return true;
        } else if (url.startsWith("obdario://story_list")) {
            ARouter.getInstance().build("/love/LoveHistoryListActivity").navigation();
            return true;
        } else if (url.startsWith("obdario://story_detail")) {
            // The id is whatever follows the full story_detail?story_id= prefix. An empty id
            // navigates nowhere but still counts as handled.
            String storyId = url.replace("obdario://story_detail?story_id=", "");
            if (!TextUtils.isEmpty(storyId)) {
                ARouter.getInstance().build("/love/LoveHistoryDetailActivity")
                        .withString("KEY_ID", storyId).navigation();
            }
            return true;
        } else if (url.startsWith("obdario://story_publish")) {
            // Fetches the publish setup first. The publish screen opens only when the reply has
            // data, and an error shows a message resolved through GlobalErrorMessage.
            new LoveHistoryInitAsynacTask(new IAsyncTaskCallBack<LoveHistoryInitResult>() {
                @Override
                public void dobeforeAscTask() {

                }

                @Override
                public void doAfterAscTaskSuccess(LoveHistoryInitResult bean) {
                    if (bean != null && bean.data != null) {
                        ARouter.getInstance()
                                .build("/love/ShareHappinessActivity")
                                .withSerializable("LOVE_HISTORY_KEY_NYAMIC_INIT_CFG", bean.data)
                                .navigation();
                    }
                }

                @Override
                public void doAfterAscTaskError(ErrorItem errorItem) {
                    if (errorItem != null) {
                        String msg = GlobalErrorMessage.getErrorMsg(RensaVioConfig.mContext, String.valueOf(errorItem.getCode()), errorItem.getMessage(), true);
                        ToastHelper.showDefaultToast(msg);
                    }
                }
            }).execute();
            return true;
        } else if (url.startsWith("obdario://topiclist")) {
            // topic_type is everything after the prefix; it opens the same list route as
            // story_list.
            String topicType = url.replace("obdario://topiclist?topic_type=", "");
            ARouter.getInstance().build("/love/LoveHistoryListActivity")
                    .withString("topic_type", topicType).navigation();
            return true;
        } else if (url.startsWith("obdario://blog_detail")) {
            // blog_detail and blog_publish navigate through ARouter but do not return, so the
            // method ends with false for both.
            String blogId = url.replace("obdario://blog_detail?blog_id=", "");
            ARouter.getInstance().build("/app/Dynamic_Details_Activity").withString("blogid", blogId).navigation();
        } else if (url.startsWith("obdario://blog_publish")) {
            String topicType = url.replace("obdario://blog_publish?topic_type=", "");
            ARouter.getInstance().build("/app/DynamicPosterActivity").withString("topic_type", topicType).navigation();
        } else if (url.startsWith("obdario://sendgift")) {
            if (NewChatActivity.newChatActivity != null) {
                NewChatActivity.newChatActivity.showAccostTips();
            }
            return true;
        } else if (url.startsWith("obdario://withdrawbind")) {
            // Needs an Activity. The link is read by position: the app id follows withdrawbind?a=
            // in the first segment and the secret follows s= in the second, and the secret is
            // passed through AppTool.serverCrptyDecryp. If either ends up empty, the link is
            // dropped but still reported as handled.
            if (!(m_context instanceof Activity)) {
                return true;
            }

            String[] split = url.split("&");
            String wx_appid = "";
            String wx_secret = "";
            if (split.length > 1) {
                wx_appid = split[0].replace("obdario://withdrawbind?a=", "");
                wx_secret = split[1].replace("s=", "");
                if (!TextUtils.isEmpty(wx_secret)) {
                    wx_secret = AppTool.serverCrptyDecryp(wx_secret);
                }
            }
            if (TextUtils.isEmpty(wx_appid) || TextUtils.isEmpty(wx_secret)) {
                return true;
            }

            Activity activity = (Activity) m_context;
            HandleTagActivity.HandleTagBean bean = new HandleTagActivity.HandleTagBean();
            bean.setType(1);
            bean.setWx_appid(wx_appid);
            bean.setWx_secret(wx_secret);
            Intent intent = new Intent(m_context, HandleTagActivity.class);
            intent.putExtra("HandleTagBean", bean);
            activity.startActivity(intent);
            return true;
        } else if (url.equals("obdario://set_mobile")) {
            // Matched by equality, so any query string skips this branch. The calling Activity is
            // finished after BindMobileActivity starts. With a non-Activity context nothing
            // happens and the method returns false.
            if (m_context instanceof Activity) {
                Activity act = (Activity) m_context;
                Intent intent = new Intent(m_context, BindMobileActivity.class);
                intent.putExtra("INDEXFROM", 1);
                act.startActivity(intent);
                act.finish();
                return true;
            }
        } else if (url.startsWith("obdario://live_list_new")) {
            // Opened only from an Activity context, yet always reported as handled.
            if (m_context instanceof Activity) {
                Intent intent = new Intent(m_context, FindActivityNew.class);
                intent.putExtra("KEY_ISFIRSTPAGE", 1);
                m_context.startActivity(intent);
            }
            return true;
        } else if (url.startsWith("obdario://live_list")) {
            // The tab code is posted to MainTabActivity before goMainTabActivity brings it
            // forward. messagelist, nearlist, my, bloglist and tasklist follow the same pattern
            // with their own codes.
            RxBus.getInstance().post(MainTabActivity.class.getName(), new EventMsg<>(1003, null));
            goMainTabActivity(m_context);
            return true;
        } else if (url.startsWith("obdario://addfollow")) {
            // userid is the text after addfollow?userid=. The request goes out by broadcast only,
            // and no return follows, so the method returns false.
            String userid = url.replace("obdario://addfollow?userid=", "");

            Intent intentxx = new Intent(BoardCastContacts.ACTION_PARSE_TAG_FOCUS_USER);
            intentxx.putExtra("userid", userid);
            ApplicationBase.ctx.sendBroadcast(intentxx);
        } else if (url.startsWith("obdario://live")) {
            String userid = "";
            String roomid = "";
            String[] live_content = url.split("&");
            for (int i = 0; i < live_content.length; i++) {
                String live_item = live_content[i];
                if (live_item.contains("userid=")) {
                    userid = live_item.replace("obdario://live?userid=", "");
                } else if (live_item.contains("roomid=")) {
                    roomid = live_item.replace("roomid=", "");
                }
            }
            if (m_context instanceof CapStreamingActivity) {
                return true;
            }
            if (LiveApp.getLiveManager() != null) {
                LiveApp.getLiveManager().destroy();
            }
            Intent intentxx = new Intent(m_context, PlaybackActivity.class);
            intentxx.putExtra("liveRoomId", roomid);
            intentxx.putExtra("liveAnchorId", userid);
            intentxx.putExtra("extCapture", false);
            intentxx.putExtra("orientation", false);
            if (m_context instanceof PlaybackActivity) {
                ((PlaybackActivity) m_context).finish();
            }
            m_context.startActivity(intentxx);
            return true;
        } else if (url.startsWith("obdario://invite_for_red_paper")) {
            // Opens the invite screen without returning, so the method ends with false.
            m_context.startActivity(new Intent(m_context, InviteForRedPaperActivity.class));
        } else if (url.startsWith("obdario://invite_avatar_verify")) {
            // The user id is the text after invite_avatar_verify?userid=. On success, an invite
            // card message is sent when the reply has card info, and then the reply content is
            // shown. Errors are silent, and as no return follows, the method ends with false.
            if (url.contains("userid")) {
                final String userid = url.replace("obdario://invite_avatar_verify?userid=", "");
                if (!StringUtils.stringEmpty(userid)) {
                    new InviteAvatarVerifyAsyncTask(new IAsyncTaskCallBack<InviteAvatarVerifyBean>() {
                        @Override
                        public void dobeforeAscTask() {
                        }

                        @Override
                        public void doAfterAscTaskSuccess(InviteAvatarVerifyBean bean) {
                            if (null != bean) {
                                if(bean.getCard_info() != null && !StringUtils.stringEmpty(userid)){
                                    ChatModuleManager.getInstance().sendDynamicInviteMessage(userid, bean.getCard_info());
                                }
                                ToastHelper.showDefaultToast(bean.getContent());
                            }
                        }

                        @Override
                        public void doAfterAscTaskError(ErrorItem errorItem) {

                        }
                    }).execute(userid);
                }
            }
        } else if (url.startsWith("obdario://room_list")) {
            // ChatRoomManager.isOpen(false) picks the square screen over the plain room list;
            // chat_room makes the same choice.
            if (ChatRoomManager.getInstance().isOpen(false)) {
                Intent intent = new Intent(m_context, ChatSquareActivity.class);
                m_context.startActivity(intent);
            } else {
                Intent intent = new Intent(m_context, ChatRoomListActivity.class);
                m_context.startActivity(intent);
            }
            return true;
        } else if (url.startsWith("obdario://my_guild")) {
            // FLAG_ACTIVITY_NEW_TASK lets the start succeed when m_context is not an Activity.
            Intent intent = new Intent(m_context, SetHelpActivity.class);
            intent.putExtra("helpName", "guild");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            m_context.startActivity(intent);
            return true;
        } else if (url.startsWith("obdario://room")) {
            // The room id is everything after room?roomid=. The LoadingView is stored in
            // roomLoading and given the CHATROOM index and the room id before init() is called. A
            // room link without roomid falls through to false.
            if (url.contains("roomid")) {
                String roomId = url.replace("obdario://room?roomid=", "");
                LoadingView dialog = roomLoading = new LoadingView(m_context);
                dialog.setIndex("CHATROOM");
                dialog.setRoomid(roomId);
                dialog.init();
                return true;
            }
        } else if (url.startsWith("obdario://noble_buy")) {//购买爵位
            // Launched from ApplicationBase.ctx with FLAG_ACTIVITY_NEW_TASK, so any caller context
            // works. level, username, userid and type become extras only when present.
            Intent privigIntent = new Intent(ApplicationBase.ctx, PrivilegeActivity.class);
            final String level = getUrlStr(url, "level");
            if (!StringUtil.stringEmpty(level)) {
                privigIntent.putExtra("toLevel", level);
            }
            final String username = getUrlStr(url, "username");
            if (!StringUtil.stringEmpty(username)) {
                privigIntent.putExtra("KEY_USERNAME", username);
            }
            final String userid = getUrlStr(url, "userid");
            if (!StringUtil.stringEmpty(userid)) {
                privigIntent.putExtra("KEY_USERID", userid);
            }
            final String type = getUrlStr(url, "type");
            if (!StringUtil.stringEmpty(type)) {
                privigIntent.putExtra("KEY_TYPE", type);
            }
            privigIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ApplicationBase.ctx.startActivity(privigIntent);
            return true;
        } else if (url.startsWith("obdario://sign_daily")) {
            // The sign-in info is put into DailySignManager before the screen is opened, so it is
            // already in place when the screen starts; comefrom travels with it. A failure only
            // shows the error message.
            final String comeFrom = getUrlStr(url, "comefrom");
            new GetSigninInfoAsyncTask(comeFrom, new IAsyncTaskCallBack<SignInfoResultBean>() {
                @Override
                public void dobeforeAscTask() {

                }

                @Override
                public void doAfterAscTaskSuccess(SignInfoResultBean bean) {
                    if (bean != null) {
                        DailySignManager.getInstance().setSignInfoResultBean(bean);
                        ARouter.getInstance().build("/app/DailySignLocalActivity").withString("key_come_from", comeFrom).navigation();
                    }
                }

                @Override
                public void doAfterAscTaskError(ErrorItem errorItem) {
                    ToastHelper.showRensaVioToast(errorItem.getMessage());
                }
            }).execute();
            return true;
        } else if (url.startsWith("obdario://viewmedal")) {
            // The medal id is everything after viewmedal?id=, broadcast for the viewer side to
            // handle.
            String id = url.replace("obdario://viewmedal?id=", "");
            Intent intent = new Intent(BoardCastContacts.ACTION_VIEWER_CLICK_DARK_MEDAL);
            intent.putExtra("id", id);
            ApplicationBase.ctx.sendBroadcast(intent);
            return true;
        } else if (url.startsWith("obdario://savepic")) {
            // The image url is the first segment minus the savepic?url= prefix. Every key=value
            // segment is also copied into a JSON object for the QR code and invite code. Without
            // storage permission the permission screen opens and nothing is saved.
            final String[] tagUrl = url.split("&");
            final String imgUrl = tagUrl[0].replace("obdario://savepic?url=", "");
            final JSONObject jsonObject = new JSONObject();
            for (int i = 0; i < tagUrl.length; i++) {
                String[] tag = tagUrl[i].split("=");
                try {
                    if (tag.length > 1) {
                        jsonObject.put(tag[0], tag[1]);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            if (!PermissionUtils.hasSelfPermission(m_context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                ARouter.getInstance().build("/app/PermissionsActivity").withString("KEY_PERMISSION", Manifest.permission.WRITE_EXTERNAL_STORAGE).navigation();
                return true;
            }

            // RGB_565 uses two bytes per pixel against four for ARGB_8888, and the loaded bitmap
            // is cached in memory and on disk.
            final DisplayImageOptions roundOptions = new DisplayImageOptions.Builder()
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .showImageOnLoading(R.drawable.ms_common_def_header_square)
                    .showImageOnFail(R.drawable.ms_common_def_header_square)
                    .cacheInMemory(true).cacheOnDisc(true)
                    .imageScaleType(ImageScaleType.EXACTLY)
                    .build();

            ImageLoader.getInstance().loadImage(imgUrl, roundOptions, new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String s, View view) {

                }

                @Override
                public void onLoadingFailed(String s, View view, FailReason failReason) {
                    Toast.makeText(ApplicationBase.ctx, "保存失败", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                    // Extra parameters trigger composition: a 246-pixel QR code is centered
                    // horizontally with its bottom edge 120 pixels above the image's, and then the
                    // invite code is drawn as a watermark at size 60. For a 750×1334 image the
                    // code goes at left (750−246)/2 = 252 and top 1334−246−120 = 968. Without
                    // either value the plain bitmap is saved.
                    if (tagUrl.length > 1) {
                        String codeText = jsonObject.optString("qrcode_url", "");
                        String invite_code = jsonObject.optString("invite_code", "");

                        Bitmap mergeBitmap = null;
                        if (StringUtils.isNotEmpty(codeText)) {
                            // The one-argument URLDecoder.decode uses the platform default
                            // charset, not an explicit UTF-8.
                            Bitmap bitmap1 = QCBitmapUtil.create2DCoderBitmap(URLDecoder.decode(codeText), 246, 246);
                            int left = (bitmap.getWidth() - 246) / 2;
                            int top = bitmap.getHeight() - 246 - 120;
                            mergeBitmap = ImageUtils.mergeBitmap(bitmap, bitmap1, left, top);
                        }

                        if (StringUtils.isNotEmpty(invite_code)) {
                            if (mergeBitmap == null) {
                                mergeBitmap = bitmap;
                            }
                            mergeBitmap = ImageUtils.createInviteCodeWatermark(mergeBitmap, URLDecoder.decode(invite_code), 60f);
                        }
                        if (mergeBitmap == null) {
                            mergeBitmap = bitmap;
                        }

                        // Each save gets a name built from the current time in milliseconds.
                        CommonUtils.saveMyBitmap(ApplicationBase.ctx, mergeBitmap, "obdario_h5save_" + System.currentTimeMillis());

                    } else {
                        CommonUtils.saveMyBitmap(ApplicationBase.ctx, bitmap, "obdario_h5save_" + System.currentTimeMillis());
                    }

                }

                @Override
                public void onLoadingCancelled(String s, View view) {
                    Toast.makeText(ApplicationBase.ctx, "保存失败", Toast.LENGTH_SHORT).show();
                }
            });
            return true;
        } else if (url.startsWith("obdario://share")) {
            String method = "";// weixin_timeline微信朋友圈 weixin_friend微信好友 weibo微博 qq qqzone
            // sms
            ShareEntity shareEntity = new ShareEntity();
            if ("obdario://share".equals(url)) {
                Intent intent = new Intent(m_context, SetHelpActivity.class);
                intent.putExtra("url", AppData.getStringData("share_url", "").replace("webview://", ""));
                intent.putExtra("title", "分享果果");
                m_context.startActivity(intent);
            } else {
                if (url.contains("&")) {
                    try {
                        String[] share_contant = url.split("&");
                        for (int i = 0; i < share_contant.length; i++) {
                            String shareItem = share_contant[i];
                            // Pairs are told apart by substring in this order, so a segment
                            // holding two markers goes to the first test that matches. title,
                            // body, img and url are URL-decoded as UTF-8; appid is not.
                            if (shareItem.contains("title=")) {
                                String title = shareItem.replace("title=", "");
                                title = URLDecoder.decode(title, "UTF-8");
                                shareEntity.setTitle(title);
                            } else if (shareItem.contains("body=")) {
                                String body = shareItem.replace("body=", "");
                                body = URLDecoder.decode(body, "UTF-8");
                                shareEntity.setBody(body);
                            } else if (shareItem.contains("appid=")) {
                                String appid = shareItem.replace("appid=", "");
                                shareEntity.setAppid(appid);
                            } else if (shareItem.contains("img=")) {
                                String imageUrl = shareItem.replace("img=", "");
                                imageUrl = URLDecoder.decode(imageUrl, "UTF-8");
                                shareEntity.setImgurl(imageUrl);
                            } else if (shareItem.contains("url=")) {
                                String shareUrl = shareItem.replace("url=", "");
                                shareUrl = URLDecoder.decode(shareUrl, "UTF-8");
                                shareEntity.setUrl(shareUrl);
                            } else if (shareItem.contains("method=")) {
                                // method is recognised only in the first segment, where the
                                // share?method= prefix is removed. In any other position the
                                // segment keeps method= and matches no channel.
                                method = shareItem.replace("obdario://share?method=", "");
                                method = URLDecoder.decode(method, "UTF-8");
                                shareEntity.setType(method);
                            }
                        }

                        if (!StringUtil.stringEmpty(method)) {
                            if ("weixin_timeline".equals(method)) {
                                new WXshareBiz().shareFriendCircle2(shareEntity, m_context);
                            } else if ("weixin_friend".equals(method)) {
                                new WXshareBiz().shareFriend2(shareEntity);
                            } else if ("weibo".equals(method)) {
                                // The "weibo" channel opens ShareUsActivity only while no
                                // SetHelpActivity instance is registered.
                                if (SetHelpActivity.setHelpActivity == null) {
                                    Intent intent = new Intent(m_context, ShareUsActivity.class);
                                    AppLogs.PrintLog("Ryan", "weibo");
                                    intent.putExtra("shareEntity", shareEntity);
                                    m_context.startActivity(intent);
                                }
                            } else if ("qq".equals(method)) {
                                new WXshareBiz().shareQQ(shareEntity, m_context);
                            } else if ("qqzone".equals(method)) {
                                new WXshareBiz().shareQQZone(shareEntity, m_context);
                            } else if ("sms".equals(method)) {
                                new WXshareBiz().shareSms(shareEntity.getBody(), m_context);
                            }

                        }

                    } catch (UnsupportedEncodingException e) {
                    }
                } else {
                    List<ShareEntity> entities = ShareUtils.getShareInfo();
                    // Channel names map to entry types: weixin_timeline to weixin_moments,
                    // weixin_friend to weixin, weibo to sina_weibo and qqzone to qzone, while qq
                    // and sms match themselves. Every matching entry is shared, so duplicate
                    // entries share more than once.
                    String shareType = url.replace("obdario://share?method=", "");
                    for (int i = 0; i < entities.size(); i++) {
                        ShareEntity entity = entities.get(i);
                        if (!StringUtil.stringEmpty(shareType)) {
                            if (shareType.equals("weixin_timeline")) {
                                if (entity.getType().equals("weixin_moments")) {
                                    new WXshareBiz().shareFriendCircle2(entity, m_context);
                                }
                            } else if (shareType.equals("weixin_friend")) {
                                if (entity.getType().equals("weixin")) {
                                    new WXshareBiz().shareFriend2(entity);
                                }
                            } else if (shareType.equals("weibo")) {
                                if (entity.getType().equals("sina_weibo")) {
                                    Intent intent = new Intent(m_context, ShareUsActivity.class);
                                    AppLogs.PrintLog("Ryan", "sina_weibo");
                                    intent.putExtra("shareEntity", entity);
                                    m_context.startActivity(intent);
                                }
                            } else if (shareType.equals("qq")) {
                                if (entity.getType().equals("qq")) {
                                    new WXshareBiz().shareQQ(entity, m_context);
                                }
                            } else if (shareType.equals("qqzone")) {
                                if (entity.getType().equals("qzone")) {
                                    new WXshareBiz().shareQQZone(entity, m_context);
                                }
                            } else if (shareType.equals("sms")) {
                                if (entity.getType().equals("sms")) {
                                    new WXshareBiz().shareSms(entity.getBody(), m_context);
                                }
                            }
                        }

                    }
                }
            }
            return true;
        } else if (url.startsWith("obdario://userinfo")) {//跳转用户资料，加入open_dialog 参数，无该参数则继续跳转
            // The in-room user card is used only when open_dialog is 1, the user is not the
            // signed-in one, and ChatRoomChatActivity is on top. Otherwise the detail page opens,
            // and goDetail does nothing for an empty user id.
            String userId = getUrlStr(url, "userid");
            String openDialog = getUrlStr(url, "open_dialog");
            if (StringUtils.isNotEmpty(userId) && "1".equals(openDialog)
                    && !userId.equals(MSConfig.getInstance().getObdarioUserId())
                    && ChatRoomChatActivity.chatRoomChatActivity != null
                    && ChatRoomChatActivity.chatRoomChatActivity.ifOnTop) {
                String nickname = getUrlStr(url, "nickname");
                UserInfo userInfo1 = new UserInfo();
                userInfo1.setUserid(userId);
                userInfo1.setNickname(nickname);
                EventMsgManager.getInstance().sendEvent(new MessageEvent<UserInfo>("EVENT_CODE_0095", userInfo1));
            } else {
                goDetail(m_context, userId);
            }
            return true;
        } else if (url.startsWith("obdario://family_detail")) {/**跳转公会详情页面*/
            // id and joinfamily are passed raw, and either may be empty.
            String id = getUrlStr(url, "id");
            String joinfamily = getUrlStr(url, "joinfamily");
            Intent intent = new Intent(m_context, FamilyInfoDetailActivity.class);
            intent.putExtra("familyId", id);
            intent.putExtra("joinfamily", joinfamily);
            m_context.startActivity(intent);
            return true;
        } else if (url.startsWith("obdario://car_renewalfee")) {
            // With a car id the car's detail screen opens; otherwise the garage list opens.
            String car_id = getUrlStr(url, "id");
            if (StringUtil.stringNotEmpty(car_id)) {
                Intent intent = new Intent(m_context, CarDetailActivity.class);
                intent.putExtra("carid", car_id);
                m_context.startActivity(intent);
            } else {
                Intent intent = new Intent(m_context, CarBarnActivity.class);
                m_context.startActivity(intent);
            }
            return true;
        } else if (url.startsWith("obdario://verifycenter")) {
            Intent intent = new Intent(m_context, AuthenticationCenterActivity.class);
            m_context.startActivity(intent);
            return true;
        } else if (url.startsWith("obdario://car_list")) {
            Intent intent = new Intent(m_context, CarStoreActivity.class);
            m_context.startActivity(intent);
            return true;
        } else if (url.startsWith("obdario://close")) {
            // Finishes the registered QinmiduPopDetailActivity when there is one; otherwise a
            // BoySearchingActivity caller is asked to exit. Other callers get no action, but the
            // link still counts as handled.
            if (QinmiduPopDetailActivity.qinmiduPopDetailActivity != null) {
                QinmiduPopDetailActivity.qinmiduPopDetailActivity.finish();
            } else {
                if (m_context instanceof BoySearchingActivity) {
                    ((BoySearchingActivity) m_context).handleExit();
                } else {
                    if (m_context instanceof Activity) {
                    }
                }
            }
            return true;
        } else if (url.startsWith("obdario://dail")) {
            // type 1 hands a UserInfo holding only the user id to CallBiz.startCalling. type 2
            // first checks call rights on the server, and its callback is also kept in
            // videoCallRightCallBack. Any other type, or an empty userid, does nothing. The catch
            // covers only what runs here, not the later callbacks.
            try {
                String type = getUrlStr(url, "type");
                final String userId = getUrlStr(url, "userid");
                if (!StringUtils.isEmpty(userId)) {
                    if ("1".equals(type)) {
                        UserInfo userInfo1 = new UserInfo();
                        userInfo1.setUserid(userId);
                        CallBiz.startCalling(userInfo1);
                    } else if ("2".equals(type)) {
                        new CheckCallRightAsynctask(videoCallRightCallBack = new IAscTaskCallBack() {
                            @Override
                            public void doInAscTask(int taskID, Map<String, Object> data) {

                            }

                            @Override
                            public void dobeforeAscTask(int taskID, Map<String, Object> data) {

                            }

                            @Override
                            public void doAfterAscTask(int taskID, Map<String, Object> data) {
                                // errno -1 shows a network toast, 0 goes on to the permission
                                // request, and any other value shows the DialogButton from data on
                                // the current Activity, when there is one.
                                final int errno = (int) data.get("errno");
                                if (-1 == errno) {
                                    ToastUtil.showToast("呼叫失败，请检查网络");
                                } else if (0 == errno) {
                                    // Permissions are requested only from an Activity context;
                                    // otherwise an allowed call stops here.
                                    if (m_context instanceof Activity) {
                                        RxPermissions rxPermissions = new RxPermissions((Activity) m_context);
                                        rxPermissions.request(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO).subscribe(new Observer<Boolean>() {
                                            @Override
                                            public void onSubscribe(Disposable d) {

                                            }

                                            @Override
                                            public void onNext(Boolean aBoolean) {
                                                if (aBoolean) {
                                                    // While beauty resources still need downloading,
                                                    // UpLoadingActivity opens with index 2 and the call
                                                    // details. Otherwise RTCStreamingActivity starts
                                                    // directly with role 2.
                                                    if (BeautyDownloadManager.getInstance().checkNeedDownload()) {
                                                        Intent intent = new Intent(m_context, UpLoadingActivity.class);
                                                        intent.putExtra("called_userid", userId);
                                                        intent.putExtra("call_out", true);
                                                        intent.putExtra("index", 2);
                                                        m_context.startActivity(intent);
                                                    } else {
                                                        Intent intent = new Intent(m_context, RTCStreamingActivity.class);
                                                        intent.putExtra("role", 2);
                                                        intent.putExtra("called_userid", userId);
                                                        intent.putExtra("call_out", true);
                                                        m_context.startActivity(intent);
                                                    }
                                                } else {
                                                    // On denial the tip names the camera if it is still
                                                    // missing, and the microphone otherwise.
                                                    if (PermissionUtil.checkSelfPermission(m_context, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                                                        PermissionUtil.getAuthorityTips(m_context, 1, "果果需要获取照相机权限。\n\n请在设置-应用-果果-权限中开启相关权限", new String[]{Manifest.permission.CAMERA});
                                                    } else {
                                                        PermissionUtil.getAuthorityTips(m_context, 1, "果果需要获取麦克风权限，才能录音。\n\n请在设置-应用-果果-权限中开启相关权限", new String[]{Manifest.permission.RECORD_AUDIO});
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
                                } else {
                                    if (ActivityLifecycleManager.getInstance().getCurrentActivity().get() != null) {
                                        Object obj = data.get("dialogButton");
                                        if (obj instanceof DialogButton) {
                                            DialogButton dialog = (DialogButton) obj;
                                            new TagDialogButton().operateDialogButton(ActivityLifecycleManager.getInstance().getCurrentActivity().get(), 5, "", dialog);
                                        }
                                    }
                                }
                            }

                            @Override
                            public void doWhenCancelAscTask(int taskID, Map<String, Object> data) {

                            }
                        }).execute(ApplicationBase.getUserInfo().getUserid(), userId, "video");
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        } else if (url.startsWith("obdario://xiaomishu_offline")) {
            // xiaomishu_offline and user_help both open SetHelpActivity with no extras.
            Intent intent = new Intent(m_context, SetHelpActivity.class);
            m_context.startActivity(intent);
            return true;
        } else if (url.startsWith("obdario://user_help")) {
            Intent intent = new Intent(m_context, SetHelpActivity.class);
            m_context.startActivity(intent);
            return true;
        } else if (url.startsWith("obdario://sendmsg")) {
            // Ids starting with 800 open ChatActivity and all others NewChatActivity: 800123 goes
            // to ChatActivity, and 123800 to NewChatActivity. is_open_gift is forwarded only when
            // present, and an empty userid opens nothing.
            String userId = getUrlStr(url, "userid");
            String is_open_gift = getUrlStr(url, "is_open_gift");
            if (StringUtil.stringNotEmpty(userId)) {
                Intent intent = new Intent(m_context, StringUtil.stringNotEmpty(userId) && userId.startsWith("800")
                        ? ChatActivity.class
                        : NewChatActivity.class);
                intent.putExtra("userid", userId);
                if (StringUtils.isNotEmpty(is_open_gift)) {
                    intent.putExtra("is_open_gift", is_open_gift);
                }
                m_context.startActivity(intent);
            }
            return true;
        } else if (url.startsWith("obdario://messagelist")) {
            RxBus.getInstance().post(MainTabActivity.class.getName(), new EventMsg<>(1004, null));
            goMainTabActivity(m_context);
            return true;
        } else if (url.startsWith("obdario://nearlist")) {
            RxBus.getInstance().post(MainTabActivity.class.getName(), new EventMsg<>(1000, null));
            goMainTabActivity(m_context);
            return true;
        } else if (url.startsWith("obdario://myalbum")) {
            // The album always belongs to the signed-in user; nothing in the link selects another
            // user.
            ViewInstance.StartActivity(ViewEventTag.View_UserPhoto,
                    m_context,
                    ViewIntent.View_UserPhoto(ApplicationBase.getUserLoginInfo().getUserid(), true, ApplicationBase.getUserInfo().getNickname()));
            return true;
        } else if (url.startsWith("obdario://mycredit")) {
            // Only an Activity context can open the recharge screen, but the link is reported as
            // handled either way.
            if (m_context instanceof Activity) {
                CommonUtils.goRechargeCoinsActivity((Activity) m_context);
            }
            return true;
        } else if ("obdario://my".equals(url)) {
            RxBus.getInstance().post(MainTabActivity.class.getName(), new EventMsg<>(1002, null));
            goMainTabActivity(m_context);
            return true;
        } else if (url.startsWith("obdario://ranks")) {
            // curShowName and subCurShowName are read raw and handed to
            // MsABControl.startIndexActivityRank.
            String curShowName = getUrlStr(url, "curShowName");
            String subCurShowName = getUrlStr(url, "subCurShowName");
            MsABControl.startIndexActivityRank(m_context, curShowName, subCurShowName);
            return true;
        } else if (url.startsWith("obdario://ranklist")) {
            // Posts tab code 1001 but, unlike the other tab links, does not bring MainTabActivity
            // forward.
            RxBus.getInstance().post(MainTabActivity.class.getName(), new EventMsg<>(1001, null));
            return true;
        } else if (url.startsWith("obdario://chat_room")) {
            if (ChatRoomManager.getInstance().isOpen(false)) {
                Intent intent = new Intent(m_context, ChatSquareActivity.class);
                m_context.startActivity(intent);
            } else {
                Intent intent = new Intent(m_context, ChatRoomListActivity.class);
                m_context.startActivity(intent);
            }
            return true;
        } else if (url.startsWith("obdario://friend_blog")) {
            Intent intent = new Intent(m_context, DynamicListActivity.class);
            intent.putExtra("indexFrom", 3);
            m_context.startActivity(intent);
            return true;
        } else if (url.startsWith("obdario://bloglist")) {
            // When isMainDynamic is set, tab 1010 is selected; otherwise the list opens with
            // indexFrom 3, as for friend_blog.
            if (MSConfig.getInstance().isMainDynamic()) {
                RxBus.getInstance().post(MainTabActivity.class.getName(), new EventMsg<>(1010, null));
                goMainTabActivity(m_context);
            } else {
                Intent intent = new Intent(m_context, DynamicListActivity.class);
                intent.putExtra("indexFrom", 3);
                m_context.startActivity(intent);
            }
            return true;
        } else if (url.startsWith("obdario://blog")) {
            // With &, the user id and nickname are read by position: the first segment minus
            // blog?userid= and the second minus nickname=. Example: blog?userid=5&nickname=Ann
            // opens user 5 as Ann with indexFrom 1. Without &, the signed-in user's own list opens
            // with indexFrom 2.
            if (url.contains("&")) {
                String[] strings = url.split("&");
                String userId = strings[0].replace("obdario://blog?userid=", "");
                String nickName = strings[1].replace("nickname=", "");

                Intent intent = new Intent(m_context, DynamicListActivity.class);
                intent.putExtra("userid", userId);
                intent.putExtra("userName", nickName);
                intent.putExtra("indexFrom", 1);
                m_context.startActivity(intent);
            } else {
                Intent intent = new Intent(m_context, DynamicListActivity.class);
                intent.putExtra("userid", ApplicationBase.getUserInfo().getUserid());
                intent.putExtra("userName", ApplicationBase.getUserInfo().getNickname());
                intent.putExtra("indexFrom", 2);
                m_context.startActivity(intent);
            }
            return true;
        } else if (url.startsWith("obdario://follow")) {
            Intent intent = new Intent(m_context, FocusListActivity.class);
            m_context.startActivity(intent);
            return true;
        } else if (url.startsWith("obdario://funs")) {
            Intent intentx = new Intent(m_context, FansListActivity.class);
            m_context.startActivity(intentx);
            return true;
        } else if (url.startsWith("obdario://settings")) {
            Intent intentx = new Intent(m_context, MoreSettingActivity.class);
            m_context.startActivity(intentx);
            return true;
        } else if (url.startsWith("obdario://feedback")) {
            Intent intentx = new Intent(m_context, SetFanngkActivity.class);
            m_context.startActivity(intentx);
            return true;
        } else if (url.startsWith("obdario://noalarm")) {
            Intent intentx = new Intent(m_context, SetNotDisturbActivity.class);
            m_context.startActivity(intentx);
            return true;
        } else if (url.startsWith("obdario://setinfo")) {
            // KEY_TYPE is set only when type is the sole text after setinfo?type= and parses as an
            // int. setinfo?type=2 gives 2, while setinfo?type=2&anchorIndex=x leaves
            // "2&anchorIndex=x", whose parse fails silently, so only anchorIndex is passed.
            Intent intentx = new Intent(m_context, UserBaseInfoActivity.class);
            intentx.putExtra("UserInfo", ApplicationBase.getUserInfo());
            intentx.putExtra("formTag", true);
            if (url.startsWith("obdario://setinfo?type=")) {
                String s = url.replace("obdario://setinfo?type=", "");
                try {
                    intentx.putExtra("KEY_TYPE", Integer.parseInt(s));
                } catch (Exception e) {
                }
            }
            String anchorIndex = getUrlStr(url, "anchorIndex");
            if (!StringUtils.stringEmpty(anchorIndex)) {
                intentx.putExtra("anchorIndex", anchorIndex);
            }
            m_context.startActivity(intentx);
            return true;
        } else if (url.startsWith("obdario://setjob")) {//设置职业
            Intent intent = new Intent(m_context, OccupationActivity.class);
            intent.putExtra("formTag", true);
            intent.putExtra("KEY_FROM", 1);
            m_context.startActivity(intent);
            return true;
        } else if (url.startsWith("obdario://text_signature")) {//设置文字签名
            Intent intent = new Intent(m_context, setInternalActivity.class);
            intent.putExtra("formTag", true);
            intent.putExtra("KEY_FROM", 1);
            m_context.startActivity(intent);
            return true;
        } else if (url.startsWith("obdario://signsound")) {
            // The only matched branch that returns false: with no network connection, a toast is
            // shown and the screen does not open.
            if (!NetState.CheckNetConnection()) {
                ToastUtil.showToast("网络异常，请检查网络");
                return false;
            }
            Intent intentx = new Intent(m_context, UserSignatureAudioActivity.class);
            m_context.startActivity(intentx);
            return true;
        } else if (url.startsWith("obdario://tasklist")) {
            // When the main tab menu has an entry named task, that tab is selected and the method
            // returns at once. Otherwise, or when MainTabActivity is not available, the task web
            // page from HttpApi.task() opens.
            if (MainTabActivity.mainTabActivity != null && MainTabActivity.mainTabActivity.mainMenuInfos != null) {
                for (int i = 0; i < MainTabActivity.mainTabActivity.mainMenuInfos.size(); i++) {
                    MainMenuInfo2 info = MainTabActivity.mainTabActivity.mainMenuInfos.get(i);
                    if ("task".equals(info.getName())) {
                        RxBus.getInstance().post(MainTabActivity.class.getName(), new EventMsg<>(1005, null));
                        goMainTabActivity(m_context);
                        return true;
                    }
                }
                Intent intentx = new Intent(m_context, SetHelpActivity.class);
                intentx.putExtra("url", HttpApi.task());
                m_context.startActivity(intentx);
            } else {
                Intent intentx = new Intent(m_context, SetHelpActivity.class);
                intentx.putExtra("url", HttpApi.task());
                m_context.startActivity(intentx);
            }

            return true;
        } else if (url.startsWith("obdario://shopping")) {
            Intent intentx = new Intent(m_context, SetHelpActivity.class);
            intentx.putExtra("helpName", "PointsMall");
            m_context.startActivity(intentx);
            return true;
        } else if (url.startsWith("obdario://randomchat")) {
            // randomchat asks for match type 0 and randomVideoChat, matched by equality, for type
            // 1; showMatchTips may first ask to stop the other kind of match.
            showMatchTips(m_context, 0);
            return true;
        } else if (url.startsWith("obdario://check_upgrade")) {
            Intent intentx = new Intent(m_context, SetAboutActivity.class);
            intentx.putExtra("check_upgrade", true);
            m_context.startActivity(intentx);
            return true;
        } else if (url.startsWith("obdario://buy_privilege")) {//开通爵位
            // getUrlStr URL-decodes title, so an encoded title arrives readable.
            String title = getUrlStr(url, "title");
            Intent intentx = new Intent(m_context, PrivilegeActivity.class);
            intentx.putExtra("title", title);
            m_context.startActivity(intentx);
            return true;
        } else if (url.startsWith("obdario://avatar_verify")) {//认证页
            m_context.startActivity(new Intent(m_context, KXQAuthAvatarActivity.class));
            return true;
        } else if (url.startsWith("obdario://userverify")) {//认证页
            // Opens the same screen as avatar_verify.
            String from = getUrlStr(url, "from");
            if (StringUtil.stringEmpty(from)) {
            }
            m_context.startActivity(new Intent(m_context, KXQAuthAvatarActivity.class));
            return true;
        } else if (url.startsWith("obdario://real_verify")) {
            Intent intent = new Intent(m_context, SetYourPhotoActivity.class);
            m_context.startActivity(intent);
            return true;
        } else if (url.startsWith("obdario://modellist")) {// 打开徽章列表
            Intent intent = new Intent(m_context, GetMedalListActivity.class);
            m_context.startActivity(intent);
            return true;
        } else if (url.startsWith("obdario://payment")) {
            // Both paths need an Activity context. A comefrom=call link opens the
            // /app/CommonDialogActivity route with index 10; any other opens the recharge screen.
            if (m_context instanceof Activity) {
                if (url.contains("comefrom=call")) {//通话中弹窗引导充值
                    ARouter.getInstance().build("/app/CommonDialogActivity").withInt("KEY_COMMONDIALOG_INDEXFROM", 10).navigation();
                } else {
                    CommonUtils.goRechargeCoinsActivity((Activity) m_context);
                }
            }
            return true;
        } else if (url.equals("obdario://randomVideoChat")) {
            showMatchTips(m_context, 1);
            return true;
        } else if (url.startsWith("obdario://copy?body=")) {
            // Everything after copy?body= is URL-decoded as UTF-8 before it is copied.
            String content = url.replace("obdario://copy?body=", "");
            try {
                content = URLDecoder.decode(content, "utf-8");
            } catch (UnsupportedEncodingException e) {
            }
            AppTool.copy(m_context, content);
            return true;
        } else if (url.startsWith("webview://")) {
            int index = url.indexOf("webview://");
            String tempUrl = url.substring(index + "webview://".length(), url.length());
            if (tempUrl.contains("http//")) {
                tempUrl = tempUrl.replace("http//", "http://");
            }

            String pname = "";
            String pvalue = "";
            if (url.indexOf("?") != -1) {
                String str = url.substring(url.indexOf("?") + 1, url.length());
                String[] strs = str.split("&");
                if (strs != null && strs.length > 0) {
                    String[] strs2 = strs[0].split("=");
                    if (strs2 != null && strs2.length > 0) {
                        pname = strs2[0];
                        if (strs2.length > 1) {
                            pvalue = strs2[1];
                        }
                    }
                }
            }

            final String helpName = pvalue;

            Intent intent = new Intent(m_context, SetHelpActivity.class);
            if ("title".equals(pname)) {
                intent.putExtra("title", helpName);
            }
            intent.putExtra("url", tempUrl);
            if (url.contains("screentype=full")) {
                intent.putExtra("common_key_full_screen_web", true);
            }
            if (url.contains("show_web_error=0")) {
                intent.putExtra("common_key_show_error_web", false);
            }
            m_context.startActivity(intent);
            return true;
        } else if (url.startsWith("dialog_webview://")) {//半屏网页弹窗
            // Needs an Activity and a non-empty address. The half-screen dialog loads everything
            // after the prefix.
            int index = url.indexOf("dialog_webview://");
            String webUrl = url.substring(index + "dialog_webview://".length());
            if (!(m_context instanceof Activity) || StringUtils.stringEmpty(webUrl)) {
                return true;
            }
            HalfAdDialog halfAdDialog = new HalfAdDialog(m_context);
            halfAdDialog.setAct_url(webUrl);
            halfAdDialog.show();
            return true;
        } else if (url.startsWith("goto://")) {
            // Hands the address to whichever app handles ACTION_VIEW. A failure to start, such as
            // no handler being found, is only logged.
            int index = url.indexOf("goto://");
            String tempUrl = url.substring(index + "goto://".length(), url.length());

            if (tempUrl.contains("http//")) {
                tempUrl = tempUrl.replace("http//", "http://");
            }

            try {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                Uri content_url = Uri.parse(tempUrl);
                intent.setData(content_url);
                m_context.startActivity(intent);
            } catch (Exception e) {
                AppLogs.PrintRensavioLog("====打开浏览器==goto:=e==" + e.getMessage());
            }
            return true;
        } else if (url.startsWith("obdario://income")) {
            // show_tab is passed even when empty.
            String show_tab = getUrlStr(url, "show_tab");
            Intent intent = new Intent(m_context, KXQRoseActivity.class);
            intent.putExtra("KEY_SHOW_TAB", show_tab);
            m_context.startActivity(intent);
            return true;
        } else if (url.startsWith("obdario://batch_accost")) {
            if (m_context != null) {
                AccostDialog announceDialog = new AccostDialog(m_context);
                announceDialog.show();
            }
            return true;
        } else if (url.startsWith("obdario://family_welcome")) {
            if (ChatRoomChatActivity.chatRoomChatActivity != null) {
                String nickname = getUrlStr(url, "nickname");
                String userid = getUrlStr(url, "userid");
                String msg = getUrlStr(url, "msg");
                if (!TextUtils.isEmpty(nickname) && !TextUtils.isEmpty(userid) && !TextUtils.isEmpty(msg)) {
                    String tagMessage1 = "<tag url=\"obdario://userinfo?userid=" + StringUtil.getNotNullString(userid)
                            + "&nickname=" + StringUtil.getNotNullString(nickname)
                            + "&open_dialog=1" + "\">" + "@" + StringUtil.getNotNullString(nickname) + "</tag>" + "   " + StringUtil.getNotNullString(msg);
                    ChatRoomChatActivity.chatRoomChatActivity.sendWelcomeMessage(userid, "@" + nickname, tagMessage1);
                }
            }
        } else if (url.startsWith("obdario://family")) {
            // Placed after family_detail and family_welcome, which this shorter prefix would
            // otherwise take.
            m_context.startActivity(new Intent(m_context, FamilyActivity.class));
            return true;
        } else if (url.equals("obdario://open_notice")) {//打开应用设置里的通知
            AppTool.openNotificationSetting(m_context);
            return true;
        } else if (url.startsWith("obdario://recharge_pop")) {//充值气泡activity
            // The task needs a FragmentActivity, and other contexts are ignored.
            if (m_context instanceof FragmentActivity) {
                new RechargePopAsyncTask((FragmentActivity) m_context).execute();
            }
            return true;
        } else if (url.startsWith("obdario://upgrade")) {//处理升级的地方 obdario://upgrade
            // While Upgrade.isDownloading is set, a notice is shown instead of starting a second
            // download.
            if (Upgrade.isDownloading) {
                ToastHelper.showDefaultToast(m_context.getString(R.string.apk_is_downloading));
                return true;
            }
            new UpgradeAsyncTask().execute();
            return true;
        } else if (url.startsWith("obdario://video_ad")) { //视频广告
            // TTAdManager.isCheckLoadingAd skips a new check while one is loading, and only an
            // Activity can host it.
            if (m_context instanceof Activity) {
                String comefrom = getUrlStr(url, "comefrom");
                if (!TTAdManager.isCheckLoadingAd) {
                    TTAdManager ttAdManager = new TTAdManager((Activity) m_context, false, comefrom);
                    ttAdManager.checkAd(comefrom);
                }
            }
            return true;
        } else if (url.startsWith("obdario://setuniversity")) {//设置大学
            // setuniversity, common_setting, near_search, recommend and mobile_verify act only
            // from an Activity context, but report the link as handled either way.
            if (m_context instanceof Activity) {
                Intent intent = new Intent(m_context, UniversitySelectActivity.class);
                intent.putExtra("formTag", true);
                intent.putExtra("KEY_UNIVERSITY_SCENE", "3");
                m_context.startActivity(intent);
            }
            return true;
        } else if (url.startsWith("obdario://common_setting")) {//通用设置
            if (m_context instanceof Activity) {
                Intent intent = new Intent(m_context, CommonSettingActivity.class);
                m_context.startActivity(intent);
            }
            return true;
        } else if (url.startsWith("obdario://near_search")) {//附近搜索
            if (m_context instanceof Activity) {
                Intent intent = new Intent(m_context, NearBySearchActivity.class);
                m_context.startActivity(intent);
            }
            return true;
        } else if (url.startsWith("obdario://recommend")) {//给朋友推荐
            if (m_context instanceof Activity) {
                String comefrom = getUrlStr(url, "comefrom");
                CommonUtils.getRecommend((Activity) m_context, comefrom);
            }
            return true;
        } else if (url.startsWith("obdario://mobile_verify")) {//手机号认证页面
            if (m_context instanceof Activity) {
                Intent intent = new Intent(m_context, BindMobileActivityNew.class);
                m_context.startActivity(intent);
            }
            return true;
        } else if (url.startsWith("obdario://aboutme")) {//自我介绍接棒页
            // Asks the server whether the intro may be edited. Success opens the editor with type.
            // An error carrying a DialogButton with content shows that dialog, set not to close on
            // an outside touch, and sends nearby_EVENT_CODE_010. Any other error shows a resolved
            // message, and a failure while resolving it is sent to
            // BuglyHelper.postBusinessLogException.
            if (m_context instanceof Activity) {
                final String type = getUrlStr(url, "type");
                new CheckSetAboutMeAsyncTask(new IAsyncTaskCallBack<CheckSetAboutMeAsyncTask.CheckSetAboutMeBean>() {
                    @Override
                    public void dobeforeAscTask() {

                    }

                    @Override
                    public void doAfterAscTaskSuccess(CheckSetAboutMeAsyncTask.CheckSetAboutMeBean bean) {
                        if (m_context == null) {
                            return;
                        }
                        Intent intent = new Intent(m_context, AboutMeEditActivity.class);
                        intent.putExtra("key_me_info_edit_type", type);
                        m_context.startActivity(intent);
                    }

                    @Override
                    public void doAfterAscTaskError(ErrorItem errorItem) {
                        if (m_context == null) {
                            return;
                        }
                        if (errorItem.getTag() instanceof DialogButton
                                && !StringUtil.stringEmpty(((DialogButton) errorItem.getTag()).getContent())) {
                            TagDialogButton dialogButton = new TagDialogButton();
                            dialogButton.operateDialogButton(m_context, 0, "", (DialogButton) errorItem.getTag());
                            if (dialogButton.customizeDialogs != null) {
                                dialogButton.customizeDialogs.setCanceledOnTouchOutside(false);
                            }
                            EventMsgManager.getInstance().sendEvent(new MessageEvent<String>("nearby_EVENT_CODE_010"));
                        } else {
                            try {
                                String msg = GlobalErrorMessage.getErrorMsg(RensaVioConfig.mContext, String.valueOf(errorItem.getCode()), errorItem.getMessage(), true);
                                ToastHelper.showDefaultCenterToast(msg);
                            } catch (Exception e) {
                                BuglyHelper.postBusinessLogException("错误消息解析异常:" + e.toString());
                            }
                        }
                    }
                }, type).execute();
            }
            return true;
        } else if (url.startsWith("obdario://verify_result")) {//处理认证结果
            // Nothing opens without a type, and the link still counts as handled.
            if (m_context instanceof Activity) {
                String type = getUrlStr(url, "type");
                if (StringUtils.isNotEmpty(type)) {
                    Intent intent = new Intent(m_context, AuthenticationResultActivity.class);
                    intent.putExtra("me_KEY_AUTHENTICATION_TYPE", type);
                    m_context.startActivity(intent);
                }
            }
            return true;
        } else if (url.startsWith("obdario://verify_submit")) {//处理提交认证
            AuthUtils.goSubmitActivity(m_context, getUrlStr(url, "type"));
            return true;
        } else if (url.startsWith("obdario://open_gift_panel")) {//打开礼物面板
            EventMsgManager.getInstance().sendEvent(new MessageEvent<String>("chat_EVENT_CODE_017"));
            return true;
        } else if (url.startsWith("obdario://report")) {//举报
            // Numeric ids go through StringUtil.cInt and cLong, and string ones are made non-null,
            // so every extra is present even when the link lacks it.
            String userid = getUrlStr(url, "userid");
            String type = getUrlStr(url, "type");
            String comform = getUrlStr(url, "comefrom");
            String mid = getUrlStr(url, "mid");
            String room_id = getUrlStr(url, "room_id");//公会聊天室
            String family_id = getUrlStr(url, "family_id");//公会id
            String blog_id = getUrlStr(url, "blog_id");//动态id
            String comment_id = getUrlStr(url, "comment_id");//评论ID
            String photo_id = getUrlStr(url, "photo_id");//图片
            Intent intent = new Intent(m_context, ReportPhotosDescAcivity.class);
            intent.putExtra("KEY_REPORT_SCENE", StringUtil.getNotNullString(comform));
            intent.putExtra("userid", StringUtils.getNotNullString(userid));
            intent.putExtra("reportType", StringUtil.cInt(type));
            intent.putExtra("KEY_REPORT_DYNAMIC_ID", StringUtil.cLong(blog_id));
            intent.putExtra("KEY_REPORT_COMMENT_ID", StringUtils.getNotNullString(comment_id));
            intent.putExtra("KEY_REPORT_IMAGE_ID", StringUtil.cLong(photo_id));
            intent.putExtra("KEY_REPORT_MID", StringUtils.getNotNullString(mid));
            intent.putExtra("KEY_PHOTOS_ROOMID", StringUtils.getNotNullString(room_id));
            intent.putExtra("KEY_PHOTOS_FAMILYID", StringUtils.getNotNullString(family_id));
            m_context.startActivity(intent);
            return true;
        } else if (url.startsWith("obdario://game_invite")) {//提交小游戏邀请消息
            // The event fires only for a non-empty type.
            String type = getUrlStr(url, "type");
            if (StringUtils.isNotEmpty(type)) {
                EventMsgManager.getInstance().sendEvent(new MessageEvent<String>("chat_EVENT_CODE_019", type));
            }
            return true;
        } else if (url.startsWith("obdario://airdrop_detail")) {//空投详情
            String airdropId = getUrlStr(url, "airdrop_id");
            if (StringUtils.isNotEmpty(airdropId)) {
                ARouter.getInstance().build("/app/AirDropDetailActivity").withString("KEY_ID", airdropId).navigation();
            }
            return true;
        } else if (url.startsWith("obdario://member_checkin")) {//加入公会
            // The family task runs with code 3 and the family id. When it returns, the content
            // field of resultStr, if present and non-empty, is shown as a toast, and parse errors
            // are swallowed.
            String familyId = getUrlStr(url, "id");
            if (!StringUtils.stringEmpty(familyId)) {
                new FamilyRelateAsyncTask(new IAscTaskCallBack() {

                    @Override
                    public void doWhenCancelAscTask(int taskID, Map<String, Object> data) {

                    }

                    @Override
                    public void dobeforeAscTask(int taskID, Map<String, Object> data) {

                    }

                    @Override
                    public void doInAscTask(int taskID, Map<String, Object> data) {

                    }

                    @Override
                    public void doAfterAscTask(int taskID, Map<String, Object> data) {
                        String sResult = (String) data.get("resultStr");
                        if (!StringUtils.stringEmpty(sResult)) {
                            try {
                                JSONObject docsss = OperateJson.ReadJsonString(sResult, false);
                                if (docsss != null) {
                                    if (docsss.has("content")) {
                                        String string = docsss.optString("content");
                                        if (!StringUtils.stringEmpty(string)) {
                                            ToastHelper.showRensaVioToast(string);
                                        }
                                    }
                                }
                            } catch (Exception e) {
                            }
                        }
                    }
                }, 3).execute(familyId);
            }
            return true;
        } else if (url.startsWith("obdario://friendly_dialog")) {//亲密度弹窗
            // Needs a non-empty url, and FLAG_ACTIVITY_NEW_TASK lets any context start the screen.
            // getUrlStr decodes only title, so url arrives exactly as written in the link.
            String friendlyUrl = getUrlStr(url, "url");
            if (StringUtils.isNotEmpty(friendlyUrl)) {
                Intent intent = new Intent(m_context, QinmiduPopDetailActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("url", friendlyUrl);
                m_context.startActivity(intent);
            }
            return true;
        } else if (url.startsWith("obdario://newpacket")) {//新人礼包
            // The gift-pack dialog is built on m_context once the data arrives. An error shows its
            // message when non-empty.
            new NewerbagPopupAsyncTask(new IAsyncTaskCallBack<NewerbagBean>() {
                @Override
                public void dobeforeAscTask() {

                }

                @Override
                public void doAfterAscTaskSuccess(NewerbagBean bean) {
                    NewerGiftPackDialog newerGiftPackDialog = new NewerGiftPackDialog(m_context);
                    newerGiftPackDialog.handleData(bean);
                    newerGiftPackDialog.show();
                }

                @Override
                public void doAfterAscTaskError(ErrorItem errorItem) {
                    if (!StringUtils.stringEmpty(errorItem.getMessage())) {
                        ToastHelper.showRensaVioToast(errorItem.getMessage());
                    }
                }
            }).execute();
            return true;
        } else if (url.startsWith("obdario://open_kits")) {
            // differ may be empty; it is forwarded as is.
            String differ = getUrlStr(url, "differ");
            EventMsgManager.getInstance().sendEvent(new MessageEvent<String>("chat_EVENT_CODE_025", differ));
            return true;
        } else if (url.startsWith("obdario://game_match")) {//小游戏快速配对列表
            Intent intent = new Intent(m_context, GameQuickMatingListActivity.class);
            m_context.startActivity(intent);
            return true;
        } else if (url.startsWith("obdario://get_randomroom")) {//获取配对聊天室
            // A room whose type is "0" is joined with type 1, and any other with 0. A null reply
            // does nothing, and an error shows its non-empty message.
            String type = getUrlStr(url, "type");
            new JoinRandomChatRoomAsyncTask(new IAsyncTaskCallBack<RandomChatRoomBean>() {
                @Override
                public void dobeforeAscTask() {

                }

                @Override
                public void doAfterAscTaskSuccess(RandomChatRoomBean randomChatRoomBean) {
                    if (randomChatRoomBean == null) {
                        return;
                    }
                    int mType = 0;
                    if ("0".equals(randomChatRoomBean.getType())) {
                        mType = 1;
                    }
                    ChatRoomManager.getInstance().goToChatRoom(m_context, randomChatRoomBean.getRoom_id(), "", "", "", mType);
                }

                @Override
                public void doAfterAscTaskError(ErrorItem errorItem) {
                    if (StringUtils.isNotEmpty(errorItem.getMessage())) {
                        ToastHelper.showRensaVioToast(errorItem.getMessage());
                    }
                }
            }, type)
                    .execute();
            return true;
        } else if (url.startsWith("obdario://myroom_welcome")) {//使用欢迎语
            // Builds the same tag markup as family_welcome, but this branch returns true.
            if (ChatRoomChatActivity.chatRoomChatActivity != null) {
                String nickname = getUrlStr(url, "nickname");
                String userid = getUrlStr(url, "userid");
                String msg = getUrlStr(url, "msg");
                if (StringUtils.isNotEmpty(nickname) && StringUtils.isNotEmpty(userid) && StringUtils.isNotEmpty(msg)) {
                    String tagMessage1 = "<tag url=\"obdario://userinfo?userid=" + StringUtil.getNotNullString(userid)
                            + "&nickname=" + StringUtil.getNotNullString(nickname)
                            + "&open_dialog=1\">" + "@" + StringUtil.getNotNullString(nickname) + "</tag>   " + StringUtil.getNotNullString(msg);
                    ChatRoomChatActivity.chatRoomChatActivity.sendWelcomeMessage(userid, "@" + nickname, tagMessage1);
                }
            }
            return true;
        } else if (url.startsWith("obdario://exit_room")) {
            // roomid may be empty; it is forwarded as is in EVENT_CODE_0085.
            String roomid = getUrlStr(url, "roomid");
            EventMsgManager.getInstance().sendEvent(new MessageEvent<String>("EVENT_CODE_0085", roomid));
            return true;
        } else if (url.startsWith("obdario://apply_list")) {//申请列表 obdario://apply_list?id=
            // The list opens only when id equals the signed-in user's family id and the role is
            // "15" or "10". A matching family with another role gets a no-permission toast, and
            // any other case a not-joined toast.
            String id = getUrlStr(url, "id");
            if (StringUtil.stringNotEmpty(id) && ApplicationBase.getUserInfo().getFamily() != null
                    && StringUtil.stringNotEmpty(ApplicationBase.getUserInfo().getFamily().getId())
                    && id.equals(ApplicationBase.getUserInfo().getFamily().getId())) {//已加入此公会
                if (ApplicationBase.getUserInfo().getFamily().getRole() != null//会长或副会长
                        && ("15".equals(ApplicationBase.getUserInfo().getFamily().getRole()) || "10".equals(ApplicationBase.getUserInfo().getFamily().getRole()))) {
                    Intent intent = new Intent(m_context, ApplyListActivity.class);
                    m_context.startActivity(intent);
                } else {
                    ToastHelper.showRensaVioToast(m_context.getString(R.string.you_not_permiss));
                }
            } else {//未加公会
                ToastHelper.showRensaVioToast(m_context.getString(R.string.you_not_add_family));
            }
            return true;
        } else if (url.startsWith("obdario://accost_request_list")) {
            Intent intent = new Intent(m_context, KXQBlindDateRequestActivity.class);
            m_context.startActivity(intent);
            return true;
        } else if (url.startsWith("obdario://send_invite_callmsg")) {//发送邀请附加呼叫消息 content urlencode
            // content must be URL-encoded in the link. It is decoded as UTF-8 before sending, and
            // any failure, decoding included, is swallowed.
            String userid = getUrlStr(url, "userid");
            String content = getUrlStr(url, "content");
            String type = getUrlStr(url, "type");
            try {
                content = URLDecoder.decode(content, "utf-8");
                ChatModuleManager.getInstance().sendInviteCallMsg(userid, content, type);
            } catch (Exception e) {
            }
            return true;
        } else if (url.startsWith("obdario://open_market")) {//打开应用商店页面
            // Only the four listed system types go to the market page; other systems do nothing.
            if (m_context instanceof Activity) {
                String sysType = SystemTypeUtil.getSystem();
                if ("sys_oppo".equals(sysType) || "sys_miui".equals(sysType) || "sys_emui".equals(sysType) || "sys_vivo".equals(sysType)) {
                    CommonUtils.goToMarket((Activity) m_context, m_context.getPackageName());
                }
            }
            return true;
        } else if (url.startsWith("obdario://open_location")) {//打开应用详情设置页面
            AppTool.getAppDetailSetIntent(m_context);
            return true;
        } else if (url.startsWith("obdario://open_float")) {//打开悬浮窗
            TaskListManager.getInstance().toFloatPage(m_context);
            return true;
        } else if (url.startsWith("obdario://msg_tips_rule")) {
            String msgType = getUrlStr(url, "msg_type");
            // msg_id and msg_tips are decoded with Uri.decode, while msg_type is passed raw.
            String msgId = Uri.decode(getUrlStr(url, "msg_id"));
            String messageTips = Uri.decode(getUrlStr(url, "msg_tips"));
            MessageTipsManager.getInstance().showRuleDialog(m_context, msgType, msgId, messageTips);
            return true;
        } else if (url.startsWith("obdario://show_toast")) {//展示自定义toast
            String toast = getUrlStr(url, "toast");
            if (StringUtils.isNotEmpty(toast)) {
                ToastHelper.showRensaVioToast(toast);
            }
            return true;
        } else if (url.startsWith("obdario://new_setinfo")) {
            // UserExtConfNewAsyncTask.isRequesting is set before execute, so a tap while it stays
            // set gets a toast instead of another request. comefrom defaults to new. On success,
            // type 1 with show_style "3" opens ImproveSignActivity, and every other case
            // ImproveInformationActivity, carrying the full link, type, scene and reply.
            if (UserExtConfNewAsyncTask.isRequesting) {
                ToastHelper.showRensaVioToast("请勿重复点击哦~");
                return true;
            }
            String scene = getUrlStr(url, "scene");
            String type = getUrlStr(url, "type");
            String comefrom = getUrlStr(url, "comefrom");
            if (StringUtils.isEmpty(comefrom)) {
                comefrom = "new";
            }
            UserExtConfNewAsyncTask.isRequesting = true;
            new UserExtConfNewAsyncTask(new IAsyncTaskCallBack<UserExtConfBean>() {
                @Override
                public void dobeforeAscTask() {

                }

                @Override
                public void doAfterAscTaskSuccess(UserExtConfBean bean) {
                    // A context that CommUtils.checkContextInvalid rejects stops the launch.
                    if (CommUtils.checkContextInvalid(m_context)) {
                        return;
                    }
                    if (bean != null && bean.getData() != null) {
                        Intent intent = new Intent();
                        if ("1".equals(type)) {
                            if ("3".equals(bean.getData().getShow_style())) {
                                intent.setClass(m_context, ImproveSignActivity.class);
                            } else {
                                intent.setClass(m_context, ImproveInformationActivity.class);
                            }
                        } else {
                            intent.setClass(m_context, ImproveInformationActivity.class);
                        }
                        intent.putExtra("tag", url);
                        intent.putExtra("type", type);
                        intent.putExtra("bean", bean);
                        intent.putExtra("scene", scene);
                        m_context.startActivity(intent);
                    }
                }

                @Override
                public void doAfterAscTaskError(ErrorItem errorItem) {
                    if (errorItem != null) {
                        ToastHelper.showRensaVioToast(errorItem.getMessage());
                    }
                }
            }, scene, type, comefrom).execute();
            return true;
        } else if (handleTag(m_context, url)) {
            return true;
        }

        return false;
    }



	private static boolean handleTag(Context m_context, String tag) {
		switch (getTag(tag)) {
			//会员中心
			case "obdario://viplist":
				// comefrom=dialog shows KXQVipDialog, and comefrom=openvipdialog shows
				// OpenVipDialog with an optional scene and no preset data. Otherwise
				// KXQVipActivity opens. Both tests search the whole link by substring.
				if (tag.contains("comefrom=dialog")) {
					KXQVipDialog vipDialog = new KXQVipDialog(m_context);
					vipDialog.show();
				}else if(tag.contains("comefrom=openvipdialog")){
					String scene = getUrlStr(tag, "scene");
					OpenVipDialog openVipDialog = new OpenVipDialog(m_context);
					if(StringUtils.isNotEmpty(scene)){
						openVipDialog.setScene(scene);
					}
					openVipDialog.setData(null);
					openVipDialog.show();
				}else {
					Intent intent = new Intent(m_context, KXQVipActivity.class);
					m_context.startActivity(intent);
				}
				return true;
			    //客服
			case "obdario://kefu":
				// EventMsgManager receives the 8888 event before the chat screen for user 8888
				// starts.
				EventMsgManager.getInstance().sendEvent(new MessageEvent<>("EVENT_CODE_00109", "8888"));

				Intent mintent = new Intent(m_context, ChatActivity.class);
				mintent.putExtra("userid", "8888");
				m_context.startActivity(mintent);
				return true;
				//谁对我打过招呼
			case "obdario://accost_list":
				Intent intent = new Intent(m_context, KXQAccostActivity.class);
				m_context.startActivity(intent);
				return true;
			// With isMainPromote set, main tab 1011 is selected; otherwise KXQPromoteActivity
			// opens, but only from an Activity.
			case "obdario://extension":
				if (MSConfig.getInstance().isMainPromote()) {
					RxBus.getInstance().post(MainTabActivity.class.getName(), new EventMsg<>(1011, null));
					goMainTabActivity(m_context);
				} else {
					if(m_context instanceof Activity){
						Intent intent1 = new Intent(m_context, KXQPromoteActivity.class);
						intent1.putExtra("KEY_ISFIRSTPAGE", 1);
						m_context.startActivity(intent1);
					}
				}
				return true;
			// The permission and resource checks in checkBeautyPermission run before any beauty
			// screen opens.
			case "obdario://beauty":
				checkBeautyPermission(m_context);
				return true;
			case "obdario://charge_set":
				Intent intent1 = new Intent(m_context, KXQChargeSettingActivity.class);
				m_context.startActivity(intent1);
				return true;
			case "obdario://native_tasklist":
				m_context.startActivity(new Intent(m_context, KXQFuliActivity.class));
				return true;
			// Nothing opens without a type, and the link still counts as handled.
			case "obdario://richcharm":   //土豪魅力弹层
				String type = getUrlStr(tag, "type");
				if (StringUtils.isNotEmpty(type)) {
					Intent intent2 = new Intent(m_context, KXQTuhaoMeiliLevelActivity.class);
					intent2.putExtra("KEY_TM_TYPE", type);
					m_context.startActivity(intent2);
				}
				return true;
			case "obdario://exchange_money":
				m_context.startActivity(new Intent(m_context, KXQExchangeMoneyActivity.class));
				return true;
			// A temp preference keyed KEY_BOOM_LIGHT_POPUP + user id + scene + temp carries the
			// don't-show-again choice between chained links; when set, it overrides the link's
			// select_unpopup. With is_check=1 a check request runs first and may show a confirm
			// dialog or follow a server link. Otherwise BoomLightAsyncTask sends the action with
			// select_unpopup. Both error paths go through doCommonErrorItem.
			case "obdario://boom_light": {
				final String userid = getUrlStr(tag, "userid");
				final String scene = getUrlStr(tag, "scene");
				String is_check = getUrlStr(tag, "is_check");
				final String avatar = getUrlStr(tag, "avatar");		//字断拉起多个弹窗，第一个记录select_unpopup,后面相同弹窗从sp中获取值
				final String select_unpopup;
				String isBoomLightChecked = SharePreferenceHelper.getInstance().getStringValue("KEY_BOOM_LIGHT_POPUP" + MSConfig.getInstance().getObdarioUserId() + scene + "temp");
				if (StringUtils.isEmpty(isBoomLightChecked)) {
					select_unpopup = getUrlStr(tag, "select_unpopup");
				} else {
					select_unpopup = isBoomLightChecked;
				}
				if (StringUtils.isNotEmpty(userid)) {
					if ("1".equals(is_check)) {//前置检查请求
						new BoomLightCheckAsyncTask(new IAsyncTaskCallBack<BoomLightCheckBean>() {
							@Override
							public void dobeforeAscTask() {

							}

							@Override
							public void doAfterAscTaskSuccess(BoomLightCheckBean bean) {
								// The temp value is cleared as soon as the check answers with
								// data.
								if (bean != null && bean.getData() != null) {
									SharePreferenceHelper.getInstance().setValue("KEY_BOOM_LIGHT_POPUP" + MSConfig.getInstance().getObdarioUserId() + scene + "temp", "");
									// When the server offers the don't-show-again option, a saved
									// "1" for this scene, or for the user overall (the key without
									// scene), skips the dialog by following the server link with
									// select_unpopup=1 appended. Example: scene s saved as 1 with
									// server tag T calls parseWebViewTag("T&select_unpopup=1").
									if ("1".equals(bean.getData().getShow_unpopup())) {//展示不在弹出按钮
										String isChecked = SharePreferenceHelper.getInstance().getStringValue("KEY_BOOM_LIGHT_POPUP" + MSConfig.getInstance().getObdarioUserId() + scene, "");
										String isCheckedLast = SharePreferenceHelper.getInstance().getStringValue("KEY_BOOM_LIGHT_POPUP" + MSConfig.getInstance().getObdarioUserId(), "");
										if ("1".equals(isCheckedLast)) {
											isChecked = isCheckedLast;
										}
										if ("1".equals(isChecked)) {//选择了不在弹出
											String tag = bean.getData().getTag() + "&select_unpopup=1";
											parseWebViewTag(tag, m_context);
											return;
										}
									}
									if (m_context != null) {
										// popup 1 shows an operate dialog on the current Activity,
										// with the link's scene copied into the data. Otherwise
										// the server tag is followed directly.
										if ("1".equals(bean.getData().getPopup())) {
											final Activity activity = (Activity) ActivityLifecycleManager.getInstance().getCurrentActivity().get();
											if (activity != null) {
												if (StringUtils.isNotEmpty(scene)) {
													bean.getData().setScene(scene);
												}
												new TagDialogButton().showDialogForOperate(activity, 5,
														bean.getData().getContent(), userid,
														bean.getData(), bean.getData().getButton());
											}
										} else {
											String tag = bean.getData().getTag();
											parseWebViewTag(tag, m_context);
										}
									}
								}
							}

							@Override
							public void doAfterAscTaskError(ErrorItem errorItem) {
								doCommonErrorItem(m_context, errorItem);
							}
						}, userid, scene, tag).execute();
					} else {
						new BoomLightAsyncTask(new IAsyncTaskCallBack<BoomLightBean>() {
							@Override
							public void dobeforeAscTask() {

							}

							@Override
							public void doAfterAscTaskSuccess(BoomLightBean bean) {
								if (bean != null) {
									if (bean.getData() != null) {
										// On success, a non-empty from_msg is sent as a chat
										// message and a non-empty tag is followed. Then either the
										// animation dialog is shown, or nearby_EVENT_CODE_015
										// carries the same avatar, id and floatTitle JSON.
										if (StringUtils.isNotEmpty(bean.getData().getFrom_msg())) {
											ChatModuleManager.getInstance().sendBoomLightMessage(userid, scene, bean.getData());
										}
										if (StringUtils.isNotEmpty(bean.getData().getTag())) {
											if (m_context != null) {
												parseWebViewTag(bean.getData().getTag(), m_context);
											}
										}
										if ("1".equals(bean.getData().getShow_animation())) {
											if (m_context != null) {
												SuperLikeAnimationDialog dialog = new SuperLikeAnimationDialog(m_context);
												try {
													JSONObject jsonObject = new JSONObject();
													jsonObject.put("avatar", avatar);
													jsonObject.put("id", userid);
													jsonObject.put("floatTitle", bean.getData().getFloat_title());
													dialog.setUserData(jsonObject.toString());
												} catch (JSONException e) {
													e.printStackTrace();
												}
												dialog.show();
											}
										} else {
											try {
												JSONObject jsonObject = new JSONObject();
												jsonObject.put("avatar", avatar);
												jsonObject.put("id", userid);
												jsonObject.put("floatTitle", bean.getData().getFloat_title());
												EventMsgManager.getInstance().sendEvent(new MessageEvent<>("nearby_EVENT_CODE_015", jsonObject.toString()));
											} catch (JSONException e) {
												e.printStackTrace();
											}
										}
										// A non-empty temp choice is promoted to the per-scene key
										// and then cleared, so it outlives only the chain it came
										// from.
										String isChecked = SharePreferenceHelper.getInstance().getStringValue("KEY_BOOM_LIGHT_POPUP" + MSConfig.getInstance().getObdarioUserId() + scene + "temp");
										if (StringUtils.isNotEmpty(isChecked)) {
											SharePreferenceHelper.getInstance().setValue("KEY_BOOM_LIGHT_POPUP" + MSConfig.getInstance().getObdarioUserId() + scene, isChecked);
										}
										SharePreferenceHelper.getInstance().setValue("KEY_BOOM_LIGHT_POPUP" + MSConfig.getInstance().getObdarioUserId() + scene + "temp", "");
									}
									// The local user row is marked is_light 1 whenever the reply
									// is not null, even when it had no data.
									if (StringUtils.isNotEmpty(userid)) {
										UserBiz userBiz = new UserBiz();
										UserInfo userInfo = userBiz.selectUserInfo(userid);
										if (userInfo != null) {
											userInfo.setIs_light("1");
											userBiz.updateUserInfo(userInfo);
										}
									}
								}
							}

							@Override
							public void doAfterAscTaskError(ErrorItem errorItem) {
								doCommonErrorItem(m_context, errorItem);
							}
						}, userid, scene, select_unpopup).execute();
					}
				}
				return true;
			}
			// Only an Activity context triggers the like. Callback event 2024 is forwarded as
			// nearby_EVENT_CODE_014 with its payload, and other event codes are ignored. dislike
			// does the same with 2025.
			case "obdario://addfavorite":   //喜欢
				if (m_context instanceof Activity) {
					String userid = getUrlStr(tag, "userid");
					String time = getUrlStr(tag, "time");
					RelationshipBiz.like((Activity) m_context, userid, time, new FastCallBack() {
						@Override
						public void callback(int eventModel, Object ob) {
							if (eventModel == 2024) {
								EventMsgManager.getInstance().sendEvent(new MessageEvent<>("nearby_EVENT_CODE_014", ob));
							}
						}

						@Override
						public void callback(int eventModel, Object ob, Object ob1, Object ob2) {

						}
					});
				}
				return true;
			case "obdario://dislike":   //忽略
				if (m_context instanceof Activity) {
					String userid = getUrlStr(tag, "userid");
					String time = getUrlStr(tag, "time");
					RelationshipBiz.dislike((Activity) m_context, userid, time, new FastCallBack() {
						@Override
						public void callback(int eventModel, Object ob) {
							if (eventModel == 2025) {
								EventMsgManager.getInstance().sendEvent(new MessageEvent<>("nearby_EVENT_CODE_014", ob));
							}
						}

						@Override
						public void callback(int eventModel, Object ob, Object ob1, Object ob2) {

						}
					});
				}
				return true;
			// Unknown paths return false, so parseWebViewTag can report the link as unhandled.
			default:
				return false;
		}
	}

	/**
	 * A CommonTagBean tag goes to doCommonTag, and any other error shows its message. A null error
	 * does nothing.
	 */
	private static void doCommonErrorItem(Context context, ErrorItem errorItem) {
		if (errorItem != null) {
			if (errorItem.getTag() instanceof CommonTagBean) {
				doCommonTag((CommonTagBean) errorItem.getTag(), context);
			} else {
				ToastHelper.showRensaVioToast(errorItem.getMessage());
			}
		}
	}

	/**
	 * Acts on the first case that applies. A popup is shown; else a tag link is followed; else
	 * errno 619 opens a recharge dialog, or CommonDialogActivity when the context is not a
	 * FragmentActivity; else non-empty content becomes a toast. A null context or bean does
	 * nothing.
	 */
	private static void doCommonTag(CommonTagBean bean, Context m_context) {
		if (m_context == null) {
			return;
		}
		if (bean == null) {
			return;
		}
		if (bean.getPopup() != null) {
			new TagDialogButton().operateDialogButton(m_context, 5, "", bean.getPopup());
		} else if (StringUtils.isNotEmpty(bean.getTag())) {
			parseWebViewTag(bean.getTag(), m_context);
		} else {
			if (bean.getErrno() == 619) {
				if (m_context instanceof FragmentActivity) {
					CommonUtils.showRechargeDialog((FragmentActivity) m_context, "");
				} else {
					Intent intent = new Intent(m_context, CommonDialogActivity.class);
					m_context.startActivity(intent);
				}
			} else {
				if (StringUtils.isNotEmpty(bean.getContent())) {
					ToastHelper.showRensaVioToast(bean.getContent());
				}
			}
		}
	}

	/**
	 * Sends EVENT_CODE_0155 and EVENT_CODE_0156 for any context, but starts MainTabActivity only
	 * from an Activity.
	 */
	private static void goMainTabActivity(Context m_context) {
		EventMsgManager.getInstance().sendEvent(new MessageEvent<>("EVENT_CODE_0155"));
		EventMsgManager.getInstance().sendEvent(new MessageEvent<>("EVENT_CODE_0156"));
		if (m_context instanceof Activity) {
			Intent intent = new Intent(m_context, MainTabActivity.class);
			m_context.startActivity(intent);
		}
	}

	/**
	 * Asks before switching modes. Type 0 while BoyVideoTalkSearchingActivity.inMatch, or type 1
	 * while BoySearchingActivity.inMatch, shows a confirm dialog whose OK continues through
	 * handleOnClick. Otherwise handleOnClick runs at once. A non-Activity context does nothing.
	 */
	private static void showMatchTips(final Context mContext, final int type) {
		if (!(mContext instanceof Activity)) {
			return;
		}
		if ((BoyVideoTalkSearchingActivity.inMatch && type == 0) ||
				(BoySearchingActivity.inMatch && type == 1)) {
			CustomObdarioDialogs customizeDialogs = new CustomObdarioDialogs(mContext);
			customizeDialogs.setTitle("温馨提示");
			customizeDialogs.setMessage(type == 0 ? "确定停止视频速配，并进入语音速配吗？" :
					type == 1 ? "确定停止语音速配，并进入视频速配吗？" : "");
			customizeDialogs.setCancelable(true);
			customizeDialogs.setButtonText("确定", "取消", null);
			customizeDialogs.setButtonProperty(DialogEnum.DialogType.ok_cancel, new CustomObdarioDialogs.IDialogsCallBack() {
				@Override
				public void EventActivated(DialogEnum.DialogPick pick, CustomObdarioDialogs thisDialogs, Object o, Object o1) {
					if (DialogEnum.DialogPick.ok.equals(pick)) {
						handleOnClick(mContext, type);
					}
				}
			});
			customizeDialogs.show();
		} else {
			handleOnClick(mContext, type);
		}
	}

	/**
	 * 0 goes to audioClicked and 1 to videoClicked; other values do nothing.
	 */
	public static void handleOnClick(Context context, int type) {
		switch (type) {
			case 0:
				audioClicked(context);
				break;
			case 1:
				videoClicked(context);
				break;
		}
	}

	/**
	 * Shows the stored first_match announcement once. Only confirming it proceeds and marks
	 * first_match_show as 1, so cancelling shows it again next time. With no announcement text, or
	 * once it has been shown, handleAudio runs directly.
	 */
	private static void audioClicked(final Context context) {
		final String first_match = AppData.getStringData("first_match", "");
		final String first_match_show = AppData.getStringData("first_match_show", "");
		if (!TextUtils.isEmpty(first_match) && !"1".equals(first_match_show)) {
			AnnounceDialog announceDialog = new AnnounceDialog(context);
			announceDialog.setOnAnnounceDialogListener(new AnnounceDialog.OnAnnounceDialogListener() {
				@Override
				public void ensuer() {
					handleAudio(context);
					AppData.setStringData("first_match_show", "1");
				}

				@Override
				public void cancel() {

				}
			});
			announceDialog.show(first_match);
		} else {
			handleAudio(context);
		}
	}

	/**
	 * Same one-time announcement for the other mode, using the first_video_match and
	 * first_video_match_show keys before handleVideo.
	 */
	private static void videoClicked(final Context context) {
		String first_video_match = AppData.getStringData("first_video_match", "");
		String first_video_match_show = AppData.getStringData("first_video_match_show", "");
		if (!TextUtils.isEmpty(first_video_match) && !"1".equals(first_video_match_show)) {
			AnnounceDialog announceDialog = new AnnounceDialog(context);
			announceDialog.setOnAnnounceDialogListener(new AnnounceDialog.OnAnnounceDialogListener() {
				@Override
				public void ensuer() {
					handleVideo(context);
					AppData.setStringData("first_video_match_show", "1");
				}

				@Override
				public void cancel() {

				}
			});
			announceDialog.show(first_video_match);
		} else {
			handleVideo(context);
		}
	}

	/**
	 * If a BoyVideoTalkSearchingActivity match is running, it is quit on the server first. Only
	 * errno 0 clears the flag and opens BoySearchingActivity; any other errno shows the server
	 * content and opens nothing.
	 */
	private static void handleAudio(Context context) {
		if (BoyVideoTalkSearchingActivity.inMatch) {
			VideoMatchQuittAsyncTask videoMatchQuittAsyncTask = new VideoMatchQuittAsyncTask(new IAscNewTaskCallBack() {
				@Override
				public void dobeforeAscTask() {

				}

				@Override
				public void doAfterAscTask(BaseBean bean) {
					if (bean.getErrno() == 0) {
						BoyVideoTalkSearchingActivity.inMatch = false;
						Intent intent = new Intent(context, BoySearchingActivity.class);
						context.startActivity(intent);
					} else {
						ToastUtil.showToast(bean.getContent());
					}
				}
			});
			videoMatchQuittAsyncTask.execute();
		} else {
			Intent intent = new Intent(context, BoySearchingActivity.class);
			context.startActivity(intent);
		}
	}



    /**
     * Mirror of handleAudio: a running BoySearchingActivity match is quit first, and only errno 0
     * clears its flag and opens BoyVideoTalkSearchingActivity.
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
     * Needs a FragmentActivity. If the check fails, an explanation dialog requests microphone and
     * camera, and beautyConfig runs on grant. Otherwise both are requested through RxPermissions,
     * and beautyConfig runs on true. On false, the tip names the camera while it is missing, and
     * the microphone otherwise.
     */
    private static void checkBeautyPermission(final Context mContext) {
        if (!(mContext instanceof FragmentActivity)) {
            return;
        }
        FragmentActivity activity = (FragmentActivity) mContext;
        // PermissionUtils.hasSelfPermission receives both permission names joined by a hyphen as
        // one string.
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
                                    new String[]{Manifest.permission.CAMERA});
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
     * Without a cached LiveListFragment.mConfig, the config is fetched and parsed into it, and no
     * screen opens on this call. With a config, the beauty settings open when no download is
     * needed, and UpLoadingActivity with index 1 otherwise.
     */
    private static void beautyConfig(Context mContext) {
        if (LiveListFragment.mConfig == null) {
            new LiveBeautyConfigAsyncTask(beautyConfigCallBack = new IAscTaskCallBack() {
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
        // An empty id opens nothing. From a ChatActivity, the detail page also gets comefrom
        // xms_8000.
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

    public static String getUrlStr(String url, String strGet) {
        // Returns the value of strGet from the query part, or an empty string when the url is
        // empty, has no ?, or has no segment containing strGet=. The first segment containing
        // strGet= wins, and every strGet= inside it is removed. Only title is URL-decoded: for
        // x?userid=5&title=A%20B, userid gives 5 and title gives A B. If decoding fails, the raw
        // value is returned, since it was assigned before the decode.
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

    public LiveNotifyInfo parseLiveNotifyInfo(String info) {
        // Returns an entity only for errno 0: content comes from the top level, and userid and
        // roomid from data, with roomid stored as rid. The result is null for empty text, for text
        // OperateJson cannot read, for a missing or non-zero errno, or when a typed read fails.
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

    public static void parseBeautyInfo(String info, boolean broad) {
        // Delegates with no download delay, downloads enabled and an empty scene.
        parseBeautyInfo(info, broad, 0, true, "");
    }

    public void parseBeautyInfo(String info, boolean broad, String scene) {
        // Instance form of the same call, which passes scene through.
        parseBeautyInfo(info, broad, 0, true, scene);
    }

    public static void parseBeautyInfo(String info, boolean broad, int delayDownload, boolean doDownload, String scene) {
        // Bundle URLs and checksums go to BeautyDownloadManager whenever doDownload is set, even
        // for a non-zero errno. The config itself is replaced only when errno is 0 and plms is
        // present. LiveListFragment.mConfig is then rebuilt from plms, the beauty model is
        // selected, the camera key and file-expiry time are stored, and the levels come from the
        // beauty array. Without plms the levels are not read either.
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
                        LiveListFragment.mConfig = gson.fromJson(object.toString(), BeautyConfig.class);
                        if (LiveListFragment.mConfig != null) {
                            int model = BeautyUtils.converBeautyModel();
                            BeautyUtils.setCurrentModel(model);
                        }
                        if (LiveListFragment.mConfig != null && StringUtil.stringNotEmpty(LiveListFragment.mConfig.getCamera360_key())) {
                            AppData.setStringData("C360_SDK_KEY", LiveListFragment.mConfig.getCamera360_key());
                            String time_expired = LiveListFragment.mConfig.getFile_expired();
                            String time_expired_old = AppData.getStringData("c360_facepp_filetime", "");
                            // The stored file-path time is cleared when there was no previous
                            // expiry, or when a non-empty new expiry differs from it. An old empty
                            // value leads to an update, old A with new B leads to an update, and a
                            // new empty expiry keeps A.
                            if (StringUtil.stringEmpty(time_expired_old) ||
                                    (StringUtil.stringNotEmpty(time_expired) && !time_expired.equals(time_expired_old))) {
                                AppData.setStringData("c360_facepp_filetime", time_expired);
                                AppData.setStringData(PGSkinUtils.C360_FACEPP_FILEPATH_TIME, "");
                            }
                            // Only with broad set are receivers told that the key was updated.
                            if (broad) {
                                Intent broadIntent = new Intent(BoardCastContacts.ACTION_LIVE_BEAUTY_KEY_UPDATE);
                                broadIntent.putExtra("oprate", "down");
                                ApplicationBase.ctx.sendBroadcast(broadIntent);
                            }
                        }
                    }
                    // plms may not be an object, so a fresh BeautyConfig is made here to let
                    // setBeauty run on a non-null config.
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
        // userid fills both the sender and user fields. Missing strings become empty, dateline
        // becomes 0, and the type string is converted by BlogNoticeEntity.TypeString2Int. The
        // sender's nickname, avatar, avatar_verify (default "0") and userid are also packed into
        // one JSON string and stored with setJson.
        DynamicNoticeEntity dynamicNoticeEntity = new DynamicNoticeEntity();
        dynamicNoticeEntity.setFrom_user_id(jsonObject.optString("userid", ""));
        dynamicNoticeEntity.setUserid(jsonObject.optString("userid", ""));
        dynamicNoticeEntity.setDynamic_id(jsonObject.optString("blog_id", ""));
        dynamicNoticeEntity.setNotice_id(jsonObject.optString("id", ""));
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

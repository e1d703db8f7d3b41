package com.obdario.common.json;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;
import com.rensavio.android.sdk.net.ErrorItem;
import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.android.sdk.utils.helper.ToastHelper;
import com.rensavio.obdario.commonlibrary.asynctask.IAsyncTaskCallBack;
import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.rensavio.obdario.commonlibrary.common.MSConfig;
import com.rensavio.obdario.commonlibrary.helper.SharePreferenceHelper;
import com.rensavio.obdario.commonlibrary.helper.eventbus.EventMsgManager;
import com.rensavio.obdario.commonlibrary.helper.eventbus.MessageEvent;
import com.rensavio.obdario.commonlibrary.utils.ActivityLifecycleManager;
import com.rensavio.obdario.commonlibrary.view.dialog.CustomObdarioDialogs;
import com.rensavio.obdario.commonlibrary.view.dialog.DialogEnum;
import com.obdario.chat.activity.ChatActivity;
import com.obdario.chat.asynctask.BoomLightAsyncTask;
import com.obdario.chat.asynctask.BoomLightCheckAsyncTask;
import com.obdario.chat.common.ChatModuleManager;
import com.obdario.chat.model.bean.BoomLightBean;
import com.obdario.chat.model.bean.BoomLightCheckBean;
import com.obdario.common.activity.CommonDialogActivity;
import com.obdario.common.dialog.AnnounceDialog;
import com.obdario.common.dialog.OpenVipDialog;
import com.obdario.common.interfaces.FastCallBack;
import com.obdario.common.model.bean.CommonTagBean;
import com.obdario.common.model.bean.EventMsg;
import com.obdario.common.rxbus.RxBus;
import com.obdario.common.util.CommonUtils;
import com.obdario.control.init.AppData;
import com.obdario.control.tools.TagDialogButton;
import com.obdario.control.util.ToastUtil;
import com.obdario.match.activity.BoySearchingActivity;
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
import com.obdario.user.model.UserInfo;
import com.obdario.view.activity.MainTabActivity;
import org.json.JSONException;
import org.json.JSONObject;

public class ParseJsonData {

	/**
	 * Returns true when the tag's route is one of the cases below, even if that case then does
	 * nothing; false only for unknown routes. Query parameters are always read from the full tag
	 * string.
	 */
	private static boolean handleTag(Context m_context, String tag) {
		switch (getTag(tag)) {
			//会员中心
			case "obdario://viplist":
				// These are plain substring tests on the whole tag, not parsed parameters. A tag
				// with neither marker opens the VIP screen.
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
			case "obdario://extension":
				// When promotion lives on the main tab, the tab is notified with event 1011 before
				// it is brought to the front.
				if (MSConfig.getInstance().isMainPromote()) {
					RxBus.getInstance().post(MainTabActivity.class.getName(), new EventMsg<>(1011, null));
					goMainTabActivity(m_context);
				} else {
					// Only an Activity can start this screen without a new-task flag. From any
					// other context the route is consumed and nothing opens.
					if(m_context instanceof Activity){
						Intent intent1 = new Intent(m_context, KXQPromoteActivity.class);
						intent1.putExtra("KEY_ISFIRSTPAGE", 1);
						m_context.startActivity(intent1);
					}
				}
				return true;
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
			case "obdario://richcharm":   //土豪魅力弹层
				String type = getUrlStr(tag, "type");
				// Without a type nothing opens, but the tag still counts as handled.
				if (StringUtils.isNotEmpty(type)) {
					Intent intent2 = new Intent(m_context, KXQTuhaoMeiliLevelActivity.class);
					intent2.putExtra("KEY_TM_TYPE", type);
					m_context.startActivity(intent2);
				}
				return true;
			case "obdario://exchange_money":
				m_context.startActivity(new Intent(m_context, KXQExchangeMoneyActivity.class));
				return true;
			case "obdario://boom_light": {
				final String userid = getUrlStr(tag, "userid");
				final String scene = getUrlStr(tag, "scene");
				String is_check = getUrlStr(tag, "is_check");
				final String avatar = getUrlStr(tag, "avatar");		//字断拉起多个弹窗，第一个记录select_unpopup,后面相同弹窗从sp中获取值
				final String select_unpopup;
				// The temp key is per user and per scene, e.g. user 123 in scene "chat" gives
				// "KEY_BOOM_LIGHT_POPUP123chattemp". A non-empty stored value overrides the tag's
				// select_unpopup.
				String isBoomLightChecked = SharePreferenceHelper.getInstance().getStringValue("KEY_BOOM_LIGHT_POPUP" + MSConfig.getInstance().getObdarioUserId() + scene + "temp");
				if (StringUtils.isEmpty(isBoomLightChecked)) {
					select_unpopup = getUrlStr(tag, "select_unpopup");
				} else {
					select_unpopup = isBoomLightChecked;
				}
				// A missing userid makes the whole route a silent no-op.
				if (StringUtils.isNotEmpty(userid)) {
					// With is_check=1 the server is asked first whether to confirm. Otherwise the
					// action runs directly with the resolved select_unpopup.
					if ("1".equals(is_check)) {//前置检查请求
						new BoomLightCheckAsyncTask(new IAsyncTaskCallBack<BoomLightCheckBean>() {
							@Override
							public void dobeforeAscTask() {

							}

							@Override
							public void doAfterAscTaskSuccess(BoomLightCheckBean bean) {
								if (bean != null && bean.getData() != null) {
									// The pending temp choice is dropped as soon as a check result
									// arrives, whichever branch follows.
									SharePreferenceHelper.getInstance().setValue("KEY_BOOM_LIGHT_POPUP" + MSConfig.getInstance().getObdarioUserId() + scene + "temp", "");
									if ("1".equals(bean.getData().getShow_unpopup())) {//展示不在弹出按钮
										// The user-wide flag (key without scene) wins over the
										// per-scene flag when it is "1".
										String isChecked = SharePreferenceHelper.getInstance().getStringValue("KEY_BOOM_LIGHT_POPUP" + MSConfig.getInstance().getObdarioUserId() + scene, "");
										String isCheckedLast = SharePreferenceHelper.getInstance().getStringValue("KEY_BOOM_LIGHT_POPUP" + MSConfig.getInstance().getObdarioUserId(), "");
										if ("1".equals(isCheckedLast)) {
											isChecked = isCheckedLast;
										}
										if ("1".equals(isChecked)) {//选择了不在弹出
											// Skips the confirm dialog and forwards the server tag
											// as already confirmed. The "&" assumes the server tag
											// already has a query part.
											String tag = bean.getData().getTag() + "&select_unpopup=1";
											parseWebViewTag(tag, m_context);
											return;
										}
									}
									if (m_context != null) {
										if ("1".equals(bean.getData().getPopup())) {
											// The dialog goes on whichever activity is current,
											// which may not be m_context. When none is, nothing is
											// shown.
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
											// With popup not "1", the server tag is followed
											// directly without asking.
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
										// A chat message is sent only when the server supplies
										// from_msg text.
										if (StringUtils.isNotEmpty(bean.getData().getFrom_msg())) {
											ChatModuleManager.getInstance().sendBoomLightMessage(userid, scene, bean.getData());
										}
										if (StringUtils.isNotEmpty(bean.getData().getTag())) {
											if (m_context != null) {
												parseWebViewTag(bean.getData().getTag(), m_context);
											}
										}
										// Without the animation flag, the same payload is
										// broadcast as an event instead of shown here.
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
										// The temp choice must be read before it is cleared below.
										// A non-empty value is promoted to the lasting per-scene
										// key, so later popups in this scene see it.
										String isChecked = SharePreferenceHelper.getInstance().getStringValue("KEY_BOOM_LIGHT_POPUP" + MSConfig.getInstance().getObdarioUserId() + scene + "temp");
										if (StringUtils.isNotEmpty(isChecked)) {
											SharePreferenceHelper.getInstance().setValue("KEY_BOOM_LIGHT_POPUP" + MSConfig.getInstance().getObdarioUserId() + scene, isChecked);
										}
										SharePreferenceHelper.getInstance().setValue("KEY_BOOM_LIGHT_POPUP" + MSConfig.getInstance().getObdarioUserId() + scene + "temp", "");
									}
									if (StringUtils.isNotEmpty(userid)) {
										// Runs whenever a bean arrives, even one without data. The
										// cached user is marked lit only if already stored
										// locally.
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
			case "obdario://addfavorite":   //喜欢
				// Like and dislike need an Activity. From other contexts the tag is consumed
				// without effect.
				if (m_context instanceof Activity) {
					String userid = getUrlStr(tag, "userid");
					String time = getUrlStr(tag, "time");
					RelationshipBiz.like((Activity) m_context, userid, time, new FastCallBack() {
						@Override
						public void callback(int eventModel, Object ob) {
							// Only result 2024 is forwarded. Like and dislike share one event
							// code, so listeners cannot tell them apart by code.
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
			default:
				return false;
		}
	}

	/**
	 * A null error is ignored. Errors carrying a CommonTagBean are routed through it; all others
	 * only show their message.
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
	 * Priority is popup, then tag, then errno 619, then a plain content toast. A bean with none of
	 * these shows nothing.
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
				// The recharge dialog needs a FragmentActivity. Other contexts get a separate
				// dialog activity instead.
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

	private static void goMainTabActivity(Context m_context) {
		// Both events are always sent, even when the context cannot start the main tab.
		EventMsgManager.getInstance().sendEvent(new MessageEvent<>("EVENT_CODE_0155"));
		EventMsgManager.getInstance().sendEvent(new MessageEvent<>("EVENT_CODE_0156"));
		if (m_context instanceof Activity) {
			Intent intent = new Intent(m_context, MainTabActivity.class);
			m_context.startActivity(intent);
		}
	}

	/**
	 * Type 0 switches to audio matching and type 1 to video. Confirmation is asked only when the
	 * other kind of match is running; with no running match, it proceeds at once.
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
	 * Types other than 0 and 1 are ignored.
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

	private static void audioClicked(final Context context) {
		final String first_match = AppData.getStringData("first_match", "");
		final String first_match_show = AppData.getStringData("first_match_show", "");
		// The announcement shows only when its text is non-empty and it has not been confirmed
		// before.
		if (!TextUtils.isEmpty(first_match) && !"1".equals(first_match_show)) {
			AnnounceDialog announceDialog = new AnnounceDialog(context);
			announceDialog.setOnAnnounceDialogListener(new AnnounceDialog.OnAnnounceDialogListener() {
				@Override
				public void ensuer() {
					handleAudio(context);
					// Marked shown only on confirm. Cancelling leaves the flag unset, so the
					// announcement returns next time.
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

	private static void handleAudio(Context context) {
		// A running video match is quit on the server first. The audio search opens only after a
		// successful quit, errno 0.
		if (BoyVideoTalkSearchingActivity.inMatch) {
			VideoMatchQuittAsyncTask videoMatchQuittAsyncTask = new VideoMatchQuittAsyncTask(new IAscNewTaskCallBack() {
				@Override
				public void dobeforeAscTask() {

				}

				@Override
				public void doAfterAscTask(BaseBean bean) {
					if (bean.getErrno() == 0) {
						// Cleared before the audio search starts, so that screen no longer sees a
						// video match in progress.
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

}

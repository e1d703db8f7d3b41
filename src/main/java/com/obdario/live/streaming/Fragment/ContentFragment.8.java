package com.obdario.live.streaming.Fragment;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import com.rensavio.android.data.sp.SharePreferenceHelper;
import com.rensavio.android.sdk.net.ErrorItem;
import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.android.sdk.utils.helper.ToastHelper;
import com.rensavio.android.sdk.utils.log.RensaVioLog;
import com.rensavio.obdario.commonlibrary.asynctask.IAsyncTaskCallBack;
import com.rensavio.obdario.commonlibrary.common.GlobalErrorMessage;
import com.rensavio.obdario.commonlibrary.helper.BuglyHelper;
import com.obdario.chat.asynctask.GetBlindBoxGiftAsyncTask;
import com.obdario.chat.data.bean.GiftResult;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.entity.Gift;
import com.obdario.chat.manager.ChatMessageManager;
import com.obdario.chat.view.GiftLongPressView;
import com.obdario.common.Globals;
import com.obdario.common.entity.PropertysBean;
import com.obdario.common.util.CommonUtils;
import com.obdario.common.util.StringUtil;
import com.obdario.common.util.TimeCount;
import com.obdario.common.view.CircleTextProgressbar;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.util.MyToastUtil;
import com.obdario.find.entity.Micinguser;
import com.obdario.live.Fragment.GiftFragment;
import com.obdario.live.asynctask.GetLiveHistoryMessageAsynctask;
import com.obdario.live.asynctask.JoinLiveRoomAsynctask;
import com.obdario.live.asynctask.LiveFollowAsynctask;
import com.obdario.live.asynctask.LiveWarnAsyncTask;
import com.obdario.live.entity.LiveGift;
import com.obdario.live.entity.LiveRoomInfo;
import com.obdario.live.presenter.LiveContract;
import com.obdario.live.streaming.view.RedShowCountDownView;
import com.obdario.live.utils.GiftAnimationUtil;
import com.obdario.live.view.LiveTipsFragmentDialog;
import com.obdario.model.constant.BoardCastContacts;
import com.obdario.model.manager.BoardCastManager;
import com.obdario.model.net.NetState;
import com.obdario.nearby.interfaces.IAscNewTaskCallBack;
import com.obdario.nearby.interfaces.IAscTaskCallBack;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dorrerel.tools.SharePreferenceHelp;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ContentFragment extends BaseContentFragment implements View.OnClickListener, IAscTaskCallBack, TimeCount.OnTimeCountListener, IAscNewTaskCallBack, RedShowCountDownView.RedShowCountDownListener, LiveContract.LiveRoomView {// 直播间功能fragment

	private CircleTextProgressbar layout_gift_intouch;
	private DisplayImageOptions imageOptions_linkgift = null;
	private String liveAnchorId = "";
	public String mLiveUsername;
	public String multiClickNum = "1";
    public int totalMultiGiftNum = 0;
	LiveTipsFragmentDialog tipsDialog;
	Micinguser micinguser;


	private ImageView img_gift;
	private TextView tv_x;
	private GiftLongPressView fl_live_gift_right_down;
	private Gift mGift = null;
	private String mRole = "";
	private String mVisitant = "";
	private boolean sendGift;
	private String liveRoomId;
	public boolean isGiftForAnchor;
	private String mReceiverId;
	public LiveRoomInfo liveRoomInfo;
	private boolean isGetBlindBoxGift;

	private void sendGift(int whichGiftMulti, Gift gift) {
		if (null == gift || StringUtil.stringEmpty(liveAnchorId)) {
			return;
		}
		// Only the first send of a multi gift (whichGiftMulti 0 with multi "1") records mGift and
		// restarts the combo bar. Later sends keep the earlier mGift.
		if (whichGiftMulti == 0 && null != gift && StringUtil.stringNotEmpty(gift.getMulti())
				&& "1".equals(gift.getMulti())) {
			mGift = gift;
			if (!GiftFragment.isShowing) {// 连送显示
				// 100 makes showLinkGift restart the ring rather than set a partial progress.
				showLinkGift(100);
			}
		}

		RensaVioLog.d("ContentFragment", "直播送礼物","totalMultiGiftNum:"+totalMultiGiftNum+",multiClickNum:"+multiClickNum);

		LiveGift giftForAnimation = new LiveGift();
		giftForAnimation.setId(gift.getId());
		giftForAnimation.setImage(gift.getImage());
		giftForAnimation.setGiftSenderAvatar(ApplicationBase.getUserLoginInfo().getAvatar());
		giftForAnimation.setGiftSender(ApplicationBase.getUserInfo().getNickname());
		giftForAnimation.setGiftCount(totalMultiGiftNum + "");
		giftForAnimation.setGiftSenderId(ApplicationBase.getUserLoginInfo().getUserid());
		giftForAnimation.setName(gift.getName());
		giftForAnimation.setMulti(gift.getMulti());
		giftForAnimation.setAnim_type(gift.getAnim_type());
		giftForAnimation.setGiftNum(multiClickNum);
		// When the gift is not for the anchor, micinguser must be non-null. Its id and nickname
		// are read without a check.
		giftForAnimation.setGiftReceiverId(isGiftForAnchor ?
				liveAnchorId : micinguser.getUserid());
		giftForAnimation.setGiftReceiver(isGiftForAnchor ?
				(liveRoomInfo!=null && !StringUtil.stringEmpty(liveRoomInfo.getNickname())?liveRoomInfo.getNickname():"")
				: micinguser.getNickname());
		// desc carries the receiver nickname into sendChatRoomGiftMessage, so it must be set
		// before that call.
		gift.setDesc(isGiftForAnchor ?
				(liveRoomInfo!=null && !StringUtil.stringEmpty(liveRoomInfo.getNickname())?liveRoomInfo.getNickname():"")
				: micinguser.getNickname());
		// 发送文字公告
		sendChatRoomGiftMessage(gift);

		// 直播间广播
		sendBroadcastForAnimation(giftForAnimation);
	}

	/**
	 * 盲盒礼物领取
	 */
	private void requestBlindBoxGift(boolean check) {
		// mGift is only set by sendGift for multi gifts, so this uses the last multi gift sent.
		if (mGift == null) {
			return;
		}
		if (!NetState.CheckNetConnection(true)) {
			MyToastUtil.getInstance().showToastOnButtom(getActivity(), "网络不可用");
			return;
		}
		// This flag stops a second blind-box request while one is in flight. Both callbacks clear
		// it. With check=true a repeat call is dropped silently; otherwise the user gets a "too
		// frequent" toast.
		if (isGetBlindBoxGift) {
			if (check) {
				return;
			}
			ToastHelper.showDefaultToast("操作频繁，请稍后再试");
			return;
		}
		isGetBlindBoxGift = true;
		// The receiver follows the same anchor-or-mic-user rule as sendGift.
		String sendUserId = isGiftForAnchor ? liveAnchorId : micinguser.getUserid();
		String from = "live";
		GetBlindBoxGiftAsyncTask.createBuilder(mGift.getId(), new IAsyncTaskCallBack<GiftResult>() {
			@Override
			public void dobeforeAscTask() {

			}

			@Override
			public void doAfterAscTaskSuccess(GiftResult result) {
				isGetBlindBoxGift = false;
				if (result.data != null) {
					result.data.setBlind_box_image("");
					sendBlindBoxGift(result.data);
				}
			}

			@Override
			public void doAfterAscTaskError(ErrorItem error) {
				isGetBlindBoxGift = false;
				if (error != null) {
					try {
						String errorStr = GlobalErrorMessage.getErrorMsg(getContext(), String.valueOf(error.getCode()), error.getMessage(), true);
						if (StringUtils.isNotEmpty(errorStr)) {
							ToastHelper.showDefaultToast(errorStr);
						}
					} catch (Exception e) {
						BuglyHelper.postBusinessLogException("错误消息解析异常:" + e.toString());
					}
				}
			}
		}).setToUserId(sendUserId).setComeFrom(from).build().execute();
	}

	private void sendBlindBoxGift(Gift gift) {
		RensaVioLog.d("ContentFragment", "直播送礼物","totalMultiGiftNum:"+totalMultiGiftNum+",multiClickNum:"+multiClickNum);

        LiveGift giftForAnimation = new LiveGift();
        giftForAnimation.setId(gift.getId());
        giftForAnimation.setImage(gift.getImage());
        giftForAnimation.setGiftSenderAvatar(ApplicationBase.getUserLoginInfo().getAvatar());
        giftForAnimation.setGiftSender(ApplicationBase.getUserInfo().getNickname());
        // Each blind-box result counts as a single gift here, while sendGift uses
        // totalMultiGiftNum.
        giftForAnimation.setGiftCount("1");
        giftForAnimation.setGiftSenderId(ApplicationBase.getUserLoginInfo().getUserid());
        giftForAnimation.setName(gift.getName());
        giftForAnimation.setMulti(gift.getMulti());
        giftForAnimation.setAnim_type(gift.getAnim_type());
        giftForAnimation.setGiftNum(multiClickNum);
        giftForAnimation.setGiftReceiverId(isGiftForAnchor ?
                liveAnchorId : micinguser.getUserid());
        giftForAnimation.setGiftReceiver(isGiftForAnchor ?
                (liveRoomInfo!=null && !StringUtil.stringEmpty(liveRoomInfo.getNickname())?liveRoomInfo.getNickname():"")
                : micinguser.getNickname());
        gift.setDesc(isGiftForAnchor ?
                (liveRoomInfo!=null && !StringUtil.stringEmpty(liveRoomInfo.getNickname())?liveRoomInfo.getNickname():"")
                : micinguser.getNickname());
        // 发送文字公告
        sendChatRoomGiftMessage(gift);
        // 直播间广播
        sendBroadcastForAnimation(giftForAnimation);
    }

	/**
	 * 连送进度条显示
	 *
	 * @param process
	 */
	private void showLinkGift(int process) {
		SharePreferenceHelper.getInstance().getBooleanValue("KEY_LONG_PRESS_TIP_BOOLEAN", true);

		// Only gifts whose multi flag is exactly "1" show the combo bar.
		if (null == mGift || !StringUtil.stringNotEmpty(mGift.getMulti()) || !"1".equals(mGift.getMulti())) {
			return;
		}

		if (null != layout_gift_intouch) {
			if (process == 100) {
				layout_gift_intouch.reStart();
			} else {
				// Maps a 0–200 press value to a 0–100 percent. For example, 150 gives 150 * 100 /
				// 200 = 75.
				layout_gift_intouch.setProgress(process * 100 / 200);
				layout_gift_intouch.start();
			}
		}
		if (null != fl_live_gift_right_down) {
			fl_live_gift_right_down.setVisibility(View.VISIBLE);
		}
		if (null != img_gift) {
			ImageLoader.getInstance().displayImage(mGift.getImage(), img_gift, imageOptions_linkgift);
		}
		if (null != tv_x) {
			// This shows the per-click count, not the running total.
			tv_x.setText("x" + multiClickNum);
		}
	}

	/**
	 * 主播礼物连送动画启动
	 *
	 * @param anim_num
	 */
	private void startLinkGiftAnimate(TextView anim_num) {
		if (null != anim_num) {
			ObjectAnimator oa = GiftAnimationUtil.scaleGiftNum(anim_num, 1.8F);
			oa.start();
		}
	}

	/**
	 * 送礼文字公告
	 * @param gift
	 */
	public void sendChatRoomGiftMessage(Gift gift) {
		String userid = SharePreferenceHelp.getInstance(ApplicationBase.ctx).getStringValue("userid");
		try {

			// An empty anchor id or "8000" ends here, before any message or broadcast is made.
			if (!StringUtil.stringNotEmpty(liveAnchorId) || liveAnchorId.equals("8000"))
				return;

			ChatMessage chatMessage = new ChatMessage();
			String giftstr = Globals.gson.toJson(gift);
			JSONObject jo = new JSONObject();
			JSONObject gift_jo = new JSONObject(giftstr);
			jo.put("gift", gift_jo);

			// The receiver id is spliced into JSON text. A numeric id becomes a one-element array,
			// such as [12345]. An id that is not a valid JSON value throws JSONException, which
			// the catch below swallows, so nothing is sent.
			JSONArray forward = new JSONArray("[" + (isGiftForAnchor ? liveAnchorId : micinguser.getUserid()) + "]");
			jo.put("Forward", forward);
			jo.put("giftNum", StringUtil.cLong(multiClickNum));
			jo.put("Type", "");
			chatMessage.setBody(jo.toString());

			Date date = new Date();
			chatMessage.setCreateTime(date.getTime());
			// The id is the user id plus the current millisecond.
			chatMessage.setMsgID(userid + System.currentTimeMillis());
			chatMessage.setState(2);
			chatMessage.setCommType(6);
			chatMessage.setFromUserid(userid);
			chatMessage.setToUserid(liveRoomId);
			chatMessage.setMsgSendType("send");
			chatMessage.setShowName(ApplicationBase.getUserInfo().getNickname());
			chatMessage.setLocalFileName("played");
			// The file-length field carries the running combo total, not a file size.
			chatMessage.setFileLength(totalMultiGiftNum);

			// This runs after the message is built but before anything is sent, so a missing room
			// id only shows a toast.
			if (StringUtil.stringEmpty(liveRoomId)) {
				MyToastUtil.getInstance().showToastOnButtom(getActivity(), "送礼失败");
				return;
			}

			PropertysBean propertys = getPropertys();
			ChatMessageManager.sendMessage("gift", ChatMessageManager.createLiveChatRoomMessageGiftJson(chatMessage,
					mVisitant, mRole, null, null,
					null, propertys), "" + mReceiverId);

			// This is set after the outgoing JSON has been built, so the receiver name only
			// reaches the local add-message broadcast. It relies on sendGift or sendBlindBoxGift
			// having stored it in desc beforehand.
			chatMessage.setGiftReceiver(gift.getDesc());
			BoardCastManager.sendAddMessageBroadcast(chatMessage);

		} catch (NumberFormatException | JSONException e) {
		}
	}

	/**
	 * 设置 观察者角色标识
	 */
	private PropertysBean getPropertys() {
		PropertysBean propertys = new PropertysBean();
		// With no room info or no guard level, the properties stay empty.
		if (liveRoomInfo != null) {
			// 守护天使
			if (liveRoomInfo.getWatch_angel() != null && !TextUtils.isEmpty(liveRoomInfo.getWatch_angel().getLive_guard_level())) {
				propertys.setWatchAngel(liveRoomInfo.getWatch_angel().getLive_guard_level());
			}
		}

		return propertys;
	}

	/**
	 * 直播间动画通知
	 * @param giftForAnimation
	 */
	// 发送广播通知刷新界面
	public void sendBroadcastForAnimation(LiveGift giftForAnimation) {
		// Listeners registered for ACTION_LIVE_GIFT_ANIMATION read the gift from the
		// "live_gift_for_animation" extra.
		Intent intent = new Intent(BoardCastContacts.ACTION_LIVE_GIFT_ANIMATION);
		intent.putExtra("live_gift_for_animation", giftForAnimation);
		ApplicationBase.ctx.sendBroadcast(intent);
	}

	/**
	 * 充值引导
	 * @param uid
	 */
	public void showChargeTips(final String uid) {
		// First-recharge users always get the first-recharge dialog, whatever uid is.
		if (CommonUtils.isFirstRecharge()) {
			CommonUtils.showRechargeDialog(getActivity(), ""); // 首冲功能
			return;
		}
		// The balance dialog appears only when uid is the logged-in user. Any other uid falls back
		// to the recharge dialog.
		if (StringUtil.stringNotEmpty(uid) && uid.equals(ApplicationBase.getUserInfo().getUserid())) {
			final LiveTipsFragmentDialog dialog = new LiveTipsFragmentDialog();

			dialog.setTitle("温馨提示");
			dialog.setContent("亲，你余额不足！");
			dialog.setCancel_text("取消");
			dialog.setOk_text("去充值");

			dialog.setListener(new LiveTipsFragmentDialog.LiveTipsListener() {

				@Override
				public void ok(String data) {
					if (StringUtil.stringNotEmpty(uid) && uid.equals(ApplicationBase.getUserInfo().getUserid())) {
						showLiveFinishTips();
					} else {
						CommonUtils.goRechargeCoinsActivity(getActivity());
					}
				}

				@Override
				public void cancel() {

				}
			});

			dialog.show(getActivity().getSupportFragmentManager().beginTransaction(), "LiveTipsFragmentDialog");
		} else {
			CommonUtils.showRechargeDialog(getActivity(), ""); // 首冲功能
		}
	}


	/**
	 * 加入直播间
	 */
	public void joinLiveRoom() {
		new JoinLiveRoomAsynctask(this).execute(liveRoomId, mLiveUsername , "");
	}

	/**
	 * 获取直播间消息
	 */
	public void getLiveHistoryMessage() {
		new GetLiveHistoryMessageAsynctask(this).execute(liveRoomId);
	}

	/**
	 * 警告房间中的用户
	 * @param post_users
	 * @param reason
	 */
	public void warnRoom(String post_users, String reason) {
		new LiveWarnAsyncTask(this, 105).execute(post_users, reason);
	}

	/**
	 * 关注 取消关注直播间主播
	 * @param action
	 * @param userid
	 */
	public void liveFollow(String action, String userid) {
		// action goes to the task constructor, and the room id is sent alongside the user id.
		new LiveFollowAsynctask(this, action).execute(userid, liveRoomId);
	}

}

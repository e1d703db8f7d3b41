package com.obdario.live.streaming.Fragment;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.obdario.airdrop.utils.AirDropThread;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chatroom.entity.ChatRoomMember;
import com.obdario.common.interfaces.FastCallBack;
import com.obdario.common.model.bean.CmdBean;
import com.obdario.common.util.StringUtil;
import com.obdario.common.util.TimeCount;
import com.obdario.control.init.AppData;
import com.obdario.control.init.ApplicationBase;
import com.obdario.find.adapter.LiveMessageAdapter;
import com.obdario.find.entity.Micinguser;
import com.obdario.find.entity.PKDataEntity;
import com.obdario.find.entity.XGTHMLAnimEntity;
import com.obdario.live.Fragment.LiveUserInfoFragment;
import com.obdario.live.Fragment.PKGiftListFragment;
import com.obdario.live.adapter.PKGiftListAdapter;
import com.obdario.live.asynctask.GetLiveUsersAsynctask;
import com.obdario.live.asynctask.LiveScreenNoticeAsyncTask;
import com.obdario.live.entity.LiveGift;
import com.obdario.live.entity.LiveProhibitEntity;
import com.obdario.live.entity.LiveRoomInfo;
import com.obdario.live.entity.LiveUsersEntity;
import com.obdario.live.entity.LiveWarnEntity;
import com.obdario.live.player.activity.PlaybackActivity;
import com.obdario.live.presenter.LiveContract;
import com.obdario.live.streaming.activity.CapStreamingActivity;
import com.obdario.live.streaming.activity.CapStreamingPKActivity;
import com.obdario.live.streaming.view.PkView;
import com.obdario.live.streaming.view.RecordView;
import com.obdario.live.streaming.view.RedShowCountDownView;
import com.obdario.live.view.BikeGiftFrameLayout;
import com.obdario.live.view.DanmakuFrameLayout;
import com.obdario.live.view.FenghuangGiftFrameLayout;
import com.obdario.live.view.FireCrackerGiftFrameLayout;
import com.obdario.live.view.Fireworks2017GiftFrameLayout;
import com.obdario.live.view.MeteorGiftFrameLayout;
import com.obdario.live.view.XgThUpdateFragmentDialog;
import com.obdario.live.view.ZanView;
import com.obdario.model.constant.BoardCastContacts;
import com.obdario.nearby.interfaces.IAscNewTaskCallBack;
import com.obdario.nearby.interfaces.IAscTaskCallBack;
import com.dorrerel.interfaces.RecevierMessageInterface;
import com.dorrerel.interfaces.DorrerelInterface;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Timer;

public class ContentFragment extends BaseContentFragment implements View.OnClickListener, IAscTaskCallBack, TimeCount.OnTimeCountListener, IAscNewTaskCallBack, RedShowCountDownView.RedShowCountDownListener, LiveContract.LiveRoomView {

    public static ContentFragment contentFragment = null;

    private CmdBean mCmdBean;
    private TextView tvUsers;
    private String audience_num_desc;
    private LinearLayout ll_hotlist;
    private TextView tv_hotlist;

    private BroadcastReceiver broadcastReceiver;
    public RecevierMessageInterface interface1;
    public RecordView recordView;
    private ZanView mDiverView;
    private FrameLayout mDanmakuFrameLayout1;
    private FrameLayout mDanmakuFrameLayout2;
    private BikeGiftFrameLayout mBikeGiftFrameLayout;
    private FenghuangGiftFrameLayout mFenghuangGiftFrameLayout;
    private FireCrackerGiftFrameLayout mFireCrackerGiftFrameLayout;
    private Fireworks2017GiftFrameLayout mFireworks2017GiftFrameLayout;
    private MeteorGiftFrameLayout mMeteorGiftFrameLayout;

    /**
     * Registers on the host activity, so the fragment must be attached and broadcastReceiver
     * assigned first. onDestroy unregisters it from the same activity.
     */
    public void registerBoardCast() {
        IntentFilter intfilter = new IntentFilter();
        intfilter.addAction(BoardCastContacts.ACTION_LIVE_START);
        intfilter.addAction(BoardCastContacts.ACTION_LIVE_SET_CONTROL_STR);
        intfilter.addAction(BoardCastContacts.ACTION_LIVE_GIFT_LINK_ANIMATION);
        intfilter.addAction(BoardCastContacts.ACTION_JOIN_NOTICE);
        intfilter.addAction(BoardCastContacts.ACTION_LIVE_USER_LEVEL_NOTICE);
        intfilter.addAction(BoardCastContacts.ACTION_CLOSE_NOTICE);
        intfilter.addAction(BoardCastContacts.ACTION_CLOSE_LIVE_NOTICE);// 关闭直播间
        intfilter.addAction(BoardCastContacts.ACTION_APP_EXIT);
        intfilter.addAction(BoardCastContacts.ACTION_LIVE_SHOW_USERINFO_SMALL);
        intfilter.addAction(BoardCastContacts.ACTION_LIVE_MISHU_MEG_REWARD);
        intfilter.addAction(BoardCastContacts.ACTION_SREEN_SHOT);// 截屏回调
        intfilter.addAction("Show_live_userinfo");
        intfilter.addAction(BoardCastContacts.ACTION_ADD_MESSAGE);
        intfilter.addAction(BoardCastContacts.ACTION_LIVE_MISHU_MEG_SHOW);
        intfilter.addAction(BoardCastContacts.ACTION_LIVE_GIFT_ANIMATION);
        intfilter.addAction(BoardCastContacts.ACTION_USER_STATUS);
        intfilter.addAction(BoardCastContacts.ACTION_LIVE_WARNING);
        intfilter.addAction(BoardCastContacts.ACTION_LIVE_CONTROL_SET);
        intfilter.addAction(BoardCastContacts.ACTION_GIFT_LIVE_SEND);
        intfilter.addAction(BoardCastContacts.ACTION_LIVE_ANCHOR_STOP);// 主播主动停止直播回调
        intfilter.addAction(BoardCastContacts.ACTION_LIVE_DANMAKU_ITEM_ADD);// 弹幕入库通知
        intfilter.addAction(BoardCastContacts.ACTION_LIVE_AD_NOTICE);// 广告结束
        intfilter.addAction(BoardCastContacts.ACTION_LIVE_REDPACKET_RECEVER);
        intfilter.addAction(BoardCastContacts.ACTION_LIVE_REDPACKET_UNPOINT);
        intfilter.addAction(BoardCastContacts.ACTION_LIVE_FOUCS_CANCEL_FOCUS);// 已删除关注
        intfilter.addAction(BoardCastContacts.ACTION_LIVE_BECOME_VIP);// 成为VIP成功
        intfilter.addAction(BoardCastContacts.ACTION_LIVE_GIFT_SELECTED_UPDATE);// 同步当前选中礼物的个数
        intfilter.addAction(BoardCastContacts.ACTION_SHOW_MEDAL_ANIMATION);// 显示拥有勋章用户礼物动画
        intfilter.addAction(BoardCastContacts.ACTION_SHOW_XGTHML_ANIMATION);// 显示勋级提升动画
        intfilter.addAction(BoardCastContacts.ACTION_SHOW_MEDAL_ANIMATION2);// 显示拥有勋章用户礼物动画
        intfilter.addAction(BoardCastContacts.ACTION_CHARGE_TIPS);// 直播间充值提示更新
        intfilter.addAction(BoardCastContacts.ACTION_PACKETS_REWARD);// 直播间可领取的彩包数量
        intfilter.addAction(BoardCastContacts.ACTION_VIEWER_CLICK_DARK_MEDAL);// 观众点击暗色勋章
        intfilter.addAction(BoardCastContacts.ACTION_CLOSE_BEAUTY_CONFIG_FRAGMENT);// 关闭美颜配置
        intfilter.addAction(BoardCastContacts.ACTION_GUARD_UP);// 守护购买成功（守护进场、守护勋级提升）
        intfilter.addAction(BoardCastContacts.ACTION_HOTLIST);
        intfilter.addAction(BoardCastContacts.ACTION_LIVE_AIRDROP_GIFT);
        getActivity().registerReceiver(broadcastReceiver, intfilter);
    }

    /**
     * Falls back to "人" when there is no room info, e.g. "120" + "人" gives "120人".
     */
    private void setTvUsers() {
        String temp = "人";
        if (liveRoomInfo != null) {
            temp = StringUtil.getNotNullString(liveRoomInfo.getCount_desc());
        }
        tvUsers.setText(audience_num_desc + temp);
    }

    public static LinkedList<LiveUsersEntity> mLiveUsersList = new LinkedList<LiveUsersEntity>();

    public static int redPacketShowing = 0;

    private boolean isModel;

    public LiveRoomInfo getLiveRoomInfo() {
        return liveRoomInfo;
    }

    /**
     * A null bean is ignored, keeping the previous bean and visibility. Only display 1 shows the
     * bar; any other value hides it. The bean is kept as the view tag so it can be read back from
     * the view.
     */
    private void handleHotListBean(CmdBean cmdBean) {
        if (cmdBean != null) {
            mCmdBean = cmdBean;
            if (cmdBean.getDisplay() == 1) {
                ll_hotlist.setVisibility(View.VISIBLE);
                tv_hotlist.setText(TextUtils.isEmpty(cmdBean.getContent()) ? "" : cmdBean.getContent());
                ll_hotlist.setTag(cmdBean);
            } else {
                ll_hotlist.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Only the first non-null source is checked. Once liveRoomInfo is set, the mic user and PK mic
     * user are never consulted, even when the receiver is not the anchor. The model and its
     * receiver id must be non-null.
     */
    private void setGiftReceiverAvatar(LiveGift model) {
        if (liveRoomInfo != null) {
            if (model.getGiftReceiverId().equals(liveRoomInfo.getUserid())) {
                model.setGiftReceiverAvatar(liveRoomInfo.getAvatar());
                model.setGiftReceiver(liveRoomInfo.getNickname());
            }
        } else if (micinguser != null) {
            if (model.getGiftReceiverId().equals(micinguser.getUserid())) {
                model.setGiftReceiverAvatar(micinguser.getAvatar());
                model.setGiftReceiver(micinguser.getNickname());
            }
        } else if (mPKDataEntity != null && mPKDataEntity.getMicinguser() != null) {
            if (model.getGiftReceiverId().equals(mPKDataEntity.getMicinguser().getUserid())) {
                model.setGiftReceiverAvatar(mPKDataEntity.getMicinguser().getAvatar());
                model.setGiftReceiver(mPKDataEntity.getMicinguser().getNickname());
            }
        }
    }

    // 打开勋级提升的弹窗
    private void showXgthmlDialog(XGTHMLAnimEntity xgthmlAnimEntity) {
        XgThUpdateFragmentDialog dialog = new XgThUpdateFragmentDialog();
        dialog.setEntity(xgthmlAnimEntity);
        // Needs an attached activity for its fragment manager.
        dialog.show(getActivity().getSupportFragmentManager().beginTransaction(), "MedalGiftFragmentDialog");
    }

    private float goldRemains;

    /**
     * The previous value is kept when user info or its gold string is missing, e.g. "12.5" gives
     * 12.5f.
     */
    private void setGoldRemains() {
        if (ApplicationBase.getUserInfo() != null) {
            if (!StringUtil.stringEmpty(ApplicationBase.getUserInfo().getGold())) {
                goldRemains = StringUtil.cFloat(ApplicationBase.getUserInfo().getGold());
            }
        }
    }

    public float getGoldRemains() {
        return goldRemains;
    }

    private FastCallBack mCallBack;

    /**
     * Shows at most one message per call, from the head of lane 1's queue. The message is removed
     * only after its view is added; with no activity it stays queued for a later call.
     */
    private void addDanmakuItem1() {

        if (danmakuMsgList1.size() > 0) {
            // 取出队首的弹幕消息并显示
            ChatMessage danmakuEntity = danmakuMsgList1.get(0);
            if (getActivity() != null) {
                DanmakuFrameLayout danmakuItemView = new DanmakuFrameLayout(getActivity());
                danmakuItemView.setCallback(mCallBack);
                danmakuItemView.setTag(1);
                mDanmakuFrameLayout1.addView(danmakuItemView);
                sendDanmakuAnimation1(danmakuItemView, danmakuEntity);
                danmakuMsgList1.remove(0);
            }
        }
    }

    /**
     * Same as lane 1, but the view tag 2 marks the second lane.
     */
    private void addDanmakuItem2() {
        if (danmakuMsgList2.size() > 0) {
            // 取出队首的弹幕消息并显示
            ChatMessage danmakuEntity = danmakuMsgList2.get(0);
            if (getActivity() != null) {
                DanmakuFrameLayout danmakuItemView = new DanmakuFrameLayout(getActivity());
                danmakuItemView.setCallback(mCallBack);
                danmakuItemView.setTag(2);
                mDanmakuFrameLayout2.addView(danmakuItemView);
                sendDanmakuAnimation2(danmakuItemView, danmakuEntity);
                danmakuMsgList2.remove(0);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The message callback is installed on every resume and set to null in onDestroy.
        ifOnTop = true;
        DorrerelInterface.setMessageCallback(interface1);
        if (mDiverView != null)
            mDiverView.setDestroyed(false);
    }

    @Override
    public void onPause() {
        super.onPause();
        ifOnTop = false;
    }

    /** 是否处于上层显示 */
    private boolean ifOnTop;

    private AirDropThread airDropThread;

    protected String loginUserid = "";

    public LiveRoomInfo liveRoomInfo;

    private TimeCount timeStickerCount;

    private String liveAnchorId = "";
    private PKDataEntity mPKDataEntity;

    public void setRoomId(String roomId) {
        this.liveRoomId = roomId;
        // The receiver id has the form "roomchat_<roomId>_<userId>", e.g. room 88 and user 1001
        // give "roomchat_88_1001". Login info must be present here, unlike in srceenCapNotice.
        mReceiverId = "roomchat_" + liveRoomId + "_" + ApplicationBase.getUserLoginInfo().getUserid();
    }

    private String liveRoomId;

    private LiveContract.Presenter mPresenter;
    private List<LiveWarnEntity> liveWarnEntities;
    private ArrayList<LiveProhibitEntity> liveProhibitEntities;

    /**
     * Each string becomes a type 0 entry, followed by one type 1 "其他" entry. Three strings give
     * four entries; an empty list gives only "其他". A null list throws.
     */
    public void setWarningData(List<String> warningList) {
        List<LiveWarnEntity> warns = new ArrayList<>();
        for (String warn : warningList) {
            LiveWarnEntity warnEntity = new LiveWarnEntity();
            warnEntity.setText(warn);
            warnEntity.setType(0);
            warns.add(warnEntity);
        }
        LiveWarnEntity custom = new LiveWarnEntity();
        warns.add(custom);
        custom.setText("其他");
        custom.setType(1);
        liveWarnEntities = warns;
    }

    /**
     * The list must really be an ArrayList or the cast throws. The caller's list is changed in
     * place, so passing the same list twice appends "其他" twice.
     */
    public void setProhibitData(List<LiveProhibitEntity> prohibits) {
        liveProhibitEntities = (ArrayList<LiveProhibitEntity>) prohibits;
        LiveProhibitEntity prohibit = new LiveProhibitEntity();
        prohibit.setRemark("其他");
        prohibit.setType(1);
        liveProhibitEntities.add(prohibit);
    }

    Micinguser micinguser;
    private PkView pkView;
    private TimeCount mPKTimeCount;


    private void getLiveUserList(){
        // The task id 101 lets the shared callbacks tell this result from others.
        GetLiveUsersAsynctask mGetLiveUsersAsynctask = new GetLiveUsersAsynctask(this, 101);
        mGetLiveUsersAsynctask.execute(liveRoomId, "0", "20", "0");
    }
    private void srceenCapNotice(){
        // 截屏回调通知
        LiveScreenNoticeAsyncTask screenNoticeTask = new LiveScreenNoticeAsyncTask(this, 112);
        screenNoticeTask.execute(liveRoomId, ApplicationBase.getUserLoginInfo() != null ? ApplicationBase.getUserLoginInfo().getUserid() : "");
    }

    private boolean isShowedFollow = false;

    /**
     * Starting a new anchor resets the follow flag and the shared isShowing counter, and records
     * the join time. The anchor id is stored only when non-empty; onDestroy clears it to "".
     */
    public void setLiveAnchorId(String liveAnchorId) {
        this.liveAnchorId = liveAnchorId;
        isShowing = 0;
        isShowedFollow = false;
        mTimeJoined = System.currentTimeMillis();
        if (StringUtil.stringNotEmpty(liveAnchorId)) {
            AppData.setStringData("currentLiveUserid", liveAnchorId);
        }
    }

    public void setLiveRoomInfo(LiveRoomInfo liveRoomInfo) {
        this.liveRoomInfo = liveRoomInfo;
    }

    public static int isShowing = 0;

    private int countAppluad = 0;

    private TimeCount mTimeCounReward;
    private TimeCount mAdTimeCount;
    private TimeCount mTimeCount;
    private TimeCount mStarPromptTimeCount;

    private LiveMessageAdapter mLiveMessageAdapter;
    List<ChatMessage> danmakuMsgList1;
    List<ChatMessage> danmakuMsgList2;
    List<ChatRoomMember> enterMsgList;
    List<LiveGift> giftSendModelList1;
    List<LiveGift> effectGiftMsgList;

    private Timer mTimer;

    private long mTimeJoined;

    /**
     * Each queue is null-checked because it may not have been created yet.
     */
    private void clearAnimQueen() {
        if (giftSendModelList1 != null) {
            giftSendModelList1.clear();
        }
        if (danmakuMsgList1 != null) {
            danmakuMsgList1.clear();
        }
        if (danmakuMsgList2 != null) {
            danmakuMsgList2.clear();
        }
        if (enterMsgList != null) {
            enterMsgList.clear();
        }
        if (effectGiftMsgList != null) {
            effectGiftMsgList.clear();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // The airdrop thread is released with the view, before onDestroy runs.
        if (airDropThread != null) {
            airDropThread.release();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the static self-reference so a destroyed fragment is not reached through it.
        contentFragment = null;
        if (mPresenter != null) {
            mPresenter.onDetached();
        }
        // The big-font flag is stored per login user and reset when the room closes.
        AppData.setBooleanData("useBigFontInLive" + loginUserid, false);
        if (mMeteorGiftFrameLayout != null) {
            mMeteorGiftFrameLayout.stop();
        }
        if (mBikeGiftFrameLayout != null) {
            mBikeGiftFrameLayout.stop();
        }
        if (pkView != null) {
            pkView.reset(true);
        }
        isLiving = false;
        clearAnimQueen();

        // Unregistered only when not isModel, and nulled afterwards so a second pass never
        // unregisters the same receiver twice, which Android rejects with
        // IllegalArgumentException.
        if (!isModel && null != broadcastReceiver) {
            getActivity().unregisterReceiver(broadcastReceiver);
            broadcastReceiver = null;
        }

        // The leave-mic message (type 14) is skipped when the host activity is only switching
        // modes: to mic or PK from playback, to the PK activity from streaming, or back to
        // streaming or playback from PK. It is also skipped for a private viewer in PK. Any other
        // host always sends it.
        if (!isModel) {
            if (getActivity() instanceof PlaybackActivity) {
                if (!((PlaybackActivity) getActivity()).isJumpToMic() && !((PlaybackActivity) getActivity()).toPK) {
                    sendMessage("", 14, "", 0);// 发送下麦的消息
                }
            } else if (getActivity() instanceof CapStreamingActivity) {
                if (!((CapStreamingActivity) getActivity()).jumpToPKActivity) {
                    sendMessage("", 14, "", 0);// 发送下麦的消息
                }
            } else if (getActivity() instanceof CapStreamingPKActivity) {
                if (!((CapStreamingPKActivity) getActivity()).isJumpToStreaming() && !((CapStreamingPKActivity) getActivity()).isJumptoPlayback && !isViewerPrivate()) {
                    sendMessage("", 14, "", 0);// 发送下麦的消息
                }
            } else {
                sendMessage("", 14, "", 0);// 发送下麦的消息
            }
        }
        DorrerelInterface.setMessageCallback(null);
        if (null != mTimer) {
            mTimer.cancel();
            mTimer = null;
        }
        if (null != timeStickerCount) {
            timeStickerCount.cancel();
            timeStickerCount = null;
        }

        if (null != mPKTimeCount) {
            mPKTimeCount.cancel();
            mPKTimeCount = null;
        }
        // The shared static list is left null rather than empty, so anything reading it after
        // destroy must check for null.
        if (mLiveUsersList != null) {
            mLiveUsersList.clear();
            mLiveUsersList = null;
        }

        // Static state shared across rooms is reset here so the next room starts from defaults.
        isShowing = 0;
        LiveUserInfoFragment.isShowing = false;

        AppData.setStringData("share_roomid", "", "pkdtlid", "");
        if (mLiveMessageAdapter != null) {
            mLiveMessageAdapter.destroy();
        }
        mDiverView.stop();
        redPacketShowing = 0;

        stopLiveTime();

        if (null != mAdTimeCount) {
            mAdTimeCount.cancel();
            mAdTimeCount = null;
        }
        if (null != mTimeCount) {
            mTimeCount.cancel();
            mTimeCount = null;
        }
        if (null != mStarPromptTimeCount) {
            mStarPromptTimeCount.cancel();
            mStarPromptTimeCount = null;
        }
        if (null != mTimeCounReward) {
            mTimeCounReward.cancel();
            mTimeCounReward = null;
        }
        // Resets the static PK gift selection and duration to their defaults.
        PKGiftListAdapter.selectedGiftId = "0";
        PKGiftListFragment.selectedTime = "10分钟";
        AppData.setStringData("currentLiveUserid", "");

        recordView.stopRecorder();
        redShowCountDownView.destroy();
    }

    private RedShowCountDownView redShowCountDownView;

    private String mReceiverId;
    public static boolean isLiving = false;

    public void animStop() {
        if (null != mFenghuangGiftFrameLayout) {
            mFenghuangGiftFrameLayout.stop();
        }
        if (null != mFireCrackerGiftFrameLayout) {
            mFireCrackerGiftFrameLayout.stop();
        }
        if (null != mFireworks2017GiftFrameLayout) {
            mFireworks2017GiftFrameLayout.stop();
        }
        if (null != mMeteorGiftFrameLayout) {
            mMeteorGiftFrameLayout.stop();
        }
        if (null != mBikeGiftFrameLayout) {
            mBikeGiftFrameLayout.stop();
        }
    }

    /**
     * The timer is stopped before sending so it cannot fire a second send. The counter is reset
     * only after the count has been sent and uploaded: five taps send "5", then the counter
     * restarts at 0. mTimeCount must still be set, and onDestroy nulls it.
     */
    public void sendApplaudMessage() // 发点赞消息,并上传点赞次数
    {
        mTimeCount.setRuning(false);
        mTimeCount.cancel();
        sendMessage(String.valueOf(countAppluad), 0, "", 0);// 发点赞消息
        uploadPraise();// 上传点赞次数
        countAppluad = 0;

    }

    @Override
    public void dobeforeAscTask(int taskID, Map<String, Object> info) {
    }

    @Override
    public void doInAscTask(int taskID, Map<String, Object> info) {
    }
}

package com.obdario.live.streaming.Fragment;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.fragment.app.FragmentManager;
import com.rensavio.android.sdk.utils.CheckNullUtils;
import com.rensavio.android.sdk.utils.helper.ToastHelper;
import com.rensavio.android.sdk.utils.log.RensaVioLog;
import com.rensavio.obdario.commonlibrary.utils.CommUtils;
import com.obdario.R;
import com.obdario.airdrop.callback.AirDropListener;
import com.obdario.airdrop.utils.AirDropThread;
import com.obdario.airdrop.view.AirDropSuspendView;
import com.obdario.chat.entity.AirDropEntity;
import com.obdario.chat.entity.Gift;
import com.obdario.chat.utils.ChatHelper;
import com.obdario.common.interfaces.FastCallBack;
import com.obdario.common.util.AppTool;
import com.obdario.common.util.StringUtil;
import com.obdario.common.util.TimeCount;
import com.obdario.common.view.CircleTextProgressbar;
import com.obdario.control.init.AppData;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.util.ToastUtil;
import com.obdario.find.adapter.LiveMessageAdapter;
import com.obdario.live.asynctask.GetMedalGiftListAsyncTask;
import com.obdario.live.asynctask.GetRedPacketAsyncTask;
import com.obdario.live.player.activity.PlaybackActivity;
import com.obdario.live.presenter.LiveContract;
import com.obdario.live.streaming.activity.CapStreamingActivity;
import com.obdario.live.streaming.activity.CapStreamingPKActivity;
import com.obdario.live.streaming.view.GradientRelativelayout;
import com.obdario.live.streaming.view.PkView;
import com.obdario.live.streaming.view.RedShowCountDownView;
import com.obdario.live.utils.FragmentUtil;
import com.obdario.live.view.EnterFrameLayout;
import com.obdario.live.view.EnterFrameLayout3;
import com.obdario.live.view.MyMedalDialog;
import com.obdario.live.view.OneGiftLightMedalDialog;
import com.obdario.live.view.OneKeyLightMedalDialog;
import com.obdario.live.view.OneKeyLightMedalErrorDialog;
import com.obdario.model.constant.BoardCastContacts;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.more.asynctask.GetWalletDataAsynctask;
import com.obdario.nearby.interfaces.IAscNewTaskCallBack;
import com.obdario.nearby.interfaces.IAscTaskCallBack;
import com.obdario.nearby.util.DateTimeUtil;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 直播间ContentFragment
 *
 * @see com.obdario.live.streaming.Fragment.BaseContentFragment
 */

public class ContentFragment extends BaseContentFragment implements View.OnClickListener, IAscTaskCallBack, TimeCount.OnTimeCountListener, IAscNewTaskCallBack,RedShowCountDownView.RedShowCountDownListener,LiveContract.LiveRoomView{
    public static int isShowing = 0;
    protected String loginUserid = "";
    public String multiClickNum = "1";
    public int totalMultiGiftNum = 0;
    private ArrayList<AirDropEntity> airDropEntities;
    private AirDropSuspendView airdrop_suspend;
    private FrameLayout mDanmakuFrameLayout1;
    private CheckBox mCbDanmaku;
    private LiveMessageAdapter mLiveMessageAdapter;
    public DateTimeUtil dateTimeUtil;
    private CustomTextWatcher textWatcher;
    private EditText etInput;
    private CircleTextProgressbar layout_gift_intouch;
    private TextView tv_x;
    private Gift mGift = null;
    private Handler mHandle;
    private String msgPrice = "0";
    private AirDropThread airDropThread;
    private FragmentManager mFragmentManager;
    private View mView;
    private FrameLayout flLiveGiftContainer;
    private TextView tv_message;
    private TextView closeBigTextButton;
    private RelativeLayout llGiftShareClose;
    private GradientRelativelayout flAreaMessage;
    private RelativeLayout fl_input_gift_share;
    private FrameLayout fl_live_redpacket_show;
    private EnterFrameLayout mEnterFrameLayout;
    private EnterFrameLayout3 mEnterFrameLayout3;

    OneGiftLightMedalDialog oneGiftLightMedalDialog;
    private Timer mTimer;
    private TimerTask mTimerTask;
    private TextView tvLiveTime;
    private Timer timer;
    private TimerTask task;
    private PkView pkView;

    private boolean isPause = false;
    private float goldRemains;
    private String liveRoomId;
    private long timeDValue;
    private boolean sendGift;
    private boolean hasShowRechargeTips;

    private void initAirDropView() {
        airdrop_suspend = mView.findViewById(R.id.airdrop_suspend);
        // When the mode-1 animation ends, mode 2 is started, chaining the two phases.
        airdrop_suspend.setSuspendAnimationListener(mode -> {
            if (mode == 1) {
                airdrop_suspend.startAnimation(2);
            }
        });
        airdrop_suspend.setOnClickListener(this);
        timeDValue = AppData.getLongData("time_d_value", 0L);
        airDropThread = new AirDropThread();
        airDropThread.updateAirDropEntities(airDropEntities);
        airDropThread.setAirDropListener(new AirDropListener() {
            @Override
            public void firstTimeUpdate(final String text) {
                // Every airdrop callback posts to mHandle, so the views are only touched on the
                // handler's looper, never on the calling thread.
                mHandle.post(new Runnable() {
                    @Override
                    public void run() {
                        // If the list is empty when the update runs, the view is cleared instead
                        // of showing the text.
                        if (CheckNullUtils.isNotEmpty(airDropEntities)) {
                            airdrop_suspend.updateText(text);
                        } else {
                            clearAirDropView();
                        }
                    }
                });
            }

            @Override
            public void startPlayGift(final AirDropEntity firstAirDrop) {
                mHandle.post(new Runnable() {
                    @Override
                    public void run() {
                        startPlayAirDropGift(firstAirDrop, true);
                    }
                });
            }

            @Override
            public void startPlayGiftAdvance(AirDropEntity firstAirDrop) {
                // The advance notice plays the gift exactly as the normal start does.
                mHandle.post(new Runnable() {
                    @Override
                    public void run() {
                        startPlayAirDropGift(firstAirDrop, true);
                    }
                });
            }

            @Override
            public void clearAirDropView() {
                mHandle.post(new Runnable() {
                    @Override
                    public void run() {
                        airdrop_suspend.clearView();
                    }
                });
            }
        });
        airDropThread.start();
    }

    private void setCheckDanmaku() {
        mCbDanmaku = (CheckBox) mView.findViewById(R.id.cb_danmaku);
        // Show_switch "1" disables danmaku entirely: each click unticks the box and shows the
        // maintenance toast.
        if ("1".equals(ApplicationBase.getAfterBean().getShow_switch())) {
            // While maintenance is on, the change listener is removed first, so forcing the box
            // unchecked on click never overwrites the stored choice.
            mCbDanmaku.setOnCheckedChangeListener(null);
            mCbDanmaku.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mCbDanmaku.setChecked(false);
                    ToastHelper.showDefaultToast("系统维护中，暂停使用该功能");
                }
            });
        } else {
            // The danmaku choice is stored per user and per room under
            // "userid_roomid_danmaku_check", defaulting to false. It is restored before the change
            // listener is attached, so restoring it does not write it back or show a toast.
            boolean booleanData = AppData.getBooleanData(ApplicationBase.getUserLoginInfo().getUserid() + "_" + liveRoomId + "_danmaku_check", false);
            mCbDanmaku.setChecked(booleanData);
            if (mCbDanmaku.isChecked()) {
                // The limit is in length units, and the character count shown to the user is half
                // of it: 40 units is shown as "20个字" (see maxLen / 2 below).
                textWatcher.maxLen = 40;
            } else {
                textWatcher.maxLen = textWatcher.maxLenNormal;
            }
            mCbDanmaku.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    AppData.setBooleanData(ApplicationBase.getUserLoginInfo().getUserid() + "_" + liveRoomId + "_danmaku_check", isChecked);
                    // Nobles always get the 40-unit limit and the plain hint whatever the checkbox
                    // says, so they never see the per-message price.
                    if (isNoble()) {
                        textWatcher.maxLen = 40;
                        etInput.setHint("和大家说点什么吧");
                        // Over-long text already in the box is only warned about, not trimmed.
                        if (textWatcher.calculateLength(etInput.getText().toString()) > textWatcher.maxLen) {
                            ToastUtil.showToast("最多只能输入20个字");
                        }
                    } else {
                        if (isChecked) {
                            textWatcher.maxLen = 40;
                            etInput.setHint("直播间弹幕 " + msgPrice + "钻石/条");
                            if (textWatcher.calculateLength(etInput.getText().toString()) > textWatcher.maxLen) {
                                ToastUtil.showToast("最多只能输入20个字");
                            }
                        } else {
                            textWatcher.maxLen = textWatcher.maxLenNormal;
                            etInput.setHint("和大家说点什么吧");
                            if (textWatcher.calculateLength(etInput.getText().toString()) > textWatcher.maxLen) {
                                ToastUtil.showToast("最多只能输入" + textWatcher.maxLen / 2 + "个字");
                            }
                        }
                    }
                }
            });
        }
    }

    private void sendLianJiGift(boolean isGiftCombo) {
        if (mGift == null) {
            return;
        }
        //余额不足时不允许发送礼物
        if (goldRemains <= 0f || goldRemains < StringUtil.cFloat(mGift.getPrice()) * StringUtil.cInt(multiClickNum)) {
            sendGift = false;
            // The recharge tip shows only on the first failed attempt. Once this flag is set,
            // later failures just return quietly.
            if (!hasShowRechargeTips) {
                hasShowRechargeTips = true;
                showRechargeTips("");
            }
            return;
        }
        // The combo count and the coin adjustment are applied before the send request goes out, so
        // they reflect the attempt rather than a confirmed result.
        totalMultiGiftNum += StringUtil.cInt(multiClickNum);
        RensaVioLog.d("ContentFragment", "直播送礼物", "totalMultiGiftNum:" + totalMultiGiftNum);
        reduceGoldCoin();

        // Blind-box gifts go through their own request; all other gifts are sent as one item.
        if (ChatHelper.isBlindBoxGift(mGift)) {
            requestBlindBoxGift(isGiftCombo);
        } else {
            sendGift(1, mGift);
        }

        // The combo progress ring is optional and restarts on each successful click.
        if (layout_gift_intouch != null) {
            layout_gift_intouch.reStart();
        }
        startLinkGiftAnimate(tv_x);
    }

    /**
     * 定时刷新直播间用户列表
     */
    private void timeGetLiveusers() {
        mTimer = new Timer();
        mTimerTask = new TimerTask() {
            @Override
            public void run() {

                // While paused or without a room id, the fetch is skipped, but message 5 below is
                // still sent on every tick.
                if (!isPause && StringUtil.stringNotEmpty(liveRoomId)) {
                    getLiveUserList();
                }
                mHandle.sendEmptyMessage(5);
            }
        };
        // The first run starts at once, then repeats every "getliveusers_refresh" seconds (default
        // 6, so 6000 ms). The stored value must be positive, because Timer.schedule rejects a zero
        // or negative period.
        mTimer.schedule(mTimerTask, 0, AppData.getIntegerData("getliveusers_refresh", 6) * 1000);
    }

    private void getRedPacket() {
        new GetRedPacketAsyncTask(this).execute(liveRoomId);
    }

    public void stopLiveTime() {
        if (timer != null) {
            timer.cancel();
        }
        if (task != null) {
            task.cancel();
        }
    }

    public FrameLayout getFl_live_redpacket_show() {
        return fl_live_redpacket_show;
    }

    public void setLiveTime() {
        // Any earlier clock is cancelled first, so calling this again does not leave two timers
        // posting message 6.
        stopLiveTime();
        dateTimeUtil = new DateTimeUtil();
        // Only playback and PK rooms resume from the "second" intent extra (0 when absent). Other
        // rooms start from DateTimeUtil's own starting value.
        if (getActivity() instanceof PlaybackActivity || getActivity() instanceof CapStreamingPKActivity) {
            dateTimeUtil.sencond = getActivity().getIntent().getIntExtra("second", 0);
        }
        timer = new Timer("call_ping");
        tvLiveTime.setVisibility(View.VISIBLE);
        dateTimeUtil.GetTimerTip(false);
        task = new TimerTask() {
            @Override
            public void run() {
                // The task runs on the "call_ping" timer thread, so the text is handed to mHandle
                // as message 6 rather than set on the view here.
                try {
                    Message msg = new Message();
                    msg.what = 6;
                    msg.obj = dateTimeUtil.GetTimerTip(false);
                    mHandle.sendMessage(msg);
                } catch (Exception e) {
                    // If building the text throws, the clock stops itself and drops its timer
                    // reference.
                    try {
                        if (timer != null) {
                            timer.cancel();
                            task.cancel();
                            timer = null;
                        }
                    } catch (Exception e1) {
                    }
                }
            }
        };
        // The task ticks immediately, then once per second.
        timer.schedule(task, 0, 1000);
    }

    public void getGiftsByMediaId(String mediaId) {
        new GetMedalGiftListAsyncTask(getActivity(), this)
                .execute(mediaId, getLiveAnchorId(), liveRoomId);
    }

    public void showMutiMedalGiftDialog(String name, String image, String id, List<Gift> gifts, String sumgold) {
        OneKeyLightMedalDialog oneKeyLightMedalDialog = new OneKeyLightMedalDialog();
        oneKeyLightMedalDialog.setRoomid(liveRoomId);
        oneKeyLightMedalDialog.setImage(image);
        oneKeyLightMedalDialog.setId(id);
        oneKeyLightMedalDialog.setToUserid(getLiveAnchorId());
        oneKeyLightMedalDialog.setName(name);
        oneKeyLightMedalDialog.setGifts(gifts);
        oneKeyLightMedalDialog.setContentFragment(this);
        oneKeyLightMedalDialog.setSumgold(sumgold);
        oneKeyLightMedalDialog.show(getActivity().getSupportFragmentManager()
                .beginTransaction(), OneKeyLightMedalDialog.TAG);
    }

    public void reGetMyCoinAmount() {
        GetWalletDataAsynctask getWalletDataAsynctask = new GetWalletDataAsynctask(this, 8588);
        getWalletDataAsynctask.execute("goldcoin");
    }

    public void showOneGiftLightMedalDialog(String name, String image, String id, List<Gift> gifts, String sumgold, Gift gift) {

        oneGiftLightMedalDialog = new OneGiftLightMedalDialog();
        oneGiftLightMedalDialog.setRoomid(liveRoomId);
        oneGiftLightMedalDialog.setImage(image);
        oneGiftLightMedalDialog.setId(id);
        oneGiftLightMedalDialog.setName(name);
        oneGiftLightMedalDialog.setGift(gift);
        oneGiftLightMedalDialog.setContentFragment(this);
        oneGiftLightMedalDialog.setSumgold(sumgold);
        oneGiftLightMedalDialog.show(getActivity().getSupportFragmentManager()
                .beginTransaction(), OneKeyLightMedalDialog.TAG);
    }

    public void showMedalLightedWarning(String name, String image) {
        OneKeyLightMedalErrorDialog oneKeyLightMedalErrorDialog = new OneKeyLightMedalErrorDialog();
        oneKeyLightMedalErrorDialog.setImage(image);
        oneKeyLightMedalErrorDialog.setName(name);
        oneKeyLightMedalErrorDialog.show(getActivity().getSupportFragmentManager().beginTransaction(), OneKeyLightMedalErrorDialog.TAG);

    }

    public void anchorOpenMedalSettingDialog() {
        // The live menu is closed before the dialog opens, so the two never overlap.
        FragmentUtil.closeLiveMenu(mFragmentManager, this);
        MyMedalDialog myMedalDialog = new MyMedalDialog();
        myMedalDialog.setRoomid(liveRoomId);
        myMedalDialog.show(getActivity().getSupportFragmentManager().beginTransaction(), "MyMedalDialog");
    }

    public void liveStandard() {
        String url = "http://m." + CommUtils.getObdario520RealmName() + "/live/ruhezhibo/index.html";
        showAdDialog(url);
    }

    public void showBeautyConfig() {
        FragmentUtil.closeLiveMenu(mFragmentManager, this);
        FastCallBack mCallBack = null;
        if (getActivity() instanceof CapStreamingActivity) {
            mCallBack = ((CapStreamingActivity) getActivity()).mCallBack;
        }else if (getActivity() instanceof CapStreamingPKActivity) {
            mCallBack = ((CapStreamingPKActivity) getActivity()).mCallBack;
        }
        FragmentUtil.openBeautyConfigFragment(mFragmentManager, this, R.id.fl_live_gift_container,mCallBack );
        flLiveGiftContainer.setVisibility( View.VISIBLE );
        // isShowing is static and shared by all instances, so every open must be paired with
        // closeBeautyConfig to keep the count balanced.
        isShowing++;
    }

    public void closeBeautyConfig() {
        FragmentUtil.closeBeautyConfigFragment(mFragmentManager, this);
        flLiveGiftContainer.setVisibility(View.GONE);
        isShowing--;
    }

    public void useBigFontInLive() {
        FragmentUtil.closeLiveMenu(mFragmentManager, this);
        // The big-font flag is stored per login user.
        AppData.setBooleanData( "useBigFontInLive" + loginUserid, true );
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) flAreaMessage
                .getLayoutParams();
        // In big-font mode the message area takes the full screen width and is 340dp tall. The
        // normal mode below restores 3/4 width, 140dp and an 80dp right margin; for example, a
        // width of 1080 px becomes 810.
        layoutParams.width = ApplicationBase.screen_width;
        layoutParams.height = AppTool.dip2px( getActivity(), 340 );
        layoutParams.rightMargin = AppTool.dip2px( ApplicationBase.ctx, 10 );
        flAreaMessage.setLayoutParams( layoutParams );
        mLiveMessageAdapter.notifyDataSetChanged();
        // The one-argument setTextSize uses sp, so both modes set sp sizes: 20 here and 14 when
        // closing.
        tv_message.setTextSize( 20 );
        closeBigTextButton.setVisibility( View.VISIBLE );
        // INVISIBLE keeps the row's space in the layout, so hiding it does not shift neighbouring
        // views.
        llGiftShareClose.setVisibility(View.INVISIBLE);
    }

    public void closeBigFontInLive() {
        AppData.setBooleanData( "useBigFontInLive" + loginUserid, false );
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) flAreaMessage
                .getLayoutParams();
        layoutParams.width = ApplicationBase.screen_width * 3 / 4;
        layoutParams.height = AppTool.dip2px( getActivity(), 140 );
        layoutParams.rightMargin = AppTool.dip2px( ApplicationBase.ctx, 80 );
        flAreaMessage.setLayoutParams( layoutParams );
        mLiveMessageAdapter.notifyDataSetChanged();
        tv_message.setTextSize( TypedValue.COMPLEX_UNIT_SP, 14 );
        closeBigTextButton.setVisibility( View.GONE );
        llGiftShareClose.setVisibility(View.VISIBLE);
    }

    public void switchCamera() {
        ApplicationBase.ctx.sendBroadcast(new Intent(BoardCastContacts.ACTION_LIVE_SWITCH_CAMERA));
    }

    public void handlePKMenu() {
        if (getActivity() instanceof CapStreamingPKActivity) {
            // While jumped to a PK mic, this menu item ends the PK: it kicks the PK user, flips
            // the jump flags, ends the service mic with end type 0 for service PK, and finishes
            // the activity. Otherwise it opens container 9.
            if (((CapStreamingPKActivity) getActivity()).isJumpToPkMic()) {
                ((CapStreamingPKActivity) getActivity()).kickoutPKUser();
                ((CapStreamingPKActivity) getActivity()).setJumpToStreaming(true);
                ((CapStreamingPKActivity) getActivity()).setJumpToPkMic(false);
                if (((CapStreamingPKActivity) getActivity()).isServicePk()) {
                    endServiceMic(0);
                }
                getActivity().finish();
            }else {
                FragmentUtil.closeLiveMenu(mFragmentManager, this);
                setLayoutContainer(9, true);
            }
        }else if (getActivity() instanceof CapStreamingActivity){
            FragmentUtil.closeLiveMenu(mFragmentManager, this);
            setLayoutContainer(9, true);
        }
    }

    public boolean isNoble() {
        // Each level on the chain may be null; only a parsed level of 5 or more counts as noble,
        // so "5" is true and "4" is false.
        return ApplicationBase.userInfo != null && ApplicationBase.userInfo.getNobility_info() != null && ApplicationBase.userInfo.getNobility_info().getNobility_level() != null &&
                StringUtil.cInt(ApplicationBase.userInfo.getNobility_info().getNobility_level()) >= 5;
    }

    public void endServiceMic(int endtype) {
        // The end-mic request runs on its own thread and its result is ignored.
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpInterfaceUri.endServiceMic(liveRoomId, ApplicationBase.getUserLoginInfo().getUserid(), endtype);
            }
        }).start();
    }

    private void setEnterFrameBottom(RelativeLayout.LayoutParams layoutParams) {
        // The bottom offset is the message area's height plus the measured input bar height. For
        // example, at density 3 with the area at 420 px and a 150 px bar, the base is 570 px;
        // EnterFrameLayout3 then sits at 630 and the danmaku layer at 750.
        int height = layoutParams.height + AppTool.getMeasuredHeight(fl_input_gift_share);
        mEnterFrameLayout.setMarginBottom(height);
        // The extra 2 × 10dp matches the 10dp top and bottom padding set on the next line.
        mEnterFrameLayout3.setMarginBottom(height + AppTool.dip2px(getActivity(), 10) * 2);
        mEnterFrameLayout3.setPadding(0, AppTool.dip2px(getActivity(), 10), 0, AppTool.dip2px(getActivity(), 10));
        RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) mDanmakuFrameLayout1.getLayoutParams();
        param.bottomMargin = height + AppTool.dip2px(getActivity(), 60);
        mDanmakuFrameLayout1.setLayoutParams(param);
    }

    private void initPKView(View view) {
        pkView.setPKClickGift();
    }

}

package com.obdario.live.streaming.Fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.app.Activity;
import android.content.Intent;
import android.media.projection.MediaProjection;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.rensavio.android.sdk.net.ErrorItem;
import com.rensavio.android.sdk.utils.helper.ToastHelper;
import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.rensavio.obdario.commonlibrary.bean.ShareEntity;
import com.rensavio.obdario.commonlibrary.view.dialog.BaseDialog;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chatroom.entity.ChatRoomMember;
import com.obdario.common.globalscreenshot.FloatWindowsService;
import com.obdario.common.util.CommonUtils;
import com.obdario.common.util.StringUtil;
import com.obdario.common.util.TimeCount;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.control.util.ToastUtil;
import com.obdario.find.adapter.LiveMessageAdapter;
import com.obdario.live.Fragment.LiveMenuFragment;
import com.obdario.live.activity.LiveShareActivity;
import com.obdario.live.entity.GetRedPacketBean;
import com.obdario.live.entity.LiveGift;
import com.obdario.live.entity.LiveWarnEntity;
import com.obdario.live.player.activity.PlaybackActivity;
import com.obdario.live.presenter.LiveContract;
import com.obdario.live.streaming.activity.CapStreamingActivity;
import com.obdario.live.streaming.activity.CapStreamingPKActivity;
import com.obdario.live.streaming.entity.LiveMenu;
import com.obdario.live.streaming.utils.SoftKeyBoardListener;
import com.obdario.live.streaming.view.RecordView;
import com.obdario.live.streaming.view.RedShowCountDownView;
import com.obdario.live.streaming.view.record.AudioEncodeConfig;
import com.obdario.live.streaming.view.record.ScreenRecorder;
import com.obdario.live.streaming.view.record.VideoEncodeConfig;
import com.obdario.live.view.CustomRelativeLayout;
import com.obdario.live.view.DanmakuFrameLayout;
import com.obdario.live.view.EnterFrameLayout;
import com.obdario.live.view.EnterFrameLayout3;
import com.obdario.live.view.GiftFrameLayout;
import com.obdario.live.view.LiveTipsFragmentDialog;
import com.obdario.live.view.OneGiftLightMedalDialog;
import com.obdario.live.view.ZanView;
import com.obdario.live.view.dialog.BottomWarningTipDialog;
import com.obdario.model.constant.BoardCastContacts;
import com.obdario.nearby.interfaces.IAscNewTaskCallBack;
import com.obdario.nearby.interfaces.IAscTaskCallBack;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ContentFragment extends BaseContentFragment implements View.OnClickListener, IAscTaskCallBack, TimeCount.OnTimeCountListener, IAscNewTaskCallBack, RedShowCountDownView.RedShowCountDownListener, LiveContract.LiveRoomView {

    /**
     * Static, so this value is shared by every ContentFragment instance, not kept per screen.
     */
    public static int redPacketShowing = 0;//红包显示状态
    OneGiftLightMedalDialog oneGiftLightMedalDialog;
    private List<ChatMessage> messageList = new ArrayList<>();

    private LinearLayout ll_applymic_count_down;//连麦倒计时
    private RelativeLayout rel_live_xingguang;
    private RelativeLayout relInput;
    private FrameLayout fl_red_show_countdown_left;
    private FrameLayout fl_red_show_countdown_right;
    private RedShowCountDownView redShowCountDownView;
    private LiveContract.Presenter mPresenter;
    private List<LiveWarnEntity> liveWarnEntities;
    private TextView tv_msg_count;
    private View view_keyboard_height;
    private ZanView mDiverView;//点赞View
    private FrameLayout mDanmakuFrameLayout1;//弹幕1
    private FrameLayout mDanmakuFrameLayout2;//弹幕2
    private RelativeLayout llGiftShareClose;
    private CustomRelativeLayout relLiveBaseInfo;//头像关注view
    private String liveAnchorId = "";//主播ID
    private String mAnchorNickname = "";//主播昵称
    private String mAnchorUsername = "";//主播名字
    private String mAnchorAvatar = "";//主播头像
    private int mQiniuRole;
    public RecordView recordView;
    private LiveMessageAdapter mLiveMessageAdapter;
    /**
     * Default gift id and price used for a message until setGifid and setMsgPrice change them.
     */
    private String gifid = "0";//弹幕礼物id
    private String msgPrice = "0";//弹幕礼物价格
    private LiveMenuFragment mLiveMenuFragment;//更多功能

    private int msgNoRead = 0; // 聊天未读消息条数
    private boolean ifSlideListView = false; // ListView是否已经滚动了

    private boolean isModel;

    private ListView lvMessage;
    private boolean hasaSetLvMessage; // 是否设置了ListView的一些属性

    private boolean canScroll; // 是否可以滚动消息列表

    private boolean fixedLvMessage; // listview固定高度，不让键盘盖住

    /**
     * 开始入场动画
     *
     * @param view
     * @param model 用户数据模型
     */
    private void sendEnterAnimation(View view, final ChatRoomMember model) {
        // VIP users and nobility level 3 and above need an EnterFrameLayout3. Everyone else needs
        // an EnterFrameLayout. A view of the other type throws ClassCastException.
        if(CommonUtils.isVip(model) || StringUtil.cInt(model.getNobility_level())>=3) {
            ((EnterFrameLayout3) view).setModel(model);
            AnimatorSet animatorSet = ((EnterFrameLayout3) view).startAnimation();
            animatorSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // Each finished entrance starts the next one, so entrances play one after
                    // another.
                    startEnterAnimation();
                }
            });
        } else {
            ((EnterFrameLayout) view).setModel(model);
            AnimatorSet animatorSet = ((EnterFrameLayout) view).startAnimation();
            animatorSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    startEnterAnimation();
                }
            });
        }

    }

    /**
     * 开始弹幕动画1
     *
     * @param view
     * @param model 弹幕数据模型
     */
    private void sendDanmakuAnimation1(DanmakuFrameLayout view, ChatMessage model) {
        view.setmRecordView(recordView);
        view.setModel(model);
        AnimatorSet animatorSet = view.startAnimation();
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Removes the oldest child of the lane, not necessarily the view that just
                // finished. This matches only while the lane's animations end in the order their
                // views were added.
                if (mDanmakuFrameLayout1.getChildCount() > 0) {
                    mDanmakuFrameLayout1.removeViewAt(0);
                }
            }
        });
    }

    /**
     * 开始弹幕动画2
     *
     * @param view
     * @param model 弹幕数据模型
     */
    private void sendDanmakuAnimation2(DanmakuFrameLayout view, ChatMessage model) {
        view.setmRecordView(recordView);
        view.setModel(model);
        AnimatorSet animatorSet = view.startAnimation();
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Same rule as lane 1: the first child is removed, not the finished view itself.
                if (mDanmakuFrameLayout2.getChildCount() > 0) {
                    mDanmakuFrameLayout2.removeViewAt(0);
                }
            }
        });
    }

    /**
     * 开始礼物动画
     *
     * @param view
     * @param model    礼物数据模型
     */
    private void sendGiftAnimation(final GiftFrameLayout view, LiveGift model) {
        view.setModel(model);
        // Count and number are parsed with Integer.parseInt, so a non-numeric or null value throws
        // NumberFormatException here.
        AnimatorSet animatorSet = view.startAnimation(Integer.parseInt(model.getGiftCount()), Integer.parseInt(model.getGiftNum()));
        // With no AnimatorSet, no listener is attached, so this view's gift is not cleared and the
        // next gift is not started from here.
        if(animatorSet != null) {
            animatorSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // The view's gift is cleared before the next gift animation is started.
                    view.setmGift(null);
                    startGiftAnimation();
                }
            });
        }
    }


    @Override
    public void onFinish() {
        sendApplaudMessage();//给服务器端发送点赞消息
    }

    @Override
    public void onTick(long millisUntilFinished) {

    }

    public void scrollListToTail() {
        msgNoRead = 0;
        tv_msg_count.setVisibility(View.GONE);

        // The tail is read when the delayed task runs, not at call time. Rows added in between are
        // included.
        lvMessage.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mLiveMessageAdapter != null && mLiveMessageAdapter.getCount() > 0) {
                    lvMessage.setSelection(mLiveMessageAdapter.getCount() - 1);
                }
                // Cleared after scrolling so the following messages auto-scroll again.
                ifSlideListView = false;
            }
        }, 10);

    }

    public void ifScrillToTail() {
        if (!canScroll) {
            return;
        }

        // Runs at most once: after the list first holds more than 3 messages its height becomes
        // MATCH_PARENT, and the flag keeps it that way.
        if (!fixedLvMessage && messageList != null && messageList.size() > 3) {
            //listview固定高度，不让键盘盖住
            if (getActivity() != null) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) lvMessage.getLayoutParams();
                layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                lvMessage.setLayoutParams(layoutParams);
            }
            fixedLvMessage = true;
        }

        // Jumps to the tail when the user has not scrolled away, or when the last row is already
        // visible. For example, with 10 messages and last visible position 9 it scrolls. With last
        // visible position 6 it only counts an unread message.
        if (!ifSlideListView || messageList == null || lvMessage.getLastVisiblePosition() >= messageList.size() - 1) {
            scrollListToTail();
        } else {
            msgNoRead++;
            tv_msg_count.setText("有" + msgNoRead + "条新消息");
            if (tv_msg_count.getVisibility() != View.VISIBLE) {
                // The bottom alignment is dropped only once, the first time the unread badge would
                // show, and it is never restored here.
                if (!hasaSetLvMessage) {
                    hasaSetLvMessage = true;
                    //改变LvMessage的布局
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) lvMessage.getLayoutParams();
                    if (Build.VERSION.SDK_INT >= 17) {
                        layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    } else {
                        // Before API 17 there is no removeRule. Adding the rule with 0 clears it.
                        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
                    }
                    lvMessage.setLayoutParams(layoutParams);
                }
                // The unread badge stays hidden while the record view is showing.
                if (recordView.getVisibility() != View.VISIBLE)
                    tv_msg_count.setVisibility(View.VISIBLE);
            }
        }


    }

    @Override
    public void onMessageStatus(String fromUserid, String toUserid, String msgID, int status, int msgState, String resbody) {
        super.onMessageStatus(fromUserid, toUserid, msgID, status, msgState, resbody);
        AppLogs.PrintLog("zhaopei", "status:" + status);
        if (status == 619) {//余额不足
            ToastUtil.showToast("余额不足");
        }
    }


    //获取软键盘的监听
    private void softKeyboardListnenr() {
        if (getActivity() != null) {
            SoftKeyBoardListener.setListener(getActivity(), new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
                @Override
                public void keyBoardShow(int height) {
                    keyboardHeight = height;
                    setKeyboardHeight(height);
                    AppLogs.PrintLog("Ryan_","height=="+height);
                    // When redPacketShowing is 4, showing the keyboard only stores the height and
                    // hides navigation. The info bars and input stay as they are.
                    if (redPacketShowing != 4) {
                        relLiveBaseInfo.setVisibility(View.GONE);
                        rel_live_xingguang.setVisibility(View.GONE);
                        llGiftShareClose.setVisibility(View.GONE);
                        hideRecordView();
                        // While the medal dialog is shown, the input row stays invisible but keeps
                        // its space.
                        if (oneGiftLightMedalDialog != null && !oneGiftLightMedalDialog.isHidden()) {//勋章弹窗输入时隐藏inputview
                            relInput.setVisibility(View.INVISIBLE);
                        } else {
                            relInput.setVisibility(View.VISIBLE);
                        }
                        Intent intent = new Intent(BoardCastContacts.ACTION_LIVE_SHOW_WATER_MARK);
                        ApplicationBase.ctx.sendBroadcast(intent);
                    }
                    if (getActivity() != null) {
                        if(getActivity() instanceof PlaybackActivity){
                            ((PlaybackActivity)getActivity()).hideNavi(true);
                        }
                        if(getActivity() instanceof CapStreamingActivity){
                            ((CapStreamingActivity)getActivity()).hideNavi(true);
                        }
                        if(getActivity() instanceof CapStreamingPKActivity){
                            ((CapStreamingPKActivity)getActivity()).hideNavi(true);
                        }
                    }

                }

                @Override
                public void keyBoardHide(int height) {
                    setKeyboardHeight(1);
                    Intent intent = new Intent(BoardCastContacts.ACTION_LIVE_HIDE_WATER_MARK);
                    ApplicationBase.ctx.sendBroadcast(intent);

                    // The bars come back after a short delay, and the input row is removed from
                    // layout.
                    relLiveBaseInfo.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            relLiveBaseInfo.setVisibility(View.VISIBLE);
                            rel_live_xingguang.setVisibility(View.VISIBLE);
                            llGiftShareClose.setVisibility(View.VISIBLE);
                            relInput.setVisibility(View.GONE);
                            hideRecordView();
                        }
                    }, 10);
                }
            });
        }
    }

    private void setKeyboardHeight(int height){
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)view_keyboard_height.getLayoutParams();
        layoutParams.height = height;
        view_keyboard_height.setLayoutParams(layoutParams);
    }

    private int keyboardHeight;//键盘高度

    public void setGifid(String gifid) {
        this.gifid = gifid;
    }

    public void setMsgPrice(String msgPrice) {
        this.msgPrice = msgPrice;
    }

    @Override
    public void dobeforeAscTask() {

    }

    @Override
    public void doAfterAscTask(BaseBean o) {
        if (o instanceof GetRedPacketBean) {//获取倒计时红包
            // A nonzero errno leaves the current countdown display unchanged.
            if (o.getErrno() == 0) {
                GetRedPacketBean getRedPacketBean = (GetRedPacketBean) o;
                // There is only one countdown view. It must be detached from its current parent
                // before it is added again, because a View with a parent makes addView throw
                // IllegalStateException.
                if ("left_3".equals(getRedPacketBean.getData().getPosition())) {
                    if (redShowCountDownView.getParent() != null)
                        ((ViewGroup) redShowCountDownView.getParent()).removeView(redShowCountDownView);
                    fl_red_show_countdown_left.addView(redShowCountDownView);
                    fl_red_show_countdown_left.setVisibility(View.VISIBLE);
                    fl_red_show_countdown_right.setVisibility(View.GONE);
                    redShowCountDownView.setData(getRedPacketBean);
                } else if ("right_5".equals(getRedPacketBean.getData().getPosition())) {
                    if (redShowCountDownView.getParent() != null)
                        ((ViewGroup) redShowCountDownView.getParent()).removeView(redShowCountDownView);
                    fl_red_show_countdown_right.addView(redShowCountDownView);
                    fl_red_show_countdown_right.setVisibility(View.VISIBLE);
                    fl_red_show_countdown_left.setVisibility(View.GONE);
                    redShowCountDownView.setData(getRedPacketBean);
                } else {
                    fl_red_show_countdown_left.removeAllViews();
                    fl_red_show_countdown_right.removeAllViews();
                }
            }
        }
    }

    @Override
    public void countDownComplete() {
        getRedPacket();
    }

    @Override
    public void onClick(String url) {
        if (!TextUtils.isEmpty(url)) {
            doClickJump(url);
        }
    }

    @Override
    public void setPresenter(LiveContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void getError(ErrorItem errorItem) {
        if (errorItem != null) {
            ToastHelper.showRensaVioToast(errorItem.getMessage());
        }
    }

    private void showWarnTipsBySelect() {
        // Uses liveWarnEntities as it stands when the dialog is opened.
        BottomWarningTipDialog bottomFucTipDialog = new BottomWarningTipDialog(getActivity(), liveWarnEntities);
        bottomFucTipDialog.setCallback(new BaseDialog.IDialogCallback() {
            @Override
            public void onConfirm(int type, Object content) {
                LiveWarnEntity liveWarnEntity = (LiveWarnEntity) content;
                // Type 1 opens a free-text warning. Any other type sends the preset text as is.
                if (1 == liveWarnEntity.getType()) {//自定义
                    showWarnTips();
                } else {//默认
                    sendWarn(liveWarnEntity.getText());
                }
            }

            @Override
            public void onCancel(int type) {

            }
        });
        bottomFucTipDialog.show();
    }

    /**
     * 显示警告
     */
    private void showWarnTips() {
        LiveTipsFragmentDialog tipsDialog = new LiveTipsFragmentDialog();
        tipsDialog.setTitle("警告");
        tipsDialog.setType("INPUT");
        tipsDialog.setCancel_text("取消");
        tipsDialog.setOk_text("确定");
        tipsDialog.setListener(new LiveTipsFragmentDialog.LiveTipsListener() {
            @Override
            public void ok(String data) {
                // Empty input sends nothing.
                if (!StringUtil.stringEmpty(data)) {
                    sendWarn(data);
                }
            }

            @Override
            public void cancel() {
            }
        });
        // Needs an attached activity. There is no null check here.
        tipsDialog.show(getActivity().getSupportFragmentManager().beginTransaction(), "LiveTipsFragmentDialog");
    }

    public void setmQiniuRole(int mQiniuRole) {
        this.mQiniuRole = mQiniuRole;
    }

    public LinearLayout getLl_applymic_count_down() {
        return ll_applymic_count_down;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null result intent is ignored in both branches. So the screenshot error toast appears
        // only when data is present and the result is not OK.
        if (data != null) {
            if (getActivity() == null) {
                return;
            }
            if (requestCode == 2000 && resultCode == Activity.RESULT_OK) {
                // MediaProjection needs API 21, so below that a result for request 2000 does
                // nothing.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    // A null projection means there is nothing to record, so the result is
                    // dropped.
                    MediaProjection mediaProjection = recordView.mMediaProjectionManager.getMediaProjection(resultCode, data);
                    if (mediaProjection == null) {
                        return;
                    }
                    final VideoEncodeConfig video = recordView.createVideoConfig();
                    AudioEncodeConfig audio = null;
                    // Only PlaybackActivity records audio. Other hosts pass a null audio config
                    // and record video only.
                    if (getActivity() instanceof PlaybackActivity) {
                        audio = recordView.createAudioConfig();
                    }
                    // Stops the projection that was just obtained so it is not left running when
                    // no video config can be built.
                    if (video == null) {
                        mediaProjection.stop();
                        return;
                    }
                    final File file = new File(StringUtil.stringEmpty(recordView.videoPath) ? "" : recordView.videoPath);
                    recordView.mRecorder = newRecorder(mediaProjection, video, audio, file);
                    recordView.startRecorder();
                    if (getActivity() instanceof PlaybackActivity) {
                        ((PlaybackActivity) getActivity()).isVideoRecord = true;
                    }
                }
            } else if (requestCode == 2001) {
                if (resultCode == Activity.RESULT_OK) {
                    ShareEntity shareEntity = LiveShareActivity.getLiveMainShare(liveAnchorId);
                    // Every occurrence of each placeholder is replaced. The template URL must be
                    // non-null or this throws.
                    shareEntity.setUrl(shareEntity.getUrl().replace("{from_userid}", ApplicationBase.getUserInfo().getUserid()));
                    shareEntity.setUrl(shareEntity.getUrl().replace("{anchor_userid}", getLiveAnchorId()));
                    shareEntity.setUrl(shareEntity.getUrl().replace("{roomid}", getLiveRoomId()));
                    // The URL and the capture result are handed over before the service is
                    // started.
                    FloatWindowsService.setQCcodeUrl(shareEntity.getUrl());
                    FloatWindowsService.setResultData(data);
                    getActivity().startService(new Intent(ApplicationBase.ctx, FloatWindowsService.class));
                } else {
                    ToastUtil.showToast("截屏错误(-2)");
                }
            }
        }
    }

    private ScreenRecorder newRecorder(MediaProjection mediaProjection, VideoEncodeConfig video, AudioEncodeConfig audio, final File output) {
        final ScreenRecorder r = new ScreenRecorder(video, audio, 1, mediaProjection, output.getAbsolutePath());
        r.setCallback(new ScreenRecorder.Callback() {
            long startTime = 0;

            @Override
            public void onStop(Throwable error) {
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            recordView.stopRecorder();
                            if (StringUtil.stringNotEmpty(recordView.videoPath)) {//视频存在才进行操作
                                if (recordView.tempTime >= 2000) {//录制的时间不小于2秒
                                    AppLogs.PrintLog("Ryan", "onStop");
                                    handleScreenShare();
                                } else {
                                    ToastUtil.showToast("录屏时间过短");
                                }
                            }
                            // Recording state on PlaybackActivity is reset whether or not the clip
                            // was long enough.
                            if (getActivity() instanceof PlaybackActivity) {
                                ((PlaybackActivity) getActivity()).isVideoRecord = false;
                            }
                            mDiverView.setVisibility(View.VISIBLE);
                        }
                    });
                    // If onStop arrives off the UI thread, this delete can run before the posted
                    // block above, and handleScreenShare then finds no file and shares nothing.
                    if (error != null) {
                        error.printStackTrace();
                        output.delete();
                    } else {
                        // Runs only on a clean stop, so the media scanner sees the finished file.
                        // A failed file is deleted instead.
                        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
                                .addCategory(Intent.CATEGORY_DEFAULT)
                                .setData(Uri.fromFile(output));
                        getActivity().sendBroadcast(intent);
                    }
                }
            }

            @Override
            public void onStart() {
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mDiverView.setVisibility(View.GONE);
                        }
                    });
                }
            }

            @Override
            public void onRecording(final long presentationTimeUs) {
                // The first timestamp becomes the baseline. If it is 0 the baseline stays unset,
                // so the next nonzero timestamp becomes the baseline instead. Each recorder gets
                // its own callback and so its own baseline.
                if (startTime <= 0) {
                    startTime = presentationTimeUs;
                }
                // Timestamps are in microseconds, so this gives elapsed milliseconds. For example,
                // a baseline of 5,000,000 and a current 7,500,000 give 2500.
                final long time = (presentationTimeUs - startTime) / 1000;
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            recordView.setSelect(time);
                        }
                    });
                }
            }
        });
        return r;
    }

    private void handleScreenShare() {
        File file = new File(recordView.videoPath);
        // Shares and closes the recorder only if the recorded file still exists.
        if (file.exists()) {
            showScreenShare(recordView.videoPath);
            recordClose();
        }
    }

    public void setmAnchorAvatar(String mAnchorAvatar) {
        this.mAnchorAvatar = mAnchorAvatar;
    }

    public void setmAnchorUsername(String mAnchorUsername) {
        this.mAnchorUsername = mAnchorUsername;
    }

    public void setmAnchorNickname(String mAnchorNickname) {
        this.mAnchorNickname = mAnchorNickname;
    }

    public boolean isModel() {
        return isModel;
    }

    public void setModel(boolean model) {
        isModel = model;
    }

    /**
     * 设置更多功能数据
     * @param liveMenus
     */
    public void setLiveMenus(ArrayList<LiveMenu> liveMenus) {
        // Created lazily, so menus can be set before the fragment is ever shown.
        if (mLiveMenuFragment == null)
            mLiveMenuFragment = new LiveMenuFragment();
        mLiveMenuFragment.setLiveMenus(liveMenus);
    }
}

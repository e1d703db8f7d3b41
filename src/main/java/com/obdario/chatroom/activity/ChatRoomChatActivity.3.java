package com.obdario.chatroom.activity;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.widget.AbsListView;
import android.widget.AbsoluteLayout;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.rensavio.android.data.sp.SharePreferenceHelper;
import com.rensavio.android.sdk.utils.log.RensaVioLog;
import com.rensavio.obdario.commonlibrary.helper.eventbus.BindEventMsg;
import com.rensavio.obdario.commonlibrary.utils.KeyboardChangeListener;
import com.rensavio.obdario.commonlibrary.utils.PermissionUtils;
import com.rensavio.obdario.commonlibrary.view.emoji.EmojiFragment;
import com.alibaba.android.arouter.launcher.ARouter;
import com.badlogic.gdx.backends.android.AndroidFragmentApplication;
import com.obdario.R;
import com.obdario.chat.ChatReplyView;
import com.obdario.chat.activity.GiftShopActivity;
import com.obdario.chat.activity.fragment.ExpressPanelFragment;
import com.obdario.chat.activity.fragment.FunctionPanelFragment;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.view.BigExpressPopWindow;
import com.obdario.chat.view.ChatBottomInputView;
import com.obdario.chat.view.GiftLongPressView;
import com.obdario.chat.view.VideoChatGiftAnimView;
import com.obdario.chatroom.presenter.ChatRoomContract;
import com.obdario.common.interfaces.FastCallBack;
import com.obdario.common.interfaces.ILayoutCallback;
import com.obdario.common.util.Function;
import com.obdario.common.view.CircleTextProgressbar;
import com.obdario.common.view.WaveViewSquare2;
import com.obdario.live.Fragment.GiftChatRoomFragment;
import com.obdario.live.entity.LiveGift;
import com.obdario.nearby.interfaces.IAscNewTaskCallBack;
import com.obdario.nearby.interfaces.IAscTaskCallBack;
import com.milenex.manager.MessageSoundManager;

/**
 * Class description：语音聊天室Activity
 */
@BindEventMsg
public class ChatRoomChatActivity extends ChatRoomChatBaseActivity
        implements ChatRoomContract.ChatRoomView, View.OnClickListener, AbsListView.OnScrollListener, ILayoutCallback,
        FunctionPanelFragment.OnFunctionItemClickedListener, BigExpressPopWindow.OnBigExpressClickListener,
        ExpressPanelFragment.OnExpressItemClickedListener,
        IAscTaskCallBack, AndroidFragmentApplication.Callbacks, KeyboardChangeListener.KeyBoardListener, IAscNewTaskCallBack, EmojiFragment.OnExpressViewItemClickedListener,
        EmojiFragment.OnCheckChangeListener, EmojiFragment.OnSmallGameItemClickedListener, EmojiFragment.OnShanmengItemClickedListener, EmojiFragment.OnEmojiItemClickedListener,
        GiftChatRoomFragment.GiftChatRoomLifeCycleListener {


    /**
     * 编辑框布局
     */
    private View mEditTextPanel;
    /**
     * 输入聊天内容布局
     */
    private ChatBottomInputView chatBottomInputView;

    /**
     * 消息回复
     */
    private ChatReplyView mChatReplyView;
    /**
     * 视频聊天礼物特效布局
     */
    private VideoChatGiftAnimView video_chat_gift_anim_view;

    private WaveViewSquare2 waveViewSquare2;
    private ImageButton btn_record;
    private TextView waveCircleBall_tip;//提示文案
    private Button btn_record_move;
    private TextView tv_speak, tv_record_time;
    private RelativeLayout rl_bottom_layout;
    private RelativeLayout layoutSendGiftTip;
    private CircleTextProgressbar layout_gift_intouch;

    // 录音时长（毫秒）
    private long totalTime;

    private MessageSoundManager mSoundManager = new MessageSoundManager();

    private long startTime = 0; // 录音开始时间标记

    private boolean showFlag = false;

    public boolean m_playing = false;

    private GiftLongPressView fl_live_gift_right_down;

    private String mLastGiftUserID;
    private String mLastGiftName;

    private View.OnTouchListener onTouchListenerx = new View.OnTouchListener() {

        private long time1 = 0;

        @Override
        public boolean onTouch(View v, MotionEvent event) {

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Any message audio that is playing is stopped before recording starts, so the
                    // two do not overlap.
                    stopPlayCurPlayingItem();
                    //录音权限检测
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1 &&
                            !PermissionUtils.hasSelfPermission(ChatRoomChatActivity.this, android.Manifest.permission.RECORD_AUDIO)) {
                        // Only on API levels above LOLLIPOP_MR1 (5.1) is the RECORD_AUDIO grant
                        // checked at runtime. Without it, the permission screen opens and the
                        // touch is consumed, so no recording UI appears.
                        ARouter.getInstance().build("/app/PermissionsActivity")
                                .withString("KEY_PERMISSION", android.Manifest.permission.RECORD_AUDIO)
                                .navigation();
                        return true;
                    }
                    // This blocks clicks on the input view while the finger is down. Only an
                    // ACTION_UP on tv_speak releases it, at the setInterceptClick(false) call
                    // below.
                    chatBottomInputView.setInterceptClick(true);
                    hiddenPhotoAndQface();
                    waveCircleBall_tip.clearAnimation();
                    waveCircleBall_tip.setVisibility(View.GONE);
                    // A second ACTION_DOWN within 100 ms of the first is not consumed, so a
                    // recording is not restarted. startTime is cleared only by an ACTION_UP on
                    // tv_speak.
                    if (startTime == 0) {
                        startTime = System.currentTimeMillis();
                    } else if (System.currentTimeMillis() - startTime < 100) {
                        return false;
                    }

                    if (v.getId() == R.id.tv_speak) {
                        int[] pos = new int[2];
                        btn_record.getLocationInWindow(pos);
                        // This places the floating button up and left of btn_record by half its
                        // size plus a margin. For example, a button at (300, 900) sized 80x60
                        // gives (300-40-10, 900-30-40) = (250, 830).
                        AbsoluteLayout.LayoutParams params = new AbsoluteLayout.LayoutParams(AbsoluteLayout.LayoutParams.WRAP_CONTENT, AbsoluteLayout.LayoutParams.WRAP_CONTENT, pos[0] - btn_record.getWidth() / 2 - 10, pos[1] - btn_record.getHeight() / 2 - 40);
                        btn_record_move.setLayoutParams(params);
                        time1 = System.currentTimeMillis();
                        showRecordAnimation();
                        showFlag = true;
                    }

                    break;

                case MotionEvent.ACTION_UP:
                    if (v.getId() == R.id.tv_speak) {
                        startTime = 0;
                        showFlag = false;
                        long time2 = System.currentTimeMillis();
                        // A press shorter than 700 ms only shows the long-press hint. The
                        // recording is still stopped below, so the sound callback decides whether
                        // anything is sent.
                        if (time2 - time1 < 700) {
                            Toast.makeText(ChatRoomChatActivity.this, "长按录制语音", Toast.LENGTH_SHORT).show();
                        }
                        mSoundManager.stopRecord();
                        btn_record_move.setVisibility(View.GONE);
                        rl_bottom_layout.clearAnimation();
                        rl_bottom_layout.setVisibility(View.GONE);
                        mEditTextPanel.setVisibility(View.VISIBLE);
                        chatBottomInputView.setInterceptClick(false);
                        time1 = 0;
                    }
                    break;

                case MotionEvent.ACTION_MOVE:
                    if (v.getId() == R.id.tv_speak) {
                        // Moves over tv_speak are not consumed. Moves on other views fall through
                        // and are consumed.
                        return false;
                    }
                    break;

                default:
                    break;
            }
            return true;
        }

    };
    boolean isclick = false;

    /**
     * 提示语动画
     */
    private Handler animHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    break;
                case 2:
                    break;
                case 3:
                    // Of the tip animation messages, only what == 3 has an effect. It hides the
                    // tip.
                    waveCircleBall_tip.setVisibility(View.GONE);
                    break;
                default:

                    break;
            }
        }
    };
    private Animation inAnimation = null;

    private FastCallBack mFastCallBack = new FastCallBack() {
        @Override
        public void callback(int eventModel, Object ob) {
            RensaVioLog.d("ChatRoomChatActivity", "送礼物", "eventModel:" + eventModel);
            if (eventModel == 1008) {
                // The animation view is added before the effect is started so that
                // video_chat_gift_anim_view exists when canStartEffectGift is called.
                addVideoChatGiftAnimView();
                video_chat_gift_anim_view.canStartEffectGift();
            } else if(eventModel == 1012){
                // For code 1012, ob must be a LiveGift. For code 1013, it must be a ChatMessage.
                // Any other type throws ClassCastException.
                LiveGift gift = (LiveGift) ob;
                handleMultiGift(gift);
            } else if (eventModel == 1013) {
                ChatMessage chatMessage = (ChatMessage) ob;
                handleMessage(chatMessage);
            } else if (eventModel == 1015) {   // 空投
                closeFragment();
                showAirDropDialog();
            }
        }

        @Override
        public void callback(int eventModel, Object ob, Object ob2, Object ob3) {
            if (eventModel == 20) {

                // Code 20 records who got the last gift and its name. ob and ob2 must be Strings.
                mLastGiftUserID = (String) ob;
                mLastGiftName = (String) ob2;

            } else if (eventModel == 117) {

                RensaVioLog.d("ChatRoomChatActivity", "送礼物", "117");
                showRechargeTips();
            } else if (eventModel == 118) {//礼物隐藏
                // For code 118, ob must be an Integer. A null value throws on unboxing.
                int process = (Integer) ob;
                // Only a progress of 0 hides the long-press gift UI. Other values are ignored.
                if (process == 0) {
                    if (fl_live_gift_right_down != null) {
                        setGiftRightDown(View.GONE);
                    }
                    if (layout_gift_intouch != null) {
                        layout_gift_intouch.stop();           // 停止倒计时动画
                    }
                    // 存储长点礼物图标出现的标记
                    SharePreferenceHelper.getInstance().setValue("KEY_LONG_PRESS_TIP_BOOLEAN", false);
                    layoutSendGiftTip.setVisibility(View.GONE);   // 把提示图片隐藏
                    // Full banner opacity is restored only when the reply bar is hidden.
                    if (mChatReplyView.getVisibility() != View.VISIBLE) {
                        setChatRoomBannerViewAlpha(1);
                    }
                    resumeReply();
                }
            } else if (eventModel == 119) {
                // If no user is given, the gift shop opens with an empty userId.
                String userid = "";
                if (ob != null) {
                    userid = (String) ob;
                }
                Intent intent = new Intent(ChatRoomChatActivity.this, GiftShopActivity.class);
                intent.putExtra("userId", userid);
                intent.putExtra("index", 10);
                startActivity(intent);
                // The gift shop is started first, then the gift fragment is closed.
                closeFragment();
            }
        }
    };

    private int mReqeustCode = -1;

    /**
     * 录音事件回调
     */
    private MessageSoundManager.iMessageSoundCallBack soundCallBack = new MessageSoundManager.iMessageSoundCallBack() {

        @Override
        public void TrackTimerChange(MessageSoundManager.MessageSoundTrack track, long timer, float volume) {

        }

        @Override
        public void TrackEventActivated(MessageSoundManager.MessageSoundTrack track, int playState) {
            switch (playState) {
                // States -1 and 2 both go to message 25. The handler tells them apart by arg1.
                case -1:
                case 2:
                    if (mHandler != null) {
                        Message msg = mHandler.obtainMessage();
                        msg.what = 25;
                        msg.arg1 = playState;
                        mHandler.sendMessage(msg);
                    }
                    break;
                case 1:
                    // The flag is set in the callback thread before message 26 is queued.
                    m_playing = true;
                    if (mHandler != null) {
                        mHandler.sendEmptyMessage(26);
                    }
                    break;
            }
        }

        @Override
        public void RecordEventActivated(MessageSoundManager.MessageSoundRecord record, boolean success) {
            if (success) {
                // The field is read into a local before the check because it is cleared to 0 once
                // the send message is queued.
                final long totalTime = ChatRoomChatActivity.this.totalTime;
                // Only recordings longer than 1000 ms are sent. Message 12 carries {sound path,
                // duration in ms}, and message 14 follows it with "LOADING".
                if (totalTime > 1000) { // 录音时长1000毫秒以上
                    Object[] dataObj = new Object[2];
                    dataObj[0] = record.getSoundPath();

                    dataObj[1] = totalTime;
                    if (mHandler != null) {
                        mHandler.sendMessage(mHandler.obtainMessage(12, dataObj));
                        ChatRoomChatActivity.this.totalTime = 0;
                        mHandler.sendMessage(mHandler.obtainMessage(14, "LOADING"));
                    }
                } else {
                    // A recording that is too short sends message 8 with no obj. A failed
                    // recording sends message 8 with a text string, which is the only way the two
                    // cases differ.
                    Message msg = new Message();
                    msg.what = 8;
                    if (mHandler != null) {
                        mHandler.sendMessage(msg);
                    }
                }
            } else {
                Message msg = new Message();
                msg.what = 8;
                msg.obj = Function.getResourcesString(R.string.chating_recording_text2);
                if (mHandler != null) {
                    mHandler.sendMessage(msg);
                }
            }
        }

        @Override
        public void RecordTimerChange(MessageSoundManager.MessageSoundRecord record,
                                      long timer, final float volume) {
            totalTime = timer;
            // This is integer division to whole seconds, so 2500 ms shows as 2.
            final long time = totalTime / 1000;
            // The timer callback only stores the duration. The view updates are posted through
            // mHandler, and the volume is scaled by 1.5 to set the wave height.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    waveViewSquare2.setAmplitude(volume * 1.5f);
                    tv_record_time.setText(getSoundTime(time));
                }
            });
        }
    };

    private boolean sendFlag = true;

    int i = 0;

}

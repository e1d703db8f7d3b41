package com.obdario.chatroom.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.AbsoluteLayout;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.rensavio.android.sdk.utils.log.RensaVioLog;
import com.rensavio.obdario.commonlibrary.common.MSConfig;
import com.rensavio.obdario.commonlibrary.helper.eventbus.BindEventMsg;
import com.rensavio.obdario.commonlibrary.utils.KeyboardChangeListener;
import com.rensavio.obdario.commonlibrary.view.emoji.EmojiFragment;
import com.badlogic.gdx.backends.android.AndroidFragmentApplication;
import com.google.gson.Gson;
import com.obdario.R;
import com.obdario.chat.activity.fragment.ExpressPanelFragment;
import com.obdario.chat.activity.fragment.FunctionPanelFragment;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.entity.GameEntity;
import com.obdario.chat.utils.GameThread;
import com.obdario.chat.view.BigExpressPopWindow;
import com.obdario.chatroom.adapter.ChatroomChatAdapter;
import com.obdario.chatroom.entity.SendBean;
import com.obdario.chatroom.entity.ShowIcon;
import com.obdario.chatroom.manager.ChatRoomMembersManager;
import com.obdario.chatroom.presenter.ChatRoomContract;
import com.obdario.common.interfaces.ILayoutCallback;
import com.obdario.common.util.AppTool;
import com.obdario.common.util.OperateJson;
import com.obdario.common.util.StringUtil;
import com.obdario.common.view.WaveViewSquare2;
import com.obdario.common.view.customView.XListView;
import com.obdario.control.init.AppData;
import com.obdario.control.init.ApplicationBase;
import com.obdario.live.Fragment.GiftChatRoomFragment;
import com.obdario.nearby.interfaces.IAscNewTaskCallBack;
import com.obdario.nearby.interfaces.IAscTaskCallBack;
import com.obdario.user.dao.AppCacheDao;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.milenex.manager.MessageSoundManager;
import java.util.ArrayList;
import org.json.JSONException;
import org.json.JSONObject;

@BindEventMsg
public class ChatRoomChatActivity extends ChatRoomChatBaseActivity implements ChatRoomContract.ChatRoomView, View.OnClickListener, AbsListView.OnScrollListener, ILayoutCallback,FunctionPanelFragment.OnFunctionItemClickedListener,BigExpressPopWindow.OnBigExpressClickListener, ExpressPanelFragment.OnExpressItemClickedListener, IAscTaskCallBack, AndroidFragmentApplication.Callbacks, KeyboardChangeListener.KeyBoardListener,IAscNewTaskCallBack,EmojiFragment.OnExpressViewItemClickedListener,EmojiFragment.OnCheckChangeListener,EmojiFragment.OnSmallGameItemClickedListener,EmojiFragment.OnShanmengItemClickedListener,EmojiFragment.OnEmojiItemClickedListener,GiftChatRoomFragment.GiftChatRoomLifeCycleListener{
    private MessageSoundManager mSoundManager = new MessageSoundManager();
    private boolean       photoPanelSwich    = false;
    public  ChatRoomMembersManager manager = new ChatRoomMembersManager();
    public String roomid = null;
    private LinearLayout    ll_apply;
    private TextView tv_apply_desc;
    private TextView tv_apply_num;
    private int tempJoinquitFamilyNum = -1;

    private ChatroomChatAdapter mChatRoomChatAdapter;
    private XListView lvChatRoomChat;
    private LinearLayout llMask;
    private TextView tvTime;
    private TextView tvDescription;
    private TextView tvTimeTag;
    private TimeCount mTimeCount;

    private ShowIcon showIcon;
    public SendBean sendBean;
    public int mType;
    private ImageButton btn_function;
    /**语音**/
    private ImageButton btn_record;
    private Button btn_record_move;
    private TextView tv_record_time;
    private TextView tv_record_hint;
    private RelativeLayout rl_bottom_layout;
    private WaveViewSquare2 waveViewSquare2;
    private SVGAParser parser;
    private SVGAImageView recordSvgIv;
    private ImageView recordBackIv;
    /**
     * Countdown for the room's tip mask: it updates the seconds label on every tick and hides the
     * mask when time runs out.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {//计时完毕时触发
            // When the countdown ends, the mask is removed before the timer is cancelled.
            llMask.setVisibility(View.GONE);
            timeCancel();
        }

        @Override
        public void onTick(long millisUntilFinished){//计时过程显示
            // Integer division shows whole seconds left, so 29500 ms displays as "29".
            tvTime.setText(millisUntilFinished / 1000 + "");
        }
    }

    private void handleTimeCount() {
        // The mask and countdown appear only when tips exist and their time is a positive number
        // of seconds; otherwise the mask is hidden and no timer is started.
        if (sendBean.init.tips == null || StringUtil.stringEmpty(sendBean.init.tips.time) || Integer.parseInt(sendBean.init.tips.time) <= 0){
            llMask.setVisibility(View.GONE);
            return;
        }
        llMask.setVisibility(View.VISIBLE);
        llMask.setOnClickListener(this);
        tvTime.setText(sendBean.init.tips.time);
        tvTimeTag.setText(sendBean.init.tips.title);
        tvDescription.setText(sendBean.init.tips.description);
        // Converts the seconds from tips into milliseconds, ticking once per second; for example
        // "30" gives 30000 ms and about thirty ticks.
        mTimeCount = new TimeCount(StringUtil.StringToInt(sendBean.init.tips.time) * 1000, 1000);
        mTimeCount.start();
    }

    private void handleFamilyNum(boolean gotoresume) {
        //家族申请提示，仅对角色15和10显示
        if (isMyFamilyChat()) {
            if (ApplicationBase.userLoginInfo == null) {
                RensaVioLog.d("ChatRoomChatActivity", "ApplicationBase.userLoginInfo==null");
                return;
            }
            // Pending join and quit requests are stored per user id under two keys and summed; a
            // missing key counts as 0.
            int joinquitnum = AppData.getIntegerData(MSConfig.getInstance().getObdarioUserId() + "_joinHandleFamilyNum", 0) + AppData.getIntegerData(MSConfig.getInstance().getObdarioUserId() + "_quitHandleFamilyNum", 0);
            if (joinquitnum > 0 && ApplicationBase.getUserInfo().getFamily() != null) {
                // Only family roles "15" and "10" see the pending-request banner; every other path
                // hides it.
                if ("15".equals(ApplicationBase.getUserInfo().getFamily().getRole()) || "10".equals(ApplicationBase.getUserInfo().getFamily().getRole())) {
                    if (gotoresume) {
                        // On resume the banner is forced visible only when the count has changed
                        // since the last check; an unchanged count leaves the current visibility
                        // alone. tempJoinquitFamilyNum starts at -1, so the first positive count
                        // always differs.
                        if (tempJoinquitFamilyNum != joinquitnum) {
                            setApplyVisibilty(View.VISIBLE);
                        }
                    } else {
                        setApplyVisibilty(View.VISIBLE);
                    }
                    // Remember this count so a later resume with the same number does not show the
                    // banner again.
                    tempJoinquitFamilyNum = joinquitnum;
                    ll_apply.setOnClickListener(this);
                    tv_apply_desc.setText("有" + joinquitnum + "条新的申请等待审核");
                    tv_apply_num.setText("" + joinquitnum);

                } else {
                    setApplyVisibilty(View.GONE);
                }
            } else {
                setApplyVisibilty(View.GONE);
            }
        } else {
            setApplyVisibilty(View.GONE);
        }
    }
    private void initData() {
        // The first call builds the adapter with an empty message list; later calls only refresh
        // the honor thresholds and redraw.
        if (mChatRoomChatAdapter == null) {
            // The game thread must exist before the adapter, because it is passed to the adapter's
            // constructor.
            initGame();
            mChatRoomChatAdapter = new ChatroomChatAdapter(this, this, 0,gameThread);
            mChatRoomChatAdapter.setMale_min_honor(sendBean.init.male_min_honor);
            mChatRoomChatAdapter.setFemale_min_honor(sendBean.init.female_min_honor);
            mChatRoomChatAdapter.setChatRoomMembersAddMap(manager.chatRoomMembersAddMap);
            mChatRoomChatAdapter.setmChatroomMessage(new ArrayList<ChatMessage>());
            mChatRoomChatAdapter.setPlayListener(playListener);
            mChatRoomChatAdapter.setShowIcon(showIcon);
            mChatRoomChatAdapter.setType(mType);
            mChatRoomChatAdapter.setRoomid(roomid);
            if (sendBean!=null) {
                mChatRoomChatAdapter.setmSendBean(sendBean);
            }
            lvChatRoomChat.setAdapter(mChatRoomChatAdapter);
        } else {
            mChatRoomChatAdapter.setMale_min_honor(sendBean.init.male_min_honor);
            mChatRoomChatAdapter.setFemale_min_honor(sendBean.init.female_min_honor);
            notifyDataSetChanged();
        }
    }

    private GameThread gameThread;
    private void initGame(){
        gameThread = new GameThread();
        gameThread.setGameListener(new GameThread.GameListener() {
            @Override
            public void onTimeOut(final ChatMessage chatMessage) {
                // Work moves to the UI thread before touching the adapter or any views.
                ChatRoomChatActivity.this.runOnUiThread(new Runnable() {
                    public void run() {
                        if (mChatRoomChatAdapter == null) {
                            return;
                        }
                        if (chatMessage == null) {
                            return;
                        }
                        if (chatMessage.getUserExt() == null) {
                            return;
                        }
                        if (chatMessage.getUserExt().getH5Game() == null) {
                            return;
                        }
                        GameEntity.Game game = chatMessage.getUserExt().getH5Game();
                        // Only a game in status "1" is switched to "4" on timeout; any other state
                        // is left unchanged.
                        if (!"1".equals(game.getGamestatus())) {
                            return;
                        }
                        game.setGamestatus("4");
                        notifyDataSetChanged();
                    }
                });
            }

            @Override
            public void onUpdate(final ChatMessage chatMessage) {
                ChatRoomChatActivity.this.runOnUiThread(new Runnable() {
                    public void run() {
                        if (chatMessage == null) {
                            return;
                        }
                        TextView gameTimeView = chatMessage.getGameTimeView();
                        if (gameTimeView == null){
                            return;
                        }
                        // Only a positive remaining time is written, so at zero the label keeps
                        // its last value.
                        if (gameThread != null && gameThread.getTime(chatMessage) > 0) {
                            gameTimeView.setText(gameThread.getTime(chatMessage) + "s");
                        }
                    }
                });
            }
        });
    }

    /**
     * showIcon is replaced only when the cached room list has errno 0 and contains
     * config.show_icon; otherwise it keeps its previous value. JSON errors are swallowed.
     */
    private void parseForShowIcon(){
        String chatroomList = AppCacheDao.getInstance(ApplicationBase.getUserInfo().getUserid()).getChatroomList();
        if(!StringUtil.stringEmpty(chatroomList)){
            try {
                JSONObject jsonData = OperateJson.ReadJsonString(chatroomList, false);
                if (jsonData != null && jsonData.has("errno")) {
                    int errno;
                    errno = jsonData.getInt("errno");
                    if (errno == 0) {
                        if(jsonData.has("config")){
                            JSONObject config = OperateJson.getJSONObject(jsonData, "config");
                            if(config.has("show_icon")){
                                JSONObject showIcons = OperateJson.getJSONObject(config, "show_icon");
                                Gson gson = new Gson();
                                showIcon = gson.fromJson(showIcons.toString(), ShowIcon.class);
                            }
                        }
                    }
                }
            } catch (JSONException e) {

            }
        }
    }


    /**
     * 获取光标位置
     *
     * @param mEditText
     * @return
     */
    private int getEditTextCursorIndex(EditText mEditText) {
        return mEditText.getSelectionStart();
    }

    public void setHeadHeight(){
    }

    /**
     * 隐藏表情区域
     */
    public void hiddenPhotoAndQface() {
        // The animations and flag reset run only while the panel is open, so repeated calls do
        // nothing.
        if(photoPanelSwich){
            startButtonAnim2();
            startfaceDownAnim();
            photoPanelSwich = false;
        }
    }
    boolean isclick = false;
    /**
     * 曲线按钮开始动画
     */
    public void startButtonAnim2() {
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.rotate_anim2);
        btn_function.startAnimation(animation);
        // Keeps the button at the rotation reached when the animation finishes instead of snapping
        // back.
        animation.setFillAfter(true);
        isclick = false;
    }

    public void startfaceDownAnim() {

        // Posts three steps, 0 to 2, each with a 31 dp increase and about 10 ms apart; the sleeps
        // run on a background thread so they never block the UI thread.
        new Thread() {
            @Override
            public void run() {
                for (int x = 0; x < 3; x++) {
                    Message msg = new Message();
                    msg.what = 2;
                    Bundle bundle = new Bundle();
                    bundle.putInt("increase", AppTool.dip2px(ChatRoomChatActivity.this, 31.0F));
                    bundle.putInt("time", x);
                    msg.setData(bundle);
                    // 发送消息
                    animHandler.sendMessage(msg);
                    try {
                        Thread.sleep(10);
                    } catch (InterruptedException e1) {
                    }
                }
            }
        }.start();
    }

    /**
     * Created during field initialisation, so it is bound to the looper of the thread that
     * constructs the activity.
     */
    private Handler animHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 3:
                    waveCircleBall_tip.setVisibility(View.GONE);
                    break;
            }
        }
    };

    private Animation inAnimation = null;

    private void showRecordAnimation() {
        int[] location = new int[2];
        btn_record.getLocationOnScreen(location);
        int x = location[0];
        int y = location[1];

        // Places the moving record button 10 px left of and 40 px above the record button's
        // on-screen position.
        AbsoluteLayout.LayoutParams params2 = new AbsoluteLayout.LayoutParams(AbsoluteLayout.LayoutParams.WRAP_CONTENT, AbsoluteLayout.LayoutParams.WRAP_CONTENT, x - 10, y - 40);

        btn_record_move.setLayoutParams(params2);
        // inAnimation is loaded in initAnimationView, which must run before this method.
        inAnimation.setDuration(300);
        // Decoding starts only when no SVGA animation is running, so repeated presses do not
        // restart it; a decode error leaves the current image as it is.
        if(!recordSvgIv.isAnimating()){
            parser.decodeFromAssets("kxq_record_animation.svga", new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(SVGAVideoEntity svgaVideoEntity) {
                    SVGADrawable drawable = new SVGADrawable(svgaVideoEntity);
                    recordSvgIv.setImageDrawable(drawable);
                    recordSvgIv.startAnimation();
                }

                @Override
                public void onError() {

                }
            });
        }
        // 底部按住说话动画
        rl_bottom_layout.setVisibility(View.VISIBLE);
        mSoundManager.startRecord();
    }

    /**
     * 初始化语音动画相关View
     */
    private void initAnimationView(){
        tv_record_time = (TextView) findViewById(R.id.tv_record_time);
        tv_record_hint = (TextView) findViewById(R.id.tv_record_hint);
        rl_bottom_layout = (RelativeLayout) findViewById(R.id.rl_bottom_layout);
        waveViewSquare2 = (WaveViewSquare2) findViewById(R.id.waveViewSquare2);
        // Loaded once here and reused by each call to showRecordAnimation.
        inAnimation = AnimationUtils.loadAnimation(this, R.anim.from_buttom_tomiddle);
        recordSvgIv = (SVGAImageView) findViewById(R.id.record_svg_iv);
        recordBackIv = (ImageView) findViewById(R.id.record_back_iv);
    }
}

package com.obdario.chatroom.activity;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.rensavio.android.sdk.image.IRensaVioImageDownloadListener;
import com.rensavio.android.sdk.utils.CheckNullUtils;
import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.android.sdk.utils.log.RensaVioLog;
import com.rensavio.obdario.commonlibrary.common.MSConfig;
import com.rensavio.obdario.commonlibrary.helper.eventbus.BindEventMsg;
import com.rensavio.obdario.commonlibrary.utils.KeyboardChangeListener;
import com.rensavio.obdario.commonlibrary.view.BaseItemViewBinder;
import com.rensavio.obdario.commonlibrary.view.emoji.EmojiFragment;
import com.rensavio.obdario.module.match.bean.MatchQuickMessageBean;
import com.badlogic.gdx.backends.android.AndroidFragmentApplication;
import com.obdario.R;
import com.obdario.airdrop.callback.AirDropListener;
import com.obdario.airdrop.utils.AirDropThread;
import com.obdario.airdrop.view.AirDropSuspendView;
import com.obdario.chat.activity.fragment.ExpressPanelFragment;
import com.obdario.chat.activity.fragment.FunctionPanelFragment;
import com.obdario.chat.entity.AirDropEntity;
import com.obdario.chat.model.binder.QuickMsgBinder;
import com.obdario.chat.view.BigExpressPopWindow;
import com.obdario.chat.view.ChatBottomInputView;
import com.obdario.chat.view.GiftLongPressView;
import com.obdario.chatroom.entity.SendBean;
import com.obdario.chatroom.presenter.ChatRoomContract;
import com.obdario.common.interfaces.ILayoutCallback;
import com.obdario.common.util.AppTool;
import com.obdario.common.util.Function;
import com.obdario.common.util.StringUtil;
import com.obdario.common.view.CircleTextProgressbar;
import com.obdario.common.view.decoration.CommItemDecoration;
import com.obdario.control.init.AppData;
import com.obdario.control.init.ApplicationBase;
import com.obdario.gift.manager.GiftFragmentManager;
import com.obdario.gift.view.GiftCommonFragment;
import com.obdario.live.Fragment.GiftChatRoomFragment;
import com.obdario.nearby.interfaces.IAscNewTaskCallBack;
import com.obdario.nearby.interfaces.IAscTaskCallBack;
import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

/**
 * Chat-room screen. Handles the bottom input bar, one-time quick messages, the air-drop banner,
 * and a gift button that keeps sending while held.
 */
@BindEventMsg
public class ChatRoomChatActivity extends ChatRoomChatBaseActivity
        implements ChatRoomContract.ChatRoomView, View.OnClickListener, AbsListView.OnScrollListener,
        ILayoutCallback, FunctionPanelFragment.OnFunctionItemClickedListener,
        BigExpressPopWindow.OnBigExpressClickListener, ExpressPanelFragment.OnExpressItemClickedListener,
        IAscTaskCallBack, AndroidFragmentApplication.Callbacks, KeyboardChangeListener.KeyBoardListener, IAscNewTaskCallBack,
        EmojiFragment.OnExpressViewItemClickedListener, EmojiFragment.OnCheckChangeListener,
        EmojiFragment.OnSmallGameItemClickedListener, EmojiFragment.OnShanmengItemClickedListener,
        EmojiFragment.OnEmojiItemClickedListener, GiftChatRoomFragment.GiftChatRoomLifeCycleListener {
    public EditText mEditText;
    public SendBean sendBean;
    private TextView sendButton;
    private ImageView mBackButton;
    private CheckBox mCbTop;  // 是否置顶
    private TextView tv_speak;
    private ImageView ivBackground;
    private RecyclerView recyclerView_quick_msg;
    private MultiTypeAdapter quickMsgBinderAdapter;  // 快捷语
    private Button btn_gift_right_down;
    private GiftLongPressView fl_live_gift_right_down;
    private TextView     tv_x;
    private ImageView    img_gift;
    private CircleTextProgressbar layout_gift_intouch;
    private RelativeLayout        rel_edit_speak;
    public String roomid = null;
    /**
     * The adapter is built on this list instance, so items must go into this list for the adapter
     * to show them.
     */
    private List quickMsgList = new ArrayList<MatchQuickMessageBean>(); // 快捷消息列表
    private int sendGiftNumber = 11;  // 长按时每次连击发送礼物的数量，默认11
    private int sendGiftDelay = 10;   // 长按时礼物发送的间隔，默认10毫秒一次
    private boolean sendGift = false;
    /**
     * Pixel defaults, used only until initBottomInputView reads the dimension resources.
     */
    private int emojiViewHeight = 226;
    private int plusViewHeight = 190;
    private boolean emojiIsCheck = false;
    private AirDropSuspendView airdrop_suspend;
    private long timeDValue;
    private AirDropThread airDropThread;
    private ArrayList<AirDropEntity> airDropEntities = new ArrayList<>();
    private ChatBottomInputView chatBottomInputView;
    Fragment giftFragment;
    /**
     * Created on the activity's thread, so mLongPressRunnable runs on the main thread and can
     * touch views directly.
     */
    private Handler mBaseHandler= new Handler();
    private Runnable mLongPressRunnable;
    /**
     * 初始化快捷消息
     */
    private void initQuickMsg() {
        recyclerView_quick_msg = (RecyclerView) findViewById(R.id.recyclerView_quick_msg);

        final LinearLayoutManager layoutmanager = new LinearLayoutManager(this);
        layoutmanager.setOrientation(LinearLayoutManager.HORIZONTAL);  // 设置 recyclerview 布局方式为横向布局
        recyclerView_quick_msg.setLayoutManager(layoutmanager);
        recyclerView_quick_msg.addItemDecoration(CommItemDecoration.createHorizontal(ApplicationBase.ctx, 0, AppTool.dip2px(ApplicationBase.ctx, 4.0F)));
        quickMsgBinderAdapter = new MultiTypeAdapter(quickMsgList);
        QuickMsgBinder quickMsgBinder = new QuickMsgBinder();
        quickMsgBinder.setOnItemClickListener(new BaseItemViewBinder.OnItemClickListener<MatchQuickMessageBean>() {
            @Override
            public void OnItemClick(View view, MatchQuickMessageBean item) {
                // 点击快捷消息，执行
                if (recyclerView_quick_msg.isEnabled()) {

                    // A null content is sent as a non-null string.
                    sendLongTextMessage(StringUtils.getNotNullString(item.getContent()),false);

                    hideRecyclerViewQuickMsg();
                    // The flag is kept per user and per room, so quick messages are hidden in this
                    // room after one is sent. They still show in other rooms.
                    String key = "KEY_CHATROOM_FAST_MSG_"+MSConfig.getInstance().getObdarioUserId()+"_"+roomid;
                    com.rensavio.obdario.commonlibrary.helper.SharePreferenceHelper.getInstance().setValue(key, "1");//发送完一条快捷语后，就不再显示
                }
            }
        });
        quickMsgBinderAdapter.register(MatchQuickMessageBean.class, quickMsgBinder);
        recyclerView_quick_msg.setAdapter(quickMsgBinderAdapter);


    }

    private void initAirDropView() {
        airdrop_suspend = (AirDropSuspendView) findViewById(R.id.airdrop_suspend);
        // When animation mode 1 ends, mode 2 starts; other modes end without a follow-up.
        airdrop_suspend.setSuspendAnimationListener(mode -> {
            if (mode == 1) {
                airdrop_suspend.startAnimation(2);
            }
        });

        airdrop_suspend.setOnClickListener(this);
        // Stored under "time_d_value"; 0 when never saved.
        timeDValue = AppData.getLongData("time_d_value", 0L);
        airDropThread = new AirDropThread();
        // firstTimeUpdate checks this same airDropEntities field, so entries must be added to it,
        // not to a new list.
        airDropThread.updateAirDropEntities(airDropEntities);
        airDropThread.setAirDropListener(new AirDropListener() {
            @Override
            public void firstTimeUpdate(String value) {
                // Callbacks from airDropThread post their view work through runOnUiThread.
                runOnUiThread(() -> {
                    // With no air-drop entries left, the banner is cleared instead of showing the
                    // text.
                    if (CheckNullUtils.isNotEmpty(airDropEntities)) {
                        airdrop_suspend.updateText(value);
                    } else {
                        clearAirDropView();
                    }
                });

            }

            @Override
            public void startPlayGift(AirDropEntity entity) {
                // isPlayed is read when the callback fires, not later when the UI runnable runs,
                // so the value passed on cannot change in between.
                boolean isPlayed = entity.isPlayed();
                runOnUiThread(() -> {
                    startPlayAirDropGift(entity, true, isPlayed);
                });
            }

            @Override
            public void startPlayGiftAdvance(AirDropEntity entity) {
                boolean isPlayed = entity.isPlayed();
                runOnUiThread(() -> {
                    startPlayAirDropGift(entity, false, isPlayed);
                });
            }

            @Override
            public void clearAirDropView() {
                runOnUiThread(() -> {
                    airdrop_suspend.clearView();
                });
            }
        });

        airDropThread.start();
    }

    private void initBottomInputView() {
        chatBottomInputView = (ChatBottomInputView) findViewById(R.id.chatBottomInputView);
        chatBottomInputView.setModel(1);
        mBackButton = (ImageView) chatBottomInputView.findViewById(R.id.backButton);
        mBackButton.setOnClickListener(this);
        sendButton = (TextView) chatBottomInputView.findViewById(R.id.sendButton);
        mEditText = (EditText) chatBottomInputView.findViewById(com.talraro.jy.R.id.editText);
        mCbTop = chatBottomInputView.getCbTop();
        tv_speak = (TextView) chatBottomInputView.findViewById(R.id.tv_speak);
        tv_speak.setOnTouchListener(onTouchListenerx);
        rel_edit_speak = chatBottomInputView.getEditTextBox();
        // These dimension values replace the 226 and 190 field defaults. The float is cut to int,
        // so 226.7 becomes 226.
        emojiViewHeight = (int) getResources().getDimension(R.dimen.common_emoji_pannel_height);
        plusViewHeight = (int) getResources().getDimension(R.dimen.plus_panel_height);


        chatBottomInputView.setOnClickFuctionListener(new ChatBottomInputView.OnClickFuctionListener() {
            @Override
            public void onClick(View v, int type, boolean isChecked) {
                // Type codes: 0 gift panel, 2 picture, 3 emoji, 4 more panel, 5 red packet, 6 air
                // drop. Any other value does nothing.
                switch (type) {
                    case 0:
                        com.obdario.common.util.InputMethodUtil.hideInputMethod(ChatRoomChatActivity.this,mEditText);
                        //关闭键盘之后，延迟100ms，再显示礼物面板
                        mEditText.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                giftFragmentOpen(new GiftChatRoomFragment.GiftChatRoomParams());
                            }
                        },100L);
                        break;
                    case 2:
                        startPicture();
                        break;
                    case 3:
                        // Kept before the panel opens so other handlers read the current state.
                        emojiIsCheck = isChecked;
                        // The emoji red point is cleared only the first time the panel is checked
                        // for this user. "0", the default, means it has not been seen yet.
                        if(isChecked && "0".equals(com.rensavio.obdario.commonlibrary.helper.SharePreferenceHelper.getInstance().getStringValue("chat_KEY_CHAT_BOTTOM_POINT_EMOJI_" + MSConfig.getInstance().getObdarioUserId(), "0"))){
                            com.rensavio.obdario.commonlibrary.helper.SharePreferenceHelper.getInstance().setValue("chat_KEY_CHAT_BOTTOM_POINT_EMOJI_" + MSConfig.getInstance().getObdarioUserId(), "1");
                            updateBottomRedPoint();
                        }
                        openEmojiFuction(isChecked);
                        break;
                    case 4:
                        openMoreFuction(isChecked);
                        break;
                    case 5:
                        // Unlike emoji, the red-packet point is cleared on any click, not only
                        // when checked.
                        if("0".equals(com.rensavio.obdario.commonlibrary.helper.SharePreferenceHelper.getInstance().getStringValue("chat_KEY_CHAT_BOTTOM_POINT_REDPACKET_" + MSConfig.getInstance().getObdarioUserId(), "0"))){
                            com.rensavio.obdario.commonlibrary.helper.SharePreferenceHelper.getInstance().setValue("chat_KEY_CHAT_BOTTOM_POINT_REDPACKET_" + MSConfig.getInstance().getObdarioUserId(), "1");
                            updateBottomRedPoint();
                        }
                        showSendRedPacket();
                        break;
                    case 6:
                        showAirDropDialog();
                        break;
                }
            }
        });
    }

    /**
     * 获取背景图片
     */
    private void getBackground(){
        // Needs sendBean.init set. An empty background URL skips the download and leaves
        // ivBackground as is.
        if (StringUtil.stringNotEmpty(sendBean.init.backgroud)){
            RensaVioImageLoader.getInstance().downloadOnlyImageToBitmap(StringUtil.getNotNullString(sendBean.init.backgroud), new IRensaVioImageDownloadListener<Bitmap>() {
                @Override
                public void onLoadingFailed(String imageUri, View view) {
                }

                @Override
                public void onResourceReady(String imageUri, Bitmap resource, View view) {
                    // A failed or null load leaves the current background.
                    if (resource != null){
                        // Blurs with radius 10 before display.
                        ivBackground.setImageBitmap(com.obdario.common.util.ImageUtils.fastblur(ChatRoomChatActivity.this, resource, 10));
                    }
                }
            });
        }
    }

    /**
     * 礼物长按事件
     */
    private void initSendGiftContinue()
    {
        fl_live_gift_right_down = (GiftLongPressView) findViewById(R.id.fl_live_gift_right_down);
        btn_gift_right_down = (Button) findViewById(R.id.btn_gift_right_down);
        // Without a configuration the defaults of 11 gifts every 10 ms stay.
        if (ApplicationBase.getAfterBean().getSend_gift_conf() != null && ApplicationBase.getAfterBean().getSend_gift_conf().live != null) {
            sendGiftNumber = ApplicationBase.getAfterBean().getSend_gift_conf().room.getNum();
            sendGiftDelay = ApplicationBase.getAfterBean().getSend_gift_conf().room.getTime();
            RensaVioLog.d("ChatRoomChatActivity", "sendGiftNumber:" + sendGiftNumber + ",sendGiftDelay:" + sendGiftDelay);
        }
        fl_live_gift_right_down.setLongPressListener(new GiftLongPressView.GiftLongPressListener() {
            @Override
            public void onClick() {
                // Taps do nothing until a gift panel exists. Only the two panel types below send.
                if(giftFragment == null){  // 礼物面板没有弹出时，不能点击
                    return;
                }
                if(giftFragment instanceof GiftChatRoomFragment){
                    ((GiftChatRoomFragment) giftFragment).isIsShowingRechargeDialog = false;
                    ((GiftChatRoomFragment) giftFragment).handleSend(); //发送礼物
                    layout_gift_intouch.reStart();//重新启动计时器
                    startLinkGiftAnimate(tv_x);
                } else if (giftFragment instanceof GiftCommonFragment) {
                    ((GiftCommonFragment) giftFragment).isIsShowingRechargeDialog = false;
                    ((GiftCommonFragment) giftFragment).switchHandleSend();
                    layout_gift_intouch.reStart();//重新启动计时器
                    startLinkGiftAnimate(tv_x);
                }

            }

            @Override
            public void onLongPressStart() {
                sendGift = true;
                // A zero count or zero delay turns off the repeat. A zero delay would repost the
                // runnable with no pause, looping on the main thread.
                if(sendGiftNumber == 0 ||sendGiftDelay == 0){
                    sendGift = false;
                }else {
                    if (giftFragment instanceof GiftCommonFragment){
                        // While the recharge dialog is up, a long press sends nothing. A single
                        // tap in onClick resets this flag to false before it sends.
                        if (((GiftCommonFragment) giftFragment).isIsShowingRechargeDialog) {
                            sendGift = false;
                            return;
                        }
                        ((GiftCommonFragment) giftFragment).setMultiClickGiftNumBack(((GiftCommonFragment) giftFragment).getGiftNum());
                    }else {
                        if (((GiftChatRoomFragment) giftFragment).isIsShowingRechargeDialog) {
                            sendGift = false;
                            return;
                        }
                        ((GiftChatRoomFragment) giftFragment).setMultiClickGiftNumBack(((GiftChatRoomFragment) giftFragment).getGiftNum());
                    }
                    // The first send waits one delay, so a press shorter than sendGiftDelay sends
                    // nothing from the repeat.
                    mBaseHandler.postDelayed(mLongPressRunnable,sendGiftDelay);
                }
            }

            @Override
            public void onLongPressEnd() {
                sendGift = false;
                mBaseHandler.removeCallbacks(mLongPressRunnable);
                if (giftFragment instanceof GiftCommonFragment){
                    ((GiftCommonFragment) giftFragment).setGiftNum(((GiftCommonFragment) giftFragment).getMultiClickGiftNumBack());
                    if (tv_x != null){
                        tv_x.setText("x" + ((GiftCommonFragment) giftFragment).getGiftNum());
                    }
                }else {
                    ((GiftChatRoomFragment) giftFragment).setGiftNum(((GiftChatRoomFragment) giftFragment).getMultiClickGiftNumBack());
                    if (tv_x != null){
                        tv_x.setText("x" + ((GiftChatRoomFragment) giftFragment).getGiftNum());
                    }
                }

            }
        });
        layout_gift_intouch = (CircleTextProgressbar) findViewById(R.id.layout_gift_intouch);
        img_gift = (ImageView) findViewById(R.id.img_gift);
        tv_x = (TextView) findViewById(R.id.tv_x);
        layout_gift_intouch.setVisiableType(1);
        layout_gift_intouch.setCallBack(mFastCallBack);
        // The countdown length comes from the "chat_room" setting; reStart restarts it after each
        // send.
        layout_gift_intouch.setTimeMillis(GiftFragmentManager.getInstance().getTimeDown("chat_room"));
        layout_gift_intouch.setProgressLineWidth(8);
        layout_gift_intouch.setOutLineWidth(8);
        layout_gift_intouch.setOutLineColor(Function.getResourcesColor(R.color.translucent_white_40));
        layout_gift_intouch.setProgressColor(Function.getResourcesColor(R.color.live_right_gift_process));

        // Repeats a send while the gift button is held. Each run sets the panel count to
        // sendGiftNumber, sends, and posts itself again after sendGiftDelay ms, so with the
        // defaults of 11 and 10 ms it sends about 100 batches (1100 gifts) a second. Only
        // onLongPressEnd stops it, by clearing sendGift and removing the pending post.
        mLongPressRunnable = new Runnable() {
            @Override
            public void run() {

                RensaVioLog.d("ChatRoomChatActivity", "送礼物", "run 长按触发"+sendGiftDelay+"毫秒之后发送礼物一次，一次发礼物"+sendGiftNumber+"个");
                if(sendGift) {
                    if(giftFragment instanceof GiftCommonFragment){
                        ((GiftCommonFragment) giftFragment).setGiftNum(String.valueOf(sendGiftNumber));
                        ((GiftCommonFragment) giftFragment).switchHandleSend();
                    }else {
                        ((GiftChatRoomFragment) giftFragment).setGiftNum(String.valueOf(sendGiftNumber));
                        ((GiftChatRoomFragment) giftFragment).handleSend();
                    }

                    layout_gift_intouch.reStart();//重新启动计时器
                    startLinkGiftAnimate(tv_x);
                    // 每隔N毫秒执行一次，直到长按结束
                    mBaseHandler.postDelayed(mLongPressRunnable,sendGiftDelay);
                }

            }
        };
    }

    /**
     * 根据输入模式显示或隐藏语音输入
     */
    private void handleInputMode() {
        // Only the exact value "audio" starts in voice mode, with text editing off and the back
        // button hidden. Any other value, including null, hides voice input.
        if ("audio".equals(sendBean.init.inputmode)) {
            showSpeak();
            mEditText.setEnabled(false);
            mBackButton.setVisibility(View.GONE);
        } else {
            hideSpeak();
        }
    }
}

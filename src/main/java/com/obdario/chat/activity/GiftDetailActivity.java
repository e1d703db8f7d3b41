/*
 * Shows one gift in a dialog-style screen, lets the user pick how many to send, and hands the send
 * to a background service, local broadcasts or a presenter request for blind-box gifts. onCreate
 * reads the recipient, room and mode extras, works out how many receivers share the gift, and
 * fills the labels through setChooseNumButtonText, which also stores the chosen count in
 * mGiftNumber. A send button click runs onClick, which picks sendGift or sendBackGift by type, or
 * first asks the presenter for a blind-box gift whose reply comes back in onGetBlindBox. The
 * presenter registers through setPresenter, and its replies arrive in onSuccess, onGetBlindBox and
 * getError.
 */
package com.obdario.chat.activity;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.util.SparseIntArray;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.rensavio.android.sdk.net.ErrorItem;
import com.rensavio.android.sdk.utils.CheckNullUtils;
import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.android.sdk.utils.helper.ToastHelper;
import com.rensavio.android.sdk.utils.log.RensaVioLog;
import com.rensavio.obdario.commonlibrary.common.MSConfig;
import com.rensavio.obdario.commonlibrary.helper.eventbus.EventMsgManager;
import com.rensavio.obdario.commonlibrary.helper.eventbus.MessageEvent;
import com.obdario.R;
import com.obdario.chat.asynctask.SendGiftIntentService;
import com.obdario.chat.entity.Gift;
import com.obdario.chat.presenter.ChatContract;
import com.obdario.chat.presenter.ChatPresenter;
import com.obdario.chat.utils.ChatHelper;
import com.obdario.chat.view.DefaultGiftNumberListPopWindow;
import com.obdario.common.constants.UserConstants;
import com.obdario.common.service.AudioChatService;
import com.obdario.common.util.AppTool;
import com.obdario.common.util.CommonUtils;
import com.obdario.common.util.InputMethodUtil;
import com.obdario.common.util.StringUtil;
import com.obdario.common.util.VerticalAlignTextSpan;
import com.obdario.common.view.AutoHeightLayout.AutoHeightLayout;
import com.obdario.control.init.AppData;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.control.util.MyToastUtil;
import com.obdario.family.data.bean.GiftReceiveBean;
import com.obdario.live.utils.GiftSendManager;
import com.obdario.model.constant.BoardCastContacts;
import com.obdario.model.manager.BoardCastManager;
import com.obdario.model.net.NetState;
import com.obdario.nearby.util.DateTimeUtil;
import com.obdario.view.BaseActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import org.json.JSONArray;

public class GiftDetailActivity extends BaseActivity implements ChatContract.ViewGiftDetail {

    public final static String KEY_BLOG_ID = "blog_id";
    public final static String KEY_RECEIVER_ID = "receiver_id";
    public final static String KEY_MEMBER_NUM = "member_num";
    public final static String KEY_TO_NICKNAME = "to_nickname";
    public final static String KEY_TO_AVATAR = "to_avatar";
    public final static String KEY_ROOM_ID = "room_id";
    public final static String KEY_GIFT_TOTAL = "gift_total";
    public final static String KEY_COMEFROM = "key_comefrom";
    public final static String KEY_PLAY_NORMAL_ANIM = "KEY_PLAY_NORMAL_ANIM";
    public final static String KEY_FROM_TYPE = "from_type"; //0---家族  1---单人、房间（自己上麦热度）
    public int type = 1;
    /**
     * Maps the type extra (1 to 5) to the send button's label; any other type falls back to the
     * type 1 label through the default passed to get().
     */
    private static final SparseIntArray SEND_BUTTON_TEXT_RESID_MAP = new SparseIntArray();
    private static final String TAG = "GiftDetailActivity";
    static {
        SEND_BUTTON_TEXT_RESID_MAP.put(1, R.string.send_gift_button_text_1);
        SEND_BUTTON_TEXT_RESID_MAP.put(2, R.string.send_gift_button_text_2);
        SEND_BUTTON_TEXT_RESID_MAP.put(3, R.string.send_gift_button_text_3);
        SEND_BUTTON_TEXT_RESID_MAP.put(4, R.string.send_gift_button_text_4);
        SEND_BUTTON_TEXT_RESID_MAP.put(5, R.string.send_gift_button_text_5);
    }

    /**
     * Count the labels start with; when the extra is missing or not positive, onCreate replaces it
     * with the last count saved after a send.
     */
    int giftTotal = 0;

    private View mEditTextPanel;
    private EditText mEditText;
    private TextView mChooseNumButton;
    private LinearLayout chooseNumButton_layout;
    private TextView mGiftScoreTextView;
    private RelativeLayout rl_system_gift;
    private RelativeLayout rl_gift;
    private TextView system_gift_desc;
    private DefaultGiftNumberListPopWindow mDefaultGiftNumberListPopWindow;

    private Gift gift;

    /**
     * Static fallback receiver id that another screen can set before starting this activity;
     * onCreate reads it once and clears it so it cannot leak into the next opening.
     */
    public static String tempReceiverUserId;
    private String mReceiverUserId;
    private String memberNum;
    private String blog_id;
    /**
     * Count last shown on the number button, kept as a string; the send paths parse it, and an
     * empty or "0" value is sent as "1" in the multiClickNum extras.
     */
    private String mGiftNumber;
    private Button btnGift;

    private Button gift_btn1;
    private Button gift_btn2;
    public LinearLayout new_send_btn_box;
    UserConstants constants = new UserConstants();
    private int userIdCount;// 需要接收这次礼物的用户的数量

    private String room_id = "";
    private String isCheckedAllType = "";
    private boolean isSendAccostGift = false; //判断是否是发送触屏礼物。如果是的话则调用下获取触屏接口（accostAsyn）
    private boolean fromChatroom = false;//是否从聊天室送礼物过来的
    private String to_nickname = "未知用户";
    private String to_avatar = "";
    private boolean sendMe = false; //false--我要送 true--我回送
    private boolean from_newchat_giftshop = false; //是否从new_chat中的礼物商店进入
    private boolean fromAskForGiftMessage = false;//是否是从索要礼物消息界面发送
    private ChatContract.Presenter mPresenter;
    private boolean isPlayNormalAnim = false;
    private String comeFrom = "";
    private int fromType;//0---家族  1---单人、房间（自己上麦热度）
    private ObjectAnimator mBgAnimator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mPresenter is assigned only in setPresenter; updateGiftInfo and requestBlindBoxGift call
        // it without a null check, so it must be set by the time they run.
        new ChatPresenter(this);

        memberNum = getIntent().getStringExtra(KEY_MEMBER_NUM);
        mReceiverUserId = getIntent().getStringExtra(KEY_RECEIVER_ID);
        // An empty receiver extra falls back to the static id, which is then cleared on the next
        // line whether or not it was used.
        if (StringUtil.stringEmpty(mReceiverUserId) && !StringUtil.stringEmpty(tempReceiverUserId)) {
            mReceiverUserId = tempReceiverUserId;
        }
        tempReceiverUserId = null;
        comeFrom = getIntent().getStringExtra(KEY_COMEFROM);
        String toNickname = getIntent().getStringExtra(KEY_TO_NICKNAME);
        if (toNickname != null) {
            to_nickname = toNickname;
        }
        to_avatar = getIntent().getStringExtra(KEY_TO_AVATAR);
        blog_id = getIntent().getStringExtra(KEY_BLOG_ID);
        gift = (Gift) getIntent().getSerializableExtra("gift");
        isSendAccostGift = getIntent().getBooleanExtra("isSendAccostGift", false);
        isCheckedAllType = getIntent().getStringExtra("isCheckedAllType");
        giftTotal = getIntent().getIntExtra(KEY_GIFT_TOTAL, 0);
        room_id = getIntent().getStringExtra(KEY_ROOM_ID);
        fromChatroom = getIntent().getBooleanExtra("fromChatroom", false);
        sendMe = getIntent().getBooleanExtra("sendMe", false);
        fromType = getIntent().getIntExtra(KEY_FROM_TYPE, 0);
        isPlayNormalAnim = getIntent().getBooleanExtra(KEY_PLAY_NORMAL_ANIM, false);
        try {
            // Receiver count is worked out only when both a room and a receiver are given;
            // otherwise userIdCount stays 0 and the coin label uses the single-receiver formula.
            if (!StringUtil.stringEmpty(room_id) && !StringUtil.stringEmpty(mReceiverUserId)) {
                // A positive member count wins outright, e.g. memberNum "3" gives 3 receivers.
                if (!StringUtil.stringEmpty(memberNum) && com.obdario.control.util.StringUtil.cInt(memberNum) > 0) {//麦上，按照麦上人的数量发放礼物
                    userIdCount = com.obdario.control.util.StringUtil.cInt(memberNum);
                } else {
                    // A bracketed value is parsed as a JSON array, e.g. ["a","b"] gives 2; a comma
                    // list "a,b,c" gives 3, and ",a,b" splits into an empty first item that is
                    // subtracted, giving 2. A single id with neither leaves the count at 0.
                    if (StringUtil.getNotNullString(mReceiverUserId).contains("[") && StringUtil.getNotNullString(mReceiverUserId).contains("]")) {
                        JSONArray jsonArray = new JSONArray(mReceiverUserId);
                        userIdCount = jsonArray.length();
                    } else if (StringUtil.getNotNullString(mReceiverUserId).contains(",")) {
                        String[] mReceiverUserIds = StringUtil.getNotNullString(mReceiverUserId).split(",");
                        if (CheckNullUtils.isNotEmpty(mReceiverUserIds)) {
                            userIdCount = mReceiverUserIds.length;
                            if (StringUtil.stringEmpty(mReceiverUserIds[0])) {
                                userIdCount = userIdCount - 1;
                            }
                        }
                    }
                }
            }
        } catch (Exception e) { }

        // The stored count defaults to 1 when nothing has been saved yet.
        if(giftTotal <= 0){
            giftTotal = AppData.getIntegerData("last_sended_gift_number",1);
        }

        if (!MSConfig.OPEN_FULLSCREEN_STATUSBAR) {
            disableTranslucentStatusBarEffects();
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.transparent));// 设置透明
        }
        setContentView(R.layout.activity_giftdetail);
        mEditTextPanel = findViewById(R.id.editTextPanel);
        mEditText = (EditText) findViewById(R.id.editText);
        mChooseNumButton = (TextView) findViewById(R.id.chooseNumButton);
        chooseNumButton_layout = (LinearLayout) findViewById(R.id.chooseNumButton_layout);
        mGiftScoreTextView = (TextView) findViewById(R.id.gift_score);
        rl_system_gift = (RelativeLayout) findViewById(R.id.rl_system_gift);
        rl_gift = (RelativeLayout) findViewById(R.id.rl_gift);
        system_gift_desc = (TextView) findViewById(R.id.system_gift_desc);
        final View giftDialogView = findViewById(R.id.giftDialogView);
        // Tapping the dialog body only closes the custom number panel if it is open.
        giftDialogView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mEditTextPanel.getVisibility() == View.VISIBLE) {
                    hideEditTextPanel();
                }
            }
        });
        final ScrollView giftDialogScrollView = (ScrollView) findViewById(R.id.giftDialogScrollView);
        setShowOrHide();
        // A touch-down on the scroll area outside the dialog closes the number panel when open,
        // otherwise closes the screen; returning false leaves the event to the ScrollView's normal
        // handling.
        giftDialogScrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (mEditTextPanel.getVisibility() == View.VISIBLE)
                        hideEditTextPanel();
                    else
                        finish();
                }
                return false;
            }
        });
        final AutoHeightLayout autoHeightLayout = (AutoHeightLayout) getRootView();
        autoHeightLayout.setAutoHeightLayoutView(findViewById(R.id.stubView));
        // When the keyboard opens the dialog is moved to the top with a little padding, and the
        // scroll runs in a later task so it uses the laid-out positions to bring the dialog's
        // bottom into view; closing the keyboard restores centring and padding.
        autoHeightLayout.setOnResizeListener2(new AutoHeightLayout.SimpleOnResizeListener() {
            @Override
            public void OnSoftPop(int keyboardHeight) {
                super.OnSoftPop(keyboardHeight);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) giftDialogView.getLayoutParams();
                layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
                giftDialogView.setLayoutParams(layoutParams);
                giftDialogScrollView.setPadding(0, 10, 0, 10);
                executeDelayTask(new Runnable() {
                    @Override
                    public void run() {
                        giftDialogScrollView.smoothScrollTo(0, giftDialogView.getBottom() - giftDialogScrollView.getBottom() + 10);
                    }
                });
            }

            @Override
            public void OnSoftClose(int keyboardHeight) {
                super.OnSoftClose(keyboardHeight);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) giftDialogView.getLayoutParams();
                layoutParams.gravity = Gravity.CENTER;
                giftDialogView.setLayoutParams(layoutParams);
                giftDialogScrollView.setPadding(0, 0, 0, 0);
            }
        });

        // gift from the "gift" extra is dereferenced here without a check, so the activity needs
        // that extra to open.
        ImageLoader.getInstance().displayImage(gift.getImage(), (ImageView) findViewById(R.id.gift_pic_iv),
                new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.ms_common_def_header)
                        .showImageOnFail(R.drawable.ms_common_def_header).cacheInMemory(true).cacheOnDisk(true)
                        .imageScaleType(ImageScaleType.EXACTLY).build());


        // Type values as logged in onClick: 1 send, 2 keep sending, 3 send back, 4 me too; type 5
        // is treated as a gift package below.
        type = getIntent().getIntExtra("type", 1);
        String giftName = gift.getName();//礼物名
        // In a chat room the title is either the gift with its count or "send to" plus the
        // nickname, gift and count; elsewhere type 3 uses the received-gift format.
        if (fromChatroom) {
            if (isPlayNormalAnim) {
                ((TextView) findViewById(R.id.gift_name)).setText(giftName + "x" + giftTotal);
            } else {
                ((TextView) findViewById(R.id.gift_name)).setText("送给" + to_nickname + giftName + "x" + giftTotal);
            }
        } else {
            ((TextView) findViewById(R.id.gift_name)).setText(type == 3 ? getString(R.string.format_receive_gift_name_text, giftName) : giftName);
        }

        if (ChatHelper.giftFromBlindBox(gift) && ChatHelper.showGiftDetailBlindBoxTip()) {
            (findViewById(R.id.blind_box_tip)).setVisibility(View.VISIBLE);
        } else {
            (findViewById(R.id.blind_box_tip)).setVisibility(View.GONE);
        }
        btnGift = (Button) findViewById(R.id.gift_btn);
        btnGift.setText(SEND_BUTTON_TEXT_RESID_MAP.get(type, R.string.send_gift_button_text_1));

        TextView giftNumTextView = (TextView) findViewById(R.id.giftNumTextView);
        // Packages show their total, and type 3 outside a chat room shows the rebate tip instead
        // of a number.
        if (type == 5) {//礼包
            giftNumTextView.setText(getString(R.string.format_gift_total_text, giftTotal));
        } else if (type == 3 && !fromChatroom) {//回击或我也要送
            giftNumTextView.setText(R.string.rebate_tip);
        }

        // The number chooser stays usable for packages and type 3 only in a chat room; for them
        // elsewhere it is INVISIBLE, which keeps its space in the layout.
        if (type == 5 || type == 3) { //礼包、反馈
            giftNumTextView.setVisibility(View.VISIBLE);
            if (fromChatroom) {
                chooseNumButton_layout.setVisibility(View.VISIBLE);
            } else {
                chooseNumButton_layout.setVisibility(View.INVISIBLE);
            }
        } else {
            giftNumTextView.setVisibility(View.INVISIBLE);
            chooseNumButton_layout.setVisibility(View.VISIBLE);
        }

        // Types 2 and 3 refetch the gift; the reply in onSuccess replaces gift and redraws the
        // labels with giftTotal.
        if (type == 3 || type == 2) { //反馈和继续赠送时需要查询礼物具体信息
            updateGiftInfo();
        }

        // Sets the button text, coin label and mGiftNumber; it must run after btnGift is found
        // because it writes the button label.
        setChooseNumButtonText("" + giftTotal);

        // The accost flow replaces btnGift's click handling: it skips the self-send check's
        // target, resends the chat screen's stored accost info when present, and closes only when
        // that chat screen exists.
        if (isSendAccostGift) {//如果是发送触屏或者揭露礼物（获取触屏）
            chooseNumButton_layout.setVisibility(View.GONE);
            btnGift.setText("继续心动");
            btnGift.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (GiftSendManager.getInstance().checkInterceptorSendSelf(mReceiverUserId)) {
                        return;
                    }
                    if (NewChatActivity.newChatActivity != null) {
                        if (NewChatActivity.newChatActivity.accostInfo != null)
                            NewChatActivity.newChatActivity.sendMsg(NewChatActivity.newChatActivity.accostInfo);
                        finish();
                    }
                }
            });
        }

        new_send_btn_box = (LinearLayout) findViewById(R.id.new_send_btn_box);
        from_newchat_giftshop = getIntent().getBooleanExtra("from_newchat_giftshop", false);
        fromAskForGiftMessage = getIntent().getBooleanExtra("fromAskForGiftMessage", false);

        // A gift that allows asking, opened from the chat gift shop, swaps the single send button
        // for two: the first goes through onClick like gift_btn, the second sends an ask-for-gift
        // message with the current count and closes the shop and this screen.
        if (from_newchat_giftshop && "1".equals(gift.getAllow_ask())) {
            btnGift.setVisibility(View.GONE);
            gift_btn1 = (Button) findViewById(R.id.gift_btn1);
            gift_btn1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    GiftDetailActivity.this.onClick(v);
                }
            });
            gift_btn2 = (Button) findViewById(R.id.gift_btn2);
            new_send_btn_box.setVisibility(View.VISIBLE);
            gift_btn2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (NewChatActivity.newChatActivity != null) {
                        NewChatActivity.newChatActivity.sendAskForGiftMessage(gift.getAsk_message(), StringUtil.cInt(mGiftNumber), gift);
                    }
                    LocalBroadcastManager.getInstance(ApplicationBase.ctx).sendBroadcast(new Intent(BoardCastContacts.ACTION_GIFT_SHOP_CLOSE));
                    finish();
                }
            });
        }

        if (fromAskForGiftMessage) {//从索要礼物界面进来
            btnGift.setText("赠送");
        }

        // When the accost flow starts with no accost info loaded on the chat screen, that screen
        // is asked to fetch it so the button above has something to send.
        if (NewChatActivity.newChatActivity != null && NewChatActivity.newChatActivity.accostInfo == null && isSendAccostGift) {
            NewChatActivity.newChatActivity.accostAsyn();
        }

        //礼物背景不停旋转动画
        startBgAnimation(findViewById(R.id.gift_pic_iv_bg));
    }

    //礼物背景不停旋转动画
    private void startBgAnimation(View view) {
        // One full turn every 3000 ms at constant speed, repeated forever; it is kept in
        // mBgAnimator so onDestroy can cancel it.
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "rotation", 0f, 90.0f, 180.0f, 270.0f, 360.0f);
        LinearInterpolator lin = new LinearInterpolator();
        animator.setInterpolator(lin);
        animator.setDuration(3000);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        mBgAnimator = animator;
        animator.start();
    }

    private void setShowOrHide() {
        // Gifts of type "1" get the system gift layout with its description text; every other
        // type, and a null gift, get the normal layout.
        if (gift != null && "1".equals(gift.getType())) {
            AppLogs.PrintLog("wwz", gift.getType());
            rl_gift.setVisibility(View.GONE);
            rl_system_gift.setVisibility(View.VISIBLE);
            system_gift_desc.setText(gift.getDesc());
        } else {
            rl_gift.setVisibility(View.VISIBLE);
            rl_system_gift.setVisibility(View.GONE);
        }

    }

    private void setCoinAndFriendlyText(int number) {
        Drawable coin_drawable = getResources().getDrawable(R.drawable.ms_my_wallet_icon);
        coin_drawable.setBounds(0, 0, AppTool.dip2px(this, 12), AppTool.dip2px(this, 12));
        Spannable coin_span = new SpannableStringBuilder("coin ");
        // The image span covers the four letters of "coin", leaving the trailing space as text
        // before the amount.
        coin_span.setSpan(new ImageSpan(coin_drawable, ImageSpan.ALIGN_BASELINE), 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mGiftScoreTextView.setText(coin_span);

        int coin = 0;
        // With several receivers the price is multiplied by receivers times count, e.g. 3
        // receivers x 10 gifts x price 5 = 150; otherwise price x count, e.g. 5 x 10 = 50.
        if (userIdCount > 1) {//包房送礼
            coin = (userIdCount * number) * StringUtil.cInt(gift.getPrice());
        } else {
            coin = StringUtil.cInt(gift.getPrice()) * number;//礼包
        }

        mGiftScoreTextView.append(getString(R.string.format_gift_coin_text, coin));

        String str_friendly = gift.getDesc();
        if (str_friendly == null) {
            str_friendly = "";
        }

        // In a chat room a description without the {friendly} placeholder is replaced by a default
        // one that has it.
        if (fromChatroom && !str_friendly.contains("{friendly}")) { //如果是包房礼物，服务器没有返回亲密度总数则服务器端修改接口，强制加上亲密度
            str_friendly = "(亲密度+{friendly}℃)";
        }
        String s_friendly = gift.getFriendly();
        if (!TextUtils.isEmpty(s_friendly)) {
            // Friendly points per gift are multiplied by the count and rounded half-up to two
            // places, e.g. "0.5" x 3 gives 1.5 in place of {friendly}; a non-numeric value makes
            // parseFloat throw.
            float friendly_nums = Float.parseFloat(s_friendly) * number;
            BigDecimal bd = new BigDecimal(friendly_nums);
            float roundedFriendly = bd.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
            str_friendly = str_friendly.replace("{friendly}", "" + roundedFriendly);
        }

        final Spannable span = new SpannableString(str_friendly);
        span.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.defaultcolor)), 0, span.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mGiftScoreTextView.setText(getString(R.string.format_gift_coin_text, coin));
    }

    /**
     * Central refresh for a new count: text must be a decimal integer string, since it is parsed
     * for the coin label before being stored in mGiftNumber.
     */
    private void setChooseNumButtonText(String text) {
        Spannable span = new SpannableString(getString(R.string.format_send_number_text, text));
        mChooseNumButton.setText(span);

        setCoinAndFriendlyText(Integer.parseInt(text));

        mGiftNumber = text;

        // In a room the label first shows the receiver count, e.g. "送出(3人)", and chat-room types 2
        // and 3 then overwrite it; each blind-box adjustment runs after its label is set because
        // it reads the current button text.
        if (!StringUtil.stringEmpty(room_id)) {//房间内送礼物
            int total = userIdCount * StringUtil.StringToInt(text);
            btnGift.setText("送出(" + userIdCount + "人)");
            if (fromChatroom) {
                if (type == 2) {
                    btnGift.setText("继续赠送");
                    adjustBlindBoxGiftButton();
                }
                if (type == 3) {
                    if (sendMe) {
                        btnGift.setText("回赠");
                    } else {
                        btnGift.setText("我也要送");
                    }
                    adjustBlindBoxGiftButton();
                }
            }
        } else {
            btnGift.setText(SEND_BUTTON_TEXT_RESID_MAP.get(type, R.string.send_gift_button_text_1));
            if (type == 2 || type == 3 || type == 4) {
                adjustBlindBoxGiftButton();
            }
        }

        // The ask-for-gift label is applied last so it wins over every label chosen above.
        if (fromAskForGiftMessage) {
            btnGift.setText("赠送");
        }
    }

    /**
     * Appends the blind box word and its diamond price to whatever the button shows, sizing the
     * two parts differently. Example: "继续赠送" becomes "继续赠送盲盒 " of length 7, so the 18dp span
     * covers 0 to 6 without the space and the 13dp span covers from 7 to the end, the bracketed
     * price. Any failure leaves the plain label.
     */
    private void adjustBlindBoxGiftButton() {
        if (ChatHelper.giftFromBlindBox(gift)) {
            if (gift != null && StringUtils.isNotEmpty(gift.getBlind_box_price())) {
                try {
                    String str_blind1 = btnGift.getText().toString() + "盲盒 ";
                    String str_blind2 = "(" + gift.getBlind_box_price() + "钻石)";
                    int divideIndex = str_blind1.length();
                    SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(str_blind1 + str_blind2);
                    VerticalAlignTextSpan span0 = new VerticalAlignTextSpan(AppTool.dip2px(this, 18));
                    spannableStringBuilder.setSpan(span0, 0, divideIndex - 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                    VerticalAlignTextSpan span1 = new VerticalAlignTextSpan(AppTool.dip2px(this, 13), 0.5f);
                    spannableStringBuilder.setSpan(span1, divideIndex, spannableStringBuilder.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                    btnGift.setText(spannableStringBuilder);
                } catch (Exception e) {
                }
            }
        }
    }


    /**
     * A null item means the "custom" row, which opens the typed-number panel; otherwise the row's
     * "number" value becomes the new count. The popup is dismissed in both cases.
     */
    private DefaultGiftNumberListPopWindow.OnNumberItemClickListener onDefaultGiftNumberItemClickListener = new DefaultGiftNumberListPopWindow.OnNumberItemClickListener() {

        @Override
        public void onNumberItemClicked(int index, Object item) {
            if (item == null) {
                showEditTextPanel();
            } else {
                Map<String, String> map = (Map<String, String>) item;
                setChooseNumButtonText(map.get("number"));
            }
            mDefaultGiftNumberListPopWindow.dismiss();
        }

    };

    /**
     * Click handler wired from the layout and from gift_btn1; it reads the wallet balance once and
     * passes it to whichever send path runs.
     */
    public void onClick(View view) {
        double goldCoin = CommonUtils.getGoldCoinD();
        switch (view.getId()) {
            case R.id.chooseNumButton_layout:
                showDefaultGiftNumberListPop();
                break;
            case R.id.gift_close:
                finish();
                break;
            case R.id.confirmButton:
                String confirmNum = mEditText.getText().toString();
                // Empty or non-positive input is ignored and keeps the panel open; the parse
                // round-trip normalises leading zeros, e.g. "007" becomes "7".
                if (!"".equals(confirmNum) && Integer.parseInt(confirmNum) > 0) {
                    confirmNum = String.valueOf(Integer.parseInt(confirmNum));
                    setChooseNumButtonText(confirmNum);
                    hideEditTextPanel();
                } else {
                    return;
                }
                break;
            case R.id.gift_btn:
            case R.id.gift_btn1:
                RensaVioLog.d(TAG, "送礼物", "1送出(默认) 2继续赠送 3回赠 4我也要送:" + type);
                // Type 3 checks self-sending, then either requests a blind box or sends back, and
                // returns so the general path below never runs for it.
                if (type == 3) { //回赠或者反馈
                    if (GiftSendManager.getInstance().checkInterceptorSendSelf(mReceiverUserId)) {
                        return;
                    }
                    if (ChatHelper.giftFromBlindBox(gift)) {
                        requestBlindBoxGift();
                    } else {
                        sendBackGift(goldCoin, gift);
                    }
                    return;
                } else if (type == 5) {
                    finish();
                    break;
                }
                if (GiftSendManager.getInstance().checkInterceptorSendSelf(mReceiverUserId)) {
                    return;
                }
                if (ChatHelper.giftFromBlindBox(gift)) {
                    requestBlindBoxGift();
                } else {
                    sendGift(goldCoin, gift);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Returns true, after showing the recharge dialog, when a running paid audio chat would leave
     * too little for this gift; callers stop on true. Example: rate 10 and 125 s of call round up
     * to 3 minutes, reserving 30; with balance 100 only 70 remains, so price 20 x 4 = 80 triggers
     * the dialog.
     */
    private boolean handleAudioChatEvent(double goldCoin) {
        AppLogs.PrintLog(TAG, "AudioChatService.goldcoin===" + AudioChatService.goldcoin);
        if (AudioChatService.goldcoin > 0) {
            double amount = AudioChatService.goldcoin * Math.ceil(DateTimeUtil.m_CallSecondTimes / 60.0);
            if (goldCoin - amount < Double.parseDouble(gift.getPrice()) * Integer.parseInt(mGiftNumber)) {
                CommonUtils.showRechargeDialog(GiftDetailActivity.this, "");
                return true;
            }
        }
        return false;
    }

    /**
     * Send-back path. The blind box image is cleared before the service request is built and put
     * back only before the local broadcasts.
     */
    private void sendBackGift(double goldCoin, Gift gift) {
        final String blind_gift_image = gift.getBlind_box_image();
        gift.setBlind_box_image("");

        // Outside a chat room the service is started first; the broadcasts and animation follow
        // only if the balance covers price times count, otherwise the screen just closes.
        if (!fromChatroom) {
            if (handleAudioChatEvent(goldCoin)) {
                return;
            }
            gift.setIndexFrom(1);
            startService(new Intent(GiftDetailActivity.this, SendGiftIntentService.class).putExtra("gift",
                    gift).putExtra("userId", mReceiverUserId).putExtra("mBlog_id", blog_id).putExtra("gift_number", mGiftNumber).putExtra("key_comefrom", comeFrom)
            );
            double spend = 0d;
            try {
                // A price or count that fails to parse leaves spend at 0, so the broadcasts still
                // go out.
                spend = Double.parseDouble(gift.getPrice()) * Integer.parseInt(mGiftNumber);
            } catch (Exception e) {
            }
            if (goldCoin < spend) {
                finish();
                return;
            }

            if (StringUtils.isNotEmpty(blind_gift_image)) {
                gift.setBlind_box_image(blind_gift_image);
            }
            Intent intent2 = new Intent(BoardCastContacts.ACTION_GIFT_LIVE_SEND);
            intent2.putExtra("gift", gift);
            intent2.putExtra("indexFrom", 1);
            intent2.putExtra("multiClickNum", StringUtil.stringEmpty(mGiftNumber) || "0".equals(mGiftNumber) ? "1" : mGiftNumber);
            ApplicationBase.ctx.sendBroadcast(intent2);
            Intent broadCastIntent = new Intent(BoardCastContacts.ACTION_LIVE_GIFT_LINK_ANIMATION);
            broadCastIntent.putExtra("process", 200);
            ApplicationBase.ctx.sendBroadcast(broadCastIntent);
            finish();
        } else {

            // The chat-room branch checks the network before anything is sent and stays open when
            // offline.
            if (!NetState.CheckNetConnection(true)) {
                MyToastUtil.getInstance().showToastOnButtom(this, "网络不可用");
                return;
            }
            if (handleAudioChatEvent(goldCoin)) {
                return;
            }
            // In a room the send is only broadcast, and only when gift, receiver and nickname are
            // present; the result code 2000 comes before the local receive record.
            if (!StringUtil.stringEmpty(room_id)) {
                if (gift != null && StringUtil.stringNotEmpty(mReceiverUserId) && StringUtil.stringNotEmpty(to_nickname)) {
                    String userIds = mReceiverUserId;
                    if (StringUtils.isNotEmpty(blind_gift_image)) {
                        gift.setBlind_box_image(blind_gift_image);
                    }
                    Intent intent = new Intent(BoardCastContacts.ACTION_GIFT_LIVE_SEND);
                    intent.putExtra("gift", gift);
                    intent.putExtra("receiveid", userIds);
                    intent.putExtra("receiveName", to_nickname);
                    intent.putExtra("receiveAvatar", to_avatar);
                    intent.putExtra("indexFrom", 1);
                    intent.putExtra("multiClickNum", StringUtil.stringEmpty(mGiftNumber) || "0".equals(mGiftNumber) ? "1" : mGiftNumber);
                    ApplicationBase.ctx.sendBroadcast(intent);

                    setResult(2000);//刷新麦上，删除麦上旧礼物
                    doRoomGiftReceive(gift);
                }
            } else {
                // indexFrom 10 gifts are only broadcast; others also start the service and, unless
                // they came from the chat shop as an anim_type 0 or 1 gift, set result 4000.
                if (gift != null && gift.getIndexFrom() == 10) {
                    if (StringUtils.isNotEmpty(blind_gift_image)) {
                        gift.setBlind_box_image(blind_gift_image);
                    }
                    Intent intent = new Intent(BoardCastContacts.ACTION_GIFT_LIVE_SEND);
                    intent.putExtra("gift", gift);
                    intent.putExtra("multiClickNum", StringUtil.stringEmpty(mGiftNumber) || "0".equals(mGiftNumber) ? "1" : mGiftNumber);
                    ApplicationBase.ctx.sendBroadcast(intent);
                } else {
                    startService(new Intent(GiftDetailActivity.this, SendGiftIntentService.class).putExtra("gift",
                            gift).putExtra("userId", mReceiverUserId).putExtra("mBlog_id", blog_id).putExtra("gift_number", mGiftNumber).putExtra("key_comefrom", comeFrom)
                    );
                    if (!from_newchat_giftshop || !gift.getAnim_type().equals("0") && !gift.getAnim_type().equals("1")) {//普通礼物不关闭礼物界面  其他礼物关闭礼物界面
                        setResult(4000);
                    }

                    if (StringUtils.isNotEmpty(blind_gift_image)) {
                        gift.setBlind_box_image(blind_gift_image);
                    }
                    Intent intent2 = new Intent(BoardCastContacts.ACTION_GIFT_LIVE_SEND);
                    intent2.putExtra("gift", gift);
                    intent2.putExtra("indexFrom", 1);
                    intent2.putExtra("multiClickNum", StringUtil.stringEmpty(mGiftNumber) || "0".equals(mGiftNumber) ? "1" : mGiftNumber);
                    ApplicationBase.ctx.sendBroadcast(intent2);

                }
            }
            // Saves the count so the next opening defaults to it when no gift_total extra is
            // given.
            AppData.setIntegerData("last_sended_gift_number", Integer.parseInt(mGiftNumber));
            finish();
            // indexFrom 10 closes the shop and the notice; the other path only triggers the link
            // animation when the balance covers price times count.
            if (gift != null && gift.getIndexFrom() == 10) {//更多礼物按钮点进来的
                LocalBroadcastManager.getInstance(ApplicationBase.ctx).sendBroadcast(new Intent(BoardCastContacts.ACTION_GIFT_SHOP_CLOSE));//关闭礼物购新窗
                Intent intnew = new Intent(BoardCastContacts.ACTION_CLOSE_NOTICE);
                intnew.putExtra("index", 1);
                ApplicationBase.ctx.sendBroadcast(intnew);
            } else {
                if (goldCoin < Double.parseDouble(gift.getPrice()) * Integer.parseInt(mGiftNumber)) {
                    return;
                }

                Intent intent = new Intent(BoardCastContacts.ACTION_LIVE_GIFT_LINK_ANIMATION);
                intent.putExtra("process", 200);
                ApplicationBase.ctx.sendBroadcast(intent);
            }
        }
    }

    /**
     * Only in the on-mic sending flow: plays the send animation, and when the receiver is the
     * current user builds the receive record locally and posts it as an event, e.g. 3 gifts of
     * price 20 give goldcoin "60" with a "MM-dd HH:mm" time.
     */
    private void doRoomGiftReceive(Gift g) {

        if (isPlayNormalAnim) {//上麦送礼流程时播放送礼动画
            String sendNum = StringUtil.stringEmpty(mGiftNumber) || "0".equals(mGiftNumber) ? "1" : mGiftNumber;
            BoardCastManager.sendPlayGiftAnimationBroadcast(g.getImage(), sendNum, 1);

            if (MSConfig.getInstance().getObdarioUserId().equals(mReceiverUserId)) {//如果当前被打赏人是自己，则直接在这里回调上麦用户信息
                GiftReceiveBean.DataBean dataBean = new GiftReceiveBean.DataBean();
                dataBean.setGift(g);
                dataBean.setAvatar(ApplicationBase.getUserInfo().getAvatar());
                dataBean.setGift_num(sendNum);
                dataBean.setNickname(ApplicationBase.getUserInfo().getNickname());
                dataBean.setUserid(MSConfig.getInstance().getObdarioUserId());
                SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm");
                dataBean.setDateline(sdf.format(new Date(System.currentTimeMillis())));
                dataBean.setDesc(g.getName() + "x" + sendNum);
                int totalGoldCoin = StringUtil.cInt(sendNum) * StringUtil.cInt(g.getPrice());
                dataBean.setGoldcoin(String.valueOf(totalGoldCoin));
                EventMsgManager.getInstance().sendEvent(new MessageEvent<>("EVENT_CODE_0096", dataBean));
            }
        }
    }

    /**
     * General send path, shared by the send button and blind-box replies; like sendBackGift it
     * checks the network and the audio chat balance before anything goes out.
     */
    private void sendGift(double goldCoin, Gift gift) {
        RensaVioLog.d(TAG, "送礼物", "1送出(默认) 2继续赠送 3回赠 4我也要送:" + type);

        final String blind_gift_image = gift.getBlind_box_image();
        gift.setBlind_box_image("");

        if (!NetState.CheckNetConnection(true)) {
            MyToastUtil.getInstance().showToastOnButtom(this, "网络不可用");
            return;
        }
        if (handleAudioChatEvent(goldCoin)) {
            return;
        }

        RensaVioLog.d(TAG, "送礼物", "直播间room_id:" + room_id);
        if (!StringUtil.stringEmpty(room_id)) {//如果房间ID不为空，赠送礼物时传入房间ID
            AppLogs.PrintLog(TAG, "礼物数量：" + mGiftNumber);
            // Drops the first and last characters, e.g. "[12,34]" becomes "12,34"; values shorter
            // than 2 are kept as they are.
            String userIds = mReceiverUserId != null && mReceiverUserId.length() >= 2 ? mReceiverUserId.substring(1, mReceiverUserId.length() - 1) : mReceiverUserId;
            // Chat-room sends go out by broadcast with the raw receiver value; other room sends go
            // to the service with the room id, scene "2" and the all-selected flag, with null sent
            // as "".
            if (fromChatroom) {
                userIds = mReceiverUserId;
                if (StringUtils.isNotEmpty(blind_gift_image)) {
                    gift.setBlind_box_image(blind_gift_image);
                }
                Intent intent = new Intent(BoardCastContacts.ACTION_GIFT_LIVE_SEND);
                intent.putExtra("gift", gift);
                intent.putExtra("receiveid", userIds);
                intent.putExtra("receiveName", to_nickname);
                intent.putExtra("receiveAvatar", to_avatar);
                intent.putExtra("indexFrom", 1);
                intent.putExtra("multiClickNum", StringUtil.stringEmpty(mGiftNumber) || "0".equals(mGiftNumber) ? "1" : mGiftNumber);
                ApplicationBase.ctx.sendBroadcast(intent);
            } else {
                startService(new Intent(GiftDetailActivity.this, SendGiftIntentService.class).putExtra("gift", gift).
                        putExtra("userId", userIds).putExtra("room_id", room_id)
                        .putExtra("key_comefrom", comeFrom)
                        .putExtra("gift_number", mGiftNumber)
                        .putExtra("key_from_scene", "2")
                        .putExtra("isCheckedAllType", isCheckedAllType == null ? "" : isCheckedAllType));
            }
            setResult(2000);//刷新麦上，删除麦上旧礼物
            doRoomGiftReceive(gift);
        } else if (gift != null && gift.getIndexFrom() == 10) {
            RensaVioLog.d(TAG, "送礼物", "从直播间的更多礼物按钮来的");
            if (StringUtils.isNotEmpty(blind_gift_image)) {
                gift.setBlind_box_image(blind_gift_image);
            }
            Intent intent = new Intent(BoardCastContacts.ACTION_GIFT_LIVE_SEND);
            intent.putExtra("gift", gift);
            intent.putExtra("multiClickNum", StringUtil.stringEmpty(mGiftNumber) || "0".equals(mGiftNumber) ? "1" : mGiftNumber);
            ApplicationBase.ctx.sendBroadcast(intent);

            //连击礼物在窗口模式为2时发送动画连击礼物
            if (gift.getAnim_type().equals("0") || gift.getAnim_type().equals("1")) {
                if (AppData.getStringData("window_type", "1").equals("2")) {
                    BoardCastManager.sendPlayGiftAnimationBroadcast(gift.getImage(), StringUtil.stringEmpty(mGiftNumber) || "0".equals(mGiftNumber) ? "1" : mGiftNumber, 1);
                }
            }
        } else {	//新的礼物发送的是一个礼物一个礼物的发送
            RensaVioLog.d(TAG, "送礼物", "开启发送礼物服务");
            // Forces indexFrom 1 before the service request so this gift skips the indexFrom 10
            // handling at the end.
            gift.setIndexFrom(1);
            startService(new Intent(GiftDetailActivity.this, SendGiftIntentService.class).putExtra("gift",
                    gift).putExtra("userId", mReceiverUserId).putExtra("mBlog_id", blog_id).putExtra("key_comefrom", comeFrom)
                    .putExtra("key_from_scene", "2")
                    .putExtra("gift_number", mGiftNumber));
            //连击礼物不关闭礼物购窗口，其他礼物关闭礼物购窗口
            if (!from_newchat_giftshop || !gift.getAnim_type().equals("0") && !gift.getAnim_type().equals("1")) {//普通礼物不关闭礼物界面  其他礼物关闭礼物界面
                RensaVioLog.d(TAG, "送礼物", "开启发送礼物服务之后，满足条件 !from_newchat_giftshop ");
                setResult(4000);
            }

            if (StringUtils.isNotEmpty(blind_gift_image)) {
                gift.setBlind_box_image(blind_gift_image);
            }
            Intent intent2 = new Intent(BoardCastContacts.ACTION_GIFT_LIVE_SEND);
            intent2.putExtra("gift", gift);
            intent2.putExtra("indexFrom", 1);
            intent2.putExtra("multiClickNum", StringUtil.stringEmpty(mGiftNumber) || "0".equals(mGiftNumber) ? "1" : mGiftNumber);
            ApplicationBase.ctx.sendBroadcast(intent2);
            RensaVioLog.d(TAG, "送礼物", "开启发送礼物服务之后，发送了一个广播  ACTION_GIFT_LIVE_SEND");

        }
        // The count is saved and the screen closed before the follow-up broadcasts, which
        // therefore still go out after finish().
        AppData.setIntegerData("last_sended_gift_number", Integer.parseInt(mGiftNumber));
        finish();
        if (gift != null && gift.getIndexFrom() == 10) {//更多礼物按钮点进来的
            // By precedence this reads (not combo) or window_type "1": combo gifts keep the shop
            // open only when window_type is something other than "1".
            if (!gift.getAnim_type().equals("0") && !gift.getAnim_type().equals("1") || AppData.getStringData("window_type", "1").equals("1")) {//普通礼物不关闭礼物界面  其他礼物关闭礼物界面
                LocalBroadcastManager.getInstance(ApplicationBase.ctx).sendBroadcast(new Intent(BoardCastContacts.ACTION_GIFT_SHOP_CLOSE));//关闭礼物购新窗
            }

            Intent intnew = new Intent(BoardCastContacts.ACTION_CLOSE_NOTICE);
            intnew.putExtra("index", 1);
            ApplicationBase.ctx.sendBroadcast(intnew);
        } else {
            // The link animation fires only when the balance read before sending covers price
            // times count; a price that is not a number makes parseDouble throw here.
            if (goldCoin < Double.parseDouble(gift.getPrice()) * Integer.parseInt(mGiftNumber)) {
                return;
            }
            Intent intent = new Intent(BoardCastContacts.ACTION_LIVE_GIFT_LINK_ANIMATION);
            intent.putExtra("process", 200);
            ApplicationBase.ctx.sendBroadcast(intent);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops the infinite rotation, and detaching lets the presenter drop this view.
        if (mBgAnimator != null) {
            mBgAnimator.cancel();
        }
        if (mPresenter != null) {
            mPresenter.onDetached();
        }
    }

    /**
     * Asks the presenter for a concrete gift out of the blind box; the reply goes to onGetBlindBox
     * and then through the same send paths. A missing gift closes the screen, and no network shows
     * a toast and keeps it open.
     */
    private void requestBlindBoxGift() {
        if (gift == null) {
            finish();
            return;
        }
        if (!NetState.CheckNetConnection()) {
            ToastHelper.showDefaultCenterToast("网络异常，请检查网络");
            return;
        }
        String to_user_id = mReceiverUserId;
        // The local comeFrom hides the field: "user" outside chat rooms, "family" for from-type 0,
        // "roomchat" for any other from type.
        String comeFrom = "user";
        if (fromChatroom) {
            comeFrom = fromType == 0 ? "family" : "roomchat";
        }
        mPresenter.getBlindBoxGift(StringUtils.getNotNullString(gift.getBlind_box_id()), to_user_id, comeFrom);
    }

    /**
     * Reads a fresh balance, since it runs later than the click, and sends back for type 3 or
     * sends normally for every other type.
     */
    private void sendBlindBoxGift(Gift blindBoxGift) {
        double goldCoin = CommonUtils.getGoldCoinD();
        if (type != 3) {
            sendGift(goldCoin, blindBoxGift);
        } else {
            sendBackGift(goldCoin, blindBoxGift);
        }
    }

    /**
     * Reply to updateGiftInfo: a null gift is ignored; otherwise the gift is replaced and the
     * labels recomputed with giftTotal, which also resets mGiftNumber to it.
     */
    @Override
    public void onSuccess(Gift gift) {
        if (gift == null) return;
        this.gift = gift;
        setChooseNumButtonText("" + giftTotal);
    }

    @Override
    public void onGetBlindBox(Gift gift) {
        if (gift == null) {
            return;
        }
        sendBlindBoxGift(gift);
    }

    /**
     * 显示一个默认的礼物数量选择列表窗口
     */
    private void showDefaultGiftNumberListPop() {
        // Blind-box gifts are limited to one per send, so the chooser is blocked for them.
        if (ChatHelper.giftFromBlindBox(gift)) {
            ToastHelper.showDefaultToast("盲盒礼物单次只能送1个哦");
            return;
        }
        // The popup is built once and reused, with the listener attached at creation.
        if (mDefaultGiftNumberListPopWindow == null) {
            mDefaultGiftNumberListPopWindow = new DefaultGiftNumberListPopWindow(this);
            mDefaultGiftNumberListPopWindow.setOnNumberItemClickListener(onDefaultGiftNumberItemClickListener);
        }
        mDefaultGiftNumberListPopWindow.show(chooseNumButton_layout);
    }

    private void showEditTextPanel() {
        mEditTextPanel.setVisibility(View.VISIBLE);
        // The keyboard request is deferred to a later task, after the panel's visibility change.
        executeDelayTask(new Runnable() {
            @Override
            public void run() {
                InputMethodUtil.showInputMethod(GiftDetailActivity.this, mEditText);
            }
        });

    }

    private void hideEditTextPanel() {
        // INVISIBLE keeps the panel's space in the layout, and the keyboard is hidden together
        // with it.
        mEditTextPanel.setVisibility(View.INVISIBLE);
        InputMethodUtil.hideInputMethod(GiftDetailActivity.this, mEditText);
    }


    /**
     * 更新礼物信息
     */
    private void updateGiftInfo() {
        // Nothing is requested for a null gift, so onSuccess then never runs.
        if (gift != null) {
            mPresenter.getGiftDetail(gift.getId(), StringUtils.getNotNullString(gift.getBlind_box_id()));
        }
    }

    @Override
    public void setPresenter(ChatContract.Presenter presenter) {
        mPresenter = presenter;
    }

    /**
     * Presenter errors go to the base activity's shared error handling; no send state here
     * changes.
     */
    @Override
    public void getError(ErrorItem errorItem) {
        handleErrorAction(errorItem);
    }
}

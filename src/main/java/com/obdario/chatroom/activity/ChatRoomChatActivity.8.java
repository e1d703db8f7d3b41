package com.obdario.chatroom.activity;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.rensavio.android.sdk.utils.helper.ToastHelper;
import com.rensavio.android.sdk.utils.log.RensaVioLog;
import com.rensavio.obdario.commonlibrary.bean.ShareEntity;
import com.rensavio.obdario.commonlibrary.helper.eventbus.BindEventMsg;
import com.rensavio.obdario.commonlibrary.utils.KeyboardChangeListener;
import com.rensavio.obdario.commonlibrary.view.emoji.EmojiFragment;
import com.rensavio.obdario.commonlibrary.view.tablayout.CustomTabItem;
import com.alibaba.android.arouter.launcher.ARouter;
import com.badlogic.gdx.backends.android.AndroidFragmentApplication;
import com.obdario.R;
import com.obdario.chat.ChatReplyView;
import com.obdario.chat.activity.fragment.ExpressPanelFragment;
import com.obdario.chat.activity.fragment.FunctionPanelFragment;
import com.obdario.chat.dao.ChatMessageDao;
import com.obdario.chat.manager.ChatMessageManager;
import com.obdario.chat.view.BigExpressPopWindow;
import com.obdario.chat.view.ChatBottomInputView;
import com.obdario.chatroom.entity.SendBean;
import com.obdario.chatroom.entity.ShowIcon;
import com.obdario.chatroom.manager.ChatRoomMembersManager;
import com.obdario.chatroom.presenter.ChatRoomContract;
import com.obdario.chatroom.utils.ChatRoomGifHelper;
import com.obdario.common.interfaces.ILayoutCallback;
import com.obdario.common.util.AppTool;
import com.obdario.common.util.FileManager;
import com.obdario.common.util.StringUtil;
import com.obdario.common.view.AutoHeightLayout.AutoHeightLayout;
import com.obdario.common.view.customView.XListView;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.family.View.HorizontalGlideView;
import com.obdario.live.Fragment.GiftChatRoomFragment;
import com.obdario.live.view.EnterFrameLayout;
import com.obdario.live.view.EnterFrameLayout3;
import com.obdario.live.view.FamilyUpGradeFrameLayout;
import com.obdario.live.view.GiftFrameLayout;
import com.obdario.nearby.interfaces.IAscNewTaskCallBack;
import com.obdario.nearby.interfaces.IAscTaskCallBack;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.opensource.svgaplayer.SVGAParser;
import com.milenex.manager.MessageSoundManager;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

// This file is an excerpt of a larger class. It holds the view setup code of the chat room
// screen: header, gift frames and input box.
// Members used here but declared elsewhere in the class:
//   AbsListView.OnScrollListener onScrollListener
//   SimpleTextWatcher mSimpleTextWatcher
//   private FastCallBack mFastCallBack
//   private MessageSoundManager.iMessageSoundCallBack soundCallBack
//   private void initQuickMsg()
//   private void initAirDropView()
//   private void initBottomInputView()
//   private void getBackground()
//   private void initSendGiftContinue()
//   private void handleInputMode()
//   private void handleTimeCount()
//   private int getEditTextCursorIndex(EditText mEditText)
//   public void setHeadHeight()
//   private void initAnimationView()
//   public void scrollListToTail(boolean right)
//   public void registerBoardCast()
//   private void setTopVisibility(int visibility)
//   private void setApplyVisibilty(int visibilty)
@BindEventMsg
public class ChatRoomChatActivity extends ChatRoomChatBaseActivity implements ChatRoomContract.ChatRoomView,
        View.OnClickListener, AbsListView.OnScrollListener, ILayoutCallback, FunctionPanelFragment.OnFunctionItemClickedListener,
        BigExpressPopWindow.OnBigExpressClickListener, ExpressPanelFragment.OnExpressItemClickedListener,
        IAscTaskCallBack, AndroidFragmentApplication.Callbacks, KeyboardChangeListener.KeyBoardListener, IAscNewTaskCallBack,
        EmojiFragment.OnExpressViewItemClickedListener, EmojiFragment.OnCheckChangeListener, EmojiFragment.OnSmallGameItemClickedListener
        , EmojiFragment.OnShanmengItemClickedListener, EmojiFragment.OnEmojiItemClickedListener , GiftChatRoomFragment.GiftChatRoomLifeCycleListener{
    public static int lineHeight = 0;
    /**
     * 消息语音管理类
     */
    private MessageSoundManager mSoundManager = new MessageSoundManager();
    /**
     * 默认头像（圆形）
     */
    private DisplayImageOptions userRoundOptions = null;

    /**
     * 相机拍照文件名
     */
    private String mCamerHeaderPath = null;
    private String mCamerHeaderPathTemp = null;
    public ChatRoomMembersManager manager = new ChatRoomMembersManager();

    public String roomid = null;

    private TextView tvTime;/***倒计时***/
    private TextView tvTimeTag;/***倒计时标签**/
    private TextView tvDescription;

    /**
     * Maps a user id to the mention text inserted for that user. Insertion order decides which
     * entry is tried first on delete.
     */
    private LinkedHashMap<String, String> nickNameArray = new LinkedHashMap<>();
    /**
     * -1 means no delete key is currently held in the input box.
     */
    private int mKeyCode = -1;

    /**
     * 回复弹窗
     */
    private ChatReplyView mChatReplyView;

    private FrameLayout mDanmakuFrameLayout1;
    private FrameLayout mDanmakuFrameLayout2;

    private EnterFrameLayout mEnterFrameLayout;
    private EnterFrameLayout3 mEnterFrameLayout3;


    private HorizontalGlideView hsv_top_msg;

    private Button btn_record_move;
    private ImageButton btn_record;
    private ImageButton btn_function;
    private TextView tv_record_hint;
    private TextView waveCircleBall_tip;

    private FrameLayout fl_live_redpacket_show;
    private FrameLayout fl_live_redpacket_send;
    private RelativeLayout rl_live_redpacket_info;
    private TextView tv_live_red_info_nickname;
    private ImageView iv_live_red_info_avatar;
    private FrameLayout fl_live_orderlist_container;//排行bang
    private List<CustomTabItem> customTabItemList = new ArrayList<>();

    private GiftFrameLayout liveGiftFrame1;
    private GiftFrameLayout liveGiftFrame2;
    private GiftFrameLayout liveGiftFrame3;
    private GiftFrameLayout liveGiftFrame4;
    private ImageView send_gift_btn;
    private FrameLayout video_chat_gift_anim_layout;
    private RelativeLayout haoqibang_box;
    //家族升级特效
    private FamilyUpGradeFrameLayout family_up_framelayout;

    private ChatMessageDao mChatMessageDao;

    private ImageView iv_back;
    private FrameLayout fl_container;
    private TextView tv_apply_desc;
    private TextView tv_apply_num;
    private LinearLayout llMask;
    private FrameLayout fl_add;
    private RelativeLayout rel_gift_add;
    private ImageView iv_tag;
    private LinearLayout ll1;
    private AbsListView.LayoutParams lp;
    public ImageView iv_red_dot;
    private LinearLayout ll_apply;
    public int mType;
    private TextView tv_title;
    private Button tvUserCount;
    private XListView lvChatRoomChat;

    private LinearLayout ll_title_layout;
    private RelativeLayout layoutSendGiftTip;
    private LinearLayout bottomBox;

    public EditText mEditText;
    private CheckBox mCbTop;
    private View mEditTextPanel;
    private FrameLayout mToolPanel;
    private AutoHeightLayout mRootView;
    private View view_mask;
    private boolean emojiIsCheck = false;
    private ShowIcon showIcon;
    private ChatBottomInputView chatBottomInputView;
    private ImageView shadow;
    private ChatRoomGifHelper chatRoomGifHelper;

    private SVGAParser parser;

    public SendBean sendBean;
    private ShareEntity inviteBody;
    List<String> invitedDatas;
    List<String> invitedHtmlDatas;

    private int userCount;
    private FrameLayout fl_at_me;
    private TextView tv_at_me;
    private TextView tv_at_me_count;
    private LinearLayout ll_visitor_tips;
    private TextView tv_visitor_tips;
    private TextView tv_visitor_tips_go;
    /**
     * The loops in initView declare their own i, so this field is not touched there.
     */
    int i = 0;

    /**
     * 输入框中被邀请昵称的样式
     */
    private class MClickableSpan extends ClickableSpan {
        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setColor(getResources().getColor(R.color.family_systmsg_blue));
        }

        @Override
        public void onClick(View widget) {
        }
    }


    private void initView(){
        // With an empty login user id the DAO is never created, and mChatMessageDao stays null.
        if (!StringUtil.stringEmpty(loginUserid)) {//校验userid是否有效
            mChatMessageDao = ChatMessageDao.getInstance(loginUserid);
        }


        //家族升级动画控件初始化
        SVGAParser.Companion.shareParser().init(this);
        parser = SVGAParser.Companion.shareParser();

        initAirDropView();
        initAnimationView();
        initSendGiftContinue();
        initQuickMsg();

        ll_visitor_tips = (LinearLayout) findViewById(R.id.ll_visitor_tips);
        tv_visitor_tips = (TextView) findViewById(R.id.tv_visitor_tips);
        tv_visitor_tips_go = (TextView) findViewById(R.id.tv_visitor_tips_go);

        mChatReplyView = (ChatReplyView) findViewById(R.id.layout_reply);
        mChatReplyView.setClickCloseListener(this);

        initBottomInputView();

        shadow = (ImageView) findViewById(R.id.shadow);
        mDanmakuFrameLayout1 = (FrameLayout) findViewById(R.id.live_danmaku_layout1);
        mDanmakuFrameLayout2 = (FrameLayout) findViewById(R.id.live_danmaku_layout2);

        fl_live_redpacket_send = (FrameLayout) findViewById(R.id.fl_live_redpacket_send);
        fl_live_redpacket_show = (FrameLayout) findViewById(R.id.fl_live_redpacket_show);
        rl_live_redpacket_info = (RelativeLayout) findViewById(R.id.rl_live_red_info);
        tv_live_red_info_nickname = (TextView) findViewById(R.id.tv_live_red_info_nickname);
        iv_live_red_info_avatar = (ImageView) findViewById(R.id.iv_live_red_info_avatar);


        ll_title_layout = (LinearLayout) findViewById(R.id.ll_title_layout);
        fl_live_orderlist_container = (FrameLayout) findViewById(R.id.fl_live_orderlist_container);
        iv_back = (ImageView) findViewById(com.talraro.jy.R.id.iv_back);

        layoutSendGiftTip = (RelativeLayout) findViewById(R.id.layoutSendGiftTip);
        iv_back.setVisibility(View.VISIBLE);
        iv_back.setOnClickListener(this);

        iv_red_dot = (ImageView) findViewById(R.id.iv_red_dot);
        ll_apply = (LinearLayout) findViewById(R.id.ll_apply);
        hsv_top_msg = (HorizontalGlideView) findViewById(R.id.hsv_top_msg);
        hsv_top_msg.setmChatRoomMembersAddMap(manager.chatRoomMembersAddMap);
        hsv_top_msg.setShowIcon(showIcon);


        setApplyVisibilty(View.GONE);
        setTopVisibility(View.GONE);
        fl_at_me = (FrameLayout) findViewById(R.id.fl_at_me);
        haoqibang_box = (RelativeLayout) findViewById(R.id.haoqibang_box);
        haoqibang_box.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The rank page opens only once gift-rank data has arrived. The tab list is passed
                // as Serializable, which works because the field holds an ArrayList.
                if (sendBean != null && sendBean.gift_send_top != null) {
                    ARouter.getInstance().build("/app/RankRoomActivity").withSerializable("KEY_TABS", (Serializable) customTabItemList).withString("KEY_ROOM_ID", roomid).navigation();
                }
            }
        });

        fl_at_me.setOnClickListener(this);
        tv_at_me_count = (TextView) findViewById(R.id.tv_at_me_count);
        tv_at_me = (TextView) findViewById(R.id.tv_at_me);
        tv_at_me.setText("@我");

        // Syncs the static top-message flag with the box's current state before any listener is
        // attached, since the listeners below only update it on later changes.
        ChatMessageManager.topMsg = mCbTop.isChecked();
        liveGiftFrame1 = (GiftFrameLayout) findViewById(R.id.live_gift_layout1);
        send_gift_btn = (ImageView) findViewById(R.id.send_gift_btn);
        send_gift_btn.setOnClickListener(this);
        liveGiftFrame1.setCallback(mFastCallBack);
        // The gift frames are drawn with a software layer instead of a hardware layer.
        liveGiftFrame1.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        liveGiftFrame2 = (GiftFrameLayout) findViewById(R.id.live_gift_layout2);
        liveGiftFrame2.setCallback(mFastCallBack);
        liveGiftFrame2.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        liveGiftFrame3 = (GiftFrameLayout) findViewById(R.id.live_gift_layout3);
        liveGiftFrame3.setCallback(mFastCallBack);
        liveGiftFrame3.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        liveGiftFrame4 = (GiftFrameLayout) findViewById(R.id.live_gift_layout4);
        liveGiftFrame4.setCallback(mFastCallBack);
        liveGiftFrame4.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        mEnterFrameLayout = (EnterFrameLayout) findViewById(R.id.live_enter_layout);
        mEnterFrameLayout3 = (EnterFrameLayout3) findViewById(R.id.live_enter_layout2);

        // Both entry banners start at index 1.
        mEnterFrameLayout.setEnterIndex(1);
        mEnterFrameLayout3.setmIndex(1);

        // Bottom margin is screen height minus 70dp, minus 30dp, minus the status bar. On a 1920px
        // screen where those give 210, 90 and 72 px, it is 1548 px.
        mEnterFrameLayout.setMarginBottom(ApplicationBase.screen_height - AppTool.dip2px(this, 70) - AppTool.dip2px(this, 30) - getStatusBarHeight(this));
        mEnterFrameLayout3.setMarginBottom(ApplicationBase.screen_height - AppTool.dip2px(this, 70) - AppTool.dip2px(this, 30) - getStatusBarHeight(this));

        video_chat_gift_anim_layout = (FrameLayout) findViewById(R.id.video_chat_gift_anim_layout);

        family_up_framelayout = (FamilyUpGradeFrameLayout) findViewById(R.id.family_up_framelayout);

        fl_container = (FrameLayout) findViewById(com.talraro.jy.R.id.fl_container);
        fl_container.setOnClickListener(this);
        tv_apply_desc = (TextView) findViewById(R.id.tv_apply_desc);
        tv_apply_num = (TextView) findViewById(R.id.tv_apply_num);

        llMask = (LinearLayout) findViewById(R.id.ll_mask);
        fl_add = (FrameLayout) findViewById(R.id.fl_add);
        rel_gift_add = (RelativeLayout) findViewById(R.id.rel_gift_add);

        tvTime = (TextView) findViewById(R.id.tv_time);
        tvTimeTag = (TextView) findViewById(R.id.tv_time_tag);
        iv_tag = (ImageView) findViewById(R.id.iv_tag);
        iv_tag.setOnClickListener(this);
        tvUserCount = (Button) findViewById(R.id.button_right);
        tvUserCount.setVisibility(View.VISIBLE);
        tvUserCount.setOnClickListener(this);
        tvUserCount.setTextColor(getResources().getColor(R.color.white));
        // For room types 1 and 2 the member-count button is hidden, though its text is still set.
        // Other types show it as a "more" icon with no text.
        if (ChatMessageManager.mType == 1 || ChatMessageManager.mType == 2) {
            shadow.setVisibility(View.GONE);
            iv_tag.setVisibility(View.VISIBLE);
            tvUserCount.setVisibility(View.GONE);
            tvUserCount.setText("(" + userCount + ")");
        } else {
            tvUserCount.setText("");
            tvUserCount.setBackgroundResource(R.drawable.detail_top_more_white);
            shadow.setVisibility(View.VISIBLE);
        }

        lvChatRoomChat = (XListView) findViewById(R.id.lv_chatroom_chat);
        lvChatRoomChat.setVisibility(View.INVISIBLE);
        lvChatRoomChat.setmPullRefreshing(true);
        lvChatRoomChat.initWithContext();
        lvChatRoomChat.setOnScrollListener(onScrollListener);
        lvChatRoomChat.setPullRefreshEnable(false);
        // The header layout params and spacer are built only once, so calling this again reuses
        // the same 168dp spacer.
        if (lp == null) lp = new AbsListView.LayoutParams(
                AbsListView.LayoutParams.MATCH_PARENT,
                AppTool.dip2px(this, 168));
        if (ll1 == null) {
            ll1 = new LinearLayout(ChatRoomChatActivity.this);
            ll1.setLayoutParams(lp);
        }
        // A blank 168dp header gives empty space above the first chat message.
        lvChatRoomChat.addHeaderView(ll1, null, true);

        // Static, so the 15dp line height in px is shared by every instance and is overwritten on
        // each initView.
        lineHeight = AppTool.dip2px(ChatRoomChatActivity.this, 15);

        tvDescription = (TextView) findViewById(R.id.tv_description);
        handleTimeCount();
        tv_record_hint = (TextView) findViewById(R.id.tv_record_hint);
        tv_title = (TextView) findViewById(R.id.tv_title_center);
        tv_title.setTextColor(getResources().getColor(R.color.white));
        // sendBean and sendBean.init are dereferenced here without a check, so both must be set
        // before initView runs.
        tv_title.setText(!StringUtil.stringEmpty(sendBean.init.name) ? sendBean.init.name : "");
        // Fixed file names, so each capture overwrites the previous temp.jpg in both folders.
        mCamerHeaderPath = FileManager.IMAGE_PATH + "/temp.jpg";
        mCamerHeaderPathTemp = FileManager.TEMP_PATH + "/temp.jpg";

        mToolPanel = (FrameLayout) findViewById(R.id.toolPanel);
        mRootView.setAutoHeightLayoutView(mToolPanel);
        // 监听layout的变化
        mRootView.setOnResizeListener2(new AutoHeightLayout.SimpleOnResizeListener() {
            @Override
            public void OnSoftPop(int height) {
                RensaVioLog.d("ChatRoomChatActivity", "弹出");
                super.OnSoftPop(height);
                // The keyboard and panels 3 and 4 share the bottom area, so those panels are
                // unchecked when the keyboard opens.
                chatBottomInputView.setChecked(false, 3);
                chatBottomInputView.setChecked(false, 4);
                lvChatRoomChat.setSelection(lvChatRoomChat.getBottom());
                view_mask.setVisibility(View.VISIBLE);
            }

            @Override
            public void OnSoftClose(int height) {
                super.OnSoftClose(height);
                RensaVioLog.d("ChatRoomChatActivity", "关闭");
                scrollListToTail(true);
                mEditText.clearFocus();
                // While the emoji panel is checked, the mask stays visible after the keyboard
                // closes.
                if (!emojiIsCheck)
                    view_mask.setVisibility(View.GONE);
                if (chatRoomGifHelper != null) {
                    chatRoomGifHelper.hideGifList();
                }
            }
        });
        ImageView riv_header = (ImageView) findViewById(R.id.riv_header);
        if (ApplicationBase.getUserInfo() != null && !StringUtil.stringEmpty(ApplicationBase.getUserInfo().getAvatar())) {
            ImageLoader.getInstance().displayImage(ApplicationBase.getUserInfo().getAvatar(), riv_header, userRoundOptions);
        }
        getBackground();

        bottomBox = (LinearLayout) findViewById(R.id.bottomBox);

        // mEditText, mCbTop, mRootView, view_mask and chatBottomInputView are used in this method
        // but never assigned in it, so they must exist before these calls.
        mEditText.addTextChangedListener(mSimpleTextWatcher);
        mEditText.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent event) {
                AppLogs.PrintLog("keyCode==" + keyCode + "==" + "KeyEvent==" + event.getAction());
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DEL) {
                    // mKeyCode holds the delete key code while it is down and goes back to -1 on
                    // key up, so other code can tell a held delete.
                    mKeyCode = keyCode;

                    String content = mEditText.getText().toString();
                    // On empty text the key is passed on untouched, and no mention lookup is done.
                    if (content.length() > 0) {

                        // 删除时整段移除光标前的@昵称
                        if (nickNameArray != null && nickNameArray.size() > 0) {
                            String key_userid = "";
                            String nickname = "";
                            Iterator iter = nickNameArray.entrySet().iterator();
                            while (iter.hasNext()) {
                                Map.Entry entry = (Map.Entry) iter.next();
                                key_userid = entry.getKey().toString();
                                nickname = entry.getValue().toString();
                                // Each pass cuts content to the text before the cursor, so only
                                // the last "@" before the cursor counts. For "hi @Tom" with the
                                // cursor at 7, index is 3 and data is "@Tom".
                                content = content.substring(0, getEditTextCursorIndex(mEditText));
                                String data = "";
                                int index = content.lastIndexOf("@");
                                if (index != -1) {
                                    data = content.substring(index);
                                } else {
                                    continue;
                                }
                                // Data always starts with "@", so a stored nickname matches only
                                // if it holds the "@" too. A match deletes the whole mention, from
                                // cursor minus its length up to the cursor.
                                if (data.equals(nickname)) {
                                    mEditText.getText().delete(getEditTextCursorIndex(mEditText) - data.length(),
                                            getEditTextCursorIndex(mEditText));
                                    nickNameArray.remove(key_userid);
                                    // Returning true consumes the key press, so the default
                                    // one-character delete does not also run after the mention is
                                    // removed.
                                    return true;
                                }
                            }
                        }
                    } else {
                        return false;
                    }
                } else if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_DEL) {
                    mKeyCode = -1;
                }
                return false;
            }
        });

        mCbTop.setVisibility(View.VISIBLE);
        if ("1".equals(ApplicationBase.getAfterBean().getShow_switch())) {
            // With show_switch "1", the change listener is cleared first. The forced
            // setChecked(false) then leaves ChatMessageManager.topMsg at the value set above, and
            // every tap just shows the maintenance toast.
            mCbTop.setOnCheckedChangeListener(null);
            mCbTop.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mCbTop.setChecked(false);
                    ToastHelper.showDefaultToast("系统维护中，暂停使用该功能");
                }
            });
        } else {
            // The click listener is cleared so only the change listener reacts, keeping topMsg and
            // the hint in step with the box.
            mCbTop.setOnClickListener(null);
            mCbTop.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    ChatMessageManager.topMsg = isChecked;
                    if (isChecked) {
                        // A price is shown only when it parses above zero. With topmsg_price "5"
                        // the hint reads "置顶消息：5钻石/条"; otherwise the hint is empty.
                        if (sendBean != null && sendBean.init != null && !StringUtil.stringEmpty(sendBean.init.topmsg_price) && StringUtil.cInt(sendBean.init.topmsg_price) > 0) {
                            mEditText.setHint("置顶消息：" + sendBean.init.topmsg_price + "钻石/条");
                        } else {
                            mEditText.setHint("");
                        }
                    } else {
                        if (sendBean != null && sendBean.init != null && !StringUtil.stringEmpty(sendBean.init.ordinary_price) && StringUtil.cInt(sendBean.init.ordinary_price) > 0) {
                            mEditText.setHint("消息：" + sendBean.init.ordinary_price + "钻石/条");
                        } else {
                            mEditText.setHint("");
                        }
                    }
                }
            });
        }

        mEditTextPanel = findViewById(R.id.editTextPanel);

        btn_record = (ImageButton) findViewById(R.id.btn_record);
        btn_record.setOnClickListener(null);
        waveCircleBall_tip = (TextView) findViewById(R.id.waveCircleBall_tip);

        btn_record_move = (Button) findViewById(R.id.btn_record_move);
        btn_function = (ImageButton) findViewById(R.id.btn_function);
        mSoundManager.m_messageSoundListener = soundCallBack;//VOICE RECORD SHOW

        registerBoardCast();
        setHeadHeight();
        handleInputMode();

        //分享房间--解析获取的字段信息
        if (inviteBody != null&&!StringUtil.stringEmpty(inviteBody.getBody())) {
            String selectstrcontent = inviteBody.getBody();
            invitedDatas = new ArrayList<>();
            // Captures the display text between a tag's closing quote-bracket and "</tag>". The
            // match is non-greedy, so each tag yields its own name.
            String rgex = "\">(.*?)</tag>";
            Pattern pattern = Pattern.compile(rgex);
            Matcher m = pattern.matcher(selectstrcontent);
            while (m.find()) {
                invitedDatas.add(m.group(1));
            }


            invitedHtmlDatas = new ArrayList<>();
            String rgex2 = "<tag url=\"(.*?)</tag>";
            Pattern pattern2 = Pattern.compile(rgex2);
            Matcher m2 = pattern2.matcher(selectstrcontent);
            while (m2.find()) {
                String group = "<tag url=\"" + m2.group(1) + "</tag>";
                invitedHtmlDatas.add(group);
            }
            //遍历将url替换成昵称
            for (int i = 0; i < invitedHtmlDatas.size(); i++) {
                selectstrcontent = selectstrcontent.replace(invitedHtmlDatas.get(i), invitedDatas.get(i));
            }

            //输入框中设置超链接
            SpannableStringBuilder stylesb = new SpannableStringBuilder(selectstrcontent);
            //遍历被添加的字符串集合
            for (int i = 0; i < invitedDatas.size(); i++) {
                final String clickString = invitedDatas.get(i);
                ClickableSpan clickableSpan = new MClickableSpan(
                );
                // indexOf finds the first occurrence, so a name appearing twice is styled only
                // once. EXCLUSIVE_EXCLUSIVE keeps text typed at either edge out of the span.
                stylesb.setSpan(clickableSpan, selectstrcontent.indexOf(clickString), selectstrcontent.indexOf(clickString)
                        + clickString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            mEditText.setText(stylesb);
            // Puts the cursor after the prefilled invite text so typing continues at the end.
            mEditText.setSelection(mEditText.getText().toString().length());
            AppLogs.PrintLog("ChatRoomChatActivity", inviteBody.toString());
        }
    }




}

package com.obdario.chatroom.activity;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;
import com.rensavio.android.sdk.utils.CheckNullUtils;
import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.android.sdk.utils.helper.ToastHelper;
import com.rensavio.obdario.commonlibrary.bean.ShareEntity;
import com.rensavio.obdario.commonlibrary.helper.eventbus.BindEventMsg;
import com.rensavio.obdario.commonlibrary.utils.KeyboardChangeListener;
import com.rensavio.obdario.commonlibrary.view.emoji.RensaVioEmojiManager;
import com.rensavio.obdario.commonlibrary.view.emoji.EmojiFragment;
import com.badlogic.gdx.backends.android.AndroidFragmentApplication;
import com.obdario.R;
import com.obdario.airdrop.view.AirDropSuspendView;
import com.obdario.chat.ChatReplyView;
import com.obdario.chat.activity.fragment.ExpressPanelFragment;
import com.obdario.chat.activity.fragment.FunctionPanelFragment;
import com.obdario.chat.entity.AirDropEntity;
import com.obdario.chat.entity.MessageExt;
import com.obdario.chat.manager.ChatMessageManager;
import com.obdario.chat.view.BigExpressPopWindow;
import com.obdario.chat.view.ChatBottomInputView;
import com.obdario.chat.view.GiftLongPressView;
import com.obdario.chatroom.entity.ChatRoomManagerBean;
import com.obdario.chatroom.entity.SendBean;
import com.obdario.chatroom.manager.ChatRoomMembersManager;
import com.obdario.chatroom.presenter.ChatRoomContract;
import com.obdario.common.interfaces.ILayoutCallback;
import com.obdario.common.util.StringUtil;
import com.obdario.common.util.emoji.ParseEmojiMsgUtil;
import com.obdario.common.view.AutoHeightLayout.AutoHeightLayout;
import com.obdario.common.view.CircleTextProgressbar;
import com.obdario.control.init.ApplicationBase;
import com.obdario.family.activity.ApplyListActivity;
import com.obdario.family.activity.FamilyAtMeActivity;
import com.obdario.family.activity.FamilyInfoDetailActivity;
import com.obdario.family.activity.FamilyMemberActivity;
import com.obdario.find.view.ChatRoomBannerView;
import com.obdario.gift.manager.GiftFragmentManager;
import com.obdario.gift.view.GiftCommonFragment;
import com.obdario.live.Fragment.GiftChatRoomFragment;
import com.obdario.live.utils.GiftAnimationUtil;
import com.obdario.live.utils.GiftSendManager;
import com.obdario.nearby.interfaces.IAscNewTaskCallBack;
import com.obdario.nearby.interfaces.IAscTaskCallBack;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

@BindEventMsg
public class ChatRoomChatActivity extends ChatRoomChatBaseActivity implements ChatRoomContract.ChatRoomView,
        View.OnClickListener, AbsListView.OnScrollListener,
        ILayoutCallback, FunctionPanelFragment.OnFunctionItemClickedListener,
        BigExpressPopWindow.OnBigExpressClickListener, ExpressPanelFragment.OnExpressItemClickedListener,
        IAscTaskCallBack, AndroidFragmentApplication.Callbacks, KeyboardChangeListener.KeyBoardListener,
        IAscNewTaskCallBack, EmojiFragment.OnExpressViewItemClickedListener,
        EmojiFragment.OnCheckChangeListener, EmojiFragment.OnSmallGameItemClickedListener,
        EmojiFragment.OnShanmengItemClickedListener, EmojiFragment.OnEmojiItemClickedListener,
        GiftChatRoomFragment.GiftChatRoomLifeCycleListener {

    private GiftLongPressView fl_live_gift_right_down;
    private RecyclerView recyclerView_quick_msg;

    private ImageButton btn_function;//功能面板


    public EditText mEditText;//输入框
    private AirDropSuspendView airdrop_suspend;

    private TextView tv_speak;

    private ShareEntity inviteBody;
    List<String> invitedDatas;
    List<String> invitedHtmlDatas;

    private CheckBox mCbTop;


    private ImageView send_gift_btn;

    private TextView sendButton;

    private ImageView mBackButton, iv_back, iv_tag;
    private ChatRoomContract.Presenter mPresenter;


    private AutoHeightLayout mRootView;
    private CircleTextProgressbar layout_gift_intouch;

    private FrameLayout fl_container, fl_at_me;
    private FragmentManager mFragmentManager;

    Fragment giftFragment;


    public String TOP_FRAGMENT_TAG;

    private View view_mask;

    private ChatRoomBannerView chatRoomBannerView;

    private String mLastGiftUserID, mLastGiftName;

    private LinearLayout ll_apply;

    private boolean isFobidden;
    private String forbiddenTips = "";

    public ChatRoomMembersManager manager = new ChatRoomMembersManager();
    public String roomid = null;

    /**
     * 要@谁的昵称{用户ID和称谓}
     */
    private LinkedHashMap<String, String> nickNameArray = new LinkedHashMap<>();
    /**
     * Chooses which ID the gift panel gets as its family ID: 0 uses familyid, any other value uses
     * room_id.
     */
    public int mType;
    /**
     * Limit in calculateLength units; the over-limit toast shows half of it as a character count.
     */
    public int maxLen = 80;
    public SendBean sendBean;
    private String family_announce;
    private ChatReplyView mChatReplyView;
    private int replyType;
    private boolean isMoneyCharge;
    private ChatBottomInputView chatBottomInputView;
    /**
     * Offset in seconds added to local time before comparing with airdrop open times.
     */
    private long timeDValue;

    /**
     * Pending airdrops; the suspend view always acts on index 0.
     */
    private ArrayList<AirDropEntity> airDropEntities = new ArrayList<>();
    int i = 0;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backButton:
                // Toggles between voice and text input. Switching to voice also hides the keyboard
                // and drops any pending reply; both directions collapse the bottom panel.
                if (tv_speak.getVisibility() == View.VISIBLE) {
                    hideSpeak();
                } else {
                    showSpeak();
                    com.obdario.common.util.InputMethodUtil.hideInputMethod(this, mEditText);
                    closeReply();
                }
                mRootView.setAutoViewHeight(0);
                break;

            case R.id.button_right:
            case R.id.iv_tag:
                //点击右上角标签，显示群信息
                if (ChatMessageManager.mType == 1) {//群组
                    if (manager != null && manager.chatRoomMembersList != null && sendBean != null && sendBean.init != null && !StringUtil.stringEmpty(sendBean.init.room_id)) {
                        Intent intent = new Intent(this, ChatRoomUsersActivity.class);
                        intent.putExtra("sendBean", sendBean);
                        intent.putExtra("ROOM_ID", sendBean.init.room_id);
                        startActivity(intent);
                    }
                } else if (ChatMessageManager.mType == 2) {
                    if (sendBean != null && sendBean.init != null && !StringUtil.stringEmpty(sendBean.init.room_id) && !StringUtil.stringEmpty(sendBean.init.role)) {
                        Intent intent = new Intent(this, FamilyMemberActivity.class);
                        intent.putExtra("familyId", sendBean.init.familyid);
                        intent.putExtra("role", sendBean.init.role);
                        intent.putExtra("memberType", 2);
                        ChatRoomManagerBean chatRoomManagerBean = new ChatRoomManagerBean();
                        chatRoomManagerBean.setRole(sendBean.init.role);
                        chatRoomManagerBean.setFamilyId(sendBean.init.familyid);
                        chatRoomManagerBean.setChatRoomId(sendBean.init.room_id);
                        chatRoomManagerBean.setChatRoomIntroduce(family_announce);
                        chatRoomManagerBean.setChatRoomName(sendBean.init.name);
                        intent.putExtra("KEY_FAMILYSETTINGBEAN", chatRoomManagerBean);
                        startActivity(intent);
                    }
                } else {
                    if (sendBean != null && sendBean.init != null && StringUtil.stringNotEmpty(sendBean.init.familyid)) {
                        Intent intent = new Intent(this, FamilyInfoDetailActivity.class);
                        intent.putExtra("familyId", sendBean.init.familyid);
                        startActivity(intent);
                    }
                }
                break;


            case R.id.ll_apply:
                Intent intent = new Intent(this, ApplyListActivity.class);
                startActivity(intent);
                break;


            case com.talraro.jy.R.id.iv_back:
                finish();
                break;

            case R.id.view_mask:
                resetEditPanel();
                break;

            case com.talraro.jy.R.id.fl_container://containt layout
                closeFragment();
                break;

            case R.id.iv_reply_close:
                closeReply();
                break;

            case R.id.fl_at_me:
                if (sendBean != null && sendBean.init != null && manager.chatRoomMembersAddMap != null) {
                    Intent intent1 = new Intent(this, FamilyAtMeActivity.class);
                    intent1.putExtra("family_at_me_sendbean_key", sendBean);
                    // Request code 8 identifies this result; the @-me marker is removed as soon as
                    // the list is opened.
                    startActivityForResult(intent1, 8);
                    removeAtMe();
                }
                break;
            case R.id.send_gift_btn://send gift
                // Posted so the keyboard hides after the current click has been handled, just as
                // the gift panel opens.
                mEditText.post(new Runnable() {
                    @Override
                    public void run() {
                        //关闭软键盘
                        com.obdario.common.util.InputMethodUtil.hideInputMethod(ChatRoomChatActivity.this, mEditText);
                    }
                });
                GiftChatRoomFragment.GiftChatRoomParams giftChatRoomParams = new GiftChatRoomFragment.GiftChatRoomParams();
                giftFragmentOpen(giftChatRoomParams);

                break;
            case R.id.btn_gif:

                GiftChatRoomFragment.GiftChatRoomParams giftChatRoomParams1 = new GiftChatRoomFragment.GiftChatRoomParams();
                giftFragmentOpen(giftChatRoomParams1);

                break;


            case R.id.btn_function:
                switchToMoreFunctionPanel(true);
                break;


            case R.id.sendButton:
                // A muted user is stopped unless a mute tip exists and the message is a top
                // message; in that one case sending continues into the top-message checks below.
                if (isFobidden && !(StringUtils.isNotEmpty(forbiddenTips) && ChatMessageManager.topMsg)) {
                    if (StringUtils.isNotEmpty(forbiddenTips)) {
                        ToastHelper.showRensaVioToast(forbiddenTips);
                    } else {
                        ToastHelper.showRensaVioToast("您已被禁言");
                    }
                    return;
                }
                if (ChatMessageManager.topMsg) {
                    // The toast halves maxLen, so with the default of 80 it says 40 characters,
                    // while the check itself compares in calculateLength units.
                    if (mEditText.getText() != null && StringUtils.isNotEmpty(mEditText.getText().toString()) && calculateLength(mEditText.getText().toString()) > maxLen) {
                        ToastHelper.showDefaultToast("最多只能输入" + maxLen / 2 + "个字");
                        return;
                    }

                    // Top messages are checked against the coin balance, and plain messages
                    // against the isMoneyCharge flag; either failure shows the recharge prompt and
                    // sends nothing.
                    if (getRemainCoin() < 0) {
                        showRechargeTips();
                        return;
                    }
                } else {
                    if (isMoneyCharge) {
                        showRechargeTips();
                        return;
                    }
                }
                if (inviteBody != null) {  //如果是分享流程
                    String etData = mEditText.getText().toString();
                    // invitedDatas and invitedHtmlDatas are parallel lists: entry i of the first
                    // is the text shown in the input and entry i of the second replaces it.
                    // invitedDatas must be at least as long as invitedHtmlDatas.
                    if (invitedHtmlDatas != null && invitedHtmlDatas.size() > 0) {
                        for (int i = 0; i < invitedHtmlDatas.size(); i++) {
                            String htmlData = invitedHtmlDatas.get(i);
                            String data = invitedDatas.get(i);
                            if (etData.contains(data)) {
                                etData = etData.replace(data, htmlData);
                            }
                        }
                        // The replaced text is written back into the input because the send calls
                        // below read the message from mEditText.
                        mEditText.setText(etData);
                    }
                }

                // A visible reply bar sends the trimmed text as a reply quoting the bar's name and
                // content; otherwise it goes as a plain text message that may be topped.
                if (mChatReplyView.getVisibility() == View.VISIBLE) {//回复消息
                    replyLongTextMessage(mEditText.getText().toString().trim(), replyType, mChatReplyView.getReplyName(), mChatReplyView.getReplyContent());
                } else {
                    sendLongTextMessage(mEditText.getText().toString().trim(), false);
                }
                // The input and the @ targets are cleared after every send, so nickNameArray only
                // ever holds the targets of the message being typed.
                mEditText.getText().clear();
                if (nickNameArray != null) {
                    nickNameArray.clear();
                }
                hideRecyclerViewQuickMsg();

                break;


            case R.id.airdrop_suspend:

                // Only the first queued airdrop is claimed; with an empty queue the tap is
                // ignored.
                if (airDropEntities.size() == 0) {
                    return;
                }

                AirDropEntity airDropEntity = airDropEntities.get(0);
                rushAirDrop(airDropEntity);
                break;
        }
    }

    private void hideRecyclerViewQuickMsg() {
        if (recyclerView_quick_msg.getVisibility() == View.VISIBLE) {
            recyclerView_quick_msg.setVisibility(View.GONE);
        }
    }

    private void rushAirDrop(AirDropEntity airDropEntity) {
        long open_time = StringUtil.cLong(airDropEntity.getOpen_time());
        // Local epoch seconds shifted by timeDValue, so the comparison with open_time uses the
        // same clock as open_time.
        long nowtime = timeDValue + (System.currentTimeMillis() / 1000);
        // Example: open_time 1000 and nowtime 990 leave 10 seconds, so the "landing" toast shows;
        // 3 seconds left shows "about to start"; 0 or less requests the gift.
        if (open_time - nowtime > 0) {//空投还未开始
            // The gender_limit checks run only before opening; once open_time has passed the claim
            // request is sent without them.
            if ("1".equals(airDropEntity.getGender_limit()) && "2".equals(ApplicationBase.getUserInfo().getGender())) {
                ToastHelper.showRensaVioToast("仅限男士可领哦");
                return;
            }
            if ("2".equals(airDropEntity.getGender_limit()) && "1".equals(ApplicationBase.getUserInfo().getGender())) {
                ToastHelper.showRensaVioToast("仅限女士可领哦");
                return;
            }
            if ((open_time - nowtime) > 5) {
                if (StringUtils.isEmpty(airDropEntity.getCall_nickname())) {
                    ToastHelper.showRensaVioToast(airDropEntity.getName() + "正在降落哦~");
                } else {
                    ToastHelper.showRensaVioToast(airDropEntity.getCall_nickname() + "的" + airDropEntity.getName() + "正在降落");
                }
            } else {
                ToastHelper.showRensaVioToast("空投即将开抢！");

            }
        } else {
            mPresenter.getAirDropGift(airDropEntity.getAirdrop_id());
        }
    }

    /**
     * noTop is passed through to sendMessage; type 7 is the text message type used by both this
     * and the reply path.
     */
    public void sendLongTextMessage(CharSequence msg, boolean noTop) {
        String contentNew = RensaVioEmojiManager.getInstance().parseEmoji(msg.toString());
        sendMessage(ParseEmojiMsgUtil.convertToMsg(contentNew), 7, "", 0, null, noTop);

    }

    private void replyLongTextMessage(CharSequence text, int replyType, String replyName, String replyContent) {

        // The reply fields travel in MessageExt, and the reply bar is closed only after the
        // message is handed to sendMessage.
        MessageExt messageExt = new MessageExt();
        messageExt.setReply(true);
        messageExt.setReplyType(replyType);
        messageExt.setReplyName(replyName);
        messageExt.setReplyContent(replyContent);
        String contentNew = RensaVioEmojiManager.getInstance().parseEmoji(text.toString());
        sendMessage(ParseEmojiMsgUtil.convertToMsg(contentNew), 7, "", 0, messageExt, false);
        closeReply();
    }

    /**
     * 发送@用户消息
     *
     * @param msg
     */
    public void sendWelcomeMessage(String userid, String nickname, CharSequence msg) {
        // The @ target is added just before the send and cleared right after. Any @ entries the
        // user had already typed are lost too.
        nickNameArray.put(userid, nickname);
        sendLongTextMessage(msg, true);
        if (nickNameArray != null) {
            nickNameArray.clear();
        }
    }

    /**
     * 隐藏语音文字
     */
    private void hideSpeak() {
        tv_speak.setVisibility(View.GONE);
        mEditText.setVisibility(View.VISIBLE);
        mCbTop.setVisibility(View.VISIBLE);
        mBackButton.setImageResource(R.drawable.selector_voice_open);
    }

    private void startLinkGiftAnimate(TextView anim_num) {
        if (anim_num != null) {
            // Pops the gift count by scaling it to 1.8 times its size.
            ObjectAnimator scaleGiftNum = GiftAnimationUtil.scaleGiftNum(anim_num, 1.8F);//礼物个数动画
            scaleGiftNum.start();
        }
    }

    /**
     * 显示语音文字
     */
    private void showSpeak() {
        tv_speak.setVisibility(View.VISIBLE);
        mEditText.setVisibility(View.GONE);
        mCbTop.setVisibility(View.GONE);
        mBackButton.setImageResource(R.drawable.selector_keyboard_open);
        // Leaving voice text mode empties the input, so switching back starts with no text.
        if (mEditText != null) {
            mEditText.setText("");
        }
    }

    ////////礼物输入面板begin//////////

    /**
     * 打开礼物面板
     *
     * @param giftChatRoomParams
     */
    private void giftFragmentOpen(GiftChatRoomFragment.GiftChatRoomParams giftChatRoomParams) {
        // A null params object opens nothing. The rest requires sendBean.init to be set, because
        // it is read without a check.
        if (giftChatRoomParams == null) {
            return;
        }
        giftFragment = GiftFragmentManager.getInstance().getFragment("chat_room");
        // Both branches configure the fragment the same way; only the cast type differs.
        if (giftFragment instanceof GiftCommonFragment) {
            GiftCommonFragment liveFragment = (GiftCommonFragment) giftFragment;
            FragmentTransaction transaction = mFragmentManager.beginTransaction();
            if (!StringUtil.stringEmpty(giftChatRoomParams.getGiftid())) {
                liveFragment.setDefault_giftid(giftChatRoomParams.getGiftid());
            }
            liveFragment.setOnGiftChatRoomLifeCycleListener(this);
            if (StringUtil.stringNotEmpty(giftChatRoomParams.getUserid())) {
                liveFragment.setUserIdAndName(giftChatRoomParams.getUserid(), giftChatRoomParams.getNickanme(), giftChatRoomParams.getAvatar());
                // Remembered so a later gift action can target the same user.
                mLastGiftUserID = giftChatRoomParams.getUserid();
                mLastGiftName = name;
            }
            liveFragment.setFastCallBack(mFastCallBack);
            liveFragment.setRoomid(sendBean.init.room_id);
            if (mType == 0) {
                liveFragment.setFamilyId(sendBean.init.familyid);
            } else {
                liveFragment.setFamilyId(sendBean.init.room_id);
            }
            liveFragment.setmRole(sendBean.init.role);
            liveFragment.setCallBack(mFastCallBack);
            liveFragment.setFromType(mType);

            // The sender is bound to the roomid field, while the fragment above gets
            // sendBean.init.room_id.
            GiftSendManager.getInstance().initRoom(mFastCallBack, roomid, sendBean.init.role);

            transaction.add(com.talraro.jy.R.id.fl_container, giftFragment, "GiftFragment").addToBackStack("GiftFragment");
            transaction.addToBackStack(null);
            // Allows the commit after state has been saved; the panel may then be missing after
            // the activity is restored.
            transaction.commitAllowingStateLoss();

        } else {
            GiftChatRoomFragment gcrFragment = (GiftChatRoomFragment) giftFragment;
            FragmentTransaction transaction = mFragmentManager.beginTransaction();
            if (!StringUtil.stringEmpty(giftChatRoomParams.getGiftid())) {
                gcrFragment.setDefault_giftid(giftChatRoomParams.getGiftid());
            }
            gcrFragment.setOnGiftChatRoomLifeCycleListener(this);
            if (StringUtil.stringNotEmpty(giftChatRoomParams.getUserid())) {
                gcrFragment.setUserIdAndName(giftChatRoomParams.getUserid(), giftChatRoomParams.getNickanme(), giftChatRoomParams.getAvatar());
                mLastGiftUserID = giftChatRoomParams.getUserid();
                mLastGiftName = name;
            }
            gcrFragment.setFastCallBack(mFastCallBack);
            gcrFragment.setRoomid(sendBean.init.room_id);
            if (mType == 0) {
                gcrFragment.setFamilyId(sendBean.init.familyid);
            } else {
                gcrFragment.setFamilyId(sendBean.init.room_id);
            }
            gcrFragment.setmRole(sendBean.init.role);
            gcrFragment.setCallBack(mFastCallBack);
            gcrFragment.setFromType(mType);

            GiftSendManager.getInstance().initRoom(mFastCallBack, roomid, sendBean.init.role);

            transaction.add(com.talraro.jy.R.id.fl_container, giftFragment, "GiftFragment").addToBackStack("GiftFragment");
            transaction.addToBackStack(null);
            transaction.commitAllowingStateLoss();
        }

        // Marks the gift panel as the top fragment and shows its container; the container's click
        // handler closes it.
        setCommomInFragment();

        // While the panel is open, the gift countdown stops and the bottom-right gift view is
        // hidden.
        layout_gift_intouch.stop();
        setGiftRightDown(View.GONE);

        mRootView.setAutoViewHeight(0);
        scrollListToTail(true);
        // 取消表情面板和功能面板的选中状态
        chatBottomInputView.setChecked(false, 3, true);
        chatBottomInputView.setChecked(false, 4, true);
        hiddenReply();
    }

    private void setGiftRightDown(int visbility) {
        // The banner and the bottom-right gift view never show together. The banner returns only
        // if it has ads.
        if (visbility == View.VISIBLE) {
            chatRoomBannerView.setVisibility(View.GONE);
        } else {
            if (CheckNullUtils.isNotEmpty(chatRoomBannerView.getAdInfos())) {
                chatRoomBannerView.setVisibility(View.VISIBLE);
            } else {
                chatRoomBannerView.setVisibility(View.GONE);
            }
        }
        fl_live_gift_right_down.setVisibility(visbility);
    }

    private void setCommomInFragment() {
        // Must match the tag used when the gift fragment was added.
        TOP_FRAGMENT_TAG = "GiftFragment";
        fl_container.setVisibility(View.VISIBLE);
    }
    ////////礼物输入面板end//////////

}

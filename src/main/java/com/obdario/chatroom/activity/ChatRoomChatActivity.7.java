package com.obdario.chatroom.activity;

import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.obdario.commonlibrary.bean.ShareEntity;
import com.rensavio.obdario.commonlibrary.common.MSConfig;
import com.rensavio.obdario.commonlibrary.helper.eventbus.BindEventMsg;
import com.rensavio.obdario.commonlibrary.utils.KeyboardChangeListener;
import com.rensavio.obdario.commonlibrary.view.emoji.EmojiFragment;
import com.badlogic.gdx.backends.android.AndroidFragmentApplication;
import com.obdario.R;
import com.obdario.chat.activity.fragment.ExpressPanelFragment;
import com.obdario.chat.activity.fragment.FunctionPanelFragment;
import com.obdario.chat.manager.ChatMessageManager;
import com.obdario.chat.utils.MorePanelDataUtils;
import com.obdario.chat.view.BigExpressPopWindow;
import com.obdario.chat.view.ChatBottomInputView;
import com.obdario.chatroom.activity.fragment.UserHaoqiFragmentNew;
import com.obdario.chatroom.asynctask.GetRoomUsersAsynctask;
import com.obdario.chatroom.asynctask.initChatRoomAsynctask;
import com.obdario.chatroom.entity.SendBean;
import com.obdario.chatroom.presenter.ChatRoomContract;
import com.obdario.common.entity.AfterBean;
import com.obdario.common.interfaces.ILayoutCallback;
import com.obdario.common.util.StringUtil;
import com.obdario.control.init.ApplicationBase;
import com.obdario.live.Fragment.GiftChatRoomFragment;
import com.obdario.live.entity.LiveGift;
import com.obdario.model.manager.BoardCastManager;
import com.obdario.nearby.interfaces.IAscNewTaskCallBack;
import com.obdario.nearby.interfaces.IAscTaskCallBack;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dorrerel.interfaces.DorrerelInterface;
import java.util.ArrayList;
import java.util.List;

@BindEventMsg
public class ChatRoomChatActivity extends ChatRoomChatBaseActivity implements ChatRoomContract.ChatRoomView, View.OnClickListener,
        AbsListView.OnScrollListener, ILayoutCallback,
        FunctionPanelFragment.OnFunctionItemClickedListener, BigExpressPopWindow.OnBigExpressClickListener
        , ExpressPanelFragment.OnExpressItemClickedListener, IAscTaskCallBack, AndroidFragmentApplication.Callbacks, KeyboardChangeListener.KeyBoardListener,
        IAscNewTaskCallBack, EmojiFragment.OnExpressViewItemClickedListener
        , EmojiFragment.OnCheckChangeListener, EmojiFragment.OnSmallGameItemClickedListener, EmojiFragment.OnShanmengItemClickedListener,
        EmojiFragment.OnEmojiItemClickedListener, GiftChatRoomFragment.GiftChatRoomLifeCycleListener{


    public boolean ifOnTop;
    public SendBean sendBean;
    private String receiverId;
    private int userCount;
    public int mType;
    private ShareEntity inviteBody;
    private boolean isFamilyVisitor; //默认为false 即处于非游客（成员）模式
    private ChatBottomInputView chatBottomInputView;
    private DisplayImageOptions enterUserRoundOptions = null;
    private DisplayImageOptions enterUserRoundOptions2 = null;
    int i = 0;
    List<LiveGift> giftSendModelList1 = new ArrayList<>();

    /**
     * An empty avatar shows the default square header instead of loading. The two variants differ
     * only in the display options passed to the loader.
     */
    private void showRoundHeadPic(ImageView iv, String avatar) {
        if (StringUtil.stringEmpty(avatar)) {
            iv.setImageResource(R.drawable.ms_common_def_header_square);
        } else {
            ImageLoader.getInstance().displayImage(avatar, iv, enterUserRoundOptions);
        }
    }

    private void showRoundHeadPic2(ImageView iv, String avatar) {
        if (StringUtil.stringEmpty(avatar)) {
            iv.setImageResource(R.drawable.ms_common_def_header_square);
        } else {
            ImageLoader.getInstance().displayImage(avatar, iv, enterUserRoundOptions2);
        }
    }

    /**
     * Set elsewhere to ask for the room user list to be fetched on the next resume.
     */
    private boolean usersRequestBack = false;
    /**
     * Gift image and count held until the next resume, when both must be non-empty to play.
     */
    private String tempGiftImage = "";
    private String tempGiftNum = "";

    @Override
    protected void onResume() {
        super.onResume();
        DorrerelInterface.setMessageCallback(interface1);
        ifOnTop = true;
        // A gift animation held back while the screen was hidden is played once here. It is then
        // cleared so the next resume does not replay it.
        if (!StringUtil.stringEmpty(tempGiftImage) && !StringUtil.stringEmpty(tempGiftNum)) {
            BoardCastManager.sendPlayGiftAnimationBroadcast(tempGiftImage, tempGiftNum, 2);
            tempGiftImage = "";
            tempGiftNum = "";
        }
        // The flag is reset before the request so a later resume refetches only if it is set
        // again.
        if (usersRequestBack) {
            usersRequestBack = false;
            getServerChatRoomUsers();
        }

        handleFamilyNum(true);
        // The open fragment is closed unless the UserHaoqiFragmentNew instance exists or the gift
        // fragment is on top.
        if (UserHaoqiFragmentNew.userHaoqiFragmentNew == null && !"GiftFragment".equals(TOP_FRAGMENT_TAG)) {
            closeFragment();
        }
        handleGiftCount();
        handleAtMe();
        checkSelfPermissions();
        updateBottomRedPoint();
    }
    /**
     * Each bottom-bar red point shows only when the server flags it with "1" and the per-user
     * preference is not yet "1". A missing preference reads as "0", so it counts as unseen. The
     * work is posted to the input view so it runs on its message queue after the current pass.
     */
    private void updateBottomRedPoint(){
        AfterBean.PrivateChatIconStatusList privateChatIconStatusList = ApplicationBase.getAfterBean().getPrivate_chat_icon_status_list();
        if (privateChatIconStatusList!=null){
            chatBottomInputView.post(new Runnable() {
                @Override
                public void run() {
                    if (privateChatIconStatusList.getPic()!=null&&"1".equals(privateChatIconStatusList.getPic().getIs_redpoint())){
                        String galleryIsShow = com.rensavio.obdario.commonlibrary.helper.SharePreferenceHelper.getInstance().getStringValue("chat_KEY_CHAT_BOTTOM_POINT_GALLERY_"+MSConfig.getInstance().getObdarioUserId(),"0");
                        chatBottomInputView.updateRedPoint(2,!"1".equals(galleryIsShow));
                    }
                    chatBottomInputView.setAirDropRedPoint();
                    if (privateChatIconStatusList.getRedbag()!=null&&"1".equals(privateChatIconStatusList.getRedbag().getIs_redpoint())){
                        String emojiIsShow = com.rensavio.obdario.commonlibrary.helper.SharePreferenceHelper.getInstance().getStringValue("chat_KEY_CHAT_BOTTOM_POINT_REDPACKET_"+MSConfig.getInstance().getObdarioUserId(),"0");
                        chatBottomInputView.updateRedPoint(5,!"1".equals(emojiIsShow));
                    }
                    if (privateChatIconStatusList.getExpression()!=null&&"1".equals(privateChatIconStatusList.getExpression().getIs_redpoint())){
                        String emojiIsShow = com.rensavio.obdario.commonlibrary.helper.SharePreferenceHelper.getInstance().getStringValue("chat_KEY_CHAT_BOTTOM_POINT_EMOJI_"+MSConfig.getInstance().getObdarioUserId(),"0");
                        chatBottomInputView.updateRedPoint(3,!"1".equals(emojiIsShow));
                    }
                    // A stored gift icon shows a tip on slot 0; an empty value hides it.
                    String giftIcon = com.rensavio.obdario.commonlibrary.helper.SharePreferenceHelper.getInstance().getStringValue("chat_KEY_CHAT_BOTTOM_GIFT_ICON"+MSConfig.getInstance().getObdarioUserId(),"");
                    if (StringUtils.isNotEmpty(giftIcon)){
                        chatBottomInputView.updateIconTips(giftIcon,0,true);
                    }else{
                        chatBottomInputView.updateIconTips("",0,false);
                    }
                    // A type of 0 looks up the more-panel red point under "2"; every other type
                    // uses "1".
                    chatBottomInputView.updateRedPoint(4, MorePanelDataUtils.loadMoreRedPointShow(mType==0?"2":"1"));
                }
            });
        }
    }

    /**
     * Trims the queue to its ten newest gifts. The loop walks backwards, so the kept list ends up
     * newest first: with 15 entries, indices 14 down to 5 are kept in that order. At ten or fewer
     * nothing is trimmed, and the animation starts either way.
     */
    private void handleGiftCount() {
        if (giftSendModelList1 != null && giftSendModelList1.size() > 10) {
            ArrayList<LiveGift> liveGifts = new ArrayList<>();
            for (int i = giftSendModelList1.size() - 1; i >= giftSendModelList1.size() - 10; i--) {
                LiveGift liveGift = giftSendModelList1.get(i);
                liveGifts.add(liveGift);
            }
            giftSendModelList1.clear();
            giftSendModelList1.addAll(liveGifts);
        }
        startGiftAnimation();
    }

    public void initChatRoom() {
        if (sendBean != null && sendBean.init != null && !StringUtil.stringEmpty(sendBean.init.room_id)) {
            // The room is initialised in the second mode for type 2 and for family visitors.
            // Nothing is sent without a room id.
            new initChatRoomAsynctask(this, mType == 2 || isFamilyVisitor).execute(new String[]{sendBean.init.room_id});
        }
    }

    private void getServerChatRoomUsers() {
        if (sendBean != null && sendBean.init != null && !StringUtil.stringEmpty(sendBean.init.room_id)) {
            new GetRoomUsersAsynctask(this).execute(new String[]{sendBean.init.room_id});
        }
    }

    /**
     * Rebuilds all room state from the launching intent. Fields the intent lacks stay null, except
     * where a fallback follows.
     */
    private void CGetIntent() {
        sendBean = new SendBean();
        sendBean.init.backgroud = this.getIntent().getStringExtra("pic_background");
        sendBean.init.name = this.getIntent().getStringExtra("chatroom_name");
        sendBean.init.tips.time = this.getIntent().getStringExtra("tips_time");
        sendBean.init.tips.title = this.getIntent().getStringExtra("tips_title");
        sendBean.init.tips.description = this.getIntent().getStringExtra("tips_description");
        sendBean.init.room_id = this.getIntent().getStringExtra("room_id");
        sendBean.init.familyid = this.getIntent().getStringExtra("familyid");
        sendBean.init.group_key = this.getIntent().getStringExtra("key");
        sendBean.init.role = this.getIntent().getStringExtra("role");
        sendBean.init.users.setCount(this.getIntent().getStringExtra("count"));
        sendBean.init.inputmode = this.getIntent().getStringExtra("inputmode");
        sendBean.init.male_min_honor = this.getIntent().getStringExtra("male_min_honor");
        sendBean.init.female_min_honor = this.getIntent().getStringExtra("female_min_honor");
        // When present, count must be a decimal integer string; otherwise userCount keeps its
        // previous value.
        if (!StringUtil.stringEmpty(sendBean.init.users.getCount())) {
            userCount = Integer.valueOf(sendBean.init.users.getCount());
        }
        // Falls back to the logged-in user's own family only when the intent carries no family id.
        if (StringUtil.StringEmpty(sendBean.init.familyid) && ApplicationBase.getUserInfo() != null
                && ApplicationBase.getUserInfo().getFamily() != null
                && StringUtil.stringNotEmpty(ApplicationBase.getUserInfo().getFamily().getId())) {
            sendBean.init.familyid = ApplicationBase.getUserInfo().getFamily().getId();
        }
        // The key joins the room id and the login user id, e.g. room "12" and user "34" give
        // "roomchat_12_34".
        this.receiverId = "roomchat_" + sendBean.init.room_id + "_" + this.loginUserid;
        mType = this.getIntent().getIntExtra("type", 0);
        // Copied into a static field so ChatMessageManager sees the same type as this screen.
        ChatMessageManager.mType = mType;
        inviteBody = (ShareEntity) this.getIntent().getSerializableExtra("body");
        isFamilyVisitor = this.getIntent().getBooleanExtra("isFamilyVisitor", false);
    }

    public String TOP_FRAGMENT_TAG;

}

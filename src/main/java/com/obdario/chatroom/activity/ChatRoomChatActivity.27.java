package com.obdario.chatroom.activity;

import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.BounceInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.obdario.commonlibrary.common.MSConfig;
import com.rensavio.obdario.commonlibrary.helper.eventbus.BindEventMsg;
import com.rensavio.obdario.commonlibrary.utils.KeyboardChangeListener;
import com.rensavio.obdario.commonlibrary.view.BaseItemViewBinder;
import com.rensavio.obdario.commonlibrary.view.dialog.CustomObdarioListDialogs;
import com.rensavio.obdario.commonlibrary.view.dialog.ListDialogBinder;
import com.rensavio.obdario.commonlibrary.view.emoji.EmojiFragment;
import com.badlogic.gdx.backends.android.AndroidFragmentApplication;
import com.obdario.R;
import com.obdario.chat.activity.NewChatActivity;
import com.obdario.chat.activity.fragment.ExpressPanelFragment;
import com.obdario.chat.activity.fragment.FunctionPanelFragment;
import com.obdario.chat.entity.Gift;
import com.obdario.chat.view.BigExpressPopWindow;
import com.obdario.chatroom.entity.ChatRoomMember;
import com.obdario.chatroom.entity.SendBean;
import com.obdario.chatroom.manager.ChatRoomMembersManager;
import com.obdario.chatroom.presenter.ChatRoomContract;
import com.obdario.common.interfaces.ILayoutCallback;
import com.obdario.common.util.StringUtil;
import com.obdario.common.view.StrokeTextView;
import com.obdario.family.asynctask.FamilyRelateAsyncTask;
import com.obdario.family.data.bean.RoomUserStatusBean;
import com.obdario.live.Fragment.GiftChatRoomFragment;
import com.obdario.nearby.interfaces.IAscNewTaskCallBack;
import com.obdario.nearby.interfaces.IAscTaskCallBack;
import com.obdario.nearby.view.UserInfoDetailActivity;
import com.obdario.user.model.UserInfo;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.ValueAnimator;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Chat room chat activity.
 *
 */
@BindEventMsg
public class ChatRoomChatActivity extends ChatRoomChatBaseActivity implements ChatRoomContract.ChatRoomView
        , View.OnClickListener,AbsListView.OnScrollListener, ILayoutCallback
        ,FunctionPanelFragment.OnFunctionItemClickedListener
        ,BigExpressPopWindow.OnBigExpressClickListener
        ,ExpressPanelFragment.OnExpressItemClickedListener
        ,IAscTaskCallBack, AndroidFragmentApplication.Callbacks, KeyboardChangeListener.KeyBoardListener
        , IAscNewTaskCallBack, EmojiFragment.OnExpressViewItemClickedListener, EmojiFragment.OnCheckChangeListener, EmojiFragment.OnSmallGameItemClickedListener, EmojiFragment.OnShanmengItemClickedListener, EmojiFragment.OnEmojiItemClickedListener, GiftChatRoomFragment.GiftChatRoomLifeCycleListener {

    public EditText mEditText;

    public SendBean sendBean;

    public ChatRoomMembersManager manager = new ChatRoomMembersManager();

    public String             roomid                = null;

    private LinkedHashMap<String, String> nickNameArray = new LinkedHashMap<>();

    private ChatRoomContract.Presenter mPresenter;

    private CustomObdarioListDialogs gmlist;
    private TextView tvTime;
    private LinearLayout llMask;

    private RelativeLayout rel_gift_add;

    private Animation inAnimation = null;


    private void showUserOperateDialog(final UserInfo userInfo) {
        // The dialog needs a user id and sendBean.init, because the menu rules and the kick action
        // read sendBean.init.
        if (userInfo == null || StringUtils.isEmpty(userInfo.getUserid()) || sendBean == null || sendBean.init == null) {
            return;
        }
        final String userId = userInfo.getUserid();
        // The avatar is blanked here and refilled only from the status response. If 送礼 is chosen
        // before that response arrives, the gift panel opens with an empty avatar.
        userInfo.setAvatar("");
        if (mPresenter != null) {
            // The status request answers later through onSuccessGetUserStatus, which fills in
            // avatar and nickname and rebuilds the menu.
            mPresenter.getRoomUserStatus(roomid, userId);
        }

        String role = "0";
        if (manager.chatRoomMembersAddMap != null) {
            ChatRoomMember chatRoomMember = manager.chatRoomMembersAddMap.get(userId);
            if (chatRoomMember != null) {
                role = chatRoomMember.role;
            }
        }

        // The first list is built with forbidden status "0", so it offers 禁言 (4) rather than 解禁
        // (8). The role falls back to "0" when the member is not in chatRoomMembersAddMap. Both
        // are corrected when onSuccessGetUserStatus rebuilds the list.
        List<ListDialogBinder.ListDialogBean> datas = getOperateDialogList(userId, role, "0");

        gmlist = new CustomObdarioListDialogs(this);
        gmlist.setCanceledOnTouchOutside(true);
        gmlist.setData(datas);
        gmlist.setTag(userInfo);
        gmlist.setOnItemClickListener(new BaseItemViewBinder.OnItemClickListener<ListDialogBinder.ListDialogBean>() {

            @Override
            public void OnItemClick(View view, ListDialogBinder.ListDialogBean item) {
                // These cases must match the menu ids given out in getOperateDialogList.
                // Renumbering one side without the other runs the wrong action.
                switch (item.getMenuId()) {
                    case 1:
                        String nickname = "";
                        String avatar = "";
                        if (gmlist.getTag() instanceof UserInfo) {
                            UserInfo tempUserInfo = (UserInfo) gmlist.getTag();
                            nickname = tempUserInfo.getNickname();
                            avatar = tempUserInfo.getAvatar();
                        }
                        GiftChatRoomFragment.GiftChatRoomParams params = new GiftChatRoomFragment.GiftChatRoomParams();
                        params.setUserid(userId);
                        params.setNickanme(nickname);
                        params.setAvatar(avatar);
                        giftFragmentOpen(params);
                        break;
                    case 2:
                        nickname = "";
                        if (gmlist.getTag() instanceof UserInfo) {
                            UserInfo tempUserInfo = (UserInfo) gmlist.getTag();
                            nickname = tempUserInfo.getNickname();
                        }
                        switchToMoreFunctionPanel(false);
                        String content = mEditText.getText().toString();
                        String atName = "@" + nickname;
                        // The map keeps one @ name per user id. Choosing the same user again
                        // overwrites that entry but appends the text to the input a second time.
                        nickNameArray.put(userId, atName);
                        content += atName + " ";
                        mEditText.setText(content);
                        // Puts the cursor after the appended "@name " so typing continues at the
                        // end.
                        mEditText.setSelection(mEditText.getText().toString().length());
                        break;
                    case 3:
                        Intent intent = new Intent(ChatRoomChatActivity.this, UserInfoDetailActivity.class);
                        intent.putExtra("comefrom", "room");
                        intent.putExtra("userid", userId);
                        startActivity(intent);
                        break;
                    case 4:
                        nickname = "";
                        if (gmlist.getTag() instanceof UserInfo) {
                            UserInfo tempUserInfo = (UserInfo) gmlist.getTag();
                            nickname = tempUserInfo.getNickname();
                        }
                        showDialogForbidden(userId, nickname);
                        break;
                    case 5:
                        // Kicking uses the family id from sendBean.init, which was checked
                        // non-null before this dialog was shown.
                        new FamilyRelateAsyncTask(ChatRoomChatActivity.this, 9, false).execute(sendBean.init.familyid, "tick", userId, "");
                        break;
                    case 6:
                        nickname = "";
                        if (gmlist.getTag() instanceof UserInfo) {
                            UserInfo tempUserInfo = (UserInfo) gmlist.getTag();
                            nickname = tempUserInfo.getNickname();
                        }
                        showDialogDisable(userId, nickname);
                        break;
                    case 7:
                        Intent newChatIntent = new Intent(ChatRoomChatActivity.this, NewChatActivity.class);
                        newChatIntent.putExtra("userid", userId);
                        newChatIntent.putExtra("KEY_USERINFO_BASE", 1);
                        startActivity(newChatIntent);
                        break;
                    case 8:
                        getForbidden_msg(userId, "2");
                }
            }

        });
        gmlist.show();
    }

    private List<ListDialogBinder.ListDialogBean> getOperateDialogList(String userId, String role, String forbiddenStatus) {
        ArrayList<ListDialogBinder.ListDialogBean> operateMenuList = new ArrayList<>();
        operateMenuList.add(new ListDialogBinder.ListDialogBean(1, "送礼"));
        operateMenuList.add(new ListDialogBinder.ListDialogBean(2, "@他/她"));
        operateMenuList.add(new ListDialogBinder.ListDialogBean(3, "查看资料"));
        if (isMyFamilyChat()) {
            if (isRoomManagerByRole(role)) {
                if ("1".equals(forbiddenStatus)) {
                    operateMenuList.add(new ListDialogBinder.ListDialogBean(8, "解禁"));
                } else {
                    operateMenuList.add(new ListDialogBinder.ListDialogBean(4, "禁言"));
                }
            }
        } else {
            // Outside the user's own family chat, only roles "1" and "25" see the mute or unmute
            // entry.
            if ("1".equals(sendBean.init.role) || "25".equals(sendBean.init.role)) {
                if ("1".equals(forbiddenStatus)) {
                    operateMenuList.add(new ListDialogBinder.ListDialogBean(8, "解禁"));
                } else {
                    operateMenuList.add(new ListDialogBinder.ListDialogBean(4, "禁言"));
                }
            }
        }
        if (isRoomManagerByRole(userId)) {
            operateMenuList.add(new ListDialogBinder.ListDialogBean(5, "踢人"));
        }
        // Only role "1" gets the account ban entry.
        if ("1".equals(sendBean.init.role)) {
            operateMenuList.add(new ListDialogBinder.ListDialogBean(6, "封号"));
        }
        operateMenuList.add(new ListDialogBinder.ListDialogBean(7, "私信"));
        return operateMenuList;
    }

    @Override
    public void onSuccessGetUserStatus(RoomUserStatusBean.DataBean bean) {
        if (gmlist != null && gmlist.getTag() instanceof UserInfo) {
            UserInfo userInfo = (UserInfo) gmlist.getTag();
            // The status reply is applied only if the open dialog still belongs to the same user.
            // A late reply for an earlier user leaves the current menu untouched.
            if (userInfo.getUserid().equals(bean.getUserid())) {
                userInfo.setAvatar(bean.getAvatar());
                userInfo.setNickname(bean.getNickname());
                gmlist.setTag(userInfo);
                List<ListDialogBinder.ListDialogBean> items = getOperateDialogList(bean.getUserid(), bean.getRole(), bean.getForbidden_status());
                gmlist.updateData(items);
            }
        }
    }

    @Override
    public void onSuccessGetUserInfo(UserInfo userInfo, Gift gift, String fromUserid, boolean isSendSelf) {
        // Only errno 0 is handled; any other result opens nothing and leaves the member map
        // unchanged.
        if (userInfo.errno == 0) {
            ChatRoomMember chatRoomMember = setChatRoomMember(userInfo);
            // The member is cached by user id, so a later lookup in showUserOperateDialog can read
            // its role.
            manager.chatRoomMembersAddMap.put(userInfo.getUserid(), chatRoomMember);

            if (chatRoomMember != null) {
                GiftChatRoomFragment.GiftChatRoomParams params = new GiftChatRoomFragment.GiftChatRoomParams();
                params.setNickanme(StringUtil.getNotNullString(chatRoomMember.nickname));
                params.setAvatar(StringUtil.getNotNullString(chatRoomMember.avatar));
                // The gift id and target user are set only for a gift with an id that the current
                // user sent, or when isSendSelf is true. Otherwise the panel opens with only name
                // and avatar.
                if (gift != null && !StringUtil.stringEmpty(gift.getId()) && (MSConfig.getInstance().getObdarioUserId().equals(fromUserid) || isSendSelf)) {
                    params.setUserid(chatRoomMember.userid);
                    params.setGiftid(gift.getId());
                }
                giftFragmentOpen(params);
            }
        }
    }

    private ChatRoomMember setChatRoomMember(UserInfo userInfo) {
        ChatRoomMember chatRoomMember;
        chatRoomMember = new ChatRoomMember();
        chatRoomMember.key = "1";
        chatRoomMember.avatar = userInfo.getAvatar();
        chatRoomMember.nickname = userInfo.getNickname();
        chatRoomMember.username = userInfo.getUsername();
        chatRoomMember.age = userInfo.getAge();
        chatRoomMember.gender = userInfo.getGender();
        chatRoomMember.userid = userInfo.getUserid();
        return chatRoomMember;
    }

    /**
     * Self role "1" may act on anyone. Roles "15", "10" and "5" may act only on a member whose
     * role is not 1 and is numerically lower: self 15 over other 10 gives true, self 5 over other
     * 10 gives false. Any other self role, or a missing init, gives false.
     */
    private boolean isRoomManagerByRole(String role) {
        if (sendBean != null && sendBean.init != null && StringUtils.isNotEmpty(sendBean.init.role)) {
            if ("1".equals(sendBean.init.role)) {
                return true;
            } else if ("15".equals(sendBean.init.role) || "10".equals(sendBean.init.role) || "5".equals(sendBean.init.role)) {
                int selfRole = StringUtil.cInt(sendBean.init.role);
                int otherRole = StringUtil.cInt(role);
                return otherRole != 1 && selfRole > otherRole;
            }
        }
        return false;
    }

    /**
     * Serializable holder of a user's id, username, nickname and avatar. Every field starts as ""
     * and stays non-null unless a setter is given null.
     */
    public class Gift_send_top implements Serializable {
        private String userid = "";
        private String username = "";
        private String nickname = "";
        private String avatar = "";

        public String getUserid() {
            return userid;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }
    }

    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }
        @Override
        public void onFinish() {//计时完毕时触发
            // When the countdown ends the mask is hidden and timeCancel runs.
            llMask.setVisibility(View.GONE);
            timeCancel();
        }
        @Override
        public void onTick(long millisUntilFinished){//计时过程显示
            // Whole seconds left, rounded down: 4500 ms shows "4".
            tvTime.setText(millisUntilFinished / 1000 + "");
        }
    }

    private class MClickableSpan extends ClickableSpan {


        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            // Colours the span text with family_systmsg_blue on top of the default link drawing.
            ds.setColor(getResources().getColor(R.color.family_systmsg_blue));
        }

        @Override
        public void onClick(View widget) {

        }
    }

    public class GiftAnimationListener implements Animation.AnimationListener {

        private View mView;
        private ImageView mivGift;
        private StrokeTextView mStvGiftNum;
        private int     mAnimationType;

        public GiftAnimationListener(View view, int animationType) {
            mView = view;
            mivGift = (ImageView) view.findViewById(R.id.iv_gift);
            mStvGiftNum = (StrokeTextView) view.findViewById(R.id.tv_gift_num);
            mAnimationType = animationType;
        }

        @Override
        public void onAnimationStart(Animation animation) {
        }

        /**
         * Gift animation chain. 3000 slides the gift image in from the right (200 ms). 3001
         * bounces the count from 3x to 1x scale (500 ms), then hands off to GiftAnimatorListener.
         * 3003 moves the view up and fades it (800 ms). 3004 keeps it invisible for 1000 ms. 3005
         * removes it from rel_gift_add.
         */
        @Override
        public void onAnimationEnd(Animation animation) {
            switch (mAnimationType) {
                case 3000:   //初版从右到左-第一步 礼物图片从右侧移动到中间
                    // This local shadows the field inAnimation; the field is not changed here.
                    Animation inAnimation = AnimationUtils.loadAnimation(ChatRoomChatActivity.this,
                            R.anim.right_in);
                    inAnimation.setDuration(200);
                    mivGift.startAnimation(inAnimation);
                    mivGift.setVisibility(View.VISIBLE);
                    inAnimation.setAnimationListener(new GiftAnimationListener(mView, 3001));
                    break;
                case 3001:  //初版从右到左-第二步 礼物数量增加放大后回原
                    mStvGiftNum.setVisibility(View.VISIBLE);
                    ObjectAnimator anim = ObjectAnimator.ofFloat(mStvGiftNum, "Morgan", 3.0F, 1.0F).setDuration(500);
                    anim.setInterpolator(new BounceInterpolator());
                    anim.addListener(new GiftAnimatorListener(mView, 3002));
                    anim.start();
                    // The scale values are applied by this update listener. Each frame copies the
                    // animated value, from 3.0 down to 1.0, into scaleX and scaleY.
                    anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        public void onAnimationUpdate(ValueAnimator animation) {
                            float cVal = (Float) animation.getAnimatedValue();
                            mStvGiftNum.setScaleX(cVal);
                            mStvGiftNum.setScaleY(cVal);
                        }
                    });
                    break;
                case 3003:   //初版从右到左-第四步 礼物图片停滞几秒后往上移动消失
                    // The offset equals the view's own height at the end of the previous step. A
                    // height of 120 px moves it up by 120 px.
                    int height = mView.getHeight();
                    TranslateAnimation outTranslateAnimation = new TranslateAnimation(0, 0,
                            0, -height);
                    // setFillAfter keeps the end position and alpha. Without it the view would
                    // jump back, fully visible, between one step and the next.
                    outTranslateAnimation.setFillAfter(true);
                    outTranslateAnimation.setDuration(800);

                    AlphaAnimation outAlphaAnimation = new AlphaAnimation(1.0f, 0f);
                    outAlphaAnimation.setFillAfter(true);
                    outAlphaAnimation.setDuration(800);

                    //组合动画
                    AnimationSet set = new AnimationSet(true);
                    set.addAnimation(outTranslateAnimation);
                    set.addAnimation(outAlphaAnimation);
                    set.setFillAfter(true);
                    mView.startAnimation(set);
                    set.setAnimationListener(new GiftAnimationListener(mView, 3004));
                    break;
                case 3004:  //初版从右到左-第五步 整体消失
                    // Alpha runs from 0 to 0, so this step only keeps the view invisible for one
                    // second before removal.
                    AlphaAnimation outAlphaFinishAnimation = new AlphaAnimation(0f, 0f);
                    outAlphaFinishAnimation.setFillAfter(true);
                    outAlphaFinishAnimation.setDuration(1000);

                    mView.startAnimation(outAlphaFinishAnimation);
                    outAlphaFinishAnimation.setAnimationListener(new GiftAnimationListener(mView, 3005));
                    break;
                case 3005:
                    // The null check and the reset below make the removal happen at most once for
                    // this listener.
                    if (mView != null) {
                        mView.clearAnimation();
                        rel_gift_add.removeView(mView);
                        mView = null;
                    }
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }

    }

    public class GiftAnimatorListener implements com.nineoldandroids.animation.Animator.AnimatorListener {

        private View                                                 mView;
        private ImageView                                            mivGift;
        private StrokeTextView mStvGiftNum;
        private int                                                  mAnimationType;

        public GiftAnimatorListener(View view, int animationType) {
            mView = view;
            mivGift = (ImageView) view.findViewById(R.id.iv_gift);
            mStvGiftNum = (StrokeTextView) view.findViewById(R.id.tv_gift_num);
            mAnimationType = animationType;
        }

        @Override
        public void onAnimationStart(com.nineoldandroids.animation.Animator animation) {
        }

        @Override
        public void onAnimationEnd(com.nineoldandroids.animation.Animator animation) {
            // Only step 3002 is handled here. It holds the view at full opacity for 3000 ms, which
            // is the pause before step 3003 moves it away.
            if (mAnimationType == 3002) {
                AlphaAnimation outAlphaSetOutAnimation = new AlphaAnimation(1.0f, 1.0f);
                outAlphaSetOutAnimation.setFillAfter(true);
                outAlphaSetOutAnimation.setDuration(3000);
                mView.startAnimation(outAlphaSetOutAnimation);
                outAlphaSetOutAnimation.setAnimationListener(new GiftAnimationListener(mView, 3003));
            }
        }

        @Override
        public void onAnimationCancel(com.nineoldandroids.animation.Animator animation) {
        }

        @Override
        public void onAnimationRepeat(com.nineoldandroids.animation.Animator animation) {
        }
    }
}

/*
 * Renders the action bar at the bottom of a user profile screen and handles its buttons: greeting
 * with a paid gift, chat, follow, gift shop, voice or video call, recommend to friends, and
 * removing the user from the blacklist. Nearly every action reads the profile from the hosting
 * UserInfoDetailActivity, so it does nothing unless that activity holds a user with a non-empty
 * id. Network work runs in async tasks that report back through the two
 * IAscTaskCallBack/IAscNewTaskCallBack callbacks, and the integer task id chooses the branch.
 * Button visibility is updated again from EventBus messages, and because the constructor registers
 * the view, ondestroy must be called to unregister it.
 */
package com.obdario.nearby.view.userinfoview;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.BounceInterpolator;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rensavio.android.data.db.table.dao.UserLocalDBDao;
import com.rensavio.android.data.db.table.entity.UserLocalEntity;
import com.rensavio.android.sdk.base.config.RensaVioConfig;
import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.rensavio.obdario.commonlibrary.common.MSConfig;
import com.rensavio.obdario.commonlibrary.helper.SharePreferenceHelper;
import com.rensavio.obdario.commonlibrary.helper.eventbus.BindEventMsg;
import com.rensavio.obdario.commonlibrary.helper.eventbus.EventMsgManager;
import com.rensavio.obdario.commonlibrary.helper.eventbus.MessageEvent;
import com.rensavio.obdario.commonlibrary.utils.PermissionUtils;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.luck.picture.lib.permissions.RxPermissions;
import com.obdario.R;
import com.obdario.chat.activity.AudioChatActivity;
import com.obdario.chat.activity.ChatActivity;
import com.obdario.chat.activity.GiftShopActivity;
import com.obdario.chat.activity.NewChatActivity;
import com.obdario.chat.activity.RTCStreamingActivity;
import com.obdario.chat.asynctask.CheckCallRightAsynctask;
import com.obdario.chat.asynctask.SendGiftIntentService;
import com.obdario.chat.entity.CallButton;
import com.obdario.chat.entity.DialogButton;
import com.obdario.chat.entity.Gift;
import com.obdario.common.activity.UpLoadingActivity;
import com.obdario.common.asynctask.GetCallButtonAsyncTask;
import com.obdario.common.constants.UserConstants;
import com.obdario.common.manager.BeautyDownloadManager;
import com.obdario.common.model.bean.EventMsg;
import com.obdario.common.model.bean.FocusStatusData;
import com.obdario.common.rxbus.RxBus;
import com.obdario.common.util.CommonUtils;
import com.obdario.common.util.OperateJson;
import com.obdario.common.util.PermissionUtil;
import com.obdario.common.util.StringUtil;
import com.obdario.common.view.tips.DataTipsFragmentDialog;
import com.obdario.common.view.tips.entity.TipsEntity;
import com.obdario.control.dialogs.MyToast;
import com.obdario.control.init.AppData;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.TagDialogButton;
import com.obdario.control.tools.YouMengTools;
import com.obdario.control.util.ToastUtil;
import com.obdario.dynamic.view.BlogShareView;
import com.obdario.live.entity.AccostInfo;
import com.obdario.live.utils.AnimatorUtil;
import com.obdario.live.view.ChatTipsFragmentDialog;
import com.obdario.more.asynctask.RemoveBlackListAsynctask;
import com.obdario.nearby.asynctask.AddFollowAsyncTaskNew;
import com.obdario.nearby.entity.AddFollowBean;
import com.obdario.nearby.interfaces.IAscNewTaskCallBack;
import com.obdario.nearby.interfaces.IAscTaskCallBack;
import com.obdario.nearby.view.NearByUserFragment;
import com.obdario.nearby.view.UserInfoDetailActivity;
import com.obdario.user.biz.UserBiz;
import com.obdario.user.dao.BlcakDao;
import com.obdario.user.model.UserInfo;
import com.dorrerel.http.NetState;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * 主播个人资料或陌生人个人资料底部按钮
 */
@BindEventMsg
public class UserinfoBottomView extends FrameLayout implements View.OnClickListener, IAscTaskCallBack,
        IAscNewTaskCallBack {
    /**
     * 异步类型，根据类型去区分哪种异步操作，便于统一处理，是否需要处理，放到对应的类型中去处理
     */
    public static final int ASYNCTASK_TYPE_CHECK_CALL_RIGHT = 18;
    /**
     * Task ids that doAfterAscTask switches on to tell which async result arrived; each id must
     * stay distinct from the others so the results are not confused.
     */
    public static final int ASYNCTYPE_GET_ACCOST_INFO = 15;
    public static final int ASYNCTYPE_GET_CALLBUTTON = 16;
    public static final int ASYNC_REMOVE_BLACK_ITEM = 6;

    /**
     * Views bound in initView; every clickable one routes to onClick, where they are told apart by
     * resource id.
     */
    private LinearLayout ll_video_chat;
    private LinearLayout ll_recommend;
    private LinearLayout ll_gift;
    private LinearLayout ll_focus;
    private ImageView iv_accost;
    private LinearLayout ll_accost;
    private LinearLayout ll_chat;
    private LinearLayout ll_bottom;
    private LinearLayout ll_remove_black_list;
    private TextView tv_tips;


    /**
     * Greeting configuration read by showAccostTips and sendMsg; filled by getAccost or by the
     * ASYNCTYPE_GET_ACCOST_INFO result, and while it is null a greeting tap does nothing.
     */
    private AccostInfo accostInfo;
    /**
     * Set only when the view's context is a UserInfoDetailActivity; otherwise it stays null and
     * activityNotNull turns every guarded action into a no-op.
     */
    private UserInfoDetailActivity activity;

    public UserinfoBottomView(Context context) {
        this(context, null);
    }

    public UserinfoBottomView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Order matters: inflation must come before initView so findViewById finds the children, and
     * initView must run before accostScaleView, which uses iv_accost.
     */
    public UserinfoBottomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if(this.getClass().isAnnotationPresent(BindEventMsg.class)){
            // 注册
            EventBus.getDefault().register(this);
        }
        // The context is cast to Activity, so the view can only be built with an Activity context;
        // anything else throws ClassCastException here.
        rxPermissions = new RxPermissions((Activity) context);
        LayoutInflater.from(context).inflate(R.layout.userinfo_bottom_view, this);
        initView();
        accostScaleView();
    }

    /**
     * Tags the greeting icon with 0 and then starts a bouncing 1.0 to 1.3 to 1.0 scale on it;
     * ondestroy changes the same tag to -1.
     */
    private void accostScaleView() {
        iv_accost.setTag(0);
        AnimatorUtil.scaleView(iv_accost, 1000L, 1000, false, new BounceInterpolator(), 1.0f, 1.3f, 1.0f);
    }


    /**
     * Binds the children, captures the host activity, and decides whether the greeting tip bubble
     * is shown and whether its entrance animation plays.
     */
    private void initView() {
        if (getContext() instanceof UserInfoDetailActivity) {
            activity = (UserInfoDetailActivity) getContext();
        }

        tv_tips = findViewById(com.rensavio.im.R.id.tv_tips);
        tv_tips.setVisibility(View.GONE);
        tv_tips.setOnClickListener(this);
        // The tip shows only while the server flag equals "1" and the user has not yet tapped the
        // tip or the greeting button, since onClick sets accost_tips_clicked.
        if ("1".equals(ApplicationBase.getAfterBean().getUser_accost_animation()) && !AppData.getBooleanData("accost_tips_clicked", false)) {
            tv_tips.setVisibility(View.VISIBLE);
            tv_tips.setOnClickListener(this);
            String showed = SharePreferenceHelper.getInstance().getStringValue("ACCOST_TIPS_ANIMATION_SHOWED", "0");
            if (!"1".equals(showed)) {
                // An alpha animation from 0 to 0 keeps the tip invisible for 600 ms as a delay,
                // and then scale X, scale Y and fade-in run together for 1000 ms.
                ObjectAnimator hide = ObjectAnimator.ofFloat(tv_tips, "alpha", 0, 0);
                hide.setDuration(600);
                ObjectAnimator oa1 = ObjectAnimator.ofFloat(tv_tips, "scaleX", 0, 1.0f);
                oa1.setDuration(1000);
                ObjectAnimator oa2 = ObjectAnimator.ofFloat(tv_tips, "scaleY", 0, 1.0f);
                oa2.setDuration(1000);
                ObjectAnimator oa3 = ObjectAnimator.ofFloat(tv_tips, "alpha", 0, 1f);
                oa3.setDuration(1000);
                AnimatorSet animatorSet = new AnimatorSet();
                // The first play call starts the scale after the hidden delay; the second groups
                // scaleY and alpha with the same scaleX, so all three begin once the 600 ms have
                // passed.
                animatorSet.play(oa1).after(hide);
                animatorSet.play(oa1).with(oa2).with(oa3);
                animatorSet.start();
                // The "shown" flag is saved only when the set finishes; if the animation never
                // ends, the entrance plays again the next time the view is built.
                animatorSet.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        SharePreferenceHelper.getInstance().setValue("ACCOST_TIPS_ANIMATION_SHOWED", "1");
                    }
                });
            }
        }

        ll_bottom = findViewById(R.id.ll_bottom);
        ll_remove_black_list = findViewById(R.id.ll_remove_black_list);
        ll_remove_black_list.setOnClickListener(this);

        ll_chat = findViewById(R.id.ll_chat);
        ll_chat.setOnClickListener(this);

        ll_accost = findViewById(R.id.ll_accost);
        ll_accost.setOnClickListener(this);

        ll_focus = findViewById(R.id.ll_focus);
        ll_focus.setOnClickListener(this);

        ll_gift = findViewById(R.id.ll_gift);
        ll_gift.setOnClickListener(this);

        //打视频通话按钮
        ll_video_chat =  findViewById(R.id.ll_video_chat);
        ll_video_chat.setOnClickListener(this);
        //推荐好友按钮
        ll_recommend =  findViewById(R.id.ll_recommend);
        ll_recommend.setOnClickListener(this);

        iv_accost = findViewById(R.id.iv_accost);
    }

    /**
     * Lets the host change the greeting button background; the null check covers calls made before
     * initView has bound the view.
     */
    public void setButtonBackground(int resId) {
        if (ll_accost != null) {
            ll_accost.setBackgroundResource(resId);
        }
    }

    /**
     * 界面切换到推荐好友状态
     *
     * @param isAppState   为true时显示推荐按钮并隐藏视频通话按钮
     */
    public void showRecommendButton(boolean isAppState) {
        if(ll_video_chat != null && ll_recommend != null){
            if (isAppState) {
                ll_video_chat.setVisibility(GONE);
                ll_recommend.setVisibility(VISIBLE);
            } else {
                ll_video_chat.setVisibility(VISIBLE);
                ll_recommend.setVisibility(GONE);
            }
        }
    }

    /**
     * Updates the buttons from a loaded profile. When the profile has no user id the follow and
     * gift buttons are left as they are, but the tip text and the blacklist layout are still
     * refreshed.
     */
    public void setData(UserInfo userInfo) {
        if (userInfo != null) {
            if (!TextUtils.isEmpty(userInfo.getUserid())) {
                // Both "2" and "1" hide the follow button, and any other value, null included,
                // shows it; setFocusVisibility then shows the gift button in its place.
                if ("2".equals(userInfo.getIsfollowed())) {
                    setFocusVisibility(View.GONE);
                } else if ("1".equals(userInfo.getIsfollowed())) {
                    setFocusVisibility(View.GONE);
                } else {
                    setFocusVisibility(View.VISIBLE);
                }
            }
            String accost_tip_desc = "开启一段缘分";
            tv_tips.setText(accost_tip_desc);
            handleBlack(userInfo);
        }
    }

    /**
     * Looks up the blacklist table that belongs to the logged-in account; a null target id is
     * turned into a non-null string before the lookup.
     */
    private void handleBlack(UserInfo userInfo) {
        BlcakDao dao = BlcakDao.getInstance(MSConfig.getInstance().getObdarioUserId());
        boolean isBlack = dao.selectBlcakUser(StringUtils.getNotNullString(userInfo.getUserid()));
        // The remove-from-blacklist layout replaces the whole bottom bar only when the profile is
        // valid and the user is listed; in every other case the normal bar shows.
        if (activityNotNull() && isBlack) {
            ll_bottom.setVisibility(View.GONE);
            ll_remove_black_list.setVisibility(View.VISIBLE);
        } else {
            ll_bottom.setVisibility(View.VISIBLE);
            ll_remove_black_list.setVisibility(View.GONE);
        }
    }

    /**
     * The follow and gift buttons take turns in one slot: gift is VISIBLE for GONE or INVISIBLE,
     * and GONE for VISIBLE.
     */
    private void setFocusVisibility(int visibility) {
        ll_focus.setVisibility(visibility);
        // 关注按钮隐藏时显示礼物按钮，反之隐藏礼物按钮
        if (visibility != View.VISIBLE) {
            ll_gift.setVisibility(VISIBLE);
        } else {
            ll_gift.setVisibility(GONE);
        }
    }

    /**
     * Loads the greeting configuration that was saved earlier; a null result leaves greeting taps
     * inactive until the value is filled.
     */
    public void getAccost() {
        accostInfo = CommonUtils.getAccostInfo();
    }

    /**
     * Greets straight away after the first confirmation. The confirmation dialog only appears
     * while the per-account "popedAccostTips" flag is false.
     */
    private void showAccostTips() {
        if (!activityNotNull() || accostInfo == null) {
            return;
        }
        // The key joins the flag name with the current account id, so each account logged in on
        // the device is asked once.
        if (!AppData.getBooleanData("popedAccostTips" + MSConfig.getInstance().getObdarioUserId(), false)) {
            ChatTipsFragmentDialog tipsFragmentDialog = new ChatTipsFragmentDialog();
            // Gender "1" picks one header image and every other value picks the other one.
            int headRes = activity.userInfo.getGender().equals("1") ? R.drawable.video_prompt_man : R.drawable.video_prompt_woman;
            tipsFragmentDialog.setResId(headRes);
            tipsFragmentDialog.setDesc(accostInfo == null ? "" : accostInfo.getDialog().getContent());

            // A final copy of the dialog, so the listener can dismiss it.
            ChatTipsFragmentDialog finalTipsFragmentDialog = tipsFragmentDialog;
            tipsFragmentDialog.setListener(new ChatTipsFragmentDialog.LiveTipsListener() {
                @Override
                public void ok(String btnText) {
                    finalTipsFragmentDialog.dismiss();
                    AppData.setBooleanData("popedAccostTips" + MSConfig.getInstance().getObdarioUserId(), true);
                    sendMsg(accostInfo);
                }

                @Override
                public void cancel() {

                }
            });
            tipsFragmentDialog.show(activity.getSupportFragmentManager().beginTransaction(), "ChatTipsFragmentDialog");
        } else {
            sendMsg(accostInfo);
        }
    }


    /**
     * 打招呼发送消息
     */
    public void sendMsg(AccostInfo accostInfo) {
        // Sends a single greeting gift with its attached text. If the user cannot afford it, the
        // recharge dialog opens instead and nothing is sent.
        if (activityNotNull()) {
            sendGiftId = accostInfo.getGift_info().getId();
            sendMsgId = accostInfo.getMsg_info().getId();
            // Balance and price are compared as floats for a quantity of one, matching gift_number
            // "1" in the service intent; for example, a balance of 5.0 against a price of "10"
            // opens recharge.
            if (CommonUtils.getGoldCoinF() < StringUtil.cFloat(accostInfo.getGift_info().getPrice()) * 1) {
                CommonUtils.showRechargeDialog(activity, "");
            } else {
                sendContainTextGiftMessage(accostInfo.getMsg_info().getContent(), accostInfo.getGift_info());
                // The YouMengTools event is recorded only when the profile is not the logged-in
                // user's own.
                if (!CommonUtils.isSelf(activity.userInfo.getUserid())) {
                    YouMengTools.setUMeng(105);
                }
                // After the send is started, the nearby list is told through RxBus with code 1002,
                // and listeners on the common event bus get "me_EVENT_CODE_007".
                RxBus.getInstance().post(NearByUserFragment.class.getName(), new EventMsg<>(1002, null));
                EventMsgManager.getInstance().sendEvent(new MessageEvent<>("me_EVENT_CODE_007", null));
            }
        }
    }

    /**
     * 赠送带文字的礼物
     */
    public void sendContainTextGiftMessage(String text, Gift gift) {
        // The send itself runs in SendGiftIntentService. The extras carry the target id, a blog id
        // of 0, the greeting text and a count of "1".
        if (activityNotNull()) {
            activity.startService(new Intent(activity, SendGiftIntentService.class)
                    .putExtra("gift", gift)
                    .putExtra("userId", activity.userInfo.getUserid())
                    .putExtra("mBlog_id", 0)
                    .putExtra("accostText", text)
                    .putExtra("gift_number", "1"));
        }
    }

    /**
     * Written by sendMsg from the gift and message ids of the greeting configuration.
     */
    private String sendGiftId = "";
    private String sendMsgId = "";

    /**
     * The shared precondition for the profile actions: the host is a UserInfoDetailActivity whose
     * userInfo exists and whose user id is non-empty.
     */
    private boolean activityNotNull() {
        return activity != null && activity.userInfo != null && !StringUtil.stringEmpty(activity.userInfo.getUserid());
    }

    /**
     * Opens the chat screen for the profile user, passing along the distance and KEY_USERINFO_BASE
     * set to 1.
     */
    private void goNewChatActivity() {
        if (!activityNotNull()) {
            return;
        }

        Intent intent = new Intent(activity, NewChatActivity.class);
        intent.putExtra("userid", activity.userInfo.getUserid());
        intent.putExtra("distance", activity.userInfo.getDistance());
        intent.putExtra("KEY_USERINFO_BASE", 1);
        activity.startActivity(intent);
    }


    /**
     * Every button is ignored until activityNotNull holds, which is why the inner repeats of that
     * check in the cases always pass.
     */
    @Override
    public void onClick(View v) {
        if (!activityNotNull()) {
            return;
        }

        switch (v.getId()) {
            case R.id.ll_video_chat://拨打视频通话
                YouMengTools.setUMeng(108);
                // Calling is only allowed when no voice or video chat is active; otherwise the tap
                // is dropped silently.
                if (CommonUtils.isAudioChatOrVideoChat()) {//空闲状态才可以呼叫
                    return;
                }
                // Fetches the call options for the pair of caller and callee; the result comes
                // back to doAfterAscTask under ASYNCTYPE_GET_CALLBUTTON, which opens the call-type
                // menu.
                new GetCallButtonAsyncTask(this, UserinfoBottomView.ASYNCTYPE_GET_CALLBUTTON).execute(
                        ApplicationBase.getUserInfo().getUserid(), activity.userInfo.getUserid());
                break;
            // The tip bubble and the greeting button share one path, and both record that the tip
            // was used so initView no longer shows it.
            case com.rensavio.im.R.id.tv_tips:
            case R.id.ll_accost:
                handleAccost();
                AppData.setBooleanData("accost_tips_clicked", true);
                if (tv_tips.getVisibility() == View.VISIBLE) {
                    tv_tips.setVisibility(View.GONE);
                }
                break;
            case R.id.ll_chat:
                YouMengTools.onEvent(YouMengTools.GRZY_SX);
                if (activityNotNull()) {
                    YouMengTools.setUMeng(13);
                    if (!NetState.checkNetConnection()) {
                        MyToast.SystemToast(activity, "网络异常，请检查网络", 1);
                        return;
                    }
                    // Ids in UserConstants.secretaryID open ChatActivity directly, with no popup
                    // and no ShareTime update.
                    if (UserConstants.secretaryID.contains(activity.userInfo.getUserid())) {
                        Intent intent = new Intent(activity, ChatActivity.class);
                        intent.putExtra("userid", activity.userInfo.getUserid());
                        intent.putExtra("distance", activity.userInfo.getDistance());
                        activity.startActivity(intent);
                    } else {
                        try {
                            // The local per-user record is created in memory when missing, so the
                            // insertOrReplace below can store it.
                            UserLocalEntity userLocalEntity = UserLocalDBDao.getInstance().findOneByUserId(activity.userInfo.getUserid());
                            if (userLocalEntity == null) {
                                userLocalEntity = new UserLocalEntity();
                                userLocalEntity.setUserid(activity.userInfo.getUserid());
                                userLocalEntity.setIsShowMessagePopup("0");
                            }

                            // The send-message popup appears only when isfollowed is not "1" and
                            // the server sent a popup with a non-empty button label.
                            if (!"1".equals(activity.userInfo.getIsfollowed()) && activity.userInfo.getSend_message_popup() != null
                                    && StringUtils.isNotEmpty(activity.userInfo.getSend_message_popup().getButton())) {
                                ArrayList<TipsEntity> tipsList = new ArrayList<>();
                                String text = StringUtils.getNotNullString(activity.userInfo.getSend_message_popup().getButton());
                                TipsEntity tipsEntity = new TipsEntity(1, text, 0, 1);
                                tipsList.add(tipsEntity);

                                DataTipsFragmentDialog tipsFragmentDialog = new DataTipsFragmentDialog();
                                tipsFragmentDialog.setDatas(tipsList);
                                tipsFragmentDialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                        tipsFragmentDialog.dismiss();
                                        TipsEntity tipsEntity = (TipsEntity) parent.getItemAtPosition(position);
                                        if (tipsEntity != null) {
                                            int menuId = tipsEntity.getMenuId();
                                            switch (menuId) {
                                                case 1:
                                                    // ShareTime is written only while it is still 0, so
                                                    // it keeps the time of the first chat opened this
                                                    // way.
                                                    Long share_time3 = (Long) AppData.getLongData("ShareTime", 0L);
                                                    if (share_time3 == 0) {
                                                        AppData.setLongData("ShareTime", System.currentTimeMillis());
                                                    }
                                                    goNewChatActivity();
                                                    break;
                                            }
                                        }
                                    }
                                });
                                tipsFragmentDialog.show(activity.getSupportFragmentManager().beginTransaction(), DataTipsFragmentDialog.TAG);
                                // After the popup is shown, the record is marked with "1" and
                                // saved; this class writes that flag but does not read it back.
                                userLocalEntity.setIsShowMessagePopup("1");
                                UserLocalDBDao localDBDao = UserLocalDBDao.getInstance();
                                localDBDao.insertOrReplace(userLocalEntity);
                            } else {
                                Long share_time3 = (Long) AppData.getLongData("ShareTime", 0L);
                                if (share_time3 == 0) {
                                    AppData.setLongData("ShareTime", System.currentTimeMillis());
                                }
                                goNewChatActivity();
                            }

                        } catch (Exception e) {
                            // Any exception during the lookup or the popup falls back to the plain
                            // path: record ShareTime if unset and open the chat.
                            Long share_time3 = (Long) AppData.getLongData("ShareTime", 0L);
                            if (share_time3 == 0) {
                                AppData.setLongData("ShareTime", System.currentTimeMillis());
                            }
                            goNewChatActivity();
                        }
                    }
                }
                break;
            case R.id.ll_focus:
                if (activity.userInfo != null && !TextUtils.isEmpty(activity.userInfo.getUserid())) {
                    // The follow request reports through doAfterAscTask(BaseBean), which hides the
                    // button and broadcasts the new follow state.
                    new AddFollowAsyncTaskNew(this).execute(activity.userInfo.getUserid());
                }
                break;
            case R.id.ll_gift:
                if (activityNotNull()) {
                    Intent intentxxx = new Intent(getContext(), GiftShopActivity.class);
                    intentxxx.putExtra("userId", activity.userInfo.getUserid());
                    activity.startActivity(intentxxx);
                }
                break;
            case R.id.ll_recommend:
                YouMengTools.onEvent(YouMengTools.GRZY_TUIGEIPENGYOU);
                // Opens the share screen with the current profile.
                share();
                break;
            case R.id.ll_remove_black_list:
                if (activityNotNull()) {
                    if (!NetState.checkNetConnection()) {
                        MyToast.SystemToast(activity, "网络异常，请检查网络", 1);
                    } else {
                        // doAfterAscTask's ASYNC_REMOVE_BLACK_ITEM branch swaps the bottom bar
                        // back in when the task succeeds.
                        new RemoveBlackListAsynctask(this).execute(activity.userInfo.getUserid());
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Needs a network connection; offline it shows a toast and never reaches the greeting.
     */
    private void handleAccost() {
        YouMengTools.onEvent(YouMengTools.GRZY_DS);
        if (!NetState.checkNetConnection()) {
            MyToast.SystemToast(activity, "网络异常，请检查网络", 1);
        } else {
            showAccostTips();
        }
    }

    /**
     * Shows a two-row menu for voice and video calls, using the server's call options.
     */
    private void callOutTypeChoose(final CallButton callButton) {
        if (activityNotNull()) {
            // The menu is skipped unless both button configs are present and activity.onTop is
            // true, so results that arrive while the screen is not on top do nothing.
            if (callButton != null && callButton.getVideo_button() != null && callButton.getVoice_button() != null && activity.onTop) {
                ArrayList<TipsEntity> tipsList = new ArrayList<>();
                // An empty description falls back to a default label for that row.
                String videoPrice = "", voicePrice = "";

                if (StringUtil.stringEmpty(callButton.getVideo_button().getDesc())) {
                    videoPrice = "视频通话";
                } else {
                    videoPrice = callButton.getVideo_button().getDesc();
                }

                if (StringUtil.stringEmpty(callButton.getVoice_button().getDesc())) {
                    voicePrice = "语音通话";
                } else {
                    voicePrice = callButton.getVoice_button().getDesc();
                }

                // Voice is menu id 2 and comes first, video is menu id 1; a row whose is_call is
                // not 1 gets the locked icon.
                TipsEntity tipsEntity = new TipsEntity(2, voicePrice, callButton.getVoice_button().getIs_call() == 1 ? R.drawable.voice_call_icon : R.drawable.list_locked_icon, callButton.getVoice_button().getIs_call());
                tipsList.add(tipsEntity);
                tipsEntity = new TipsEntity(1, videoPrice, callButton.getVideo_button().getIs_call() == 1 ? R.drawable.video_call_icon : R.drawable.list_locked_icon, callButton.getVideo_button().getIs_call());
                tipsList.add(tipsEntity);


                final DataTipsFragmentDialog tipsFragmentDialog = new DataTipsFragmentDialog();
                tipsFragmentDialog.setDatas(tipsList);
                tipsFragmentDialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        tipsFragmentDialog.dismiss();
                        TipsEntity tipsEntity = (TipsEntity) parent.getItemAtPosition(position);
                        if (tipsEntity != null) {
                            int menuId = tipsEntity.getMenuId();
                            switch (menuId) {
                                // When is_call is 1 the call right is checked on the server;
                                // otherwise the server-supplied dialog button from the same config
                                // is run.
                                case 1:
                                    if (callButton.getVideo_button().getIs_call() == 1) {
                                        checkCall(1, "video");//查询视频通话权限
                                    } else {
                                        DialogButton dialogButton = callButton.getVideo_button().getButton();
                                        TagDialogButton tagDialogButton = new TagDialogButton();
                                        tagDialogButton.operateDialogButton(getContext(), 5, "", dialogButton);
                                    }
                                    break;
                                case 2:
                                    if (callButton.getVoice_button().getIs_call() == 1) {
                                        checkCall(0, "call");//查询语音通话权限
                                    } else {
                                        DialogButton dialogButton = callButton.getVoice_button().getButton();
                                        TagDialogButton tagDialogButton = new TagDialogButton();
                                        tagDialogButton.operateDialogButton(getContext(), 5, "", dialogButton);
                                    }
                                    break;
                            }
                        }
                    }
                });

                tipsFragmentDialog.show(activity.getSupportFragmentManager().beginTransaction(), DataTipsFragmentDialog.TAG);
            }
        }
    }


    /**
     * Call kind remembered between checkCall and the CHECK_CALL_RIGHT result: 0 for voice, 1 for
     * video, -1 before any check. A second check started before the first returns overwrites it.
     */
    private int callTyppe = -1;

    /**
     * Stores the call kind and asks the server whether the caller may place a call of the given
     * type to the profile user.
     */
    private void checkCall(int callTyppe, String type) {
        if (activityNotNull()) {
            this.callTyppe = callTyppe;
            new CheckCallRightAsynctask(this).execute(ApplicationBase.getUserInfo().getUserid(),
                    activity.userInfo.getUserid(), type);
        }
    }

    /***
     * 进入分享页面
     */
    private void share() {
        // Uses its own context lookup rather than the activity field, and only needs userInfo to
        // be non-null.
        if (getContext() instanceof UserInfoDetailActivity) {
            UserInfoDetailActivity activity = (UserInfoDetailActivity) getContext();
            if (activity.userInfo != null) {
                Intent intent = new Intent(getContext(), BlogShareView.class);
                intent.putExtra("fromView", "userinfo");
                intent.putExtra("userInfo", activity.userInfo);
                activity.startActivity(intent);
            }
        }
    }


    /**
     * Not used by this view; only doAfterAscTask reacts to results.
     */
    @Override
    public void dobeforeAscTask(int taskID, Map<String, Object> paramMap) {

    }

    @Override
    public void doInAscTask(int taskID, Map<String, Object> paramMap) {

    }

    @Override
    public void doAfterAscTask(int taskID, Map<String, Object> paramMap) {
        // Routes each async result by its task id; ids not listed here are ignored.
        switch (taskID) {
            case ASYNCTYPE_GET_ACCOST_INFO:
                accostInfo = (AccostInfo) paramMap.get("accostInfo");
                break;
            case ASYNCTYPE_GET_CALLBUTTON:
                String resultStrButton = (String) paramMap.get("resultStr");
                if (!StringUtil.stringEmpty(resultStrButton)) {
                    // Only a response that has "errno" equal to 0 and a "data" object reaches the
                    // menu; parse or cast errors are caught and the menu simply does not appear.
                    JSONObject json = OperateJson.ReadJsonString(resultStrButton, false);
                    if (json.has("errno")) {
                        try {
                            int errno = json.getInt("errno");
                            if (errno == 0 && json.has("data")) {
                                JSONObject dataObject = json.getJSONObject("data");
                                CallButton callButton = new Gson().fromJson(dataObject.toString(), CallButton.class);
                                // The data object is mapped onto CallButton with Gson before the
                                // menu is built.
                                callOutTypeChoose(callButton);
                            }
                        } catch (Exception e) {
                        }
                    }
                }
                break;
            case ASYNC_REMOVE_BLACK_ITEM:
                if (activityNotNull()) {
                    // On success the blacklist layout is swapped for the bottom bar, the local
                    // list drops the user, and EVENT_CODE_0025 tells other screens.
                    boolean suc = (boolean) paramMap.get("suc");
                    if (suc) {
                        ll_remove_black_list.setVisibility(View.GONE);
                        ll_bottom.setVisibility(View.VISIBLE);
                        biz.removeBlackUser(activity.userInfo.getUserid());
                        MyToast.SystemToast(activity, "移出成功", 0);
                        EventMsgManager.getInstance().sendEvent(new MessageEvent("EVENT_CODE_0025"));
                    }
                }
                break;
            case ASYNCTASK_TYPE_CHECK_CALL_RIGHT:
                if (activityNotNull()) {
                    int errno = (Integer) paramMap.get("errno");
                    // errno -1 shows a network-failure toast. 0 allows the call. Any other value
                    // runs the returned dialog button.
                    if (errno == -1) {
                        ToastUtil.showToast("呼叫失败，请检查网络");
                    } else if (errno == 0) {
                        int voip_switch = (Integer) paramMap.get("voip_switch");
                        // voip_switch -1 means no value came back, so the profile keeps its
                        // current setting.
                        if (voip_switch != -1) {
                            activity.userInfo.setVoip_switch(voip_switch);
                        }
                        // Dispatches on the kind stored by checkCall; -1 starts neither call.
                        if (callTyppe == 0) {
                            callAudio();
                        } else if (callTyppe == 1) {
                            callVide();
                        }
                    } else {
                        DialogButton dialogButton = (DialogButton) paramMap.get("dialogButton");
                        new TagDialogButton().operateDialogButton(getContext(), 5, "", dialogButton);
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void dobeforeAscTask() {
    }

    /**
     * Handles only follow results; other bean types pass through without any effect.
     */
    @Override
    public void doAfterAscTask(BaseBean baseBean) {
        if(baseBean instanceof AddFollowBean){
            // On success the profile takes the server's isfollowed, the follow button hides (which
            // shows the gift button), and EVENT_CODE_0016 announces the followed user id as
            // followed.
            if(baseBean.getErrno() == 0){
                if (activity.userInfo != null && !TextUtils.isEmpty(activity.userInfo.getUserid())) {
                    activity.userInfo.setIsfollowed(((AddFollowBean)baseBean).getIsfollowed());
                }
                setFocusVisibility(View.GONE);
                MessageEvent<FocusStatusData> messageEvent = new MessageEvent<FocusStatusData>("EVENT_CODE_0016",
                        new FocusStatusData(((AddFollowBean) baseBean).getFollowUserId(), true));
                EventMsgManager.getInstance().sendEvent(messageEvent);
            }
            // The server message is toasted whether or not the follow succeeded, as long as it is
            // non-empty.
            if (!TextUtils.isEmpty(baseBean.getContent())) {
                ToastUtil.showViewToast(ApplicationBase.ctx, baseBean.getContent(), R.drawable.ms_success_icon);
            }
        }
    }

    @Override
    public void doWhenCancelAscTask(int taskID, Map<String, Object> paramMap) {

    }

    /**
     * Empty; event-bus unregistering and the tag reset happen in ondestroy.
     */
    public void onDestroy() {
    }

    /**
     * Voice-call path: network check, then a busy check, then a microphone permission check, and
     * only then the call screen.
     */
    private void callAudio() { //语音
        YouMengTools.setUMeng(17);
        if (!NetState.checkNetConnection()) {
            MyToast.SystemToast(getContext(), "网络异常，请检查网络", 1);
        } else {
            // A call already running in NewChatActivity blocks a new one and shows a toast.
            if (NewChatActivity.getIntance() != null && NewChatActivity.getIntance().isTalking()) {
                MyToast.SystemToast(getContext(), "通话中，请结束后再试", 1);
            } else {
                // When the permission is missing, the app's permission screen opens through
                // ARouter and the flow stops, so the user has to tap call again after granting it.
                if (!PermissionUtils.hasSelfPermission(RensaVioConfig.mContext, Manifest.permission.RECORD_AUDIO)) {
                    ARouter.getInstance()
                            .build("/app/PermissionsActivity")
                            .withString("KEY_PERMISSION", Manifest.permission.RECORD_AUDIO)
                            .navigation();
                    return;
                }

                // RxPermissions emits one Boolean; true opens the call screen and false shows the
                // settings tip for the microphone.
                rxPermissions.request(Manifest.permission.RECORD_AUDIO)
                        .subscribe(new Observer<Boolean>() {
                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onNext(Boolean aBoolean) {
                                if (aBoolean) {
                                    goAudioChatActivity();
                                } else {
                                    PermissionUtil.getAuthorityTips(getContext(), 1, "果果需要获取麦克风权限，才能打电话。\n\n请在设置-应用-果果-权限中开启相关权限",
                                            new String[]{Manifest.permission.RECORD_AUDIO});
                                }
                            }

                            @Override
                            public void onError(Throwable e) {

                            }

                            @Override
                            public void onComplete() {

                            }
                        });
            }
        }
    }

    /**
     * Needs a non-empty avatar; without one, the call screen silently does not open.
     */
    private void goAudioChatActivity() {
        if (activityNotNull() && !TextUtils.isEmpty(activity.userInfo.getAvatar())) {
            Intent intent = new Intent(getContext(), AudioChatActivity.class);
            AudioChatActivity.IntentBean intentBean = new AudioChatActivity.IntentBean();
            intentBean.setUserid(activity.userInfo.getUserid());
            intentBean.setAvatar( activity.userInfo.getAvatar());
            intentBean.setNickname(activity.userInfo.getNickname());
            intentBean.setVoip_switch(activity.userInfo.getVoip_switch());
            intentBean.setCallOut(true);
            intent.putExtra("intentBean", intentBean);
            activity.startActivity(intent);
        }
    }

    /**
     * Created in the constructor from the host Activity and used by both call paths.
     */
    private RxPermissions rxPermissions;

    /**
     * Video-call path: it needs camera and microphone permission before the streaming screen
     * opens.
     */
    private void callVide() {
        // Both permission names are joined with "-" into one string, both for the check and for
        // the permission screen.
        if (!PermissionUtils.hasSelfPermission(RensaVioConfig.mContext, Manifest.permission.CAMERA+"-"+Manifest.permission.RECORD_AUDIO)) {
            ARouter.getInstance()
                    .build("/app/PermissionsActivity")
                    .withString("KEY_PERMISSION", Manifest.permission.CAMERA+"-"+Manifest.permission.RECORD_AUDIO)
                    .navigation();
            return;
        }

        rxPermissions.request(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        if (aBoolean) {
                            intentRTCStreamingActivity();
                        } else {
                            // When the combined request is refused, the camera tip takes priority
                            // and the microphone tip is shown only when the camera is already
                            // granted.
                            if(PermissionUtil.checkSelfPermission(getContext(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED){
                                PermissionUtil.getAuthorityTips(getContext(), 1, "果果需要获取照相机权限。\n\n请在设置-应用-果果-权限中开启相关权限",
                                        new String[]{Manifest.permission.CAMERA});
                            }else{
                                PermissionUtil.getAuthorityTips(getContext(), 1, "果果需要获取麦克风权限，才能录音。\n\n请在设置-应用-果果-权限中开启相关权限",
                                        new String[]{Manifest.permission.RECORD_AUDIO});
                            }

                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * If BeautyDownloadManager reports that a download is still needed, UpLoadingActivity opens
     * first with the same profile and call_out flag; otherwise RTCStreamingActivity opens directly
     * with role 2.
     */
    private void intentRTCStreamingActivity() {
        if (activityNotNull()) {
            if (!BeautyDownloadManager.getInstance().checkNeedDownload()) {
                Intent intent = new Intent(getContext(), RTCStreamingActivity.class);
                intent.putExtra("role", 2);
                intent.putExtra("userinfo", activity.userInfo);
                intent.putExtra("call_out", true);
                activity.startActivity(intent);
            } else {
                Intent intent = new Intent(getContext(), UpLoadingActivity.class);
                intent.putExtra("userinfo", activity.userInfo);
                intent.putExtra("call_out", true);
                intent.putExtra("index", 2);
                activity.startActivity(intent);
            }
        }
    }

    /**
     * Used to drop the user from the local blacklist after the server confirms removal.
     */
    private UserBiz biz = new UserBiz();

    /**
     * EventBus delivers this on the main thread, so views can be changed directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent<Object> messageEvent) {
        switch (messageEvent.getCode()) {
            // EVENT_CODE_0057 checks the blacklist again and switches between the bottom bar and
            // the remove layout.
            case "EVENT_CODE_0057":
                if (activityNotNull()) {
                    handleBlack(activity.userInfo);
                }
                break;
            case "EVENT_CODE_0016":
                if (messageEvent.getData() instanceof FocusStatusData) {
                    FocusStatusData data = (FocusStatusData) messageEvent.getData();
                    // Follow changes for a different user are ignored; if the activity or its
                    // getUserId_2 is null the event is applied anyway.
                    if (activity != null && activity.getUserId_2() != null && !activity.getUserId_2().equals(data.getUserId())) {
                        return;
                    }
                    boolean isFollowed = data.isFollowed();
                    setFocusVisibility(isFollowed ? View.GONE : View.VISIBLE);
                    handleFollow(isFollowed);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Shifts isfollowed after a follow change: on follow "0" becomes "2" and "3" becomes "1"; on
     * unfollow "2" becomes "0" and "1" becomes "3"; other values stay as they are.
     */
    private void handleFollow(boolean isFollowed) {
        if (activityNotNull()) {
            if (isFollowed) {
                if ("0".equals(activity.userInfo.getIsfollowed())) {
                    activity.userInfo.setIsfollowed("2");
                } else if ("3".equals(activity.userInfo.getIsfollowed())) {
                    activity.userInfo.setIsfollowed("1");
                }
            } else {
                if ("2".equals(activity.userInfo.getIsfollowed())) {
                    activity.userInfo.setIsfollowed("0");
                } else if ("1".equals(activity.userInfo.getIsfollowed())) {
                    activity.userInfo.setIsfollowed("3");
                }
            }
        }
    }

    /**
     * Must be called when the host is torn down, or EventBus keeps a reference to this view.
     */
    public void ondestroy() {
        if(this.getClass().isAnnotationPresent(BindEventMsg.class)){
            // 解除注册
            EventBus.getDefault().unregister(this);
        }
        // Changes the greeting icon's tag from the 0 set in accostScaleView to -1.
        iv_accost.setTag(-1);
    }
}

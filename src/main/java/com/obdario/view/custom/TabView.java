package com.obdario.view.custom;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rensavio.android.data.utils.CheckUtils;
import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.rensavio.android.sdk.image.IRensaVioLoadingListener;
import com.rensavio.android.sdk.utils.log.RensaVioLog;
import com.rensavio.obdario.commonlibrary.helper.eventbus.EventMsgManager;
import com.rensavio.obdario.commonlibrary.helper.eventbus.MessageEvent;
import com.rensavio.obdario.commonlibrary.view.lottie.LottieImageView;
import com.obdario.R;
import com.obdario.common.model.bean.EventMsg;
import com.obdario.common.rxbus.RxBus;
import com.obdario.common.util.CommonUtils;
import com.obdario.control.init.AppData;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.YouMengTools;
import com.obdario.find.fragment.LiveListFragment;
import com.obdario.model.constant.BoardCastContacts;
import com.obdario.model.entity.MainMenuInfo2;
import com.obdario.nearby.view.NearByUserFragment;
import com.obdario.ranking.views.fragments.RankingListFragment;
import com.obdario.view.activity.MainTabActivity;

public class TabView extends FrameLayout implements View.OnClickListener {

    private static final String TAG = "TabView";
    public static final String BLOG = "blog";
    public static final String CHAT_ROOM = "chat_room";
    public static final String EXTENSION = "extension";
    public static final String DISCOVER = "discover";
    public static final String MY = "my";
    public static final String MESSAGE = "message";
    public static final String RANKS = "ranks";
    public static final String TASK = "task";
    public static final String YINYUAN = "yinyuan";
    public static final String YINYUAN_CARD = "yinyuan_card";
    public static final String SVIDEO = "svideo";


    private ImageView iv_red_point;//小红点
    private ImageView iv_icon;//图标
    private LottieImageView iv_icon_lottie;
    private TextView tv_text;//文本
    private TextView tv_new_count;
    private MainMenuInfo2 mInfo;

    private ImageView iv_header;
    private ImageView iv_header_one;
    private ValueAnimator scaleAnim;
    private AnimatorListenerAdapter animatorListenerAdapter;

    private MainTabActivity activity;

    public TabView(Context context) {
        this(context, null);
    }

    public TabView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TabView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        // activity stays null when the view is not hosted by MainTabActivity, and then
        // setCurrentTabByTag() and onClick() return without doing anything.
        if (mContext instanceof MainTabActivity) {
            activity = (MainTabActivity) mContext;
        }
        // The layout is inflated into this view before initView(), because every findViewById
        // there needs these children to exist.
        LayoutInflater.from(context).inflate(R.layout.tabview, this);
        initView();
    }

    private void initView() {
        iv_icon_lottie = findViewById(R.id.iv_icon_lottie);
        iv_icon = findViewById(R.id.iv_icon);
        iv_red_point = findViewById(R.id.iv_red_point);
        tv_text = findViewById(R.id.tv_text);
        tv_new_count = findViewById(R.id.tv_new_count);
        iv_header = findViewById(R.id.iv_header);
        iv_header_one = findViewById(R.id.iv_header_one);
        ll_me_nav = findViewById(R.id.ll_me_nav);
        view_click = findViewById(R.id.view_click);
        view_click.setOnClickListener(this);
        avatar_iv = findViewById(R.id.avatar_iv);
        choose_oval = findViewById(R.id.choose_oval);
    }

    /**
     * @param isSelected 选中状态
     */
    public void setSelected(boolean isSelected) {
        tv_text.setSelected(isSelected);
        iv_icon.setSelected(isSelected);
        RensaVioLog.d(TAG, "动画", "setSelected:" + isSelected);
        if (isSelected) {
            // view_click is visible only on the selected tab, so onClick() handles a second tap on
            // the tab that is already shown, not the first switch to it.
            view_click.setVisibility(VISIBLE);
        } else {
            view_click.setVisibility(GONE);
            iv_icon_lottie.setVisibility(GONE);
            iv_icon.setVisibility(VISIBLE);
            choose_oval.setVisibility(GONE);
            if (!MessageTabManager.getInstance().canUse()) {
                return;
            }
            if (mInfo == null || TextUtils.isEmpty(mInfo.getName())) {
                return;
            }
            if (!MESSAGE.equals(mInfo.getName())) {
                return;
            }
            if (!MessageTabManager.getInstance().isCanMove()) {
                return;
            }

            if (CheckUtils.isEmpty(MessageTabManager.getInstance().getRecentMessageList())) {
                return;
            }
            // On the message tab the static icon is hidden while unselected, if moving is allowed
            // and there are recent messages, so the avatar headers can take its place.
            iv_icon.setVisibility(View.INVISIBLE);

        }
    }

    /**
     * 根据红点开关显示红点（普通文字红点）
     */
    public void showNewPoint(boolean ifshow) {
        iv_red_point.setVisibility(ifshow ? VISIBLE : GONE);
    }

    public void showIcon() {

        // Alpha is reset first because animationOne() fades the icon and text, and a cancelled or
        // reused fade could leave them partly transparent.
        iv_icon.setAlpha(1);
        tv_text.setAlpha(1);

        iv_icon.setVisibility(VISIBLE);
        tv_text.setVisibility(VISIBLE);

        if (!MessageTabManager.getInstance().canUse()) {
            iv_icon.setVisibility(View.VISIBLE);
            tv_text.setVisibility(View.VISIBLE);
            iv_header.setVisibility(GONE);
            iv_header_one.setVisibility(GONE);
            return;
        }

        // Avatars replace the icon only while the message tab is not selected and moving is
        // allowed. Every other case restores the plain icon and text.
        if (!MessageTabManager.getInstance().isSelectMessage() && MessageTabManager.getInstance().isCanMove()) {

            if (CheckUtils.isEmpty(MessageTabManager.getInstance().getRecentMessageList())) {
                iv_icon.setVisibility(View.VISIBLE);
                tv_text.setVisibility(View.VISIBLE);
                iv_header.setVisibility(GONE);
                iv_header_one.setVisibility(GONE);
                return;
            }

            // A config value of "0", or exactly one recent message, takes the single-header path.
            // Otherwise two avatars cross-fade.
            if ("0".equals(ApplicationBase.getAfterBean().getTab_message_header()) ||
                    MessageTabManager.getInstance().getRecentMessageList().size() == 1) {
                // When the clear flag is set, one header fades in over the icon. Otherwise the
                // last-time avatar fades out to show the current one.
                if (MessageTabManager.getInstance().isClear()) {
                    iv_header.setVisibility(View.VISIBLE);
                    RensaVioImageLoader.getInstance().displayImageCircle(iv_header.getContext(), MessageTabManager.getInstance().getOneHeader(), iv_header, R.drawable.ms_common_def_header);
                    animationOne();
                } else {
                    animation(iv_header, iv_header_one);
                    iv_icon.setVisibility(View.INVISIBLE);
                    tv_text.setVisibility(View.INVISIBLE);
                }
            } else {
                animation(iv_header, iv_header_one);
                iv_icon.setVisibility(View.INVISIBLE);
                tv_text.setVisibility(View.INVISIBLE);
            }
            // The flag is cleared after each pass, so only the first call after a clear uses the
            // single-header fade.
            MessageTabManager.getInstance().setClear(false);
        } else {
            iv_icon.setVisibility(View.VISIBLE);
            tv_text.setVisibility(View.VISIBLE);
            iv_header.setVisibility(GONE);
            iv_header_one.setVisibility(GONE);
        }
    }

    private ValueAnimator animationHidden;

    /**
     * animationHidden runs from 0 to 1, so the header fades in as the icon and text fade out. For
     * example, at 0.3 the header is at 0.3 alpha and the icon at 0.7.
     */
    private void animationOne() {
        initAnimation();
        // Cancelling a running fade triggers onAnimationCancel, which calls showIVIcon() and
        // restores full alpha before the fade restarts.
        animationHidden.cancel();
        animationHidden.removeAllUpdateListeners();
        animationHidden.removeAllListeners();
        animationHidden.addUpdateListener(animation -> {
            float animatedValue = (float) animation.getAnimatedValue();
            iv_header.setAlpha(animatedValue);

            iv_icon.setAlpha(1 - animatedValue);
            tv_text.setAlpha(1 - animatedValue);
        });
        animationHidden.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                showIVIcon();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                showIVIcon();
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animationHidden.start();
    }

    private void showIVIcon() {
        // This is the same condition as the avatar branch of showIcon(). The icon stays INVISIBLE
        // after the fade whenever avatars should still cover it.
        if (MessageTabManager.getInstance().canUse() && !MessageTabManager.getInstance().isSelectMessage() && MessageTabManager.getInstance().isCanMove() && !CheckUtils.isEmpty(MessageTabManager.getInstance().getRecentMessageList())) {
            iv_icon.setVisibility(View.INVISIBLE);
            tv_text.setVisibility(View.INVISIBLE);

        } else {
            iv_icon.setVisibility(View.VISIBLE);
            tv_text.setVisibility(View.VISIBLE);
        }
        // Alpha goes back to 1 in both branches, so visibility alone decides what is seen after
        // the fade.
        iv_icon.setAlpha(1);
        tv_text.setAlpha(1);
    }

    private ValueAnimator animationShow;

    /**
     * hidden shows the last-time avatar on top with no placeholder (-1). show holds the current
     * avatar at full alpha beneath it. Fading hidden from 1 to 0 reveals show.
     */
    private void animation(View show, View hidden) {
        if (hidden instanceof ImageView) {
            hidden.setVisibility(VISIBLE);
            RensaVioImageLoader.getInstance().displayImageCircle(hidden.getContext(), MessageTabManager.getInstance().getUserHeaderLastTime(), (ImageView) hidden, -1);
        }

        if (show instanceof ImageView) {
            show.setVisibility(VISIBLE);
            show.setAlpha(1);
            RensaVioImageLoader.getInstance().displayImageCircle(show.getContext(), MessageTabManager.getInstance().getUserHeader(), (ImageView) show, R.drawable.ms_common_def_header);
        }
        initAnimation();
        animationShow.cancel();
        animationShow.setTarget(hidden);
        animationShow.removeAllUpdateListeners();
        animationShow.addUpdateListener(animation -> {
            Object animatedValue = animation.getAnimatedValue();
            hidden.setAlpha((float) animatedValue);
        });
        animationShow.start();
    }

    /**
     * Both animators are created once and reused at 500 ms each. animationShow runs 1 to 0 and
     * animationHidden runs 0 to 1, the opposite of what their names suggest.
     */
    public void initAnimation() {
        if (animationShow == null) {
            animationShow = new ObjectAnimator();
            animationShow.setFloatValues(1, 0);
            animationShow.setDuration(500);
        }

        if (animationHidden == null) {
            animationHidden = new ObjectAnimator();
            animationHidden.setFloatValues(0, 1);
            animationHidden.setDuration(500);
        }

    }

    /**
     * 根据Tag切换页面
     */
    public void setCurrentTabByTag() {
        // This runs before the null checks, so any tab switch clears the message-selected state
        // first.
        MessageTabManager.getInstance().setSelectMessage(false);
        if (mInfo == null || TextUtils.isEmpty(mInfo.getName()) || activity == null) {
            return;
        }
        switch (mInfo.getName()) {
            case "extension":
                YouMengTools.onEvent(YouMengTools.LIVE);
                activity.mTabHost.setCurrentTabByTag(EXTENSION);
                break;
            case "yinyuan":
                EventMsgManager.getInstance().sendEvent(new MessageEvent<>("EVENT_CODE_0018", "PATH_OTHER"));
                // The yinyuan tab switches to whatever tag the activity reports, not to YINYUAN.
                activity.mTabHost.setCurrentTabByTag(activity.getTag());
                CommonUtils.canBindMobilePopup((Activity) getContext(), "yinyuan");
                break;
            case SVIDEO:
                activity.mTabHost.setCurrentTabByTag(SVIDEO);
                break;
            case MESSAGE:
                // After the message tab is marked selected, showIcon() takes its plain-icon
                // branch, which removes the avatar headers.
                if (MessageTabManager.getInstance().canUse()) {
                    MessageTabManager.getInstance().setSelectMessage(true);
                    MessageTabManager.getInstance().setCanMove(false);
                    MessageTabManager.getInstance().clear();
                    showIcon();
                }
                activity.mTabHost.setCurrentTabByTag(MESSAGE);
                break;
            case TASK:
                activity.mTabHost.setCurrentTabByTag(TASK);
                break;
            case MY:
                YouMengTools.onEvent(YouMengTools.MY);
                activity.mTabHost.setCurrentTabByTag(MY);
                CommonUtils.canBindMobilePopup((Activity) getContext(), "my");
                break;
            case CHAT_ROOM:
                activity.mTabHost.setCurrentTabByTag(CHAT_ROOM);
                break;
            case RANKS:
                activity.mTabHost.setCurrentTabByTag(RANKS);
                break;
            case DISCOVER:
                activity.mTabHost.setCurrentTabByTag(DISCOVER);
                break;
            case BLOG:
                YouMengTools.onEvent(YouMengTools.DYNAMIC);
                EventMsgManager.getInstance().sendEvent(new MessageEvent<>("EVENT_CODE_0018", "PATH_OTHER"));
                activity.mTabHost.setCurrentTabByTag(BLOG);
                break;
            default:
                break;
        }
        //记录点击后的红点状态
        jsonName = getAnimaionJson(mInfo.getName());
        // The key is set to 1 on the first visit. After that, setData() never shows the "new" red
        // point for this tab again.
        if (AppData.getIntegerData("maintab_red_point_" + mInfo.getName(), 0) <= 0) {
            AppData.setIntegerData("maintab_red_point_" + mInfo.getName(), 1);
        }
    }

    /**
     * The icon scales 1 → 0.8 → 1 over 500 ms. The animator is built once and restarted on later
     * calls.
     */
    private void scaleAnim() {
        if (scaleAnim == null) {
            scaleAnim = ValueAnimator.ofFloat(1, 0.8f, 1.0f);
            scaleAnim.setTarget(iv_icon);
            scaleAnim.setDuration(500);
            scaleAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float value = (float) animation.getAnimatedValue();
                    iv_icon.setScaleX(value);
                    iv_icon.setScaleY(value);
                }
            });
        }
        scaleAnim.start();
    }

    public MainMenuInfo2 getmInfo() {
        return mInfo;
    }

    private Context mContext;
    private LinearLayout ll_me_nav;
    private View view_click;
    private ImageView avatar_iv;
    private View choose_oval;
    private String avatarUrl;

    /**
     * info must not be null, because its title is read before any check. Icons and the red point
     * are set only when the name is non-empty.
     */
    public void setData(MainMenuInfo2 info) {
        mInfo = info;
        tv_text.setText(info.getTitle());
        if (!TextUtils.isEmpty(info.getName())) {
            switch (info.getName()) {
                case EXTENSION:
                    iv_icon.setImageResource(R.drawable.blog_bottom_select);
                    break;
                case YINYUAN:
                    iv_icon.setImageResource(R.drawable.sns_bottom_select);
                    break;
                case SVIDEO:
                    iv_icon.setImageResource(R.drawable.svideo_bottom_select);
                    break;
                case MESSAGE:
                    iv_icon.setImageResource(R.drawable.friendlist_bottom_select);
                    break;
                case TASK:
                    iv_icon.setImageResource(R.drawable.task_bottom_select);
                    break;
                case MY:
                    iv_icon.setImageResource(R.drawable.more_bottom_select);

                    break;
                case CHAT_ROOM:
                    iv_icon.setImageResource(R.drawable.chatroom_bottom_select);
                    break;
                case RANKS:
                    iv_icon.setImageResource(R.drawable.rank_bottom_tab_bg);

                    break;
                case DISCOVER:
                    iv_icon.setImageResource(R.drawable.match_bottom_tab_bg);

                    break;
                case BLOG:
                    iv_icon.setImageResource(R.drawable.match_bottom_tab_bg);
                    // A positive newCount shows a numbered badge. When it is zero or less, the
                    // number is hidden and a plain dot shows if there are new dynamics.
                    int currentUnReadTotal = ApplicationBase.concernedDPInfoBean.getNewCount();
                    if (currentUnReadTotal > 0) {
                        setupMessageNew(true, currentUnReadTotal);
                    } else {
                        setupMessageNew(false, currentUnReadTotal);
                        int currentBlogUnReadTotal = ApplicationBase.concernedDPInfoBean.getNewDynamicCount();
                        showNewPoint(currentBlogUnReadTotal > 0);
                    }
                    break;
                default:
                    break;
            }

            // The "new" dot appears only for a tab flagged "new" that has never been opened.
            // setCurrentTabByTag() stores the opened mark.
            if ("new".equals(info.getFlag()) && AppData.getIntegerData("maintab_red_point_" + info.getName(), 0) <= 0) {
                iv_red_point.setVisibility(VISIBLE);
            } else {
                iv_red_point.setVisibility(GONE);
            }
        }

    }

    /**
     * tab上的新消息 提示
     */
    public void setupMessageNew(boolean visible, int count) {
        if (visible) {
            tv_new_count.setVisibility(VISIBLE);
            // Counts above 99 are capped as "99+". The background is chosen by width: under 10
            // uses the single-digit shape, 10–99 the two-digit shape, and above 99 the wide one.
            // For example, 7 shows "7" and 150 shows "99+".
            tv_new_count.setText(count > 99 ? "99+" : ("" + count));
            if (count > 99) {
                tv_new_count.setBackgroundResource(R.drawable.ms_red_point_3);
            } else if (count < 10) {
                tv_new_count.setBackgroundResource(R.drawable.ms_red_point);
            } else {
                tv_new_count.setBackgroundResource(R.drawable.ms_red_point_2);
            }
        } else {
            tv_new_count.setVisibility(GONE);
        }
        // The badge is stored even when the count is hidden, so a hidden count still writes its
        // value.
        setBadge(count);
    }


    private void setBadge(int badgeNum) {
        if (mInfo == null || TextUtils.isEmpty(mInfo.getName())) {
            return;
        }
        switch (mInfo.getName()) {
            // Only the message tab writes the stored "badge" value. Other tabs leave it unchanged.
            case MESSAGE://设置IM 图标上的小红点
                AppData.setIntegerData("badge", badgeNum);
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {

        // A re-tap on the selected tab asks its page to act again, mostly by posting event code
        // 1000 to that tab's fragment or by broadcasting a list refresh.
        switch (v.getId()) {
            case R.id.view_click:
                if (mInfo == null || TextUtils.isEmpty(mInfo.getName()) || activity == null) {
                    return;
                }
                jsonName = getAnimaionJson(mInfo.getName());
                switch (mInfo.getName()) {
                    case EXTENSION:
                        RxBus.getInstance().post(LiveListFragment.class.getName(), new EventMsg<>(1000, null));
                        break;
                    case YINYUAN:
                        RxBus.getInstance().post(NearByUserFragment.class.getName(), new EventMsg<>(1000, null));
                        break;
                    case MESSAGE:
                        // The message tab does the same selected-state reset as
                        // setCurrentTabByTag() before the chat event is sent.
                        if (MessageTabManager.getInstance().canUse()) {
                            MessageTabManager.getInstance().setSelectMessage(true);
                            MessageTabManager.getInstance().setCanMove(false);
                            MessageTabManager.getInstance().clear();
                            showIcon();
                        }
                        EventMsgManager.getInstance().sendEvent(new MessageEvent<>("chat_EVENT_CODE_002", null));
                        break;
                    case TASK:
                        break;
                    case MY:
                        break;
                    case CHAT_ROOM:
                        break;
                    case RANKS:
                        RxBus.getInstance().post(RankingListFragment.class.getName(), new EventMsg<>(1000, null));
                        break;
                    case DISCOVER:
                        break;
                    case BLOG:
                        ApplicationBase.ctx.sendBroadcast(new Intent(BoardCastContacts.ACTION_BLOGLIST_REFRESH));
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
    }

    private String jsonName;

    private void playAnimation(String jsonName) {
        RensaVioLog.d(TAG, "动画", "playAnimation :" + jsonName);
        iv_icon.setVisibility(View.INVISIBLE);
        iv_icon_lottie.setVisibility(View.VISIBLE);
        // The animation is set and then cancelled, so each play starts from a stopped state.
        iv_icon_lottie.setAnimation(jsonName);
        iv_icon_lottie.cancelAnimation();
        if (animatorListenerAdapter == null) {
            animatorListenerAdapter = new AnimatorListenerAdapter() {
                @Override
                public void onAnimationCancel(Animator animation) {
                    super.onAnimationCancel(animation);
                    RensaVioLog.d(TAG, "动画", "onAnimationCancel ");
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    RensaVioLog.d(TAG, "动画", "onAnimationEnd ");
                    // The listener removes itself on end and is added again on the next play. The
                    // last frame is held by setting progress to 1.
                    iv_icon_lottie.removeAnimatorListener(animatorListenerAdapter);
                    iv_icon_lottie.setProgress(1);
                    RensaVioLog.d(TAG, "动画", "is visible: " + (iv_icon.getVisibility() == View.INVISIBLE));
                }

                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    RensaVioLog.d(TAG, "动画", "onAnimationStart ");
                }
            };
        }
        iv_icon_lottie.addAnimatorListener(animatorListenerAdapter);
        iv_icon_lottie.playAnimation();

    }

    public void startAnimation() {
        RensaVioLog.d(TAG, "startAnimation");
        playAnimation(jsonName);
    }

    /**
     * This swaps the Lottie view back to the static icon without cancelling the animation.
     */
    public void stopAnimation() {
        iv_icon_lottie.setVisibility(GONE);
        iv_icon.setVisibility(VISIBLE);
    }

    /**
     * 根据Tab名称返回对应Json
     */
    public String getAnimaionJson(String tabs) {
        // Tabs without a Lottie file get "". tabs must not be null, because switching on a null
        // String throws, and callers check the name first.
        String json = "";
        switch (tabs) {
            case EXTENSION:
                json = "tab_live_lottie_data.json";
                break;
            case YINYUAN:
                json = "tab_home_lottie_data.json";
                break;
            case MESSAGE:
                json = "tab_msg_lottie_data.json";
                break;
            case MY:
                json = "tab_me_lottie_data.json";
                break;
            default:
                break;
        }
        return json;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public void loadMeHeadAvatar() {
        if (null == avatar_iv) {
            return;
        }
        String photoUrl = ApplicationBase.getUserInfo().getAvatar();
        // A non-empty URL from setAvatarUrl() takes precedence over the stored user avatar.
        if (!TextUtils.isEmpty(avatarUrl)) {
            photoUrl = avatarUrl;
        }
        RensaVioImageLoader.getInstance().displayImage(getContext(), photoUrl, avatar_iv, new IRensaVioLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {

            }

            @Override
            public void onLoadingFailed(String imageUri, View view) {
                // On failure the large avatar is tried once, posted to the view's queue. That
                // retry has no listener, so a second failure does not retry again.
                avatar_iv.post(new Runnable() {
                    @Override
                    public void run() {
                        RensaVioImageLoader.getInstance().displayImage(getContext(), ApplicationBase.getUserInfo().getAvatar_large(), avatar_iv);
                    }
                });
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {

            }
        });

    }

    public ImageView getIv_red_point() {
        return iv_red_point;
    }

    public TextView getTv_new_count() {
        return tv_new_count;
    }
}

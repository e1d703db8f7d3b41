/*
 * Hosts a swipeable list of "日常" feeds (one fragment per tab) and adapts its title bar, publish
 * entry points and follow/report actions to the entry mode read from the launching intent.
 * onCreate must run initTitle before initView: initTitle can switch indexFrom to INDEX_ME when the
 * intent's userid is the current user, and initView builds the tab list from that final value.
 * Publishing either reopens Dynamic_PublicActivity when a draft exists, or opens the picker with
 * request code 188, which onActivityResult turns into a video path or a list of resized images.
 * Runtime changes arrive through RxBus, the refresh-count event and event-bus codes in
 * onMessageEvent, and these update the follow state, title count, notice badge and the aroutPath
 * flag that onResume checks. The follow status string isfollowed is shared by showMoreAction, the
 * async follow callbacks and the follow-status event.
 */
package com.obdario.dynamic.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.rensavio.android.data.db.table.dao.DynamicDraftDBDao;
import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.rensavio.android.sdk.utils.CheckNullUtils;
import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.android.sdk.utils.log.RensaVioLog;
import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.rensavio.obdario.commonlibrary.common.MSConfig;
import com.rensavio.obdario.commonlibrary.helper.SharePreferenceHelper;
import com.rensavio.obdario.commonlibrary.helper.eventbus.BindEventMsg;
import com.rensavio.obdario.commonlibrary.helper.eventbus.EventMsgManager;
import com.rensavio.obdario.commonlibrary.helper.eventbus.MessageEvent;
import com.rensavio.obdario.commonlibrary.utils.DisplayUtils;
import com.rensavio.obdario.commonlibrary.view.tablayout.CustomTabItemView;
import com.google.gson.reflect.TypeToken;
import com.talraro.jy.R;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.obdario.common.Globals;
import com.obdario.common.dialog.CustomizecLoadingProgress;
import com.obdario.common.entity.ReportParamsBean;
import com.obdario.common.listener.DoubleClickListener;
import com.obdario.common.model.bean.EventMsg;
import com.obdario.common.model.bean.FocusStatusData;
import com.obdario.common.rxbus.RxBus;
import com.obdario.common.util.AppTool;
import com.obdario.common.util.CommonUtils;
import com.obdario.common.util.FileManager;
import com.obdario.common.util.StringUtil;
import com.obdario.common.util.appbar.AppBar;
import com.obdario.common.view.CommonTitleView;
import com.obdario.common.view.tablayout.TabLayout;
import com.obdario.control.init.AppData;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.MediaManager;
import com.obdario.control.tools.YouMengTools;
import com.obdario.control.util.Size;
import com.obdario.control.util.ToastUtil;
import com.obdario.dynamic.common.DynamicModuleManager;
import com.obdario.dynamic.view.kt.KXQDynamciPublicingView;
import com.obdario.me.model.bean.DelfollowBean;
import com.obdario.model.entity.DragUserAlbumInfo;
import com.obdario.nearby.asynctask.AddFollowAsyncTaskNew;
import com.obdario.nearby.asynctask.CancelFocusAsyncTaskNew;
import com.obdario.nearby.entity.AddFollowBean;
import com.obdario.nearby.entity.KXQUserInfoOperationBean;
import com.obdario.nearby.interfaces.IAscNewTaskCallBack;
import com.obdario.nearby.interfaces.ILayoutCallback;
import com.obdario.nearby.view.dialog.UserInfoOperationDialog;
import com.obdario.ranking.entity.RankingListType;
import com.obdario.user.model.UserPhotos;
import com.obdario.view.BaseFragmentActivity;
import com.obdario.view.ViewConfig;
import com.obdario.view.model.bean.RemarkBean;
import com.obdario.view.pager.BaseFragmentPagerAdapter;
import com.obdario.view.pager.BasePagerFragment;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @Description  日常
 */
@BindEventMsg
public class DynamicListActivity extends BaseFragmentActivity implements IAscNewTaskCallBack {
    private static final String TAG = "DynamicListActivity";
    public  static boolean homeDynamicInit = false;//首页日常的fragment是否已经初始化完成
    /**
     * RxBus event type that onMessageEvent-independent subscriber in registerRxBus reacts to by
     * re-evaluating the follow tab's red point.
     */
    public static final int REFRESH_NEW_COUNT=1000;
    /** 入口类型，0:日常首页, 1:他人的日常, 2:自己的日常, 3:其他标签页 */
    private int indexFrom = 0;
    /** 标题栏 */
    private CommonTitleView commonTitleView;
    /** 顶部 TabLayout控件 */
    private TabLayout tabLayout_messsage;
    /**
     * customizecLoadingProgress 加载风火轮
     */
    private CustomizecLoadingProgress customizecLoadingProgress;
    /**
     * 入口类型取值
     */
    public static final int INDEX_TAB = 0;
    public static final int INDEX_FRIEND = 1;
    public static final int INDEX_ME = 2;
    public static final int INDEX_OTHER = 3;
    /**
     * Suffix appended to a user's display name to build the single tab title in the friend and own
     * modes, and searched for by handleText when shortening a title.
     */
    private static final String DYNAMIC_TAG = "的日常";
    private List<RankingListType> rankingListTypes;//日常Tab列表
    private ViewPager dynamic_viewpager;
    private RelativeLayout relBtnPublish;//底部发布按钮
    /**
     * RxBus stream registered under this class name in registerRxBus and unregistered with the
     * same key in onDestroy.
     */
    private Observable<EventMsg> observable;

    private String isfollowed = "";//关注状态，"1"已关注，"0"未关注

    /** 发布中的提示视图 */
    private KXQDynamciPublicingView kXQDynamciPublicingView;
    /**
     * Supplies one DynamicListFragmentNew per RankingListType, and is also queried by the title
     * double-click listener for the visible page.
     */
    private DynamicPagerAdapter dynamicPagerAdapter;

    /**
     * Returns the final entry mode, which may differ from the intent extra after initTitle
     * promotes a self-view to INDEX_ME.
     */
    public int getIndexFrom() {
        return indexFrom;
    }

    /**
     * Only the value "PATH_OTHER" triggers work, in onResume; onStop resets it, so a value
     * arriving via EVENT_CODE_0018 only counts if it is set after the last stop.
     */
    private String aroutPath = ""; //自动刷新数据路径

    /**
     * 初始化标题
     */
    private void initTitle() {
        // The title view doubles as the double-click target, so the listener field must already
        // exist; it does, because field initialisers run before onCreate.
        commonTitleView = (CommonTitleView) findViewById(R.id.commonTitleView);
        commonTitleView.setOnClickListener(onDoubleClickListener);
        tabLayout_messsage = (TabLayout) findViewById(com.obdario.R.id.tabLayout_messsage);
        relBtnPublish = (RelativeLayout) findViewById(com.obdario.R.id.rel_btn);
        ll_publish = (LinearLayout) findViewById(com.obdario.R.id.ll_publish);
        iv_animation_bg1 = (ImageView) findViewById(com.obdario.R.id.iv_animation_bg1);
        iv_animation_bg2 = (ImageView) findViewById(com.obdario.R.id.iv_animation_bg2);
        // Viewing one's own id turns any entry mode into INDEX_ME; a null extra never matches
        // because equals(null) is false.
        userId = getIntent().getStringExtra("userid");
        if (MSConfig.getInstance().getObdarioUserId().equals(userId)) {
            indexFrom = INDEX_ME;
        }

        commonTitleView.getRel_commontitleView().setBackgroundResource(0);
        commonTitleView.getLayoutLeft3().setVisibility(View.GONE);

        // Each mode decides which title-bar icons show; the notice icon (layoutLeft3) is hidden
        // above and only re-shown by INDEX_TAB, INDEX_ME and INDEX_OTHER.
        switch (indexFrom) {
            //日常
            case INDEX_TAB:
                commonTitleView.getLayoutLeft3().setVisibility(View.VISIBLE);

                // When the publish button sits at the bottom, the right-hand publish icon is
                // hidden, so the notice icon is pinned to the right edge with an 8dp margin
                // instead of leaving a gap.
                if (isShowBottom()){
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) commonTitleView.getLayoutLeft3().getLayoutParams();
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    layoutParams.rightMargin = AppTool.dip2px(ApplicationBase.ctx, 8);
                    commonTitleView.getLayoutLeft3().setLayoutParams(layoutParams);
                } else {
                    commonTitleView.playSVGARightCamera();
                }
                commonTitleView.getIv_left3().setVisibility(View.VISIBLE);
                ViewGroup.LayoutParams params = commonTitleView.getIv_left3().getLayoutParams();
                params.width = AppTool.dip2px(ApplicationBase.ctx, 27);
                params.height = AppTool.dip2px(ApplicationBase.ctx, 27);
                commonTitleView.getIv_left3().setLayoutParams(params);
                commonTitleView.getIv_left3().setImageResource(com.obdario.R.drawable.kxq_dongtai_tongzhi);
                commonTitleView.getTv_title().setVisibility(View.GONE);
                commonTitleView.getIvRightSub().setVisibility(View.GONE);
                // Chooses between the bottom publish button and the title's right icon from the
                // same preference isShowBottom reads.
                refreshPublishAction();
                commonTitleView.getBadgeRightIvSub().setVisibility(View.VISIBLE);

                break;
            //好友
            case INDEX_FRIEND:
                commonTitleView.getIvRightSub().setVisibility(View.GONE);
                commonTitleView.getBadgeRightIvSub().setVisibility(View.GONE);

                commonTitleView.getSvga_right().setVisibility(View.GONE);
                commonTitleView.getIv_right().setVisibility(View.VISIBLE);
                commonTitleView.getIv_right().setImageResource(com.obdario.R.drawable.kxq_dongtai_yuandian);
                // Another user's feed never offers publishing; the right icon becomes the
                // more-actions menu instead.
                relBtnPublish.setVisibility(View.GONE);

                break;
            //我的日常
            case INDEX_ME:
                YouMengTools.onEvent(YouMengTools.GERENDONGTAI);
                showNotice();
                commonTitleView.getTv_title().setVisibility(View.GONE);
                commonTitleView.getIvRightSub().setVisibility(View.GONE);
                commonTitleView.getBadgeRightIvSub().setVisibility(View.GONE);

                refreshPublishAction();
                // Raises the bottom publish button 65dp in the own-feed mode.
                ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) relBtnPublish.getLayoutParams();
                lp.bottomMargin = DisplayUtils.dpToPx(this,65);
                relBtnPublish.setLayoutParams(lp);
                break;
            // Same notice-icon layout as INDEX_TAB with the bottom position, but without touching
            // the publish controls or the badge.
            case INDEX_OTHER:
                commonTitleView.getLayoutLeft3().setVisibility(View.VISIBLE);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) commonTitleView.getLayoutLeft3().getLayoutParams();
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                layoutParams.rightMargin = AppTool.dip2px(ApplicationBase.ctx, 8);
                commonTitleView.getLayoutLeft3().setLayoutParams(layoutParams);

                commonTitleView.getIv_left3().setVisibility(View.VISIBLE);
                ViewGroup.LayoutParams params1 = commonTitleView.getIv_left3().getLayoutParams();
                params1.width = AppTool.dip2px(ApplicationBase.ctx, 27);
                params1.height = AppTool.dip2px(ApplicationBase.ctx, 27);
                commonTitleView.getIv_left3().setLayoutParams(params1);
                commonTitleView.getIv_left3().setImageResource(com.obdario.R.drawable.kxq_dongtai_tongzhi);

                commonTitleView.getTv_title().setVisibility(View.GONE);
                commonTitleView.getIvRightSub().setVisibility(View.GONE);
                commonTitleView.getBadgeRightIvSub().setVisibility(View.GONE);
                break;
            default:
                break;
        }
        // Opening the notice list clears the unread count first, so the EVENT_CODE_0015 handler
        // will show the plain icon afterwards.
        commonTitleView.getIv_left3().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                aroutPath = "ROUT_NOTICE_LIST";
                cleanNoticeBadge();
                startActivity(new Intent(DynamicListActivity.this, DynamicNoticeListActivity.class));
            }
        });

        // The same right icon means "more actions" in INDEX_FRIEND and "publish" in every other
        // mode.
        commonTitleView.getIv_right().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (INDEX_FRIEND == indexFrom) {
                    showMoreAction(userId);
                } else {
                    publishDynamic();
                }
            }
        });
        commonTitleView.getSvga_right().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (INDEX_FRIEND == indexFrom) {
                    showMoreAction(userId);
                } else {
                    YouMengTools.onEvent(YouMengTools.DYNAMIC_FBDYNAMIC);
                    publishDynamic();
                }
            }
        });
        // Bottom button press always publishes; it is hidden in INDEX_FRIEND.
        relBtnPublish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                YouMengTools.onEvent(YouMengTools.DYNAMIC_RELEASE);
                publishDynamic();
            }
        });
        relBtnPublish.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // Long press is consumed only when the server flag can_only_text_blog is "1";
                // returning false otherwise lets the normal click path stand.
                if (ApplicationBase.getAfterBean() != null && "1".equals(ApplicationBase.getAfterBean().getCan_only_text_blog())) {
                    // The first qualifying long press shows the tip screen and stores the flag, so
                    // every later long press goes straight to Dynamic_PublicActivity.
                    if(AppData.getBooleanData("show_dynamic_publish_tip",false)){
                        Intent intent = new Intent(DynamicListActivity.this, Dynamic_PublicActivity.class);
                        startActivity(intent);
                    }else {
                        Intent intent = new Intent(DynamicListActivity.this, DynamicPublishTipActivity.class);
                        startActivity(intent);
                        AppData.setBooleanData("show_dynamic_publish_tip", true);
                    }
                    return true;
                }
                return false;
            }
        });

    }



    /**
     * Shows the notice icon in own-feed mode; with the publish icon in the title it keeps a 45dp
     * right margin to leave room for it, with the bottom button it sits 8dp from the edge.
     */
    private void showNotice() {
        commonTitleView.getLayoutLeft3().setVisibility(View.VISIBLE);
        if (isShowBottom()) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) commonTitleView.getLayoutLeft3().getLayoutParams();
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            layoutParams.rightMargin = AppTool.dip2px(ApplicationBase.ctx, 8);
            commonTitleView.getLayoutLeft3().setLayoutParams(layoutParams);
        } else {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) commonTitleView.getLayoutLeft3().getLayoutParams();
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            layoutParams.rightMargin = AppTool.dip2px(ApplicationBase.ctx, 45);
            commonTitleView.getLayoutLeft3().setLayoutParams(layoutParams);
            commonTitleView.playSVGARightCamera();
        }

        commonTitleView.getIv_left3().setVisibility(View.VISIBLE);
        ViewGroup.LayoutParams params = commonTitleView.getIv_left3().getLayoutParams();
        params.width = AppTool.dip2px(ApplicationBase.ctx, 27);
        params.height = AppTool.dip2px(ApplicationBase.ctx, 27);
        commonTitleView.getIv_left3().setLayoutParams(params);
        commonTitleView.getIv_left3().setImageResource(com.obdario.R.drawable.kxq_dongtai_tongzhi);
    }

    /**
     * Order matters: the mode is read, mode-specific status-bar setup runs, then initTitle (which
     * may change the mode), initView (which depends on it) and finally the RxBus subscription.
     */
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.obdario.R.layout.activity_dynamic_list);
        // Missing extra defaults to the home tab mode.
        indexFrom = getIntent().getIntExtra("indexFrom", INDEX_TAB);
        switch (indexFrom) {
            case INDEX_TAB:
                // Marks the home feed as alive; onDestroy clears it only for this same mode.
                homeDynamicInit = true;
                setTitle();
                break;
            case INDEX_FRIEND:
                // Follow state comes from the caller; isFollowFriend treats anything other than
                // "0" or "3", including null, as followed.
                isfollowed = getIntent().getStringExtra("isfollowed");
                AppBar.setStatusBarDart(this, com.obdario.R.color.statusbar_bg,true);
                break;
        }
        initTitle();
        initView();
        registerRxBus();

    }
    /**
     * Home mode draws behind the status bar and sizes statusBarTintView to the bar height instead
     * of using system-window padding.
     */
    private void setTitle() {
        AppBar.setStatusBarDart(this, com.obdario.R.color.white, true);
        setRootViewFitsSystemWindows(false);
        AppBar.setBarHeight(findViewById(R.id.statusBarTintView));
    }

    //发布按钮动画
    private AnimationHandler animationHandler;
    /**
     * Button pulse animation built by showAnimation; clearAnimation cancels it and drops the
     * reference.
     */
    private AnimatorSet animatorSet;
    private LinearLayout ll_publish;
    private ImageView iv_animation_bg1,iv_animation_bg2;
    /**
     * currentAnimation counts finished runs of animatorSet; maxAnimation is the configured repeat
     * count, and a run ends the cycle once the count reaches it.
     */
    private int currentAnimation = 0;
    private int maxAnimation = 0;
    /**
     * Profile owner's id from the intent; filters EVENT_CODE_0016 and EVENT_CODE_0028 and is the
     * target of follow and report actions.
     */
    private String userId;
    /**
     * Relays animation-end decisions back to the activity through the main looper; the weak
     * reference keeps pending messages from holding the activity, and a cleared reference makes
     * messages no-ops.
     */
    static class AnimationHandler extends Handler{

        WeakReference<DynamicListActivity> activityWeakReference;

        public  AnimationHandler(DynamicListActivity activity){
            activityWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (activityWeakReference == null || activityWeakReference.get() == null){
                return;
            }

            DynamicListActivity activity = activityWeakReference.get();
            // 1 restarts the set for another run, 2 stops it and resets the button's look.
            switch (msg.what){
                case 1://重新开始动画
                    activity.reStartAnimation();
                    break;
                case 2://动画结束，恢复按钮状态
                    activity.restoreAnimation();
                    break;
            }
        }
    }

    /**
     * Runs only when the bottom button is visible and the server config provides a repeat count
     * for the current mode (my_blog for INDEX_ME, blog otherwise).
     */
    private void showAnimation(){
        if (relBtnPublish.getVisibility() != View.VISIBLE) {
            return;
        }

        if (indexFrom != INDEX_ME) {
            if (ApplicationBase.getAfterBean().getRelease_button_conf() == null || ApplicationBase.getAfterBean().getRelease_button_conf().getBlog() == null) {
                return;
            }

            maxAnimation = StringUtil.cInt(ApplicationBase.getAfterBean().getRelease_button_conf().getBlog().getRepeat_num());
        } else {
            if (ApplicationBase.getAfterBean().getRelease_button_conf() == null || ApplicationBase.getAfterBean().getRelease_button_conf().getMy_blog() == null) {
                return;
            }
            maxAnimation = StringUtil.cInt(ApplicationBase.getAfterBean().getRelease_button_conf().getMy_blog().getRepeat_num());
        }

        // A repeat count of zero (or one StringUtil.cInt reduces to zero) means no pulse at all.
        if (maxAnimation == 0) {
            return;
        }

        // Restarts the counter so a new cycle always runs the full maxAnimation times.
        currentAnimation = 0;
        animationHandler = new AnimationHandler(this);
        animatorSet = new AnimatorSet();
        //ll_publish 放大动画
        ObjectAnimator startScale1 = ObjectAnimator.ofFloat(ll_publish, "scaleX", 0.5f, 1.0f);
        ObjectAnimator startScale2 = ObjectAnimator.ofFloat(ll_publish, "scaleY", 0.5f, 1.0f);
        startScale1.setInterpolator(new DecelerateInterpolator());
        startScale1.setDuration(300);
        startScale2.setInterpolator(new DecelerateInterpolator());
        startScale2.setDuration(300);

        //ll_publish 缩小动画
        ObjectAnimator endScale1 = ObjectAnimator.ofFloat(ll_publish, "scaleX", 1f, 0.5f);
        ObjectAnimator endScale2 = ObjectAnimator.ofFloat(ll_publish, "scaleY", 1f, 0.5f);
        endScale1.setInterpolator(new DecelerateInterpolator());
        endScale1.setDuration(250);
        endScale2.setInterpolator(new DecelerateInterpolator());
        endScale2.setDuration(250);
        // Timeline of one run in ms: ll_publish grows 0–300; bg1 scales 666–1666 and fades
        // 1000–2000; bg2 scales 1333–2333 and fades 1666–2666; ll_publish shrinks 2550–2800, so
        // one run lasts about 2.8 seconds.
        animatorSet.play(startScale1).with(startScale2);
        // The shrink waits for both a 2550ms delay and the grow step, so it starts at 2550ms.
        animatorSet.play(endScale1).with(endScale2).after(2550).after(startScale1);

        //iv_animation_bg1 alpha动画
        ObjectAnimator bg1Alpha = ObjectAnimator.ofFloat(iv_animation_bg1,"alpha",0.45f,0.00f);
        bg1Alpha.setDuration(1000);
        bg1Alpha.setInterpolator(new LinearInterpolator());

        //iv_animation_bg1 scale动画
        ObjectAnimator bg1Scale1 = ObjectAnimator.ofFloat(iv_animation_bg1,"scaleX",1f,1.35f);
        ObjectAnimator bg1Scale2 = ObjectAnimator.ofFloat(iv_animation_bg1,"scaleY",1f,1.35f);
        bg1Scale1.setInterpolator(new DecelerateInterpolator());
        bg1Scale1.setDuration(1000);
        bg1Scale2.setInterpolator(new DecelerateInterpolator());
        bg1Scale2.setDuration(1000);
        animatorSet.play(bg1Scale1).with(bg1Scale2).after(666);
        animatorSet.play(bg1Alpha).after(1000);

        //iv_animation_bg2 alpha动画
        ObjectAnimator bg2Alpha = ObjectAnimator.ofFloat(iv_animation_bg2,"alpha",0.45f,0.00f);
        bg2Alpha.setDuration(1000);
        bg2Alpha.setInterpolator(new LinearInterpolator());

        //iv_animation_bg2 scale动画
        ObjectAnimator bg2Scale1 = ObjectAnimator.ofFloat(iv_animation_bg2,"scaleX",1f,1.35f);
        ObjectAnimator bg2Scale2 = ObjectAnimator.ofFloat(iv_animation_bg2,"scaleY",1f,1.35f);
        bg2Scale1.setInterpolator(new DecelerateInterpolator());
        bg2Scale1.setDuration(1000);
        bg2Scale2.setInterpolator(new DecelerateInterpolator());
        bg2Scale2.setDuration(1000);
        animatorSet.play(bg2Scale1).with(bg2Scale2).after(1333);
        animatorSet.play(bg2Alpha).after(1666);

        animatorSet.start();

        // Adding the listener right after start still receives onAnimationEnd, since end is
        // reported asynchronously when the set finishes.
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator, boolean isReverse) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {

                // Example with maxAnimation = 3: ends 1 and 2 post message 1 to play again, end 3
                // reaches 3 and posts message 2 to restore the button.
                currentAnimation++;
                if (currentAnimation >= maxAnimation) {
                    animationHandler.sendEmptyMessage(2);
                } else {
                    animationHandler.sendEmptyMessage(1);
                }
            }

            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
    }

    /**
     * Ignores the request after clearAnimation has dropped the set or while a run is still
     * playing, so duplicate messages never overlap runs.
     */
    private void reStartAnimation(){
        if (animatorSet == null) {
            return;
        }
        if (animatorSet.isRunning()) {
            return;
        }

        animatorSet.start();
    }

    /**
     * Called from onDestroy; removing all handler messages stops a queued restart from touching
     * views after the activity is gone.
     */
    private void clearAnimation(){
        if (animatorSet != null) {
            animatorSet.cancel();
            animatorSet = null;
        }
        if (animationHandler != null) {
            animationHandler.removeCallbacksAndMessages(null);
            animationHandler = null;
        }
    }


    /**
     * Puts the button back to full size and opacity and hides both halo images, whatever frame the
     * cancel stopped on.
     */
    private void restoreAnimation(){
        if (animatorSet != null) {
            animatorSet.cancel();

            ll_publish.setAlpha(1.0f);
            iv_animation_bg1.setAlpha(0.0f);
            iv_animation_bg2.setAlpha(0.0f);
            ll_publish.setScaleX(1f);
            ll_publish.setScaleY(1f);
        }
    }

    /**
     * A saved draft takes priority: if DynamicDraftDBDao returns one, the picker is skipped and
     * the publish screen opens directly.
     */
    private void publishDynamic(){
        if (DynamicDraftDBDao.getInstance().getFirstDynamicDraftEntity() != null) {
            Intent intent = new Intent(DynamicListActivity.this,Dynamic_PublicActivity.class);
            startActivity(intent);
        } else {
            // Request code 188 must match the case in onActivityResult; the video length limit
            // comes from DynamicModuleManager.
            aroutPath = "ROUT_DYNAMIC_MEDIA_SELECT";
            PictureSelector.create(this)
                    .openGallery(PictureMimeType.ofImage())
                    .theme(com.obdario.R.style.picture_white_style)//主题样式(不设置为黑)
                    .maxSelectNum(9)// 最大图片选择数量
                    .minSelectNum(1)// 最小选择数量
                    .imageSpanCount(4)// 每行显示个数
                    .selectionMode(2)// 多选
                    .previewImage(true)// 是否可预览图片
                    .previewVideo(true)// 是否可预览视频
                    .isCamera(false)// 是否显示拍照按钮
                    .isZoomAnim(true)// 图片列表点击 缩放效果
                    .enableCrop(false)// 是否裁剪
                    .compress(true)// 是否压缩
                    .synOrAsy(true)//同步true或异步false 压缩
                    .glideOverride(160, 160)// glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                    .selectionMedia(null)// 是否传入已选图片
                    .minimumCompressSize(100)// 小于100kb的图片不压缩
                    .fromActivity(DynamicListActivity.class.getName())
                    .forMultiResult(188, DynamicModuleManager.getInstance().getVideoDuration());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are handled; a cancelled picker does nothing.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // 结果回调
                case 188:
                    List<LocalMedia> localMedia = PictureSelector.obtainMultipleResult(data);
                    if ((localMedia != null) && (localMedia.size() > 0)) {
                        // The first item's MIME type decides the branch, so a video selection
                        // passes only its first item's path as "videPath".
                        if(PictureMimeType.ofVideo() == localMedia.get(0).getMimeType()) {
                            Intent intent = new Intent(DynamicListActivity.this,Dynamic_PublicActivity.class);
                            intent.putExtra("videPath", localMedia.get(0).getPath());
                            startActivity(intent);
                        } else {
                            UserPhotos photos = new UserPhotos();
                            ArrayList<DragUserAlbumInfo> albumInfos = new ArrayList<>();
                            // Each picked image is rewritten into FileManager.DYNAMIC_IMAGE under
                            // its own file name, scaled against the screen size, before
                            // publishing.
                            for (int i = 0; i < localMedia.size(); i++) {
                                LocalMedia media = localMedia.get(i);

                                RensaVioLog.d(TAG,"getPath=="+media.getPath());
                                String imageName = MediaManager.getFileName(media.getPath());
                                String upfilepath = FileManager.DYNAMIC_IMAGE + "/" +  imageName;
                                RensaVioLog.d(TAG,"getPath==upfilepath==="+upfilepath);
                                boolean created = MediaManager.SaveImamgeToNewPathForBlog(media.getPath(),upfilepath,new Size(ViewConfig.screenWidth,ViewConfig.screenHeight),0,50);
                                // Images that fail to save are skipped; e.g. three picks with one
                                // failed copy yield two album entries, and all failures still open
                                // the publish screen with an empty list.
                                if(created && !StringUtil.stringEmpty(upfilepath)) {
                                    DragUserAlbumInfo albumInfo = new DragUserAlbumInfo();
                                    albumInfo.m_saveName = upfilepath;
                                    albumInfos.add(albumInfo);
                                }
                            }
                            photos.setAlbumInfos(albumInfos);
                            Intent intent = new Intent(DynamicListActivity.this,Dynamic_PublicActivity.class);
                            intent.putExtra("userPhotos", photos);
                            startActivity(intent);
                        }
                    }
                    break;
            }
        }
    }

    /**
     * 发布按钮显示在底部或右上角
     */
    private void refreshPublishAction() {
        if (isShowBottom()) {
            relBtnPublish.setVisibility(View.VISIBLE);
            commonTitleView.getIv_right().setVisibility(View.GONE);
        } else {
            relBtnPublish.setVisibility(View.GONE);
            commonTitleView.getIv_right().setVisibility(View.VISIBLE);
        }
    }

    /**
     * The preference defaults to "1", so without a stored value the publish button is shown at the
     * bottom.
     */
    private boolean isShowBottom(){
        return "1".equals(SharePreferenceHelper.getInstance().getAppDataStringValue("dynamic_blog_publish_position","1"));
    }

    /**
     * Builds the operation dialog for another user's feed: report is always offered, and the
     * follow or unfollow item only when userId is not the logged-in user's id.
     */
    private void showMoreAction(final String userId) {

        List<KXQUserInfoOperationBean> operationBeans = new ArrayList<>();
        KXQUserInfoOperationBean reportBean  = new KXQUserInfoOperationBean(
                "举报",com.obdario.R.drawable.kxq_ms_operation_report, "report");
        KXQUserInfoOperationBean focusBean;
        // The label is chosen from the follow state at the moment the dialog is built.
        if(isFollowFriend()){
            focusBean  = new KXQUserInfoOperationBean(
                    "取消关注",com.obdario.R.drawable.kxq_ms_operation_cancel_focus, "cancel_focus");
        } else {
            focusBean  = new KXQUserInfoOperationBean(
                    "关注",com.obdario.R.drawable.kxq_ms_operation_focus, "focus");
        }

        if (!StringUtils.getNotNullString(ApplicationBase.getUserInfo().getUserid()).equals(userId)) {
            operationBeans.add(focusBean);
        }
        operationBeans.add(reportBean);
        UserInfoOperationDialog dialog = new UserInfoOperationDialog(this);
        dialog.setOperationData(operationBeans);
        dialog.setLayoutCallback(new ILayoutCallback() {
            @Override
            public void doUIAction(int actionID, Map data) {
                if(data.get("key_user_info_operation_type") instanceof KXQUserInfoOperationBean){
                    KXQUserInfoOperationBean bean = (KXQUserInfoOperationBean) data.get("key_user_info_operation_type");
                    switch (bean.getType()){
                        case "focus":
                        case "cancel_focus":
                            showCustomizeDialog();
                            // Rechecks the follow state at click time, so the request matches the
                            // current state even if it changed after the dialog was built.
                            if (isFollowFriend()) {
                                unFollowFriend(userId);
                            } else {
                                followFriend(userId);
                            }
                            break;
                        case "report":
                            ReportParamsBean reportParamsBean = new ReportParamsBean(DynamicListActivity.this);
                            reportParamsBean.setUserid(userId);
                            reportParamsBean.setReportScene("user_blog");
                            CommonUtils.showReportDialog(reportParamsBean);
                            break;
                    }
                }
            }
        });
        if(dialog.getLineView()!=null){
            dialog.getLineView().setVisibility(View.GONE);
        }
        dialog.show();


    }

    /**
     * Both follow tasks report back through this activity's IAscNewTaskCallBack, which updates
     * isfollowed in doAfterAscTask.
     */
    private void followFriend(String userid) {
        new AddFollowAsyncTaskNew(this).execute(new String[]{userid});
    }
    private void unFollowFriend(String userid) {
        new CancelFocusAsyncTaskNew(this).execute(new String[]{userid});
    }
    /**
     * 是否关注了当前的用户
     */
    private boolean isFollowFriend() {
        // Only "0" and "3" count as not followed; e.g. "1", "" and null all return true.
        return !"0".equals(isfollowed) && !"3".equals(isfollowed);
    }

    /**
     * Relies on indexFrom being final: it selects the tab source in getRankingListTypes and
     * decides between a back button, a tab strip or a single title.
     */
    private void initView() {
        kXQDynamciPublicingView = (KXQDynamciPublicingView) findViewById(com.obdario.R.id.kXQDynamciPublicingView);
        dynamic_viewpager = (ViewPager) findViewById(com.obdario.R.id.dynamic_viewpager);
        dynamicPagerAdapter = new DynamicPagerAdapter(this);
        rankingListTypes = getRankingListTypes();
        // With no tab list (empty stored JSON in home mode, or no blog_tabs in INDEX_OTHER) no
        // adapter is attached and the red point is never refreshed.
        if (rankingListTypes != null) {
            handleTabLayout();
            // 设置标题
            if (INDEX_TAB != indexFrom) {
                ImageView imageView = commonTitleView.getIv_left();
                imageView.setVisibility(View.VISIBLE);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                // INDEX_OTHER shows the tab strip; INDEX_FRIEND and INDEX_ME have exactly one tab,
                // so they show its title in the title bar instead.
                if (INDEX_OTHER == indexFrom) {
                    tabLayout_messsage.setVisibility(View.VISIBLE);
                    CommonUtils.customTabLayoutNew(this, tabLayout_messsage, rankingListTypes);
                } else if (rankingListTypes.size() == 1 && rankingListTypes.get(0)!= null) {
                    commonTitleView.getTv_title().setVisibility(View.VISIBLE);
                    commonTitleView.getTv_title().setText(StringUtils.getNotNullString(rankingListTypes.get(0).getTitle()));
                }
            } else {
                tabLayout_messsage.setVisibility(View.VISIBLE);
                CommonUtils.customTabLayoutNew(this,tabLayout_messsage,rankingListTypes);
                // The home feed opens on the second tab when there is more than one, e.g. tabs
                // [hot, follow, new] start at index 1.
                if(CheckNullUtils.isNotEmpty(rankingListTypes) && rankingListTypes.size() > 1){
                    dynamic_viewpager.setCurrentItem(1);
                }
            }
            // Runs after the tab strip has been built so getIvRedPoint can find the custom tab
            // views.
            refreshNewCount();
        }
    }

    /**
     * 设置日常Tab列表
     */
    private void handleTabLayout() {
        // A single tab hides the selection indicator since there is nothing to switch between.
        if(rankingListTypes.size() == 1) {
            tabLayout_messsage.setSelectedTabIndicatorHeight(0);
        }
        // The adapter receives its list before it is attached, and the tab strip is linked only
        // after the pager has an adapter.
        dynamicPagerAdapter.setTypeList(rankingListTypes);
        dynamic_viewpager.setAdapter(dynamicPagerAdapter);
        tabLayout_messsage.setupWithViewPager(dynamic_viewpager);
    }

    // 注册订阅者
    private void registerRxBus() {
        // Subscribes to events posted under this class name; any event with type REFRESH_NEW_COUNT
        // re-evaluates the follow tab's red point.
        observable = RxBus.getInstance().register(DynamicListActivity.class.getName());
        observable.subscribe(new Consumer<EventMsg>() {
            @Override
            public void accept(EventMsg eventMsg) {
                if (eventMsg.getType() == REFRESH_NEW_COUNT) {
                    refreshNewCount();
                }
            }
        });
    }

    /**
     * 刷新关注页的红点
     */
    public void refreshNewCount() {
        // The red point is shown or hidden from DynamicModuleManager.showFollowBadge; when no
        // follow tab exists nothing happens.
        ImageView iv_red_point=getIvRedPoint();
        if(iv_red_point!=null){
            iv_red_point.setVisibility(DynamicModuleManager.getInstance().showFollowBadge()? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 获得TabLayout里面follow页面的红点控件
     * @return
     */
    private ImageView getIvRedPoint(){
        // Scans every tab; if several are named "follow", the last one with a CustomTabItemView
        // wins.
        ImageView iv_red_point=null;
        if(rankingListTypes!=null && rankingListTypes.size()>0){
            for(int i=0;i<rankingListTypes.size();i++){
                RankingListType type=rankingListTypes.get(i);
                // The tab-count check guards against the strip having fewer tabs than the list.
                if("follow".equals(type.getName()) && tabLayout_messsage.getTabCount()>i){
                    TabLayout.Tab tab = tabLayout_messsage.getTabAt(i);
                    if(tab.getCustomView()!=null && tab.getCustomView() instanceof CustomTabItemView){
                        iv_red_point=((CustomTabItemView)tab.getCustomView()).getIv_red_point();
                    }
                }
            }
        }
        return iv_red_point;
    }

    /** 刷新标题计数 */
    private void setTitleCount(String topCount) {
        // Only single-tab modes carry a count; e.g. title "我的日常" with count "12" becomes "我的日常
        // (12)".
        if (rankingListTypes != null && rankingListTypes.size() == 1) {
            RankingListType rankingListType = rankingListTypes.get(0);
            String	title = rankingListType.getTitle() + " (" + topCount + ")";
            commonTitleView.getTv_title().setText(title);
        }
    }


    /**
     * Shortens an overflowing "<name>的日常" title by trimming the name and inserting "..." before
     * the suffix, e.g. a too-long "Alexandra的日常" may become "Alexan...的日常".
     */
    private void handleText(TextView tvTitle,String title) {
        //显示的文字
        float originTextWidth = tvTitle.getPaint().measureText(title);
        float textViewWidth = tvTitle.getWidth();

        RensaVioLog.d(TAG,"originTextWidth=="+originTextWidth + " textViewWidth=="+textViewWidth);
        // Titles that fit, or that lack the suffix, are left unchanged.
        if (textViewWidth < originTextWidth) {
            String regex = "的日常";
            int lastIndexOf = title.lastIndexOf(regex);
            if (lastIndexOf != -1) {
                String name = title.substring(0, lastIndexOf);
                String appendStr = "..."+title.substring(lastIndexOf,title.length());
                //根据字符串,截掉名称的文字长度
                float preTextWidth = tvTitle.getPaint().measureText(name);
                float appendTextWidth = tvTitle.getPaint().measureText(appendStr);
                //判断一下添加字符以后,是否可以显示
                if (appendTextWidth > textViewWidth) {
                    return;
                }

                // Counts removed characters; the loop stops after at most eleven removals even if
                // the text still overflows.
                int statNum = 0;
                //逐字判断是否可以显示完成
                while (true) {
                    if (textViewWidth >= appendTextWidth+preTextWidth) {
                        break;
                    }
                    name = name.substring(0, name.length() - 1);
                    preTextWidth = tvTitle.getPaint().measureText(name);
                    statNum ++;
                    if (statNum > 10) {
                        break;
                    }
                }
                tvTitle.setText(name+appendStr);
            }
        }
    }

    // 用户日常列表 - 我的日常列表 - 日常页标题列表
    private List<RankingListType> getRankingListTypes() {
        // Tab source depends on mode: stored JSON for INDEX_TAB, server blog_tabs for INDEX_OTHER,
        // a single generated tab for INDEX_FRIEND and INDEX_ME; any other value returns null.
        List<RankingListType> rankingListTypes = null;
        if(indexFrom == INDEX_TAB) {
            String dynamiclist_type =  AppData.getStringData("dynamiclist_type","");
            if(!TextUtils.isEmpty(dynamiclist_type)){
                // The JSON stored under "dynamiclist_type" is parsed as a list of RankingListType;
                // an empty string leaves the result null.
                rankingListTypes = Globals.gson.fromJson(dynamiclist_type,
                        new TypeToken<List<RankingListType>>(){}.getType());
            }
        } else if(indexFrom == INDEX_OTHER) {
            if (ApplicationBase.getAfterBean().getBlog_tabs() != null && ApplicationBase.getAfterBean().getBlog_tabs().size() > 0) {
                rankingListTypes = ApplicationBase.getAfterBean().getBlog_tabs();
            }
        } else if(indexFrom == INDEX_FRIEND) {
            // Nickname and remark name are captured here so getShowName and later EVENT_CODE_0028
            // updates can rebuild the tab title.
            topNickname = getIntent().getStringExtra("userName");
            String userId = getIntent().getStringExtra("userid");
            topRemarkName = getIntent().getStringExtra("userRemarkName");
            rankingListTypes = new ArrayList<>();
            // The tab's name is the viewed user's id, which becomes the fragment's type_name
            // through the adapter.
            RankingListType rankingListType = new RankingListType(userId, getShowName() + DYNAMIC_TAG);
            rankingListTypes.add(rankingListType);
        } else if(indexFrom == INDEX_ME) {
            rankingListTypes = new ArrayList<>();
            RankingListType rankingListType = new RankingListType(MSConfig.getInstance().getObdarioUserId(), "我的" + DYNAMIC_TAG);
            rankingListTypes.add(rankingListType);
        }
        return rankingListTypes;
    }

    @Override
    public void dobeforeAscTask() {

    }

    @Override
    public void doAfterAscTask(BaseBean bean) {
        if (bean instanceof AddFollowBean) {
            // The progress dialog opened in showMoreAction is closed whether the request succeeded
            // or not.
            dismissCustomizeDialog();
            if (bean.getErrno() == 0) {
                isfollowed = "1";
                MessageEvent messageEvent = new MessageEvent<>("EVENT_CODE_0016", new FocusStatusData(((AddFollowBean)bean).getFollowUserId(),true));
                EventMsgManager.getInstance().sendEvent(messageEvent);
            }
            if (!TextUtils.isEmpty(bean.getContent())) {
                ToastUtil.showViewToast(ApplicationBase.ctx, bean.getContent(), com.obdario.R.drawable.ms_success_icon);
            }
        } else if (bean instanceof DelfollowBean) {
            dismissCustomizeDialog();
            if (bean.getErrno() == 0) {
                isfollowed = "0";
                MessageEvent messageEvent = new MessageEvent<>("EVENT_CODE_0016", new FocusStatusData(((DelfollowBean)bean).getFollowUserId(),false));
                EventMsgManager.getInstance().sendEvent(messageEvent);
            }
            if (!TextUtils.isEmpty(bean.getContent())) {
                ToastUtil.showToast(bean.getContent());
            }
        }
    }

    // 双击标题时通知当前页面
    private DoubleClickListener onDoubleClickListener = new DoubleClickListener(new DoubleClickListener.OnDoubleClickListener() {
        // Forwards a title double-click to the visible page only when it is a
        // DynamicListFragmentNew and the index is within the adapter's count.
        @Override
        public void onDoubleClick(View v) {
            if(dynamic_viewpager == null){
                return;
            }
            int currentItem = dynamic_viewpager.getCurrentItem();
            if(dynamicPagerAdapter != null && currentItem < dynamicPagerAdapter.getCount()){
                Fragment fragment = dynamicPagerAdapter.getItem(currentItem);
                if(fragment != null && fragment instanceof DynamicListFragmentNew) {
                    DynamicListFragmentNew dynamicListFragmentNew = (DynamicListFragmentNew) fragment;
                    dynamicListFragmentNew.onDoubleClickTitle();
                }
            }
        }
    });

    /**
     * In home mode the back key is consumed and handed to runOnBackgroudByBackKey, so the default
     * back handling that would finish this activity does not run.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && indexFrom == INDEX_TAB) {
            com.obdario.control.tools.AppTool.runOnBackgroudByBackKey(this);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Unregistering with the same key as registerRxBus stops the subscriber from refreshing
        // views after destruction.
        if (observable != null) {
            RxBus.getInstance().unregister(DynamicListActivity.class.getName(), observable);
        }

        dismissCustomizeDialog();

        // Only the home-mode instance owns the homeDynamicInit flag, so closing a friend or own
        // feed leaves it untouched.
        if(indexFrom == INDEX_TAB) {
            homeDynamicInit = false;
        }

        // Cancels the pulse and drops pending handler messages so no restart runs after
        // destruction.
        clearAnimation();

        RensaVioLog.d(TAG, "日常", "onDestroy");
    }

    @Override
    protected void onPause() {
        super.onPause();

        RensaVioLog.d(TAG, "日常", "onPause");
        RensaVioLog.d(TAG,"自动刷新调试","onPause");

    }

    @Override
    protected void onStop() {
        super.onStop();

        RensaVioLog.d(TAG, "日常", "onStop");
        RensaVioLog.d(TAG,"自动刷新调试","onStop");

        // Any route recorded before stopping is discarded; only one set while stopped survives to
        // the next onResume.
        aroutPath = "";
    }

    @Override
    protected void onRestart() {
        super.onRestart();

        RensaVioLog.d(TAG, "日常", "onRestart");
    }

    @Override
    protected void onStart() {
        super.onStart();

        RensaVioLog.d(TAG, "日常", "onStart");
    }

    /**
     * Each resume records a page event for the mode and, when aroutPath is "PATH_OTHER",
     * broadcasts EVENT_CODE_0012 with true.
     */
    @Override
    protected void onResume() {
        super.onResume();
        setYouMeng();
        RensaVioLog.d(TAG, "日常", "onResume");
        RensaVioLog.d(TAG,"自动刷新调试","onResume,aroutPath:"+aroutPath);

        if ("PATH_OTHER".equals(aroutPath))
        {
            MessageEvent messageEvent = new MessageEvent<>("EVENT_CODE_0012", Boolean.valueOf(true));
            EventMsgManager.getInstance().sendEvent(messageEvent);
        }

        // Runs the youth-mode check with the "blog" scene on every resume.
        CommonUtils.canSHowYouthModel(this,"blog");
    }

    /**
     * Own and friend feeds record GERENDONGTAI; home and other-tab feeds record DONGTAI.
     */
    private void setYouMeng(){
        switch (indexFrom){
            case INDEX_FRIEND:
            case INDEX_ME:
                YouMengTools.onEvent(YouMengTools.GERENDONGTAI);
                break;
            case INDEX_OTHER:
            case INDEX_TAB:
                YouMengTools.onEvent(YouMengTools.DONGTAI);
                break;
        }

    }

    /**
     * 清空日常通知的badge数字
     */
    private void cleanNoticeBadge(){
        // Resets the unread notice count kept by DynamicModuleManager.
        DynamicModuleManager.getInstance().resetNoticeUnRead();
    }

    /**
     * Event-bus handler delivered on the main thread, so every branch may touch views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onMessageEvent(MessageEvent<Object> messageEvent) {
        super.onMessageEvent(messageEvent);
        switch (messageEvent.getCode()) {
            // Switches the pager to the first tab whose name matches the event's string; empty
            // names, a missing tab list or an empty adapter are ignored.
            case "dynamic_EVENT_CODE_001":
                String name = (String) messageEvent.getData();
                if (StringUtils.isEmpty(name)) return;
                if (CheckNullUtils.isEmpty(rankingListTypes)) return;
                for (int i = 0; i < rankingListTypes.size(); i++) {
                    if (name.equals(rankingListTypes.get(i).getName())) {
                        if (dynamic_viewpager.getAdapter() != null && dynamic_viewpager.getAdapter().getCount() > 0)
                            dynamic_viewpager.setCurrentItem(i);
                        break;
                    }
                }
                break;
            case "dynamic_EVENT_CODE_002":
                // Keeps the count so EVENT_CODE_0028 can rebuild the title with it after a remark
                // change.
                if (messageEvent.getData() instanceof String) {
                    topCount = (String) messageEvent.getData();
                    setTitleCount(topCount);
                }
                break;
            case "dynamic_EVENT_CODE_004":
                //展示正在上传
                kXQDynamciPublicingView.setVisibility(View.VISIBLE);
                break;
            // Hides the uploading view that dynamic_EVENT_CODE_004 showed.
            case "EVENT_CODE_0023":
                kXQDynamciPublicingView.setVisibility(View.GONE);
                break;
            case "dynamic_EVENT_CODE_005":
                //发布日常
                publishDynamic();
                break;

            // Syncs the follow state from any sender, including doAfterAscTask; when userId is
            // set, events about other users are ignored, and with a null userId every event
            // applies.
            case "EVENT_CODE_0016":
                if (messageEvent.getData() instanceof FocusStatusData) {
                    FocusStatusData focusStatusData = (FocusStatusData) messageEvent.getData();
                    if (userId != null && !userId.equals(focusStatusData.getUserId())) {
                        return;
                    }
                    boolean isFollow = focusStatusData.isFollowed();
                    if (isFollow)
                        isfollowed = "1";
                    else
                        isfollowed = "0";
                }
                break;
            //处理自动刷新信息
            case "EVENT_CODE_0018":
                // Stores the route name that onResume compares with "PATH_OTHER".
                aroutPath = (String)messageEvent.getData();
                RensaVioLog.d(TAG, "自动刷新调试","EVENT_CODE_0018 aroutPath:"+ aroutPath);
                break;
            //日常通知角标
            case "EVENT_CODE_0015":
                // Zero clears and hides the badge and restores the default notice icon; otherwise
                // the icon shows the stored notice avatar with rounded corners.
                int total = DynamicModuleManager.getInstance().getBadgeNumberDynamic();
                if (total == 0) {
                    commonTitleView.getBadge_tv_left_sub().setText("");
                    commonTitleView.getBadge_tv_left_sub().setVisibility(View.GONE);
                    commonTitleView.getIv_left3().setImageResource(com.obdario.R.drawable.kxq_dongtai_tongzhi);
                } else {
                    String avatar = SharePreferenceHelper.getInstance().getStringValue("dynamic_blog_notice_avatar_" + MSConfig.getInstance().getObdarioUserId(), "");
                    RensaVioImageLoader.getInstance().displayImageRound(this, StringUtils.getNotNullString(avatar), commonTitleView.getIv_left3(), AppTool.dip2px(ApplicationBase.ctx, 4),0);
                    String msg;
                    // Example: 150 shows "99+" on ms_red_point_3, 42 shows "42" on ms_red_point_2,
                    // 7 shows "7" on ms_red_point.
                    if (total > 99) {
                        msg = "99+";
                    } else {
                        msg = String.valueOf(total);
                    }
                    if (total > 99) {
                        commonTitleView.getBadge_tv_left_sub().setBackgroundResource(com.obdario.R.drawable.ms_red_point_3);
                    } else if (total < 10){
                        commonTitleView.getBadge_tv_left_sub().setBackgroundResource(com.obdario.R.drawable.ms_red_point);
                    } else {
                        commonTitleView.getBadge_tv_left_sub().setBackgroundResource(com.obdario.R.drawable.ms_red_point_2);
                    }
                    commonTitleView.getBadge_tv_left_sub().setText(msg);
                    commonTitleView.getBadge_tv_left_sub().setVisibility(View.VISIBLE);
                }
                break;
            case "EVENT_CODE_0028":
                if(messageEvent.getData() instanceof RemarkBean){
                    RemarkBean remarkBean =(RemarkBean) messageEvent.getData();
                    // Applies only in INDEX_FRIEND and only for the viewed user; the new remark
                    // replaces the nickname in the single tab title, which is then redrawn with
                    // the last known count.
                    if(StringUtils.isNotEmpty(remarkBean.getUserid()) && indexFrom == INDEX_FRIEND && remarkBean.getUserid().equals(userId)){
                        topRemarkName = remarkBean.getRemark();
                        if (rankingListTypes != null && rankingListTypes.size() == 1) {
                            RankingListType rankingListType = rankingListTypes.get(0);
                            rankingListType.setTitle(getShowName() + DYNAMIC_TAG);
                            setTitleCount(topCount);
                        }
                    }
                }
                break;
            default:
                break;
        }
    }


    /**
     * Name sources for the friend tab title, plus the last count received from
     * dynamic_EVENT_CODE_002.
     */
    private String topNickname;
    private String topRemarkName;
    private String topCount;

    /**
     * A non-empty remark name wins over the nickname, e.g. remark "Mom" and nickname "Lily" give
     * "Mom".
     */
    private String getShowName() {
        if (StringUtils.isNotEmpty(topRemarkName)) return topRemarkName;
        return topNickname;
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
    }

    /**
     * Pager adapter that names each page after its RankingListType title and builds a
     * DynamicListFragmentNew for it.
     */
    private class DynamicPagerAdapter extends BaseFragmentPagerAdapter<RankingListType> {
        public DynamicPagerAdapter(FragmentActivity fragmentActivity){
            super(fragmentActivity);
        }

        @Override
        public CharSequence getPageTitle(int position, RankingListType rankingListType) {
            return rankingListType.getTitle();
        }

        /**
         * Each fragment gets its tab name as "type_name" and the activity's current indexFrom, so
         * fragments built after a mode change see the final mode.
         */
        @Override
        public Fragment generateFragment(int position, RankingListType rankingListType) {
            Bundle bundle = new Bundle();
            String name = rankingListType.getName();
            bundle.putString("type_name", name);
            bundle.putInt("indexFrom", indexFrom);
            Class<? extends Fragment> clazz = DynamicListFragmentNew.class;
            // The last argument tells BasePagerFragment whether this is the first page.
            Fragment fragment = BasePagerFragment.newInstance(mContext, clazz, bundle, position == 0);
            return fragment;
        }

    }
}

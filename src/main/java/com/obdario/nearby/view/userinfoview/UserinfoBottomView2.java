/*
 * Builds and drives the bottom action bar of a user detail screen, inflating its layout, wiring
 * its buttons and choosing one of two layouts from the accost type in
 * ApplicationBase.getAfterBean(). Plain taps are forwarded as numbered actions to an
 * ILayoutCallback, while accost, chat and blacklist removal are handled here through
 * activityNotNull-gated code that reads the hosting activity's userInfo. An accost sends a
 * gift-plus-text message through SendGiftIntentService after a coin balance check. Blacklist state
 * is refreshed from setData, from an EventBus message and from the RemoveBlackListAsynctask result
 * in doAfterAscTask. The owner must call setLayoutCallback before taps have any effect, and must
 * call ondestroy to undo the EventBus registration made in the constructor.
 */
package com.obdario.nearby.view.userinfoview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.BounceInterpolator;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rensavio.android.data.db.table.dao.AppCacheDBDao;
import com.rensavio.android.data.db.table.dao.UserLocalDBDao;
import com.rensavio.android.data.db.table.entity.UserLocalEntity;
import com.rensavio.android.data.entity.UserCacheExtEntity;
import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.obdario.commonlibrary.common.MSConfig;
import com.rensavio.obdario.commonlibrary.helper.SharePreferenceHelper;
import com.rensavio.obdario.commonlibrary.helper.eventbus.BindEventMsg;
import com.rensavio.obdario.commonlibrary.helper.eventbus.EventMsgManager;
import com.rensavio.obdario.commonlibrary.helper.eventbus.MessageEvent;
import com.rensavio.obdario.commonlibrary.utils.ActivityUtils;
import com.obdario.R;
import com.obdario.chat.activity.ChatActivity;
import com.obdario.chat.activity.NewChatActivity;
import com.obdario.chat.asynctask.SendGiftIntentService;
import com.obdario.chat.entity.Gift;
import com.obdario.common.constants.UserConstants;
import com.obdario.common.model.bean.EventMsg;
import com.obdario.common.rxbus.RxBus;
import com.obdario.common.util.AppTool;
import com.obdario.common.util.CommonUtils;
import com.obdario.common.util.StringUtil;
import com.obdario.common.view.tips.DataTipsFragmentDialog;
import com.obdario.common.view.tips.entity.TipsEntity;
import com.obdario.control.dialogs.MyToast;
import com.obdario.control.init.AppData;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.YouMengTools;
import com.obdario.live.entity.AccostInfo;
import com.obdario.live.utils.AnimatorUtil;
import com.obdario.live.view.ChatTipsFragmentDialog;
import com.obdario.more.asynctask.RemoveBlackListAsynctask;
import com.obdario.nearby.interfaces.IAscTaskCallBack;
import com.obdario.nearby.interfaces.ILayoutCallback;
import com.obdario.nearby.view.NearByUserFragment;
import com.obdario.nearby.view.UserInfoDetailActivity;
import com.obdario.user.biz.UserBiz;
import com.obdario.user.dao.BlcakDao;
import com.obdario.user.model.UserInfo;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.dorrerel.http.NetState;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * <p> 用户详情底部布局 <p/>
 */
@BindEventMsg
public class UserinfoBottomView2 extends FrameLayout implements View.OnClickListener, IAscTaskCallBack {

    /**
     * Set only when the view's context is a UserInfoDetailActivity. When it stays null,
     * activityNotNull is false, so onClick, sendMsg, the blacklist handling and the chat
     * navigation all do nothing.
     */
    private UserInfoDetailActivity activity;
    /**
     * Task ID that doAfterAscTask matches to apply the result of removing this user from the
     * blacklist.
     */
    public final static int ASYNC_REMOVE_BLACK_ITEM = 6;
    // 聊天
    private RelativeLayout bottomLayout;
    private LinearLayout small_send_message_layout;
    private LinearLayout send_message_layout;
    private LinearLayout say_hi_layout;
    private LinearLayout call_layout;
    private LinearLayout ll_accost;
    private ImageView iv_accost;
    private LinearLayout ll_chat;
    private LinearLayout ll_remove_black_list;
    private LinearLayout kxq_blind_layout;

    /**
     * Task ID whose result map supplies the "accostInfo" entry that replaces the cached accostInfo
     * field.
     */
    public final static int ASYNCTYPE_GET_ACCOST_INFO = 15;
    /**
     * Gift and message used for an accost. It is filled by getAccost or by the async result, and
     * while it is null, tapping accost shows no dialog and sends nothing.
     */
    private AccostInfo accostInfo;

    private UserBiz biz = new UserBiz();// 接口
    /**
     * IDs of the gift and message from the last accost that sendMsg processed. Both start empty
     * and are overwritten on every sendMsg call made with a valid activity.
     */
    private String sendGiftId = "";
    private String sendMsgId = "";

    private LinearLayout user_info_bottom_bg;
    private ImageView status_iv;
    private TextView status_tv;
    private FrameLayout gift_layout;
    /**
     * Receiver of the numbered UI actions. While it is null, the say-hi, message, call, status and
     * gift taps are ignored.
     */
    private ILayoutCallback callback;
    private SVGAImageView giftSvg;
    private TextView tv_tips;
    /**
     * Looping animation that initView positions over status_iv. It is shown or hidden by
     * setXqStatus depending on the status value.
     */
    private SVGAImageView bind_data_svg_iv;
    private LinearLayout bottom_chat_layout;
    /**
     * Plays the one-shot heart animation and sits exactly over bottom_svg. playSayHiAnimation
     * swaps the visibility of the two views.
     */
    private SVGAImageView say_hi_svg;
    private SVGAImageView bottom_svg;
    private ImageView chat_hi_iv;

    public UserinfoBottomView2(Context context) {
        this(context, null);
    }

    public UserinfoBottomView2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The order matters: the layout must be inflated and initView must assign iv_accost before
     * accostScaleView touches that view.
     */
    public UserinfoBottomView2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // 注册Eventbus
        if (getClass().isAnnotationPresent(BindEventMsg.class)) {
            // Registration happens once per instance and is undone only in ondestroy. If ondestroy
            // is never called, the default EventBus keeps a reference to this view.
            EventBus.getDefault().register(this);
        }
        // Inflating with this view as root attaches the children to this FrameLayout, which lets
        // initView find them with findViewById.
        LayoutInflater.from(context).inflate(R.layout.userinfo_bottom_view2, this);
        initView();
        accostScaleView();
    }

    /**
     * Starts a bounce scale pulse on the accost icon from 1.0 up to 1.3 and back, using
     * AnimatorUtil.scaleView with 1000 and 1000 as its timing arguments. This class writes only
     * two tag values on iv_accost: 0 here and -1 in ondestroy.
     */
    private void accostScaleView() {
        iv_accost.setTag(0);
        AnimatorUtil.scaleView(iv_accost, 1000, 1000
                , false, new BounceInterpolator(), 1.0F, 1.3F, 1.0F);
    }



    /**
     * Must be called before the forwarded taps do anything. Action codes sent through it are 0 for
     * the status area, 1 for a gift, 2 for say-hi, 3 for either message button and 4 for a call.
     */
    public void setLayoutCallback(ILayoutCallback callback) {
        this.callback = callback;
    }
    /**
     * 初始化控件
     */
    private void initView() {
        // The shared SVGAParser is initialised with this context before any decode. The same
        // singleton is reused later by playSayHiAnimation.
        SVGAParser.Companion.shareParser().init(getContext());
        SVGAParser parser = SVGAParser.Companion.shareParser();
        if (getContext() instanceof UserInfoDetailActivity) {
            activity = (UserInfoDetailActivity) getContext();
        }
        // The tips view ID comes from a different R class, com.rensavio.im.R, and onClick matches
        // that same ID. The view starts hidden and is shown only by the accost tip animations.
        tv_tips = findViewById(com.rensavio.im.R.id.tv_tips);
        tv_tips.setVisibility(View.GONE);
        tv_tips.setOnClickListener(this);
        giftSvg = findViewById(R.id.gift_svg);
        giftSvg.setOnClickListener(this);
        kxq_blind_layout = (LinearLayout) findViewById(R.id.kxq_blind_layout);
        user_info_bottom_bg = (LinearLayout) findViewById(R.id.user_info_bottom_bg);
        status_iv = (ImageView) findViewById(R.id.status_iv);
        gift_layout = (FrameLayout) findViewById(R.id.gift_layout);
        bind_data_svg_iv = (SVGAImageView) findViewById(R.id.bind_data_svg_iv);
        bottom_chat_layout = (LinearLayout) findViewById(R.id.bottom_chat_layout);
        say_hi_svg = (SVGAImageView) findViewById(R.id.say_hi_svg);
        chat_hi_iv = (ImageView) findViewById(R.id.chat_hi_iv);
        say_hi_layout = (LinearLayout) findViewById(R.id.say_hi_layout);
        send_message_layout = (LinearLayout) findViewById(R.id.send_message_layout);
        bottomLayout = (RelativeLayout) findViewById(R.id.bottom_bt_layout);
        bottom_svg = (SVGAImageView) findViewById(R.id.bottom_svg);
        small_send_message_layout = (LinearLayout) findViewById(R.id.small_send_message_layout);
        call_layout = (LinearLayout) findViewById(R.id.call_layout);
        if (activity != null && !StringUtils.stringEmpty(activity.getUserId_2())) {
            BlcakDao.getInstance(MSConfig.getInstance().getObdarioUserId()).selectBlcakUser(StringUtils.getNotNullString(activity.getUserId_2()));
        }
        ll_remove_black_list = (LinearLayout) findViewById(R.id.ll_remove_black_list);
        ll_remove_black_list.setOnClickListener(this);

        ll_chat = (LinearLayout) findViewById(R.id.ll_chat);
        ll_chat.setOnClickListener(this);

        ll_accost = (LinearLayout) findViewById(R.id.ll_accost);
        ll_accost.setOnClickListener(this);
        iv_accost = (ImageView) findViewById(R.id.iv_accost);
        status_tv = (TextView) findViewById(R.id.status_tv);

        // Forwards action 0 with the view's tag under "KEY_IS_FROM_SEARCH". setXqStatus sets that
        // tag to the status string, so for example status "2" arrives as "2", and the tag is null
        // if setXqStatus never ran.
        user_info_bottom_bg.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                YouMengTools.onEvent(YouMengTools.TRZLY_CLICKXQ);
                if (callback != null) {
                    // The fast-click debounce is checked only when a callback exists, so taps made
                    // without a callback never consume the debounce window.
                    if (ActivityUtils.isFastClick()) return;
                    Map<String, Object> map = new HashMap<>();
                    map.put("KEY_IS_FROM_SEARCH", v.getTag());
                    callback.doUIAction(0, map);
                }
            }
        });

        // Say-hi sends action 2 with an empty map.
        say_hi_layout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    if (ActivityUtils.isFastClick()) return;
                    Map<String, Object> map = new HashMap<>();
                    callback.doUIAction(2, map);
                }
            }
        });

        //发消息
        send_message_layout.setOnClickListener(new OnClickListener() {
            // Both message buttons send the same action 3 with an empty map, so the full-size and
            // small variants behave the same.
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    if (ActivityUtils.isFastClick()) return;
                    Map<String, Object> map = new HashMap<>();
                    callback.doUIAction(3, map);
                }
            }
        });
        small_send_message_layout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (callback != null) {
                    if (ActivityUtils.isFastClick()) return;
                    Map<String, Object> map = new HashMap<>();
                    callback.doUIAction(3, map);
                }
            }
        });
        // The call button sends action 4 with an empty map.
        call_layout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (callback != null) {
                    if (ActivityUtils.isFastClick()) return;
                    Map<String, Object> map = new HashMap<>();
                    callback.doUIAction(4, map);
                }
            }
        });

        // Posted so it runs after layout, when getLocationInWindow and getBottom return real
        // positions instead of zeros. Example: with a window x of 200 px, 5 dp equal to 10 px, a
        // bottom of 80 px and 6 dp equal to 12 px, the margins become left 190 and top -(80-12) =
        // -68, which lifts the animation over the icon.
        status_iv.post(new Runnable() {
            @Override
            public void run() {
                int[] location = new int[2];
                status_iv.getLocationInWindow(location);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) bind_data_svg_iv.getLayoutParams();
                layoutParams.setMargins((location[0] - AppTool.dip2px(status_iv.getContext(), 5)), (status_iv.getBottom() - AppTool.dip2px(status_iv.getContext(), 6)) * -1, 0, 0);
                bind_data_svg_iv.setLayoutParams(layoutParams);
            }
        });

        // Applies the same measurement to chat_hi_iv, using offsets of 11 dp and 21 dp. say_hi_svg
        // and bottom_svg get identical margins, so they overlap exactly and playSayHiAnimation can
        // swap them in place.
        chat_hi_iv.post(new Runnable() {
            @Override
            public void run() {
                int[] location = new int[2];
                chat_hi_iv.getLocationInWindow(location);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) say_hi_svg.getLayoutParams();
                layoutParams.setMargins((location[0] - AppTool.dip2px(chat_hi_iv.getContext(), 11)), (chat_hi_iv.getBottom() - AppTool.dip2px(chat_hi_iv.getContext(), 21)) * -1, 0, 0);
                say_hi_svg.setLayoutParams(layoutParams);

                RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) bottom_svg.getLayoutParams();
                layoutParams1.setMargins((location[0] - AppTool.dip2px(chat_hi_iv.getContext(), 11)), (chat_hi_iv.getBottom() - AppTool.dip2px(chat_hi_iv.getContext(), 21)) * -1, 0, 0);
                bottom_svg.setLayoutParams(layoutParams1);
            }
        });

        // An accost type of "2" selects the chat layout, which shows bottom_chat_layout and a
        // looping bottom_svg. Any other value, including null, shows the status layout with the
        // gift and status animations, which is the only mode setXqStatus acts in.
        if ("2".equals(ApplicationBase.getAfterBean().getAccost_type())) {
            bottom_chat_layout.setVisibility(View.VISIBLE);
            say_hi_svg.setVisibility(View.VISIBLE);
            // Decoding is asynchronous and the drawable is set in onComplete. onError is empty, so
            // if an asset fails to decode its view stays blank and nothing is reported.
            parser.decodeFromAssets("kxq_user_details_bottom_bt.svga", new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(SVGAVideoEntity svgaVideoEntity) {
                    SVGADrawable drawable = new SVGADrawable(svgaVideoEntity);
                    bottom_svg.setImageDrawable(drawable);
                    bottom_svg.startAnimation();

                }

                @Override
                public void onError() {
                }
            });
        } else {
            // In this mode the gift animation and the status animation are decoded separately, and
            // each one starts on its own view as soon as its own decode completes.
            kxq_blind_layout.setVisibility(View.VISIBLE);
            bind_data_svg_iv.setVisibility(View.VISIBLE);
            parser.decodeFromAssets("kxq_user_info_bottom_gift.svga", new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(SVGAVideoEntity svgaVideoEntity) {
                    SVGADrawable drawable = new SVGADrawable(svgaVideoEntity);
                    giftSvg.setImageDrawable(drawable);
                    giftSvg.startAnimation();
                }

                @Override
                public void onError() {

                }
            });
            parser.decodeFromAssets("kxq_user_info_bottom_blind_date.svga", new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(SVGAVideoEntity svgaVideoEntity) {
                    SVGADrawable drawable = new SVGADrawable(svgaVideoEntity);
                    bind_data_svg_iv.setImageDrawable(drawable);
                    bind_data_svg_iv.startAnimation();
                }

                @Override
                public void onError() {

                }
            });
        }
    }

    /**
     * Exposes the status label so the caller can read it or overwrite the text that setXqStatus
     * sets.
     */
    public TextView getStatus_tv() {
        return status_tv;
    }

    /**
     * Takes a View visibility constant rather than a flag, and passes it straight to
     * setVisibility. For example, View.GONE hides the gift area and View.VISIBLE shows it.
     */
    public void hideGiftLayout(int isShow) {
        if (gift_layout != null) {
            gift_layout.setVisibility(isShow);
        }
    }

    /**
     * Each call decodes the heart asset again and installs a fresh callback. bottom_svg is hidden
     * while the heart plays and is shown again when the heart finishes, so only one of the two
     * overlapping views is ever visible.
     */
    public void playSayHiAnimation() {
        SVGAParser parser = SVGAParser.Companion.shareParser();
        parser.decodeFromAssets("kxq_user_details_bottom_heart.svga", new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(SVGAVideoEntity svgaVideoEntity) {
                SVGADrawable drawable = new SVGADrawable(svgaVideoEntity);
                say_hi_svg.setImageDrawable(drawable);
                say_hi_svg.setVisibility(VISIBLE);
                bottom_svg.setVisibility(GONE);
                // With a single loop, onFinished fires after one pass, and that callback is what
                // restores bottom_svg and hides the heart again.
                say_hi_svg.setLoops(1);
                say_hi_svg.setCallback(new SVGACallback() {
                    @Override
                    public void onPause() {

                    }

                    @Override
                    public void onFinished() {
                        bottom_svg.setVisibility(VISIBLE);
                        say_hi_svg.setVisibility(GONE);
                    }

                    @Override
                    public void onRepeat() {

                    }

                    @Override
                    public void onStep(int i, double v) {

                    }
                });
                say_hi_svg.startAnimation();
            }

            @Override
            public void onError() {

            }
        });
    }

    /**
     * This Handler is bound to the looper of the thread that builds the view. It delays the
     * runnable that hides the tip.
     */
    private Handler mHandler = new Handler();
    /**
     * Hides the accost tip. handleAccostAnimTwo posts it 6500 ms after starting, and it is removed
     * on an accost tap or in ondestroy when the animation type is "2".
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (tv_tips != null) {
                tv_tips.setVisibility(View.GONE);
            }
        }
    };

    /**
     * Shows the accost tip until the accost_tips_clicked flag is set by a tap, which onClick does
     * for animation types other than "2". The grow-in animation plays only while the
     * shared-preference flag is not "1", so later visits show the tip without animating it.
     */
    private void handleAccostAnimOne() {
        if (!AppData.getBooleanData("accost_tips_clicked", false)) {
            tv_tips.setVisibility(View.VISIBLE);
            tv_tips.setOnClickListener(this);
            String show_anim = SharePreferenceHelper.getInstance().getStringValue("ACCOST_TIPS_ANIMATION_SHOWED", "0");
            if (!String.valueOf(1).equals(show_anim)) {

                // This alpha animation goes from 0 to 0 over 600 ms, so it acts as a hidden delay.
                // The scale and fade-in animations start after it, making a 1600 ms sequence in
                // total.
                ObjectAnimator animator3 = ObjectAnimator.ofFloat(tv_tips, "alpha", 0, 0);
                animator3.setDuration(600);

                ObjectAnimator animator = ObjectAnimator.ofFloat(tv_tips, "scaleX", 0, 1);
                animator.setDuration(1000);
                ObjectAnimator animator1 = ObjectAnimator.ofFloat(tv_tips, "scaleY", 0, 1);
                animator1.setDuration(1000);
                ObjectAnimator animator2 = ObjectAnimator.ofFloat(tv_tips, "alpha", 0, 1);
                animator2.setDuration(1000);

                AnimatorSet animatorSet = new AnimatorSet();
                animatorSet.play(animator).after(animator3);
                animatorSet.play(animator).with(animator1).with(animator2);
                animatorSet.start();

                animatorSet.addListener(new AnimatorListenerAdapter() {

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        // The flag is written when the set ends, which prevents the grow-in from
                        // replaying on later screens.
                        SharePreferenceHelper.getInstance().setValue("ACCOST_TIPS_ANIMATION_SHOWED", String.valueOf(1));
                    }
                });
            }
        }
    }


    /**
     * Shows the tip at most once for each viewed user. The flag is stored in that user's
     * AppCacheDBDao cache entry and saved before the animation starts, so a new entry is created
     * when none exists.
     */
    private void handleAccostAnimTwo() {
        if (activity == null) {
            return;
        }
        String userId = StringUtils.getNotNullString(activity.getUserId_2());
        UserCacheExtEntity userCache = AppCacheDBDao.getInstance().getUserExtByUserId(userId);
        if (userCache == null || !userCache.isShowAccostTips()) {
            if (userCache == null) {
                userCache = new UserCacheExtEntity();
            }
            userCache.setShowAccostTips(true);
            AppCacheDBDao.getInstance().addOrUpdateUserExtByUserId(userId, userCache);
            tv_tips.setVisibility(View.VISIBLE);
            tv_tips.setOnClickListener(this);
            // Putting the pivot at the bottom centre makes the tip grow out of, and pulse around,
            // its bottom edge.
            tv_tips.setPivotX(AppTool.getMeasuredWidth(tv_tips) / 2);
            tv_tips.setPivotY(AppTool.getMeasuredHeight(tv_tips));

            //第一屏 gone
            ObjectAnimator animator3 = ObjectAnimator.ofFloat(tv_tips, "alpha", 0, 0);
            animator3.setDuration(600);

            ObjectAnimator animator = ObjectAnimator.ofFloat(tv_tips, "scaleX", 0, 1);
            animator.setDuration(1500);
            ObjectAnimator animator1 = ObjectAnimator.ofFloat(tv_tips, "scaleY", 0, 1);
            animator1.setDuration(1500);
            ObjectAnimator animator2 = ObjectAnimator.ofFloat(tv_tips, "alpha", 0, 1);
            animator2.setDuration(1500);

            // The timeline runs as follows: 0–600 ms hidden, 600–2100 ms grow and fade in,
            // 2100–2600 ms shrink to 0.95, 2600–3100 ms back to 1, 3100–3600 ms shrink to 0.97,
            // and 3600–4100 ms back to 1. The 6500 ms hide then leaves the tip at rest for about
            // 2.4 s.
            ObjectAnimator animator001 = ObjectAnimator.ofFloat(tv_tips, "scaleX", 1, 0.95f);
            animator001.setDuration(500);
            ObjectAnimator animator002 = ObjectAnimator.ofFloat(tv_tips, "scaleY", 1, 0.95f);
            animator002.setDuration(500);

            ObjectAnimator animator003 = ObjectAnimator.ofFloat(tv_tips, "scaleX", 0.95f, 1);
            animator003.setDuration(500);
            ObjectAnimator animator004 = ObjectAnimator.ofFloat(tv_tips, "scaleY", 0.95f, 1);
            animator004.setDuration(500);

            ObjectAnimator animator005 = ObjectAnimator.ofFloat(tv_tips, "scaleX", 1, 0.97f);
            animator005.setDuration(500);
            ObjectAnimator animator006 = ObjectAnimator.ofFloat(tv_tips, "scaleY", 1, 0.97f);
            animator006.setDuration(500);
            ObjectAnimator animator007 = ObjectAnimator.ofFloat(tv_tips, "scaleX", 0.97f, 1);
            animator007.setDuration(500);
            ObjectAnimator animator008 = ObjectAnimator.ofFloat(tv_tips, "scaleY", 0.97f, 1);
            animator008.setDuration(500);

            AnimatorSet animatorSet = new AnimatorSet();

            animatorSet.play(animator).after(animator3);
            animatorSet.play(animator).with(animator1).with(animator2);

            animatorSet.play(animator001).after(animator2);
            animatorSet.play(animator001).with(animator002);

            animatorSet.play(animator003).after(animator001);
            animatorSet.play(animator003).with(animator004);

            animatorSet.play(animator005).after(animator003);
            animatorSet.play(animator005).with(animator006);

            animatorSet.play(animator007).after(animator005);
            animatorSet.play(animator007).with(animator008);

            animatorSet.start();
            // The hide is scheduled only while the activity is alive.
            if (activity != null && !activity.isDestroyed()) {
                mHandler.postDelayed(runnable, 6500);
            }
        }
    }

    /**
     * A null info is ignored. Otherwise only the blacklist bar state is updated.
     */
    public void setData(UserInfo info) {
        if (info != null) {
            handleBlack(info);
        }
    }

    /**
     * Exactly one of bottomLayout and ll_remove_black_list is visible afterwards. The
     * remove-from-blacklist bar appears only when info's user ID is found by the BlcakDao instance
     * for the logged-in ID and the activity's userInfo is valid.
     */
    private void handleBlack(UserInfo info) {
        boolean needShow = false;
        boolean isBlack = BlcakDao.getInstance(MSConfig.getInstance().getObdarioUserId()).selectBlcakUser(StringUtils.getNotNullString(info.getUserid()));
        if (activityNotNull() && isBlack) {
            needShow = true;
        }
        if (needShow) {
            bottomLayout.setVisibility(View.GONE);
            ll_remove_black_list.setVisibility(View.VISIBLE);
        } else {
            bottomLayout.setVisibility(View.VISIBLE);
            ll_remove_black_list.setVisibility(View.GONE);
        }
    }

    /**
     * Must be called, or the ASYNCTYPE_GET_ACCOST_INFO result must arrive, before an accost tap
     * does anything.
     */
    public void getAccost() {
        accostInfo = CommonUtils.getAccostInfo();
    }

    /**
     * The first accost for each logged-in user shows a confirmation dialog, and confirming it
     * stores the popedAccostTips flag and sends. Later accosts send straight away. Cancel leaves
     * the flag unset, so the dialog appears again next time.
     */
    private void showAccostTips() {
        if (!activityNotNull()) {
            return;
        }
        if (accostInfo != null) {
            if (!AppData.getBooleanData("popedAccostTips" + MSConfig.getInstance().getObdarioUserId(), false)) {
                final ChatTipsFragmentDialog tipsDialog = new ChatTipsFragmentDialog();
                // The dialog image depends on the viewed user's gender: "1" selects one drawable
                // and any other value selects the second.
                tipsDialog.setResId(activity.userInfo.getGender().equals("1") ? R.drawable.video_prompt_man :
                        R.drawable.video_prompt_woman);
                tipsDialog.setDesc(accostInfo == null ? "" : accostInfo.getDialog().getContent());
                tipsDialog.setListener(new ChatTipsFragmentDialog.LiveTipsListener() {
                    @Override
                    public void ok(String data) {
                        tipsDialog.dismiss();
                        AppData.setBooleanData("popedAccostTips" + MSConfig.getInstance().getObdarioUserId(), true);
                        sendMsg(accostInfo);
                    }

                    @Override
                    public void cancel() {
                    }
                });
                tipsDialog.show(activity.getSupportFragmentManager().beginTransaction(), "ChatTipsFragmentDialog");
            } else {
                sendMsg(accostInfo);
            }
        }
    }

    /**
     * 发送消息
     */
    public void sendMsg(AccostInfo accostInfo) {
        // The accostInfo argument needs non-null gift and message info. Example: with a coin
        // balance of 5.0 and a gift price of "10", 5.0 < 10.0, so the recharge dialog opens and
        // nothing is sent.
        if (activityNotNull()) {
            // Both IDs are recorded before the balance check, so they change even when the send is
            // refused.
            sendGiftId = accostInfo.getGift_info().getId();
            sendMsgId = accostInfo.getMsg_info().getId();
            if (CommonUtils.getGoldCoinF() < StringUtil.cFloat(accostInfo.getGift_info().getPrice()) * 1.0f) {
                CommonUtils.showRechargeDialog(activity, "");
                return;
            }

            // Only the message text and gift are passed on, and the service does the sending away
            // from this view.
            sendContainTextGiftMessage(accostInfo.getMsg_info().getContent(), accostInfo.getGift_info());

            if (!CommonUtils.isSelf(activity.userInfo.getUserid())) {
                YouMengTools.setUMeng(105);
            }

            // After a send, NearByUserFragment is notified through RxBus with code 1002, and
            // "me_EVENT_CODE_007" is broadcast through EventMsgManager.
            RxBus.getInstance().post(NearByUserFragment.class.getName(), new EventMsg<>(1002, null));
            EventMsgManager.getInstance().sendEvent(new MessageEvent<>("me_EVENT_CODE_007", null));
        }
    }

    /**
     * 启动服务，赠送礼物文本消息和礼物
     */
    public void sendContainTextGiftMessage(String datas, Gift gift) {

        // Packs the gift, target user ID, mBlog_id 0, text and a gift count of "1" as a string
        // into the service intent. Exceptions are swallowed, so a failed start is silent.
        try {
            Intent service = null;
            if (activityNotNull()) {
                service = new Intent(activity, SendGiftIntentService.class).putExtra("gift", gift).putExtra("userId", activity.userInfo.getUserid()).putExtra("mBlog_id", 0).putExtra("accostText", datas).putExtra("gift_number", "1");
                activity.startService(service);
            }
        } catch (Exception e) {
        }

    }

    /**
     * Description 判断声明的变量 activity userinfo userid 是否为null
     */
    private boolean activityNotNull() {
        // True only when the activity, its userInfo and a non-empty user ID all exist. Most
        // actions in this class depend on this check.
        if (activity != null && activity.userInfo != null && !StringUtil.stringEmpty(activity.userInfo.getUserid())) {
            return true;
        }
        return false;
    }

    /**
     * User IDs listed in UserConstants.secretaryID open ChatActivity with only the user ID. All
     * others open NewChatActivity with the ID, the distance and KEY_USERINFO_BASE set to 1.
     */
    public void goNewChatActivity() {
        if (activityNotNull()) {
            if (UserConstants.secretaryID.contains(activity.userInfo.getUserid())) {
                Intent intent = new Intent(activity,
                        ChatActivity.class);
                intent.putExtra("userid",
                        activity.userInfo.getUserid());
                activity.startActivity(intent);
            } else {
                Intent intent = new Intent(activity, NewChatActivity.class);
                intent.putExtra("userid", activity.userInfo.getUserid());
                intent.putExtra("distance", activity.userInfo.getDistance());
                intent.putExtra("KEY_USERINFO_BASE", 1);
                activity.startActivity(intent);
            }
        }
    }

    @Override
    public void onClick(View view) {
        // The whole switch is gated, so no button handled here responds until the activity exposes
        // a userInfo with an ID.
        if (activityNotNull()) {
            switch (view.getId()) {
                case R.id.gift_svg:
                    YouMengTools.onEvent(YouMengTools.TRZLY_CLICKLW);
                    //送礼
                    if (callback != null) {
                        // The gift action passes a null map, unlike the other actions, which pass
                        // empty maps, so receivers of action 1 must accept null.
                        callback.doUIAction(1, null);
                    }
                    break;
                case R.id.ll_accost:
                case com.rensavio.im.R.id.tv_tips:
                    // The icon and the tip both trigger an accost. Afterwards, type "2" cancels
                    // the pending hide, while other types persist accost_tips_clicked so
                    // handleAccostAnimOne stops showing the tip.
                    handleAccost();
                    if ("2".equals(ApplicationBase.getAfterBean().getUser_accost_animation_type())) {
                        mHandler.removeCallbacks(runnable);
                    } else {
                        AppData.setBooleanData("accost_tips_clicked", true);
                    }
                    if (tv_tips.getVisibility() == View.VISIBLE) {
                        tv_tips.setVisibility(View.GONE);
                    }
                    break;
                case R.id.ll_chat:
                    YouMengTools.onEvent(YouMengTools.GRZY_SX);
                    if (activityNotNull()) {
                        YouMengTools.setUMeng(13);
                        if (!NetState.checkNetConnection()) {
                            // If there is no network, a toast is shown and the handler returns
                            // before any navigation.
                            MyToast.SystemToast(activity, "\u7f51\u7edc\u5f02\u5e38\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc", 1);
                            return;
                        }
                        if (UserConstants.secretaryID.contains(activity.userInfo.getUserid())) {
                            Intent intent = new Intent(activity,
                                    ChatActivity.class);
                            intent.putExtra("userid",
                                    activity.userInfo.getUserid());
                            intent.putExtra("distance", activity.userInfo.getDistance());
                            activity.startActivity(intent);
                        } else {
                            try {
                                // Each viewed user has one local entity. A missing entity is
                                // created with popup flag "0" and saved only if the popup is
                                // shown.
                                UserLocalEntity entity = UserLocalDBDao.getInstance().findOneByUserId(activity.userInfo.getUserid());
                                if (entity == null) {
                                    entity = new UserLocalEntity();
                                    entity.setUserid(activity.userInfo.getUserid());
                                    entity.setIsShowMessagePopup("0");
                                }
                                // The popup is shown when getIsfollowed() is not "1" and the
                                // server supplied non-empty button text. Its single entry has menu
                                // ID 1, and choosing it opens the chat.
                                if (!"1".equals(activity.userInfo.getIsfollowed()) && activity.userInfo.getSend_message_popup() != null && StringUtils.isNotEmpty(activity.userInfo.getSend_message_popup().getButton())) {
                                    ArrayList<TipsEntity> tipsEntities = new ArrayList<>();
                                    String buttonEntity = StringUtils.getNotNullString(activity.userInfo.getSend_message_popup().getButton());
                                    tipsEntities.add(new TipsEntity(1, buttonEntity, 0, 1));
                                    final DataTipsFragmentDialog dataTipsDialog = new DataTipsFragmentDialog();
                                    dataTipsDialog.setDatas(tipsEntities);
                                    dataTipsDialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                        @Override
                                        public void onItemClick(AdapterView<?> adapterView, View view, int pos, long id) {
                                            dataTipsDialog.dismiss();
                                            TipsEntity tipsEntity = (TipsEntity) adapterView.getItemAtPosition(pos);
                                            if (tipsEntity != null && tipsEntity.getMenuId() == 1) {
                                                // ShareTime is written only while it is still 0, so
                                                // it keeps the time of the first chat opened through
                                                // any of the three paths.
                                                Long share_time3 = AppData.getLongData("ShareTime", 0L);
                                                if (share_time3 == 0) {
                                                    AppData.setLongData("ShareTime", System.currentTimeMillis());
                                                }
                                                goNewChatActivity();
                                            }
                                        }
                                    });
                                    dataTipsDialog.show(activity.getSupportFragmentManager().beginTransaction(), DataTipsFragmentDialog.TAG);

                                    // The entity is marked "1" and saved as soon as the popup is
                                    // shown, even if the user never picks its entry.
                                    entity.setIsShowMessagePopup("1");
                                    UserLocalDBDao.getInstance().insertOrReplace(entity);
                                } else {
                                    Long share_time3 = AppData.getLongData("ShareTime", 0L);
                                    if (share_time3 == 0) {
                                        AppData.setLongData("ShareTime", System.currentTimeMillis());
                                    }
                                    goNewChatActivity();
                                }
                            } catch (Exception e) {
                                // Any failure in the database or popup path falls back to the same
                                // direct chat opening as the no-popup branch.
                                Long share_time3 = AppData.getLongData("ShareTime", 0L);
                                if (share_time3 == 0) {
                                    AppData.setLongData("ShareTime", System.currentTimeMillis());
                                }
                                goNewChatActivity();
                            }
                        }
                    }
                    break;
                case R.id.ll_remove_black_list:
                    if (activityNotNull()) {
                        if (!NetState.checkNetConnection()) {
                            MyToast.SystemToast(activity, "\u7f51\u7edc\u5f02\u5e38\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc", 1);
                            return;
                        }
                        // 移出黑名单
                        new RemoveBlackListAsynctask(this).execute(activity.userInfo.getUserid());
                        return;
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Records the accost event, then stops with a toast if the network is unavailable, before any
     * dialog or send.
     */
    private void handleAccost() {
        YouMengTools.onEvent(YouMengTools.GRZY_DS);
        if (!NetState.checkNetConnection()) {
            MyToast.SystemToast(activity, "\u7f51\u7edc\u5f02\u5e38\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc", 1);
            return;
        }
        showAccostTips();
    }

    /**
     * Left empty, since this view reacts only to completed tasks in doAfterAscTask.
     */
    @Override
    public void dobeforeAscTask(int taskID, Map<String, Object> params) {
    }

    @Override
    public void doInAscTask(int taskID, Map<String, Object> results) {
    }

    @Override
    public void doAfterAscTask(int taskID, Map<String, Object> results) {
        // On success the bars swap back, the user is dropped from the local list through UserBiz,
        // a toast is shown and "EVENT_CODE_0025" is broadcast. On failure the remove bar stays
        // visible.
        if (taskID == ASYNC_REMOVE_BLACK_ITEM) {
            if (activityNotNull()) {
                boolean suc = (Boolean) results.get("suc");
                if (suc) {
                    ll_remove_black_list.setVisibility(View.GONE);
                    bottomLayout.setVisibility(View.VISIBLE);
                    // 从黑名单列表中移除此人
                    biz.removeBlackUser(activity.userInfo.getUserid());
                    // 提示移除成功
                    MyToast.SystemToast(activity, "\u79fb\u51fa\u6210\u529f", 0);
                    // 通知重新获取黑名单
                    EventMsgManager.getInstance().sendEvent(new MessageEvent<>("EVENT_CODE_0025"));
                }
            }
        } else if (taskID == ASYNCTYPE_GET_ACCOST_INFO) {
            // The result may carry no entry, in which case accostInfo becomes null and accost taps
            // do nothing.
            accostInfo = (AccostInfo) results.get("accostInfo");
        }
    }

    @Override
    public void doWhenCancelAscTask(int taskID, Map<String, Object> results) {
    }

    /**
     * Does no cleanup. The EventBus unregistration and handler removal are done in ondestroy.
     */
    public void onDestroy() {

    }

    /**
     * Runs on the main thread. Only "EVENT_CODE_0057" is handled, and it re-checks whether the
     * current user is blacklisted.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent<Object> event) {
        switch (event.getCode()) {
            case "EVENT_CODE_0057":
                if (activityNotNull()) {
                    handleBlack(activity.userInfo);
                }
                break;
            default:
                break;
        }
    }

    /**
     * The owner must call this to undo the constructor's EventBus registration. The pending tip
     * hide is removed only when the animation type is "2".
     */
    public void ondestroy() {
        if (getClass().isAnnotationPresent(BindEventMsg.class)) {
            EventBus.getDefault().unregister(this);
        }
        iv_accost.setTag(-1);
        if ("2".equals(ApplicationBase.getAfterBean().getUser_accost_animation_type())) {
            mHandler.removeCallbacks(runnable);
        }
    }

    /**
     * Does nothing in the chat layout mode (accost type "2"). A null or empty status becomes "0"
     * and is stored as the tag that the status tap forwards. Status "1" disables the tap. An
     * unknown value keeps the previous text and image, but status_iv is still made visible.
     */
    public void setXqStatus(String status) {
        if (user_info_bottom_bg == null) return;
        if ("2".equals(ApplicationBase.getAfterBean().getAccost_type())) {
            return;
        }
        if (TextUtils.isEmpty(status)) {
            status = "0";
        }
        user_info_bottom_bg.setTag(status);
        status_iv.setVisibility(VISIBLE);
        switch (status) {
            case "0":
                bind_data_svg_iv.setVisibility(VISIBLE);
                user_info_bottom_bg.setEnabled(true);
                status_iv.setImageResource(R.drawable.kxq_icon_user_info_heartbeat);
                // INVISIBLE keeps the icon's space, which keeps it from shifting the layout while
                // the looping animation placed over it is shown.
                status_iv.setVisibility(INVISIBLE);
                status_tv.setText("相亲");
                break;
            case "1":
                user_info_bottom_bg.setEnabled(false);
                bind_data_svg_iv.setVisibility(GONE);
                status_iv.setImageResource(R.drawable.kxq_gerenzhuye_daitongyi);
                status_tv.setText("待同意");
                break;
            case "2":
                user_info_bottom_bg.setEnabled(true);
                bind_data_svg_iv.setVisibility(GONE);
                status_iv.setImageResource(R.drawable.kxq_icon_user_info_heartbeat);
                status_tv.setText("相亲中");
                break;
            case "3":
                user_info_bottom_bg.setEnabled(true);
                bind_data_svg_iv.setVisibility(GONE);
                status_iv.setImageResource(R.drawable.kxq_icon_user_info_heartbeat);
                status_tv.setText("聊天");
                break;
            default:
                break;
        }
    }
}

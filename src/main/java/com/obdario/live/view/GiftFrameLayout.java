/*
 * Shows one gift banner for a live room and animates a running gift count on it. setModel (or
 * setmGift) fills the sender, receiver and images and sets mGift; startAnimation reads mGift and
 * is meant to follow it. startAnimation slides the banner in and picks a style from the gift
 * number and the gift's version. It starts one of the scaleNumber routines, which step through
 * digit images and then read the shared giftSendModelList queue for more of the same gift from the
 * same sender. When the count ends, the exit set returned by startAnimation fades the banner out
 * and resets isShowing, the timer and the queue.
 */
package com.obdario.live.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.BounceInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obdario.R;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.common.interfaces.FastCallBack;
import com.obdario.common.util.AppTool;
import com.obdario.common.util.StringUtil;
import com.obdario.common.view.CircleImageView;
import com.obdario.common.view.MaskImageView;
import com.obdario.common.view.StrokeTextView;
import com.obdario.control.tools.AppLogs;
import com.obdario.live.entity.LiveGift;
import com.obdario.live.entity.ThumbnailGiftConfig;
import com.obdario.live.streaming.Fragment.ContentFragment;
import com.obdario.live.utils.AnimatorUtil;
import com.obdario.live.utils.GiftAnimationUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 直播间礼物层
 */
public class GiftFrameLayout extends FrameLayout implements View.OnClickListener {

    /**
     * Used for dp conversion and, in whiteloop, cast to Activity to reach the UI thread, so the
     * sweep loop needs an Activity context.
     */
    private Context mContext;
    private LayoutInflater mInflater;

    /**
     * Gift being shown; queued entries continue the count only when their id and sender id equal
     * this one's.
     */
    private LiveGift mGift;
    CircleImageView anim_header;
    TextView anim_nickname;
    TextView anim_sign;
    /**
     * Receives a horizontal source offset from whiteEnter and whiteMoveSlow, which makes the light
     * sweep across the banner.
     */
    private com.obdario.common.view.MaskImageView iv_mask;
    private ImageView iv_stars, iv_stars2, iv_gift_stars;
    private ImageView anim_gift;
    private StrokeTextView anim_num;
    private StrokeTextView anim_num_x;
    private RelativeLayout anim_rl, rel_gift_bg,root_rel_live_gift;
    /**
     * Grandparent of this view, captured once by the layout listener in initView; startAnimation
     * returns null while it is unset, and scaleNumber2 moves the counter and star views into it.
     */
    private RelativeLayout mRootRel;
    /**
     * Screen positions of the counter row and the stars, captured on the first scaleNumber2 call
     * and then reused by every later call on this instance.
     */
    private int[] location, locationStars;
    private TextView tv_gift_num;
    private LinearLayout ll_live_gift_num, ll_live_gift_num2;
    private View multi_margin_view;
    private ImageView iv_send_continue;
    private View view_bg;
    /**
     * Created only by whiteloop; the exit listener in startAnimation cancels it and sets it to
     * null.
     */
    private Timer mTimer;
    private TimerTask mTimerTask;
    private DisplayImageOptions imageOptions = null;
    private FastCallBack callback = null;
    /**
     * Maps 'x' and the characters '0' to '9' to drawables; any other key falls through to 0 in
     * getMapValue.
     */
    private Map<Character, Integer> mapNum = new HashMap<Character, Integer>();
    /**
     * Starting scale for the counter pop in the single-count paths; it shrinks back to 1.0.
     */
    private float numScaleMax = 1.4f;
    /**
     * Exit animation built in startAnimation and returned to the caller; the counter routines
     * start it when the count has nothing left to show.
     */
    private AnimatorSet animatorSet1;
    /**
     * Current step animator. Each scaleNumber routine replaces it, and callers call start() on the
     * field after the routine returns, so they start the newest instance.
     */
    ValueAnimator scaleGiftNum;
    public int mGiftNum;
    /**
     * Set true when the fly-in starts and false when the exit ends; starsAnim and whiteloop keep
     * looping only while it is true.
     */
    private boolean isShowing = false;
    /**
     * Queue of follow-up sends. The step-end handlers read the head, and it is cleared when the
     * exit animation ends.
     */
    private List<LiveGift> giftSendModelList = new ArrayList<>();
    /**
     * Width of the banner row, measured once in initView; it is used as the slide-in distance and
     * the sweep range.
     */
    private int measureWidth;
    /**
     * Range of the slow light sweep. startAnimation sets them before whiteMoveSlow reads them, and
     * later timer ticks reuse the last values.
     */
    private int start, end;
    /**
     * Result of comparing the gift version with the fixed version string, or -1 when the gift has
     * no version; 0 or above selects the newer layout and counter paths.
     */
    int versionCompare = 0;
    /**
     * Created lazily on the first timer tick and reused by later ticks.
     */
    AnimatorSet whiteAnimatorSet;
    public GiftFrameLayout(Context context) {
        this(context, null);
    }

    /**
     * Builds the image options for both the avatar and the gift image, fills the digit map, then
     * inflates and attaches the banner.
     */
    public GiftFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        mInflater = LayoutInflater.from(context);

        // 加载图片的属性设置
        imageOptions = new DisplayImageOptions.Builder().bitmapConfig(Bitmap.Config.RGB_565)
                .showImageForEmptyUri(R.drawable.ms_common_def_header2)
                .showImageOnLoading(R.drawable.ms_common_def_header2).showImageOnFail(R.drawable.ms_common_def_header2)
                .cacheInMemory(true).cacheOnDisc(true).imageScaleType(ImageScaleType.EXACTLY).build();
        initNumImg();
        initView();
    }

    /**
     * Fills mapNum so that each character of a count string can be turned into a drawable id.
     */
    private void initNumImg() {
        //大礼物连送x
        mapNum.put('x', R.drawable.ms_gift_x2_icon);

        //0~9
        mapNum.put('0', R.drawable.ms_gift_number_0);
        mapNum.put('1', R.drawable.ms_gift_number_1);
        mapNum.put('2', R.drawable.ms_gift_number_2);
        mapNum.put('3', R.drawable.ms_gift_number_3);
        mapNum.put('4', R.drawable.ms_gift_number_4);
        mapNum.put('5', R.drawable.ms_gift_number_5);
        mapNum.put('6', R.drawable.ms_gift_number_6);
        mapNum.put('7', R.drawable.ms_gift_number_7);
        mapNum.put('8', R.drawable.ms_gift_number_8);
        mapNum.put('9', R.drawable.ms_gift_number_9);
    }

    /**
     * Inflates the banner without attaching it, looks up every child view, measures the row and
     * then adds it. A one-shot layout listener then records the grandparent container.
     */
    private void initView() {
        // attachToRoot is false so that the inflated root is returned; addView below attaches it.
        View view = mInflater.inflate(R.layout.animation, this, false);
        anim_rl = (RelativeLayout) view.findViewById(R.id.rel_live_gift);
        anim_rl.setOnClickListener(this);
        view_bg = view.findViewById(R.id.view_bg);
        root_rel_live_gift=(RelativeLayout) view.findViewById(R.id.root_rel_live_gift);
        iv_mask = (MaskImageView) view.findViewById(R.id.iv_mask);
        iv_gift_stars = (ImageView) view.findViewById(R.id.iv_gift_stars);
        anim_gift = (ImageView) view.findViewById(R.id.iv_live_gift_gift);
        anim_num = (StrokeTextView) view.findViewById(R.id.stv_live_gift_num);
        anim_num.setStrokeWidth(0);
        iv_stars = (ImageView) view.findViewById(R.id.iv_stars);
        iv_stars2 = (ImageView) view.findViewById(R.id.iv_stars2);
        ll_live_gift_num = (LinearLayout) view.findViewById(R.id.ll_live_gift_num);
        iv_send_continue = (ImageView) view.findViewById(R.id.iv_send_continue);
        tv_gift_num = (TextView) view.findViewById(R.id.tv_gift_num);
        multi_margin_view = view.findViewById(R.id.multi_margin_view);
        ll_live_gift_num2 = (LinearLayout) view.findViewById(R.id.ll_live_gift_num2);
        anim_num.setStrokColor(Color.parseColor("#00000000"));
        anim_num_x = (StrokeTextView) view.findViewById(R.id.stv_live_gift_num_x);
        anim_num_x.setStrokeWidth(0);
        anim_num_x.setStrokColor(Color.parseColor("#00000000"));
        anim_header = (CircleImageView) view.findViewById(R.id.iv_live_gift_avatar);
        anim_nickname = (TextView) view.findViewById(R.id.tv_live_gift_nickanme);
        anim_sign = (TextView) view.findViewById(R.id.tv_live_gift_giftname);
        rel_gift_bg = (RelativeLayout) view.findViewById(R.id.rel_gift_bg);
        // Measured before the view is attached, so the width comes from the layout's own sizes and
        // not from this frame's bounds.
        measureWidth = AppTool.getMeasuredWidth(anim_rl);
        addView(view);

        // Waits for the first layout pass because getParent() has no useful chain before the view
        // is placed in the hierarchy.
        ViewTreeObserver observer = getViewTreeObserver();
        observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // removeOnGlobalLayoutListener exists only from API 16; older systems need the
                // deprecated name. Removing the listener first makes the body run once.
                if (Build.VERSION.SDK_INT < 16) {
                    getViewTreeObserver().removeGlobalOnLayoutListener(this);
                } else {
                    getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }

                /**
                 * 获取父控件的父控件
                 */
                if (getParent().getParent() instanceof RelativeLayout) {
                    mRootRel = (RelativeLayout) getParent().getParent();
                }
            }
        });

    }

    /**
     * Hides the single-count number views and the digit row so that the counter pop can reveal
     * them.
     */
    private void hideSingleGiftView() {
        anim_num.setVisibility(INVISIBLE);
        anim_num_x.setVisibility(INVISIBLE);
        ll_live_gift_num.setVisibility(INVISIBLE);
    }
    private void showSingleGiftView() {
        anim_num.setVisibility(VISIBLE);
        anim_num_x.setVisibility(VISIBLE);
    }
    /**
     * Replaces the text count with the continue icon. It runs after the gift image has entered,
     * for ten or more on the newer version.
     */
    private void showMultiGiftView() {
        tv_gift_num.setVisibility(INVISIBLE);
        iv_send_continue.setVisibility(VISIBLE);
    }
    /**
     * Hides the large-count digit row; scaleGiftNum's update listener shows it again.
     */
    private void hideMultiGiftView() {
        ll_live_gift_num2.setVisibility(INVISIBLE);
    }

    /**
     * Returns the queue itself and not a copy, so entries a caller adds are seen by the step-end
     * handlers that consume the head.
     */
    public List<LiveGift> getGiftSendModelList() {
        return giftSendModelList;
    }

    /**
     * 获取礼物信息
     */
    public LiveGift getGift() {
        return mGift;
    }

    /**
     * 设置礼物信息
     */
    public void setmGift(LiveGift mGift) {
        this.mGift = mGift;
    }

    /**
     * Removes one trailing character per recursive call until the byte length in the default
     * charset is at most six times that of one CJK character. With UTF-8 that limit is 18 bytes,
     * so a 20-letter ASCII name becomes 18 letters. Short or empty input comes back unchanged.
     */
    public String getRightString(String data) {
        if(data.getBytes().length>"陌".getBytes().length*6){
            return getRightString(data.substring(0,data.length()-1));
        }else {
            return data;
        }
    }

    /**
     * 设置view显示的值
     *
     * @param model
     */
    public void setModel(LiveGift model) {
        // mGift is stored before the empty-count check, so a model with no count still becomes the
        // current gift while the texts keep their old values.
        mGift = model;
        if(StringUtil.stringEmpty(model.getGiftCount())){//礼物数量为空不显示
            return;
        }
        //设置发送者和接收者
        if (!TextUtils.isEmpty(model.getGiftSender())) {
            String receverName = getRightString(model.getGiftSender());
            // The ellipsis is added only when trimming shortened the name, found by comparing
            // lengths.
            receverName =receverName.length()<model.getGiftSender().length()?receverName+"...":receverName;
            anim_nickname.setText(receverName);
        } else {
            anim_nickname.setText("");
        }
        if (!TextUtils.isEmpty(model.getGiftReceiver())) {
            String receverName = getRightString(model.getGiftReceiver());
            receverName =receverName.length()<model.getGiftReceiver().length()?receverName+"...":receverName;
            // The first character gets a translucent white span (0 to 1); the space and name get a
            // yellow span (1 to end).
            String rece="送 "+receverName;
            SpannableStringBuilder builder = new SpannableStringBuilder(rece);
            ForegroundColorSpan span11 = new ForegroundColorSpan(Color.parseColor("#B2ffffff"));
            builder.setSpan(span11, 0,1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#fae389"));
            builder.setSpan(span, 1,rece.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            anim_sign.setText(builder);
        } else {
            anim_sign.setText("送 ");
        }

        // An empty URI makes the loader show the empty-URI placeholder set in the constructor.
        String logourl = "";
        AppLogs.PrintLog("Ryan_", "model.getGiftSenderAvatar()=" + model.getGiftSenderAvatar());
        if (!StringUtil.stringEmpty(model.getGiftSenderAvatar())) {
            logourl = model.getGiftSenderAvatar();
        }
        // Both loads are asynchronous and use the same options, so the gift image also falls back
        // to the header placeholder.
        ImageLoader.getInstance().displayImage(logourl, anim_header, imageOptions);
        ImageLoader.getInstance().displayImage(model.getImage(), anim_gift, imageOptions);
    }

    public boolean isShowing() {
        return isShowing;
    }

    /**
     * Builds and starts the entry animation and the counter for one send: giftCount is the running
     * total and giftNum is how many this send adds. It returns the exit set without starting it,
     * or null when mRootRel is not yet known. mGift must already be set, because its version, id
     * and count are read here and in the listeners.
     */
    public AnimatorSet startAnimation(int giftCount, int giftNum) {
        if(mRootRel == null) {
            return null;
        }
        // versionCompare is set from the gift's version string here, then read by the style
        // branch, the listeners and the counter routines.
        if(!StringUtil.stringEmpty(mGift.getVersion())){
            versionCompare =AppTool.compareVersion(mGift.getVersion(),"3.7.2");
        }else {
            versionCompare =-1;
        }
        mGiftNum = giftNum;
        root_rel_live_gift.setVisibility(VISIBLE);
        // Newer layout for ten or more. Tiers by giftNum: 10 to 19 plain, 20 to 65, 66 to 98, and
        // 99 up, each with its own background, mask, star and sparkle images. For example, 50
        // picks the second tier.
        if (giftNum >= 10 &&versionCompare>=0) {
            tv_gift_num.setText("x" + giftNum);
            rel_gift_bg.setBackgroundResource(0);
            iv_mask.setOriginal(null);
            if(giftNum<20){
                anim_rl.setBackgroundResource(R.drawable.gift_grades_bg_new1);
                iv_mask.setImageResource(0);
                iv_gift_stars.setImageResource(0);
                iv_send_continue.setImageResource(R.drawable.ms_gift_liansong_icon);
                iv_stars.setImageResource(0);
                iv_stars2.setImageResource(0);
            }else if (giftNum < 66) {
                anim_rl.setBackgroundResource(R.drawable.gift_grades_bg_new2);
                iv_mask.setImageResource(R.drawable.gift_grades_bg_new2_1);
                iv_gift_stars.setImageResource(R.drawable.gift_grades_xx);
                iv_stars.setImageResource(R.drawable.azx);
                iv_stars2.setImageResource(R.drawable.azx);
                iv_send_continue.setImageResource(R.drawable.ms_gift_liansong_icon);
            } else if (giftNum < 99) {
                anim_rl.setBackgroundResource(R.drawable.gift_grades_bg_new3);
                iv_mask.setImageResource(R.drawable.gift_grades_bg_new3_1);
                iv_gift_stars.setImageResource(R.drawable.gift_grades_xx);
                iv_stars.setImageResource(R.drawable.azx2);
                iv_stars2.setImageResource(R.drawable.azx2);
                iv_send_continue.setImageResource(R.drawable.ms_gift_liansong_icon);
            } else if (giftNum >= 99) {
                anim_rl.setBackgroundResource(R.drawable.gift_grades_bg_new4);
                iv_mask.setImageResource(R.drawable.gift_grades_bg_new4_1);
                iv_gift_stars.setImageResource(R.drawable.gift_grades_heart);
                iv_stars.setImageResource(R.drawable.azx3);
                iv_stars2.setImageResource(R.drawable.azx3);
                iv_send_continue.setImageResource(R.drawable.ms_gift_liansong_icon);
            }

            // The newer layout uses a 48dp row, shows the spacer view and gives the avatar a 5dp
            // left margin.
            RelativeLayout.LayoutParams masterLayoutParamsMain = (RelativeLayout.LayoutParams) anim_rl
                    .getLayoutParams();
            masterLayoutParamsMain.height = AppTool.dip2px(mContext, 48);
            multi_margin_view.setVisibility(VISIBLE);
            anim_rl.setLayoutParams(masterLayoutParamsMain);
            hideMultiGiftView();
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) anim_header.getLayoutParams();
            lp.leftMargin = AppTool.dip2px(mContext,5);
            anim_header.setLayoutParams(lp);
        } else {
            multi_margin_view.setVisibility(GONE);
            tv_gift_num.setVisibility(GONE);
            anim_rl.setBackgroundResource(0);
            setRelGiftBg(giftCount);
            RelativeLayout.LayoutParams masterLayoutParamsMain = (RelativeLayout.LayoutParams) anim_rl
                    .getLayoutParams();
            masterLayoutParamsMain.height = AppTool.dip2px(mContext, 38);
            anim_rl.setLayoutParams(masterLayoutParamsMain);
            iv_send_continue.setVisibility(GONE);
            ll_live_gift_num2.setVisibility(GONE);
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) anim_header.getLayoutParams();
            lp.leftMargin = AppTool.dip2px(mContext,3);
            anim_header.setLayoutParams(lp);
            iv_stars.setImageResource(0);
            iv_stars2.setImageResource(0);
            iv_gift_stars.setImageResource(0);
        }
        // The views are reused between sends, so any alpha, scale or visibility left by the last
        // run is reset before the new animations start.
        iv_stars.setVisibility(GONE);
        iv_stars.setAlpha(1f);
        iv_stars.setScaleX(1f);
        iv_stars.setScaleY(1f);
        iv_stars2.setVisibility(GONE);
        iv_stars2.setAlpha(1f);
        iv_stars2.setScaleX(1f);
        iv_stars2.setScaleY(1f);
        iv_mask.setVisibility(GONE);
        iv_mask.setAlpha(1f);
        iv_gift_stars.setAlpha(1f);
        iv_gift_stars.setVisibility(GONE);
        hideSingleGiftView();
        anim_gift.setVisibility(INVISIBLE);
        ll_live_gift_num2.setAlpha(1f);
        // whiteEnter needs only measureWidth. whiteMoveSlow reads start and end, so it must be
        // created after they are set.
        ValueAnimator whiteEnter = whiteEnter();
        // With a 600px row at density 2, the sweep runs from 300 to 360.
        start = measureWidth / 2;
        end = measureWidth / 2 + AppTool.dip2px(mContext, 30);
        ValueAnimator whiteMoveAlow = whiteMoveSlow();
        // Sparkle burst: scale grows from 0.7 to 1.3 over 500ms, and alpha rises from 0 to 1 and
        // falls back to 0.
        ValueAnimator starMoveAlow = ValueAnimator.ofFloat(0.7f, 1.0f, 1.3f);
        starMoveAlow.setTarget(iv_gift_stars);
        starMoveAlow.setDuration(500);
        starMoveAlow.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                iv_gift_stars.setScaleX((Float) animation.getAnimatedValue());
                iv_gift_stars.setScaleY((Float) animation.getAnimatedValue());
                float alpha;
                // Alpha peaks at scale 1.0. At 0.85 it is (0.85-0.7)/0.3 = 0.5, and at 1.15 it is
                // (1.3-1.15)/0.3 = 0.5.
                if ((Float) animation.getAnimatedValue() <= 1.0f) {
                    alpha = ((Float) animation.getAnimatedValue() - 0.7f) / (1.0f - 0.7f);
                } else {
                    alpha = (1.3f - (Float) animation.getAnimatedValue()) / 0.3f;
                }
                iv_gift_stars.setAlpha(alpha);
            }
        });

        starMoveAlow.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                iv_gift_stars.setVisibility(View.VISIBLE);
            }
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // On the newer version, 188 and up starts the endless star blink; 10 to 187 keeps
                // both star views hidden.
                if(versionCompare>=0) {
                    if (giftNum >= 188) {
                        starsAnim(iv_stars);
                    } else if (giftNum >= 10 && giftNum <= 187) {
                        iv_stars.setVisibility(INVISIBLE);
                        iv_stars2.setVisibility(INVISIBLE);
                    }
                }
            }
        });

        // Slides the row in from one full width to the left over 400ms.
        ValueAnimator flyFromLtoR = ValueAnimator.ofFloat(-measureWidth, 0);
        flyFromLtoR.setTarget(anim_rl);
        flyFromLtoR.setDuration(400);
        flyFromLtoR.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                anim_rl.setTranslationX((Float) animation.getAnimatedValue());
            }
        });
        flyFromLtoR.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                // The frame's visibility and alpha are restored at the start because the previous
                // exit left it invisible and transparent.
                setVisibility(VISIBLE);
                setAlpha(1f);
                isShowing = true;
            }

        });
        // Exit step: moves up 100px over 300ms while fading, with alpha = (100 + v) / 100, so at v
        // = -50 alpha is 0.5.
        final ValueAnimator fadeAnimator = ValueAnimator.ofFloat(0, -100);
        fadeAnimator.setTarget(this);
        fadeAnimator.setDuration(300);
        fadeAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setTranslationY((Float) animation.getAnimatedValue());
                setAlpha((100 + (Float) animation.getAnimatedValue()) / 100f);
                // The large digit row is moved separately because scaleNumber2 reparents it into
                // mRootRel, where it no longer follows this view.
                ll_live_gift_num2.setTranslationY((Float) animation.getAnimatedValue());
                ll_live_gift_num2.setAlpha((100 + (Float) animation.getAnimatedValue()) / 100f);
            }
        });
        fadeAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // 结束后隐藏
                setVisibility(INVISIBLE);
            }
        });
        // 20ms step that brings the vertical translation from 100 back to 0. Alpha is not touched,
        // so the frame stays invisible after the fade.
        final ValueAnimator fadeAnimator2 = ValueAnimator.ofFloat(100, 0);
        fadeAnimator2.setTarget(this);
        fadeAnimator2.setDuration(20);
        fadeAnimator2.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setTranslationY((Float) animation.getAnimatedValue());
                ll_live_gift_num2.setTranslationY((Float) animation.getAnimatedValue());
            }
        });
        // The new exit set replaces the field; listeners created in earlier calls captured their
        // own set as a parameter.
        animatorSet1 = GiftAnimationUtil.prepareAnimation2(fadeAnimator, fadeAnimator2);

        // Gift image enters from the left over 400ms after the row has arrived.
        ValueAnimator giftEnterLeft = ValueAnimator.ofFloat(-measureWidth, 0);
        giftEnterLeft.setTarget(anim_gift);
        giftEnterLeft.setDuration(400);
        giftEnterLeft.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                anim_gift.setTranslationX((Float) animation.getAnimatedValue());
            }
        });
        giftEnterLeft.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                anim_gift.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // After entry, the per-gift thumbnail animation runs. For ten or more the image
                // drifts 5dp right over 2300ms.
                super.onAnimationEnd(animation);
                ThumbnailGiftConfig info = AnimatorUtil.getConfigInfo(mGift.getId());
                AnimatorUtil.giftAnim(anim_gift, mGift.getId(), info);
                if (giftNum >= 10) {
                    if(versionCompare>=0) {
                        showMultiGiftView();
                    }
                    ValueAnimator giftMoveSlow = ValueAnimator.ofFloat(0, AppTool.dip2px(mContext, 5));
                    giftMoveSlow.setTarget(anim_gift);
                    giftMoveSlow.setDuration(2300);
                    giftMoveSlow.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            anim_gift.setTranslationX((Float) animation.getAnimatedValue());
                        }
                    });
                    giftMoveSlow.start();
                }
            }
        });
        // Picks the counter routine, which also sets scaleGiftNum for the play() call below. Newer
        // version, ten or more: scaleNumber2 counts from 1 up to giftNum, or shows giftNum at once
        // from 188 up. Newer version, under ten: scaleNumber. Older version: scaleNumber4 counts
        // the last giftNum values up to giftCount (total 12, giftNum 3 gives 10, 11, 12), or
        // scaleNumber3 shows the total once.
        if(versionCompare>=0) {
            if (giftNum >= 10) {
                int leftGiftNum = 1;
                if (giftNum >= 188) {
                    leftGiftNum = giftNum;
                }
                RelativeLayout.LayoutParams layoutParamsLeft = (RelativeLayout.LayoutParams) anim_gift.getLayoutParams();
                // The image margin differs between the large and small layouts: -140dp here and
                // -54dp for the small one.
                layoutParamsLeft.leftMargin = AppTool.dip2px(mContext, -140);
                anim_gift.setLayoutParams(layoutParamsLeft);
                scaleNumber2(giftNum, giftCount, leftGiftNum, animatorSet1);
            } else {
                RelativeLayout.LayoutParams layoutParamsLeft = (RelativeLayout.LayoutParams) anim_gift
                        .getLayoutParams();
                layoutParamsLeft.leftMargin = AppTool.dip2px(mContext, -54);
                anim_gift.setLayoutParams(layoutParamsLeft);
                scaleNumber(giftNum, giftCount + "", animatorSet1);
            }
        }else {
            if (giftNum > 1) {
                int left = giftCount - giftNum+1;
                scaleNumber4(giftCount, left, animatorSet1);
            } else {
                scaleNumber3(giftCount+"", animatorSet1);
            }
        }
        AnimatorSet animatorSet = new AnimatorSet();
        // Holds only on the newer version with giftNum of 188 or more, since giftNum < 10 cannot
        // hold alongside giftNum >= 10. All three ranges wire the same order: the sweep enters
        // after the fly-in, then the sparkle and the slow sweep run together.
        if(giftNum>=10&&versionCompare>=0&&(giftNum < 10 || giftNum > 187)) {
            if (giftNum >= 188 && giftNum <= 1313) {
                animatorSet.play(whiteEnter).after(flyFromLtoR);
                animatorSet.play(starMoveAlow).after(whiteEnter);
                animatorSet.play(whiteMoveAlow).after(whiteEnter);
            } else if (giftNum >= 1314 && giftNum <= 3343) {
                animatorSet.play(whiteEnter).after(flyFromLtoR);
                animatorSet.play(starMoveAlow).after(whiteEnter);
                animatorSet.play(whiteMoveAlow).after(whiteEnter);
            } else if (giftNum >= 3344) {
                animatorSet.play(whiteEnter).after(flyFromLtoR);
                animatorSet.play(whiteMoveAlow).after(whiteEnter);
                animatorSet.play(starMoveAlow).after(whiteEnter);
            }
        }
        // When starMoveAlow was not chained above, it has no predecessor and starts with the set,
        // so the counter pop begins 500ms in. Otherwise the pop waits for the sweep entry and the
        // sparkle.
        animatorSet.play(giftEnterLeft).after(flyFromLtoR);
        animatorSet.play(scaleGiftNum).after(starMoveAlow);
        animatorSet.start();
        // The periodic sweep runs for 188 and up on either version.
        if (giftNum >= 188) {
            whiteloop();
        }
        // When the exit finishes: stop the sweep timer, mark the banner idle, drop all queued
        // sends, hide the inner root and tag the gift image with -1.
        animatorSet1.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (mTimer != null && mTimerTask != null) {
                    mTimerTask.cancel();
                    mTimer.cancel();
                    mTimer = null;
                }
                isShowing = false;
                giftSendModelList.clear();
                root_rel_live_gift.setVisibility(INVISIBLE);
                anim_gift.setTag(-1);
            }
        });

        return animatorSet1;
    }

    /**
     * Clears both backgrounds, then sets exactly one from the count. Up to 999 the tiers go on
     * rel_gift_bg; from 1000 they go on view_bg. Zero or negative counts fail the first test and
     * get the 10-to-29 drawable. For example, 150 picks commom4 and 1500 picks liansong_bg_1.
     */
    private void setRelGiftBg(int count) {
        view_bg.setBackgroundResource(0);
        rel_gift_bg.setBackgroundResource(0);
        if (count >= 1 && count <= 9) {
            rel_gift_bg.setBackgroundResource(R.drawable.bg_giftlayout_commom);
        } else if (count <= 29) {
            rel_gift_bg.setBackgroundResource(R.drawable.bg_giftlayout_commom1);
        } else if (count <= 59) {
            rel_gift_bg.setBackgroundResource(R.drawable.bg_giftlayout_commom2);
        } else if (count <= 99) {
            rel_gift_bg.setBackgroundResource(R.drawable.bg_giftlayout_commom3);
        } else if (count <= 199) {
            rel_gift_bg.setBackgroundResource(R.drawable.bg_giftlayout_commom4);
        } else if (count <= 499) {
            rel_gift_bg.setBackgroundResource(R.drawable.bg_giftlayout_commom5);
        } else if (count <= 999) {
            rel_gift_bg.setBackgroundResource(R.drawable.bg_giftlayout_commom6);
        } else if (count <= 1999) {
            view_bg.setBackgroundResource(R.drawable.liansong_bg_1);
        } else if (count <= 4999) {
            view_bg.setBackgroundResource(R.drawable.liansong_bg_2);
        } else {
            view_bg.setBackgroundResource(R.drawable.liansong_bg_3);
        }
    }

    /**
     * Creates a new 800ms sweep from start to end whose alpha falls linearly from 1 to 0. With
     * start 300 and end 360, the value 330 gives alpha 0.5.
     */
    private ValueAnimator whiteMoveSlow() {
        ValueAnimator whiteMoveAlow = ValueAnimator.ofFloat(start, end);
        whiteMoveAlow.setTarget(iv_mask);
        whiteMoveAlow.setDuration(800);
        whiteMoveAlow.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                iv_mask.setSourceTransX((Float) animation.getAnimatedValue());
                float alpha = (end - (Float) animation.getAnimatedValue()) / (end - start);
                iv_mask.setAlpha(alpha);
            }
        });

        return whiteMoveAlow;
    }

    /**
     * Creates a 500ms sweep from off the left edge to half the width, showing the mask at start.
     * It ends where whiteMoveSlow begins, so the two chain without a jump.
     */
    private ValueAnimator whiteEnter() {
        ValueAnimator whiteEnter = ValueAnimator.ofFloat(-measureWidth, measureWidth / 2);
        whiteEnter.setTarget(iv_mask);
        whiteEnter.setDuration(500);
        whiteEnter.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                iv_mask.setSourceTransX((Float) animation.getAnimatedValue());
            }
        });
        whiteEnter.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                iv_mask.setVisibility(VISIBLE);
            }
        });
        return whiteEnter;
    }

    /**
     * Repeats the sweep every 10 seconds after an initial 10-second delay. The task runs on the
     * Timer thread, so the animation work is posted to the UI thread. Once the banner is idle or
     * ContentFragment.isLiving is false, the task cancels itself and its timer.
     */
    private void whiteloop() {
        mTimer = new Timer();
        mTimerTask = new TimerTask() {
            @Override
            public void run() {
                if (isShowing && ContentFragment.isLiving) {
                    ((Activity) mContext).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // whiteMoveSlow ends at alpha 0, so the mask must be made opaque again
                            // before the next sweep.
                            iv_mask.setAlpha(1f);
                            if (whiteAnimatorSet == null) {
                                whiteAnimatorSet = new AnimatorSet();
                            }
                            // Each tick adds a new enter-then-sweep pair to the reused set and
                            // restarts it.
                            whiteAnimatorSet.play(whiteMoveSlow()).after(whiteEnter());
                            whiteAnimatorSet.start();
                        }
                    });
                } else {
                    if (mTimer != null && mTimerTask != null) {
                        mTimerTask.cancel();
                        mTimer.cancel();
                    }
                }
            }
        };
        mTimer.schedule(mTimerTask, 10 * 1000, 10 * 1000);
    }

    // 当1～10个数字的时候没有连送字体
    private void scaleNumber(final int giftNum, final String giftCount, final AnimatorSet animatorSet1) {
        int count = StringUtil.cInt(giftCount);
        // The background tier follows the full total even when a smaller start number is shown.
        setRelGiftBg(count);
        anim_num.setText("" + giftCount);
        final int leftStartNumTemp;
        if (giftNum > 1 && giftNum < 10) {
            leftStartNumTemp = count - giftNum+1;
            AppLogs.PrintLog("Ryan", "leftStartNum--" + leftStartNumTemp);
        } else {
            leftStartNumTemp = count;
        }
        // 拆分字符串
        char[] rainArray = String.valueOf(leftStartNumTemp).toCharArray();
        // Digit views are rebuilt from scratch on each step, so a changed digit count needs no
        // extra handling.
        ll_live_gift_num.removeAllViews();

        ImageView imageViewX = setImageViewX();
        // 画面
        ll_live_gift_num.addView(imageViewX);
        ll_live_gift_num.setGravity(Gravity.CENTER);
        FrameLayout.LayoutParams params;
        Integer imgRid;
        for (int i = 0; i < rainArray.length; i++) {
            // 设置画面属性
            if ('1' == rainArray[i]) {
                params = new FrameLayout.LayoutParams(AppTool.dip2px(mContext, 14), AppTool.dip2px(mContext, 31));
            } else {
                params = new FrameLayout.LayoutParams(AppTool.dip2px(mContext, 23), AppTool.dip2px(mContext, 31));
            }

            // 设置imageView
            ImageView imageView = new ImageView(mContext);
            imageView.setLayoutParams(params);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            // aData对应值资源
            imgRid = getMapValue(rainArray[i]);
            imageView.setImageResource(imgRid);
            ll_live_gift_num.addView(imageView);
        }
        //需要跳跳加一才调此方法    本次送任意，不加衔接
        if (giftNum > 1 && giftNum < 10) {
            scaleGiftNum = ValueAnimator.ofFloat(1f, 1.0f);
            AppLogs.PrintLog("Ryan", "ValueAnimator.ofFloat(1.8f, 1.0f);--");
            scaleGiftNum.setTarget(ll_live_gift_num);
            scaleGiftNum.setDuration(20);
            scaleGiftNum.setInterpolator(new AccelerateInterpolator());
            // The bounce interpolator replaces the accelerate one set just before it.
            scaleGiftNum.setInterpolator(new BounceInterpolator());
            scaleGiftNum.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    if (ll_live_gift_num.getVisibility() != View.VISIBLE) {
                        ll_live_gift_num.setVisibility(View.VISIBLE);
                    }
                }
            });
            scaleGiftNum.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    if(versionCompare>=0) {
                        if (leftStartNumTemp < StringUtil.cInt(mGift.getGiftCount())) {
                            int count = StringUtil.cInt(giftCount) + 1;
                            AppLogs.PrintLog("Ryan", "giftCount--" + giftCount + "----count----" + count);
                            scaleNumber(giftNum, count + "", animatorSet1);
                            // Starts the animator that the recursive call stored in the field, not
                            // the one that just ended.
                            scaleGiftNum.start();
                        } else {
                            // The count has reached mGift's total, so the routine waits for more
                            // sends or for the exit.
                            stopOneMinute();
                        }
                    }else{
                        if (giftSendModelList.size() > 0) {
                            LiveGift model = giftSendModelList.get(0);
                        }
                    }
                }
            });
        } else {
            scaleGiftNum = ValueAnimator.ofFloat(numScaleMax, 1.0f);
            scaleGiftNum.setTarget(ll_live_gift_num);
            scaleGiftNum.setDuration(20);
            scaleGiftNum.setInterpolator(new BounceInterpolator());
            scaleGiftNum.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    ll_live_gift_num.setScaleX((Float) animation.getAnimatedValue());
                    ll_live_gift_num.setScaleY((Float) animation.getAnimatedValue());
                    if (ll_live_gift_num.getVisibility() != View.VISIBLE) {
                        ll_live_gift_num.setVisibility(View.VISIBLE);
                    }
                }
            });
            scaleGiftNum.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    if (giftSendModelList.size() > 0) {
                        LiveGift model = giftSendModelList.get(0);
                        if (mGift != null && !StringUtil.stringEmpty(model.getGiftCount())
                                && StringUtil.cInt(model.getGiftCount()) > 1&&mGift.getId().equals(model.getId())&&mGift.getGiftSenderId().equals(model.getGiftSenderId())) {
                            if (!StringUtil.stringEmpty(model.getGiftCount())
                                    && !StringUtil.stringEmpty(model.getGiftNum()) && StringUtil.cInt(model.getGiftNum()) > 1) {
                                int left = StringUtil.cInt(model.getGiftCount()) - StringUtil.cInt(model.getGiftNum())+1;
                                scaleNumber2(StringUtil.cInt(model.getGiftCount()), StringUtil.cInt(model.getGiftCount()), left, animatorSet1);
                                scaleGiftNum.start();
                                giftSendModelList.remove(0);
                            } else {
                                scaleNumber(giftNum, model.getGiftCount(), animatorSet1);
                                scaleGiftNum.start();
                                giftSendModelList.remove(0);
                            }
                        } else {
                            giftSendModelList.remove(0);
                            stopOneMinute();
                        }
                    } else {
                        stopOneMinute();
                    }
                }
            });
        }
    }

    /**
     * 获取数据对应的值
     *
     * @param aData
     */
    private Integer getMapValue(char aData) {
        Integer imgRid = 0;
        try {
            imgRid = mapNum.get(aData);
        } catch (Exception e) {

        }
        if (imgRid != null) {
            return imgRid;
        }
        return 0;
    }
    /**
     * 设置x属性
     */
    private ImageView setImageViewX() {
        FrameLayout.LayoutParams paramsX = new FrameLayout.LayoutParams(AppTool.dip2px(mContext, (19)), AppTool.dip2px(mContext, (17)));

        ImageView imageViewX = new ImageView(mContext);
        imageViewX.setLayoutParams(paramsX);
        imageViewX.setImageResource(getMapValue('x'));
        return imageViewX;
    }
    /**
     * Waits about two seconds for a matching queued send. On any frame before the end, a matching
     * head cancels the wait, becomes mGift and restarts scaleNumber with its giftNum and count. On
     * the final frame a match is handled as in scaleNumber's end listener. With no match, or an
     * empty queue, the exit set starts. The head is not removed in that case.
     */
    private void stopOneMinute() {
        ValueAnimator giftStopAnim = ValueAnimator.ofFloat(1f, 100f);
        giftStopAnim.setTarget(anim_num);
        giftStopAnim.setDuration(2000);
        giftStopAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if ((Float) animation.getAnimatedValue() < 100f) {
                    if (giftSendModelList.size() > 0) {
                        LiveGift model = giftSendModelList.get(0);
                        if (mGift != null && !StringUtil.stringEmpty(model.getGiftCount())
                                && StringUtil.cInt(model.getGiftCount()) > 1&&mGift.getId().equals(model.getId())&&mGift.getGiftSenderId().equals(model.getGiftSenderId())) {
                            // Cancelling stops further update frames, so the final-frame branch
                            // below cannot also run for this wait.
                            giftStopAnim.cancel();
                            mGift = model;
                            AppLogs.PrintLog("Ryan", "gift.getGiftNum()--" + model.getGiftNum() + "--gift.getGiftCount()--"
                                    + model.getGiftCount());
                            scaleNumber(StringUtil.cInt(model.getGiftNum()), model.getGiftCount(), animatorSet1);
                            scaleGiftNum.start();
                            giftSendModelList.remove(0);
                        }
                    }
                } else {
                    if (giftSendModelList.size() > 0) {
                        LiveGift model = giftSendModelList.get(0);
                        if (mGift != null && !StringUtil.stringEmpty(model.getGiftCount())
                                && StringUtil.cInt(model.getGiftCount()) > 1&&mGift.getId().equals(model.getId())&&mGift.getGiftSenderId().equals(model.getGiftSenderId())) {
                            if (!StringUtil.stringEmpty(model.getGiftCount())
                                    && !StringUtil.stringEmpty(model.getGiftNum()) && StringUtil.cInt(model.getGiftNum()) > 1) {
                                int left = StringUtil.cInt(model.getGiftCount()) - StringUtil.cInt(model.getGiftNum())+1;
                                scaleNumber2(StringUtil.cInt(model.getGiftCount()), StringUtil.cInt(model.getGiftCount()), left, animatorSet1);
                                scaleGiftNum.start();
                                giftSendModelList.remove(0);
                            } else {
                                scaleNumber(StringUtil.cInt(model.getGiftNum()), model.getGiftCount(), animatorSet1);
                                scaleGiftNum.start();
                                giftSendModelList.remove(0);
                            }
                        } else {
                            animatorSet1.start();
                        }
                    } else {
                        animatorSet1.start();
                    }
                }
            }
        });
        giftStopAnim.start();
    }

    // 当10个以上的送礼物数字的时候没有连送字体
    private void scaleNumber2(final int giftNum, final int giftCount, int leftGiftNum, final AnimatorSet animatorSet1) {
        final String leftNum = "" + leftGiftNum;
        anim_num.setText(leftNum);
        char[] rainArray = leftNum.toCharArray();
        ll_live_gift_num2.removeAllViews();
        FrameLayout.LayoutParams paramsX = new FrameLayout.LayoutParams(AppTool.dip2px(mContext, (19)), AppTool.dip2px(mContext, (17)));
        ImageView imageViewX = new ImageView(mContext);
        imageViewX.setLayoutParams(paramsX);
        imageViewX.setImageResource(getMapValue('x'));

        ll_live_gift_num2.addView(imageViewX);
        ll_live_gift_num2.setGravity(Gravity.BOTTOM);
        FrameLayout.LayoutParams params;
        Integer imgRid;
        for (int i = 0; i < rainArray.length; i++) {
            // 设置画面属性
            if ('1' == rainArray[i]) {
                params = new FrameLayout.LayoutParams(AppTool.dip2px(mContext, 14), AppTool.dip2px(mContext, 31));
            } else {
                params = new FrameLayout.LayoutParams(AppTool.dip2px(mContext, 23), AppTool.dip2px(mContext, 31));
            }

            // 设置imageView
            ImageView imageView = new ImageView(mContext);
            imageView.setLayoutParams(params);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            // aData对应值资源
            imgRid = getMapValue(rainArray[i]);
            imageView.setImageResource(imgRid);
            // 画面
            ll_live_gift_num2.addView(imageView);
        }
        // These screen positions are taken while the views still sit in their inflated parent.
        // Later calls keep the cached values because the views have since been moved.
        if (location == null) {
            location = new int[2];
            ll_live_gift_num2.getLocationOnScreen(location);
        }
        if (locationStars == null) {
            locationStars = new int[2];
            iv_stars.getLocationOnScreen(locationStars);
        }
        // A view can have only one parent, and addView throws if it already has one. Each step
        // therefore detaches the digit row and both stars from their current parent before adding
        // them to mRootRel again.
        root_rel_live_gift.removeView(ll_live_gift_num2);
        root_rel_live_gift.removeView(iv_stars);
        root_rel_live_gift.removeView(iv_stars2);
        if (ll_live_gift_num2.getParent() instanceof RelativeLayout) {
            ((RelativeLayout) mRootRel).removeView(ll_live_gift_num2);
        }
        if (iv_stars.getParent() instanceof RelativeLayout) {
            ((RelativeLayout) mRootRel).removeView(iv_stars);
        }
        if (iv_stars2.getParent() instanceof RelativeLayout) {
            ((RelativeLayout) mRootRel).removeView(iv_stars2);
        }
        ((RelativeLayout) mRootRel).addView(ll_live_gift_num2);
        ((RelativeLayout) mRootRel).addView(iv_stars);
        ((RelativeLayout) mRootRel).addView(iv_stars2);
        // Top margins are the captured screen y minus the screen y of this view's parent; left
        // margins use the raw screen x. A captured y of 900 with the parent at 600 gives a
        // topMargin of 300.
        int[] loc = new int[2];
        if (getParent() != null && getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).getLocationOnScreen(loc);
        }
        RelativeLayout.LayoutParams lp= (RelativeLayout.LayoutParams) iv_stars.getLayoutParams();
        lp.leftMargin=locationStars[0];
        lp.topMargin=locationStars[1]-loc[1];
        iv_stars.setLayoutParams(lp);
        // Both star views receive the same params object, so they share one position.
        iv_stars2.setLayoutParams(lp);
        RelativeLayout.LayoutParams pa= (RelativeLayout.LayoutParams) ll_live_gift_num2.getLayoutParams();
        pa.leftMargin=this.location[0];
        pa.topMargin=this.location[1]-loc[1];
        ll_live_gift_num2.setLayoutParams(pa);
        // Intermediate values each take 20ms, or 10ms in the else branch (3344 and up, or below
        // 10), as a 1-to-1 no-op that only reveals the row. The final value pops from 3.0 to 1.0
        // over 1000ms. With giftNum 50, the values 1 to 49 flash by and 50 bounces.
        if (leftGiftNum < giftNum) {
            if (giftNum >= 10 && giftNum < 100) {
                scaleGiftNum = ValueAnimator.ofFloat(1f, 1.0f);
                scaleGiftNum.setDuration(20);
            } else if (giftNum >= 100 && giftNum < 188) {
                scaleGiftNum = ValueAnimator.ofFloat(1f, 1.0f);
                scaleGiftNum.setDuration(20);
            } else if (giftNum >= 188 && giftNum < 1314) {
                scaleGiftNum = ValueAnimator.ofFloat(1f, 1.0f);
                scaleGiftNum.setDuration(20);
            } else if (giftNum >= 1314 && giftNum < 3344) {
                scaleGiftNum = ValueAnimator.ofFloat(1f, 1.0f);
                scaleGiftNum.setDuration(20);
            } else {
                scaleGiftNum = ValueAnimator.ofFloat(1f, 1.0f);
                scaleGiftNum.setDuration(10);
            }
        } else {
            scaleGiftNum = ValueAnimator.ofFloat(3.0f, 1.0f);
            scaleGiftNum.setDuration(1000);
        }
        scaleGiftNum.setTarget(ll_live_gift_num2);
        scaleGiftNum.setInterpolator(new AccelerateInterpolator());
        scaleGiftNum.setInterpolator(new BounceInterpolator());
        scaleGiftNum.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                ll_live_gift_num2.setScaleX((Float) animation.getAnimatedValue());
                ll_live_gift_num2.setScaleY((Float) animation.getAnimatedValue());
                if (ll_live_gift_num2.getVisibility() != View.VISIBLE) {
                    ll_live_gift_num2.setVisibility(View.VISIBLE);
                }
            }
        });
        scaleGiftNum.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                //更新数字、放大、跳
                int left = leftGiftNum;
                // Advances by one and re-runs the routine, which rebuilds the digits and replaces
                // scaleGiftNum before it is started.
                if (left < giftNum) {
                    left++;
                    scaleNumber2(giftNum, giftCount, left, animatorSet1);
                    scaleGiftNum.start();
                } else {
                    // Holds the final number for 1.5 seconds, or 4 seconds above 520, then starts
                    // the exit set.
                    ValueAnimator giftStopAnim = ValueAnimator.ofFloat(1f, 1f);
                    giftStopAnim.setTarget(anim_num);
                    if (giftNum > 520) {
                        giftStopAnim.setDuration(4000);
                    } else {
                        giftStopAnim.setDuration(1500);
                    }
                    giftStopAnim.addListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            animatorSet1.start();
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        }
                    });
                    giftStopAnim.start();
                }
            }
        });
    }

    /**
     * Star blink: scale grows from 0 to 1 over 1200ms. Alpha flips between 1 and 0 every 0.15 of
     * scale, then fades linearly from 0.9 on (0.95 gives 0.5). At exactly 0 no branch sets alpha.
     * The routine restarts itself at its end for as long as isShowing stays true.
     */
    private void starsAnim(final View view) {
        ValueAnimator scaleStars = ValueAnimator.ofFloat(0.f, 1.0f);
        scaleStars.setTarget(view);
        scaleStars.setDuration(1200);
        scaleStars.setInterpolator(new DecelerateInterpolator());
        scaleStars.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Float value = (Float) animation.getAnimatedValue();
                view.setScaleX(value);
                view.setScaleY(value);
                if (value >= 0.9f) {
                    view.setAlpha((1.0f - (Float) animation.getAnimatedValue()) / 0.1f);
                } else if (value > 0.0f && value < 0.15f) {
                    view.setAlpha(1f);
                } else if (value >= 0.15 && value < 0.3) {
                    view.setAlpha(0.f);
                } else if (value >= 0.3 && value < 0.45) {
                    view.setAlpha(1f);
                } else if (value >= 0.45 && value < 0.6) {
                    view.setAlpha(0f);
                } else if (value >= 0.6 && value < 0.75) {
                    view.setAlpha(1f);
                } else if (value >= 0.75 && value < 0.9) {
                    view.setAlpha(0f);
                }
            }
        });

        scaleStars.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                view.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (isShowing) {
                    starsAnim(view);
                }
            }
        });
        scaleStars.start();
    }

    /**
     * Older-version single display: shows the total once and pops it with
     * GiftAnimationUtil.scaleGiftNum. At its end the queue head is read as in scaleNumber, except
     * that matches go to scaleNumber4 or back to this routine.
     */
    private void scaleNumber3(final String giftCount, final AnimatorSet animatorSet1) {
        anim_num.setText("" + giftCount);
        // 拆分字符串
        char[] rainArray = String.valueOf(giftCount).toCharArray();

        ll_live_gift_num.removeAllViews();
        // 连接
        ImageView imageViewX = setImageViewX();
        // 画面
        ll_live_gift_num.addView(imageViewX);
        ll_live_gift_num.setGravity(Gravity.CENTER);

        FrameLayout.LayoutParams params;
        Integer imgRid;
        for (int i = 0; i < rainArray.length; i++) {
            // 设置画面属性
            if ('1' == rainArray[i]) {
                params = new FrameLayout.LayoutParams(AppTool.dip2px(mContext, 14), AppTool.dip2px(mContext, 31));
            } else {
                params = new FrameLayout.LayoutParams(AppTool.dip2px(mContext, 23), AppTool.dip2px(mContext, 31));
            }

            // 设置imageView
            ImageView imageView = new ImageView(mContext);
            imageView.setLayoutParams(params);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            // aData对应值资源
            imgRid = getMapValue(rainArray[i]);
            imageView.setImageResource(imgRid);
            ll_live_gift_num.addView(imageView);
        }
        scaleGiftNum = GiftAnimationUtil.scaleGiftNum(ll_live_gift_num, numScaleMax);
        scaleGiftNum.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                if (ll_live_gift_num.getVisibility() != View.VISIBLE) {
                    ll_live_gift_num.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // The stopOneMinute calls in this listener resolve to the private method declared
                // inside this anonymous class, not the outer one.
                if (giftSendModelList.size() > 0) {
                    LiveGift model = giftSendModelList.get(0);
                    if (mGift != null && !StringUtil.stringEmpty(model.getGiftCount())
                            && StringUtil.cInt(model.getGiftCount()) > 1&&mGift.getId().equals(model.getId())&&mGift.getGiftSenderId().equals(model.getGiftSenderId())) {
                        if (!StringUtil.stringEmpty(model.getGiftCount())
                                && !StringUtil.stringEmpty(model.getGiftNum()) && StringUtil.cInt(model.getGiftNum()) > 1) {
                            int left = StringUtil.cInt(model.getGiftCount()) - StringUtil.cInt(model.getGiftNum())+1;
                            scaleNumber4(StringUtil.cInt(model.getGiftCount()), left, animatorSet1);
                            scaleGiftNum.start();
                            giftSendModelList.remove(0);
                        } else {
                            scaleNumber3(model.getGiftCount(), animatorSet1);
                            scaleGiftNum.start();
                            giftSendModelList.remove(0);
                        }
                    } else {
                        giftSendModelList.remove(0);
                        stopOneMinute();
                    }
                } else {
                    stopOneMinute();
                }
            }

            // Holds 1.5 seconds as a 1-to-1 animation, then re-reads the queue. A match continues
            // the count; a non-matching head stays in the queue and the exit set starts, as it
            // does when the queue is empty.
            private void stopOneMinute() {

                ValueAnimator carStopAnim = ValueAnimator.ofFloat(1f, 1f);
                carStopAnim.setTarget(anim_num);
                carStopAnim.setDuration(1500);
                carStopAnim.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        if (giftSendModelList.size() > 0) {
                            LiveGift model = giftSendModelList.get(0);
                            if (mGift != null && !StringUtil.stringEmpty(model.getGiftCount())
                                    && StringUtil.cInt(model.getGiftCount()) > 1&&mGift.getId().equals(model.getId())&&mGift.getGiftSenderId().equals(model.getGiftSenderId())) {
                                if (!StringUtil.stringEmpty(model.getGiftCount())
                                        && !StringUtil.stringEmpty(model.getGiftNum()) && StringUtil.cInt(model.getGiftNum()) > 1) {
                                    int left = StringUtil.cInt(model.getGiftCount()) - StringUtil.cInt(model.getGiftNum())+1;
                                    scaleNumber4(StringUtil.cInt(model.getGiftCount()), left, animatorSet1);
                                    scaleGiftNum.start();
                                    giftSendModelList.remove(0);
                                } else {
                                    scaleNumber3(model.getGiftCount(), animatorSet1);
                                    scaleGiftNum.start();
                                    giftSendModelList.remove(0);
                                }
                            } else {
                                animatorSet1.start();
                            }
                        } else {
                            animatorSet1.start();
                        }
                    }
                });
                carStopAnim.start();
            }
        });
    }

    // 从 giftNum 逐个加一显示到 totalCount
    private void scaleNumber4(final int totalCount, final int giftNum, final AnimatorSet animatorSet1) {
        anim_num.setText("" + giftNum);
        // 拆分字符串
        char[] rainArray = String.valueOf(giftNum).toCharArray();

        ll_live_gift_num.removeAllViews();

        // 连接
        ImageView imageViewX = setImageViewX();
        // 画面
        ll_live_gift_num.addView(imageViewX);
        ll_live_gift_num.setGravity(Gravity.CENTER);
        FrameLayout.LayoutParams params;
        Integer imgRid;
        for (int i = 0; i < rainArray.length; i++) {
            // 设置画面属性
            if ('1' == rainArray[i]) {
                params = new FrameLayout.LayoutParams(AppTool.dip2px(mContext, 14), AppTool.dip2px(mContext, 31));
            } else {
                params = new FrameLayout.LayoutParams(AppTool.dip2px(mContext, 23), AppTool.dip2px(mContext, 31));
            }

            // 设置imageView
            ImageView imageView = new ImageView(mContext);
            imageView.setLayoutParams(params);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            // aData对应值资源
            imgRid = getMapValue(rainArray[i]);
            imageView.setImageResource(imgRid);
            // 画面
            ll_live_gift_num.addView(imageView);
        }
        scaleGiftNum = GiftAnimationUtil.scaleGiftNum(ll_live_gift_num, numScaleMax);
        scaleGiftNum.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                if (ll_live_gift_num.getVisibility() != View.VISIBLE) {
                    ll_live_gift_num.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Each step re-runs the routine with the next number, which replaces scaleGiftNum
                // before it is started.
                if (giftNum < totalCount) {
                    int nextNum=giftNum + 1;
                    scaleNumber4(totalCount,nextNum , animatorSet1);
                    scaleGiftNum.start();
                } else {

                    if (giftSendModelList.size() > 0) {
                        LiveGift model = giftSendModelList.get(0);
                        if (mGift != null && !StringUtil.stringEmpty(model.getGiftCount())
                                && StringUtil.cInt(model.getGiftCount()) > 1&&mGift.getId().equals(model.getId())&&mGift.getGiftSenderId().equals(model.getGiftSenderId())) {
                            if (!StringUtil.stringEmpty(model.getGiftNum())
                                    && StringUtil.cInt(model.getGiftCount()) - StringUtil.cInt(model.getGiftNum()) > 0) {
                                int startNum = StringUtil.cInt(model.getGiftCount())
                                        - StringUtil.cInt(model.getGiftNum())+1;
                                scaleNumber4(StringUtil.cInt(model.getGiftCount()), startNum, animatorSet1);
                                scaleGiftNum.start();
                                giftSendModelList.remove(0);
                            } else {
                                // A matching head whose count is not above its giftNum, or a
                                // non-matching head, is dropped before the pause.
                                giftSendModelList.remove(0);
                                stopOneMinute2();
                            }
                        } else {
                            giftSendModelList.remove(0);
                            stopOneMinute2();
                        }
                    } else {
                        stopOneMinute2();
                    }

                }
            }

            // Pauses 1.5 seconds. It continues counting if giftNum is still below totalCount,
            // otherwise re-reads the queue as above. A head that cannot continue is left in the
            // queue, and the exit set starts.
            private void stopOneMinute2() {

                ValueAnimator carStopAnim = ValueAnimator.ofFloat(1f, 1f);
                carStopAnim.setTarget(anim_num);
                carStopAnim.setDuration(1500);
                carStopAnim.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        if (giftNum < totalCount) {
                            int nextNum=giftNum + 1;
                            scaleNumber4(totalCount,nextNum , animatorSet1);
                            scaleGiftNum.start();
                        } else {
                            if (giftSendModelList.size() > 0) {
                                LiveGift model = giftSendModelList.get(0);
                                if (mGift != null && !StringUtil.stringEmpty(model.getGiftCount())
                                        && StringUtil.cInt(model.getGiftCount()) > 1&&mGift.getId().equals(model.getId())&&mGift.getGiftSenderId().equals(model.getGiftSenderId())) {
                                    if (!StringUtil.stringEmpty(model.getGiftNum())
                                            && StringUtil.cInt(model.getGiftCount()) - StringUtil.cInt(model.getGiftNum()) > 0) {
                                        int startNum = StringUtil.cInt(model.getGiftCount())
                                                - StringUtil.cInt(model.getGiftNum())+1;
                                        scaleNumber4(StringUtil.cInt(model.getGiftCount()), startNum, animatorSet1);
                                        scaleGiftNum.start();
                                        giftSendModelList.remove(0);
                                    } else {
                                        animatorSet1.start();
                                    }
                                } else {
                                    animatorSet1.start();
                                }
                            } else {
                                animatorSet1.start();
                            }
                        }
                    }
                });
                carStopAnim.start();
            }
        });
    }

    /**
     * 设置回调函数
     *
     * @param callback
     */
    public void setCallback(FastCallBack callback) {
        this.callback = callback;
    }

    /**
     * A tap on the banner row reports code 100 with a ChatMessage holding the sender id. Nothing
     * is sent unless a callback, a current gift and a non-empty sender id are all present.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rel_live_gift:
                if (callback != null && mGift != null) {
                    if (callback != null && !StringUtil.stringEmpty(mGift.getGiftSenderId())) {
                        ChatMessage chatMessage = new ChatMessage();
                        chatMessage.setFromUserid(mGift.getGiftSenderId());
                        callback.callback(100, chatMessage, 0, 0);
                    }
                }
                break;
            default:
                break;
        }
    }

}

/*
 * Shows an animated banner for a live-stream gift, made of the sender and gift name, a background
 * chosen by price, and the gift count drawn as digit images after an "x" image. The inflated
 * layout must be passed to initView before setModel binds a LiveGift; setModel then picks the
 * backgrounds and waits for the next layout pass before animating. A gift whose count is not above
 * its number slides in from off-screen and then pops its count. Other gifts only pop the count, or
 * queue the pop behind a running slide-in through isEntering and needExeScaleNum. The end of an
 * animation and taps on the sender bar are reported through the FastCallBack.
 */
package com.obdario.live.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.BounceInterpolator;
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
import com.obdario.control.init.ApplicationBase;
import com.obdario.live.entity.LiveGift;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.HashMap;
import java.util.Map;

public class BaseGiftFramelayout extends FrameLayout implements View.OnClickListener {
    protected Context mContext;
    private FastCallBack callback = null;
    protected boolean isShowing = false;
    /**
     * Both option sets fall back to the default header drawable while loading, for an empty URI or
     * on failure, and cache in memory and on disk; roundOptions also rounds corners with a 90dp
     * radius.
     */
    protected DisplayImageOptions imageOptions = null;
    protected DisplayImageOptions roundOptions = null;

    protected LiveGift mGift;
    /**
     * Set true on every frame of the slide-in and cleared when its AnimatorSet ends, so animStart
     * can tell whether a slide-in is still running.
     */
    private boolean isEntering = false;
    private boolean needExeScaleNum = false;//等待动画执行中
    /**
     * The count starts each pop at 120% size and shrinks back to 100%.
     */
    private float numScaleMax = 1.2f;
    /**
     * Maps 'x' and the digits '0' to '9' to their drawables; it is filled once in the constructor
     * by initNumImg.
     */
    private Map<Character, Integer> mapNum = new HashMap<Character, Integer>();

    private RelativeLayout rel_effect_gift_sender;
    private RelativeLayout rel_effect_gift_sender2;
    private RelativeLayout rel_effect_gift_sender3;
    private RelativeLayout rel_effect_gift_sender4;
    private RelativeLayout rel_effect_gift_sender_root;//父布局
    private LinearLayout ll_gift_num;
    private LinearLayout ll_gift_num_tag;

    private TextView tv_effect_nickname;

    public BaseGiftFramelayout(Context context) {
        this(context, null);
    }

    public BaseGiftFramelayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseGiftFramelayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.mContext = context;

        imageOptions = new DisplayImageOptions.Builder().bitmapConfig(Bitmap.Config.RGB_565)
                .showImageForEmptyUri(R.drawable.ms_common_def_header2)
                .showImageOnLoading(R.drawable.ms_common_def_header2)
                .showImageOnFail(R.drawable.ms_common_def_header2)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .build();

        roundOptions = new DisplayImageOptions.Builder().bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(new RoundedBitmapDisplayer(AppTool.dip2px(context, 90)))
                .showImageForEmptyUri(R.drawable.ms_common_def_header2)
                .showImageOnLoading(R.drawable.ms_common_def_header2)
                .showImageOnFail(R.drawable.ms_common_def_header2)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .build();

        // Filled here so the digit map exists before any count is drawn.
        initNumImg();

    }

    /**
     * 对控件进行查找.
     * @param view 子view
     */
    protected void initView(View view) {

        // Every view field used later is found here, so setModel and the animations throw on null
        // views if this has not run first.
        rel_effect_gift_sender_root= (RelativeLayout) view.findViewById(R.id.rel_effect_gift_sender_root);
        rel_effect_gift_sender2= (RelativeLayout) view.findViewById(R.id.rel_effect_gift_sender2);
        rel_effect_gift_sender3= (RelativeLayout) view.findViewById(R.id.rel_effect_gift_sender3);
        rel_effect_gift_sender4= (RelativeLayout) view.findViewById(R.id.rel_effect_gift_sender4);

        rel_effect_gift_sender = (RelativeLayout) view.findViewById(R.id.rel_effect_gift_sender);

        // Only the sender bar is clickable; onClick reacts to its id alone.
        rel_effect_gift_sender.setOnClickListener(BaseGiftFramelayout.this);

        ll_gift_num= (LinearLayout) view.findViewById(R.id.ll_gift_num);
        ll_gift_num_tag= (LinearLayout) view.findViewById(R.id.ll_gift_num_tag);

        tv_effect_nickname= (TextView) view.findViewById(R.id.tv_effect_nickname);

    }

    /**
     * 隐藏礼物条目.
     */
    public void hideGiftBar() {
        // The null check lets this be called before initView without failing.
        if (rel_effect_gift_sender_root != null){
            rel_effect_gift_sender_root.setVisibility(GONE);
        }
    }

    /**
     * 绑定数据.
     * @param model LiveGift对象
     */
    public void setModel(LiveGift model) {
        // Resets the ribbon container to wrap_content on every bind; scaleNumBer later sets an
        // explicit width from the measured name and count.
        final RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rel_effect_gift_sender2.setLayoutParams(params);

        // A null model only resets the layout params and starts no animation.
        if (model != null) {
            mGift = model;
            tv_effect_nickname.setText(mGift.getGiftSender() + " 赠送 " + mGift.getName());
            setBg(model);
            startAnim();
        }

    }

    /**
     * 设置礼物条背景，根据商品price改变
     */
    private void setBg(LiveGift model) {
        // The price must be a decimal integer string, because parseInt rejects anything else. An
        // empty price leaves all backgrounds as they were, and so does a negative price, since no
        // range matches it.
        if (!StringUtil.stringEmpty(model.getPrice())) {
            int price = Integer.parseInt(model.getPrice());

            // Tiers are 0–999, 1000–9999, 10000–29999 and 30000 up. For example, a price of 1500
            // gets shape_gift_bg_2 with ribbons 2 and 4, while the lowest tier clears the third
            // ribbon with resource 0.
            if ((price >= 0) && (price <= 999)) {
                rel_effect_gift_sender.setBackgroundResource(R.drawable.shape_gift_bg_1);
                rel_effect_gift_sender2.setBackgroundResource(R.drawable.coloured_ribbon_1);
                rel_effect_gift_sender3.setBackgroundResource(0);
            } else if ((price >= 1000) && (price <= 9999)) {
                rel_effect_gift_sender.setBackgroundResource(R.drawable.shape_gift_bg_2);
                rel_effect_gift_sender2.setBackgroundResource(R.drawable.coloured_ribbon_2);
                rel_effect_gift_sender3.setBackgroundResource(R.drawable.coloured_ribbon_4);
            } else if ((price >= 10000) && (price <= 29999)) {
                rel_effect_gift_sender.setBackgroundResource(R.drawable.shape_gift_bg_2);
                rel_effect_gift_sender2.setBackgroundResource(R.drawable.coloured_ribbon_3);
                rel_effect_gift_sender3.setBackgroundResource(R.drawable.coloured_ribbon_4);
            } else if (price >= 30000) {
                rel_effect_gift_sender.setBackgroundResource(R.drawable.shape_gift_bg_2);
                rel_effect_gift_sender2.setBackgroundResource(R.drawable.coloured_ribbon_3);

                rel_effect_gift_sender3.setBackgroundResource(R.drawable.coloured_ribbon_4);
            }
        }
    }



    protected void startAnim() {
        if(rel_effect_gift_sender_root!=null){
            // Animating waits for the next global layout, so widths and screen positions read in
            // scaleNumBer are measured values and not zero.
            ViewTreeObserver vTreeObserver=rel_effect_gift_sender_root.getViewTreeObserver();
            vTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    if (Build.VERSION.SDK_INT >= 16) {
                        // The listener removes itself first, so each startAnim call animates once
                        // and not on every later layout pass.
                        rel_effect_gift_sender_root.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    } else {
                        rel_effect_gift_sender_root.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    }
                    animStart();
                }
            });
        }

    }



    private void animStart() {
        AnimatorSet animatorSet=null;
        // Both count strings must be non-empty and parse as integers. When getGiftCount is not
        // above getGiftNum, the bar plays the full slide-in; for example count 1 and num 1 takes
        // this branch.
        if (!StringUtil.stringEmpty(mGift.getGiftCount()) && !StringUtil.stringEmpty(mGift.getGiftNum()) && (Integer.parseInt(mGift.getGiftCount()) <= Integer.parseInt(mGift.getGiftNum()))) {
            //发送新礼物，完成礼物个数动画后，再执行删除动画

            animatorSet = new AnimatorSet();
            // The count stays hidden during the slide-in; the scale animator's first frame makes
            // it visible again.
            ll_gift_num.setVisibility(View.INVISIBLE);

            //开始时，Gift Sender的位置，x轴上是负数
            ValueAnimator animatorEnter=ValueAnimator.ofFloat(-ApplicationBase.screen_width, 0);
            animatorEnter.setDuration(600);
            animatorEnter.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    isEntering = true;
                    rel_effect_gift_sender.setTranslationX((Float) valueAnimator.getAnimatedValue());
                }
            });

            ValueAnimator angimatorScaleNumber= scaleNumBer();

            // The count pop is sequenced to start only after the 600ms slide-in finishes.
            animatorSet.play(angimatorScaleNumber).after(animatorEnter);
            animatorSet.start();
        }else if (!isEntering){
            //发送重复礼物，则跳过发送新礼物的动画
            needExeScaleNum=false;
            animatorSet = new AnimatorSet();
            ValueAnimator animatorScaleNum=scaleNumBer();
            animatorSet.play(animatorScaleNum);
            animatorSet.start();
        }else {
            //其余的，repeat情况，都等待Enter完毕后才执行缩放/Visibility即时的消失/再次显示
            needExeScaleNum=true;
        }
        if(animatorSet!=null){
            animatorSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // Clearing the flag and replaying a queued pop here lets a repeat that arrived
                    // mid-slide still show its new count once the bar is in place.
                    isEntering = false;
                    if (needExeScaleNum) {
                        AnimatorSet animatorSet1 = new AnimatorSet();
                        ValueAnimator animatorScaleNum1 = scaleNumBer();
                        animatorSet1.play(animatorScaleNum1);
                        animatorSet1.start();
                        needExeScaleNum = false;
                    }
                    if (callback != null) {
                        // Code 1008 is sent each time one of these sets ends, including sets that
                        // only pop the count.
                        callback.callback(1008, null);
                    }
                }
            });
        }
    }

    /**
     * 数字放大缩小动画
     */

    int[] location=null;
    //数字放大
    private ValueAnimator scaleNumBer() {

        location=null;
        //为礼物个数，创建一个Layout用作容器，然后将x和要显示数字算出来并显示
        char[] giftCountChar = String.valueOf(mGift.getGiftCount()).toCharArray();
        ll_gift_num.removeAllViews();

        //添加一个x
        ll_gift_num.addView(setImageViewX());
        ll_gift_num.setGravity(Gravity.CENTER);
        for (int i = 0; i < giftCountChar.length; i++) {
            FrameLayout.LayoutParams params;
            if ('1' == giftCountChar[i]) {
                params=new FrameLayout.LayoutParams(
                        AppTool.dip2px(mContext, 10),
                        AppTool.dip2px(mContext, 21));
            }else {
                params=new FrameLayout.LayoutParams(
                        AppTool.dip2px(mContext, 16),
                        AppTool.dip2px(mContext, 21));
            }
            ImageView imageView=new ImageView(mContext);
            imageView.setLayoutParams(params);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            // Only 'x' and '0' to '9' have images in mapNum; any other character gets no
            // image.
            imageView.setImageResource(getMapValue(giftCountChar[i]));
            ll_gift_num.addView(imageView);
        }
        
        /**
         * 设置父容器的宽度――――――根据礼物个数进行设置
         * */
        RelativeLayout.LayoutParams rel_gift_layout = (RelativeLayout.LayoutParams) rel_effect_gift_sender2.getLayoutParams();
        // Width is the name text width plus the measured count row plus 25dp padding; for example,
        // 200px + 60px + 50px at density 2 gives 310px.
        rel_gift_layout.width = (tv_effect_nickname.getWidth() + AppTool.getMeasuredWidth(ll_gift_num)) + AppTool.dip2px(mContext, 25);
        rel_effect_gift_sender2.setLayoutParams(rel_gift_layout);


        if (location==null){
            location=new int[2];
            // The tag view marks where the count should sit. Because location is reset to null at
            // the start of each call, this screen position is re-read every time.
            ll_gift_num_tag.getLocationOnScreen(location);//获取自己的x,y坐标(相对屏幕)
        }

        RelativeLayout.LayoutParams paramsLL=(RelativeLayout.LayoutParams) ll_gift_num.getLayoutParams();
        paramsLL.leftMargin= location[0];
        int[] location_root = new int[2];
        getLocationOnScreen(location_root);
        // The top margin turns the tag's screen y into a y relative to this layout; a tag at 540
        // and this layout at 500 give 40. The left margin uses the tag's screen x as it is.
        paramsLL.topMargin=location[1]-location_root[1];

        ll_gift_num.setLayoutParams(paramsLL);

        // Moves the count row out of its original container and into the root layout. If an
        // earlier call already placed it in the root, it is removed there first, so addView never
        // sees a view that still has a parent.
        rel_effect_gift_sender4.removeView(ll_gift_num);
        if (ll_gift_num.getParent() instanceof RelativeLayout){
            rel_effect_gift_sender_root.removeView(ll_gift_num);
        }
        rel_effect_gift_sender_root.addView(ll_gift_num);

        ValueAnimator animatorScaleNum=ValueAnimator.ofFloat(numScaleMax,1f);
        animatorScaleNum.setTarget(ll_gift_num);//指明目标
        animatorScaleNum.setDuration(200);
        animatorScaleNum.setInterpolator(new AccelerateInterpolator());
        // This second setInterpolator replaces the first one, so the pop runs with a bounce.
        animatorScaleNum.setInterpolator(new BounceInterpolator());
        animatorScaleNum.addUpdateListener(new ValueAnimator.AnimatorUpdateListener()
        {
            @Override
            public void onAnimationUpdate(ValueAnimator animation)
            {
                ll_gift_num.setScaleX((Float)animation.getAnimatedValue());
                ll_gift_num.setScaleY((Float)animation.getAnimatedValue());
                // Making the row visible on the first frame ends the INVISIBLE state set before a
                // slide-in.
                if (ll_gift_num.getVisibility()!=View.VISIBLE) {
                    ll_gift_num.setVisibility(View.VISIBLE);
                }
            }
        });
        return animatorScaleNum;
    }

    private ImageView setImageViewX(){
        FrameLayout.LayoutParams paramsX = new FrameLayout.LayoutParams(
                AppTool.dip2px(mContext, 19),
                AppTool.dip2px(mContext, 17));
        ImageView imageViewX = new ImageView(mContext);
        imageViewX.setLayoutParams(paramsX);
        // 'x' is always in mapNum after construction, so this lookup never returns null.
        imageViewX.setImageResource(mapNum.get('x'));
        return imageViewX;
    }

    private Integer getMapValue(char i) {
        Integer results = 0;
        try {
            // Characters missing from the map yield 0.
            results = mapNum.containsKey(i) ? mapNum.get(i) : 0;
        } catch (Exception e) {
            results = 0;
        }
        return results;
    }

    /**
     * Only stored and returned here; nothing in this class reads the flag while animating.
     */
    public boolean isShowing() {
        return isShowing;
    }

    public void setShowing(boolean showing) {
        isShowing = showing;
    }

    public void setCallback(FastCallBack callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rel_effect_gift_sender:
                // Fires only when a gift is bound and its sender id is non-empty. The callback
                // gets code 100 and a ChatMessage holding just the sender id, with two zero
                // arguments.
                if (callback != null && null != mGift && null != callback && !StringUtil.stringEmpty(mGift.getGiftSenderId())) {
                    ChatMessage chatMessage = new ChatMessage();
                    chatMessage.setFromUserid(mGift.getGiftSenderId());
                    callback.callback(100, chatMessage, 0, 0);
                }
                break;
            default:
                break;
        }
    }

    public LiveGift getmGift() {
        return mGift;
    }
    
    private void initNumImg() {
        mapNum.put('x', R.drawable.ms_gift_x2_icon);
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

}

/*
 * Plays a phoenix gift effect over a live view. setModel opens three PNG streams from the gift's
 * folder, keyed by the gift id. startAnimation moves the phoenix image across the screen in an
 * 8-second AnimatorSet, while those streams feed frame animations into the phoenix view and two
 * granule views. setModel must run before startAnimation for any frames to play, because the frame
 * helpers read the stream fields it sets. The three image views are tagged 0 while a run plays and
 * -1 after it ends or is stopped, and once stop is called both setModel and startAnimation do
 * nothing.
 */
package com.obdario.live.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.obdario.R;
import com.obdario.common.util.AppTool;
import com.obdario.common.util.FileManager;
import com.obdario.control.init.ApplicationBase;
import com.obdario.live.entity.LiveGift;
import com.obdario.live.utils.AnimationBitmapUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;

public class FenghuangGiftFrameLayout extends BaseGiftFramelayout {

    /**
     * Kept so stop can cancel the running set; it is replaced on every startAnimation call.
     */
    AnimatorSet animatorSet;
    /**
     * Set only by stop and never cleared, so a stopped layout ignores later setModel and
     * startAnimation calls.
     */
    public   boolean isStop  = false;
    private Context mContext;
    private LayoutInflater mInflater;

    public FenghuangGiftFrameLayout(Context context) {
        // Delegates to the two-argument constructor, which inflates the layout and sets mContext
        // before this line runs.
        this(context, null);
        mContext = context;
    }

    public FenghuangGiftFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        mInflater = LayoutInflater.from(context);
        initView();
    }

    private RelativeLayout relFenghuangGiftRoot;
    private ImageView ivFenghuang;
    private ImageView iv_granule,iv_granule2;

    private void initView() {
        // Inflated with attachToRoot false so the root's layout params are applied, then attached
        // explicitly by addView at the end of this method.
        View view = mInflater.inflate(R.layout.fenghuang_gift_animation, this,
                false);
        initView(view);
        relFenghuangGiftRoot = (RelativeLayout) view.findViewById(R.id.rel_fenghuang_gift_root);
        relFenghuangGiftRoot.setVisibility(View.GONE);
        ivFenghuang = (ImageView) view.findViewById(R.id.iv_fenghuang);
        // Measured before the phoenix is hidden; this width sets both the off-screen start of the
        // flight and the centered stop.
        measuredWidth = AppTool.getMeasuredWidth(ivFenghuang);

        ivFenghuang.setVisibility(View.GONE);
        iv_granule = (ImageView) view.findViewById(R.id.iv_granule);
        // Both granule views get the same X and Y scale, taken from the pixel value AppTool
        // returns for half a dip.
        iv_granule.setScaleX(AppTool.dip2px(mContext,0.5f));
        iv_granule.setScaleY(AppTool.dip2px(mContext,0.5f));


        iv_granule2 = (ImageView) view.findViewById(R.id.iv_granule2);
        iv_granule2.setScaleX(AppTool.dip2px(mContext,0.5f));
        iv_granule2.setScaleY(AppTool.dip2px(mContext,0.5f));
        addView(view);
    }

    private int measuredWidth;

    private InputStream inputGranule,inputGranule_0, inputPhoenix;

    @Override
    public void setModel(LiveGift model) {
        if (isStop){
            return;
        }
        if (model != null) {
            super.setModel(model);
            // All three paths share the folder anim_gift_<id> under the gifts directory; for id 12
            // the phoenix sheet is anim_gift_12/phoenix.png.
            File fileGranule_0=new File(FileManager.GIFT_SRC_IMG_PATH_GIFTS + "anim_gift_" + model.getId() + "/granule_0.png");
            File fileGranule=new File(FileManager.GIFT_SRC_IMG_PATH_GIFTS + "anim_gift_" + model.getId() + "/granule.png");
            File filePhoenix=new File(FileManager.GIFT_SRC_IMG_PATH_GIFTS + "anim_gift_" + model.getId() + "/phoenix.png");
            // Streams are opened only when all three files exist. Otherwise the fields stay null,
            // and the frame animations below run only for non-null streams.
            inputGranule = null;
            inputGranule_0 = null;
            inputPhoenix = null;
            if (filePhoenix.exists() && fileGranule.exists() && fileGranule_0.exists()) {
                try {
                    inputGranule = new FileInputStream(fileGranule);
                    inputGranule_0 = new FileInputStream(fileGranule_0);
                    inputPhoenix = new FileInputStream(filePhoenix);
                } catch (FileNotFoundException exception) {

                }
            }
        }
    }

    //设置凤凰飞舞动画
    public AnimatorSet startAnimation(){
        // Returns null here when stopped, so callers must check the result before using it.
        if (isStop){
            return null;
        }
        //设置tag
        ivFenghuang.setTag(0);
        iv_granule.setTag(0);
        iv_granule2.setTag(0);
        // Marks the layout busy until the set's end listener or stop clears it.
        isShowing=true;
        relFenghuangGiftRoot.setVisibility(View.VISIBLE);
        //凤凰部分X轴动画
        ValueAnimator fhAnimX = ValueAnimator.ofFloat(-measuredWidth,
                ApplicationBase.screen_width / 2 - measuredWidth / 2);
        // First leg: X runs from fully off the left edge to centered, for example screen width
        // 1080 and measuredWidth 400 give -400 to 540 - 200 = 340.
        fhAnimX.setTarget(ivFenghuang);
        fhAnimX.setDuration(2500);
        fhAnimX.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float y = (Float) animation.getAnimatedValue();
                ivFenghuang.setTranslationX(y);
            }
        });
        // Second leg starts from the same centered position and ends at screen_width, carrying the
        // phoenix off the right edge.
        ValueAnimator fhAnimXEnd = ValueAnimator.ofFloat(ApplicationBase.screen_width / 2 - measuredWidth / 2, ApplicationBase.screen_width);
        fhAnimXEnd.setTarget(ivFenghuang);
        fhAnimXEnd.setDuration(2500);
        fhAnimXEnd.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float y = (Float) animation.getAnimatedValue();
                ivFenghuang.setTranslationX(y);
            }
        });
        fhAnimX.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animator) {
                // The frame animations start with the first flight leg, so they begin as the
                // phoenix starts moving; each helper skips itself when its stream is null.
                super.onAnimationStart(animator);
                fhAnim();//飞舞动画
                granuleAnim();//陨石动画
                granuleAnim2();
            }
        });
        //凤凰部分y轴动画
        int height = AppTool.dip2px(mContext, 180);
        // height is an int, so halving truncates: with height 541 the Y path is 0 to -270, then
        // -270 to -541, ending one full height above the start.
        ValueAnimator fhAnimY = ValueAnimator.ofFloat(0, -height / 2);
        fhAnimY.setTarget(ivFenghuang);
        fhAnimY.setDuration(2500);
        fhAnimY.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float y = (Float) animation.getAnimatedValue();
                ivFenghuang.setTranslationY(y);
            }
        });
        ValueAnimator fhAnimYEnd = ValueAnimator.ofFloat(-height / 2, -height);
        fhAnimYEnd.setTarget(ivFenghuang);
        fhAnimYEnd.setDuration(2500);
        fhAnimYEnd.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float y = (Float) animation.getAnimatedValue();
                ivFenghuang.setTranslationY(y);
            }
        });
        // pause between the two flight halves
        ValueAnimator alphaAnim = ValueAnimator.ofFloat(1f, 1f);
        alphaAnim.setTarget(relFenghuangGiftRoot);
        // The value stays at 1 the whole time, so nothing visible changes; only the 3000 ms
        // duration matters, holding the phoenix at the center.
        alphaAnim.setDuration(3000);
        alphaAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
            }
        });
        //合并动画一起播放
        animatorSet = new AnimatorSet();
        // Restores the idle state after the last leg: tags go back to -1 and the root is hidden.
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                isShowing=false;
                ivFenghuang.setTag(-1);
                iv_granule.setTag(-1);
                iv_granule2.setTag(-1);
                relFenghuangGiftRoot.setVisibility(View.GONE);
            }
        });
        // X and Y start together for 2500 ms, the 3000 ms hold follows X, then both end legs run
        // together for 2500 ms, 8000 ms in total.
        animatorSet.play(fhAnimX).with(fhAnimY);
        animatorSet.play(alphaAnim).after(fhAnimX);
        animatorSet.play(fhAnimXEnd).with(fhAnimYEnd).after(alphaAnim);
        animatorSet.start();
        return animatorSet;
    }

    //凤凰飞舞动画
    private void fhAnim() {
        if (inputPhoenix!=null){
            // The start action shows the phoenix view; unlike the granule calls, no end action is
            // passed, so the phoenix disappears when the set's end listener hides the root.
            AnimationBitmapUtils.animateFromStream(inputPhoenix, 8, 1, 8, 150, 6, ivFenghuang, new Runnable() {
                @Override
                public void run() {
                    ivFenghuang.setVisibility(View.VISIBLE);
                }
            }, null);
        }

    }

    //陨石动画
    private void granuleAnim() {
        if (inputGranule!=null){
            // The start action shows the granule view; the end action clears its image resource
            // and hides it again.
            AnimationBitmapUtils.animateFromStream(inputGranule, 13, 1, 13, 150, 4, iv_granule, new Runnable() {
                @Override
                public void run() {
                    iv_granule.setVisibility(View.VISIBLE);
                }
            }, new Runnable() {
                @Override
                public void run() {
                    iv_granule.setImageResource(0);
                    iv_granule.setVisibility(View.GONE);
                }
            });
        }

    }

    //陨石动画
    private void granuleAnim2() {
        if (inputGranule_0!=null){
            // Same pattern as granuleAnim, driven by the granule_0 stream and drawn into the
            // second granule view.
            AnimationBitmapUtils.animateFromStream(inputGranule_0, 9, 1, 9, 150, 5, iv_granule2, new Runnable() {
                @Override
                public void run() {
                    iv_granule2.setVisibility(View.VISIBLE);
                }
            }, new Runnable() {
                @Override
                public void run() {
                    iv_granule2.setImageResource(0);
                    iv_granule2.setVisibility(View.GONE);
                }
            });
        }

    }

    public void stop(){
        // Set before cancelling so no new model or run can begin afterward.
        isStop=true;
        // If startAnimation was never called there is nothing to cancel, and views and tags are
        // left unchanged.
        if(animatorSet!=null){
            // Cancelling an AnimatorSet also delivers onAnimationEnd to its listener, which
            // performs the same reset as the lines below.
            animatorSet.cancel();
            isShowing=false;
            ivFenghuang.setTag(-1);
            iv_granule.setTag(-1);
            iv_granule2.setTag(-1);
            relFenghuangGiftRoot.setVisibility(View.GONE);
        }
    }
}

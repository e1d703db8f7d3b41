/*
 * Plays a bike gift scene with a parallax effect. The bike image slides leftward for 13 s with an
 * accelerating ease. Each frame of that slide re-decodes the visible windows of two wide
 * background strips and shifts three tree images right by fractions of the distance travelled. A
 * fourth tree sways on a parallel animator, and a periodic timer drops leaf sprites into
 * leafFallView. The set's end listener or stop() hides everything and sets the bike's tag back to
 * -1.
 */
package com.obdario.live.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.obdario.R;
import com.obdario.common.util.AppTool;
import com.obdario.common.util.TimeCount;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.live.view.leafFall.LeafFallBean;
import com.obdario.live.view.leafFall.LeafFallView;

import java.util.Random;

public class BikeGiftFrameLayout extends BaseGiftFramelayout implements View.OnClickListener {

    private ImageView iv_bike;
    private ImageView iv_leafs;
    private ImageView iv_snow;
    private ImageView iv_tree1;
    private ImageView iv_tree2;
    private ImageView iv_tree3;
    private ImageView iv_tree4;
    private LeafFallView leafFallView;
    /**
     * Decoder for the wide leaf strip. mFlowsLeft and mFlowsImgWidth hold the left and right edges
     * of the first window cut from it, and every later window is derived from those two values.
     */
    BitmapRegionDecoder mFlowsDecoder;
    int mFlowsImgWidth;
    int mFlowsLeft;
    Rect mFlowsRect;
    /**
     * Decoder for the snow strip, handled like the leaf strip. Its window slides at a quarter of
     * the bike's speed, so it reads as farther away.
     */
    BitmapRegionDecoder mSnowDecoder;
    int mSnowImgWidth;
    int mSnowLeft;
    Rect mSnowRect;
    /**
     * One Options instance is created per run and shared by every region decode in that run.
     */
    BitmapFactory.Options opts;
    private boolean isShowing = false;
    AnimatorSet animatorSet;
    private LayoutInflater mInflater;
    private TimeCount mTimeCount;
    private Random mRandom;
    private Bitmap leafBitmap;
    private RelativeLayout rel_bike_gift;

    public BikeGiftFrameLayout(Context context) {
        this(context,null);
    }

    public BikeGiftFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        mRandom = new Random();
        // Decoded once and reused as the bitmap of every falling leaf, so the timer ticks do no
        // image loading.
        leafBitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.leaf);
        mInflater = LayoutInflater.from(context);
        initView();
    }

    private void initView() {
        // Inflated without attaching and then added with addView at the end of this method, after
        // all child lookups and the initial hiding are done.
        View view = mInflater.inflate(R.layout.bike_gift_animation,this,false);
        initView(view);
        leafFallView = (LeafFallView) view.findViewById(R.id.leafFallView);
        rel_bike_gift = (RelativeLayout) view.findViewById(R.id.rel_bike_gift);
        rel_bike_gift.setVisibility(GONE);
        iv_bike = (ImageView) view.findViewById(R.id.iv_bike);
        iv_leafs = (ImageView) view.findViewById(R.id.iv_leafs);
        iv_snow = (ImageView) view.findViewById(R.id.iv_snow);
        iv_tree1 = (ImageView) view.findViewById(R.id.iv_tree1);
        iv_tree2 = (ImageView) view.findViewById(R.id.iv_tree2);
        iv_tree3 = (ImageView) view.findViewById(R.id.iv_tree3);
        iv_tree4 = (ImageView) view.findViewById(R.id.iv_tree4);

        setvisibile(VISIBLE);
        addView(view);
    }

    /**
     * 开始自行车礼物动画
     */
    public AnimatorSet startAnimation() {
        rel_bike_gift.setVisibility(VISIBLE);
        setAlpha(1);
        iv_bike.setAlpha(0);
        iv_bike.setTag(1);/**设置本view为运行状态*/

        animatorSet  = new AnimatorSet();

        // Fresh options for this run; the update listener below reuses them on every frame.
        opts = new BitmapFactory.Options();

        // Failures while building the first strip frame are swallowed, so the run still starts;
        // the per-frame updates below skip a strip whose window was never set up.
        try {
            mFlowsImgWidth = mFlowsDecoder.getWidth();
            mFlowsDecoder.getHeight();

            mFlowsRect = new Rect();
            // The first window is the rightmost screen-width slice of the strip. For a 3000 px
            // strip on a 1080 px screen it spans 1920 to 3000.
            mFlowsLeft = mFlowsImgWidth - ApplicationBase.screen_width;

            mFlowsRect.set(mFlowsLeft, 0, mFlowsImgWidth, AppTool.dip2px(mContext,204));

            Bitmap bm = mFlowsDecoder.decodeRegion(mFlowsRect, opts);
            iv_leafs.setImageBitmap(bm);
        } catch (Exception e) {
        }

        try {
            mSnowImgWidth = mSnowDecoder.getWidth();
            mSnowDecoder.getHeight();

            mSnowRect = new Rect();
            // The snow window starts dip2px(300) short of the strip's right edge. Both of its
            // edges are shifted by that amount, so the window stays one screen wide.
            mSnowLeft = mSnowImgWidth - ApplicationBase.screen_width -AppTool.dip2px(mContext,300);
            mSnowImgWidth = mSnowImgWidth - AppTool.dip2px(mContext,300);

            mSnowRect.set(mSnowLeft, 0, mSnowImgWidth, AppTool.dip2px(mContext,204));

            Bitmap bm = mSnowDecoder.decodeRegion(mSnowRect, opts);
            iv_snow.setImageBitmap(bm);
        } catch (Exception e) {
        }

        setvisibile(VISIBLE);

        /**自行车向左侧滚动，同时渐变透明度*/
        final int width = ApplicationBase.screen_width - AppTool.dip2px(mContext,278) * 3 / 4;

        // width is screen_width minus three quarters of dip2px(278); only the dip term is scaled.
        // With a 1080 px screen and dip2px(278) = 834, width = 1080 - 625 = 455. The bike travels
        // from there to -dip2px(100).
        final ValueAnimator bikeMove = ValueAnimator.ofFloat(width, -AppTool.dip2px(mContext,100));
        bikeMove.setDuration(13000);
        bikeMove.setInterpolator(new AccelerateInterpolator());
        bikeMove.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float animatedValue = (float) animation.getAnimatedValue();
                // While the bike is right of x = 0 it fades in: alpha = (width - x) / 10, capped
                // at 1, so it is fully opaque after 10 px. Past 0 the whole layout fades instead,
                // reaching 0 at the end value -dip2px(100).
                if (animatedValue > 0) {
                    float alpha = (width - animatedValue) / 10;
                    if (alpha >= 1) {
                        alpha = 1;
                    }
                    iv_bike.setAlpha(alpha);
                } else {
                    float alpha = (AppTool.dip2px(mContext,100) + animatedValue) / 100;
                    setAlpha(alpha);
                }
                iv_bike.setTranslationX((float) animation.getAnimatedValue());

                // Distance travelled so far: 0 at the start and growing as the bike moves left.
                float moveDistance = width - animatedValue;
                Float left = mFlowsLeft - moveDistance;

                // Both window edges move left by the distance travelled, so the window keeps its
                // width. In the example above, after 500 px it is 1420 to 2500. Decoding stops
                // once the left edge would pass 0, which freezes the strip at its left end.
                if(left >= 0 && mFlowsRect != null){
                    Float imgWidth = mFlowsImgWidth - moveDistance;

                    mFlowsRect.set(left.intValue(), 0, imgWidth.intValue(), AppTool.dip2px(mContext,204));
                    Bitmap bm = mFlowsDecoder.decodeRegion(mFlowsRect, opts);
                    iv_leafs.setImageBitmap(bm);
                }

                // Quarter-speed shift for the snow strip, with the same stop at its left edge.
                Float snowLeft = mSnowLeft - moveDistance / 4;
                if (snowLeft >= 0 && mSnowRect != null) {
                    Float imgWidth = mSnowImgWidth - moveDistance / 4;

                    mSnowRect.set(snowLeft.intValue(), 0, imgWidth.intValue(), AppTool.dip2px(mContext,204));

                    Bitmap bm = mSnowDecoder.decodeRegion(mSnowRect, opts);
                    iv_snow.setImageBitmap(bm);
                }

                // The trees drift right at 1/4, 1/6 and 1/8 of the bike's travel, which gives
                // three parallax depths.
                iv_tree1.setTranslationX(moveDistance / 4);
                iv_tree2.setTranslationX(moveDistance / 6);
                iv_tree3.setTranslationX(moveDistance / 8);
            }
        });

        /**树上的树枝摇动*/
        int[] location = new int[2];
        iv_tree4.getLocationOnScreen(location);
        // The pivot comes from the tree's screen position at the moment startAnimation is called,
        // plus fixed dip offsets. It is set again on every frame before rotating.
        final int rotationX = location[0] + AppTool.dip2px(mContext,299);
        final int rotationY = location[1] + AppTool.dip2px(mContext,132);

        // Rotation keyframes in degrees, spread evenly over the same 13 s as the bike, so the tree
        // swings -3, +2, -3 and returns to 0.
        ValueAnimator treeMove = ValueAnimator.ofFloat(0, -3, 0, 2, 0, -3, 0);
        treeMove.setDuration(13000);
        treeMove.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                iv_tree4.setPivotX(rotationX);
                iv_tree4.setPivotY(rotationY);
                iv_tree4.setRotation((Float) valueAnimator.getAnimatedValue());
            }
        });

        // Built fresh for each run. It is started only after the animator set starts, and each
        // onTick adds a burst of leaves.
        mTimeCount = new TimeCount(9000, 1500);
        mTimeCount.setOnTimeCountListener(new TimeCount.OnTimeCountListener() {
            @Override
            public void onFinish() {
            }

            @Override
            public void onTick(long millisUntilFinished) {
                AppLogs.PrintLog("Ryan_","onTick");
                // The bound is redrawn on every pass. The first leaf is always added and at most
                // five are added, but the count is not uniform.
                for (int i = 0; i < mRandom.nextInt(5) + 1; i++) {
                    LeafFallBean zanBean = new LeafFallBean(leafBitmap, leafFallView);
                    leafFallView.addZanXin(zanBean);
                }
            }
        });

        // Cleanup when the set finishes. The null check matters because stop() clears mTimeCount
        // before cancelling the set, and cancelling a running set also reaches onAnimationEnd.
        animatorSet.addListener(new AnimatorListenerAdapter(){
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if(mTimeCount != null){
                    mTimeCount.cancel();
                    mTimeCount = null;
                }
                iv_bike.setTag(-1);/**动画结束设置为闲置状态*/
                rel_bike_gift.setVisibility(GONE);
                setvisibile(GONE);
            }
        });

        // Bike and tree animators start together, and both last 13 s.
        animatorSet.play(bikeMove).with(treeMove);
       animatorSet.start();

        mTimeCount.start();
        return animatorSet;
    }

    /**
     * Despite the parameter name, this applies any visibility value to all four tree images.
     */
    private void setvisibile(int gone) {
        iv_tree1.setVisibility(gone);
        iv_tree2.setVisibility(gone);
        iv_tree3.setVisibility(gone);
        iv_tree4.setVisibility(gone);
    }

    /**
     * Safe to call when nothing is playing. The set is cancelled only if it is running, and the
     * views are hidden and the tag reset either way.
     */
    public void stop() {
        if(mTimeCount != null){
            mTimeCount.cancel();
            mTimeCount = null;
        }
        if(animatorSet != null){
            if(animatorSet.isRunning()){
                animatorSet.cancel();
                animatorSet = null;
            }
        }
        iv_bike.setTag(-1);/**动画结束设置为闲置状态*/
        rel_bike_gift.setVisibility(GONE);
        setvisibile(GONE);
    }
}

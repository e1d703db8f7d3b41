/*
 * Plays a 2017 fireworks gift: four frame-animated firework views start at staggered times and
 * loop, an image plays two year frame sequences, and a 6.5-second timer ends everything. setModel
 * must run first, because it loads the raw fireworks frames into the four views and builds the two
 * per-gift year files that the year sequence reads. startAnimation shows the root and schedules
 * the pieces with postDelayed, and the set's end listener stops and hides them all. stop sets
 * isStop, which blocks later setModel and startAnimation calls and the delayed steps that check
 * it.
 */
package com.obdario.live.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.obdario.R;
import com.obdario.common.util.FileManager;
import com.obdario.common.view.zhenview.ZhenView;
import com.obdario.live.entity.LiveGift;
import com.obdario.live.utils.AnimationBitmapUtils;

import java.io.File;
import java.io.InputStream;

public class Fireworks2017GiftFrameLayout extends BaseGiftFramelayout {

    private LayoutInflater mInflater;
    private ZhenView ivFireWorksCenter,ivFireWorksLeftBottom,ivFireWorksLeftBottom2;
    private ZhenView ivFireWorksRight;
    private RelativeLayout relFireworks2017GiftRoot;
    /**2017*/
    private ImageView iv2017;

    /**
     * Per-gift images for the year sequence, built by setModel; the _1 file plays first and the _2
     * file follows after a pause.
     */
    private File  fileYear1,fileYear2;

    public Fireworks2017GiftFrameLayout(Context context) {
        this(context, null);
    }

    public Fireworks2017GiftFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mInflater = LayoutInflater.from(context);
        initView();
    }

    private void initView(){
        View view = mInflater.inflate(R.layout.fireworks_2017_gift_animation, this , false);
        initView(view);
        relFireworks2017GiftRoot = (RelativeLayout) view.findViewById(R.id.rel_fireworks_2017_gift_root);
        relFireworks2017GiftRoot.setVisibility(GONE);
        ivFireWorksCenter = (ZhenView) view.findViewById(R.id.iv_fireworks_center);
        ivFireWorksRight = (ZhenView) view.findViewById(R.id.iv_fireworks_right);
        ivFireWorksLeftBottom = (ZhenView) view.findViewById(R.id.iv_fireworks_leftBottom);
        ivFireWorksLeftBottom2 = (ZhenView) view.findViewById(R.id.iv_fireworks_leftBottom2);
        iv2017 = (ImageView) view.findViewById(R.id.iv_2017);
        addView(view);
    }

    /**
     * Opens R.raw.fireworks once and hands the same InputStream to all four views, each with the
     * same frame arguments, a rate of 200 and repeat on, so each loops until stopped. The year
     * paths follow the anim_gift_<id> folder pattern.
     */
    public  void setModel(LiveGift model){
        if (isStop) return;
        if (model != null) {
            super.setModel(model);
            InputStream input =  getResources().openRawResource(R.raw.fireworks);
            ivFireWorksCenter.setImage(input,12,1,12);
            ivFireWorksCenter.setRate(200);
            ivFireWorksCenter.setRepeat(true);
            ivFireWorksLeftBottom.setImage(input,12,1,12);
            ivFireWorksLeftBottom.setRate(200);
            ivFireWorksLeftBottom.setRepeat(true);
            ivFireWorksLeftBottom2.setImage(input,12,1,12);
            ivFireWorksLeftBottom2.setRate(200);
            ivFireWorksLeftBottom2.setRepeat(true);
            ivFireWorksRight.setImage(input,12,1,12);
            ivFireWorksRight.setRate(200);
            ivFireWorksRight.setRepeat(true);
            fileYear1 = new File(FileManager.GIFT_SRC_IMG_PATH_GIFTS + "anim_gift_" + mGift.getId() + "/gif_year_2017_1.png");
            fileYear2 = new File(FileManager.GIFT_SRC_IMG_PATH_GIFTS + "anim_gift_" + mGift.getId() + "/gif_year_2017_2.png");
        }
    }

    /**
     * Set only by stop and never cleared here; once true, setModel returns at once and
     * startAnimation returns null.
     */
    public boolean isStop = false;

    private AnimatorSet animatorSet;

    /**开始动画*/
    public AnimatorSet startAnimation(){
        if (isStop) return null;
        isShowing = true;
        relFireworks2017GiftRoot.setVisibility(View.VISIBLE);
        // Start offsets: center fireworks at 0 ms, left-bottom at 200 ms, and the year image,
        // left-bottom2 and right at 500 ms.
        iv2017.postDelayed(new Runnable() {
            @Override
            public void run() {
                anim2017();
            }
        },500);
        fireworksCenter();
        ivFireWorksLeftBottom2.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isStop) return;
                fireworksLeftBottom2();
                fireworksRight();
            }
        },500);
        ivFireWorksLeftBottom.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isStop) return;
                fireworksLeftBottom();
            }
        },200);
        animatorSet = new AnimatorSet();
        // Goes from 1f to 1f with an empty listener, so it only serves as a 6.5-second timer;
        // everything visible is ended in its end listener.
        ValueAnimator alphaAnim = ValueAnimator.ofFloat(1f,1f);
        alphaAnim.setTarget(relFireworks2017GiftRoot);
        alphaAnim.setDuration(6500);
        alphaAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {

            }
        });
        // Runs on normal end and also after stop, because AnimatorSet.cancel notifies end
        // listeners of a running set. It stops and hides each looping view, then clears the year
        // image and marks it with tag -1.
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                isShowing = false;
                ivFireWorksRight.stop();
                ivFireWorksRight.setVisibility(GONE);
                ivFireWorksLeftBottom2.stop();
                ivFireWorksLeftBottom2.setVisibility(GONE);
                ivFireWorksLeftBottom.stop();
                ivFireWorksLeftBottom.setVisibility(GONE);
                ivFireWorksCenter.stop();
                ivFireWorksCenter.setVisibility(GONE);
                relFireworks2017GiftRoot.setVisibility(GONE);
                iv2017.setTag(-1);
                iv2017.setImageResource(0);
                iv2017.setVisibility(GONE);
            }
        });
        animatorSet.play(alphaAnim);
        animatorSet.start();
        return animatorSet;
    }


    /**center烟花*/
    private void fireworksCenter(){
        ivFireWorksCenter.setVisibility(View.VISIBLE);
        ivFireWorksCenter.start();
    }
    /**Right烟花*/
    private void fireworksRight(){
        ivFireWorksRight.setVisibility(View.VISIBLE);
        ivFireWorksRight.start();
    }
    /**LeftBottom烟花*/
    private void fireworksLeftBottom(){
        ivFireWorksLeftBottom.setVisibility(View.VISIBLE);
        ivFireWorksLeftBottom.start();
    }
    /**LeftBottom烟花*/
    private void fireworksLeftBottom2(){
        ivFireWorksLeftBottom2.setVisibility(View.VISIBLE);
        ivFireWorksLeftBottom2.start();

    }

    /**
     * Shows iv2017 with tag 0 and plays the first year sequence. Its completion Runnable starts a
     * thread that sleeps three seconds and then posts to the UI thread, where the second sequence
     * plays unless stop has run or fileYear2 is missing. The cast requires mContext to be an
     * Activity. If fileYear1 is missing, neither sequence plays.
     */
    private void anim2017(){
        iv2017.setTag(0);
        iv2017.setVisibility(View.VISIBLE);
        if(fileYear1.exists()){
            AnimationBitmapUtils.animateFromStream(fileYear1, 7, 1, 7, 150,
                    0, iv2017, null,
                    new Runnable() {
                        @Override
                        public void run() {
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        // An interrupt ends the wait early, and the second
                                        // sequence is still posted.
                                        Thread.sleep(3000);
                                    } catch (InterruptedException e) {
                                    }
                                    ((Activity)mContext).runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (isStop) return;
                                            if(fileYear2.exists()){
                                                AnimationBitmapUtils.animateFromStream(fileYear2, 11, 1, 11, 150,
                                                        0, iv2017, null,null);
                                            }
                                        }
                                    });
                                }
                            }).start();
                        }
                    });
        }
    }


    /**
     * Cancelling reaches the end listener, which stops the firework views; if no animation has
     * started, only the flag changes.
     */
    public void stop(){
        isStop = true;
        if (animatorSet != null){
            animatorSet.cancel();
            isShowing = false;
            //动画的播放停止状态
            iv2017.setTag(-1);
        }
    }
}

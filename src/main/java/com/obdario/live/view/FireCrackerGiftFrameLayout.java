/*
 * Plays a firecracker gift over a live view: four firecracker images, two per side, slide in from
 * beyond each edge, play frame sequences, hold, then slide back out. setModel must run before
 * startAnimation, because it builds the four per-gift image files and creates the right-side files
 * from the left-side ones when they are missing, and startAnimation reads those files when the
 * first slide-in starts. One AnimatorSet drives the timing. Its end listeners hide the root and
 * notify the FireCrackerCallback one second later. stop sets isStop, which turns every later
 * setModel and startAnimation call into a no-op, and cancels the running set.
 */
package com.obdario.live.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.obdario.R;
import com.obdario.common.util.AppTool;
import com.obdario.common.util.FileManager;
import com.obdario.common.util.ImageUtils;
import com.obdario.live.entity.LiveGift;
import com.obdario.live.utils.AnimationBitmapUtils;

import java.io.File;

public class FireCrackerGiftFrameLayout extends BaseGiftFramelayout {
    /**鞭炮绝对长度*/
    private int measuredWidth;
    /**
     * Measured width of the second right image, used as the small pair's outer start and end
     * offset; measuredWidth plays the same role for the big pair.
     */
    private int measuredWidth2;
    private Context mContext;
    private LayoutInflater mInflater;
    /**右*/
    private ImageView ivFireCrackerRight,ivFireCrackerRight2;
    /**左*/
    private ImageView ivFireCrackerLeft,ivFireCrackerLeft2;
    /**礼花根布局*/
    private RelativeLayout relFireCrackerGiftRoot;

    /**
     * Notified one second after the animation set ends, whether it ran out or was cancelled by
     * stop; when null, nobody is told.
     */
    private FireCrackerCallback mCallback;

    public interface  FireCrackerCallback{
        void  callback();
    }

    /**
     * Per-gift frame files set by setModel: la and ra hold the first sequence for the left and
     * right images, and lb and rb the sequence that follows it.
     */
    private File fileRa,fileLa,fileRb,fileLb;

    /**
     * Both are 30, so both pairs stop at the same inner offset from their edge; ENTER sets the big
     * pair's inner position and GO the small pair's.
     */
    private int ENTER = 30,GO = 30;

    public FireCrackerGiftFrameLayout(Context context) {
        this(context, null);
        mContext = context;
    }


    public FireCrackerGiftFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        mInflater = LayoutInflater.from(context);
        initView();
    }


    /**
     * Inflates the layout without attaching it, keeps the root and the four images, and measures
     * the two right images before adding the tree, so the widths exist before any animation runs.
     * The root starts GONE and only startAnimation shows it.
     */
    private void initView(){
        View view = mInflater.inflate(R.layout.fire_cracker_gift_animation, this, false);
        initView(view);
        relFireCrackerGiftRoot = (RelativeLayout) view.findViewById(R.id.rel_fireCracker_gift_root);
        relFireCrackerGiftRoot.setVisibility(GONE);
        ivFireCrackerRight = (ImageView) view.findViewById(R.id.iv_fireCracker_right);
        ivFireCrackerRight2 = (ImageView) view.findViewById(R.id.iv_fireCracker_right2);
        ivFireCrackerLeft = (ImageView) view.findViewById(R.id.iv_fireCracker_left);
        ivFireCrackerLeft2 = (ImageView) view.findViewById(R.id.iv_fireCracker_left2);
        measuredWidth = AppTool.getMeasuredWidth(ivFireCrackerRight);
        measuredWidth2 = AppTool.getMeasuredWidth(ivFireCrackerRight2);
        addView(view);
    }

    /**
     * Builds the four paths in the gift's folder under FileManager.GIFT_SRC_IMG_PATH_GIFTS; for
     * example, gift id 12 gives anim_gift_12/la.png. When ra.png or rb.png is missing, it decodes
     * the matching left file, passes it through ImageUtils.convertBmp and saves the result under
     * the right-hand name, so later calls for the same gift reuse the saved file. A null model
     * leaves the previous files in place.
     */
    public  void setModel(LiveGift model){
        if (isStop) return;
        if (model != null) {
            super.setModel(model);
            fileLa = new File(FileManager.GIFT_SRC_IMG_PATH_GIFTS + "anim_gift_" + mGift.getId() + "/la.png");
            fileLb = new File(FileManager.GIFT_SRC_IMG_PATH_GIFTS + "anim_gift_" + mGift.getId() + "/lb.png");
            fileRa = new File(FileManager.GIFT_SRC_IMG_PATH_GIFTS + "anim_gift_" + mGift.getId() + "/ra.png");
            fileRb = new File(FileManager.GIFT_SRC_IMG_PATH_GIFTS + "anim_gift_" + mGift.getId() + "/rb.png");
            if (!fileRa.exists()) {
                Bitmap bitmapLa = BitmapFactory.decodeFile(fileLa.getAbsolutePath());
                bitmapLa = ImageUtils.convertBmp(bitmapLa);
                FileManager.saveBitmapToLocal(FileManager.GIFT_SRC_IMG_PATH_GIFTS + "anim_gift_" + model.getId() + "/", "ra.png", bitmapLa);
            }
            if (!fileRb.exists()) {
                Bitmap bitmapLb = BitmapFactory.decodeFile(fileLb.getAbsolutePath());
                bitmapLb = ImageUtils.convertBmp(bitmapLb);
                FileManager.saveBitmapToLocal(FileManager.GIFT_SRC_IMG_PATH_GIFTS + "anim_gift_" + model.getId() + "/", "rb.png", bitmapLb);
            }
        }
    }

    /**
     * Set only by stop and never cleared here; once true, setModel returns at once and
     * startAnimation returns null.
     */
    public boolean isStop = false;

    /**
     * Set built by the latest startAnimation call; stays null until the first start, and stop
     * cancels it.
     */
    AnimatorSet animatorSet;

    /**开始动画*/
    public AnimatorSet startAnimation(){
        if (isStop) return null;
        // Tag 0 marks each image as playing; the end listener and stop both set it back to -1.
        ivFireCrackerRight.setTag(0);
        ivFireCrackerRight2.setTag(0);
        ivFireCrackerLeft.setTag(0);
        ivFireCrackerLeft2.setTag(0);
        isShowing = true;
        relFireCrackerGiftRoot.setVisibility(View.VISIBLE);
        /**鞭炮右*/
        animatorSet = new AnimatorSet();
        // Big right image moves from its measured width in to the ENTER offset over one second;
        // fcAnimRightXGo reverses the path over 1.5 s.
        ValueAnimator fcAnimRightXEnter = ValueAnimator.ofFloat(measuredWidth,AppTool.dip2px(mContext,ENTER));
        fcAnimRightXEnter.setTarget(ivFireCrackerRight);
        fcAnimRightXEnter.setDuration(1000);
        fcAnimRightXEnter.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                ivFireCrackerRight.setTranslationX((float) animation.getAnimatedValue());
            }
        });
        ValueAnimator fcAnimRightXGo = ValueAnimator.ofFloat(AppTool.dip2px(mContext,ENTER),measuredWidth);
        fcAnimRightXGo.setTarget(ivFireCrackerRight);
        fcAnimRightXGo.setDuration(1500);
        fcAnimRightXGo.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                ivFireCrackerRight.setTranslationX((float) animation.getAnimatedValue());
            }
        });
        // Small right image travels the same kind of path but enters slower (1.5 s) and leaves
        // faster (1 s) than the big one.
        ValueAnimator fcSmallAnimRightXEnter = ValueAnimator.ofFloat(measuredWidth2,AppTool.dip2px(mContext,GO));
        fcSmallAnimRightXEnter.setTarget(ivFireCrackerRight2);
        fcSmallAnimRightXEnter.setDuration(1500);
        fcSmallAnimRightXEnter.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                ivFireCrackerRight2.setTranslationX((float) animation.getAnimatedValue());
            }
        });
        ValueAnimator fcSmallAnimRightXGo = ValueAnimator.ofFloat(AppTool.dip2px(mContext,GO),measuredWidth2);
        fcSmallAnimRightXGo.setTarget(ivFireCrackerRight2);
        fcSmallAnimRightXGo.setDuration(1000);
        fcSmallAnimRightXGo.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                ivFireCrackerRight2.setTranslationX((float) animation.getAnimatedValue());
            }
        });
        // First end listener; the second one below repeats the hiding and also resets the tags and
        // schedules the callback.
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                isShowing = false;
                relFireCrackerGiftRoot.setVisibility(GONE);
            }
        });
        // All four first sequences start from this single listener, including the left images, so
        // the left frames depend on the right slide-in starting. When a first sequence finishes,
        // its Runnable starts the matching second sequence through fcRight, fcRight2, fcLeft or
        // fcLeft2. A missing ra or la file leaves those images sliding without frames.
        fcAnimRightXEnter.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                if(fileRa.exists()){
                    AnimationBitmapUtils.animateFromStream(fileRa, 7, 1, 7, 150,
                            0, ivFireCrackerRight, null,
                            new Runnable() {
                                @Override
                                public void run() {
                                    fcRight();
                                }
                            });
                    AnimationBitmapUtils.animateFromStream(fileRa, 7, 1, 7, 150,
                            0, ivFireCrackerRight2, null,
                            new Runnable() {
                                @Override
                                public void run() {
                                    fcRight2();
                                }
                            });
                }
                if(fileLa.exists()){
                    AnimationBitmapUtils.animateFromStream(fileLa, 7, 1, 7, 150,
                            0, ivFireCrackerLeft, null,
                            new Runnable() {
                                @Override
                                public void run() {
                                    fcLeft();
                                }
                            });
                    AnimationBitmapUtils.animateFromStream(fileLa, 7, 1, 7, 150,
                            0, ivFireCrackerLeft2, null,
                            new Runnable() {
                                @Override
                                public void run() {
                                    fcLeft2();
                                }
                            });
                }

            }
        });
        /**鞭炮左*/
        ValueAnimator fcAnimLeftXEnter = ValueAnimator.ofFloat(-measuredWidth,-AppTool.dip2px(mContext,ENTER));
        fcAnimLeftXEnter.setTarget(ivFireCrackerLeft);
        fcAnimLeftXEnter.setDuration(1000);
        fcAnimLeftXEnter.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                ivFireCrackerLeft.setTranslationX((float) animation.getAnimatedValue());
            }
        });
        ValueAnimator fcAnimLeftXGo = ValueAnimator.ofFloat(-AppTool.dip2px(mContext,ENTER),-measuredWidth);
        fcAnimLeftXGo.setTarget(ivFireCrackerLeft);
        fcAnimLeftXGo.setDuration(1500);
        fcAnimLeftXGo.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                ivFireCrackerLeft.setTranslationX((float) animation.getAnimatedValue());
            }
        });
        ValueAnimator fcSmallAnimLeftXEnter = ValueAnimator.ofFloat(-measuredWidth2,-AppTool.dip2px(mContext,GO));
        fcSmallAnimLeftXEnter.setTarget(ivFireCrackerLeft2);
        fcSmallAnimLeftXEnter.setDuration(1500);
        fcSmallAnimLeftXEnter.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                ivFireCrackerLeft2.setTranslationX((float) animation.getAnimatedValue());
            }
        });
        ValueAnimator fcSmallAnimLeftXGo = ValueAnimator.ofFloat(-AppTool.dip2px(mContext,GO),-measuredWidth2);
        fcSmallAnimLeftXGo.setTarget(ivFireCrackerLeft2);
        fcSmallAnimLeftXGo.setDuration(1000);
        fcSmallAnimLeftXGo.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                ivFireCrackerLeft2.setTranslationX((float) animation.getAnimatedValue());
            }
        });

        // Goes from 1f to 1f for six seconds with an empty update listener, so it changes nothing
        // on screen and serves only as a timer: it starts with the slide-ins, and both slide-out
        // pairs wait for it to end.
        ValueAnimator alphaAnim = ValueAnimator.ofFloat(1f,1f);
        alphaAnim.setTarget(relFireCrackerGiftRoot);
        alphaAnim.setDuration(6000);
        alphaAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {

            }
        });
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                //动画的播放停止状态
                ivFireCrackerRight.setTag(-1);
                ivFireCrackerRight2.setTag(-1);
                ivFireCrackerLeft.setTag(-1);
                ivFireCrackerLeft2.setTag(-1);
                isShowing = false;
                relFireCrackerGiftRoot.setVisibility(GONE);
                // The callback runs one second after the root is hidden. A cancel from stop also
                // reaches this listener, since AnimatorSet.cancel notifies the end listeners of a
                // running set.
                relFireCrackerGiftRoot.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mCallback != null){
                            mCallback.callback();
                        }
                    }
                },1000);
            }
        });
        // Resulting timeline: the four slide-ins and the six-second timer start at 0 ms, the
        // slide-ins finish by 1.5 s, all four slide-outs start at 6 s, and the set ends at 7.5 s
        // when the 1.5 s big slide-outs finish.
        animatorSet.play(fcAnimRightXEnter).with(fcAnimLeftXEnter).with(fcSmallAnimLeftXEnter).with(fcSmallAnimRightXEnter);
        animatorSet.play(alphaAnim).with(fcAnimLeftXEnter);
        animatorSet.play(fcAnimLeftXGo).with(fcAnimRightXGo).after(alphaAnim);
        animatorSet.play(fcSmallAnimLeftXGo).with(fcSmallAnimRightXGo).after(alphaAnim);
        animatorSet.start();
        return animatorSet;
    }

    /**
     * Each of these four helpers plays the second sequence from lb or rb on one image, with other
     * arguments than the first sequence and no completion Runnable; each does nothing when its
     * file is missing.
     */
    private void fcLeft2() {
        if(fileLb.exists()){
            AnimationBitmapUtils.animateFromStream(fileLb, 10, 1, 10, 150,
                    3, ivFireCrackerLeft2, null,null);
        }
    }

    private void fcLeft() {
        if(fileLb.exists()){
            AnimationBitmapUtils.animateFromStream(fileLb, 10, 1, 10, 150,
                    3, ivFireCrackerLeft, null,null);
        }
    }

    private void fcRight2() {
        if(fileRb.exists()){
            AnimationBitmapUtils.animateFromStream(fileRb, 10, 1, 10, 150,
                    3, ivFireCrackerRight2, null,null);
        }
    }

    private void fcRight() {
        if(fileRb.exists()){
            AnimationBitmapUtils.animateFromStream(fileRb, 10, 1, 10, 150,
                    3, ivFireCrackerRight, null,null);
        }
    }

    /**
     * Sets the flag before cancelling, so later setModel and startAnimation calls return at once.
     * If startAnimation never ran, only the flag changes. The tags are set to -1 here as well as
     * in the end listener.
     */
    public void stop(){
        isStop = true;
        if (animatorSet != null){
            animatorSet.cancel();
            isShowing = false;
            //动画的播放停止状态
            ivFireCrackerRight.setTag(-1);
            ivFireCrackerRight2.setTag(-1);
            ivFireCrackerLeft.setTag(-1);
            ivFireCrackerLeft2.setTag(-1);
        }
    }

    /**
     * Replaces any earlier callback; passing null turns the notification off.
     */
    public void setCallback(FireCrackerCallback callback) {
        mCallback = callback;
    }
}

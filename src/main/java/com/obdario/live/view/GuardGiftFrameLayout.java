/*
 * Plays a guard gift animation built from stacked image layers. setModel either only turns on star
 * repeat for ids GiftIdManager flags, or loads eight layer images from the gift's anim_gift_<id>
 * folder. startAnimation shows the hidden root, moves the guard image up, holds and fades it while
 * petal and bubble layers drift, and half a second in shows the light beams and the ZhenView star
 * frames through posted tasks. When the AnimatorSet ends, its listener clears isShowing, removes
 * those tasks, stops and hides both views and the root, and restores the guard's alpha so the next
 * call starts from the same state.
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
import com.obdario.common.view.zhenview.ZhenView;
import com.obdario.control.init.ApplicationBase;
import com.obdario.gift.GiftIdManager;
import com.obdario.live.entity.LiveGift;

import java.io.File;

public class GuardGiftFrameLayout extends BaseGiftFramelayout {
    /**
     * 11000 ms, the length of the guard's three steps run one after another: 1000 ms rise, 8000 ms
     * settle, 2000 ms fade; the drifting layers use it so they finish together with the fade.
     */
    private static final int TOTAL_TIME = 8000 + 1000 + 2000;
    private Context mContext;
    private LayoutInflater mInflater;
    private RelativeLayout relGuardGiftRoot;
    private ImageView ivGuard;
    private ImageView ivPaopao;
    private ImageView ivPaopao1;
    private ImageView ivPaopao2;
    private ImageView ivPetal;
    private ImageView ivPetal1;
    private ImageView ivPetal2;
    private ZhenView ivXing;
    private LightBeamView mLightBeamView;

    /**
     * Twice options.outHeight, set in initView; it sets the guard's starting offset in
     * startAnimation and the star view's bottom margin.
     */
    private int measureHeight;

    public GuardGiftFrameLayout(Context context) {
        // Chains to the two-argument constructor, which inflates the layout.
        this(context, null);
        mContext = context;
    }

    public GuardGiftFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        mInflater = LayoutInflater.from(context);
        initView();
    }

    private void initView() {
        // Inflated with attachToRoot false and added with addView only after all child references
        // and margins are set.
        View v = mInflater.inflate(R.layout.guard_gift_animation, this, false);
        initView(v);
        relGuardGiftRoot = (RelativeLayout) v.findViewById(R.id.rel_guard_gift_root);
        // The root stays hidden until startAnimation and is hidden again when the set ends.
        relGuardGiftRoot.setVisibility(View.GONE);
        ivGuard = (ImageView) v.findViewById(R.id.iv_guard);
        ivPetal = (ImageView) v.findViewById(R.id.iv_petal);
        ivXing = (ZhenView) v.findViewById(R.id.iv_xing);
        ivPetal1 = (ImageView) v.findViewById(R.id.iv_petal1);
        ivPetal2 = (ImageView) v.findViewById(R.id.iv_petal2);
        ivPaopao = (ImageView) v.findViewById(R.id.iv_paopao);
        ivPaopao1 = (ImageView) v.findViewById(R.id.iv_paopao1);
        ivPaopao2 = (ImageView) v.findViewById(R.id.iv_paopao2);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        measureHeight = options.outHeight * 2;
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) ivGuard.getLayoutParams();
        params.bottomMargin = options.outHeight / 2;
        ivGuard.setLayoutParams(params);
        RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) ivXing.getLayoutParams();
        // Screens 720 wide or narrower subtract dip2px(200) instead of dip2px(100), giving the
        // star view a smaller bottom margin.
        if (ApplicationBase.screen_width <= 720) {
            param.bottomMargin = measureHeight - AppTool.dip2px(mContext, 200);
        } else {
            param.bottomMargin = measureHeight - AppTool.dip2px(mContext, 100);
        }
        ivXing.setLayoutParams(param);
        this.mLightBeamView = (LightBeamView) v.findViewById(R.id.lightBeamView);
        addView(v);
    }

    @Override
    public void setModel(LiveGift model) {
        if (model != null) {
            super.setModel(model);
            // For ids GiftIdManager flags, only repeat is turned on for the star view; no images
            // are loaded here.
            if (GiftIdManager.isGuardGifAnimationById(model.getId())) {
                ivXing.setRepeat(true);
            } else {
                File fileGuard = new File(FileManager.GIFT_SRC_IMG_PATH_GIFTS + "anim_gift_" + model.getId() + "/guard_for_ever.png");
                File filePaopao = new File(FileManager.GIFT_SRC_IMG_PATH_GIFTS + "anim_gift_" + model.getId() + "/paopao.png");
                File filePaopao1 = new File(FileManager.GIFT_SRC_IMG_PATH_GIFTS + "anim_gift_" + model.getId() + "/paopao1.png");
                File filePaopao2 = new File(FileManager.GIFT_SRC_IMG_PATH_GIFTS + "anim_gift_" + model.getId() + "/paopao2.png");
                File filePetal = new File(FileManager.GIFT_SRC_IMG_PATH_GIFTS + "anim_gift_" + model.getId() + "/petal.png");
                File filePetal1 = new File(FileManager.GIFT_SRC_IMG_PATH_GIFTS + "anim_gift_" + model.getId() + "/petal1.png");
                File filePetal2 = new File(FileManager.GIFT_SRC_IMG_PATH_GIFTS + "anim_gift_" + model.getId() + "/petal2.png");
                File fileXing = new File(FileManager.GIFT_SRC_IMG_PATH_GIFTS + "anim_gift_" + model.getId() + "/guard_xing.png");
                // All eight files must exist; if any is missing, nothing is loaded and the views
                // keep whatever images they had.
                if (fileGuard.exists() &&
                        filePaopao.exists() &&
                        filePaopao1.exists() &&
                        filePaopao2.exists() &&
                        filePetal.exists() &&
                        filePetal1.exists() &&
                        filePetal2.exists() &&
                        fileXing.exists()) {
                    Bitmap bitmapGuard = BitmapFactory.decodeFile(fileGuard.getAbsolutePath());
                    Bitmap bitmapPaopao = BitmapFactory.decodeFile(filePaopao.getAbsolutePath());
                    Bitmap bitmapPaopao1 = BitmapFactory.decodeFile(filePaopao1.getAbsolutePath());
                    Bitmap bitmapPaopao2 = BitmapFactory.decodeFile(filePaopao2.getAbsolutePath());
                    Bitmap bitmapPetal = BitmapFactory.decodeFile(filePetal.getAbsolutePath());
                    Bitmap bitmapPetal1 = BitmapFactory.decodeFile(filePetal1.getAbsolutePath());
                    Bitmap bitmapPetal2 = BitmapFactory.decodeFile(filePetal2.getAbsolutePath());

                    ivGuard.setImageBitmap(bitmapGuard);
                    ivPaopao.setImageBitmap(bitmapPaopao);
                    ivPaopao1.setImageBitmap(bitmapPaopao1);
                    ivPaopao2.setImageBitmap(bitmapPaopao2);
                    ivPetal.setImageBitmap(bitmapPetal);
                    ivPetal1.setImageBitmap(bitmapPetal1);
                    ivPetal2.setImageBitmap(bitmapPetal2);
                    // The star image is passed to ZhenView as a file rather than decoded here.
                    ivXing.setImage(fileXing, 6, 1, 6);
                    ivXing.setRepeat(true);
                }
            }
        }
    }

    /**
     * Each call builds a new set and returns it so the caller can cancel it; cancelling still runs
     * the end listener below.
     */
    public AnimatorSet startAnimation() {
        relGuardGiftRoot.setVisibility(View.VISIBLE);
        // 组合动画
        AnimatorSet animSet = new AnimatorSet();
        // Guard 往上
        ValueAnimator objectAnimator = ValueAnimator.ofFloat(measureHeight + AppTool.dip2px(mContext, 60), AppTool.dip2px(mContext, 30));
        // Movement comes from the update listeners, which write each animated value into the
        // view's translationY or alpha.
        objectAnimator.setTarget(ivGuard);
        // Values are pixel offsets for translationY: the first petal layer drops 100 px into
        // place, the other two move half the screen height down and up, the first bubble layer
        // rises half the screen height into place, and the other two rise 200 px.
        ValueAnimator objectAnimator2 = ValueAnimator.ofFloat(-100, 0);
        objectAnimator2.setTarget(ivPetal);
        ValueAnimator objectAnimator3 = ValueAnimator.ofFloat(0, ApplicationBase.screen_height / 2);
        objectAnimator3.setTarget(ivPetal1);
        ValueAnimator objectAnimator4 = ValueAnimator.ofFloat(0, -ApplicationBase.screen_height / 2);
        objectAnimator4.setTarget(ivPetal2);
        ValueAnimator objectAnimator5 = ValueAnimator.ofFloat(ApplicationBase.screen_height / 2, 0);
        objectAnimator5.setTarget(ivPaopao);
        ValueAnimator objectAnimator6 = ValueAnimator.ofFloat(0, -200);
        objectAnimator6.setTarget(ivPaopao1);
        ValueAnimator objectAnimator7 = ValueAnimator.ofFloat(0, -200);
        objectAnimator7.setTarget(ivPaopao2);

        // The guard starts measureHeight plus dip2px(60) below its resting place and rises to
        // dip2px(30) in 1000 ms; objectAnimatorGuard then carries it from there to zero.
        objectAnimator.setDuration(1000);
        objectAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                ivGuard.setTranslationY((float) animation.getAnimatedValue());
            }
        });
        // All six drifting layers run for TOTAL_TIME, so they keep moving until the fade ends.
        objectAnimator2.setDuration(TOTAL_TIME);
        objectAnimator2.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                ivPetal.setTranslationY((float) animation.getAnimatedValue());
            }
        });
        objectAnimator3.setDuration(TOTAL_TIME);
        objectAnimator3.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                ivPetal1.setTranslationY((float) animation.getAnimatedValue());
            }
        });
        objectAnimator4.setDuration(TOTAL_TIME);
        objectAnimator4.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                ivPetal2.setTranslationY((float) animation.getAnimatedValue());
            }
        });
        objectAnimator5.setDuration(TOTAL_TIME);
        objectAnimator5.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                ivPaopao.setTranslationY((float) animation.getAnimatedValue());
            }
        });
        objectAnimator6.setDuration(TOTAL_TIME);
        objectAnimator6.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                ivPaopao1.setTranslationY((float) animation.getAnimatedValue());
            }
        });
        objectAnimator7.setDuration(TOTAL_TIME);
        objectAnimator7.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                ivPaopao2.setTranslationY((float) animation.getAnimatedValue());
            }
        });
        // Slow 8000 ms settle from dip2px(30) back to zero offset, started after the rise.
        ValueAnimator objectAnimatorGuard = ValueAnimator.ofFloat(AppTool.dip2px(mContext, 30), 0);
        objectAnimatorGuard.setTarget(ivGuard);
        objectAnimatorGuard.setDuration(8000);
        objectAnimatorGuard.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                ivGuard.setTranslationY((float) animation.getAnimatedValue());
            }
        });
        // Fades the guard from opaque to invisible over the last 2000 ms.
        ValueAnimator objectAnimatorGuard1 = ValueAnimator.ofFloat(1, 0);
        objectAnimatorGuard1.setTarget(ivGuard);
        objectAnimatorGuard1.setDuration(2000);
        objectAnimatorGuard1.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                ivGuard.setAlpha((float) animation.getAnimatedValue());
            }
        });

        // Beams and star are posted to start 500 ms after this call on the views' own message
        // queues, outside the AnimatorSet, so they do not follow its timing.
        final Runnable beamTask = new Runnable() {
            @Override
            public void run() {
                showLightBeam();
            }
        };
        mLightBeamView.postDelayed(beamTask, 500);

        final Runnable xingTask = new Runnable() {
            @Override
            public void run() {
                showXingAnim();
            }
        };
        ivXing.postDelayed(xingTask, 500);
        // Timeline: the rise and six drift animators start together at 0; the settle starts at
        // 1000 ms when the rise ends; the fade runs from 9000 ms to 11000 ms, the same moment the
        // drifts end.
        animSet.play(objectAnimator).with(objectAnimator2).with(objectAnimator3).with(objectAnimator4).with(objectAnimator5).with(objectAnimator6).with(objectAnimator7);
        animSet.play(objectAnimatorGuard).after(objectAnimator);
        animSet.play(objectAnimatorGuard1).after(objectAnimatorGuard);
        animSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                isShowing = false;
                mLightBeamView.removeCallbacks(beamTask);
                ivXing.removeCallbacks(xingTask);
                ivXing.stop();
                ivXing.setVisibility(View.GONE);
                relGuardGiftRoot.setVisibility(View.GONE);
                // Reset because the fade leaves the guard at alpha 0.
                ivGuard.setAlpha(1f);
                mLightBeamView.stop();
                mLightBeamView.clearZanXin();
                mLightBeamView.setVisibility(View.GONE);
            }
        });
        animSet.start();
        return animSet;
    }

    /**
     * Adds four beams to mLightBeamView: one at position value 0 and one at the screen width with
     * angle rota, and two at half the width with angle 0, the two of each pair using opposite
     * signs of perRotation.
     */
    private void showLightBeam() {
        mLightBeamView.setVisibility(View.VISIBLE);
        int perRotation = 5;
        // The 1.0f forces float division. per is half the width over the height and rota is its
        // arctangent in degrees; a 1080 by 1920 screen gives 540/1920 = 0.28125 and about 15.7
        // degrees.
        float per = ApplicationBase.screen_width * 1.0f / 2 / ApplicationBase.screen_height;
        float rota = (float) Math.toDegrees(Math.atan(per));
        // Gift 312 uses the bundled light_beam drawable; other gifts use light_beam.png from their
        // anim_gift folder and show no beams if that file is missing.
        if (mGift != null && mGift.getId().equals("312")){
            LightBeamBean zanBean = new LightBeamBean(mContext, 0, perRotation, per, rota, R.drawable.light_beam);
            mLightBeamView.addZanXin(zanBean);
            LightBeamBean zanBean3 = new LightBeamBean(mContext, ApplicationBase.screen_width, -perRotation, per, rota,R.drawable.light_beam);
            mLightBeamView.addZanXin(zanBean3);

            LightBeamBean zanBean1 = new LightBeamBean(mContext, ApplicationBase.screen_width / 2,  perRotation, per,0,R.drawable.light_beam);
            mLightBeamView.addZanXin(zanBean1);

            LightBeamBean zanBean2 = new LightBeamBean(mContext, ApplicationBase.screen_width / 2,  -perRotation, per,0,R.drawable.light_beam);
            mLightBeamView.addZanXin(zanBean2);
        }else{
            File fileLightBeam = new File(FileManager.GIFT_SRC_IMG_PATH_GIFTS + "anim_gift_" + mGift.getId() + "/light_beam.png");
            if (fileLightBeam.exists()) {
                LightBeamBean zanBean = new LightBeamBean(mContext, 0, perRotation, per, rota, fileLightBeam);
                mLightBeamView.addZanXin(zanBean);
                LightBeamBean zanBean3 = new LightBeamBean(mContext, ApplicationBase.screen_width, -perRotation, per, rota,fileLightBeam);
                mLightBeamView.addZanXin(zanBean3);

                LightBeamBean zanBean1 = new LightBeamBean(mContext, ApplicationBase.screen_width / 2,  perRotation, per,0,fileLightBeam);
                mLightBeamView.addZanXin(zanBean1);

                LightBeamBean zanBean2 = new LightBeamBean(mContext, ApplicationBase.screen_width / 2,  -perRotation, per,0,fileLightBeam);
                mLightBeamView.addZanXin(zanBean2);
            }
        }
    }

    private void showXingAnim() {
        // Shown only when the posted task runs; the end listener stops and hides it again.
        ivXing.setVisibility(View.VISIBLE);
        ivXing.start();
    }

}

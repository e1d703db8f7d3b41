/*
 * Plays a single-loop SVGA gift animation between two users, with each user's name and avatar
 * placed in the clip. startAnimation adds a new SVGAImageView that fills this layout and asks
 * SvgaManager to load the clip named lucky_camera. When loading completes, it fills named image
 * and text slots and starts playback. When the clip finishes, the image view is removed and the
 * AnimationFrameLayout.AnimationListener, if set, is told that the animation ended.
 */
package com.obdario.live.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.rensavio.android.sdk.utils.StringUtils;
import com.obdario.R;
import com.obdario.chat.view.AnimationFrameLayout;
import com.obdario.common.util.SvgaManager;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGADynamicEntity;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

/**
 * des:幸运相机礼物动画显示
 */
public class LuckyCameraGiftFrameLayout extends BaseGiftFramelayout {

    private Context context;
    /**
     * Called from onFinished, after the clip's view has been removed.
     */
    private AnimationFrameLayout.AnimationListener animationListener;
    private SVGAImageView svgaImageView;

    private View view;

    public LuckyCameraGiftFrameLayout(Context context) {
        this(context, null);
    }

    public LuckyCameraGiftFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LuckyCameraGiftFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context     = context;
        // Inflates effect_gift_sender_show directly into this layout, which then stays hidden
        // until startAnimation makes it visible.
        view = View.inflate(context, R.layout.effect_gift_sender_show, this);
        initView(view);
        setVisibility(View.GONE);
    }


    /**
     * Names longer than four characters are cut to their first four plus "...": "Alexander"
     * becomes "Alex...", while "Anna" is returned unchanged, as is any name that
     * StringUtils.isNotEmpty rejects.
     */
    public String getShowName(String name) {
        if (StringUtils.isNotEmpty(name) && name.length() > 4) {
            name = name.substring(0, 4) + "...";
        }
        return name;
    }

    /**
     * 开始播放幸运相机动画
     */
    public void startAnimation(String leftName, String leftIcon, String rightName, String rightIcon) {
        setVisibility(View.VISIBLE);
        // The SVGA view is created fresh on every call and fills this layout; it is removed again
        // when it finishes.
        svgaImageView = new SVGAImageView(mContext);
        svgaImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        svgaImageView.setLayoutParams(layoutParams);
        addView(svgaImageView);
        // A single loop means onFinished fires after one play, and that is where the view gets
        // removed.
        svgaImageView.setLoops(1);
        // The view has already been added, but it has no drawable and nothing plays until this
        // completion callback gives it the parsed clip.
        SvgaManager.getInstance().loadSvga(mContext, "lucky_camera", new SVGAParser.ParseCompletion() {

            @Override
            public void onError() {

            }

            @Override
            public void onComplete(SVGAVideoEntity svgaVideoEntity) {
                setVisibility(View.VISIBLE);
                SVGADynamicEntity dynamicEntity = new SVGADynamicEntity();
                // 头像
                if (StringUtils.isNotEmpty(rightIcon)) {
                    dynamicEntity.setDynamicImage(rightIcon, "psd_68");
                    dynamicEntity.setDynamicImage(rightIcon, "psd_32");
                }
                if (StringUtils.isNotEmpty(leftIcon)) {
                    dynamicEntity.setDynamicImage(leftIcon, "psd_66");
                    dynamicEntity.setDynamicImage(leftIcon, "psd_30");
                }
                // 名称
                TextPaint strokePaint = new TextPaint();
                strokePaint.setTextSize(32);
                strokePaint.setAntiAlias(true);
                strokePaint.setTypeface(Typeface.DEFAULT_BOLD);
                strokePaint.setColor(Color.parseColor("#B3250D13"));
                if (StringUtils.isNotEmpty(rightName)) {
                    // The right name is shortened by getShowName and goes into
                    // mingchengzhanweifu01; the left name goes into mingchengzhanweifu02.
                    String name = getShowName(rightName);
                    dynamicEntity.setDynamicText(name, strokePaint, "mingchengzhanweifu01");
                }
                if (StringUtils.isNotEmpty(leftName)) {
                    String name = getShowName(leftName);
                    dynamicEntity.setDynamicText(name, strokePaint, "mingchengzhanweifu02");
                }

                // The drawable pairs the parsed clip with the filled slots, so the frames play
                // with these names and avatars.
                SVGADrawable drawable = new SVGADrawable(svgaVideoEntity, dynamicEntity);
                svgaImageView.setImageDrawable(drawable);
                svgaImageView.startAnimation();
                // The callback is attached right after playback starts. With one loop, onFinished
                // marks the end of that single play.
                svgaImageView.setCallback(new SVGACallback() {
                    @Override
                    public void onPause() {
                    }

                    @Override
                    public void onFinished() {
                        // Removes whichever view the svgaImageView field holds when the clip ends,
                        // then reports the end to the listener.
                        removeView(svgaImageView);
                        if (animationListener != null) {
                            animationListener.onAnimationEnd();
                        }
                    }

                    @Override
                    public void onRepeat() {
                    }

                    @Override
                    public void onStep(int frame, double percentage) {

                    }
                });
            }
        });
    }

    public AnimationFrameLayout.AnimationListener getAnimationListener() {
        return animationListener;
    }

    public void setAnimationListener(AnimationFrameLayout.AnimationListener animationListener) {
        this.animationListener = animationListener;
    }

}

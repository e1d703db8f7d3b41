/*
 * Plays a gift effect from an SVGA file looked up by gift id, with the sender's avatar and
 * shortened nickname drawn into it, and reports the end to a listener. The inflated layout stays
 * hidden until startAnimation. Each call adds a new full-size SVGAImageView and loads the file
 * asynchronously through SvgaManager. onAnimationEnd fires on a load error or after the single
 * loop finishes.
 */
package com.obdario.live.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;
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

public class FireBalloonSvgaGiftFrameLayout extends BaseGiftFramelayout {

    private Context context;
    private View view;

    public FireBalloonSvgaGiftFrameLayout(Context context) {
        this(context, null);
    }

    public FireBalloonSvgaGiftFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FireBalloonSvgaGiftFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        view = inflate(context, R.layout.effect_gift_sender_show, this);

        initView(view);

        setVisibility(GONE);
    }

    private SVGAImageView svgaImageView;

    /**
     * Names longer than 5 characters are cut to their first 5 followed by "...", so "abcdefgh"
     * becomes "abcde..."; null, empty and short names come back unchanged.
     */
    public String getShowName(String name){
        String showName = name;
        if (StringUtils.isNotEmpty(name) && name.length() > 5){
            showName = name.substring(0,5)+"...";
        }
        return showName;
    }

    /**
     * The view is shown and the image view added at once, before the file has loaded; layout
     * params of -1 mean MATCH_PARENT both ways, and one loop makes onFinished follow a single
     * pass.
     */
    public void startAnimation(String gid,String nickName,String iconUrl){
        setVisibility(VISIBLE);
        svgaImageView = new SVGAImageView(mContext);
        svgaImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1,-1);
        svgaImageView.setLayoutParams(layoutParams);
        addView(svgaImageView);

        svgaImageView.setLoops(1);

        SvgaManager.getInstance().loadSvgaByGiftId(mContext, gid, new SVGAParser.ParseCompletion() {
            @Override
            public void onError() {
                // On a failed load the view is hidden and the listener still gets onAnimationEnd,
                // so whatever waits for the end is told either way.
                setVisibility(GONE);
                if (animationListener != null){
                    animationListener.onAnimationEnd();
                }
            }

            @Override
            public void onComplete(SVGAVideoEntity svgaVideoEntity) {
                setVisibility(VISIBLE);

                //动态图
                SVGADynamicEntity dynamicEntity = new SVGADynamicEntity();
                // Avatar and nickname are bound only when present, each to its key in the SVGA
                // file; a missing one leaves that slot as the file itself draws it.
                if (StringUtils.isNotEmpty(iconUrl)){
                    dynamicEntity.setDynamicImage(iconUrl,"touxiang");
                }
                TextPaint textPaint = new TextPaint();
                textPaint.setTextSize(34);
                textPaint.setAntiAlias(true);
                textPaint.setTypeface(Typeface.DEFAULT_BOLD);
                textPaint.setColor(Color.parseColor("#78014c"));
                if (StringUtils.isNotEmpty(nickName)){
                    dynamicEntity.setDynamicText(getShowName(nickName),textPaint,"mingzi");
                }
                SVGADrawable drawable = new SVGADrawable(svgaVideoEntity,dynamicEntity);
                svgaImageView.setImageDrawable(drawable);

                svgaImageView.startAnimation();

                svgaImageView.setCallback(new SVGACallback() {
                    @Override
                    public void onPause() {

                    }

                    // Only a finished run is reported here; unlike the error path, this leaves the
                    // view visible.
                    @Override
                    public void onFinished() {
                        //结束当前动画
                        if (animationListener != null){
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

    /**
     * Receives onAnimationEnd from both the error and finish paths; while null, the end goes
     * unreported.
     */
    private AnimationFrameLayout.AnimationListener animationListener;

    public AnimationFrameLayout.AnimationListener getAnimationListener() {
        return animationListener;
    }

    public void setAnimationListener(AnimationFrameLayout.AnimationListener animationListener) {
        this.animationListener = animationListener;
    }


}

/*
 * Plays a gift animation once inside this layout, which stays hidden until it is used.
 * startAnimation makes the layout visible, adds a new full-size SVGAImageView and asks SvgaManager
 * to load the animation for the gift id. When parsing completes, the view plays it a single time
 * and the listener's onAnimationEnd fires at the end. A load error instead hides the layout and
 * fires the same callback.
 */
package com.obdario.live.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.rensavio.android.sdk.utils.log.RensaVioLog;
import com.obdario.R;
import com.obdario.chat.view.AnimationFrameLayout;
import com.obdario.common.util.SvgaManager;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

public class SvgaGiftFrameLayout extends BaseGiftFramelayout {

    public static final String TAG = "SvgaGiftFrameLayout";
    private View view;
    private Context context;
    private SVGAImageView svgaImageView;
    private AnimationFrameLayout.AnimationListener animationListener;

    public SvgaGiftFrameLayout(Context context) {
        this(context, null);
    }

    public SvgaGiftFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SvgaGiftFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        this.context = context;
        // Inflating with this as the root attaches the layout's children directly to this frame.
        view = View.inflate(context, R.layout.effect_gift_sender_show, this);
        initView(view);
        setVisibility(View.GONE);
    }

    /**
     * The listener is read only when the animation finishes or fails, so it may be set any time
     * before then. If it is null, neither outcome is reported.
     */
    public void setAnimationListener(AnimationFrameLayout.AnimationListener animationListener) {
        this.animationListener = animationListener;
    }

    public void startAnimation(String giftId) {
        setVisibility(View.VISIBLE);
        svgaImageView = new SVGAImageView(mContext);
        // Centre-crop fills the whole layout and cuts off edges when the animation's aspect ratio
        // differs from the layout's.
        svgaImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        svgaImageView.setLayoutParams(layoutParams);
        addView(svgaImageView);
        // A single loop makes onFinished fire after one play-through instead of the animation
        // repeating.
        svgaImageView.setLoops(1);
        SvgaManager.getInstance().loadSvgaByGiftId(context, giftId, new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(SVGAVideoEntity svgaVideoEntity) {
                RensaVioLog.d(TAG, "onComplete");
                svgaImageView.setVideoItem(svgaVideoEntity);
                svgaImageView.startAnimation();
                svgaImageView.setCallback(new SVGACallback() {
                    @Override
                    public void onPause() {

                    }

                    @Override
                    public void onFinished() {
                        // Unlike the error path, this leaves the layout visible when it reports
                        // the end.
                        if (animationListener != null) {
                            animationListener.onAnimationEnd();
                        }
                    }

                    @Override
                    public void onRepeat() {

                    }

                    @Override
                    public void onStep(int i, double v) {

                    }
                });
            }

            @Override
            public void onError() {
                RensaVioLog.d(TAG, "onError");
                setVisibility(View.GONE);
                if (animationListener != null) {
                    animationListener.onAnimationEnd();
                }
            }
        });
    }

}

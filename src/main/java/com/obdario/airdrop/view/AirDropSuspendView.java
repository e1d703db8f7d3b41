/*
 * A floating airdrop indicator that plays one of three SVGA animations next to a time text and a
 * count badge. startAnimation() maps a type to an asset, records it as currentType and tags the
 * asynchronous decode with an incremented animationRequest. A decode whose tag no longer matches
 * is discarded, so only the latest request is shown. clearView() bumps the same counter to cancel
 * pending decodes and hides the view, and updateNum() calls it when the count is 0 or less.
 */
package com.obdario.airdrop.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rensavio.android.sdk.utils.StringUtils;
import com.obdario.R;
import com.obdario.airdrop.callback.SuspendAnimationListener;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

public class AirDropSuspendView extends RelativeLayout {
    public static final int ANIMATION_TYPE_START = 1;
    public static final int ANIMATION_TYPE_FLY = 2;
    public static final int ANIMATION_TYPE_END = 3;

    private SVGAImageView iv_airdrop;
    private TextView tv_time;
    private TextView tv_num;
    private SuspendAnimationListener suspendAnimationListener;
    private Context mContext;
    /**
     * Type of the last started animation. clearView() does not reset it, so a later start with the
     * same START or FLY type still returns early.
     */
    private int currentType = 0;
    /**
     * Generation counter that each start and each clearView() increments, which invalidates any
     * decode still in flight.
     */
    private int animationRequest = 0;

    public AirDropSuspendView(Context context) {
        this(context, null);
    }

    public AirDropSuspendView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AirDropSuspendView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View mRootView = View.inflate(context, R.layout.view_airdrop_suspend, this);
        iv_airdrop = mRootView.findViewById(R.id.iv_airdrop);
        tv_time = mRootView.findViewById(R.id.tv_time);
        tv_num = mRootView.findViewById(R.id.tv_num);
        this.mContext = context;
    }

    public void startAnimation(int type) {
        String svga = "";
        switch (type) {
            case ANIMATION_TYPE_START:
                svga = "airdrop/airship_small_light.svga";
                break;
            case ANIMATION_TYPE_FLY:
                svga = "airdrop/airship_small_fly.svga";
                break;
            case ANIMATION_TYPE_END:
                svga = "airdrop/gift_box.svga";
                break;
        }

        // Types other than the three constants map to no asset and are ignored.
        if (StringUtils.isEmpty(svga)) {
            return;
        }

        // The end animation may restart; others are skipped when already playing
        if (type != ANIMATION_TYPE_END && currentType == type) {
            return;
        }
        currentType = type;
        // Captured per call and compared in onComplete. For example, starting FLY and then END
        // gives tokens 1 and 2, so if FLY finishes decoding last it is dropped.
        final int request = ++animationRequest;

        iv_airdrop.stopAnimation();
        // START gets a single pass, so its onFinished reports START to the listener; FLY and END
        // get a loop count of -1 instead.
        if (type == ANIMATION_TYPE_FLY || type == ANIMATION_TYPE_END) {
            iv_airdrop.setLoops(-1);
        } else {
            iv_airdrop.setLoops(1);
        }

        SVGAParser.Companion.shareParser().init(mContext);
        SVGAParser parser = SVGAParser.Companion.shareParser();
        parser.decodeFromAssets(svga, new SVGAParser.ParseCompletion() {
            @Override
            public void onError() {
            }

            @Override
            public void onComplete(SVGAVideoEntity svgaVideoEntity) {
                if (request != animationRequest) {
                    return;
                }
                // The view becomes visible only once a current drawable is ready, so a stale or
                // failed decode never shows it from this call.
                setVisibility(VISIBLE);
                SVGADrawable drawable = new SVGADrawable(svgaVideoEntity);
                iv_airdrop.setImageDrawable(drawable);
                iv_airdrop.startAnimation();
                iv_airdrop.setCallback(new SVGACallback() {
                    @Override
                    public void onPause() {

                    }

                    @Override
                    public void onFinished() {
                        if (suspendAnimationListener != null) {
                            suspendAnimationListener.onAnimationEnd(type);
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
        });
    }

    public void setSuspendAnimationListener(SuspendAnimationListener suspendAnimationListener) {
        this.suspendAnimationListener = suspendAnimationListener;
    }

    public void updateText(String text) {
        // Any text update makes the view visible again, even after clearView().
        setVisibility(VISIBLE);
        tv_time.setText(text);
    }

    public void updateNum(int num) {
        // A count of 0 or less hides the badge and, through clearView(), the whole view; for
        // example, updateNum(0) sets "0" but the view ends up GONE.
        tv_num.setText("" + num);
        if (num > 0) {
            tv_num.setVisibility(VISIBLE);
        } else {
            tv_num.setVisibility(GONE);
            clearView();
        }
    }

    public void clearView() {
        animationRequest++;
        setVisibility(GONE);
        iv_airdrop.stopAnimation();
    }
}

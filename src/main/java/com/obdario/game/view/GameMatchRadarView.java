/*
 * Draws a radar pulse of four circle images, each growing from a 100dp square to nearly the screen
 * width while fading out. init() builds the circles and schedules their animations; detaching
 * cancels pending starts and running sets and marks the view stopped, so a later reattach restarts
 * them. The views, sets and starts arrays share one index per circle.
 */
package com.obdario.game.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.rensavio.obdario.commonlibrary.utils.DisplayUtils;
import com.obdario.R;
import com.obdario.control.init.ApplicationBase;

public class GameMatchRadarView extends RelativeLayout {
    private View[] views = new View[4];
    private AnimatorSet[] sets = new AnimatorSet[4];
    private Runnable[] starts = new Runnable[4];
    private boolean stopped;
    /**
     * Final size factor for each circle: with a 1080px screen width at density 3, defaultSize is
     * 300px, the target is 1080 - 30 = 1050px, so scale is 3.5.
     */
    private float scale;
    private float defaultSize;

    public GameMatchRadarView(Context context) {
        this(context, null);
    }

    public GameMatchRadarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GameMatchRadarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        defaultSize = DisplayUtils.dpToPx(context, 100);
        float bigSize = ApplicationBase.screen_width - DisplayUtils.dpToPx(context, 10);
        scale = bigSize / defaultSize;
    }

    public void init(){
        // Cancelling first lets init() run again without leaving old callbacks or sets acting on
        // views that are about to be removed.
        stopAnimation();
        removeAllViews();
        for (int i = 0; i < views.length; i++) {
            ImageView view = new ImageView(getContext());
            LayoutParams params = new LayoutParams((int) defaultSize, (int) defaultSize);
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            view.setLayoutParams(params);
            view.setImageResource(R.drawable.game_match_radar_circle);
            addView(view);
            views[i] = view;
        }
        initAnimation();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Only a detached view restarts here; the first start comes from init(), and if init() was
        // never called every views slot is null, so nothing is scheduled.
        if (stopped) {
            initAnimation();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        stopAnimation();
        stopped = true;
        super.onDetachedFromWindow();
    }

    private void stopAnimation() {
        for (int i = 0; i < views.length; i++) {
            if (views[i] != null && starts[i] != null) views[i].removeCallbacks(starts[i]);
            if (sets[i] != null) sets[i].cancel();
            sets[i] = null;
        }
    }

    private void initAnimation() {
        stopped = false;
        // each circle starts 500ms after the previous one, expanding and fading out repeatedly
        for (int i = 0; i < views.length; i++) {
            if(views[i] != null){
                int finalI = i;
                starts[i] = () -> {
                    ObjectAnimator scaleX = ObjectAnimator.ofFloat(views[finalI], "scaleX", 1.0f, scale);
                    scaleX.setRepeatCount(-1);
                    ObjectAnimator scaleY = ObjectAnimator.ofFloat(views[finalI], "scaleY", 1.0f, scale);
                    scaleY.setRepeatCount(-1);
                    ObjectAnimator alpha = ObjectAnimator.ofFloat(views[finalI], "alpha", 1.0f, 0.0f);
                    alpha.setRepeatCount(-1);
                    AnimatorSet set = new AnimatorSet();
                    set.setDuration(2000);
                    set.play(scaleX).with(scaleY).with(alpha);
                    // Stored so stopAnimation() can cancel it; before this runnable runs the slot
                    // is null, and only removeCallbacks stops the pending start.
                    sets[finalI] = set;
                    set.start();
                };
                // Delays are 0, 500, 1000 and 1500 ms against a repeating 2000 ms set, so the
                // circles stay evenly spaced over one cycle.
                views[i].postDelayed(starts[i], i * 500);
            }
        }
    }
}

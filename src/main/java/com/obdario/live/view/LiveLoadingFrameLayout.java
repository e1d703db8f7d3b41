/*
 * Shows two loading images, each running its own animation while started. A flag guards start and
 * stop, so repeated calls do nothing and the two calls take effect only when they alternate.
 */
package com.obdario.live.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.obdario.R;

public class LiveLoadingFrameLayout extends FrameLayout {
    /**
     * The context.
     */
    private Context  mContext;

    Animation        anim  = null;
    Animation        anim2;

    private boolean  animationShow = false;
    private LayoutInflater mInflater;

    private ImageView iv_loading1;
    private ImageView iv_loading2;

    public LiveLoadingFrameLayout(Context context) {
        // The two-argument constructor already stores the context and builds the view, so
        // everything is ready after this call.
        this(context, null);
        this.mContext = context;
    }

    public LiveLoadingFrameLayout(Context context,
                                  AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        mInflater = LayoutInflater.from(context);
        initView();
    }

    private void initView() {
        // Inflated with this as the parent but not attached, so the XML root's layout params are
        // kept when addView adds the view at the end.
        View view = mInflater.inflate(R.layout.live_loading_view, this, false);
        iv_loading1 = (ImageView) view.findViewById(R.id.iv_loading1);
        iv_loading2 = (ImageView) view.findViewById(R.id.iv_loading2);

        // Both animations are loaded once here and reused on every start.
        anim        = AnimationUtils.loadAnimation(mContext, R.anim.home_animation);
        iv_loading1.setBackgroundResource(R.drawable.ms_live_load);
        anim2       = AnimationUtils.loadAnimation(mContext, R.anim.home_animation2);
        iv_loading2.setBackgroundResource(R.drawable.ms_live_load);
        iv_loading2.setVisibility(View.VISIBLE);
        addView(view);
    }

    public void start() {
        if (!animationShow) {
            animationShow = true;
            iv_loading1.startAnimation(anim);
            iv_loading2.startAnimation(anim2);
        }
    }

    public void stop() {
        if (animationShow) {
            animationShow = false;
            // clearAnimation returns the images to their unanimated state, after which start can
            // run both animations again.
            iv_loading1.clearAnimation();
            iv_loading2.clearAnimation();
        }
    }



}

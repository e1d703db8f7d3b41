/*
 * Shows a progress bar with a percentage label whose left margin tracks the filled part of the
 * bar, and can animate from the last value to a new one. setProgress caps the value at 100,
 * updates the bar and the text, moves the label and stores the value in progressLocal. animation
 * runs a 300 ms ValueAnimator from progressLocal to the target and calls setProgress on every
 * frame, so each animation starts where the previous update left off. The label's layout params
 * are cast to ConstraintLayout.LayoutParams, so the inflated layout must place tv_progress inside
 * a ConstraintLayout.
 */
package com.obdario.view.custom.progress;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.obdario.R;
import com.obdario.common.util.AppTool;
import com.obdario.control.init.ApplicationBase;

/**
 * 文件描述：自定义进度条
 */
public class ALProgressView extends FrameLayout {
    private ProgressBar pb_progress;
    private TextView tv_progress;

    private int width;
    private int widthText;
    /**
     * Rightmost allowed label margin, which keeps the 32 dp label 4 dp short of the screen edge.
     * For example, with a width of 1080 px at density 3, this is 1080 - 96 - 12 = 972.
     */
    private int maxLeftMargin;

    private ValueAnimator valueAnimator;
    /**
     * Last value passed to setProgress; the next animation starts from it.
     */
    private int progressLocal = 0;

    public ALProgressView(Context context) {
        this(context,null);
    }

    public ALProgressView(Context context, AttributeSet attrs) {
        this(context, attrs,-1);
    }

    public ALProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView(){
        LayoutInflater.from(getContext()).inflate(R.layout.al_progress_view, this);
        pb_progress = findViewById(R.id.pb_progress);
        tv_progress = findViewById(R.id.tv_progress);
        width = ApplicationBase.screen_width;
        widthText = AppTool.dip2px(getContext(), 32);
        maxLeftMargin = width - widthText - AppTool.dip2px(getContext(), 4);

    }

    public void setProgress(int progress){
        // Only the upper bound is capped; values below zero pass through unchanged.
        if (progress >= 100){
            progress = 100;
        }
        pb_progress.setProgress(progress);
        tv_progress.setText(progress + "%");
        // Centres the label on the fill point. For example, progress 50 with a width of 1080 and a
        // label width of 96 gives 540 - 48 = 492. At progress 0 the margin is -48, but the label
        // is hidden in that case.
        int leftMargin = width * progress / 100 - widthText / 2;
        if (leftMargin > maxLeftMargin){
            leftMargin = maxLeftMargin;
        }
        ConstraintLayout.LayoutParams tvProgressLayoutParams = (ConstraintLayout.LayoutParams) tv_progress.getLayoutParams();
        tvProgressLayoutParams.leftMargin = leftMargin;
        tv_progress.setLayoutParams(tvProgressLayoutParams);
        if (progress == 0){
            tv_progress.setVisibility(INVISIBLE);
        }else{
            tv_progress.setVisibility(VISIBLE);
        }
        progressLocal = progress;
    }

    /** 动画显示进度 */
    public void animation(int progress){
        if (progress >= 100){
            progress = 100;
        }
        // end() jumps the running animation to its target and fires onAnimationEnd, so
        // progressLocal becomes the old target before the new animation reads it as its start.
        if (valueAnimator != null && valueAnimator.isRunning()){
            valueAnimator.end();
            valueAnimator = null;
        }
        int finalProgress = progress;
        valueAnimator = ValueAnimator.ofInt(progressLocal, progress);
        valueAnimator.setDuration(300);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int progressTemp = (int) animation.getAnimatedValue();
                setProgress(progressTemp);
            }
        });
        valueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Makes sure the bar lands exactly on the target after the last frame.
                setProgress(finalProgress);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                setProgress(finalProgress);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        valueAnimator.start();
    }
}

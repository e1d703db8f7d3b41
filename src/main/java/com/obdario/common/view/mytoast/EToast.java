package com.obdario.common.view.mytoast;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

/**
 * 不依赖系统通知权限的提示：把提示文字加到页面的内容区上，显示一段时间后移除（通知被关闭时使用）
 */
public class EToast {

    private static final long SHORT_MS = 2000;
    private static final long LONG_MS = 3500;

    private final Activity mActivity;
    private final TextView mView;
    private final long mDuration;
    private int mGravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;

    private EToast(Activity activity, CharSequence text, int duration) {
        mActivity = activity;
        mDuration = duration == Toast.LENGTH_LONG ? LONG_MS : SHORT_MS;
        float density = activity.getResources().getDisplayMetrics().density;
        mView = new TextView(activity);
        mView.setText(text);
        mView.setTextColor(Color.WHITE);
        mView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mView.setPadding((int) (16 * density), (int) (10 * density), (int) (16 * density), (int) (10 * density));
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.parseColor("#CC000000"));
        bg.setCornerRadius(6 * density);
        mView.setBackground(bg);
    }

    /**
     * @param activity 显示提示的页面，为null或已关闭时返回null
     */
    public static EToast makeText(Activity activity, CharSequence text, int duration) {
        if (activity == null || activity.isFinishing()) {
            return null;
        }
        return new EToast(activity, text, duration);
    }

    /**
     * 显示在页面中间
     */
    public void setViewCenter() {
        mGravity = Gravity.CENTER;
    }

    public void show() {
        if (mActivity.isFinishing()) {
            return;
        }
        final ViewGroup content = mActivity.findViewById(android.R.id.content);
        if (content == null) {
            return;
        }
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, mGravity);
        if ((mGravity & Gravity.BOTTOM) == Gravity.BOTTOM) {
            lp.bottomMargin = (int) (64 * mActivity.getResources().getDisplayMetrics().density);
        }
        content.addView(mView, lp);
        mView.postDelayed(new Runnable() {
            @Override
            public void run() {
                content.removeView(mView);
            }
        }, mDuration);
    }
}

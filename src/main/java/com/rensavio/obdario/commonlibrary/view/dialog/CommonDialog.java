package com.rensavio.obdario.commonlibrary.view.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

/**
 * 通用弹框：子类在init中设置内容mView、背景色bg_color和左右边距，show/dismiss时调用showDialog/dismissDialog
 * <p>
 * 弹框铺满屏幕，背景为bg_color（颜色资源），内容按类型显示：
 * {@link #TYPE_TOP} 顶部滑入，{@link #TYPE_CENTER} 居中缩放淡入，{@link #TYPE_BOTTOM} 底部滑入。
 * </p>
 */
public class CommonDialog extends BaseDialog {

    public static final int TYPE_TOP = 1;
    public static final int TYPE_CENTER = 2;
    public static final int TYPE_BOTTOM = 3;

    private static final long ANIM_DURATION = 200;

    /**
     * 背景色（颜色资源id）
     */
    protected int bg_color = android.R.color.transparent;
    /**
     * 屏幕宽度（像素）
     */
    protected int diaplayWidth;
    /**
     * 内容左右两边的边距之和（像素）
     */
    private int dialogPadding;
    private FrameLayout container;
    private boolean dismissing;
    /**
     * 点击内容外的背景时是否关闭
     */
    private boolean isCancelableOutside = true;

    public CommonDialog(Context context) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
        init(context);
    }

    public CommonDialog(Context context, int themeResId) {
        super(context, themeResId);
        init(context);
    }

    protected CommonDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        init(context);
    }

    /**
     * 初始化：子类重写时先调用super.init，再设置mView等
     */
    protected void init(Context context) {
        diaplayWidth = getScreenWidth();
        if (m_window != null) {
            m_window.requestFeature(Window.FEATURE_NO_TITLE);
        }
    }

    /**
     * 设置内容左右两边的边距之和（像素），内容宽度为屏幕宽度减去该值
     */
    public void setDialogPadding(int padding) {
        this.dialogPadding = Math.max(0, padding);
    }

    /**
     * 显示弹框
     *
     * @param type 显示位置和动画 {@link #TYPE_TOP} {@link #TYPE_CENTER} {@link #TYPE_BOTTOM}
     * @param view 内容
     */
    protected void showDialog(int type, final View view) {
        if (view == null) {
            super.show();
            return;
        }
        dismissing = false;
        if (container == null) {
            container = new FrameLayout(getContext());
            container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isCancelableOutside) {
                        dismiss();
                    }
                }
            });
            view.setClickable(true);
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            int width = dialogPadding > 0 ? diaplayWidth - dialogPadding : ViewGroup.LayoutParams.MATCH_PARENT;
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.gravity = type == TYPE_TOP ? (Gravity.TOP | Gravity.CENTER_HORIZONTAL)
                    : type == TYPE_BOTTOM ? (Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL) : Gravity.CENTER;
            container.addView(view, lp);
            setContentView(container);
        }
        if (bg_color != 0) {
            container.setBackgroundColor(ContextCompat.getColor(getContext(), bg_color));
        }
        if (m_window != null) {
            m_window.setBackgroundDrawable(new ColorDrawable(0));
            m_window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        }
        super.show();
        view.animate().cancel();
        if (type == TYPE_CENTER) {
            view.setAlpha(0f);
            view.setScaleX(0.8f);
            view.setScaleY(0.8f);
            view.animate().alpha(1f).scaleX(1f).scaleY(1f).setDuration(ANIM_DURATION)
                    .setInterpolator(new DecelerateInterpolator()).start();
        } else {
            final boolean top = type == TYPE_TOP;
            view.post(new Runnable() {
                @Override
                public void run() {
                    view.setTranslationY(top ? -view.getHeight() : view.getHeight());
                    view.animate().translationY(0).setDuration(ANIM_DURATION)
                            .setInterpolator(new DecelerateInterpolator()).start();
                }
            });
        }
    }

    /**
     * 关闭弹框（动画结束后关闭）
     *
     * @param type 与showDialog相同的类型
     * @param view 内容
     */
    protected void dismissDialog(int type, View view) {
        if (view == null || !isShowing()) {
            super.dismiss();
            return;
        }
        if (dismissing) {
            return;
        }
        dismissing = true;
        view.animate().cancel();
        Runnable end = new Runnable() {
            @Override
            public void run() {
                dismissing = false;
                CommonDialog.super.dismiss();
            }
        };
        if (type == TYPE_CENTER) {
            view.animate().alpha(0f).scaleX(0.8f).scaleY(0.8f).setDuration(ANIM_DURATION)
                    .setInterpolator(new AccelerateInterpolator()).withEndAction(end).start();
        } else {
            float to = type == TYPE_TOP ? -view.getHeight() : view.getHeight();
            view.animate().translationY(to).setDuration(ANIM_DURATION)
                    .setInterpolator(new AccelerateInterpolator()).withEndAction(end).start();
        }
    }

    @Override
    public void setCanceledOnTouchOutside(boolean cancel) {
        super.setCanceledOnTouchOutside(cancel);
        isCancelableOutside = cancel;
    }
}

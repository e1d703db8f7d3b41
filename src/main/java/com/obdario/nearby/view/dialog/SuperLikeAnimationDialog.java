/*
 * Plays a full-screen BoomLightView animation inside a dialog and closes itself when the animation
 * finishes or fails. show raises ActivityLifecycleManager.isBoomLight and starts the view. dismiss
 * and detaching from the window lower the flag, and dismiss also posts event nearby_EVENT_CODE_015
 * carrying the stored user string. A dismiss listener releases the animation view.
 */
package com.obdario.nearby.view.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.ViewGroup;

import com.rensavio.obdario.commonlibrary.helper.eventbus.EventMsgManager;
import com.rensavio.obdario.commonlibrary.helper.eventbus.MessageEvent;
import com.rensavio.obdario.commonlibrary.utils.ActivityLifecycleManager;
import com.rensavio.obdario.commonlibrary.view.dialog.BaseDialog;
import com.obdario.R;
import com.obdario.chat.view.BoomLightView;
import com.obdario.control.init.ApplicationBase;

/**
 * 式样炸弹动画dialog
 */
public class SuperLikeAnimationDialog extends BaseDialog {
    private BoomLightView boomLightView;
    /**
     * Sent as the event payload on dismiss, and null if setUserData is never called.
     */
    private String userData;

    public SuperLikeAnimationDialog(Context context) {
        this(context, R.style.commonMyDialog2);
    }

    public SuperLikeAnimationDialog(Context context, int themeResId) {
        super(context, themeResId);
        // init runs first so that boomLightView exists before the listener that releases it is
        // added.
        init();
        //设置Dismiss监听，确保释放动画资源
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (boomLightView != null) {
                    boomLightView.release();
                }
            }
        });
    }


    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // Also cleared here, so the flag drops even when the window goes away without dismiss
        // being called.
        ActivityLifecycleManager.isBoomLight = false;
    }

    /**
     * 初始化
     */
    private void init() {
        if (m_window != null) {
            m_window.setBackgroundDrawableResource(android.R.color.transparent);
            m_window.setGravity(Gravity.CENTER);
        }
        setCanceledOnTouchOutside(false);
        boomLightView = new BoomLightView(getContext());
        mView = boomLightView;
        boomLightView.setBoomLightCallBack(new BoomLightView.BoomLightCallBack() {
            @Override
            public void onBoomLightFinished() {
                // Both outcomes close the dialog, which sends the event and, through the dismiss
                // listener, calls release.
                dismiss();
            }

            @Override
            public void onBoomLightError() {
                dismiss();
            }
        });
        // Sized to the screen dimensions held in ApplicationBase instead of wrapping the view.
        setContentView(boomLightView, new ViewGroup.LayoutParams(ApplicationBase.screen_width, ApplicationBase.screen_height));
    }

    /**
     * 设置是否播放震动
     */
    public void setPlayVibrator(boolean play) {
        // Forwarded straight to the animation view; the dialog stores nothing itself.
        if (boomLightView != null) {
            boomLightView.setPlayVibrator(play);
        }
    }

    /**
     * 设置是否播放相机效果
     */
    public void setPlayCamera(boolean play) {
        if (boomLightView != null) {
            boomLightView.setPlayCamera(play);
        }
    }

    public void setUserData(String userId) {
        this.userData = userId;
    }

    @Override
    public void show() {
        super.show();

        // The flag is raised before the null check, so it is set even when no animation starts.
        ActivityLifecycleManager.isBoomLight = true;

        if (boomLightView == null)
            return;
        boomLightView.start();
    }

    @Override
    public void dismiss() {
        super.dismiss();

        ActivityLifecycleManager.isBoomLight = false;

        // Fires on every dismiss call, including those from the animation callbacks and from
        // cancel.
        EventMsgManager.getInstance().sendEvent(new MessageEvent<>("nearby_EVENT_CODE_015", userData));
    }
}

/*
 * Decides whether an incoming chat message or call should appear as an overlay window while the
 * app is in the background, and adds that window through the WindowManager. Each show path checks
 * a server setting plus a per-user preference, the background state and overlay permission, then
 * builds a view. It hands the view a listener that removes it from the window manager on hide, and
 * adds it with the shared layout from initLayoutParams. The current call overlay is kept in
 * callView, so that cleanAllCallView and checkCallIntent can hide or click it later. Setting
 * values: "0" turns a feature off, "3" turns it on whatever the user chose, and other values defer
 * to the stored user choice.
 */
package com.obdario.chat.manager;

import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.obdario.commonlibrary.common.MSConfig;
import com.rensavio.obdario.commonlibrary.helper.SharePreferenceHelper;
import com.rensavio.obdario.commonlibrary.utils.ActivityLifecycleManager;
import com.obdario.chat.callback.FloatMessageViewListener;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.view.FloatingCallDialogView;
import com.obdario.chat.view.FloatingMessageDialogView;
import com.obdario.chat.view.RecentmsgTopView;
import com.obdario.common.util.CommonUtils;
import com.obdario.control.init.ApplicationBase;
import com.obdario.view.utils.GlobalMsgTopManager;

public class MessageFloatingManager {

    private volatile static MessageFloatingManager instance;

    private MessageFloatingManager() {
    }

    public static MessageFloatingManager getInstance() {
        if (instance == null) {
            synchronized (MessageFloatingManager.class) {
                if (instance == null) {
                    instance = new MessageFloatingManager();
                }
            }
        }
        return instance;
    }

    /**
     * Checks run in order and stop at the first refusal; on the banner-style path, true is
     * returned even if an interceptor consumed the message or adding the view failed.
     */
    public boolean showFloatingWindow(ChatMessage chatMessage) {
        if (!isFloatingMsgOpen()) {
            return false;
        } else if (!ActivityLifecycleManager.getInstance().isBackground()) {
            return false;
        } else if (!CommonUtils.isUser(CommonUtils.getRecentMessageUserid(chatMessage))) {
            return false;
        } else if (StringUtils.isNotEmpty(chatMessage.getAccostText()) && chatMessage.getUserExt() != null && "1".equals(chatMessage.getUserExt().getSystem_accost())) {
            return false;
        } else if (Build.VERSION.SDK_INT >= 23 && Settings.canDrawOverlays(ApplicationBase.ctx)) {
            // An off_site_style of "1" picks the top-banner view; any other style, or a config
            // without this value, uses the dialog-style notification.
            if (ApplicationBase.getAfterBean().getOff_site_conf() != null && "1".equals(ApplicationBase.getAfterBean().getOff_site_conf().getOff_site_style())) {
                initFloatingWindow(chatMessage);
                return true;
            } else {
                return initFloatingNotification(chatMessage);
            }
        } else {
            return false;
        }
    }

    private boolean initFloatingNotification(ChatMessage chatMessage) {
        final FloatingMessageDialogView floatingView = new FloatingMessageDialogView(ApplicationBase.ctx);
        // If the view refuses the message, nothing is added to the window manager and the caller
        // gets false.
        if (!floatingView.setChatMessage(chatMessage)) {
            return false;
        }
        final WindowManager windowManager = (WindowManager) ApplicationBase.ctx.getSystemService(Context.WINDOW_SERVICE);
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        initLayoutParams(layoutParams);
        floatingView.setVisibility(View.VISIBLE);
        floatingView.setFloatMessageViewListener(new FloatMessageViewListener() {
            @Override
            public void onShow() {

            }

            // Removing a view that is not attached throws in WindowManager, so the exception is
            // swallowed to keep a repeated or late hide from crashing.
            @Override
            public void onHide() {
                try {
                    if (windowManager != null) {
                        windowManager.removeView(floatingView);
                    }
                } catch (Exception ex) {
                }
            }
        });
        try {
            if (windowManager != null) {
                windowManager.addView(floatingView, layoutParams);
            }
        } catch (Exception e) {
            return false;
        }

        // True even when no WindowManager was available.
        return true;
    }

    private void initFloatingWindow(ChatMessage chatMessage) {
        // When GlobalMsgTopManager intercepts the message, no overlay is created.
        if (GlobalMsgTopManager.getInstance().interceptMessage(chatMessage)) {
            return;
        }
        final RecentmsgTopView topView = new RecentmsgTopView(ApplicationBase.ctx);
        topView.setFloatingMode(true);
        topView.setChatMessage(chatMessage);
        final WindowManager windowManager = (WindowManager) ApplicationBase.ctx.getSystemService(Context.WINDOW_SERVICE);
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        initLayoutParams(layoutParams);
        topView.setVisibility(View.VISIBLE);
        topView.setFloatMessageViewListener(new FloatMessageViewListener() {
            @Override
            public void onShow() {

            }

            @Override
            public void onHide() {
                try {
                    if (windowManager != null) {
                        windowManager.removeView(topView);
                    }
                } catch (Exception ex) {
                }
            }
        });
        // Failures here are swallowed, because this path returns nothing for the caller to check.
        try {
            if (windowManager != null) {
                windowManager.addView(topView, layoutParams);
            }
        } catch (Exception e) {
        }
    }

    /**
     * The call overlay most recently added; its onHide clears this only if it is still the same
     * instance, so hiding an older overlay never drops a newer one.
     */
    private FloatingCallDialogView callView;

    /**
     * Unlike showFloatingWindow, no sender or accost filters apply; only the feature switch,
     * background state and overlay permission.
     */
    public boolean showFloatingCallWindow(String userId, String type, Intent intent) {
        if (!isFloatingCallOpen()) {
            return false;
        } else if (!ActivityLifecycleManager.getInstance().isBackground()) {
            return false;
        } else if (Build.VERSION.SDK_INT >= 23 && Settings.canDrawOverlays(ApplicationBase.ctx)) {
            return initFloatingCallWindow(userId, type, intent);
        } else {
            return false;
        }
    }

    private boolean initFloatingCallWindow(String userid, String type, Intent intent) {
        final FloatingCallDialogView floatingView = new FloatingCallDialogView(ApplicationBase.ctx);
        if (!floatingView.setCallData(userid, type, intent)) {
            return false;
        }
        final WindowManager windowManager = (WindowManager) ApplicationBase.ctx.getSystemService(Context.WINDOW_SERVICE);
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        initLayoutParams(layoutParams);
        floatingView.setVisibility(View.VISIBLE);
        floatingView.setFloatMessageViewListener(new FloatMessageViewListener() {
            @Override
            public void onShow() {

            }

            @Override
            public void onHide() {
                try {
                    if (windowManager != null) {
                        windowManager.removeView(floatingView);
                    }
                    if (callView == floatingView) {
                        callView = null;
                    }
                } catch (Exception ex) {
                }
            }
        });
        try {
            if (windowManager != null) {
                windowManager.addView(floatingView, layoutParams);
            }
            // Recorded only after addView returns without throwing, so cleanAllCallView and
            // checkCallIntent act on an overlay that was added.
            this.callView = floatingView;
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    /**
     * TYPE_APPLICATION_OVERLAY is required from API 26, and TYPE_PHONE is used below that; the
     * flags keep the window from taking focus and let touches outside it reach the windows behind,
     * across the full screen width, from the top.
     */
    private void initLayoutParams(WindowManager.LayoutParams layoutParams) {
        if (Build.VERSION.SDK_INT >= 26) {
            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        }
        layoutParams.format = PixelFormat.RGBA_8888;
        layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
    }

    /**
     * Example: with off_site_message_enable "1", permission granted and no saved choice,
     * getCurrentFloatingCheck falls back to getDefaultCheck's "1", so this returns true; with "3",
     * the saved choice is never read.
     */
    public boolean isFloatingMsgOpen() {
        if (ApplicationBase.getAfterBean().getOff_site_conf() == null
                || "0".equals((ApplicationBase.getAfterBean().getOff_site_conf().getOff_site_message_enable()))) {
            return false;
        } else if (Build.VERSION.SDK_INT < 23) {
            return false;
        } else if (!Settings.canDrawOverlays(ApplicationBase.ctx)) {
            return false;
        } else if ("3".equals(ApplicationBase.getAfterBean().getOff_site_conf().getOff_site_message_enable())) {
            return true;
        }
        String isReceive = getCurrentFloatingCheck(false);
        if ("1".equals(isReceive)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Same decision as isFloatingMsgOpen, but it reads off_site_audio_video_enable and the call
     * preference key.
     */
    public boolean isFloatingCallOpen() {
        if (ApplicationBase.getAfterBean().getOff_site_conf() == null
                || "0".equals((ApplicationBase.getAfterBean().getOff_site_conf().getOff_site_audio_video_enable()))) {
            return false;
        } else if (Build.VERSION.SDK_INT < 23) {
            return false;
        } else if (!Settings.canDrawOverlays(ApplicationBase.ctx)) {
            return false;
        } else if ("3".equals(ApplicationBase.getAfterBean().getOff_site_conf().getOff_site_audio_video_enable())) {
            return true;
        }
        String isReceive = getCurrentFloatingCheck(true);
        if ("1".equals(isReceive)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Only asks the overlay to hide; callView itself is not cleared here, and any exception from
     * hideView is swallowed.
     */
    public void cleanAllCallView() {
        try {
            if (this.callView != null) {
                this.callView.hideView();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Clicks the current call overlay, running whatever click handling that view set up; this does
     * nothing when no call overlay is recorded.
     */
    public void checkCallIntent() {
        if (this.callView != null) {
            this.callView.performClick();
        }
    }

    /**
     * The user's default choice is "1" when the config is missing or the setting is "1" or "3";
     * any other value, e.g. "2", gives "0", so the user must opt in.
     */
    public String getDefaultCheck(boolean isCall) {
        if (isCall) {
            if (ApplicationBase.getAfterBean().getOff_site_conf() == null) {
                return "1";
            } else if ("1".equals(ApplicationBase.getAfterBean().getOff_site_conf().getOff_site_audio_video_enable())) {
                return "1";
            } else if ("3".equals(ApplicationBase.getAfterBean().getOff_site_conf().getOff_site_audio_video_enable())) {
                return "1";
            } else {
                return "0";
            }
        } else {
            if (ApplicationBase.getAfterBean().getOff_site_conf() == null) {
                return "1";
            } else if ("1".equals(ApplicationBase.getAfterBean().getOff_site_conf().getOff_site_message_enable())) {
                return "1";
            } else if ("3".equals(ApplicationBase.getAfterBean().getOff_site_conf().getOff_site_message_enable())) {
                return "1";
            } else {
                return "0";
            }
        }
    }

    /**
     * The preference key ends with the current user id, so each account keeps its own choice,
     * stored as "1" or "0".
     */
    public String getCurrentFloatingCheck(boolean isCall) {
        if (isCall) {
            return SharePreferenceHelper.getInstance().getStringValue("common_KEY_CALL_FLOATING_" + MSConfig.getInstance().getObdarioUserId(), getDefaultCheck(true));
        } else {
            return SharePreferenceHelper.getInstance().getStringValue("common_KEY_MSG_FLOATING_" + MSConfig.getInstance().getObdarioUserId(), getDefaultCheck(false));
        }
    }

    /**
     * Writes "1" or "0" under the same per-user keys that getCurrentFloatingCheck reads; a setting
     * of "0" or "3" still overrides this in isFloatingMsgOpen and isFloatingCallOpen.
     */
    public void updateFloatingCheck(boolean isCall, boolean isCheck) {
        if (isCall) {
            SharePreferenceHelper.getInstance()
                    .setValueAsy("common_KEY_CALL_FLOATING_" + MSConfig.getInstance().getObdarioUserId(), isCheck ? "1" : "0");
        } else {
            SharePreferenceHelper.getInstance()
                    .setValueAsy("common_KEY_MSG_FLOATING_" + MSConfig.getInstance().getObdarioUserId(), isCheck ?  "1" : "0");
        }
    }
}

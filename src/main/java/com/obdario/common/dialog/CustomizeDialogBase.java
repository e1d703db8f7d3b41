/*
 * Dialog base that keeps the creating context and window, two free tag slots for callers, and
 * screen measuring helpers. Width and height are read from the default display through
 * ApplicationBase.ctx, not through the dialog's own context, and are cached per instance after the
 * first read; scaled sizes are measured again on every call. setProperty writes window attributes
 * through m_window, which both constructors set.
 */
package com.obdario.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Window;
import android.view.WindowManager;

import com.obdario.R;
import com.obdario.control.init.ApplicationBase;

public class CustomizeDialogBase extends Dialog {

    protected Window m_window = null;
    protected Context m_context_s;
    protected Object m_Tag = null;
    protected Object m_Tag2;
    public boolean m_showDialogIco = true;

    public CustomizeDialogBase(Context context) {
        super(context, R.style.mydialog);
        m_context_s = context;
        m_window = getWindow();
    }

    public CustomizeDialogBase(Context context, int style) {
        super(context, style);
        m_context_s = context;
        m_window = getWindow();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public Object getTag() {
        return m_Tag;
    }

    /**
     * 获取Tag2的信息
     *
     * @return
     */
    public Object getTag2() {
        return m_Tag2;
    }

    /**
     * 设置Tag信息
     *
     * @param obj
     * @return
     */
    public CustomizeDialogBase setTag(Object obj) {
        // Returns this so calls can be chained, e.g. setTag(a).setTag2(b).
        m_Tag = obj;
        return this;
    }

    /**
     * 设置Tag2信息
     *
     * @param obj
     * @return
     */
    public CustomizeDialogBase setTag2(Object obj) {
        m_Tag2 = obj;
        return this;
    }

    /**
     * 返回创建对话框时传入的Context
     */
    public Context getSuperContext() {
        return m_context_s;
    }

    public void setProperty(WindowManager.LayoutParams wl) {
        m_window.setAttributes(wl);
    }

    /**
     * Zero means not read yet; once set, the value is kept for this instance, so a later rotation
     * is not seen.
     */
    int screenWidth = 0;
    int screenHeight = 0;

    /**
     * 获取屏幕宽度
     */
    public int getScreenWidth() {
        if (screenWidth == 0) {
            DisplayMetrics dm;
            dm = new DisplayMetrics();
            WindowManager winManager = (WindowManager) ApplicationBase.ctx.getSystemService(Context.WINDOW_SERVICE);
            winManager.getDefaultDisplay().getMetrics(dm);
            screenWidth = dm.widthPixels;
        }
        return screenWidth;
    }

    /**
     * 获取屏幕高度
     */
    public int getScreenHeight() {
        if (screenHeight == 0) {
            DisplayMetrics dm;
            dm = new DisplayMetrics();
            WindowManager winManager = (WindowManager) ApplicationBase.ctx.getSystemService(Context.WINDOW_SERVICE);
            winManager.getDefaultDisplay().getMetrics(dm);
            screenHeight = dm.heightPixels;
        }
        return screenHeight;
    }

    /**
     * 获取按屏幕密度缩放后的尺寸，density为1.0时原样返回
     */
    public int getScreenScaleSize(int size) {
        DisplayMetrics dm;
        dm = new DisplayMetrics();
        WindowManager winManager = (WindowManager) ApplicationBase.ctx.getSystemService(Context.WINDOW_SERVICE);
        winManager.getDefaultDisplay().getMetrics(dm);
        if (dm.density == 1.0f) {
            return size;
        } else {
            // Adds 0.2 before truncating, so only fractions of 0.8 or more round up: 5 at density
            // 1.5 gives 7.5 + 0.2 = 7.7, which becomes 7, while 60 at density 2.0 gives 120.
            return (int) (size * dm.density + 0.2f);
        }
    }
}

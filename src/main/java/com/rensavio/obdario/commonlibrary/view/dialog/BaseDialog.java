/*
 * Base for dialogs that guards show and dismiss against a finishing Activity context and against
 * thrown exceptions, reporting failures through BuglyHelper. It also offers cached screen size,
 * dp-to-px scaling, view lookup under mView, two tag slots and a confirm/cancel callback. Each
 * constructor caches the window and context; subclasses must set mView before calling getView.
 */
package com.rensavio.obdario.commonlibrary.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.rensavio.android.sdk.base.config.RensaVioConfig;
import com.rensavio.android.sdk.utils.log.RensaVioLog;
import com.rensavio.obdario.commonlibrary.helper.BuglyHelper;

public abstract class BaseDialog extends Dialog implements View.OnClickListener {

    public  Context mContext;
    protected   Window      m_window       = null;
    public boolean  m_showDialogIco = true;
    /**
     * 0 means not read yet; once read the value is never refreshed.
     */
    int screenWidth=0;
    int screenHeight=0;
    protected IDialogCallback callback;
    protected Object tag;
    protected Object tag2;

    protected View mView;


    /**
     * Screen width minus 60 dp; e.g. 1080 px at density 3 gives 1080 - 180 = 900.
     */
    protected int getCommonDialogWidth(){
        return  getScreenWidth() - getScreenScaleSize(60);
    }

    public BaseDialog(Context context) {
        super(context);
        m_window = getWindow();
        mContext=context;
    }

    public BaseDialog(Context context, int themeResId) {
        super(context,themeResId);
        m_window = getWindow();
        mContext=context;
    }

    protected BaseDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        m_window = getWindow();
        mContext=context;
    }

    /**
     * Empty so subclasses can call super.onClick safely.
     */
    @Override
    public void onClick(View view) {

    }

    @Override
    public void show() {
        // Showing for a finishing Activity is skipped; exceptions from the base show are caught,
        // logged and reported instead of propagating.
        if (mContext instanceof Activity && ((Activity)mContext).isFinishing()) {
            return;
        }

        try{
            super.show();
        }catch (Exception e){
            RensaVioLog.e("BaseDialog", e.toString());
            BuglyHelper.postBusinessLogException("对话框","show()异常:"+e.getLocalizedMessage());
        }
    }

    @Override
    public void dismiss() {
        // Same guard as show; a failure here is only reported, not logged.
        if (mContext instanceof Activity && ((Activity)mContext).isFinishing()) {
            return;
        }

        try{
            super.dismiss();
        }catch (Exception e){
            BuglyHelper.postBusinessLogException("对话框","dismiss()异常:"+e.getLocalizedMessage());
        }
    }

    /**
     * 通过ID获取相应View
     */
    public <T extends View> T getView(int id) {
        // An id not found under mView throws with the id in hex instead of returning null.
        T       view = (T) mView.findViewById(id);
        if (view == null) {
            throw new IllegalArgumentException("view 0x" + Integer.toHexString(id) + " doesn't exist");
        }
        else {
            return view;
        }
    }

    public void setCallback(IDialogCallback callback) {
        this.callback = callback;
    }

    public void setProperty(WindowManager.LayoutParams wl)
    {
        // Applies the attributes to the window cached by the constructor.
        m_window.setAttributes(wl);
    }

    public int getScreenWidth()
    {
        if(screenWidth==0){
            DisplayMetrics dm = new DisplayMetrics();

            // Metrics come from the app-wide RensaVioConfig.mContext, not this dialog's context.
            WindowManager winManager = (WindowManager)RensaVioConfig.mContext.getSystemService(Context.WINDOW_SERVICE);

            Display display = winManager.getDefaultDisplay();
            display.getMetrics(dm);

            screenWidth = dm.widthPixels;
        }
        return screenWidth;
    }

    public int getScreenHeight()
    {
        if(screenHeight==0){
            DisplayMetrics dm = new DisplayMetrics();

            WindowManager winManager = (WindowManager)RensaVioConfig.mContext.getSystemService(Context.WINDOW_SERVICE);

            Display display = winManager.getDefaultDisplay();
            display.getMetrics(dm);

            screenHeight = dm.heightPixels;
        }
        return screenHeight;
    }

    /**
     * Converts dp to px: density 1 returns size unchanged, otherwise size * density + 0.2
     * truncated, e.g. 60 at 2.75 gives 165.2, so 165. Metrics are read on every call.
     */
    public int getScreenScaleSize(int size)
    {
        DisplayMetrics dm = new DisplayMetrics();

        WindowManager winManager = (WindowManager)RensaVioConfig.mContext.getSystemService(Context.WINDOW_SERVICE);

        Display display = winManager.getDefaultDisplay();
        display.getMetrics(dm);

        if(dm.density == 1.0f){
            return size;
        }

        return (int)(size * dm.density + 0.2f);
    }

    public Object getTag() {
        return tag;
    }

    public Object getTag2() {
        return tag2;
    }

    /**
     * Returns this so the tag setters can be chained.
     */
    public BaseDialog setTag(Object tag) {
        this.tag = tag;
        return this;
    }

    public BaseDialog setTag2(Object tag2) {
        this.tag2 = tag2;
        return this;
    }

    public IDialogCallback getCallback() {
        return callback;
    }

    /**
     * onConfirm carries an id and an optional tag; onCancel only an id.
     */
    public interface IDialogCallback{
        void onConfirm(int id,Object tag);
        void onCancel(int id);
    }
}

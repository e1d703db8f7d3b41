package com.obdario.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Toast;

import com.obdario.control.util.Function;
import com.obdario.control.util.SystemEnum;

/**
 * view 本地生命周期
 */
public abstract class BaseView extends HelperBaseView {

    /**
     * 传递参信息
     */
    private Intent baseIntent = null;

    /**
     * 基类窗口
     */
    private Container_Activity baseActivity = null;

    public BaseView(Context context) {
        super(context);
    }

    public BaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Only this constructor sets the base activity. The others leave it null until setBaseActivity
     * is called.
     */
    public BaseView(Context context, Container_Activity baseWindows) {
        super(context, baseWindows);
        setBaseActivity(baseWindows);
    }

    public abstract void onCreateView(Object obj);

    public abstract void onDestroyView(Object obj);

    public void onNewIntent(Intent intent) {
    }

    public void finish() {
    }

    public void onRestart() {

    }

    /**
     * 暂停，但是还可见
     */
    public void onPause() {

    }

    /**
     * 恢复
     */
    public void onResume() {

    }

    /**
     * method to set the base class form.
     *
     * @param baseWindows the base class window
     */
    public void setBaseActivity(Container_Activity baseWindows) {
        baseActivity = baseWindows;
    }

    public void setIntent(Intent Parmes) {
        baseIntent = Parmes;
    }

    /**
     * The host activity's intent takes precedence. The one from setIntent is returned only when no
     * base activity is set.
     */
    public Intent getIntent() {
        if (baseActivity != null) {
            return baseActivity.getIntent();
        } else {
            return baseIntent;
        }
    }

    public Container_Activity getBaseActivity() {
        if (baseActivity != null) {
            return baseActivity;
        } else {
            return null;
        }
    }

    /**
     * Android easy call the menthod that can easy call the findViewById
     *
     * @param LayoutId (R.id.xxx)
     * @return return the view object , you should call the object 's butler map.(Hero/kid... map)
     */
    public View findViewById_EX(int LayoutId) {
        // Returns null until Super_View has been set.
        if (Super_View != null) {
            return Super_View.findViewById(LayoutId);
        }
        return null;
    }

    /**
     * method to init the Dialog
     */
    public void ShowDialog(int id) {
        ShowDialog(id, Toast.LENGTH_LONG);
    }

    /**
     * method to init the Dialog
     */
    public void ShowErrorDialog(int id) {
        ShowDialog(SystemEnum.DialogsIco.Error, Function.GetResourcesString(id), Toast.LENGTH_LONG);
    }

    /**
     * method to init the Dialog
     */
    public void ShowErrorDialog(String str) {
        ShowDialog(SystemEnum.DialogsIco.Error, str, Toast.LENGTH_LONG);
    }

    /**
     * method to init the Dialog
     */
    public void ShowDialog(String str) {
        ShowDialog(SystemEnum.DialogsIco.General, str, Toast.LENGTH_LONG);
    }

    /**
     * method to init the Dialog
     */
    public void ShowDialog(int id, int showtime) {
        ShowDialog(SystemEnum.DialogsIco.General, Function.GetResourcesString(id), showtime);
    }

    /**
     * method to init the Dialog
     */
    public void ShowDialog(SystemEnum.DialogsIco DiaoIco, String str, int showtime) {
        // This needs a base activity, since getBaseActivity() returns null when none was given.
        // The toast is cancelled before its icon and text change, so the new message replaces the
        // old one.
        getBaseActivity().GetToast(false).Cancal();
        getBaseActivity().GetToast(false).setToastIco(DiaoIco);
        getBaseActivity().GetToast(false).SetShowText(str);
        getBaseActivity().GetToast(false).Show(showtime);
    }

    /**
     * method to init the Dialog
     */
    public void ShowProgressDialog(String sid) {
        // Like ShowDialog, this requires a base activity to be set.
        getBaseActivity().GetProgreeDialogs().setTitle(sid);
        getBaseActivity().GetProgreeDialogs().show();
    }

    /**
     * method to init the Dialog
     */
    public void CloseProgressDialog() {
        getBaseActivity().GetProgreeDialogs().cancel();
    }

    /**
     * Set the dialog title(ResID)
     *
     * @param titleId the sting id
     */
    public void setTitleId(int titleId) {
        // The id is kept so that getTitleString can resolve the text again if the title is later
        // empty.
        ViewTitleId = titleId;
        setTitleId(Function.GetResourcesString(ViewTitleId));
    }

    /**
     * Set the dialog title(String)
     *
     * @param title current class activity title
     */
    public void setTitleId(String title) {
        ViewTitle = title;
        // A null title falls back to "提示"; an empty string is stored as is.
        if (ViewTitle == null) {
            ViewTitle = "提示";
        }
    }

    /**
     * get the dialog title by String
     *
     * @return the string
     */
    public String getTitleString() {
        // A null or empty title is resolved again from ViewTitleId when that id is positive.
        // Otherwise the null or empty value is returned unchanged.
        if (ViewTitle != null && !ViewTitle.equals("")) {
            return ViewTitle;
        }
        if (ViewTitleId > 0) {
            setTitleId(ViewTitleId);
        }
        return ViewTitle;
    }

}

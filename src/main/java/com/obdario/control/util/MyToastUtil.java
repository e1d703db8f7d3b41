/*
 * A lazily created singleton that shows messages either centered or offset 70 dp from the bottom.
 * When ApplicationBase.isSpacilToast is set and an Activity is given, EToast is used; otherwise a
 * system Toast is built on the application context. The resource-id overloads first resolve their
 * text through Function.GetResourcesString.
 */
package com.obdario.control.util;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

import com.obdario.common.util.DensityUtil;
import com.obdario.common.view.mytoast.EToast;
import com.obdario.control.init.ApplicationBase;

/**
 * Toast工具类
 */
public class MyToastUtil {
    /**
     * 实例话的工具类
     */
    private static MyToastUtil instance = null;

    /**
     * 使用单例Pattern获取实例
     */
    public static synchronized MyToastUtil getInstance() {
        if (instance == null) {
            instance = new MyToastUtil();
        }
        return instance;
    }
    
    /**
     * ctx is not used; this returns the same shared instance as the no-argument form.
     */
    public static MyToastUtil getInstance(Context ctx) {
        if (instance == null) {
            instance = new MyToastUtil();
        }
        return instance;
    }

    private MyToastUtil() {
    }

    /**
     * Toast使用情景提示
     * 
     * 固定在屏幕的中央位置上
     * 
     * @param msg
     *            显示的内容
    */

    public void showToastOnCenter(Activity context, String msg) {
    	// The centered form defaults to Toast.LENGTH_LONG.
    	showToastOnCenter(context, msg, Toast.LENGTH_LONG);
    }

    public void showToastOnCenter(Activity context, String msg, int length) {
        // A null Activity always falls back to the system Toast, even when the EToast flag is set;
        // an EToast that comes back null is simply not shown.
        if (ApplicationBase.isSpacilToast && context != null) {
            EToast eToast = EToast.makeText(context, msg, length);
            if (eToast != null) {
            	eToast.setViewCenter();
            	eToast.show();
            }
        } else {
            Toast toast = Toast.makeText(ApplicationBase.ctx, msg, length);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }
    
    public void showToastOnCenter(Activity context, int msgid) {
    	showToastOnCenter(context,Function.GetResourcesString(msgid));
    }
    
    
    /**
     * Toast使用情景提示
     * 
     * 固定在屏幕的底部，距底部 70 dp
     * 
     * @param msg
     *            显示的内容
     */
    public void showToastOnButtom(Activity context, String msg) {
        // The bottom placement applies only to the system Toast; the EToast branch shows without
        // any position set here.
        if (ApplicationBase.isSpacilToast && context != null) {
            EToast eToast = EToast.makeText(context, msg, Toast.LENGTH_LONG);
            if (eToast != null) eToast.show();
        } else {
            // The toast is created with empty text and msg is set afterwards; the y offset from
            // the bottom edge is 70 dp passed through DensityUtil.dip2px.
            Toast toast = Toast.makeText(ApplicationBase.ctx, "", Toast.LENGTH_LONG);
            toast.setGravity(Gravity.BOTTOM, 0, DensityUtil.dip2px(ApplicationBase.ctx, 70));
            toast.setText(msg);
            toast.show();
        }
    }
    
    public void showToastOnButtom(Activity context, int msgid) {
        showToastOnButtom(context,Function.GetResourcesString(msgid));
    }
}

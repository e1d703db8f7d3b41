package com.obdario.control.dialogs;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.Toast;

import com.obdario.control.util.SystemEnum;

/**
 * 提示框
 * <p>
 * 系统样式（IsSystemToast=true）在默认位置显示；非系统样式居中显示，可设置图标、显示在底部。
 * Show(time) 的时长：1 及以下为短提示，2 及以上为长提示。
 */
public class MyToast {

    private final Context context;
    private final boolean isSystemToast;
    private Toast toast;
    private String showText = "";
    private boolean showOnButtom = false;
    private SystemEnum.DialogsIco toastIco = SystemEnum.DialogsIco.None;

    public MyToast(Context context, Boolean IsSystemToast) {
        this.context = context == null ? null : context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.isSystemToast = IsSystemToast != null && IsSystemToast;
    }

    /**
     * 是否为系统样式
     */
    public boolean CheckToastRunSystem() {
        return isSystemToast;
    }

    public MyToast SetShowText(String text) {
        this.showText = text == null ? "" : text;
        return this;
    }

    /**
     * 显示在屏幕底部
     */
    public MyToast SetShowLocationOnButtom(boolean onButtom) {
        this.showOnButtom = onButtom;
        return this;
    }

    public MyToast setToastIco(SystemEnum.DialogsIco ico) {
        this.toastIco = ico == null ? SystemEnum.DialogsIco.None : ico;
        return this;
    }

    public SystemEnum.DialogsIco getToastIco() {
        return toastIco;
    }

    public void Show(int time) {
        if (context == null) {
            return;
        }
        Cancal();
        toast = Toast.makeText(context, showText, toDuration(time));
        if (showOnButtom) {
            toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 200);
        } else if (!isSystemToast) {
            toast.setGravity(Gravity.CENTER, 0, 0);
        }
        toast.show();
    }

    public void Cancal() {
        if (toast != null) {
            toast.cancel();
            toast = null;
        }
    }

    private static int toDuration(int time) {
        return time >= 2 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT;
    }

    /**
     * 系统提示
     */
    public static void SystemToast(Context context, String text, int time) {
        Toast toast = GetSystemToast(context, text, time);
        if (toast != null) {
            toast.show();
        }
    }

    /**
     * 生成系统提示（不显示），调用方可再设置位置
     */
    public static Toast GetSystemToast(Context context, String text, int time) {
        if (context == null) {
            return null;
        }
        return Toast.makeText(context, text == null ? "" : text, toDuration(time));
    }

    /**
     * 给图标控件设置图片：资源id、Drawable 或 Bitmap，设置成功返回 true
     */
    public static boolean GetInitSetImageView(ImageView imageView, Object imageResource) {
        if (imageView == null || imageResource == null) {
            return false;
        }
        if (imageResource instanceof Integer) {
            int resId = (Integer) imageResource;
            if (resId == 0) {
                return false;
            }
            imageView.setImageResource(resId);
            return true;
        } else if (imageResource instanceof Drawable) {
            imageView.setImageDrawable((Drawable) imageResource);
            return true;
        } else if (imageResource instanceof Bitmap) {
            imageView.setImageBitmap((Bitmap) imageResource);
            return true;
        }
        return false;
    }
}

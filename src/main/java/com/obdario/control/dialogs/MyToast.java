package com.obdario.control.dialogs;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.Toast;

/**
 * 系统Toast提示
 */
public class MyToast {

    /**
     * 创建系统Toast（不显示）
     *
     * @param context
     * @param text
     * @param duration Toast.LENGTH_SHORT(0)时短提示，其他值为长提示
     * @return
     */
    public static Toast GetSystemToast(Context context, String text, int duration) {
        return Toast.makeText(context, text == null ? "" : text, duration <= Toast.LENGTH_SHORT ? Toast.LENGTH_SHORT : Toast.LENGTH_LONG);
    }

    /**
     * 显示系统Toast，不在主线程时切到主线程显示；内容为空时不显示
     *
     * @param context
     * @param text
     * @param duration Toast.LENGTH_SHORT(0)时短提示，其他值为长提示
     */
    public static void SystemToast(final Context context, final String text, final int duration) {
        if (context == null || text == null || text.length() == 0) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            GetSystemToast(context, text, duration).show();
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    GetSystemToast(context, text, duration).show();
                }
            });
        }
    }

    /**
     * 给ImageView设置图片：资源id(Integer)、Drawable、Bitmap或Uri
     *
     * @return 是否设置成功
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
            if (((Bitmap) imageResource).isRecycled()) {
                return false;
            }
            imageView.setImageBitmap((Bitmap) imageResource);
            return true;
        } else if (imageResource instanceof Uri) {
            imageView.setImageURI((Uri) imageResource);
            return true;
        }
        return false;
    }
}

package com.luck.picture.lib.tools;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;

/**
 * 从当前主题取属性值
 */
public class AttrsUtils {

    /**
     * 主题中 attr 指向的图片，主题没有设置时返回 null
     */
    public static Drawable getTypeValuePopWindowImg(Context context, int attr) {
        TypedArray array = context.getTheme().obtainStyledAttributes(new int[]{attr});
        try {
            return array.getDrawable(0);
        } catch (RuntimeException e) {
            return null;
        } finally {
            array.recycle();
        }
    }
}

package com.obdario.common.util.emoji;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;

import androidx.core.content.ContextCompat;

/**
 * 表情文字转图片：整段表情编码（如"[微笑]"）显示为表情图片，文字本身保留，发送时原样发出
 */
public class EmojiParser {

    /**
     * 表情图片的大小（dp）
     */
    private static final int FACE_SIZE_DP = 22;

    /**
     * @param context
     * @param resId   表情图片资源，0时不显示图片
     * @param text    表情编码
     */
    public static SpannableString addFace(Context context, int resId, String text) {
        String face = text == null ? "" : text;
        SpannableString spannable = new SpannableString(face);
        if (context == null || resId == 0 || face.length() == 0) {
            return spannable;
        }
        Drawable drawable = ContextCompat.getDrawable(context, resId);
        if (drawable == null) {
            return spannable;
        }
        int size = (int) (FACE_SIZE_DP * context.getResources().getDisplayMetrics().density + 0.5f);
        drawable.setBounds(0, 0, size, size);
        spannable.setSpan(new ImageSpan(drawable, face, ImageSpan.ALIGN_BOTTOM), 0, face.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }
}

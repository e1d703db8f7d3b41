package com.obdario.view;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.obdario.R;

/**
 * 搜索结果中的文本：关键字以高亮色显示（每一处都标出）。
 */
public class HightLightTextView extends AppCompatTextView {

    public HightLightTextView(Context context) {
        super(context);
    }

    public HightLightTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HightLightTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * @param text    要显示的文本
     * @param keyword 要高亮的关键字，为空时原样显示
     */
    public void setText(String text, String keyword) {
        if (text == null) {
            text = "";
        }
        if (TextUtils.isEmpty(keyword)) {
            setText(text);
            return;
        }
        SpannableString spannableString = new SpannableString(text);
        int color = getResources().getColor(R.color.common_c_ff1556);
        int index = text.indexOf(keyword);
        while (index >= 0) {
            spannableString.setSpan(new ForegroundColorSpan(color), index, index + keyword.length(),
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            index = text.indexOf(keyword, index + keyword.length());
        }
        setText(spannableString);
    }
}

/*
 * Finds a pixel font size at which a TextView's text fits a given width.
 */
package com.obdario.nearby.util;

import android.graphics.Paint;
import android.util.TypedValue;
import android.widget.TextView;

import com.obdario.common.util.AppTool;

public class TextUtil {
    public static int calculateTextSize(TextView tv, int defaultTextSize, int widthMinSize, int sumWidth) {
        String text = tv.getText().toString();

        // The view is left at the default size; the caller must apply the returned size.
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, defaultTextSize);

        Paint paint = new Paint();
        paint.set(tv.getPaint());

        int textWidth = (int) paint.measureText(text);

        int nFontSize = defaultTextSize;
        // 逐步缩小字号，直到文字宽度不超过可用宽度或到达最小字号
        while (textWidth > sumWidth) {
            if (nFontSize <= widthMinSize) {
                break;
            } else {
                // Steps are 1 dp in pixels, so the result can drop below the minimum: default 40,
                // minimum 30 and step 3 give 37, 34, 31, then 28.
                nFontSize -= AppTool.dip2px(tv.getContext(), 1);
                paint.setTextSize(nFontSize);
                textWidth = (int) paint.measureText(text);
            }
        }
        return nFontSize;
    }
}

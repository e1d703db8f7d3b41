/*
 * Computes the widest a chat bubble may be, in pixels, from the screen width, and caches it in
 * maxWidth. updateMaxWidth may then trim that width once, so that it holds a whole number of
 * sample characters measured with the given paint. Both results stay cached in this singleton, so
 * later calls reuse the first figures.
 */
package com.obdario.chat.manager;

import android.graphics.Paint;
import android.text.TextPaint;

import com.rensavio.obdario.commonlibrary.utils.DisplayUtils;
import com.obdario.control.init.ApplicationBase;

public class MessageBubblesManager {
    private volatile static MessageBubblesManager instance;
    private int maxWidth = 0;
    private int tempWidth = 0;

    private MessageBubblesManager() {
    }

    public static MessageBubblesManager getInstance() {
        if (instance == null) {
            synchronized (MessageBubblesManager.class) {
                if (instance == null) {
                    instance = new MessageBubblesManager();
                }
            }
        }
        return instance;
    }

    public int computeChatMaxWidth(int bgPadding) {
        // Once cached, later changes to screen_width are ignored; bgPadding is added on every call
        // and never cached.
        if(maxWidth != 0) {
            return maxWidth + bgPadding;
        }
        // 屏幕宽度减去两侧边距，得到气泡最大宽度
        int marginParent = (int) (ApplicationBase.screen_width *  13 * 0.01f) - DisplayUtils.dpToPx(ApplicationBase.ctx, 1);
        // Example: a 1080 px screen at 3 px per dp gives marginParent = 140 − 3 = 137 and maxWidth
        // = 1080 − 137 − 168 = 775.
        maxWidth = ApplicationBase.screen_width - marginParent - DisplayUtils.dpToPx(ApplicationBase.ctx, 56);
        return maxWidth + bgPadding;
    }

    public void updateMaxWidth(TextPaint paint) {
        if (tempWidth != 0) {
            return;
        }
        // Makes sure maxWidth is computed before characters are measured against it.
        computeChatMaxWidth(0);
        StringBuilder message_text = new StringBuilder();
        tempWidth = 0;
        int count = 30;
        // Adds up to 30 characters, keeping the widest run that fits within maxWidth minus 40 dp;
        // e.g. 40 px per character against a 655 px limit keeps 16 characters (640 px), so
        // maxWidth becomes 640 + 120 = 760.
        for (int i = 0; i < count; ++i) {
            message_text.append("我");
            float textW = getTextWidth(message_text.toString(), paint);
            if (textW <= (maxWidth - DisplayUtils.dpToPx(ApplicationBase.ctx, 40))) {
                tempWidth = (int) textW;
            }else {
                break;
            }
        }
        // If even one character doesn't fit, tempWidth stays 0, maxWidth keeps its value, and the
        // measurement runs again on the next call.
        if (tempWidth > 0){
            maxWidth = tempWidth + DisplayUtils.dpToPx(ApplicationBase.ctx, 40);
        }
    }


    public int getTextWidth(String str, android.graphics.Paint paint) {
        int iRet = 0;
        if (str != null && str.length() > 0) {
            int len = str.length();
            float[] widths = new float[len];
            paint.getTextWidths(str, widths);
            for (int j = 0; j < len; j++) {
                // Each character width is rounded up separately, so the total can be a few pixels
                // above the unrounded sum of widths.
                iRet += (int) Math.ceil(widths[j]);
            }
        }
        return iRet;
    }
}

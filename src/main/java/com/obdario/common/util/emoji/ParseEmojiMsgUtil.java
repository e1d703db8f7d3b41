package com.obdario.common.util.emoji;

import android.text.Spanned;
import android.text.style.ImageSpan;

/**
 * 把输入框中的内容转成要发送的文字：表情图片（ImageSpan）换回它的表情编码
 */
public class ParseEmojiMsgUtil {

    public static String convertToMsg(CharSequence content) {
        if (content == null) {
            return "";
        }
        if (!(content instanceof Spanned)) {
            return content.toString();
        }
        Spanned spanned = (Spanned) content;
        ImageSpan[] spans = spanned.getSpans(0, spanned.length(), ImageSpan.class);
        if (spans.length == 0) {
            return content.toString();
        }
        StringBuilder sb = new StringBuilder(content.toString());
        // 从后往前替换，前面的位置不受影响
        java.util.Arrays.sort(spans, (a, b) -> spanned.getSpanStart(b) - spanned.getSpanStart(a));
        for (ImageSpan span : spans) {
            String source = span.getSource();
            if (source == null) {
                continue;
            }
            int start = spanned.getSpanStart(span);
            int end = spanned.getSpanEnd(span);
            if (start >= 0 && end <= sb.length() && start <= end) {
                sb.replace(start, end, source);
            }
        }
        return sb.toString();
    }
}

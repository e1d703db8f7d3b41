package com.zalnedex.core.component;

import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.widget.TextView;

import com.kuaishou.tachikoma.kwai.EventContext;
import com.zalnedex.core.util.ColorParser;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Sets styled text on a TextView from the script's span list: a JSON array of pieces with text
 * and optional color, backgroundColor, fontSize (dp), fontWeight ("bold" or 600 and more) and
 * underline. Text that is not such a list is set as it is.
 */
public final class TextSpanHelper {
    private TextSpanHelper() {
    }

    public static void applySpanText(TextView textView, String spanText, EventContext context) {
        if (textView == null) {
            return;
        }
        JSONArray spans;
        try {
            spans = new JSONArray(spanText);
        } catch (Exception e) {
            textView.setText(spanText);
            return;
        }
        SpannableStringBuilder builder = new SpannableStringBuilder();
        for (int i = 0; i < spans.length(); i++) {
            JSONObject span = spans.optJSONObject(i);
            if (span == null) {
                continue;
            }
            int start = builder.length();
            builder.append(span.optString("text"));
            int end = builder.length();
            Integer color = ColorParser.parseColor(span.optString("color", null));
            if (color != null) {
                builder.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            Integer background = ColorParser.parseColor(span.optString("backgroundColor", null));
            if (background != null) {
                builder.setSpan(new BackgroundColorSpan(background), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            int fontSize = span.optInt("fontSize", 0);
            if (fontSize > 0) {
                builder.setSpan(new AbsoluteSizeSpan(fontSize, true), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            String weight = span.optString("fontWeight", "");
            if ("bold".equals(weight) || span.optInt("fontWeight", 0) >= 600) {
                builder.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (span.optBoolean("underline", false)) {
                builder.setSpan(new UnderlineSpan(), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        textView.setText(builder);
    }
}

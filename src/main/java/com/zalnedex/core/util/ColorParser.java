package com.zalnedex.core.util;

import android.graphics.Color;
import android.text.TextUtils;

/**
 * Parses the colors the TK (JS) layer sends: "#RGB", "#RRGGBB", "#AARRGGBB", "rgb(r,g,b)",
 * "rgba(r,g,b,a)" with a from 0 to 1, "transparent" and the color names Android knows. Null when
 * the text is not a color.
 */
public final class ColorParser {
    private ColorParser() {
    }

    public static Integer parseColor(String color) {
        if (TextUtils.isEmpty(color)) {
            return null;
        }
        String s = color.trim().toLowerCase();
        try {
            if ("transparent".equals(s)) {
                return Color.TRANSPARENT;
            }
            if (s.startsWith("#") && s.length() == 4) {
                char r = s.charAt(1), g = s.charAt(2), b = s.charAt(3);
                return Color.parseColor("#" + r + r + g + g + b + b);
            }
            if (s.startsWith("rgb")) {
                int open = s.indexOf('('), close = s.lastIndexOf(')');
                if (open < 0 || close < open) {
                    return null;
                }
                String[] parts = s.substring(open + 1, close).split(",");
                if (parts.length < 3) {
                    return null;
                }
                int r = Integer.parseInt(parts[0].trim());
                int g = Integer.parseInt(parts[1].trim());
                int b = Integer.parseInt(parts[2].trim());
                int a = parts.length > 3 ? Math.round(Float.parseFloat(parts[3].trim()) * 255) : 255;
                return Color.argb(Math.max(0, Math.min(255, a)), r, g, b);
            }
            return Color.parseColor(s);
        } catch (RuntimeException e) {
            return null;
        }
    }
}

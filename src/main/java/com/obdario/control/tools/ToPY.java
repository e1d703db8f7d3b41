package com.obdario.control.tools;

import java.nio.charset.Charset;

/**
 * 汉字转拼音首字母（GB2312一级汉字按区位码查表），如 "张三" → "Z"（用于按首字母排序）
 */
public class ToPY {

    /**
     * 各声母第一个汉字的区位码
     */
    private static final int[] SEC_POS_VALUES = {1601, 1637, 1833, 2078, 2274, 2302, 2433, 2594, 2787, 3106, 3212,
            3472, 3635, 3722, 3730, 3858, 4027, 4086, 4390, 4558, 4684, 4925, 5249, 5590};
    private static final char[] FIRST_LETTERS = {'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'J', 'K', 'L', 'M', 'N',
            'O', 'P', 'Q', 'R', 'S', 'T', 'W', 'X', 'Y', 'Z'};

    private static Charset gb2312;

    private static Charset getGb2312() {
        if (gb2312 == null) {
            try {
                gb2312 = Charset.forName("GB2312");
            } catch (Exception e) {
                gb2312 = Charset.forName("GBK");
            }
        }
        return gb2312;
    }

    /**
     * 第一个字的拼音首字母（大写）；字母、数字原样返回，其他字符或空文字为"#"
     */
    public String getFirstPY(String text) {
        if (text == null || text.trim().length() == 0) {
            return "#";
        }
        return String.valueOf(getFirstLetter(text.trim().charAt(0)));
    }

    private char getFirstLetter(char c) {
        if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9')) {
            return Character.toUpperCase(c);
        }
        try {
            byte[] bytes = String.valueOf(c).getBytes(getGb2312());
            if (bytes.length < 2) {
                return '#';
            }
            int code = ((bytes[0] & 0xff) - 160) * 100 + ((bytes[1] & 0xff) - 160);
            if (code < SEC_POS_VALUES[0] || code >= SEC_POS_VALUES[SEC_POS_VALUES.length - 1]) {
                return '#';
            }
            for (int i = 0; i < FIRST_LETTERS.length; i++) {
                if (code >= SEC_POS_VALUES[i] && code < SEC_POS_VALUES[i + 1]) {
                    return FIRST_LETTERS[i];
                }
            }
        } catch (Exception ignored) {
        }
        return '#';
    }
}

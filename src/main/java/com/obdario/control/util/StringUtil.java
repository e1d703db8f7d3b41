/*
 * Static string helpers that convert text to and from booleans, numbers and lists, join
 * collections with a separator, trim half- and full-width spaces, convert full-width characters,
 * count SMS segments, wrap text to a pixel width with an Android Paint, and cut substrings between
 * markers. The only shared state is the constant RemoveTimerChar, which the one-argument trim
 * helpers hand to the three-argument Trim. Many methods answer bad input with a fallback value (0,
 * -1, null, "" or false) and catch every exception to do so. Methods that call length(), trim() or
 * charAt() on their argument, such as IsChina, Trim, TrimJava and checkUserPasswrod, need it
 * non-null.
 */
package com.obdario.control.util;

import android.graphics.Paint;

import com.obdario.control.tools.AppLogs;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class StringUtil {
    /**
     * 从Boolean值转为字符串
     *
     * @param data
     * @return true返回"1"，反之"0"
     */
    public static String BooleanToString(Boolean data) {
        // Auto-unboxing means a null Boolean throws NullPointerException here rather than yielding
        // "0".
        if (data)
            return "1";
        else
            return "0";
    }

    /**
     * 判断值是否为空
     *
     * @param aData
     * @return
     */
    public static boolean stringEmpty(String aData) {
        // Treats null, blank or whitespace-only text, and the literal text "NULL" or "null" after
        // trimming, as empty; StringEmpty only checks null and "". Example: "  null " gives true.
        return ((aData == null) || "".equals(aData.trim()) || "NULL".equals(aData.trim()) || "null".equals(aData.trim()));
    }

    /**
     * 从int值转为boolean类型
     *
     * @param data
     * @return 任何大于0的int都视为true，反之false
     */
    public static Boolean StringToBoolean(int data) {
        // Only positive values map to true, so 0 and negatives such as -1 give false.
        if (data > 0)
            return true;
        else
            return false;
    }

    /**
     * 非空字符串转为Boolean类型
     *
     * @param data
     * @return null or false return flase;<br>
     * "1" or "true" return true;
     */
    public static Boolean StringToBoolean(String data) {
        // The match is exact and case-sensitive: "1" and "true" give true, while "TRUE", " 1" or
        // "yes" give false.
        if (data != null && (data.equals("1") || data.equals("true")))
            return true;
        else
            return false;
    }

    /**
     * object 转 Boolean类型
     * @param data
     * @return
     */
    public static Boolean StringToBoolean(Object data) {
        if (data == null) {
            return false;
        } else {
            // Relies on toString, so Boolean.TRUE ("true") and Integer 1 ("1") give true, while
            // Long 2 ("2") gives false.
            return StringToBoolean(data.toString());
        }
    }

    /**
     * 判断字符串是否为null或空字符串
     *
     * @param aData
     * @return
     */
    public static boolean StringEmpty(String aData) {
        // No trimming, unlike stringEmpty, so " " counts as non-empty.
        return (aData == null || "".equals(aData));
    }

    /**
     * 从字符串值转为long类型<br>
     * 字符串为空或null时返回0
     *
     * @param obj
     * @return
     */
    public static long StringToLong(String obj) {
        return StringToLong(obj, 0);
    }

    /**
     * 从字符串值转为long类型,rej为失败时返回的结果
     *
     * @param obj
     * @param rej
     * @return
     */
    public static long StringToLong(String obj, long rej) {
        // Starting from the fallback makes every failure path return rej unchanged: null, empty,
        // rejected by Function.IsNumber, or any exception from parsing, which the catch swallows.
        // The input is not trimmed.
        long lo = rej;
        try {
            if (obj != null && !"".equals(obj) && Function.IsNumber(obj)) {
                lo = Long.valueOf(obj);
            }
        } catch (Exception ex) {
        }
        return lo;
    }

    public static Integer StringToInt(String str) {
        // -1 is the default fallback, so callers cannot tell a parsed "-1" from a failure.
        return StringToInt(str, Integer.valueOf(-1));
    }

    public static Integer StringToInt(String str, Integer replace) {
        if (str == null)
            return replace;
        // Trimming comes before the tests, so " 42 " is parsed as "42" and a blank string returns
        // replace.
        str = str.trim();
        if (str.length() == 0)
            return replace;
        if(Function.IsNumber(str)) {
            try {
                // If parseInt throws, for example on a value beyond int range, the exception is
                // logged and replace is returned below.
                return Integer.parseInt(str);
            } catch (Exception ex) {
                AppLogs.PrintException(ex);
            }
        }
        return replace;
    }

    public static ArrayList<Long> StringToArrayLongList(String obj, String SpliteChar, long notLongToDefault) {
        try {
            if (StringEmpty(obj)) {
                return null;
            }
            // split treats SpliteChar as a regular expression, so "|" or "." must be escaped, and
            // it drops trailing empty items. Example: "5,,7," with "," splits into "5", "" and
            // "7", and the empty item becomes notLongToDefault.
            String[] list = obj.split(SpliteChar);
            if (list != null && list.length > 0) {
                ArrayList<Long> lists = new ArrayList<Long>(list.length);
                for (String item : list) {
                    lists.add(StringToLong(item, notLongToDefault));
                }
                return lists;
            }
        } catch (Exception ex) {
        }
        // null covers empty input and any exception, for example a PatternSyntaxException from an
        // invalid SpliteChar.
        return null;
    }

    public static String[] StringToArray(String obj, String SpliteChar) {
        try {
            if (StringEmpty(obj)) {
                return null;
            }
            // String.split never returns null, but text made only of separators (",," split on
            // ",") gives a zero-length array, which turns into null here.
            String[] list = obj.split(SpliteChar);
            if (list != null && list.length > 0) {
                return list;
            }
        } catch (Exception ex) {
        }
        return null;
    }

    public static ArrayList<String> StringToArrayList(String obj, String SpliteChar) {
        try {
            String[] list = StringToArray(obj, SpliteChar);
            if (list != null && list.length > 0) {
                // Copies into a mutable list sized to the number of parts; null from StringToArray
                // stays null.
                ArrayList<String> lists = new ArrayList<String>(list.length);
                for (String item : list) {
                    lists.add(item);
                }
                return lists;
            }
        } catch (Exception ex) {
        }
        return null;
    }

    /**
     * 从string 字符串到ArrayListString <br>
     *
     * @param bufferstr
     * @param regex
     * @return
     */
    public static ArrayList<String> StringToArrayListMulite(String bufferstr,
                                                            String regex) {
        if (bufferstr == null || bufferstr.equals("")) {
            return null;
        }
        int index;
        ArrayList<String> split = new ArrayList<String>(3);
        // The separator is matched literally with indexOf, not as a regex, and it must be
        // non-empty because each pass drops index plus regex.length() characters.
        while ((index = bufferstr.indexOf(regex)) != -1) {
            if (index != 0) {// 如果返回位置为0，则禁止添加空字符串
                split.add(bufferstr.substring(0, index));
            }

            // Example: "a,,b," with "," adds "a", skips the empty piece, adds "b" and leaves "",
            // so the result is [a, b] and empty parts never appear.
            bufferstr = bufferstr.substring(regex.length() + index, bufferstr.length());
        }
        if (bufferstr != null && !bufferstr.equals(""))
            split.add(bufferstr);
        // Text made only of separators gives an empty list, not null.
        return split;
    }

    /**
     * string[]以分隔字符组合为字符串
     *
     * @param list
     * @param SpliteChar 字符串之间的分隔字符
     * @return
     */
    public static String ArrayListStringJoinString(String[] list, String SpliteChar) {
        try {
            if (list != null && list.length > 0) {
                StringBuilder sb = new StringBuilder();
                for (String item : list) {
                    // The separator goes in only once the builder has text, so leading empty
                    // strings add no separator: ["", "a", "b"] with "," gives "a,b", not ",a,b". A
                    // null item appends "null".
                    if(sb.length() > 0){
                        sb.append(SpliteChar);
                    }
                    sb.append(item);
                }
                return sb.toString();
            }
        } catch (Exception ex) {
        }
        // null for a null or zero-length array, or if anything throws.
        return null;
    }

    /**
     * list string以分隔字符组合为字符串
     *
     * @param list
     * @param SpliteChar 字符串之间的分隔字符
     * @return
     */
    public static String ArrayListStringJoinString(List<String> list, String SpliteChar) {
        try {
            if (list != null && list.size() > 0) {
                StringBuilder sb = new StringBuilder();
                for (String item : list) {
                    // Same rule as the array overload: leading empty strings add no separator.
                    if(sb.length() > 0){
                        sb.append(SpliteChar);
                    }
                    sb.append(item);
                }
                return sb.toString();
            }
        } catch (Exception ex) {
        }
        return null;
    }

    /**
     * list Integer以分隔字符组合为字符串
     *
     * @param list
     * @param SpliteChar 字符串之间的分隔字符
     * @return
     */
    public static String ArrayListIntegerJoinString(List<Integer> list, String SpliteChar) {
        try {
            if (list != null && list.size() > 0) {
                StringBuilder sb = new StringBuilder();
                for (Integer item : list) {
                    // A null element is appended as "null"; every other element is appended
                    // through its decimal text.
                    if(sb.length() > 0){
                        sb.append(SpliteChar);
                    }
                    sb.append(item);
                }
                return sb.toString();
            }
        } catch (Exception ex) {
        }
        return null;
    }

    /**
     * list long以分隔字符组合为字符串
     *
     * @param list
     * @param SpliteChar 字符串之间的分隔字符
     * @return
     */
    public static String ArrayListLongJoinString(List<Long> list, String SpliteChar) {
        try {
            if (list != null && list.size() > 0) {
                StringBuilder sb = new StringBuilder();
                for (Long item : list) {
                    // Example: [1, 22, 3] with ";" gives "1;22;3"; an empty list gives null.
                    if(sb.length() > 0){
                        sb.append(SpliteChar);
                    }
                    sb.append(item);
                }
                return sb.toString();
            }
        } catch (Exception ex) {
        }
        return null;
    }

    /**
     * 将字符串转换为Double
     *
     * @param obj
     * @return
     */
    public static double StringToDouble(String obj) {
        double lo = 0;
        // No explicit trim, but Double.parseDouble ignores surrounding whitespace and accepts
        // forms like "1e3"; text it cannot parse gives 0.
        if (obj != null && !"".equals(obj)) {
            try {
                lo = Double.parseDouble(obj);
            } catch (NumberFormatException e) {
                return 0;
            }
        }
        return lo;
    }

    /**
     * string[] 转到 list string
     *
     * @param list
     * @return
     */
    public static ArrayList<String> FormatStringArray(String[] list) {
        // Null or zero-length arrays give null rather than an empty list.
        if (list != null && list.length > 0) {
            ArrayList<String> listArray = new ArrayList<String>(list.length);
            for (String item : list) {
                listArray.add(item);
            }
            return listArray;
        }
        return null;
    }

    /**
     * int[] 转到 list Integer
     *
     * @param list
     * @return
     */
    public static ArrayList<Integer> FormatIntegerArray(int[] list) {
        if (list != null && list.length > 0) {
            ArrayList<Integer> listArray = new ArrayList<Integer>(list.length);
            Integer item;
            for (int i : list) {
                // Each int is boxed explicitly before being added.
                item = i;
                listArray.add(item);
            }
            return listArray;
        }
        return null;
    }

    /**
     * URLEncoder.encode(value, "UTF-8");
     *
     * @param value
     * @return
     */
    public static String URLEncoder(String value) {
        String resultValue = "";
        try {
            // Form encoding in UTF-8 turns spaces into "+" and reserved characters into percent
            // escapes, e.g. "a b&c" becomes "a+b%26c". The result stays "" only if the encoding
            // were rejected.
            resultValue = URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return resultValue;
    }

    /**
     * 替换取字符串
     *
     * @param bufferStr
     * @param oldStgr
     * @param newStr
     * @return
     */
    public static String ReplaceStr(String bufferStr, String oldStgr, String newStr) {
        // Returns "", not bufferStr, when either the text or the target is null or empty.
        if (StringEmpty(bufferStr) || StringEmpty(oldStgr)) {
            return "";
        }
        return bufferStr.replace(oldStgr, newStr);
    }

    /** 移除的空白字符（半角空格和全角空格） **/
    static final char[] RemoveTimerChar = new char[]{(char) 32, (char) 12288};

    /**
     * 全角转半角的转换方法
     *
     * @param input 输入字符
     * @return 转换后的字符
     */
    public static String ToDBC(String input) {
        if (input == null || input.equals(""))
            return "";
        // Works on a char copy, so the input String itself is left unchanged.
        char[] c = input.toCharArray();
        for (int i = 0; i < c.length; i++) {
            if (c[i] == 12288) { // 全角空格
                // The ideographic space U+3000 (12288) becomes the ASCII space.
                c[i] = (char) 32;
                continue;
            }

            // Full-width forms U+FF01..U+FF5E lie exactly 65248 above ASCII 33..126. Example:
            // full-width zero (65296) becomes '0' (48).
            if (c[i] > 65280 && c[i] < 65375) // 其他全角字符
                c[i] = (char) (c[i] - 65248);
        }
        return new String(c);
    }

    /**
     * 判断是否是中文，并计算短信数量在70个以上的一条
     */
    public static int IsChina(String str) {
        int MessageCount;
        if (str.length() > 0) {
            // The last character is checked first; if it is a CJK ideograph in U+4E00..U+9FA5, the
            // text counts in 70-character segments.
            char cc[] = str.substring(str.length() - 1).toCharArray();
            if (cc[0] >= 0x4e00 && cc[0] <= 0x9fa5) {
                if (str.length() <= 70) {
                    MessageCount = 1;
                } else {
                    // Example: 150 characters give 150/70 + 1 = 3 with integer division.
                    MessageCount = (str.length() / 70) + 1;
                }
            } else {
                // Otherwise the whole text is scanned: one ideograph anywhere switches to
                // 70-character segments, and none means 160-character segments.
                char c[] = str.toCharArray();
                for (int k = 0; k < c.length; k++) {
                    int i = (int) c[k];
                    if (i >= 19968 && i <= 40869) {
                        if (str.length() <= 70) {
                            MessageCount = 1;
                        } else {
                            MessageCount = (str.length() / 70) + 1;
                        }
                        return MessageCount;
                    }
                }
                if (str.length() <= 160) {
                    MessageCount = 1;
                } else {
                    // Example: 200 non-CJK characters give 200/160 + 1 = 2.
                    MessageCount = (str.length() / 160) + 1;
                }
            }
        } else {
            // Empty text counts as one segment; null throws at str.length().
            MessageCount = 1;
        }
        return MessageCount;
    }

    /**
     * 根据字符宽度拆分字符串
     *
     * @param text 要拆分的字符串
     * @param p    使用的Paint
     * @param w    拆分字符串宽度
     * @param L    需要拆分的字符串超过这个行数就截停
     * @return 拆分后的字符串队列
     */
    public static List<String> getStringSplitList(String text, Paint p, float w, float L) {
        // Never returns null: null text gives an empty list.
        List<String> ls = new ArrayList<String>();
        if (text != null) {
            StringBuilder sb = new StringBuilder();
            String ts;
            float tw;
            float sw = 0;
            for (int i = 0; i < text.length(); i++) {
                ts = text.substring(i, i + 1);
                tw = p.measureText(ts);
                // Greedy wrapping: when the next char would push the width past w, the current
                // line is closed and the char starts the next one. Example: w = 10 with every char
                // 4 wide turns "abcde" into "ab", "cd", "e". A first char wider than w adds an
                // empty line before it.
                if (sw + tw > w) {
                    ls.add(sb.toString());
                    sw = 0;
                    sb.delete(0, sb.length());
                    // L caps the number of lines and -1 disables the cap; once ls holds L lines
                    // the loop stops before the overflowing char is kept, so the rest of the text
                    // is dropped.
                    if (L != -1 && ls.size() >= L)
                        break;
                    // 当前字符放到新的一行
                    sb.append(ts);
                    sw = tw;
                } else {
                    sb.append(ts);
                    sw += tw;
                }
            }
            // Adds the trailing partial line; it is skipped when the remaining width is zero.
            if (sw != 0) {
                ls.add(sb.toString());
            }
        }
        return ls;
    }

    /**
     * 移除java默认的空格和\t制表符
     *
     * @param Str
     * @return
     */
    public static String TrimJava(String Str) {
        // Null throws NullPointerException; String.trim removes chars up to U+0020 but not the
        // full-width space that Trim handles.
        return Str.trim();
    }

    /**
     * 移除两边多余字符
     *
     * @param Str
     * @return
     */
    public static String TrimMe(String Str) {
        return Trim(Str, 2);
    }

    /**
     * 移除左边多余字符
     *
     * @param Str
     * @return
     */
    public static String TrimStart(String Str) {
        return Trim(Str, 0);
    }

    /**
     * 移除右边多余字符
     *
     * @param Str
     * @return
     */
    public static String TrimEnd(String Str) {
        return Trim(Str, 1);
    }

    /**
     * 从字符串中根据方向移除指定字符串<br>
     *
     * @param Str      要处理的字符串
     * @param trimType 0为左边移除，1为右边移除，2为两边移除
     * @return
     */
    public static String Trim(String Str, int trimType) {
        // Removes only the half-width space and the full-width space listed in RemoveTimerChar.
        return Trim(Str, RemoveTimerChar, trimType);
    }

    /**
     * 从字符串中根据方向移除指定字符串
     *
     * @param Str       要处理的字符串
     * @param removeChat 移除的字符串集合
     * @param trimType  0为左边移除，1为右边移除，2为两边移除
     * @return
     */
    public static String Trim(String Str, char[] removeChat, int trimType) {
        // Str must be non-null. num starts at the last index so a left-only trim keeps the right
        // end, and StartIndex 0 keeps the left end for a right-only trim. An empty Str gives
        // length 0, which equals Str.length(), so it is returned as is.
        int num = Str.length() - 1;
        int StartIndex = 0;
        char ch;
        int index;

        // 如果只处理右边，左边字符为0开始
        if (trimType != 1) {
            // Advances StartIndex past the leading removable chars; the inner loop ends with index
            // equal to removeChat.length only when ch is not in the set.
            for (StartIndex = 0; StartIndex < Str.length(); StartIndex++) {
                ch = Str.charAt(StartIndex);
                for (index = 0; index < removeChat.length; index++) {
                    if (removeChat[index] == ch)
                        break;
                }
                if (index == removeChat.length)
                    break;
            }
        }

        // 如果只处理左边，右边字符为length-1
        if (trimType != 0) {
            // The scan stops at StartIndex so it never crosses the left boundary; text made only
            // of removable chars ends with num = StartIndex - 1.
            for (num = Str.length() - 1; num >= StartIndex; num--) {
                ch = Str.charAt(num);
                int num4;
                for (num4 = 0; num4 < removeChat.length; num4++) {
                    if (removeChat[num4] == ch)
                        break;
                }
                if (num4 == removeChat.length)
                    break;
            }
        }

        // 取剩余字符串
        int length = num - StartIndex + 1;
        if (length == Str.length())
            return Str;
        else if (length == 0)
            return "";
        else
            return Str.substring(StartIndex, StartIndex + length);
    }

    /**
     * 检查用户密码 除数字和字母以外的字符都返回false
     *
     * @param password
     * @return
     */
    public static boolean checkUserPasswrod(String password) {
        // Only ASCII 0-9, A-Z and a-z pass; an empty password returns true and null throws.
        for (int i = 0; i < password.length(); i++) {
            char c = password.charAt(i);
            if (c < '0')
                return false;// 数字
            if (c > '9' && c < 'A')
                return false;// 大写字母
            if (c > 'Z' && c < 'a')
                return false;// 小写字母
            if (c > 'z')
                return false;// ascii扩展
        }
        return true;
    }

    /**
     * 截取xml标签内数据
     *
     * @param xmlString   未处理的xml文档
     * @param startString 起始标签
     * @param endString   结束标签
     * @return 如果返回为空，则表示可能程序中出现异常，如果返回为""自表明该标签内容为空
     */
    public static String subXmlTagString(String xmlString, String startString, String endString) {
        if (xmlString != null && startString != null && endString != null) {
            try {
                // Empty input gives "" even though no tag can be present.
                if ("".equals(xmlString)) {
                    return "";
                }
                int sindex = xmlString.indexOf(startString);
                if (sindex > -1) {
                    sindex += startString.length();
                    // endString is searched after the start tag. If it is absent there, the
                    // result is null.
                    // Example: "<a>x</a>" gives "x".
                    int eindex = xmlString.indexOf(endString, sindex);
                    // Adjacent tags, e.g. "<a></a>", put eindex right at sindex, which means empty
                    // content.
                    if (sindex == eindex) {
                        return ""; // 内容为空
                    } else if (eindex > -1 && eindex > sindex) {
                        return xmlString.substring(sindex, eindex);
                    }
                }
            } catch (Exception E) {
                AppLogs.PrintException(E);
            }
        }
        // null means the input or a tag is null, a tag is missing, or an exception was logged.
        return null;
    }

    /**
     * 取循环结果 如到: &取 &后的字串
     *
     * @param Str
     * @param sqlchar
     * @return
     */
    public static String subIndexstring(String Str, String sqlchar) {
        // "".endsWith(Str) is true only for an empty Str, so the test just requires non-empty
        // text. The text after the first occurrence is returned: "a=1&b=2" with "&" gives "b=2",
        // and no occurrence gives "".
        if (Str != null && !"".endsWith(Str)) {
            int index = Str.indexOf(sqlchar);
            if (index > -1) {
                return Str.substring(sqlchar.length() + index,
                        Str.length());
            }
        }
        return "";
    }

    /**
     * 取右边字串<br>
     *
     * @param Str
     * @param sqlchar
     * @return
     */
    public static String subLastIndexstring(String Str, String sqlchar) {
        if (Str != null && !"".endsWith(Str)) {
            // lastIndexOf keeps the text after the final occurrence: "a&b&c" with "&" gives "c".
            int index = Str.lastIndexOf(sqlchar);
            if (index > -1) {
                return Str.substring(sqlchar.length() + index, Str.length());
            }
        }
        return "";
    }

    /**
     * 字符串转int
     *
     * @param Str
     * @return
     */
    public static int cInt(String Str) {
        if (StringEmpty(Str))
            return 0;
        try {
            // No trimming here, so " 5" returns 0; an out-of-range value also returns 0.
            return Integer.valueOf(Str);
        } catch (Exception ex) {
            return 0;
        }
    }

    /**
     * 判断值是否为非空
     *
     * @param aData
     * @return
     */
    public static boolean stringNotEmpty(String aData) {
        // The exact negation of stringEmpty, including its treatment of "null" and "NULL".
        return ((aData != null) && !"".equals(aData.trim()) && !"NULL".equals(aData.trim()) && !"null".equals(aData.trim()));
    }
}

/*
 * Static helpers that clean up, check and convert strings for an Android app, with no shared state
 * apart from the clickFast callback. The blank and "null" checks run first in the lenient
 * converters, which return a default instead of throwing. Resource lookups read through the
 * application context held in ApplicationBase.ctx. setSpannableString strips anchor tags from a
 * string and marks each link's text with spans; a click calls clickFast with the link URL. Phone
 * number formatting, birthday and zodiac lookup from dash-separated dates, and joins of lists and
 * arrays round it out.
 */
package com.obdario.common.util;

import android.content.res.Resources;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

import com.obdario.common.interfaces.FastCallBack;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.util.SystemRegex;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@SuppressWarnings("all")
public class StringUtil {
    /**
     * 将null转成""
     */
    public static String getNotNullString(String data) {
        // TextUtils.isEmpty is true for null and for length zero, so both become ""; a
        // whitespace-only string is returned unchanged, unlike in stringEmpty.
        return TextUtils.isEmpty(data) ? "" : data;
    }

    /**
     * 判断字符串是不是全部是数字
     *
     * @param str
     * @return
     */
    public static boolean isNumeric(String str) {

        // Because of the star quantifier, matches() accepts the empty string, so "" counts as
        // numeric; only ASCII digits pass, so "-1" and "1.5" give false.
        Pattern pattern = Pattern.compile("[0-9]*");

        Matcher isNum = pattern.matcher(str);

        if (!isNum.matches()) {

            return false;

        }

        return true;

    }

    /**
     * 判断字符串是有值，如果字符串等于 "null"或"NULL"或""时，都返回false
     *
     * @param aData
     * @return
     */
    public static boolean stringNotEmpty(String aData) {
        // The value is trimmed before each comparison, so "  null " counts as empty, while
        // mixed-case forms such as "Null" count as a value.
        return aData != null && !"".equals(aData.trim()) && !"NULL".equals(aData.trim()) && !"null".equals(aData.trim());
    }

    /**
     * Exact negation of stringNotEmpty; the lenient converters below use it so that "null" and
     * blank input go straight to the default.
     */
    public static boolean stringEmpty(String aData) {
        return aData == null || "".equals(aData.trim()) || "NULL".equals(aData.trim()) || "null".equals(aData.trim());
    }

    public static boolean isChinese(String str) {
        // find() needs only one character from this CJK ideograph range anywhere in the string, so
        // "abc中" gives true.
        String regEx = "[\\u4e00-\\u9fa5]";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(str);
        if (m.find()) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean isLetter(String str) {
        if (str != null) {
            // matches() needs the whole string to be ASCII letters, at least one of them, so ""
            // and "ab1" give false.
            return str.matches("[a-zA-Z]+");
        } else {

            return false;
        }
    }

    public static boolean isMobileNum(String mobiles) {
        // The alternatives cover every second digit from 0 to 9, so in effect any string of
        // exactly 11 digits that starts with 1 passes; a "+86" prefix fails, and
        // getSimplePhoneNumber removes it.
        Pattern p = Pattern.compile("^(((19[0-9])|(17[0-9])|(16[0-9])|(14[0-9])|(10[0-9])|11[0-9])|(12[0-9])|(13[0-9])|(15[0-9])|(18[0-9]))\\d{8}$");
        Matcher m = p.matcher(mobiles);
        return m.matches();
    }

    public static String replaceStr(String bufferStr, String oldStgr, String newStr) {
        // Blank or "null" input gives "" rather than the original buffer.
        if (stringEmpty(bufferStr) || stringEmpty(oldStgr)) {
            return "";
        }
        return bufferStr.replace(oldStgr, newStr);
    }

    public static String GetResourcesString(int stringId, Object... args) {
        // If the resource cannot be read, the format string is "" and the result is "" whatever
        // args are passed.
        return String.format(GetResourcesString(stringId), args);
    }

    public static String GetResourcesString(int stringId) {
        String str = "";
        // -1 serves as the "no resource" id and gives "" without touching Resources.
        if (stringId == -1) {
            return str;
        }
        // Before the application context is set, the lookup silently gives "".
        if (ApplicationBase.ctx != null) {
            try {
                str = ApplicationBase.ctx.getResources().getString(stringId);
            } catch (Resources.NotFoundException e) {
                return "";
            }
        }
        return str;
    }


    /**
     * 将字母转换为手机键盘上对应的数字
     */
    public static String getkeyBoardNumberByLetter(String letterString) {

        String result = "";

        // Maps letters to phone keypad digits; input is lower-cased first, and any non-letter is
        // dropped, so "Ab1c" gives "222".
        for (char c : letterString.toLowerCase().toCharArray()) {
            if (c == 'a' || c == 'b' || c == 'c') {
                result += "2";
            } else if (c == 'd' || c == 'e' || c == 'f') {
                result += "3";
            } else if (c == 'g' || c == 'h' || c == 'i') {
                result += "4";
            } else if (c == 'j' || c == 'k' || c == 'l') {
                result += "5";
            } else if (c == 'm' || c == 'n' || c == 'o') {
                result += "6";
            } else if (c == 'p' || c == 'q' || c == 'r' || c == 's') {
                result += "7";
            } else if (c == 't' || c == 'u' || c == 'v') {
                result += "8";
            } else if (c == 'w' || c == 'x' || c == 'y' || c == 'z') {
                result += "9";
            } else {
                continue;
            }
        }
        return result;
    }

    public static int cInt(String s) {
        int result = 0;
        // "null" and blank input return 0; Integer.valueOf does not trim, so " 5 " fails to parse
        // and also gives 0, as does an overflowing value.
        if (stringEmpty(s)) {
            return result;
        }
        try {
            result = Integer.valueOf(s);
        } catch (Exception e) {
            result = 0;
        }
        return result;
    }

    public static int cInt(String s, int d) {
        int result = d;
        // Same rules as cInt(String), but every failure returns the caller's default d.
        if (stringEmpty(s)) {
            return result;
        }
        try {
            result = Integer.parseInt(s);
        } catch (Exception e) {
            result = d;
        }
        return result;
    }

    public static double cDouble(String s) {
        double result = 0.00;
        if (stringEmpty(s)) {
            return result;
        }
        try {
            result = Double.valueOf(s);
        } catch (Exception e) {
            result = 0.00;
        }
        return result;
    }

    public static long cLong(String s) {
        // Boxed Long is unboxed on return; blank, "null" and unparseable input all give 0.
        Long value = 0L;
        if (stringEmpty(s)) {
            return value;
        }
        try {
            value = Long.valueOf(s);
        } catch (Exception e) {
            value = 0L;
        }
        return value;
    }

    public static float cFloat(String s) {
        Float value = 0.0F;
        if (stringEmpty(s)) {
            return value;
        }
        try {
            value = Float.valueOf(s);
        } catch (Exception e) {
            value = 0.0F;
        }
        return value;
    }


    public static String listToString(List<Long> list,
                                      char separator) {
        StringBuilder sb = new StringBuilder();
        // A separator is appended after every element and the last character is cut off, so [1, 2]
        // with ',' gives "1,2,", then "1,2"; an empty list gives "".
        for (int i = 0; i < list.size(); i++) {
            sb.append("" + String.valueOf(list.get(i)));
            sb.append(separator);
        }
        return sb.toString() == null || sb.toString().equals("") ? "" : sb.toString().substring(0,
                sb.toString().length() - 1);
    }


    /**
     * 把str的字符串转成数字,若不能转换,则使用返回默认值=-1
     *
     * @param str :需要被转换的值
     * @return 转换后的int值
     */
    public static Integer StringToInt(String str) {
        // Uses -1 as the fallback, so a real -1 cannot be told apart from a failed conversion.
        return StringToInt(str, -1);
    }

    /**
     * 把str的字符串转成数字,若不能转换,则使用返回默认值
     *
     * @param str          :需要被转换的值
     * @param defaultValue :如果str不能转换,则使用该值作为转换后的结果
     * @return 转换后的int值
     */
    public static Integer StringToInt(String str, Integer defaultValue) {
        if (str == null) {
            return defaultValue;
        }
        // Unlike cInt, the input is trimmed first, so " 5 " gives 5.
        String s = str.trim();
        if (s.length() == 0) {
            return defaultValue;
        }
        // Negatives are allowed in the check; a string that passes but overflows int still falls
        // back to defaultValue through the catch.
        if (IsNumber(s, true)) {
            try {
                return Integer.parseInt(s);
            } catch (Exception e) {
            }
        }
        return defaultValue;
    }

    /**
     * 根据正负数验证输入的value是否为数字
     *
     * @param numberString :需要验证的对象
     * @param CheckNegative :true检查负数 false不检查负数
     * @return Boolean:true-数字, false-非数字
     */
    public static Boolean IsNumber(Object numberString, boolean CheckNegative) {
        // Any object is checked through its toString(); null or an empty string gives false before
        // the regex helper runs.
        if (numberString == null || numberString.toString().equals("")) {
            return false;
        }
        return SystemRegex.checkStringIsAllNumber(numberString.toString(), CheckNegative);
    }



    /**
     * Cutoff day for each month, indexed by month-1: days before it belong to the previous sign,
     * the others to the next.
     */
    private static final int[] dayArr = new int[]{20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
    // 星座数组
    private static final String[] constellationArr = new String[]{"摩羯座", "水瓶座", "双鱼座", "白羊座", "金牛座", "双子座", "巨蟹座", "狮子座", "处女座", "天秤座", "天蝎座", "射手座", "摩羯座"};


    /**
     * birthday must split on '-' into at least three numeric parts with month from 1 to 12. For
     * "1990-03-25", dayArr[2] is 21 and 25 is not below it, so index 3 is returned. For "x-12-25",
     * 25 is not below 22, so index 12 is used, which repeats index 0 and makes late December wrap
     * around.
     */
    public static String getConstellation(String birthday) {
        int month = Integer.valueOf(birthday.split("-")[1]);
        int day = Integer.valueOf(birthday.split("-")[2]);
        // 当前日小于该月的分界日时取下标month-1的星座，否则取下标month的星座
        if (day < dayArr[month - 1]) {
            return constellationArr[month - 1];
        } else {
            return constellationArr[month];
        }
    }

    public static String getChineseBirthday(String birthday) {
        // Integer.valueOf drops leading zeros, so "1990-03-05" gives "3月5日".
        return Integer.valueOf(birthday.split("-")[1]) + "月" + Integer.valueOf(birthday.split("-")[2]) + "日";
    }


    /**
     * 将数组转成列表
     *
     * @param list :需要转换的数组
     * @return ArrayList<String>:转换后的list, 若传入null或长度为0,则返回null
     */
    public static ArrayList<String> FormatStringArray(String[] list) {
        // Returns null, not an empty list, for null or empty input; arrayToList below gives an
        // empty list instead.
        if (list == null || list.length <= 0) {
            return null;
        }
        ArrayList<String> listArray = new ArrayList<String>(list.length);
        for (String item : list) {
            listArray.add(item);
        }
        return listArray;
    }

    /**
     * 将string转为long类型
     */
    public static long StringToLong(String obj) {
        return StringToLong(obj, 0L);
    }

    public static long StringToLong(String obj, long defaultValue) {
        try {
            // Unlike cLong, the input is not trimmed and "null" is not special-cased; both fail to
            // parse and give defaultValue.
            if (obj != null && !"".equals(obj)) {
                return Long.valueOf(obj);
            }
        } catch (Exception ex) {
        }
        return defaultValue;
    }




    /**
     * 解析<a href="scheme://page?parameter">text</a>格式的超链接，去掉标签后按android的SpannableString格式加以标记，
     * 点击链接时回调clickFast
     *
     * @param tv
     * @param spanned
     */
    public static SpannableString setSpannableString(TextView tv, String spanned) {

        String info = spanned.toString();
        // 对超链接信息使用正则表达式对其进行拆分
        Pattern p = Pattern.compile("(<a\\s.*?href=\"([^\"]+)\"[^>]*>)(.*?)</a>");
        Matcher m = p.matcher(spanned.toString());

        List<Integer> indexs = new ArrayList<Integer>();
        List<String> linkUrls = new ArrayList<String>();
        List<String> linkText = new ArrayList<String>();
        int offSet = 0;
        // offSet adds up the characters removed before the current link text: each opening tag's
        // length, plus 4 for every "</a>" already passed. For "x<a href=\"u\">ab</a>y" the tag is
        // 12 characters long and the text starts at 13, so its index in "xaby" is 1.
        while (m.find()) {
            linkUrls.add(m.group(2));
            linkText.add(m.group(3));
            offSet += m.end(1) - m.start(1);
            indexs.add(m.start(3) - offSet);
            offSet += 4;
        }

        // The index arithmetic assumes these removals delete exactly the tags counted in the loop
        // above.
        info = info.replaceAll("<a\\s.*?href=\"([^\"]+)\"[^>]*>", ""); // 去掉<a href和属性值
        info = info.replaceAll("</a>", "");
        SpannableString spannableString = new SpannableString(info);
        int index = 0;
        for (Integer integer : indexs) {
            int i = integer.intValue();
            spannableString.setSpan(new URLSpan(linkUrls.get(index)), i, i + linkText.get(index).length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new BackgroundColorSpan(Color.RED), i, i + linkText.get(index).length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Clickable is a non-static inner class, so it needs an enclosing StringUtil instance,
            // created here just for that.
            ClickableSpan clickable = new StringUtil().new Clickable(clickFast, linkUrls.get(index),
                    linkText.get(index));
            spannableString.setSpan(clickable, i, i + linkText.get(index).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            index++;
        }

        return spannableString;
    }




    /**
     * 处理点击超链接事件的回调接口
     */
    static FastCallBack clickFast = new FastCallBack() {
        @Override
        public void callback(int eventModel, Object data) {

        }

        /**
         * 解析超链接信息，并将其中的参数放入Map中
         *
         * @param data 链接地址
         */
        @Override
        public void callback(int eventModel, Object data, Object url, Object text) {
            Map<String, String> parameterMap = new HashMap<String, String>();
            String[] parts = ((String) data).split("\\?");
            String head = parts[0];
            if (!stringEmpty(head) && "ui://dial".equals(head)) {
                String parameter = parts[1] + "&";
                if (!stringEmpty(parameter)) {
                    String[] keyAndValues = parameter.split("&");
                    for (String keyAndValue : keyAndValues) {
                        if (!stringEmpty(keyAndValue)) {
                            // Only the first two parts of a split on '=' are used, so "k=v=w"
                            // stores value "v".
                            String[] keyAndValueArray = keyAndValue.split("=");
                            if (keyAndValueArray != null && keyAndValueArray.length > 1) {
                                String key = keyAndValueArray[0];
                                String value = keyAndValueArray[1];
                                if (!stringEmpty(key) && !stringEmpty(value)) {
                                    parameterMap.put(key, value);
                                }
                            }
                        }
                    }
                }
            }
        }
    };

    /**
     * 获取纯数字电话号码，去掉国家代码。
     */
    public static String getSimplePhoneNumber(String phoneNumber) {
        if (phoneNumber == null) {
            return "";
        }
        // Only the "+86" and "0086" prefixes are removed (3 and 4 characters); other country codes
        // are left as they are.
        if (phoneNumber.startsWith("+86")) {
            return phoneNumber.substring(3, phoneNumber.length());
        } else if (phoneNumber.startsWith("0086")) {
            return phoneNumber.substring(4, phoneNumber.length());
        }

        return phoneNumber;
    }

    /**
     * 将字符串数组转换为字符串格式以“,”分割
     */
    public static String arrayToString(String[] array) {
        String result = "";
        if (array == null || array.length == 0) {
            return result;
        }
        // Elements are joined with ',' and no trailing comma, so ["a","b"] gives "a,b"; null
        // elements appear as "null".
        for (int i = 0; i < array.length; i++) {
            if (i == array.length - 1) {
                result = result + array[i];
            } else {
                result = result + array[i] + ",";
            }
        }

        return result;
    }

    /**
     * 将字符串数组转换为字符串格式以“,”分割
     */
    public static String arrayToString(ArrayList<String> array) {
        String result = "";
        if (array == null || array.size() == 0) {
            return result;
        }
        // Same joining as the array overload.
        for (int i = 0; i < array.size(); i++) {
            if (i == array.size() - 1) {
                result = result + array.get(i);
            } else {
                result = result + array.get(i) + ",";
            }
        }
        return result;
    }

    // 内部类
    class Clickable extends ClickableSpan implements View.OnClickListener {
        /**
         * Receives (0, linkUrls, linkText, null) on click, which maps to the data, url and text
         * parameters of the four-argument callback.
         */
        private final FastCallBack mListener;
        private String linkUrls;
        private String linkText;

        public Clickable(FastCallBack listener, String linkUrls, String linkText) {
            mListener = listener;
            this.linkUrls = linkUrls;
            this.linkText = linkText;
        }

        /**
         * A single onClick(View) serves both ClickableSpan and View.OnClickListener.
         */
        @Override
        public void onClick(View v) {
            mListener.callback(0, linkUrls, linkText, null);
        }
    }

    /**
     * 将"0:14"转换为  将其转换为毫秒
     */
    public static long cover2Milesecond(String timeTxt) {

        // The input needs a ':' so that index 1 exists; each part goes through cInt, so
        // non-numeric parts count as 0. For "0:14": (0*60+14)*1000 = 14000.
        String[] s1 = timeTxt.split(":");
        int minite = StringUtil.cInt(s1[0]);
        int second = StringUtil.cInt(s1[1]);
        return (minite * 60 + second) * 1000;
    }

    /**
     * 将字符串数组转换为arrayList
     * @param array
     * @return
     */
    public static ArrayList<String> arrayToList(String[] array) {
        ArrayList<String> list = new ArrayList<String>();
        if (array == null || array.length == 0) {
            return list;
        }
        for (String str : array) {
            list.add(str);
        }

        return list;
    }

    public static String strToIntToStr(String str) {
        // Adds 1 to the parsed value and returns it as text, so "5" gives "6".
        return strToIntToStr(str, 1);
    }


    public static String strToIntToStr(String str, int nums) {
        // Uses the strict StringEmpty, so null and "" return nums, and text that fails to parse
        // counts as 0: "abc" with nums 1 gives "1".
        if (StringEmpty(str)) {
            return String.valueOf(nums);
        }
        int intDate = 0;
        try {
            intDate = Integer.valueOf(str);
        } catch (Exception e) {
        }
        return String.valueOf(intDate + nums);
    }

    public static String strToLongToStr(String str, int nums) {
        if (StringEmpty(str)) {
            return String.valueOf(nums);
        }
        // Despite the name, the value is parsed as a double, so "5" with nums 1 gives "6.0";
        // "null" reaches cDouble, becomes 0 and gives "1.0".
        double intDate = StringUtil.cDouble(str);
        return String.valueOf(intDate + nums);
    }


    public static boolean StringEmpty(String aData) {
        // Unlike stringEmpty, this does no trimming and no "null" check, so "  " and "null" count
        // as non-empty.
        return aData == null || "".equals(aData);
    }



    /**
     *  递归去掉字符串中的<tag ...>...</tag>标签，只保留标签内的文字
     *
     */
    public static String patternData(String body) {
        String data = body;
        String regEx = "<tag.*?\">";
        Pattern pat = Pattern.compile(regEx);
        Matcher matcher = pat.matcher(body);
        // 查找字符串中是否有匹配正则表达式的字符/字符串
        if (matcher.find()) {
            matcher = Pattern.compile("(?<=\">).*?(?=</tag>)").matcher(body);
            if (matcher.find()) {
                String groupTwo = matcher.group(0);
                Matcher matcher2 = Pattern.compile("<tag.*?</tag>").matcher(body);
                String replace = matcher2.replaceFirst(groupTwo);
                return patternData(replace);
            }
        }
        return data;
    }

    /**
     * 转义屏蔽词关键字正则表达式特殊字符
     *
     * @param keyword
     * @return
     */
    public static String escapeExprSpecialWord(String keyword) {
        if (!TextUtils.isEmpty(keyword)) {
            // The backslash comes first so that backslashes added later for other characters are
            // not escaped again; "a.b" becomes "a\.b". Null or empty input is returned unchanged.
            String[] fbsArr = {"\\", "$", "(", ")", "*", "+", ".", "[", "]", "?", "^", "{", "}", "|"};
            for (String key : fbsArr) {
                if (keyword.contains(key)) {
                    keyword = keyword.replace(key, "\\" + key);
                }
            }
        }
        return keyword;
    }

    /**
     * 格式化电话号码中间4位数字为星号
     */
    public static String phoneCv(String mobile) {
        // Every run of 11 digits has its middle four masked, so "12345678901" gives "123****8901".
        // Null input and input of 7 characters or fewer become "", and longer input without such a
        // run is returned unchanged.
        if(!TextUtils.isEmpty(mobile) && mobile.length() > 7){
            mobile = mobile.replaceAll("(\\d{3})\\d{4}(\\d{4})","$1****$2");
        }else{
            mobile = "";
        }
        return mobile;
    }
}

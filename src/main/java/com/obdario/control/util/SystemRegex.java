/*
 * Regex-based extraction and validation for phone numbers, email addresses, user names, IP
 * addresses, ID numbers, postcodes and similar strings. Validators go through CheckRegStatus,
 * which uses Matcher.matches and so requires the whole input to fit. Extractors go through the two
 * PrvivateGetValue overloads, which use find and return the first match or every match. Patterns
 * are compiled on each call, and the only shared state is the two phone pattern constants. Phone
 * lookups try the mobile pattern before the landline pattern, and GetPhoneListNumber masks mobile
 * matches before it scans for landlines.
 */
package com.obdario.control.util;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 正则处理工具
 *
 */
public class SystemRegex {
    /**电话号码正则**/
    private static final String PhoneRegString = "1[3458]\\d{9}";
    /**固定电话正则**/
    private static final String TeletePhoneRegString = "((0\\d{3}-?)?[1-9]{1}\\d{6}\\d?)|((0\\d{2}-?)?[1-9]{1}\\d{7})";

    /**
     * 内部取字符串正则值<br>
     * 获取到第一个表达式的值 或返回空字符串
     *
     * @param RegeString 正则表达式
     * @param GetString  要去值的字符
     * @return
     */
    private static String PrvivateGetValue(String RegeString, String GetString) {
        // Null or empty input gives "", so callers never receive null.
        if (GetString == null || "".equals(GetString))
            return "";
        // Single-match mode; a null list, meaning no match, also ends in "".
        List<String> list = PrvivateGetValue(RegeString, GetString, false);
        if (list != null && list.size() > 0)
            return list.get(0);
        return "";
    }

    /**
     * 内部取字符串正则值<br>
     * 当IsGetList = false时 只获取第一个匹配的值<br>
     * 当IsGetList = true时  获取所有匹配的值<br>
     * 没有匹配时返回null<br>
     *
     * @param RegeString 正则表达式
     * @param GetString  要去值的字符
     * @param IsGetList  是否获取全部匹配值
     * @return
     */
    private static List<String> PrvivateGetValue(String RegeString, String GetString, boolean IsGetList) {
        List<String> list = null;
        // A null or blank pattern skips matching and returns null, the same as a pattern that
        // finds nothing.
        if (RegeString != null && RegeString.trim().length() > 0) {
            Pattern reg = Pattern.compile(RegeString);
            Matcher ms = reg.matcher(GetString);
            // find scans for substrings, so "tel 13812345678 ok" yields the 11-digit number.
            while (ms.find()) {
                if (list == null) {
                    if (IsGetList) {
                        list = new ArrayList<String>();
                    } else {
                        list = new ArrayList<String>(1);
                    }
                }
                // In single mode the loop breaks after the first match, which leaves a one-element
                // list.
                if (IsGetList == false) {
                    list.add(ms.group());
                    break;
                } else {
                    list.add(ms.group());
                }
            }
        }
        return list;
    }

    /**
     * 把符合正则表达式的字符串替换成 ReplaceString 并返回
     *
     * @param RegeString
     * @param CheckString
     * @param ReplaceString
     * @return
     */
    private static String RegReplaceString(String RegeString, String CheckString, String ReplaceString) {
        if (RegeString != null && RegeString.trim().length() > 0) {
            Pattern reg = Pattern.compile(RegeString);
            Matcher ms = reg.matcher(CheckString);
            // replaceAll treats "$" and "\" in ReplaceString as group references and escapes.
            return ms.replaceAll(ReplaceString);
        }
        // A blank pattern gives "", not CheckString.
        return "";
    }

    /**
     * 检查字符串的正则状态
     *
     * @param RegeString 正则表达式
     * @param GetString  要检查的字符串
     * @return
     */
    private static boolean CheckRegStatus(String RegeString, String GetString) {
        boolean tem = false;
        if (RegeString != null && RegeString.trim().length() > 0) {
            Pattern pattern = Pattern.compile(RegeString);
            Matcher matcher = pattern.matcher(GetString);
            // matches requires the whole string to fit, so "13812345678x" fails the mobile check.
            return matcher.matches();
        }
        return tem;
    }

    /**
     * 从字符串中获取电话号码<br>
     * 当为手机电话时取前11位手机号码<br>
     * 当为固定电话时取 "((0\\d{3}-?)?[1-9]{1}\\d{6}\\d?)|((0\\d{2}-?)?[1-9]{1}\\d{7})"<br>
     *
     * @param PhoneNumber
     * @return
     */
    public static String GetPhoneNumber(String PhoneNumber) {
        if (PhoneNumber == null || PhoneNumber.equals(""))
            return "";
        String TempNum = PhoneNumber;
        // Mobile comes first: when the text holds both kinds, only the mobile number is returned.
        String s = GetMobilePhoneNumber(TempNum);
        // 获取到手机号码
        if (s != null && !"".equals(s)) {
            return s;
        }
        // 获取到电话号
        return GetTeletePhoneNumber(TempNum);
    }

    /**
     * 获取前7位地方手机号码
     * @param MobilePhone 输入内容
     * @return
     */
    public static String getAreaMobilePhoneNumber(String MobilePhone) { return PrvivateGetValue("1[3458]\\d{5}", MobilePhone); }

    /**
     * 从字符串中获取电话号码<br>
     * 当为手机电话时取前11位手机号码<br>
     *
     * @param MobilePhone
     * @return
     */
    public static String GetMobilePhoneNumber(String MobilePhone) {
        // Finds the first 11-digit run that starts with 13, 14, 15 or 18 anywhere in the text; ""
        // when there is none.
        return PrvivateGetValue(PhoneRegString, MobilePhone);
    }

    /**
     * 获取字符串中的全部手机号码
     *
     * @param MobilePhone
     * @return
     */
    public static List<String> GetMobilePhoneNumberList(String MobilePhone) {
        List<String> list = PrvivateGetValue(PhoneRegString, MobilePhone, true);
        // Never returns an empty list: no match gives null.
        if(list !=null && list.size()>0)
            return list;
        else
            return null;
    }

    /**
     * 判断整个字符串是否是手机电话号码<br>
     *
     * @param MobilePhone
     * @return
     */
    public static boolean IsMobilePhoneNumber(String MobilePhone) {
        // Exactly 11 digits with a 13, 14, 15 or 18 prefix, with no spaces or country code.
        return CheckRegStatus(PhoneRegString, MobilePhone);
    }

    /**
     * 判断是否是固定电话<br>
     *
     * @param TeletePhone
     * @return
     */
    public static boolean IsTeletePhoneNumber(String TeletePhone) {
        // Numbers that start with "+", or with "00" but not "0086", count as international and are
        // rejected before the landline pattern runs.
        if (TeletePhone.startsWith("+") || (TeletePhone.startsWith("00") && !TeletePhone.startsWith("0086")))
            return false;
        return CheckRegStatus(TeletePhoneRegString, TeletePhone);
    }

    /**
     * 从字符串中获取的电话号，需要走的是86--那套电话即固定电话正则
     *
     * @param Telete 输入固定电话
     * @return
     */
    public static String GetTeletePhoneNumber(String Telete) {
        // Parentheses are removed first so "(010)12345678" can match, and hyphens are stripped
        // from the match, e.g. "(010)-12345678" gives "01012345678".
        Telete = Telete.replace("(","").replace(")","");
        // 如果是+国家型电话，则非86即不处理
        if (Telete.startsWith("+") || (Telete.startsWith("00") && !Telete.startsWith("0086"))) {
            return "";
        }
        return PrvivateGetValue(TeletePhoneRegString, Telete).replace("-","");
    }

    /**
     * 从字符串中获取的电话号,  需要走的是86规则<br>
     *
     * @param TeletePhone 输入固定电话
     * @return
     */
    public static List<String> GetTeletePhoneNumberList(String TeletePhone) {
        // Unlike GetTeletePhoneNumber, this does no parenthesis stripping and no international
        // check, and hyphens stay in the results.
        List<String> list = PrvivateGetValue(TeletePhoneRegString, TeletePhone, true);
        if(list !=null && list.size()>0)
            return list;
        else
            return null;
    }

    /**
     * 从字符串中获取电话号码列表<br>
     * 手机号在前  座机在后<br>
     *
     * @param phoneString
     * @return
     */
    public static List<String> GetPhoneListNumber(String phoneString){
        List<String> ls = GetMobilePhoneNumberList(phoneString);
        // Mobile matches become "@" so the landline pattern cannot match their digits again;
        // mobile numbers come first in the combined list.
        List<String> ls_t = GetTeletePhoneNumberList(RegReplaceString(PhoneRegString, phoneString, "@"));
        if (ls != null && ls_t != null) {
            for (String item : ls_t) {
                ls.add(item);
            }
            return ls;
        }
        // null only when neither kind is found.
        return ls != null ? ls : ls_t;
    }
    /**
     * 判断是否是国际电话<br>
     *
     * @param phone
     * @return
     */
    public static boolean IsCounryPhoneNumber(String phone) {
        // The same international test as IsTeletePhoneNumber; null throws.
        return phone.startsWith("+") || (phone.startsWith("00") && !phone.startsWith("0086"));
    }

    public boolean checkInteger(String nr) {
        // Whole-string integer without leading zeros: "-12" and "0" pass, while "012" and "-0"
        // fail. This and the other non-static checks need an instance.
        String reg = "^(-?)[1-9]+\\d*|0";
        return CheckRegStatus(reg, nr);
    }

    /**
     * 检查字符串是否全部由空白字符组成（空格 回车 制表符）<br>
     *
     * @param line
     * @return 是则返回true反之false
     */
    public boolean checkWhiteLine(String line) {
        // Needs at least one whitespace character, so "" fails.
        String regex = "(\\s|\\t|\\r)+";
        return CheckRegStatus(regex, line);
    }

    /**
     * 判断String是否为某个范围的邮箱地址
     *
     * @param email
     * @return
     */
    public static boolean checkEmailWithSuffix(String email) {
        String regex = "\\w+\\@\\w+\\.(com|cn|com.cn|net|org|gov|gov.cn|edu|edu.cn)";
        return CheckRegStatus(regex, email);
    }
    /**
     * 获取邮箱正则值<br>
     * 如果是正确的邮箱则返回邮箱字符串<br>
     *
     * @param Email 输入邮箱，进行正则
     * @return
     */
    public static String GetEemailString(String Email){
        return PrvivateGetValue("^[a-z0-9A-Z]([-|\\.]?[a-z0-9A-Z])+@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$", Email);
    }
    /**
     * 检测String是否为正确的邮箱地址
     *
     * @param email
     * @return
     */
    public static boolean checkEmail(String email) {
        String regex = "\\w+\\@\\w+\\.\\w{2,}";
        return CheckRegStatus(regex, email);
    }

    public boolean checkPostcode(String postCode) {
        // Six digits, and the first one must not be 0.
        String regex = "^[1-9]\\d{5}";
        return CheckRegStatus(regex, postCode);
    }

    /**
     * 从min取到max的字文长度
     *
     * @param username
     * @param min
     * @param max
     * @return
     */
    public boolean checkUsername(String username, int min, int max) {
        // Word characters or CJK ideographs, between min and max long, with the lookbehind
        // rejecting a trailing "_": ("ab_", 2, 5) gives false. A min greater than max makes
        // Pattern.compile throw PatternSyntaxException.
        String regex = "[\\w\u4e00-\u9fa5]{" + min + "," + max + "}(?<!_)";
        return CheckRegStatus(regex, username);
    }

    /**
     * 最小长度min
     *
     * @param username
     * @param min
     * @return
     */
    public boolean checkUsername(String username, int min) {
        // Same rule with no upper length bound.
        String regex = "[\\w\u4e00-\u9fa5]{" + min + ",}(?<!_)";
        return CheckRegStatus(regex, username);
    }

    /**
     * 检测用户名是否合法 末位不是 _ 才是合格用户名
     *
     * @param username
     * @return
     */
    public boolean checkUsername(String username) {
        String regex = "[\\w\u4e00-\u9fa5]+(?<!_)";
        return CheckRegStatus(regex, username);
    }

    /**
     * 判断是否是IP
     *
     * @param ipAddress
     * @return
     */
    public boolean checkIP(String ipAddress) {
        String regex = "(\\d{1,2}|1\\d\\d|2[0-4]\\d|25[0-5])\\." + "(\\d{1,2}|1\\d\\d|2[0-4]\\d|25[0-5])\\."
                + "(\\d{1,2}|1\\d\\d|2[0-4]\\d|25[0-5])\\." + "(\\d{1,2}|1\\d\\d|2[0-4]\\d|25[0-5])";
        return CheckRegStatus(regex, ipAddress);
    }

    /**
     * 检查身份证号码的正确性
     *
     * @param idNr
     */
    public boolean checkIdCard(String idNr) {
        // Requires 15 digits, or 17 digits plus a digit or X check character, the first not zero.
        String reg = "^[1-9](\\d{14}|\\d{16}[\\dXx])";
        // Only the shape is checked; the check character is not computed.
        return CheckRegStatus(reg, idNr);
    }

    /**
     * 格式化网址的合法性<br>
     *
     * @param url
     * @return
     */
    public static boolean checkWebSite(String url) {
        // The scheme must be exactly "http" and the host must be two or three dot-separated word
        // groups with nothing after, so an "https" address or one with a path fails.
        String reg = "^(http)\\://(\\w+\\.\\w+\\.\\w+|\\w+\\.\\w+)";
        return CheckRegStatus(reg, url);
    }

    /**
     * 判断字符串是否全部是英文
     *
     * @param str
     * @return
     */
    public static boolean checkStringIsAllEnglish(String str) {
        if (str == null || "".equals(str))
            return false;
        // ASCII letters only; null or empty gives false.
        return str.matches("[a-zA-Z]+");
    }

    /**
     * 判断字符串是否全部是数字
     *
     * @param str
     * @return
     */
    public static boolean checkStringIsAllNumber(String str) {
        if (str == null || "".equals(str))
            return false;
        // Empty input is excluded above, so at least one digit is needed; \d matches ASCII digits
        // only by default.
        return str.matches("\\d*");
    }

    /**
     * 是否带负字符<br>
     * @param str
     * @param CheckNegative true 带负 反之 不带负
     * @return
     */
    public static boolean checkStringIsAllNumber(String str, boolean CheckNegative) {
        if (CheckNegative) {
            if (str == null || "".equals(str))
                return false;
            // At most one leading "-" followed by at least one digit: "-5" passes, while "--5" and
            // "-" fail.
            return str.matches("[-]{0,1}\\d+");
        } else
            return checkStringIsAllNumber(str);
    }
}

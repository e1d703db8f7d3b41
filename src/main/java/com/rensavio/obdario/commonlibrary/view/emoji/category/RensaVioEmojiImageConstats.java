/*
 * Holds two static lookup tables for custom emoji. The static block fills imageUniFied with fixed
 * <tag> to hex code point pairs. CategoryUtils reads it through getImageUniFields and
 * getImageUniCodeString, which turns a tag's hex value into the matching character.
 * imageEmojiUniFied stays empty until initImageEmojiMap runs, which fills it from
 * AnimationCategory.DATA with hex code point keys and resource names in table order.
 */
package com.rensavio.obdario.commonlibrary.view.emoji.category;

import com.rensavio.android.sdk.base.config.RensaVioConfig;
import com.rensavio.android.sdk.utils.log.RensaVioLog;
import com.rensavio.obdario.commonlibrary.helper.BuglyHelper;
import com.rensavio.obdario.commonlibrary.view.emoji.RensaVioEmoji;

import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * 描述：自定义表情图表的常量
 */
public final class RensaVioEmojiImageConstats {

    public static final String TAG = "RensaVioEmojiImageConstats";
    /**
     * Iteration order is unspecified. Every tag starts with "<" and ends with ">" with none
     * inside, so no tag is a substring of another and the replace loop in CategoryUtils gives the
     * same result in any order.
     */
    private static HashMap<String, String> imageUniFied = new HashMap<>();

    /**
     * Returns the map itself, not a copy, so a caller's changes affect every later lookup.
     */
    public static HashMap<String, String> getImageUniFields() {
        return imageUniFied;
    }

    public static String getImageUniCodeString(String keyName){
        int unicode = 0;
        String codeString = "";
        try {
            // Parses base 16 in either case, so "1F4DE" and "1f50f" both work. For example,
            // "1f339" is 127801, which Character.toChars turns into a surrogate pair of two chars,
            // while "2712" gives a single char. An unknown key makes get return null, parseInt
            // then throws, and the catch leaves codeString empty.
            unicode = Integer.parseInt(imageUniFied.get(keyName), 16);
            char[] chars = Character.toChars(unicode);
            codeString = String.valueOf(chars);
        } catch (Exception e) {
            RensaVioLog.e(TAG,"异常数据:"+e.getMessage());
        }
        return codeString;
    }

    public interface IMAGE_NAME {
        String TIPS_IMG_TRUTH = "<tips_img_truth>";
        String TIPS_IMG_TRUTH_NO = "<tips_img_truth_no>";
        String TIPS_IMG_REAL = "<tips_img_real>";
        String TIPS_IMG_REAL_NO = "<tips_img_real_no>";
        String TIPS_IMG_RED = "<tips_img_red>";
        String IMG_RED_PACKET = "<img_red_packet>";
        String TIPS_IMG_NOBLE_1 = "<tips_img_noble_1>";
        String TIPS_IMG_NOBLE_2 = "<tips_img_noble_2>";
        String TIPS_IMG_NOBLE_3 = "<tips_img_noble_3>";
        String TIPS_IMG_NOBLE_4 = "<tips_img_noble_4>";
        String TIPS_IMG_NOBLE_5 = "<tips_img_noble_5>";
        String TIPS_IMG_NOBLE_6 = "<tips_img_noble_6>";
        String TIPS_CHAT_TIP_INTIMACY_PHONE = "<tips_chat_intimacy_phone>";
        String TIPS_CHAT_TIP_INTIMACY_GIFT = "<tips_chat_intimacy_gift>";//提示用户增进亲密度给礼物
        String IMG_ROSE = "<img_rose>";//玫瑰
    }

    /**
     * Hex code points without a prefix, in upper or lower case, each paired by the static block
     * with the same-named tag in IMAGE_NAME. IMG_ROSE pairs with TIPS_IMG_ROSE.
     */
    public interface IMAGE_CODE_POINT {
        String TIPS_IMG_TRUTH = "1f50f";
        String TIPS_IMG_TRUTH_NO = "1f5ff";
        String TIPS_IMG_REAL = "1f52b";
        String TIPS_IMG_REAL_NO = "26b1";
        String TIPS_IMG_RED = "1f4d1";
        String IMG_RED_PACKET = "1f530";
        String TIPS_IMG_NOBLE_1 = "1f4b9";
        String TIPS_IMG_NOBLE_2 = "1f4e4";
        String TIPS_IMG_NOBLE_3 = "1f4e9";
        String TIPS_IMG_NOBLE_4 = "2712";
        String TIPS_IMG_NOBLE_5 = "1f4ca";
        String TIPS_IMG_NOBLE_6 = "1f4cf";
        String TIPS_CHAT_TIP_INTIMACY_PHONE = "1F4DE";
        String TIPS_CHAT_TIP_INTIMACY_GIFT = "1F381";//提示用户增进亲密度给礼物
        String TIPS_IMG_ROSE = "1f339";//玫瑰
    }


    /**
     * LinkedHashMap keeps insertion order, so iteration follows DATA order. A repeated hex key
     * keeps its first position but takes the later name.
     */
    public static HashMap<String, String> imageEmojiUniFied =  new LinkedHashMap<>();

    static {
        imageUniFied.put(IMAGE_NAME.TIPS_IMG_TRUTH, IMAGE_CODE_POINT.TIPS_IMG_TRUTH);
        imageUniFied.put(IMAGE_NAME.TIPS_IMG_TRUTH_NO, IMAGE_CODE_POINT.TIPS_IMG_TRUTH_NO);
        imageUniFied.put(IMAGE_NAME.TIPS_IMG_REAL, IMAGE_CODE_POINT.TIPS_IMG_REAL);
        imageUniFied.put(IMAGE_NAME.TIPS_IMG_REAL_NO, IMAGE_CODE_POINT.TIPS_IMG_REAL_NO);
        imageUniFied.put(IMAGE_NAME.TIPS_IMG_RED, IMAGE_CODE_POINT.TIPS_IMG_RED);
        imageUniFied.put(IMAGE_NAME.IMG_RED_PACKET, IMAGE_CODE_POINT.IMG_RED_PACKET);
        imageUniFied.put(IMAGE_NAME.TIPS_IMG_NOBLE_1, IMAGE_CODE_POINT.TIPS_IMG_NOBLE_1);
        imageUniFied.put(IMAGE_NAME.TIPS_IMG_NOBLE_2, IMAGE_CODE_POINT.TIPS_IMG_NOBLE_2);
        imageUniFied.put(IMAGE_NAME.TIPS_IMG_NOBLE_3, IMAGE_CODE_POINT.TIPS_IMG_NOBLE_3);
        imageUniFied.put(IMAGE_NAME.TIPS_IMG_NOBLE_4, IMAGE_CODE_POINT.TIPS_IMG_NOBLE_4);
        imageUniFied.put(IMAGE_NAME.TIPS_IMG_NOBLE_5, IMAGE_CODE_POINT.TIPS_IMG_NOBLE_5);
        imageUniFied.put(IMAGE_NAME.TIPS_IMG_NOBLE_6, IMAGE_CODE_POINT.TIPS_IMG_NOBLE_6);
        imageUniFied.put(IMAGE_NAME.TIPS_CHAT_TIP_INTIMACY_PHONE, IMAGE_CODE_POINT.TIPS_CHAT_TIP_INTIMACY_PHONE);
        imageUniFied.put(IMAGE_NAME.TIPS_CHAT_TIP_INTIMACY_GIFT, IMAGE_CODE_POINT.TIPS_CHAT_TIP_INTIMACY_GIFT);
        imageUniFied.put(IMAGE_NAME.IMG_ROSE, IMAGE_CODE_POINT.TIPS_IMG_ROSE);
    }

    /**
     * 建立动画表情码点(十六进制)到名称的映射
     */
    public static void initImageEmojiMap() {
        // Calling this more than once re-puts the same keys, so the map does not grow.
        for (int i = 0; i < AnimationCategory.DATA.length; i++) {
            try {
                RensaVioEmoji emoji = AnimationCategory.DATA[i];
                // Converts the decimal code point string to lowercase hex with no prefix, so
                // "122896" becomes "1e010". A non-numeric value throws NumberFormatException,
                // which the catch reports through BuglyHelper and skips, so the remaining entries
                // still load.
                String unicode = Integer.toHexString(Integer.parseInt(emoji.getCodePoint()));
                String name = emoji.getName();
                if(RensaVioConfig.DEBUG){
                    RensaVioLog.d(TAG,"KEY:"+unicode+",name:"+name);
                }
                imageEmojiUniFied.put(unicode,name);
            }catch (Exception e){
                BuglyHelper.postBusinessLogException("黄脸表情",
                        "黄脸表情 initImageEmojiMap 异常"+e.getLocalizedMessage());
            }
        }
        RensaVioLog.d(TAG,"测试时长:20ms");
    }
}

/*
 * Turns chat text markers into displayable characters. getRensaVioEmojiStr swaps each known <tag>
 * from RensaVioEmojiImageConstats' tag map for the character built from its hex code point. It
 * then hands any text still holding "[" to RensaVioEmojiManager.converToEmoji. replaceIconStr
 * deletes those same tags instead of converting them. concatAll joins several emoji arrays into
 * one.
 */
package com.rensavio.obdario.commonlibrary.view.emoji.category;

import com.rensavio.android.sdk.base.config.RensaVioConfig;
import com.rensavio.android.sdk.utils.CheckNullUtils;
import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.android.sdk.utils.log.RensaVioLog;
import com.rensavio.obdario.commonlibrary.view.emoji.RensaVioEmoji;
import com.rensavio.obdario.commonlibrary.view.emoji.RensaVioEmojiManager;

import java.util.Arrays;
import java.util.Map;

/**
 * 描述：自定义表情 CategoryUtils 表情转换文字
 *
 */

public final class CategoryUtils {

    /**
     * Sizes the result from every array first, then copies first with Arrays.copyOf and appends
     * each rest array at a running offset. For example, lengths 3 and 2 give a 5-slot array with
     * the second array starting at index 3. Neither first nor any array in rest may be null.
     */
    static RensaVioEmoji[] concatAll(RensaVioEmoji[] first, RensaVioEmoji[]... rest) {
        int totalLength = first.length;
        for (RensaVioEmoji[] array : rest) {
            totalLength += array.length;
        }
        RensaVioEmoji[] result = Arrays.copyOf(first, totalLength);
        int offset = first.length;
        for (RensaVioEmoji[] array : rest) {
            System.arraycopy(array, 0, result, offset, array.length);
            offset += array.length;
        }
        return result;
    }

    private CategoryUtils() {
    }

    private static final String TAG = "CategoryUtils";


    /**
     * android emji uncode 转表情字符
     */
    public static String getRensaVioEmojiStr(String string) {
        if (StringUtils.isEmpty(string)) return string;
        // Early exit: text with neither marker skips both the map walk and the manager call.
        if (!string.contains("<") && !string.contains("[")) return string;

        if (string.contains("<")) {
            if (CheckNullUtils.isNotEmpty(RensaVioEmojiImageConstats.getImageUniFields())) {
                for (Map.Entry<String, String> entry:RensaVioEmojiImageConstats.getImageUniFields().entrySet()){
                    if (string.contains(entry.getKey())) {
                        //判断是否在list中
                        String codeString  = RensaVioEmojiImageConstats.getImageUniCodeString(entry.getKey());
                        // replace swaps every occurrence of the tag, so a repeated tag is
                        // converted in one pass. If the hex parse fails, codeString is empty and
                        // the tag is simply removed.
                        string = string.replace(entry.getKey(), codeString);
                        if(RensaVioConfig.DEBUG){
                            RensaVioLog.d(TAG,"匹配key:"+entry.getKey()+",codeString:"+codeString);
                        }
                    }
                }
            }
        }
        // Runs after the tag pass, so the bracket conversion sees text whose tags are already
        // replaced.
        if (string.contains("[")) {//表情

            string = RensaVioEmojiManager.getInstance().converToEmoji(string);
        }
        return string;
    }




    /**
     * Removes every known <tag> and keeps the rest of the text as it was; empty input comes back
     * unchanged.
     */
    public static String replaceIconStr(String string){
        if (StringUtils.isEmpty(string)) return string;
        if (!string.contains("<")) return string;
        if (string.contains("<")) {
            if (CheckNullUtils.isNotEmpty(RensaVioEmojiImageConstats.getImageUniFields())) {
                for (Map.Entry<String, String> entry:RensaVioEmojiImageConstats.getImageUniFields().entrySet()){
                    if (string.contains(entry.getKey())) {
                        //判断是否在list中
                        string = string.replace(entry.getKey(), "");
                    }
                }
            }
        }
        return  string;
    }
}

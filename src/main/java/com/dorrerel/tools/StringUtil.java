package com.dorrerel.tools;

/**
 * 字符串工具：与 com.obdario.control.util.StringUtil 相同（stringEmpty、stringNotEmpty、cInt 等），
 * 供 dorrerel 包以原名引用。
 */
public class StringUtil extends com.obdario.control.util.StringUtil {

    /**
     * 值不为空（stringEmpty 的反面）
     */
    public static boolean stringNotEmpty(String aData) {
        return !stringEmpty(aData);
    }
}

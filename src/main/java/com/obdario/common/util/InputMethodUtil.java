package com.obdario.common.util;

/**
 * 软键盘相关处理，同{@link com.rensavio.obdario.commonlibrary.utils.InputMethodUtil}
 */
public class InputMethodUtil extends com.rensavio.obdario.commonlibrary.utils.InputMethodUtil {
}

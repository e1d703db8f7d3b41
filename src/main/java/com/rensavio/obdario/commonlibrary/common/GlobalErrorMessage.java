/*
 * Turns error codes, given as strings, into text for the user. A code is parsed to an int and
 * looked up in a static table of string resource ids. The result decides whether the caller's own
 * message, the mapped resource or the generic request-error text is returned. handleErrorMsg only
 * shows a given string as a toast.
 */
package com.rensavio.obdario.commonlibrary.common;

import android.content.Context;
import android.content.res.Resources;
import android.util.SparseIntArray;

import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.android.sdk.utils.helper.ToastHelper;
import com.rensavio.obdario.commonlibrary.R;

/**
 * @ClassName GlobalErrorMessage
 * @Description 全局异常信息处理
 */
public class GlobalErrorMessage {

    public interface ErrorCode {
        /* 未知异常*/
        int ERROR_CODE_UNKNOW = -1;

        /* 服务器返回：服务端处理业务异常*/
        int ERROR_CODE_SERVICE = -1000;
        /* 404*/
        int ERROR_CODE_404 = 404;
        int ERROR_CODE_1001 = 1001;
        int ERROR_CODE_1002 = 1002;
        int ERROR_CODE_1003 = 1003;
        int ERROR_CODE_105 = 105;
        int ERROR_CODE_502 = 502;
        int ERROR_CODE_612 = 612;
        int ERROR_CODE_719 = 719;
        int ERROR_CODE_90000 = 9000;
    }

    public static final int DEFAULT_ERROR_MSG = R.string.common_error_req_error;

    /**
     * Maps an error code to a string resource id. It is filled once in the static block, so only
     * -1 and 404 have their own text.
     */
    private static SparseIntArray mErrorMsg = new SparseIntArray();

    static {
        //默认
        mErrorMsg.put(ErrorCode.ERROR_CODE_UNKNOW, R.string.common_error_req_error);
        mErrorMsg.put(ErrorCode.ERROR_CODE_404,R.string.common_error_network_faild);
    }

    //返回错误信息对应的字符串资源id号，默认为-1000
    public static int getErrorMsg(int errorCode) {
        return mErrorMsg.get(errorCode, ErrorCode.ERROR_CODE_SERVICE);
    }

    /**
     * Any text that is not a plain int gives -1, including empty, null or out-of-range text: "404"
     * becomes 404 and "abc" becomes -1.
     */
    public static int getErrorCode(String errorCode) {
        int errCode = -1;
        try {
            errCode = Integer.parseInt(errorCode);
        } catch (Exception e) {
        }
        return errCode;
    }

    /**
     * Traced: "404" finds the network-failure text. Empty text or "abc" becomes -1 and finds the
     * generic request-error text. "612" is not in the table, so the lookup yields -1000 and
     * defaultErrorMsg is returned as given, even if it is null.
     */
    public static String getErrorMsg(Context context, String errorCode, String defaultErrorMsg, boolean openMsg) {
        if (StringUtils.isEmpty(errorCode)) {
            errorCode = ErrorCode.ERROR_CODE_UNKNOW + "";
        }
        int errCode = getErrorCode(errorCode);
        int errorMsgRes = getErrorMsg(errCode);
        String errorMsg = "";
        if (-1 == errorMsgRes) {
            if (openMsg) {
                //返回业务提示
                errorMsg = defaultErrorMsg;
            } else {
                //返回默认错误提示信息
                errorMsg = context.getResources().getString(DEFAULT_ERROR_MSG);
            }
        } else if (ErrorCode.ERROR_CODE_SERVICE == errorMsgRes) {
            //服务端业务异常,直接返回默认消息
            errorMsg = defaultErrorMsg;
        } else {
            // If the mapped resource id cannot be found, this falls back to the generic text
            // instead of throwing.
            try {
                errorMsg = context.getResources().getString(errorMsgRes);
            } catch (Resources.NotFoundException e) {
                errorMsg = context.getResources().getString(DEFAULT_ERROR_MSG);
                e.printStackTrace();
            }
        }
        return errorMsg;

    }

    public static void handleErrorMsg(String errormsg){
        ToastHelper.showDefaultToast(errormsg);
    }
}

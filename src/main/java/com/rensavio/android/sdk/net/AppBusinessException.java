package com.rensavio.android.sdk.net;

/**
 * 描述 服务器返回的业务错误（errno不为0或签名不合法）
 */
public class AppBusinessException extends RuntimeException {
    private final int code;
    private final String errorMessage;

    public AppBusinessException(String errorMessage, int code) {
        super(errorMessage);
        this.errorMessage = errorMessage;
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}

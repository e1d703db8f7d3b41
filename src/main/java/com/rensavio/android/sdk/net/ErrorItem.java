package com.rensavio.android.sdk.net;

/**
 * 描述 请求失败的错误信息：错误码、提示文字、附带对象和异常
 */
public class ErrorItem {
    public int code;
    public String message;
    /**
     * 附带的业务对象（例如解析出的bean），由调用方设置和读取
     */
    private Object tag;
    private Throwable throwable;

    public ErrorItem() {
    }

    public ErrorItem(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public ErrorItem(int code, String message, Throwable throwable) {
        this.code = code;
        this.message = message;
        this.throwable = throwable;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public Throwable getThrowable() {
        return throwable;
    }

    @Override
    public String toString() {
        return "ErrorItem{code=" + code + ", message='" + message + "'}";
    }
}

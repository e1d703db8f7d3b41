package com.rensavio.android.sdk.net.retrofit;

/**
 * 描述 接口返回的统一结构 {"errno":0,"content":"","data":...}
 */
public class BaseResult<T> {
    private int errno;
    private String content;
    private T data;

    public int getErrno() {
        return errno;
    }

    public void setErrno(int errno) {
        this.errno = errno;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}

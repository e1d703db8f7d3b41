package com.rensavio.obdario.commonlibrary.bean;

import java.io.Serializable;

/**
 * 接口返回的基础结构：errno为0表示成功，content为提示文字
 */
public class BaseBean implements Serializable {
    public int errno;
    public String content;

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

    /** errno为0即成功 */
    public boolean isOk() {
        return errno == 0;
    }
}

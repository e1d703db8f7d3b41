package com.rensavio.im.data.msg;

import java.io.Serializable;

/**
 * obdario
 * IM用户在线状态（云信 StatusCode 的值：2 网络断开，6 登录成功，7 被踢/自动登录失败，11 token失效）
 */
public class ObdaRioUserStatus implements Serializable {

    private static final long serialVersionUID = 1L;

    private int status;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    public String toString() {
        return "ObdaRioUserStatus{status=" + status + "}";
    }
}

// Stand-in for the Aliyun player SDK's com.aliyun.player.bean.ErrorInfo: what went wrong with a source.
package com.aliyun.player.bean;

public class ErrorInfo {
    private String msg;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}

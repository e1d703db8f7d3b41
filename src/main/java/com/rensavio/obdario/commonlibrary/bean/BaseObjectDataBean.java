package com.rensavio.obdario.commonlibrary.bean;

/**
 * 带data对象的接口返回结构 {"errno":0,"content":"","data":{...}}
 */
public class BaseObjectDataBean<T> extends BaseBean {
    private T data;

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}

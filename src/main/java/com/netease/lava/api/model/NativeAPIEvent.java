/*
 * Holds the name, integer result and string-valued parameters of one API call, built only through
 * create(), with every new instance already carrying an api_type entry of "C++".
 */
package com.netease.lava.api.model;

import java.util.HashMap;

public class NativeAPIEvent {
    public static NativeAPIEvent create(){
        return new NativeAPIEvent();
    }
    private NativeAPIEvent(){
        params.put("api_type","C++");
    }

    public String name;
    public int ret;
    /**
     * Initial capacity 4; addParam overwrites any earlier value under the same key, including
     * api_type.
     */
    public HashMap<String,Object> params = new HashMap<>(4);

    public void setRet(int ret){
        this.ret = ret;
    }
    public void setName(String name){
        this.name = name;
    }
    //Only String is supported
    public void addParam(String key,String value){
        this.params.put(key,value);
    }

    @Override
    public String toString() {
        return "NativeAPIEvent{" +
                "name='" + name + '\'' +
                ", ret=" + ret +
                ", params=" + params +
                '}';
    }
}

/*
 * Carries one IM message as its message code plus its content, both as plain text and, when that
 * content is JSON, as a JSON string. Fields are stored as set with no validation.
 */
package com.obdario.common.model.bean;

import java.io.Serializable;

/**
 * 包名: com.obdario.common.model.bean
 * 描述: IM 对应数据的中的结构（包含多个内容的，若有IM对应的结构体的，以结构体命名，若没有，以IM号命名，也可扩展
 */
public class IMMessageCodeBean implements Serializable {

    /**
     * Changing this value makes instances serialized under the old value fail to deserialize.
     */
    private static final long serialVersionUID = 8710772337408536308L;
    /**
     * 字符串内容
     */
    private String  str_content;

    /**
     * 若是json 格式，则填充，若没有，就不填
     */
    private String json_content;

    /**
     * 对应的IM消息号
     */
    private String ms_code;


    public String getJson_content() {
        return json_content;
    }

    public void setJson_content(String json_content) {
        this.json_content = json_content;
    }

    public String getMs_code() {
        return ms_code;
    }

    public void setMs_code(String ms_code) {
        this.ms_code = ms_code;
    }

    public String getStr_content() {
        return str_content;
    }

    public void setStr_content(String str_content) {
        this.str_content = str_content;
    }
}

/*
 * Describes one custom label type. Its title is derived once, in the constructor, from the type
 * code, and it is stored with a maximum custom length.
 */
package com.obdario.me.model.bean;

import java.io.Serializable;

/**
 * 根据传入的类型确定标签标题
 */
public class CustomLabel implements Serializable {
    private String title;
    /**
     * Stored as given; nothing here checks or applies the limit.
     */
    private int max_custom_length;
    private int type;


    public CustomLabel(int max_custom_length, int type) {
        this.max_custom_length = max_custom_length;
        this.type = type;
        // Types 0 to 6 each get a fixed title; for example, type 3 gives "美食". Any other value,
        // such as 7, falls to default and leaves title null.
        switch (type){
            case 0:
                setTitle("标签");
                break;
            case 1:
                setTitle("运动");
                break;
            case 2:
                setTitle("音乐");
                break;
            case 3:
                setTitle("美食");
                break;
            case 4:
                setTitle("电影");
                break;
            case 5:
                setTitle("书籍和动漫");
                break;
            case 6:
            setTitle("旅游");
                break;
            default:
                break;
        }
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getMax_custom_length() {
        return max_custom_length;
    }

    public void setMax_custom_length(int max_custom_length) {
        this.max_custom_length = max_custom_length;
    }

    public int getType() {
        return type;
    }

    /**
     * Only the code changes here. The title keeps the value chosen by the constructor, so call
     * setTitle as well when the type changes.
     */
    public void setType(int type) {
        this.type = type;
    }
}

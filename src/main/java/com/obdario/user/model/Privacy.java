package com.obdario.user.model;

import java.io.Serializable;

/**
 * 隐身列表项（隐身/未屏蔽设置）
 */
public class Privacy implements Serializable {

    private String id; // 隐身对象id
    private String name; // 名称
    private String status; // 状态

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}

package com.rensavio.android.data.db.table.entity;

import com.rensavio.android.data.db.DBEntity;

/**
 * 表 tab_msg_ext_cache
 */
public class ChatUserExtCacheEntity extends DBEntity {

    private Long id;
    private int animationIndex;
    private String userId;
    private String fromId;

    public ChatUserExtCacheEntity(Long id, int animationIndex, String userId, String fromId) {
        this.id = id;
        this.animationIndex = animationIndex;
        this.userId = userId;
        this.fromId = fromId;
    }

    public ChatUserExtCacheEntity() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getAnimationIndex() {
        return this.animationIndex;
    }

    public void setAnimationIndex(int animationIndex) {
        this.animationIndex = animationIndex;
    }

    public String getUserId() {
        return this.userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getFromId() {
        return this.fromId;
    }

    public void setFromId(String fromId) {
        this.fromId = fromId;
    }
}

package com.rensavio.android.data.db.table.entity;

import com.rensavio.android.data.db.DBEntity;

/**
 * 表 tab_room_message
 */
public class RoomMessageEntity extends DBEntity {

    private Long _id;
    private String msgId;
    private long createTime = System.currentTimeMillis();

    public RoomMessageEntity(Long _id, String msgId, long createTime) {
        this._id = _id;
        this.msgId = msgId;
        this.createTime = createTime;
    }

    public RoomMessageEntity() {
    }

    public Long get_id() {
        return this._id;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }

    public String getMsgId() {
        return this.msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public long getCreateTime() {
        return this.createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }
}

/*
 * Stores per-conversation input state for one target user: the draft text, how the user last
 * typed, and whether a reply is attached, with that reply's type, name and content. It extends
 * DBEntity with a nullable Long _id, and the other fields are plain values set through unchecked
 * setters.
 */
package com.rensavio.android.data.db.table.entity;

import com.rensavio.android.data.db.DBEntity;

public class UserBehaviorEntity extends DBEntity {
    // 是否有回复 1 有 0 没
    private int isReply;
    // reply 与 上面字段是一一对应关系
    // 1 " class ReciveTxtCell";
    // 2 " class ReplyVoiceCell";
    // 3 " class ReplyGiftCell"
    private int replyType;
    /**
     * Nothing here clears replyName or replyContent when isReply goes back to 0; they keep
     * whatever was last set.
     */
    private String replyName;
    private String replyContent;
    private String toUserId;
    // 输入方式  1： 快捷输入，2：点击表情输入 3: 点击输入法输入，4 点击礼物赠送
    private int inputWay = 0;
    // 草稿
    private String draft;
    private Long _id;

    public UserBehaviorEntity() {
    }

    /**
     * Arguments run _id, toUserId, inputWay, draft and then the reply fields, which is not the
     * field declaration order. The inputWay passed here replaces the default 0, a value outside
     * the listed codes 1 to 4.
     */
    public UserBehaviorEntity(Long _id, String toUserId, int inputWay, String draft, int isReply, int replyType, String replyName, String replyContent) {
        this._id = _id;
        this.toUserId = toUserId;
        this.inputWay = inputWay;
        this.draft = draft;
        this.isReply = isReply;
        this.replyType = replyType;
        this.replyName = replyName;
        this.replyContent = replyContent;
    }

    public Long get_id() {
        return _id;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }

    public String getToUserId() {
        return toUserId;
    }

    public void setToUserId(String toUserId) {
        this.toUserId = toUserId;
    }

    public int getInputWay() {
        return inputWay;
    }

    public void setInputWay(int inputWay) {
        this.inputWay = inputWay;
    }

    public String getDraft() {
        return draft;
    }

    public void setDraft(String draft) {
        this.draft = draft;
    }

    public int getIsReply() {
        return isReply;
    }

    public void setIsReply(int isReply) {
        this.isReply = isReply;
    }

    public int getReplyType() {
        return replyType;
    }

    public void setReplyType(int replyType) {
        this.replyType = replyType;
    }

    public String getReplyName() {
        return replyName;
    }

    public void setReplyName(String replyName) {
        this.replyName = replyName;
    }

    public String getReplyContent() {
        return replyContent;
    }

    public void setReplyContent(String replyContent) {
        this.replyContent = replyContent;
    }
}

/*
 * Serializable record of a message being composed for toUserId, covering the input way, the draft
 * text and a reply's flag, type, name and content, with the flags and types held as int codes.
 */
package com.obdario.user.model;

import java.io.Serializable;

/**
 * Marked Cloneable, so Object.clone reached through super.clone returns a field-by-field copy
 * instead of throwing CloneNotSupportedException.
 */
public class UserBehavior implements Serializable, Cloneable {

    private int inputWay;    //输入方式  1-手动输入   2-认证回复  -3 点击表情
    private String draft;    //草稿内容
    private int isReply;     //是否有回复   0-无回复  ｜  1-有回复
    private int replyType;   //回复信息的类型  ０-文本　１-语音　２-图片
    /**
     * replyName and replyContent default to empty strings, while draft and toUserId start null and
     * the int fields start at 0.
     */
    private String replyName = "";   //昵称、名称
    private String replyContent = "";    //回复内容
    private String toUserId;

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

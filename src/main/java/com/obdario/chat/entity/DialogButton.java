/*
 * Models a dialog or notification button as a serializable tree, in which each node may hold a
 * list of child buttons of the same type. status, content, tag, text and tips_tag start as empty
 * strings, while the popup fields and the child list start null. One constructor is empty and
 * meant for filling through setters; the other sets status, content, tag, text and the child list.
 */
package com.obdario.chat.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 加米接口 待收 和 发信箱 的 按钮，用以显示titles中,我喜欢的ta（1）还有谁喜欢ta（2）都提示
 */
// {"status":1,"content":"66个人喜欢你","tag":"2","text":"还有谁喜欢他"}
public class DialogButton implements Serializable {

    private static final long serialVersionUID = 1L;

    private String status = "";// 0:没有或者一张也没解锁，1：已经解锁
    private String content = "";// 通知的内容，如：“有 xxx 个会员喜欢你”
    private String tag = "";// 接口返回的模块索引信息,11:不开放,2:还有谁喜欢TA即加米用户,3:匹配加米,14:浏览更多女用户摄影照片,0:默认首页
    private String text = "";// 通知的按钮文字
    /**
     * The list is stored as given, not copied, so changes a caller makes to it after setButton or
     * the constructor show through getButton.
     */
    private ArrayList<DialogButton> button = null;//button的列表内容
    private String tips_tag = "";//tips_tag
    private String show_unpopup;//<!--首页是否弹二选一弹窗，0-不弹，1-弹（默认）-->
    private String select_unpopup_text;//二选一请输入  <!--弹窗文案，默认：请输入select_unpopup_textname-->
    private String select_unpopup;//二选一弹窗选项
    private String popup;//弹窗内容
    private String scene;//弹窗类型 single(单选)或select(二选一)

    public DialogButton() {
    }

    /**
     * tips_tag keeps its "" default and the popup fields stay null; passing null for a string
     * argument replaces that field's "" default with null.
     */
    public DialogButton(String status, String content, String tag, String text, ArrayList<DialogButton> button) {
        this.status = status;
        this.content = content;
        this.tag = tag;
        this.text = text;
        this.button = button;
    }

    public String getScene() {
        return scene;
    }

    public void setScene(String scene) {
        this.scene = scene;
    }

    public String getPopup() {
        return popup;
    }

    public void setPopup(String popup) {
        this.popup = popup;
    }

    public String getSelect_unpopup() {
        return select_unpopup;
    }

    public void setSelect_unpopup(String select_unpopup) {
        this.select_unpopup = select_unpopup;
    }

    public String getSelect_unpopup_text() {
        return select_unpopup_text;
    }

    public void setSelect_unpopup_text(String select_unpopup_text) {
        this.select_unpopup_text = select_unpopup_text;
    }

    public String getShow_unpopup() {
        return show_unpopup;
    }

    public void setShow_unpopup(String show_unpopup) {
        this.show_unpopup = show_unpopup;
    }

    public String getTips_tag() {
        return tips_tag;
    }

    public void setTips_tag(String tips_tag) {
        this.tips_tag = tips_tag;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public ArrayList<DialogButton> getButton() {
        return button;
    }

    public void setButton(ArrayList<DialogButton> button) {
        this.button = button;
    }

    /**
     * The child list prints through ArrayList.toString, which calls this method on each child, so
     * nested buttons print recursively; tips_tag and the popup fields are left out.
     */
    @Override
    public String toString() {
        return "DialogButton [status=" + status + ", content=" + content
                + ", tag=" + tag + ", text=" + text + ", button=" + button
                + "]";
    }
}

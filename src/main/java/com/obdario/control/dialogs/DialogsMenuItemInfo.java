/*
 * Holds the data for one list row or footer button of DialogMenu: the id reported to the callback,
 * primary and secondary text, colour and icon resource ids, and flags for whether a tap closes the
 * dialog and whether the row responds at all. The shorter constructors chain to the four- and
 * five-argument forms. The forms that take a time start disabled. The colour setters return this
 * for chaining.
 */
package com.obdario.control.dialogs;

public class DialogsMenuItemInfo
{
    /**
     * Passed as CallBackId to IDialogsMenuCallBack when this item is tapped.
     */
    public int MenuId = 0;
    public String MenuOneText = "";
    public String MenuTwoText = "";
    public int OneTextColorResId = 0;
    public int TwoTextColorResId = 0;
    public int DialIcoResId = 0;
    public boolean ShowTwoText = false;
    /**
     * When false, DialogMenu runs the callback but does not cancel the dialog.
     */
    public boolean CanOnClickCancel = true;
    /**
     * DialogMenu's list click handler ignores rows whose Enabled is false.
     */
    public boolean Enabled = true;
    public long CountDownTimer = 0;
    public Object Tag1 = null;
    public Object Tag2 = null;
    public Object Tag3 = null;

    public DialogsMenuItemInfo(int menuId, String oneText, String twoText, int Ico)
    {
        MenuId = menuId;
        MenuOneText = oneText;
        MenuTwoText = twoText;
        DialIcoResId = Ico;
    }

    /**
     * Stores the countdown time and starts with Enabled false. Nothing in this class sets it back
     * to true.
     */
    public DialogsMenuItemInfo(int menuId, String oneText, String twoText, int Ico, long time)
    {
        MenuId = menuId;
        MenuOneText = oneText;
        MenuTwoText = twoText;
        DialIcoResId = Ico;
        CountDownTimer = time;
        Enabled = false;
    }

    /**
     * The secondary text is null here, not the empty-string default, and the icon is 0.
     */
    public DialogsMenuItemInfo(int menuId, String oneText)
    {
        this(menuId, oneText, null, 0);
    }

    public DialogsMenuItemInfo(int menuId, String oneText, long time)
    {
        this(menuId, oneText, null, 0, time);
    }

    public DialogsMenuItemInfo(int menuId, String oneText, int Ico)
    {
        this(menuId, oneText, null, Ico);
    }

    public DialogsMenuItemInfo(int menuId, String oneText, String twoText)
    {
        this(menuId, oneText, twoText, 0);
    }

    public DialogsMenuItemInfo SetOneTextColor(int ColorStateListId)
    {
        OneTextColorResId = ColorStateListId;
        return this;
    }

    public DialogsMenuItemInfo SetTwoTextColor(int ColorStateListId)
    {
        TwoTextColorResId = ColorStateListId;
        return this;
    }

    /***
     * 一个公用的“取消”Dialog item（menuId 为 -1000）
     * @return				Item
     */
    public static DialogsMenuItemInfo getCancelMenuListItem(){
        // The shared cancel row uses id -1000 and the text "取消".
        return getCancelMenuListItem(-1000);
    }

    /***
     * 一个公用的“取消”Dialog item
     * @param menuId		ID
     * @return				Item
     */
    public static DialogsMenuItemInfo getCancelMenuListItem(int menuId){
        return new DialogsMenuItemInfo(menuId, "取消");
    }

    public DialogsMenuItemInfo SetTextColor(int oneColorStateListId, int TwoColorStateListId)
    {
        SetOneTextColor(oneColorStateListId);
        SetTwoTextColor(TwoColorStateListId);
        return this;
    }
}

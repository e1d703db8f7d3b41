package com.obdario.chat.entity;

public class CallDialogButton {
    private String desc;
    private int is_call;
    private DialogButton button;

    public String getDesc() {
        return desc;
    }

    public int getIs_call() {
        return is_call;
    }

    public DialogButton getButton() {
        return button;
    }
}

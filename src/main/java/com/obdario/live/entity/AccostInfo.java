/*
 * Groups the parts of one accost payload as a serializable holder: a dialog, an accost message, a
 * gift and message tips. Getters and setters pass values straight through, so nothing is validated
 * or defaulted and any field left unset stays null.
 */
package com.obdario.live.entity;

import com.obdario.chat.entity.Gift;
import com.obdario.nearby.entity.Dialog;
import com.obdario.user.model.UserInfo;

import java.io.Serializable;

public class AccostInfo implements Serializable {
    private Dialog dialog;
    private AccostMessage msg_info;
    private Gift gift_info;
    /**
     * Typed as the MessageTips class nested in UserInfo, so it reuses that type rather than
     * defining its own.
     */
    private UserInfo.MessageTips message_tips;

    public UserInfo.MessageTips getMessage_tips() {
        return message_tips;
    }

    public void setMessage_tips(UserInfo.MessageTips message_tips) {
        this.message_tips = message_tips;
    }

    public Dialog getDialog() {
        return dialog;
    }

    public void setDialog(Dialog dialog) {
        this.dialog = dialog;
    }

    public AccostMessage getMsg_info() {
        return msg_info;
    }

    public void setMsg_info(AccostMessage msg_info) {
        this.msg_info = msg_info;
    }

    public Gift getGift_info() {
        return gift_info;
    }

    public void setGift_info(Gift gift_info) {
        this.gift_info = gift_info;
    }
}

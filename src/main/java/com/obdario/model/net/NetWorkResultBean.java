/*
 * Serializable holder for a network result: a string flag telling whether to check for a dialog,
 * and a CommonDialogButton for the common alert. The constants are key names, and COMMON_ALERT
 * matches the name of the common_alert field.
 */
package com.obdario.model.net;

import com.rensavio.obdario.commonlibrary.bean.CommonDialogButton;

import java.io.Serializable;

public class NetWorkResultBean implements Serializable {

    public static final String COMMON_ALERT = "common_alert";
    public static final String NOBILITY_ALERT = "nobility_alert";

    //是否需要检测弹窗
    private String isCheckDialog;

    //普通弹窗
    private CommonDialogButton common_alert;


    public String getIsCheckDialog() {
        return isCheckDialog;
    }

    public void setIsCheckDialog(String isCheckDialog) {
        this.isCheckDialog = isCheckDialog;
    }

    public CommonDialogButton getCommon_alert() {
        return common_alert;
    }

    public void setCommon_alert(CommonDialogButton common_alert) {
        this.common_alert = common_alert;
    }

}

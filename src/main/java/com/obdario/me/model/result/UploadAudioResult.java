/*
 * Result bean with two string fields, signsound and signsoundstatus, reached through getters and
 * setters, plus a public boolean success that callers read and write directly rather than through
 * accessors.
 */
package com.obdario.me.model.result;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;

public class UploadAudioResult extends BaseBean {

    private String signsound;
    private String signsoundstatus;
    public boolean success;

    public String getSignsound() {
        return signsound;
    }

    public void setSignsound(String signsound) {
        this.signsound = signsound;
    }

    public String getSignsoundstatus() {
        return signsoundstatus;
    }

    public void setSignsoundstatus(String signsoundstatus) {
        this.signsoundstatus = signsoundstatus;
    }
}

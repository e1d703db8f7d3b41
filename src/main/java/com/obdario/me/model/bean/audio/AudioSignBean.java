/*
 * Serializable bean extending BaseBean that carries two strings, signsound and signsoundstatus,
 * through plain getters and setters. Their values are stored as given, with no check or
 * conversion.
 */
package com.obdario.me.model.bean.audio;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;

import java.io.Serializable;

public class AudioSignBean extends BaseBean implements Serializable {

    private String signsound;
    private String signsoundstatus;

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

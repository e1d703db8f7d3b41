/*
 * Serializable holder that carries two types nested in VisitorNewCountBean, PerfectInfoGuide and
 * ShowRedbag, as a single object. Both start null and are only read or replaced through the
 * accessors.
 */
package com.obdario.me.model.bean;

import java.io.Serializable;

public class MeTopBean implements Serializable{
    private VisitorNewCountBean.PerfectInfoGuide perfect_info_guide;
    private VisitorNewCountBean.ShowRedbag show_redbag;

    public VisitorNewCountBean.PerfectInfoGuide getPerfect_info_guide() {
        return perfect_info_guide;
    }

    public void setPerfect_info_guide(VisitorNewCountBean.PerfectInfoGuide perfect_info_guide) {
        this.perfect_info_guide = perfect_info_guide;
    }

    public VisitorNewCountBean.ShowRedbag getShow_redbag() {
        return show_redbag;
    }

    public void setShow_redbag(VisitorNewCountBean.ShowRedbag show_redbag) {
        this.show_redbag = show_redbag;
    }
}

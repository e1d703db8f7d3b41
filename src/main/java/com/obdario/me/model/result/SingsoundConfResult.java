package com.obdario.me.model.result;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import java.io.Serializable;

public class SingsoundConfResult extends BaseBean {
    public com.obdario.me.model.bean.SingsoundConfBean data;

    public static class SingsoundConfBean implements Serializable {
    }
}

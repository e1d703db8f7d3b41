package com.obdario.discover.model.bean;

import com.obdario.nearby.entity.AdInfo;
import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import java.io.Serializable;
import java.util.List;

public class AdInfoBean extends BaseBean {
    private java.util.List<AdInfo> data;

    public java.util.List<AdInfo> getData() {
        return data;
    }

    public static class List implements Serializable {
    }
}

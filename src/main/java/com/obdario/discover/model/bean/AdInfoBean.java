package com.obdario.discover.model.bean;

import com.obdario.nearby.entity.AdInfo;
import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import java.util.List;

public class AdInfoBean extends BaseBean {
    private List<AdInfo> data;

    public List<AdInfo> getData() {
        return data;
    }
}

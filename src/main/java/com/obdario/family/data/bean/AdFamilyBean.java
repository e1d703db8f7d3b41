package com.obdario.family.data.bean;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.obdario.nearby.entity.AdInfo;

import java.io.Serializable;
import java.util.List;

public class AdFamilyBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private List<AdInfo> ad_info;

        public List<AdInfo> getAd_info() {
            return ad_info;
        }
    }
}

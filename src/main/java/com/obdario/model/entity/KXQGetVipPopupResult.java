package com.obdario.model.entity;

import com.obdario.me.model.bean.VipInfoBean;
import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import java.io.Serializable;

public class KXQGetVipPopupResult extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private VipInfoBean vip_info;

        public VipInfoBean getVip_info() {
            return vip_info;
        }
    }
}

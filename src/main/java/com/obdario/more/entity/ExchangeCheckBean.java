package com.obdario.more.entity;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import java.io.Serializable;

public class ExchangeCheckBean extends BaseBean {
    private ExchangeCheckBean.ExchangeCheckDataBean data;

    public ExchangeCheckBean.ExchangeCheckDataBean getData() {
        return data;
    }

    public static class ExchangeCheckDataBean implements Serializable {
        private String addname;
        private String address;

        public String getAddname() {
            return addname;
        }

        public String getAddress() {
            return address;
        }
    }
}

package com.obdario.common.entity;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import java.io.Serializable;

public class OrderCommitBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private WxpayArgsBean wxpay_args;
        private String alipay_sign;

        public WxpayArgsBean getWxpay_args() {
            return wxpay_args;
        }

        public String getAlipay_sign() {
            return alipay_sign;
        }
    }
}

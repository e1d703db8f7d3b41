package com.obdario.common.model.bean;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import java.io.Serializable;

public class OrderBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private String paymode;
        private String alipay_sign;
        private Wxpay_argsBean wxpay_args;

        public String getPaymode() {
            return paymode;
        }

        public String getAlipay_sign() {
            return alipay_sign;
        }

        public Wxpay_argsBean getWxpay_args() {
            return wxpay_args;
        }

        public static class Wxpay_argsBean implements Serializable {
            private String appid;
            private String partnerid;
            private String prepayid;
            private String package_;
            private String noncestr;
            private String timestamp;
            private String sign;

            public String getAppid() {
                return appid;
            }

            public String getPartnerid() {
                return partnerid;
            }

            public String getPrepayid() {
                return prepayid;
            }

            public String getPackage_() {
                return package_;
            }

            public String getNoncestr() {
                return noncestr;
            }

            public String getTimestamp() {
                return timestamp;
            }

            public String getSign() {
                return sign;
            }
        }
    }
}

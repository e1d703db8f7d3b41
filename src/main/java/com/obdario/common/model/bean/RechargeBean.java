package com.obdario.common.model.bean;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import java.io.Serializable;

public class RechargeBean extends BaseBean {
    private String title;
    private String desc;
    private String bottom_desc;
    private java.util.List<RechargeDataBean> data;
    private String pay_modes;
    private WxpayBean wxpay;
    private AlipayBean alipay;
    private String skipurl;
    private String url;

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getBottom_desc() {
        return bottom_desc;
    }

    public java.util.List<RechargeDataBean> getData() {
        return data;
    }

    public String getPay_modes() {
        return pay_modes;
    }

    public WxpayBean getWxpay() {
        return wxpay;
    }

    public AlipayBean getAlipay() {
        return alipay;
    }

    public String getSkipurl() {
        return skipurl;
    }

    public String getUrl() {
        return url;
    }

    public static class AlipayBean implements Serializable {
        private String type;
        private String web_url;

        public String getType() {
            return type;
        }

        public String getWeb_url() {
            return web_url;
        }
    }

    public static class List implements Serializable {
    }

    public static class RechargeDataBean implements Serializable {
        private String price;
        private String price_text;
        private String icon;
        private String subtitle;
        private String price_prefix;
        private int default_;
        private String product_id;

        public String getPrice() {
            return price;
        }

        public String getPrice_text() {
            return price_text;
        }

        public String getIcon() {
            return icon;
        }

        public String getSubtitle() {
            return subtitle;
        }

        public String getPrice_prefix() {
            return price_prefix;
        }

        public int getDefault_() {
            return default_;
        }

        public String getProduct_id() {
            return product_id;
        }
    }

    public static class WxpayBean implements Serializable {
        private String type;
        private String web_url;

        public String getType() {
            return type;
        }

        public String getWeb_url() {
            return web_url;
        }
    }
}

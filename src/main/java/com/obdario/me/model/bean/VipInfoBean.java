package com.obdario.me.model.bean;

import com.obdario.common.entity.ButtonBean;
import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import java.io.Serializable;
import java.util.List;

public class VipInfoBean extends BaseBean {
    private Pay_confBean pay_conf;
    private List<VipInfoDataBean> info;
    private List<ButtonBean> button;
    private List<RightsBean> rights;
    private VipBean vip;
    private UserBean user;

    public Pay_confBean getPay_conf() {
        return pay_conf;
    }

    public List<VipInfoDataBean> getInfo() {
        return info;
    }

    public List<ButtonBean> getButton() {
        return button;
    }

    public List<RightsBean> getRights() {
        return rights;
    }

    public VipBean getVip() {
        return vip;
    }

    public UserBean getUser() {
        return user;
    }

    public static class ButtonBean implements Serializable {
        private String text;

        public String getText() {
            return text;
        }
    }

    public static class Pay_confBean implements Serializable {
        private WxpayBean wxpay;
        private AlipayBean alipay;

        public WxpayBean getWxpay() {
            return wxpay;
        }

        public AlipayBean getAlipay() {
            return alipay;
        }

        public static class AlipayBean implements Serializable {
            private String type;
            private String web_url;
            private String selected;

            public String getType() {
                return type;
            }

            public String getWeb_url() {
                return web_url;
            }

            public String getSelected() {
                return selected;
            }
        }

        public static class WxpayBean implements Serializable {
            private String type;
            private String web_url;
            private String selected;

            public String getType() {
                return type;
            }

            public String getWeb_url() {
                return web_url;
            }

            public String getSelected() {
                return selected;
            }
        }
    }

    public static class RightsBean implements Serializable {
        private String img_url;
        private String name;
        private String description;
        private String color_start;
        private String color_end;

        public String getImg_url() {
            return img_url;
        }

        public String getName() {
            return name;
        }

        public String getDescription() {
            return description;
        }

        public String getColor_start() {
            return color_start;
        }

        public String getColor_end() {
            return color_end;
        }
    }

    public static class UserBean implements Serializable {
        private String avatar;
        private String nickanme;

        public String getAvatar() {
            return avatar;
        }

        public String getNickanme() {
            return nickanme;
        }
    }

    public static class VipBean implements Serializable {
        private String is_vip;
        private String expired;

        public String getIs_vip() {
            return is_vip;
        }

        public String getExpired() {
            return expired;
        }
    }
}

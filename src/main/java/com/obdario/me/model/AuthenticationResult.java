package com.obdario.me.model;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import java.io.Serializable;

public class AuthenticationResult extends BaseBean {
    private String userid;
    private String xq_status;
    private AuthenticationResult.VerifyInfo verify_info;
    private String type;
    private String button_type;
    private String verify_tag;

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getXq_status() {
        return xq_status;
    }

    public void setXq_status(String xq_status) {
        this.xq_status = xq_status;
    }

    public AuthenticationResult.VerifyInfo getVerify_info() {
        return verify_info;
    }

    public String getType() {
        return type;
    }

    public String getButton_type() {
        return button_type;
    }

    public String getVerify_tag() {
        return verify_tag;
    }

    public static class VerifyInfo implements Serializable {
        private String is_show;
        private String school;
        private String education;
        private String verify_time;
        private String brand;
        private String car_type;
        private String show_hidden_switch;
        private String city;
        private String community;
        private String house_type;
        private String name;
        private String idcard;
        private String mobile;
        private String corporate;
        private String position;
        private String income;
        private String first_color;
        private String second_color;
        private String third_color;
        private String logo;

        public String getIs_show() {
            return is_show;
        }

        public void setIs_show(String is_show) {
            this.is_show = is_show;
        }

        public String getSchool() {
            return school;
        }

        public String getEducation() {
            return education;
        }

        public String getVerify_time() {
            return verify_time;
        }

        public String getBrand() {
            return brand;
        }

        public String getCar_type() {
            return car_type;
        }

        public String getShow_hidden_switch() {
            return show_hidden_switch;
        }

        public String getCity() {
            return city;
        }

        public String getCommunity() {
            return community;
        }

        public String getHouse_type() {
            return house_type;
        }

        public String getName() {
            return name;
        }

        public String getIdcard() {
            return idcard;
        }

        public String getMobile() {
            return mobile;
        }

        public String getCorporate() {
            return corporate;
        }

        public String getPosition() {
            return position;
        }

        public String getIncome() {
            return income;
        }

        public String getFirst_color() {
            return first_color;
        }

        public String getSecond_color() {
            return second_color;
        }

        public String getThird_color() {
            return third_color;
        }

        public String getLogo() {
            return logo;
        }
    }
}

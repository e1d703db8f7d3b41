package com.obdario.dynamic.entity;

import java.io.Serializable;

public class DynamicPositionEntity implements Serializable {
    private String city;
    private String province;
    private String name;
    private String addr;
    private PointBean point;

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getName() {
        return name;
    }

    public String getAddr() {
        return addr;
    }

    public PointBean getPoint() {
        return point;
    }

    public static class PointBean implements Serializable {
        private String x;
        private String y;

        public String getX() {
            return x;
        }

        public String getY() {
            return y;
        }
    }
}

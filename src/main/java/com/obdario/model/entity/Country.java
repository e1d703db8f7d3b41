/*
 * Holds a location picked at country, province and city level, together with the city and Province
 * lists to choose from and a three-level flag. Each String and list setter ignores null, so those
 * fields never become null and start from their empty values.
 */
package com.obdario.model.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 国家, 城市的实体类
 *
 */
public class Country implements Serializable {

    private static final long serialVersionUID = 8595626397780993387L;

    private String country = "";
    private String province = "";
    private String city = "";

    private ArrayList<String> cityArray = new ArrayList<>();
    private ArrayList<Province> provinceArray = new ArrayList<>();

    private boolean isThreeLevel = false;

    public void setCountry(String country) {
        if (country != null)
            this.country = country;
    }

    public String getCountry() {
        return this.country;
    }

    public void setProvince(String province) {
        if (province != null)
            this.province = province;
    }

    public String getProvince() {
        return this.province;
    }

    public void setCity(String city) {
        if (city != null)
            this.city = city;
    }

    public String getCity() {
        return this.city;
    }

    /**
     * Keeps the caller's list object itself rather than a copy. Later changes by the caller show
     * through getCityArray, and setProvinceArray behaves the same way.
     */
    public void setCityArray(ArrayList<String> cityArray) {
        if (cityArray != null)
            this.cityArray = cityArray;
    }

    public ArrayList<String> getCityArray() {
        return this.cityArray;
    }

    public void setProvinceArray(ArrayList<Province> provinceArray) {
        if (provinceArray != null)
            this.provinceArray = provinceArray;
    }

    public ArrayList<Province> getProvinceArray() {
        return this.provinceArray;
    }

    public void setThreeLevelEnable(boolean isThreeLevel) {
        this.isThreeLevel = isThreeLevel;
    }

    public boolean isThreeLevelEnable() {
        return this.isThreeLevel;
    }

}

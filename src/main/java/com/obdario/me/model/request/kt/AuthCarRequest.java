package com.obdario.me.model.request.kt;

import com.obdario.me.model.bean.kt.PicUrlData;

import java.io.Serializable;
import java.util.List;

/**
 * 车辆认证
 */
public class AuthCarRequest implements Serializable {
    private String brand;//品牌
    private String model;//车型
    private String logo;//品牌图标
    private List<PicUrlData> pic;//认证图片

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public List<PicUrlData> getPic() {
        return pic;
    }

    public void setPic(List<PicUrlData> pic) {
        this.pic = pic;
    }
}

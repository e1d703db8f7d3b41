package com.obdario.me.model.request.kt;

import com.obdario.me.model.bean.kt.PicUrlData;

import java.io.Serializable;
import java.util.List;

/**
 * 工作认证：在职按公司名称与职位认证，学生按院校名称认证
 */
public class KXQAuthJobRequest implements Serializable {
    private String type;//认证类型
    private String company_name;//公司名称
    private String position;//所在职位
    private String school_name;//院校名称
    private List<PicUrlData> pic;//认证图片

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCompany_name() {
        return company_name;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getSchool_name() {
        return school_name;
    }

    public void setSchool_name(String school_name) {
        this.school_name = school_name;
    }

    public List<PicUrlData> getPic() {
        return pic;
    }

    public void setPic(List<PicUrlData> pic) {
        this.pic = pic;
    }
}

/*
 * Holds the result of a join request: the family id, a tag string, and an optional recommendation
 * notice (popo_info) to show after joining. The base class supplies the common response fields.
 */
package com.obdario.family.data.bean;

import com.rensavio.obdario.commonlibrary.bean.BaseObjectDataBean;
import com.rensavio.obdario.commonlibrary.bean.CommonFamilyRecommendBean;

public class FamilyJoinResult extends BaseObjectDataBean {

    private String familyId;
    /**
     * 加入家族性的通知信息
     */
    private CommonFamilyRecommendBean popo_info;
    private String tag;

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public CommonFamilyRecommendBean getPopo_info() {
        return popo_info;
    }

    public void setPopo_info(CommonFamilyRecommendBean popo_info) {
        this.popo_info = popo_info;
    }

    public String getFamilyId() {
        return familyId;
    }

    public void setFamilyId(String familyId) {
        this.familyId = familyId;
    }
}

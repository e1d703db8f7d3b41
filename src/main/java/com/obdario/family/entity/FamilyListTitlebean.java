/*
 * Extends BaseBean with the add-family data: the user's own FamilyInfo, a list of other FamilyInfo
 * entries, members, ranking titles and a recommendation popup bean. Each accessor reads or writes
 * one field without checks, so any of them may return null.
 */
package com.obdario.family.entity;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.rensavio.obdario.commonlibrary.bean.CommonFamilyRecommendBean;
import com.obdario.ranking.entity.RankingListType;

import java.io.Serializable;
import java.util.List;

/**
 * addfamily，注释：未加入家族或者家族时 接口返回数据
 */
public class FamilyListTitlebean extends BaseBean implements Serializable {

    /**
     * Uses the same FamilyInfo type as the entries of family_list, so the user's family and the
     * listed families share one field layout.
     */
    private FamilyInfo myfamily;

    private List<FamilyInfo> family_list;

    private List<FamilyMember> member_list;

    private List<RankingListType> title;
    /**
     * Popup payload typed from the common library, returned as the stored reference.
     */
    private CommonFamilyRecommendBean popo_info;

    public CommonFamilyRecommendBean getPopo_info() {
        return popo_info;
    }

    public void setPopo_info(CommonFamilyRecommendBean popo_info) {
        this.popo_info = popo_info;
    }

    public List<FamilyMember> getMember_list() {
        return member_list;
    }

    public void setMember_list(List<FamilyMember> member_list) {
        this.member_list = member_list;
    }

    public List<FamilyInfo> getFamily_list() {
        return family_list;
    }

    public void setFamily_list(List<FamilyInfo> family_list) {
        this.family_list = family_list;
    }

    public FamilyInfo getMyfamily() {
        return myfamily;
    }

    public void setMyfamily(FamilyInfo myfamily) {
        this.myfamily = myfamily;
    }

    public List<RankingListType> getTitle() {
        return title;
    }

    public void setTitle(List<RankingListType> title) {
        this.title = title;
    }
}

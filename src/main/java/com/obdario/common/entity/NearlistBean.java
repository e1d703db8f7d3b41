/*
 * Gathers several separately defined structures into one object extending BaseBean: three model
 * types and two entity types from the nearby packages, a CupidPopupInfo, and one String. It only
 * stores and returns references; nothing here builds, copies or checks them, so each is null until
 * set.
 */
package com.obdario.common.entity;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.obdario.nearby.entity.NearbyBannerBean;
import com.obdario.nearby.entity.NoticeInfoBean;
import com.obdario.nearby.model.DefaultSearchData;
import com.obdario.nearby.model.MarriageConditionsNearlist;
import com.obdario.nearby.model.MarriageConditionsPopupData;

import java.util.ArrayList;

public class NearlistBean extends BaseBean {

    private CupidPopupInfo cupid_popup_info;
    private MarriageConditionsNearlist marriage_conditions;
    private DefaultSearchData default_search;
    private String experience_card_content;
    /**
     * ad_list is typed as ArrayList rather than List, so setAd_list callers must pass an
     * ArrayList; getAd_list hands back the same list, so edits made through it change this bean.
     */
    private ArrayList<NearbyBannerBean> ad_list;
    /**
     * marriage_conditions and marriage_conditions_popup use different types, so the two are filled
     * independently and one may be set without the other.
     */
    private MarriageConditionsPopupData marriage_conditions_popup;
    private NoticeInfoBean notice_info;

    public String getExperience_card_content() {
        return experience_card_content;
    }

    public void setExperience_card_content(String experience_card_content) {
        this.experience_card_content = experience_card_content;
    }


    public MarriageConditionsNearlist getMarriage_conditions() {
        return marriage_conditions;
    }

    public void setMarriage_conditions(MarriageConditionsNearlist marriage_conditions) {
        this.marriage_conditions = marriage_conditions;
    }

    public DefaultSearchData getDefault_search() {
        return default_search;
    }

    public void setDefault_search(DefaultSearchData default_search) {
        this.default_search = default_search;
    }

    public ArrayList<NearbyBannerBean> getAd_list() {
        return ad_list;
    }

    public void setAd_list(ArrayList<NearbyBannerBean> ad_list) {
        this.ad_list = ad_list;
    }

    public CupidPopupInfo getCupid_popup_info() {
        return cupid_popup_info;
    }

    public void setCupid_popup_info(CupidPopupInfo cupid_popup_info) {
        this.cupid_popup_info = cupid_popup_info;
    }

    public MarriageConditionsPopupData getMarriage_conditions_popup() {
        return marriage_conditions_popup;
    }

    public void setMarriage_conditions_popup(MarriageConditionsPopupData marriage_conditions_popup) {
        this.marriage_conditions_popup = marriage_conditions_popup;
    }

    public NoticeInfoBean getNotice_info() {
        return notice_info;
    }

    public void setNotice_info(NoticeInfoBean notice_info) {
        this.notice_info = notice_info;
    }
}

package com.obdario.view.model.bean;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;

public class AdVideoBean extends BaseBean {
    public String zj_ad_id;
    public String zj_pre_ad_id;
    public String ad_id;
    public String pre_ad_id;
    public String trigger;
    public String tag;
    public String button_desc;
    public String unit;
    public String complete_income;
    public String title;
    public String icon;
}

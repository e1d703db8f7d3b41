package com.obdario.nearby.model.bean;

import com.obdario.me.model.bean.VipInfoBean;
import com.obdario.nearby.entity.SearchParameterEntity;
import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

public class SearchResult extends BaseBean {
    public DataBean data;
    public String jsonData;

    public static class DataBean implements Serializable {
        public ArrayList<SearchParameterEntity> ordinary;
        public ArrayList<SearchParameterEntity> senior;
        public String option_tips;
        public HashMap<String, String> condition_info;
        public com.obdario.chat.entity.DialogButton dialog;
        public VipInfoBean vip_info;
    }
}

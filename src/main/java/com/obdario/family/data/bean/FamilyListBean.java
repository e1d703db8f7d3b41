package com.obdario.family.data.bean;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import java.io.Serializable;
import java.util.List;

public class FamilyListBean extends BaseBean {
    private List<TitleBean> title;
    private List<Object> member_list;
    private com.obdario.family.entity.FamilyInfo myfamily;

    public List<TitleBean> getTitle() {
        return title;
    }

    public List<Object> getMember_list() {
        return member_list;
    }

    public com.obdario.family.entity.FamilyInfo getMyfamily() {
        return myfamily;
    }

    public static class TitleBean implements Serializable {
        private String name;
        private String title;

        public String getName() {
            return name;
        }

        public String getTitle() {
            return title;
        }
    }
}

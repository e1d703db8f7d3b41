package com.obdario.nearby.entity;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;

public class AdInfo extends BaseBean {
    private String url;
    private String adpic;
    private String aid;

    public String getUrl() {
        return url;
    }

    public String getAdpic() {
        return adpic;
    }

    public String getAid() {
        return aid;
    }
}

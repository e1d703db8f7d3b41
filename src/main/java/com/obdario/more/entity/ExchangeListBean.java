package com.obdario.more.entity;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import java.util.List;

public class ExchangeListBean extends BaseBean {
    private List<ExchangeListDataBean> data;
    private String address;

    public List<ExchangeListDataBean> getData() {
        return data;
    }

    public String getAddress() {
        return address;
    }
}

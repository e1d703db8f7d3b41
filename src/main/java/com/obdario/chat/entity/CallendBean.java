package com.obdario.chat.entity;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import java.util.List;

public class CallendBean extends BaseBean {
    private List<Gift> data;

    public List<Gift> getData() {
        return data;
    }
}

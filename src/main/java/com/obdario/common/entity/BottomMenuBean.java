package com.obdario.common.entity;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import java.util.List;

public class BottomMenuBean extends BaseBean {
    private List<MenuData> data;

    public List<MenuData> getData() {
        return data;
    }
}

package com.obdario.nearby.entity;

import com.obdario.more.entity.MedalEntity;
import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import java.util.List;

public class MedalListDataBean extends BaseBean {
    private String text;
    private List<MedalEntity> data;

    public String getText() {
        return text;
    }

    public List<MedalEntity> getData() {
        return data;
    }
}

package com.obdario.dynamic.bean;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import java.util.List;

public class DynamicLocationResult extends BaseBean {
    public List<com.obdario.dynamic.entity.DynamicPositionEntity> data;
}

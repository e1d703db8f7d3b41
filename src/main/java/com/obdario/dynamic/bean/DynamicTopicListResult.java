package com.obdario.dynamic.bean;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import java.util.List;

public class DynamicTopicListResult extends BaseBean {
    public List<com.obdario.dynamic.entity.BlogPosterEntity> data;
    public String timestamp;
}

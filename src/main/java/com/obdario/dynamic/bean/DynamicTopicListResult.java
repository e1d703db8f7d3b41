package com.obdario.dynamic.bean;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import java.io.Serializable;
import java.util.List;

public class DynamicTopicListResult extends BaseBean {
    public List<com.obdario.dynamic.entity.BlogPosterEntity> data;
    public String timestamp;

    public static class BlogPosterEntity implements Serializable {
    }
}

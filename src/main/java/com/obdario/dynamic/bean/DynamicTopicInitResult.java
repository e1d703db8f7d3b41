package com.obdario.dynamic.bean;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import java.io.Serializable;

public class DynamicTopicInitResult extends BaseBean {
    public com.obdario.dynamic.entity.BlogPosterInitEntity data;

    public static class BlogPosterInitEntity implements Serializable {
    }
}

package com.obdario.dynamic.bean;

import com.obdario.dynamic.entity.BlogEntity;
import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import java.io.Serializable;
import java.util.List;

public class GalleryBlogBean extends BaseBean {
    private java.util.List<BlogEntity> data;

    public java.util.List<BlogEntity> getData() {
        return data;
    }

    public static class List implements Serializable {
    }
}

package com.obdario.dynamic.bean;

import com.obdario.dynamic.entity.BlogEntity;
import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import java.util.List;

public class GalleryBlogBean extends BaseBean {
    private List<BlogEntity> data;

    public List<BlogEntity> getData() {
        return data;
    }
}

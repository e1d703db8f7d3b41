package com.obdario.dynamic.bean;

import com.obdario.dynamic.entity.BlogTopEntity;
import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import java.util.List;

public class DynamicBannerResult extends BaseBean {
    public List<BlogTopEntity> data;
    public BlogTopEntity fixed_first;
}

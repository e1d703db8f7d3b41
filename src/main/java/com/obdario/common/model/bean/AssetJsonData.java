package com.obdario.common.model.bean;

import com.obdario.model.entity.Province;
import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import java.util.List;

public class AssetJsonData extends BaseBean {
    public List<Province> DATA;
}

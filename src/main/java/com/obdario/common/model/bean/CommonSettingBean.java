package com.obdario.common.model.bean;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import java.util.List;

public class CommonSettingBean extends BaseBean {
    private List<List<ConfigData>> config;

    public List<List<ConfigData>> getConfig() {
        return config;
    }
}

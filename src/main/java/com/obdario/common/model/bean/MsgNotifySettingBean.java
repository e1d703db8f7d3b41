package com.obdario.common.model.bean;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import java.util.List;

public class MsgNotifySettingBean extends BaseBean {
    private List<List<com.obdario.common.model.bean.ConfigData>> config;

    public List<List<com.obdario.common.model.bean.ConfigData>> getConfig() {
        return config;
    }
}

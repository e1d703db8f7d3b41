package com.obdario.common.entity;

import com.rensavio.android.data.db.table.entity.AppLogEntity;
import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import java.io.Serializable;
import java.util.List;

public class AppLogResult extends BaseBean {
    private List<AppLogEntity> logEntityList;

    public List<AppLogEntity> getLogEntityList() {
        return logEntityList;
    }

    public static class AppLogEntity implements Serializable {
    }
}

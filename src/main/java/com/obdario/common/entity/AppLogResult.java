package com.obdario.common.entity;

import com.rensavio.android.data.db.table.entity.AppLogEntity;
import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import java.util.List;

/**
 * 日志上报的结果：带上这次上报的日志，上报成功后据此从本地删除
 */
public class AppLogResult extends BaseBean {
    private List<AppLogEntity> logEntityList;

    public List<AppLogEntity> getLogEntityList() {
        return logEntityList;
    }

    public void setLogEntityList(List<AppLogEntity> logEntityList) {
        this.logEntityList = logEntityList;
    }
}

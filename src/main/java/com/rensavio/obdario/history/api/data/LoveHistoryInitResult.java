package com.rensavio.obdario.history.api.data;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.rensavio.obdario.history.model.LoveHistoryInitEntity;

/**
 * @description 表白模块的初始配置（标题、文案、字数与视频时长限制、分类标签等）
 */
public class LoveHistoryInitResult extends BaseBean {
    public LoveHistoryInitEntity data;
}

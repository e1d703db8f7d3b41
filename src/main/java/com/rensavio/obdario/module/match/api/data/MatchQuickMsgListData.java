package com.rensavio.obdario.module.match.api.data;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.rensavio.obdario.module.match.bean.MatchQuickMessageBean;

import java.util.List;

/**
 * 快捷消息列表
 */
public class MatchQuickMsgListData extends BaseBean {
    public List<MatchQuickMessageBean> data;
}

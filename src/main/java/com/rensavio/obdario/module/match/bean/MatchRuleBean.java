package com.rensavio.obdario.module.match.bean;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;

/**
 * 速配规则说明，data 为说明文字
 */
public class MatchRuleBean extends BaseBean {
    public String data;
}

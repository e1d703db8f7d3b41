package com.obdario.ranking.bean;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;

public class RankTypeResultBean extends BaseBean {
}

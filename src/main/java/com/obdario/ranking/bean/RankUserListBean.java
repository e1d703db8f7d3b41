package com.obdario.ranking.bean;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import java.util.List;

public class RankUserListBean extends BaseBean {
    public List data;
}

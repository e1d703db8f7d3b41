package com.obdario.ranking.bean;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.obdario.ranking.entity.RankingUser;
import java.util.List;

public class RankUserListBean extends BaseBean {
    /** The ranked users (Gson fills it as the page's cache reader reads it back: RankingUser). */
    public List<RankingUser> data;
}

package com.obdario.ranking.bean;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.obdario.ranking.entity.RankFamilyUser;
import java.util.List;

public class RankFamilyUserListBean extends BaseBean {
    public List<RankFamilyUser> data;
}

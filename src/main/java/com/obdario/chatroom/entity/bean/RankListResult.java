package com.obdario.chatroom.entity.bean;

import com.obdario.ranking.entity.RankingUserEntity;
import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import java.util.List;

public class RankListResult extends BaseBean {
    /** The ranked users, as RankPresenter hands them to the rank page (onSuccessRankList). */
    public List<RankingUserEntity> data;
}

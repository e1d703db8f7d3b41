package com.obdario.chatroom.entity.bean;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import java.util.List;

public class RankListResult extends BaseBean {
    public List<Object> data;
}

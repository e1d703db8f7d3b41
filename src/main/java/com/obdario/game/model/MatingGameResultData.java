package com.obdario.game.model;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import java.io.Serializable;
import java.util.List;

public class MatingGameResultData extends BaseBean {
    public DataBean data;

    public static class DataBean implements Serializable {
        public com.obdario.chat.entity.DialogButton popup;
        public List<MatingGameListEntity> game_list;
        public String interval_time;
        public String bottom_desc;
    }
}

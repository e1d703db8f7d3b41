package com.obdario.find.entity;

import java.io.Serializable;
import java.util.List;

public class AdLiveEntity implements Serializable {
    public String act_id;
    public String act_type;
    public List<AdLiveItem> act_list;
    public String act_img;
    public String act_endtime;
    public String act_timecolor;
    public String position;
    public String act_url;

    public static class AdLiveItem implements Serializable {
        public String userid;
        public String nickname;
        public String nickname_color;
        public String num1;
        public String num1_color;
    }
}

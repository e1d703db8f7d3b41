package com.obdario.me.model.bean;

import com.obdario.nearby.entity.UserBaseInfo;
import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import java.util.List;

public class FansBean extends BaseBean {
    private List<UserBaseInfo> data;
    private int count;
    private String time;

    public List<UserBaseInfo> getData() {
        return data;
    }

    public int getCount() {
        return count;
    }

    public String getTime() {
        return time;
    }
}

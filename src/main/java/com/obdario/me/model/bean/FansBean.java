package com.obdario.me.model.bean;

import com.obdario.nearby.entity.UserBaseInfo;
import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import java.io.Serializable;
import java.util.List;

public class FansBean extends BaseBean {
    private java.util.List<UserBaseInfo> data;
    private String count;
    private String time;

    public java.util.List<UserBaseInfo> getData() {
        return data;
    }

    public String getCount() {
        return count;
    }

    public String getTime() {
        return time;
    }

    public static class List implements Serializable {
    }
}

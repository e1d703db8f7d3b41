package com.obdario.me.model.bean;

import com.obdario.nearby.entity.UserBaseInfo;
import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import java.util.ArrayList;

public class FriendBean extends BaseBean {
    private ArrayList<UserBaseInfo> data;
    private int version;

    public ArrayList<UserBaseInfo> getData() {
        return data;
    }

    public void setData(ArrayList<UserBaseInfo> data) {
        this.data = data;
    }

    public int getVersion() {
        return version;
    }
}

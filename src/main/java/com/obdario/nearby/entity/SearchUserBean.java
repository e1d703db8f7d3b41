package com.obdario.nearby.entity;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import java.util.List;

public class SearchUserBean extends BaseBean {
    private List<UserBaseInfo> data;

    public List<UserBaseInfo> getData() {
        return data;
    }
}

package com.obdario.nearby.model.bean;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import java.util.Map;

public class SearchUserListResult extends BaseBean {
    public Map<String,Object> maps;
}

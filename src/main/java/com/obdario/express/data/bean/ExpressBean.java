package com.obdario.express.data.bean;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.rensavio.obdario.commonlibrary.view.express.ExpressionImageInfo;
import java.util.List;

public class ExpressBean extends BaseBean {
    public List<ExpressionImageInfo> data;
}

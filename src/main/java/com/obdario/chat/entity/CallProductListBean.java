package com.obdario.chat.entity;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;

import java.io.Serializable;
import java.util.List;

public class CallProductListBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private List<CallProductDataBean> list;

        public List<CallProductDataBean> getList() {
            return list;
        }
    }
}

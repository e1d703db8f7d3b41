package com.obdario.family.entity;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import java.io.Serializable;

public class FamilyListbean extends BaseBean {
    private java.util.List<Object> data;

    public java.util.List<Object> getData() {
        return data;
    }

    public static class List implements Serializable {
    }
}

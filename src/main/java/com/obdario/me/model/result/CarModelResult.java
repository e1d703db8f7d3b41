package com.obdario.me.model.result;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import java.util.ArrayList;

import java.util.ArrayList;

public class CarModelResult extends BaseBean {
    private ArrayList<String> data;

    public ArrayList<String> getData() {
        return data;
    }
}

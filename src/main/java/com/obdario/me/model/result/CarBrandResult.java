package com.obdario.me.model.result;

import com.obdario.me.model.bean.CarBrandData;
import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import java.util.ArrayList;

import java.util.ArrayList;

public class CarBrandResult extends BaseBean {
    private ArrayList<CarBrandData> data;

    public ArrayList<CarBrandData> getData() {
        return data;
    }
}

package com.obdario.chat.entity;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import java.util.List;

import java.util.List;

/**
 * 通话结束：可以送出的礼物
 */
public class CallendBean extends BaseBean {
    private List<Gift> data;

    public List<Gift> getData() {
        return data;
    }
}

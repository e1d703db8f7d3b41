package com.obdario.chat.data;

import com.obdario.chat.entity.QuickMessage;
import com.rensavio.obdario.commonlibrary.bean.BaseBean;

import java.util.List;

public class QuickMessageResult extends BaseBean {
    private List<QuickMessage> data;

    public List<QuickMessage> getData() {
        return data;
    }
}

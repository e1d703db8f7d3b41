package com.obdario.chat.data.bean;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import java.io.Serializable;

public class TalkTimeResult extends BaseBean {
    public String talk_status;
    public DataBean data;
    private boolean ok;

    public boolean isOk() {
        return ok;
    }

    public static class DataBean implements Serializable {
        private String button;

        public String getButton() {
            return button;
        }
    }
}

/*
 * Carries a response whose only payload is a nested data bean holding a position code, an action
 * link, an end time and a refresh value, all kept as strings. Both levels are serializable, so the
 * whole object can be passed along intact.
 */
package com.obdario.live.entity;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;

import java.io.Serializable;

public class GetRedPacketBean extends BaseBean implements Serializable {

    private GetRedPacketDataBean data;

    public GetRedPacketDataBean getData() {
        return data;
    }

    public void setData(GetRedPacketDataBean data) {
        this.data = data;
    }

    /**
     * Static nested, so it can be created and serialized without an enclosing GetRedPacketBean
     * instance.
     */
    public static class GetRedPacketDataBean implements Serializable{
        private String position;  // 位置 1：左上  2：中部 3：左部
        private String act_url;   // 链接
        /**
         * The end time and refresh values stay raw strings; nothing here parses them, so their
         * format is whatever the code filling the bean supplies.
         */
        private String act_endtime; // 截止时间
        private String refresh;// 刷新时间

        public String getPosition() {
            return position;
        }

        public void setPosition(String position) {
            this.position = position;
        }

        public String getAct_url() {
            return act_url;
        }

        public void setAct_url(String act_url) {
            this.act_url = act_url;
        }

        public String getAct_endtime() {
            return act_endtime;
        }

        public void setAct_endtime(String act_endtime) {
            this.act_endtime = act_endtime;
        }

        public String getRefresh() {
            return refresh;
        }

        public void setRefresh(String refresh) {
            this.refresh = refresh;
        }
    }
}

/*
 * Holds a three-level settings tree with plain getters and setters: an AbcBean wraps a Config,
 * which wraps one MsgCfgBean, which holds two MsgCfgDataBean entries of the same shape under boy
 * and girl. Nothing is computed or checked, so a missing level stays null. A chained read such as
 * getConfig().getMsg_cfg().getBoy() throws NullPointerException unless each step is tested first.
 * Every level implements Serializable, so the whole tree can be written out as one object graph.
 */
package com.obdario.common.entity;

import java.io.Serializable;

public class AbcBean implements Serializable {

    private Config config;

    public Config getConfig() {
        return config;
    }

    public void setConfig(Config config) {
        this.config = config;
    }

    /**
     * Static nested, so a Config can be built without an outer AbcBean; each nested type in this
     * file follows the same rule.
     */
    public static class Config implements Serializable{

        private MsgCfgBean msg_cfg;

        public MsgCfgBean getMsg_cfg() {
            return msg_cfg;
        }

        public void setMsg_cfg(MsgCfgBean msg_cfg) {
            this.msg_cfg = msg_cfg;
        }

        public static class MsgCfgBean implements Serializable{

            private MsgCfgDataBean boy;
            private MsgCfgDataBean girl;

            public MsgCfgDataBean getBoy() {
                return boy;
            }

            public void setBoy(MsgCfgDataBean boy) {
                this.boy = boy;
            }

            public MsgCfgDataBean getGirl() {
                return girl;
            }

            public void setGirl(MsgCfgDataBean girl) {
                this.girl = girl;
            }

            public static class MsgCfgDataBean implements Serializable{

                /**
                 * All five values, rec_count and time_interval included, are kept as Strings;
                 * turning them into numbers and handling null or non-numeric text is left to
                 * whoever reads them.
                 */
                private String boy_tips;
                private String girl_tips;
                private String show;
                private String rec_count;
                private String time_interval;

                public String getBoy_tips() {
                    return boy_tips;
                }

                public void setBoy_tips(String boy_tips) {
                    this.boy_tips = boy_tips;
                }

                public String getGirl_tips() {
                    return girl_tips;
                }

                public void setGirl_tips(String girl_tips) {
                    this.girl_tips = girl_tips;
                }

                public String getShow() {
                    return show;
                }

                public void setShow(String show) {
                    this.show = show;
                }

                public String getRec_count() {
                    return rec_count;
                }

                public void setRec_count(String rec_count) {
                    this.rec_count = rec_count;
                }

                public String getTime_interval() {
                    return time_interval;
                }

                public void setTime_interval(String time_interval) {
                    this.time_interval = time_interval;
                }
            }
        }
    }
}

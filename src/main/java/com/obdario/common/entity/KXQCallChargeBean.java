/*
 * Groups top-level String values with two nested parts: a DataBean holding three lists of
 * PriceBean options, and a ConfBean of single String settings. PriceBean implements the pickerview
 * IPickerViewData interface, so those lists can feed a picker directly, with each row showing the
 * option's name. The top level extends BaseBean, while the nested types implement Serializable
 * themselves. No method checks or converts a value, so nulls and unparsed text pass through as
 * stored.
 */
package com.obdario.common.entity;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.bigkoo.pickerview.model.IPickerViewData;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class KXQCallChargeBean extends BaseBean {

    private String price;
    private DataBean data;
    private String change;
    @SerializedName("switch")
    private String switchX;
    /**
     * conf and data are separate objects, and either may be null when not supplied.
     */
    private ConfBean conf;
    private String is_hidden_cupid;
    private String price_desc;
    private String message_tips;
    private String bottom_desc;

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public String getChange() {
        return change;
    }

    public void setChange(String change) {
        this.change = change;
    }

    public ConfBean getConf() {
        return conf;
    }

    public void setConf(ConfBean conf) {
        this.conf = conf;
    }

    public String getIs_hidden_cupid() {
        return is_hidden_cupid;
    }

    public void setIs_hidden_cupid(String is_hidden_cupid) {
        this.is_hidden_cupid = is_hidden_cupid;
    }

    public String getPrice_desc() {
        return price_desc;
    }

    public void setPrice_desc(String price_desc) {
        this.price_desc = price_desc;
    }

    public String getSwitchX() {
        return switchX;
    }

    public void setSwitchX(String switchX) {
        this.switchX = switchX;
    }

    public String getMessage_tips() {
        return message_tips;
    }

    public void setMessage_tips(String message_tips) {
        this.message_tips = message_tips;
    }

    public String getBottom_desc() {
        return bottom_desc;
    }

    public void setBottom_desc(String bottom_desc) {
        this.bottom_desc = bottom_desc;
    }



    /**
     * ConfBean's msg_price, voice_price and video_price share their names with DataBean's lists
     * but are single Strings, so the two types bind differently shaped values under the same key
     * names.
     */
    public static class ConfBean implements Serializable {

        /**
         * Every setting, gender and dndenable included, is a String, so callers comparing them
         * against flag values must use equals and allow for null.
         */
        private String gender;
        private String dndenable;
        private String video_switch;
        private String accept_sys_accost;
        private String msg_price;
        private String msg_price_desc;
        private String voice_price;
        private String voice_price_desc;
        private String video_price;
        private String video_price_desc;

        public String getGender() {
            return gender;
        }

        public void setGender(String gender) {
            this.gender = gender;
        }

        public String getDndenable() {
            return dndenable;
        }

        public void setDndenable(String dndenable) {
            this.dndenable = dndenable;
        }

        public String getVideo_switch() {
            return video_switch;
        }

        public void setVideo_switch(String video_switch) {
            this.video_switch = video_switch;
        }

        public String getAccept_sys_accost() {
            return accept_sys_accost;
        }

        public void setAccept_sys_accost(String accept_sys_accost) {
            this.accept_sys_accost = accept_sys_accost;
        }

        public String getMsg_price() {
            return msg_price;
        }

        public void setMsg_price(String msg_price) {
            this.msg_price = msg_price;
        }

        public String getMsg_price_desc() {
            return msg_price_desc;
        }

        public void setMsg_price_desc(String msg_price_desc) {
            this.msg_price_desc = msg_price_desc;
        }

        public String getVoice_price() {
            return voice_price;
        }

        public void setVoice_price(String voice_price) {
            this.voice_price = voice_price;
        }

        public String getVoice_price_desc() {
            return voice_price_desc;
        }

        public void setVoice_price_desc(String voice_price_desc) {
            this.voice_price_desc = voice_price_desc;
        }

        public String getVideo_price() {
            return video_price;
        }

        public void setVideo_price(String video_price) {
            this.video_price = video_price;
        }

        public String getVideo_price_desc() {
            return video_price_desc;
        }

        public void setVideo_price_desc(String video_price_desc) {
            this.video_price_desc = video_price_desc;
        }
    }

    /**
     * Each list is returned as stored, so callers that add or remove items change this bean; a
     * list never supplied stays null, not empty.
     */
    public static class DataBean implements Serializable {
        private List<PriceBean> msg_price;
        private List<PriceBean> voice_price;
        private List<PriceBean> video_price;

        public List<PriceBean> getMsg_price() {
            return msg_price;
        }

        public void setMsg_price(List<PriceBean> msg_price) {
            this.msg_price = msg_price;
        }

        public List<PriceBean> getVoice_price() {
            return voice_price;
        }

        public void setVoice_price(List<PriceBean> voice_price) {
            this.voice_price = voice_price;
        }

        public List<PriceBean> getVideo_price() {
            return video_price;
        }

        public void setVideo_price(List<PriceBean> video_price) {
            this.video_price = video_price;
        }

        /**
         * Implements both Serializable and IPickerViewData, so the same object can be serialized
         * and handed to a picker as a row without wrapping.
         */
        public static class PriceBean implements Serializable, IPickerViewData {
            private String cid;
            private String name;
            /**
             * cid and level are carried but never read by this class; only name reaches the
             * picker.
             */
            private String level;

            public String getCid() {
                return cid;
            }

            public void setCid(String cid) {
                this.cid = cid;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getLevel() {
                return level;
            }

            public void setLevel(String level) {
                this.level = level;
            }

            /**
             * The picker calls this for each row's label; it returns name untouched, so a null
             * name gives the picker a null label rather than an empty one.
             */
            @Override
            public String getPickerViewText() {
                return name;
            }
        }
    }
}

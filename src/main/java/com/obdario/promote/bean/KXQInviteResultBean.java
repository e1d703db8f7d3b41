/*
 * Holds the parsed invite-list response: a data object with running totals and a list of rows.
 * Gson fills the fields from JSON keys that match the field names exactly.
 */
package com.obdario.promote.bean;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;

import java.io.Serializable;
import java.util.List;

public class KXQInviteResultBean extends BaseBean {

    /**
     * Null when the response carries no data key.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }
    /**
     * All counts arrive as strings and are not parsed here, so callers must convert them before
     * doing arithmetic.
     */
    public static  class DataBean implements Serializable {
        /**
         * Income and invite totals, each given both as an all-time figure and as today's figure.
         */
        private String income_all_num;
        private String income_day_num;
        private String invite_all_num;
        private String invite_day_num;
        private String exchange_tag;

        /**
         * These rows feed KXQInviteEarningAdapter, where each bean's item type selects its layout.
         * The list may be null if the key is absent.
         */
        private List<KXQInviteEarningBean> list;

        public String getIncome_all_num() {
            return income_all_num;
        }

        public void setIncome_all_num(String income_all_num) {
            this.income_all_num = income_all_num;
        }

        public String getIncome_day_num() {
            return income_day_num;
        }

        public void setIncome_day_num(String income_day_num) {
            this.income_day_num = income_day_num;
        }

        public List<KXQInviteEarningBean> getList() {
            return list;
        }

        public void setList(List<KXQInviteEarningBean> list) {
            this.list = list;
        }

        public String getInvite_all_num() {
            return invite_all_num;
        }

        public void setInvite_all_num(String invite_all_num) {
            this.invite_all_num = invite_all_num;
        }

        public String getInvite_day_num() {
            return invite_day_num;
        }

        public void setInvite_day_num(String invite_day_num) {
            this.invite_day_num = invite_day_num;
        }

        public String getExchange_tag() {
            return exchange_tag;
        }

        public void setExchange_tag(String exchange_tag) {
            this.exchange_tag = exchange_tag;
        }
    }
}

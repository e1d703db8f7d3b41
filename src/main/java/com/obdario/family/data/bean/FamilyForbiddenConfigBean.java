/*
 * Holds the server's forbidden-setting config, with status, charm level and tuhao level in a
 * nested Serializable DataBean; getData is null when the response carries no data object.
 */
package com.obdario.family.data.bean;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;

import java.io.Serializable;

public class FamilyForbiddenConfigBean extends BaseBean {

    /**
     * data : {"status":"1","charm_level":"10","tuhao_level":"1"}
     */

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Every value is a string, e.g. charm_level "10", so parse it before any numeric comparison.
     */
    public static class DataBean implements Serializable {
        /**
         * status : 1
         * charm_level : 10
         * tuhao_level : 1
         */

        private String status;
        private String charm_level;
        private String tuhao_level;

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getTuhao_level() {
            return tuhao_level;
        }

        public void setTuhao_level(String tuhao_level) {
            this.tuhao_level = tuhao_level;
        }

        public String getCharm_level() {
            return charm_level;
        }

        public void setCharm_level(String charm_level) {
            this.charm_level = charm_level;
        }
    }
}

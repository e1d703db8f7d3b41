/*
 * Asks the server for a family's join conditions and parses the reply into the nested
 * GetFamilyJoinConfBean. The family id is the first execute argument. A body is kept only after a
 * successful HTTP 200 request. An empty body, or JSON that Gson rejects with JsonSyntaxException,
 * gives null instead. The expected reply is a BaseBean carrying a data object with status,
 * tuhao_level, charm_level and no_check strings.
 */
package com.obdario.family.asynctask;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.google.gson.JsonSyntaxException;
import com.obdario.common.asynctask.BaseAsyncTask;
import com.obdario.common.util.StringUtil;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.HttpNet;
import com.obdario.nearby.interfaces.IAscNewTaskCallBack;

import java.io.Serializable;

public class GetFamilyJoinConfAsyncTask extends BaseAsyncTask<String, Integer, GetFamilyJoinConfAsyncTask.GetFamilyJoinConfBean> {
    public GetFamilyJoinConfAsyncTask(IAscNewTaskCallBack iAscTaskCallBack) {
        super(iAscTaskCallBack);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected GetFamilyJoinConfBean doInBackground(String... params) {
        String resultStr = null;
        // execute must be called with at least one argument.
        String familyID = params[0];
        HttpNet.RequestCallBackInfo callBackInfo = HttpInterfaceUri.getFamilyJoinConf(familyID);
        if (callBackInfo.RequestStatus && callBackInfo.ServerStatusCode == 200) {
            resultStr = callBackInfo.ServerCallBackInfo;
        }
        if (!StringUtil.stringEmpty(resultStr)) {
            try {
                GetFamilyJoinConfBean bean = mGson.fromJson(resultStr, GetFamilyJoinConfBean.class);
                return bean;
            } catch (JsonSyntaxException e) {
                return null;
            }
        }
        return null;
    }

    /**
     * The parse target: the fields of BaseBean plus one data object, which Gson fills by matching
     * JSON keys to field names.
     */
    public static class GetFamilyJoinConfBean extends BaseBean {
        private GetFamilyJoinConfDataBean data;

        public GetFamilyJoinConfDataBean getData() {
            return data;
        }

        public void setData(GetFamilyJoinConfDataBean data) {
            this.data = data;
        }

        /**
         * Implements Serializable, so it can go through Java serialization. Every value is kept as
         * a string, as received.
         */
        public static class GetFamilyJoinConfDataBean implements Serializable {
            private String status;
            private String tuhao_level;
            private String charm_level;
            /**
             * Starts as "" rather than null, so getNo_check returns "" when the key is absent from
             * the JSON. The other three fields are null in that case.
             */
            private String no_check = "";

            public String getNo_check() {
                return no_check;
            }

            public void setNo_check(String no_check) {
                this.no_check = no_check;
            }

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
}

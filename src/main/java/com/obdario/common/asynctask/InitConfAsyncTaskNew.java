/*
 * Fetches the initial configuration, records its open_shanyan switch in AppData and returns the
 * parsed InitConfBean to the callback. Whenever a body arrives, "open_shanyan" is written: the
 * server value when data is present, otherwise "0". An empty body or a failed request writes
 * nothing and returns null.
 */
package com.obdario.common.asynctask;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.rensavio.obdario.commonlibrary.bean.gson.GsonParse;
import com.obdario.common.util.StringUtil;
import com.obdario.control.init.AppData;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.HttpNet;
import com.obdario.nearby.interfaces.IAscNewTaskCallBack;

import java.io.Serializable;

/******************************************
 * 类说明：初始化配置(新)
 */
public class InitConfAsyncTaskNew extends BaseAsyncTask<String, Integer, InitConfAsyncTaskNew.InitConfBean> {

    public InitConfAsyncTaskNew(IAscNewTaskCallBack iAscTaskCallBack) {
        super(iAscTaskCallBack);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected InitConfBean doInBackground(String... params) {
        String result = null;
        HttpNet.RequestCallBackInfo requestCallBackInfo = HttpInterfaceUri.init_conf();
        if ((requestCallBackInfo.RequestStatus && requestCallBackInfo.ServerStatusCode == 200)) {
            result = requestCallBackInfo.ServerCallBackInfo;
        }
        if (StringUtil.stringEmpty(result)) {
            return null;
        } else {
            GsonParse gsonParse = new GsonParse();
            InitConfBean bean= gsonParse.fromJson(result, InitConfBean.class);
            if (bean != null && bean.getData() != null) {
                // getNotNullString is applied because data can be present while open_shanyan
                // itself is absent from the JSON.
                AppData.setStringData("open_shanyan", StringUtil.getNotNullString(bean.getData().getOpen_shanyan()));
            } else {
                // A body that parses to null or has no data sets the switch to "0", overwriting
                // any earlier value.
                AppData.setStringData("open_shanyan", "0");
            }
            return bean;
        }

    }

    /**
     * Response model made of BaseBean's fields plus a data object holding the single open_shanyan
     * string. Both levels are Serializable.
     */
    public static class InitConfBean extends BaseBean implements Serializable {
        private DataBean data;
        public DataBean getData() {
            return data;
        }

        public void setData(DataBean data) {
            this.data = data;
        }

        public static class DataBean implements Serializable{
            private String open_shanyan;
            public String getOpen_shanyan() {
                return open_shanyan;
            }

            public void setOpen_shanyan(String open_shanyan) {
                this.open_shanyan = open_shanyan;
            }
        }
    }

}

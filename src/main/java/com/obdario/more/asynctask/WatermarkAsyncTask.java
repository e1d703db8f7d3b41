/*
 * Fetches watermark data for a target user and a type on a worker thread and parses the JSON into
 * the nested WatermarkBean. doInBackground takes the target user id and the type as its first two
 * parameters. It returns null when the request fails, the status is not 200 or the body is empty.
 * Delivering the result to the IAscNewTaskCallBack is left to BaseAsyncTask.
 */
package com.obdario.more.asynctask;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.obdario.common.asynctask.BaseAsyncTask;
import com.obdario.common.util.StringUtil;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.HttpNet;
import com.obdario.nearby.interfaces.IAscNewTaskCallBack;

public class WatermarkAsyncTask extends BaseAsyncTask<String, Integer, WatermarkAsyncTask.WatermarkBean>{

    public WatermarkAsyncTask(IAscNewTaskCallBack iAscTaskCallBack) {
        super(iAscTaskCallBack);
    }

    /**
     * Adds nothing beyond the base class's pre-execute step.
     */
    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected WatermarkBean doInBackground(String... params) {
        // Execute needs at least two parameters, the target user id then the type, or these reads
        // throw.
        String touserid = params[0];
        String type = params[1];
        String result = null;
        HttpNet.RequestCallBackInfo baseResponseInfo = HttpInterfaceUri.watermark(touserid, type);
        if (baseResponseInfo.RequestStatus && baseResponseInfo.ServerStatusCode == 200) {
            result = baseResponseInfo.ServerCallBackInfo; 
        }
        // result is still null here whenever the request failed, so one check covers both failure
        // and an empty body.
        if (StringUtil.stringEmpty(result)) {
            return null;
        }
        // mGson is inherited from BaseAsyncTask; the bean fields are filled from JSON keys with
        // the same names as the fields.
        WatermarkBean watermarkBean = mGson.fromJson(result, WatermarkBean.class);
        return watermarkBean;
    }

    /**
     * Static nested class, so Gson can create it without an outer task instance; status fields
     * come from BaseBean.
     */
    public static class WatermarkBean extends BaseBean {

        private String watermark;
        private String tips;
        private String invite_code;



        public String getWatermark() {
            return watermark;
        }

        public void setWatermark(String watermark) {
            this.watermark = watermark;
        }

        public String getTips() {
            return tips;
        }

        public void setTips(String tips) {
            this.tips = tips;
        }

        public String getInvite_code() {
            return invite_code;
        }

        public void setInvite_code(String invite_code) {
            this.invite_code = invite_code;
        }



    }
}

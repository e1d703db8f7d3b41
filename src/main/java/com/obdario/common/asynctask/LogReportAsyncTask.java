/*
 * Uploads stored app error logs. Each AppLogEntity becomes a JSON object with errmsg, errtype and
 * errtime, and the whole array is sent as one string through UploadErrorLog. On a 200 reply with a
 * non-empty body, it returns an AppLogResult holding the same list, which lets the caller act on
 * the entries that were sent.
 */
package com.obdario.common.asynctask;

import com.rensavio.android.data.db.table.entity.AppLogEntity;
import com.rensavio.android.sdk.utils.CheckNullUtils;
import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.obdario.commonlibrary.asynctask.BaseCommonAsyncTask;
import com.rensavio.obdario.commonlibrary.asynctask.IAsyncTaskCallBack;
import com.obdario.common.entity.AppLogResult;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.HttpNet;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 上报异常
 */
public class LogReportAsyncTask extends BaseCommonAsyncTask<Void, Integer, AppLogResult> {

    private List<AppLogEntity> logEntityList;

    public LogReportAsyncTask(List<AppLogEntity> list, IAsyncTaskCallBack<AppLogResult> iAscTaskCallBack) {
        super(iAscTaskCallBack);
        this.logEntityList = list;
    }

    @Override
    protected AppLogResult doInBackground(Void... voids) throws JSONException {

        //校验日志list有效性
        if (CheckNullUtils.isEmpty(logEntityList)) {
            return null;
        }

        JSONArray jsonArray = new JSONArray();
        for (AppLogEntity e : logEntityList) {
            JSONObject item = new JSONObject();

            // ext maps to errmsg and title maps to errtype. For example, title "Crash", ext
            // "stack" and time t become {"errmsg":"stack","errtype":"Crash","errtime":t}.
            item.put("errmsg", e.getExt());
            item.put("errtype", e.getTitle());
            item.put("errtime", e.getTime());

            jsonArray.put(item);
        }

        String errLog = jsonArray.toString();

        HttpNet.RequestCallBackInfo requestCallBackInfo = HttpInterfaceUri.UploadErrorLog(errLog);
        // Any non-200 outcome or empty body returns null, the same as when nothing is sent. The
        // list itself is not changed here.
        if (requestCallBackInfo.RequestStatus && requestCallBackInfo.ServerStatusCode == 200) {
            String msg = requestCallBackInfo.ServerCallBackInfo;
            if (StringUtils.isEmpty(msg)) {
                return null;
            }
            AppLogResult appLogResult = new AppLogResult();
            appLogResult.setLogEntityList(logEntityList);
            return appLogResult;
        }
        return null;
    }
}

/*
 * Reports the state of three permissions plus a scene label through
 * HttpInterfaceUri.permissionsReport and parses the reply into the nested PermissionsReportBean.
 * All four values are fixed at construction and forwarded as given. The bean adds nothing to
 * BaseBean, so callers see only the common response fields. Null is returned for transport
 * failure, a non-200 status or an empty body.
 */
package com.obdario.common.asynctask;

import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.obdario.commonlibrary.asynctask.BaseCommonAsyncTask;
import com.rensavio.obdario.commonlibrary.asynctask.IAsyncTaskCallBack;
import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.rensavio.obdario.commonlibrary.bean.gson.GsonParse;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.HttpNet;

import org.json.JSONException;

public class PermissionsReportAsyncTask extends BaseCommonAsyncTask<String, Integer, PermissionsReportAsyncTask.PermissionsReportBean> {
    private String location_status;
    private String notice_status;
    private String floating_status;
    private String scene;

    /**
     * The callback comes first here, unlike most tasks in this package; the four strings must
     * follow in the order location, notice, floating, scene to match permissionsReport.
     */
    public PermissionsReportAsyncTask(IAsyncTaskCallBack<PermissionsReportBean> iSimpleAsyncTaskCallBack, String location_status, String notice_status, String floating_status, String scene) {
        super(iSimpleAsyncTaskCallBack);
        this.location_status = location_status;
        this.notice_status = notice_status;
        this.floating_status = floating_status;
        this.scene = scene;
    }

    @Override
    protected PermissionsReportBean doInBackground(String... strings) throws JSONException {
        HttpNet.RequestCallBackInfo requestCallBackInfo = HttpInterfaceUri.permissionsReport(location_status,notice_status,floating_status, scene);

        if (requestCallBackInfo.RequestStatus && requestCallBackInfo.ServerStatusCode == 200) {
            String result = requestCallBackInfo.ServerCallBackInfo;
            if (StringUtils.isEmpty(result)) {
                return null;
            } else {
                return new GsonParse().fromJson(result, PermissionsReportBean.class);
            }
        }
        return null;
    }

    /**
     * Empty subclass that gives this task its own result type while reusing the fields parsed into
     * BaseBean.
     */
    public static class PermissionsReportBean extends BaseBean {

    }
}

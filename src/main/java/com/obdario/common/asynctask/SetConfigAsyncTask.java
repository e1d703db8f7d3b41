/*
 * Posts a map of settings through HttpInterfaceUri.SetConfig and returns the parsed SetConfigBean
 * with the same map attached, so the caller receives the sent settings together with the reply. A
 * null map skips the request entirely. Null is also returned on transport failure, a non-200
 * status or an empty body.
 */
package com.obdario.common.asynctask;

import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.obdario.commonlibrary.asynctask.BaseWeakCommonAsyncTask;
import com.rensavio.obdario.commonlibrary.asynctask.IAsyncTaskCallBack;
import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.HttpNet;

import java.util.Map;

import org.json.JSONException;

public class SetConfigAsyncTask extends BaseWeakCommonAsyncTask<String, Integer, SetConfigAsyncTask.SetConfigBean> {

    /**
     * Raw Map that setMap later receives as Map<String, String> through an unchecked conversion,
     * so entries that are not strings only fail where they are read as String.
     */
    private Map map;

    public SetConfigAsyncTask(Map map, IAsyncTaskCallBack<SetConfigBean> iAsyncTaskCallBack) {
        super(iAsyncTaskCallBack);
        this.map = map;
    }

    @Override
    protected SetConfigBean doInBackground(String... strings) throws JSONException {
        String result = null;

        // Guard before any network call: without a map the server is never contacted.
        if (map == null) {
            return null;
        }

        HttpNet.RequestCallBackInfo requestCallBackInfo = HttpInterfaceUri.SetConfig(map);
        if (requestCallBackInfo.RequestStatus && requestCallBackInfo.ServerStatusCode == 200) {
            result = requestCallBackInfo.ServerCallBackInfo;
        }
        if (StringUtils.isEmpty(result)) {
            return null;
        }
        SetConfigBean setConfigBean = gsonParse.fromJson(result, SetConfigBean.class);
        // Parsing may yield null; the map is attached only to a real bean.
        if (setConfigBean != null) {
            setConfigBean.setMap(map);
        }
        return setConfigBean;
    }

    public static class SetConfigBean extends BaseBean {

        private Map<String, String> map;

        public Map<String, String> getMap() {
            return map;
        }

        public void setMap(Map<String, String> map) {
            this.map = map;
        }
    }
}

/*
 * Loads the list data for the discovery page: a background call sends the stored NearlistRequest
 * and parses the reply into a NearlistNewBean for the callback. Arguments passed to execute are
 * ignored, and every request parameter comes from the object given to the constructor.
 */
package com.obdario.nearby.asynctask;

import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.obdario.commonlibrary.asynctask.BaseCommonAsyncTask;
import com.rensavio.obdario.commonlibrary.asynctask.IAsyncTaskCallBack;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.HttpNet;
import com.obdario.nearby.entity.NearlistNewBean;
import com.obdario.nearby.model.bean.NearlistRequest;

import org.json.JSONException;

/**
 * 发现页面列表数据
 */
public class NearlistAsynctask extends BaseCommonAsyncTask<String, Integer, NearlistNewBean> {
    private NearlistRequest nearlistRequest;

    public NearlistAsynctask(IAsyncTaskCallBack<NearlistNewBean> iAscTaskCallBack, NearlistRequest nearlistRequest) {
        super(iAscTaskCallBack);
        this.nearlistRequest = nearlistRequest;
        // A null request is replaced with a default one, so doInBackground always passes a
        // non-null object to the request builder.
        if (this.nearlistRequest == null)
            this.nearlistRequest = new NearlistRequest();
    }

    @Override
    protected NearlistNewBean doInBackground(String... strings) throws JSONException {
        String result = null;
        HttpNet.RequestCallBackInfo requesbackinfo = HttpInterfaceUri.RequestNearbyUserInfoNew(nearlistRequest);
        if (requesbackinfo.RequestStatus && requesbackinfo.ServerStatusCode == 200) {
            result = requesbackinfo.ServerCallBackInfo;
        }
        if (StringUtils.isEmpty(result)) {
            return null;
        }
        NearlistNewBean nearlistNewBean =  mGsonParse.fromJson(result, NearlistNewBean.class);
        // A nonzero errno marks a server-side error; the bean is attached to the inherited
        // errorItem but is still returned to the caller.
        if (nearlistNewBean.getErrno() != 0) {
            errorItem.setTag(nearlistNewBean);
        }
        return nearlistNewBean;
    }
}

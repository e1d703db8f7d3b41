/*
 * Fetches the callback endpoint in the background and parses the reply into a CallbackBean, whose
 * data holds a single url. When that data is present, the url is saved in shared preferences under
 * common_key_callback_redirect. The save happens before the bean is returned to the
 * IAsyncTaskCallBack, so the stored value is already updated when the callback runs.
 */
package com.obdario.common.asynctask;

import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.obdario.commonlibrary.asynctask.BaseCommonAsyncTask;
import com.rensavio.obdario.commonlibrary.asynctask.IAsyncTaskCallBack;
import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.rensavio.obdario.commonlibrary.helper.SharePreferenceHelper;
import com.obdario.common.util.StringUtil;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.HttpNet;

import java.io.Serializable;

/**
 * Comments：返回接口
 *
 */
public class CallbackAsyncTask extends BaseCommonAsyncTask<String, Integer, CallbackAsyncTask.CallbackBean> {


    public CallbackAsyncTask(IAsyncTaskCallBack<CallbackBean> iAscTask) {
        super(iAscTask);
    }

    @Override
    protected CallbackBean doInBackground(String... strings) {
        String result = null;
        HttpNet.RequestCallBackInfo requestCallBackInfo = HttpInterfaceUri.callback();
        // On a failed request or a status other than 200 the method returns null and leaves the
        // stored preference unchanged.
        if (requestCallBackInfo.RequestStatus && requestCallBackInfo.ServerStatusCode == 200) {
            result = requestCallBackInfo.ServerCallBackInfo;
            if (StringUtils.isEmpty(result)) {
                return null;
            }
            CallbackBean callbackBean = mGson.fromJson(result, CallbackBean.class);
            // A reply without a data object keeps the previously saved url. The bean is still
            // returned whatever its errno.
            if (callbackBean != null && callbackBean.getData() != null) {
                SharePreferenceHelper.getInstance().setValue("common_key_callback_redirect", StringUtil
                        .getNotNullString(callbackBean.getData().getUrl()));
            }
            return callbackBean;
        }
        return null;
    }

    /**
     * Reply shape: the BaseBean fields plus a data object that carries the url.
     */
    public static class CallbackBean extends BaseBean {

        private DataBean data;

        public DataBean getData() {
            return data;
        }

        public void setData(DataBean data) {
            this.data = data;
        }

        public static class DataBean implements Serializable {
            private String url;

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }
    }
}

/*
 * Fetches recharge popup data and shows a dialog on the given activity once the work finishes.
 * doInBackground parses the body into RechargePopDataBean and unwraps its content only when errno
 * is 0 and content is present. onPostExecute then passes that content to
 * CommonUtils.showRechargeTagDialog. The activity is held weakly, so a collected activity is
 * skipped, and no callback is given to the base class.
 */
package com.obdario.common.asynctask;

import androidx.fragment.app.FragmentActivity;

import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.obdario.commonlibrary.asynctask.BaseWeakCommonAsyncTask;
import com.obdario.common.model.bean.RechargeBean;
import com.obdario.common.model.bean.RechargePopDataBean;
import com.obdario.common.util.CommonUtils;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.HttpNet;

import java.lang.ref.WeakReference;

import org.json.JSONException;

public class RechargePopAsyncTask extends
        BaseWeakCommonAsyncTask<String, Integer, RechargeBean> {

    /**
     * Weak so the pending task does not keep the activity reachable; get() may return null by the
     * time onPostExecute runs.
     */
    private WeakReference<FragmentActivity> weakReference;

    public RechargePopAsyncTask(FragmentActivity weak) {
        // No IAsyncTaskCallBack is passed; the result is consumed only by the overridden
        // onPostExecute.
        super(null);
        weakReference = new WeakReference<>(weak);
    }

    @Override
    protected RechargeBean doInBackground(String... strings) throws JSONException {
        String result = null;

        HttpNet.RequestCallBackInfo requestCallBackInfo = HttpInterfaceUri.getRechargePopData();
        if (requestCallBackInfo.RequestStatus && requestCallBackInfo.ServerStatusCode == 200) {
            result = requestCallBackInfo.ServerCallBackInfo;
        }

        if (StringUtils.isEmpty(result)) {
            return null;
        }
        RechargePopDataBean rechargePopDateBean = gsonParse.fromJson(result,RechargePopDataBean.class);
        // A non-zero errno, for example 1, or a missing content drops the response, and no dialog
        // appears.
        if (rechargePopDateBean != null && rechargePopDateBean.getErrno() == 0 && rechargePopDateBean.getContent() != null) {
            return rechargePopDateBean.getContent();
        }

        return null;
    }

    @Override
    protected void onPostExecute(RechargeBean bean) {
        // Covers every failure path of doInBackground, all of which return null.
        if (bean == null) {
            return;
        }
        if (weakReference != null) {
            FragmentActivity activity = weakReference.get();
            if (activity != null) {
                CommonUtils.showRechargeTagDialog(activity , bean);
            }
        }
    }
}

/*
 * Fires the last-login request on a background thread. The server reply is discarded and the
 * result is always null.
 */
package com.obdario.common.asynctask;

import com.rensavio.obdario.commonlibrary.asynctask.BaseCommonAsyncTask;
import com.rensavio.obdario.commonlibrary.asynctask.IAsyncTaskCallBack;
import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.obdario.model.net.HttpInterfaceUri;

public class LastLoginAsyncTask extends BaseCommonAsyncTask<String, Integer, BaseBean> {

    public LastLoginAsyncTask(IAsyncTaskCallBack<BaseBean> iAscTaskCallBack) {
        super(iAscTaskCallBack);
    }

    @SuppressWarnings("nls")
    @Override
    protected BaseBean doInBackground(String... arg0) {
        HttpInterfaceUri.lastlogin();
        return null;
    }

}

/*
 * Runs a login helper step, then reads the stored button_tabs value. It signals the callback
 * whether that value is present: a plain BaseBean when it is non-empty, null otherwise.
 */
package com.obdario.common.asynctask;

import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.android.sdk.utils.log.RensaVioLog;
import com.rensavio.obdario.commonlibrary.asynctask.BaseCommonAsyncTask;
import com.rensavio.obdario.commonlibrary.asynctask.IAsyncTaskCallBack;
import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.obdario.control.init.AppData;
import com.obdario.user.biz.UserLoginBiz;

import org.json.JSONException;

/**
 * Comments：接口顺序处理
 *
 */
public class GetAppConfigAsyncTask extends BaseCommonAsyncTask<String, Integer, BaseBean> {

    public GetAppConfigAsyncTask(IAsyncTaskCallBack<BaseBean> iAscTask) {
        super(iAscTask);
    }

    @Override
    protected BaseBean doInBackground(String... strings) throws JSONException {
        //配置表
        UserLoginBiz.getFirstGKcount();
        // The default empty string makes a missing key count as absent, which leads to a null
        // result.
        String menuInfos = AppData.getStringData("button_tabs", "");
        RensaVioLog.d(TAG,"","menuInfos:"+menuInfos);
        if(StringUtils.isNotEmpty(menuInfos)){
            // The bean carries no data; only null versus non-null tells the callback the outcome.
            return new BaseBean();
        }
        return null;
    }
}

/*
 * Sends a praise for a user's sound sign in the background and parses the reply into the nested
 * SignSoundPraiseBean. The target user id is the first execute argument. A failed request or a
 * non-200 status leaves the body empty, and the task then returns null.
 */
package com.obdario.nearby.asynctask;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.obdario.common.asynctask.BaseAsyncTask;
import com.obdario.common.util.StringUtil;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.HttpNet;
import com.obdario.nearby.interfaces.IAscNewTaskCallBack;

import java.io.Serializable;

public class PraisesoundsignAsyncTaskNew extends BaseAsyncTask<String, Integer, PraisesoundsignAsyncTaskNew.SignSoundPraiseBean> {
    public PraisesoundsignAsyncTaskNew(IAscNewTaskCallBack iAscNewTaskCallBack) {
        super(iAscNewTaskCallBack);
    }
    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }
    @Override
    protected PraisesoundsignAsyncTaskNew.SignSoundPraiseBean doInBackground(String... params) {
        String result = "";
        // Only params[0] is read, so calling execute with no arguments throws here.
        String touserid = params[0];
        HttpNet.RequestCallBackInfo requesbackinfo = HttpInterfaceUri.setSoundPraise(touserid);
        if (requesbackinfo.RequestStatus && requesbackinfo.ServerStatusCode == 200) {
            result = requesbackinfo.ServerCallBackInfo;
        }
        if (StringUtil.stringEmpty(result)) {
            return null;
        }
        return mGson.fromJson(result, SignSoundPraiseBean.class);
    }

    /**
     * Carries only BaseBean's fields, under a serializable type of its own.
     */
    public static class SignSoundPraiseBean extends BaseBean implements Serializable {}
}

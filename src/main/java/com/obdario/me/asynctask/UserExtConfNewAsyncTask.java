/*
 * Requests extended user configuration for a scene, a type and a source value. A non-empty reply
 * with status 200 is parsed into a UserExtConfBean; anything else returns null.
 */
package com.obdario.me.asynctask;

import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.obdario.commonlibrary.asynctask.BaseCommonAsyncTask;
import com.rensavio.obdario.commonlibrary.asynctask.IAsyncTaskCallBack;
import com.obdario.me.model.bean.UserExtConfBean;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.HttpNet;

import org.json.JSONException;

public class UserExtConfNewAsyncTask extends BaseCommonAsyncTask<Void, Integer, UserExtConfBean> {

    /**
     * Static, so one flag serves every instance. onPostExecute clears it after each task finishes.
     */
    public static boolean isRequesting = false;

    /**
     * These default to empty strings, but the constructor overwrites all three with whatever the
     * caller passes, null included.
     */
    private String scene = "";
    private String type = "";
    private String comefrom = "";

    public UserExtConfNewAsyncTask(final IAsyncTaskCallBack<UserExtConfBean> iAscTaskCallBack, String scene, String type, String comefrom) {
        super(iAscTaskCallBack);
        this.scene = scene;
        this.type = type;
        this.comefrom = comefrom;
    }

    @Override
    protected UserExtConfBean doInBackground(Void... params) throws JSONException {
        HttpNet.RequestCallBackInfo requestCallBackInfo = HttpInterfaceUri.userExtConf(scene, type, comefrom);
        String result = "";
        if (requestCallBackInfo.RequestStatus
                && requestCallBackInfo.ServerStatusCode == 200) {
            result = requestCallBackInfo.ServerCallBackInfo;
            if (StringUtils.isNotEmpty(result)) {
                return mGsonParse.fromJson(result, UserExtConfBean.class);
            }
        }
        return null;
    }

    @Override
    protected void onPostExecute(UserExtConfBean userExtConfNewBean) {
        super.onPostExecute(userExtConfNewBean);

        // Cleared only after the superclass has processed the result.
        isRequesting = false;
    }
}

/*
 * Uploads one photo, given by a path and a verification type fixed at construction, and parses the
 * server reply into an AuthenticityResult on the background thread. It parses with the inherited
 * mGson and checks for an empty body with StringUtil.StringEmpty. The result is null when the
 * request fails, the status is not 200 or the body is empty.
 */
package com.obdario.me.asynctask;

import com.rensavio.obdario.commonlibrary.asynctask.BaseCommonAsyncTask;
import com.rensavio.obdario.commonlibrary.asynctask.IAsyncTaskCallBack;
import com.obdario.control.util.StringUtil;
import com.obdario.me.model.result.AuthenticityResult;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.HttpNet;

import org.json.JSONException;

public class AuthenticityAsyncTask extends BaseCommonAsyncTask<String, Integer, AuthenticityResult> {

    private String imagePath;
    private String avatar_verify_type;

    /**
     * The path and type come before the callback here, unlike the argument order of sibling tasks.
     */
    public AuthenticityAsyncTask(String imagePath,String avatar_verify_type, IAsyncTaskCallBack<AuthenticityResult> iAscTaskCallBack) {
        super(iAscTaskCallBack);
        this.imagePath = imagePath;
        this.avatar_verify_type = avatar_verify_type;
    }

    @Override
    protected AuthenticityResult doInBackground(String... params) throws JSONException {
        AuthenticityResult authenticityResult = null;
        String result = null;
        // The execute arguments are not used; only the two constructor values reach the upload
        // call.
        HttpNet.RequestCallBackInfo requestCallBackInfo = HttpInterfaceUri.UpLoadPhoto(imagePath,avatar_verify_type);
        if (requestCallBackInfo.RequestStatus && 200 == requestCallBackInfo.ServerStatusCode) {
            result = requestCallBackInfo.ServerCallBackInfo;
        }
        if (!StringUtil.StringEmpty(result)) {
            authenticityResult = mGson.fromJson(result, AuthenticityResult.class);
        }
        return authenticityResult;
    }

}

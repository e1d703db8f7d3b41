/*
 * Fetches a Weibo user's profile in the background and hands the nickname, gender and large avatar
 * URL to the login module's registration cache. doInBackground parses the reply into static fields
 * of OtherLoginInfo. It returns a new OtherLoginInfo only as a non-null success marker.
 * onPostExecute reads those same static fields back, caches them and sends a user-info update
 * broadcast. Every failure path returns null, so nothing is cached or broadcast.
 */
package com.obdario.view.asynctask;

import android.content.Intent;

import com.obdario.common.asynctask.BaseAsyncTask;
import com.obdario.common.util.StringUtil;
import com.obdario.control.init.ApplicationBase;
import com.obdario.login.common.LoginModuleManager;
import com.obdario.model.constant.BoardCastContacts;
import com.obdario.model.constant.OtherLoginInfo;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.HttpNet;
import com.obdario.nearby.interfaces.IAscNewTaskCallBack;
import com.obdario.user.model.UserInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取微博用户信息
 */
public class GetWeiboInfoAsyncTask extends BaseAsyncTask<String, Integer, OtherLoginInfo> {

    public GetWeiboInfoAsyncTask(IAscNewTaskCallBack iAscTaskCallBack) {
        super(iAscTaskCallBack);
    }

    @Override
    protected OtherLoginInfo doInBackground(String... params) {
        // Expects the access token at index 0 and the uid at index 1; fewer than two arguments
        // throws ArrayIndexOutOfBoundsException.
        String access_token = params[0];
        String uid = params[1];
        HttpNet.RequestCallBackInfo callBackInfo = HttpInterfaceUri.getWeiboUserinfo(access_token, uid);
        // Only a 200 status with a non-empty body is parsed; any other reply falls through to the
        // final null.
        if (callBackInfo.ServerStatusCode == 200 && !StringUtil.stringEmpty(callBackInfo.ServerCallBackInfo)) {
            String result = callBackInfo.ServerCallBackInfo;
            if (StringUtil.stringEmpty(result)) {
                return null;
            }
            try {
                JSONObject jsonObject = new JSONObject(result);
                // A key missing from the reply leaves the static value written by an earlier run
                // unchanged.
                if (jsonObject.has("screen_name")) {
                    OtherLoginInfo.nickName = jsonObject.getString("screen_name");
                }
                if (jsonObject.has("gender")) {
                    String gender = jsonObject.getString("gender");
                    // Maps "m", "1" or "男" to UserInfo.MAN and "f", "2" or "女" to UserInfo.WOMAN;
                    // any other value, e.g. "n", is stored as received.
                    if ("m".equals(gender) || "1".equals(gender) || "男".equals(gender)) {
                        gender = UserInfo.MAN;
                    } else if ("f".equals(gender) || "2".equals(gender) || "女".equals(gender)){
                        gender = UserInfo.WOMAN;
                    }
                    OtherLoginInfo.sex = gender;
                }
                if (jsonObject.has("avatar_large")) {
                    OtherLoginInfo.headImage = jsonObject.getString("avatar_large");
                }

                // The returned object carries no data of its own; the parsed values live in the
                // static OtherLoginInfo fields.
                return new OtherLoginInfo();
            } catch (JSONException e) {
                // Static fields assigned before the parse error keep their new values even though
                // null is returned.
                return null;
            }
        }
        return null;
    }

    @Override
    protected void onPostExecute(OtherLoginInfo result) {
        super.onPostExecute(result);
        // A null result means the fetch or parse failed, so the cache and receivers are left
        // alone.
        if (result != null) {
            LoginModuleManager.getInstance().setCacheRegisterNickName(OtherLoginInfo.nickName);
            LoginModuleManager.getInstance().setCacheRegisterGender(OtherLoginInfo.sex);
            LoginModuleManager.getInstance().setCacheRegisterPhoto(OtherLoginInfo.headImage);
            // Sent after the three cache writes, so receivers of USERDETAIL_USERINFO_UPDATE see
            // the new values.
            ApplicationBase.ctx.sendBroadcast(new Intent(BoardCastContacts.USERDETAIL_USERINFO_UPDATE));
        }
    }

}

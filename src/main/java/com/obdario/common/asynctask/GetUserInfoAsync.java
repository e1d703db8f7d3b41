/*
 * Fetches a user's profile by id and parses it with ParseServerInfo.parseUserInfoDetail. Any
 * profile that has a user id is stored through UserBiz.insertUserInfo, and when the id is the
 * logged-in user's, ApplicationBase.userInfo is refreshed and EVENT_CODE_0041 is sent. The raw
 * response string is returned, or an empty string when the request failed.
 */
package com.obdario.common.asynctask;

import android.text.TextUtils;

import com.rensavio.obdario.commonlibrary.common.MSConfig;
import com.rensavio.obdario.commonlibrary.helper.eventbus.EventMsgManager;
import com.rensavio.obdario.commonlibrary.helper.eventbus.MessageEvent;
import com.obdario.common.util.StringUtil;
import com.obdario.control.init.ApplicationBase;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.HttpNet;
import com.obdario.nearby.parseJson.ParseServerInfo;
import com.obdario.user.biz.UserBiz;
import com.obdario.user.model.UserInfo;

public class GetUserInfoAsync extends AsyncTask<String, Integer, String> {

    @Override
    protected String doInBackground(String... params) {
        String result = null;
        String userid = params[0];
        HttpNet.RequestCallBackInfo requestCallBackInfo = HttpInterfaceUri.getUserInfo(userid);
        if ((requestCallBackInfo.RequestStatus && requestCallBackInfo.ServerStatusCode == 200)) {
            result = requestCallBackInfo.ServerCallBackInfo;
        }
        if (StringUtil.stringEmpty(result)) {
            return "";
        } else {
            ParseServerInfo parseServerInfo = new ParseServerInfo();
            // Each later step checks userInfo itself except the EVENT_CODE_0041 send, which can
            // therefore carry a null userInfo.
            UserInfo userInfo = parseServerInfo.parseUserInfoDetail(result);
            // The parsed info replaces ApplicationBase.userInfo only when it is
            // non-null and the requested userid is the logged-in user's.
            if (userInfo != null && TextUtils.equals(userid, MSConfig.getInstance().getObdarioUserId()))
                ApplicationBase.userInfo = userInfo;
            // Profiles without a user id are not saved, whichever user they belong to.
            if (userInfo != null && StringUtil.stringNotEmpty(userInfo.getUserid())) {
                UserBiz userBiz = new UserBiz();
                userBiz.insertUserInfo(userInfo);
            }
            // EVENT_CODE_0041 is sent only when the fetched id equals MSConfig's obdario user id.
            if (TextUtils.equals(userid,MSConfig.getInstance().getObdarioUserId()))
                EventMsgManager.getInstance().sendEvent(new MessageEvent<>("EVENT_CODE_0041",userInfo));
            return result;
        }

    }

}

/*
 * Loads one user's detailed profile from the server, given a user id, longitude, latitude and an
 * optional source tag, and stores it locally before returning it. doInBackground parses the
 * response and writes both the profile and the follow relation. When the profile is the logged-in
 * user's own, it also replaces the app-wide current-user object. onPostExecute then passes the
 * result under the key "userInfo" to the weakly held callback, with the constructor's taskId.
 */
package com.obdario.nearby.asynctask;

import android.text.TextUtils;

import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.obdario.commonlibrary.common.MSConfig;
import com.obdario.common.asynctask.AsyncTask;
import com.obdario.common.util.CommonUtils;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.util.StringUtil;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.HttpNet;
import com.obdario.nearby.entity.UserBaseInfo;
import com.obdario.nearby.interfaces.IAscTaskCallBack;
import com.obdario.nearby.parseJson.ParseServerInfo;
import com.obdario.user.biz.UserBiz;
import com.obdario.user.dao.FriendNewDao;
import com.obdario.user.model.UserInfo;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * 用户资料详情 异步操作
 */
public class GetUserInfoDetailAsynctask extends
        AsyncTask<String, Void, UserInfo> {
    UserBiz biz = new UserBiz();
    /**
     * Timestamp format for the follow-relation row written in doInBackground.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    private WeakReference<IAscTaskCallBack> mIAscTaskCallBackWeakReference;

    private int taskId = 0;

    public GetUserInfoDetailAsynctask(IAscTaskCallBack iAscTaskCallBack,
                                      int taskId) {
        mIAscTaskCallBackWeakReference = new WeakReference<IAscTaskCallBack>(
                iAscTaskCallBack);
        this.taskId = taskId;
    }


    /**
     * 异步操作详情
     *
     */
    @Override
    protected UserInfo doInBackground(String... params) {
        // Requires at least three params, and params[1] and params[2] must be numeric text or
        // parseDouble throws NumberFormatException. For example, {"42", "116.3", "39.9"} requests
        // user 42 at longitude 116.3 and latitude 39.9 with comefrom left as ""; a fourth element,
        // when present, becomes comefrom.
        String userid = params[0];
        Double user_longitude = Double.parseDouble(params[1]);
        Double user_latitude = Double.parseDouble(params[2]);
        String comefrom = "";
        if (params.length > 3) {
            comefrom = params[3];
        }
        // 服务器调用
        UserInfo userInfo = null;
        HttpNet.RequestCallBackInfo callBackInfo = HttpInterfaceUri
                .RequestUserInfoDetail(userid, user_longitude, user_latitude, comefrom);
        if (callBackInfo.RequestStatus && callBackInfo.ServerStatusCode == 200) {
            ParseServerInfo parseServerInfo = new ParseServerInfo();
            userInfo = parseServerInfo.parseUserInfoDetail(callBackInfo.ServerCallBackInfo);
            // A parsed profile without a user id is returned as is, but nothing is stored.
            if (userInfo != null && StringUtil.stringNotEmpty(userInfo.getUserid())) {
                updateUserDb(userInfo);
                // Records the follow state, with null turned into a non-null string, stamped with
                // the current time in the format above.
                biz.insertOrUpdateFriend(userInfo.getUserid(), StringUtils.getNotNullString(userInfo.getIsfollowed()), dateFormat.format(new Date()));
                // When the profile belongs to the logged-in user, it also replaces the app-wide
                // copy.
                if (StringUtils.getNotNullString(userInfo.getUserid()).equals(MSConfig.getInstance().getObdarioUserId()))
                    ApplicationBase.userInfo = userInfo;
            }
        }
        return userInfo;
    }

    @Override
    protected void onPostExecute(UserInfo resultUserInfo) {
        Map<String, Object> data = new HashMap<String, Object>();
        // The value is null when the request did not return HTTP 200 or parsing yielded no
        // profile.
        data.put("userInfo", resultUserInfo);

        if (null != mIAscTaskCallBackWeakReference) {
            IAscTaskCallBack iAscTaskCallBack = mIAscTaskCallBackWeakReference
                    .get();
            if (null != iAscTaskCallBack) {
                iAscTaskCallBack.doAfterAscTask(taskId, data);
            }
        }
    }

    /**
     * Updates the friend-list name first, then inserts the profile row; a null profile does
     * nothing.
     */
    public void updateUserDb(UserInfo userInfo) {
        if (userInfo != null) {
            updateInfoNickNameFirstLetter(userInfo);
            biz.insertUserInfo(userInfo);
        }
    }

    /**
     * Acts only when a friend record exists and the new nickname is non-empty and differs from the
     * stored one. The name written is the stored remark, or the new nickname when the remark is
     * empty.
     */
    private void updateInfoNickNameFirstLetter(UserInfo userInfo) {
        // Looks the user up in the friend store scoped to the logged-in user's id.
        UserBaseInfo userBaseInfo = FriendNewDao.getInstance(ApplicationBase.getUserInfo().getUserid()).getUserBaseInfoById(userInfo.getUserid());
        if (userBaseInfo != null && !TextUtils.isEmpty(userInfo.getNickname()) && !userInfo.getNickname().equals(userBaseInfo.getNickname())) {
            CommonUtils.insertOrUpdateFriendNewBean(userBaseInfo.getUserid(), TextUtils.isEmpty(userBaseInfo.getRemark()) ? userInfo.getNickname() : userBaseInfo.getRemark());
        }
    }
}

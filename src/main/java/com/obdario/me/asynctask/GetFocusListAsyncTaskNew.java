/*
 * Loads one page of users the current user follows, using an offset from the first execute
 * argument, and parses it into a FocusBean. When the offset parses to 0 and the page is not empty,
 * each user is written to local storage through insertOrUpdateFriendNotNotice. After that, one
 * MSG_REFRESH_CHAT_LIST broadcast is sent. Any exception from parsing or from the database writes
 * is caught; every exception except NumberFormatException is reported through BuglyHelper together
 * with the raw body. The method returns whatever bean it parsed, so a parse failure yields null.
 */
package com.obdario.me.asynctask;

import android.content.Intent;
import android.text.TextUtils;

import com.rensavio.android.sdk.utils.CheckNullUtils;
import com.rensavio.obdario.commonlibrary.helper.BuglyHelper;
import com.obdario.common.asynctask.BaseAsyncTask;
import com.obdario.common.util.CommonUtils;
import com.obdario.common.util.StringUtil;
import com.obdario.control.init.ApplicationBase;
import com.obdario.me.model.bean.FocusBean;
import com.obdario.model.constant.BoardCastContacts;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.HttpNet;
import com.obdario.nearby.entity.UserBaseInfo;
import com.obdario.nearby.interfaces.IAscNewTaskCallBack;
import com.obdario.user.biz.UserBiz;
import com.obdario.user.dao.FriendNewDao;

import java.util.List;

public class GetFocusListAsyncTaskNew extends BaseAsyncTask<String, Integer, FocusBean> {

    UserBiz biz = new UserBiz();

    public GetFocusListAsyncTaskNew(IAscNewTaskCallBack iAscTaskCallBack) {
        super(iAscTaskCallBack);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected FocusBean doInBackground(String... params) {
        // At least one execute argument is required; it is both the request offset and the
        // first-page test.
        String offset = params[0];
        String result = null;

        HttpNet.RequestCallBackInfo requestCallBackInfo = HttpInterfaceUri.RequestFriendFollow(offset);
        if (requestCallBackInfo.RequestStatus && 200 == requestCallBackInfo.ServerStatusCode) {
            result = requestCallBackInfo.ServerCallBackInfo;
        }
        if (StringUtil.stringEmpty(result)) {
            return null;
        }

        FocusBean bean = null;
        // The try block covers the Gson parse, the offset parse and all database writes, so a
        // failure during the writes still returns the bean that was already parsed.
        try {
            bean = mGson.fromJson(result, FocusBean.class);
            if (null != bean && Integer.parseInt(offset) == 0 && CheckNullUtils.isNotEmpty(bean.getData())) {
                addFocusDataToDB(bean.getData());
            }

        } catch (Exception e) {
            // A non-integer offset is not reported and leaves the bean unstored. Every other
            // exception, including a database error, is reported under the "Gson解析异常" label with
            // the whole body.
            if (!(e instanceof NumberFormatException)) {
                BuglyHelper.postBusinessLogException("Gson解析异常", "followlist.php 接口异常:" + result);
            }
        }
        return bean;
    }

    /**
     * For each user: refresh the friend entry name, insert or update the follow record, then
     * update the stored user info.
     */
    private void addFocusDataToDB(List<UserBaseInfo> tempData) {

        for (int i = 0; i < tempData.size(); i++) {
            UserBaseInfo userBaseInfo = tempData.get(i);
            updateInfoNickNameFirstLetter(userBaseInfo);
            biz.insertOrUpdateFriendNotNotice(userBaseInfo.getUserid(), userBaseInfo.getIsfollowed(), userBaseInfo.getDateline());
            biz.changeUserinfo(userBaseInfo);
        }
        // The broadcast is sent once after the whole loop, so listeners refresh once per page, not
        // once per user.
        ApplicationBase.ctx.sendBroadcast(new Intent(BoardCastContacts.MSG_REFRESH_CHAT_LIST));
    }

    /**
     * Updates only when a local record exists and the incoming nickname is non-empty and differs
     * from the stored one. The name written is the stored remark if it is set, otherwise the new
     * nickname.
     */
    private void updateInfoNickNameFirstLetter(UserBaseInfo bean) {
        FriendNewDao mFriendNewDao = FriendNewDao.getInstance(ApplicationBase.getUserInfo().getUserid());

        UserBaseInfo userBaseInfo = mFriendNewDao.getUserBaseInfoById(bean.getUserid());

        if (userBaseInfo != null && !TextUtils.isEmpty(bean.getNickname()) && !bean.getNickname().equals(userBaseInfo.getNickname())) {
            CommonUtils.insertOrUpdateFriendNewBean(userBaseInfo.getUserid(), TextUtils.isEmpty(userBaseInfo.getRemark()) ? bean.getNickname() : userBaseInfo.getRemark());
        }
    }
}

/*
 * Loads one page of fans, using an offset and a last time taken from the execute arguments, and
 * parses it into a FansBean. When the offset parses to 0 and the page is not empty, each user is
 * written to local storage through UserBiz. Before each write, the user's friend entry is
 * refreshed if their nickname changed. The bean is returned whether or not any rows are written.
 * It is null when the request fails, the status is not 200 or the body is empty.
 */
package com.obdario.me.asynctask;

import android.text.TextUtils;

import com.obdario.common.asynctask.BaseAsyncTask;
import com.obdario.common.util.CommonUtils;
import com.obdario.common.util.StringUtil;
import com.obdario.control.init.ApplicationBase;
import com.obdario.me.model.bean.FansBean;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.HttpNet;
import com.obdario.nearby.entity.UserBaseInfo;
import com.obdario.nearby.interfaces.IAscNewTaskCallBack;
import com.obdario.user.biz.UserBiz;
import com.obdario.user.dao.FriendNewDao;

import java.util.List;

public class GetFansListAsyncTaskNew extends BaseAsyncTask<String, Integer, FansBean> {

    UserBiz biz = new UserBiz();

    public GetFansListAsyncTaskNew(IAscNewTaskCallBack iAscTaskCallBack) {
        super(iAscTaskCallBack);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected FansBean doInBackground(String... params) {

        // At least two execute arguments are required; the first is the offset and the second is
        // the last time.
        String offset = params[0];
        String lasttime = params[1];
        String result = null;

        // The first argument of the request is always passed as the empty string.
        HttpNet.RequestCallBackInfo requestCallBackInfo = HttpInterfaceUri.RequestFriendfunslist("", offset, lasttime);
        if (requestCallBackInfo.RequestStatus && 200 == requestCallBackInfo.ServerStatusCode) {
            result = requestCallBackInfo.ServerCallBackInfo;
        }

        if (StringUtil.stringEmpty(result)) {
            return null;
        }

        FansBean bean = mGson.fromJson(result, FansBean.class);
        // Only the first page is stored locally. For example, an offset of "0" writes rows, "20"
        // writes none, and "abc" throws NumberFormatException, which is swallowed, so no rows are
        // written but the bean is still returned.
        try {
            if (Integer.parseInt(offset) == 0 && bean.getData() != null && bean.getData().size() > 0) {
                addFansDataToDB(bean.getData());
            }
        } catch (NumberFormatException e) {

        }
        return bean;
    }

    /**
     * For each user, in order: refresh the friend entry name, insert or update the fan record with
     * its follow flag and dateline, then update the stored user info.
     */
    private void addFansDataToDB(List<UserBaseInfo> tempData) {

        for (int i = 0; i < tempData.size(); i++) {
            UserBaseInfo userBaseInfo = tempData.get(i);
            updateInfoNickNameFirstLetter(userBaseInfo);
            biz.insertOrUpdateFans(userBaseInfo.getUserid(), userBaseInfo.getIsfollowed(), userBaseInfo.getDateline());
            biz.changeUserinfo(userBaseInfo);
        }

    }

    /**
     * Updates only when a local record exists and the incoming nickname is non-empty and
     * different. The stored remark wins over the new nickname. For example, local "A" with no
     * remark and incoming "B" writes "B"; with the remark "R", it writes "R".
     */
    private void updateInfoNickNameFirstLetter(UserBaseInfo bean) {
        // The DAO is fetched on every call for the id of the currently logged-in user.
        FriendNewDao mFriendNewDao = FriendNewDao.getInstance(ApplicationBase.getUserInfo().getUserid());

        UserBaseInfo userBaseInfo = mFriendNewDao.getUserBaseInfoById(bean.getUserid());

        if (userBaseInfo != null && !TextUtils.isEmpty(bean.getNickname()) && !bean.getNickname().equals(userBaseInfo.getNickname())) {
            CommonUtils.insertOrUpdateFriendNewBean(userBaseInfo.getUserid(), TextUtils.isEmpty(userBaseInfo.getRemark()) ? bean.getNickname() : userBaseInfo.getRemark());
        }
    }
}

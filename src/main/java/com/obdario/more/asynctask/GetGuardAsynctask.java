/*
 * Fetches one page of a user's guard list in the background and parses the JSON reply into a
 * GuardBean. When the reply has errno 0 and data, it replaces that user's stored guard rows with
 * the parsed list. Whenever a bean is parsed, it also writes the tips message into ParseServerInfo
 * and the watch price and message into the UserConstants maps, keyed by user id. The bean is
 * returned, or null on any failure.
 */
package com.obdario.more.asynctask;

import android.text.TextUtils;

import com.obdario.common.asynctask.BaseWeakAsyncTask;
import com.obdario.common.constants.UserConstants;
import com.obdario.control.init.ApplicationBase;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.HttpNet;
import com.obdario.nearby.interfaces.IAscNewTaskCallBack;
import com.obdario.nearby.parseJson.ParseServerInfo;
import com.obdario.user.dao.UserGuardDao;
import com.obdario.user.model.GuardBean;
import com.obdario.user.model.UserGuardInfo;
import com.dorrerel.tools.SharePreferenceHelp;

import java.util.ArrayList;

import org.json.JSONException;

/**
 * @类说明: 获取守护列表异步任务
 */
public class GetGuardAsynctask extends BaseWeakAsyncTask<String, Integer, GuardBean> {

    public GetGuardAsynctask(IAscNewTaskCallBack iAscTaskCallBack) {
        super(iAscTaskCallBack);
    }

    @Override
    protected GuardBean doInBackground(String... params) throws JSONException {
        ArrayList<UserGuardInfo> guardList = new ArrayList<>();
        // Expects user id, offset and limit in that order; with fewer than three arguments no
        // request is made and null is returned.
        if (params.length < 3) {
            return null;
        }
        String userid = params[0];
        String offset = params[1];
        String limit = params[2];

        HttpNet.RequestCallBackInfo requestCallBackInfo = HttpInterfaceUri.requestGuardList(userid,offset,limit);
        if (requestCallBackInfo.RequestStatus && requestCallBackInfo.ServerStatusCode == 200) {
            String resultInfo = requestCallBackInfo.ServerCallBackInfo;
            if (!TextUtils.isEmpty(resultInfo)) {
                // The DAO instance is picked by the user id saved in preferences, while the
                // requested userid is only used as the row key below.
                UserGuardDao userGuardDao =UserGuardDao.getInstance(SharePreferenceHelp.getInstance(ApplicationBase.ctx).getStringValue("userid"));
                ParseServerInfo ps = new ParseServerInfo();
                GuardBean resultBean=mGson.fromJson(resultInfo,GuardBean.class);
                if(resultBean!=null){
                    // Stored rows are only rewritten when errno is 0 and data is present;
                    // otherwise they stay as they were.
                    if(resultBean.getData()!=null&&resultBean.getErrno()==0) {
                        guardList = ps.parseGuardDate(userid, resultInfo);
                        // Rows are deleted before any insert, so an empty or null parsed list
                        // leaves this user with no stored guards.
                        userGuardDao.deleteGuardUser(userid);
                        if (guardList != null && guardList.size() > 0) {
                            for (int i = 0; i < guardList.size(); i++) {
                                userGuardDao.insertGuardUser(userid, guardList.get(i));
                            }
                        }
                    }
                    // This and the two map updates run whenever the reply parses into a bean, even
                    // with a nonzero errno.
                    ParseServerInfo.tipsMessage = resultBean.getTips_message();
                    // An empty watch price is stored as "0" and an empty message as "".
                    UserConstants.userGuradGoldmap.put(userid,TextUtils.isEmpty(resultBean.getWatch_price())?"0":resultBean.getWatch_price());
                    UserConstants.userGuradTipsmap.put(userid,TextUtils.isEmpty(resultBean.getMessage())?"":resultBean.getMessage());
                    return resultBean;
                }
            }
        }
        // Reached on a failed request, a non-200 status, an empty body or a null parse result.
        return null;
    }

}

/*
 * Fetches invite data for a family on a background thread and parses the reply JSON into an
 * InviteFamilyCardBean, which becomes the task result. The type is fixed at construction, while id
 * and user id come with each execution. A failed request, a non-200 status or an empty body yields
 * null instead of a bean. A parsed bean is also stored as the tag of errorItem.
 */
package com.obdario.family.asynctask;

import com.rensavio.obdario.commonlibrary.asynctask.BaseCommonAsyncTask;
import com.rensavio.obdario.commonlibrary.asynctask.IAsyncTaskCallBack;
import com.obdario.chat.entity.InviteFamilyCardBean;
import com.obdario.common.util.StringUtil;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.HttpNet;

/**
 * 邀请加入家族
 */
public class InviteJoinFamilyAsyncTaskNew extends BaseCommonAsyncTask<String, Integer, InviteFamilyCardBean> {

    private String type;

    /**
     * 构造方法
     *
     * @param iAscTaskCallBack
     */
    public InviteJoinFamilyAsyncTaskNew(IAsyncTaskCallBack<InviteFamilyCardBean> iAscTaskCallBack, String type) {
        super(iAscTaskCallBack);
        this.type = type;
    }

    @Override
    protected InviteFamilyCardBean doInBackground(String... params) {
        String result = null;

        // The param order here is id first and user id second, the reverse of the join and quit
        // tasks.
        String id = params[0];
        String userid = params[1];

        HttpNet.RequestCallBackInfo requestCallBackInfo = HttpInterfaceUri.familyInviteHistroy(id, userid, type);
        if (requestCallBackInfo.RequestStatus) {
            if (requestCallBackInfo.ServerStatusCode == 200) {
                result = requestCallBackInfo.ServerCallBackInfo;
            }
        }

        if (StringUtil.stringEmpty(result)) {
            return null;
        }
        InviteFamilyCardBean inviteFamilyCardBean = mGsonParse.fromJson(result, InviteFamilyCardBean.class);
        if (inviteFamilyCardBean != null) {
            // 保存当前的结果集
            errorItem.setTag(inviteFamilyCardBean);
        }
        return inviteFamilyCardBean;
    }


}

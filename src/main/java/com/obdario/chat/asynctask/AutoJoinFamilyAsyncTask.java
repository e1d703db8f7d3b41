/*
 * Asks the server in the background to join a family, using an id, type and invite id fixed at
 * construction, and parses the reply into a JoinFamilyEntity. On a parsed reply, the family id
 * from the request is written onto the bean. The bean is also attached to the inherited errorItem
 * as its tag, so both the return value and the error item carry it.
 */
package com.obdario.chat.asynctask;

import com.rensavio.obdario.commonlibrary.asynctask.BaseCommonAsyncTask;
import com.rensavio.obdario.commonlibrary.asynctask.IAsyncTaskCallBack;
import com.obdario.chat.entity.JoinFamilyEntity;
import com.obdario.common.util.StringUtil;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.HttpNet;

import org.json.JSONException;

public class AutoJoinFamilyAsyncTask extends BaseCommonAsyncTask<String, Integer, JoinFamilyEntity> {

    private String id;
    private String type;
    private String invite_id;

    public AutoJoinFamilyAsyncTask(IAsyncTaskCallBack<JoinFamilyEntity> iAscTaskCallBack, String id, String type, String invite_id) {
        super(iAscTaskCallBack);
        this.id = id;
        this.type = type;
        this.invite_id = invite_id;
    }

    @Override
    protected JoinFamilyEntity doInBackground(String... args) throws JSONException {

        String result = null;
        JoinFamilyEntity bean;

        HttpNet.RequestCallBackInfo requestCallBackInfo = HttpInterfaceUri.autoJoinFamily(id, type, invite_id);
        if (requestCallBackInfo.RequestStatus && requestCallBackInfo.ServerStatusCode == 200) {
            result = requestCallBackInfo.ServerCallBackInfo;
        }

        // A failed request or a non-200 status leaves result null and ends the task with null
        // before parsing.
        if (StringUtil.stringEmpty(result))
            return null;

        bean = mGsonParse.fromJson(result, JoinFamilyEntity.class);
        if (null != bean) {
            // Both steps run whatever the errno, unlike the boom light tasks, which tag only on a
            // non-zero errno.
            bean.setFamilyId(id);
            errorItem.setTag(bean);
        }

        return bean;
    }
}

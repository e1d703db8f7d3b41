/*
 * Sends a join request for the family with the given id, including a reason, type and invite id,
 * and parses the reply into a JoinFamilyEntity. The family id is written back onto the parsed
 * entity so that whoever receives it knows which family it refers to.
 */
package com.obdario.family.asynctask;

import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.obdario.commonlibrary.asynctask.BaseCommonAsyncTask;
import com.rensavio.obdario.commonlibrary.asynctask.IAsyncTaskCallBack;
import com.obdario.chat.entity.JoinFamilyEntity;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.HttpNet;

import org.json.JSONException;

import java.net.HttpURLConnection;

public class ChatJoinFamilyAsyncTask extends BaseCommonAsyncTask<String, Integer, JoinFamilyEntity> {

    /**
     * All four values are fixed at construction and passed unchanged to
     * HttpInterfaceUri.familyJoin; the execute parameters are ignored.
     */
    private String id, reason, type,invite_id;

    public ChatJoinFamilyAsyncTask(String id, String reason, String type,String invite_id, IAsyncTaskCallBack<JoinFamilyEntity> iAscTaskCallBack) {
        super(iAscTaskCallBack);
        this.id = id;
        this.reason = reason;
        this.type = type;
        this.invite_id=invite_id;
    }

    @Override
    protected JoinFamilyEntity doInBackground(String... strings) throws JSONException {
        HttpNet.RequestCallBackInfo requestCallBackInfo = HttpInterfaceUri.familyJoin(id, reason, type,invite_id);
        if (requestCallBackInfo.RequestStatus && requestCallBackInfo.ServerStatusCode == HttpURLConnection.HTTP_OK) {
            String result = requestCallBackInfo.ServerCallBackInfo;
            // An empty body on a 200 response yields null, the same as a failed request.
            if (StringUtils.isEmpty(result)) {
                return null;
            }
            JoinFamilyEntity familyJoinResult = mGsonParse.fromJson(result, JoinFamilyEntity.class);
            if (null != familyJoinResult) {
                familyJoinResult.setFamilyId(id);
                // The parsed entity is also attached to the inherited errorItem, so the base
                // task's error path can read the server reply together with the family id.
                errorItem.setTag(familyJoinResult);
            }
            return familyJoinResult;
        }
        return null;
    }
}

/*
 * Publishes an announcement text for a family on a background thread and passes the server's reply
 * text to a callback with code 8. The isNormalChatRoom flag is forwarded to publicFamilyAnnounce
 * along with the family id and text. A failed request, a non-200 status or an empty body ends as
 * the empty string under "resultStr".
 */
package com.obdario.family.asynctask;

import com.obdario.common.asynctask.AsyncTask;
import com.obdario.common.util.StringUtil;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.HttpNet;
import com.obdario.nearby.interfaces.IAscTaskCallBack;

import java.util.HashMap;
import java.util.Map;

/**
 * 异步Task
 */

public class PublicFamilyAnnounceAsyncTask extends AsyncTask<String, Integer, String> {

    private IAscTaskCallBack iAscTaskCallBack = null;// 任务回调接口
    /**
     * Defaults to false, so the one-argument constructor behaves like passing false to the
     * two-argument one.
     */
    private boolean isNormalChatRoom = false;
    public PublicFamilyAnnounceAsyncTask(IAscTaskCallBack iAscTaskCallBack) {
        this.iAscTaskCallBack = iAscTaskCallBack;

    }
    public PublicFamilyAnnounceAsyncTask(IAscTaskCallBack iAscTaskCallBack,boolean isNormalChatRoom) {
        this.iAscTaskCallBack = iAscTaskCallBack;
        this.isNormalChatRoom = isNormalChatRoom;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

    }

    @Override
    protected String doInBackground(String... params) {

        String result = null;
        // Expects params in the order family id, then announcement text.
        String familyId = params[0];
        String announce = params[1];

        HttpNet.RequestCallBackInfo requestCallBackInfo = HttpInterfaceUri.publicFamilyAnnounce(familyId, announce,isNormalChatRoom);
        if (requestCallBackInfo.RequestStatus) {
            if (requestCallBackInfo.ServerStatusCode == 200) {
                result = requestCallBackInfo.ServerCallBackInfo;
            }
        }
        if (StringUtil.stringEmpty(result)) {
            result = "";
        }
        return result;
    }

    @Override
    protected void onPostExecute(String result) {

        Map<String, Object> aoData = new HashMap<String, Object>();
        aoData.put("resultStr", result);

        if (iAscTaskCallBack != null) {
            // Skipped when no callback was supplied, and the reply is then dropped.
            iAscTaskCallBack.doAfterAscTask(8, aoData);
        }
    }

}

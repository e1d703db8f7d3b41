/*
 * Runs the same create-family check as FamilyCheckAsyncTask but parses the reply into a
 * FamilyCheckbean, which becomes the task result. The room type and source come from whichever
 * constructor is used, and the execute parameters are ignored.
 */
package com.obdario.family.asynctask;

import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.obdario.commonlibrary.asynctask.BaseCommonAsyncTask;
import com.rensavio.obdario.commonlibrary.asynctask.IAsyncTaskCallBack;
import com.obdario.family.data.bean.FamilyCheckbean;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.HttpNet;

import org.json.JSONException;

import java.net.HttpURLConnection;

public class FamilyCheckAsyncTaskNew extends BaseCommonAsyncTask<String, Integer, FamilyCheckbean> {

    /**
     * Null unless a constructor with a room type is used. A null value is passed to familyCheck
     * unchanged, whereas FamilyCheckAsyncTask always sends "".
     */
    private String roomtype;

    /**
     * Null unless the three-argument constructor supplies it.
     */
    private String comefrom;

    public FamilyCheckAsyncTaskNew(IAsyncTaskCallBack<FamilyCheckbean> iAscTaskCallBack) {
        super(iAscTaskCallBack);
    }

    public FamilyCheckAsyncTaskNew(IAsyncTaskCallBack<FamilyCheckbean> iAscTaskCallBack, String roomtype) {
        super(iAscTaskCallBack);
        this.roomtype = roomtype;
    }

    public FamilyCheckAsyncTaskNew(IAsyncTaskCallBack<FamilyCheckbean> iAscTaskCallBack, String roomtype, String comefrom) {
        super(iAscTaskCallBack);
        this.roomtype = roomtype;
        this.comefrom = comefrom;
    }

    @Override
    protected FamilyCheckbean doInBackground(String... strings) throws JSONException {
        String result = "";
        HttpNet.RequestCallBackInfo requestCallBackInfo = HttpInterfaceUri.familyCheck(roomtype, comefrom);
        if (requestCallBackInfo.RequestStatus && requestCallBackInfo.ServerStatusCode == HttpURLConnection.HTTP_OK) {
            result = requestCallBackInfo.ServerCallBackInfo;
        }

        if (!StringUtils.stringEmpty(result)) {
            FamilyCheckbean familyCheckbean = mGsonParse.fromJson(result, FamilyCheckbean.class);
            // Whenever popo_info is present, errno is forced to 0, so the returned bean carries 0
            // whatever code the server sent. Without popo_info, the server's errno is kept.
            if (familyCheckbean != null && familyCheckbean.getPopo_info() != null) {
                familyCheckbean.setErrno(0);
            }
            return familyCheckbean;
        }
        // Null when the request failed, the status was not 200, or the body was empty.
        return null;

    }
}

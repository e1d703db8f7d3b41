/*
 * Requests the blog location list for the longitude and latitude strings fixed at construction,
 * and ignores execute's arguments. The task extends BaseWeakCommonAsyncTask and parses with its
 * inherited gsonParse.
 */
package com.obdario.dynamic.asynctask;

import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.obdario.commonlibrary.asynctask.BaseWeakCommonAsyncTask;
import com.rensavio.obdario.commonlibrary.asynctask.IAsyncTaskCallBack;
import com.obdario.dynamic.bean.DynamicLocationResult;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.HttpNet;

import org.json.JSONException;

public class DynamicLocationListAsynacTask extends BaseWeakCommonAsyncTask<String, Integer, DynamicLocationResult> {

    private String longitude;
    private String latitude;

    public DynamicLocationListAsynacTask(String longitude, String latitude, IAsyncTaskCallBack<DynamicLocationResult> iAscTaskCallBack) {
        super(iAscTaskCallBack);
        this.longitude = longitude;
        this.latitude = latitude;

    }

    @Override
    protected DynamicLocationResult doInBackground(String... strings) throws JSONException {
        String result = null;
        HttpNet.RequestCallBackInfo requestCallBackInfo = HttpInterfaceUri.RequestBlogLocationList(longitude,latitude);
        // result stays null unless RequestStatus is true and the code is 200.
        if(requestCallBackInfo.RequestStatus && requestCallBackInfo.ServerStatusCode == 200){
            result = requestCallBackInfo.ServerCallBackInfo;
        }
        // A null or empty body returns null, so parsing runs only on real content.
        if(StringUtils.isEmpty(result)){
            return null;
        }
        return gsonParse.fromJson(result,DynamicLocationResult.class);
    }

}

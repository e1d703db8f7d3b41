/*
 * Fetches a bottom-menu description from the server for a given source, optionally scoped to a
 * user or a room, and parses the JSON body into a BottomMenuBean for the callback given to the
 * base task. The constructor chosen decides which of userId and roomId are sent; any not supplied
 * stays null.
 */
package com.obdario.common.asynctask;

import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.obdario.commonlibrary.asynctask.BaseCommonAsyncTask;
import com.rensavio.obdario.commonlibrary.asynctask.IAsyncTaskCallBack;
import com.obdario.common.entity.BottomMenuBean;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.HttpNet;

import org.json.JSONException;

public class GetBottomMenuAsyncTask extends BaseCommonAsyncTask<String, Integer, BottomMenuBean> {

    private String comefrom;
    private String userId;
    private String roomId;

    public GetBottomMenuAsyncTask(IAsyncTaskCallBack<BottomMenuBean> iAscTaskCallBack, String comefrom) {
        super(iAscTaskCallBack);
        this.comefrom = comefrom;
    }
    /**
     * roomId is kept only when isRoom is true; with false it stays null, just as with the
     * two-argument constructor.
     */
    public GetBottomMenuAsyncTask(IAsyncTaskCallBack<BottomMenuBean> iAscTaskCallBack, String comefrom, String roomId, boolean isRoom) {
        super(iAscTaskCallBack);
        this.comefrom = comefrom;
        if (isRoom) {
            this.roomId = roomId;
        }
    }
    public GetBottomMenuAsyncTask(IAsyncTaskCallBack<BottomMenuBean> iAscTaskCallBack, String comefrom, String userId) {
        super(iAscTaskCallBack);
        this.comefrom = comefrom;
        this.userId = userId;
    }

    @Override
    protected BottomMenuBean doInBackground(String... strings) throws JSONException {
        String result = null;
        HttpNet.RequestCallBackInfo requestCallBackInfo = HttpInterfaceUri.getBottomMenu(comefrom, userId, roomId);
        if ((requestCallBackInfo.RequestStatus && requestCallBackInfo.ServerStatusCode == 200)) {
            result = requestCallBackInfo.ServerCallBackInfo;
        }
        if (StringUtils.isNotEmpty(result)) {
            BottomMenuBean bean = mGsonParse.fromJson(result, BottomMenuBean.class);
            return bean;
        }
        return null;
    }


}

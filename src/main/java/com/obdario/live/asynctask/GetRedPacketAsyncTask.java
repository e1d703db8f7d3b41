/*
 * Fetches the red packets of a live room through HttpInterfaceUri.getRedPacket and turns the JSON
 * body into a GetRedPacketBean with the base class's mGson. The callback goes to the BaseAsyncTask
 * constructor; this class defines no onPostExecute of its own.
 */
package com.obdario.live.asynctask;

import com.obdario.common.asynctask.BaseAsyncTask;
import com.obdario.common.util.StringUtil;
import com.obdario.live.entity.GetRedPacketBean;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.HttpNet;
import com.obdario.nearby.interfaces.IAscNewTaskCallBack;

/**
 * @ClassName: GetRedPacketAsyncTask
 * @Description: 获取直播间红包
 */
public class GetRedPacketAsyncTask extends BaseAsyncTask<String,Integer, GetRedPacketBean> {

    public GetRedPacketAsyncTask(IAscNewTaskCallBack iAscTaskCallBack) {
        super(iAscTaskCallBack);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected GetRedPacketBean doInBackground(String... params) {
        String ServerCallBackInfo = null;
        String liveroomid = params[0];

        HttpNet.RequestCallBackInfo ri = HttpInterfaceUri.getRedPacket(liveroomid);

        if (ri.RequestStatus && ri.ServerStatusCode == 200) {
            ServerCallBackInfo = ri.ServerCallBackInfo;
        }

        // Returns null, not an empty bean, for a failed request, a non-200 status or an empty
        // body; whatever handles the result must allow null.
        if (StringUtil.stringEmpty(ServerCallBackInfo)) {
            return null;
        } else {
            GetRedPacketBean getRedPacketBean = (GetRedPacketBean)mGson.fromJson(ServerCallBackInfo,GetRedPacketBean.class);

            return getRedPacketBean;
        }
    }
}

/*
 * Checks the state of a red packet in the background and parses the reply into the nested
 * CheckRedPacketBean, whose only added field is a status string. The two constructors differ only
 * in argument order and in whether comefrom is set. Both pass the callback to BaseCommonAsyncTask.
 */
package com.obdario.chat.asynctask;

import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.obdario.commonlibrary.asynctask.BaseCommonAsyncTask;
import com.rensavio.obdario.commonlibrary.asynctask.IAsyncTaskCallBack;
import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.HttpNet;

public class CheckRedPacketAsynacTask extends BaseCommonAsyncTask<String, Integer, CheckRedPacketAsynacTask.CheckRedPacketBean> {

    private String packetsid;
    private String comefrom="";

    public CheckRedPacketAsynacTask(IAsyncTaskCallBack<CheckRedPacketAsynacTask.CheckRedPacketBean> callback,String packetsid,String comefrom) {
        super(callback);
        this.packetsid = packetsid;
        this.comefrom = comefrom;
    }

    /**
     * This form leaves comefrom at its field initialiser, so check_redpacket still receives a
     * non-null value for it.
     */
    public CheckRedPacketAsynacTask( String packetsid,IAsyncTaskCallBack<CheckRedPacketAsynacTask.CheckRedPacketBean> callback) {
        super(callback);
        this.packetsid = packetsid;
    }

    @Override
    protected CheckRedPacketBean doInBackground(String... strings) {
        String result = null;
        HttpNet.RequestCallBackInfo callBackInfo = HttpInterfaceUri.check_redpacket(packetsid, comefrom);
        if (callBackInfo.RequestStatus && callBackInfo.ServerStatusCode == 200) {
            result = callBackInfo.ServerCallBackInfo;
        }
        if (StringUtils.isEmpty(result)) {
            return null;
        }
        // Parsing here uses the inherited mGson rather than mGsonParse. A failed request or an
        // empty reply has already returned null by this point.
        CheckRedPacketAsynacTask.CheckRedPacketBean topicResult = mGson.fromJson(result, CheckRedPacketAsynacTask.CheckRedPacketBean.class);
        return topicResult;
    }

    public static class CheckRedPacketBean extends BaseBean{
        private String status;

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }
}

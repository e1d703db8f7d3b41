/*
 * Sends the join-room request on a background thread. The reply is ignored and the result is
 * always null, so the task's result carries no data.
 */
package com.obdario.common.asynctask;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.nearby.interfaces.IAscNewTaskCallBack;

public class JoinRoomAsyncTaskNew extends BaseAsyncTask<String, Integer, BaseBean> {

    /**
     * 加入聊天室时间
     */
    public static long TIMESTAMP_JOINROOM = 0;
    public JoinRoomAsyncTaskNew(IAscNewTaskCallBack callback) {
        super(callback);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @SuppressWarnings("nls")
    @Override
    protected BaseBean doInBackground(String... arg0) {
        HttpInterfaceUri.joinRoom();
        return null;
    }
}

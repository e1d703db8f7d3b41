/*
 * Creates an order on the server and returns its id. params[0] is the product id, params[1] the
 * pay type and params[2] the target user name, packed into an OrderCommitParams and sent through
 * PayYiDongLianTongMoney. The reply body itself is taken as the order id, and onPostExecute passes
 * it under "result" to the callback with the constructor's task id.
 */
package com.obdario.more.asynctask;

import com.obdario.common.asynctask.AsyncTask;
import com.obdario.model.entity.OrderCommitParams;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.HttpNet;
import com.obdario.nearby.interfaces.IAscTaskCallBack;

import java.util.HashMap;
import java.util.Map;

/**
 * Function:生成订单
 */
public class GenerateOrderAsynctask extends AsyncTask<String, Void, String> {

    private IAscTaskCallBack iAscTaskCallBack;

    private int taskId = 10;
    public GenerateOrderAsynctask(IAscTaskCallBack iAscTaskCallBack, int taskId) {
        this.iAscTaskCallBack = iAscTaskCallBack;
        this.taskId = taskId;
    }

    @Override
    protected String doInBackground(String... params) {
        // Needs at least three params; with fewer, the array reads throw
        // ArrayIndexOutOfBoundsException.
        String proid = params[0];

        OrderCommitParams orderCommitParams = new OrderCommitParams();
        orderCommitParams.setProid(proid);
        orderCommitParams.setPayType(params[1]);//支付类型
        orderCommitParams.setTo_username(params[2]);
        // An empty string, not null, signals failure: the callback receives "" when the request
        // fails, the status is not 200, or the body is null.
        String orderid = "";
        HttpNet.RequestCallBackInfo callBackInfo = HttpInterfaceUri.PayYiDongLianTongMoney(orderCommitParams);
        if (callBackInfo.RequestStatus && callBackInfo.ServerStatusCode == 200) {
            if(callBackInfo.ServerCallBackInfo != null){
                orderid = callBackInfo.ServerCallBackInfo;
            }
        }
        return orderid;
    }

    @Override
    protected void onPostExecute(String result) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("result", result);
        if (iAscTaskCallBack != null) {
            iAscTaskCallBack.doAfterAscTask(taskId, params);
        }
    }
}

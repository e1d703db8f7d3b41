/*
 * Creates an order in the background from a product id and payment type passed to execute, plus a
 * scene fixed at construction, and parses the reply into an OrderBean. Unlike most tasks here it
 * extends the task base directly and uses its own Gson. It calls the IAscNewTaskCallBack only when
 * a bean was parsed.
 */
package com.obdario.common.asynctask;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.obdario.common.model.bean.OrderBean;
import com.obdario.model.entity.OrderCommitParams;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.HttpNet;
import com.obdario.nearby.interfaces.IAscNewTaskCallBack;

/**
 * Comments：生成订单AsyncTask
 *
 */
public class GenerateOrderAsynctaskNew extends AsyncTask<String, Void, OrderBean> {

    private Gson mGson = new Gson();

    private IAscNewTaskCallBack iAscTaskCallBack;

    /**
     * Stays empty when the one-argument constructor is used, so the order is then sent with an
     * empty scene.
     */
    private String scene = "";

    public GenerateOrderAsynctaskNew(IAscNewTaskCallBack iAscTask) {
        this.iAscTaskCallBack = iAscTask;
    }

    public GenerateOrderAsynctaskNew(IAscNewTaskCallBack iAscTask,
                                     String scene) {
        this.iAscTaskCallBack = iAscTask;
        this.scene = scene;
    }

    @Override
    protected OrderBean doInBackground(String... strings) {

        OrderBean orderBean = null;
        String result = null;
        // execute must be given at least two strings: the product id, then the payment type. With
        // fewer, strings[1] throws ArrayIndexOutOfBoundsException.
        String proid = strings[0];

        OrderCommitParams orderCommitParams = new OrderCommitParams();
        orderCommitParams.setProid(proid);
        orderCommitParams.setPayType(strings[1]);
        orderCommitParams.setScene(scene);
        HttpNet.RequestCallBackInfo requestCallBackInfo = HttpInterfaceUri.PayYiDongLianTongMoney(orderCommitParams);
        if (requestCallBackInfo.RequestStatus && requestCallBackInfo.ServerStatusCode == 200) {
            result = requestCallBackInfo.ServerCallBackInfo;
        }

        if (!TextUtils.isEmpty(result)) {
            // A malformed body raises JsonSyntaxException, which is caught and leaves orderBean
            // null, so the callback is not called.
            try {
                orderBean = mGson.fromJson(result, OrderBean.class);
            } catch (JsonSyntaxException je) {
            }
        }
        return orderBean;
    }

    @Override
    protected void onPostExecute(OrderBean result) {
        // Null covers a failed request, a non-200 status, an empty body and bad JSON. None of
        // these reaches the callback, and a parsed bean is passed on without any errno check.
        if (result != null) {
            //生成订单以后，再执行需要执行的操作
            if (iAscTaskCallBack != null) {
                iAscTaskCallBack.doAfterAscTask(result);
            }
        }
    }

}

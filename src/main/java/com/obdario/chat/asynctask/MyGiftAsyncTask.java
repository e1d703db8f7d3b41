/*
 * Loads one page of gifts for a user and parses the reply into a MyGiftBean, with null for a
 * failed request, a non-200 status or an empty body. SOURCE lists two source values, "detail" and
 * "userinfo".
 */
package com.obdario.chat.asynctask;

import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.obdario.commonlibrary.asynctask.BaseCommonAsyncTask;
import com.rensavio.obdario.commonlibrary.asynctask.IAsyncTaskCallBack;
import com.obdario.chat.entity.MyGiftBean;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.HttpNet;

public class MyGiftAsyncTask extends BaseCommonAsyncTask<String, Integer, MyGiftBean> {
    public interface SOURCE {
        String DETAIL="detail";
        String USERINFO="userinfo";
    }

    private String userid;
    private String offset;
    private String limit;
    private String source;

    public MyGiftAsyncTask(IAsyncTaskCallBack<MyGiftBean> iAscTaskCallBack, String userid, String offset, String limit, String source) {
        super(iAscTaskCallBack);
        this.userid = userid;
        this.offset = offset;
        this.limit = limit;
        this.source = source;
    }

    @Override
    protected MyGiftBean doInBackground(String... strings) {
        String result = null;
        // All inputs come from the constructor. offset and limit stay strings, and a null source
        // is replaced by a non-null string before the call.
        HttpNet.RequestCallBackInfo requestCallBackInfo = HttpInterfaceUri.getUserGift(this.userid, this.offset, this.limit,
                StringUtils.getNotNullString(source));

        if(requestCallBackInfo.RequestStatus && requestCallBackInfo.ServerStatusCode ==200) {
                result = requestCallBackInfo.ServerCallBackInfo;
        }
        if(StringUtils.isNotEmpty(result)) {
            MyGiftBean productListBean = mGsonParse.fromJson(result, MyGiftBean.class);
            return productListBean;
        }
        return null;
    }
}

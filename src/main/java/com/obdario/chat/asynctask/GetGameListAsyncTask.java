/*
 * Loads the game list for a type. A 200 body is parsed with a fresh GsonParse into a GameListBean,
 * and every other outcome, including an empty body, returns null.
 */
package com.obdario.chat.asynctask;

import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.obdario.commonlibrary.asynctask.BaseCommonAsyncTask;
import com.rensavio.obdario.commonlibrary.asynctask.IAsyncTaskCallBack;
import com.rensavio.obdario.commonlibrary.bean.gson.GsonParse;
import com.obdario.chat.model.bean.GameListBean;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.HttpNet;

public class GetGameListAsyncTask extends BaseCommonAsyncTask<String, Integer, GameListBean> {

    private String type;


    /**
     * Here the callback comes first, ahead of the type.
     */
    public GetGameListAsyncTask(IAsyncTaskCallBack<GameListBean> iAscTaskCallBack,String type) {

        super(iAscTaskCallBack);
        this.type = type;
    }

    @Override
    protected GameListBean doInBackground(String... strings) {
        String result =  null;

        // type is the only input; the doInBackground varargs are not read.
        HttpNet.RequestCallBackInfo requestCallBackInfo = HttpInterfaceUri.getGameList(type);

        if (requestCallBackInfo.RequestStatus) {

            if (requestCallBackInfo.ServerStatusCode == 200) {
                result = (requestCallBackInfo.ServerCallBackInfo);
            }
        }


        if(StringUtils.isNotEmpty(result)) {
            return new GsonParse().fromJson(result, GameListBean.class);
        }
        return null;
    }
}

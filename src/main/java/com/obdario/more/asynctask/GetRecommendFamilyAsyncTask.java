/*
 * Requests the recommended family and parses the reply into the nested GetRecommendFamilyBean,
 * which adds a single recommendation to the common BaseBean fields. Null is returned when the
 * request fails or the body is empty.
 */
package com.obdario.more.asynctask;

import com.rensavio.obdario.commonlibrary.asynctask.BaseCommonAsyncTask;
import com.rensavio.obdario.commonlibrary.asynctask.IAsyncTaskCallBack;
import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.rensavio.obdario.commonlibrary.bean.CommonFamilyRecommendBean;
import com.rensavio.obdario.commonlibrary.bean.gson.GsonParse;
import com.obdario.control.util.StringUtil;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.HttpNet;

import org.json.JSONException;

/**
 * 调用推荐家族接口
 */
public class GetRecommendFamilyAsyncTask extends BaseCommonAsyncTask<String, Integer, GetRecommendFamilyAsyncTask.GetRecommendFamilyBean> {

    public GetRecommendFamilyAsyncTask(IAsyncTaskCallBack<GetRecommendFamilyBean> iAscTaskCallBack) {
        super(iAscTaskCallBack);
    }

    @Override
    protected GetRecommendFamilyBean doInBackground(String... strings) throws JSONException {
        // Stays null unless the request succeeds with a 200 status, and the emptiness check below
        // covers that null.
        String resultInfo = null;
        HttpNet.RequestCallBackInfo requestCallBackInfo = HttpInterfaceUri.getRecommendFamily();
        if (requestCallBackInfo.RequestStatus && requestCallBackInfo.ServerStatusCode == 200) {
            resultInfo = requestCallBackInfo.ServerCallBackInfo;
        }
        if (!StringUtil.StringEmpty(resultInfo)) {
            // A new parser is created for each call, unlike the tasks that reuse the base class's
            // parser.
            return new GsonParse().fromJson(resultInfo, GetRecommendFamilyBean.class);
        }
        return null;
    }

    public static class GetRecommendFamilyBean extends BaseBean{
        /**
         * Gson fills this from the popo_info key; it stays null when that key is absent.
         */
        private CommonFamilyRecommendBean popo_info;

        public CommonFamilyRecommendBean getPopo_info() {
            return popo_info;
        }

        public void setPopo_info(CommonFamilyRecommendBean popo_info) {
            this.popo_info = popo_info;
        }
    }

}

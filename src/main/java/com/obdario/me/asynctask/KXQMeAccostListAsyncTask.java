/*
 * Loads one page of accost requests for a list type, offset and page size set at construction, and
 * parses the body into a KXQAccostRequestListBean with the inherited parser. Execute arguments are
 * ignored, and a failed request, a non-200 status or an empty body returns null.
 */
package com.obdario.me.asynctask;

import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.obdario.commonlibrary.asynctask.BaseCommonAsyncTask;
import com.rensavio.obdario.commonlibrary.asynctask.IAsyncTaskCallBack;
import com.obdario.chat.model.bean.KXQAccostRequestListBean;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.HttpNet;

import org.json.JSONException;

/**
 * 获取搭讪请求列表
 */
public class KXQMeAccostListAsyncTask extends BaseCommonAsyncTask<String, String, KXQAccostRequestListBean> {

    private String type = ""; //列表类型
    private String limit = ""; //分页大小
    private String offset = ""; //偏移大小

    /**
     * Takes offset before limit, the same order getAccostList receives them, so callers must pass
     * offset as the second string argument.
     */
    public KXQMeAccostListAsyncTask(IAsyncTaskCallBack<KXQAccostRequestListBean> callBack,
                                    String type, String offset, String limit) {
        super(callBack);
        this.type = type;
        this.limit = limit;
        this.offset = offset;
    }

    @Override
    protected KXQAccostRequestListBean doInBackground(String... strings) throws JSONException {
        String temp = null;

        HttpNet.RequestCallBackInfo info = HttpInterfaceUri.getAccostList(type, offset, limit);
        if (info.RequestStatus && info.ServerStatusCode == 200) {
            temp = info.ServerCallBackInfo;
        }
        if (StringUtils.isEmpty(temp)) {
            return null;
        }

        KXQAccostRequestListBean baseObjectDataBean = mGsonParse.fromJson(temp, KXQAccostRequestListBean.class);
        return baseObjectDataBean;

    }
}

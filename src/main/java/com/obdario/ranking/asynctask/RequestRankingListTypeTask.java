/*
 * Downloads the list-type configuration and copies parts of it into AppData for other screens to
 * read. It first records the request time, then stores the ranking, blog and optional live and
 * nearby tab arrays. It sets two ApplicationBase flags only when the whole response is handled.
 */
package com.obdario.ranking.asynctask;

import com.obdario.common.asynctask.SimpleAsyncTask;
import com.obdario.control.init.AppData;
import com.obdario.control.init.ApplicationBase;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.HttpNet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 请求排行榜等列表的类型配置
 */
public class RequestRankingListTypeTask extends SimpleAsyncTask<Void, Void, Void> {

    @Override
    protected Void doInBackground(Void... params) {
        HttpNet.RequestCallBackInfo info = HttpInterfaceUri.getFirstGKlist();

        // 记录最后一次请求时间
        AppData.setLongData("reqLastGkTime", System.currentTimeMillis());
        if (info.RequestStatus && info.ServerStatusCode == 200) {
            try {
                JSONObject obj = new JSONObject(info.ServerCallBackInfo);
                // An errno that is missing or not an integer reads as -1, so such a response is
                // ignored just like a nonzero errno.
                if (obj.optInt("errno", -1) == 0) {
                    AppData.setStringData("ranklist_type", obj.getString("ranklist"));
                    // getString throws when "blog_tabs" is absent; "ranklist" has already been
                    // saved by then, and the flags below stay unchanged.
                    AppData.setStringData("dynamiclist_type", obj.getString("blog_tabs"));
                    if (obj.has("live_tabs")) {
                        JSONArray array = obj.getJSONArray("live_tabs");
                        AppData.setStringData("live_tabs", array.toString());
                    }
                    // "live_tabs" and "nearlist" are optional, and when absent their earlier
                    // AppData values are kept.
                    if (obj.has("nearlist")) {
                        AppData.setStringData("nearlist_1114", obj.getJSONArray("nearlist").toString());
                    }
                    ApplicationBase.isRefaulRankList = false;
                    ApplicationBase.isGkSucc = true;
                }
            } catch (JSONException e) {
            }
        }
        return null;
    }
}

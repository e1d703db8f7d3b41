/*
 * Fetches the rtp list from the server and saves it in ApplicationBase.settings under KEY_RTP_LIST
 * as one comma-joined string. It takes no callback and returns null, so that stored setting is its
 * only effect.
 */
package com.obdario.common.asynctask;

import com.rensavio.obdario.commonlibrary.asynctask.BaseCommonAsyncTask;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.control.util.StringUtil;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.HttpNet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取 rtp 列表，以逗号拼接后存入设置
 */
public class GetRtpListAsyncTask extends BaseCommonAsyncTask<Void, Integer, Object> {

    public static final String KEY_RTP_LIST = "rtp_list";
    public static final String KEY_NEXT_TIME_TO_UPDATE_RTP = "next_time_to_update_rtp";
    /*刷新时间间隔 毫秒*/
    public static final long RTP_UPDATE_INTERVAL = 10 * 60 * 1000;

    public GetRtpListAsyncTask() {
        super(null);
    }

    @Override
    protected Object doInBackground(Void... voids) throws JSONException {
        HttpNet.RequestCallBackInfo rcbi = HttpInterfaceUri.getRtpList();
        // A failed request, a non-200 status or an empty body writes nothing, and the list stored
        // earlier stays.
        if (rcbi.RequestStatus && rcbi.ServerStatusCode == 200) {
            try {
                if (!StringUtil.stringEmpty(rcbi.ServerCallBackInfo)) {
                    JSONObject jsonObject = new JSONObject(rcbi.ServerCallBackInfo);
                    JSONArray jsonArray = null;
                    if (jsonObject.has("data")) {
                        JSONObject jsonObject2 = jsonObject.getJSONObject("data");
                        if (jsonObject2 != null) {
                            if (jsonObject2.has("list")) {
                                jsonArray = jsonObject2.getJSONArray("list");
                            }
                        }
                    }
                    StringBuilder sb = new StringBuilder();
                    // The setting is written only when data.list exists; a list that is present
                    // but empty writes an empty string.
                    if (jsonArray != null) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            // A separator follows each element except the last, so ["a", "b", "c"]
                            // becomes "a,b,c".
                            sb.append(jsonArray.getString(i)).append(i + 1 == jsonArray.length() ? "" : ",");
                        }
                        // commit() writes the setting synchronously and returns only after the
                        // save.
                        ApplicationBase.settings.edit().putString(KEY_RTP_LIST, sb.toString()).commit();
                    }
                }
            } catch (JSONException e) {
                AppLogs.PrintLog(TAG, "GetMedalListActivity rtp list failed.");
            }
        }

        return null;
    }
}

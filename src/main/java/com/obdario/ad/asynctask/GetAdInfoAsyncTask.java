/*
 * Fetches one ad by id off the main thread, stores it locally and reports its fields to a
 * callback. doInBackground requests the ad for params[0]; if the HTTP call succeeds with status
 * 200 and the JSON has errno 0, it copies fields into instance fields, maps the whole response to
 * AdInfo with Gson, then inserts it or updates the existing row while keeping its ad_tag.
 * onPostExecute packs resultCode and those fields, which stay "" when nothing arrived, into a map
 * for the callback under MainTabActivity.ASYCN_GET_AD_INFO.
 */
package com.obdario.ad.asynctask;

import com.google.gson.Gson;
import com.obdario.ad.dao.AdInfoDao;
import com.obdario.ad.entity.AdInfo;
import com.obdario.common.asynctask.AsyncTask;
import com.obdario.common.db.DBManager;
import com.obdario.control.init.ApplicationBase;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.HttpNet;
import com.obdario.nearby.interfaces.IAscTaskCallBack;
import com.obdario.view.activity.MainTabActivity;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 广告
 */
public class GetAdInfoAsyncTask extends AsyncTask<String, Integer, Integer> {
    /**
     * Written on the background thread and read in onPostExecute; an empty string means the value
     * was not received.
     */
    private String             id       = "";
    private String             url      = "";
    private String             duration = "";
    private String             type     = "";
    private String             content  = "";
    private String             style    = "";
    private String             src      = "";
    private String             href     = "";
    private String             show_front = "";
    private IAscTaskCallBack   iAscTaskCallBack;

    public GetAdInfoAsyncTask(IAscTaskCallBack iAscTaskCallBack) {
        this.iAscTaskCallBack = iAscTaskCallBack;
    }

    @Override
    protected Integer doInBackground(String... params) {
        // Stays -1 for a failed request, a status other than 200, a missing or non-zero errno, or
        // a database that could not be opened.
        int resultCode = -1;
        id = params[0];
        HttpNet.RequestCallBackInfo rcbi = HttpInterfaceUri.getAdInfo(params[0]);
        if (rcbi.RequestStatus && rcbi.ServerStatusCode == 200) {
            try {
                JSONObject respJO = new JSONObject(rcbi.ServerCallBackInfo);
                if (respJO.has("errno") && respJO.getInt("errno") == 0) {
                    AdInfoDao adInfoDao = null;
                    try {
                        String uidString = "1000000000";
                        // Any exception while opening the database leaves adInfoDao null, so
                        // nothing is stored and the result stays -1.
                        adInfoDao = new AdInfoDao(DBManager.getInstant().getUserDb(uidString),
                                ApplicationBase.ctx);
                    } catch (Exception e) {
                    }

                    if (adInfoDao != null) {
                        resultCode = respJO.getInt("errno");
                        // resultCode is already 0 here. A missing key throws JSONException, so the
                        // callback gets -1, later fields stay "", and nothing is stored.
                        url = respJO.getString("url");
                        duration = respJO.getString("duration");
                        // The callback always gets type "1"; the stored AdInfo instead takes type
                        // from the JSON through Gson.
                        type = "1";
                        content = respJO.getString("content");
                        style = respJO.getString("style");
                        src = respJO.getString("src");
                        show_front = respJO.getString("show_front");
                        href = respJO.getString("href");
                        //转换为广告bean
                        Gson gson = new Gson();
                        AdInfo adInfo = gson.fromJson(respJO.toString(), AdInfo.class);
                        // The requested id replaces whatever id Gson read from the response, so
                        // the row is keyed by the id that was asked for.
                        adInfo.setId(id);

                        // Upsert by id: an existing row's ad_tag is copied onto the new data so
                        // the update keeps it; otherwise a new row is added.
                        AdInfo adInfoRight = adInfoDao.getAdInfoById(params[0]);
                        if (adInfoRight != null) {
                            adInfo.setAd_tag(adInfoRight.getAd_tag());
                            adInfoDao.modifyAdinfoById(adInfo);
                        } else {
                            adInfoDao.addAdInfo(adInfo);
                        }
                    }
                }
            } catch (JSONException e) {
                // A malformed body lands here and turns a result that may already be 0 back into
                // -1.
                resultCode = -1;
            }
        }
        return resultCode;
    }

    @Override
    protected void onPostExecute(Integer resultCode) {
        Map<String, Object> map = new HashMap<>();
        map.put("resultCode", resultCode);
        map.put("url", url);
        map.put("duration", duration);
        map.put("id", id);
        map.put("type", type);
        map.put("content", content);
        map.put("style", style);
        map.put("src", src);
        map.put("src", src);
        map.put("href", href);
        map.put("show_front", show_front);
        // With no callback the results are dropped.
        if (iAscTaskCallBack != null) {
            iAscTaskCallBack.doAfterAscTask(MainTabActivity.ASYCN_GET_AD_INFO, map);
        }
    }
}

/*
 * Loads a page of a user's blog posts and caches them. doInBackground requests posts for params[0]
 * with optional offset and limit, reads errno, count and data from the JSON reply, converts data
 * to BlogBaseEntity objects with Gson and writes the raw data array through the FriendDao of the
 * logged-in user. onPostExecute hands the list and count under "list" and "count" to a weakly held
 * callback. The count field is written on the worker thread and read in onPostExecute, which
 * AsyncTask runs after doInBackground returns.
 */
package com.obdario.more.asynctask;

import android.os.AsyncTask;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obdario.common.util.OperateJson;
import com.obdario.common.util.StringUtil;
import com.obdario.control.init.ApplicationBase;
import com.obdario.dynamic.entity.BlogBaseEntity;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.HttpNet;
import com.obdario.nearby.interfaces.IAscTaskCallBack;
import com.obdario.user.dao.FriendDao;
import com.dorrerel.tools.SharePreferenceHelp;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Function: 获取基本资料动态数据
 */
public class GetBlogBaseAsynctask extends AsyncTask<String, Integer, ArrayList<BlogBaseEntity>> {
    /**
     * Total count from the last reply; stays "" if the reply lacks errno or reading count throws.
     */
    private String count = "";
    /**
     * The weak reference keeps this task from holding the callback alive; onPostExecute skips
     * delivery once it has been collected.
     */
    private WeakReference<IAscTaskCallBack> mIAscTaskCallBackWeakReference;
    private int taskId = 0;
    public GetBlogBaseAsynctask(IAscTaskCallBack iAscTaskCallBack, int taskId) {
        mIAscTaskCallBackWeakReference = new WeakReference<IAscTaskCallBack>(iAscTaskCallBack);
        this.taskId = taskId;
    }

    @Override
    protected ArrayList<BlogBaseEntity> doInBackground(String... params) {
        String userid = params[0];
        // Defaults are offset 0 and limit 5, so execute(id) asks for the first 5 posts and
        // execute(id, "5") for the next 5.
        String offset = "0";
        if(params.length > 1)
            offset = params[1];
        String limit = "5";
        if(params.length > 2)
            limit = params[2];
        ArrayList<BlogBaseEntity> list = new ArrayList<BlogBaseEntity>();
        HttpNet.RequestCallBackInfo callBackInfo = HttpInterfaceUri.requestBlogBase(userid, offset, limit);
        if (callBackInfo.RequestStatus && callBackInfo.ServerStatusCode == 200) {
            if (callBackInfo.ServerCallBackInfo != null)  {

                JSONObject docsss = OperateJson.ReadJsonString(callBackInfo.ServerCallBackInfo, false);
                if (docsss != null) {
                    Gson gson = new Gson();
                    // Stays -1 unless errno is read, so a reply without a readable errno is
                    // treated as an error and returns an empty list.
                    int errno = -1;
                    if (docsss.has("errno")) {
                        try {
                            errno = docsss.getInt("errno");
                            // count is read after errno in the same try; if count is missing, the
                            // exception skips it but errno is already set.
                            count = docsss.getString("count");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (errno == 0) {
                            if (docsss.has("data")) {
                                JSONArray array = OperateJson.getJSONArray(docsss, "data");
                                if (array != null && !StringUtil.stringEmpty(array.toString())) {
                                    list = gson.fromJson(array.toString(), new TypeToken<ArrayList<BlogBaseEntity>>() {
                                    }.getType());
                                    // A non-empty result stores the raw array text; an empty one
                                    // stores "" for this user instead.
                                    if (null != list && list.size() > 0) {
                                        // The DAO is picked by the logged-in user's id from shared
                                        // preferences, while the data written is keyed by the
                                        // requested userid.
                                        FriendDao.getInstance(SharePreferenceHelp.getInstance(ApplicationBase.ctx).getStringValue("userid")).addOrUpdateBlogGeneral(userid, array.toString());
                                    }else {
                                        FriendDao.getInstance(SharePreferenceHelp.getInstance(ApplicationBase.ctx).getStringValue("userid")).addOrUpdateBlogGeneral(userid, "");
                                    }
                                }
                            }
                        }

                    }
                }
            }
        }
        return list;
    }

    @Override
    protected void onPostExecute(ArrayList<BlogBaseEntity> result) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("list", result);
        params.put("count", count);
        if (mIAscTaskCallBackWeakReference != null) {
            IAscTaskCallBack iAscTaskCallBack = mIAscTaskCallBackWeakReference.get();
            if (iAscTaskCallBack != null) {
                // Delivers under callback id 13.
                iAscTaskCallBack.doAfterAscTask(13, params);
            }
        }
    }


    /**
     * Mutable holder for one blog request: user id, offset, limit and an isRequest flag, with a
     * constructor that sets all four.
     */
    public static class BlogGeneralBean {
        private String userid;
        private int offset = 0;
        private int limit = 5;
        private boolean isRequest;

        public BlogGeneralBean(String userid , int offset , int limit , boolean isRequest) {
            this.userid = userid;
            this.offset = offset;
            this.limit = limit;
            this.isRequest = isRequest;
        }

        public boolean isRequest() {
            return isRequest;
        }

        public void setRequest(boolean request) {
            isRequest = request;
        }

        public String getUserid() {
            return userid;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }

        public int getOffset() {
            return offset;
        }

        public void setOffset(int offset) {
            this.offset = offset;
        }

        public int getLimit() {
            return limit;
        }

        public void setLimit(int limit) {
            this.limit = limit;
        }
    }
}

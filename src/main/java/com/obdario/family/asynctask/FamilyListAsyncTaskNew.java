/*
 * Loads the family list with parameters fixed at construction and turns the response into a
 * FamilyListBean. Unlike FamilyListAsyncTask, this task ignores the execute arguments. The body is
 * kept only on a successful HTTP 200 request. An empty body, a failed request or JSON that Gson
 * rejects all yield null. When type equals TITLE, the raw JSON is first stored in the current
 * user's AppCacheDao under a key built from "from". Delivering the result is left to
 * BaseAsyncTask.
 */
package com.obdario.family.asynctask;

import com.google.gson.JsonSyntaxException;
import com.obdario.common.asynctask.BaseAsyncTask;
import com.obdario.common.util.StringUtil;
import com.obdario.control.init.ApplicationBase;
import com.obdario.family.data.bean.FamilyListBean;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.HttpNet;
import com.obdario.nearby.interfaces.IAscNewTaskCallBack;
import com.obdario.user.dao.AppCacheDao;

public class FamilyListAsyncTaskNew extends BaseAsyncTask<String, Integer, FamilyListBean> {
    String offset = "";
    String limit = "";
    String type = "";
    String from = "";
    /**
     * The only type value that makes doInBackground write the response to the cache.
     */
    public static final String TITLE = "title";

    public FamilyListAsyncTaskNew(String offset, String limit, String type, String from,IAscNewTaskCallBack iAscTaskCallBack) {
        super(iAscTaskCallBack);
        this.offset = offset;
        this.limit = limit;
        this.type = type;
        this.from = from;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected FamilyListBean doInBackground(String... params) {
        String resultStr = null;
        HttpNet.RequestCallBackInfo callBackInfo = HttpInterfaceUri.familyList(offset, limit, type, from);
        if (callBackInfo.RequestStatus && callBackInfo.ServerStatusCode == 200) {
            resultStr = callBackInfo.ServerCallBackInfo;
        }
        if (StringUtil.stringEmpty(resultStr)) {
            return null;
        }
        try {
            // Caching runs before parsing, so a body that then fails to parse is still stored.
            // Example: from "hall" gives the key "KEY_FAMILYLIST_TAB_CACHE_hall". The value of
            // from goes through getNotNullString before it is appended.
            if(TITLE.equals(type)){
                AppCacheDao.getInstance(ApplicationBase.getUserInfo().getUserid()).put("KEY_FAMILYLIST_TAB_CACHE_" + StringUtil.getNotNullString(from),resultStr);
            }
            // mGson comes from BaseAsyncTask; a JsonSyntaxException here is caught below and
            // turned into null.
            FamilyListBean familyListBean = mGson.fromJson(resultStr, FamilyListBean.class);
            return familyListBean;
        } catch (JsonSyntaxException e) {
            return null;
        }
    }

    public interface Position {
        String ROOMLIST   = "roomlist";
        String FAMILYLIST = "familylist";
        String FAMILY     = "family";
    }

}

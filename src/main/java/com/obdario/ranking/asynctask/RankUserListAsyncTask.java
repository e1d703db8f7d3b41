/*
 * Fetches one page of a personal ranking list in the background, with the type, offset and limit
 * fixed at construction, and parses it into RankUserListBean. When offset is "0" it also writes
 * the page's data as JSON to AppData under "ranklist_" plus the type. That key has the same form
 * the family list task writes, so the task that runs last for a given type sets the cached value.
 * Failed requests, non-200 status, empty bodies and any exception all yield null.
 */
package com.obdario.ranking.asynctask;

import com.rensavio.obdario.commonlibrary.asynctask.BaseCommonAsyncTask;
import com.rensavio.obdario.commonlibrary.asynctask.IAsyncTaskCallBack;
import com.obdario.common.util.StringUtil;
import com.obdario.control.init.AppData;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.HttpNet;
import com.obdario.ranking.bean.RankUserListBean;

/**
 * 描述：个人排行榜列表，异步任务，首页数据缓存到本地
 *
 */
public class RankUserListAsyncTask extends BaseCommonAsyncTask<String, Integer, RankUserListBean> {

    private String offset;   // 记录偏移量
    private String limit;  // 每次获取条数
    // 排行榜类型
    private String type;

    public RankUserListAsyncTask(String type, String offset, String limit, IAsyncTaskCallBack<RankUserListBean> iAscTaskCallBack) {
        super(iAscTaskCallBack);
        this.type = type;
        this.offset = offset;
        this.limit = limit;
    }

    @Override
    protected RankUserListBean doInBackground(String... strings) {
        String jsonStr = null;
        HttpNet.RequestCallBackInfo info = HttpInterfaceUri.requestRankList(type, offset, limit);
        if (info.RequestStatus && info.ServerStatusCode == 200) {
            jsonStr = info.ServerCallBackInfo;
        }
        if (StringUtil.stringEmpty(jsonStr)) {
            return null;
        }
        try {
            RankUserListBean bean = mGson.fromJson(jsonStr, RankUserListBean.class);
            // Integer.parseInt throws on a non-numeric offset such as "", and the catch returns
            // null for a page that had parsed.
            if (Integer.parseInt(offset) == 0) {
                AppData.setStringData("ranklist_" + type, mGson.toJson(bean.data));
            }
            return bean;
        } catch (Exception e) {
            return null;
        }
    }
}

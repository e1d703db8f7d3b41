/*
 * Fetches one page of a ranking list in the background, using the type, offset and limit passed to
 * the constructor, and parses it into RankFamilyUserListBean. For the first page it also saves the
 * page's data list as JSON in AppData under "ranklist_" plus the type. The varargs given to
 * doInBackground are ignored. It returns null when the request fails, the status isn't 200, the
 * body is empty or any exception is thrown.
 */
package com.obdario.ranking.asynctask;

import com.rensavio.obdario.commonlibrary.asynctask.BaseCommonAsyncTask;
import com.rensavio.obdario.commonlibrary.asynctask.IAsyncTaskCallBack;
import com.obdario.common.util.StringUtil;
import com.obdario.control.init.AppData;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.HttpNet;
import com.obdario.ranking.bean.RankFamilyUserListBean;

/**
 * 描述：公会排行榜列表，数据后台获取，首页数据缓存到本地
 */
public class RankFamilyUserListAsyncTask extends BaseCommonAsyncTask<String, Integer, RankFamilyUserListBean> {

    private String offset;   // 记录偏移量
    private String limit;  // 每次获取条数
    // 排行榜类型
    private String type;

    public RankFamilyUserListAsyncTask(String type, String offset, String limit, IAsyncTaskCallBack<RankFamilyUserListBean> iAscTaskCallBack) {
        super(iAscTaskCallBack);
        this.type = type;
        this.offset = offset;
        this.limit = limit;
    }

    @Override
    protected RankFamilyUserListBean doInBackground(String... strings) {
        String jsonStr = null;
        HttpNet.RequestCallBackInfo info = HttpInterfaceUri.requestRankList(type, offset, limit);
        if (info.RequestStatus && info.ServerStatusCode == 200) {
            jsonStr = info.ServerCallBackInfo;
        }
        if (StringUtil.stringEmpty(jsonStr)) {
            return null;
        }
        try {
            RankFamilyUserListBean bean = mGson.fromJson(jsonStr, RankFamilyUserListBean.class);
            // Offset must be a decimal string: "0" caches the page and "20" does not. A
            // non-numeric offset throws here, and the catch below turns that into null even though
            // the JSON parsed.
            if (Integer.parseInt(offset) == 0) {
                AppData.setStringData("ranklist_" + type, mGson.toJson(bean.data));
            }
            return bean;
        } catch (Exception e) {
            return null;
        }
    }
}

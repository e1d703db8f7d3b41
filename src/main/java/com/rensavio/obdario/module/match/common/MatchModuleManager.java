/*
 * Lazily creates a single shared instance that holds the parsed wall match entry data, backed by a
 * database cache under KEY_MATCH_WM. parseWFMatchData parses incoming JSON, announces the result
 * with EVENT_CODE_001 and stores the raw text. getMatchObjectModel returns the in-memory model or
 * rebuilds it from the cache, and release clears only the in-memory copy.
 */
package com.rensavio.obdario.module.match.common;

import com.rensavio.android.data.db.table.dao.AppCacheDBDao;
import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.obdario.commonlibrary.bean.gson.GsonParse;
import com.rensavio.obdario.commonlibrary.helper.SharePreferenceHelper;
import com.rensavio.obdario.commonlibrary.helper.eventbus.EventMsgManager;
import com.rensavio.obdario.commonlibrary.helper.eventbus.MessageEvent;
import com.rensavio.obdario.module.match.model.MatchObjectModel;

public class MatchModuleManager {

    private MatchObjectModel matchObjectModel;
    private GsonParse gsonParse;

    /**
     * The field is volatile so that the double-checked locking in getInstance hands other threads
     * a fully built instance.
     */
    private volatile static MatchModuleManager matchModuleManager = null;

    public static MatchModuleManager getInstance() {
        if (null == matchModuleManager) {
            synchronized (MatchModuleManager.class) {
                if (null == matchModuleManager) {
                    matchModuleManager = new MatchModuleManager();
                }
            }
        }
        return matchModuleManager;
    }

    /**
     * 解析表白墙的 match 入口数据
     * @param data
     */
    public void parseWFMatchData(String data) {
        if (null == gsonParse) {
            gsonParse = new GsonParse();
        }
        matchObjectModel = gsonParse.fromJson(data, MatchObjectModel.class);

        if (matchObjectModel != null) {
            EventMsgManager.getInstance().sendEvent(new MessageEvent(EventCode.EVENT_CODE_001, 0));
        }

        // The raw string is cached whether or not parsing produced a model, so a later
        // getMatchObjectModel may parse it again.
        AppCacheDBDao.getInstance().addOrUpdate("KEY_MATCH_WM", data);
    }

    /**
     * 获取表白墙数据
     * @return
     */
    public MatchObjectModel getMatchObjectModel() {
        // After release sets the field to null, the next call reloads the model from the cache, so
        // release does not lose the data for good.
        if (this.matchObjectModel == null) {
            String cacheJsonByKey = AppCacheDBDao.getInstance().getCacheJsonByKey("KEY_MATCH_WM");
            if (StringUtils.isNotEmpty(cacheJsonByKey)) {
                if (null == gsonParse) {
                    gsonParse = new GsonParse();
                }
                matchObjectModel = gsonParse.fromJson(cacheJsonByKey, MatchObjectModel.class);
            }
        }

        return matchObjectModel;
    }

    /**
     * 释放资源
     */
    public void release() {
        this.matchObjectModel = null;
    }


    /**
     * 是否展示表白墙
     * @return
     */
    public boolean isOpenMW() {
        String stringValue = SharePreferenceHelper.getInstance().getStringValue(SpKeyCfg.KEY_SHOW_BETWEEN_COUPLES, "");
        // Only the exact string "1" turns the wall on; a missing key falls back to "" and returns
        // false.
        return "1".equals(stringValue);
    }
}

/*
 * Reads the cached search-parameter JSON, picks out the quick-search entries, and compares or
 * collects the values the current user saved for them. Each entry's first option is taken as the
 * server default, and a value saved in preferences for the current user id under a key derived
 * from the entry key overrides it. getAutoDataList parses the cache on every call, and isAutoSet
 * and getAllAutoData both build on it.
 */
package com.obdario.nearby.util;

import com.rensavio.android.data.db.table.dao.AppCacheDBDao;
import com.rensavio.android.data.db.table.entity.AppCacheEntity;
import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.obdario.commonlibrary.bean.gson.GsonParse;
import com.rensavio.obdario.commonlibrary.common.MSConfig;
import com.rensavio.obdario.commonlibrary.helper.SharePreferenceHelper;
import com.rensavio.obdario.commonlibrary.utils.CheckNullUtils;
import com.obdario.nearby.entity.SearchParameterEntity;
import com.obdario.nearby.model.bean.SearchParameterListBean;
import com.obdario.nearby.model.bean.SearchResult;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 搜索的工具类
 */
public class SearchUtils {
    /**
     * 判断快速搜索的条件是否与服务端默认值不同
     *
     * @return true 有条件与默认值不同  false 全部为默认值
     */
    public static boolean isAutoSet() {

        // A saved value equal to the default, or no saved value at all, counts as unchanged;
        // entries with no options are ignored, and the loop returns at the first entry that
        // differs.
        ArrayList<SearchParameterEntity> autoDatas = getAutoDataList();

        if (CheckNullUtils.isEmpty(autoDatas)) {
            return false;
        }

        for (SearchParameterEntity autoData : autoDatas) {
            if (CheckNullUtils.isNotEmpty(autoData.getOptions())) {
                // The first option's value is both the default and the fallback for the preference
                // read, so a key never saved compares equal to it.
                String serverDefaultValue = autoData.getOptions().get(0).getValue();
                String showValue = SearchUtils.getSearchValueByKey(autoData.getKey(), serverDefaultValue);
                if (!StringUtils.getNotNullString(serverDefaultValue).equals(StringUtils.getNotNullString(showValue))) {
                    return true;
                }
            }
        }
        return false;
    }


    /**
     * 获得所有的快速搜索数据
     */
    public static HashMap<String, String> getAllAutoData() {
        ArrayList<SearchParameterEntity> autoDatas = getAutoDataList();

        HashMap<String, String> res = new HashMap<>();
        if (CheckNullUtils.isEmpty(autoDatas)) {
            return res;
        }

        for (SearchParameterEntity autoData : autoDatas) {
            if (CheckNullUtils.isNotEmpty(autoData.getOptions())) {
                String serverDefaultValue = autoData.getOptions().get(0).getValue();
                String showValue = SearchUtils.getSearchValueByKey(autoData.getKey(), serverDefaultValue);
                // Entries with no options are left out of the map, so it can hold fewer keys than
                // getAutoDataList returns.
                res.put(autoData.getKey(), showValue);
            }
        }
        return res;
    }

    /**
     * 获得快速搜索数据
     */
    public static ArrayList<SearchParameterEntity> getAutoDataList() {
        // Returns an empty list, not null, when nothing is cached under this key or the parsed
        // data or its ordinary list is empty.
        AppCacheEntity cacheEntity = AppCacheDBDao.getInstance().getCacheByKey("KEY_SEARCH_SAMPLE_PARMEAR");
        String result;
        ArrayList<SearchParameterEntity> autoDatas = new ArrayList<>();
        if (cacheEntity != null) {
            result = cacheEntity.getJson();
            SearchResult searchResult = new GsonParse().fromJson(result, SearchResult.class);
            if (searchResult != null && CheckNullUtils.isNotEmpty(searchResult.data) && CheckNullUtils.isNotEmpty(searchResult.data.ordinary)) {

                ArrayList<SearchParameterEntity> mList = searchResult.data.ordinary;

                for (SearchParameterEntity searchParameterEntity : mList) {
                    // Every ordinary entry has its level set to 0, not only the ones kept; only
                    // entries whose is_auto is exactly "1" are returned.
                    searchParameterEntity.setLevel(0);
                    if ("1".equals(searchParameterEntity.getIs_auto())) {
                        autoDatas.add(searchParameterEntity);
                    }
                }

            }
        }
        return autoDatas;
    }


    /**
     * Names and values live under separate preference keys scoped to the current user id, so one
     * user's choices are not read for another.
     */
    public static String getSearchNameByKey(String key, String defaultName) {
        SharePreferenceHelper sharePreferenceHelper = SharePreferenceHelper.getInstance();
        String userid = MSConfig.getInstance().getObdarioUserId();
        return sharePreferenceHelper.getStringValue(userid, getSpKeyNameBykey(key), defaultName);
    }

    public static String getSearchValueByKey(String key, String defaultValue) {
        SharePreferenceHelper sharePreferenceHelper = SharePreferenceHelper.getInstance();
        String userid = MSConfig.getInstance().getObdarioUserId();
        return sharePreferenceHelper.getStringValue(userid, getSpKeyValueBykey(key), defaultValue);
    }

    private static String getSpKeyNameBykey(String key) {
        return "KEY_NEARBY_" + key + "_NAME";
    }

    private static String getSpKeyValueBykey(String key) {
        // Example: key "age" maps to "KEY_NEARBY_age_VALUE"; the name key differs only in its
        // suffix.
        return "KEY_NEARBY_" + key + "_VALUE";
    }
}

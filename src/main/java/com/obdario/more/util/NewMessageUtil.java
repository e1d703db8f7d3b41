/*
 * Keeps a per-user counter map stored as JSON under the preference key "newMessageMap".
 * mapParseGson reads the map, adds one to the given user's count and writes it back. parseMap sums
 * all counts, and setMessageMap resets the stored JSON to an empty string.
 */
package com.obdario.more.util;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obdario.common.util.StringUtil;
import com.obdario.control.init.ApplicationBase;
import com.dorrerel.tools.SharePreferenceHelp;

import java.util.HashMap;
import java.util.Map;

public class NewMessageUtil {

    SharePreferenceHelp preferenceHelp = SharePreferenceHelp.getInstance(ApplicationBase.ctx);
    Gson gson = new Gson();

    /**
     * map 解析成int 并算出总和
     */
    public int parseMap(Map<String, Integer> map) {
        // Sums the values by auto-unboxing them: {"a":2,"b":3} gives 5. A null value would throw a
        // NullPointerException during unboxing.
        int total = 0;
        for (Map.Entry<String, Integer> entry : map.entrySet()) {
            total += entry.getValue();
        }
        return total;
    }

    // gson 解析成对应得Map
    public Map<String, Integer> mapParseGson(String userid) {
        // Empty stored JSON, or JSON that parses to an empty map, starts this user at 1.
        Map<String, Integer> userMap = new HashMap<>();
        String newMessgaeMap = getMessageMap();
        if (!StringUtil.stringEmpty(newMessgaeMap)) {
            userMap = gson.fromJson(newMessgaeMap, new TypeToken<Map<String, Integer>>() {
            }.getType());
            if (userMap != null && userMap.size() > 0) {
                // Example: stored {"u1":2} with userid "u1" becomes {"u1":3}. An id not yet
                // present is added with 1 and the other entries are kept.
                if (userMap.containsKey(userid)) {
                    Integer value = userMap.get(userid);
                    userMap.put(userid, ++value);
                } else {
                    userMap.put(userid, 1);
                }
            } else {
                userMap.put(userid, 1);
            }
        } else {
            userMap.put(userid, 1);
        }
        // The map always holds userid at this point, so the updated JSON is saved on every call.
        if (userMap != null && userMap.size() > 0) {
            preferenceHelp.setStringValue("newMessageMap", gson.toJson(userMap));
        }
        return userMap;
    }


    public String getMessageMap() {
        return preferenceHelp.getStringValue("newMessageMap");
    }

    /**
     * The empty string written here counts as no data in mapParseGson, so the next call starts at
     * 1.
     */
    public void setMessageMap() {
        preferenceHelp.setStringValue("newMessageMap", "");
    }

}

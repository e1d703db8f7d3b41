/*
 * Builds the menu of media entries for a chat input area, three entries each keyed by its
 * m_MidiaId, and turns such a map into a list of its entries.
 */
package com.obdario.control.util;

import com.obdario.R;
import com.obdario.control.gif.MediaMenuInfo;
import com.obdario.control.viewflow.MyViewFlowsType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/***
 *
 * 媒体功能工具库
 *
 */
public class MediaFunctionUtil {

    /**
     * Shared by every caller; each InitFunctionMap call clears and refills this same instance, so
     * maps returned earlier change along with it.
     */
    static LinkedHashMap<Integer, MediaMenuInfo> default_MediaMap = new LinkedHashMap<Integer, MediaMenuInfo>(5);

    static LinkedHashMap<Integer, MediaMenuInfo> InitFunctionMap(MyViewFlowsType faceModel) {
        if (default_MediaMap == null) {
            default_MediaMap = new LinkedHashMap<Integer, MediaMenuInfo>(5);
        } else {
            default_MediaMap.clear();
        }

        // LinkedHashMap keeps this put order, so lists made from the map follow it.
        MediaMenuInfo info = new MediaMenuInfo(R.drawable.chating_down_medialaytout_bg_emo, "表情", 0, false);
        default_MediaMap.put(info.m_MidiaId, info);

        info = new MediaMenuInfo(R.drawable.chating_down_medialaytout_bg_image, "照片", 2, false);
        default_MediaMap.put(info.m_MidiaId, info);

        info = new MediaMenuInfo(R.drawable.chating_down_medialaytout_bg_photo, "拍摄", 3, false);
        default_MediaMap.put(info.m_MidiaId, info);

        return default_MediaMap;
    }

    public static HashMap<Integer, MediaMenuInfo> GetFunctionMap(MyViewFlowsType faceModel) {

        return InitFunctionMap(faceModel);
    }



    /**
     * Copies the values in the map's iteration order; for a LinkedHashMap, such as the one
     * GetFunctionMap returns, that is insertion order.
     */
    public static List<MediaMenuInfo> GetFunctionMapClone(HashMap<Integer, MediaMenuInfo> map) {
        ArrayList<MediaMenuInfo> al = new ArrayList<MediaMenuInfo>(map.size());

        for (Map.Entry<Integer, MediaMenuInfo> item : map.entrySet())
            al.add(item.getValue());

        return al;
    }

}

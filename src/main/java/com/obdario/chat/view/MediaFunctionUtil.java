/*
 * Builds the chat media menu as two entries, photos under id 2 and shooting under id 3, kept in
 * insertion order. Each call clears and refills one shared static LinkedHashMap and returns it.
 * GetFunctionMapClone copies a map's values into a new list in the map's iteration order, which
 * gives callers a list that later calls will not change.
 */
package com.obdario.chat.view;

import com.obdario.R;
import com.obdario.chat.entity.MediaMenuInfo;
import com.obdario.chat.view.viewflow.MyViewFlowsType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 聊天媒体功能菜单工具类
 */
public class MediaFunctionUtil {

    /**
     * Every GetFunctionMap call returns this same instance, so a reference kept from an earlier
     * call sees it cleared and refilled.
     */
    static LinkedHashMap<Integer, MediaMenuInfo> default_MediaMap = new LinkedHashMap<Integer, MediaMenuInfo>(5);

    static LinkedHashMap<Integer, MediaMenuInfo> InitFunctionMap(MyViewFlowsType faceModel) {
        MediaMenuInfo mymedias;
        if (default_MediaMap == null)
            default_MediaMap = new LinkedHashMap<Integer, MediaMenuInfo>(5);
        else
            default_MediaMap.clear();

        mymedias = new MediaMenuInfo(R.drawable.chating_down_medialaytout_bg_image, "照片", 2, false);
        // Entries are keyed by m_MidiaId (2 and 3 here), and an entry with the same id would
        // replace the earlier one.
        default_MediaMap.put(mymedias.m_MidiaId, mymedias);
        mymedias = new MediaMenuInfo(R.drawable.chating_down_medialaytout_bg_photo, "拍摄", 3, false);
        default_MediaMap.put(mymedias.m_MidiaId, mymedias);
        return default_MediaMap;
    }


    public static HashMap<Integer, MediaMenuInfo> GetFunctionMap(MyViewFlowsType faceModel) {
        return InitFunctionMap(faceModel);
    }

    public static List<MediaMenuInfo> GetFunctionMapClone(HashMap<Integer, MediaMenuInfo> map) {
        // For the map built above, the list comes out as photos (id 2) then shooting (id 3),
        // because LinkedHashMap iterates in insertion order.
        List<MediaMenuInfo> al = new ArrayList<MediaMenuInfo>(map.size());
        for (Map.Entry<Integer, MediaMenuInfo> item : map.entrySet()) {
            al.add(item.getValue());
        }
        return al;
    }
}

package com.obdario.live.streaming.entity;

import com.google.gson.Gson;
import com.obdario.common.util.AppTool;
import com.obdario.common.util.StringUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Map;

public class LiveRoomEntity implements Serializable {

    /**
     * A fixed serialVersionUID keeps previously serialized instances readable after compatible
     * field changes. Changing it makes those instances fail to deserialize.
     */
    private static final long serialVersionUID = -90923891730198L;

    /**
     * roomid :
     * roomtoken :
     * pushaddr :
     */

    public String roomid;

    public String live_model ;

    public String msgroomid;
    public String roomtoken;
    /**
     * Held as Object so any JSON shape can be stored. getJsonPushaddr expects a JSON object with
     * string values.
     */
    public Object pushaddr;//直播地址
    public String private_live_msg;//判断私密直播可播性提醒

    public ArrayList<LiveMenu> liver_menu;

    @Override
    public String toString() {
        // Printing calls getJsonPushaddr, which decrypts the values when pushaddr is a
        // non-null object.
        return "LiveRoomEntity{" +
                "roomid='" + roomid + '\'' +
                ", msgroomid='" + msgroomid + '\'' +
                ", roomtoken='" + roomtoken + '\'' +
                ", pushaddr='" + getJsonPushaddr() + '\'' +
                '}';
    }

    // id and title arrive encrypted from the server and are decrypted here
    public String getJsonPushaddr(){
        Gson gson = new Gson();
        String json = gson.toJson(pushaddr);
        // A null pushaddr serializes to "null" and parses back to a null map, which is returned
        // as "null".
        Map<String,String> pushMap = gson.fromJson(json,Map.class);
        if (pushMap == null){
            return json;
        }
        String id = pushMap.get("id");
        // Empty or missing id and title are left unchanged.
        if (!StringUtil.StringEmpty(id)){
            id = AppTool.serverCrptyDecryp(id);
            pushMap.put("id",id);
        }

        String title = pushMap.get("title");
        if (!StringUtil.StringEmpty(title)){
            title = AppTool.serverCrptyDecryp(title);
            pushMap.put("title",title);
        }
        return gson.toJson(pushMap);
    }
}

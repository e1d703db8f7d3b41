/*
 * Downloads the whole shop gift catalogue in an IntentService and caches each gift category's list
 * and the category array in AppData. It then sends ACTION_GIFT_LIST_REFRESH locally when the cache
 * was new or the categories changed. The response must have errno 0 and both a "type" array and a
 * "data" object. Each type entry's "key" names the field in data whose string is stored under
 * "giftlist_" + key. The stored "giftlist_type_array" is compared with the new array to decide on
 * the broadcast, and it is written only after that comparison.
 */
package com.obdario.chat.asynctask;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.obdario.common.service.BaseTaskIntentService;
import com.obdario.control.init.AppData;
import com.obdario.control.tools.AppLogs;
import com.obdario.model.constant.BoardCastContacts;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.HttpNet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Function：获取礼物信息
 */
public class GetGiftListIntentService extends BaseTaskIntentService {
    private static final String TAG = "GetGiftListIntentService";

    public GetGiftListIntentService() {
        super("GetGiftListIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        HttpNet.RequestCallBackInfo requestCallBackInfo;
        requestCallBackInfo = HttpInterfaceUri.getAllShopGift();
        AppLogs.PrintLog(TAG,requestCallBackInfo.ServerCallBackInfo);
        if (requestCallBackInfo.RequestStatus && requestCallBackInfo.ServerStatusCode == 200 && requestCallBackInfo.ServerCallBackInfo != null){
            JSONObject json = null;
            try {
                json = new JSONObject(requestCallBackInfo.ServerCallBackInfo);
            } catch (JSONException e) {
                AppLogs.PrintLog(TAG,"gift list json parse failed.");
            }
            // A parse failure leaves json null; that, or any errno other than 0 (a missing errno
            // counts as -1), ends the work with nothing cached.
            if(json == null || json.optInt("errno",-1) != 0){
                return;
            }
            final JSONArray typeArray = json.optJSONArray("type");
            JSONObject dataObj = json.optJSONObject("data");
            // Both parts are needed, because the keys come from typeArray and their lists from
            // dataObj.
            if(typeArray == null || dataObj == null){
                return;
            }
            String window_type = json.optString("window_type");
            // Stored even when the field is absent, in which case optString gives an empty string.
            AppData.setStringData("window_type", window_type);
            //礼物标签图标
            try {
                // optJSONObject returns null when the value is not an object, and the
                // NullPointerException from toString is caught here so the category caching below
                // still runs.
                if(json.has("gift_tag_img")){
                    JSONObject gift_tag_img = json.optJSONObject("gift_tag_img");
                    AppData.setStringData("gift_tag_img", gift_tag_img.toString());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            for(int i=0;i<typeArray.length();i++){
                JSONObject typeObj = typeArray.optJSONObject(i);
                if(typeObj == null){
                    continue;
                }
                String key = typeObj.optString("key");
                // Entries without a key are skipped; a key that has no field in data stores an
                // empty string.
                if(!"".equals(key)){
                    String giftJsonStr = dataObj.optString(key);
                    AppLogs.PrintLog(TAG, "key: " + key +"---value: " + giftJsonStr);
                    AppData.setStringData("giftlist_" + key,giftJsonStr);
                }
            }
            boolean hadSaved = true; //当之前判断已经有缓存了，并且礼物类型没有变化时，则不需要发广播。
            // A null read means no type array was ever cached, so this is the first fill and must
            // be announced.
            if(AppData.getStringData("giftlist_type_array",null) == null){
                hadSaved = false;
            }
            String oldTypeStr = AppData.getStringData("giftlist_type_array","");
            String newTypeStr = typeArray.toString();
            // The comparison is on serialized JSON text, so reordered categories also count as a
            // change. For example, cached [{"key":"a"}] against new [{"key":"a"},{"key":"b"}]
            // clears last_chosen_giftlist_type and forces the broadcast.
            if(!oldTypeStr.equals(newTypeStr)){
                AppData.setStringData("last_chosen_giftlist_type","");//选中的礼物是从全局类型拿出来的，类型发现改变，礼物肯定会变化。所以直接更新缓存。
                hadSaved = false;
            }
            // Written after the comparison; writing it first would make the old and new strings
            // always equal.
            AppData.setStringData("giftlist_type_array",typeArray.toString());
            if(!hadSaved){
                //重新缓存了礼物之后，发送通知
                runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        LocalBroadcastManager.getInstance(GetGiftListIntentService.this).sendBroadcast(new Intent(BoardCastContacts.ACTION_GIFT_LIST_REFRESH));
                    }
                });
            }
        }
    }

}

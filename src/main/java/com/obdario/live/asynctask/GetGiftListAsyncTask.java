/*
 * Fetches the live gift list through HttpInterfaceUri.getLiveGiftList, stores parts of it as app
 * data and caches the whole body per user. doInBackground parses the first parameter as an int and
 * passes it along with the next two parameters, the comefrom value and the isNormalChatRoom flag.
 * A non-empty status 200 body is read for window_type and gift_tag_img, written to AppCacheDao for
 * the current user under a key ending in comefrom, and returned. onPostExecute reports the string
 * under resultStr with code 11.
 */
package com.obdario.live.asynctask;

import android.content.Context;

import com.rensavio.obdario.commonlibrary.common.MSConfig;
import com.obdario.common.asynctask.AsyncTask;
import com.obdario.common.util.StringUtil;
import com.obdario.control.init.AppData;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.HttpNet;
import com.obdario.nearby.interfaces.IAscTaskCallBack;
import com.obdario.user.dao.AppCacheDao;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * @ClassName: GetGiftListAsyncTask
 * @Description: 获取礼物列表并缓存
 */
public class GetGiftListAsyncTask extends AsyncTask<String, Integer, String> {
    private IAscTaskCallBack iAscTaskCallBack = null;
    private Context mContext;
    private String comefrom;
    /**
     * Stays false with the three-argument constructor; only the four-argument one sets it.
     */
    private boolean isNormalChatRoom = false;

    public GetGiftListAsyncTask(Context context, IAscTaskCallBack iAscTaskCallBack, String comefrom) {
        this.iAscTaskCallBack = iAscTaskCallBack;
        this.mContext = context;
        this.comefrom = comefrom;
    }

    public GetGiftListAsyncTask(Context context, IAscTaskCallBack iAscTaskCallBack, String comefrom, boolean isNormalChatRoom) {
        this.iAscTaskCallBack = iAscTaskCallBack;
        this.mContext = context;
        this.comefrom = comefrom;
        this.isNormalChatRoom = isNormalChatRoom;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected String doInBackground(String... param) {
        String ServerCallBackInfo = null;

        int roomid_Is_Zero = StringUtil.cInt(param[0]);
        String roomid = param[1];
        String room = param[2];

        HttpNet.RequestCallBackInfo ri = HttpInterfaceUri.getLiveGiftList(comefrom, roomid_Is_Zero, roomid, room, isNormalChatRoom);

        if (ri.RequestStatus && ri.ServerStatusCode == 200) {
            ServerCallBackInfo = ri.ServerCallBackInfo;
        }

        if (StringUtil.stringEmpty(ServerCallBackInfo)) {
            return "";
        } else {
            try {
                JSONObject jsonObject = new JSONObject(ServerCallBackInfo);
                // A missing errno reads as -1, so window_type is stored only when the body says
                // errno 0.
                int errno = jsonObject.optInt("errno", -1);
                if (errno == 0) {
                    AppData.setStringData("window_type", jsonObject.optString("window_type"));
                }
                // gift_tag_img is stored only when it is a JSON object; for any other type
                // optJSONObject returns null and nothing is written.
                if (jsonObject.has("gift_tag_img")) {
                    JSONObject array = jsonObject.optJSONObject("gift_tag_img");
                    if (array != null) {
                        AppData.setStringData("gift_tag_img", array.toString());
                    }
                }
            } catch (Exception e) {
            }
            // Runs even when the body failed to parse as JSON, because the catch above swallows
            // the error. The cache key depends on comefrom, e.g. comefrom "live" gives
            // KEY_LIVE_GIFT_LIST_CACHE_live.
            AppCacheDao.getInstance(MSConfig.getInstance().getObdarioUserId()).put("KEY_LIVE_GIFT_LIST_CACHE_" + comefrom, ServerCallBackInfo);
            return ServerCallBackInfo;
        }
    }

    @Override
    protected void onPostExecute(String ski) {
        String resultStr = ski;

        Map<String, Object> resultMap = new HashMap<String, Object>();
        resultMap.put("resultStr", resultStr);
        if (this.iAscTaskCallBack != null) {
            this.iAscTaskCallBack.doAfterAscTask(11, resultMap);
        }
    }
}

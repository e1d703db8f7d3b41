/*
 * Fetches a gift list through HttpInterfaceUri.getLiveGiftList with the same request and arguments
 * GetGiftListAsyncTask uses, but caches it under its own key and reports it with code 13.
 * doInBackground parses the first parameter as an int and passes it with the next two parameters,
 * comefrom and isNormalChatRoom. For a non-empty status 200 body it stores gift_tag_img as app
 * data, writes the whole body to the current user's AppCacheDao and returns it.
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
 * @ClassName: GetNobleGiftListAsyncTask
 * @Description: 获取贵族礼物列表
 */
public class GetNobleGiftListAsyncTask extends AsyncTask<String, Integer, String> {
    private IAscTaskCallBack iAscTaskCallBack = null;
    private Context mContext;
    private String comefrom;
    /**
     * False unless set by the four-argument constructor.
     */
    private boolean isNormalChatRoom = false;

    public GetNobleGiftListAsyncTask(Context context, IAscTaskCallBack iAscTaskCallBack, String comefrom) {
        this.iAscTaskCallBack = iAscTaskCallBack;
        this.mContext = context;
        this.comefrom = comefrom;
    }

    public GetNobleGiftListAsyncTask(Context context, IAscTaskCallBack iAscTaskCallBack, String comefrom, boolean isNormalChatRoom) {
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

        // StringUtil.cInt turns the first parameter into the int argument. param[1] and param[2]
        // are required as well, so fewer than three parameters throw before the request is sent.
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
                // Unlike the other gift-list task, window_type is not stored here; only a
                // gift_tag_img that is a JSON object overwrites the shared app-data entry.
                if (jsonObject.has("gift_tag_img")) {
                    JSONObject array = jsonObject.optJSONObject("gift_tag_img");
                    if (array != null) {
                        AppData.setStringData("gift_tag_img", array.toString());
                    }
                }
            } catch (Exception e) {
            }
            // Written even if parsing above failed. For comefrom "live" the key is
            // KEY_LIVE_NOBLE_GIFT_LIST_CACHE_live, kept apart from the plain gift-list cache.
            AppCacheDao.getInstance(MSConfig.getInstance().getObdarioUserId()).put("KEY_LIVE_NOBLE_GIFT_LIST_CACHE_" + comefrom, ServerCallBackInfo);
            return ServerCallBackInfo;
        }
    }

    @Override
    protected void onPostExecute(String ski) {
        String resultStr = ski;

        Map<String, Object> resultMap = new HashMap<String, Object>();
        resultMap.put("resultStr", resultStr);
        if (this.iAscTaskCallBack != null) {
            this.iAscTaskCallBack.doAfterAscTask(13, resultMap);
        }
    }
}

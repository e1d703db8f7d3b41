/*
 * Loads the gifts tied to a medal through HttpInterfaceUri.getLitupMediaGifts and splits the reply
 * between fields and the returned string. doInBackground takes medal id, user id and room id,
 * parses the body, and copies the medal's name, image and id plus errno into fields. It returns
 * the gifts array as text only when errno is 0; every other path returns an empty string.
 * onPostExecute packs those fields and the string into one map and picks the callback code by the
 * callback's type.
 */
package com.obdario.live.asynctask;

import android.content.Context;

import com.obdario.common.asynctask.AsyncTask;
import com.obdario.common.util.OperateJson;
import com.obdario.common.util.StringUtil;
import com.obdario.live.streaming.Fragment.ContentFragment;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.HttpNet;
import com.obdario.nearby.interfaces.IAscTaskCallBack;
import com.obdario.view.activity.GetMedalListActivity;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @ClassName: GetMedalGiftListAsyncTask
 * @Description: 获取勋章礼物列表
 */
public class GetMedalGiftListAsyncTask extends AsyncTask<String,Integer,String> {
    private IAscTaskCallBack iAscTaskCallBack = null;
    private Context mContext;
    /**
     * These fields are filled in doInBackground and read in onPostExecute; until filled, the
     * strings stay "" and errno stays -1.
     */
    private String sumgold="";
    private String name="";
    private String id="";
    private String image="";
    private int errno = -1;

    public GetMedalGiftListAsyncTask(Context context, IAscTaskCallBack iAscTaskCallBack){
        this.iAscTaskCallBack = iAscTaskCallBack;
        this.mContext = context;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected String doInBackground(String... param) {
        String ServerCallBackInfo = null;

        String medalid = param[0];
        String userid = param[1];
        String roomid = param[2];

        HttpNet.RequestCallBackInfo ri = HttpInterfaceUri.getLitupMediaGifts(medalid,userid,roomid);

        if (ri.RequestStatus && ri.ServerStatusCode == 200) {
            ServerCallBackInfo = ri.ServerCallBackInfo;
        } else {
            return "";
        }

        if (StringUtil.stringEmpty(ServerCallBackInfo)) {
            return "";
        }

        JSONObject docsss = OperateJson.ReadJsonString(ServerCallBackInfo,false);

        if(docsss!=null){
            // Reset before parsing so that a reply without errno reports -1.
            errno = -1;
            if (docsss.has("errno")) {
                try {
                    errno = docsss.getInt("errno");
                    // The medal fields are read before errno is checked, so they are filled for a
                    // nonzero errno too. A missing medal object throws JSONException, which leaves
                    // errno as already parsed and the strings unchanged.
                    JSONObject medal = docsss.getJSONObject("medal");
                    name = medal.getString("name");
                    image = medal.getString("image");
                    id = medal.getString("id");

                    if(errno == 0){
                        sumgold = docsss.getString("sumgold");
                        JSONArray gift = docsss.getJSONArray("gifts");
                        return gift.toString();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } else {
            return "";
        }
        return "";
    }

    @Override
    protected void onPostExecute(String result) {
        Map<String, Object> resultMap = new HashMap<String, Object>();
        resultMap.put("errno",errno);
        resultMap.put("name",name);
        resultMap.put("image",image);
        resultMap.put("id",id);
        resultMap.put("sumgold",sumgold);
        resultMap.put("result", result);

        if(this.iAscTaskCallBack != null) {
            // A callback that is neither ContentFragment nor GetMedalListActivity gets no call.
            // ContentFragment receives its own ASYNCTASK_LIVE_GIFT_MEDAL_GIFT code and the
            // activity receives 12.
            if(this.iAscTaskCallBack instanceof ContentFragment) {
                this.iAscTaskCallBack.doAfterAscTask(ContentFragment.ASYNCTASK_LIVE_GIFT_MEDAL_GIFT, resultMap);
            } else if(this.iAscTaskCallBack instanceof GetMedalListActivity){
                this.iAscTaskCallBack.doAfterAscTask(12, resultMap);
            }
        }
    }
}

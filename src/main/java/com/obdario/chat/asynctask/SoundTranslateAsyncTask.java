/*
 * Requests a server-side translation of a voice message identified by mid and returns the parsed
 * SoundTranslateBean. It returns null when the request fails, the status is not 200 or the body is
 * empty. The user id is normalized once in the constructor, so room chat keys are reduced to a
 * single segment before they are sent.
 */
package com.obdario.chat.asynctask;

import com.rensavio.obdario.commonlibrary.asynctask.BaseCommonAsyncTask;
import com.rensavio.obdario.commonlibrary.asynctask.IAsyncTaskCallBack;
import com.obdario.chat.data.bean.SoundTranslateBean;
import com.obdario.common.util.StringUtil;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.HttpNet;

import org.json.JSONException;

public class SoundTranslateAsyncTask extends BaseCommonAsyncTask<Void, Integer, SoundTranslateBean> {
    private String mid, userid, toUserId, roomId, timeLength;
    /**
     * Defaults to an empty string, so the six-argument constructor sends an empty from_type.
     */
    private String from_type = "";

    public SoundTranslateAsyncTask(IAsyncTaskCallBack<SoundTranslateBean> callBack, String mid, String userid, String toUserId, String roomId, String timeLength) {
        super(callBack);
        this.mid = mid;
        this.userid = getRoomChatValueByKey(userid);
        this.toUserId=toUserId;
        this.roomId=roomId;
        this.timeLength=timeLength;
    }
    public SoundTranslateAsyncTask(IAsyncTaskCallBack<SoundTranslateBean> callBack, String mid, String userid, String toUserId, String roomId, String timeLength,String from_type) {
        super(callBack);
        this.mid = mid;
        this.userid = getRoomChatValueByKey(userid);
        this.toUserId=toUserId;
        this.roomId=roomId;
        this.timeLength=timeLength;
        this.from_type = from_type;
    }

    @Override
    protected SoundTranslateBean doInBackground(Void... voids) throws JSONException {
        String info = null;
        HttpNet.RequestCallBackInfo call = HttpInterfaceUri.soundTranslate(mid,userid,toUserId,roomId,timeLength,from_type);
        // A failed request or a non-200 status leaves info null, which the empty check below turns
        // into a null result.
        if (call.RequestStatus && call.ServerStatusCode == 200) {
            info = call.ServerCallBackInfo;
        }
        if (StringUtil.stringEmpty(info)) {
            return null;
        }
        return mGsonParse.fromJson(info, SoundTranslateBean.class);
    }

    // 聊天室的key取"_"分隔后的第三段，否则原样返回
    private String getRoomChatValueByKey(String userid) {
        // Null or empty input yields an empty string, and so does a room chat key with fewer than
        // three segments. For example, "roomchat_a_b" splits into three parts and returns "b",
        // while "roomchat_a" returns "". A key not starting with "roomchat" passes through
        // unchanged.
        if (StringUtil.stringNotEmpty(userid)) {
            if (!userid.startsWith("roomchat")) {
                return userid;
            }
            String[] temps = null;
            try {
                temps = userid.split("_");
            } catch (Exception e) {
            }
            if (temps != null && temps.length > 2) {
                return temps[2];
            }
        }
        return "";
    }
}

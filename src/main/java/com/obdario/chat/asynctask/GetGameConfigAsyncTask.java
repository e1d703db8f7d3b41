/*
 * Fetches a game configuration for a game type, scoped either to a user or to a source and room
 * depending on which constructor was used. A 200 body is parsed with the inherited mGsonParse into
 * a GameEntity. A failed request, another status or an empty body returns null.
 */
package com.obdario.chat.asynctask;

import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.obdario.commonlibrary.asynctask.BaseCommonAsyncTask;
import com.rensavio.obdario.commonlibrary.asynctask.IAsyncTaskCallBack;
import com.obdario.chat.entity.GameEntity;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.HttpNet;

import org.json.JSONException;

public class GetGameConfigAsyncTask extends BaseCommonAsyncTask<String, Void, GameEntity> {

    private String userId;
    private String gameType;
    private String comefrom;
    private String roomid;


    /**
     * User-scoped form: comefrom and roomid stay null.
     */
    public GetGameConfigAsyncTask(String userId, String gameType, IAsyncTaskCallBack<GameEntity> iAscTaskCallBack) {
        super(iAscTaskCallBack);
        this.userId = userId;
        this.gameType = gameType;
    }

    /**
     * Room-scoped form: userId stays null. The two constructors differ in string count, two versus
     * three, and that count decides which fields get filled.
     */
    public GetGameConfigAsyncTask(String comefrom,String gameType,String roomid, IAsyncTaskCallBack<GameEntity> iAscTaskCallBack) {
        super(iAscTaskCallBack);
        this.comefrom = comefrom;
        this.gameType = gameType;
        this.roomid = roomid;
    }


    @Override
    protected GameEntity doInBackground(String... strings) throws JSONException {
        String result =  null;
        // All four fields are always sent, so the ones the chosen constructor left unset go as
        // null.
        HttpNet.RequestCallBackInfo requestCallBackInfo = HttpInterfaceUri.getGameConfig(userId, gameType, comefrom,roomid);
        if (requestCallBackInfo.RequestStatus) {
            if (requestCallBackInfo.ServerStatusCode == 200) {
                if (requestCallBackInfo.ServerCallBackInfo != null) {
                    result = (requestCallBackInfo.ServerCallBackInfo);
                }
            }
        }
        if(StringUtils.isEmpty(result))return null;
        GameEntity bean = mGsonParse.fromJson(result, GameEntity.class);

        if(bean == null)return null;

        return bean;
    }
}

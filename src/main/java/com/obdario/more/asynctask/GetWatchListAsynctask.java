/*
 * Loads one of two watch lists, chosen by the first Integer parameter, and passes the parsed
 * entries to a callback. 0 requests the list of users watching me, and any other value requests my
 * own watch list; the parser receives the same flag. onPostExecute sends the list under "list"
 * with an id that depends on the callback's concrete type.
 */
package com.obdario.more.asynctask;

import com.obdario.common.asynctask.AsyncTask;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.HttpNet;
import com.obdario.more.entity.WatchEntity;
import com.obdario.more.view.WatchActivity;
import com.obdario.more.view.fragment.MyWatchFrament;
import com.obdario.more.view.fragment.WatchMeFrament;
import com.obdario.nearby.interfaces.IAscTaskCallBack;
import com.obdario.nearby.parseJson.ParseServerInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**   
 * @ClassName:  GetWatchListAsynctask   
 * @PackageName:  com.obdario.more.asynctask 
 */
public class GetWatchListAsynctask  extends AsyncTask<Integer, Integer, List<WatchEntity>> {

    private IAscTaskCallBack iAscTaskCallBack = null;

    public GetWatchListAsynctask(IAscTaskCallBack iAscTaskCallBack) {
        this.iAscTaskCallBack = iAscTaskCallBack;
    }

    @Override
    protected List<WatchEntity> doInBackground(Integer... params) {
        // This value is unboxed in the comparison below, so params[0] must be non-null.
        Integer isFrom = params[0];
        // Stays empty on a failed request, a non-200 status or a null body.
        List<WatchEntity> list = new ArrayList<WatchEntity>();
        HttpNet.RequestCallBackInfo callBack = null;
        if(isFrom == 0){
            callBack = HttpInterfaceUri.requestWatchMelist();
        }else{
            callBack = HttpInterfaceUri.requestMyWatchlist();
        }
        if (callBack.RequestStatus && callBack.ServerStatusCode == 200) {
            if(callBack.ServerCallBackInfo != null){
                ParseServerInfo mParseserverifo = new ParseServerInfo();
                list = mParseserverifo.parseWatchList(isFrom,callBack.ServerCallBackInfo);
            }
        }
        return list;
    }

    @Override
    protected void onPostExecute(List<WatchEntity> list) {
        Map<String,Object> map = new HashMap<String,Object>();
        map.put("list", list);
        // Only these three types are recognised: WatchActivity and WatchMeFrament receive id 0,
        // and MyWatchFrament receives 1. Any other callback type receives nothing.
        if (iAscTaskCallBack != null) {
            if(iAscTaskCallBack instanceof WatchActivity){
                iAscTaskCallBack.doAfterAscTask(0, map);
            }else if(iAscTaskCallBack instanceof WatchMeFrament){
                iAscTaskCallBack.doAfterAscTask(0, map);
            }else if(iAscTaskCallBack instanceof MyWatchFrament){
                iAscTaskCallBack.doAfterAscTask(1, map);
            }
        }
    }
}

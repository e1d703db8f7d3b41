/*
 * Loads a page of the blog or short-video list on a background thread and caches first pages.
 * doInBackground reads six positional params, picks the endpoint and returns raw JSON, or an empty
 * string on failure. onPostExecute wraps that with getIndex in a map for doAfterAscTask with code
 * 0, through a weakly held callback.
 */
package com.obdario.dynamic.asynctask;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.obdario.common.util.StringUtil;
import com.obdario.control.init.ApplicationBase;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.HttpNet;
import com.obdario.nearby.interfaces.IAscTaskCallBack;
import com.obdario.user.dao.FriendDao;
import com.dorrerel.tools.SharePreferenceHelp;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class GetBlogListAsynctask extends AsyncTask<String,Integer,String> {

    /**
     * Returned unchanged to the callback under the key getIndex; it stays empty unless the second
     * constructor sets it.
     */
    private String getIndex = "";

    /**
     * Held weakly, so when the callback object has been collected the result is dropped without a
     * call.
     */
    private WeakReference<IAscTaskCallBack> iAscTaskCallBackWeakReference;

    public GetBlogListAsynctask(IAscTaskCallBack iAscTaskCallBack){
        iAscTaskCallBackWeakReference=new WeakReference<>(iAscTaskCallBack);
    }
    public GetBlogListAsynctask(IAscTaskCallBack iAscTaskCallBack,String getIndex) {
        iAscTaskCallBackWeakReference=new WeakReference<>(iAscTaskCallBack);
        this.getIndex = getIndex;
    }

    @Override
    protected String doInBackground(String... params) {
        String result = null;
        // params must hold at least six entries in the order userid, type, sex, offset, limit,
        // timestamp; fewer throws ArrayIndexOutOfBoundsException.
        String userid = params[0];
        String type = params[1];
        String sex = params[2];
        int offset = StringUtil.StringToInt(params[3]);
        int limit = StringUtil.StringToInt(params[4]);
        String timeStamp = params[5];

        HttpNet.RequestCallBackInfo requestCallBackInfo;
        // When StringUtil.stringEmpty holds for userid, the short-video list is requested;
        // otherwise the user's blog list is requested.
        if (StringUtil.stringEmpty(userid)) {
            requestCallBackInfo = HttpInterfaceUri.RequestSmallvideoList(userid, type, sex, offset, limit, timeStamp);
        } else {
            requestCallBackInfo = HttpInterfaceUri.RequestBlogList(userid, type, sex, offset, limit, timeStamp);
        }
        if (requestCallBackInfo.RequestStatus && requestCallBackInfo.ServerStatusCode == 200) {
            result = requestCallBackInfo.ServerCallBackInfo;
        }
        if (StringUtil.stringEmpty(result)){
            return "";
        }
        if (!TextUtils.isEmpty(userid)) {
            // Only the first page (offset 0 or less) for a non-empty userid is cached. With a type
            // the key is the type, "_" and the current user id, so type 2 and user 77 give "2_77".
            // Without a type the key is userid.
            if (offset <= 0) {
                if (!TextUtils.isEmpty(type)){
                    FriendDao.getInstance(SharePreferenceHelp.getInstance(ApplicationBase.ctx).getStringValue("userid")).addOrUpdateBlogList(type+"_"+ ApplicationBase.getUserInfo().getUserid(),result);
                }else{
                    FriendDao.getInstance(SharePreferenceHelp.getInstance(ApplicationBase.ctx).getStringValue("userid")).addOrUpdateBlogList(userid,result);
                }
            }
        }
        return result;
    }

    @Override
    protected void onPostExecute(String result) {
        String resultStr = result;
        Map<String, Object> map = new HashMap<>();
        map.put("resultStr", resultStr);
        map.put("getIndex", getIndex);
        if(iAscTaskCallBackWeakReference!=null&&iAscTaskCallBackWeakReference.get()!=null) {
            iAscTaskCallBackWeakReference.get().doAfterAscTask(0, map);
        }
    }
}

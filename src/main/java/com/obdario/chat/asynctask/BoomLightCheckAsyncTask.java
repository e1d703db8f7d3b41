/*
 * Checks the boom light state for a user, scene and tag given at construction, through a
 * background request whose reply becomes a BoomLightCheckBean. Like the boom light task, it
 * returns the bean in every parsed case. It attaches the bean to the inherited errorItem as its
 * tag only when errno is non-zero.
 */
package com.obdario.chat.asynctask;

import com.rensavio.obdario.commonlibrary.asynctask.BaseCommonAsyncTask;
import com.rensavio.obdario.commonlibrary.asynctask.IAsyncTaskCallBack;
import com.obdario.chat.model.bean.BoomLightCheckBean;
import com.obdario.common.util.StringUtil;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.HttpNet;

import org.json.JSONException;

public class BoomLightCheckAsyncTask extends BaseCommonAsyncTask<String, Integer, BoomLightCheckBean> {

    private String userid;
    private String scene;
    /**
     * Only forwarded to checkBoomLight as a request parameter; it is unrelated to the errorItem
     * tag.
     */
    private String tag;

    public BoomLightCheckAsyncTask(IAsyncTaskCallBack<BoomLightCheckBean> iAscTaskCallBack, String userid, String scene, String tag) {
        super(iAscTaskCallBack);
        this.userid = userid;
        this.scene = scene;
        this.tag = tag;
    }

    @Override
    protected BoomLightCheckBean doInBackground(String... args) throws JSONException {

        String result = null;
        HttpNet.RequestCallBackInfo requestCallBackInfo = HttpInterfaceUri.checkBoomLight(userid, scene, tag);
        if (requestCallBackInfo.RequestStatus && requestCallBackInfo.ServerStatusCode == 200) {
            result = requestCallBackInfo.ServerCallBackInfo;
        }

        if (StringUtil.stringEmpty(result))
            return null;

        BoomLightCheckBean boomLightCheckBean = mGsonParse.fromJson(result, BoomLightCheckBean.class);
        // Reads the public errno field directly; a null parse skips this and the task returns
        // null.
        if (null != boomLightCheckBean && boomLightCheckBean.errno != 0) {
            errorItem.setTag(boomLightCheckBean);
        }

        return boomLightCheckBean;
    }
}

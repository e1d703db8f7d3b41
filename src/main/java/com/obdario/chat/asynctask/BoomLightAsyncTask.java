/*
 * Sends a boom light request for a user, scene and select_unpopup value set at construction, and
 * parses the reply into a BoomLightBean. The bean is returned whether or not the server reports an
 * error. Only when its errno is non-zero is it also attached to the inherited errorItem as its
 * tag.
 */
package com.obdario.chat.asynctask;

import com.rensavio.obdario.commonlibrary.asynctask.BaseCommonAsyncTask;
import com.rensavio.obdario.commonlibrary.asynctask.IAsyncTaskCallBack;
import com.obdario.chat.model.bean.BoomLightBean;
import com.obdario.common.util.StringUtil;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.HttpNet;

import org.json.JSONException;

/**
 * 引爆亮灯异步任务
 */

public class BoomLightAsyncTask extends BaseCommonAsyncTask<String, Integer, BoomLightBean> {
    private String userid;
    private String scene;
    private String select_unpopup;

    public BoomLightAsyncTask(IAsyncTaskCallBack<BoomLightBean> iAscTaskCallBack, String userid, String scene, String select_unpopup) {
        super(iAscTaskCallBack);
        this.userid = userid;
        this.scene = scene;
        this.select_unpopup = select_unpopup;
    }

    @Override
    protected BoomLightBean doInBackground(String... args) throws JSONException {
        String result = null;
        HttpNet.RequestCallBackInfo requestCallBackInfo = HttpInterfaceUri.boomLight(userid, scene, select_unpopup);
        if (requestCallBackInfo.RequestStatus && requestCallBackInfo.ServerStatusCode == 200) {
            result = requestCallBackInfo.ServerCallBackInfo;
        }

        // Without a body there is nothing to parse, so null is returned and no tag is set.
        if (StringUtil.stringEmpty(result))
            return null;

        BoomLightBean boomLightBean = mGsonParse.fromJson(result, BoomLightBean.class);
        // For example, errno 0 returns the bean untouched, while errno 2 tags errorItem with it
        // and still returns it.
        if (null != boomLightBean && boomLightBean.getErrno() != 0) {
            errorItem.setTag(boomLightBean);
        }

        return boomLightBean;
    }
}

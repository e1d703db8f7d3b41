/*
 * Downloads the after configuration and, when the server reports errno 0, stores it before
 * returning it. The raw JSON goes into the per-user AppCacheDao cache and the parsed bean into
 * ApplicationBase, and an EVENT_CODE_0004 event carries the result of ChatRoomManager.checkAfter.
 */
package com.obdario.common.asynctask;

import com.rensavio.obdario.commonlibrary.helper.eventbus.EventMsgManager;
import com.rensavio.obdario.commonlibrary.helper.eventbus.MessageEvent;
import com.google.gson.JsonSyntaxException;
import com.obdario.chatroom.manager.ChatRoomManager;
import com.obdario.common.entity.AfterBean;
import com.obdario.common.util.StringUtil;
import com.obdario.control.init.ApplicationBase;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.HttpNet;
import com.obdario.nearby.interfaces.IAscNewTaskCallBack;
import com.obdario.user.dao.AppCacheDao;

/******************************************
 * 类说明：获取 after 配置并缓存
 */
public class GetCccAsyncTaskNew extends BaseAsyncTask<String, Integer, AfterBean> {

    public GetCccAsyncTaskNew(IAscNewTaskCallBack iAscTaskCallBack) {
        super(iAscTaskCallBack);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected AfterBean doInBackground(String... params) {
        String result = null;
        HttpNet.RequestCallBackInfo requestCallBackInfo = HttpInterfaceUri.getAfter();
        if ((requestCallBackInfo.RequestStatus && requestCallBackInfo.ServerStatusCode == 200)) {
            result = requestCallBackInfo.ServerCallBackInfo;
        }
        if (StringUtil.stringEmpty(result)) {
            return null;
        } else {
            try {
                AfterBean afterBean = mGson.fromJson(result, AfterBean.class);
                if (afterBean != null && afterBean.getErrno() == 0) {
                    // checkAfter is called before ApplicationBase.setAfterBean replaces the stored
                    // bean, so it runs while the previous bean is still in place.
                    Boolean afterUpdate = ChatRoomManager.getInstance().checkAfter(afterBean);
                    // The cache is keyed by the current user's id, so
                    // ApplicationBase.getUserInfo() must return a user here.
                    AppCacheDao.getInstance(ApplicationBase.getUserInfo().getUserid()).addOrUpdateCccData(result);
                    ApplicationBase.setAfterBean(afterBean);
                    EventMsgManager.getInstance().sendEvent(new MessageEvent<>("EVENT_CODE_0004",afterUpdate));
                }
                // If the bean is null or errno is nonzero, nothing is stored and the bean held
                // before is returned, which may be null. Only unreadable JSON or an empty body
                // gives null directly.
                return ApplicationBase.getAfterBean();
            } catch (JsonSyntaxException e) {
                return null;
            }
        }
    }


}

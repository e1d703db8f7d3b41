/*
 * Asks the server whether the profile needs completing and parses the reply into the nested
 * CheckSetAboutMeBean, whose data is a DialogButton. Before returning, it stores that DialogButton
 * as the tag of the inherited errorItem, so code that reads errorItem after the task runs can
 * reach it. The callback-only constructor leaves comefrom null, and that null is passed as it is
 * to checkSetAboutMe.
 */
package com.obdario.me.asynctask;

import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.obdario.commonlibrary.asynctask.BaseCommonAsyncTask;
import com.rensavio.obdario.commonlibrary.asynctask.IAsyncTaskCallBack;
import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.rensavio.obdario.commonlibrary.bean.gson.GsonParse;
import com.obdario.chat.entity.DialogButton;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.HttpNet;

import org.json.JSONException;

/**
 * 检查个人资料是否需要补充完善Asynctask.
 *
 */
public class CheckSetAboutMeAsyncTask extends BaseCommonAsyncTask<String, Integer, CheckSetAboutMeAsyncTask.CheckSetAboutMeBean> {

    /**
     * Stays null when the task is built with the callback-only constructor.
     */
    private String comefrom;

    public CheckSetAboutMeAsyncTask(IAsyncTaskCallBack<CheckSetAboutMeBean> iAscTaskCallBack) {
        super(iAscTaskCallBack);
    }

    public CheckSetAboutMeAsyncTask(IAsyncTaskCallBack<CheckSetAboutMeBean> iAscTaskCallBack, String comefrom) {
        super(iAscTaskCallBack);
        this.comefrom = comefrom;
    }

    @Override
    protected CheckSetAboutMeBean doInBackground(String... params) throws JSONException {
        String result = null;
        HttpNet.RequestCallBackInfo requestCallBackInfo = HttpInterfaceUri.checkSetAboutMe(comefrom);
        if (requestCallBackInfo.RequestStatus && 200 == requestCallBackInfo.ServerStatusCode) {
            result = requestCallBackInfo.ServerCallBackInfo;
        }
        if (StringUtils.isEmpty(result)) {
            return null;
        } else {
            CheckSetAboutMeBean baseObjectDataBean = new GsonParse().fromJson(result, CheckSetAboutMeBean.class);
            // The tag is set only when parsing yields a bean; getData may still be null, and then
            // the tag is set to null.
            if (null != baseObjectDataBean) {
                errorItem.setTag(baseObjectDataBean.getData());
            }
            return baseObjectDataBean;
        }
    }

    /**
     * Reply shape: the fields of BaseBean plus a data object mapped onto DialogButton.
     */
    public static class CheckSetAboutMeBean extends BaseBean {
        private DialogButton data;

        public DialogButton getData() {
            return data;
        }

        public void setData(DialogButton data) {
            this.data = data;
        }
    }
}

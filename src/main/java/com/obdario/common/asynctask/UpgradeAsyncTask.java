/*
 * Checks for an app upgrade off the main thread: it requests the upgrade endpoint, parses the
 * reply into the static fields of Upgrade, then shows an update notice, a "latest version" toast
 * or nothing, and sends event EVENT_CODE_0062. The parseFailed field carries the parse outcome
 * from parseUpgradeJsonWithNo back to doInBackground, so the parse must run before it is checked.
 * The task always returns null; its output is the Upgrade state, the toasts and the event.
 */
package com.obdario.common.asynctask;

import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.android.sdk.utils.helper.ToastHelper;
import com.rensavio.obdario.commonlibrary.asynctask.BaseWeakCommonAsyncTask;
import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.rensavio.obdario.commonlibrary.helper.eventbus.EventMsgManager;
import com.rensavio.obdario.commonlibrary.helper.eventbus.MessageEvent;
import com.obdario.common.util.StringUtil;
import com.obdario.model.manager.BoardCastManager;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.HttpNet;
import com.obdario.more.entity.Upgrade;
import com.obdario.more.util.NewPointUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 升级
 */

public class UpgradeAsyncTask extends BaseWeakCommonAsyncTask<String, Integer, BaseBean> {

    /**
     * Reset at the start of each parse and set only by a JSONException.
     */
    private boolean parseFailed;

    public UpgradeAsyncTask() {
        super(null);
    }

    @Override
    protected BaseBean doInBackground(String... strings) throws JSONException {
        HttpNet.RequestCallBackInfo requestCallBackInfo = HttpInterfaceUri.updata();

        String result = null;
        if (requestCallBackInfo.RequestStatus) {
            if (200 == requestCallBackInfo.ServerStatusCode) {
                result = requestCallBackInfo.ServerCallBackInfo;
            }
        }
        if (StringUtils.isEmpty(result)) {
            ToastHelper.showDefaultToast("网络异常，请检测网络");
            return null;
        }
        // Parses ServerCallBackInfo, which at this point equals result.
        parseUpgradeJsonWithNo(requestCallBackInfo.ServerCallBackInfo);
        if (parseFailed) {
            ToastHelper.showDefaultToast("网络异常，请检测网络");
            return null;
        }

        // update 1 or 2 shows the notice and 0 shows the up-to-date toast; any other value shows
        // nothing. A server errno other than 0 forces 0, so it also ends in that toast.
        if (Upgrade.update == 1 || Upgrade.update == 2) {
            BoardCastManager.showUpdateNotice();
        } else {
            if (Upgrade.update == 0) {
                ToastHelper.showDefaultToast("当前已是最新版本");
            }
        }
        // Sent for every parsed reply, whatever the upgrade value; not sent after a network or
        // parse failure.
        EventMsgManager.getInstance().sendEvent(new MessageEvent<Object>("EVENT_CODE_0062", true));
        return null;
    }

    /**
     * An empty input leaves Upgrade untouched and parseFailed false. Keys absent from data keep
     * the static values from any earlier check.
     */
    public void parseUpgradeJsonWithNo(String result) {
        parseFailed = false;
        if (!StringUtil.stringEmpty(result)) {
            JSONObject jsonObj;
            try {
                jsonObj = new JSONObject(result);
                if (jsonObj.has("errno")) {
                    int errno = jsonObj.getInt("errno");
                    if (errno == 0) {
                        if (jsonObj.has("data")) {
                            JSONObject jsonData = jsonObj.getJSONObject("data");
                            if (jsonData.has("upgrade")) {
                                Upgrade.update = jsonData.getInt("upgrade");
                            }
                            if (jsonData.has("description")) {
                                Upgrade.update_desc = jsonData.getString("description");
                            }
                            if (jsonData.has("download")) {
                                Upgrade.downurl = jsonData.getString("download");
                            }
                            if (jsonData.has("title")) {
                                Upgrade.title = jsonData.getString("title");
                            }
                            if (jsonData.has("version")) {
                                Upgrade.version = jsonData.getString("version");
                            }


                            // Only update 1 sets the about-page point; 2 still shows the notice
                            // but sets no point.
                            if (Upgrade.update == 1) {
                                new NewPointUtil().setAboutPoint(true);
                            }
                        } else {
                            Upgrade.update = 0;
                        }
                    } else {
                        Upgrade.update = 0;
                    }
                } else {
                    Upgrade.update = 0;
                }
            } catch (JSONException e1) {
                e1.printStackTrace();
                parseFailed = true;
            }
        }
    }
}

/*
 * Process-wide singleton, created on first getInstance through a holder class, that keeps one init
 * flag. startConference logs the room token, runs initAudio only on the first call, then calls
 * startPrepare; startPrepare and stopConference do nothing, and nothing ever clears the flag.
 */
package com.obdario.live.common;

import com.rensavio.android.sdk.utils.log.RensaVioLog;
import com.rensavio.obdario.commonlibrary.service.data.ServiceData;

public class QiNiuAVChatManager {

    public static QiNiuAVChatManager getInstance() {
        return InstanceHolder.instance;
    }

    private boolean init;

    public static final String TAG = "QiNiuAVChatManager";

    private boolean needInit() {
        return !init;
    }

    public void initAudio() {
        init = true;
    }

    public void startPrepare() {

    }

    public void startConference(String appId, final String roomName, String roomToken, ServiceData rtcVendorListData) {

        RensaVioLog.d(TAG, "RensaVio-roomToken:" + roomToken);

        if (needInit()) {
            initAudio();
        }
        startPrepare();
    }

    public void stopConference() {

    }

    private static class InstanceHolder {
        public final static QiNiuAVChatManager instance = new QiNiuAVChatManager();
    }
}

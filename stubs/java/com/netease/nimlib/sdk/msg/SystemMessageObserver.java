// Stand-in for the NetEase NIM IM SDK (com.netease.nimlib; not served at the version the app uses): SystemMessageObserver.
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.model.SystemMessage;

/**
 * Stands in for the NetEase NIM IM SDK (not served at the version the app uses): incoming system
 * messages.
 */
public interface SystemMessageObserver {
    void observeReceiveSystemMsg(Observer<SystemMessage> observer, boolean register);
}

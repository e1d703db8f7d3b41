/*
 * Each instance joins PushMessageReceiver.liveChatMehList when created and leaves it on detach,
 * and it caches the logged-in user id from shared preferences. The five handler callbacks are
 * empty, so subclasses override only the ones they need.
 */
package com.obdario.live.streaming.Fragment;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.obdario.chat.entity.ChatMessage;
import com.obdario.common.receiver.PushMessageReceiver;
import com.obdario.control.init.ApplicationBase;
import com.dorrerel.tools.SharePreferenceHelp;

public class BaseContentFragment extends Fragment implements PushMessageReceiver.MessageEventHandler {

    /**
     * Empty string until onCreate fills it from the "userid" preference.
     */
    protected String loginUserid = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PushMessageReceiver.liveChatMehList.add(this);
        loginUserid = SharePreferenceHelp.getInstance(ApplicationBase.ctx).getStringValue("userid");
    }

    @Override
    public void onMessage(ChatMessage chatMessage) {

    }

    @Override
    public void onMessageStatus(String fId, String mId, String webMId, int state, int type, String time) {

    }

    @Override
    public void onReadMessage(String friendId) {

    }

    @Override
    public void onNotify(String title, String message) {

    }

    @Override
    public void onNetChange(boolean showTip) {

    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops this instance from the shared list it joined in onCreate.
        PushMessageReceiver.liveChatMehList.remove(this);
    }
}

/*
 * Handles Xiaomi push callbacks through the NIM MiPushMessageReceiver base class. The message
 * callbacks record a message's topic or alias in instance fields and log it, while the two command
 * callbacks turn a successful "register" result into the shared PushRegister.PUSH_TOKEN. Both
 * command callbacks may write the same token for one registration.
 */
package com.obdario.pushlib.xm;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.obdario.pushlib.PushRegister;
import com.netease.nimlib.sdk.mixpush.MiPushMessageReceiver;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;

import java.util.List;

/**
 * <p>小米 推送 服务</p>
 */
public class XmPushMsgReceiver extends MiPushMessageReceiver {

    private static final String TAG = "XmPushMsgReceiver";
    private String mAlias;
    private String mAccount;
    private String mStartTime;
    private String mEndTime;
    private String mTopic;

    /**
     * Topic takes precedence: the alias is recorded only when the topic is empty, and a message
     * with neither leaves both fields unchanged.
     */
    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
        if(!TextUtils.isEmpty(message.getTopic())) {
            mTopic = message.getTopic();
        }else if(!TextUtils.isEmpty(message.getAlias())){
            mAlias = message.getAlias();
        }
    }

    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
        if(!TextUtils.isEmpty(message.getTopic())) {
            //通过topic方式推送消息，该类消息视为非通知栏消息
            mTopic = message.getTopic();
        }else if(!TextUtils.isEmpty(message.getAlias())){
            //通过alias方式推送消息
            mAlias = message.getAlias();
        }
        Log.i(TAG, "onNotificationMessageClicked:" +  message.toString());
    }

    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
        if(!TextUtils.isEmpty(message.getTopic())) {
            mTopic = message.getTopic();
        }else if(!TextUtils.isEmpty(message.getAlias())){
            mAlias = message.getAlias();
        }
        Log.i(TAG, "onNotificationMessageArrived:" + message.toString());
    }

    @Override
    public void onCommandResult(Context context, MiPushCommandMessage message) {
        Log.i(TAG, "onCommandResult:" + message.toString());
        String command = message.getCommand();
        List<String> arguments = message.getCommandArguments();
        // Guards against a null or short argument list; for example, arguments ["abc"] give
        // cmdArg1 "abc" and cmdArg2 null, and an empty list gives both null.
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
        String cmdArg2 = ((arguments != null && arguments.size() > 1) ? arguments.get(1) : null);

        switch (command) {
            case "register":
                // A result code of 0 marks success; only then does the first argument, the
                // registration id, become the token.
                if (message.getResultCode() == 0L) {
                    PushRegister.PUSH_TOKEN = cmdArg1;
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
        Log.i(TAG, "onReceiveRegisterResult:" + message.getResultCode());
        String command = message.getCommand();
        List<String> arguments = message.getCommandArguments();
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
        // Comparing from the literal keeps a null command from throwing; other commands and
        // non-zero result codes leave PUSH_TOKEN as it was.
        if ("register".equals(command)) {
            if (message.getResultCode() == 0L) {
                PushRegister.PUSH_TOKEN = cmdArg1;
                Log.i("HWPushMsgReceiver", "PushRegister.PUSH_TOKEN=7=" + PushRegister.PUSH_TOKEN);
                Log.i(TAG, "onReceiveRegisterResult:" + PushRegister.PUSH_TOKEN);
            }
        }
    }
}

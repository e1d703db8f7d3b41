package com.zj.zjsdkplug;

import android.content.Context;

import com.zj.zjsdkplug.core.message.MessageReceiver;
import com.zj.zjsdkplug.util.SdkLog;

/**
 * Holds the H5 pages' message receiver (the "ZJSDK_Message" broadcasts of MessageReceiver); the
 * game page stops it with onPause when it closes.
 */
public class H5MessageManager {
    private static final H5MessageManager INSTANCE = new H5MessageManager();

    private Context context;
    private MessageReceiver receiver;

    public static H5MessageManager getInstance() {
        return INSTANCE;
    }

    /** Stops listening: the registered receiver, if any, is unregistered. */
    public synchronized void onPause() {
        if (receiver != null && context != null) {
            try {
                context.unregisterReceiver(receiver);
            } catch (Throwable e) {
                SdkLog.errorWithStack("H5Msg", "unregister error", e);
            }
        }
        receiver = null;
        context = null;
    }
}

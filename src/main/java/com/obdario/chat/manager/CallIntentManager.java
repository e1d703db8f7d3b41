/*
 * Holds at most one pending call intent in a lazily created singleton: setIntent stores it,
 * sendIntent fires it and release discards it without firing.
 */
package com.obdario.chat.manager;

import android.app.PendingIntent;
import android.util.Log;

public class CallIntentManager {

    private volatile static CallIntentManager instance;

    private PendingIntent intent;

    public static CallIntentManager getInstance() {
        if (instance == null) {
            synchronized (CallIntentManager.class) {
                if (instance == null) {
                    instance = new CallIntentManager();
                }
            }
        }
        return instance;
    }

    private CallIntentManager() {
    }

    public void setIntent(PendingIntent intent) {
        this.intent = intent;
    }

    public void sendIntent() {
        try {
            if (intent != null) {
                intent.send();
            }
        } catch (Exception e) {
            Log.w("CallIntentManager", "Failed to send call intent", e);
        } finally {
            // Cleared in finally, so a stored intent is dropped after one attempt whether it was
            // sent, threw or was null, and is never sent twice.
            intent = null;
        }
    }

    public void release() {
        intent = null;
    }

}

// Stand-in for GeeTest OneLogin (com.geetest.onelogin): OneLoginHelper, carrier one-tap login. There is no SIM
// card or carrier gateway here, so pre-fetching the number and requesting a token both answer, on the main
// thread, with status 500 and error code -20202 (no mobile network), and no number or token.
package com.geetest.onelogin;

import android.os.Handler;
import android.os.Looper;

import com.geetest.onelogin.listener.AbstractOneLoginListener;

import org.json.JSONException;
import org.json.JSONObject;

public class OneLoginHelper {
    /** The error code given when the device has no usable mobile network / SIM. */
    public static final String ERROR_NO_MOBILE_NETWORK = "-20202";
    private static final OneLoginHelper INSTANCE = new OneLoginHelper();
    private final Handler main = new Handler(Looper.getMainLooper());

    private OneLoginHelper() {
    }

    public static OneLoginHelper with() {
        return INSTANCE;
    }

    /** Nothing is pre-fetched, so there is nothing to drop. */
    public void deletePreResultCache() {
    }

    public void preGetToken(String appId, AbstractOneLoginListener listener) {
        fail(listener, "preGetToken");
    }

    public void requestToken(AbstractOneLoginListener listener) {
        fail(listener, "requestToken");
    }

    private void fail(final AbstractOneLoginListener listener, final String step) {
        if (listener == null) {
            return;
        }
        main.post(new Runnable() {
            @Override
            public void run() {
                JSONObject result = new JSONObject();
                try {
                    result.put("status", 500);
                    result.put("errorCode", ERROR_NO_MOBILE_NETWORK);
                    result.put("errorMsg", step + ": no SIM card or mobile network");
                } catch (JSONException ignored) {
                    // fixed keys
                }
                listener.onResult(result);
            }
        });
    }
}

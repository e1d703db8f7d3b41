// Stand-in for GeeTest OneLogin (com.geetest.onelogin): OneLoginHelper, carrier one-tap login. There is no SIM
// card or carrier gateway here, so pre-fetching the number and requesting a token both answer, on the main
// thread, with status 500 and error code -20202 (no mobile network), and no number or token, unless a test's own
// call has put a SIM in the device ({@link #sim}): then they answer with its masked number and its token.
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

    /**
     * The SIM a test puts in the device, as the carrier gateway answers for it: number (masked, e.g.
     * "138****0041"), operator ("CM", "CU", "CT"), token, process_id, authcode. Null (the default): no SIM.
     */
    public static volatile JSONObject sim;

    public void preGetToken(String appId, AbstractOneLoginListener listener) {
        JSONObject s = sim;
        if (s == null) {
            fail(listener, "preGetToken");
        } else {
            answer(listener, s, "number", "operator");
        }
    }

    public void requestToken(AbstractOneLoginListener listener) {
        JSONObject s = sim;
        if (s == null) {
            fail(listener, "requestToken");
        } else {
            answer(listener, s, "number", "operator", "token", "process_id", "authcode");
        }
    }

    private void answer(final AbstractOneLoginListener listener, final JSONObject s, final String... keys) {
        if (listener == null) {
            return;
        }
        main.post(new Runnable() {
            @Override
            public void run() {
                JSONObject result = new JSONObject();
                try {
                    result.put("status", 200);
                    for (String k : keys) {
                        result.put(k, s.optString(k));
                    }
                } catch (JSONException ignored) {
                    // fixed keys
                }
                listener.onResult(result);
            }
        });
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

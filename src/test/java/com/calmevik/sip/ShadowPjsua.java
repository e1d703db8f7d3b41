package com.calmevik.sip;

import android.os.Handler;
import android.os.Looper;

import com.calmevik.dorrerel.sua.Pjsua;
import com.rensavio.obdario.commonlibrary.common.MSConfig;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import stubserver.SipArea;
import stubserver.State;

/**
 * Stands in for the native "sua" SIP library behind Pjsua on this host (a test names it in
 * {@code @Config(shadows = ...)}): the signed-in account's calls go to the server stand-in's SIP
 * switch ({@link SipArea}), and what the switch reports comes back to the app through the callback
 * the app gave the library (SipManager's pjsuaCallBack), on the main thread as the app's handlers
 * expect.
 */
@Implements(Pjsua.class)
public class ShadowPjsua {
    static State state;

    /** The device's SIP library is online for the signed-in account (its registration). */
    public static void online(State s) {
        state = s;
        SipArea.register(s, me(), new SipArea.Endpoint() {
            @Override
            public void incoming(String from, String callId, String callType) {
                post(() -> SipManager.getInstance().back.onIncomingCallNotify(from, "", callId, "", callType));
            }

            @Override
            public void state(int st) {
                post(() -> SipManager.getInstance().back.onCallStateNotify(st, ""));
            }
        });
    }

    private static String me() {
        return MSConfig.getInstance().getObdarioUserId();
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    @Implementation
    protected int makeCall(String callee, int openFec) {
        return state == null ? Pjsua.PJSUA_E_UNINITIALIZED : SipArea.call(state, me(), callee);
    }

    /** A call with SIP headers (SipManager's {"hdr_list": [{"Key": "Call-Type", "Value": ...}]}). */
    @Implementation
    protected int makeCall2(String callee, String callInfo, int openFec) {
        if (state == null) {
            return Pjsua.PJSUA_E_UNINITIALIZED;
        }
        String type = "N";
        try {
            org.json.JSONArray hdrs = new org.json.JSONObject(callInfo).getJSONArray("hdr_list");
            for (int i = 0; i < hdrs.length(); i++) {
                if ("Call-Type".equals(hdrs.getJSONObject(i).optString("Key"))) {
                    type = hdrs.getJSONObject(i).optString("Value", type);
                }
            }
        } catch (org.json.JSONException | NullPointerException e) {
            // no headers: a voice call
        }
        return SipArea.call(state, me(), callee, type);
    }

    @Implementation
    protected int answerCall(int code, int openFec) {
        return answerCall(code);
    }

    @Implementation
    protected int answerCall(int code) {
        if (state != null) {
            SipArea.answer(state, me(), code);
        }
        return 0;
    }

    @Implementation
    protected int endCall() {
        if (state != null) {
            SipArea.hangUp(state, me());
        }
        return 0;
    }
}

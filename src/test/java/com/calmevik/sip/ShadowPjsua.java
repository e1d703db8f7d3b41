package com.calmevik.sip;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.calmevik.dorrerel.sua.Pjsua;
import com.calmevik.dorrerel.sua.pjsuaCallBack;
import com.rensavio.obdario.commonlibrary.common.MSConfig;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import host.Host;

import stubserver.SipArea;
import stubserver.State;

/**
 * Stands in for the native "sua" SIP library behind Pjsua on this host (a test names it in
 * {@code @Config(shadows = ...)}): it starts when the app inits it, registers the account the app
 * logs in at the server the app chose, the account's calls go to the server stand-in's SIP
 * switch ({@link SipArea}), and what the switch reports comes back to the app through the callback
 * the app gave the library (SipManager's pjsuaCallBack), on the main thread as the app's handlers
 * expect.
 */
@Implements(Pjsua.class)
public class ShadowPjsua {
    static State state;

    @RealObject
    Pjsua real;

    /** The device's SIP library is online for the signed-in account (a test's shortcut for its registration). */
    public static void online(State s) {
        state = s;
        SipArea.register(s, me(), endpoint());
    }

    /** The library's native start (after Init has kept the app's callback): it starts. */
    @Implementation
    protected boolean InnerInit(Context ctx, String userAgent, String deviceId, String soundFileLocation, int audioLogLevel, boolean openSuaFileDebug) {
        return true;
    }

    /** Registers the account at proxy ("ip:port") with its token; the switch's answer goes to the app's callback. */
    @Implementation
    protected int userLogin(String userName, String userPwd, String proxy, String phone) throws Exception {
        final pjsuaCallBack cb = real.cb;
        if (cb == null) {
            return Pjsua.PJSUA_E_UNINITIALIZED;
        }
        State s = Host.server().state();
        final int code = SipArea.register(s, userName, userPwd, proxy, endpoint());
        if (code == 200) {
            state = s;
        }
        post(() -> cb.onRegisterStateNotify(code));
        return 0;
    }

    @Implementation
    protected boolean isUserRegistered() {
        return state != null;
    }

    private static SipArea.Endpoint endpoint() {
        return new SipArea.Endpoint() {
            @Override
            public void incoming(String from, String callId, String callType) {
                post(() -> SipManager.getInstance().back.onIncomingCallNotify(from, "", callId, "", callType));
            }

            @Override
            public void state(int st) {
                post(() -> SipManager.getInstance().back.onCallStateNotify(st, ""));
            }
        };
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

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
 * expect. Its MESSAGEs (sendMessageEx: the Base64 body, the recipient, the headers) go to the switch,
 * whose answer the app gets as onMessageStatus; MESSAGEs to the account come to onMessageRecieved.
 * Against the server on its own (another process) it reaches the switch over the sip. host and
 * asks it for the account's MESSAGEs each second, as the device's SIP connection.
 */
@Implements(Pjsua.class)
public class ShadowPjsua {
    static State state;

    /** The registered account and its token (the SIP connection's login). */
    static String user;
    static String token;
    static Thread inbox;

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
        final int code = Host.server().attached()
                ? Integer.parseInt(sip("register", "user", userName, "token", userPwd, "address", proxy))
                : SipArea.register(s, userName, userPwd, proxy, endpoint());
        if (code == 200) {
            state = s;
            user = userName;
            token = userPwd;
            if (Host.server().attached() && inbox == null) {
                inbox = new Thread(() -> receive(cb), "sua-inbox");
                inbox.setDaemon(true);
                inbox.start();
            }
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

            @Override
            public void message(String from, String to, String body, String time) {
                post(() -> SipManager.getInstance().back.onMessageRecieved(from, to, body, time));
            }
        };
    }

    /** The server on its own: the account's MESSAGEs, each second while the library runs. */
    private static void receive(pjsuaCallBack cb) {
        while (true) {
            try {
                org.json.JSONArray got = new org.json.JSONArray(sip("inbox", "user", user, "token", token));
                for (int i = 0; i < got.length(); i++) {
                    org.json.JSONObject m = got.getJSONObject(i);
                    post(() -> cb.onMessageRecieved(m.optString("from"), m.optString("to"), m.optString("body"), m.optString("time")));
                }
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                return;
            } catch (Exception e) {
                System.out.println("sua: the switch did not answer: " + e);
            }
        }
    }

    /** A request to the switch of the server on its own (sip/&lt;page&gt;.php): its answer. */
    private static String sip(String page, String... kv) throws Exception {
        StringBuilder q = new StringBuilder();
        for (int i = 0; i < kv.length; i += 2) {
            q.append(i == 0 ? "?" : "&").append(kv[i]).append('=')
                    .append(java.net.URLEncoder.encode(kv[i + 1], java.nio.charset.StandardCharsets.UTF_8));
        }
        java.net.URL url = new java.net.URL("https://sip." + Host.server().baseUrl() + "/" + page + ".php" + q);
        try (java.io.InputStream in = url.openStream()) {
            return new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8).trim();
        }
    }

    /**
     * A MESSAGE (the app's Base64 body) to peerUserId; the switch's answer (200) comes back to the
     * app's callback with the body it sent.
     */
    @Implementation
    protected int sendMessageEx(String body, String peerUserId, String jsonMsg) throws Exception {
        final pjsuaCallBack cb = real.cb;
        if (state == null || cb == null) {
            return Pjsua.PJSUA_E_UNINITIALIZED;
        }
        int code = 200;
        if (Host.server().attached()) {
            code = Integer.parseInt(sip("message", "user", user, "token", token, "to", peerUserId, "body", body));
        } else {
            SipArea.message(state, me(), peerUserId, body);
        }
        final int status = code;
        String text = new String(android.util.Base64.decode(body, android.util.Base64.NO_WRAP), java.nio.charset.StandardCharsets.UTF_8);
        post(() -> cb.onMessageStatus("", peerUserId, text, status, status, ""));
        return 0;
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

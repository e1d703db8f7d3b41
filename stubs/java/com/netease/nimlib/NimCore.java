// Stand-in for the NetEase NIM IM SDK (com.netease.nimlib; not served at the version the app uses): NimCore.
package com.netease.nimlib;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.netease.nimlib.chatroom.model.ChatRoomMessageImpl;
import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.ChatRoomServiceObserver;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomData;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomResultData;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.SystemMessageObserver;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.SystemMessage;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.constant.TeamMessageNotifyTypeEnum;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.session.IMMessageImpl;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stands in for the NetEase NIM IM SDK (not served at the version the app uses): its inner
 * workings. The IM cloud is replaced by the app's server stand-in, reached the way the app reaches
 * its own server: {@code https://im.<baseUrl>/<name>.php}, where baseUrl is the app's stored
 * setting ("user_sjb" preferences, "baseUrl", used while "<baseUrl>_canUse" is set, else the app's
 * default host). Endpoints: nim_login.php (account and token checked against the server's users),
 * nim_send.php, nim_poll.php (this client fetches what was sent to it every second, while logged
 * in), nim_room_enter.php and nim_room_exit.php. Results and events reach the app on the main
 * thread.
 */
public final class NimCore {
    private static final String TAG = "NIM";
    /** The app's default host (HttpInterfaceUri.BASE_URL), used while no stored baseUrl is usable. */
    private static final String DEFAULT_BASE = "service-host.example";
    private static final long POLL_MS = 1000L;
    /** NIM codes the app tests. */
    static final int CODE_OK = 200;
    static final int CODE_PWD = 302;
    static final int CODE_TIMEOUT = 408;
    static final int CODE_NET = 415;

    private static final NimCore INSTANCE = new NimCore();

    private final Handler main = new Handler(Looper.getMainLooper());
    private final ExecutorService worker = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "nim-worker");
        t.setDaemon(true);
        return t;
    });

    private volatile boolean initialized;
    private volatile boolean notificationOn = true;
    private volatile StatusCode status = StatusCode.UNLOGIN;
    private volatile LoginInfo login;
    private volatile MsgAttachmentParser parser;
    private volatile Thread poller;
    private volatile long since;

    private final List<Observer<StatusCode>> statusObservers = new CopyOnWriteArrayList<>();
    private final List<Observer<List<IMMessage>>> receiveObservers = new CopyOnWriteArrayList<>();
    private final List<Observer<IMMessage>> msgStatusObservers = new CopyOnWriteArrayList<>();
    private final List<Observer<CustomNotification>> notificationObservers = new CopyOnWriteArrayList<>();
    private final List<Observer<SystemMessage>> systemObservers = new CopyOnWriteArrayList<>();
    private final List<Observer<List<ChatRoomMessage>>> roomReceiveObservers = new CopyOnWriteArrayList<>();
    private final List<Observer<ChatRoomMessage>> roomStatusObservers = new CopyOnWriteArrayList<>();
    private final Set<String> rooms = Collections.synchronizedSet(new java.util.LinkedHashSet<String>());

    private NimCore() {
    }

    public static NimCore get() {
        return INSTANCE;
    }

    // ---- NIMClient ----

    public void config(Context context, LoginInfo info, com.netease.nimlib.sdk.SDKOptions options) {
        NimClient.config(context, info, options);
    }

    /** Delayed init: config must have run first. A LoginInfo given to config logs in at once. */
    public void initSDK() {
        if (NimClient.getContext() == null) {
            Log.w(TAG, "initSDK before config: SDK not initialized");
            return;
        }
        if (initialized) {
            return;
        }
        initialized = true;
        LoginInfo auto = NimClient.getAutoLogin();
        if (auto != null) {
            auth.login(auto);
        }
    }

    public StatusCode getStatus() {
        return status;
    }

    public void toggleNotification(boolean on) {
        notificationOn = on;
    }

    @SuppressWarnings("unchecked")
    public <T> T getService(Class<T> clazz) {
        if (!initialized) {
            throw new IllegalStateException("SDK not initialized, call NIMClient.config and NIMClient.initSDK first");
        }
        if (clazz == AuthService.class) return (T) auth;
        if (clazz == AuthServiceObserver.class) return (T) authObserver;
        if (clazz == MsgService.class) return (T) msgService;
        if (clazz == MsgServiceObserve.class) return (T) msgObserve;
        if (clazz == SystemMessageObserver.class) return (T) systemObserver;
        if (clazz == ChatRoomService.class) return (T) roomService;
        if (clazz == ChatRoomServiceObserver.class) return (T) roomObserver;
        if (clazz == TeamService.class) return (T) teamService;
        throw new IllegalArgumentException("no service " + clazz.getName() + " in this stand-in");
    }

    // ---- services ----

    private final AuthService auth = new AuthService() {
        @Override
        public AbortableFuture<LoginInfo> login(final LoginInfo info) {
            final Future<LoginInfo> f = new Future<>();
            setStatus(StatusCode.LOGINING);
            worker.execute(() -> {
                try {
                    JSONObject r = call("nim_login.php", fields("accid", info.getAccount(), "token", info.getToken()));
                    int errno = r.optInt("errno", -1);
                    if (f.isAborted()) {
                        setStatus(StatusCode.UNLOGIN);
                        return;
                    }
                    if (errno == 0) {
                        login = info;
                        since = r.optLong("since", 0);
                        setStatus(StatusCode.LOGINED);
                        startPolling();
                        f.success(info);
                    } else {
                        setStatus(errno == CODE_PWD ? StatusCode.PWD_ERROR : StatusCode.UNLOGIN);
                        f.failed(errno);
                    }
                } catch (IOException e) {
                    Log.w(TAG, "login: " + e);
                    setStatus(StatusCode.UNLOGIN);
                    f.failed(CODE_NET);
                } catch (Exception e) {
                    setStatus(StatusCode.UNLOGIN);
                    f.exception(e);
                }
            });
            return f;
        }

        @Override
        public void logout() {
            final LoginInfo was = login;
            login = null;
            stopPolling();
            rooms.clear();
            if (status != StatusCode.UNLOGIN) {
                setStatus(StatusCode.UNLOGIN);
            }
            if (was != null) {
                worker.execute(() -> {
                    try {
                        call("nim_logout.php", fields("accid", was.getAccount(), "token", was.getToken()));
                    } catch (Exception e) {
                        Log.w(TAG, "logout: " + e);
                    }
                });
            }
        }
    };

    private final AuthServiceObserver authObserver = new AuthServiceObserver() {
        @Override
        public void observeOnlineStatus(Observer<StatusCode> observer, boolean register) {
            register(statusObservers, observer, register);
        }
    };

    private final MsgService msgService = new MsgService() {
        @Override
        public InvocationFuture<Void> sendMessage(IMMessage msg, boolean resend) {
            return send((IMMessageImpl) msg, false);
        }

        @Override
        public void registerCustomAttachmentParser(MsgAttachmentParser customParser) {
            parser = customParser;
        }
    };

    private final MsgServiceObserve msgObserve = new MsgServiceObserve() {
        @Override
        public void observeReceiveMessage(Observer<List<IMMessage>> observer, boolean register) {
            register(receiveObservers, observer, register);
        }

        @Override
        public void observeMsgStatus(Observer<IMMessage> observer, boolean register) {
            register(msgStatusObservers, observer, register);
        }

        @Override
        public void observeCustomNotification(Observer<CustomNotification> observer, boolean register) {
            register(notificationObservers, observer, register);
        }
    };

    private final SystemMessageObserver systemObserver = new SystemMessageObserver() {
        @Override
        public void observeReceiveSystemMsg(Observer<SystemMessage> observer, boolean register) {
            register(systemObservers, observer, register);
        }
    };

    private final ChatRoomService roomService = new ChatRoomService() {
        @Override
        public AbortableFuture<EnterChatRoomResultData> enterChatRoomEx(final EnterChatRoomData data, int retryCount) {
            final Future<EnterChatRoomResultData> f = new Future<>();
            final LoginInfo l = login;
            if (l == null) {
                f.failed(CODE_TIMEOUT);
                return f;
            }
            worker.execute(() -> {
                try {
                    JSONObject r = call("nim_room_enter.php", fields("accid", l.getAccount(), "token", l.getToken(), "roomid", data.getRoomId()));
                    int errno = r.optInt("errno", -1);
                    if (errno == 0) {
                        rooms.add(data.getRoomId());
                        f.success(new EnterChatRoomResultData(data.getRoomId()));
                    } else {
                        f.failed(errno);
                    }
                } catch (IOException e) {
                    f.failed(CODE_NET);
                } catch (Exception e) {
                    f.exception(e);
                }
            });
            return f;
        }

        @Override
        public void exitChatRoom(final String roomId) {
            rooms.remove(roomId);
            final LoginInfo l = login;
            if (l == null) {
                return;
            }
            worker.execute(() -> {
                try {
                    call("nim_room_exit.php", fields("accid", l.getAccount(), "token", l.getToken(), "roomid", roomId));
                } catch (Exception e) {
                    Log.w(TAG, "exitChatRoom: " + e);
                }
            });
        }

        @Override
        public InvocationFuture<Void> sendMessage(ChatRoomMessage msg, boolean resend) {
            return send((IMMessageImpl) msg, true);
        }
    };

    private final ChatRoomServiceObserver roomObserver = new ChatRoomServiceObserver() {
        @Override
        public void observeReceiveMessage(Observer<List<ChatRoomMessage>> observer, boolean register) {
            register(roomReceiveObservers, observer, register);
        }

        @Override
        public void observeMsgStatus(Observer<ChatRoomMessage> observer, boolean register) {
            register(roomStatusObservers, observer, register);
        }
    };

    private final TeamService teamService = new TeamService() {
        @Override
        public InvocationFuture<List<Team>> queryTeamList() {
            // the stand-in's cloud keeps no teams
            Future<List<Team>> f = new Future<>();
            f.success(new ArrayList<Team>());
            return f;
        }

        @Override
        public InvocationFuture<Void> muteTeam(String teamId, TeamMessageNotifyTypeEnum notifyType) {
            Future<Void> f = new Future<>();
            f.failed(803); // team not found
            return f;
        }
    };

    // ---- sending ----

    private InvocationFuture<Void> send(final IMMessageImpl msg, final boolean room) {
        final Future<Void> f = new Future<>();
        final LoginInfo l = login;
        msg.setStatus(MsgStatusEnum.sending);
        if (l == null || status != StatusCode.LOGINED) {
            msg.setStatus(MsgStatusEnum.fail);
            f.failed(CODE_TIMEOUT);
            notifySent(msg, room);
            return f;
        }
        msg.setFromAccount(l.getAccount());
        worker.execute(() -> {
            try {
                CustomMessageConfig config = msg.getConfig();
                MsgAttachment a = msg.getAttachment();
                Map<String, String> p = fields("accid", l.getAccount(), "token", l.getToken(),
                        "to", msg.getSessionId(),
                        "type", room ? "room" : (msg.getSessionType() == SessionTypeEnum.Team ? "team" : "p2p"),
                        "uuid", msg.getUuid(),
                        "content", msg.getContent() == null ? "" : msg.getContent(),
                        "attach", a == null ? "" : a.toJson(true),
                        "push", config == null || config.enablePush ? "1" : "0",
                        "persist", config == null || config.enablePersist ? "1" : "0",
                        "push_content", msg.getPushContent() == null ? "" : msg.getPushContent(),
                        "push_payload", msg.getPushPayload() == null ? "" : new JSONObject(msg.getPushPayload()).toString());
                JSONObject r = call("nim_send.php", p);
                int errno = r.optInt("errno", -1);
                String ext = r.optString("callback_ext", "");
                msg.setCallbackExtension(ext.isEmpty() ? null : ext);
                if (errno == 0) {
                    msg.setStatus(MsgStatusEnum.success);
                    f.success(null);
                } else {
                    msg.setStatus(MsgStatusEnum.fail);
                    f.failed(errno);
                }
            } catch (IOException e) {
                msg.setStatus(MsgStatusEnum.fail);
                f.failed(CODE_NET);
            } catch (Exception e) {
                msg.setStatus(MsgStatusEnum.fail);
                f.exception(e);
            }
            notifySent(msg, room);
        });
        return f;
    }

    private void notifySent(final IMMessageImpl msg, boolean room) {
        if (room) {
            fire(roomStatusObservers, (ChatRoomMessage) msg);
        } else {
            fire(msgStatusObservers, (IMMessage) msg);
        }
    }

    // ---- receiving ----

    private synchronized void startPolling() {
        if (poller != null) {
            return;
        }
        Thread t = new Thread(this::pollLoop, "nim-poll");
        t.setDaemon(true);
        poller = t;
        t.start();
    }

    private synchronized void stopPolling() {
        Thread t = poller;
        poller = null;
        if (t != null) {
            t.interrupt();
        }
    }

    private void pollLoop() {
        Thread me = Thread.currentThread();
        while (poller == me) {
            LoginInfo l = login;
            if (l == null) {
                break;
            }
            try {
                JSONObject r = call("nim_poll.php", fields("accid", l.getAccount(), "token", l.getToken(), "since", String.valueOf(since)));
                if (poller != me) {
                    break;
                }
                int errno = r.optInt("errno", -1);
                if (errno == CODE_PWD) {
                    // the token is no longer the account's: signed in elsewhere
                    login = null;
                    poller = null;
                    setStatus(StatusCode.KICKOUT);
                    break;
                }
                if (status == StatusCode.NET_BROKEN) {
                    setStatus(StatusCode.LOGINED);
                }
                if (errno == 0) {
                    dispatch(r.optJSONArray("msgs"));
                }
            } catch (IOException e) {
                if (poller == me && status == StatusCode.LOGINED) {
                    setStatus(StatusCode.NET_BROKEN);
                }
            } catch (Exception e) {
                Log.w(TAG, "poll: " + e);
            }
            try {
                Thread.sleep(POLL_MS);
            } catch (InterruptedException e) {
                break;
            }
        }
    }

    private void dispatch(JSONArray msgs) {
        if (msgs == null || msgs.length() == 0) {
            return;
        }
        List<IMMessage> p2p = new ArrayList<>();
        List<ChatRoomMessage> room = new ArrayList<>();
        for (int i = 0; i < msgs.length(); i++) {
            JSONObject m = msgs.optJSONObject(i);
            if (m == null) {
                continue;
            }
            since = Math.max(since, m.optLong("seq", since));
            String type = m.optString("type", "p2p");
            String from = m.optString("from", "");
            String attach = m.optString("attach", "");
            MsgAttachment a = null;
            MsgAttachmentParser ps = parser;
            if (ps != null && !attach.isEmpty()) {
                try {
                    a = ps.parse(attach);
                } catch (RuntimeException e) {
                    Log.w(TAG, "attachment parser: " + e);
                }
            }
            String content = m.optString("content", "");
            long time = m.optLong("time", System.currentTimeMillis());
            String uuid = m.optString("uuid", "");
            if ("room".equals(type)) {
                if (rooms.contains(m.optString("to", ""))) {
                    room.add(ChatRoomMessageImpl.incoming(uuid, m.optString("to", ""), from, time, content, a));
                }
            } else if ("team".equals(type)) {
                p2p.add(IMMessageImpl.incoming(uuid, m.optString("to", ""), SessionTypeEnum.Team, from, time, content, a));
            } else {
                p2p.add(IMMessageImpl.incoming(uuid, from, SessionTypeEnum.P2P, from, time, content, a));
            }
        }
        if (!p2p.isEmpty()) {
            fire(receiveObservers, p2p);
        }
        if (!room.isEmpty()) {
            fire(roomReceiveObservers, room);
        }
    }

    // ---- helpers ----

    private void setStatus(StatusCode s) {
        status = s;
        fire(statusObservers, s);
    }

    private static <T> void register(List<Observer<T>> list, Observer<T> observer, boolean register) {
        if (observer == null) {
            return;
        }
        if (register) {
            if (!list.contains(observer)) {
                list.add(observer);
            }
        } else {
            list.remove(observer);
        }
    }

    private <T> void fire(final List<Observer<T>> list, final T event) {
        main.post(() -> {
            for (Observer<T> o : list) {
                o.onEvent(event);
            }
        });
    }

    private static Map<String, String> fields(String... kv) {
        Map<String, String> m = new LinkedHashMap<>();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            m.put(kv[i], kv[i + 1] == null ? "" : kv[i + 1]);
        }
        return m;
    }

    /** The app's server host as the app itself picks it (HttpInterfaceUri.getBaseUrl). */
    static String baseUrl() {
        Context c = NimClient.getContext();
        if (c != null) {
            SharedPreferences sp = c.getSharedPreferences("user_sjb", Context.MODE_PRIVATE);
            String base = sp.getString("baseUrl", "");
            if (base != null && !base.isEmpty() && sp.getBoolean(base + "_canUse", false)) {
                return base;
            }
        }
        return DEFAULT_BASE;
    }

    /** POSTs the fields (form-encoded) to https://im.<baseUrl>/<name> and reads the JSON answer. */
    private static JSONObject call(String name, Map<String, String> params) throws IOException {
        URL url = new URL("https://im." + baseUrl() + "/" + name);
        HttpURLConnection c = (HttpURLConnection) url.openConnection();
        try {
            c.setConnectTimeout(10000);
            c.setReadTimeout(15000);
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
            StringBuilder body = new StringBuilder();
            for (Map.Entry<String, String> e : params.entrySet()) {
                if (body.length() > 0) body.append('&');
                body.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=').append(URLEncoder.encode(e.getValue(), "UTF-8"));
            }
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            int code = c.getResponseCode();
            InputStream in = code >= 400 ? c.getErrorStream() : c.getInputStream();
            String text = in == null ? "" : read(in);
            try {
                return new JSONObject(text);
            } catch (Exception e) {
                throw new IOException("HTTP " + code + ": not JSON");
            }
        } finally {
            c.disconnect();
        }
    }

    private static String read(InputStream in) throws IOException {
        try (InputStream i = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = i.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }
}

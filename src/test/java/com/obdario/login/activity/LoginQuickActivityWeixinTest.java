package com.obdario.login.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.obdario.view.model.binder.OtherLoginBinder;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.After;
import org.junit.Test;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.util.Collections;
import java.util.List;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;

import stubserver.State;
import stubserver.StubServer;
import stubserver.WeixinArea;

/**
 * WeChat sign-in from the start page. No WeChat app is on this device, so the test plays it: after
 * the user taps WeChat, WeChat hands the app its SendAuth response (the intent the WeChat SDK sends
 * to the app's WXEntryActivity, with the code of the user who agreed). The app then exchanges the
 * code for a token at api.weixin.qq.com (here the stand-in's WeixinArea, reached through a proxy this
 * test sets for that one host), signs in with it (u./connect.php), and for a new account asks the
 * details, prefilled from the WeChat profile (api.weixin.qq.com/sns/userinfo).
 */
public class LoginQuickActivityWeixinTest extends QQSignInTestBase {
    private static final String WEIXIN_HOST = "api.weixin.qq.com";
    private ProxySelector systemProxies;
    private HostnameVerifier systemVerifier;
    private ServerSocket tunnel;

    @Test
    public void newUserSignsInWithWeixin() throws Exception {
        routeWeixinHere();
        launch();
        waitForView("tv_yes", 10);
        tapIfShown("tv_yes");
        waitSeconds(0.5);
        tap("checkBox");
        device.tap(loginIcon(current().getWindow().getDecorView(), OtherLoginBinder.OtherLoginBean.TYPE_WECHAT));

        // WeChat: its user agrees; the app's request asked for state "none", which WeChat echoes
        String code = WeixinArea.authorize(state(), "WXOPENID1", "微信用户", 2);
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = 0;
        resp.code = code;
        resp.state = "none";
        start(weixinReturns(resp));
        waitSeconds(2);

        assertTrue(server.requests().contains("/sns/oauth2/access_token"));
        assertTrue(server.requests().contains("u/connect.php"));
        // a new account: the details screen, the nickname and sex from the WeChat profile
        assertTrue(current() instanceof UserDetailActivity);
        assertEquals("微信用户", ((TextView) view("et_nickname")).getText().toString());
        tap("imIcon");
        pickFromDevice(UserDetailActivity.SELECT_PICTURE, photo("wx.png"));
        tapText("确定");
        waitSeconds(0.5);
        tap("view_login");
        waitSeconds(1.5);

        assertEquals("com.obdario.view.activity.MainTabActivity", current().getClass().getName());
        State.User u = null;
        for (State.User o : state().users()) {
            if ("WXOPENID1".equals(o.props.get("connect:wx"))) {
                u = o;
            }
        }
        assertEquals("微信用户", u.nickname);
        assertEquals("2", u.gender);
        assertEquals("0", u.isblank);
        assertEquals(u.token, app.getSharedPreferences(app.getPackageName() + "_preferences", 0).getString("token", ""));
    }

    /** The intent WeChat sends back to the app's entry activity (the SDK's MMessageActV2 form). */
    private Intent weixinReturns(SendAuth.Resp resp) {
        return weixinAnswer(resp, "WXEntryActivity");
    }

    /**
     * api.weixin.qq.com goes to the server stand-in: the JVM's proxy for that host is a tunnel to
     * the stand-in's port, and the stand-in's certificate is taken for that host.
     */
    private void routeWeixinHere() throws Exception {
        StubServer s = server;
        tunnel = new ServerSocket(0, 8, InetAddress.getLoopbackAddress());
        Thread accept = new Thread(() -> {
            while (!tunnel.isClosed()) {
                try {
                    Socket in = tunnel.accept();
                    connect(in, s.port());
                } catch (IOException e) {
                    return;
                }
            }
        }, "weixin-tunnel");
        accept.setDaemon(true);
        accept.start();
        final Proxy proxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress(InetAddress.getLoopbackAddress(), tunnel.getLocalPort()));
        systemProxies = ProxySelector.getDefault();
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                if (WEIXIN_HOST.equalsIgnoreCase(uri.getHost())) {
                    return Collections.singletonList(proxy);
                }
                return systemProxies != null ? systemProxies.select(uri) : Collections.singletonList(Proxy.NO_PROXY);
            }

            @Override
            public void connectFailed(URI uri, SocketAddress sa, IOException ioe) {
            }
        });
        KeyStore trust = KeyStore.getInstance("PKCS12");
        try (InputStream in = java.nio.file.Files.newInputStream(s.trustStore())) {
            trust.load(in, StubServer.trustStorePassword().toCharArray());
        }
        final Certificate standIn = trust.getCertificate("jy");
        systemVerifier = HttpsURLConnection.getDefaultHostnameVerifier();
        HttpsURLConnection.setDefaultHostnameVerifier((host, session) -> {
            try {
                return WEIXIN_HOST.equalsIgnoreCase(host) && standIn.equals(session.getPeerCertificates()[0])
                        || systemVerifier.verify(host, session);
            } catch (Exception e) {
                return false;
            }
        });
    }

    /** One proxy connection: "CONNECT host:443", then bytes both ways to the stand-in. */
    private static void connect(Socket in, int port) throws IOException {
        InputStream fromApp = in.getInputStream();
        StringBuilder head = new StringBuilder();
        int c;
        while ((c = fromApp.read()) >= 0) {
            head.append((char) c);
            if (head.length() >= 4 && head.substring(head.length() - 4).equals("\r\n\r\n")) {
                break;
            }
        }
        Socket out = new Socket(InetAddress.getLoopbackAddress(), port);
        in.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
        pipe(fromApp, out.getOutputStream(), out);
        pipe(out.getInputStream(), in.getOutputStream(), in);
    }

    private static void pipe(InputStream from, OutputStream to, Socket close) {
        Thread t = new Thread(() -> {
            byte[] buf = new byte[8192];
            try {
                int n;
                while ((n = from.read(buf)) >= 0) {
                    to.write(buf, 0, n);
                    to.flush();
                }
            } catch (IOException ignored) {
                // the other side closed
            }
            try {
                close.close();
            } catch (IOException ignored) {
                // closed already
            }
        }, "weixin-pipe");
        t.setDaemon(true);
        t.start();
    }

    @After
    public void unroute() throws IOException {
        if (tunnel != null) {
            ProxySelector.setDefault(systemProxies);
            HttpsURLConnection.setDefaultHostnameVerifier(systemVerifier);
            tunnel.close();
        }
    }
}

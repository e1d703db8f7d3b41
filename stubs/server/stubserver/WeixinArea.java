package stubserver;

import java.security.SecureRandom;
import java.util.Map;

/**
 * Stands in for WeChat's sign-in server (api.weixin.qq.com, its OAuth endpoints that
 * HttpInterfaceUri.getTokenFromWX and getWXInfo call). The request's host is not one of the app's
 * (not *.jy.test), so its key has an empty sub: "/sns/...". A request reaches this server only where
 * the host routes that name here.
 * <ul>
 * <li>/sns/oauth2/access_token?appid&amp;secret&amp;code&amp;grant_type=authorization_code: a code that
 * WeChat gave this app (see {@link #authorize}), used once, for an access token; answers
 * access_token, expires_in, refresh_token, openid, scope, unionid; an unknown or used code, or an
 * appid/secret pair that isn't the app's, answers errcode/errmsg as WeChat does.</li>
 * <li>/sns/userinfo?access_token&amp;openid: the WeChat user's profile (nickname, sex 1 male 2
 * female, headimgurl, unionid) for a token this server gave to that openid.</li>
 * </ul>
 */
public final class WeixinArea implements Area {
    /** The app's WeChat appid and secret (UserConstant.SHARE_APPID / SHARE_SECRET). */
    static final String APPID = "YOUR_WX_APPID";
    static final String SECRET = "YOUR_WX_SECRET";
    private static final SecureRandom RANDOM = new SecureRandom();

    @Override
    public void register(StubServer server) {
        server.register("/sns/oauth2/access_token", WeixinArea::accessToken);
        server.register("/sns/userinfo", WeixinArea::userinfo);
    }

    /**
     * What the WeChat app does when its user agrees to sign in to this app: a one-time code for
     * this WeChat user (openid), to hand the app in its SendAuth response.
     */
    public static String authorize(State state, String openid, String nickname, int sex) {
        Map<String, Object> wx = state.area("weixin");
        wx.put("user:" + openid, Json.obj("openid", openid, "nickname", nickname, "sex", sex,
                "headimgurl", "https://wb." + StubServer.DOMAIN + "/ad/wx-" + openid + ".png",
                "unionid", "union-" + openid));
        String code = "code" + Long.toString(RANDOM.nextLong() & Long.MAX_VALUE, 36);
        wx.put("code:" + code, openid);
        return code;
    }

    static Object accessToken(Req req) {
        Map<String, Object> wx = req.state().area("weixin");
        if (!APPID.equals(req.get("appid")) || !SECRET.equals(req.get("secret"))) {
            return Json.obj("errcode", 40125, "errmsg", "invalid appsecret");
        }
        Object openid = wx.remove("code:" + req.get("code", ""));
        if (openid == null || !"authorization_code".equals(req.get("grant_type"))) {
            return Json.obj("errcode", 40029, "errmsg", "invalid code");
        }
        String token = "wxtoken" + Long.toString(RANDOM.nextLong() & Long.MAX_VALUE, 36);
        wx.put("token:" + token, openid);
        Map<?, ?> user = (Map<?, ?>) wx.get("user:" + openid);
        return Json.obj("access_token", token, "expires_in", 7200, "refresh_token", "r" + token,
                "openid", openid, "scope", "snsapi_userinfo", "unionid", user.get("unionid"));
    }

    static Object userinfo(Req req) {
        Map<String, Object> wx = req.state().area("weixin");
        String openid = req.get("openid", "");
        if (!openid.equals(wx.get("token:" + req.get("access_token", "")))) {
            return Json.obj("errcode", 40001, "errmsg", "invalid credential, access_token is invalid or not latest");
        }
        return wx.get("user:" + openid);
    }
}

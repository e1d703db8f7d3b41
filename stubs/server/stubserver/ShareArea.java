package stubserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Share (WeChat, Moments, QQ, Qzone, Weibo): what the app offers to share and the record of shares
 * made.
 * <ul>
 * <li>sr./shareapi.php?iphone_token&amp;wifi (signed in; ShareUtils.UpdateInvertMessage, cached as
 * "shareInfo"): data, the share targets as ShareEntity (type weixin, weixin_moments, qq, qzone,
 * sina_weibo; title, body, url, imgurl, appid, prize), and config: invite_code, share_url,
 * share_dialog (per page: title, content, reward_desc), share_reward and register_reward (title,
 * content), invite_url (content).</li>
 * <li>mb./share_log?type&amp;share_from&amp;blog_id&amp;sn (signed in; ShareUtils.uploadService after a
 * platform reports success): sn is MD5(userid|yyyyMMdd|type) as HttpInterfaceUri.uploadServerShare
 * makes it; the share is kept on the user ({@link #shares}).</li>
 * <li>sr./poster.png: the invite poster that InviteArea's share_init lists.</li>
 * <li>sr./watermark.php?touserid&amp;type (signed in; WatermarkAsyncTask, before ShareHelper saves or
 * shares a picture or video): at the top level watermark (the app's name and touserid, the author
 * of what is saved), invite_code (the asking user's, InviteArea's) and tips (the save dialog's
 * text; empty when no platform type is given, as for a plain save). 404 for an unknown user.</li>
 * </ul>
 */
public final class ShareArea implements Area {

    @Override
    public void register(StubServer server) {
        server.register("sr/shareapi.php", ShareArea::shareInfo);
        server.register("mb/share_log", ShareArea::shareLog);
        server.register("sr/poster.png", ShareArea::posterPicture);
        server.register("sr/watermark.php", ShareArea::watermark);
    }

    /** The invite poster's address on this server's sr. host, with the port the request came in on. */
    static String poster(Req req) {
        String host = req.header("Host");
        int colon = host == null ? -1 : host.lastIndexOf(':');
        return "https://sr." + StubServer.DOMAIN + (colon < 0 ? "" : host.substring(colon)) + "/poster.png";
    }

    /** sr./poster.png: the invite poster (InviteArea's poster_list), a plain 375 x 667 picture. */
    static Object posterPicture(Req req) {
        java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(375, 667, java.awt.image.BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = img.createGraphics();
        g.setColor(new java.awt.Color(0xFFB74D));
        g.fillRect(0, 0, 375, 667);
        g.dispose();
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        try {
            javax.imageio.ImageIO.write(img, "png", out);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        return new Reply.Raw(200, "image/png", out.toByteArray());
    }

    static Object shareInfo(Req req) {
        State.User u = req.requireUser();
        String code = InviteArea.code(u);
        String url = "https://share." + StubServer.DOMAIN + "/invite.php?code=" + code;
        List<Object> data = new ArrayList<>();
        String[][] targets = {{"weixin", "微信好友"}, {"weixin_moments", "微信朋友圈"}, {"qq", "QQ好友"},
                {"qzone", "QQ空间"}, {"sina_weibo", "新浪微博"}};
        for (String[] t : targets) {
            data.add(Json.obj("type", t[0], "title", "快来果果一起玩", "body", "填写邀请码 " + code + " 注册", "url", url,
                    "imgurl", "", "appid", "", "prize", "分享到" + t[1]));
        }
        Map<String, Object> page = Json.obj("title", "分享给好友", "content", "好友通过你的分享注册，你得奖励", "reward_desc", "");
        Map<String, Object> config = Json.obj("invite_code", code, "share_url", url,
                "share_dialog", Json.obj("live", page, "userinfo", page),
                "share_reward", Json.obj("title", "分享奖励", "content", "每天分享一次即得奖励"),
                "register_reward", Json.obj("title", "注册奖励", "content", "好友通过你的分享注册，你得" + InviteArea.REWARD + "积分"),
                "invite_url", Json.obj("content", "填写邀请码 " + code + " 注册 " + url));
        Map<String, Object> r = Reply.ok();
        r.put("config", config);
        r.put("data", data);
        return r;
    }

    static Object watermark(Req req) {
        State.User u = req.requireUser();
        State.User author = req.state().userById(req.get("touserid", ""));
        if (author == null) {
            return Reply.err(404, "用户不存在");
        }
        Map<String, Object> r = Reply.ok();
        r.put("watermark", "果果 ID:" + author.id);
        r.put("invite_code", InviteArea.code(u));
        r.put("tips", req.get("type", "").isEmpty() ? "" : "已保存至相册，分享时附上你的邀请码，好友注册你得奖励");
        return r;
    }

    static Object shareLog(Req req) {
        State.User u = req.requireUser();
        String type = req.get("type", "");
        long now = System.currentTimeMillis();
        SimpleDateFormat day = new SimpleDateFormat("yyyyMMdd");
        String sn = req.get("sn", "");
        // the app's day; the day before too, for a share sent just before midnight
        boolean signed = false;
        for (long t : new long[] {now, now - 86_400_000L}) {
            signed |= Sign.md5(u.id + "|" + day.format(new Date(t)) + "|" + type).equalsIgnoreCase(sn);
        }
        if (type.isEmpty() || !signed) {
            return Reply.err(Reply.BAD_SIGN, "签名错误");
        }
        shares(u).add(Json.obj("type", type, "share_from", req.get("share_from", ""),
                "blog_id", req.get("blog_id", ""), "time", now / 1000));
        return Reply.ok("分享成功");
    }

    /** The shares this user reported (type, share_from, blog_id, time), oldest first. */
    @SuppressWarnings("unchecked")
    public static List<Map<String, Object>> shares(State.User u) {
        return (List<Map<String, Object>>) u.props.computeIfAbsent("shares",
                k -> java.util.Collections.synchronizedList(new ArrayList<Map<String, Object>>()));
    }
}

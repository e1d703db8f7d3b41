package stubserver;

import java.util.List;
import java.util.Map;

/**
 * The "me" tab's menu, which the app reads from ds./abc.php's config (UserLoginBiz.getFirstGKcount:
 * config.my_menu_new, a list of groups of MeMenuBean; config.my_menu_vip, the VIP bar;
 * config.my_menu_verify, the verification bar). StartArea answers abc.php; this adds the menu to
 * its reply (areas register in name order, so StartArea's handler is there to wrap).
 * Each entry's tag is a link the app's ParseJsonData opens.
 */
final class TabMeArea implements Area {
    static final List<List<Map<String, Object>>> MENU = List.of(
            List.of(entry("credit", "我的金币", "obdario://mycredit"),
                    entry("income", "我的收益", "obdario://income"),
                    entry("signature", "个性签名", "obdario://text_signature")),
            List.of(entry("verify", "认证中心", "obdario://verifycenter"),
                    entry("vip", "会员中心", "obdario://viplist")),
            List.of(entry("settings", "设置", "obdario://settings")));

    static Map<String, Object> entry(String type, String text, String tag) {
        return Json.obj("type", type, "text", text, "tag", tag, "icon", "");
    }

    @Override
    @SuppressWarnings("unchecked")
    public void register(StubServer server) {
        Handler abc = server.handler("ds/abc.php");
        if (abc == null) {
            return;
        }
        server.register("ds/abc.php", req -> {
            Object r = abc.handle(req);
            if (r instanceof Map && ((Map<String, Object>) r).get("config") instanceof Map) {
                Map<String, Object> c = (Map<String, Object>) ((Map<String, Object>) r).get("config");
                c.put("my_menu_new", MENU);
                c.put("my_menu_vip", Json.obj("show", "1", "text", "开通会员", "icon", "", "tag", "obdario://viplist"));
                c.put("my_menu_verify", Json.obj("show", "1", "icon", "", "tag", "obdario://verifycenter"));
            }
            return r;
        });
    }
}

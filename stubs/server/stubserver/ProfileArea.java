package stubserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Another user's profile: reports of users (kept in the area "profile" as "reports").
 * <ul>
 * <li>f./report.php (signed in): userid (the reported user), type (the reason's id), content,
 * comefrom, blog_id, photo_id, img_url, mid, room_id, family_id, pic, comment_id. Records the
 * report; answers "content" (ReportPhotosDescAcivity shows it and closes on errno 0).</li>
 * </ul>
 */
public final class ProfileArea implements Area {

    @Override
    public void register(StubServer server) {
        server.register("f/report.php", ProfileArea::report);
    }

    /** The reports made, oldest first: reporter, userid, type, content and the other fields as sent. */
    @SuppressWarnings("unchecked")
    public static List<Map<String, String>> reports(State state) {
        return (List<Map<String, String>>) state.area("profile").computeIfAbsent("reports", k -> new ArrayList<Map<String, String>>());
    }

    static Object report(Req req) {
        State.User me = req.requireUser();
        String type = req.get("type", "").trim();
        if (type.isEmpty() || type.startsWith("-")) {
            return Reply.err(Reply.BAD_FIELD, "请选择举报原因");
        }
        String userid = req.get("userid", "").trim();
        if (!userid.isEmpty() && req.state().userById(userid) == null) {
            return Reply.err(Reply.BAD_FIELD, "用户不存在");
        }
        Map<String, String> r = new java.util.LinkedHashMap<>(req.fields);
        r.put("reporter", me.id);
        List<Map<String, String>> list = reports(req.state());
        synchronized (list) {
            list.add(r);
        }
        return Reply.ok("举报成功，我们会尽快处理");
    }
}

package stubserver;

import java.util.Map;

/**
 * Families (fa. host) beside what {@link RoomArea} serves of them (family_detail.php, the families'
 * state): making one and joining one. All calls need a signed-in user; a user is in one family at
 * most.
 * <ul>
 * <li>fa./upload.php (multipart "attachment", id, [roomtype]): a family's stamp picture; answers its
 * "url" (kept under /family/).</li>
 * <li>fa./create_family.php (POST name, logo, [roomtype], comefrom): a new family with the user as
 * its patriarch; answers "familyid"; 2 for a name not of 1-10 characters or no logo, 110 when the
 * user is in a family already.</li>
 * <li>fa./check_join_family.php?id: whether the user may ask to join (errno 0); 110 when in a
 * family already, 2 for an unknown family.</li>
 * <li>fa./join_family.php (POST id, reason, [type, invite_id]): the user joins as a member; 110 when
 * in a family already, 2 for an unknown family.</li>
 * </ul>
 */
public final class FamilyArea implements Area {
    /** The user is in a family already. */
    static final int IN_FAMILY = 110;

    @Override
    public void register(StubServer server) {
        server.register("fa/upload.php", FamilyArea::upload);
        server.register("fa/create_family.php", FamilyArea::create);
        server.register("fa/check_join_family.php", FamilyArea::checkJoin);
        server.register("fa/join_family.php", FamilyArea::join);
    }

    /** The family the user is in, or null. */
    static RoomArea.Family familyOf(State state, String userId) {
        for (RoomArea.Family f : RoomArea.families(state).values()) {
            if (f.roles.containsKey(userId)) {
                return f;
            }
        }
        return null;
    }

    /** The id of the family the user is in and the user's role there ("1" patriarch, "0" member), or null. */
    public static String[] membership(State state, String userId) {
        synchronized (state) {
            RoomArea.Family f = familyOf(state, userId);
            return f == null ? null : new String[]{f.id, f.name, f.roles.get(userId)};
        }
    }

    static Object upload(Req req) {
        State.User u = req.requireUser();
        Req.Upload file = req.files.get("attachment");
        if (file == null || file.data.length == 0) {
            return Reply.err(Reply.BAD_FIELD, "上传失败");
        }
        String name = "/family/" + u.id + "_" + System.currentTimeMillis() + ".jpg";
        synchronized (req.state()) {
            req.state().area("family").put(name, file.data);
        }
        Map<String, Object> reply = Reply.ok();
        reply.put("url", "https://img.jy.test" + name);
        return reply;
    }

    static Object create(Req req) {
        State.User u = req.requireUser();
        String name = req.get("name", "").trim();
        if (name.isEmpty() || name.length() > 10) {
            return Reply.err(Reply.BAD_FIELD, "请输入家族昵称（1-10个字）");
        }
        if (req.get("logo", "").isEmpty()) {
            return Reply.err(Reply.BAD_FIELD, "请上传家族图章");
        }
        State state = req.state();
        synchronized (state) {
            if (familyOf(state, u.id) != null) {
                return Reply.err(IN_FAMILY, "你已经加入了家族");
            }
            Map<String, RoomArea.Family> all = RoomArea.families(state);
            String id = String.valueOf(10001 + all.size());
            RoomArea.Family f = new RoomArea.Family(id, name, "");
            f.roles.put(u.id, "1");
            all.put(id, f);
            Map<String, Object> reply = Reply.ok();
            reply.put("content", "创建成功");
            reply.put("familyid", id);
            return reply;
        }
    }

    static RoomArea.Family family(Req req) {
        RoomArea.Family f = RoomArea.families(req.state()).get(req.get("id", "").trim());
        if (f == null) {
            throw new Reply.Stop(Reply.err(Reply.BAD_FIELD, "家族不存在"));
        }
        return f;
    }

    static Object checkJoin(Req req) {
        State.User u = req.requireUser();
        synchronized (req.state()) {
            family(req);
            if (familyOf(req.state(), u.id) != null) {
                return Reply.err(IN_FAMILY, "你已经加入了家族");
            }
            return Reply.ok();
        }
    }

    static Object join(Req req) {
        State.User u = req.requireUser();
        synchronized (req.state()) {
            RoomArea.Family f = family(req);
            if (familyOf(req.state(), u.id) != null) {
                return Reply.err(IN_FAMILY, "你已经加入了家族");
            }
            f.roles.put(u.id, "0");
            Map<String, Object> reply = Reply.ok();
            reply.put("content", "已加入" + f.name);
            return reply;
        }
    }
}

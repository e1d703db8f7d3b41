package stubserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Families (fa. host) beside what {@link RoomArea} serves of them (family_detail.php, the families'
 * state): making one and joining one. All calls need a signed-in user; a user is in one family at
 * most.
 * <ul>
 * <li>fa./upload.php (multipart "attachment", id, [roomtype]): a family's stamp picture; answers its
 * "url" (kept under /family/).</li>
 * <li>fa./create_family_check.php ([roomtype], comefrom): the family home's create button asks it first;
 * errno 0 (no recommendation, so the create screen opens), 110 when the user is in a family already.</li>
 * <li>fa./create_family.php (POST name, logo, [roomtype], comefrom): a new family with the user as
 * its patriarch (role "15"); answers "familyid"; 2 for a name not of 1-10 characters or no logo, 110 when the
 * user is in a family already.</li>
 * <li>fa./check_join_family.php?id: whether the user may ask to join (errno 0); 110 when in a
 * family already, 2 for an unknown family.</li>
 * <li>fa./join_family.php (POST id, reason, [type, invite_id]): the user joins as a member; 110 when
 * in a family already, 2 for an unknown family.</li>
 * <li>fa./family_list.php?offset&amp;limit&amp;type&amp;position: type "title" gives the family home's
 * tabs (FamilyListBean: title [{name, title}]); any other type that tab's families, the biggest
 * first (FamilyListTitlebean: family_list [FamilyInfo]); both carry the user's own family (myfamily,
 * with the user's role) and its members (member_list [FamilyMember]).</li>
 * <li>fa./family_member_list.php?id&amp;offset&amp;limit&amp;sort: the members grouped by role (data:
 * roomid, title {patriarch, vice_patriarch, elder, member}, tab, patriarch {FamilyMember},
 * vice_patriarch, elder, member [FamilyMember], is_forbidden_words "1" for a muted member).</li>
 * <li>fa./set_family_member.php?id&amp;type&amp;userid&amp;role: type set (role "10" or "5"), revoked
 * (back to "0"), tick (out of the family), transfer (the patriarch hands over, becoming a member).
 * Only the patriarch sets, revokes and transfers; the patriarch, the vice patriarch and elders put
 * out members below them. 2 otherwise.</li>
 * <li>fa./forbidden_msg.php?roomid&amp;userid&amp;type: mute (type "1") or unmute ("2") a member in
 * the family's chat room (roomid the family's messageroomid), by a patriarch, vice patriarch or
 * elder above the member.</li>
 * <li>fa./family_introduce.php (POST id, type "1" name / "2" declaration, name, introduce), by the
 * patriarch (the vice patriarch the declaration): a new name (1-10 characters) or declaration.</li>
 * <li>fa./family_announce.php?id&amp;announce (patriarch, vice patriarch), fa./get_family_announce.php?id
 * (data.announce).</li>
 * </ul>
 * family_detail.php (in {@link RoomArea}) adds what {@link #detail} puts there: the patriarch, the
 * members, the family's chat room (messageroomid "yxt" + id: the family's NetEase team, which the
 * app sends to as a team) and what its share page offers. The family's room is entered through
 * gp./init.php, gp./roomusers.php and gp./roommsg.php as the other rooms are ({@link RoomArea} hands
 * a family room's calls to {@link #roomInit}, {@link #roomUsers}; its history is the team's
 * messages).
 * <ul>
 * <li>fa./forbidden_status.php?roomid&amp;userid: whether that member is muted in the family's room
 * and the member's role: data {status "1" muted / "0", role}.</li>
 * <li>fa./assignme_message_list.php?roomid&amp;userid&amp;offset&amp;limit: the family room's words
 * that @ the user, newest first (the room's @我). A word @s those in its "Forward" (the ids the
 * room's @ puts there, ChatRoomChatActivity.getAtKeys); data [{fromid, role (the sender's in the
 * family), msgcontent {cmd, msgType, message, nickname, msgID, filelength, createTime (ms),
 * userExt}}]; 2 for no such family room.</li>
 * <li>fa./family_liver_list.php?id&amp;offset&amp;limit&amp;sort: the family's anchors, its members
 * who host a live room ({@link LiveArea#open}); family_detail.php's liver_list and liver_num are
 * the same.</li>
 * <li>fa./member_checkin.php?id: a member signs in to the family, once a day (content "签到成功");
 * 2 for one not in the family or signed in today already. Until then the family room's history
 * (roommsg.php) ends, for that member, with a "Tips" word whose link
 * (obdario://member_checkin?id=…) signs in.</li>
 * <li>fa./invite_join_family.php?id&amp;userid&amp;type: a member shares the family with a user (the
 * share page's 陌声好友): the invite card the 1:1 chat sends (data {title, title_sub, logo, button});
 * 2 for one not in the family or an unknown user.</li>
 * <li>{@link #allowJoinRoom}: tells a visitor of the family's room over IM whether it may stay
 * (allow_join_room: roomid, status "1" yes, "0" no with popo_info, the dialog's text and its
 * button to the family's page), as a test's own call tells the server to.</li>
 * </ul>
 */
public final class FamilyArea implements Area {
    /** The user is in a family already. */
    static final int IN_FAMILY = 110;

    @Override
    public void register(StubServer server) {
        server.register("fa/upload.php", FamilyArea::upload);
        server.register("fa/create_family_check.php", FamilyArea::createCheck);
        server.register("fa/create_family.php", FamilyArea::create);
        server.register("fa/check_join_family.php", FamilyArea::checkJoin);
        server.register("fa/join_family.php", FamilyArea::join);
        server.register("fa/family_list.php", FamilyArea::list);
        server.register("fa/family_member_list.php", FamilyArea::memberList);
        server.register("fa/set_family_member.php", FamilyArea::setMember);
        server.register("fa/forbidden_msg.php", FamilyArea::forbid);
        server.register("fa/family_introduce.php", FamilyArea::introduce);
        server.register("fa/family_announce.php", FamilyArea::announce);
        server.register("fa/get_family_announce.php", FamilyArea::getAnnounce);
        server.register("fa/forbidden_status.php", FamilyArea::forbiddenStatus);
        server.register("fa/assignme_message_list.php", FamilyArea::atMe);
        server.register("fa/family_liver_list.php", FamilyArea::liverList);
        server.register("fa/member_checkin.php", FamilyArea::checkin);
        server.register("fa/invite_join_family.php", FamilyArea::inviteCard);
    }

    static final String PATRIARCH = "15";
    static final String VICE = "10";
    static final String ELDER = "5";
    static final String MEMBER = "0";

    /**
     * The family's chat room id: its NetEase team ("yxt" + the team's id; IMModuleServiceImpl sends
     * a room message to "roomchat_yxt…" as a team message). The team's id is the family's id.
     */
    static String roomOf(RoomArea.Family f) {
        return "yxt" + f.id;
    }

    /** Tells the visitor userId of this family's room whether it may stay there (status "1") or not ("0"). */
    public static void allowJoinRoom(State state, String userId, String familyId, String status) {
        Map<String, Object> data = Json.obj("roomid", "yxt" + familyId, "status", status);
        if ("0".equals(status)) {
            data.put("popo_info", Json.obj("text", "家族房间", "content", "加入家族后才能继续在家族房间聊天",
                    "button", List.of(Json.obj("text", "申请加入", "tag", "obdario://family_detail?id=" + familyId))));
        }
        GameArea.command(state, userId, "allow_join_room", data);
    }

    /** The family whose chat room this is, or null. */
    static RoomArea.Family byRoom(State state, String roomId) {
        for (RoomArea.Family f : RoomArea.families(state).values()) {
            if (roomOf(f).equals(roomId)) {
                return f;
            }
        }
        return null;
    }

    /**
     * gp./init.php for a family's room: msgtype "myfamily" (the app keeps a member's family room on
     * its team and enters no chat room), familyid, the user's role in the family, is_member "1" for a
     * member ("0" a visitor), family_name and family_level, and the mute notice's text.
     */
    static Object roomInit(Req req, State.User u, RoomArea.Family f) {
        synchronized (req.state()) {
            String role = f.roles.getOrDefault(u.id, "");
            Map<String, Object> init = Json.obj("room_id", roomOf(f), "type", "chat", "name", f.name, "avatar", f.logo,
                    "backgroud", "", "inputmode", "1", "group_key", "family_" + f.id, "male_min_honor", "0",
                    "female_min_honor", "0", "msgtype", "myfamily", "familyid", f.id, "role", role,
                    "is_member", role.isEmpty() ? "0" : "1", "family_name", f.name, "family_level", "1",
                    "family_icon", f.logo, "topmsg_num", 0,
                    "forbidden_words_tips", "你将对用户[{nickname}]在家族聊天室禁言24小时，确定吗？",
                    "users", Json.obj("count", String.valueOf(f.roles.size()), "max", "200", "color", "#FF5A5A"),
                    "tips", Json.obj("time", String.valueOf(System.currentTimeMillis() / 1000), "title", f.name,
                            "description", f.introduce));
            Map<String, Object> data = Json.obj("init", init, "member_num", String.valueOf(f.roles.size()),
                    "ranklist_conf", List.of());
            if (!f.announce.isEmpty()) {
                data.put("room_notice", f.announce);
            }
            Map<String, Object> reply = Reply.ok();
            reply.put("data", data);
            return reply;
        }
    }

    /** gp./roomusers.php for a family's room: its members, each with the role in the family. */
    static Object roomUsers(Req req, RoomArea.Family f) {
        List<Object> boys = new ArrayList<>();
        List<Object> girls = new ArrayList<>();
        synchronized (req.state()) {
            for (Map.Entry<String, String> e : f.roles.entrySet()) {
                State.User m = req.state().userById(e.getKey());
                if (m != null) {
                    Map<String, Object> row = RoomArea.member(m);
                    row.put("role", e.getValue());
                    ("2".equals(m.gender) ? girls : boys).add(row);
                }
            }
        }
        Map<String, Object> reply = Reply.ok();
        reply.put("data", Json.obj("boy", boys, "girl", girls));
        reply.put("type", List.of(Json.obj("key", "girl", "name", "女生"), Json.obj("key", "boy", "name", "男生")));
        return reply;
    }

    static Object forbiddenStatus(Req req) {
        req.requireUser();
        synchronized (req.state()) {
            RoomArea.Family f = family(req, "roomid");
            String who = req.get("userid", "");
            Map<String, Object> reply = Reply.ok();
            reply.put("data", Json.obj("status", f.muted.contains(who) ? "1" : "0", "role", f.roles.getOrDefault(who, "")));
            return reply;
        }
    }

    /** The rank of a role: patriarch over vice patriarch over elder over member. */
    static int rank(String role) {
        try {
            return role == null || role.isEmpty() ? -1 : Integer.parseInt(role);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    static String patriarchOf(RoomArea.Family f) {
        for (Map.Entry<String, String> e : f.roles.entrySet()) {
            if (PATRIARCH.equals(e.getValue())) {
                return e.getKey();
            }
        }
        return null;
    }

    /** A member as the app's FamilyMember reads one. */
    static Map<String, Object> member(State state, RoomArea.Family f, String userId) {
        State.User m = state.userById(userId);
        String role = f.roles.getOrDefault(userId, "");
        return Json.obj("userid", userId, "nickname", m == null ? "" : m.nickname, "avatar", m == null ? "" : m.avatar,
                "gender", m == null ? "" : m.gender, "age", "", "role", role, "roomid", roomOf(f),
                "is_forbidden_words", f.muted.contains(userId) ? "1" : "0", "dedicate", "0", "adapterType", 2);
    }

    static List<Object> members(State state, RoomArea.Family f) {
        List<Object> out = new ArrayList<>();
        for (String id : f.roles.keySet()) {
            out.add(member(state, f, id));
        }
        return out;
    }

    /** A family as a list row (FamilyInfo), with the asking user's role in it. */
    static Map<String, Object> info(State state, RoomArea.Family f, String userId) {
        State.User p = state.userById(patriarchOf(f));
        String role = f.roles.getOrDefault(userId, "");
        return Json.obj("id", f.id, "name", f.name, "logo", f.logo, "introduce", f.introduce, "level", "1",
                "patriarch_userid", p == null ? "" : p.id, "patriarch_nickname", p == null ? "" : p.nickname,
                "prestige", "0", "membercount", String.valueOf(f.roles.size()), "max_users", 200,
                "messageroomid", roomOf(f), "room_id", roomOf(f), "role", role, "is_myself", role.isEmpty() ? "0" : "1",
                "is_stranger", "0", "applyState", 0);
    }

    /** What family_detail.php says beyond the family's own fields. */
    static void detail(State state, RoomArea.Family f, Map<String, Object> data) {
        State.User p = state.userById(patriarchOf(f));
        if (p != null) {
            data.put("patriarch", Json.obj("userid", p.id, "nickname", p.nickname, "avatar", p.avatar, "gender", p.gender));
        }
        data.put("member_list", members(state, f));
        List<Object> livers = new ArrayList<>();
        for (String id : livers(state, f)) {
            livers.add(member(state, f, id));
        }
        data.put("liver_list", livers);
        data.put("liver_num", String.valueOf(livers.size()));
        data.put("messageroomid", roomOf(f));
        String url = "https://www.jy.test/family/" + f.id;
        data.put("share_weixin", Json.obj("id", f.id, "title", f.name, "body", f.introduce, "url", url, "imgurl", f.logo, "type", "family"));
        data.put("share_obdario_friend", Json.obj("id", f.id, "title", f.name, "body", "邀请你加入家族" + f.name, "url", url, "type", "family"));
        data.put("share_obdario_public", Json.obj("id", f.id, "title", f.name, "body", "邀请你加入家族" + f.name, "url", url, "type", "family"));
    }

    /** The family's anchors (its members who host a live room, {@link LiveArea#open}), in member order; under the State lock. */
    static List<String> livers(State state, RoomArea.Family f) {
        List<String> out = new ArrayList<>();
        for (String id : f.roles.keySet()) {
            for (LiveArea.Room r : LiveArea.rooms(state).values()) {
                if (r.anchor.id.equals(id)) {
                    out.add(id);
                    break;
                }
            }
        }
        return out;
    }

    /** fa./family_liver_list.php?id&amp;offset&amp;limit&amp;sort: the family's anchors (data.liver_list [FamilyMember]). */
    static Object liverList(Req req) {
        req.requireUser();
        synchronized (req.state()) {
            RoomArea.Family f = family(req, "id");
            List<String> ids = livers(req.state(), f);
            int offset = Math.max(0, req.getInt("offset", 0));
            int limit = Math.max(1, req.getInt("limit", 20));
            List<Object> rows = new ArrayList<>();
            for (int i = offset; i < ids.size() && rows.size() < limit; i++) {
                rows.add(member(req.state(), f, ids.get(i)));
            }
            Map<String, Object> reply = Reply.ok();
            reply.put("data", Json.obj("liver_list", rows));
            return reply;
        }
    }

    /** The family of the id in the field "id" and the asking user's role there ("" when not in it). */
    static RoomArea.Family family(Req req, String field) {
        RoomArea.Family f = RoomArea.families(req.state()).get(req.get(field, "").trim());
        if (f == null) {
            for (RoomArea.Family g : RoomArea.families(req.state()).values()) {
                if (roomOf(g).equals(req.get(field, "").trim())) {
                    return g;
                }
            }
            throw new Reply.Stop(Reply.err(Reply.BAD_FIELD, "家族不存在"));
        }
        return f;
    }

    static Object list(Req req) {
        State.User u = req.requireUser();
        String type = req.get("type", "");
        Map<String, Object> reply = Reply.ok();
        synchronized (req.state()) {
            RoomArea.Family mine = familyOf(req.state(), u.id);
            if (mine != null) {
                reply.put("myfamily", info(req.state(), mine, u.id));
                reply.put("member_list", members(req.state(), mine));
            }
            if ("title".equals(type)) {
                reply.put("title", List.of(Json.obj("name", "recommend", "title", "推荐"), Json.obj("name", "hot", "title", "热门")));
                return reply;
            }
            List<RoomArea.Family> all = new ArrayList<>(RoomArea.families(req.state()).values());
            all.sort((a, b) -> Integer.compare(b.roles.size(), a.roles.size()));
            int offset = Math.max(0, req.getInt("offset", 0));
            int limit = Math.max(1, req.getInt("limit", 20));
            List<Object> rows = new ArrayList<>();
            for (int i = offset; i < all.size() && rows.size() < limit; i++) {
                rows.add(info(req.state(), all.get(i), u.id));
            }
            reply.put("family_list", rows);
            return reply;
        }
    }

    static Object memberList(Req req) {
        req.requireUser();
        synchronized (req.state()) {
            RoomArea.Family f = family(req, "id");
            Map<String, Object> data = Json.obj("roomid", roomOf(f), "forbidden_words_tips", "禁言后24小时内不能在家族聊天室发言",
                    "title", Json.obj("patriarch", "族长", "vice_patriarch", "副族长", "elder", "长老", "member", "成员"),
                    "tab", List.of(Json.obj("tabtype", "member", "tabname", "成员")));
            List<Object> vice = new ArrayList<>();
            List<Object> elder = new ArrayList<>();
            List<Object> member = new ArrayList<>();
            for (Map.Entry<String, String> e : f.roles.entrySet()) {
                Map<String, Object> row = member(req.state(), f, e.getKey());
                switch (e.getValue()) {
                    case PATRIARCH -> data.put("patriarch", row);
                    case VICE -> vice.add(row);
                    case ELDER -> elder.add(row);
                    default -> member.add(row);
                }
            }
            // a group with nobody in it is left out (the app heads each group it gets)
            if (!vice.isEmpty()) {
                data.put("vice_patriarch", vice);
            }
            if (!elder.isEmpty()) {
                data.put("elder", elder);
            }
            if (!member.isEmpty()) {
                data.put("member", member);
            }
            Map<String, Object> reply = Reply.ok();
            reply.put("data", data);
            return reply;
        }
    }

    static Object setMember(Req req) {
        State.User u = req.requireUser();
        synchronized (req.state()) {
            RoomArea.Family f = family(req, "id");
            String me = f.roles.getOrDefault(u.id, "");
            String who = req.get("userid", "");
            String theirs = f.roles.get(who);
            if (theirs == null || who.equals(u.id)) {
                return Reply.err(Reply.BAD_FIELD, "该用户不是家族成员");
            }
            String type = req.get("type", "");
            String role = req.get("role", "");
            boolean patriarch = PATRIARCH.equals(me);
            switch (type) {
                case "set" -> {
                    if (!patriarch || !(VICE.equals(role) || ELDER.equals(role))) {
                        return Reply.err(Reply.BAD_FIELD, "没有权限");
                    }
                    f.roles.put(who, role);
                }
                case "revoked" -> {
                    if (!patriarch) {
                        return Reply.err(Reply.BAD_FIELD, "没有权限");
                    }
                    f.roles.put(who, MEMBER);
                }
                case "tick" -> {
                    // the members list offers 踢出该成员 to the patriarch, the vice patriarch and elders
                    if (rank(me) < rank(ELDER) || rank(theirs) >= rank(me)) {
                        return Reply.err(Reply.BAD_FIELD, "没有权限");
                    }
                    f.roles.remove(who);
                    f.muted.remove(who);
                }
                case "transfer" -> {
                    if (!patriarch) {
                        return Reply.err(Reply.BAD_FIELD, "没有权限");
                    }
                    f.roles.put(who, PATRIARCH);
                    f.roles.put(u.id, MEMBER);
                }
                default -> {
                    return Reply.err(Reply.BAD_FIELD, "操作失败");
                }
            }
            Map<String, Object> reply = Reply.ok();
            reply.put("content", "操作成功");
            return reply;
        }
    }

    static Object forbid(Req req) {
        State.User u = req.requireUser();
        synchronized (req.state()) {
            RoomArea.Family f = family(req, "roomid");
            String who = req.get("userid", "");
            String theirs = f.roles.get(who);
            if (theirs == null || rank(f.roles.getOrDefault(u.id, "")) < rank(ELDER) || rank(theirs) >= rank(f.roles.get(u.id))) {
                return Reply.err(Reply.BAD_FIELD, "没有权限");
            }
            boolean mute = !"2".equals(req.get("type", "1"));
            if (mute) {
                f.muted.add(who);
            } else {
                f.muted.remove(who);
            }
            Map<String, Object> reply = Reply.ok();
            reply.put("content", mute ? "已禁言" : "已解除禁言");
            return reply;
        }
    }

    static Object introduce(Req req) {
        State.User u = req.requireUser();
        synchronized (req.state()) {
            RoomArea.Family f = family(req, "id");
            String me = f.roles.getOrDefault(u.id, "");
            if ("1".equals(req.get("type", ""))) {
                String name = req.get("name", "").trim();
                if (!PATRIARCH.equals(me)) {
                    return Reply.err(Reply.BAD_FIELD, "没有权限");
                }
                if (name.isEmpty() || name.length() > 10) {
                    return Reply.err(Reply.BAD_FIELD, "请输入家族昵称（1-10个字）");
                }
                f.name = name;
            } else {
                if (!(PATRIARCH.equals(me) || VICE.equals(me))) {
                    return Reply.err(Reply.BAD_FIELD, "没有权限");
                }
                f.introduce = req.get("introduce", "");
            }
            Map<String, Object> reply = Reply.ok();
            reply.put("content", "修改成功");
            return reply;
        }
    }

    static Object announce(Req req) {
        State.User u = req.requireUser();
        synchronized (req.state()) {
            RoomArea.Family f = family(req, "id");
            String me = f.roles.getOrDefault(u.id, "");
            if (!(PATRIARCH.equals(me) || VICE.equals(me))) {
                return Reply.err(Reply.BAD_FIELD, "没有权限");
            }
            f.announce = req.get("announce", "");
            Map<String, Object> reply = Reply.ok();
            reply.put("content", "发布成功");
            return reply;
        }
    }

    static Object getAnnounce(Req req) {
        req.requireUser();
        synchronized (req.state()) {
            RoomArea.Family f = family(req, "id");
            Map<String, Object> reply = Reply.ok();
            reply.put("data", Json.obj("announce", f.announce));
            return reply;
        }
    }

    /** A family's name, declaration and announcement. */
    public static String[] about(State state, String familyId) {
        synchronized (state) {
            RoomArea.Family f = RoomArea.families(state).get(familyId);
            return new String[]{f.name, f.introduce, f.announce};
        }
    }

    /** The members of a family by role, and whether muted (userid → role, "m" appended when muted). */
    public static Map<String, String> roles(State state, String familyId) {
        synchronized (state) {
            RoomArea.Family f = RoomArea.families(state).get(familyId);
            Map<String, String> out = new java.util.LinkedHashMap<>();
            f.roles.forEach((k, v) -> out.put(k, f.muted.contains(k) ? v + "m" : v));
            return out;
        }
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

    /** The id of the family the user is in and the user's role there ("15" patriarch, "0" member), or null. */
    public static String[] membership(State state, String userId) {
        synchronized (state) {
            RoomArea.Family f = familyOf(state, userId);
            return f == null ? null : new String[]{f.id, f.name, f.roles.get(userId)};
        }
    }

    /** A user is put in a family with a role ("15" patriarch, "10" vice patriarch, "5" elder, "0" member), e.g. before a test. */
    public static void put(State state, String familyId, String userId, String role) {
        synchronized (state) {
            RoomArea.families(state).get(familyId).roles.put(userId, role);
        }
    }

    /** A family's announcement, as its patriarch's family_announce.php sets it, e.g. before a test. */
    public static void putAnnounce(State state, String familyId, String text) {
        synchronized (state) {
            RoomArea.families(state).get(familyId).announce = text;
        }
    }

    /** A member is muted in the family's room, as a manager's forbidden_msg.php does, e.g. before a test. */
    public static void mute(State state, String familyId, String userId) {
        synchronized (state) {
            RoomArea.families(state).get(familyId).muted.add(userId);
        }
    }

    /**
     * A member @s another in the family's room, as the member's app sends it (ChatRoomChatActivity:
     * the picked member's "@nickname" becomes its userinfo tag, the member's id goes in "Forward";
     * a team message through the IM cloud): for a test that plays that member.
     */
    public static void mention(State state, String familyId, State.User from, State.User to, String text) {
        String tag = "<tag url=\"obdario://userinfo?userid=" + to.id + "&nickname=" + to.nickname + "&open_dialog=1\">@"
                + to.nickname + "</tag> " + text;
        String msgId = from.id + System.nanoTime();
        Map<String, Object> body = Json.obj("cmd", "ClientMsg", "MsgType", "LongText", "Lon", 0, "Lat", 0,
                "nickname", from.nickname, "MsgID", msgId, "filelength", 0, "Forward", List.of(to.id), "Message", tag,
                "userExt", Json.obj("propertys", List.of("role_member", "gender_" + from.gender), "nobility_level", "0", "top", "2"));
        String b64 = java.util.Base64.getEncoder().encodeToString(Json.write(body).getBytes(java.nio.charset.StandardCharsets.UTF_8));
        String attach = Json.write(Json.obj("body", b64, "from", "roomchat_yxt" + familyId + "_" + from.id, "to", familyId,
                "timestr", String.valueOf(System.currentTimeMillis()), "msgType", "0"));
        ImArea.Cloud c = (ImArea.Cloud) state.area("im").computeIfAbsent("cloud", k -> new ImArea.Cloud());
        Map<String, Object> m = Json.obj("uuid", msgId, "type", "team", "from", from.id, "to", familyId, "content", "",
                "attach", attach, "time", System.currentTimeMillis());
        synchronized (c) {
            m.put("seq", ++c.seq);
            c.log.add(m);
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

    static Object createCheck(Req req) {
        State.User u = req.requireUser();
        synchronized (req.state()) {
            return familyOf(req.state(), u.id) != null ? Reply.err(IN_FAMILY, "你已经加入了家族") : Reply.ok();
        }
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
            f.roles.put(u.id, PATRIARCH);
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
            f.roles.put(u.id, MEMBER);
            Map<String, Object> reply = Reply.ok();
            reply.put("content", "已加入" + f.name);
            return reply;
        }
    }

    /** fa./assignme_message_list.php: what was said in the family's room to the user with an @. */
    static Object atMe(Req req) {
        State.User u = req.requireUser();
        RoomArea.Family f;
        synchronized (req.state()) {
            f = byRoom(req.state(), req.get("roomid", "").trim());
        }
        if (f == null) {
            return Reply.err(Reply.BAD_FIELD, "家族不存在");
        }
        List<Object> said = mentions(req.state(), f, u.id);
        int offset = Math.max(0, req.getInt("offset", 0));
        int limit = Math.max(1, req.getInt("limit", 20));
        Map<String, Object> reply = Reply.ok();
        reply.put("data", said.subList(Math.min(offset, said.size()), Math.min(said.size(), offset + limit)));
        return reply;
    }

    /**
     * The family room's words (its team's messages the IM cloud keeps) whose "Forward" holds the
     * user, newest first, as assignme_message_list.php lists them.
     */
    static List<Object> mentions(State state, RoomArea.Family f, String userId) {
        Map<String, String> roles;
        synchronized (state) {
            roles = new java.util.HashMap<>(f.roles);
        }
        List<Object> said = new ArrayList<>();
        ImArea.Cloud c = (ImArea.Cloud) state.area("im").computeIfAbsent("cloud", k -> new ImArea.Cloud());
        synchronized (c) {
            for (Map<String, Object> m : c.log) {
                if (!"team".equals(m.get("type")) || !f.id.equals(m.get("to"))) {
                    continue;
                }
                String body = ImArea.decodeBody(String.valueOf(m.get("attach")));
                String type = ImArea.field(body, "MsgType");
                java.util.regex.Matcher forward = RoomArea.FORWARD_ALL.matcher(body);
                if (!("LongText".equals(type) || "Text".equals(type)) || !forward.find()
                        || !List.of(forward.group(1).replace("\"", "").split(",")).contains(userId)) {
                    continue;
                }
                Map<String, Object> content = Json.obj("cmd", ImArea.field(body, "cmd"), "msgType", type,
                        "message", ImArea.field(body, "Message"), "nickname", ImArea.field(body, "nickname"),
                        "msgID", ImArea.field(body, "MsgID"), "filelength", "0",
                        "createTime", String.valueOf(m.get("time")));
                String userExt = object(body, "userExt");
                if (userExt != null) {
                    content.put("userExt", new Json.Raw(userExt));
                }
                said.add(0, Json.obj("fromid", m.get("from"), "role", roles.getOrDefault(String.valueOf(m.get("from")), ""),
                        "msgcontent", content));
            }
        }
        return said;
    }

    /** The texts ("message") of what the family's room @-said to this member, newest first: what the member's @我 lists. */
    @SuppressWarnings("unchecked")
    public static List<String> atMeOf(State state, String familyId, String userId) {
        RoomArea.Family f;
        synchronized (state) {
            f = RoomArea.families(state).get(familyId);
        }
        List<String> out = new ArrayList<>();
        for (Object o : mentions(state, f, userId)) {
            out.add(String.valueOf(((Map<String, Object>) ((Map<String, Object>) o).get("msgcontent")).get("message")));
        }
        return out;
    }

    /** The text of a top-level object field of a JSON object ({...}), or null. */
    static String object(String json, String key) {
        int i = json.indexOf("\"" + key + "\"");
        int s = i < 0 ? -1 : json.indexOf('{', i);
        if (s < 0) {
            return null;
        }
        int depth = 0;
        boolean str = false;
        for (int j = s; j < json.length(); j++) {
            char ch = json.charAt(j);
            if (str) {
                if (ch == '\\') {
                    j++;
                } else if (ch == '"') {
                    str = false;
                }
            } else if (ch == '"') {
                str = true;
            } else if (ch == '{') {
                depth++;
            } else if (ch == '}' && --depth == 0) {
                return json.substring(s, j + 1);
            }
        }
        return null;
    }

    static String today() {
        return java.time.LocalDate.now().toString();
    }

    /** fa./member_checkin.php: the asking member signs in to the family for today. */
    static Object checkin(Req req) {
        State.User u = req.requireUser();
        synchronized (req.state()) {
            RoomArea.Family f = family(req);
            if (!f.roles.containsKey(u.id)) {
                return Reply.err(Reply.BAD_FIELD, "你还不是该家族成员");
            }
            if (today().equals(f.checkins.get(u.id))) {
                return Reply.err(Reply.BAD_FIELD, "今天已经签到过了");
            }
            f.checkins.put(u.id, today());
            Map<String, Object> reply = Reply.ok();
            reply.put("content", "签到成功");
            return reply;
        }
    }

    /**
     * For a member not signed in today, the family room's history (newest first) gets the server's
     * sign-in tip on top: a "Tips" word whose link signs in (ParseJsonData's obdario://member_checkin).
     */
    static void checkinTip(Req req, RoomArea.Family f, List<Object> said) {
        String userId = req.user().id;
        synchronized (req.state()) {
            if (f == null || !f.roles.containsKey(userId) || today().equals(f.checkins.get(userId))) {
                return;
            }
        }
        Map<String, Object> tip = Json.obj("cmd", "ClientMsg", "MsgType", "Tips", "MsgID", "checkin_" + f.id + "_" + userId + "_" + today(),
                "Message", "<tag url=\"obdario://member_checkin?id=" + f.id + "\">今天还没签到，点此签到</tag>",
                "createTime", System.currentTimeMillis(), "nickname", "系统消息");
        said.add(0, Json.obj("fromid", GameArea.SYSTEM, "msgcontent", tip));
    }

    static Object inviteCard(Req req) {
        State.User u = req.requireUser();
        synchronized (req.state()) {
            RoomArea.Family f = family(req);
            if (!f.roles.containsKey(u.id)) {
                return Reply.err(Reply.BAD_FIELD, "你还不是该家族成员");
            }
            if (req.state().userById(req.get("userid", "")) == null) {
                return Reply.err(Reply.BAD_FIELD, "用户不存在");
            }
            Map<String, Object> reply = Reply.ok();
            reply.put("data", Json.obj("title", u.nickname + "邀请你加入家族「" + f.name + "」", "title_sub", f.introduce,
                    "logo", f.logo, "button", "加入家族"));
            return reply;
        }
    }

    /** Whether the member signed in to the family today. */
    public static boolean checkedIn(State state, String familyId, String userId) {
        synchronized (state) {
            return today().equals(RoomArea.families(state).get(familyId).checkins.get(userId));
        }
    }
}

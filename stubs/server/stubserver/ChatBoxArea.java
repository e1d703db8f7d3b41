package stubserver;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * The 1:1 chat's chat box (话匣子, ChatPresenter's chatterbox tasks): one user sends another a box
 * of six topic cards, the other rolls two dice for it. The boxes are kept in the area "chatbox" of
 * {@link State}; all calls need a signed-in user.
 * <ul>
 * <li>ms./chatterbox_send.php (userid_to): a new box from me to that user, waiting ("0") for a day:
 * data {box_info {boxid, status, cteated_at, expire_time (seconds)}, title, desc, card_list}; the
 * app sends it over IM as a chat message. 2 for no such user or myself.</li>
 * <li>ms./chatterbox_info.php?box_id: the same data, for the box's sender or receiver; a waiting box
 * past its time reads "2" (expired). 2 for no such box or another's.</li>
 * <li>ms./chatterbox_receive.php (boxid, msg_id: the box's chat message): its receiver rolls, the
 * box is done ("1"); both users get through the IM cloud (from the system account)
 * {"cmd":"chatterbox_result","data":{msg_id, boxid, userid_from, userid_to, num_from, num_to,
 * message: the topic of the card that holds the two dice's sum, new_msgid}}. 2 when the caller isn't its receiver or
 * the box isn't waiting.</li>
 * </ul>
 */
public final class ChatBoxArea implements Area {
    /** The box's cards as ChatBoxCardListAdapter reads them: "the sums (A或B)-the topic". */
    public static final List<String> CARDS = List.of("2或12-最近一次开怀大笑是因为什么", "3或11-说说你最喜欢的一部电影",
            "4或10-理想中的周末怎么过", "5或9-最想去的地方是哪里", "6或8-小时候的外号是什么", "7-最拿手的一道菜");
    static final long EXPIRE_SECONDS = 86400;
    private static final Random DICE = new Random();

    @Override
    public void register(StubServer server) {
        server.register("ms/chatterbox_send.php", ChatBoxArea::send);
        server.register("ms/chatterbox_info.php", ChatBoxArea::info);
        server.register("ms/chatterbox_receive.php", ChatBoxArea::receive);
    }

    /** The boxes by id: boxid, from, to, status, created (seconds). */
    @SuppressWarnings("unchecked")
    public static Map<String, Map<String, Object>> boxes(State state) {
        return (Map<String, Map<String, Object>>) state.area("chatbox").computeIfAbsent("boxes", k -> new LinkedHashMap<String, Map<String, Object>>());
    }

    static Object send(Req req) {
        State.User me = req.requireUser();
        String to = req.get("userid_to", "");
        if (to.equals(me.id) || req.state().userById(to) == null) {
            return Reply.err(Reply.BAD_FIELD, "用户不存在");
        }
        return data(newBox(req.state(), me.id, to));
    }

    /** A new waiting box from one user to another (what ms./chatterbox_send.php makes). */
    public static Map<String, Object> newBox(State state, String from, String to) {
        Map<String, Map<String, Object>> all = boxes(state);
        synchronized (all) {
            String id = String.valueOf(70000 + all.size() + 1);
            Map<String, Object> box = Json.obj("boxid", id, "from", from, "to", to, "status", "0",
                    "created", System.currentTimeMillis() / 1000);
            all.put(id, box);
            return box;
        }
    }

    static Object info(Req req) {
        State.User me = req.requireUser();
        Map<String, Map<String, Object>> all = boxes(req.state());
        synchronized (all) {
            Map<String, Object> box = all.get(req.get("box_id", ""));
            if (box == null || !me.id.equals(box.get("from")) && !me.id.equals(box.get("to"))) {
                return Reply.err(Reply.BAD_FIELD, "话匣子不存在");
            }
            return data(box);
        }
    }

    static Object receive(Req req) {
        State.User me = req.requireUser();
        Map<String, Object> result;
        Map<String, Map<String, Object>> all = boxes(req.state());
        synchronized (all) {
            Map<String, Object> box = all.get(req.get("boxid", ""));
            if (box != null) {
                expire(box);
            }
            if (box == null || !me.id.equals(box.get("to")) || !"0".equals(box.get("status"))) {
                return Reply.err(Reply.BAD_FIELD, "话匣子已失效");
            }
            box.put("status", "1");
            int a = 1 + DICE.nextInt(6);
            int b = 1 + DICE.nextInt(6);
            result = Json.obj("msg_id", req.get("msg_id", ""), "boxid", box.get("boxid"), "userid_from", box.get("from"),
                    "userid_to", box.get("to"), "num_from", a, "num_to", b, "message", topic(a + b),
                    "new_msgid", "dice" + box.get("boxid"));
        }
        GameArea.command(req.state(), String.valueOf(result.get("userid_from")), "chatterbox_result", result);
        GameArea.command(req.state(), String.valueOf(result.get("userid_to")), "chatterbox_result", result);
        return Reply.ok();
    }

    /** The topic of the card whose sums hold this one. */
    static String topic(int sum) {
        for (String card : CARDS) {
            String[] parts = card.split("-", 2);
            if (List.of(parts[0].split("或")).contains(String.valueOf(sum))) {
                return parts[1];
            }
        }
        return "";
    }

    /** A waiting box past its time is expired ("2"). */
    private static void expire(Map<String, Object> box) {
        if ("0".equals(box.get("status")) && System.currentTimeMillis() / 1000 >= (Long) box.get("created") + EXPIRE_SECONDS) {
            box.put("status", "2");
        }
    }

    /** The box as the app reads it (ChatBoxSendBean: data ChatBoxEntity). */
    private static Map<String, Object> data(Map<String, Object> box) {
        Map<String, Object> r = Reply.ok();
        r.put("data", Json.obj("box_info", boxInfo(box), "title", "话匣子", "desc", "摇两颗骰子，点数之和选出你们要聊的话题",
                "card_list", CARDS));
        return r;
    }

    /** The box's box_info, all that its chat message carries. */
    public static Map<String, Object> boxInfo(Map<String, Object> box) {
        expire(box);
        return Json.obj("boxid", box.get("boxid"), "status", box.get("status"),
                "cteated_at", String.valueOf(box.get("created")), "expire_time", String.valueOf(EXPIRE_SECONDS));
    }
}

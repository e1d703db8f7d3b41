package stubserver;

import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * Red packets in live rooms. lv./putpackets.php ({@link RoomArea}'s endpoint, comeFrom "live"
 * from a live room's send panel) puts the packet and pays it; then the server tells the room:
 * everyone in it but the sender (its viewers and its anchor) gets the IM command
 * {"cmd":"receive_packets","data":{the packet as LiveRedPacket reads it (packetsid, userid,
 * nickname, avatar, num, goldnum, content, status 0 …, fromtype "live"), roomid}}, which the app
 * hands to the live room (ACTION_LIVE_REDPACKET_RECEVER); the room shows the packet to open.
 * Grabbing is RoomArea's lv./check_redpacket.php and lv./openpackets.php.
 */
public final class PacketArea implements Area {

    @Override
    public void register(StubServer server) {
        // no endpoint of its own: RoomArea's putpackets.php tells the live room through tell
    }

    /** Tells everyone in the live room but the sender of the packet that it was put there. */
    static void tell(State state, String roomId, String packetId) {
        LiveArea.Room room = LiveArea.room(state, roomId);
        RoomArea.Packet p = RoomArea.packets(state).get(packetId);
        if (room == null || p == null) {
            return;
        }
        Map<String, Object> data = RoomArea.packetJson(state, p);
        data.put("fromtype", "live");
        data.put("roomid", roomId);
        Set<String> to;
        synchronized (state) {
            to = new LinkedHashSet<>(room.viewers);
        }
        to.add(room.anchor.id);
        to.remove(p.from);
        for (String userId : to) {
            GameArea.command(state, userId, "receive_packets", data);
        }
    }

    /**
     * Another user in the live room puts a red packet there as that user's app does (its send
     * panel's putpackets.php, comeFrom "live"), for a test that plays that user; answers the reply.
     */
    public static Map<?, ?> put(StubServer server, LiveArea.Room room, State.User from, long gold, int num, String remark) throws Exception {
        Req req = new Req("lv", "putpackets.php", "POST", server.state());
        req.headers.put("x-api-userid", from.id);
        req.headers.put("x-api-token", from.token);
        req.fields.put("roomid", room.id);
        req.fields.put("goldnum", String.valueOf(gold));
        req.fields.put("num", String.valueOf(num));
        req.fields.put("remark", remark);
        req.fields.put("comeFrom", "live");
        return (Map<?, ?>) server.handler("lv/putpackets.php").handle(req);
    }
}

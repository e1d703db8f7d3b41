package com.obdario.chat;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import stubserver.ImArea;
import stubserver.State;

/**
 * The other side of a 1:1 chat, played by a test: what that user's app puts in the IM cloud
 * (the attachment as IMModuleServiceImpl sends it: the Base64 of the ClientMsg JSON in "body"),
 * and what the signed-in user's app sent to it.
 */
public final class ChatPeer {
    private final State state;
    public final State.User user;

    public ChatPeer(State state, State.User user) {
        this.state = state;
        this.user = user;
    }

    /** Sends a text message to the given user, as the app's chat screen does: a long text (commType 7). */
    public String sendText(String toId, String text) {
        return send(toId, "LongText", text, 0);
    }

    /** Sends a picture (its bytes go to the chat media first, the message carries the media id). */
    public String sendImage(String toId, byte[] picture) {
        return send(toId, "Image", ImArea.putMedia(state, user.id, toId, "image", picture), picture.length);
    }

    /** Sends a short video (its bytes go to the chat media first, the message carries the media id). */
    public String sendVideo(String toId, byte[] mp4) {
        return send(toId, "Video", ImArea.putMedia(state, user.id, toId, "video", mp4), mp4.length);
    }

    /** Sends a voice message of these seconds (an AMR file's bytes, as the recorder writes it). */
    public String sendVoice(String toId, byte[] amr, int seconds) {
        return send(toId, "Sound", ImArea.putMedia(state, user.id, toId, "voice", amr), seconds);
    }

    /** Sends an invite to an H5 game of this type, as the app's chat does (a long text, userExt type "5" with h5Game). */
    public String sendGameInvite(String toId, String gameType) throws JSONException {
        JSONObject game = new JSONObject().put("gametype", gameType).put("gamestatus", "1").put("gametime", "60")
                .put("createtime", String.valueOf(System.currentTimeMillis() / 1000));
        return send(toId, "LongText", "发送了一条小游戏邀请", 0, new JSONObject().put("type", "5").put("h5Game", game));
    }

    /** Puts a red packet of these coins for the given user and sends it, as the chat's red packet panel does. */
    public String sendRedPacket(String toId, long gold, String remark) {
        return send(toId, "RedPacket", stubserver.RoomArea.putChatPacket(state, user, toId, gold, remark), 0);
    }

    /** Asks the given user for a gift (求礼物): the text, the count as filelength, the gift's JSON in userExt as the chat's reader takes it. */
    public String askForGift(String toId, String text, JSONObject gift, int count) throws JSONException {
        return send(toId, "AskForGift", text, count, new JSONObject().put("gift", gift.toString()));
    }

    /** Sends a chat box (话匣子) as the chat's more panel does: the server's new box, its box_info alone in userExt (type "9"). */
    public String sendChatBox(String toId) throws JSONException {
        JSONObject info = new JSONObject(stubserver.ChatBoxArea.boxInfo(stubserver.ChatBoxArea.newBox(state, user.id, toId)));
        return send(toId, "LongText", "快来和我一起摇骰子吧", 0, new JSONObject().put("type", "9").put("chatBox", new JSONObject().put("box_info", info)));
    }

    private String send(String toId, String type, String message, long fileLength) {
        return send(toId, type, message, fileLength, null);
    }

    /**
     * The game message of a quick match, as ChatModuleManager.sendGameMatchMessage sends it to the one
     * game_match_start names: its MsgID is the match's msg_id, userExt type "5" with the game.
     */
    public void sendGameMatch(String toId, String msgId, JSONObject game) throws JSONException {
        send(msgId, toId, "LongText", "此条消息仅支持高版本查看，请升级版本", 0, new JSONObject().put("type", "5").put("h5Game", game));
    }

    /** A command to another player as ChatMessageManager.createMessageCMDJson makes it: data as a string. */
    public void sendCmd(String toId, String cmd, String data) throws JSONException {
        deliver(toId, new JSONObject().put("cmd", cmd).put("MsgID", user.id + System.nanoTime()).put("data", data));
    }

    private String send(String toId, String type, String message, long fileLength, JSONObject userExt) {
        return send(user.id + System.nanoTime(), toId, type, message, fileLength, userExt);
    }

    private String send(String msgId, String toId, String type, String message, long fileLength, JSONObject userExt) {
        try {
            deliver(toId, new JSONObject()
                    .put("cmd", "ClientMsg").put("MsgType", type).put("Lon", 0).put("Lat", 0)
                    .put("nickname", user.nickname).put("MsgID", msgId).put("Message", message)
                    .put("filelength", fileLength).put("is_chatters", "1").putOpt("userExt", userExt));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return msgId;
    }

    private void deliver(String toId, JSONObject body) throws JSONException {
        JSONObject attach = new JSONObject()
                .put("body", Base64.getEncoder().encodeToString(body.toString().getBytes(StandardCharsets.UTF_8)))
                .put("from", user.id).put("to", toId)
                .put("timestr", String.valueOf(System.currentTimeMillis())).put("msgType", "0");
        ImArea.deliver(state, user.id, toId, "果果消息", attach.toString());
    }

    /**
     * A call command as this user's app sends it over IM when the call goes through the RTC engine
     * (RensaVioAVChatManager): callState with the state (9 answered, 10 hung up ...), the channel
     * (cId), callType and the route's models ("1": RTC); msgType "1" for voice, "2" for video.
     */
    public void sendCallState(String toId, int state, String channel, String callType) {
        try {
            JSONObject data = new JSONObject().put("state", String.valueOf(state)).put("cId", channel)
                    .put("callee", user.id).put("callType", callType)
                    // this user's app is on the RTC route, and says so (as RensaVioAVChatManager.sendCallState)
                    .put("audioModel", "1").put("videoModel", "1");
            JSONObject body = new JSONObject().put("cmd", "callState").put("data", data);
            JSONObject attach = new JSONObject()
                    .put("body", Base64.getEncoder().encodeToString(body.toString().getBytes(StandardCharsets.UTF_8)))
                    .put("from", user.id).put("to", toId)
                    .put("timestr", String.valueOf(System.currentTimeMillis()))
                    .put("msgType", "video".equals(callType) ? "2" : "1");
            ImArea.deliver(this.state, user.id, toId, "", attach.toString());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The ClientMsg commands (decoded bodies) that were sent to this user, oldest first. */
    public java.util.List<JSONObject> received() {
        java.util.List<JSONObject> out = new java.util.ArrayList<>();
        for (Map<String, Object> m : ImArea.messages(state)) {
            if (!user.id.equals(m.get("to"))) {
                continue;
            }
            try {
                JSONObject attach = new JSONObject(String.valueOf(m.get("attach")));
                String body = new String(Base64.getDecoder().decode(attach.optString("body")), StandardCharsets.UTF_8);
                out.add(new JSONObject(body).put("_from", m.get("from")));
            } catch (JSONException | IllegalArgumentException e) {
                // not a message of the app's own form
            }
        }
        return out;
    }
}

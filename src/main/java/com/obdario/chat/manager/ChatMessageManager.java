/*
 * Converts between the chat wire format and ChatMessage objects; the wire format is a JSON object
 * tagged by a "cmd" field. Incoming text goes through parseMessage, which extracts the JSON,
 * derives a numeric content type and state from MsgType, and returns a filled ChatMessage or null.
 * Outgoing messages are built with createMessage and then serialized by one of the create...Json
 * builders. Most of those builders share the location lookup, addHeader, and addLiveUserInfo,
 * which assembles the per-user userExt block. The static fields mType and topMsg are read inside
 * addLiveUserInfo, so their values at build time decide whether family and top fields are written.
 */
package com.obdario.chat.manager;

import android.text.TextUtils;

import com.rensavio.android.sdk.base.config.RensaVioConfig;
import com.rensavio.android.sdk.utils.CheckNullUtils;
import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.obdario.commonlibrary.bean.gson.GsonParse;
import com.rensavio.obdario.commonlibrary.common.MSConfig;
import com.rensavio.obdario.commonlibrary.helper.SharePreferenceHelper;
import com.rensavio.obdario.commonlibrary.utils.CommUtils;
import com.google.gson.Gson;
import com.obdario.chat.dao.ChatMessageDao;
import com.obdario.chat.dao.GiftPaser;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.entity.ChatRoomGift;
import com.obdario.chat.utils.ChatHelper;
import com.obdario.chat.utils.MessageLogUtils;
import com.obdario.common.entity.PropertysBean;
import com.obdario.common.util.CommonUtils;
import com.obdario.common.util.StringUtil;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.find.entity.XingguanEntity;
import com.obdario.live.entity.UserExt;
import com.obdario.model.database.DB_UserSet;
import com.obdario.model.entity.UserSet;
import com.obdario.model.net.NetState;
import com.obdario.model.net.json.OperateJson;
import com.obdario.nearby.entity.UserHonor;
import com.dorrerel.interfaces.DorrerelInterface;
import com.dorrerel.tools.SharePreferenceHelp;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChatMessageManager {

    private static final String TAG = "ChatMessageManager";

    /**
     * Within this class, read by addLiveUserInfo: when it equals 1 and the user has a family with
     * a non-empty id, userExt gains a "family" object with level and name.
     */
    public static int mType = 0;
    
    /**
     * When true and the type passed to addLiveUserInfo is 7, userExt gets top "1" plus a ts in
     * epoch seconds; in every other case top is "2".
     */
    public static boolean topMsg = false;
    
    /**
     * Radius in kilometres, which is why getDistance returns kilometres.
     */
    private static double EARTH_RADIUS = 6378.137;

    public static boolean chatMessageUnreadFix = true;

    /**
     * Degrees to radians, e.g. 180 gives Math.PI and 90 gives Math.PI / 2.
     */
    private static double rad(double d) {
        return d * Math.PI / 180.0;
    }

    /**
     * 计算两个经纬度之间的直接距离
     *
     * @param lat1
     * @param lng1
     * @param lat2
     * @param lng2
     * @return 距离：单位为千米
     */
    public static double getDistance(double lat1, double lng1,
                                     double lat2, double lng2) {
        double Lat1 = rad(lat1);
        double Lat2 = rad(lat2);
        double a = Lat1 - Lat2;
        double b = rad(lng1) - rad(lng2);
        // Haversine formula: a and b are the latitude and longitude differences in radians, and s
        // is the central angle between the points. Example: two points on the same meridian one
        // degree apart give a ≈ 0.0174533, so s ≈ 0.0174533 and the distance is ≈ 111.3195 km.
        double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2), 2)
                + Math.cos(Lat1) * Math.cos(Lat2) * Math.pow(Math.sin(b / 2), 2)));
        s = s * EARTH_RADIUS;
        // Rounds to four decimal places: 1.23456 km becomes 12345.6, rounds to 12346, and divides
        // back to 1.2346.
        s = Math.round(s * 10000) / 10000.0;
        return s;
    }

    /**
     * Returns the second "_"-separated segment only when there are at least three segments. For
     * example, "roomchat_123_abc" gives "123", while the two-segment "roomchat_123" falls through
     * to "".
     */
    private static String getRoomID(String splitedString) {

        if (StringUtil.stringNotEmpty(splitedString)) {
            String[] strs = splitedString.split("_");
            if (strs != null && strs.length > 2) {
                return strs[1];
            }
        }

        return "";

    }

    public static ChatMessage parseMessage(String message, String myuserid) {

        // Defaults for optional fields: Lon and Lat 0, filesize 0, nickname empty and ctype 0.
        // MsgType, MsgID and Message are overwritten from the JSON before they are used.
        String MsgType = "Text";
        String MsgID = "1";
        String Message = "";
        String nickname = "";
        long filesize = 0;
        double Lon = 0.0f;
        double Lat = 0.0f;
        int ctype = 0;

        ChatMessage chatMessage = null;

        // Four-character ids starting with 8 (except "8888") collapse to "8000", and
        // four-character ids starting with 9 collapse to "9000"; e.g. "8123" becomes "8000".
        // Because this rewritten value later becomes fromUserid, all such senders are stored under
        // one id.
        if (myuserid != null && myuserid.length() == 4
                && myuserid.charAt(0) == '8' && !TextUtils.equals(myuserid, "8888")) {//系统消息接收机器人id转化
            myuserid = "8000";
        }
        if (myuserid != null && myuserid.length() == 4
                && myuserid.charAt(0) == '9') {//系统消息接收机器人id转化
            myuserid = "9000";
        }
        try {
            // Takes the text from the first "{" to the last "}", so anything before or after the
            // JSON is dropped. With no "{" present, indexOf gives -1, substring throws, and the
            // catch returns null.
            String json = message.substring(
                    message.indexOf("{"),
                    message.lastIndexOf("}") + 1);
            JSONObject docsss = new JSONObject(json);

            String cmdstr = "";

            // getString throws when "cmd" is absent, which ends in the catch with a null result.
            // Commands other than ClientMsg and missed_call match neither branch, so chatMessage
            // stays null.
            cmdstr = docsss.getString("cmd");

            if ("ClientMsg".equals(cmdstr)) {// 普通消息

                chatMessage = new ChatMessage();

                // These three keys are required: getString throws if any is missing. Every other
                // key below is read only after a has() check.
                MsgType = docsss.getString("MsgType");
                MsgID = docsss.getString("MsgID");
                Message = docsss.getString("Message");

                if (docsss.has("is_chatters"))
                    chatMessage.setIs_chatters(docsss.getString("is_chatters"));

                // The lower-case "tips" key fills the tip content and the capitalised "Tips" fills
                // the tips field; a message may carry both.
                if (docsss.has("tips"))

                    chatMessage.setTipContent(docsss.getString("tips"));
                if (docsss.has("Tips"))

                    chatMessage.setTips(docsss.getString("Tips"));

                if (docsss.has("nickname")) {
                    nickname = docsss.getString("nickname");
                }

                if (docsss.has("filelength")) {
                    filesize = docsss.getLong("filelength");
                }

                if (docsss.has("show")) {
                    chatMessage.setShow(docsss.optString("show"));
                }

                if (docsss.has("Lon")) {
                    Lon = docsss.getDouble("Lon");
                }

                if (docsss.has("Lat")) {
                    Lat = docsss.getDouble("Lat");
                }
                if (docsss.has("userExt")) {
                    if (cmdstr.equals("AskForGift")) {
                        JSONObject userExtObj = docsss.optJSONObject("userExt");
                        String str = userExtObj.optString("gift");
                        if (!StringUtil.StringEmpty(str)) {
                            UserExt userExt = new Gson().fromJson(str, UserExt.class);
                            if (userExt != null) {
                                chatMessage.setUserExt(userExt);
                            }
                        }
                    } else {
                        // A userExt sent as a JSON object is turned back into UserExt through
                        // Gson. A non-object value makes optJSONObject return null and is skipped.
                        JSONObject userExtObj = docsss.optJSONObject("userExt");
                        if (null != userExtObj) {
                            UserExt userExt = new Gson().fromJson(userExtObj.toString(),UserExt.class);
                            if (null != userExt) {
                                chatMessage.setUserExt(userExt);
                            }
                        }
                    }
                }
                // Room messages are recognised by the "roomchat" prefix and get their room id from
                // getRoomID. This must run before the MsgType branches, because the LongText and
                // gift branches read getRoomID to decide whether to write the room preference. A
                // null myuserid throws here, so the method returns null.
                if (myuserid.startsWith("roomchat")) {

                    String roomId = getRoomID(myuserid);
                    if (StringUtil.stringNotEmpty(roomId)) {
                        chatMessage.setRoomID(roomId);
                    }
                }

                chatMessage.setLat(Lat);
                chatMessage.setLon(Lon);

                String fromUserid;
                String toUserid;

                // MsgType is tested in order against fixed names through each literal's endsWith,
                // and the first match sets ctype. A type that matches none keeps ctype 0 and gets
                // no state here.
                if ("entering".endsWith(MsgType)) {//进入房间
                    ctype = 20;

                } else if ("Text".endsWith(MsgType)) {//文字消息
                    ctype = 0;
                    // Text, LongText, Image and PrivateImage use handleRetractState, giving state
                    // 6 or 5. Video and Sound use handleRetractState2, giving state 6 or 0.
                    handleRetractState(chatMessage);
                } else if ("AskForGift".endsWith(MsgType)) {//索要礼物消息
                    ctype = 18;
                    // This file length is written again after the branch chain with the same
                    // parsed value.
                    chatMessage.setFileLength(filesize);
                    chatMessage.setState(5);
                } else if ("RedPacket".endsWith(MsgType)) {//红包
                    ctype = 17;
                    // "unplay" is the same marker a gift without accostText receives; a gift with
                    // accostText gets "played" instead.
                    chatMessage.setLocalFileName("unplay");
                    chatMessage.setState(5);
                } else if ("LongText".endsWith(MsgType)) {//长文本
                    ctype = 7;
                    handleRetractState(chatMessage);

                    // If the current user's id is listed in Forward, the message is flagged isatme
                    // "1". For a room message, the room's recent-message preference for this user
                    // is also written as "0". The loop stops at the first match. Entries are read
                    // as strings, so numeric ids (an unquoted id list) match too.
                    if (docsss.has("Forward")) {
                        JSONArray forwardArray = null;
                        try {
                            forwardArray = docsss.optJSONArray("Forward");
                        } catch (Exception e) {
                        }
                        if (null != forwardArray && null != ApplicationBase.getUserInfo()) {
                            for (int i = 0; i < forwardArray.length(); i++) {
                                String receiverId = forwardArray.optString(i);
                                if (StringUtil.stringNotEmpty(receiverId) && receiverId.equals(ApplicationBase.getUserInfo().getUserid())) {
                                    chatMessage.setIsatme("1");
                                    if (StringUtils.isNotEmpty(chatMessage.getRoomID())) {
                                        SharePreferenceHelper.getInstance().setValue("family_key_recentmsg_atme_receivegift_" + chatMessage.getRoomID() + "_" + MSConfig.getInstance().getObdarioUserId(), "0");
                                    }
                                    break;
                                }
                            }
                        }
                    }
                } else if ("SincereWords".endsWith(MsgType)) {//诚心话
                    ctype = 11;
                    chatMessage.setState(5);
                } else if ("Image".endsWith(MsgType)) {//图片
                    ctype = 1;
                    handleRetractState(chatMessage);
                } else if ("Video".endsWith(MsgType)) {//视频
                    ctype = 10;
                    handleRetractState2(chatMessage);
                } else if ("PrivateImage".endsWith(MsgType)) {//阅后即焚
                    ctype = 9;
                    handleRetractState(chatMessage);
                } else if ("Sound".endsWith(MsgType)) {//语音
                    ctype = 2;
                    handleRetractState2(chatMessage);
                } else if ("gift".endsWith(MsgType)) {//礼物
                    ctype = 6;
                    chatMessage.setState(5);
                    // A non-empty accostText marks the gift "played" and keeps the text on the
                    // message; otherwise the gift is marked "unplay".
                    if (docsss.has("accostText") && !StringUtil.stringEmpty(docsss.getString("accostText"))) {
                        chatMessage.setLocalFileName("played");
                        chatMessage.setAccostText(docsss.getString("accostText"));
                    } else
                        chatMessage.setLocalFileName("unplay");

                    // For room messages, the body is parsed as a ChatRoomGift. If its Forward
                    // contains the configured user id, this room's recent-message preference for
                    // that user is set to "2", where a LongText mention sets the same key to "0".
                    // The family-room arm and the other-room arm take the same steps. A body that
                    // fails to parse is ignored, so the message is still returned.
                    if (!StringUtils.stringEmpty(chatMessage.getRoomID())) {
                        String sfamilyRoomid = ApplicationBase.getUserFamilyRoomid();
                        if (StringUtils.getNotNullString(chatMessage.getRoomID()).equals(sfamilyRoomid)) {
                            try {
                                ChatRoomGift gift = GiftPaser.parseToChatRoomGift(docsss.optString("Message"));
                                if (gift != null && gift.getGift() != null && CheckNullUtils.isNotEmpty(gift.getForward())) {
                                    if (gift.getForward().contains(MSConfig.getInstance().getObdarioUserId()))
                                        SharePreferenceHelper.getInstance().setValue("family_key_recentmsg_atme_receivegift_" + chatMessage.getRoomID() + "_" + MSConfig.getInstance().getObdarioUserId(), "2");
                                }
                            } catch (Exception e) {
                            }
                        } else {
                            try {
                                ChatRoomGift gift = GiftPaser.parseToChatRoomGift(docsss.optString("Message"));
                                if (gift != null && gift.getGift() != null && CheckNullUtils.isNotEmpty(gift.getForward())) {
                                    if (gift.getForward().contains(MSConfig.getInstance().getObdarioUserId()))
                                        SharePreferenceHelper.getInstance().setValue("family_key_recentmsg_atme_receivegift_" + chatMessage.getRoomID() + "_" + MSConfig.getInstance().getObdarioUserId(), "2");
                                }
                            } catch (Exception e) {
                            }
                        }
                    }
                } else if ("flower".endsWith(MsgType)) {//鲜花
                    ctype = 5;
                    chatMessage.setState(5);
                } else if ("Tips".endsWith(MsgType)) {//提示Tips
                    ctype = 8;
                    // Tips bodies are themselves JSON. When their "type" is "optimal", any userExt
                    // set earlier is replaced by a new one whose propertys list holds only "red".
                    // If the reader returns null, the message is left as it is.
                    JSONObject tips_ob = OperateJson.ReadJsonString(Message, false);
                    if (tips_ob != null) {
                        String type = tips_ob.optString("type");
                        if (StringUtil.stringNotEmpty(type)) {
                            if ("optimal".equals(type)) {
                                UserExt userExt = new UserExt();
                                ArrayList<String> propertys = new ArrayList<String>();
                                propertys.add("red");
                                userExt.propertys = propertys;
                                chatMessage.setUserExt(userExt);
                            }
                        }
                    }
                } else if ("activity".endsWith(MsgType)) {//群活动
                    ctype = 12;
                    chatMessage.setState(5);
                }

                // The sender is the normalised myuserid and the receiver is the logged-in id from
                // preferences, so every parsed ClientMsg is recorded as "receiver". The creation
                // time is the local clock at parse time.
                fromUserid = myuserid;
                toUserid = SharePreferenceHelp.getInstance(ApplicationBase.ctx).getStringValue("userid");

                chatMessage.setMsgID(MsgID);
                chatMessage.setCommType(ctype);
                chatMessage.setMsgSendType("receiver");

                // Writes the parsed filelength over any value set in a branch; it is 0 when the
                // key was absent.
                chatMessage.setFileLength(filesize);
                chatMessage.setBody(Message);
                chatMessage.setShowName(nickname);

                chatMessage.setFromUserid(fromUserid);
                chatMessage.setToUserid(toUserid);
                chatMessage.setCreateTime(System.currentTimeMillis());
            } else if ("missed_call".equals(cmdstr)) {
                // A missed call needs both "data" and data.call_type; without them chatMessage
                // stays null and null is returned. The message id is the receiver id followed by
                // the current millis, e.g. "12345" and 987654 give "12345987654".
                if (docsss.has("data")) {
                    JSONObject data = docsss.getJSONObject("data");
                    if (data.has("call_type")) {
                        String type = data.getString("call_type");
                        String toUserid = SharePreferenceHelp.getInstance(ApplicationBase.ctx).getStringValue("userid");
                        MsgID = toUserid + System.currentTimeMillis();
                        chatMessage = new ChatMessage();
                        // "video" and "video_match" map to commType 16 with the video body text;
                        // "N", "R" and "V" map to 3 with the voice text. Any other call_type
                        // leaves commType and body at the ChatMessage defaults, but the id, state
                        // 5 and both user ids are still filled.
                        if ("video".equals(type)) {
                            chatMessage.setCommType(16);
                            chatMessage.setBody("一对一视频");
                        } else if ("video_match".equals(type)) {//匹配视频
                            chatMessage.setCommType(16);
                            chatMessage.setBody("一对一视频");
                        } else if ("N".equals(type)) {
                            chatMessage.setCommType(3);
                            chatMessage.setBody("一对一语音");
                        } else if ("R".equals(type)) {
                            chatMessage.setCommType(3);
                            chatMessage.setBody("一对一语音");
                        } else if ("V".equals(type)) {
                            chatMessage.setCommType(3);
                            chatMessage.setBody("一对一语音");
                        }
                        chatMessage.setMsgID(MsgID);
                        chatMessage.setState(5);
                        chatMessage.setMsgSendType("receiver");
                        chatMessage.setFromUserid(myuserid);
                        chatMessage.setToUserid(toUserid);
                        chatMessage.setCreateTime(System.currentTimeMillis());
                    }
                }
            }

        } catch (Exception e) {
            // On any parse failure the message built so far is logged and null is returned, such
            // as for no braces, no "cmd", or a missing MsgType, MsgID or Message.
            MessageLogUtils.parseMessageError(e.getLocalizedMessage(),
                    chatMessage);
            return null;
        }

        return chatMessage;
    }

    /**
     * Sets state 6 when CommonUtils.isRetractMsg reports a nonzero value, otherwise 0. It differs
     * from handleRetractState only in that fallback.
     */
    private static void handleRetractState2(ChatMessage chatMessage) {
        int isRetract = CommonUtils.isRetractMsg(chatMessage);
        if (isRetract != 0) {
            chatMessage.setState(6);
        } else {
            chatMessage.setState(0);
        }
    }

    /**
     * Same retract check as handleRetractState2, but the fallback state is 5 rather than 0.
     */
    private static void handleRetractState(ChatMessage chatMessage) {
        int isRetract = CommonUtils.isRetractMsg(chatMessage);
        //消息状态重确定下
        if (isRetract != 0) {
            chatMessage.setState(6);
        } else {
            chatMessage.setState(5);
        }
    }
    /**
     * 创建Mosheng数据对象
     */
    public static ChatMessage createMessage(String source, String myuserid,
                                            String receivename, String msgId, String Body, int contentType,
                                            String localname, long filelen, int state, String MsgSendType) {

        // Delegates with an empty room id, for messages that belong to no room.
        String roomID = "";

        return createMessage(roomID, source, myuserid, receivename, msgId,
                Body, contentType, localname, filelen, state, MsgSendType);
    }

    /**
     * 创建Mosheng数据对象
     */
    public static ChatMessage createMessage(String roomId, String source,
                                            String myuserid, String receivename, String msgId,
                                            String Body, int contentType, String localname, long filelen,
                                            int state, String MsgSendType) {

        ChatMessage chatMessage = new ChatMessage();
        // A null body is stored as "", so builders that put getBody into JSON get a string from
        // messages made here.
        if (null == Body) {
            Body = "";
        }

        chatMessage.setBody(Body);
        chatMessage.setCreateTime(new Date().getTime());
        chatMessage.setMsgID(msgId);
        chatMessage.setRoomID(roomId);
        chatMessage.setState(state);
        chatMessage.setCommType(contentType);
        // Parameter roles: source becomes the sender, myuserid the receiver, and receivename the
        // display name.
        chatMessage.setFromUserid(source);
        chatMessage.setToUserid(myuserid);
        chatMessage.setMsgSendType(MsgSendType);
        chatMessage.setShowName(receivename);
        chatMessage.setLocalFileName(localname);
        chatMessage.setFileLength(filelen);
        // With no connection, the state the caller passed is replaced by 4, whatever it was.
        if (!NetState.CheckNetConnection(true)) {
            chatMessage.setState(4);
        }
        return chatMessage;
    }

    /**
     * 封装Mosheng消息数据--礼物
     */
    public static String createMessageGiftJson(
            ChatMessage chatMessage, String accostText) {
        String js_msg_data = null;

        try {
            // Every builder in this class reads latitude from index 0 and longitude from index 1
            // of this array.
            Double[] Latlng = ApplicationBase.getLocation();

            JSONObject jobj_msg = new JSONObject();
            // Android's JSONObject.put with a null value removes the key, so a null nickname, body
            // or accostText leaves that key out of the payload.
            jobj_msg.put("cmd", "ClientMsg");
            jobj_msg.put("MsgType", "gift");
            jobj_msg.put("Lon", Latlng[1]);
            jobj_msg.put("Lat", Latlng[0]);
            jobj_msg.put("nickname", chatMessage.getShowName());
            jobj_msg.put("MsgID", chatMessage.getMsgID());
            jobj_msg.put("Message", chatMessage.getBody());
            jobj_msg.put("filelength", chatMessage.getFileLength());
            jobj_msg.put("is_chatters", chatMessage.getIs_chatters());
            jobj_msg.put("accostText", accostText);
            // addHeader runs before userExt is serialized because it may create or fill the
            // message's UserExt with the avatar and face number. If it ran later, those values
            // would be missing from this payload. It also changes chatMessage itself.
            addHeader(chatMessage);
            try {
                // userExt errors are caught here on their own, so a UserExt whose Gson output
                // cannot be parsed drops only the userExt key and the gift JSON is still returned.
                if (chatMessage.getUserExt() != null)
                    jobj_msg.put("userExt", new JSONObject(new Gson().toJson(chatMessage.getUserExt())));
            } catch (JSONException je) {

            }
            js_msg_data = jobj_msg.toString();
            AppLogs.PrintLog("Bram", "js_msg_data=" + js_msg_data);
        } catch (JSONException e) {
        }

        return js_msg_data;
    }

    /**
     * 封装Mosheng消息数据--礼物
     */
    public static String createChatRoomMessageGiftJson(
            ChatMessage chatMessage) {

        // With useNewParse set to true, the call delegates to createLiveChatRoomMessageGiftJson
        // with role, anim, barrage, avatar and propertysBean all null.
        boolean useNewParse = true;

        if (useNewParse) {
            return createLiveChatRoomMessageGiftJson(chatMessage, null,
                    null, null, null, null, null);
        }
        String js_msg_data = null;

        try {
            Double[] Latlng = ApplicationBase.getLocation();

            JSONObject jobj_gift = new JSONObject(chatMessage.getBody());
            JSONObject gift = jobj_gift.getJSONObject("gift");
            String Type = jobj_gift.getString("Type");
            JSONArray jsonarray_from = new JSONArray(jobj_gift.getJSONArray("Forward").toString());
            JSONArray Forward = new JSONArray();
            for (int i = 0; i < jsonarray_from.length(); i++) {
                String id = "" + jsonarray_from.get(i);
                Forward.put(id);
            }

            JSONObject MessageData = new JSONObject();
            MessageData.put("gift", gift);
            MessageData.put("Forward", Forward);
            MessageData.put("Type", Type);
            if (ApplicationBase.getUserLoginInfo() != null && !StringUtil.stringEmpty(ApplicationBase.getUserLoginInfo().getAvatar()))
                MessageData.put("avatar", ApplicationBase.getUserLoginInfo().getAvatar());
            else if (ApplicationBase.getUserInfo() != null && !StringUtil.stringEmpty(ApplicationBase.getUserInfo().getAvatar()))
                MessageData.put("avatar", ApplicationBase.getUserInfo().getAvatar());
            else
                MessageData.put("avatar", "");

            JSONObject jobj_msg = new JSONObject();
            jobj_msg.put("cmd", "ClientMsg");
            jobj_msg.put("MsgType", "gift");
            jobj_msg.put("Lon", Latlng[1]);
            jobj_msg.put("Lat", Latlng[0]);
            jobj_msg.put("nickname", chatMessage.getShowName());
            jobj_msg.put("MsgID", chatMessage.getMsgID());
            jobj_msg.put("Message", MessageData.toString());
            jobj_msg.put("filelength", chatMessage.getFileLength());

            js_msg_data = jobj_msg.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return js_msg_data;
    }

    /**
     * 封装Mosheng消息数据--TEXT
     */
    public static String createMessageTextJson(ChatMessage chatMessage,
                                               String MsgType, String is_chatters) {

        // Unlike the gift builder, a JSONException while converting userExt here aborts the whole
        // build and returns null. MsgType and is_chatters come from the caller, not from the
        // message.
        String js_msg_data = null;

        try {
            Double[] Latlng = ApplicationBase.getLocation();

            JSONObject jobj_msg = new JSONObject();
            jobj_msg.put("cmd", "ClientMsg");
            jobj_msg.put("MsgType", MsgType);
            jobj_msg.put("Lon", Latlng[1]);
            jobj_msg.put("Lat", Latlng[0]);
            jobj_msg.put("nickname", chatMessage.getShowName());
            jobj_msg.put("MsgID", chatMessage.getMsgID());
            jobj_msg.put("Message", chatMessage.getBody());
            jobj_msg.put("filelength", chatMessage.getFileLength());
            jobj_msg.put("is_chatters", is_chatters);
            addHeader(chatMessage);
            if (chatMessage.getUserExt() != null)
                jobj_msg.put("userExt", new JSONObject(new Gson().toJson(chatMessage.getUserExt())));

            js_msg_data = jobj_msg.toString();
            // The payload is logged only in debug builds.
            if(RensaVioConfig.DEBUG)
                AppLogs.PrintLog("Bram","js_msg_data==="+js_msg_data);
        } catch (JSONException e) {
        }

        return js_msg_data;
    }

    /**
     * When getSendMessageAddHeader is on, the user's avatar is written into the message's UserExt,
     * creating one if needed. A non-empty face number is written the same way. getUserInfo() is
     * dereferenced in the second check whatever the flag says, so user info must be loaded before
     * any builder that calls this.
     */
    private static void addHeader(ChatMessage chatMessage){
        if(ApplicationBase.getSendMessageAddHeader()) {
            if (chatMessage.getUserExt()==null){
                UserExt userExt = new UserExt();
                userExt.avatar = ApplicationBase.getUserInfo().getAvatar();
                chatMessage.setUserExt(userExt);
            }else {
                chatMessage.getUserExt().avatar = ApplicationBase.getUserInfo().getAvatar();
            }
        }
        if (StringUtils.isNotEmpty(ApplicationBase.getUserInfo().getFace_num())){
            if (chatMessage.getUserExt()==null){
                UserExt userExt = new UserExt();
                userExt.setFace_num(ApplicationBase.getUserInfo().getFace_num());
                chatMessage.setUserExt(userExt);
            }else {
                chatMessage.getUserExt().setFace_num(ApplicationBase.getUserInfo().getFace_num());
            }
        }
    }

    /**
     * 封装群聊房名片信息
     */
    public static String createChatroomMessageTextJson(ChatMessage chatMessage, String MsgType, String familyRole, PropertysBean propertysBean) {
        // Delegates with no forward list and send_message_addtop false, so only topMsg can make
        // top "1".
        return createChatroomMessageTextJson(chatMessage, MsgType, familyRole, "", propertysBean, false);
    }

    public static String createChatroomMessageTextJson(ChatMessage chatMessage, String MsgType, String familyRole,
                                                       String forward, PropertysBean propertysBean,
                                                       boolean send_message_addtop) {
        String js_msg_data = null;
        try {
            Double[] Latlng = ApplicationBase.getLocation();
            JSONObject jobj_msg = new JSONObject();
            jobj_msg.put("cmd", "ClientMsg");
            jobj_msg.put("MsgType", MsgType);
            jobj_msg.put("Lon", Latlng[1]);
            jobj_msg.put("Lat", Latlng[0]);
            jobj_msg.put("nickname", chatMessage.getShowName());
            jobj_msg.put("MsgID", chatMessage.getMsgID());
            jobj_msg.put("filelength", chatMessage.getFileLength());
            // Only commType 7, which parseMessage assigns to LongText, carries Forward. The
            // comma-separated id string is wrapped in brackets and parsed, e.g. "101,202" becomes
            // [101,202]. A malformed string makes JSONArray throw, and the method returns null.
            if (chatMessage.getCommType() == 7) {
                if (StringUtil.stringNotEmpty(forward)) {
                    String jsonStr = "[" + forward + "]";
                    JSONArray jsonarray_from = new JSONArray(jsonStr);
                    jobj_msg.put("Forward", jsonarray_from);
                }
            }
            jobj_msg.put("Message", chatMessage.getBody());
            String star = "";
            String tuhaoLevel = "";
            String charmLevel = "";
            // Wealth and charm levels are sent only when the chat settings' user_count_invisible
            // is 0; otherwise both stay "" and addLiveUserInfo omits the wealth_ and charm_
            // entries. getChatSettingBean must not be null here.
            if (chatMessage.getChatSettingBean().getUser_count_invisible() == 0) {
                UserHonor userHonor = ApplicationBase.getUserInfo().getTuhao_honor();
                if (userHonor != null)
                    tuhaoLevel = StringUtils.getNotNullString(userHonor.getLevel());
                UserHonor charmHonor = ApplicationBase.getUserInfo().getCharm_honor();
                if (charmHonor != null)
                    charmLevel = StringUtils.getNotNullString(charmHonor.getLevel());
            }

            // The message's commType is passed as type, so top "1" can appear only for commType 7
            // with topMsg on. Purple and red are passed as "0".
            JSONObject userExt = ChatMessageManager.addLiveUserInfo(chatMessage.getCommType(), "", familyRole, "", "", ApplicationBase.getUserInfo().getAvatar(), star, tuhaoLevel,
                    charmLevel, "", "0", "0", propertysBean);
            if (chatMessage.getCommType() == 7) {
                // top is captured right after addLiveUserInfo, which writes "1" or "2" in every
                // case, so each isNotEmpty(top) check below holds. As a result, a game, an image
                // of type 1 or 2, an air drop or position info forces top to "2". Example: topMsg
                // on and only a reply gives "1"; adding a game turns it into "2".
                String top = userExt.optString("top");//缓存top属性。
                if (chatMessage.getUserExt() != null && chatMessage.getUserExt().getGame() != null) {
                    if (userExt != null) {
                        userExt.put("game", new JSONObject(new Gson().toJson(chatMessage.getUserExt().getGame())));
                        if (StringUtils.isNotEmpty(top)) {
                            userExt.put("top", "2");
                        }
                    }
                } if (chatMessage.getUserExt() != null && chatMessage.getUserExt().getReply() != null) {
                    if (userExt != null) {
                        userExt.put("reply", new JSONObject(new Gson().toJson(chatMessage.getUserExt().getReply())));
                    }
                } if (chatMessage.getUserExt() != null && (2 == chatMessage.getUserExt().getImage_type() || 1 == chatMessage.getUserExt().getImage_type())) {
                    if (userExt != null) {
                        userExt.put("image_type", chatMessage.getUserExt().getImage_type());
                        userExt.put("image_url", chatMessage.getUserExt().getImage_url());
                        userExt.put("webp_name", chatMessage.getUserExt().getWebp_name());
                        userExt.put("image_id", chatMessage.getUserExt().getImage_id());
                        userExt.put("image_md5", chatMessage.getUserExt().getImage_md5());
                        if (StringUtils.isNotEmpty(top)) {
                            userExt.put("top", "2");
                        }
                    }
                } if (chatMessage.getUserExt() != null && chatMessage.getUserExt().getAirDrop() != null) {//空投
                    if (userExt != null) {
                        userExt.put("airDrop", new JSONObject(new GsonParse().toJson(chatMessage.getUserExt().getAirDrop())));
                        userExt.put("type", chatMessage.getUserExt().getType());
                        if (StringUtils.isNotEmpty(top)) {
                            userExt.put("top", "2");
                        }
                    }
                } if (null != chatMessage.getUserExt() && chatMessage.getUserExt().getPositionInfo() != null) {
                    if (userExt != null) {
                        userExt.put("positionInfo", new JSONObject(new GsonParse().toJson(chatMessage.getUserExt().getPositionInfo())));
                        // Each extra copies getType from the same UserExt, so when several extras
                        // are present the later put writes the same value again.
                        userExt.put("type", chatMessage.getUserExt().getType());
                        if (StringUtils.isNotEmpty(top)) {
                            userExt.put("top", "2");
                        }
                    }
                }if (null != chatMessage.getUserExt() && chatMessage.getUserExt().getH5Game() != null) {//H5游戏
                    if (userExt != null) {
                        userExt.put("h5Game", new JSONObject(new GsonParse().toJson(chatMessage.getUserExt().getH5Game())));
                        userExt.put("type", chatMessage.getUserExt().getType());
                    }
                }if (null != chatMessage.getUserExt() && chatMessage.getUserExt().getSincerewords() !=null) {
                    if (userExt != null) {
                        userExt.put("sincerewords", new JSONObject(new GsonParse().toJson(chatMessage.getUserExt().getSincerewords())));
                        userExt.put("type", chatMessage.getUserExt().getType());
                    }
                }if (null != chatMessage.getUserExt() && chatMessage.getUserExt().getRedPacket() !=null) {
                    if (userExt != null) {
                        userExt.put("redPacket", new JSONObject(new GsonParse().toJson(chatMessage.getUserExt().getRedPacket())));
                        userExt.put("type", chatMessage.getUserExt().getType());
                    }
                }
                // send_message_addtop also forces top "2", and this again takes effect because top
                // is never empty after addLiveUserInfo.
                if (send_message_addtop && StringUtils.isNotEmpty(top)) {
                    userExt.put("top", "2");
                }
            }
            // userExt is attached for every commType; the extras above are added only for 7.
            jobj_msg.put("userExt", userExt);
            js_msg_data = jobj_msg.toString();
        } catch (JSONException e) {
        }

        return js_msg_data;
    }

    public static String createMessageAckJson(ChatMessage chatMessage,
                                              String myjid) {
        String jsnMsg = null;

        try {
            JSONObject jobj_message = new JSONObject();
            jobj_message.put("cmd", "ReadMsg");
            // The receipt's own id is myjid followed by the current millis, e.g. "abc" and 123456
            // give "abc123456". ReadID names the message being acknowledged.
            jobj_message.put("MsgID", myjid + String.valueOf(System.currentTimeMillis()));
            jobj_message.put("ReadID", chatMessage.getMsgID());

            jsnMsg = jobj_message.toString();

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsnMsg;
    }

    public static String createMessageAckJson(String msgid, String myjid, List<String> ids) {

        String jsnMsg = null;

        try {
            String msgId = myjid + String.valueOf(System.currentTimeMillis());

            JSONObject jsonMsgObject = new JSONObject();
            jsonMsgObject.put("cmd", "ReadMsg");
            // Batch receipt variant marked type "1". ReadIds is added only when ids is non-empty,
            // and it holds the list as GsonParse serializes it.
            jsonMsgObject.put("type", "1");
            jsonMsgObject.put("MsgID", msgId);
            jsonMsgObject.put("ReadID", StringUtils.getNotNullString(msgid));
            if (CheckNullUtils.isNotEmpty(ids))
                jsonMsgObject.put("ReadIds", new GsonParse().toJson(ids));

            jsnMsg = jsonMsgObject.toString();

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsnMsg;
    }

    public static String createMessageCMDJson(String cmd, String object) {

        String jsnMsg = null;

        try {
            // The command id is the Obdario user id plus the current millis.
            String msgId = MSConfig.getInstance().getObdarioUserId() + String.valueOf(System.currentTimeMillis());

            JSONObject jsonMsgObject = new JSONObject();
            jsonMsgObject.put("cmd", cmd);
            jsonMsgObject.put("MsgID", msgId);
            // object is a String, so it is stored as a JSON string value. JSON text passed here
            // arrives escaped inside "data", not as a nested object.
            jsonMsgObject.put("data", object);

            jsnMsg = jsonMsgObject.toString();

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsnMsg;
    }

    public static String createJoinChatRoomMessageTextJson(ChatMessage chatMessage, String role, String reason,
                                                           String familyRole, String gifid, String star, PropertysBean propertysBean) {
        // Builds the join_room envelope {cmd, MsgID, Message:{key, data, roomid}}. roomid is the
        // message's toUserid, and the profile in data comes from ApplicationBase.getUserInfo,
        // which must not be null.
        String js_msg_data = null;

        try {
            Double[] Latlng = ApplicationBase.getLocation();
            JSONObject jobj_data = new JSONObject();
            jobj_data.put("userid", chatMessage.getFromUserid());
            jobj_data.put("username", ApplicationBase.getUserInfo().getUsername());
            jobj_data.put("nickname", chatMessage.getShowName());
            jobj_data.put("avatar", ApplicationBase.getUserInfo().getAvatar());
            jobj_data.put("gender", ApplicationBase.getUserInfo().getGender());
            jobj_data.put("age", ApplicationBase.getUserInfo().getAge());
            jobj_data.put("role", role);
            if (ApplicationBase.getUserInfo() != null && ApplicationBase.getUserInfo().getNobility_info() != null
                    && ApplicationBase.getUserInfo().getNobility_info().getNobility_level() != null) {
                jobj_data.put("nobility_level", ApplicationBase.getUserInfo().getNobility_info().getNobility_level());
            } else {
                jobj_data.put("nobility_level", "0");
            }
            UserHonor tuhao = ApplicationBase.getUserInfo().getTuhao_honor();
            // Argument mapping: familyRole becomes the role_ property, gifid the anim field and
            // the tuhao level the wealth_ property. The role parameter only goes into data.role.
            // The type is 0, so top is "2".
            JSONObject userExt = ChatMessageManager.addLiveUserInfo("", familyRole, gifid, "", ApplicationBase.getUserInfo().getAvatar(),
                    star, tuhao != null ? tuhao.getLevel() : "",
                    "", "", "0", "0", propertysBean);
            jobj_data.put("userExt", userExt);
            JSONObject jobj_honor = new JSONObject();
            // Gender "1" reports the tuhao honor and any other gender the charm honor. A missing
            // honor is sent as level "0" with an empty name.
            if ("1".equals(ApplicationBase.getUserInfo().getGender())) {
                UserHonor userHonor = ApplicationBase.getUserInfo().getTuhao_honor();
                if (userHonor == null) {
                    jobj_honor.put("level", "0");
                    jobj_honor.put("name", "");
                } else {
                    jobj_honor.put("level", userHonor.getLevel());
                    jobj_honor.put("name", userHonor.getName());
                }
            } else {
                UserHonor charmHonor = ApplicationBase.getUserInfo().getCharm_honor();
                if (charmHonor == null) {
                    jobj_honor.put("level", "0");
                    jobj_honor.put("name", "");
                } else {
                    jobj_honor.put("level", charmHonor.getLevel());
                    jobj_honor.put("name", charmHonor.getName());
                }
            }
            jobj_data.put("honor", jobj_honor);
            JSONObject jobj_msg = new JSONObject();
            // An empty reason makes the key "1".
            if (StringUtil.stringEmpty(reason))
                reason = "1";
            jobj_msg.put("key", reason);
            jobj_msg.put("data", jobj_data);
            jobj_msg.put("roomid", chatMessage.getToUserid());

            JSONObject dataBody = new JSONObject();
            dataBody.put("cmd", "join_room");
            dataBody.put("MsgID", chatMessage.getMsgID());
            dataBody.put("Message", jobj_msg);
            js_msg_data = dataBody.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return js_msg_data;
    }

    public static String createQuitChatRoomMessageTextJson(ChatMessage chatMessage) {
        String js_msg_data = null;

        try {
            JSONObject jobj_msg = new JSONObject();
            // roomid and userid come from the message's receiver and sender. The nickname is read
            // directly from the ApplicationBase.userInfo field.
            jobj_msg.put("roomid", chatMessage.getToUserid());
            jobj_msg.put("userid", chatMessage.getFromUserid());
            jobj_msg.put("nickname", ApplicationBase.userInfo.getNickname());

            JSONObject jobj_message_body = new JSONObject();
            jobj_message_body.put("cmd", "quit_room");
            jobj_message_body.put("MsgID", chatMessage.getMsgID());
            jobj_message_body.put("Message", jobj_msg);
            js_msg_data = jobj_message_body.toString();
        } catch (JSONException e) {
        }

        return js_msg_data;
    }

    public static String createKickOutChatRoomMessageTextJson(ChatMessage chatMessage) {
        String js_msg_data = null;

        try {
            JSONObject jobj_msg = new JSONObject();
            jobj_msg.put("From", ApplicationBase.getUserInfo().getUserid());
            jobj_msg.put("roomid", chatMessage.getToUserid());
            JSONArray jsonMember = new JSONArray();
            String body = chatMessage.getBody();
            // The member id is the text after the last "_" in the body, e.g. "room_55_1234" gives
            // "1234". A body with no "_" is sent whole, since lastIndexOf gives -1 and adding 1
            // gives 0. The body must not be null, because only JSONException is caught.
            body = body.substring(body.lastIndexOf("_") + 1);
            jsonMember.put(body);
            jobj_msg.put("Member", jsonMember);

            JSONObject jobj_message_body = new JSONObject();
            jobj_message_body.put("cmd", "kick_out");
            jobj_message_body.put("MsgID", chatMessage.getMsgID());
            jobj_message_body.put("Message", jobj_msg);
            js_msg_data = jobj_message_body.toString();
        } catch (JSONException e) {
        }

        return js_msg_data;
    }

    public static String createMessageChatboxTextJson(ChatMessage chatMessage,
                                                      String msgtype, String is_chatters) {

        String js_msg_data = null;

        try {
            Double[] Latlng = ApplicationBase.getLocation();

            JSONObject jobj_msg = new JSONObject();
            jobj_msg.put("cmd", "ClientMsg");
            jobj_msg.put("MsgType", msgtype);
            jobj_msg.put("Lon", Latlng[1]);
            jobj_msg.put("Lat", Latlng[0]);
            jobj_msg.put("nickname", chatMessage.getShowName());
            jobj_msg.put("MsgID", chatMessage.getMsgID());
            jobj_msg.put("Message", chatMessage.getBody());
            jobj_msg.put("filelength", chatMessage.getFileLength());
            jobj_msg.put("is_chatters", is_chatters);
            addHeader(chatMessage);
            if (chatMessage.getUserExt() != null) {
                JSONObject jsonObject = new JSONObject(new Gson().toJson(chatMessage.getUserExt()));
                // getJSONObject throws when userExt has no chatBox, and because this method
                // catches every Exception it then returns null. When chatBox is present,
                // card_list, desc and title are removed only from this parsed copy, so the
                // message's UserExt keeps them.
                JSONObject chatBox = jsonObject.getJSONObject("chatBox");
                chatBox.remove("card_list");
                chatBox.remove("desc");
                chatBox.remove("title");
                jobj_msg.put("userExt", jsonObject);
            }
            js_msg_data = jobj_msg.toString();
            if(RensaVioConfig.DEBUG)
                AppLogs.PrintLog("Bram","js_msg_data==="+js_msg_data);
        } catch (Exception e) {
        }

        return js_msg_data;
    }

    /**
     * 发送消息
     *
     * @param messageType 消息类型
     * @param body        发送消息的内容
     * @param receiverId  收信人id
     */
    public static int sendMessage(String messageType, String body, String receiverId) {

        int result;
        // Returns whatever sendMessageByType returns, unchanged.
        result = DorrerelInterface.sendMessageByType(messageType, body, receiverId);

        return result;
    }

    public static int sendAckMessage(String msgType, String body, String receiverId) {
        AppLogs.PrintLog(TAG, "msgType==" + msgType);
        // Read receipts are dropped, returning 0, when CommUtils.openMsgReadSend is false. Every
        // other type, and ReadMsg when enabled, goes to DorrerelInterface.sendMessage rather than
        // the sendMessageByType used by sendMessage.
        if ("ReadMsg".equals(msgType) && !CommUtils.openMsgReadSend()) {
            return 0;
        }
        return DorrerelInterface.sendMessage(msgType, body, receiverId);
    }

    public static void saveCallRecordMessage(ChatMessage chatMessage) {

        // The DAO is selected by the logged-in id from preferences, the same key parseMessage uses
        // for toUserid.
        String loginUsername = SharePreferenceHelp.getInstance(ApplicationBase.ctx).getStringValue("userid");
        ChatMessageDao.getInstance(loginUsername).add(chatMessage);

    }

    /**
     * 包含用户信息
     */
    public static String createLiveJoinChatRoomMessageTextJson(ChatMessage chatMessage,
                                                               String key,
                                                               String visitant,
                                                               String role,
                                                               String anim,
                                                               String barrage,
                                                               String avatar,
                                                               PropertysBean propertysBean) {

        String js_msg_data = null;

        try {
            Double[] Latlng = ApplicationBase.getLocation();

            JSONObject jobj_data = new JSONObject();
            // Same envelope as createJoinChatRoomMessageTextJson, except that key is used exactly
            // as given with no "1" default, and role feeds both data.role and the role_ property.
            jobj_data.put("userid", chatMessage.getFromUserid());
            if (ApplicationBase.getUserInfo() != null
                    && ApplicationBase.getUserInfo().getNobility_info() != null
                    && ApplicationBase.getUserInfo().getNobility_info()
                    .getNobility_level() != null) {
                jobj_data.put("nobility_level", ApplicationBase.getUserInfo()
                        .getNobility_info().getNobility_level());
            } else {
                jobj_data.put("nobility_level", "0");
            }
            jobj_data.put("username", ApplicationBase.getUserInfo()
                    .getUsername());
            jobj_data.put("nickname", chatMessage.getShowName());
            jobj_data.put("avatar", ApplicationBase.getUserInfo().getAvatar());
            jobj_data.put("gender", ApplicationBase.getUserInfo().getGender());
            jobj_data.put("age", ApplicationBase.getUserInfo().getAge());
            jobj_data.put("role", role);
            UserHonor tuhao = ApplicationBase.getUserInfo().getTuhao_honor();
            // The avatar parameter goes into userExt, while data.avatar comes from user info. anim
            // and barrage are written only when non-empty, and top is "2" because this overload
            // uses type 0.
            JSONObject userExt = ChatMessageManager.addLiveUserInfo(visitant,
                    role, anim, barrage, avatar, "", tuhao != null ? tuhao
                            .getLevel() : "", "", "", "0", "0", propertysBean);
            jobj_data.put("userExt", userExt);

            JSONObject jobj_honor = new JSONObject();
            if ("1".equals(ApplicationBase.getUserInfo().getGender())) {
                UserHonor userHonor = ApplicationBase.getUserInfo()
                        .getTuhao_honor();
                if (userHonor == null) {
                    jobj_honor.put("level", "0");
                    jobj_honor.put("name", "");
                } else {
                    jobj_honor.put("level", userHonor.getLevel());
                    jobj_honor.put("name", userHonor.getName());
                }
            } else {
                UserHonor charmHonor = ApplicationBase.getUserInfo()
                        .getCharm_honor();
                if (charmHonor == null) {
                    jobj_honor.put("level", "0");
                    jobj_honor.put("name", "");
                } else {
                    jobj_honor.put("level", charmHonor.getLevel());
                    jobj_honor.put("name", charmHonor.getName());
                }
            }
            jobj_data.put("honor", jobj_honor);

            JSONObject jobj_msg = new JSONObject();
            jobj_msg.put("key", key);
            jobj_msg.put("data", jobj_data);
            jobj_msg.put("roomid", chatMessage.getToUserid());

            JSONObject dataBody = new JSONObject();
            dataBody.put("cmd", "join_room");
            dataBody.put("MsgID", chatMessage.getMsgID());
            dataBody.put("Message", jobj_msg);
            js_msg_data = dataBody.toString();
        } catch (JSONException e) {
        }

        return js_msg_data;
    }

    /**
     * 增加服务器数据字段
     *
     * @param visitant  游客，
     * @param role      角色，
     * @param anim      入场动画，
     * @param barrage   弹幕，
     * @param purple    紫名
     * @param red       红名
     */
    public static JSONObject addLiveUserInfo(String visitant,
                                             String role,
                                             String anim,
                                             String barrage,
                                             String avatar,
                                             String star,
                                             String wealth,
                                             String charm,
                                             String live,
                                             String purple,
                                             String red,
                                             PropertysBean propertysBean
    ) throws JSONException {
        // Fixes type at 0, which is never 7, so this overload always yields top "2" and no ts.
        return addLiveUserInfo(0, visitant, role, anim, barrage, avatar, star, wealth, charm, live, purple, red, propertysBean);
    }

    /**
     * 增加服务器数据字段
     *
     * @param type      消息类型，为7且topMsg时置顶
     * @param visitant  游客，
     * @param role      角色，
     * @param anim      入场动画，
     * @param barrage   弹幕，
     * @param purple    紫名
     * @param red       红名
     */
    public static JSONObject addLiveUserInfo(int type,
                                             String visitant,
                                             String role,
                                             String anim,
                                             String barrage,
                                             String avatar,
                                             String star,
                                             String wealth,
                                             String charm,
                                             String live,
                                             String purple,
                                             String red,
                                             PropertysBean propertysBean
    ) throws JSONException {

        JSONObject jobj_userExt = new JSONObject();

        // propertys holds "name_value" strings in a fixed order. Example: noble level "4", vip
        // "1", wealth "12", charm "0" and gender "1" give nobleLevel_4, vip_1, wealth_12,
        // liveInvisible_0, chatroomInvisible_0, then age_ if set and gender_1.
        JSONArray propertys = new JSONArray();
        if (ApplicationBase.userInfo != null
                && ApplicationBase.userInfo.getNobility_info() != null
                && ApplicationBase.userInfo.getNobility_info()
                .getNobility_level() != null) {
            // The property uses StringUtil.cInt of the level string, while the nobility_level
            // field below keeps the raw string.
            propertys.put("nobleLevel_"
                    + StringUtil.cInt(ApplicationBase.userInfo
                    .getNobility_info().getNobility_level()));
        } else {
            propertys.put("nobleLevel_0");
        }
        // getUserInfo() is dereferenced here and in later checks without a null test, so user info
        // must be loaded before this is called.
        if ("1".equals(ApplicationBase.getUserInfo().getVip())) {
            propertys.put("vip_1");
        }
        // Levels that are empty or "0" add no entry, so a zero wealth, charm or live level leaves
        // no trace in propertys.
        if (!StringUtil.stringEmpty(wealth) && !"0".equals(wealth)) {
            propertys.put("wealth_" + wealth);
        }
        if (!StringUtil.stringEmpty(charm) && !"0".equals(charm)) {
            AppLogs.PrintLog("mingyu", "加入的是魅力值:" + charm);
            propertys.put("charm_" + charm);
        }
        if (!StringUtil.stringEmpty(live) && !"0".equals(live)) {
            AppLogs.PrintLog("mingyu", "加入的是星光值:" + live);
            propertys.put("live_" + live);
        }
        if (propertysBean != null && !TextUtils.isEmpty(propertysBean.getWatchAngel())) {
            propertys.put("watchAngel_" + propertysBean.getWatchAngel());
        }
        if (!StringUtil.stringEmpty(visitant)) {
            propertys.put("visitant_" + visitant);
        }
        UserSet userSet = DB_UserSet.getUserInfoSet(ApplicationBase.getUserInfo().getUserid());
        // An invisibility flag is sent as 1 only when the noble level is at least 3 and the stored
        // UserSet has the matching flag set to "1". For example, level 2 with live_invisible "1"
        // still sends liveInvisible_0.
        if (ApplicationBase.userInfo != null
                && ApplicationBase.userInfo.getNobility_info() != null
                && ApplicationBase.userInfo.getNobility_info()
                .getNobility_level() != null
                && StringUtil
                .cInt(ApplicationBase.userInfo.getNobility_info()
                        .getNobility_level()) >= 3
                && userSet != null && "1".equals(userSet.live_invisible)) {
            propertys.put("liveInvisible_" + 1);
        } else {
            propertys.put("liveInvisible_" + 0);
        }

        if (ApplicationBase.userInfo != null
                && ApplicationBase.userInfo.getNobility_info() != null
                && ApplicationBase.userInfo.getNobility_info()
                .getNobility_level() != null
                && StringUtil.cInt(ApplicationBase.userInfo
                .getNobility_info().getNobility_level()) >= 3 && userSet != null && "1".equals(userSet.chatroom_invisible)) {
            propertys.put("chatroomInvisible_" + 1);
        } else {
            propertys.put("chatroomInvisible_" + 0);
        }

        if (!StringUtil.stringEmpty(role)) {
            propertys.put("role_" + role);
        }

        if (!StringUtil.stringEmpty(star)) {
            propertys.put("star_" + star);
        }

        if (!StringUtil.stringEmpty(ApplicationBase.getUserInfo().getAge())) {
            propertys.put("age_" + ApplicationBase.getUserInfo().getAge());
        }
        if (!StringUtil.stringEmpty(ApplicationBase.getUserInfo().getGender())) {
            propertys.put("gender_" + ApplicationBase.getUserInfo().getGender());
        }
        jobj_userExt.put("propertys", propertys);

        if (ApplicationBase.getUserInfo() != null && ApplicationBase.getUserInfo().getNobility_info() != null
                && ApplicationBase.getUserInfo().getNobility_info().getNobility_level() != null)
            // nobility_level传真实值
            jobj_userExt.put("nobility_level", ApplicationBase.getUserInfo()
                    .getNobility_info().getNobility_level());
        else
            jobj_userExt.put("nobility_level", "0");
        if (!StringUtil.stringEmpty(anim))
            jobj_userExt.put("anim", anim);
        if (!StringUtil.stringEmpty(barrage)) {
            jobj_userExt.put("barrage", barrage);
        }
        if (!StringUtil.stringEmpty(avatar))
            jobj_userExt.put("avatar", avatar);
        // A family object is added only when mType is 1 and the family id is non-empty; other
        // mType values omit it even for family members.
        if (ApplicationBase.getUserInfo().getFamily() != null
                && !StringUtil.stringEmpty(ApplicationBase.getUserInfo().getFamily().getId()) && mType == 1) {
            JSONObject familyObj = new JSONObject();
            familyObj.put("level", ApplicationBase.getUserInfo().getFamily().getLevel());
            familyObj.put("name", ApplicationBase.getUserInfo().getFamily().getName());
            jobj_userExt.put("family", familyObj);
        }
        // The user's car, when present, is sent as "vehicle" with its id, gift type and name.
        if (ApplicationBase.getUserInfo() != null
                && ApplicationBase.getUserInfo().getCar() != null) {
            JSONObject carObject = new JSONObject();
            carObject.put("id", ApplicationBase.getUserInfo().getCar().getId());
            carObject.put("gifttype", ApplicationBase.getUserInfo().getCar().getGifttype());
            carObject.put("carname", ApplicationBase.getUserInfo().getCar().getCarname());
            jobj_userExt.put("vehicle", carObject);
        }
        // ts is in whole seconds, e.g. 1234567 millis gives 1234.
        if (topMsg && 7 == type) {
            jobj_userExt.put("top", "1");
            jobj_userExt.put("ts", System.currentTimeMillis() / 1000);
        } else {
            jobj_userExt.put("top", "2");
        }
        // maskshow is taken from MSConfig and sent only when non-empty.
        String own_maskshow = MSConfig.getInstance().getOwnMaskShow();
        if (!StringUtil.stringEmpty(own_maskshow)) {
            jobj_userExt.put("maskshow", own_maskshow);
        }
        // The full userExt is logged each time it is built.
        AppLogs.PrintLog(TAG, jobj_userExt.toString());

        return jobj_userExt;
    }

    /**
     * 封装Mosheng消息数据--TEXT
     */
    public static String createLiveMessageTextJson(ChatMessage chatMessage,
                                                   String MsgType, String visitant,
                                                   String role,
                                                   String anim,
                                                   String barrage, String avatar, PropertysBean propertysBean) {

        String js_msg_data = null;

        try {
            Double[] Latlng = ApplicationBase.getLocation();

            JSONObject jobj_msg = new JSONObject();
            jobj_msg.put("cmd", "ClientMsg");
            jobj_msg.put("MsgType", MsgType);
            jobj_msg.put("Lon", Latlng[1]);
            jobj_msg.put("Lat", Latlng[0]);
            jobj_msg.put("nickname", chatMessage.getShowName());
            jobj_msg.put("MsgID", chatMessage.getMsgID());
            jobj_msg.put("Message", chatMessage.getBody());
            jobj_msg.put("filelength", chatMessage.getFileLength());

            UserHonor tuhao = ApplicationBase.getUserInfo().getTuhao_honor();
            // Purple and red are passed as "", which, like "0", adds no entry. Only the tuhao
            // level is sent, as wealth.
            JSONObject userExt = ChatMessageManager.addLiveUserInfo(visitant, role, anim, barrage, avatar
                    , "", tuhao != null ? tuhao.getLevel() : ""
                    , "", "", "", "", propertysBean);
            // 空投消息的特殊处理
            if (ChatHelper.isAirDropMessage(chatMessage)) {
                userExt.put("airDrop", new JSONObject(new GsonParse().toJson(chatMessage.getUserExt().getAirDrop())));
                userExt.put("type", chatMessage.getUserExt().getType());
                userExt.put("avatar", ApplicationBase.getUserInfo().getAvatar());
            }

            jobj_msg.put("userExt", userExt);
            js_msg_data = jobj_msg.toString();
        } catch (JSONException e) {
        }

        return js_msg_data;
    }

    /**
     * 封装语音房礼物数据
     */

    public static String createLiveChatRoomMessageGiftJson(ChatMessage chatMessage, String visitant, String role,
                                                           String anim, String barrage, String avatar,
                                                           PropertysBean propertysBean) {
        String js_msg_data = null;
        try {
            Double[] Latlng = ApplicationBase.getLocation();

            // The body must be a JSON object with gift, Type and Forward; if any is missing, a
            // JSONException makes the result null.
            JSONObject jobj_gift = new JSONObject(chatMessage.getBody());
            JSONObject gift = jobj_gift.getJSONObject("gift");
            String Type = jobj_gift.getString("Type");
            JSONArray jsonarray_from = new JSONArray(jobj_gift.getJSONArray("Forward").toString());
            JSONArray Forward = new JSONArray();
            // Forward ids are converted to strings, e.g. [123,"456"] becomes ["123","456"].
            for (int i = 0; i < jsonarray_from.length(); i++) {
                String id = "" + jsonarray_from.get(i);
                Forward.put(id);
            }

            JSONObject messageData = new JSONObject();
            messageData.put("gift", gift);
            // When giftNum is present it is copied as a string together with a fixed version tag.
            // sendType is copied only when present.
            if (jobj_gift.has("giftNum")){
                String giftNum = jobj_gift.getString("giftNum");
                messageData.put("giftNum", giftNum);
                messageData.put("version", "3.7.2");
            }
            messageData.put("Forward", Forward);
            if (jobj_gift.has("sendType")) {
                String sendTypeValue = jobj_gift.getString("sendType");
                messageData.put("sendType", sendTypeValue);
            }
            messageData.put("Type", Type);
            // The avatar comes from login info first, then from user info, and is "" when neither
            // has one.
            if (ApplicationBase.getUserLoginInfo() != null && !StringUtil.stringEmpty(ApplicationBase.getUserLoginInfo().getAvatar()))
                messageData.put("avatar", ApplicationBase.getUserLoginInfo().getAvatar());
            else if (ApplicationBase.getUserInfo() != null && !StringUtil.stringEmpty(ApplicationBase.getUserInfo().getAvatar()))
                messageData.put("avatar", ApplicationBase.getUserInfo().getAvatar());
            else
                messageData.put("avatar", "");

            JSONObject jobj_msg = new JSONObject();
            jobj_msg.put("cmd", "ClientMsg");
            jobj_msg.put("MsgType", "gift");
            jobj_msg.put("Lon", Latlng[1]);
            jobj_msg.put("Lat", Latlng[0]);
            jobj_msg.put("nickname", chatMessage.getShowName());
            jobj_msg.put("MsgID", chatMessage.getMsgID());
            // The gift payload is nested as a JSON string inside Message, not as an object.
            jobj_msg.put("Message", messageData.toString());

            JSONObject userExt;
            String star = "";
            // Gender "1" sends the tuhao level as wealth. For other genders, a xingguang level of
            // 2 or more is sent as live (e.g. "3" gives live_3); otherwise the charm level is
            // sent. parseInt throws NumberFormatException on a non-numeric level, and that
            // exception is not caught here.
            if ("1".equals(ApplicationBase.getUserInfo().getGender())) {
                UserHonor tuhao = ApplicationBase.getUserInfo()
                        .getTuhao_honor();
                userExt = ChatMessageManager.addLiveUserInfo("", role, "", "",
                        ApplicationBase.getUserInfo().getAvatar(), star,
                        tuhao != null ? tuhao.getLevel() : "", "", "", "0",
                        "0", propertysBean);
            } else {
                UserHonor charm = ApplicationBase.getUserInfo().getCharm_honor();
                XingguanEntity xingguanEntity = ApplicationBase.getUserInfo().getXingguang();
                if (xingguanEntity != null && !StringUtil.stringEmpty(xingguanEntity.getLevel()) && Integer.parseInt(xingguanEntity.getLevel()) >= 2) {
                    userExt = ChatMessageManager.addLiveUserInfo("", role, "", "", ApplicationBase.getUserInfo().getAvatar()
                            , star, "", "", xingguanEntity.getLevel(), "0", "0", propertysBean);
                } else
                    userExt = ChatMessageManager
                            .addLiveUserInfo("", role, "", "",
                                    ApplicationBase.getUserInfo().getAvatar(),
                                    star, "", charm != null ? charm.getLevel() : "", "", "0", "0", propertysBean);
            }
            jobj_msg.put("userExt", userExt);
            // filelength is added after userExt, so the key order differs from the other builders;
            // JSON consumers read keys by name.
            jobj_msg.put("filelength", chatMessage.getFileLength());

            js_msg_data = jobj_msg.toString();
        } catch (JSONException e) {
        }

        return js_msg_data;
    }
}

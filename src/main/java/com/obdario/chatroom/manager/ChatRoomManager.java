/*
 * Singleton holding client-side chat-room state: the current "recent message" room entity, an
 * airdrop close time, and one-time snapshots of two on/off switches read from ApplicationBase's
 * after bean. isOpen and isFamilyOpen read the live switches and record the first value they see.
 * checkOpen compares later reads against those snapshots, and release resets them so the next read
 * records fresh ones. joinChatRoom updates or replaces the recent room, writes a RecentMessage row
 * when the room changes, and broadcasts a chat-list refresh. Do-not-disturb flags live in shared
 * preferences under a key built from the user id and room id.
 */
package com.obdario.chatroom.manager;

import android.content.Context;
import android.content.Intent;

import java.util.Objects;

import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.obdario.commonlibrary.common.MSConfig;
import com.rensavio.obdario.commonlibrary.helper.SharePreferenceHelper;
import com.obdario.chat.dao.RecentMessageDao;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.entity.RecentMessage;
import com.obdario.chat.manager.ChatMessageManager;
import com.obdario.chatroom.activity.ChatRoomChatActivity;
import com.obdario.chatroom.entity.ChatRoomEntity;
import com.obdario.chatroom.entity.SendBean;
import com.obdario.common.entity.AfterBean;
import com.obdario.control.init.ApplicationBase;
import com.obdario.model.constant.BoardCastContacts;

public class ChatRoomManager {
    /**
     * Volatile is required for the double-checked locking in getInstance, so another thread never
     * sees a partly built instance.
     */
    private static volatile ChatRoomManager instance;

    private long airdropCloseTime = 0;
    /**
     * 本地数据库聊天室Entity
     */
    private ChatRoomEntity recentMsgRoom;

    // 从配置中获取是否开启新家族新聊天室的设置
    private int initAfterRoomOpen = -1;// 新聊天室 二合一
    /**
     * -1 means no snapshot yet. The first isOpen or isFamilyOpen call stores 1 or 0 here, and
     * release sets both back to -1.
     */
    private int initAfterFamilyOpen = -1;// 新家族
    /**
     * Only init sets this and only release clears it.
     */
    private boolean isInit = false;

    private ChatRoomManager() {}

    /**
     * Double-checked locking: the unsynchronized null check skips the lock once the instance
     * exists, and the second check inside the lock stops two racing threads from each creating
     * one.
     */
    public static ChatRoomManager getInstance() {
        if (instance == null) {
            synchronized (ChatRoomManager.class) {
                if (instance == null) {
                    instance = new ChatRoomManager();
                }
            }
        }
        return instance;
    }

    public void init() {
        if (isInit) {
            return;
        }
        isInit = true;
    }

    /**
     * Resetting the snapshots to -1 makes checkOpen report "unchanged" until isOpen and
     * isFamilyOpen have each run again.
     */
    public void release() {
        recentMsgRoom = null;
        airdropCloseTime = 0;
        initAfterRoomOpen = -1;
        initAfterFamilyOpen = -1;
        isInit = false;
    }

    public long getAirdropCloseTime() {
        return airdropCloseTime;
    }

    public void setAirdropCloseTime(long airdropCloseTime) {
        this.airdropCloseTime = airdropCloseTime;
    }

    /**
     * Both switches are read before branching, so both snapshots get recorded whichever mode is
     * asked for. allOpen true needs both switches on; false needs either one.
     */
    public boolean isOpen(boolean allOpen) {
        boolean myRoomOpen = isOpen();
        boolean myFamilyOpen = isFamilyOpen();
        if (allOpen) {
            return myRoomOpen && myFamilyOpen;
        } else {
            return myRoomOpen || myFamilyOpen;
        }
    }

    /**
     * 聊天室开启
     */
    public boolean isOpen() {
        // Only the exact string "1" counts as on; "0", null or any other value reads as off. The
        // snapshot is taken on the first call only, and later calls return the live value without
        // touching it.
        boolean newRoomOpen = "1".equals(ApplicationBase.getAfterBean().getMyroom_switch());
        if (initAfterRoomOpen == -1) {
            initAfterRoomOpen = newRoomOpen ? 1 : 0;
        }
        return newRoomOpen;
    }

    public boolean isFamilyOpen() {
        boolean newFamilyOpen = "1".equals(ApplicationBase.getAfterBean().getRoomshow_message_list());
        if (initAfterFamilyOpen == -1) {
            initAfterFamilyOpen = newFamilyOpen ? 1 : 0;
        }
        return newFamilyOpen;
    }

    /**
     * 检查配置的变化   尚未初始化或两项都与之前的设置相同时返回true，否则返回false
     */
    public boolean checkOpen() {
        // Until both snapshots exist, the config is treated as unchanged.
        if (initAfterRoomOpen == -1 || initAfterFamilyOpen == -1) {
            return true;
        }
        boolean newRoomOpen = isOpen();
        // The family switch is only read when the room switch still matches its snapshot. Example:
        // room snapshot 1 and the live value now "0" gives false without checking the family
        // switch.
        if ((newRoomOpen && initAfterRoomOpen == 1) ||
                (!newRoomOpen && initAfterRoomOpen == 0)) {
            boolean newFamilyOpen = isFamilyOpen();
            return (newFamilyOpen && initAfterFamilyOpen == 1) ||
                    (!newFamilyOpen && initAfterFamilyOpen == 0);
        }
        return false;
    }

    public ChatRoomEntity getRecentMsgRoom() {
        return recentMsgRoom;
    }

    /**
     * Returns "" rather than null when there is no room, so callers such as joinChatRoom can call
     * equals on the result directly.
     */
    public String getRecentMsgRoomId() {
        // 如果没有最近消息房间则跳过
        if (recentMsgRoom == null) {
            return "";
        }
        return StringUtils.getNotNullString(recentMsgRoom.getRoom_id());
    }

    public String getInitRecentMsgRoomId() {
        if (recentMsgRoom == null) {
            init();
        }
        // 如果没有最近消息房间则跳过
        if (recentMsgRoom == null) {
            return "";
        }
        return StringUtils.getNotNullString(recentMsgRoom.getRoom_id());
    }

    public void setRecentMsgRoom(ChatRoomEntity recentMsgRoom) {
        this.recentMsgRoom = recentMsgRoom;
    }


    /**
     * 家族类型及未知类型返回0，对话大厅、晚安大厅、我的大厅返回1，我的房间返回2
     */
    public int getChatRoomTypeInt(String type) {
        // Two-step mapping: the name becomes an index, then the index becomes a group. Examples:
        // "chat" → 2 → 1, "myroom" → 5 → 2, an unknown name stays -1 → 0. type must not be null,
        // because switching on a null String throws NullPointerException.
        int typeInt = -1;
        switch (type) {
            case "myfamily":// 我的家族
                typeInt = 0;
                break;
            case "visitfamily":// 会客大厅（游客模式）
                typeInt = 1;
                break;
            case "chat":// 对话大厅
                typeInt = 2;
                break;
            case "hall":// 晚安娱乐（晚安大厅）
                typeInt = 3;
                break;
            case "myhall":// 我的大厅
                typeInt = 4;
                break;
            case "myroom":// 我的大厅
                typeInt = 5;
                break;
        }
        switch (typeInt) {
            case 0:
            case 1:
                return 0;
            case 2:
            case 3:
            case 4:
                return 1;
            case 5:
                return 2;
            default:
                return 0;

        }
    }


    /**
     * Normalizes a room type to one of four stored names. "hall" and "myhall" collapse into
     * "chat", and unknown names fall to "visitfamily". Example: the "myhall" type set in
     * joinChatRoom → 3 → "chat". A null type throws, as in getChatRoomTypeInt.
     */
    public String getChatRoomType(String type) {
        int typeInt = -1;
        switch (type) {
            case "myfamily":// 我的家族
                typeInt = 0;
                break;
            case "visitfamily":// 会客大厅（游客模式）
                typeInt = 5;
                break;
            case "chat":// 对话大厅
                typeInt = 1;
                break;
            case "hall":// 晚安娱乐（晚安大厅）
                typeInt = 2;
                break;
            case "myhall":// 我的大厅
                typeInt = 3;
                break;
            case "myroom":// 我的大厅
                typeInt = 4;
                break;
        }
        switch (typeInt) {
            case 0:
                return "myfamily";
            case 1:
            case 2:
            case 3:
                return "chat";
            case 4:
                return "myroom";
            case 5:
            default:
                return "visitfamily";

        }
    }


    /**
     * Ints 1 and 2 are the hall and my-room groups from getChatRoomTypeInt. Only these follow the
     * room switch; every other value gives false.
     */
    public boolean isNewRoomOpen(int type) {
        if (1 == type ||
                2 == type) {
            return isOpen();
        }
        return false;
    }

    public boolean isRoom(int type) {
        return 1 == type || 2 == type;
    }

    /**
     * Unlike the int overload, "visitfamily" is governed by the family switch rather than the room
     * switch.
     */
    public boolean isNewRoomOpen(String type) {
        // 对话大厅 或 我的大厅 且已经开启
        if ("chat".equals(type) ||
                "myroom".equals(type)) {
            return isOpen();
        } else if ("visitfamily".equals(type)) {
            return isFamilyOpen();
        }
        return false;
    }

    public boolean isNewRoomType(String type) {
        return "chat".equals(type) ||
                "myroom".equals(type) ||
                "visitfamily".equals(type);
    }

    /**
     * The order of checks decides the result. Group 0 never quits. When the room switch is off,
     * any other group quits. A type other than 1 or 2 also quits. Otherwise it quits only when the
     * recent room is a my-room (myroom_type "1") and a non-empty new id differs from it. Example:
     * recent id "A", newRoomType 2, newRoomId "B" → true.
     */
    public boolean isNeedQuitRoom(int newRoomType, String newRoomId) {
        if (newRoomType == 0) {
            return false;
        }
        // 新聊天室没有开启，如果有在线状态，需退出
        if (!isOpen()) {
            return true;
        }
        // 新房间
        if (1 != newRoomType &&
                2 != newRoomType) {
            return true;
        }
        // 不存在最近聊天房间，则无需退出
        if (recentMsgRoom == null) {
            return false;
        }
        // 不是我的大厅，则无需退出
        if (!"1".equals(recentMsgRoom.getMyroom_type())) {
            return false;
        }
        // 新房间id与我的大厅的roomid不相等时需退出
        return StringUtils.isNotEmpty(newRoomId) && !newRoomId.equals(recentMsgRoom.getRoom_id());
    }

    /**
     * 加入聊天室
     */
    public void joinChatRoom(SendBean.InitBean data) {
        // Either switch being on is enough to continue.
        boolean isOpen = isOpen(false);
        // 若未开启，返回
        if (!isOpen) {
            return;
        }
        if (null == data || StringUtils.isEmpty(data.room_id)) {
            return;
        }
        // If the current room is a my-room, only the same room id is refreshed in memory, with its
        // type forced to "myroom"; no database write happens on this path.
        if (recentMsgRoom != null && "1".equals(recentMsgRoom.getMyroom_type())) {
            // 房间id不同，无需重新加入房间,直接返回
            if (!data.room_id.equals(recentMsgRoom.getRoom_id())) {
                return;
            }
            recentMsgRoom.setUsers(data.users);
            recentMsgRoom.setAvatar(data.avatar);
            recentMsgRoom.setBackgroud(data.backgroud);
            recentMsgRoom.setName(data.name);
            recentMsgRoom.setRole(data.role);
            recentMsgRoom.setType("myroom");
        } else {
            ChatRoomEntity room = new ChatRoomEntity();
            room.setRoom_id(data.room_id);
            room.setAvatar(data.avatar);
            room.setBackgroud(data.backgroud);
            room.setFamilyid(data.familyid);
            room.setMyroom_type(data.myroom_type);
            room.setName(data.name);
            room.setRole(data.role);
            room.setUsers(data.users);

            // msgtype "chat" is stored as "myhall" and "myfamily" as "visitfamily". Any other
            // msgtype returns here, so nothing is stored and no refresh broadcast is sent.
            if ("chat".equals(data.msgtype)) {
                room.setType("myhall");
            } else if ("myfamily".equals(data.msgtype)) {
                room.setType("visitfamily");
            } else {
                return;
            }

            String obdarioUserId = MSConfig.getInstance().getObdarioUserId();
            // Same id as the current room: the entity is only swapped in memory and the database
            // is left alone.
            if (getRecentMsgRoomId().equals(room.getRoom_id())) {
                setRecentMsgRoom(room);
            } else {
                String lastRoomId = getRecentMsgRoomId();
                // deleteAllRoom runs only when a different room was held before; with no previous
                // room the new row is simply saved.
                if (StringUtils.isNotEmpty(lastRoomId)) {
                    RecentMessageDao.getInstance(obdarioUserId).deleteAllRoom();
                }

                RecentMessage recentMessage = new RecentMessage();
                recentMessage.setShowName(StringUtils.getNotNullString(room.getName()));
                recentMessage.setRoomID(room.getRoom_id());
                // Stored through getChatRoomType, so "myhall" is saved as "chat" and "visitfamily"
                // keeps its name.
                recentMessage.setChatRoomType(getChatRoomType(room.getType()));
                recentMessage.setCreateTime(System.currentTimeMillis());
                RecentMessageDao.getInstance(obdarioUserId).save(recentMessage);

                setRecentMsgRoom(room);
            }
        }

        // 通知互戳刷新聊天列表
        ApplicationBase.ctx.sendBroadcast(new Intent(BoardCastContacts.MSG_REFRESH_CHAT_LIST));
    }


    /**
     * 主动退出聊天室
     */
    public void sendExitChatRoom(String roomId) {
        if (StringUtils.isEmpty(roomId)) {
            return;
        }

        String obdarioUserId = MSConfig.getInstance().getObdarioUserId();
        // Receiver id has the form "roomchat_<roomId>_<userId>".
        String receiver_id = "roomchat_" + roomId + "_" + obdarioUserId;
        // The message id is the user id followed by the current time in milliseconds.
        ChatMessage quitMessage = ChatMessageManager.createMessage(roomId, obdarioUserId,
                roomId, ApplicationBase.getUserInfo().getNickname(),
                obdarioUserId + System.currentTimeMillis(),
                "", 14, "", 0L,
                0, "send");
        ChatMessageManager.sendMessage("quit_room",
                ChatMessageManager.createQuitChatRoomMessageTextJson(quitMessage),
                receiver_id);
    }

    /**
     * True only when a recent room exists, at least one switch is on, roomId equals the recent
     * room's id, and the stored preference is true. Otherwise false, and the preference defaults
     * to false.
     */
    public boolean isChatRoomNoDisturb(String roomId) {
        // 房间ID为空，返回false
        if (recentMsgRoom == null || StringUtils.isEmpty(roomId)) {
            return false;
        }
        if (!isOpen(false)) {
            return false;
        }

        if (!roomId.equals(recentMsgRoom.getRoom_id())) {
            return false;
        }
        // Must match the key built in setLocalChatRoomNotDisturb, or reads and writes will miss
        // each other.
        String key = "KEY_CHATROOM_NOT_DISTURB_" + MSConfig.getInstance().getObdarioUserId() + "_" + roomId;
        return SharePreferenceHelper.getInstance().getBooleanValue(key, false);
    }

    /**
     * 跳转到聊天室
     */
    public void goToChatRoom(Context context, String roomID, String familyId, String name, String background, int familyIsOpen) {
        // Same as the full overload with isFamilyVisitor false.
        goToChatRoom(context, roomID, familyId, name, background, familyIsOpen, false);
    }

    /**
     * 跳转到聊天室
     */
    public void goToChatRoom(Context context, String roomID, String familyId, String name,
                             String background, int familyIsOpen, boolean isFamilyVisitor) {
        if (context == null) {
            return;
        }
        if (StringUtils.isEmpty(roomID)) {
            return;
        }
        // Empty optional values are left out of the intent rather than put in as empty strings.
        Intent intent = new Intent(context, ChatRoomChatActivity.class);
        intent.putExtra("room_id", roomID);

        if (StringUtils.isNotEmpty(familyId)) {
            intent.putExtra("familyid", familyId);
        }

        if (StringUtils.isNotEmpty(name)) {
            intent.putExtra("chatroom_name", name);
        }

        if (StringUtils.isNotEmpty(background)) {
            intent.putExtra("pic_background", background);
        }

        // The visitor flag is forced on when familyIsOpen is 0 and the room is not the user's own
        // family room. Example: familyIsOpen 0, roomID "R2", family room "R1" → true even if the
        // caller passed false.
        isFamilyVisitor = isFamilyVisitor || (familyIsOpen == 0 && !roomID.equals(ApplicationBase.getUserFamilyRoomid()));
        intent.putExtra("isFamilyVisitor", isFamilyVisitor);

        // The raw familyIsOpen value is passed on as "type".
        intent.putExtra("type", familyIsOpen);
        intent.putExtra("NEED_RECREATE", true);
        context.startActivity(intent);
    }

    public void removeLocalRoom() {
        // Clears only the in-memory room; no DAO call is made here.
        setRecentMsgRoom(null);
        // 通知互戳刷新聊天列表
        ApplicationBase.ctx.sendBroadcast(new Intent(BoardCastContacts.MSG_REFRESH_CHAT_LIST));
    }

    /**
     * An empty roomID is ignored silently.
     */
    public void setLocalChatRoomNotDisturb(boolean isChecked, String roomID) {
        if (StringUtils.isNotEmpty(roomID)) {
            String key = "KEY_CHATROOM_NOT_DISTURB_" + MSConfig.getInstance().getObdarioUserId() + "_" + roomID;
            SharePreferenceHelper.getInstance().setValue(key, isChecked);
        }
    }

    /**
     * Roughly the inverse of isNeedQuitRoom for groups 1 and 2. When the room switch is on and the
     * id is non-empty, it returns true if there is no recent room, if the recent room is not a
     * my-room, or if the ids are equal. A my-room with a different id gives false.
     */
    public boolean isNewOpenMyRoom(int chatRoomType, String new_Room) {
        if (!isNewRoomOpen(chatRoomType)) {
            return false;
        }

        if (StringUtils.isEmpty(new_Room)) {
            return false;
        }

        // 不存在最近聊天房间，则需加入
        if (recentMsgRoom == null) {
            return true;
        }

        // 不是我的大厅，则需加入
        if (!"1".equals(recentMsgRoom.getMyroom_type())) {
            return true;
        }

        // 我的大厅的roomid和用户本人的roomid不相等，不需加入，返回false
        return new_Room.equals(recentMsgRoom.getRoom_id());
    }

    /**
     * 根据after接口的chatroom相关字段配置是否变化，如果不同，则返回true
     */
    public Boolean checkAfter(AfterBean afterBean) {
        // Returns a boxed Boolean. A null argument gives false. Objects.equals treats two nulls as
        // equal, so only a real difference in either of the two compared fields returns true.
        if (afterBean == null) {
            return false;
        }
        boolean sameMyRoom = Objects.equals(ApplicationBase.getAfterBean().getRoomlist_show_my_family(), afterBean.getRoomlist_show_my_family());
        // 我的家族关闭，需退出
        if (!sameMyRoom) {
            return true;
        }
        boolean sameFamilyRoom = Objects.equals(ApplicationBase.getAfterBean().getRoomlist_show_visit_family(), afterBean.getRoomlist_show_visit_family());
        // 家族会客厅配置关闭，需退出
        if (!sameFamilyRoom) {
            return true;
        }
        return false;
    }
}

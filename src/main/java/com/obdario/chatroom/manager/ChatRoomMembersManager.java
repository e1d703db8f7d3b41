/*
 * Keeps chat-room members grouped into ChatRoomMembers entries, where a member belongs to the
 * group whose type.key equals the member's own key. Incoming members are stamped with a key and
 * put into a map by userid. A second, delayed map can be merged into the groups by
 * putDelayMapToList, skipping users already present. removeObj drops a user from the delayed map
 * and from every group, and clear empties the list and both member maps.
 */
package com.obdario.chatroom.manager;

import com.obdario.chatroom.entity.ChatRoomMember;
import com.obdario.chatroom.entity.ChatRoomMembers;
import com.obdario.user.model.UserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ChatRoomMembersManager {
    public List<ChatRoomMembers> chatRoomMembersList;
    //成员列表在线方式map
    public HashMap<String, ChatRoomMember> chatRoomMembersAddMap;
    //成员列表下线方式map
    public HashMap<String, ChatRoomMember> chatRoomMembersAddDeleteMap;
    //房主邀请过用户登录表
    public HashMap<String, UserInfo> cacheRoomActivityList;

    public ChatRoomMembersManager() {
        chatRoomMembersList = new ArrayList<>();
        chatRoomMembersAddMap = new HashMap<>();
        chatRoomMembersAddDeleteMap = new HashMap<>();
        cacheRoomActivityList = new HashMap<>();
    }

    /**
     * 判断对象userId是否存在于boyGirl中
     *
     * @param objMember 用户对象
     * @return boolean
     */
    public boolean containObjUserId(ChatRoomMember objMember) {
        // A user only counts as present if found in a group with the same key as objMember; the
        // same user in another group is not seen.
        for (int i = 0; i < chatRoomMembersList.size(); i++) {
            ChatRoomMembers members = chatRoomMembersList.get(i);
            if (members.type.key.equals(objMember.key)) {
                for (int j = 0; j < members.boyGirl.size(); j++) {
                    ChatRoomMember member = members.boyGirl.get(j);
                    if (objMember.userid.equals(member.userid)) {
                        return true;
                    }
                }
            }
        }

        return false;
    }

    /**
     * 列表添加到缓存map
     *
     * @param key      添加key
     * @param addLists 添加列表
     */
    public void addBoyGirlListToMap(String key, ArrayList<ChatRoomMember> addLists) {
        // Stamps the key onto each member object itself. A repeated userid overwrites the earlier
        // map entry.
        for (int j = 0; j < addLists.size(); j++) {
            ChatRoomMember member = addLists.get(j);
            member.key = key;
            chatRoomMembersAddMap.put(member.userid, member);
        }
    }

    /**
     * 添加缓存map提前到list
     */
    public int putDelayMapToList(int countIn) {
        // Returns countIn plus the number of members actually added. Example: countIn 10 with two
        // delayed members not yet listed → 12. Entries stay in the delayed map afterwards.
        // Presence is rechecked before each add, so if two groups share a key only the first one
        // gets the member.
        int countBehind = countIn;
        Iterator<Map.Entry<String, ChatRoomMember>> it = chatRoomMembersAddDeleteMap.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, ChatRoomMember> entry = it.next();
            ChatRoomMember objMember = entry.getValue();

            for (int i = 0; i < chatRoomMembersList.size(); i++) {
                ChatRoomMembers members = chatRoomMembersList.get(i);
                if (members.type.key.equals(objMember.key) && !containObjUserId(objMember)) {
                    members.boyGirl.add(objMember);
                    countBehind++;
                }
            }
        }
        return countBehind;
    }

    /**
     * Adds to the first group whose key matches, with no duplicate check; if no group matches, the
     * member is dropped.
     */
    public void addObj(ChatRoomMember objMember) {
        for (int i = 0; i < chatRoomMembersList.size(); i++) {
            if (chatRoomMembersList.get(i).type.key.equals(objMember.key)) {
                chatRoomMembersList.get(i).boyGirl.add(objMember);
                break;
            }
        }
    }

    /**
     * 移除用户
     *
     * @param objMember member
     */
    public void removeObj(ChatRoomMember objMember) {
        if (chatRoomMembersAddDeleteMap.containsKey(objMember.userid)) {
            chatRoomMembersAddDeleteMap.remove(objMember.userid);
        }

        for (int i = 0; i < chatRoomMembersList.size(); i++) {
            ChatRoomMembers members = chatRoomMembersList.get(i);

            for (int j = 0; j < members.boyGirl.size(); j++) {
                ChatRoomMember member = members.boyGirl.get(j);
                if (objMember.userid.equals(member.userid)) {
                    members.boyGirl.remove(j);
                    // Steps back after removing so the element shifted into slot j is not skipped;
                    // every copy of the user is removed.
                    j--;
                }
            }
        }
    }

    /**
     * cacheRoomActivityList is not cleared here.
     */
    public void clear() {
        chatRoomMembersList.clear();
        chatRoomMembersAddMap.clear();
        chatRoomMembersAddDeleteMap.clear();
    }


}

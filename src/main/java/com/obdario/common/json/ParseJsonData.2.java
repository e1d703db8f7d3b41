package com.obdario.common.json;
import android.content.Intent;
import android.text.TextUtils;

import com.rensavio.android.data.db.table.entity.DynamicNoticeEntity;
import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.im.common.RensaVioIMManager;
import com.rensavio.obdario.commonlibrary.common.MSConfig;
import com.rensavio.obdario.commonlibrary.helper.SharePreferenceHelper;
import com.rensavio.obdario.commonlibrary.helper.eventbus.EventMsgManager;
import com.rensavio.obdario.commonlibrary.helper.eventbus.MessageEvent;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obdario.chat.activity.NewChatActivity;
import com.obdario.chat.dao.ChatMessageDao;
import com.obdario.chat.dao.GiftPaser;
import com.obdario.chat.dao.RecentMessageDao;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.entity.Gift;
import com.obdario.chat.entity.RecentMessage;
import com.obdario.chat.utils.RecentmessageUtils;
import com.obdario.chatroom.activity.ChatRoomChatActivity;
import com.obdario.chatroom.entity.ChatRoomEntity;
import com.obdario.chatroom.manager.ChatRoomManager;
import com.obdario.common.activity.MedalGiftDialogActivity;
import com.obdario.common.activity.WaringDialogActivity;
import com.obdario.common.entity.AtMeBean;
import com.obdario.common.model.bean.EventMsg;
import com.obdario.common.rxbus.RxBus;
import com.obdario.common.util.AppTool;
import com.obdario.common.util.CommonUtils;
import com.obdario.common.util.RxBusUtils;
import com.obdario.common.util.StringUtil;
import com.obdario.control.init.AppData;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.discover.model.bean.ConcernedDPInfoBean;
import com.obdario.discover.view.fragment.DiscoverFragment;
import com.obdario.dynamic.entity.BlogNoticeEntity;
import com.obdario.dynamic.view.DynamicListActivity;
import com.obdario.family.activity.FamilyUpEntity;
import com.obdario.find.entity.MedalAnimEntity;
import com.obdario.me.view.activity.MeActivity;
import com.obdario.me.view.fragment.MeFragment;
import com.obdario.model.constant.BoardCastContacts;
import com.obdario.model.manager.BoardCastManager;
import com.obdario.more.util.NewPointUtil;
import com.obdario.user.dao.UserDao;
import com.obdario.user.model.UserInfo;
import com.obdario.view.activity.MainTabActivity;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns server "new tips" pushes into local storage writes, broadcasts and event-bus posts, chosen
 * by each item's type.
 */
public class ParseJsonData {

    /**
     * Expects {"errno":0,"data":[{"type":...},...]} and handles each item by its type. It returns
     * without doing anything on empty input, a missing or nonzero errno, or a missing or non-array
     * data. One try block wraps the whole loop. So a JSONException from any item ends the whole
     * payload, and later items are not handled. That includes a non-object element or a key read
     * with getString that is absent.
     */
    public void paseNewTips(String newTips) {
        AppLogs.PrintLog("newTips", "newTips:" + newTips);
        JSONObject jsonObj;
        JSONArray jsonArray;
        String type = "", description = "";
        int errno;
        if (StringUtil.stringEmpty(newTips)) {
            return;
        }
        try {
            jsonObj = new JSONObject(newTips);
            if (!jsonObj.has("errno")) {
                return;
            }
            // A non-numeric errno throws and ends in the silent catch.
            errno = jsonObj.getInt("errno");
            if (errno == 0) {
                if (!jsonObj.has("data")) {
                    return;
                }
                // optJSONArray gives null when data is not an array.
                jsonArray = jsonObj.optJSONArray("data");
                if (jsonArray == null) {
                    return;
                }

                JSONObject job;
                for (int i = 0; i < jsonArray.length(); i++) {
                    job = jsonArray.getJSONObject(i);
                    if (job != null && job.has("type")) {
                        type = job.getString("type");
                        if (job.has("desc")) {
                            description = job.getString("desc");
                        }
                        // An item whose type is empty is skipped, and the loop goes on to the next
                        // one.
                        if (StringUtil.stringEmpty(type)) {
                            continue;
                        }

                        if (type.equals("accost_gift")) {
                            // msgid and status are required, so a missing one ends the payload.
                            String msgid = job.getString("msgid");
                            String status = job.getString("status");
                            ChatMessageDao chatMessageDao = ChatMessageDao.getInstance(ApplicationBase.getUserInfo().getUserid());
                            // 服务端状态转换为本地礼物取消状态
                            if (status.equals("1")) {
                                status = "0";
                            } else if (status.equals("2")) {
                                status = "1";
                            }
                            // The database is updated before the open-chat check, so the stored
                            // state changes even when no chat screen is showing.
                            chatMessageDao.updataMessageGiftCancled(msgid, status);
                            // When no chat screen is open, only the database copy is changed.
                            if (NewChatActivity.newChatActivity == null) {
                                continue;
                            }
                            ChatMessage cm = NewChatActivity.newChatActivity.mAdapter.getChatMessageByMsgId(msgid);
                            if (cm == null) {
                                continue;
                            }

                            if (cm.getUserExt() != null && "21".equals(cm.getUserExt().getType())) {
                                return;
                            }
                            cm.setGiftCancled(status);
                            NewChatActivity.newChatActivity.mAdapter.notifyDataSetChanged();
                            // This runs only for a received commType 6 message that has accost
                            // text and whose mapped status is "0", meaning the server sent "1". It
                            // copies the body and the participants into a new local message, then
                            // marks the original "2".
                            if (cm.getCommType() == 6 && !StringUtil.stringEmpty(cm.getAccostText())) {
                                if (cm.getGiftCancled().equals("0") && cm.getMsgSendType().equals("receiver")) {
                                    ChatMessage chatMessage = new ChatMessage();
                                    chatMessage.setBody(cm.getBody());
                                    chatMessage.setCreateTime(new Date().getTime());
                                    // The id is the current user id followed by the current
                                    // millis. For example, user "100" at 1700000000000 gives
                                    // "1001700000000000". Two messages made in the same
                                    // millisecond would share an id.
                                    chatMessage.setMsgID(ApplicationBase.getUserInfo().getUserid() + String.valueOf(System.currentTimeMillis()));
                                    chatMessage.setCommType(6);
                                    chatMessage.setFromUserid(cm.getFromUserid());
                                    chatMessage.setToUserid(cm.getToUserid());
                                    chatMessage.setMsgSendType(cm.getMsgSendType());
                                    chatMessage.setShowName(cm.getShowName());
                                    chatMessage.setLocalFileName("played");
                                    chatMessage.setState(6);
                                    chatMessage.setFileLength(1L);
                                    ChatMessageDao mChatMessageDao = ChatMessageDao.getInstance(ApplicationBase.getUserInfo().getUserid());
                                    RecentMessageDao mRecentMessageDao = RecentMessageDao.getInstance(ApplicationBase.getUserInfo().getUserid());
                                    mChatMessageDao.add(chatMessage);
                                    // Setting "2" in memory and in the database means the status
                                    // check above no longer matches this message. A repeat of the
                                    // same notice then will not add a second copy.
                                    cm.setGiftCancled("2");
                                    chatMessageDao.updataMessageGiftCancled(msgid, "2");
                                    // The static screen reference is checked again before the new
                                    // message is pushed into its list.
                                    if (NewChatActivity.newChatActivity != null) {
                                        NewChatActivity.newChatActivity.remoteAddMessageToList(chatMessage);
                                    }
                                    RecentMessage recentMessage = CommonUtils.setRecentMessage(chatMessage, false);
                                    recentMessage.setCan_tag_saccost_boy_replay("1");
                                    mRecentMessageDao.save(recentMessage);
                                    RecentmessageUtils.upDateRecentmessage(recentMessage);

                                    Gift gift = GiftPaser.paserToGift(chatMessage.getBody());
                                    BoardCastManager.sendPlayGiftAnimationBroadcast(gift.getImage(), "1", 2);
                                }
                            }
                        } else if (type.equals("mall")) {
                            // 返回提示未读
                            new NewPointUtil().setNewPointsMall(true);
                            BoardCastManager.checkMorePoint();
                        } else if (type.equals("is_chatters")) {
                            // For this type, a missing user info stops the handling.
                            if (ApplicationBase.getUserInfo() == null) {
                                return;
                            }
                            String userid = job.getString("userid");
                            String is_chatters = job.getString("is_chatters");
                            UserDao mUserDao = UserDao.getInstance(ApplicationBase.getUserInfo().getUserid());
                            // This only makes sure a local user record exists for the userid. An
                            // existing record is left unchanged.
                            UserInfo userInfo = mUserDao.selectUserInfo(userid);
                            if (userInfo == null) {
                                userInfo = new UserInfo();
                                userInfo.setUserid(userid);
                                mUserDao.insertUserInfo(userInfo);
                            }
                        } else if (type.equals("pay")) {
                            // 返回支付红点提示
                            new NewPointUtil().setNewPayInfo(description);
                            BoardCastManager.checkMorePoint();
                        } else if (type.equals("blog")) {
                            // Here desc is read with getString, so a blog item without desc ends
                            // the payload.
                            description = job.getString("desc");
                            ConcernedDPInfoBean concernedDPInfoBean = new ConcernedDPInfoBean(description, true);
                            concernedDPInfoBean.addNewDynamicCount();
                            Intent intent = new Intent(BoardCastContacts.DYNAMIC_MAINTAB_NEW_RED);
                            ApplicationBase.ctx.sendBroadcast(intent);
                            postToMeFragment();
                            postToDynamicListActivity();
                            RxBus.getInstance().post(DiscoverFragment.class.getName(), new EventMsg(1, null));//动态红点
                            RxBus.getInstance().post(MainTabActivity.class.getName() ,new EventMsg(1009, null));//小标签红点
                        } else if ("blog_praise".equals(type)) {//动态点赞
                            // All three blog notice types run the same steps in the same order:
                            // count and red dots, the saved avatar, then EVENT_CODE_0015.
                            addBlogNewCount();
                            handleDynamicNotice(job);
                            MessageEvent messageEvent = new MessageEvent("EVENT_CODE_0015", new BlogNoticeEntity());
                            EventMsgManager.getInstance().sendEvent(messageEvent);

                            DynamicNoticeEntity dynamicNoticeEntity = parseNotice(job);
                            if (dynamicNoticeEntity == null) {
                                return;
                            }
                        } else if ("blog_comment".equals(type)) {//动态评论
                            addBlogNewCount();
                            handleDynamicNotice(job);
                            MessageEvent messageEvent = new MessageEvent("EVENT_CODE_0015", new BlogNoticeEntity());
                            EventMsgManager.getInstance().sendEvent(messageEvent);
                            DynamicNoticeEntity dynamicNoticeEntity = parseNotice(job);
                            if (dynamicNoticeEntity == null) {
                                return;
                            }
                        } else if ("blog_my".equals(type)) {
                            addBlogNewCount();
                            handleDynamicNotice(job);
                            MessageEvent messageEvent = new MessageEvent("EVENT_CODE_0015", new BlogNoticeEntity());
                            EventMsgManager.getInstance().sendEvent(messageEvent);
                            DynamicNoticeEntity dynamicNoticeEntity = parseNotice(job);
                            if (dynamicNoticeEntity == null) {
                                return;
                            }
                        } else if (type.equals("warning")) {
                            // desc is required through getString. The broadcast goes out only when
                            // desc is non-empty, and warning_window is attached only when present.
                            Intent intent = new Intent(BoardCastContacts.ACTION_LIVE_WARNING);
                            String desc = job.getString("desc");
                            if (!StringUtil.stringEmpty(desc)) {
                                if (job.has("warning_window")) {
                                    String warning_window = job.getString("warning_window");
                                    intent.putExtra("key_live_warning_window", warning_window);
                                }
                                intent.putExtra("desc", desc);
                                ApplicationBase.ctx.sendBroadcast(intent);
                            }
                        } else if (type.equals("stop")) {
                            Intent intent = new Intent(BoardCastContacts.ACTION_LIVE_ANCHOR_STOP);
                            ApplicationBase.ctx.sendBroadcast(intent);
                        } else if (type.equals("agreemic")) {
                            // roomtoken and roomid are required. stream_id is optional, is
                            // decrypted only when non-empty, and is sent as "" when absent.
                            String roomtoken = job.getString("roomtoken");
                            String roomid = job.getString("roomid");
                            String stream_id = "";
                            if (job.has("stream_id")) {
                                stream_id = job.getString("stream_id");
                            }
                            if (StringUtils.isNotEmpty(stream_id)) {
                                stream_id = AppTool.serverCrptyDecryp(stream_id);
                            }
                            Intent intent = new Intent(BoardCastContacts.ACTION_LIVE_CONFERENCE);
                            intent.putExtra("roomtoken", roomtoken);
                            intent.putExtra("roomid", roomid);
                            intent.putExtra("stream_id", stream_id);
                            ApplicationBase.ctx.sendBroadcast(intent);
                        } else if (type.equals("createpk")) {
                            // Same handling as agreemic, with userid in place of roomid.
                            String roomtoken = job.getString("roomtoken");
                            String userid = job.getString("userid");
                            String stream_id = "";
                            if (job.has("stream_id")) {
                                stream_id = job.getString("stream_id");
                            }
                            if (StringUtils.isNotEmpty(stream_id)) {
                                stream_id = AppTool.serverCrptyDecryp(stream_id);
                            }
                            Intent intent = new Intent(BoardCastContacts.ACTION_LIVE_PK);
                            intent.putExtra("roomtoken", roomtoken);
                            intent.putExtra("userid", userid);
                            intent.putExtra("stream_id", stream_id);
                            ApplicationBase.ctx.sendBroadcast(intent);
                        } else if (type.equals("packets_msg")) {//群邀请发送红包成功
                            // A missing or non-numeric packets_num gives 0, since optInt returns 0
                            // when the value can't be converted.
                            int packets_num = 0;
                            if (job.has("packets_num")) {
                                packets_num = job.optInt("packets_num");
                            }
                            Intent intent = new Intent(BoardCastContacts.ACTION_INVITE_FOR_RED_PAPER_NUM);
                            // The count is stored per user before the broadcast is sent. For
                            // example, user "100" uses the key "100_packets_num".
                            AppData.setIntegerData(ApplicationBase.getUserLoginInfo().getUserid() + "_" + "packets_num", packets_num);
                            ApplicationBase.ctx.sendBroadcast(intent);
                        } else if (type.equals("visitant")) {// 来访通知
                            String desc = "";
                            if (job.has("desc")) {
                                desc = job.getString("desc");
                            }
                            if (!StringUtil.stringNotEmpty(desc)) {
                                continue;
                            }
                            Intent intent = new Intent(BoardCastContacts.ACTION_LIVE_MISHU_MEG_SHOW);
                            ChatMessage chatMessage = new ChatMessage();
                            chatMessage.setCommType(8);
                            chatMessage.setTipContent("visitant");
                            // JSONObject.quote escapes the text and adds the surrounding quotes,
                            // so quotes or backslashes in desc keep the body valid JSON. For
                            // example, He said "hi" becomes "He said \"hi\"".
                            chatMessage.setBody("{\"type\":\"notice\",\"content\":" + JSONObject.quote(desc) + "}");
                            chatMessage.setToUserid(ApplicationBase.getUserLoginInfo().getUserid());
                            intent.putExtra("chat_message", chatMessage);
                            ApplicationBase.ctx.sendBroadcast(intent);
                        } else if (type.equals("reward_reminders")) {//赞赏提醒
                            // The reward-related types share one action and are told apart by
                            // index: 1 is reward_reminders, 2 is reward, 3 is openspray and 4 is
                            // readyspray.
                            if (StringUtil.stringNotEmpty(description)) {
                                Intent intent = new Intent(BoardCastContacts.ACTION_LIVE_MISHU_MEG_REWARD);
                                intent.putExtra("reward", description);
                                intent.putExtra("index", 1);
                                ApplicationBase.ctx.sendBroadcast(intent);
                            }
                            return;
                        } else if (type.equals("reward")) {//赞赏通知
                            if (StringUtil.stringNotEmpty(description)) {
                                String money = "";
                                if (job.has("money")) {
                                    money = job.optString("money");
                                }
                                Intent intent = new Intent(BoardCastContacts.ACTION_LIVE_MISHU_MEG_REWARD);
                                intent.putExtra("reward", description);
                                intent.putExtra("money", money);
                                intent.putExtra("index", 2);
                                ApplicationBase.ctx.sendBroadcast(intent);
                            }
                            return;
                        } else if (type.equals("readyspray")) {//准备喷射红包
                            Intent intent = new Intent(BoardCastContacts.ACTION_LIVE_MISHU_MEG_REWARD);
                            intent.putExtra("index", 4);
                            // The spray id is the current millis, so it is unique only across
                            // events in different milliseconds.
                            intent.putExtra("sprayid", String.valueOf(System.currentTimeMillis()));
                            if (job.has("indexvalue")) {
                                String indexvalue = job.optString("indexvalue");
                                intent.putExtra("indexvalue", indexvalue);
                            }
                            if (job.has("gifttype")) {
                                String gifttype = job.optString("gifttype");
                                intent.putExtra("gifttype", gifttype);
                            }
                            ApplicationBase.ctx.sendBroadcast(intent);

                        } else if (type.equals("openspray")) {//开始喷射红包
                            String list = "";
                            String maxvalue = "";
                            String remark = "";
                            String unittxt = "";
                            String spraynum = "";
                            if (job.has("list")) {
                                list = job.optString("list");
                            }
                            if (job.has("maxvalue")) {
                                maxvalue = job.optString("maxvalue");
                            }
                            if (job.has("remark")) {
                                remark = job.optString("remark");
                            }
                            if (job.has("unittxt")) {
                                unittxt = job.optString("unittxt");
                            }
                            if (job.has("spraynum")) {
                                spraynum = job.optString("spraynum");
                            }
                            Intent intent = new Intent(BoardCastContacts.ACTION_LIVE_MISHU_MEG_REWARD);
                            intent.putExtra("list", list);
                            intent.putExtra("remark", remark);
                            intent.putExtra("maxvalue", maxvalue);
                            intent.putExtra("unittxt", unittxt);
                            intent.putExtra("spraynum", spraynum);
                            intent.putExtra("index", 3);
                            ApplicationBase.ctx.sendBroadcast(intent);
                            return;

                        } else if (type.equals("endmic") || type.equals("officialpk_end")) {
                            Intent intent = new Intent(BoardCastContacts.ACTION_CLOSE_MIC);
                            ApplicationBase.ctx.sendBroadcast(intent);
                        } else if (type.equals("addmedal") || type.equals("addfamilymedal")) {
                            MedalAnimEntity medalAnimEntity = new MedalAnimEntity();
                            if (job.has("desc")) {
                                medalAnimEntity.setDesc(job.optString("desc"));
                            }
                            if (job.has("pic_gray")) {
                                medalAnimEntity.setPic_gray(job.optString("pic_gray"));
                            }
                            if (job.has("pic_color")) {
                                medalAnimEntity.setPic_color(job.optString("pic_color"));
                            }
                            // The family medal is broadcast only while the chat room screen is
                            // open. Otherwise it is saved as JSON under "addfamilymedal_Anim",
                            // which keeps only the latest one.
                            if (type.equals("addfamilymedal")) {
                                if (ChatRoomChatActivity.chatRoomChatActivity != null) {
                                    Intent intent = new Intent(BoardCastContacts.ACTION_FAMILY_MEDAL);
                                    intent.putExtra("medalAnim", medalAnimEntity);
                                    ApplicationBase.ctx.sendBroadcast(intent);
                                } else {
                                    AppData.setStringData("addfamilymedal_Anim", new Gson().toJson(medalAnimEntity));
                                }
                            } else if (type.equals("addmedal")) {
                                // While living, the medal goes to the live screen by broadcast.
                                // Otherwise a dialog activity is started.
                                if (ApplicationBase.isLiving) {
                                    Intent intent = new Intent(BoardCastContacts.ACTION_SHOW_MEDAL_ANIMATION);
                                    intent.putExtra("medalAnim", medalAnimEntity);
                                    ApplicationBase.ctx.sendBroadcast(intent);
                                } else {
                                    Intent intent = new Intent(ApplicationBase.ctx, MedalGiftDialogActivity.class);
                                    intent.putExtra("medalAnim", medalAnimEntity);
                                    // The activity is started from the application context, and
                                    // Android requires FLAG_ACTIVITY_NEW_TASK for a start from a
                                    // non-Activity context.
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    ApplicationBase.ctx.startActivity(intent);
                                }
                            }
                        } else if (type.equals("officialpk")) {
                            //单人官方pk通知主播
                            if (job.has("roomid") && job.has("roomtoken")) {
                                String roomid = job.getString("roomid");
                                String roomtoken = job.getString("roomtoken");
                                String stream_id = "";
                                if (job.has("stream_id")) {
                                    stream_id = job.getString("stream_id");
                                }
                                // As in the other live types, only a non-empty stream_id is
                                // decrypted.
                                if (StringUtils.isNotEmpty(stream_id)) {
                                    stream_id = AppTool.serverCrptyDecryp(stream_id);
                                }
                                Intent intent = new Intent(BoardCastContacts.ACTION_ANCHOR_GOTO_PK);
                                intent.putExtra("roomid", roomid);
                                intent.putExtra("roomtoken", roomtoken);
                                intent.putExtra("stream_id", stream_id);
                                ApplicationBase.ctx.sendBroadcast(intent);
                            }
                        } else if (type.equals("joinfamily")) {//有成员加入公会
                            // Only a num that parses as an integer is used. A parse failure is
                            // caught here, so only this item is skipped and the loop goes on.
                            if (job.has("num")) {
                                try {
                                    String num = job.getString("num");
                                    int number = Integer.parseInt(num);
                                    // The handle count is overwritten with the server's num, but
                                    // the join count goes up by one per notice. For example, num
                                    // "3" with a stored join count of 4 leaves the handle count at
                                    // 3 and the join count at 5.
                                    AppData.setIntegerData(ApplicationBase.userLoginInfo.getUserid() + "_joinHandleFamilyNum", number);
                                    //公会升级审核人数
                                    int joinFamilyNumStr = AppData.getIntegerData(ApplicationBase.userLoginInfo.getUserid() + "_joinFamilyNum", 0);
                                    joinFamilyNumStr = joinFamilyNumStr + 1;
                                    AppData.setIntegerData(ApplicationBase.userLoginInfo.getUserid() + "_joinFamilyNum", joinFamilyNumStr);
                                    //有人加入或申请，红点提示
                                    Intent intent = new Intent(BoardCastContacts.ACTION_JOIN_FAMILY);
                                    intent.putExtra("index", 1);
                                    ApplicationBase.ctx.sendBroadcast(intent);
                                    ApplicationBase.ctx.sendBroadcast(new Intent(BoardCastContacts.MSG_REFRESH_CHATMESSAGE_COUNT));
                                    //公会处理人数发生改变，通知Chat刷新
                                    MessageEvent messageEvent = new MessageEvent("EVENT_CODE_0046");
                                    EventMsgManager.getInstance().sendEvent(messageEvent);

                                } catch (JSONException | NumberFormatException ignored) {
                                }

                            }
                        } else if (type.equals("quitfamily")) {//有成员退出公会
                            //公会处理人数累加
                            int quitHandleFamilyNum = AppData.getIntegerData(ApplicationBase.userLoginInfo.getUserid() + "_quitHandleFamilyNum", 0);
                            quitHandleFamilyNum = quitHandleFamilyNum + 1;
                            AppData.setIntegerData(ApplicationBase.userLoginInfo.getUserid() + "_quitHandleFamilyNum", quitHandleFamilyNum);
                            //公会升级审核人数
                            int quitFamilyNum = AppData.getIntegerData(ApplicationBase.userLoginInfo.getUserid() + "_quitFamilyNum", 0);
                            quitFamilyNum = quitFamilyNum + 1;
                            AppData.setIntegerData(ApplicationBase.userLoginInfo.getUserid() + "_quitFamilyNum", quitFamilyNum);
                            //红点提示
                            Intent intent = new Intent(BoardCastContacts.ACTION_QUIT_FAMILY);
                            intent.putExtra("index", 2);
                            ApplicationBase.ctx.sendBroadcast(intent);
                            ApplicationBase.ctx.sendBroadcast(new Intent(BoardCastContacts.MSG_REFRESH_CHATMESSAGE_COUNT));

                        } else if ("familyup".equals(type)) {//公会升级
                            // Gson maps the whole item, including its type field, onto
                            // FamilyUpEntity.
                            FamilyUpEntity familyUpEntity = new Gson().fromJson(job.toString(), FamilyUpEntity.class);
                            Intent intent = new Intent(BoardCastContacts.ACTION_FAMILY_UP);
                            intent.putExtra("familyup", familyUpEntity);
                            ApplicationBase.ctx.sendBroadcast(intent);
                        } else if ("assignme".equals(type)) {//@消息
                            // The @ list is kept per user as JSON under "atme" plus the user id,
                            // with one entry per messageroomid. A repeat notice for a room adds
                            // one to msg_nums and overwrites text and roomtype. For example, room
                            // "r1" at 2 becomes 3, and a new room starts at 1.
                            String messageroomid = job.optString("messageroomid");
                            String msg_text = job.optString("text");
                            String roomtype = job.optString("roomtype");

                            Gson gson = new Gson();
                            String atme = AppData.getStringData("atme" + ApplicationBase.getUserLoginInfo().getUserid(), "");
                            ArrayList<AtMeBean> list = null;
                            if (!TextUtils.isEmpty(atme)) {
                                list = gson.fromJson(atme, new TypeToken<ArrayList<AtMeBean>>() {
                                }.getType());
                            } else {
                                list = new ArrayList<>();
                            }

                            // Gson returns null when the stored text is the JSON literal null, so
                            // the list is made again here.
                            if (list == null) {
                                list = new ArrayList<>();
                            }
                            boolean isFind = false;
                            AtMeBean mAtMeBean = null;
                            for (int j = 0; j < list.size(); j++) {
                                AtMeBean roomBean = list.get(j);
                                // An empty messageroomid never matches, so each such notice
                                // appends a new entry instead of adding to one.
                                if (!TextUtils.isEmpty(messageroomid)) {
                                    if (messageroomid.equals(roomBean.getMessageroomid())) {
                                        isFind = true;
                                        mAtMeBean = roomBean;

                                        break;
                                    }
                                }
                            }

                            if (!isFind) {
                                mAtMeBean = new AtMeBean();
                                mAtMeBean.setMessageroomid(messageroomid);
                                mAtMeBean.setMsg_nums(1);
                                mAtMeBean.setText(msg_text);
                                mAtMeBean.setRoomtype(roomtype);

                                list.add(mAtMeBean);
                            } else {
                                mAtMeBean.setMessageroomid(messageroomid);
                                mAtMeBean.setMsg_nums(mAtMeBean.getMsg_nums() + 1);
                                mAtMeBean.setText(msg_text);
                                mAtMeBean.setRoomtype(roomtype);
                            }

                            String atmejson = gson.toJson(list);
                            AppData.setStringData("atme" + ApplicationBase.getUserLoginInfo().getUserid(), atmejson);

                            // The family @ event is sent only for "myfamily" rooms while yxOpen
                            // reports true.
                            if ("myfamily".equals(roomtype) && RensaVioIMManager.getInstance().yxOpen()) {
                                MessageEvent messageEvent = new MessageEvent<>("chat_EVENT_CODE_004", true);
                                EventMsgManager.getInstance().sendEvent(messageEvent);
                            }

                            // The stored list is updated whatever these fields hold. The tip
                            // broadcast and the Discover red dot go out only when both the room id
                            // and the text are present.
                            if (StringUtil.stringNotEmpty(messageroomid) && StringUtil.stringNotEmpty(msg_text)) {
                                Intent intent = new Intent(BoardCastContacts.ACTION_CHATROOM_ATME_TIPS);
                                ApplicationBase.ctx.sendBroadcast(intent);
                                RxBus.getInstance().post(DiscoverFragment.class.getName(), new EventMsg(2, null));
                            }
                        } else if ("forbidden_msg".equals(type)) {//后台管理员禁言
                            // getString makes messageroomid and userid required, so a missing one
                            // ends the payload. The state changes only when the notice targets the
                            // current user.
                            String messageroomid = job.getString("messageroomid");
                            String userid = job.getString("userid");
                            if (StringUtil.stringNotEmpty(messageroomid) && StringUtil.stringNotEmpty(userid) && ApplicationBase.getUserInfo() != null && userid.equals(ApplicationBase.getUserInfo().getUserid())) {
                                Intent intent = new Intent(BoardCastContacts.ACTION_CHAT_FORBIDDEN);
                                intent.putExtra("forbidden_state", true);
                                intent.putExtra("room_id", messageroomid);
                                ApplicationBase.ctx.sendBroadcast(intent);
                                // The key has the form forbidden_state_<userid>_room_<roomid>, for
                                // example "forbidden_state_100_room_5". unforbidden_msg writes
                                // false to the same key, so the two formats must stay the same.
                                AppData.setBooleanData("forbidden_state_" + userid + "_room_" + messageroomid, true);
                            }
                        } else if ("unforbidden_msg".equals(type)) {//后台管理员取消禁言
                            String messageroomid = job.getString("messageroomid");
                            String userid = job.getString("userid");
                            if (StringUtil.stringNotEmpty(messageroomid) && StringUtil.stringNotEmpty(userid) && ApplicationBase.getUserInfo() != null && userid.equals(ApplicationBase.getUserInfo().getUserid())) {
                                Intent intent = new Intent(BoardCastContacts.ACTION_CHAT_FORBIDDEN);
                                intent.putExtra("forbidden_state", false);
                                intent.putExtra("room_id", messageroomid);
                                ApplicationBase.ctx.sendBroadcast(intent);
                                AppData.setBooleanData("forbidden_state_" + userid + "_room_" + messageroomid, false);
                            }
                        } else if ("tickout_family".equals(type)) {//踢出家族
                            // optString turns missing fields into "". The kick broadcast goes out
                            // only for the current user. The do-not-disturb reset below runs
                            // whoever the target is.
                            String messageroomid = job.optString("messageroomid");
                            String userid = job.optString("userid");
                            String roomType = job.optString("source");
                            if (StringUtil.stringNotEmpty(messageroomid) && StringUtil.stringNotEmpty(userid) && ApplicationBase.getUserInfo() != null && userid.equals(ApplicationBase.getUserInfo().getUserid())) {
                                Intent intent = new Intent(BoardCastContacts.ACTION_FAMILY_TICKOUT);
                                intent.putExtra("messageroomid", messageroomid);
                                intent.putExtra("source", roomType);
                                ApplicationBase.ctx.sendBroadcast(intent);
                            }
                            // If the room is the user's own family room, the family not-disturb
                            // setting is reset to "0". Otherwise, only a "myroom" source clears
                            // that room's own setting.
                            if (StringUtils.isNotEmpty(messageroomid) && messageroomid.equals(ApplicationBase.getUserFamilyRoomid())) {
                                ApplicationBase.getUserSet().setLocalFamilyNotDisturb("0");
                            } else if ("myroom".equals(roomType)) {
                                ChatRoomManager.getInstance().setLocalChatRoomNotDisturb(false, messageroomid);
                            }
                        } else if ("set_role".equals(type)) {//设置成员角色属性
                            // getNotNullString keeps role from being null before it is cached and
                            // broadcast.
                            String source = job.optString("source");
                            String room_id = job.optString("room_id");
                            String role = StringUtil.getNotNullString(job.optString("role"));
                            if (StringUtils.isNotEmpty(source) && "myroom".equals(source)) {
                                ChatRoomEntity chatRoomEntity = ChatRoomManager.getInstance().getRecentMsgRoom();
                                // The cached recent room takes the new role only when its id
                                // matches the notice. The broadcast goes out either way.
                                if (chatRoomEntity != null && chatRoomEntity.getRoom_id().equals(room_id)) {
                                    chatRoomEntity.setRole(role);
                                    ChatRoomManager.getInstance().setRecentMsgRoom(chatRoomEntity);
                                }
                                Intent intent = new Intent(BoardCastContacts.ACTION_FAMILY_ROLE_SET);
                                intent.putExtra("role", role);
                                intent.putExtra("room_id", room_id);
                                ApplicationBase.ctx.sendBroadcast(intent);
                            } else {
                                if (ApplicationBase.getUserInfo().getFamily() != null) {
                                    ApplicationBase.getUserInfo().getFamily().setRole(role);
                                    RxBus.getInstance().post("IICallService", new EventMsg(2, null));
                                }
                                // The non-room broadcast carries no room_id. The role is written
                                // to the user's family only when a family exists.
                                Intent intent = new Intent(BoardCastContacts.ACTION_FAMILY_ROLE_SET);
                                intent.putExtra("role", role);
                                ApplicationBase.ctx.sendBroadcast(intent);
                            }
                        } else if ("announce".equals(type)) { // 系统公会公告
                            String source = job.optString("source");
                            String room_id = job.optString("room_id");

                            Intent intent = new Intent(BoardCastContacts.ACTION_FAMILY_ANNOUNCE);
                            intent.putExtra("text", job.optString("text"));
                            // room_id is attached only for a "myroom" source with a non-empty room
                            // id.
                            if (StringUtils.isNotEmpty(source) && "myroom".equals(source) && StringUtils.isNotEmpty(room_id)) {
                                intent.putExtra("room_id", room_id);
                            }
                            ApplicationBase.ctx.sendBroadcast(intent);
                        } else if ("live_notice".equals(type)) { // 进入语音配置功能开关
                            // The switch is stored as 1 before the event is sent, so the value is
                            // already written when the event goes out.
                            SharePreferenceHelper.getInstance().setValue("common_key_live_notice", 1);
                            MessageEvent messageEvent = new MessageEvent<>("EVENT_CODE_0048");
                            EventMsgManager.getInstance().sendEvent(messageEvent);
                        } else if ("warning_audio".equals(type)) { // 语聊房警告
                            Intent intent = new Intent(BoardCastContacts.ACTION_AUDIO_WARNING);
                            String desc = job.optString("desc");
                            String button_text = job.optString("button_text");
                            String title = job.optString("title");
                            // Only the broadcast depends on desc. The warning dialog below is
                            // always started, with default button and title text when the notice
                            // has none.
                            if (!StringUtil.stringEmpty(desc)) {
                                intent.putExtra("desc", desc);
                                ApplicationBase.ctx.sendBroadcast(intent);
                            }
                            if (StringUtils.isEmpty(button_text)) {
                                button_text = "我知道了";
                            }
                            if (StringUtils.isEmpty(title)) {
                                title = "警告";
                            }

                            Intent toAudioWarningDialog = new Intent(ApplicationBase.ctx, WaringDialogActivity.class);
                            toAudioWarningDialog.putExtra("desc", desc);
                            toAudioWarningDialog.putExtra("button_text", button_text);
                            toAudioWarningDialog.putExtra("title", title);
                            toAudioWarningDialog.putExtra("from", "audio");
                            // NEW_TASK is needed for the same reason, since the start comes from
                            // the application context.
                            toAudioWarningDialog.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                            ApplicationBase.ctx.startActivity(toAudioWarningDialog);
                        } else if ("stop_audio".equals(type)) { // 语聊房停止
                            Intent intent = new Intent(BoardCastContacts.ACTION_AUDIO_STOP);
                            ApplicationBase.ctx.sendBroadcast(intent);
                        }


                    }
                }

            }
        } catch (JSONException e) {
        }
    }

    /**
     * Saves the notice avatar per user under the MSConfig user id. An item without avatar leaves
     * the earlier saved value in place. Read errors are ignored.
     */
    private void handleDynamicNotice(JSONObject job) {
        if (job == null) {
            return;
        }
        String avatar="";
        if(job.has("avatar")) {
            try {
                avatar = job.getString("avatar");
                avatar = StringUtils.getNotNullString(avatar);
                SharePreferenceHelper.getInstance().setValue("dynamic_blog_notice_avatar_" + MSConfig.getInstance().getObdarioUserId(), avatar);
            } catch (JSONException ignored) {

            }
        }
    }

    /**
     * While MeActivity is not open, the red dot goes through RxBusUtils. Otherwise MeFragment gets
     * event 1000.
     */
    private void postToMeFragment() {
        if (MeActivity.meActivity == null) {
            RxBusUtils.myShowRedPoint(0);
        } else {
            RxBus.getInstance().post(MeFragment.class.getName(),new EventMsg(1000, null));
        }
    }

    /**
     * Until the dynamic list has been set up, the red dot goes through RxBusUtils. Afterwards the
     * list gets event 1000.
     */
    private void postToDynamicListActivity(){
        if (!DynamicListActivity.homeDynamicInit) {
            RxBusUtils.myShowRedPoint(0);
        } else {
            RxBus.getInstance().post(DynamicListActivity.class.getName(),new EventMsg(1000, null));
        }
    }

    /**
     * Used by the blog notice types. Unlike "blog", it does not post to the dynamic list or send
     * the main-tab dynamic broadcast.
     */
    private void addBlogNewCount(){
        ConcernedDPInfoBean concernedDPInfoBean = new ConcernedDPInfoBean();
        concernedDPInfoBean.addNewCount();
        postToMeFragment();
        RxBus.getInstance().post(DiscoverFragment.class.getName(), new EventMsg(1, null));//动态红点
        RxBus.getInstance().post(MainTabActivity.class.getName() ,new EventMsg(1009, null));//小标签红点
    }

    private String addCount(String num){
        if (!StringUtil.stringEmpty(num)) {
            int num1 = StringUtil.cInt(num);
            num1 += 1;
            return String.valueOf(num1);
        }

        return "0";
    }

}

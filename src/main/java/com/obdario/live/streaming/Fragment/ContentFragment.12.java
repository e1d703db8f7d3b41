package com.obdario.live.streaming.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import com.google.gson.Gson;
import com.obdario.R;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.manager.ChatMessageManager;
import com.obdario.chat.utils.ChatHelper;
import com.obdario.common.entity.PropertysBean;
import com.obdario.common.interfaces.FastCallBack;
import com.obdario.common.util.StringUtil;
import com.obdario.common.util.TimeCount;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.find.adapter.LiveMessageAdapter;
import com.obdario.live.Fragment.LiveRedPacketDetail;
import com.obdario.live.Fragment.LiveRedPacketFragment;
import com.obdario.live.Fragment.LiveRedPacketRecord;
import com.obdario.live.Fragment.LiveRedPacketSendFragment;
import com.obdario.live.Fragment.LiveRedPacketShowFragment;
import com.obdario.live.Fragment.LiveRedPacketTimerFragment;
import com.obdario.live.Fragment.LiveUserRewardFragment;
import com.obdario.live.asynctask.PreKickOutAsyncTask;
import com.obdario.live.asynctask.UploadPraiseAsyncTask;
import com.obdario.live.entity.LiveRedPacket;
import com.obdario.live.entity.LiveRoomInfo;
import com.obdario.live.entity.UserExt;
import com.obdario.live.presenter.LiveContract;
import com.obdario.live.streaming.view.RedShowCountDownView;
import com.obdario.model.constant.BoardCastContacts;
import com.obdario.nearby.entity.UserHonor;
import com.obdario.nearby.interfaces.IAscNewTaskCallBack;
import com.obdario.nearby.interfaces.IAscTaskCallBack;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;

public class ContentFragment extends BaseContentFragment implements View.OnClickListener, IAscTaskCallBack
        , TimeCount.OnTimeCountListener, IAscNewTaskCallBack, RedShowCountDownView.RedShowCountDownListener, LiveContract.LiveRoomView {

    /**
     * Counts overlay fragments currently open. Each add in setRedPacketLayout and showSystemReward
     * increments it, and closeSystemReward decrements it. It is static, so every instance shares
     * it.
     */
    public static int isShowing = 0;
    public static int redPacketShowing = 0;
    private FrameLayout fl_live_notice_reward;
    private FrameLayout fl_live_redpacket_detail;
    private FrameLayout fl_live_redpacket_record;
    private FrameLayout fl_live_redpacket_send;
    private FrameLayout fl_live_redpacket_show;
    private String liveRoomId;
    public LiveRoomInfo liveRoomInfo;
    private CheckBox mCbDanmaku;
    private FragmentManager mFragmentManager;
    private LiveMessageAdapter mLiveMessageAdapter;
    private String mReceiverId;
    private int userNum;
    private List<ChatMessage> messageList = new ArrayList<>();
    protected String loginUserid = "";
    private String gifid = "0";
    private boolean isPause = false;
    private int shareReslut = 0;
    private int countAppluad = 0;
    private String mRole = "";
    private String mVisitant = "";
    private LiveRedPacket redPacket;
    private FastCallBack mCallBack;
    private Gson mGson;
    private List<String> applaudmsgList;

    private void setRedPacketLayout(int type) {
        switch (type) {
            case 0://抢红包之前
                redPacketShowing = 1;
                setRedPacketInfo(0);
                mFragmentManager.beginTransaction();
                LiveRedPacketTimerFragment userRedTimerFragment = new LiveRedPacketTimerFragment();
                userRedTimerFragment.setCallBack(mCallBack);
                Bundle bundle = new Bundle();
                bundle.putSerializable("redPacket", redPacket);
                userRedTimerFragment.setArguments(bundle);
                sendViewPagerScrollBroadcast(false);
                break;
            case 1://用户抢红包
                mFragmentManager.beginTransaction();
                setRedPacketInfo(0);
                LiveRedPacketFragment userRedPacketFragment = new LiveRedPacketFragment();
                Bundle bundle1 = new Bundle();
                bundle1.putString("liveRoomId", liveRoomId);
                bundle1.putInt("from", 0);
                userRedPacketFragment.setArguments(bundle1);
                userRedPacketFragment.setCallBack(mCallBack);
                sendViewPagerScrollBroadcast(false);
                break;
            case 2://查看红包
                FragmentTransaction transaction2 = mFragmentManager.beginTransaction();
                setRedPacketInfo(1);
                LiveRedPacketShowFragment userRedGetFragment = new LiveRedPacketShowFragment();
                Bundle bundle2 = new Bundle();
                bundle2.putSerializable("redPacket", redPacket);
                bundle2.putSerializable("roomid", liveRoomId);
                userRedGetFragment.setArguments(bundle2);
                // Cases 2 to 6 follow the same order: add under a fixed tag and back-stack name,
                // commit allowing state loss, make the container visible, stop ViewPager
                // scrolling, then count the overlay in isShowing.
                transaction2.add(R.id.fl_live_redpacket_show, userRedGetFragment, "LiveShowRedPacketFragment").addToBackStack("LiveShowRedPacketFragment");
                transaction2.commitAllowingStateLoss();
                fl_live_redpacket_show.setVisibility(View.VISIBLE);
                sendViewPagerScrollBroadcast(false);
                isShowing++;
                break;
            case 3:
                FragmentTransaction transaction3 = mFragmentManager.beginTransaction();
                LiveRedPacketSendFragment userRedSendFragment = new LiveRedPacketSendFragment();
                Bundle bundle3 = new Bundle();
                bundle3.putString("liveRoomId", liveRoomId);
                bundle3.putSerializable("liveRoomInfo", liveRoomInfo);
                bundle3.putInt("userNum", userNum);
                bundle3.putString("putpackets_comefrom", "live");
                userRedSendFragment.setArguments(bundle3);
                transaction3.add(R.id.fl_live_redpacket_send, userRedSendFragment, "LiveSendRedPacketFragment").addToBackStack("LiveSendRedPacketFragment");
                transaction3.commitAllowingStateLoss();
                fl_live_redpacket_send.setVisibility(View.VISIBLE);
                sendViewPagerScrollBroadcast(false);
                isShowing++;
                break;
            case 4:
                FragmentTransaction transaction4 = mFragmentManager.beginTransaction();
                LiveRedPacketDetail userRedSendFragment1 = new LiveRedPacketDetail();
                Bundle bundle4 = new Bundle();
                bundle4.putSerializable("redPacket", redPacket);
                userRedSendFragment1.setArguments(bundle4);
                transaction4.add(R.id.fl_live_redpacket_detail, userRedSendFragment1, "fl_live_redpacket_detail").addToBackStack("fl_live_redpacket_detail");
                transaction4.commitAllowingStateLoss();
                fl_live_redpacket_detail.setVisibility(View.VISIBLE);
                sendViewPagerScrollBroadcast(false);
                isShowing++;
                break;
            case 5:
                FragmentTransaction transaction5 = mFragmentManager.beginTransaction();
                LiveRedPacketRecord frafgment = new LiveRedPacketRecord();
                Bundle bundle5 = new Bundle();
                bundle5.putSerializable("roomid", liveRoomId);
                frafgment.setArguments(bundle5);
                transaction5.add(R.id.fl_live_redpacket_record, frafgment, "fl_live_redpacket_record").addToBackStack("fl_live_redpacket_record");
                transaction5.commitAllowingStateLoss();
                fl_live_redpacket_record.setVisibility(View.VISIBLE);
                sendViewPagerScrollBroadcast(false);
                isShowing++;
                break;
            case 6://查看红包
                FragmentTransaction transaction6 = mFragmentManager.beginTransaction();
                setRedPacketInfo(1);
                // Replaces the show fragment already under this tag with a new one that also
                // carries showindex 1 and the current shareReslut.
                Fragment fragment = mFragmentManager.findFragmentByTag("LiveShowRedPacketFragment");
                transaction6.remove(fragment);
                LiveRedPacketShowFragment userRedGetFragment1 = new LiveRedPacketShowFragment();
                Bundle bundle6 = new Bundle();
                bundle6.putSerializable("redPacket", redPacket);
                bundle6.putSerializable("roomid", liveRoomId);
                bundle6.putInt("showindex", 1);
                bundle6.putInt("shareReslut", shareReslut);
                userRedGetFragment1.setArguments(bundle6);
                transaction6.add(R.id.fl_live_redpacket_show, userRedGetFragment1, "LiveShowRedPacketFragment").addToBackStack("LiveShowRedPacketFragment");
                transaction6.commitAllowingStateLoss();
                fl_live_redpacket_show.setVisibility(View.VISIBLE);
                sendViewPagerScrollBroadcast(false);
                isShowing++;
                break;
            default:
                break;
        }
    }

    /**
     * Returns false when there is no FragmentManager or no fragment tagged
     * "fl_live_notice_reward". Otherwise it returns that fragment's visibility.
     */
    public boolean isSystemReward() {
        if (mFragmentManager == null) {
            return false;
        }
        if (mFragmentManager.findFragmentByTag("fl_live_notice_reward") == null) {
            return false;
        } else {
            return mFragmentManager.findFragmentByTag("fl_live_notice_reward").isVisible();
        }
    }

    /**
     * 展示系统奖励
     */
    private void showSystemReward(String tip, String sina) {
        // Closes any visible reward first, so only one stays open. The close decrements isShowing
        // and the add below increments it again, leaving the count unchanged.
        if (isSystemReward()) {
            closeSystemReward();
        }

        FragmentTransaction transaction7 = mFragmentManager.beginTransaction();
        LiveUserRewardFragment fragment = new LiveUserRewardFragment();
        Bundle bundle63 = new Bundle();
        bundle63.putString("reward", tip);
        bundle63.putString("money", sina);
        fragment.setArguments(bundle63);
        transaction7.add(R.id.fl_live_notice_reward, fragment, "fl_live_notice_reward").addToBackStack("fl_live_notice_reward");
        transaction7.commitAllowingStateLoss();
        fl_live_notice_reward.setVisibility(View.VISIBLE);
        sendViewPagerScrollBroadcast(false);
        isShowing++;
    }

    private void closeSystemReward() {
        // Undoes what showSystemReward did: hides the container, clears isPause, lets the
        // ViewPager scroll again and lowers isShowing.
        mFragmentManager.popBackStackImmediate(R.id.fl_live_notice_reward, 0);
        Fragment fragment = mFragmentManager.findFragmentByTag("fl_live_notice_reward");
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        transaction.remove(fragment);
        transaction.commitAllowingStateLoss();
        fl_live_notice_reward.setVisibility(View.GONE);
        isPause = false;
        sendViewPagerScrollBroadcast(true);
        isShowing--;
    }

    /**
     * App-wide broadcast with the "live_viewpager_scroll" extra. false is sent while an overlay is
     * open, and true once it closes.
     */
    public void sendViewPagerScrollBroadcast(boolean scroll) {
        Intent broadIntent = new Intent(BoardCastContacts.ACTION_LIVE_VIEWPAGER_SCROLL);
        broadIntent.putExtra("live_viewpager_scroll", scroll);
        ApplicationBase.ctx.sendBroadcast(broadIntent);
    }

    public void sendMessage(String messageText, int commType, String extStr1, long extLong1) {
        String name = "";

        AppLogs.PrintLog("Ryan", "commType==" + commType);

        if (ApplicationBase.getUserInfo() != null) {
            name = ApplicationBase.getUserInfo().getNickname();
        }
        // Nothing is created or sent when loginUserid is empty.
        if (!StringUtil.stringEmpty(loginUserid)) {
            // The uuid is the user id followed by the current millis: user "42" at millis 1000
            // gives "421000". Two calls in the same millisecond produce the same uuid.
            String uuid = loginUserid + String.valueOf(System.currentTimeMillis());
            // Types 0 and 7 are dropped when the text is empty. Types 13, 14 and others are sent
            // even with empty text.
            if (commType == 0) {
                // 显示和发送计时点赞消息
                if (!StringUtil.stringEmpty(messageText)) {
                    ChatMessage msg = ChatMessageManager.createMessage(loginUserid, liveRoomId, name, uuid, messageText, commType, extStr1, extLong1, 0, "send");
                    sendMsgByChatMessage(msg, false);
                }
            } else if (commType == 7) {
                // 显示和发送文字消息
                if (!StringUtil.stringEmpty(messageText)) {
                    ChatMessage msg = ChatMessageManager.createMessage(loginUserid, liveRoomId, name, uuid, messageText, commType, extStr1, extLong1, 0, "send");
                    sendMsgByChatMessage(msg, false);
                }
            } else if (commType == 13) {
                ChatMessage msg = ChatMessageManager.createMessage(loginUserid, liveRoomId, name, uuid, messageText, commType, extStr1, extLong1, 0, "send");
                sendMsgByChatMessage(msg, false);
            } else if (commType == 14) {
                // 离开房间消息
                ChatMessage msg = ChatMessageManager.createMessage(loginUserid, liveRoomId, name, uuid, messageText, commType, extStr1, extLong1, 0, "send");
                sendMsgByChatMessage(msg, false);
            } else if (commType == 15) {
                // 踢出房间消息
                ChatMessage msg = ChatMessageManager.createMessage(loginUserid, liveRoomId, name, uuid, messageText, commType, extStr1, extLong1, 0, "send");
                PreKickOutAsyncTask asyncTask = new PreKickOutAsyncTask(this, msg);
                // The kick target is the text after the last "_": "room_42" gives "42". Without an
                // underscore, lastIndexOf returns -1, so the whole text is used. This branch hands
                // the message to PreKickOutAsyncTask and does not call sendMsgByChatMessage here.
                asyncTask.execute(new String[]{liveRoomId, messageText.substring(messageText.lastIndexOf("_") + 1), loginUserid});
            } else {
                ChatMessage msg = ChatMessageManager.createMessage(loginUserid, liveRoomId, name, uuid, messageText, commType, extStr1, extLong1, 0, "send");
                sendMsgByChatMessage(msg, false);
            }
        }
    }

    public void sendMessageByUserExt(String messageText, int commType, UserExt userExt) {
        String name = "";

        if (ApplicationBase.getUserInfo() != null) {
            name = ApplicationBase.getUserInfo().getNickname();
        }
        if (!StringUtil.stringEmpty(loginUserid)) {
            String uuid = loginUserid + String.valueOf(System.currentTimeMillis());
            // Only non-empty type 7 text is handled here. Every other commType is ignored.
            if (commType == 7) {
                // 显示和发送文字消息
                if (!StringUtil.stringEmpty(messageText)) {
                    ChatMessage msg = ChatMessageManager.createMessage(loginUserid, liveRoomId, name, uuid, messageText, commType, "", 0L, 0, "send");
                    // sendMsgByChatMessage runs setUserExt on type 7 messages, which replaces this
                    // UserExt with a freshly built one whenever the JSON builds. For air-drop
                    // messages only this one's air-drop value is carried over.
                    if (userExt != null) {
                        msg.setUserExt(userExt);
                    }
                    sendMsgByChatMessage(msg, false);
                }
            }
        }
    }

    public void sendAtherRoomQuitRoom(String liveId) {
        AppLogs.PrintLog("Ryan_", "liveRoomId==" + liveId);
        // Receiver id for another room, built as "roomchat_<liveId>_<userid>": room "88" and user
        // "5" give "roomchat_88_5". The quit goes straight out and skips mReceiverId and the local
        // list.
        String liveid = "roomchat_" + liveId + "_" + ApplicationBase.getUserLoginInfo().getUserid();
        String name = "";
        if (ApplicationBase.getUserInfo() != null) {
            name = ApplicationBase.getUserInfo().getNickname();
        }
        String uuid = loginUserid + String.valueOf(System.currentTimeMillis());
        // 离开房间消息
        ChatMessage msg = ChatMessageManager.createMessage(loginUserid, liveId, name, uuid, "", 14, "", 0L, 0, "send");

        AppLogs.PrintLog("Ryan_", "sendAtherRoomQuitRoom_quit_room");
        ChatMessageManager.sendMessage("quit_room", ChatMessageManager.createQuitChatRoomMessageTextJson(msg), liveid);
    }

    public void sendMsgByChatMessage(ChatMessage msg, boolean isres) {
        // When isres is true, nothing is added to the local list and the message is only sent.
        // Type 7 messages that ChatHelper marks as air drops are sent but never shown in the local
        // list.
        if (!isres && msg != null) {
            if (msg.getCommType() == 7) {
                setUserExt(msg);
                if (!ChatHelper.isAirDropMessage(msg)) {
                    messageList.add(msg);
                    mLiveMessageAdapter.notifyDataSetChanged();
                    ifScrillToTail();
                }
            } else if (msg.getCommType() == 0 && !(StringUtil.stringEmpty(msg.getFromUserid())) && !applaudmsgList.contains(msg.getFromUserid())) {
                applaudmsgList.add(msg.getFromUserid());
                setUserExt(msg);
                messageList.add(msg);
                mLiveMessageAdapter.notifyDataSetChanged();
                ifScrillToTail();
            }
        }
        PropertysBean propertysBean = getPropertys();
        // Applause goes out as "Text" and type 7 as "LongText". Types 13, 14 and 15 map to
        // join_room, quit_room and kick_out. Any other commType is added to nothing and sent
        // nowhere.
        if (msg.getCommType() == 0) {
            ChatMessageManager.sendMessage("Text", ChatMessageManager.createLiveMessageTextJson(msg, "Text", mVisitant, mRole,
                    null, null, null, propertysBean), mReceiverId);
        }
        if (msg.getCommType() == 7) {
            if (ChatHelper.isAirDropMessage(msg)) {
                ChatMessageManager.sendMessage("LongText", ChatMessageManager.createLiveMessageTextJson(msg, "LongText", mVisitant, mRole,
                        null, null, null, propertysBean), mReceiverId);
            } else {
                // With danmaku on, the payload carries the "1" flag and an avatar. It is parsed
                // back into a ChatMessage so the local danmaku shows exactly what was sent.
                if (mCbDanmaku.isChecked()) {
                    // Prefers the login info's avatar, falls back to the user info's avatar, and
                    // otherwise uses "".
                    String avatar = StringUtil.stringEmpty(ApplicationBase.getUserLoginInfo().getAvatar()) ? (StringUtil.stringEmpty(ApplicationBase.getUserInfo().getAvatar()) ? "" : ApplicationBase.getUserInfo().getAvatar()) : ApplicationBase.getUserLoginInfo().getAvatar();
                    String text = ChatMessageManager.createLiveMessageTextJson(msg, "LongText", mVisitant, mRole, null,
                            "1", avatar, propertysBean);
                    ChatMessageManager.sendMessage("LongText", text, mReceiverId);
                    ChatMessage chatMessage = ChatMessageManager.parseMessage(text, msg.getFromUserid());
                    canStartDanmaku(chatMessage);//是否可以开始弹幕展示
                } else {
                    ChatMessageManager.sendMessage("LongText", ChatMessageManager.createLiveMessageTextJson(msg, "LongText", mVisitant, mRole,
                            null, null, null, propertysBean), mReceiverId);
                }
            }
        } else if (msg.getCommType() == 13) {// join_room
            ChatMessageManager.sendMessage("join_room", ChatMessageManager.createLiveJoinChatRoomMessageTextJson(msg, "1", mVisitant, mRole, gifid,
                    null, null, propertysBean), mReceiverId);
            AppLogs.PrintLog("Ryan_", "mReceiverId==" + mReceiverId);
        } else if (msg.getCommType() == 14) {
            AppLogs.PrintLog("ContentFragment", "quit_room");
            ChatMessageManager.sendMessage("quit_room", ChatMessageManager.createQuitChatRoomMessageTextJson(msg), mReceiverId);
        } else if (msg.getCommType() == 15) {
            ChatMessageManager.sendMessage("kick_out", ChatMessageManager.createKickOutChatRoomMessageTextJson(msg), mReceiverId);
        }
    }

    private void setUserExt(ChatMessage msg) {
        try {
            UserExt msgUserExt = msg.getUserExt();
            UserHonor userHonor = ApplicationBase.getUserInfo().getTuhao_honor();
            PropertysBean propertysBean = getPropertys();
            // Builds the sender's UserExt from visitant, role, honor level (or "" when the user
            // has no tuhao honor) and properties.
            JSONObject obj = ChatMessageManager.addLiveUserInfo(mVisitant, mRole, "", "", "", ""
                    , userHonor != null ? userHonor.getLevel() : "", "", "", "0", "0", propertysBean);
            if (obj != null) {
                UserExt userExt = mGson.fromJson(obj.toString(), UserExt.class);
                // Air-drop messages get type "7" and keep the air-drop value of the UserExt they
                // already had.
                if (ChatHelper.isAirDropMessage(msg)) {
                    userExt.setType("7");
                    userExt.setAirDrop(msgUserExt.getAirDrop());
                }
                msg.setUserExt(userExt);
            }
        } catch (JSONException e) {

        }
    }

    /**
     * True only when the current role is "10" and toUserId equals the logged-in user's id. Any
     * null or empty value gives false.
     */
    private boolean isPlayerSelf(String toUserId) {
        if (StringUtil.stringNotEmpty(mRole) && mRole.equals("10") && ApplicationBase.getUserInfo() != null
                && StringUtil.stringNotEmpty(ApplicationBase.getUserInfo().getUserid()) && StringUtil.stringNotEmpty(toUserId) && toUserId.equals(ApplicationBase.getUserInfo().getUserid())) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Same id match as isPlayerSelf, without the role check.
     */
    private boolean isMySelf(String toUserId) {
        if (ApplicationBase.getUserInfo() != null && StringUtil.stringNotEmpty(ApplicationBase.getUserInfo().getUserid()) && StringUtil.stringNotEmpty(toUserId) && toUserId.equals(ApplicationBase.getUserInfo().getUserid())) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 上传赞数量
     */
    public void uploadPraise() {
        UploadPraiseAsyncTask uploadPraiseAsyncTask = new UploadPraiseAsyncTask();
        // Sends the room id and countAppluad, both as strings.
        uploadPraiseAsyncTask.execute(new String[]{liveRoomId, String.valueOf(countAppluad)});
    }
}

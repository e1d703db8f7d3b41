/*
 * Keeps the rotating strip of recent-message avatars shown on the message tab, as one lazily
 * created singleton. Everything is gated by canUse, which reads the tab_message_header setting as
 * a refresh interval in seconds. Chat messages enter through addRecentMessage, addRecentNotInfo or
 * add. These resolve an avatar, drop users without a usable one, and push the newest sender to the
 * front of recentMessageList. A java.util.Timer advances position while in the foreground, and
 * after each "nearby_EVENT_CODE_025" event the UI reads the current avatar through getUserHeader;
 * initData or setActivity must run for the timer to start.
 */
package com.obdario.view.custom;

import android.content.Intent;

import com.rensavio.android.data.utils.CheckUtils;
import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.obdario.commonlibrary.helper.eventbus.EventMsgManager;
import com.rensavio.obdario.commonlibrary.helper.eventbus.MessageEvent;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.entity.RecentMessage;
import com.obdario.common.util.CommonUtils;
import com.obdario.common.util.MessageDataManager;
import com.obdario.common.util.StringUtil;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.YouMengTools;
import com.obdario.live.entity.UserExt;
import com.obdario.model.constant.BoardCastContacts;
import com.obdario.user.biz.UserBiz;
import com.obdario.user.model.UserInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 描述：消息tab数据管理
 */
public class MessageTabManager {
    /**
     * volatile so the double-checked locking in getInstance cannot publish a reference to a partly
     * constructed instance.
     */
    private static volatile MessageTabManager instance;

    private MessageTabManager() {
    }

    /**
     * The outer null check skips locking on the common path; the inner one, under the class lock,
     * stops two threads that both passed the first check from creating two instances.
     */
    public static MessageTabManager getInstance() {
        if (null == instance) {
            synchronized (MessageTabManager.class) {
                if (null == instance) {
                    instance = new MessageTabManager();
                }
            }
        }
        return instance;
    }

    //刷新定时器
    private Timer timer;
    /**
     * Each initTimer cancels the previous timer and task through releaseTimer before scheduling a
     * new pair.
     */
    private TimerTask timerTask;

    //是否在activity中
    private boolean isActivity = true;

    /**
     * Set by add right after it posts a refresh; the next timer tick sees it, clears it and skips
     * advancing, so a new avatar stays on screen for at least one full interval.
     */
    private boolean addData = false;
    //刷新间隔时间
    private String time = "-1000";
    //用户数据查询
    private UserBiz userBiz;
    //默认是清空状态，如果有数据，就会是false
    private boolean isClear = true;
    //最后查询到的用户
    private String lastHeader = "";
    //真实用户的所有的列表
    private ArrayList<String> userList = new ArrayList<>();

    //是否是滑动的消息页面
    private boolean selectMessage = false;
    //这个只是存 消息列表的10个头像
    private ArrayList<RecentMessage> recentMessageList = new ArrayList<>();

    /**
     * Rotation counter: the timer increments it and getUserHeader reduces it modulo
     * getRealPosition. add sets it to 0 after a refresh it posts, or to -1 when throttled; -1 is
     * read as 0 and becomes 0 on the next tick.
     */
    private int position = 0;

    /**
     * When false, timer ticks do nothing; add sets it back to true once a message passes its
     * user-id check.
     */
    public boolean canMove = true;

    /**
     * Time in milliseconds of the last refresh event posted by add, used to throttle those events
     * to one per second.
     */
    private long lastTime = 0L;

    public ArrayList<RecentMessage> getRecentMessageList() {
        return recentMessageList;
    }

    public void setRecentMessageList(ArrayList<RecentMessage> recentMessageList) {
        this.recentMessageList = recentMessageList;
    }


    public boolean isActivity() {
        return isActivity;
    }

    /**
     * 设置是否在前台，并启动或释放定时器
     */
    public void setActivity(boolean activity) {
        isActivity = activity;
        // The flag is stored even when the feature is off; the timer is started or cancelled only
        // when canUse holds, and each tick rechecks the flag itself.
        if (canUse()) {
            if (isActivity) {
                initTimer();
            } else {
                releaseTimer();
            }
        }

    }

    public boolean isClear() {
        return isClear;
    }

    public void setClear(boolean clear) {
        isClear = clear;
    }

    /**
     * 能否使用
     */
    public boolean canUse() {
        // Usable only when the setting is non-empty and its parsed value is not negative: "3"
        // gives a three-second rotation, "0" a single refresh with no timer, and "-1" turns the
        // strip off.
        String header_time = ApplicationBase.getAfterBean().getTab_message_header();
        double doubleTime = StringUtil.cDouble(header_time);
        return !(StringUtils.isEmpty(header_time)) && !(doubleTime < 0);
    }

    public boolean isCanMove() {
        return canMove;
    }

    public void setCanMove(boolean canMove) {
        this.canMove = canMove;
    }

    /**
     * 初始化数据
     */
    public void initBoolean() {
        // Puts the interaction flags back to their defaults; resetting time to "-1000" makes the
        // next initData call rerun its setup unless the setting itself is "-1000".
        canMove = true;
        selectMessage = false;
        addData = false;
        isClear = true;
        time = "-1000";
        getUserList().clear();
    }

    /**
     * Recreates the list if it was set to null, so callers always get a non-null list.
     */
    public List<String> getUserList() {
        if (userList == null) {
            userList = new ArrayList<>();
        }
        return userList;
    }

    /**
     * 可用且消息页面未创建
     */
    public boolean enterAndUse() {
        // True only when the feature is on and the message page fragment was never registered or
        // has been collected, i.e. its weak reference is null or empty.
        if (canUse()) {
            if (MessageDataManager.getInstance().getFragmentWeakReference() == null || MessageDataManager.getInstance().getFragmentWeakReference().get() == null) {
                return true;
            }
        }
        return false;
    }


    /**
     * 消息页面未创建时发送消息事件
     */
    public void sendEvent(ChatMessage template) {
        if (!canUse()) {
            return;
        }
        // The event is posted only in that same situation, so "chat_EVENT_CODE_040" carries chat
        // messages only while no message fragment is alive.
        if (MessageDataManager.getInstance().getFragmentWeakReference() == null || MessageDataManager.getInstance().getFragmentWeakReference().get() == null) {
            EventMsgManager.getInstance().sendEvent(new MessageEvent<Object>("chat_EVENT_CODE_040", template));
        }
    }

    /**
     * 初始化一些参数
     */
    public void initData() {
        // Runs only when the raw setting string differs from the one seen last time; "-1000" is
        // the starting value of time.
        if (time.equals(ApplicationBase.getAfterBean().getTab_message_header())) {
            return;
        }
        time = ApplicationBase.getAfterBean().getTab_message_header();
        // Any running timer is cancelled before the new setting is applied, whichever branch
        // follows.
        releaseTimer();
        //不可用，发送广播刷新一排
        if (!canUse()) {
            // With the feature off, the rotation state and avatar list are emptied, and one
            // refresh event lets the header redraw without avatars.
            position = 0;
            if (recentMessageList != null) {
                recentMessageList.clear();
            }
            EventMsgManager.getInstance().sendEvent(new MessageEvent<>("nearby_EVENT_CODE_025", ""));
            return;
        }
        //发送广播刷新消息数
        ApplicationBase.ctx.sendBroadcast(new Intent(BoardCastContacts.MSG_REFRESH_CHATMESSAGE_COUNT));
        // The unread-count broadcast goes out first, then the timer is rebuilt for the new
        // interval and the header is refreshed.
        initTimer();
        //消息页面刷新顶部
        EventMsgManager.getInstance().sendEvent(new MessageEvent<>("nearby_EVENT_CODE_025", ""));
    }

    /**
     * 刷新间隔时间
     */
    private void initTimer() {
        // Called on every switch to the foreground, so the old timer is cancelled first to keep
        // two tasks from advancing position.
        releaseTimer();
        String time_temp = ApplicationBase.getAfterBean().getTab_message_header();
        double doubleTime = StringUtil.cDouble(time_temp);
        // The interval is in seconds: 0 means one immediate refresh and no repeat, a positive
        // value schedules the task, and a negative value does nothing.
        if (doubleTime == 0) {
            //间隔为0时只刷新一次
            EventMsgManager.getInstance().sendEvent(new MessageEvent<>("nearby_EVENT_CODE_025", ""));
        } else if (doubleTime > 0) {
            timer = new Timer();
            timerTask = new TimerTask() {
                @Override
                public void run() {
                    // Each tick rechecks the setting, the swiped-message flag, the foreground flag
                    // and canMove, because these change without the timer being cancelled.
                    if (!canUse()) {
                        return;
                    }
                    if (isSelectMessage()) {
                        return;
                    }
                    if (!isActivity) {
                        return;
                    }
                    if (!isCanMove()) {
                        return;
                    }
                    // Uses the manager lock, the same one add and getUserHeader take for position
                    // and addData, so the skip flag and the counter are read and changed together.
                    synchronized (MessageTabManager.this) {
                        if (addData) {
                            addData = false;
                            return;
                        }
                        // With one avatar or none there is nothing to rotate, so position stays
                        // and no event is posted.
                        if (recentMessageList.size() > 1) {
                            position++;
                            //更新顶部
                            EventMsgManager.getInstance().sendEvent(new MessageEvent<>("nearby_EVENT_CODE_025", ""));
                        }
                    }
                }
            };
            // Seconds become milliseconds for both the first delay and the period; "2.5" gives a
            // tick after 2500 ms and every 2500 ms after that.
            timer.schedule(timerTask, (long) (doubleTime * 1000), (long) (doubleTime * 1000));

        }
    }

    /**
     * 最近的消息数据
     */
    public void add(RecentMessage recentMessage) {
        if (!canUse()) {
            return;
        }
        if (recentMessage == null) {
            return;
        }
        if (isSelectMessage() ){
            return;
        }
        // userid非法性验证
        if (!CommonUtils.isUser(recentMessage.getUserid())) {
            return;
        }
        // isSelectMessage is already false here, so every message past the user-id check
        // re-enables rotation.
        if (!isSelectMessage()) {
            setCanMove(true);
        }


        // When the message carries no avatar, it first borrows the UserInfo of a list entry for
        // the same user, then falls back to the local user query.
        if (recentMessage.getUserInfo() == null || StringUtils.isEmpty(recentMessage.getUserInfo().getAvatar())) {
            UserInfo temp = null;
            for (RecentMessage recent : recentMessageList) {
                if (recent != null && StringUtils.isNotEmpty(recent.getUserid())) {
                    if (recent.getUserid().equals(recentMessage.getUserid())) {
                        temp = recent.getUserInfo();
                        break;
                    }
                }
            }
            if (temp == null || StringUtils.isEmpty(temp.getAvatar())) {
                if (userBiz == null) {
                    userBiz = new UserBiz();
                }
                temp = userBiz.selectUserInfo(recentMessage.getUserid());
            }
            if (temp != null && !StringUtils.isEmpty(temp.getAvatar())) {
                // A found user whose face_num is "0" is dropped outright.
                if ("0".equals(temp.getFace_num())) {
                    return;
                }
                recentMessage.setUserInfo(temp);
            } else {
                //未查到该用户,不做处理
                if (recentMessage.getUserExt() == null || StringUtils.isEmpty(recentMessage.getUserExt().avatar)) {
                    // With no avatar from any UserInfo, the message is kept only if its UserExt
                    // has an avatar.
                    return;
                }
            }
        }

        // hasHeader returns true for entries to reject: no avatar, a default avatar, or face_num
        // "0".
        if (hasHeader(recentMessage)) {
            return;
        }
        // The analytics event fires only when the first avatar enters an empty list.
        if (CheckUtils.isEmpty(recentMessageList)) {
            YouMengTools.onEvent(YouMengTools.MESSAGE_AVATAR_SHOW);
        }
        // Older entries of this user are removed with isAdd true, which skips the refresh and
        // header bookkeeping, so each user appears once, newest at index 0.
        remove(recentMessage.getUserid(), true);
        recentMessageList.add(0, recentMessage);

        synchronized (this) {
            // At most one refresh per second: the first add in a window resets rotation to the new
            // front entry and sets addData; an add 400 ms later only sets position to -1, which
            // still reads as index 0.
            if (System.currentTimeMillis() - lastTime > 1000L){
                position = 0;
                addData = true;
                EventMsgManager.getInstance().sendEvent(new MessageEvent<>("nearby_EVENT_CODE_025", ""));
                lastTime = System.currentTimeMillis();
            }else {
                position = -1;
            }
        }
    }

    /**
     * 是否有默认头像
     *
     * @return
     */
    private boolean hasHeader(RecentMessage temp) {
        // Returns true to mean reject: a null entry or one whose resolved avatar string is empty.
        if (temp == null) {
            return true;
        }
        String value = getHeaderString(temp);
        if (StringUtils.isEmpty(value)) {
            return true;
        }
        // Any configured default-avatar key found as a substring of the avatar also rejects the
        // entry.
        List<String> header_list = ApplicationBase.getAfterBean().getDefault_avatar_key();
        //去除默认头像
        if (CheckUtils.isNotEmpty(header_list)) {
            for (String header : header_list) {
                if (value.contains(header)) {
                    return true;
                }
            }
        }

        // face_num "0" on either the UserExt or the UserInfo rejects the entry as well.
        UserExt userExt = temp.getUserExt();
        if (userExt != null && "0".equals(userExt.getFace_num())) {
            return true;
        }
        UserInfo userInfo = temp.getUserInfo();
        if (userInfo != null && "0".equals(userInfo.getFace_num())) {
            return true;
        }
        return false;
    }

    /**
     * 移除某一个人
     */
    public void remove(String userid, boolean isAdd) {
        if (!canUse()) {
            return;
        }
        if (StringUtils.isEmpty(userid)) {
            return;
        }
        RecentMessage temp = null;
        boolean hasRemove = false;
        // Every entry with this user id is removed; temp keeps the last one removed.
        if (CheckUtils.isNotEmpty(recentMessageList)) {
            Iterator<RecentMessage> iter = recentMessageList.iterator();
            while (iter.hasNext()) {
                RecentMessage recentMessage;
                recentMessage = iter.next();
                if (userid.equals(recentMessage.getUserid())) {
                    hasRemove = true;
                    temp = recentMessage;
                    iter.remove();
                }
            }
        }
        // For a real removal that hit something, an emptied list sets isClear. If the removed
        // avatar was the one last shown, getUserHeader recomputes lastHeader from what remains.
        // Then a refresh is posted.
        if (!isAdd && hasRemove) {
            if (CheckUtils.isEmpty(recentMessageList)) {
                isClear = true;
            } else {
                if (temp != null && lastHeader.equals(getHeaderString(temp))) {
                    getUserHeader();
                }
            }
            //刷新顶部
            EventMsgManager.getInstance().sendEvent(new MessageEvent<>("nearby_EVENT_CODE_025", ""));
        }
    }

    /**
     * 清空
     */
    public void clear() {
        // Does nothing while the feature is off; otherwise marks the strip cleared and logs the
        // click event only when avatars were present.
        if (!canUse()) {
            return;
        }
        isClear = true;
        if (recentMessageList != null) {
            if (recentMessageList.size() > 0) {
                YouMengTools.onEvent(YouMengTools.MESSAGE_AVATAR_CLICK);
            }
            recentMessageList.clear();
        }
        EventMsgManager.getInstance().sendEvent(new MessageEvent<>("nearby_EVENT_CODE_025", ""));
    }

    /**
     * 释放
     */
    public void release() {
        // Unlike clear, this runs even with the feature off, stops the timer, drops the lazily
        // created UserBiz and empties userList; position and lastHeader keep their values.
        if (recentMessageList != null) {
            recentMessageList.clear();
        }
        releaseTimer();
        if (userBiz != null) {
            userBiz = null;
        }
        isClear = true;
        getUserList().clear();
    }

    /**
     * 释放定时器
     */
    private void releaseTimer() {
        // Timer.cancel discards its scheduled work; the task is cancelled too and both are nulled
        // so the next initTimer starts fresh.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }

    }

    public boolean isSelectMessage() {
        return selectMessage;
    }

    public void setSelectMessage(boolean selectMessage) {
        this.selectMessage = selectMessage;
    }


    /**
     * Returns the avatar at the current rotation slot and records it in lastHeader; "" when the
     * feature is off or the list is empty.
     */
    public String getUserHeader() {
        if (!canUse()) {
            return "";
        }
        if (CheckUtils.isEmpty(recentMessageList)) {
            return "";
        }

        RecentMessage temp;
        synchronized (this) {
            // Negative positions, such as the -1 set by a throttled add, are read as 0.
            if (position <= 0) {
                position = 0;
            }

            // Rotation covers only the first ten entries: with 12 entries and position 13 the
            // index is 13 % 10 = 3.
            temp = recentMessageList.get(position % getRealPosition());
        }

        String header_string = getHeaderString(temp);
        lastHeader = header_string;
        return getHeaderString(temp);
    }

    /**
     * Prefers the UserInfo avatar, then the UserExt avatar, then the avatar from a UserBiz lookup
     * by user id, returning "" when none is found.
     */
    private String getHeaderString(RecentMessage temp) {
        if (temp.getUserInfo() != null && StringUtils.isNotEmpty(temp.getUserInfo().getAvatar())) {
            return temp.getUserInfo().getAvatar();
        }
        if (temp.getUserExt() != null &&
                StringUtils.isNotEmpty(temp.getUserExt().avatar)) {
            return temp.getUserExt().avatar;
        }
        if (temp.getUserInfo() != null &&
                !StringUtils.isEmpty(temp.getUserInfo().getAvatar())) {
            return "";
        }
        // UserBiz is created on first need and reused until release sets it back to null.
        if (userBiz == null) {
            userBiz = new UserBiz();
        }
        UserInfo user = userBiz.selectUserInfo(temp.getUserid());
        if (user != null && !StringUtils.isEmpty(user.getAvatar())) {
            return user.getAvatar();
        } else {
            return "";
        }
    }

    /**
     * 获取第一个的头像
     *
     * @return
     */
    public String getOneHeader() {
        // Always the newest entry at index 0, regardless of position; it also updates lastHeader.
        if (!canUse()) {
            return "";
        }
        if (CheckUtils.isEmpty(recentMessageList)) {
            return "";
        }
        RecentMessage temp;
        temp = recentMessageList.get(0);
        String header_string = getHeaderString(temp);
        lastHeader = header_string;
        return getHeaderString(temp);
    }

    /**
     * 上个人的头像
     *
     * @return
     */
    public String getUserHeaderLastTime() {
        // Avatar of the slot before the current one; lastHeader stands in when the list is empty,
        // position is 0 or below, or the entry has no avatar. With ten or more entries, position
        // 11 gives index 10 % 10 = 0.
        if (!canUse()) {
            return "";
        }

        if (CheckUtils.isEmpty(recentMessageList)) {
            return lastHeader;
        }

        if (position - 1 < 0) {
            return lastHeader;
        }

        RecentMessage temp;
        temp = recentMessageList.get((position - 1) % getRealPosition());

        String header_string = getHeaderString(temp);
        if (StringUtils.isEmpty(header_string)) {
            header_string = lastHeader;
        }
        return header_string;
    }

    public int getRealPosition() {
        if (CheckUtils.isEmpty(recentMessageList)) {
            return 0;
        }
        // Caps the rotation length at ten; the 0 for an empty list is never used as a divisor
        // because both callers return early on an empty list.
        return recentMessageList.size() >= 10 ? 10 : recentMessageList.size();
    }


    /**
     * 解决部分信息有用户信息但是无头像
     */
    public void addRecentMessage(UserInfo sendUser, ChatMessage template) {
        if (!canUse()) {
            return;
        }
        if (sendUser != null && template != null) {
            // A nonzero result from CommonUtils.isRetractMsg routes the message through
            // CommonUtils.setRecentMessage; the sender's UserInfo is attached so add can use its
            // avatar directly.
            if (CommonUtils.isRetractMsg(template) != 0) {
                RecentMessage message = CommonUtils
                        .setRecentMessage(template, true);
                message.setUserInfo(sendUser);
                // A positive new-message count adds the sender or moves them to the front;
                // otherwise the sender is removed with a header refresh.
                if (message.getNewNum() > 0) {
                    add(message);
                } else {
                    remove(sendUser.getUserid(), false);
                }
            } else {
                // Otherwise a bare entry with id, UserInfo and UserExt is built and add resolves
                // the rest.
                RecentMessage recentMessage = new RecentMessage();
                recentMessage.setUserid(sendUser.getUserid());
                recentMessage.setUserInfo(sendUser);
                recentMessage.setUserExt(template.getUserExt());
                MessageTabManager.getInstance().add(recentMessage);
            }
        }
    }

    /**
     * Same routing as addRecentMessage for a message without a UserInfo, so add must find the
     * avatar from the list, the user query or the UserExt.
     */
    public void addRecentNotInfo(ChatMessage template) {
        if (!canUse()) {
            return;
        }
        if (template == null) {
            return;
        }
        if (CommonUtils.isRetractMsg(template) != 0) {
            RecentMessage message = CommonUtils
                    .setRecentMessage(template, true);
            if (message.getNewNum() > 0) {
                add(message);
            } else {
                // The removal uses the message's sender id, while the add path below takes its id
                // from CommonUtils.getRecentMessageUserid.
                remove(template.getFromUserid(), false);
            }
        } else {
            RecentMessage recentMessage = new RecentMessage();
            recentMessage.setUserid(CommonUtils.getRecentMessageUserid(template));
            recentMessage.setUserExt(template.getUserExt());
            MessageTabManager.getInstance().add(recentMessage);
        }
    }
}

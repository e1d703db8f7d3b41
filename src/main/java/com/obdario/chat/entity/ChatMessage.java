/*
 * Represents one chat message: its identity (msgID, serverId, local database id), sender and
 * receiver ids, body, timing, delivery and acknowledgement state, media file details, location,
 * call and game state, and display flags. Alongside the data it can hold references to widgets set
 * by callers, and clone() copies these along with everything else. Two static helpers scan a list:
 * one returns the first message with a given msgID, and the other collects received messages whose
 * ack is still 0. Equality rests on msgID, so list lookups and removals that call equals only work
 * as expected once msgID is set.
 */
package com.obdario.chat.entity;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obdario.chat.view.RoundProgressBar;
import com.obdario.common.util.StringUtil;
import com.obdario.common.view.DrawWaverView;
import com.obdario.live.entity.UserExt;
import com.obdario.nearby.view.RensaVioSVGAImageView;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 消息实体类
 */
public class ChatMessage implements Cloneable, Serializable {
    /**
     * Created with each message and given no setter, so getChatSettingBean always returns this
     * same instance. Because clone() is shallow, a clone shares it, and a change made through one
     * shows in the other.
     */
    private ChatSettingBean chatSettingBean = new ChatSettingBean();

    /**
     * Fixing the id stops Java serialization from computing one from the class shape, so adding a
     * field does not on its own make older serialized messages unreadable.
     */
    private static final long serialVersionUID = 1L;
    @Deprecated
    private int _ID;//用于长按删除
    private UserExt userExt;// 消息体附带的最新用户资料
    // {"isVip":0,"accostLimitInfo":[{"toUserid":"20000","accostLimit":5,"accostNum":5,"isAccost":1,"todayAccostNum":0}],"richLevel":"","accostLimit":5,"accostNum":4}

    private String msgID;//消息id
    /**
     * Defaults to an empty string rather than null, as do fromUserid, distance and serverId, so
     * these can be compared or concatenated without a null check. msgID, body and toUserid have no
     * default and start null.
     */
    private String roomID = "";//直播间id

    /**
     * Flags here and in isatme and giftCancled are strings such as "0", so checks must compare
     * strings, not ints.
     */
    private String is_chatters = "0";// 是否是吃瓜群众聊天记录 0 不是 1是

    private String isatme = "0";// roomid #isatme#1 是否@自己
    private long dbLongId;// 本地数据库ID
    private String showName;//fromuid的昵称

    private String giftReceiver = "";
    private boolean showDate = false;
    private int state;//消息的发送状态
    private int flowerNumber = 0;//显示间隔n条显示时间情况

    /**
     * Translation state starts off: isTranslate is false and soundTranslateContent is empty, so
     * getSoundTranslateContent returns "" rather than null before any translation is stored.
     */
    private boolean isTranslate = false;
    private String soundTranslateContent = "";
    private String show;

    private int commType = 0;//消息类型
    private String body;//消息内容
    private long createTime;//消息时间戳
    /**
     * getMessagebyack matches only the exact lowercase literal "receiver"; any other value,
     * including null, is left out.
     */
    private String msgSendType;//消息类型 sender or receiver
    private String localFileName = "";//音频文件绝对路径
    private long fileLength;//音频文件长度
    private String fromUserid = "";
    private String toUserid;
    private String pace;// 传输进度
    /**
     * Starts at 0, which getMessagebyack reads as not yet acknowledged for received messages;
     * setAck must store a non-zero value to take a message out of that result.
     */
    private int ack;//消息是否接受到回执标记
    private long ackTime;//回执时间戳
    private double lon;//经度
    private double lat;//纬度
    private String distance = "0";
    /**
     * Defaults to 0, which is none of the three listed states, until setAudioVideoState is called.
     */
    private int audioVideoState;//音视频通话消息状态 1：已接听  2：拒绝   3：未接听
    private int gameState;//游戏消息状态
    private String tipContent = "";

    private String Tips = "";
    private long retractTime;
    /**
     * Widget references are only stored and returned here; clone() copies the references, so a
     * clone points at the same widgets as its source.
     */
    private ImageView soundImage;
    private RoundProgressBar curRoundProgressBar;
    private RensaVioSVGAImageView svgaImageView;
    private DrawWaverView drawWaverView;
    private LinearLayout linearLayout;
    private TextView gameTimeView;
    private int realRead;

    public String getIs_chatters() {
        return is_chatters;
    }

    public void setIs_chatters(String is_chatters) {
        this.is_chatters = is_chatters;
    }

    private long lastClickTime=0;

    public long getLastClickTime() {
        return lastClickTime;
    }

    public void setLastClickTime(long lastClickTime) {
        this.lastClickTime = lastClickTime;
    }

    private String giftCancled = "0";
    public String getGiftCancled() {
        return giftCancled;
    }

    public void setGiftCancled(String giftCancled) {
        this.giftCancled = giftCancled;
    }

    public int getGameState() {
        return gameState;
    }

    public void setGameState(int gameState) {
        this.gameState = gameState;
    }

    private String accostText = "";

    public String getAccostText() {
        return accostText;
    }

    public void setAccostText(String accostText) {
        this.accostText = accostText;
    }

    /**
     * 是否是历史消息 0否 1是
     */
    private int isHistoryMsg;

    public int getIsHistoryMsg() {
        return isHistoryMsg;
    }

    public void setIsHistoryMsg(int isHistoryMsg) {
        this.isHistoryMsg = isHistoryMsg;
    }

    public String getGiftReceiver() {
        return giftReceiver;
    }

    public void setGiftReceiver(String giftReceiver) {
        this.giftReceiver = giftReceiver;
    }

    public boolean isShowDate() {
        return showDate;
    }

    public void setShowDate(boolean showDate) {
        this.showDate = showDate;
    }

    public int getFlowerNumber() {
        return flowerNumber;
    }

    public void setFlowerNumber(int flowerNumber) {
        this.flowerNumber = flowerNumber;
    }

    public boolean isTranslate() {
        return isTranslate;
    }

    public void setTranslate(boolean translate) {
        isTranslate = translate;
    }

    public String getSoundTranslateContent() {
        return soundTranslateContent;
    }

    public void setSoundTranslateContent(String soundTranslateContent) {
        this.soundTranslateContent = soundTranslateContent;
    }

    public String getShow() {
        return show;
    }

    public void setShow(String show) {
        this.show = show;
    }

    public String getTips() {
        return Tips;
    }

    /**
     * The parameter tips differs from the field Tips only in case, so the unqualified assignment
     * writes the field.
     */
    public void setTips(String tips) {
        Tips = tips;
    }

    public long getRetractTime() {
        return retractTime;
    }

    public void setRetractTime(long retractTime) {
        this.retractTime = retractTime;
    }

    public UserExt getUserExt() {
        return userExt;
    }

    public void setUserExt(UserExt userExt) {
        this.userExt = userExt;
    }

    public String getTipContent() {
        return tipContent;
    }

    public void setTipContent(String tipContent) {
        this.tipContent = tipContent;
    }

    public String getPace() {
        return pace;
    }

    public int getAck() {
        return ack;
    }

    public void setAck(int ack) {
        this.ack = ack;
    }


    public void setPace(String pace) {
        this.pace = pace;
    }

    public int get_ID() {
        return _ID;
    }

    public void set_ID(int _ID) {
        this._ID = _ID;
    }

    public String getMsgID() {
        return msgID;
    }

    public void setMsgID(String msgID) {
        this.msgID = msgID;
    }

    public String getShowName() {
        return showName;
    }

    public void setShowName(String showName) {
        this.showName = showName;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getCommType() {
        return commType;
    }

    public void setCommType(int commType) {
        this.commType = commType;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getMsgSendType() {
        return msgSendType;
    }

    public void setMsgSendType(String msgSendType) {
        this.msgSendType = msgSendType;
    }

    public String getLocalFileName() {
        return localFileName;
    }

    public void setLocalFileName(String localFileName) {
        this.localFileName = localFileName;
    }

    public long getFileLength() {
        return fileLength;
    }

    public void setFileLength(long fileLength) {
        this.fileLength = fileLength;
    }

    public long getAckTime() {
        return ackTime;
    }

    public void setAckTime(long ackTime) {
        this.ackTime = ackTime;
    }

    public double getLon() {
        return lon;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getFromUserid() {
        return fromUserid;
    }

    public void setFromUserid(String fromUserid) {
        this.fromUserid = fromUserid;
    }

    public String getToUserid() {
        return toUserid;
    }

    public void setToUserid(String toUserid) {
        this.toUserid = toUserid;
    }


    /**
     * Kept apart from msgID: equals and getMessagebyId look only at msgID, so two messages with
     * the same serverId but different msgIDs are not equal.
     */
    private String serverId = "";

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    private boolean playFlag = false;


    public boolean isPlayFlag() {
        return playFlag;
    }

    public void setPlayFlag(boolean playFlag) {
        this.playFlag = playFlag;
    }

    /**
     * 获取id查找对应消息
     */
    public static ChatMessage getMessagebyId(ArrayList<ChatMessage> list, String msgid) {

        // A linear scan that stops at the first message whose msgID equals msgid and returns it,
        // or returns null when nothing matches or the list is empty. msgid.equals is called on the
        // argument, so msgid must not be null; messages with a null msgID simply fail to match.
        ChatMessage info = null;
        for (ChatMessage mesage : list) {
            if (msgid.equals(mesage.getMsgID())) {
                info = mesage;
                break;
            }
        }
        return info;
    }

    public String getRoomID() {
        return roomID;
    }

    public void setRoomID(String roomID) {
        this.roomID = roomID;
    }

    public String getIsatme() {
        return isatme;
    }

    public void setIsatme(String isatme) {
        this.isatme = isatme;
    }

    public long getDbLongId() {
        return dbLongId;
    }

    public void setDbLongId(long dbLongId) {
        this.dbLongId = dbLongId;
    }

    /**
     * 获取没回执消息
     */
    public static ArrayList<ChatMessage> getMessagebyack(ArrayList<ChatMessage> list) {

        // Builds a new list in the input's order and leaves the argument untouched. For example,
        // [receiver ack 0, sender ack 0, receiver ack 1] yields only the first message.
        ArrayList<ChatMessage> infolist = new ArrayList<ChatMessage>();
        for (ChatMessage mesage : list) {
            // Calling equals on the literal keeps a null msgSendType from throwing; the two nested
            // ifs without braces act as one condition that needs both tests to pass.
            if ("receiver".equals(mesage.getMsgSendType()))
                if (mesage.getAck() == 0)
                    infolist.add(mesage);
        }
        return infolist;
    }

    /**
     * Equality is judged from this message's side. If its own msgID is empty per
     * StringUtil.stringEmpty, it equals only itself; otherwise the msgIDs must match.
     * Example: list.remove(m) with m's msgID empty removes only m itself, because
     * ArrayList calls m.equals on each element. Arguments that are not ChatMessage fall back to
     * identity.
     */
    @Override
    public boolean equals(Object o) {
        if (o instanceof ChatMessage) {
            return this == o || (!StringUtil.stringEmpty(getMsgID()) && getMsgID().equals(((ChatMessage) o).getMsgID()));
        } else
            return super.equals(o);
    }

    public LinearLayout getLinearLayout() {
        return linearLayout;
    }

    public void setLinearLayout(LinearLayout linearLayout) {
        this.linearLayout = linearLayout;
    }

    public RoundProgressBar getCurRoundProgressBar() {
        return curRoundProgressBar;
    }

    public void setCurRoundProgressBar(RoundProgressBar curRoundProgressBar) {
        this.curRoundProgressBar = curRoundProgressBar;
    }

    public DrawWaverView getDrawWaverView() {
        return drawWaverView;
    }

    public void setDrawWaverView(DrawWaverView drawWaverView) {
        this.drawWaverView = drawWaverView;
    }

    public TextView getGameTimeView() {
        return gameTimeView;
    }

    public void setGameTimeView(TextView gameTimeView) {
        this.gameTimeView = gameTimeView;
    }

    public RensaVioSVGAImageView getSvgaImageView() {
        return svgaImageView;
    }

    public void setSvgaImageView(RensaVioSVGAImageView svgaImageView) {
        this.svgaImageView = svgaImageView;
    }

    public ImageView getSoundImage() {
        return soundImage;
    }

    public void setSoundImage(ImageView soundImage) {
        this.soundImage = soundImage;
    }

    public ChatSettingBean getChatSettingBean() {
        return chatSettingBean;
    }

    public int getAudioVideoState() {
        return audioVideoState;
    }

    public void setAudioVideoState(int audioVideoState) {
        this.audioVideoState = audioVideoState;
    }

    public int getRealRead() {
        return realRead;
    }

    public void setRealRead(int realRead) {
        this.realRead = realRead;
    }


    /**
     * Makes a shallow copy through Object.clone: primitives are copied, while Strings, userExt,
     * chatSettingBean and the widget references are shared with the original. Because the class
     * implements Cloneable, super.clone() does not throw here and the null branch is not reached.
     */
    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    /**
     * Prints most data fields, plus userExt and three of the widget references through their own
     * toString. serverId, retractTime, realRead and the translation fields are left out, so these
     * never appear in the output.
     */
    @Override
    public String toString() {
        return "ChatMessage{" +
                "_ID=" + _ID +
                ", msgID='" + msgID + '\'' +
                ", roomID='" + roomID + '\'' +
                ", isatme='" + isatme + '\'' +
                ", showName='" + showName + '\'' +
                ", giftReceiver='" + giftReceiver + '\'' +
                ", showDate=" + showDate +
                ", state=" + state +
                ", flowerNumber=" + flowerNumber +
                ", commType=" + commType +
                ", body='" + body + '\'' +
                ", createTime=" + createTime +
                ", msgSendType='" + msgSendType + '\'' +
                ", localFileName='" + localFileName + '\'' +
                ", fileLength=" + fileLength +
                ", fromUserid='" + fromUserid + '\'' +
                ", toUserid='" + toUserid + '\'' +
                ", pace='" + pace + '\'' +
                ", ack=" + ack +
                ", ackTime=" + ackTime +
                ", lon=" + lon +
                ", lat=" + lat +
                ", distance='" + distance + '\'' +
                ", userExt=" + userExt +
                ", playFlag=" + playFlag +
                ", tipContent='" + tipContent + '\'' +
                ", curRoundProgressBar=" + curRoundProgressBar +
                ", drawWaverView=" + drawWaverView +
                ", linearLayout=" + linearLayout +
                '}';
    }
}

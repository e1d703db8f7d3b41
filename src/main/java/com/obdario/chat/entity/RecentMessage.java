package com.obdario.chat.entity;

import android.text.TextUtils;

import com.rensavio.android.sdk.utils.StringUtils;
import com.obdario.common.util.CommonUtils;
import com.obdario.common.util.MessageDataManager;
import com.obdario.common.util.StringUtil;
import com.obdario.control.init.ApplicationBase;
import com.obdario.live.entity.UserExt;
import com.obdario.user.model.UserInfo;

import java.io.Serializable;

/**
 * Entry in the recent-chat list. Natural order puts pinned chats first and then follows the
 * current sort mode; equality goes by userid only.
 */
public class RecentMessage implements Comparable<RecentMessage>, Serializable {
	private int localRecentMessageId = 0;//本地库聊天记录主键
	private String msgID = "";
	private String roomID = "";
	private String isatme = "0";
	private String message = "";
	private String userid = "";
	private String showName = "";
	private String remark;//备注名称
	private String gender = "";
	private int commType = 0;
	private int newNum = 0;// 新消息数量
	private long createTime = 0;
	private double distance = 0;
	private int flag = 0;// 免打扰标记位，0为正常，1为免打扰
	private int flag_top = 0; //置顶标记位，0为未顶置，1为顶置
	private int state = -1; // 消息发送状态；-1：自己发送的消息；0：接收的消息或者发送中；1：发送失败;3：发送成功
	private String realMsgID = "";
	private String giftCancled = "0";//是否取消了礼物
	private String msgSendType = "";
	private String accostText = "";
	private String fromUserid = "";
	private String localFileName = "";
	public int viewType = 1;
	/**
	 * 用户扩展信息
	 */
	private UserExt userExt;
    private boolean selected;
	private boolean hasUserInfo;
	public boolean enableSort = true;//是否根据规则对recentlist进行排序
	private long fileLength;
	private String logoUrl = "";
	public int topSortNumber = 0;
	// 是否展示房间type标签
	private boolean showMask = false;
    private String show;
    private Gift gift;

	private String can_tag_saccost_boy_replay;
	private String mwStatus = "";//取用户userinfo中的status标识，0：正常   1：停用   2.永久关闭

	private String is_red_name_list = "";//1：在红名单

	private String saccost_girl_replay;
	private String saccost_boy_replay;
	private String system_accost_tag;

	private String chatRoomType;
	public RecentMessage() {
	}
	
	/**
	 * Fields not passed here keep their declared defaults; for example, roomID stays empty, so the
	 * entry is not treated as a room when sorting.
	 */
	public RecentMessage(String msgID, String message, String userid, String showName, int newNum, long createTime, int commType, double distance, int state, String gender ) {
		this.msgID = msgID;
		this.message = message;
		this.userid = userid;
		this.showName = showName;
		this.newNum = newNum;
		this.createTime = createTime;
		this.commType = commType;
		this.distance = distance;
		this.state = state;
		this.gender = gender;
	}

    public boolean getHasUserInfo() {
        return hasUserInfo;
    }

    public void setHasUserInfo(boolean hasUserInfo) {
        this.hasUserInfo = hasUserInfo;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getShow()
    {
        return show;
    }

    public void setShow(String show)
    {
        this.show = show;
    }

    public Gift getGift()
    {
        return gift;
    }

    public void setGift(Gift gift)
    {
        this.gift = gift;
	}

	public String getCan_tag_saccost_boy_replay() {
		return can_tag_saccost_boy_replay;
	}

	public void setCan_tag_saccost_boy_replay(String can_tag_saccost_boy_replay) {
		this.can_tag_saccost_boy_replay = can_tag_saccost_boy_replay;
	}

	public String getSaccost_girl_replay() {
		return saccost_girl_replay;
	}

	public void setSaccost_girl_replay(String saccost_girl_replay) {
		this.saccost_girl_replay = saccost_girl_replay;
	}

	public String getSaccost_boy_replay() {
		return saccost_boy_replay;
	}

	public void setSaccost_boy_replay(String saccost_boy_replay) {
		this.saccost_boy_replay = saccost_boy_replay;
	}

	public String getSystem_accost_tag() {
		return system_accost_tag;
	}

	public void setSystem_accost_tag(String system_accost_tag) {
		this.system_accost_tag = system_accost_tag;
	}

	public String getIs_red_name_list() {
		return is_red_name_list;
	}

	public void setIs_red_name_list(String is_red_name_list) {
		this.is_red_name_list = is_red_name_list;
	}

	public String getMwStatus() {
		return mwStatus;
	}

	public void setMwStatus(String mwStatus) {
		this.mwStatus = mwStatus;
	}

	public boolean isShowMask() {
		return showMask;
	}

	public void setShowMask(boolean showMask) {
		this.showMask = showMask;
	}

	public String getLogoUrl() {
        return logoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

	public UserExt getUserExt() {
		return userExt;
	}
	
	public void setUserExt(UserExt userExt) {
		this.userExt = userExt;
	}

	public String getGiftCancled() {
		return giftCancled;
	}

	public void setGiftCancled(String giftCancled) {
		this.giftCancled = giftCancled;
	}

	public String getMsgSendType() {
		return msgSendType;
	}

	public void setMsgSendType(String msgSendType) {
		this.msgSendType = msgSendType;
	}

	public String getAccostText() {
		return accostText;
	}

	public void setAccostText(String accostText) {
		this.accostText = accostText;
	}

	public String getFromUserid() {
		return fromUserid;
	}

	public void setFromUserid(String fromUserid) {
		this.fromUserid = fromUserid;
	}

	public String getLocalFileName() {
		return localFileName;
	}

	public void setLocalFileName(String localFileName) {
		this.localFileName = localFileName;
	}

	public String getRealMsgID() {
		return realMsgID;
	}

	public void setRealMsgID(String realMsgID) {
		this.realMsgID = realMsgID;
	}

	public long getFileLength() {
		return fileLength;
	}

	public void setFileLength(long fileLength) {
		this.fileLength = fileLength;
	}

	private ChatMessage chatMessage;

	public ChatMessage getChatMessage() {
		return chatMessage;
	}
	
	public void setChatMessage(ChatMessage chatMessage) {
		this.chatMessage = chatMessage;
	}
	
	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	//优先显示userinfo中的昵称，其次显示记录中的默认昵称
	public String getShowName() {
		// Side effect: a non-empty nickname, or failing that a username, from userInfo overwrites
		// the stored showName. Later reads and toString see that value even if userInfo is
		// cleared. If both are empty, the stored name is kept.
		if (userInfo != null) {
			if (!StringUtil.stringEmpty(userInfo.getNickname())) {
				showName = userInfo.getNickname();
			} else if (!StringUtil.stringEmpty(userInfo.getUsername())) {
				showName = userInfo.getUsername();
			}
		}
		return showName;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public int getFlag_top() {
		return flag_top;
	}

	public void setFlag_top(int flag_top) {
		this.flag_top = flag_top;
	}

	public void setShowName(String showName) {
		this.showName = showName;
	}

	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public String getMsgID() {
		return msgID;
	}

	public void setMsgID(String msgID) {
		this.msgID = msgID;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public int getNewNum() {
		return newNum;
	}

	public void setNewNum(int newNum) {
		this.newNum = newNum;
	}

	public long getCreateTime() {
		return createTime;
	}

	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}

	private UserInfo userInfo;
	
	public UserInfo getUserInfo() {
		return userInfo;
	}
	
	public void setUserInfo(UserInfo userInfo) {
		this.userInfo = userInfo;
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

	public double getDistance() {
		return distance;
	}

	public void setDistance(double distance) {
		this.distance = distance;
	}

	public int getFlag() {
		return flag;
	}

	public void setFlag(int flag) {
		this.flag = flag;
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

	public int getLocalRecentMessageId() {
		return localRecentMessageId;
	}

	public void setLocalRecentMessageId(int localRecentMessageId) {
		this.localRecentMessageId = localRecentMessageId;
	}

	public String getChatRoomType() {
		return chatRoomType;
	}

	public void setChatRoomType(String chatRoomType) {
		this.chatRoomType = chatRoomType;
	}

	/**
	 * A negative result puts this entry before the other one, so every rule below sorts
	 * descending: pinned first, then VIP with unread, then newest or highest friendly.
	 */
	@Override
    public int compareTo(RecentMessage another) {
		// Only the other entry's enableSort is checked. When it is false, this entry always goes
		// after it, whatever the other fields hold.
		if (!another.enableSort) {
			return 1;
		}
		// When both are pinned, an entry with a non-empty roomID goes ahead of one without. If
		// both or neither have a roomID, the rules below decide.
		if (another.getFlag_top() == 1 && this.getFlag_top() == 1) {//都是置顶则优先看群
			if (!TextUtils.isEmpty(another.getRoomID()) && TextUtils.isEmpty(this.getRoomID())) {
				return 1;
			} else if (!TextUtils.isEmpty(this.getRoomID()) && TextUtils.isEmpty(another.getRoomID())) {
				return -1;
			}
		}
		// flag_top is 0 or 1, so this is -1, 0 or 1. For example, this pinned (1) and the other
		// not (0) gives 0 - 1 = -1, so this goes first.
		int flagResult = another.getFlag_top() - this.getFlag_top();
		if (flagResult == 0) {

			//非置顶会话中，有新消息的VIP会话优先
			if (ApplicationBase.getAfterBean() != null && "1".equals(ApplicationBase.getAfterBean().getUse_vip_top_msg())) {
				// The VIP rule runs only when the server switch is "1", and only between two
				// unpinned entries. A result of 0 means this rule does not decide.
				int flagResultCompareVip = 0;
				if (this.getFlag_top() == 0 && another.getFlag_top() == 0) {
					final boolean thisVip = this.getUserInfo() != null && "1".equals(this.getUserInfo().getVip());
					final boolean anotherVip = another.getUserInfo() != null && "1".equals(another.getUserInfo().getVip());
					if (thisVip && !anotherVip) {
						// A VIP with unread messages beats a non-VIP. A VIP with no unread ranks
						// the same here and falls through to the sort mode.
						flagResultCompareVip = getNewNum() > 0 ? -1 : 0;
					} else if (!thisVip && anotherVip) {
						flagResultCompareVip = another.getNewNum() > 0 ? 1 : 0;
					} else if (thisVip && anotherVip) {
						// Both are VIP: the one with unread goes first. If both or neither have
						// unread, the sort mode decides.
						if (getNewNum() > 0 && another.getNewNum() <= 0) {
							flagResultCompareVip = -1;
						} else if (getNewNum() <= 0 && another.getNewNum() > 0) {
							flagResultCompareVip = 1;
						} else {
							flagResultCompareVip = 0;
						}
					}
				}
				if (flagResultCompareVip != 0) {
					return flagResultCompareVip;
				}
			}

			// The sort mode is read on every comparison. Change it between sorts, not during one,
			// or the order may come out inconsistent.
			int currentSort = MessageDataManager.getInstance().getCurrentSort();
			switch (currentSort) {
				//按时间排序
				case 1:
					// Arguments are reversed so the newest createTime comes first. Long.compare
					// avoids the overflow that subtracting two timestamps could cause.
					flagResult = Long.compare(another.getCreateTime(), getCreateTime());
					break;
				//按异缘排序
				case 3:
					float anotherFriendly = another.getUserInfo() == null ? 0 : StringUtil.cFloat(another.getUserInfo().getFriendly());
					// Rooms and ids that CommonUtils.isUser rejects always count as 0 friendly, so
					// they sink below users with any positive value.
					anotherFriendly = (StringUtils.isNotEmpty(another.getRoomID()) || !CommonUtils.isUser(another.userid)) ? 0 : anotherFriendly;
					float friendly = this.getUserInfo() == null ? 0 : StringUtil.cFloat(this.getUserInfo().getFriendly());
					friendly = (StringUtils.isNotEmpty(this.getRoomID()) || !CommonUtils.isUser(this.userid)) ? 0 : friendly;
					flagResult = Float.compare(anotherFriendly, friendly);
					// On equal friendly, for example two rooms both at 0, fall back to newest
					// first.
					if (flagResult == 0) {
						flagResult = Long.compare(another.getCreateTime(), getCreateTime());
					}
					break;
				default:
					flagResult = Long.compare(another.getCreateTime(), getCreateTime());
					break;
			}
		}
		return flagResult;
	}

    @Override
    public boolean equals(Object o) {
        // With a non-null userid, two entries for the same user are equal even if every other
        // field differs. A null userid falls back to identity.
        if (o != null && o instanceof RecentMessage && userid != null) {
            RecentMessage temp = (RecentMessage) o;
            return userid.equals(temp.userid);
        } else {
            return super.equals(o);
        }
    }

	@Override
	public String toString() {
		return "RecentMessage{" +
				"msgID='" + msgID + '\'' +
				", roomID='" + roomID + '\'' +
				", isatme='" + isatme + '\'' +
				", message='" + message + '\'' +
				", userid='" + userid + '\'' +
				", showName='" + showName + '\'' +
				", remark='" + remark + '\'' +
				", gender='" + gender + '\'' +
				", commType=" + commType +
				", newNum=" + newNum +
				", createTime=" + createTime +
				", distance=" + distance +
				", flag=" + flag +
				", flag_top=" + flag_top +
				", state=" + state +
				", realMsgID='" + realMsgID + '\'' +
				", giftCancled='" + giftCancled + '\'' +
				", msgSendType='" + msgSendType + '\'' +
				", accostText='" + accostText + '\'' +
				", fromUserid='" + fromUserid + '\'' +
				", localFileName='" + localFileName + '\'' +
				", userExt=" + userExt +
				", fileLength=" + fileLength +
				", viewType=" + viewType +
				", enableSort=" + enableSort +
				", logoUrl='" + logoUrl + '\'' +
				", topSortNumber=" + topSortNumber +
				", showMask=" + showMask +
				", mwStatus='" + mwStatus + '\'' +
				", is_red_name_list='" + is_red_name_list + '\'' +
				", saccost_girl_replay='" + saccost_girl_replay + '\'' +
				", saccost_boy_replay='" + saccost_boy_replay + '\'' +
				", system_accost_tag='" + system_accost_tag + '\'' +
				", userInfo=" + userInfo +
				", chatMessage=" + chatMessage +
				'}';
	}
}

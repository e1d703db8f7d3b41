/*
 * Serializable holder for the extra data carried with a chat or live message, such as sender
 * details, image and gif attributes, reply context and typed payload objects. The message kind
 * comes from the String codes in Type, and the payload fields beside it carry that kind's content.
 * The nested types are small beans for those payloads: buttons, blog actions, quoted replies,
 * games and family info. No method here checks the fields or keeps them consistent with each
 * other; each setter stores its argument as given.
 */
package com.obdario.live.entity;

import com.obdario.chat.entity.AirDropEntity;
import com.obdario.chat.entity.BoomLightMessage;
import com.obdario.chat.entity.ChatBoxEntity;
import com.obdario.chat.entity.FamilyInvitedInfoEntity;
import com.obdario.chat.entity.GameEntity;
import com.obdario.chat.entity.InviteMessageEntity;
import com.obdario.chat.entity.LoveTreeEntity;
import com.obdario.chat.entity.PositionInfo;
import com.obdario.chat.model.bean.ChatBoxResultBean;
import com.obdario.chat.model.bean.ChatInfoCardResultBean;
import com.obdario.model.entity.QuestionMessageEntity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Java serialization of an instance walks every non-transient field, so any object assigned to
 * vehicle, positionInfo, redPacket or the other payload fields must itself be Serializable, or
 * writing the message throws NotSerializableException.
 */
public class UserExt implements Serializable {
	/**
	 * Changing this value makes streams written with the old value fail to deserialize with
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = 611889765683588553L;
	/**
	 * Starts as the string "0", not null, so a freshly built instance already reads as no barrage
	 * before any data is set.
	 */
	public String barrage = "0";//0：没有弹幕 1：弹幕
	public String anim;//特效
	public String avatar;//人发送人信息——需要返回
	public String barragetype = "0";//是否为刷屏信息 0：否  1：是
	public String transmit;//传送
	public LiveCar vehicle; // 动效站位
	public Family family;
	public String top;//置顶  百灵视频1：置顶
	public String ts;// 百灵视频置顶风云榜时间戳
	public String usernick;//发送人昵称
	public String to_usernick;//接收人昵称
	public String anchorName;//主播昵称  -- 送礼特效时增加字段
	public String maskshow;//1表示坟墓
	public String msgTips;//点赞消息时增加提示
	public String gift;//礼物标识 0：普通   1：礼物弹幕+礼物
	/**
	 * A primitive int, so it is 0 (not retracted) until set and can never be null.
	 */
	public int retract;//是否撤回的留言，0没有撤回 1撤回
	/**
	 * Raw ArrayList with no element type, so reading an element needs a cast and the compiler
	 * checks nothing put into it.
	 */
	public ArrayList propertys;
	private String type;
	private String userid;
	/**
	 * Starts as an empty string so getShow_text returns "" until set; setShow_text(null) can still
	 * put null back.
	 */
	private String show_text = "";
	private String face_num;
	private String intimacy;
	private String s_c;
	private String s_t;
	private String spouseMatching;//伴侣匹配
	private String is_gif;//是否是动图
	private String webp_name;//动图名称
	/**
	 * Starts at 0, the "other message" case described on setImage_type; 1 and 2 mark picture and
	 * emoji messages.
	 */
	private int image_type = 0;//图片类型：0 其他
	private String image_url;//图片url
	private String image_id;//图片id
	private String image_md5;//图片md5
	/**
	 * 游戏信息
	 */
	private Game game;
	private String isReply;
	/**
	 * 是否是动图
	 */
	public final static int TYPE_WEBP = 1;
	/**
	 * These three values continue 1, 2, 3; nothing in this class compares them with is_gif or
	 * image_type, so any such mapping lives in the calling code.
	 */
	public final static int TYPE_GIF_USER = 2;
	public final static int TYPE_GIF_OBDARIO = 3;

	private String saccost_boy_replay;
	private String saccost_girl_replay;

	private String system_accost;

	private PositionInfo positionInfo;

	/**
	 * 群邀请Task
	 */
	private InviteMessageEntity inviteTask;

	/**
	 * 情侣树任务
	 */
	private LoveTreeEntity loveTree;

	/**
	 * 动态详情
	 */
	private Blog blog;
	/**
	 * H5游戏
	 */
	private GameEntity.Game h5Game;

	/**
	 * 回复的消息内容
	 */
	private Reply reply;

	/**
	 * 空投
	 */
	private AirDropEntity airDrop;

	/**
	 * 特色玩法
	 */
	private ChatBoxEntity chatBox;

	/**
	 * 筛子
	 */
	private ChatBoxResultBean specialDice;

	/**
	 * 信息卡片
	 */
	private ChatInfoCardResultBean.InfoCardBean infoCardBean;

	/**
	 * 谈心小窝
	 */
	private String kits_content;

	/**
	 * 家族邀请
	 */
	private FamilyInvitedInfoEntity familyInvite;

	/**
	 * 真心话
	 */
	private QuestionMessageEntity sincerewords;

	/**
	 * 红包
	 */
	private LiveRedPacket redPacket;
	/**
	 * 按钮列表
	 */
	private ArrayList<ButtonList> button_list;

	/**
	 * Returns the stored list itself, not a copy, and null until setButton_list is called.
	 */
	public ArrayList<ButtonList> getButton_list() {
		return button_list;
	}

	public void setButton_list(ArrayList<ButtonList> button_list) {
		this.button_list = button_list;
	}

	private BoomLightMessage boom_light;

	private VideoInfoBean video_info;//视频通话相关信息

	/**
	 * One button entry; every attribute is a String, so is_center is a text flag rather than a
	 * boolean.
	 */
	public static class ButtonList implements Serializable{
		private static final long serialVersionUID = -6809964245326392637L;
		private String is_center;
		private String icon;
		private String text;
		private String tag;

		public String getIs_center() {
			return is_center;
		}

		public void setIs_center(String is_center) {
			this.is_center = is_center;
		}

		public String getIcon() {
			return icon;
		}

		public void setIcon(String icon) {
			this.icon = icon;
		}

		public String getText() {
			return text;
		}

		public void setText(String text) {
			this.text = text;
		}

		public String getTag() {
			return tag;
		}

		public void setTag(String tag) {
			this.tag = tag;
		}
	}
	/**
	 * BLOGTYPE codes are the values for blogType ("1" picture, "2" video) and ACTIONTYPE codes are
	 * the values for actionType ("1" like, "2" comment); all are Strings, so compare them with
	 * equals.
	 */
	public static class Blog implements Serializable{
		public interface BLOGTYPE{
			String BLOGTYPE_PIC = "1";
			String BLOGTYPE_VIDEO = "2";
		}
		public interface ACTIONTYPE{
			String ACTIONTYPE_PRAISE = "1";
			String ACTIONTYPE_COMMENT = "2";
		}
		private String img;
		private String blogId; //动态id
		private String content;//动态内容
		private String actionType;// 1动态点赞 2动态评论
		private String blogType;// 1图片 2视频

		public String getImg() {
			return img;
		}

		public void setImg(String img) {
			this.img = img;
		}

		public String getContent() {
			return content;
		}

		public void setContent(String content) {
			this.content = content;
		}

		public String getBlogId() {
			return blogId;
		}

		public void setBlogId(String blogId) {
			this.blogId = blogId;
		}

		public String getActionType() {
			return actionType;
		}

		public void setActionType(String actionType) {
			this.actionType = actionType;
		}

		public String getBlogType() {
			return blogType;
		}

		public void setBlogType(String blogType) {
			this.blogType = blogType;
		}
	}
	/**
	 * Context of the message being answered: name, content and type of the quoted message, plus
	 * beReplyExt for its sub-type; toString prints all four for logging.
	 */
	public static class Reply implements Serializable{
		private String beReplyName;
		private String beReplyContent;
		private String beReplyType;
		private ReplyExt beReplyExt;

		public String getBeReplyName() {
			return beReplyName;
		}

		public void setBeReplyName(String beReplyName) {
			this.beReplyName = beReplyName;
		}

		public String getBeReplyContent() {
			return beReplyContent;
		}

		public void setBeReplyContent(String beReplyContent) {
			this.beReplyContent = beReplyContent;
		}

		public String getBeReplyType() {
			return beReplyType;
		}

		public void setBeReplyType(String beReplyType) {
			this.beReplyType = beReplyType;
		}

		public ReplyExt getBeReplyExt() {
			return beReplyExt;
		}

		public void setBeReplyExt(ReplyExt beReplyExt) {
			this.beReplyExt = beReplyExt;
		}

		@Override
		public String toString() {
			return "Reply{" +
					"beReplyName='" + beReplyName + '\'' +
					", beReplyContent='" + beReplyContent + '\'' +
					", beReplyType='" + beReplyType + '\'' +
					", beReplyExt=" + beReplyExt +
					'}';
		}
	}
	/**
	 * subType is an int that defaults to 0; SUBTYPE.REPLY_TEXT gives 1 as the text reply value, so
	 * an unset ReplyExt does not match it.
	 */
	public static class ReplyExt implements Serializable{
		private int subType;

		public int getSubType() {
			return subType;
		}

		public void setSubType(int subType) {
			this.subType = subType;
		}

		@Override
		public String toString() {
			return "ReplyExt{" +
					"subType=" + subType +
					'}';
		}

		public interface SUBTYPE{
			int REPLY_TEXT = 1;
		}
	}
	/**
	 * Each code appears only once in this list and they are Strings, not ints, so checks against a
	 * String type must use equals rather than ==; a new code must use a string not already taken
	 * here.
	 */
	public interface Type {
		/**
		 * 消息类型
		 */
		String TYPE_NORMAL_VIDEO = "33";//普通视频通话
		String TYPE_TEXT_TIPS = "6"; //文本提示
		String TYPE_POSITION = "8"; //位置
		String TYPE_BLOG = "1"; //动态
		String TYPE_BLOG_INVITE = "2"; //邀请进群
		String TYPE_LOVE_TREE = "3";//情侣树
		String TYPE_H5_GAME = "5";//H5游戏
		String TYPE_CHAT_KIT = "4";//特色玩法
		String TYPE_KIT_QA_QUESTION = "12";// 情侣问答————提问
		String TYPE_KIT_QA_ANSWER = "13";// 情侣问答——回答
		String TYPE_KIT_BRAIN_TEASERS = "14";//脑筋急转弯
		String TYPE_KIT_HAPPY = "15";// 开心辩论赛
		String TYPE_FAMILY_INVITED = "16";//家族邀请
		String TYPE_NEW_TIPS_TEXT = "22";//假的文本提示，服务器下发
		String TYPE_AIR_DROP = "7";//空投
		String TYPE_TEXT_ACCOST =  "21";//系统破冰消息
		String TYPE_INFO_CARD =  "11";//信息卡片
		String TYPE_SPECIAL_DICE =  "10";//双色幸运筛子
		String TYPE_CHAT_BOX =  "9";//特定箱子
		String TYPE_RECOMMEND_ACCOST = "17";//新增推荐招呼
		String TYPE_BOOM_LIGHT = "26";//心动礼物
		String TYPE_SINCERE_WORD = "18";//真心话
		String TYPE_REDPACKET = "19";//直播间红包

		String TYPE_INVITE_CALL_AUDIO= "23";//音频通话邀请
		String TYPE_INVITE_CALL_VIDEO= "24";//视频通话邀请

	}

	public LiveRedPacket getRedPacket() {
		return redPacket;
	}

	public void setRedPacket(LiveRedPacket redPacket) {
		this.redPacket = redPacket;
	}

	/**
	 * Has only this two-argument constructor and no no-argument one.
	 */
	public static class Game implements Serializable{
		private String type;
		private String value;

		public Game(String type, String value) {
			this.type = type;
			this.value = value;
		}

		public String getType() {
			return type;
		}

		public void setType(String type) {
			this.type = type;
		}

		public String getValue() {
			return value;
		}

		public void setValue(String value) {
			this.value = value;
		}
	}
	/**
	 * A non-static inner class, so each Family holds a hidden reference to its enclosing UserExt,
	 * can only be created through an existing instance (outer.new Family()), and serializing a
	 * Family also serializes that enclosing UserExt.
	 */
	public class Family implements Serializable{
		private String level;
		private String name;
		public String getLevel() {
			return level;
		}
		public void setLevel(String level) {
			this.level = level;
		}
		public String getName() {
			return name;
		}
		public void setName(String name) {
			this.name = name;
		}
		@Override
		public String toString() {
			return "Family{level='" + level + "', name='" + name + "'}";
		}
		
	}
	
	public String getType() {
		return type;
	}
	/**
	 * Stores the code as given with no check against the Type constants.
	 */
	public void setType(String type) {
		this.type = type;
	}
	public String getImage_id() {
		return image_id;
	}
	public void setImage_id(String image_id) {
		this.image_id = image_id;
	}
	public String getImage_md5() {
		return image_md5;
	}
	public void setImage_md5(String image_md5) {
		this.image_md5 = image_md5;
	}
	public String getImage_url() {
		return image_url;
	}
	public void setImage_url(String image_url) {
		this.image_url = image_url;
	}
	public String getUserid() {
		return userid;
	}
	public void setUserid(String userid) {
		this.userid = userid;
	}
	public String getShow_text() {
		return show_text;
	}
	public void setShow_text(String show_text) {
		this.show_text = show_text;
	}
	public String getWebp_name() {
		return webp_name;
	}
	public void setWebp_name(String webp_name) {
		this.webp_name = webp_name;
	}
	public Game getGame() {
		return game;
	}
	public void setGame(Game game) {
		this.game = game;
	}

	public String getIs_gif() {
		return is_gif;
	}

	public void setIs_gif(String is_gif) {
		this.is_gif = is_gif;
	}

	public String getGift() {
		return gift;
	}

	public void setGift(String gift) {
		this.gift = gift;
	}
	public String getMsgTips() {
		return msgTips;
	}
	public void setMsgTips(String msgTips) {
		this.msgTips = msgTips;
	}
	/**
	 * @return 0 表示除了图片和表情的其他消息
	 */
	public int getImage_type() {
		return image_type;
	}
	/**
	 * @param image_type 0 其他消息 1 为图片消息 2 为表情消息
	 */
	public void setImage_type(int image_type) {
		this.image_type = image_type;
	}
	public String getIsReply() {
		return isReply;
	}
	public void setIsReply(String isReply) {
		this.isReply = isReply;
	}
	 
	/**
	 * Prints the public fields plus the image, gif and game fields; the payload objects such as
	 * reply, blog, redPacket and button_list are not part of the output.
	 */
	@Override
	public String toString() {
		return "UserExt{propertys=" + propertys + ", barrage='" + barrage + "', anim='" + anim + "', avatar='" + avatar
				+ "', barragetype='" + barragetype + "', transmit='" + transmit + "', vehicle=" + vehicle + ", family="
				+ family + ", top='" + top + "', ts='" + ts + "', usernick='" + usernick + "', to_usernick='"
				+ to_usernick + "', anchorName='" + anchorName + "', maskshow='" + maskshow + "', msgTips='" + msgTips
				+ "', gift='" + gift + "', retract=" + retract + ", is_gif='" + is_gif + "', game=" + game
				+ ", webp_name='" + webp_name + "', image_type='" + image_type + "', image_url='" + image_url
				+ "', image_id='" + image_id + "', image_md5='" + image_md5 + "'}";
	}

	public Reply getReply() {
		return reply;
	}

	public void setReply(Reply reply) {
		this.reply = reply;
	}

	public GameEntity.Game getH5Game() {
		return h5Game;
	}

	public void setH5Game(GameEntity.Game h5Game) {
		this.h5Game = h5Game;
	}

	public AirDropEntity getAirDrop() {
		return airDrop;
	}

	public void setAirDrop(AirDropEntity airDrop) {
		this.airDrop = airDrop;
	}

	public String getFace_num() {
		return face_num;
	}

	public void setFace_num(String face_num) {
		this.face_num = face_num;
	}

	public String getS_t() {
		return s_t;
	}

	public void setS_t(String s_t) {
		this.s_t = s_t;
	}

	public String getS_c() {
		return s_c;
	}

	public void setS_c(String s_c) {
		this.s_c = s_c;
	}

	public String getIntimacy() {
		return intimacy;
	}

	public void setIntimacy(String intimacy) {
		this.intimacy = intimacy;
	}

	public PositionInfo getPositionInfo() {
		return positionInfo;
	}

	public void setPositionInfo(PositionInfo positionInfo) {
		this.positionInfo = positionInfo;
	}

	public ChatBoxEntity getChatBox() {
		return chatBox;
	}

	public void setChatBox(ChatBoxEntity chatBox) {
		this.chatBox = chatBox;
	}

	public ChatBoxResultBean getSpecialDice() {
		return specialDice;
	}

	public void setSpecialDice(ChatBoxResultBean specialDice) {
		this.specialDice = specialDice;
	}

	public ChatInfoCardResultBean.InfoCardBean getInfoCardBean() {
		return infoCardBean;
	}

	public void setInfoCardBean(ChatInfoCardResultBean.InfoCardBean infoCardBean) {
		this.infoCardBean = infoCardBean;
	}

	public String getKits_content() {
		return kits_content;
	}

	public void setKits_content(String kits_content) {
		this.kits_content = kits_content;
	}

	public FamilyInvitedInfoEntity getFamilyInvite() {
		return familyInvite;
	}

	public void setFamilyInvite(FamilyInvitedInfoEntity familyInvite) {
		this.familyInvite = familyInvite;
	}

	public QuestionMessageEntity getSincerewords() {
		return sincerewords;
	}

	public void setSincerewords(QuestionMessageEntity sincerewords) {
		this.sincerewords = sincerewords;
	}

	public BoomLightMessage getBoom_light() {
		return boom_light;
	}

	public void setBoom_light(BoomLightMessage boom_light) {
		this.boom_light = boom_light;
	}

	public String getSaccost_boy_replay() {
		return saccost_boy_replay;
	}

	public void setSaccost_boy_replay(String saccost_boy_replay) {
		this.saccost_boy_replay = saccost_boy_replay;
	}

	public String getSaccost_girl_replay() {
		return saccost_girl_replay;
	}

	public void setSaccost_girl_replay(String saccost_girl_replay) {
		this.saccost_girl_replay = saccost_girl_replay;
	}

	public String getSpouseMatching() {
		return spouseMatching;
	}

	public void setSpouseMatching(String spouseMatching) {
		this.spouseMatching = spouseMatching;
	}

	public String getSystem_accost() {
		return system_accost;
	}

	public void setSystem_accost(String system_accost) {
		this.system_accost = system_accost;
	}

	/**
	 * The bean property is named loveTreeEntity while the field is loveTree, so code that maps by
	 * field name sees loveTree and code that maps by getter/setter sees loveTreeEntity.
	 */
	public LoveTreeEntity getLoveTreeEntity() {
		return loveTree;
	}

	public void setLoveTreeEntity(LoveTreeEntity loveTreeEntity) {
		this.loveTree = loveTreeEntity;
	}

	public Blog getBlog() {
		return blog;
	}

	public void setBlog(Blog blog) {
		this.blog = blog;
	}

	/**
	 * Same naming split as loveTree: the field is inviteTask while the accessors expose
	 * invitedEntity.
	 */
	public InviteMessageEntity getInvitedEntity() {
		return inviteTask;
	}

	public void setInvitedEntity(InviteMessageEntity invitedEntity) {
		this.inviteTask = invitedEntity;
	}

	/*
	 * 视频相关
	 */
	public VideoInfoBean getVideo_info() {
		return video_info;
	}

	public void setVideo_info(VideoInfoBean video_info) {
		this.video_info = video_info;
	}
}

/*
 * Holds the optional extra payloads a chat message can carry: an image with id, URL, md5 and type,
 * an animated webp, reply context, location, chat box, air drop, red packet, video info, an H5
 * game, a family invite and truth-or-dare question or answer content. Each payload is a field with
 * plain accessors and stays null, 0 or false until set; nothing here ties the int type to which
 * payload is filled. The static int constants list values for type. Unlike most entities nearby,
 * this class does not implement Serializable.
 */
package com.obdario.chat.entity;

import com.obdario.live.entity.LiveRedPacket;
import com.obdario.live.entity.VideoInfoBean;
import com.obdario.model.entity.QuestionMessageEntity;

public class MessageExt {

    private AirDropEntity airDrop;
    
    /**
     * Reuses GameEntity.Game, so getGameName and the gametype checks work on the game embedded in
     * a message.
     */
    private GameEntity.Game h5Game;

    public void setVideo_info(VideoInfoBean video_info) {
        this.video_info = video_info;
    }

    public VideoInfoBean getVideo_info() {
        return video_info;
    }

    private VideoInfoBean video_info;
    
    private String image_id;
    private String image_url;
    private String image_md5;
    /**
     * Unlike image_id and image_url, which read null when unset, image_type reads 0.
     */
    private int image_type;
    /**
     * Candidate values for the type field; they are plain ints, so an unknown value compiles and
     * simply matches none of them.
     */
    public static final int DICE = 1;//系统表情-掷色子
    public static final int FINGER = 2;//系统表情-猜拳
    public static final int LOVE_TREE = 3;//系统表情-感情树
    public static final int CHAT_KIT = 4;
    public static final int TEXT_TIPS = 6;//会话提醒
    public static final int KIT_QA_QUESTION = 12;//真心话-问题
    public static final int KIT_QA_ANSWER = 13;//真心话-答案

    public static final int KIT_BRAIN_TEASERS = 14;
    public static final int KIT_HAPPY = 15;
    public static final int FAMILY_INVITED = 16;//家族邀请

    /**
     * Defaults to 0, which matches none of the constants above, so an unset message type is
     * distinguishable from every listed kind.
     */
    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getWebp() {
        return webp;
    }

    public void setWebp(String webp) {
        this.webp = webp;
    }

    public String getWebp_name() {
        return webp_name;
    }

    public void setWebp_name(String webp_name) {
        this.webp_name = webp_name;
    }

    private String webp;
    private String webp_name;
    /**
     * Reply context: isReply defaults to false, and replyType, replyName and replyContent are
     * filled only by their setters, so they read 0 or null unless set separately from the flag.
     */
    private boolean isReply;

    public boolean isReply() {
        return isReply;
    }

    /**
     * Named setReply without the is prefix, following the JavaBean convention for a boolean
     * property called reply.
     */
    public void setReply(boolean reply) {
        this.isReply = reply;
    }

    public int getReplyType() {
        return replyType;
    }

    public void setReplyType(int replyType) {
        this.replyType = replyType;
    }

    public String getReplyName() {
        return replyName;
    }

    public void setReplyName(String replyName) {
        this.replyName = replyName;
    }

    public String getReplyContent() {
        return replyContent;
    }

    public void setReplyContent(String replyContent) {
        this.replyContent = replyContent;
    }

    public GameEntity.Game getH5Game() {
        return h5Game;
    }

    public void setH5Game(GameEntity.Game h5Game) {
        this.h5Game = h5Game;
    }

    private int replyType;
    private String replyName;
    private String replyContent;
    
    private PositionInfo positionInfo;
    private ChatBoxEntity chatBox;
    private String kits_content; //真心话大冒险答案
    private FamilyInvitedInfoEntity familyInvite;//家族消息

    private QuestionMessageEntity sincerewords;//真心话问题

    public AirDropEntity getAirDrop() {
        return airDrop;
    }

    public void setAirDrop(AirDropEntity airDrop) {
        this.airDrop = airDrop;
    }

    /**
     * Red packet payload reuses the live module's LiveRedPacket type rather than a chat-specific
     * class.
     */
    private LiveRedPacket redPacket;

    public LiveRedPacket getRedPacket() {
        return redPacket;
    }

    public void setRedPacket(LiveRedPacket redPacket) {
        this.redPacket = redPacket;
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

    public int getImage_type() {
        return image_type;
    }

    public void setImage_type(int image_type) {
        this.image_type = image_type;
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
}

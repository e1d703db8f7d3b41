/*
 * Sorts chat messages into kinds by checking an integer comm type, the string type in their
 * UserExt and whether the matching payload object is present. Nearly every predicate follows the
 * same guard chain: a null item, a wrong commType or a missing UserExt or payload gives false, and
 * only then is the type string compared. Many checks come in ChatMessage and RecentMessage
 * overloads that run the same steps, so both message shapes classify alike. A few helpers go
 * further: they parse kits JSON with GsonParse, pick display text from it, or return the family
 * invite entity. The blind-box helpers read the app-wide AfterBean from ApplicationBase or fields
 * of a Gift instead of a message; everything is static and no state is kept here.
 */
package com.obdario.chat.utils;

import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.obdario.commonlibrary.bean.gson.GsonParse;
import com.rensavio.obdario.commonlibrary.common.MSConfig;
import com.rensavio.obdario.commonlibrary.view.emoji.RensaVioEmojiManager;
import com.obdario.chat.entity.BoomLightMessage;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.entity.FamilyInvitedInfoEntity;
import com.obdario.chat.entity.GameEntity;
import com.obdario.chat.entity.Gift;
import com.obdario.chat.entity.KitsInfoEntity;
import com.obdario.chat.entity.RecentMessage;
import com.obdario.common.entity.AfterBean;
import com.obdario.common.util.StringUtil;
import com.obdario.control.init.ApplicationBase;
import com.obdario.live.entity.UserExt;

public class ChatHelper {

    /**
     * True only for commType 10 with UserExt type "33". Unlike most predicates here, no payload
     * object is required, only the type string.
     */
    public static boolean isVideoMessage(ChatMessage item) {
        if (item == null) {
            return false;
        }

        if (item.getCommType() != 10) {
            return false;
        }

        if (item.getUserExt() == null) {
            return false;
        }

        UserExt ext = item.getUserExt();
        String type = StringUtils.getNotNullString(ext.getType());
        return "33".equals(type);
    }

    /**
     * The null rules are inverted compared with the other predicates: a null item, a missing
     * UserExt or missing video_info all return true. Only a commType other than 10 returns false
     * early. So a commType-10 message counts as burn unless video_info exists with is_burn other
     * than "1". For example, commType 10 with is_burn "0" gives false, and commType 10 with no
     * video_info gives true.
     */
    public static boolean isBurnVideoMessage(ChatMessage item) {
        if (item == null) {
            return true;
        }

        if (item.getCommType() != 10) {
            return false;
        }

        if (item.getUserExt() == null) {
            return true;
        }

        if (item.getUserExt().getVideo_info() == null) {
            return true;
        }

        return "1".equals(item.getUserExt().getVideo_info().getIs_burn());
    }

    /**
     * All three must hold: commType 7, a non-null H5 game payload and type "5". For example, type
     * "5" without a payload gives false.
     */
    public static boolean isGameMessage(ChatMessage item) {
        if (item == null) {
            return false;
        }

        if (item.getCommType() != 7) {
            return false;
        }

        if (item.getUserExt() == null) {
            return false;
        }

        if (item.getUserExt().getH5Game() == null) {
            return false;
        }

        UserExt ext = item.getUserExt();
        String type = StringUtils.getNotNullString(ext.getType());
        return "5".equals(type);
    }

    /**
     * Follows the same steps as the game check, with getRedPacket as the payload and "19" as the
     * type. The RecentMessage overload below repeats them, so a ChatMessage and a RecentMessage
     * carrying the same fields get the same answer.
     */
    public static boolean isRedpacketMessage(ChatMessage item) {
        if (item == null) {
            return false;
        }

        if (item.getCommType() != 7) {
            return false;
        }

        if (item.getUserExt() == null) {
            return false;
        }

        if (item.getUserExt().getRedPacket() == null) {
            return false;
        }

        UserExt ext = item.getUserExt();
        String type = StringUtils.getNotNullString(ext.getType());
        return "19".equals(type);
    }

    public static boolean isRedpacketMessage(RecentMessage item) {
        if (item == null) {
            return false;
        }

        if (item.getCommType() != 7) {
            return false;
        }

        if (item.getUserExt() == null) {
            return false;
        }

        if (item.getUserExt().getRedPacket() == null) {
            return false;
        }

        UserExt ext = item.getUserExt();
        String type = StringUtils.getNotNullString(ext.getType());
        return "19".equals(type);
    }

    // 游戏消息
    public static boolean isGameMessage(RecentMessage item) {
        // Gives the same answer as the ChatMessage overload. Here the payload check is folded into
        // the final expression instead of an early return, and result stays false on every early
        // exit.
        boolean result = false;
        if (item == null) {
            return result;
        }

        if (item.getCommType() != 7) {
            return result;
        }

        if (item.getUserExt() == null) {
            return result;
        }

        UserExt ext = item.getUserExt();
        String type = StringUtils.getNotNullString(ext.getType());
        result = "5".equals(type) && ext.getH5Game() != null;
        return result;
    }

    /**
     * Needs only commType 7 and type "6". No payload object is checked, so any UserExt with that
     * type matches. The RecentMessage overload below behaves the same way.
     */
    public static boolean isTextTipsMessage(ChatMessage item) {
        if (item == null) {
            return false;
        }

        if (item.getCommType() != 7) {
            return false;
        }

        if (item.getUserExt() == null) {
            return false;
        }

        UserExt ext = item.getUserExt();
        String type = StringUtils.getNotNullString(ext.getType());
        return "6".equals(type);
    }

    // 文字逾越提示
    public static boolean isTextTipsMessage(RecentMessage item) {
        boolean result = false;
        if (item == null) {
            return result;
        }

        if (item.getCommType() != 7) {
            return result;
        }

        if (item.getUserExt() == null) {
            return result;
        }

        UserExt ext = item.getUserExt();
        String type = StringUtils.getNotNullString(ext.getType());
        result = "6".equals(type);
        return result;
    }

    /**
     * Needs commType 7, a non-null positionInfo and type "8"; a type "8" without position data
     * gives false.
     */
    public static boolean isPositionMessage(ChatMessage item) {
        if (item == null) {
            return false;
        }

        if (item.getCommType() != 7) {
            return false;
        }

        if (item.getUserExt() == null) {
            return false;
        }

        if (item.getUserExt().getPositionInfo() == null) {
            return false;
        }

        UserExt ext = item.getUserExt();
        String type = StringUtils.getNotNullString(ext.getType());
        return "8".equals(type);
    }


    /**
     * Needs commType 7, a non-null airDrop payload and type "7". The RecentMessage overload below
     * runs the identical steps.
     */
    public static boolean isAirDropMessage(ChatMessage item) {
        if (item == null) {
            return false;
        }

        if (item.getCommType() != 7) {
            return false;
        }

        if (item.getUserExt() == null) {
            return false;
        }

        if (item.getUserExt().getAirDrop() == null) {
            return false;
        }

        UserExt ext = item.getUserExt();
        String type = StringUtils.getNotNullString(ext.getType());
        return "7".equals(type);
    }

    public static boolean isAirDropMessage(RecentMessage item) {
        if (item == null) {
            return false;
        }

        if (item.getCommType() != 7) {
            return false;
        }

        if (item.getUserExt() == null) {
            return false;
        }

        if (item.getUserExt().getAirDrop() == null) {
            return false;
        }

        UserExt ext = item.getUserExt();
        String type = StringUtils.getNotNullString(ext.getType());
        return "7".equals(type);
    }

    public static boolean isPositionMessage(RecentMessage item) {
        if (item == null) {
            return false;
        }

        if (item.getCommType() != 7) {
            return false;
        }

        if (item.getUserExt() == null) {
            return false;
        }

        if (item.getUserExt().getPositionInfo() == null) {
            return false;
        }

        UserExt ext = item.getUserExt();
        String type = StringUtils.getNotNullString(ext.getType());
        return "8".equals(type);
    }

    /**
     * Decides eligibility in a fixed order: exclusions first, then the kinds that qualify. A
     * commType-7 message that is neither plain text nor carries a non-zero image_type falls
     * through to false. For example, commType 7 with type "5" and image_type 0 fails
     * isOnlyTextMessage because the type is non-empty, fails the image check, and is not in the
     * commType list, so it returns false.
     */
    public static boolean isCanReportMessage(ChatMessage chatMessage) {
        if (chatMessage == null) {
            return false;
        }

        // A message whose sender id equals the signed-in user id never qualifies, whatever its
        // kind, because this is checked before any other rule.
        if (MSConfig.getInstance().getObdarioUserId().equals(chatMessage.getFromUserid())) {
            return false;
        }

        // State 4 excludes the message regardless of its commType.
        if (chatMessage.getState() == 4) {
            return false;
        }

        // isOnlyTextMessage does not accept null itself; the null guard at the top of this method
        // is what makes this call safe to reach.
        if (isOnlyTextMessage(chatMessage)) {
            return true;
        }

        // Catches typed commType-7 messages that carry an image: a non-zero image_type qualifies
        // even when the type string is non-empty.
        if (chatMessage.getCommType() == 7 && chatMessage.getUserExt() != null && chatMessage.getUserExt().getImage_type() != 0) {
            return true;
        }

        if (chatMessage.getCommType() == 1 || chatMessage.getCommType() == 2 || chatMessage.getCommType() == 9 || chatMessage.getCommType() == 10) {
            return true;
        }
        return false;
    }

    /**
     * Needs two nested objects, chatBox and its box_info, plus type "9". A chatBox without
     * box_info gives false.
     */
    public static boolean isChatBoxMessage(ChatMessage item) {
        if (item == null) {
            return false;
        }

        if (item.getCommType() != 7) {
            return false;
        }

        if (item.getUserExt() == null) {
            return false;
        }

        if (item.getUserExt().getChatBox() == null) {
            return false;
        }

        if (item.getUserExt().getChatBox().getBox_info() == null) {
            return false;
        }

        UserExt ext = item.getUserExt();
        String type = StringUtils.getNotNullString(ext.getType());
        return "9".equals(type);
    }

    public static boolean isChatBoxMessage(RecentMessage item) {
        if (item == null) {
            return false;
        }

        if (item.getCommType() != 7) {
            return false;
        }

        if (item.getUserExt() == null) {
            return false;
        }

        if (item.getUserExt().getChatBox() == null) {
            return false;
        }

        if (item.getUserExt().getChatBox().getBox_info() == null) {
            return false;
        }

        UserExt ext = item.getUserExt();
        String type = StringUtils.getNotNullString(ext.getType());
        return "9".equals(type);
    }

    /**
     * Needs commType 7, a non-null specialDice payload and type "10". The RecentMessage overload
     * below is identical.
     */
    public static boolean isSpecialDiceMessage(ChatMessage item) {
        if (item == null) {
            return false;
        }

        if (item.getCommType() != 7) {
            return false;
        }

        if (item.getUserExt() == null) {
            return false;
        }

        if (item.getUserExt().getSpecialDice() == null) {
            return false;
        }

        UserExt ext = item.getUserExt();
        String type = StringUtils.getNotNullString(ext.getType());
        return "10".equals(type);
    }

    public static boolean isSpecialDiceMessage(RecentMessage item) {
        if (item == null) {
            return false;
        }

        if (item.getCommType() != 7) {
            return false;
        }

        if (item.getUserExt() == null) {
            return false;
        }

        if (item.getUserExt().getSpecialDice() == null) {
            return false;
        }

        UserExt ext = item.getUserExt();
        String type = StringUtils.getNotNullString(ext.getType());
        return "10".equals(type);
    }

    /**
     * Uses commType 8 rather than 7, and needs type "11" with no payload check. A commType-8
     * message can also satisfy isVideoVoiceMessage, which looks only at the body, so callers
     * decide which check wins.
     */
    public static boolean isInfoCardMessage(ChatMessage item) {
        if (item == null) {
            return false;
        }

        if (item.getCommType() != 8) {
            return false;
        }

        if (item.getUserExt() == null) {
            return false;
        }

        UserExt ext = item.getUserExt();
        String type = StringUtils.getNotNullString(ext.getType());
        return "11".equals(type);
    }


    /**
     * These overloads check only the commType themselves. Every UserExt check, including a null
     * UserExt, is left to the UserExt overload.
     */
    public static boolean isKitMessage(RecentMessage item) {
        if (item == null) {
            return false;
        }

        if (item.getCommType() != 7) {
            return false;
        }

        return isKitMessage(item.getUserExt());
    }

    public static boolean isKitMessage(ChatMessage item) {
        if (item == null) {
            return false;
        }

        if (item.getCommType() != 7) {
            return false;
        }

        return isKitMessage(item.getUserExt());
    }

    /**
     * Accepts types "12" through "15" only when kits_content is non-empty. For example, type "13"
     * with empty content gives false, and type "16" with content also gives false.
     */
    public static boolean isKitMessage(UserExt ext) {
        boolean result = false;
        if (ext == null) {
            return result;
        }

        if (StringUtils.isEmpty(ext.getKits_content())) {
            return result;
        }

        return "12".equals(StringUtils.getNotNullString(ext.getType()))
                || "13".equals(StringUtils.getNotNullString(ext.getType()))
                || "14".equals(StringUtils.getNotNullString(ext.getType()))
                || "15".equals(StringUtils.getNotNullString(ext.getType()));

    }

    /**
     * Each single-type kit predicate repeats isKitMessage's rules for one type: "12" here, then
     * "13", "14" and "15" in the next three methods.
     */
    public static boolean isKitTacitQuestionMessage(ChatMessage item) {
        if (item == null) {
            return false;
        }

        if (item.getCommType() != 7) {
            return false;
        }

        if (item.getUserExt() == null) {
            return false;
        }

        UserExt ext = item.getUserExt();
        if (StringUtils.isEmpty(ext.getKits_content())) {
            return false;
        }

        String type = StringUtils.getNotNullString(ext.getType());
        return "12".equals(type);
    }

    public static boolean isKitTacitAnswerMessage(ChatMessage item) {
        if (item == null) {
            return false;
        }

        if (item.getCommType() != 7) {
            return false;
        }

        if (item.getUserExt() == null) {
            return false;
        }

        UserExt ext = item.getUserExt();
        if (StringUtils.isEmpty(ext.getKits_content())) {
            return false;
        }

        String type = StringUtils.getNotNullString(ext.getType());
        return "13".equals(type);
    }

    public static boolean isKitBrainTeaserMessage(ChatMessage item) {
        if (item == null) {
            return false;
        }

        if (item.getCommType() != 7) {
            return false;
        }

        if (item.getUserExt() == null) {
            return false;
        }

        UserExt ext = item.getUserExt();
        if (StringUtils.isEmpty(ext.getKits_content())) {
            return false;
        }

        String type = StringUtils.getNotNullString(ext.getType());
        return "14".equals(type);
    }

    public static boolean isKitHappyMessage(ChatMessage item) {
        if (item == null) {
            return false;
        }

        if (item.getCommType() != 7) {
            return false;
        }

        if (item.getUserExt() == null) {
            return false;
        }

        UserExt ext = item.getUserExt();
        if (StringUtils.isEmpty(ext.getKits_content())) {
            return false;
        }

        String type = StringUtils.getNotNullString(ext.getType());
        return "15".equals(type);
    }

    /**
     * Needs commType 7, a non-null familyInvite and type "16". isNewMessageFamilyInvited runs the
     * same steps on a RecentMessage.
     */
    public static boolean isFamilyInvited(ChatMessage item) {
        if (item == null) {
            return false;
        }

        if (item.getCommType() != 7) {
            return false;
        }

        if (item.getUserExt() == null) {
            return false;
        }

        UserExt ext = item.getUserExt();
        FamilyInvitedInfoEntity entity = ext.getFamilyInvite();
        if (entity == null) {
            return false;
        }

        String type = StringUtils.getNotNullString(ext.getType());
        return "16".equals(type);
    }

    /**
     * Needs commType 7, a non-null sincerewords payload and type "18". The ChatMessage overload
     * below matches it step for step.
     */
    public static boolean isNewMessageSincereWordMesssage(RecentMessage item) {
        if (item == null) {
            return false;
        }

        if (item.getCommType() != 7) {
            return false;
        }

        if (item.getUserExt() == null) {
            return false;
        }


        if (item.getUserExt().getSincerewords() == null) {
            return false;
        }
        UserExt ext = item.getUserExt();
        String type = StringUtils.getNotNullString(ext.getType());
        return "18".equals(type);

    }


    public static boolean isSincereWordMesssage(ChatMessage item) {
        if (item == null) {
            return false;
        }

        if (item.getCommType() != 7) {
            return false;
        }

        if (item.getUserExt() == null) {
            return false;
        }


        if (item.getUserExt().getSincerewords() == null) {
            return false;
        }
        UserExt ext = item.getUserExt();
        String type = StringUtils.getNotNullString(ext.getType());
        return "18".equals(type);
    }

    /**
     * The invite is returned only when isFamilyInvited passes, and that check already requires a
     * non-null familyInvite. So the result is that entity for an invite message and null for
     * anything else.
     */
    public static FamilyInvitedInfoEntity getFamilyInvitedInfoEntityForMessage(ChatMessage item) {
        if (!isFamilyInvited(item)) {
            return null;
        }

        FamilyInvitedInfoEntity entity = item.getUserExt().getFamilyInvite();
        if (entity != null) {
            return entity;
        } else {
            return null;
        }
    }

    /**
     * isKitMessage already guarantees non-empty kits_content, so the result is whatever GsonParse
     * makes of that JSON. The string is parsed anew on every call; nothing is cached.
     */
    public static KitsInfoEntity getKitsInfoEntityForMessage(ChatMessage item) {
        if (!isKitMessage(item)) {
            return null;
        }

        KitsInfoEntity entity;
        String kits_content = item.getUserExt().getKits_content();
        if (StringUtils.isNotEmpty(kits_content)) {
            entity = new GsonParse().fromJson(kits_content, KitsInfoEntity.class);
            return entity;
        }
        return null;
    }

    /**
     * The type picks which parsed field is returned, and isJpush swaps in the title for types
     * "12", "13" and "14". Type "15" returns content either way. For example, type "13" with
     * isJpush false returns content, and type "14" with isJpush false returns question. Any other
     * type, or an empty type or json, returns "".
     */
    public static String getKitsMessageContent(String type, String json, boolean isJpush) {
        if (StringUtils.isEmpty(type) || StringUtils.isEmpty(json)) {
            return "";
        }

        // The JSON is parsed before the type is examined, so an unrecognised type still pays for a
        // parse and then falls through to "".
        KitsInfoEntity kitsInfoEntity = new GsonParse().fromJson(json, KitsInfoEntity.class);
        // A null parse result is turned into "" so callers never need to handle null here.
        if (kitsInfoEntity == null) {
            return "";
        }

        if ("12".equals(type)
                || "14".equals(type)) {
            if (isJpush) {
                return kitsInfoEntity.getTitle();
            } else {
                return kitsInfoEntity.getQuestion();
            }
        } else if ("13".equals(type)) {
            if (isJpush) {
                return kitsInfoEntity.getTitle();
            } else {
                return kitsInfoEntity.getContent();
            }
        } else if ("15".equals(type)) {
            return kitsInfoEntity.getContent();
        }
        return "";
    }

    /**
     * Returns the raw kits JSON for kit messages and "" for everything else, including a null ext,
     * so the result is never null.
     */
    public static String getKitsContent(UserExt ext) {
        if (!isKitMessage(ext)) {
            return "";
        } else {
            return StringUtils.getNotNullString(ext.getKits_content());
        }
    }

    /**
     * Applies the game-message rules, then additionally requires is_game_match to equal "1". A
     * value of "0" or null gives false even for a valid game message.
     */
    public static boolean isGameMessageAutoOpen(ChatMessage item) {
        if (item == null) {
            return false;
        }

        if (item.getCommType() != 7) {
            return false;
        }

        if (item.getUserExt() == null) {
            return false;
        }

        GameEntity.Game game = item.getUserExt().getH5Game();
        if (game == null) {
            return false;
        }

        UserExt ext = item.getUserExt();
        String type = StringUtils.getNotNullString(ext.getType());
        if (!"5".equals(type)) {
            return false;
        }
        return "1".equals(game.getIs_game_match());
    }

    /**
     * item must not be null, because it is dereferenced before any check. A commType-7 message
     * counts as plain text when UserExt is absent or carries none of the listed markers. Because
     * any non-empty type string rules it out, a message passing a predicate above that needs a
     * non-empty type can never be only-text.
     */
    public static boolean isOnlyTextMessage(ChatMessage item) {
        if (item.getCommType() != 7) {
            return false;
        }

        UserExt mUserExt = item.getUserExt();
        if (mUserExt != null) {
            // 1.文字逾越提示
            if (StringUtils.isNotEmpty(mUserExt.getType())) {
                return false;
            }
            // 2.图片分享
            if (mUserExt.getImage_type() != 0) {
                return false;
            }
            // 3.游戏邀请
            if (mUserExt.getGame() != null) {
                return false;
            }
            // 4.爱心树
            if (mUserExt.getLoveTreeEntity() != null) {
                return false;
            }
            // 5.好友邀请朋友
            if (mUserExt.getInvitedEntity() != null) {
                return false;
            }
            // 6.动态
            if (mUserExt.getBlog() != null) {
                return false;
            }
            // 7.家族邀请
            if (mUserExt.getFamilyInvite() != null) {
                return false;
            }
        }
        return true;
    }

    /**
     * Checks only type "22" and ignores commType, so a message with any commType and that type
     * matches.
     */
    public static boolean isNewTipsMessage(ChatMessage item) {
        if (item == null) {
            return false;
        }

        if (item.getUserExt() == null) {
            return false;
        }

        UserExt ext = item.getUserExt();
        String type = StringUtils.getNotNullString(ext.getType());
        return "22".equals(type);
    }


    /**
     * Needs commType 8 and a body containing the substring "button_tips" anywhere in it; no
     * parsing is done, so the text matches wherever it appears in the raw body.
     */
    public static boolean isVideoVoiceMessage(ChatMessage item) {
        boolean hasVideo = false;
        if (item == null) {
            return hasVideo;
        }
        if (item.getCommType() != 8) {
            return hasVideo;
        }
        if (!StringUtils.isEmpty(item.getBody()) && item.getBody().contains("button_tips")) {
            hasVideo = true;
        }
        return hasVideo;
    }

    /**
     * Only an untyped commType-7 message with a non-empty body that is not a reply is passed on.
     * RensaVioEmojiManager then makes the final decision from the body alone.
     */
    public static boolean isSingleEmojiMessage(ChatMessage item) {
        if (item == null) {
            return false;
        }

        if (item.getCommType() != 7) {
            return false;
        }

        if (item.getUserExt() != null && StringUtils.isNotEmpty(item.getUserExt().getType())) {
            return false;
        }

        if (StringUtils.isEmpty(item.getBody())) {
            return false;
        }

        if (item.getUserExt() != null && item.getUserExt().getReply() != null) {
            return false;
        }
        return RensaVioEmojiManager.getInstance().isSingleEmoji(item.getBody());
    }

    /**
     * An exact, case-sensitive match against "LongText"; a null commType is normalised first and
     * so gives false.
     */
    public static boolean isLongTextMessage(String commType) {
        commType = StringUtils.getNotNullString(commType);
        return "LongText".equals(commType);
    }

    /**
     * item must not be null. This is true only when the quoted message's type is "LongText" and
     * its ext has subType 1; any missing link in the reply chain gives false.
     */
    public static boolean isReplyTextMessage(ChatMessage item) {
        if (item.getUserExt() == null) {
            return false;
        }

        if (item.getUserExt().getReply() == null) {
            return false;
        }

        if (item.getUserExt().getReply().getBeReplyExt() == null) {
            return false;
        }

        UserExt.Reply reply = item.getUserExt().getReply();
        return isLongTextMessage(reply.getBeReplyType()) && reply.getBeReplyExt().getSubType() == 1;
    }

    /**
     * Only the exact value "send" counts. Any other value, including "receiver" or null, gives
     * false.
     */
    public static boolean isSendByMe(ChatMessage item) {
        if (item == null) {
            return false;
        }

        return "send".equals(item.getMsgSendType());
    }

    // 盲盒
    public static boolean showBlindBoxTip() {
        // Returns true unconditionally; it reads no configuration.
        return true;
    }

    // 展示盲盒效果
    public static boolean showGiftDetailBlindBoxTip() {
        // Reads the app-wide AfterBean. A null bean or a null lucky_box gives false, and only a
        // gift_label of "1" enables the effect. The two room and user price flags below follow the
        // same pattern.
        AfterBean afterBean = ApplicationBase.getAfterBean();
        if (afterBean == null) {
            return false;
        }

        AfterBean.LuckyBox luckyBox = afterBean.getLucky_box();
        if (luckyBox == null) {
            return false;
        }

        String gift_label = StringUtils.getNotNullString(luckyBox.getGift_label());
        return "1".equals(gift_label);
    }

    // 房间是否展示盲盒金币数
    public static boolean showRoomBlindBoxGoldCoin() {
        // Driven by lucky_box.room_show_price; only "1" enables it.
        AfterBean afterBean = ApplicationBase.getAfterBean();
        if (afterBean == null) {
            return false;
        }

        AfterBean.LuckyBox luckyBox = afterBean.getLucky_box();
        if (luckyBox == null) {
            return false;
        }

        String room_show_price = StringUtils.getNotNullString(luckyBox.getRoom_show_price());
        return "1".equals(room_show_price);
    }

    // 用户是否展示盲盒金币数
    public static boolean showUserBlindBoxGoldCoin() {
        // Driven by lucky_box.user_show_price; only "1" enables it.
        AfterBean afterBean = ApplicationBase.getAfterBean();
        if (afterBean == null) {
            return false;
        }

        AfterBean.LuckyBox luckyBox = afterBean.getLucky_box();
        if (luckyBox == null) {
            return false;
        }

        String user_show_price = StringUtils.getNotNullString(luckyBox.getUser_show_price());
        return "1".equals(user_show_price);
    }

    // 盲盒礼物
    public static boolean isBlindBoxGift(Gift gift) {
        // A gift counts as a blind box only when gift_type is exactly "1"; a null gift_type is
        // normalised and gives false.
        if (gift == null) {
            return false;
        }

        String gift_type = StringUtils.getNotNullString(gift.getGift_type());
        return "1".equals(gift_type);
    }

    // 从盲盒出来的礼物
    public static boolean giftFromBlindBox(Gift gift) {
        // Needs a blind_box_id that is neither empty nor "0". For example, "0" gives false, an
        // empty id gives false, and "42" gives true.
        if (gift == null) {
            return false;
        }

        if (StringUtils.isEmpty(gift.getBlind_box_id())) {
            return false;
        }

        return !"0".equals(gift.getBlind_box_id());
    }


    public static boolean isNewMessageFamilyInvited(RecentMessage item) {
        if (item == null) {
            return false;
        }

        if (item.getCommType() != 7) {
            return false;
        }

        if (item.getUserExt() == null) {
            return false;
        }

        UserExt ext = item.getUserExt();
        FamilyInvitedInfoEntity entity = ext.getFamilyInvite();
        if (entity == null) {
            return false;
        }

        String type = StringUtils.getNotNullString(ext.getType());
        return "16".equals(type);
    }

    /**
     * 是否是聊天礼物消息
     */
    public static boolean isChatGiftMessage(ChatMessage item) {
        // Counts every commType-6 message except one that isReceiverAccostGiftMessage flags. For
        // example, a received commType-6 gift with non-empty accostText is excluded, while the
        // same gift sent by the current user still counts.
        if (item == null) {
            return false;
        } else {
            if (item.getCommType() == 6 && !isReceiverAccostGiftMessage(item)) {
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * 是否是我收到的打招呼消息的礼物消息
     */
    private static boolean isReceiverAccostGiftMessage(ChatMessage item) {
        // Requires commType 6, a msgSendType of exactly "receiver", and accostText that
        // StringUtil.stringEmpty does not treat as empty.
        if (item == null) {
            return false;
        } else {
            if (item.getCommType() == 6 && item.getMsgSendType().equals("receiver")
                    && !StringUtil.stringEmpty(item.getAccostText())) {
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * 是否是音视频通话消息
     */
    public static boolean isChatVideoCallMessage(ChatMessage item) {
        // Compares commType with 16 alone; no UserExt is consulted.
        if (item == null) {
            return false;
        }

        return item.getCommType() == 16;
    }

    /**
     * 是否是语音通话消息
     */
    public static boolean isChatAudioCallMessage(ChatMessage item) {
        // Compares commType with 3 alone; no UserExt is consulted.
        if (item == null) {
            return false;
        }

        return item.getCommType() == 3;
    }

    /**
     * Compares commType with 2 alone, so no UserExt is needed.
     */
    public static boolean isChatVoiceMessage(ChatMessage item) {
        if (item == null) {
            return false;
        }

        return item.getCommType() == 2;
    }


    /**
     * Compares commType with 9 alone. That value also makes a message reportable in
     * isCanReportMessage.
     */
    public static boolean isChatPrivateImageMessage(ChatMessage item) {
        if (item == null) {
            return false;
        }
        return item.getCommType() == 9;
    }


    /**
     * Compares commType with 11 alone; no payload is checked.
     */
    public static boolean isChatHeartWordMessage(ChatMessage item) {
        if (item == null) {
            return false;
        }

        return item.getCommType() == 11;
    }


    /**
     * userExt中type为26判定为闪光
     */
    public static boolean isBoomLight(ChatMessage mChatMessage) {
        // The boom_light payload must be present as well as type "26"; the type alone is not
        // enough.
        if (mChatMessage == null) {
            return false;
        }
        if (mChatMessage.getCommType() != 7) {
            return false;
        }
        if (mChatMessage.getUserExt() == null) {
            return false;
        }
        UserExt ext = mChatMessage.getUserExt();
        BoomLightMessage mLightMessage = ext.getBoom_light();
        if (mLightMessage == null) {
            return false;
        }
        String type = StringUtils.getNotNullString(ext.getType());
        return "26".equals(type);
    }

    /**
     * userExt中type为26判定为闪光
     */
    public static boolean isBoomLight(RecentMessage recentMessage) {
        // Runs the same steps as the ChatMessage overload, so both message shapes agree on flash
        // messages.
        if (recentMessage == null) {
            return false;
        }
        if (recentMessage.getCommType() != 7) {
            return false;
        }
        if (recentMessage.getUserExt() == null) {
            return false;
        }
        UserExt ext = recentMessage.getUserExt();
        BoomLightMessage mLightMessage = ext.getBoom_light();
        if (mLightMessage == null) {
            return false;
        }
        String type = StringUtils.getNotNullString(ext.getType());
        return "26".equals(type);
    }

}

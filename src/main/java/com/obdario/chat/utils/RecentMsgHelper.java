/*
 * Builds the one-line preview shown for each conversation in the recent-message list.
 * handleCommTypeStr picks a summary string from the message's comm type, state, extension data and
 * remote config values, and may prefix an accost label. It then sets the status flag view and
 * writes the text to the description view. Text holding font tags goes through Html.fromHtml;
 * other text goes through setShowDesc, which converts emoji codes and may prepend the sender's
 * name for room messages. ShowDefaultCupidTalkingMsg applies the shared accost-prefix rule, and
 * handleSAccost and handleAccostText decide and build that prefix.
 */
package com.obdario.chat.utils;

import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.rensavio.android.sdk.utils.CheckNullUtils;
import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.obdario.commonlibrary.bean.gson.GsonParse;
import com.rensavio.obdario.commonlibrary.common.MSConfig;
import com.rensavio.obdario.commonlibrary.helper.BuglyHelper;
import com.rensavio.obdario.commonlibrary.utils.CommUtils;
import com.rensavio.obdario.commonlibrary.view.emoji.RensaVioEmojiTextView;
import com.rensavio.obdario.commonlibrary.view.emoji.category.CategoryUtils;
import com.obdario.R;
import com.obdario.accost.AccostManager;
import com.obdario.chat.adapter.RecentMessageAdapter;
import com.obdario.chat.dao.GiftPaser;
import com.obdario.chat.entity.ActivityEntity;
import com.obdario.chat.entity.ChatRoomGift;
import com.obdario.chat.entity.FamilyInvitedInfoEntity;
import com.obdario.chat.entity.GameEntity;
import com.obdario.chat.entity.Gift;
import com.obdario.chat.entity.RecentMessage;
import com.obdario.chat.entity.RedPacket;
import com.obdario.chatroom.manager.ChatRoomManager;
import com.obdario.common.constants.UserConstants;
import com.obdario.common.json.ParseJsonData;
import com.obdario.common.util.StringUtil;
import com.obdario.control.init.ApplicationBase;
import com.obdario.live.entity.LiveRedPacket;
import com.obdario.live.entity.UserExt;
import com.obdario.model.entity.QuestionMessageEntity;
import com.obdario.nearby.parseJson.ParseServerInfo;
import com.obdario.user.model.UserInfo;
import com.dorrerel.tools.SharePreferenceHelp;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RecentMsgHelper {

    /**
     * Created eagerly when the class loads, so getInstance never returns null; this one object
     * also carries the shared gsonParse and family_apply_desc fields.
     */
    private static RecentMsgHelper instance = new RecentMsgHelper();

    public static RecentMsgHelper getInstance() {
        return instance;
    }

    /**
     * Fills tv_show_desc with the preview for item and sets the text, colour and visibility of
     * tv_show_flag; some branches also change tv_show_desc's text colour. accost holds the
     * optional bracketed accost label, and showHtml records whether the final string contains font
     * tags that need Html.fromHtml. Comm types without a branch fall to the last else, which
     * strips tag markup from the raw message.
     */
    public void handleCommTypeStr(RensaVioEmojiTextView tv_show_desc, TextView tv_show_flag, RecentMessage item) {

        String commTypeStr = "";
        String accost = "";
        boolean showHtml = false;
        if (item.getCommType() == 0) {

            // Messages from ids in UserConstants.secretaryID have each <tag...>...</tag> span
            // reduced to its inner text; all others show the raw message, which may be null until
            // it is normalised further down.
            if (UserConstants.secretaryID.contains(item.getUserid())) {
                commTypeStr = transfer(StringUtils.getNotNullString(item.getMessage()));
            } else {
                commTypeStr = item.getMessage();
            }

        } else if (item.getCommType() == 1) {
            // The accost label is built only when handleSAccost allows it; otherwise accost stays
            // empty and the helper call below leaves the text unchanged.
            if (handleSAccost(item)) {
                accost = handleAccostText();
            }

            if (item.getUserExt() != null && !TextUtils.isEmpty(item.getUserExt().getWebp_name())){
                // A webp name already wrapped in square brackets is used as is, so "[hi]" is not
                // doubled to "[[hi]]", while "hi" becomes "[hi]".
                if (item.getUserExt().getWebp_name().startsWith("[")&&item.getUserExt().getWebp_name().endsWith("]")){
                    commTypeStr = item.getUserExt().getWebp_name();
                }else {
                    commTypeStr = "[" +item.getUserExt().getWebp_name()+ "]";
                }
            }else {
                commTypeStr = "[图片]";
            }

            ShowDefaultCupidTalkingMsg showDefaultCupidTalkingMsg = new ShowDefaultCupidTalkingMsg(commTypeStr, accost, showHtml).invoke();
            commTypeStr = showDefaultCupidTalkingMsg.getCommTypeStr();
            showHtml = showDefaultCupidTalkingMsg.isShowHtml();
        } else if (item.getCommType() == 17) {
            if (item != null) {
                // Parses the message JSON into a RedPacket with the shared gsonParse; a null
                // result leaves commTypeStr empty, and null packet content is shown as empty after
                // the label.
                RedPacket redPacket = gsonParse.fromJson(StringUtil.getNotNullString(item.getMessage()), RedPacket.class);
                if (redPacket != null) {
                    commTypeStr = "[果果红包]" + StringUtil.getNotNullString(redPacket.getContent());
                }
            } else {
                commTypeStr = "[红包]";
            }
        } else if (item.getCommType() == 9) {
            if (handleSAccost(item)) {
                accost = handleAccostText();
            }

            commTypeStr = "[阅后即焚]";
            ShowDefaultCupidTalkingMsg showDefaultCupidTalkingMsg = new ShowDefaultCupidTalkingMsg(commTypeStr, accost, showHtml).invoke();
            commTypeStr = showDefaultCupidTalkingMsg.getCommTypeStr();
            showHtml = showDefaultCupidTalkingMsg.isShowHtml();

        } else if (item.getCommType() == 2) {
            if (handleSAccost(item)) {
                accost = handleAccostText();
            }

            commTypeStr = "[语音]";
            // Voice messages apply the accost rule here rather than through
            // ShowDefaultCupidTalkingMsg because the font colour depends on state: states 5, 0 or
            // 11 without a mask get #af56f6 and any other state gets #7d7b7f. When
            // newslist_show_message is not "1", only the accost label is shown.
            if (!StringUtil.stringEmpty(accost)) {
                if ("1".equals(ApplicationBase.getAfterBean().getNewslist_show_message())) {
                    if ((item.getState() == 5
                            || item.getState() == 0
                            || item.getState() == 11)
                            && !item.isShowMask()) {
                        commTypeStr = accost + " " + FONT_COLOR_AF56F6 + commTypeStr  + FONT;
                    } else {
                        commTypeStr = accost + " " + FONT_COLOR + commTypeStr + FONT;
                    }
                    showHtml = true;
                } else {
                    commTypeStr = accost;
                }
            } else {
                // Without an accost label, the text colour becomes common_c_ff1556 for states 5, 0
                // or 11, but only when the item is unmasked and has no room id.
                if (item.getState() == 5
                        || item.getState() == 0
                        || item.getState() == 11) {
                    if (!item.isShowMask() && StringUtils.stringEmpty(item.getRoomID())) {
                        tv_show_desc.setTextColor(ApplicationBase.ctx.getResources().getColor(R.color.common_c_ff1556));
                    }
                }
            }
        } else if (item.getCommType() == 10) {

            if (handleSAccost(item)) {
                accost = handleAccostText();
            }
            commTypeStr = "[小视频]";
            ShowDefaultCupidTalkingMsg showDefaultCupidTalkingMsg = new ShowDefaultCupidTalkingMsg(commTypeStr, accost, showHtml).invoke();
            commTypeStr = showDefaultCupidTalkingMsg.getCommTypeStr();
            showHtml = showDefaultCupidTalkingMsg.isShowHtml();

        } else if (item.getCommType() == 3 || item.getCommType() == 16) {
            // The call label is chosen by state alone, and a state not listed leaves commTypeStr
            // empty. For states 12, 5 and 6, comm type 3 picks the missed voice call label and 16
            // the missed video call label.
            if (item.getState() == 15) {
                commTypeStr = "[拒绝通话]";
            } else if ( item.getState() == 16) {
                // State 16 puts the raw message inside the label, so a message "5" gives "[嗨聊5]".
                commTypeStr = "[嗨聊" + item.getMessage() + "]";
            } else if (item.getState() == 12) {
                commTypeStr = 3 == item.getCommType() ? "[未接语音来电]" : "[未接视频来电]";
            } else if (item.getState() == 13) {
                commTypeStr = "[取消呼叫]";
            } else if (item.getState() == 14) {
                commTypeStr = "[已接通]";
            } else if (item.getState() == 17) {
                commTypeStr = "[对方未接]";
            } else if (item.getState() == 18) {
                commTypeStr = "[对方正忙]";
            } else if (item.getState() == 19) {
                commTypeStr = "[对方离线]";
            } else if (item.getState() == 21) {
                commTypeStr = "[取消呼叫]";
            } else if (item.getState() == 5) {
                commTypeStr = 3 == item.getCommType() ? "[未接语音来电]" : "[未接视频来电]";
            } else if (item.getState() == 6) {
                commTypeStr = 3 == item.getCommType() ? "[未接语音来电]" : "[未接视频来电]";
            }

            // For the aggregated stranger entry, the text is prefixed with the show name (or a
            // stranger default when the name is empty) and a colon.
            if (item.getMsgID().equals(RecentMessageAdapter.StrangerMessgeID)) {
                commTypeStr = (StringUtil.stringEmpty(item.getShowName()) ? "陌生人" : item.getShowName()) + ":" + commTypeStr;
            }

            if (item.getState() == 5) {
                tv_show_desc.setTextColor(ApplicationBase.ctx.getResources().getColor(R.color.red1));
            }
        } else if (item.getCommType() == 5) {
            // The message holds the flower count. Counts below 3 give the orange label, 3 or 4 the
            // red one and anything higher the gold one, so "4" gives the red label. The wording
            // depends on whether the sender equals the locally stored userid (sent) or not
            // (received).
            int number = StringUtil.cInt(item.getMessage());

            if (item != null) {
                if (item.getFromUserid().equals(SharePreferenceHelp.getInstance(ApplicationBase.ctx).getStringValue("userid"))) {
                    if (number < 3) {
                        commTypeStr = "[送出了橙花]";
                    } else if (number == 3 || number == 4) {
                        commTypeStr = "[送出了红花]";
                    } else {
                        commTypeStr = "[送出了金花]";
                    }
                } else {

                    if (number < 3) {
                        commTypeStr = "[送了你橙花]";
                    } else if (number == 3 || number == 4) {
                        commTypeStr = "[送了你红花]";
                    } else {
                        commTypeStr = "[送了你金花]";
                    }
                }
            }

        } else if (item.getCommType() == 6) {
            if (handleSAccost(item)) {
                accost = handleAccostText();
            }
            if (item != null) {
                // Room gifts are parsed here when the room id is non-empty and either it is the
                // user's family room while the user has a family, or the new room for the item's
                // chat room type is open.
                if (StringUtil.stringNotEmpty(item.getRoomID()) && (item.getRoomID().equals(ApplicationBase.getUserFamilyRoomid()) && ApplicationBase.getUserInfo().getFamily() != null || ChatRoomManager.getInstance().isNewRoomOpen(item.getChatRoomType()))) {
                    try {
                        // A parse exception falls back to the generic received-gift label. A
                        // parsed gift shows its name with getFileLength() as the count, so name
                        // Rose and length 3 gives "送出了[Rosex3]".
                        ChatRoomGift chatRoomGift = GiftPaser.parseToChatRoomGift(item.getMessage());
                        if (chatRoomGift != null && chatRoomGift.getGift() != null) {
                            if (CheckNullUtils.isNotEmpty(chatRoomGift.getForward())) {
                                if (chatRoomGift.getForward().contains(MSConfig.getInstance().getObdarioUserId())) {
                                    commTypeStr = "送出了[" + chatRoomGift.getGift().getName() + "x" + item.getFileLength() + "]";
                                } else {
                                    commTypeStr = "送出了[" + chatRoomGift.getGift().getName() + "x" + item.getFileLength() + "]";
                                }
                            } else {
                                commTypeStr = "送出了[" + chatRoomGift.getGift().getName() + "x" + item.getFileLength() + "]";
                            }
                        }
                    } catch (Exception e) {
                        commTypeStr = "[对方发来礼物]";
                    }
                } else {
                    // For the current user's own gifts the default sent-gift label is set first,
                    // so it remains if parsing throws or the gift is null, because the exception
                    // is swallowed. A text accost message shows its accost text instead of the
                    // gift name.
                    if (SharePreferenceHelp.getInstance(ApplicationBase.ctx).getStringValue("userid").equals(item.getFromUserid())) {
                        commTypeStr = "送出了[礼物]";
                        try {
                            Gift gift = GiftPaser.paserToGift(item.getMessage());
                            if (AccostManager.getManager().isTextAccostMessage(item)) {
                                commTypeStr = item.getAccostText();
                            } else {
                                commTypeStr = "送出了["+gift.getName()+"]";
                            }
                        } catch (Exception e) {

                        }
                    } else if (StringUtil.stringEmpty(item.getAccostText())) {

                        // The parsed gift is cached on the item through setGift, so later binds
                        // skip the JSON parse; a parse failure leaves it null and the generic
                        // label is used.
                        if (item.getGift() == null) {
                            try {
                                Gift gift = new GsonParse().fromJson(StringUtil.getNotNullString(item.getMessage()), Gift.class);
                                item.setGift(gift);
                            } catch (Exception e) {
                            }
                        }
                        if (item.getGift() != null) {
                            // motion_accost "2" selects the cupid gift label, a gift that
                            // ChatHelper.giftFromBlindBox accepts selects the blind-box label, and
                            // any other gift gets the generic label.
                            if("2".equals(item.getGift().getMotion_accost())){
                                commTypeStr = "[丘比特牵线礼物]";
                            }else if(ChatHelper.giftFromBlindBox(item.getGift())){
                                commTypeStr = "[对方发来盲盒礼物]";
                            }else{
                                commTypeStr = "[对方发来礼物]";
                            }
                        } else {
                            commTypeStr = "[对方发来礼物]";
                        }
                    } else if (item.getUserExt() != null && "1".equals(item.getUserExt().getSystem_accost())) {
                        if (StringUtils.isNotEmpty(item.getUserExt().getS_t())) {
                            commTypeStr = item.getUserExt().getS_t();
                        } else {
                            commTypeStr = handleAccostText();
                        }
                    } else if (StringUtils.isNotEmpty(ApplicationBase.getAfterBean().getMessage_list_receive_like())) {
                        commTypeStr = ApplicationBase.getAfterBean().getMessage_list_receive_like();
                    }

                }
            }

            if (item.getMsgID().equals(RecentMessageAdapter.StrangerMessgeID)) {
                commTypeStr = (StringUtil.stringEmpty(item.getShowName()) ? "陌生人" : item.getShowName()) + ":" + commTypeStr;
            }

            //处理系统丘比特
            if (item.getState() == 5 && StringUtils.stringEmpty(item.getRoomID())) {
                // Only state 5 outside a room takes this path. With an accost label, the text is
                // wrapped in #ff0000 font tags when newslist_show_message is "1", or replaced by
                // the label otherwise. Without a label, checkSystemAccostColor is tried first and
                // red1 is the fallback colour.
                if (!StringUtils.stringEmpty(accost)) {
                    if (StringUtils.isEmpty(StringUtil.getNotNullString(ApplicationBase.getAfterBean().getAccost_text()))) {
                        showHtml = false;
                    } else if ("1".equals(ApplicationBase.getAfterBean().getNewslist_show_message())) {
                        commTypeStr = accost + " " + FONT_COLOR_FF424C + commTypeStr + FONT;
                        showHtml = true;
                    } else {
                        commTypeStr = accost;
                    }
                } else {
                    if (!checkSystemAccostColor(item, tv_show_desc)){
                        tv_show_desc.setTextColor(ApplicationBase.ctx.getResources().getColor(R.color.red1));
                    }

                }
            } else {
                // All other states and room messages use the shared grey-font accost rule.
                ShowDefaultCupidTalkingMsg showDefaultCupidTalkingMsg = new ShowDefaultCupidTalkingMsg(commTypeStr, accost, showHtml).invoke();
                commTypeStr = showDefaultCupidTalkingMsg.getCommTypeStr();
                showHtml = showDefaultCupidTalkingMsg.isShowHtml();
            }
            // Runs last, so it overrides every branch above, including the stranger prefix, but
            // only while message_list_receive_like is empty. The text colour becomes #888888, and
            // showHtml keeps whatever value it had.
            if (AccostManager.getManager().isTextAccostMessage(item)
                    && StringUtils.isEmpty(ApplicationBase.getAfterBean().getMessage_list_receive_like())) {
                commTypeStr = item.getAccostText();
                tv_show_desc.setTextColor(Color.parseColor("#888888"));
            }
        } else if (item.getCommType() == 7) {
            if (handleSAccost(item)) {
                accost = handleAccostText();
            }

            // The checks run in order and the first match wins, so a message with game data is
            // never tested as an animated emoji or as any ChatHelper kind. Game type "1" gives the
            // dice label and "2" the rock-paper-scissors label; other game types leave commTypeStr
            // empty.
            if (item.getUserExt() != null && item.getUserExt().getGame() != null) {
                if ("1".equals(item.getUserExt().getGame().getType())) {
                    commTypeStr = "[骰子]";
                } else if ("2".equals(item.getUserExt().getGame().getType())) {
                    commTypeStr = "[猜拳]";
                }
            }
            else if(item.getUserExt()!=null && item.getUserExt().getImage_type()==2){
                commTypeStr = "[动画表情]";
            }
            else if (ChatHelper.isGameMessage(item)){
                // The message counts as the user's own if it is marked "send". For room messages
                // it also counts if the third underscore-separated part of fromUserid equals the
                // current user id, or the whole id does when it has fewer than three parts;
                // "a_b_123" yields "123".
                boolean isMe = false;
                if ("send".equals(item.getMsgSendType())){
                    isMe = true;
                } else if (StringUtils.isNotEmpty(item.getRoomID()) && StringUtils.isNotEmpty(item.getFromUserid())){
                    String[] split = item.getFromUserid().split("_");
                    String userid;
                    if (CheckNullUtils.isNotEmpty(split) && split.length >= 3){
                        userid = split[2];
                    }else{
                        userid = item.getFromUserid();
                    }
                    if (MSConfig.getInstance().getObdarioUserId().equals(userid)){
                        isMe = true;
                    }
                }
                if (isMe){
                    commTypeStr = "[游戏邀请]";
                } else {
                    // Invitations from others name the H5 game and fall back to the generic word
                    // 游戏 when the name is missing or empty.
                    String gameName = "";
                    if (item.getUserExt() !=null && item.getUserExt().getH5Game() != null){
                        GameEntity.Game game = item.getUserExt().getH5Game();
                        gameName = StringUtils.getNotNullString(game.getGameName());
                    }
                    if (StringUtils.isEmpty(gameName)){
                        gameName = "游戏";
                    }
                    commTypeStr = "邀请你一起玩"+gameName;
                }
            } else if (ChatHelper.isAirDropMessage(item)) {
                // The airdrop text is the string resource formatted with the sender's show name
                // (null becomes empty) and the airdrop name.
                commTypeStr = String.format(ApplicationBase.ctx.getString(R.string.recent_msg_airdrop_sender), StringUtils.getNotNullString(item.getShowName()), item.getUserExt().getAirDrop().getName());
            } else if (ChatHelper.isPositionMessage(item)){
                commTypeStr = "[位置]";
            } else if (ChatHelper.isChatBoxMessage(item)){
                // For dice-box messages, the user's own sends get a short label and received ones
                // get an invitation sentence.
                if ("send".equals(item.getMsgSendType())){
                    commTypeStr = "[摇骰子]";
                } else {
                    commTypeStr = "快来和我一起摇骰子吧";
                }
            } else if (ChatHelper.isKitMessage(item)){
                commTypeStr = ChatHelper.getKitsMessageContent(item.getUserExt().getType(), ChatHelper.getKitsContent(item.getUserExt()), false);
            } else if (ChatHelper.isNewMessageSincereWordMesssage(item)){
                if (item.getUserExt() != null && item.getUserExt().getSincerewords() != null){
                    QuestionMessageEntity messageEntity = item.getUserExt().getSincerewords();
                    // Sincere-word messages show the bracketed answer when there is one, otherwise
                    // the bracketed question content; with neither, commTypeStr stays empty.
                    if (TextUtils.isEmpty(messageEntity.getAnswerContent())){
                        if(messageEntity.getQuestion() != null){
                            commTypeStr = "[" + messageEntity.getQuestion().getQcontent() + "]";
                        }
                    }else{
                        commTypeStr = "[" + messageEntity.getAnswerContent() + "]";
                    }
                }
            } else if (ChatHelper.isRedpacketMessage(item)){
                LiveRedPacket redPacket = item.getUserExt().getRedPacket();
                commTypeStr = "[果果红包]" + StringUtil.getNotNullString(redPacket.getContent());
                if (item.getState() == 5) {
                    tv_show_desc.setTextColor(ApplicationBase.ctx.getResources().getColor(R.color.red1));
                }
            } else if (ChatHelper.isNewMessageFamilyInvited(item)){
                if (item.getUserExt() != null && item.getUserExt().getFamilyInvite() != null){
                    FamilyInvitedInfoEntity messageEntity = item.getUserExt().getFamilyInvite();
                    if (!TextUtils.isEmpty(messageEntity.getTitle())){
                        commTypeStr = messageEntity.getTitle();
                    }
                }
            }
            else {
                // Plain-text fallback: for ext type "1", a non-null blog's content replaces the
                // message, then transfer strips the tag markup.
                String message = item.getMessage();
                if (item.getUserExt() != null && "1".equals(item.getUserExt().getType())) {
                    UserExt.Blog blog = item.getUserExt().getBlog();
                    if (blog != null){
                        message = blog.getContent();
                    }
                }
                commTypeStr = transfer(StringUtils.getNotNullString(message));
            }
            // Applied after whichever branch above ran, so every comm type 7 preview can get the
            // accost prefix.
            ShowDefaultCupidTalkingMsg showDefaultCupidTalkingMsg = new ShowDefaultCupidTalkingMsg(commTypeStr, accost, showHtml).invoke();
            commTypeStr = showDefaultCupidTalkingMsg.getCommTypeStr();
            showHtml = showDefaultCupidTalkingMsg.isShowHtml();

        } else if (item.getCommType() == 11) {
            if (handleSAccost(item)) {
                accost = handleAccostText();
            }
            // Shows the parsed question content; a null entity or question leaves commTypeStr
            // empty.
            QuestionMessageEntity entity = new ParseServerInfo().parseQuestion(item.getMessage());
            if (entity != null && entity.getQuestion() != null) {
                commTypeStr = entity.getQuestion().getQcontent();
            }
            ShowDefaultCupidTalkingMsg showDefaultCupidTalkingMsg = new ShowDefaultCupidTalkingMsg(commTypeStr, accost, showHtml).invoke();
            commTypeStr = showDefaultCupidTalkingMsg.getCommTypeStr();
            showHtml = showDefaultCupidTalkingMsg.isShowHtml();

        } else if (item.getCommType() == 12) {
            // The activity title may be null; the null check below turns it into empty text.
            ActivityEntity entity = new ParseJsonData().parserActivityInfo(item.getMessage());
            if (entity != null) {
                commTypeStr = entity.getTitle();
            }
        }  else {
            commTypeStr = transfer(StringUtils.getNotNullString(item.getMessage()));
        }

        // A distance of exactly -1.0 blanks the preview for every type, but any text colour set
        // above stays on the view.
        if (-1.0 == item.getDistance()) {
            commTypeStr = "";
        }

        // Several branches can yield null (raw message, question or activity title). Normalising
        // here keeps the draft prefix from appending the word "null" and gives setShowDesc a
        // non-null string.
        if (commTypeStr == null) {
            commTypeStr = "";
        }

        // Call types 3 and 16 always hide the flag. For other types, state 3 shows the read flag
        // only when read display is on, the chat is not a room and the current user sent the
        // message. State 2 sets the delivered text but keeps it hidden.
        if (item.getCommType() != 3 && item.getCommType() != 16) {
            if (item.getState() == 3) {
                if (CommUtils.openMsgReadShow() && StringUtils.stringEmpty(item.getRoomID())
                        && MSConfig.getInstance().getObdarioUserId().equals(item.getFromUserid())) {
                    tv_show_flag.setVisibility(View.VISIBLE);
                } else {
                    tv_show_flag.setVisibility(View.GONE);
                }
                tv_show_flag.setText("[已读]");
                tv_show_flag.setTextColor(ApplicationBase.ctx.getResources().getColor(R.color.read_color));
            } else if (item.getState() == 2) {
                tv_show_flag.setVisibility(View.GONE);
                tv_show_flag.setText("[送达]");
                tv_show_flag.setTextColor(Color.parseColor("#986eed"));
            } else if (item.getState() == 4) {
                // For type 17 in state 4 the flag view is left as it was, with no visibility, text
                // or colour change.
                if(item.getCommType() != 17){
                    tv_show_flag.setVisibility(View.VISIBLE);
                    tv_show_flag.setText("[重发]");
                    tv_show_flag.setTextColor(Color.parseColor("#ff0000"));
                }
            } else if (item.getState() == 22) {
                tv_show_flag.setVisibility(View.GONE);
                // Drafts get a #ff0000 label before the preview, which forces the HTML path even
                // when no accost label was added.
                commTypeStr = FONT_COLOR_FF424C + "[草稿]" + FONT + commTypeStr;
                showHtml = true;
            } else if (item.getState() == -1) {
                tv_show_flag.setVisibility(View.GONE);
            } else {
                tv_show_flag.setVisibility(View.GONE);
            }
        } else {
            tv_show_flag.setVisibility(View.GONE);
        }

        // The HTML path converts emoji codes before Html.fromHtml so the font tags render; only
        // the plain path goes through setShowDesc and can get a sender prefix.
        if (showHtml) {
            tv_show_desc.setText(Html.fromHtml(StringUtil.getNotNullString(CategoryUtils.getRensaVioEmojiStr(commTypeStr))));
        } else {
            setShowDesc(item, tv_show_desc, commTypeStr);
        }

    }


    /**
     * Converts emoji codes in commTypeStr. For room messages other than comm type 8, it prefixes
     * the sender's show name and a full-width colon. The prefix needs fromUserid to split on "_"
     * into at least three parts whose third part is not the current user, parses above 10000 and
     * the text must differ from family_apply_desc; "x_y_20001" from another user gives
     * "Name：text". Any exception is posted as a business log and leaves the view's text unchanged.
     */
    public void setShowDesc(RecentMessage item, RensaVioEmojiTextView tv_show_desc, String commTypeStr) {
        try {
            String rensaVioEmojiStr = CategoryUtils.getRensaVioEmojiStr(commTypeStr);
            if (item != null && item.getCommType() != 8 && !StringUtils.stringEmpty(item.getRoomID())) {
                String userid = "";
                if (!StringUtils.stringEmpty(item.getFromUserid())) {
                    String[] split = item.getFromUserid().split("_");
                    if (CheckNullUtils.isNotEmpty(split) && split.length >= 3) {
                        userid = split[2];
                    }
                }
                if (!StringUtils.stringEmpty(userid) && !userid.equals(MSConfig.getInstance().getObdarioUserId()) && StringUtil.cLong(userid) > 10000L && !StringUtils.getNotNullString(family_apply_desc).equals(rensaVioEmojiStr)) {
                    rensaVioEmojiStr = StringUtils.getNotNullString(item.getShowName()) + "：" + rensaVioEmojiStr;
                }
            }
            tv_show_desc.setText(StringUtil.getNotNullString(rensaVioEmojiStr));
        } catch (Exception e) {
            BuglyHelper.postBusinessLogException("消息列表 setShowDesc异常：" + e.getLocalizedMessage());
        }
    }

    /**
     * True only when all of these hold: show_message_redbag config is "1", the item has both ext
     * and user info, the current user's gender is UserInfo.MAN, and the item and its ext both have
     * saccost_girl_replay "1".
     */
    public boolean handleSAccost(RecentMessage item) {
        return "1".equals(ApplicationBase.getAfterBean().getShow_message_redbag()) && item.getUserExt() != null && item.getUserInfo() != null
                && UserInfo.MAN.equals(ApplicationBase.getUserInfo().getGender()) && "1".equals(item.getSaccost_girl_replay()) && "1".equals(item.getUserExt().getSaccost_girl_replay());
    }



    /**
     * Returns the accost_text config in square brackets, or empty when it is unset, so callers can
     * test the result with stringEmpty.
     */
    private String handleAccostText() {
        if (StringUtils.isEmpty(StringUtil.getNotNullString(ApplicationBase.getAfterBean().getAccost_text()))) {
            return "";
        }
        return "[" + StringUtil.getNotNullString(ApplicationBase.getAfterBean().getAccost_text()) + "]";
    }

    /**
     * Replaces each <tag...>...</tag> span with its inner text. The reluctant groups make adjacent
     * tags match one by one, so "hi <tag id=1>Bob</tag>!" becomes "hi Bob!". Matches are collected
     * first and then replaced with String.replace, which replaces every occurrence of that literal
     * span. Because '.' does not match line breaks here, a tag that spans lines stays as it is.
     */
    private String transfer(String str) {
        String pa1 = "<tag(.*?)>(.*?)</tag>";
        Pattern p = Pattern.compile(pa1);
        Matcher m1 = p.matcher(str);

        List<String> s1 = new ArrayList<>();
        List<String> s2 = new ArrayList<>();

        while (m1.find()) {
            s1.add(m1.group(0));
            s2.add(m1.group(2));
        }

        for (int k = 0; k < s1.size(); k++) {
            str = str.replace(s1.get(k), s2.get(k));
        }

        return str;
    }

    /**
     * Sets the ext s_c value as the text colour only for system accost messages whose s_c contains
     * '#'. Returns true when a colour was applied, and false when s_c is missing or
     * Color.parseColor rejects it, so the caller can fall back to red1.
     */
    public boolean checkSystemAccostColor(RecentMessage item,RensaVioEmojiTextView tv_show_desc){
        if (item.getUserExt() != null && "1".equals(item.getUserExt().getSystem_accost())
                && StringUtils.isNotEmpty(item.getUserExt().getS_c())) {
            if (item.getUserExt().getS_c().contains("#")) {
                try {
                    int color = Color.parseColor(item.getUserExt().getS_c());
                    tv_show_desc.setTextColor(color);
                    return true;
                }catch (Exception e){
                    return false;
                }
            }
            return false;
        }
        return false;
    }

    /**
     * Holds the text, accost label and HTML flag for one call. invoke prefixes the label and wraps
     * the text in grey font tags when newslist_show_message is "1", or replaces the text with the
     * label otherwise. An empty accost leaves both values unchanged. A new instance is made for
     * each use, and its getters are read right after invoke.
     */
    private class ShowDefaultCupidTalkingMsg {
        private String commTypeStr;
        private String accost;
        private boolean showHtml;

        public ShowDefaultCupidTalkingMsg(String commTypeStr, String accost, boolean showHtml) {
            this.commTypeStr = commTypeStr;
            this.accost = accost;
            this.showHtml = showHtml;
        }

        public String getCommTypeStr() {
            return commTypeStr;
        }

        public boolean isShowHtml() {
            return showHtml;
        }

        public ShowDefaultCupidTalkingMsg invoke() {
            if (!StringUtil.stringEmpty(accost)) {
                if ("1".equals(ApplicationBase.getAfterBean().getNewslist_show_message())) {
                    commTypeStr = accost + " " + FONT_COLOR + commTypeStr + FONT;
                    showHtml = true;
                } else {
                    commTypeStr = accost;
                }
            }
            return this;
        }
    }

    /**
     * Shared parser for red packet JSON in handleCommTypeStr.
     */
    private GsonParse gsonParse = new GsonParse();
    /**
     * Each opening font tag carries one colour, and FONT closes any of them.
     */
    private static final String FONT_COLOR = "<font color='#7d7b7f'>";
    private static final String FONT = "</font>";
    private static final String FONT_COLOR_AF56F6 = "<font color='#af56f6'>";
    /**
     * Holds #ff0000; it is used for the draft label and for the system cupid accost text.
     */
    private static final String FONT_COLOR_FF424C = "<font color='#ff0000'>";

    /**
     * Public, mutable text that setShowDesc compares with the preview; when they are equal, no
     * sender prefix is added. Starts empty.
     */
    public String family_apply_desc = "";
}

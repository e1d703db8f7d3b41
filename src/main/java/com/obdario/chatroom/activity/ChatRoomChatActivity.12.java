package com.obdario.chatroom.activity;
import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import com.rensavio.android.sdk.utils.CheckNullUtils;
import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.im.data.msg.ObdaRioMessageType;
import com.rensavio.obdario.commonlibrary.helper.BuglyHelper;
import com.rensavio.obdario.commonlibrary.helper.eventbus.BindEventMsg;
import com.rensavio.obdario.commonlibrary.utils.KeyboardChangeListener;
import com.rensavio.obdario.commonlibrary.view.emoji.EmojiFragment;
import com.badlogic.gdx.backends.android.AndroidFragmentApplication;
import com.obdario.R;
import com.obdario.chat.activity.fragment.ExpressPanelFragment;
import com.obdario.chat.activity.fragment.FunctionPanelFragment;
import com.obdario.chat.dao.ChatMessageDao;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.entity.MessageExt;
import com.obdario.chat.manager.ChatMessageManager;
import com.obdario.chat.view.BigExpressPopWindow;
import com.obdario.chatroom.activity.fragment.UserHaoqiFragmentNew;
import com.obdario.chatroom.adapter.ChatroomChatAdapter;
import com.obdario.chatroom.entity.SendBean;
import com.obdario.chatroom.entity.bean.ChatRoomAtData;
import com.obdario.chatroom.manager.ChatRoomMembersManager;
import com.obdario.chatroom.presenter.ChatRoomContract;
import com.obdario.common.activity.CommonDialogActivity;
import com.obdario.common.interfaces.ILayoutCallback;
import com.obdario.common.util.CommonUtils;
import com.obdario.common.util.StringUtil;
import com.obdario.common.view.AutoHeightLayout.AutoHeightLayout;
import com.obdario.common.view.customView.XListView;
import com.obdario.control.init.ApplicationBase;
import com.obdario.gift.view.GiftCommonFragment;
import com.obdario.live.Fragment.GiftChatRoomFragment;
import com.obdario.live.Fragment.LiveRedPacketDetail;
import com.obdario.live.Fragment.LiveRedPacketSendFragment;
import com.obdario.live.Fragment.LiveRedPacketShowFragment;
import com.obdario.live.entity.LiveGift;
import com.obdario.live.entity.UserExt;
import com.obdario.nearby.interfaces.IAscNewTaskCallBack;
import com.obdario.nearby.interfaces.IAscTaskCallBack;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;
import org.json.JSONArray;
import org.json.JSONObject;

@BindEventMsg
public class ChatRoomChatActivity extends ChatRoomChatBaseActivity implements ChatRoomContract.ChatRoomView, View.OnClickListener
        , AbsListView.OnScrollListener, ILayoutCallback, FunctionPanelFragment.OnFunctionItemClickedListener,
        BigExpressPopWindow.OnBigExpressClickListener, ExpressPanelFragment.OnExpressItemClickedListener, IAscTaskCallBack, AndroidFragmentApplication.Callbacks
        , KeyboardChangeListener.KeyBoardListener, IAscNewTaskCallBack, EmojiFragment.OnExpressViewItemClickedListener, EmojiFragment.OnCheckChangeListener,
        EmojiFragment.OnSmallGameItemClickedListener, EmojiFragment.OnShanmengItemClickedListener, EmojiFragment.OnEmojiItemClickedListener,
        GiftChatRoomFragment.GiftChatRoomLifeCycleListener {

    private LinearLayout ll1;
    public boolean ifOnTop;
    private ChatMessageDao mChatMessageDao;
    private ChatroomChatAdapter mChatRoomChatAdapter;
    public ChatRoomMembersManager manager = new ChatRoomMembersManager();
    private ChatMessage mChatMessage = null;
    private XListView lvChatRoomChat;
    private String receiverId;
    /**
     * Maps mention keys to displayed nicknames for the @ list; the keys may carry the roomchat_
     * prefix.
     */
    private LinkedHashMap<String, String> nickNameArray = new LinkedHashMap<>();//@人列表
    public SendBean sendBean;
    public String roomid = null;
    private AutoHeightLayout mRootView;
    private FragmentManager mFragmentManager;
    public String TOP_FRAGMENT_TAG;
    private FrameLayout fl_container;
    private FrameLayout fl_live_orderlist_container;
    /**
     * This is reset to 0 whenever any red packet fragment is closed.
     */
    private int redPacketShowing = 0;

    /**
     * 关闭顶层的fragment容器
     */
    public void closeFragment() {
        if (ifOnTop && !StringUtil.stringEmpty(TOP_FRAGMENT_TAG)) {
            Fragment fragment = mFragmentManager.findFragmentByTag(TOP_FRAGMENT_TAG);
            if (fragment != null) {
                if (fragment instanceof GiftChatRoomFragment) {
                    // The first close only hides the member picker and returns; a second close
                    // sends and dismisses the gift panel.
                    if (((GiftChatRoomFragment) fragment).getmFamilyGiftMemberView().getVisibility() == View.VISIBLE) {
                        ((GiftChatRoomFragment) fragment).getmFamilyGiftMemberView().setVisibility(View.GONE);
                        return;
                    }
                    ((GiftChatRoomFragment) fragment).multiSend();
                    fragemntPopBackStack(fragment);
                    mRootView.setAutoViewHeight(0);
                    resumeReply();
                }

                if (fragment instanceof GiftCommonFragment) {
                    ((GiftCommonFragment) fragment).multiSend();
                    fragemntPopBackStack(fragment);
                    mRootView.setAutoViewHeight(0);
                    resumeReply();
                } else if (fragment instanceof UserHaoqiFragmentNew) {
                    fragemntPopBackStack(fragment);
                    fl_live_orderlist_container.setVisibility(View.GONE);
                } else if (fragment instanceof LiveRedPacketSendFragment) {
                    fragemntPopBackStack(fragment);
                    redPacketShowing = 0;
                    resetEditPanel();
                } else if (fragment instanceof LiveRedPacketShowFragment) {
                    fragemntPopBackStack(fragment);
                    redPacketShowing = 0;
                    // Clearing the tag makes later closeFragment calls no-ops until a new top
                    // fragment is recorded.
                    TOP_FRAGMENT_TAG = "";
                } else if (fragment instanceof LiveRedPacketDetail) {
                    fragemntPopBackStack(fragment);
                    redPacketShowing = 0;
                }
            }
            // The container is hidden whenever the guard passes, even if no fragment was found
            // under the tag.
            fl_container.setVisibility(View.GONE);
        }
    }

    private void fragemntPopBackStack(Fragment fragment) {
        // The stack is popped and the fragment is also removed explicitly. Committing allowing
        // state loss avoids an IllegalStateException when this runs after state has been saved.
        mFragmentManager.popBackStack();
        FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();
        fragmentTransaction.remove(fragment);
        fragmentTransaction.commitAllowingStateLoss();
        // This applies the removal at once, so the height and visibility changes made by callers
        // see the fragment gone.
        mFragmentManager.executePendingTransactions();
    }

    /**
     * 处理聊天室消息，属于当前房间的加入列表并保存
     */
    private void handleMessage(ChatMessage chatMessage) {
        if (chatMessage != null) {
            // mChatMessage is replaced even when the message belongs to another room and is
            // dropped below.
            mChatMessage = chatMessage;
            mChatMessage.setRoomID(StringUtil.getNotNullString(roomid));
            containUsers(chatMessage);
            String toUserid = chatMessage.getToUserid();
            if (StringUtil.stringEmpty(toUserid)) return;

            // This needs sendBean.init.room_id to be non-null. Only messages addressed to this
            // room are shown and stored.
            if (sendBean.init.room_id.equals(toUserid)) {
                if (lvChatRoomChat.getHeaderViewsCount() > 1) {
                    lvChatRoomChat.removeHeaderView(ll1);
                }
                try {
                    if (StringUtil.stringNotEmpty(chatMessage.getShowName())) {
                        chatMessage.setShowName(chatMessage.getShowName().replace("\n", ""));
                    }

                } catch (Exception e) {
                }
                // The message is shown first and persisted afterwards; the DAO write does not gate
                // display.
                mChatRoomChatAdapter.getmChatroomMessage().add(chatMessage);
                notifyDataSetChanged();
                mChatMessageDao.add(chatMessage);
            }
        }
    }

    private void containUsers(ChatMessage chatMessage) {
        if (chatMessage.getCommType() == 6) {
            try {
                JSONObject jsonObject = new JSONObject(chatMessage.getBody());
                String str = jsonObject.getJSONArray("Forward").toString();
                JSONArray json = new JSONArray(str);
                if (json.length() > 0) {
                    String receiverId = json.getString(0);
                    // A lookup is made only for a single Forward recipient who is not yet a known
                    // member. Parse errors are ignored and leave the message unchanged.
                    if (json.length() == 1 && !manager.chatRoomMembersAddMap.containsKey(receiverId)) {
                        getUserInfoDetail(receiverId);
                    }
                }
            } catch (Exception e) {
            }
        }
    }

    private void handleMultiGift(LiveGift gift) {
        if (gift != null) {
            setGiftReceiverAvatar(gift);
            // The two branches are mutually exclusive: an empty or "0" anim_type with multi "1"
            // goes to the list, and any other non-empty anim_type goes to the animation view.
            if ((StringUtil.stringEmpty(gift.getAnim_type()) || "0".equals(gift.getAnim_type()))
                    && !StringUtil.stringEmpty(gift.getMulti()) && "1".equals(gift.getMulti())) {
                gift.setVersion("3.7.2");
                addGiftToList(gift);
            }
            if (!StringUtil.stringEmpty(gift.getAnim_type()) && !"0".equals(gift.getAnim_type())) {
                addVideoChatGiftAnimView();
                handleAddGift(gift);
            }
        }
        // This runs even when gift is null.
        scrollListToTail(false);//收到消息后自动定位到底部
    }

    private void showRechargeTips() {
        // When this activity is not on top, a separate dialog activity is started instead of a
        // dialog attached here.
        if (!ifOnTop) {
            Intent intent = new Intent(this, CommonDialogActivity.class);
            startActivity(intent);
            return;
        }
        CommonUtils.showRechargeDialog(this, "");
    }

    private void setGame(MessageExt messageExt) {
        if (messageExt != null && mChatMessage != null) {
            UserExt userExt = new UserExt();
            // Type is checked before image_type, so a type 1 or 2 message never gets image fields.
            if (1 == messageExt.getType()) {
                // Math.random() is in [0,1), so this yields 1..6; for example 0.999 * 6 + 1 =
                // 6.994, which truncates to 6.
                int result1 = (int) (Math.random() * (6) + 1);
                userExt.setGame(new UserExt.Game(String.valueOf(messageExt.getType()), String.valueOf(result1)));
            } else if (2 == messageExt.getType()) {
                // Same as above but for 1..3.
                int result2 = (int) (Math.random() * (3) + 1);
                userExt.setGame(new UserExt.Game(String.valueOf(messageExt.getType()), String.valueOf(result2)));
            } else if (messageExt.getImage_type() == 2) {
                userExt.setWebp_name(getResources().getString(R.string.common_expression_name));
                userExt.setIs_gif("1");
                userExt.setImage_type(2);
                userExt.setImage_url(messageExt.getImage_url());
                userExt.setImage_md5(messageExt.getImage_md5());
                userExt.setImage_id(messageExt.getImage_id());
            } else if (messageExt.getImage_type() == 1) {
                userExt.setWebp_name(StringUtil.getNotNullString(messageExt.getWebp_name()));
                userExt.setIs_gif("1");
                userExt.setImage_type(1);
                userExt.setImage_url(messageExt.getImage_url());
            }
            // This always installs a fresh UserExt, so it must run before setReply, setAirDrop and
            // setPosition, which reuse whatever UserExt is already there.
            mChatMessage.setUserExt(userExt);
        }
    }

    private void setReply(MessageExt messageExt) {
        if (messageExt != null && mChatMessage != null && messageExt.isReply()) {
            UserExt userExt = mChatMessage.getUserExt();
            if (userExt == null) {
                userExt = new UserExt();
                mChatMessage.setUserExt(userExt);
            }

            UserExt.Reply reply = new UserExt.Reply();
            reply.setBeReplyType(ObdaRioMessageType.getMsgType(messageExt.getReplyType()));
            reply.setBeReplyName(messageExt.getReplyName());
            reply.setBeReplyContent(messageExt.getReplyContent());

            UserExt.ReplyExt replyExt = new UserExt.ReplyExt();
            // The quoted message's extension always gets sub type 1 here.
            replyExt.setSubType(1);
            reply.setBeReplyExt(replyExt);
            userExt.setReply(reply);
        }
    }


    private void sendMessage(String body, int commType, String fileName, long localFileDuration, final MessageExt messageExt, boolean noTop) {
        String showName = "";
        if (ApplicationBase.getUserInfo() != null) {
            showName = ApplicationBase.getUserInfo().getNickname();
        }
        if (StringUtil.stringNotEmpty(showName)) {
            showName = showName.replace("\n", "");
        }

        if (!StringUtil.stringEmpty(this.loginUserid)) {
            final ChatRoomAtData chatRoomAtData;
            // The id is the login user id with the current millis appended, e.g. "42" and 1000
            // give "421000".
            String toUserid = this.loginUserid + String.valueOf(System.currentTimeMillis());
            // Plain text (0) is sent only with a non-empty body.
            if (commType == 0) {
                if (!StringUtil.stringEmpty(body)) {
                    this.mChatMessage = ChatMessageManager.createMessage(roomid, this.loginUserid, this.sendBean.init.room_id, showName, toUserid, body, commType, fileName, localFileDuration, 0, "send");
                    this.sendMsgByChatMessage(this.mChatMessage, false);
                }
            } else if (commType != 7 && commType != 11) {
                // Types 13, 14 and 15 build a local message and leave mChatMessage untouched.
                if (commType == 13) {
                    ChatMessage messageNew = ChatMessageManager.createMessage(this.roomid, this.loginUserid, this.sendBean.init.room_id, showName, toUserid, body, commType, fileName, localFileDuration, 0, "send");
                    this.sendMsgByChatMessage(messageNew, false);
                } else if (commType == 14) {
                    if (sendBean != null && sendBean.init != null) {
                        ChatMessage messageNew = ChatMessageManager.createMessage(this.roomid, this.loginUserid, this.sendBean.init.room_id, showName, toUserid, body, commType, fileName, localFileDuration, 0, "send");
                        this.sendMsgByChatMessage(messageNew, false);
                    }
                } else if (commType == 15) {
                    ChatMessage messageNew = ChatMessageManager.createMessage(this.roomid, this.loginUserid, this.sendBean.init.room_id, showName, toUserid, body, commType, fileName, localFileDuration, 0, "send");
                    this.sendMsgByChatMessage(messageNew, false);
                } else {
                    this.mChatMessage = ChatMessageManager.createMessage(this.roomid, this.loginUserid, this.sendBean.init.room_id, showName, toUserid, body, commType, fileName, localFileDuration, 0, "send");
                    // For type 1 with an extension, the body is replaced by the webp value and
                    // image metadata goes into UserExt.
                    if (commType == 1 && messageExt != null) {
                        UserExt mUserExt = new UserExt();
                        mUserExt.setWebp_name(messageExt.getWebp_name());
                        mChatMessage.setBody(messageExt.getWebp());
                        mUserExt.setImage_type(2);
                        mUserExt.setImage_id(messageExt.getImage_id());
                        mUserExt.setImage_md5(messageExt.getImage_md5());
                        mChatMessage.setUserExt(mUserExt);
                    }

                    this.sendMsgByChatMessage(this.mChatMessage, false);
                }
            } else if (!StringUtil.stringEmpty(body)) {
                chatRoomAtData = getAtKeys();
                // ids is non-empty only if at least one map key resolved to a non-empty id.
                if (chatRoomAtData != null && StringUtils.isNotEmpty(chatRoomAtData.getIds())) {
                    List<String> names = chatRoomAtData.getNames();
                    if (StringUtil.stringNotEmpty(body) && CheckNullUtils.isNotEmpty(names)) {
                        for (int z = 0; z < names.size(); z++) {
                            String name = names.get(z);
                            if (StringUtils.isNotEmpty(name)) {
                                // Each entry is "nickname#tag", split at the first '#'. A nickname
                                // that itself contains '#' is therefore cut short at that point.
                                int index = name.indexOf("#");
                                if (index != -1) {
                                    String str = name.substring(0, index);
                                    String first = name.substring(index + 1);
                                    // The nickname goes into a regex, so its special characters
                                    // must be escaped or replaceAll would treat them as pattern
                                    // syntax.
                                    str = StringUtil.escapeExprSpecialWord(str);
                                    // The lookbehind skips any occurrence that directly follows
                                    // `">`, i.e. text already sitting inside a tag, so a name that
                                    // an earlier entry has already wrapped is not wrapped again.
                                    String regex = "(?<!\">)" + str;
                                    body = body.replaceAll(regex, first);
                                } else {
                                    BuglyHelper.postBusinessLogException("body 为空");
                                }
                            }
                        }
                    }


                    this.mChatMessage = ChatMessageManager.createMessage(roomid, this.loginUserid, this.sendBean.init.room_id, showName, toUserid, body, commType, fileName, localFileDuration, 0, "send");
                    // The order matters: setGame replaces UserExt, and the following setters add
                    // to it.
                    setGame(messageExt);
                    setReply(messageExt);
                    setAirDrop(messageExt);
                    setPosition(messageExt);
                    //新消息类型处理
                    setH5Game(mChatMessage, messageExt);
                    setSincereWord(mChatMessage, messageExt);
                    setRedpacket(mChatMessage, messageExt);
                    this.sendMsgByChatMessage(this.mChatMessage, false, chatRoomAtData.getIds(), noTop);
                } else {
                    this.mChatMessage = ChatMessageManager.createMessage(roomid, this.loginUserid, this.sendBean.init.room_id, showName, toUserid, body, commType, fileName, localFileDuration, 0, "send");
                    setGame(messageExt);
                    setReply(messageExt);
                    setAirDrop(messageExt);
                    setPosition(messageExt);
                    //新消息类型处理
                    setH5Game(mChatMessage, messageExt);
                    setSincereWord(mChatMessage, messageExt);
                    setRedpacket(mChatMessage, messageExt);
                    this.sendMsgByChatMessage(this.mChatMessage, false, "", noTop);
                }
            }
        }
    }

    private void setAirDrop(MessageExt messageExt) {
        if (messageExt != null && mChatMessage != null && messageExt.getAirDrop() != null) {
            UserExt userExt = mChatMessage.getUserExt();
            if (userExt == null) {
                userExt = new UserExt();
                mChatMessage.setUserExt(userExt);
            }
            userExt.setAirDrop(messageExt.getAirDrop());
            // This marks the extension as type "7" whenever an air drop is attached.
            userExt.setType("7");
        }
    }

    private void setPosition(final MessageExt messageExt) {
        if (null != messageExt && null != mChatMessage && null != messageExt.getPositionInfo()) {
            UserExt userExt = mChatMessage.getUserExt();
            if (null == userExt) {
                userExt = new UserExt();
                mChatMessage.setUserExt(userExt);
            }
            mChatMessage.setLocalFileName(messageExt.getPositionInfo().getMapUrl());
            userExt.setPositionInfo(messageExt.getPositionInfo());
            // This marks the extension as type "8"; the map URL is also stored as the message's
            // local file name.
            userExt.setType("8");
        }
    }

    private ChatRoomAtData getAtKeys() {
        ChatRoomAtData chatRoomAtData;
        chatRoomAtData = new ChatRoomAtData();
        List<String> names = new ArrayList<>();
        chatRoomAtData.setNames(names);
        if (nickNameArray != null) {
            if (this.nickNameArray.size() > 0) {
                // ids are written as quoted, comma-separated values, e.g. keys 1 and 2 give
                // "1","2" with the quotes.
                String alish = "\"";
                int index = 0;
                // LinkedHashMap keeps insertion order, so ids and names follow the order in which
                // people were added.
                Set<String> set = this.nickNameArray.keySet();//获取所有的key
                StringBuilder sb = new StringBuilder();
                for (Iterator<String> it = set.iterator(); it.hasNext(); ) {
                    String reStr = "<tag url=\"obdario://userinfo?userid=useridstring&nickname=nicknamestring&open_dialog=1\">username</tag>";
                    String key = it.next();
                    // The key is resolved before the nickname lookup, so the map is read with the
                    // resolved id.
                    key = getRoomChatValueByKey(key, 2);

                    if (StringUtil.stringNotEmpty(key)) {
                        reStr = reStr.replace("useridstring", key);
                        String nickname = StringUtil.getNotNullString(this.nickNameArray.get(key));

                        String nicknamestring = nickname;
                        try {
                            // A leading '@' is dropped only for the URL parameter: "@Ann" becomes
                            // "Ann", while a lone "@" stays as it is. The visible tag text keeps
                            // the full nickname.
                            if (nicknamestring.length() > 1 && nicknamestring.charAt(0) == '@') {
                                nicknamestring = nicknamestring.substring(1);
                            }
                        } catch (Exception e) {
                        }

                        reStr = reStr.replace("username", nickname).replace("nicknamestring", nicknamestring);
                        if (index == 0) {
                            index++;
                            sb.append(alish + key + alish);
                        } else {
                            sb.append("," + alish + key + alish);
                        }
                        // Entries have the form "nickname#tag", which the split in sendMessage
                        // relies on.
                        names.add(this.nickNameArray.get(key) + "#" + reStr);
                        chatRoomAtData.setIds(sb.toString());
                    }
                }
            }
        }

        return chatRoomAtData;
    }

    private String getRoomChatValueByKey(String str, int index) {
        if (StringUtil.stringNotEmpty(str)) {
            // Keys without the "roomchat" prefix are already plain ids and come back unchanged.
            if (!str.startsWith("roomchat")) {
                return str;
            }

            String[] array = null;
            try {
                array = str.split("_");
            } catch (Exception e) {
            }
            if (array != null) {
                // At least three '_' parts are needed; for example "roomchat_a_42" with index 2
                // gives "42". Fewer parts, or an empty input, give "".
                if (array.length > 2) {
                    return array[index];
                }
            }
        }
        return "";
    }
}

package com.obdario.chatroom.activity;
import android.net.Uri;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.LinearLayout;
import com.rensavio.android.sdk.base.config.RensaVioConfig;
import com.rensavio.android.sdk.net.ErrorItem;
import com.rensavio.android.sdk.utils.NetworkUtils;
import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.android.sdk.utils.helper.ToastHelper;
import com.rensavio.android.sdk.utils.log.RensaVioLog;
import com.rensavio.obdario.commonlibrary.asynctask.IAsyncTaskCallBack;
import com.rensavio.obdario.commonlibrary.helper.eventbus.BindEventMsg;
import com.rensavio.obdario.commonlibrary.helper.oss.AliOssHelper;
import com.rensavio.obdario.commonlibrary.utils.CommUtils;
import com.rensavio.obdario.commonlibrary.utils.KeyboardChangeListener;
import com.rensavio.obdario.commonlibrary.view.emoji.EmojiFragment;
import com.badlogic.gdx.backends.android.AndroidFragmentApplication;
import com.google.gson.Gson;
import com.luck.picture.lib.tools.UriUtil;
import com.obdario.chat.activity.fragment.ExpressPanelFragment;
import com.obdario.chat.activity.fragment.FunctionPanelFragment;
import com.obdario.chat.asynctask.UploadFileAsyncTask;
import com.obdario.chat.asynctask.UploadOssFileAsynacTask;
import com.obdario.chat.dao.ChatMessageDao;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.manager.ChatMessageManager;
import com.obdario.chat.utils.ChatHelper;
import com.obdario.chat.view.BigExpressPopWindow;
import com.obdario.chat.view.ChatBottomInputView;
import com.obdario.chatroom.adapter.ChatroomChatAdapter;
import com.obdario.chatroom.entity.SendBean;
import com.obdario.chatroom.presenter.ChatRoomContract;
import com.obdario.common.interfaces.FastCallBack;
import com.obdario.common.interfaces.ILayoutCallback;
import com.obdario.common.util.StringUtil;
import com.obdario.common.view.customView.XListView;
import com.obdario.control.init.ApplicationBase;
import com.obdario.live.Fragment.GiftChatRoomFragment;
import com.obdario.live.entity.UserExt;
import com.obdario.model.net.HttpNet;
import com.obdario.nearby.entity.UserHonor;
import com.obdario.nearby.interfaces.IAscNewTaskCallBack;
import com.obdario.nearby.interfaces.IAscTaskCallBack;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 聊天室 场景 包含聊天记录、输入框、发送按钮  逻辑  发消息、收消息
 */
@BindEventMsg
public class ChatRoomChatActivity extends ChatRoomChatBaseActivity implements ChatRoomContract.ChatRoomView,
        View.OnClickListener, AbsListView.OnScrollListener, ILayoutCallback, FunctionPanelFragment.OnFunctionItemClickedListener,
        BigExpressPopWindow.OnBigExpressClickListener, ExpressPanelFragment.OnExpressItemClickedListener,
        IAscTaskCallBack, AndroidFragmentApplication.Callbacks, KeyboardChangeListener.KeyBoardListener,
        IAscNewTaskCallBack, EmojiFragment.OnExpressViewItemClickedListener, EmojiFragment.OnCheckChangeListener ,
        EmojiFragment.OnSmallGameItemClickedListener, EmojiFragment.OnShanmengItemClickedListener,
        EmojiFragment.OnEmojiItemClickedListener, GiftChatRoomFragment.GiftChatRoomLifeCycleListener {

    private LinearLayout bottomBox;
    private ChatBottomInputView chatBottomInputView;
    private View mEditTextPanel;
    private ChatroomChatAdapter mChatRoomChatAdapter;
    private XListView lvChatRoomChat;
    public EditText mEditText;
    private ChatMessageDao mChatMessageDao;
    public int mType;

    private String receiverId;
    public SendBean sendBean;

    private Gson mGson = new Gson();


    /**
     * Rebuilds the sender's user extension from the current profile and sendBean's role, then
     * copies over any payload the caller already put on the message. Any exception leaves the
     * message's existing extension as it was, because setUserExt is only reached at the end.
     */
    private void setUserExt(ChatMessage chatMessage, boolean noTop) {

        try {
            String star = "";
            String tuhaoLevel = "";
            String charmLevel = "";
            // Tuhao and charm levels are filled only when the room setting has
            // user_count_invisible equal to 0; otherwise they go out as empty strings.
            if (chatMessage.getChatSettingBean().getUser_count_invisible() == 0) {
                UserHonor tuhao_honor = ApplicationBase.getUserInfo().getTuhao_honor();
                if (tuhao_honor != null)
                    tuhaoLevel = StringUtils.getNotNullString(tuhao_honor.getLevel());

                UserHonor charm_honor = ApplicationBase.getUserInfo().getCharm_honor();
                if (charm_honor != null)
                    charmLevel = StringUtils.getNotNullString(charm_honor.getLevel());
            }

            JSONObject propertysObj = ChatMessageManager.addLiveUserInfo(chatMessage.getCommType(), "",
                    sendBean.init.role, "", "", ApplicationBase.getUserInfo().getAvatar(), star, tuhaoLevel, charmLevel,
                    "", "0", "0",null);

            if (propertysObj != null) {
                String user_ext_str = propertysObj.toString();

                UserExt userExt = mGson.fromJson(user_ext_str, UserExt.class);

                // Every attached payload except reply forces top to "2". When several are present
                // the later block's type wins, so an air drop together with a red packet ends with
                // type "19".
                if (chatMessage.getUserExt() != null && userExt != null) {
                    if (chatMessage.getUserExt().getGame() != null) {
                        userExt.setGame(chatMessage.getUserExt().getGame());
                        userExt.top = "2";
                    }

                    if (chatMessage.getUserExt().getReply() != null && userExt != null) {
                        userExt.setReply(chatMessage.getUserExt().getReply());
                    }

                    if (chatMessage.getUserExt().getAirDrop() != null && userExt != null) {
                        userExt.setAirDrop(chatMessage.getUserExt().getAirDrop());
                        userExt.setType("7");
                        userExt.top = "2";
                    }

                    if (chatMessage.getUserExt().getPositionInfo() != null && userExt != null) {
                        userExt.setPositionInfo(chatMessage.getUserExt().getPositionInfo());
                        userExt.setType("8");
                        userExt.top = "2";
                    }

                    if (chatMessage.getUserExt().getH5Game() != null && userExt != null) {
                        userExt.setH5Game(chatMessage.getUserExt().getH5Game());
                        userExt.setType("5");
                        userExt.top = "2";
                    }

                    if (chatMessage.getUserExt().getSincerewords() != null && userExt != null) {
                        userExt.setSincerewords(chatMessage.getUserExt().getSincerewords());
                        userExt.setType("18");
                        userExt.top = "2";
                    }

                    if (chatMessage.getUserExt().getRedPacket() != null && userExt != null) {
                        userExt.setRedPacket(chatMessage.getUserExt().getRedPacket());
                        userExt.setType("19");
                        userExt.top = "2";
                    }
                }

                // This runs even when Gson returned null, so image or sticker data is never
                // dropped; a fresh UserExt is made to hold it.
                if (chatMessage.getUserExt() != null) {
                    if (userExt == null)
                        userExt = new UserExt();

                    // Image type 2 also carries md5 and id, while type 1 copies only the webp name
                    // and url. Both set is_gif to "1".
                    if (2 == chatMessage.getUserExt().getImage_type()) {
                        userExt.setIs_gif("1");
                        userExt.setImage_type(chatMessage.getUserExt().getImage_type());
                        userExt.setWebp_name(chatMessage.getUserExt().getWebp_name());
                        userExt.setImage_url(chatMessage.getUserExt().getImage_url());
                        userExt.setImage_md5(chatMessage.getUserExt().getImage_md5());
                        userExt.setImage_id(chatMessage.getUserExt().getImage_id());
                        userExt.top = "2";
                    } else if (1 == chatMessage.getUserExt().getImage_type()) {
                        userExt.setIs_gif("1");
                        userExt.setImage_type(chatMessage.getUserExt().getImage_type());
                        userExt.setWebp_name(chatMessage.getUserExt().getWebp_name());
                        userExt.setImage_url(chatMessage.getUserExt().getImage_url());
                        userExt.top = "2";
                    }
                }


                // noTop can only force top to "2"; it never clears a value set above.
                if (noTop) {
                    userExt.top = "2";
                }
                chatMessage.setUserExt(userExt);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Sends with no @ text and noTop off.
     */
    public void sendMsgByChatMessage(final ChatMessage chatMessage, boolean isres) {
        sendMsgByChatMessage(chatMessage, isres, "", false);
    }

    /**
     * With isres false the message is new: it is shown in the list (except join and quit, types 13
     * and 14) and stored. With isres true it is a resend: only the stored state is updated and the
     * list is left alone. Either way the chain below then sends or uploads it. Every send path
     * reads sendBean.init, so it must be set.
     */
    public void sendMsgByChatMessage(final ChatMessage chatMessage, boolean isres, String atStr, boolean noTop) {
        if (!isres) {
            if (chatMessage != null) {
                // The room's invisibility setting is copied onto the message before setUserExt
                // reads it.
                if (sendBean != null && sendBean.init != null && sendBean.init.show_icon != null)
                    chatMessage.getChatSettingBean().setUser_count_invisible(sendBean.init.show_icon.getUser_count_invisible());
                if (chatMessage.getCommType() != 13 && chatMessage.getCommType() != 14) {
                    setUserExt(chatMessage, noTop);
                    removeHeadView();
                    try {
                        // Newlines are stripped so the name shows on one line. Exceptions are
                        // swallowed so a bad name never stops the send.
                        if (StringUtil.stringNotEmpty(chatMessage.getShowName())) {
                            chatMessage.setShowName(chatMessage.getShowName().replace("\n", ""));
                        }
                    } catch (Exception e) {
                    }
                    // Add, refresh, scroll and handleTopMsg run in this order, so the top handling
                    // sees the message already in the list.
                    mChatRoomChatAdapter.getmChatroomMessage().add(chatMessage);
                    notifyDataSetChanged();
                    scrollListToTail(false);
                    handleTopMsg(chatMessage);
                }
                // Stored for every type, including join and quit notices that are not shown.
                mChatMessageDao.add(chatMessage);
            }
        } else {
            mChatMessageDao.updataMessageState(chatMessage.getMsgID(), chatMessage.getState());
        }
        // Branches are tested in order and the first match decides. Types 0 and 7 go out as text;
        // 13, 14 and 15 are room control messages.
        if (chatMessage.getCommType() == 0) {
            ChatMessageManager.sendMessage("Text", ChatMessageManager.createChatroomMessageTextJson(chatMessage, "Text",
                    sendBean.init.role, null), receiverId);
        } else if (chatMessage.getCommType() == 7) {
            if (ChatHelper.isPositionMessage(chatMessage)) {
                sendRealPositionMessage(chatMessage, atStr);
            } else {
                ChatMessageManager.sendMessage("LongText",
                        ChatMessageManager.createChatroomMessageTextJson(chatMessage, "LongText", sendBean.init.role,
                                atStr,null,noTop), receiverId);
            }
        } else if (chatMessage.getCommType() == 13) {
            ChatMessageManager.sendMessage("join_room",
                    ChatMessageManager.createJoinChatRoomMessageTextJson(chatMessage, sendBean.init.role,
                            sendBean.init.group_key, sendBean.init.role, sendBean.init.gifid
                            , "", null), receiverId);
        } else if (chatMessage.getCommType() == 14) {
            ChatMessageManager.sendMessage("quit_room",
                    ChatMessageManager.createQuitChatRoomMessageTextJson(chatMessage),
                    receiverId);
        } else if (chatMessage.getCommType() == 15) {
            ChatMessageManager.sendMessage("kick_out",
                    ChatMessageManager.createKickOutChatRoomMessageTextJson(chatMessage),
                    receiverId);
        } else if (chatMessage.getCommType() == 1 && chatMessage.getUserExt() != null && chatMessage.getUserExt().getImage_type() == 2) {
            String messageType = "Image";
            ChatMessageManager.sendMessage(messageType,
                    ChatMessageManager.createChatroomMessageTextJson(chatMessage, messageType, sendBean.init.role,
                            null), receiverId);
        } else if (chatMessage.getCommType() == 1 && StringUtils.isNotEmpty(chatMessage.getBody())
                && !chatMessage.getBody().equals("000000")
                && !chatMessage.getBody().startsWith("http://")
                && !chatMessage.getBody().startsWith("https://")
                && !CommUtils.checkContainChinese(chatMessage.getBody())) {
            String messageType = "Image";
            ChatMessageManager.sendMessage(messageType,
                    ChatMessageManager.createChatroomMessageTextJson(chatMessage, messageType, sendBean.init.role,
                            null), receiverId);
        } else if (chatMessage.getCommType() == 0 || chatMessage.getCommType() == 7 || chatMessage.getCommType() == 3
                || chatMessage.getCommType() == 4 || chatMessage.getCommType() == 5 || chatMessage.getCommType() == 6
                || chatMessage.getCommType() == 11) {
            // 这些类型不需要上传文件
        } else {
            // State 4 is the failed state set below, so resending a failed message shows the
            // network toast before the retry.
            if (chatMessage.getState() == 4) {
                ToastHelper.showRensaVioToast("网络异常，请检查网络");
            }
            // Type 1 images go to OSS first and then register the stored file name with the server
            // to get a mid; other types use the direct HTTP upload below.
            if (chatMessage.getCommType() == 1) {
                String name = AliOssHelper.getInstance().initFileName("groupmessage", chatMessage.getLocalFileName());

                Uri uri = UriUtil.getUriFromFilePath(RensaVioConfig.mContext, chatMessage.getLocalFileName(), 1);
                AliOssHelper.getInstance().uploadFileAsy("type_chat", name, uri, new AliOssHelper.OnUploadListener() {

                    @Override
                    public void onSuccess(String url, Uri path, String fileName) {
                        RensaVioLog.d("ChatRoomChatActivity", "URL===" + url + " path==" + path + " filename==" + fileName);//阿里云的回调
                        // The server call takes the object name with a leading slash, e.g. "a.jpg"
                        // is sent as "/a.jpg".
                        String s = "/" + fileName;

                        String mediatype = "";
                        if (chatMessage.getCommType() == 1) {
                            mediatype = "image";
                        }
                        // mType 0 maps to family, 2 to myroom, and any other value to roomchat.
                        String fromType = "";
                        if ("image".equals(mediatype)) {
                            if (mType == 0) {
                                fromType = "family";
                            } else if (mType == 2) {
                                fromType = "myroom";
                            } else {
                                fromType = "roomchat";
                            }
                        }


                        UploadOssFileAsynacTask uploadOssFileAsynacTask = new UploadOssFileAsynacTask(mediatype, s, fromType, new IAsyncTaskCallBack<UploadOssFileAsynacTask.UploadFileBean>() {
                            @Override
                            public void dobeforeAscTask() {

                            }

                            @Override
                            public void doAfterAscTaskSuccess(UploadOssFileAsynacTask.UploadFileBean uploadFileBean) {
                                // errno 0 means the server returned a mid. It replaces the local
                                // body, so a later resend matches the direct "Image" branch above.
                                // Pace "100" with state 1 marks the upload as done.
                                if (uploadFileBean.getErrno() == 0) {
                                    String mid = StringUtil.getNotNullString(uploadFileBean.getMid());
                                    chatMessage.setBody(mid);
                                    chatMessage.setPace("100");
                                    chatMessage.setState(1);
                                    String messageType = "";
                                    if (chatMessage.getCommType() == 1) {
                                        messageType = "Image";
                                    }
                                    ChatMessageManager.sendMessage(messageType,
                                            ChatMessageManager.createChatroomMessageTextJson(chatMessage,
                                                    messageType, sendBean.init.role, null), receiverId);
                                } else {
                                    // On failure the message is set to state 4 with pace "0" both
                                    // in memory and in the dao, so it can be resent. The toast
                                    // appears only when the network is down.
                                    chatMessage.setPace("0");
                                    chatMessage.setState(4);
                                    if (mChatMessageDao != null) {
                                        mChatMessageDao.updataMessageState(chatMessage.getMsgID(),
                                                4);
                                    }
                                    if (!NetworkUtils.isNetworkAvailable(ApplicationBase.ctx)) {
                                        ToastHelper.showRensaVioToast("网络异常，请检查网络");
                                    }
                                }
                            }

                            @Override
                            public void doAfterAscTaskError(ErrorItem errorItem) {

                            }
                        });
                        uploadOssFileAsynacTask.execute();
                    }

                    // An OSS failure is only logged; the message state is not changed.
                    @Override
                    public void onFailed(Uri filePath, String fileName) {
                        RensaVioLog.d("ChatRoomChatActivity", "onFailed_filePath===" + filePath
                                + " fileName==" + fileName);//阿里云的回调
                    }
                });
            } else {
                // fromType is set only for type 1; every other type uploads with an empty
                // fromType.
                String fromType = "";
                if (chatMessage != null && chatMessage.getCommType() == 1)
                    if (mType == 0) {
                        fromType = "family";
                    } else if (mType == 2) {
                        fromType = "myroom";
                    } else {
                        fromType = "roomchat";
                    }

                UploadFileAsyncTask mUploadFileAsyncTask = new UploadFileAsyncTask(fromType, new FastCallBack() {


                    @Override
                    public void callback(int eventModel, Object object, Object event_id, Object type) {
                        RensaVioLog.d("ChatRoomChatActivity", "送礼物", "eventModel:" + eventModel);
                    }

                    @Override
                    public void callback(int eventModel, Object object) {
                        // Only eventModel 1 is handled. Success needs both HTTP status 200 and
                        // errno 0; anything else marks the message failed.
                        if (eventModel == 1) {
                            HttpNet.RequestCallBackInfo requestCallBackInfo = (HttpNet.RequestCallBackInfo) object;

                            // 解析数据
                            if (requestCallBackInfo.ServerStatusCode == 200) {

                                JSONObject jobject = com.dorrerel.parseJson.OperateJson.ReadJsonString(requestCallBackInfo.ServerCallBackInfo,false); //解析返回值数据
                                if (jobject != null) {
                                    // A non-numeric errno makes parseInt throw.
                                    int status = Integer.parseInt(com.dorrerel.parseJson.OperateJson.getString(jobject, "errno"));
                                    if (status == 0) { //成功

                                        String mid = "";
                                        try {
                                            // A missing mid leaves the body empty, but the message
                                            // is still marked sent.
                                            mid = jobject.getString("mid");
                                        } catch (JSONException e) {
                                        }
                                        chatMessage.setBody(mid);
                                        chatMessage.setPace("100");
                                        chatMessage.setState(1);
                                        // Default is "Image"; type 10 maps to Video, 9 to
                                        // PrivateImage, 2 to Sound and 5 to flower. Any other type
                                        // goes out as "Image".
                                        String messageType = "Image";
                                        if (chatMessage.getCommType() == 1) {
                                            messageType = "Image";
                                        }
                                        if (chatMessage.getCommType() == 10) {
                                            messageType = "Video";
                                        } else if (chatMessage.getCommType() == 9) {
                                            messageType = "PrivateImage";
                                        } else if (chatMessage.getCommType() == 2) {
                                            messageType = "Sound";
                                        } else if (chatMessage.getCommType() == 5) {
                                            messageType = "flower";
                                        }
                                        ChatMessageManager.sendMessage(messageType,
                                                ChatMessageManager.createChatroomMessageTextJson(chatMessage,
                                                        messageType, sendBean.init.role, null), receiverId);

                                    } else {
                                        chatMessage.setPace("0");
                                        chatMessage.setState(4);
                                        if (mChatMessageDao != null) {
                                            mChatMessageDao.updataMessageState(chatMessage.getMsgID(),
                                                    4);
                                        }
                                    }
                                }
                            } else {

                                chatMessage.setPace("0");
                                chatMessage.setState(4);
                                if (mChatMessageDao != null) {
                                    mChatMessageDao.updataMessageState(chatMessage.getMsgID(),
                                            4);
                                }
                            }
                            // The list is refreshed after every eventModel 1 result, on success
                            // and on failure.
                            notifyDataSetChanged();
                            if (!NetworkUtils.isNetworkAvailable(ApplicationBase.ctx)) {
                                ToastHelper.showRensaVioToast("网络异常，请检查网络");
                            }
                        }
                    }
                });
                // Only types 1 and 2 get a media type; others upload with an empty one.
                String mediaType = "";
                if (chatMessage.getCommType() == 1) {
                    mediaType = "image";
                } else if (chatMessage.getCommType() == 2) {
                    mediaType = "sound";
                }
                mUploadFileAsyncTask.execute(chatMessage.getLocalFileName(), mediaType, chatMessage.getMsgID(),
                        sendBean.init.room_id);
            }
        }
    }

    public void scrollListToTail(boolean hideSoft) {
        resetTailBlankHeight(hideSoft);
    }

    /**
     * Follows new messages only when the last visible row is within 4 of the end. With 50
     * messages, row 46 or later must be visible; otherwise a reader scrolled back through history
     * stays where they are.
     */
    public void ifScrillToTail() {
        if (mChatRoomChatAdapter.getmChatroomMessage() != null
                && lvChatRoomChat.getLastVisiblePosition() < (mChatRoomChatAdapter.getmChatroomMessage().size() - 4))
            return;
        scrollListToTail(false);
    }

    private void resetTailBlankHeight(boolean hideSoft) {
        // Jumping after 200 ms lets the layout settle once the bottom panel has changed; otherwise
        // the list smooth-scrolls over 600 ms.
        if (hideSoft) {//在切换底部dock栏的时候，直接到最下面
            lvChatRoomChat.postDelayed(new Runnable() {
                @Override
                public void run() {
                    lvChatRoomChat.setSelection(lvChatRoomChat.getBottom());
                }
            }, 200);
        } else {
            lvChatRoomChat.smoothScrollToPositionFromTop(lvChatRoomChat.getBottom(), 0, 600);
        }
    }

    /**
     * Shows the text panel and hides the bottom box. With openChildPanel the keyboard reopens
     * after 200 ms, but only if there is already text; without it, speak is hidden. It always ends
     * with a scroll to the tail with hideSoft on.
     */
    private void switchToMoreFunctionPanel(boolean openChildPanel) {
        mEditTextPanel.setVisibility(View.VISIBLE);
        chatBottomInputView.setInterceptClick(false);
        bottomBox.setVisibility(View.GONE);
        if (openChildPanel) {
            if (mEditText.getText().length() > 0)
                mEditText.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        com.obdario.common.util.InputMethodUtil.showInputMethod(ChatRoomChatActivity.this, mEditText);
                    }
                }, 200);
        } else {
            hideSpeak();
        }
        scrollListToTail(true);
    }

}

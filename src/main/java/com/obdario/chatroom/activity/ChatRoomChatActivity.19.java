package com.obdario.chatroom.activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.TextView;
import com.rensavio.android.data.sp.SharePreferenceHelper;
import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.android.sdk.utils.helper.ToastHelper;
import com.rensavio.obdario.commonlibrary.bean.gson.GsonParse;
import com.rensavio.obdario.commonlibrary.common.MSConfig;
import com.rensavio.obdario.commonlibrary.helper.eventbus.BindEventMsg;
import com.rensavio.obdario.commonlibrary.utils.KeyboardChangeListener;
import com.rensavio.obdario.commonlibrary.view.BaseItemViewBinder;
import com.rensavio.obdario.commonlibrary.view.dialog.CustomObdarioListDialogs;
import com.rensavio.obdario.commonlibrary.view.dialog.ListDialogBinder;
import com.rensavio.obdario.commonlibrary.view.emoji.EmojiFragment;
import com.alibaba.android.arouter.launcher.ARouter;
import com.badlogic.gdx.backends.android.AndroidFragmentApplication;
import com.google.gson.reflect.TypeToken;
import com.luck.picture.lib.entity.LocalMedia;
import com.obdario.chat.activity.fragment.ExpressPanelFragment;
import com.obdario.chat.activity.fragment.FunctionPanelFragment;
import com.obdario.chat.dao.GiftPaser;
import com.obdario.chat.entity.AirDropEntity;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.entity.Gift;
import com.obdario.chat.entity.MessageExt;
import com.obdario.chat.utils.ChatHelper;
import com.obdario.chat.utils.ForwardUtils;
import com.obdario.chat.view.BigExpressPopWindow;
import com.obdario.chatroom.adapter.ChatroomChatAdapter;
import com.obdario.chatroom.entity.ChatRoomMember;
import com.obdario.chatroom.entity.SendBean;
import com.obdario.chatroom.manager.ChatRoomMembersManager;
import com.obdario.chatroom.presenter.ChatRoomContract;
import com.obdario.common.interfaces.ILayoutCallback;
import com.obdario.common.util.AppTool;
import com.obdario.common.util.CommonUtils;
import com.obdario.common.util.StringUtil;
import com.obdario.common.view.customView.XListView;
import com.obdario.control.init.ApplicationBase;
import com.obdario.find.entity.MedalAnimEntity;
import com.obdario.live.Fragment.GiftChatRoomFragment;
import com.obdario.model.entity.AnswerEntity;
import com.obdario.model.entity.DragUserAlbumInfo;
import com.obdario.model.entity.QuestionMessageEntity;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.more.view.GifPhotosActivity;
import com.obdario.more.view.PhotosActivity;
import com.obdario.nearby.interfaces.IAscNewTaskCallBack;
import com.obdario.nearby.interfaces.IAscTaskCallBack;
import com.obdario.user.model.UserPhotos;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Chat screen of a chat room. doUIAction routes list and panel callbacks by a numeric action id;
 * the data map keys it reads depend on that id.
 */
@BindEventMsg
public class ChatRoomChatActivity extends ChatRoomChatBaseActivity implements ChatRoomContract.ChatRoomView, View.OnClickListener,
        AbsListView.OnScrollListener, ILayoutCallback, FunctionPanelFragment.OnFunctionItemClickedListener,
        BigExpressPopWindow.OnBigExpressClickListener, ExpressPanelFragment.OnExpressItemClickedListener,
        IAscTaskCallBack, AndroidFragmentApplication.Callbacks, KeyboardChangeListener.KeyBoardListener, IAscNewTaskCallBack,
        EmojiFragment.OnExpressViewItemClickedListener, EmojiFragment.OnCheckChangeListener,
        EmojiFragment.OnSmallGameItemClickedListener,
        EmojiFragment.OnShanmengItemClickedListener, EmojiFragment.OnEmojiItemClickedListener,
        GiftChatRoomFragment.GiftChatRoomLifeCycleListener {

    private MedalAnimEntity entity;
    private TextView sendButton;
    public EditText mEditText;
    private XListView lvChatRoomChat;
    private ChatroomChatAdapter mChatRoomChatAdapter;
    /**
     * Case 8 of doUIAction declares a local position that hides this field, and case 10 reuses
     * that local.
     */
    private int position;

    private ChatRoomContract.Presenter mPresenter;
    public int mType;
    public SendBean sendBean;

    /**
     * chatRoomMembersAddMap is looked up by user id when @-mentioning, long-pressing an avatar and
     * opening the gift panel.
     */
    public ChatRoomMembersManager manager = new ChatRoomMembersManager();

    /**
     * Stays null until assigned; it is passed to PhotosActivity as KEY_PHOTOS_ROOMID.
     */
    public String roomid = null;

    /**
     * Returns the top, in pixels, of the first list child used as a scroll anchor. It returns 0
     * when the list or that child is absent.
     */
    private int getOffsetY(int firstVisiblePos,
                           int newCursorPosition) {

        int offset = 0;

        View previousFirstChild = null;

        if (null != lvChatRoomChat) {

            // At first visible position 0, child index 0 is skipped and the top of the next child
            // is used instead.
            if (firstVisiblePos == 0) {

                previousFirstChild = lvChatRoomChat.getChildAt(1);

            } else {

                previousFirstChild = lvChatRoomChat.getChildAt(0);

            }

        }

        if (null != previousFirstChild) {

            offset = previousFirstChild.getTop();

        }

        return offset;

    }

    @Override
    public void doWhenCancelAscTask(int taskID, Map<String, Object> data) {

    }

    @Override
    public void doUIAction(int actionID, Map data) {
        switch (actionID) {
            case 1: //图片Item点击
                ChatMessage item = (ChatMessage) data.get("item");
                if (item.getCommType() == 1) {
                    // GIF images (image_type 2) open their own viewer and never build the album
                    // below.
                    if (item.getUserExt() != null && item.getUserExt().getImage_type() == 2) {
                        GifPhotosActivity.GifImageBean bean = new GifPhotosActivity.GifImageBean();
                        bean.setGifPath(item.getBody());
                        Intent intent = new Intent(ChatRoomChatActivity.this, GifPhotosActivity.class);
                        intent.putExtra("gifImageBean", bean);
                        startActivity(intent);
                        return;
                    }
                    // An album is built only if this message has a remote body or a local file.
                    if (!StringUtil.stringEmpty(item.getBody()) || !StringUtil.stringEmpty(item.getLocalFileName())) {
                        int curretPage = -1;
                        int m_ord = 0;

                        UserPhotos photos = new UserPhotos();
                        ArrayList<DragUserAlbumInfo> albumInfos = new ArrayList<DragUserAlbumInfo>();

                        // Collects every commType 1 message in list order. curretPage is this
                        // message's index among images only, not among all messages. With [text,
                        // imgA, text, imgB], tapping imgB gives curretPage 1. It stays -1 when the
                        // msgID is null or no entry matches.
                        for (int i = 0; i < mChatRoomChatAdapter.getmChatroomMessage().size(); i++) {
                            if (mChatRoomChatAdapter.getmChatroomMessage().get(i).getCommType() == 1) {
                                if (item.getMsgID() != null && mChatRoomChatAdapter.getmChatroomMessage().get(i).getMsgID() != null && item.getMsgID().equals(mChatRoomChatAdapter.getmChatroomMessage().get(i).getMsgID())) {
                                    curretPage = m_ord;
                                }
                                DragUserAlbumInfo albumInfo = new DragUserAlbumInfo();
                                String path = "";
                                String pathLarge = "";
                                // A local file is preferred over the server copy. Its thumbnail
                                // and large image share one "file:/" path. Server copies ask
                                // HttpInterfaceUri for variant "1" (thumbnail) and "0" (large).
                                if (StringUtil.stringEmpty(mChatRoomChatAdapter.getmChatroomMessage().get(i).getLocalFileName())) {
                                    path = HttpInterfaceUri.getUrl(mChatRoomChatAdapter.getmChatroomMessage().get(i).getBody(), "1");
                                    pathLarge = HttpInterfaceUri.getUrl(mChatRoomChatAdapter.getmChatroomMessage().get(i).getBody(), "0");
                                } else {
                                    path = "file:/" + mChatRoomChatAdapter.getmChatroomMessage().get(i).getLocalFileName();
                                    pathLarge = "file:/" + mChatRoomChatAdapter.getmChatroomMessage().get(i).getLocalFileName();
                                }
                                albumInfo.userid = mChatRoomChatAdapter.getmChatroomMessage().get(i).getFromUserid();
                                albumInfo.m_icoNetWorkUrl = path;
                                albumInfo.m_id = 0;
                                albumInfo.m_imageNetWorkUrl = pathLarge;
                                albumInfo.m_myPraiseCount = 0;
                                albumInfo.m_myTreadCount = 0;
                                // m_ord gets the index in the full message list, unlike
                                // curretPage, which counts images only.
                                albumInfo.m_ord = i;
                                albumInfo.m_praiseCount = 0;
                                albumInfo.status = "1";
                                albumInfos.add(albumInfo);

                                m_ord++;
                            }
                        }

                        photos.setAlbumInfos(albumInfos);

                        Intent intent = new Intent(this,
                                PhotosActivity.class);
                        intent.putExtra("userPhotos", photos);
                        intent.putExtra("curretPage", curretPage);
                        intent.putExtra("KEY_PHOTOS_FROM_INDEX", 3);
                        intent.putExtra("KEY_PHOTOS_ROOMID", roomid);
                        startActivity(intent);
                    }
                } else if (item.getCommType() == 7) {
                    // Only express images with image_type 1 or 2 are previewed.
                    if (item.getUserExt() != null&&(item.getUserExt().getImage_type() == 2||item.getUserExt().getImage_type() == 1)) {
                        LocalMedia photoBean = new LocalMedia();
                        photoBean.setPath(item.getUserExt().getImage_url());
                        if(item.getBody().endsWith(".gif")){
                            photoBean.setPictureType("image/gif");
                        }
                        boolean previewBigEmoji = false;
                        // The big-emoji preview is on only when the after bean reports
                        // show_chat_big_emoji as exactly "1".
                        if (ApplicationBase.getAfterBean() != null && StringUtils.isNotEmpty(ApplicationBase.getAfterBean().getShow_chat_big_emoji())) {
                            previewBigEmoji = "1".equals(ApplicationBase.getAfterBean().getShow_chat_big_emoji());
                        }

                        ARouter.getInstance().build("/picture/PicturePreviewExpressActivity")
                                .withParcelable("KEY_DATA", photoBean)
                                .withBoolean("KEY_PREVIEW_BIG_EMOJI",previewBigEmoji)
                                .navigation();
                    }
                }
                break;
            case 8://@某人
                int position = (Integer) data.get("position");
                ChatMessage cm = mChatRoomChatAdapter.getmChatroomMessage().get(position);
                // The text watcher is detached while the mention is inserted so the insert does
                // not trigger it. That is why send button visibility is set here by hand before
                // the watcher is attached again.
                mEditText.removeTextChangedListener(mSimpleTextWatcher);
                atSomebodyByLongClick(cm, "", "");
                sendButton.setVisibility(mEditText.length() == 0 ? View.GONE : View.VISIBLE);
                mEditText.addTextChangedListener(mSimpleTextWatcher);
                break;
            case 9://通过userid  @某人
                String fromUserId = (String) data.get("fromUserId");
                if (!StringUtil.stringEmpty(fromUserId)) {
                    ChatRoomMember chatRoomMember = manager.chatRoomMembersAddMap
                            .get(fromUserId);
                    // A mention is inserted only for a cached member that has both a nickname and
                    // a user id.
                    if (chatRoomMember != null && !TextUtils.isEmpty(chatRoomMember.nickname) && !TextUtils.isEmpty(chatRoomMember.userid)) {
                        mEditText.removeTextChangedListener(mSimpleTextWatcher);
                        atSomebodyByLongClick(null, chatRoomMember.nickname, chatRoomMember.userid);
                        sendButton.setVisibility(mEditText.length() == 0 ? View.GONE : View.VISIBLE);
                        mEditText.addTextChangedListener(mSimpleTextWatcher);
                    }
                }
                break;
            case 10: //长按item事件
                position = (Integer) data.get("position");
                cm = mChatRoomChatAdapter.getmChatroomMessage().get(position);
                if (cm != null) {
                    showItemLongClickDialog(cm.getFromUserid(), cm.getShowName(), cm.getUserExt() != null ? cm.getUserExt().avatar : "");
                }
                break;
            case 11: //长按头像事件
                String fromUId = (String) data.get("fromUserId");
                if (!StringUtil.stringEmpty(fromUId)) {
                    ChatRoomMember chatRoomMember = manager.chatRoomMembersAddMap
                            .get(fromUId);
                    showItemLongClickDialog2(chatRoomMember);
                }
                break;
            case 12: //点击特殊消息的回调
                ChatMessage chatMessage = (ChatMessage) data.get("data");
                if (chatMessage == null) {
                    return;
                }
                // The menus open only when the current user has a non-empty user id. Type 1 is an
                // image and type 2 is audio; every other type is treated as an express image and
                // needs a non-null userExt.
                if (StringUtils.isNotEmpty(ApplicationBase.getUserInfo().getUserid())) {
                    if (chatMessage.getCommType() == 1) { //长按图片
                        showItemLongClickPictureImageDialog(chatMessage);
                    } else if (chatMessage.getCommType() == 2) { //语音
                        showItemLongClickAudioDialog(chatMessage);
                    } else {
                        showItemLongClickExpressImageDialog(chatMessage, chatMessage.getUserExt().getImage_url());
                    }

                }
                break;
            case 13: //长按文本事件
                ChatMessage chatMessage1 = (ChatMessage) data.get("data");
                if (chatMessage1 == null) {
                    return;
                }
                CustomObdarioListDialogs customizeDialogMenu = new CustomObdarioListDialogs(this);
                List<ListDialogBinder.ListDialogBean> items = new ArrayList<>();
                ListDialogBinder.ListDialogBean dialogsMenuItemInfo1 = new ListDialogBinder.ListDialogBean(1, "复制");
                items.add(dialogsMenuItemInfo1);
                // State 4 messages get no forward item. Only those with commType 7 get resend
                // instead.
                if (chatMessage1.getState() != 4) {
                    ListDialogBinder.ListDialogBean dialogsMenuItemInfo2 = new ListDialogBinder.ListDialogBean(2, "转发");
                    items.add(dialogsMenuItemInfo2);
                } else if (chatMessage1.getCommType() == 7) {
                    items.add(new ListDialogBinder.ListDialogBean(3, "重新发送"));
                }

                // Reply is offered only for plain text messages that are not in state 4.
                if (ChatHelper.isOnlyTextMessage(chatMessage1) && chatMessage1.getState() != 4) {
                    items.add(new ListDialogBinder.ListDialogBean(6, "回复"));
                }

                if (ChatHelper.isCanReportMessage(chatMessage1)) {
                    items.add(new ListDialogBinder.ListDialogBean(7, "举报"));
                }
                customizeDialogMenu.setData(items);
                customizeDialogMenu.setOnItemClickListener(new BaseItemViewBinder.OnItemClickListener<ListDialogBinder.ListDialogBean>() {
                    @Override
                    public void OnItemClick(View view, ListDialogBinder.ListDialogBean item) {
                        switch (item.getMenuId()) {
                            case 1:
                                AppTool.copy(ChatRoomChatActivity.this, StringUtil.getNotNullString(chatMessage1.getBody()));
                                ToastHelper.showDefaultToast("已复制到剪贴板");
                                break;
                            case 2:
                                //转发
                                ForwardUtils.forwardObdarioFriend(ChatRoomChatActivity.this, chatMessage1);
                                break;
                            case 3: //重新发送
                                reSendOperate(chatMessage1);
                                break;
                            case 6:
                                openReply(chatMessage1);
                                break;
                            case 7:
                                // Report needs sendBean.init for the family id. mType 0 reports as
                                // "msg_family"; any other value reports as "msg_hall".
                                if (sendBean != null && sendBean.init != null) {
                                    CommonUtils.showReportInChatRoom(getRoomChatValueByKey(chatMessage1.getFromUserid(), 2),
                                            mType == 0 ? "msg_family" : "msg_hall", chatMessage1, sendBean.init.familyid, ChatRoomChatActivity.this);
                                }
                                break;
                            default:
                                break;
                        }
                    }
                });
                customizeDialogMenu.show();
                break;
            case 14:
                // Opens the gift panel with empty params, so no recipient or gift is preselected.
                GiftChatRoomFragment.GiftChatRoomParams params = new GiftChatRoomFragment.GiftChatRoomParams();
                giftFragmentOpen(params);
                break;
            case 15: //领取红包
                AirDropEntity itemAirDrop = (AirDropEntity) data.get("data");
                if (itemAirDrop != null) {
                    mPresenter.getAirDropGift(itemAirDrop.getAirdrop_id());
                }
                break;
            case 16://打开空投红包列表
                AirDropEntity itemAirDropDetail = (AirDropEntity) data.get("data");
                if (itemAirDropDetail != null) {
                    ARouter.getInstance().build("/app/AirDropDetailActivity")
                            .withString("KEY_ID", itemAirDropDetail.getAirdrop_id())
                            .navigation();
                }
                break;
            case 23: //领取红包
                if (data == null) {
                    return;
                }
                handleRedPacket(data);
                break;
            case 6: //重新发送
                reSendOperate((ChatMessage) data.get("chatMessage"));
                break;
            case 21: //打开礼物面板
                ChatMessage chatMsg = (ChatMessage) data.get("chatMessage");
                boolean isSendSelf = (Boolean) data.get("isSendSelf");
                JSONObject object = null;
                // An unparsable body leaves object null and is dropped by the check below without
                // any message.
                try {
                    object = new JSONObject(chatMsg.getBody());
                } catch (JSONException e) {
                }
                if (object == null || !object.has("gift") || !object.has("Forward")) {
                    return;
                }
                Gift gift = GiftPaser.paserToGift(object.optJSONObject("gift").toString());
                // Forward is a JSON array written as text, e.g. ["123"]. The comma test below runs
                // before the brackets are stripped, so any multi-recipient array such as ["1","2"]
                // makes the handler return.
                String userid = object.optJSONArray("Forward").toString();
                // For a self-sent gift the recipient is the message sender. The
                // "roomchat_<roomID>_" prefix is removed, e.g. roomchat_88_123 in room 88 becomes
                // 123.
                if (isSendSelf) {
                    userid = chatMsg.getFromUserid();
                    if (StringUtils.getNotNullString(userid).contains("roomchat_")) {
                        userid = userid.replace("roomchat_" + chatMsg.getRoomID() + "_", "");
                    }
                }
                if (StringUtil.stringEmpty(userid) || userid.contains(",")) {
                    return;
                }
                // Strips brackets and quotes to get a bare id: ["123"] becomes 123.
                userid = userid.replace("[", "").replace("]", "");
                if (userid.contains("\"")) {
                    userid = userid.replace("\"", "");
                }
                ChatRoomMember chatRoomMember = manager.chatRoomMembersAddMap.get(userid);
                if (chatRoomMember != null) {
                    GiftChatRoomFragment.GiftChatRoomParams param = new GiftChatRoomFragment.GiftChatRoomParams();
                    param.setNickanme(StringUtil.getNotNullString(chatRoomMember.nickname));
                    param.setAvatar(StringUtil.getNotNullString(chatRoomMember.avatar));
                    // The recipient and gift are preset only when the gift has an id and the
                    // current user sent the message or isSendSelf is set. Otherwise the panel
                    // opens with just nickname and avatar.
                    if (gift != null && !StringUtil.stringEmpty(gift.getId())) {
                        if (MSConfig.getInstance().getObdarioUserId().equals(chatMsg.getFromUserid()) || isSendSelf) {
                            param.setUserid(chatRoomMember.userid);
                            param.setGiftid(gift.getId());
                        }
                    }
                    giftFragmentOpen(param);
                } else if (!StringUtils.stringEmpty(userid)) {
                    mPresenter.getUserInfoForOpenGiftPannel(userid, gift, StringUtils.getNotNullString(chatMsg.getFromUserid()), isSendSelf);
                }

                break;
            case 22: //真心话问题回答
                if (data == null) {
                    return;
                }
                ChatMessage truthItem = (ChatMessage) data.get("item");
                // answer is an index into the question's answer list. It picks both the text shown
                // in content and the aid sent to the server.
                int answer = (int) data.get("answer");
                if (truthItem.getUserExt() == null) {
                    return;
                }
                QuestionMessageEntity mQuestionMessageEntity = truthItem.getUserExt().getSincerewords();
                if (mQuestionMessageEntity == null) {
                    return;
                }
                // Example: question Q with chosen answer A gives "问：Q\n答：A".
                String content = "问：" + mQuestionMessageEntity.getQuestion().getQcontent() + "\n答：" + mQuestionMessageEntity.getAnswer().get(answer).getAcontent();
                if (mPresenter != null) {
                    mPresenter.getTruthQuestionAnswer(mQuestionMessageEntity.getQaid(), mQuestionMessageEntity.getAnswer().get(answer).getAid());
                }
                // Answered question ids are kept under "chat_quesition_list" as a JSON array of
                // strings. An empty or missing value starts a new list. Each answer appends its
                // qaid, so repeats are stored again.
                String answers = SharePreferenceHelper.getInstance().getStringValue("chat_quesition_list");
                List<String> questionAnserList = null;
                GsonParse gsonParse = new GsonParse();
                if (!TextUtils.isEmpty(answers)) {
                    questionAnserList = gsonParse.fromJson(answers, new TypeToken<ArrayList<String>>() {
                    }.getType());
                }
                if (questionAnserList == null) {
                    questionAnserList = new ArrayList<>();
                }
                questionAnserList.add(mQuestionMessageEntity.getQaid());
                SharePreferenceHelper.getInstance().setValue("chat_quesition_list", gsonParse.toJson(questionAnserList));
                MessageExt messageExt = new MessageExt();
                QuestionMessageEntity messageEntity = new QuestionMessageEntity();
                messageEntity.setAnswerContent(content);
                messageExt.setSincerewords(messageEntity);
                // The body text is what clients that cannot render the type 7 sincerewords
                // extension show. The answer itself travels in messageExt.
                sendMessage("发送了一条真心话消息，您当前版本暂不支持，请升级最新版本", 7, "", 0, messageExt, true);
                break;
            case 17:
                handleClickPosition(data);
                break;
            case 18:
                handleGameTimeOut(data);
                break;
            case 19:
                handleGameReceive(data);
                break;
            case 20: //游戏再开一次
                handleGameAgain(data);
                break;
            default:
                break;

        }
    }
}

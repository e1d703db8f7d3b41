package com.obdario.chatroom.activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;
import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.obdario.commonlibrary.helper.eventbus.BindEventMsg;
import com.rensavio.obdario.commonlibrary.utils.InputMethodUtil;
import com.rensavio.obdario.commonlibrary.utils.KeyboardChangeListener;
import com.rensavio.obdario.commonlibrary.view.emoji.EmojiFragment;
import com.badlogic.gdx.backends.android.AndroidFragmentApplication;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.obdario.chat.ChatReplyView;
import com.obdario.chat.activity.fragment.ExpressPanelFragment;
import com.obdario.chat.activity.fragment.FunctionPanelFragment;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.entity.PositionInfo;
import com.obdario.chat.view.BigExpressPopWindow;
import com.obdario.chat.view.GiftLongPressView;
import com.obdario.chatroom.adapter.ChatroomChatAdapter;
import com.obdario.chatroom.entity.ChatRoomMember;
import com.obdario.chatroom.manager.ChatRoomMembersManager;
import com.obdario.chatroom.presenter.ChatRoomContract;
import com.obdario.common.interfaces.ILayoutCallback;
import com.obdario.common.util.FileManager;
import com.obdario.common.util.StringUtil;
import com.obdario.common.view.customView.XListView;
import com.obdario.control.crop.CropPhoto;
import com.obdario.control.init.ApplicationBase;
import com.obdario.find.view.ChatRoomBannerView;
import com.obdario.live.Fragment.GiftChatRoomFragment;
import com.obdario.live.entity.LiveRedPacket;
import com.obdario.model.net.NetState;
import com.obdario.nearby.interfaces.IAscNewTaskCallBack;
import com.obdario.nearby.interfaces.IAscTaskCallBack;
import com.milenex.manager.MessageSoundManager;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Chat room screen. It handles reply state, forwards, picked and cropped photos, @ mentions,
 * family actions and voice playback.
 */
@BindEventMsg
public class ChatRoomChatActivity extends ChatRoomChatBaseActivity implements ChatRoomContract.ChatRoomView, View.OnClickListener
        , AbsListView.OnScrollListener, ILayoutCallback, FunctionPanelFragment.OnFunctionItemClickedListener
        , BigExpressPopWindow.OnBigExpressClickListener, ExpressPanelFragment.OnExpressItemClickedListener, IAscTaskCallBack
        , AndroidFragmentApplication.Callbacks, KeyboardChangeListener.KeyBoardListener, IAscNewTaskCallBack, EmojiFragment.OnExpressViewItemClickedListener
        , EmojiFragment.OnCheckChangeListener, EmojiFragment.OnSmallGameItemClickedListener, EmojiFragment.OnShanmengItemClickedListener
        , EmojiFragment.OnEmojiItemClickedListener, GiftChatRoomFragment.GiftChatRoomLifeCycleListener {
    private ChatRoomBannerView chatRoomBannerView;
    private GiftLongPressView fl_live_gift_right_down;
    private boolean isReplyMessage;// 判断是不是回复消息
    private TextView tv_speak;
    private ChatReplyView mChatReplyView;
    private XListView lvChatRoomChat;
    private ChatroomChatAdapter mChatRoomChatAdapter;
    private ChatRoomContract.Presenter mPresenter;
    private MessageSoundManager mSoundManager = new MessageSoundManager();
    public EditText mEditText;
    private TextView sendButton;
    private boolean photoPanelSwich = false;//照片的弹出框
    public int mType;
    // 拍照保存路径
    private String mCamerHeaderPath = null;
    private String mCamerHeaderPathTemp = null;

    //是否在聊天界面,前台界面
    public boolean ifOnTop;
    public ChatRoomMembersManager manager = new ChatRoomMembersManager();
    public String roomid = null;
    private int replyType;
    private LinkedHashMap<String, String> nickNameArray = new LinkedHashMap<>();
    public boolean m_playing = false;

    /**
     * 处理红包消息
     */
    private void handleRedPacket(Map data) {
        ChatMessage chatMessage = (ChatMessage) data.get("chatMessage");
        if (chatMessage != null && chatMessage.getUserExt() != null && chatMessage.getUserExt().getRedPacket() != null) {
            LiveRedPacket redPacket = chatMessage.getUserExt().getRedPacket();
            // Status 0 is checked through the presenter, scoped "family" when mType is 0 and
            // "room" otherwise. Statuses 1–3 open the details, and any other value is ignored. A
            // missing message, ext or packet does nothing.
            switch (redPacket.getStatus()) {
                case 0:
                    // 未领取的红包先检查状态
                    if (mType == 0) {
                        mPresenter.checkRedpacket("family", redPacket);
                    } else {
                        mPresenter.checkRedpacket("room", redPacket);
                    }
                    break;
                case 1:
                case 2:
                case 3:
                    // 显示红包详情
                    showRedPacketDetail(redPacket);
                    break;
            }
        }
    }

    /**
     * 回复
     *
     * @param message
     */
    private void openReply(final ChatMessage message) {
        isReplyMessage = true;
        replyType = message.getCommType();
        mChatReplyView.setReplyName(StringUtils.getNotNullString(message.getShowName()));
        mChatReplyView.setReplyContent(StringUtils.getNotNullString(message.getBody()));
        showReply();
        // The watcher is detached while atSomebodyByLongClick writes into the field and
        // re-attached afterwards, so that inserted text is not handled as typing.
        mEditText.removeTextChangedListener(mSimpleTextWatcher);
        atSomebodyByLongClick(message, "", "");
        // The watcher is off at this point, so the send button has to be shown or hidden by hand:
        // hidden when the field is empty.
        sendButton.setVisibility(mEditText.length() == 0 ? View.GONE : View.VISIBLE);
        mEditText.addTextChangedListener(mSimpleTextWatcher);
        if (tv_speak.getVisibility() == View.VISIBLE) {
            hideSpeak();
        }
        mEditText.requestFocus();
        // The focus request goes first, and the keyboard is asked for 300 ms later.
        mEditText.postDelayed(new Runnable() {
            @Override
            public void run() {
                showInputMethod(ChatRoomChatActivity.this, mEditText);
            }
        }, 300);


    }

    /**
     * 取消回复
     */
    private void closeReply() {
        isReplyMessage = false;
        hiddenReply();
    }

    /**
     * 显示回复布局
     */
    private void showReply() {
        // This returns early when the view is already visible, so repeated calls do not touch the
        // banner or gift alpha again.
        if (mChatReplyView.getVisibility() == View.VISIBLE) return;
        mChatReplyView.setVisibility(View.VISIBLE);
        setChatRoomBannerViewAlpha(0);
        setMultiViewAlpha(0);
    }

    /**
     * Alpha is an int, so it is either 0 or 1. The view is enabled only at 1, so a hidden view
     * takes no clicks.
     */
    private void setMultiViewAlpha(int alpha) {
        fl_live_gift_right_down.setAlpha(alpha);
        fl_live_gift_right_down.setEnabled(alpha == 1);
    }

    /**
     * 隐藏回复布局
     */
    private void hiddenReply() {
        if (mChatReplyView.getVisibility() == View.VISIBLE) {
            mChatReplyView.setVisibility(View.GONE);
            setMultiViewAlpha(1);
            // The banner stays hidden while the gift view is visible; otherwise it is restored.
            if (fl_live_gift_right_down.getVisibility() == View.VISIBLE) {
                setChatRoomBannerViewAlpha(0);
            }else {
                setChatRoomBannerViewAlpha(1);
            }
        }
    }

    private void setChatRoomBannerViewAlpha(int alpha) {
        if (chatRoomBannerView != null) {
            chatRoomBannerView.setAlpha(alpha);
            chatRoomBannerView.setEnabled(alpha == 1);
        }
    }


    /**
     * 仍在回复时重新显示回复布局
     */
    public void resumeReply() {
        // Re-shows the reply layout after something else hid it, but only while a reply is still
        // pending.
        if (isReplyMessage) {
            showReply();
        }
    }

    /**
     * 接收数据
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        ChatMessage forwardMsg = (ChatMessage) intent.getSerializableExtra("SEND_MSG_DATA");
        String intentRoomId = intent.getStringExtra("room_id");
        if (StringUtils.isNotEmpty(intentRoomId) && forwardMsg != null) {// 如果转发到房间的房间id是空的，就不做操作
            // A forward into a different room recreates the screen with the new intent. setIntent
            // comes first so the recreated instance reads the new room id. If no room is loaded
            // yet, or it is the same room, the forward is handled in place.
            if (StringUtils.isNotEmpty(roomid) && !roomid.equals(intentRoomId)) {
                // 转发到了其他房间，需要重建页面
                setIntent(intent);
                recreate();
            } else {
                initForward(intent);
            }
        } else {
            boolean needRecreate = intent.getBooleanExtra("NEED_RECREATE", false);
            // 切换房间需要重建
            // 传过来的房间id不为空
            // 传过来的房间id要和当前页面的roomId不一致
            if (StringUtils.isNotEmpty(intentRoomId) && needRecreate && StringUtils.isNotEmpty(roomid) && !roomid.equals(intentRoomId)) {
                setIntent(intent);
                recreate();
            }
        }
    }

    // 消息重发
    private void reSendOperate(ChatMessage message) {
        // Without a connection the message is left untouched and only a toast is shown.
        if (NetState.CheckNetConnection()) {
            // State and game state go back to 0 before the list refresh, so the row redraws as
            // pending before the send starts.
            message.setState(0);
            if (message.getCommType() == 7) {
                if (message.getUserExt() != null && message.getUserExt().getGame() != null) {
                    message.setGameState(0);
                    int value = 1;
                    String game_type = message.getUserExt().getGame().getType();
                    // A game message is re-rolled before resending. Type "1" gives 1–6 (random
                    // 0.999 → 6.994 → 6), type "2" gives 1–3, and any other type keeps 1.
                    if ("1".equals(game_type)) {
                        // 摇骰子
                        value = (int) (Math.random() * 6 + 1);
                    } else if ("2".equals(game_type)) {
                        value = (int) (Math.random() * 3 + 1);
                    }
                    message.getUserExt().getGame().setValue(String.valueOf(value));
                }
            }
            if (mChatRoomChatAdapter != null) {
                notifyDataSetChanged();
            }
            sendMsgByChatMessage(message, true);
        } else {
            Toast.makeText(this, "网络异常，请检查网络", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * 开始图片切割
     *
     * @param uri
     * @param request
     */
    public void startPhotoZoom(Uri uri, int request) {

        // The crop output is square, with both sides set to the user header big size.
        int imageWidth = ApplicationBase.getUserHeaderBigSize();
        int imageHeight = imageWidth;

        try {
            Intent intent = new Intent(this, CropPhoto.class);
            intent.setDataAndType(uri, "image/*");
            intent.putExtra("crop", false);
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
            intent.putExtra("outputX", imageWidth);
            intent.putExtra("outputY", imageHeight);
            intent.putExtra("scale", false);
            intent.putExtra("return-data", false);
            intent.putExtra("quality", 85);
            intent.putExtra("confirmBtnText", "发送");
            // The cropped image is written to mCamerHeaderPathTemp, and the request-3 branch reads
            // it back from there.
            intent.putExtra("output", Uri.fromFile(new File(mCamerHeaderPathTemp)));
            startActivityForResult(intent, request);
        } catch (android.content.ActivityNotFoundException ex) {
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A camera result goes straight to cropping under request code 3, so the photo is sent
        // from the request-3 branch, not here.
        if (requestCode == 1) {// 拍照返回的数据
            try {
                File mFile = new File(mCamerHeaderPath);
                startPhotoZoom(Uri.fromFile(mFile), 3);
            } catch (Exception e) {

            }

        } else if (requestCode == 5) {
            //试图获取本地图片的信息
            if (data != null) {
                try {
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    for (LocalMedia localMedia : selectList) {
                        // For each picked image the compressed file is preferred, with the
                        // original path as the fallback.
                        String picPath = localMedia.getCompressPath();
                        if (StringUtils.isEmpty(picPath)) {
                            picPath = localMedia.getPath();
                        }
                        Uri uri = Uri.fromFile(new File(picPath));
                        if (uri == null) {
                            continue;
                        }
                        //截取本地图片
                        Bitmap bigImage = BitmapFactory.decodeFile(picPath);
                        //  重新随机创建文件
                        final String path = FileManager.IMAGE_PATH + "/" + System.currentTimeMillis() + ".jpg";
                        FileOutputStream fOut = null;
                        //创建文件夹存放图片
                        File fileByFileStr = new File(FileManager.CONTACT_SYSTEM_HAEDPIC_PATH);
                        if (!fileByFileStr.exists()) {
                            fileByFileStr.mkdirs();
                        }
                        try {
                            fOut = new FileOutputStream(path);
                            bigImage.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
                        } catch (FileNotFoundException e) {
                        } finally {
                            if (fOut != null) {
                                fOut.flush();
                                fOut.close();
                            }
                            bigImage.recycle();
                        }
                        if (path != null) {
                            startButtonAnim2();
                            startfaceDownAnim();
                            photoPanelSwich = false;
                            lvChatRoomChat.postDelayed(new Runnable() {// 等动画执行完后再发送照片
                                public void run() {
                                    if (requestCode == 5) {
                                        sendImageMessage(path, path.length());
                                    }
                                }
                            }, 250);
                        }
                    }
                } catch (Exception e) {

                }
            }
        } else if (requestCode == 3) {// 裁切好的照片
            // The crop result is read from the temp path, not from the returned intent. The intent
            // only has to be non-null.
            if (data != null) {
                try {
                    Uri uri = Uri.fromFile(new File(mCamerHeaderPathTemp));
                    if (uri == null) {
                        return;
                    }
                    //截取本地图片
                    Bitmap bigImage = BitmapFactory.decodeFile(mCamerHeaderPathTemp);
                    //  重新随机创建文件
                    final String path = FileManager.IMAGE_PATH + "/" + System.currentTimeMillis() + ".jpg";
                    FileOutputStream fOut = null;
                    //创建文件夹存放图片
                    File fileByFileStr = new File(FileManager.CONTACT_SYSTEM_HAEDPIC_PATH);
                    if (!fileByFileStr.exists()) {
                        fileByFileStr.mkdirs();
                    }
                    try {
                        fOut = new FileOutputStream(path);
                        bigImage.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
                    } catch (FileNotFoundException e) {
                    } finally {
                        if (fOut != null) {
                            fOut.flush();
                            fOut.close();
                        }
                        bigImage.recycle();
                    }
                    if (path != null) {
                        startButtonAnim2();
                        startfaceDownAnim();
                        photoPanelSwich = false;
                        lvChatRoomChat.postDelayed(new Runnable() {// 等动画执行完后再发送照片
                            public void run() {
                                if (requestCode == 3) {
                                    sendImageMessage(path, path.length());
                                }
                            }
                        }, 250);
                    }
                } catch (Exception e) {

                }
            }
        } else if (requestCode == 4) {
            // 成员列表@响应
            if (data == null) return;
            // The watcher is detached for the whole programmatic edit so it only reacts to the
            // user's own typing. It is re-attached at the end of this branch, even when the
            // nickname or userid is empty.
            mEditText.removeTextChangedListener(mSimpleTextWatcher);
            String nickname = data.getStringExtra("KEY_NICKNAME");
            String userid = data.getStringExtra("KEY_USERID");
            if (!TextUtils.isEmpty(nickname) && !TextUtils.isEmpty(userid)) {
                // When the text ends with the '@' that opened the member list, that '@' is dropped
                // before the mention is inserted. For example "hi @" becomes "hi ", and the
                // mention then follows it. The keyboard is reopened after 200 ms.
                if (!TextUtils.isEmpty(mEditText.getText().toString()) && '@' == mEditText.getText().toString().charAt(mEditText.getText().toString().length() - 1)) {
                    String content = mEditText.getText().toString().substring(0, mEditText.getText().toString().length() - 1);
                    mEditText.setText(content);
                    sendButton.setVisibility(View.VISIBLE);
                    mEditText.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            com.obdario.common.util.InputMethodUtil.showInputMethod(ChatRoomChatActivity.this, mEditText);
                        }
                    }, 200);
                }
                atSomebodyByLongClick(null, nickname, userid);
            }
            mEditText.addTextChangedListener(mSimpleTextWatcher);
        } else if (requestCode == 200) {
            // 非好友资料页返回
            if (data == null) return;
            String memberUserId = data.getStringExtra("userid");
            String memberHeadpic = data.getStringExtra("avatar");
            String memberNickName = data.getStringExtra("nickname");
            // Only members already in chatRoomMembersAddMap get the new avatar and nickname; other
            // user ids are ignored.
            ChatRoomMember member = manager.chatRoomMembersAddMap.get(memberUserId);
            if (member != null) {
                member.avatar = memberHeadpic;
                member.nickname = memberNickName;
                notifyDataSetChanged();
            }
        } else if (resultCode == RESULT_OK && requestCode == 7) {
            // 选中了地址
            if (data == null) return;
            Object object = data.getSerializableExtra("KEY_POSITION_INFO");
            if (object instanceof PositionInfo) {
                // 发送地址消息
                sendPositionMessage((PositionInfo) object);
            }
        } else if (resultCode == RESULT_OK && requestCode == 9911) {
            // 跳转到系统应用设置，返回，就再请求一次定位
            goLocation();
        } else if (resultCode == RESULT_OK && requestCode == 8) {
            if (data == null) return;
            // A missing extra gives 0, which matches none of the branches below, so nothing
            // happens.
            int familyType = data.getIntExtra("family_at_me_type_key", 0);
            if (familyType == 1) {
                // @家族用户
                String userName = data.getStringExtra("family_user_name_key");
                String userId = data.getStringExtra("FAMILY_USER_ID_KEY");
                // Both the name and the id are required before anything is inserted.
                if (!StringUtils.isNotEmpty(userName) || !StringUtils.isNotEmpty(userId)) {
                    return;
                }

                switchToMoreFunctionPanel(false);
                if (mEditText != null) {
                    String content = mEditText.getText().toString();
                    // The name and a trailing space are appended and the cursor moves to the end.
                    // For example "hi " plus "abc" becomes "hi abc ".
                    content += userName + " ";
                    mEditText.setText(content);
                    mEditText.setSelection(mEditText.getText().toString().length());
                }

                if (nickNameArray != null) {
                    // LinkedHashMap keeps the names in the order they were inserted.
                    nickNameArray.put(getRoomChatValueByKey(userId, 2), userName);
                }
                return;
            }

            if (familyType == 2) {
                // 送礼物
                String userId = data.getStringExtra("FAMILY_USER_ID_KEY");
                String userName = data.getStringExtra("family_user_name_key");
                String userAvatar = data.getStringExtra("FAMILY_USER_avatar_KEY");
                // Only the user id is required. A missing name or avatar is passed on as a
                // non-null string.
                if (!StringUtils.isNotEmpty(userId)) {
                    return;
                }

                GiftChatRoomFragment.GiftChatRoomParams params = new GiftChatRoomFragment.GiftChatRoomParams();
                params.setUserid(userId);
                params.setNickanme(StringUtil.getNotNullString(userName));
                params.setAvatar(StringUtil.getNotNullString(userAvatar));
                giftFragmentOpen(params);
                return;
            }

            if (familyType == 3) {
                // 关注用户
                String userId = data.getStringExtra("FAMILY_USER_ID_KEY");
                if (!StringUtils.isNotEmpty(userId)) {
                    return;
                }

                sendMessage(userId, 15, "", 0L, null, false);
            }
        }
    }

    // 按指定秒数循环显示 Toast
    private void showToast(final Toast toast, final int second) {
        // This shows the toast once a second for the given number of seconds on a new thread, then
        // cancels it. With 0 seconds it cancels at once.
        new Thread(new Runnable() {
            int tempSecond = 0;

            @Override
            public void run() {
                while (tempSecond < second) {
                    toast.show();
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                    }
                    tempSecond++;
                }
                toast.cancel();
            }
        }).start();
    }

    /*
     * 停止播放当前正在播放的语音
     */
    public void stopPlayCurPlayingItem() {
        try {
            // A position of -1 means nothing is playing. On success the position is reset to -1
            // and m_playing is cleared, so the next call finds nothing to stop.
            if (mChatRoomChatAdapter.playPosition != -1 && mChatRoomChatAdapter.getmChatroomMessage() != null || mChatRoomChatAdapter.getmChatroomMessage().size() > 0) {
                ChatMessage cm = (ChatMessage) mChatRoomChatAdapter.getmChatroomMessage().get(mChatRoomChatAdapter.playPosition);
                if (cm != null) {
                    cm.setPlayFlag(false);
                    if ((mSoundManager != null && (m_playing))) {
                        cm.setPlayFlag(false);
                        stopPlayMessage();
                        mChatRoomChatAdapter.playPosition = -1;
                        notifyDataSetChanged();
                        m_playing = false;
                    }
                }
            }
        } catch (Exception e) {
        }

    }

    /*
     * 停止播放语音
     */
    public void stopPlayMessage() {
        mSoundManager.stopSoundByInternal();
    }

    /*
     * 播放语音
     */
    private void playMessage(ChatMessage cm) {
        cm.setPlayFlag(true);
        // 当前用户 读完语音，设置状态保存
        if (cm.getState() == 5) {
            cm.setState(6);
            getChatMessageDao().updataMessageState(cm.getMsgID(), 6);
        }
        // Any sound already playing is stopped before the new file starts.
        stopPlayMessage();
        if (cm != null && !StringUtil.stringEmpty(cm.getLocalFileName())) {
            mSoundManager.playSoundByInternal(cm.getLocalFileName());
        }
        // The list refresh waits 100 ms after playback starts.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                notifyDataSetChanged();
            }
        }, 100);
    }

    /**
     * 发送语音消息
     *
     * @param localPath 本地文件路径
     * @param sendSecond 文件长度
     */
    private void sendSoundMessage(String localPath, long sendSecond) {
        sendMessage("", 2, localPath, sendSecond, null, false);
    }


    /**
     * 发送图片消息
     */
    private void sendImageMessage(String localPath, long fileLen) {
        sendMessage("", 1, localPath, fileLen, null, false);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cleared when the screen leaves the foreground.
        ifOnTop = false;
    }
}

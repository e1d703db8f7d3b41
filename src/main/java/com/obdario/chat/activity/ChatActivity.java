/*
 * Runs a one-to-one chat screen for friendId. It loads stored messages from ChatMessageDao in
 * pages of ten and sends text, face codes, photos and recorded voice. Incoming messages and
 * delivery or read states are shown as they arrive. Each outgoing message is added to mMessageList
 * and the database first. Text then goes straight to ChatMessageManager, while photos and voice
 * are uploaded by UploadFileAsyncTask and sent with the id the server returns. Delivery-status and
 * sound-playback callbacks post coded messages to MyHandler, which updates mMessageList and the
 * adapter. MessageSoundManager callbacks drive the recording timer, the cut-off at sixty seconds
 * and automatic playback of the next unplayed voice message. onCreate builds all of this and
 * onDestroy undoes it: the static instance, the message callback, the sound pool, the proximity
 * listener and the broadcast receiver.
 */
package com.obdario.chat.activity;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.obdario.commonlibrary.helper.eventbus.BindEventMsg;
import com.rensavio.obdario.commonlibrary.helper.eventbus.MessageEvent;
import com.rensavio.obdario.commonlibrary.utils.PermissionUtils;
import com.rensavio.obdario.commonlibrary.view.BaseItemViewBinder;
import com.rensavio.obdario.commonlibrary.view.dialog.BaseDialog;
import com.rensavio.obdario.commonlibrary.view.dialog.CustomObdarioDialogs;
import com.rensavio.obdario.commonlibrary.view.dialog.CustomObdarioListDialogs;
import com.rensavio.obdario.commonlibrary.view.dialog.DialogEnum;
import com.rensavio.obdario.commonlibrary.view.dialog.ListDialogBinder;
import com.rensavio.obdario.commonlibrary.view.express.ExpressionImageInfo;
import com.alibaba.android.arouter.launcher.ARouter;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.obdario.R;
import com.obdario.callclient.biz.CallBiz;
import com.obdario.chat.adapter.ChatMessageAdapter;
import com.obdario.chat.asynctask.UploadFileAsyncTask;
import com.obdario.chat.dao.ChatMessageDao;
import com.obdario.chat.dao.RecentMessageDao;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.entity.RecentMessage;
import com.obdario.chat.manager.ChatMessageManager;
import com.obdario.chat.utils.RecentmessageUtils;
import com.obdario.chat.view.ChatingDownViewControl;
import com.obdario.chat.view.FaceListControl;
import com.obdario.chat.view.KXQMsgItemOperationDialog;
import com.obdario.chat.view.KeyboardLinearLayout;
import com.obdario.chat.view.MsgListView;
import com.obdario.chat.view.RefreshLoadProcessBar;
import com.obdario.chat.view.face.FaceUtil;
import com.obdario.chat.view.viewflow.MyViewFlowsType;
import com.obdario.common.constants.UserConstants;
import com.obdario.common.interfaces.FastCallBack;
import com.obdario.common.manager.MyWakeLockManager;
import com.obdario.common.receiver.PushMessageReceiver;
import com.obdario.common.util.AppTool;
import com.obdario.common.util.CommonUtils;
import com.obdario.common.util.FileDownloader;
import com.obdario.common.util.FileManager;
import com.obdario.common.util.Function;
import com.obdario.common.util.PermissionUtil;
import com.obdario.common.util.PhotoSelectorHelper;
import com.obdario.common.util.QRCode.DownloaderCallback;
import com.obdario.common.util.StringUtil;
import com.obdario.common.util.appbar.AppBar;
import com.obdario.control.crop.CropPhoto;
import com.obdario.control.dialogs.MyToast;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.control.tools.YouMengTools;
import com.obdario.model.constant.BoardCastContacts;
import com.obdario.model.manager.BoardCastManager;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.HttpNet;
import com.obdario.model.net.NetState;
import com.obdario.nearby.asynctask.DelFriendAsynctask;
import com.obdario.nearby.asynctask.GetUserInfoDetailAsynctask;
import com.obdario.nearby.interfaces.IAscTaskCallBack;
import com.obdario.user.biz.UserBiz;
import com.obdario.user.model.UserInfo;
import com.obdario.view.activity.SetHelpActivity;
import com.milenex.manager.MessageSoundManager;
import com.dorrerel.interfaces.RecevierMessageInterface;
import com.dorrerel.interfaces.DorrerelInterface;
import com.dorrerel.parseJson.OperateJson;
import com.dorrerel.tools.Base64;
import com.calmevik.dorrerel.sua.MyAudioMng;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能描述：消息聊天
 */

@BindEventMsg
public class ChatActivity extends ChatBaseActivity implements View.OnClickListener, IAscTaskCallBack {

    /**
     * Request code whose only effect in onActivityResult is to redraw the message list, so any
     * avatar or profile change made on the launched screen shows up.
     */
    public static final int PREVIEW_MYINFO_REQUEST_CODE = 10007;
    /**
     * PHOTOHRAPH serves both as the camera activity request code and as the runtime-permission
     * request code. That is how checkSelfPermissions can tell, after a permission dialog, that the
     * camera should be opened.
     */
    public static final int PHOTOHRAPH = 1;// 拍照
    /**
     * Request code of the CropPhoto screen. Its cropped image is read back from the file at
     * mCamerHeaderPathTemp, not from the returned Intent.
     */
    public static final int PHOTORESOULT = 3;// 结果
    /***
     * asc
     */
    public static final int ASYNC_REPORT_USER    = 1;
    /**
     * Task IDs compared in doAfterAscTask. getUserInfoDetail passes ASYNC_GET_USER_INFO_DETAIL to
     * GetUserInfoDetailAsynctask so its result lands in the matching branch.
     */
    public static final int ASYNC_DEL_USER       = 2;
    public static final int ASYNC_GET_USER_INFO_DETAIL       = 3;

    private static final int REQUEST_CODE_CAMERA = 10001;
    private static final int REQUEST_CODE_IMAGE = 10002;

    private static final int REQUEST_CODE_CROP = 10006;

    /** 当前聊天页实例 */
    private static ChatActivity chatActivity = null;
    private KeyboardLinearLayout kll_rootlayout;
    /**头部按钮*/
    private Button btn_help;
    private TextView tv_title1;
    private TextView tv_title2;
    /** 主体ListView控件*/
    private MsgListView mListView;
    private ImageView pic_iv;

    private ProgressBar pb_starting_img;
    private TextView tv_recording_time;
    /****录音背景控件*/
    private LinearLayout ll_recording_layout;
    /****录音状态显示控件*/
    private ImageView iv_recording;
    /****录音按钮*/
    private Button btn_record_voice;
    /*  录音控件   */
    private RefreshLoadProcessBar rlp_progress_bar;
    /** 换页底部控件*/
    private LinearLayout ll_chat_footer, ll_chat_footer_funcation, ll_chat_footer_expression;
    private Button btn_under_add2;
    private ChatingDownViewControl cdvc_facelist1, cdvc_facelist2;
    /**
     * True from onCreate until onDestroy, so outside code can tell whether this chat screen is
     * alive.
     */
    public  boolean chattingFlag=false;

    private ChatMessageAdapter mChatMessageAdapter;

    /**
     * Paths are assigned in onCreate. The camera writes to mCamerHeaderPath (IMAGE_PATH/temp.jpg),
     * and CropPhoto writes its output to mCamerHeaderPathTemp (TEMP_PATH/temp.jpg). Each new shot
     * or crop overwrites the previous one.
     */
    private String mCamerHeaderPath = null;
    private String mCamerHeaderPathTemp = null;
    private UserBiz biz = new UserBiz();
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private Button btn_indicator1, btn_indicator2;
    private RelativeLayout rl_chat_tools1, rl_chat_tools2;
    private ImageView rightImage;
    private ImageView callImage;
    private LinearLayout ll_show_msg_layout;
    private TextView tv_show_msg;

    // Chat
    private ChatMessageDao mChatMessageDao;
    private RecentMessageDao mRecentMessageDao;
    /**
     * Becomes true when playback reports state 1. It is cleared on states -1 or 2 (handler case
     * 25) and by an explicit stop. The stop event 17 in mAdapterCallBack acts only while this is
     * true.
     */
    public  boolean m_playing = false;
    /****
     * 消息相关管理器
     *****/
    private MessageSoundManager.MessageSoundRecord mThisSoundRecord = null;
    private MessageSoundManager mSoundManager = new MessageSoundManager();
    //语音模式听筒和扬声器模式
    boolean mSoundModel = true;
    /**录音动画*/
    private AnimationDrawable mFrameAnimationRecoreing = null;
    private AnimationDrawable mFrameAnimationSoundState = null;
    int m_qqemo_nums = 0;
    /**
     * Smallest stored row id of this conversation, or -1 before onCreate reads it. onRefresh
     * compares it with the first loaded message's _ID to decide whether older rows remain.
     */
    int mMsgRowID = -1;
    private EditText et_input_text;
    private TextView btn_send;
    /**
     * Shared by reference with ChatMessageAdapter, so every change must be followed by
     * notifyDataSetChanged. Older pages are inserted at index 0 and new messages appended at the
     * end, so index 0 holds the oldest loaded message.
     */
    private LinkedList<ChatMessage> mMessageList;
    /** 当前录音时长(毫秒) */
    private long totalTime;
    /**
     * Subtitle text. It is replaced by the "distance" intent extra in onCreate and later by the
     * distance from the fetched user detail.
     */
    private String distance = "0km";

    /**
     * Set only when playback starts on a message in state 5. When that playback ends, handler case
     * 25 uses it to start the next state-5 voice message.
     */
    private boolean autoPlay = false;

    /**
     * Kept as "8000" when the intent carries no userid extra. initView and doAfterAscTask show
     * fixed titles for the ids "8000" and "8888" instead of the friend's name.
     */
    public String friendId = "8000";
    private String friendShowName = "";
    private String myUserid = "";
    private UserInfo friendInfo = null;

    private Animation inAnimation = null;
    private Animation outAnimation = null;
    /**
     * Guard for showAnimation: false while a hint banner is sliding in or out, so a second request
     * during that time is dropped rather than queued.
     */
    private boolean animationEnded = true;

    /**
     * Returns the instance assigned in onCreate, or null once any instance's onDestroy has run. If
     * two chat screens exist, the one created last is returned until either is destroyed.
     */
    public static ChatActivity getIntance() {
        return chatActivity;
    }
    /**
     * 表情响应事件
     */
    private FaceListControl.IFaceCallBack mIFaceCallBack = new FaceListControl.IFaceCallBack() {

        @Override
        public void EventActivated(MyViewFlowsType flowsType, Object Info) {
            // DefaultFace2 faces are sent at once as their formatted code for ordinary friends.
            // For ids in UserConstants.secretaryID they are inserted into the input box at the
            // cursor instead, to be sent with the text. Gif faces (DefaultGifFace2) are always
            // sent immediately. A null face info is ignored.
            switch (flowsType) {
                case DefaultFace2: {
                    ExpressionImageInfo faceInfo = (ExpressionImageInfo) Info;
                    if (faceInfo != null) {
                        if (!UserConstants.secretaryID.contains(friendId)) {
                            String msgText = FaceUtil.getFaceFormatData(faceInfo.faceId);
                            sendMessageText(msgText);
                        } else {
                            et_input_text.getEditableText().insert(et_input_text.getSelectionStart(), FaceUtil.getFaceFormatData(faceInfo.faceId));
                        }
                    }
                    break;
                }
                case DefaultGifFace2: {
                    ExpressionImageInfo faceInfo = (ExpressionImageInfo) Info;
                    if (faceInfo != null) {
                        String msgText = FaceUtil.getFaceFormatData(faceInfo.faceId);
                        sendMessageText(msgText);
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * Limits the input to 400 bytes as counted by calculateLength, and shows the send button only
     * while the box holds text.
     */
    private TextWatcher mTextWatcher = new TextWatcher() {
        private int editStart;
        private int editEnd;

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            editStart = et_input_text.getSelectionStart();
            editEnd = et_input_text.getSelectionEnd();
            // The watcher unregisters itself while it edits the text, because the s.delete calls
            // below would otherwise call afterTextChanged again recursively. It registers itself
            // again at the end.
            et_input_text.removeTextChangedListener(mTextWatcher);
            if (s != null && s.length() > 0) {
                if (btn_send.getVisibility() != View.VISIBLE) {
                    btn_send.setVisibility(View.VISIBLE);
                }
            } else {
                btn_send.setVisibility(View.GONE);
            }
            // Deletes one character just before the cursor per pass until the text fits.
            // calculateLength counts GB18030 bytes: ASCII takes one byte and common CJK characters
            // two. So the limit is about 400 Latin letters or 200 Chinese characters. Example:
            // pasting 210 Chinese characters (420 bytes) trims ten characters before the cursor.
            while (calculateLength(s.toString()) > 400) {
                s.delete(editStart - 1, editEnd);
                editStart--;
                editEnd--;
            }
            // Puts the cursor back where trimming stopped. Without this, the cursor would jump
            // after the edits made while the listener was detached.
            et_input_text.setSelection(editStart);
            et_input_text.addTextChangedListener(mTextWatcher);
        }
    };

    /**
     * Request code for the ACTION_PICK chooser opened by btn_under_photo. Its result is passed to
     * startPhotoZoom for cropping.
     */
    public static final int SELECT_PICTURE = 0x02;
    /**
     * 声音相关的回调:具体录音录音，播放声音相应。
     **/
    MessageSoundManager.iMessageSoundCallBack soundCallBack = new MessageSoundManager.iMessageSoundCallBack() {

        @Override
        public void TrackEventActivated(MessageSoundManager.MessageSoundTrack track, int playState) {
            // States -1 and 2 end playback: the proximity wake lock is released and case 25 runs.
            // State 1 marks playback as started: it takes the wake lock so the proximity listener
            // set in onCreate can switch the speaker, and posts 26 to redraw.
            if (playState == -1 || playState == 2) {
                Message msg = new Message();
                msg.what = 25;
                msg.arg1 = playState;
                MyWakeLockManager.getInstance().releaseProximityWakeLock();
                if (MyHandler != null) {
                    MyHandler.sendMessage(msg);
                }
            } else if (playState == 1) {
                m_playing = true;
                MyWakeLockManager.getInstance().acquireProximityWakeLock();
                if (MyHandler != null) {
                    MyHandler.sendEmptyMessage(26);
                }
            }

        }

        @Override
        public void RecordEventActivated(MessageSoundManager.MessageSoundRecord record, boolean recordSuccess) {
            // Runs when a recording ends. On success it posts two messages in order: 12, which
            // sends the file, then 14 with "LOADING", which hides the timer text. A recording of
            // 1000 ms or less shows the "too short" toast (case 8) and is not sent.
            mThisSoundRecord = record;
            // 录音状态改变
            if (recordSuccess) {
                // totalTime holds the last value written by RecordTimerChange, so the length check
                // relies on that callback having run during the recording. Example: 1400 ms is
                // sent with length 1400, but 900 ms is dropped.
                long sountTime = totalTime;
                if (sountTime > 1000) {
                    Object[] dataObj = {mThisSoundRecord.getSoundPath(), sountTime};
                    if (MyHandler != null) {
                        MyHandler.sendMessage(MyHandler.obtainMessage(12, dataObj));
                        MyHandler.sendMessage(MyHandler.obtainMessage(14, "LOADING"));
                    }
                } else {
                    Message msg = new Message();
                    msg.what = 8;
                    if (MyHandler != null) {
                        MyHandler.sendMessage(msg);
                    }
                }
            } else {
                // On a failed recording, obj carries a text, but handler case 8 does not read obj
                // and shows the same fixed toast as a too-short recording.
                Message msg = new Message();
                msg.what = 8;
                msg.obj = Function.getResourcesString(R.string.chating_recording_text2);
                if (MyHandler != null) {
                    MyHandler.sendMessage(msg);
                }
            }
        }

        @Override
        public void TrackTimerChange(MessageSoundManager.MessageSoundTrack track, long timer, float volume) {

        }

        @Override
        public void RecordTimerChange(MessageSoundManager.MessageSoundRecord record, long timer, float volume) {
            // Converts the elapsed milliseconds to whole seconds for the timer label. Example:
            // 7300 ms gives 7, shown as "0:07". Seconds 52 to 59 post 15, which MyHandler takes no
            // action on. At exactly 60 it posts 16, which calls setRecordOperate(false) and stops
            // the recording.
            totalTime = timer;
            int time = (int) (timer / 1000);
            if (MyHandler != null) {
                Message msg = MyHandler.obtainMessage();
                msg.what = 6;
                msg.obj = getSoundTime(time);
                MyHandler.sendMessage(msg);
                if (time != 1) {
                    if (time >= 52 && time < 60) {
                        MyHandler.sendMessage(MyHandler.obtainMessage(15, time));
                    } else if (time == 60) {
                        MyHandler.sendMessage(MyHandler.obtainMessage(16, false));
                    }
                }
            }
            int volTime = time % 10;

        }
    };
    private int mReqeustCode = -1;

    /**
     * Created without a Looper argument in a field initializer, so it is bound to the thread that
     * builds the activity, the main thread. Sound and delivery callbacks post here so that views
     * and mMessageList are changed only on that thread.
     */
    private Handler MyHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 8:// 录音结束
                    showShortToast(R.string.chating_recording_text0);
                    break;
                case 12:// 录音结束发送提示
                    if (msg.obj != null) {
                        Object[] obj = (Object[]) msg.obj;
                        sendSoundMessage(obj[0].toString(), (Long) obj[1]);
                    }
                    break;
                case 14:// 显示录音时间动画
                    String order = (String) msg.obj;
                    if (order != null) {
                        if ("LOADING".equals(order)) {
                            if (tv_recording_time != null)
                                tv_recording_time.setVisibility(View.GONE);
                        } else {
                            if (tv_recording_time != null)
                                tv_recording_time.setVisibility(View.VISIBLE);
                        }
                    }
                    break;
                case 15://录音剩余提示
                    break;
                case 16:// 录音停止
                    // Handler side of the sixty-second cut-off. It runs the same stop path as
                    // releasing the record button, so the recording then ends through
                    // RecordEventActivated.
                    setRecordOperate(false);
                    break;
                case 6:// 显示录音时间
                    String times = (String) msg.obj;
                    if (times != null) {
                        pb_starting_img.setVisibility(View.GONE);
                        tv_recording_time.setText(times);
                        tv_recording_time.setVisibility(View.VISIBLE);
                    }
                    break;
                // Playback ended. The played item's flag is cleared. When autoPlay is set, the
                // list after the current play position is scanned for the first message in state 5
                // (downloaded and not yet played). That message is marked, and callback 16 is
                // posted for it after 100 ms, so unheard voice messages play one after another.
                case 25: {
                    m_playing = false;
                    // 播放状态改变
                    ChatMessage temp = mMessageList.get(mChatMessageAdapter.getPlayPosition());
                    if (temp != null) {
                        temp.setPlayFlag(false);
                    }

                    //播放录音，自动播放下一条消息
                    if (autoPlay && mChatMessageAdapter.getPlayPosition() >= 0) {
                        for (int i = mChatMessageAdapter.getPlayPosition() + 1; i < mMessageList.size(); i++) {
                            ChatMessage cm = mMessageList.get(i);
                            if (cm.getState() == 5) {
                                cm.setPlayFlag(true);
                                mChatMessageAdapter.setPlayPosition(i);
                                final int nextPosition = i;
                                MyHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        mAdapterCallBack.callback(16, nextPosition);
                                    }
                                }, 100);
                                break;
                            }
                        }
                    }

                    if (mChatMessageAdapter != null) {
                        mChatMessageAdapter.setSoundPlayoutItemStop();
                    }
                }
                break;
                case 26:
                    if (mChatMessageAdapter != null) {
                        mChatMessageAdapter.notifyDataSetChanged();
                    }
                    // 继续按消息状态处理
                case 24: {
                    // Reads the bundle built by interface1 and looks up the stored message to
                    // recover its sender and receiver. A message not found in the database is
                    // ignored.
                    String msgID = msg.getData().getString("msgID");
                    int status = msg.getData().getInt("status");
                    int msgState = msg.getData().getInt("msgState");
                    String resbody =msg.getData().getString("resbody");
                    ChatMessage cm = mChatMessageDao.getChatMessageByMsgID(msgID);
                    if (cm != null) {
                        onMessageStatus(cm.getFromUserid(), cm.getToUserid(), msgID, status, msgState, resbody);
                    }
                }
                break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /*** 播放声音，停止声音，长按消息 **/
    FastCallBack mAdapterCallBack = new FastCallBack() {

        @Override
        public void callback(int eventModel, Object ob) {
            // Events raised by ChatMessageAdapter, each carrying a list position: 15 is a long
            // press, 16 plays a voice item and 17 stops the one playing.
            switch (eventModel) {
                case 15:// 长按消息
                    int message_id = (Integer) ob;
                    showDialogMsgOnLongClick(message_id);
                    break;
                case 16:// 播放语音
                    int message_id16 = (Integer) ob;
                    if (mChatMessageAdapter != null && mSoundManager != null) {
                        ChatMessage chatMessage = (ChatMessage) mChatMessageAdapter.getItem(message_id16);
                        chatMessage.setPlayFlag(true);
                        // Playing a state-5 message marks it as read in three places: state 6 in
                        // memory, state 6 in the database, and a "ReadMsg" ack to the friend. It
                        // also turns autoPlay on. Replaying an already-read message leaves
                        // autoPlay off, so playback stops after that one item.
                        if (chatMessage.getState() == 5) {
                            chatMessage.setState(6);
                            getChatMessageDao().updataMessageState(chatMessage.getMsgID(), 6);
                            String jsonStr = ChatMessageManager.createMessageAckJson(chatMessage, myUserid);
                            ChatMessageManager.sendAckMessage("ReadMsg", jsonStr, friendId);
                            autoPlay = true;

                        } else {
                            autoPlay = false;
                        }

                        // Any current playback is stopped before the new file starts, so only one
                        // voice message plays at a time. The list is redrawn 100 ms later, after
                        // the play flag and state changes.
                        mSoundManager.stopSoundByInternal();
                        if (chatMessage != null && !StringUtil.stringEmpty(chatMessage.getLocalFileName())) {
                            mSoundManager.playSoundByInternal(chatMessage.getLocalFileName());
                        }
                        MyHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mChatMessageAdapter.notifyDataSetChanged();
                            }
                        }, 100);

                    }
                    break;
                case 17:// 停止动画,声音播放
                    int playPostion17 = (Integer) ob;
                    if (mSoundManager != null && m_playing) {
                        ChatMessage chatMessage = (ChatMessage) mChatMessageAdapter.getItem(playPostion17);
                        chatMessage.setPlayFlag(false);
                        mSoundManager.stopSoundByInternal();
                        mChatMessageAdapter.notifyDataSetChanged();
                        m_playing = false;
                        autoPlay = false;
                    }

                    break;
            }
        }

        @Override
        public void callback(int eventModel, Object ob, Object ob2, Object ob3) {

        }
    };

    /**
     * 消息发送状态回调
     */
    public RecevierMessageInterface interface1 = new RecevierMessageInterface() {

        @Override
        public void getMessgeContact(String sender, String receiver, String body, int status, int type, String resbody) {
            // Decodes the status body and returns at once for the literal "error". Only JSON whose
            // "cmd" is "ClientMsg" is handled; any other command is ignored, and malformed JSON is
            // logged.
            String messageStr = Base64.decodeStr(body, 2);
            try {
                if ("error".equals(messageStr)) {
                    return;
                }
                if (!StringUtil.stringEmpty(messageStr)) {
                    JSONObject jsonRoot = new JSONObject(messageStr);
                    String cmd = jsonRoot.getString("cmd");
                    if ("ClientMsg".equals(cmd)) {
                        String msgID = jsonRoot.getString("MsgID");
                        int msgState = -1;
                        // Maps the transport status to a display state. 100, 200 and 202 give 2,
                        // and so does 607. 408 gives 4 only if the stored message is not already
                        // in state 2 or 3; otherwise it stays -1, which onMessageStatus ignores.
                        // Any other status gives 4. Example: 180 gives 4, and 408 arriving after
                        // 200 keeps state 2.
                        if (status == 100 || status == 200 || status == 202) {
                            AppLogs.PrintLog("devuser", "消息已送达：");
                            msgState = 2;
                        } else if (status == 408) {
                            ChatMessage cm = mChatMessageDao.getMessageByMsgId(msgID);
                            if (cm != null && cm.getState() != 2 && cm.getState() != 3) {
                                msgState = 4;
                            }
                        } else if (status >= 300) {
                            if (status == 607) {
                                msgState = 2;
                            } else {
                                msgState = 4;
                            }
                        } else {
                            msgState = 4;
                        }
                        // The result is packed into a Bundle and posted as message 24, so the
                        // lookup and list update run on MyHandler's thread.
                        Message message = new Message();
                        message.what = 24;
                        Bundle bu = new Bundle();
                        bu.putString("msgID", msgID);
                        bu.putInt("status", status);
                        bu.putInt("msgState", msgState);
                        bu.putString("resbody", resbody);
                        message.setData(bu);
                        MyHandler.sendMessage(message);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Fills the static pool with one sound, msg_send_ok. soundMap keys are raw resource ids and
     * values are the sound ids returned by load, which is what unloadSoundPool needs to unload
     * them.
     */
    private void initSoundPool() {
        //最多同时播放5个声音，音乐类型音频流
        soundPool = new SoundPool(5, 3, 0);
        soundMap = new HashMap<>();
        soundMap.put(R.raw.msg_send_ok, soundPool.load(this, R.raw.msg_send_ok, 1));
    }

    /**
     * Static fields are shared by every instance. A second chat screen's onCreate replaces them,
     * and either screen's onDestroy releases whatever is current.
     */
    private static SoundPool soundPool;
    private static Map<Integer, Integer> soundMap;

    @Override
    protected void onResume() {
        // Points the delivery-status callback at this screen on every resume, then sets the unread
        // count for friendId to zero in the chat table, the recent-message table and
        // RecentmessageUtils. Finally it broadcasts MSG_REFRESH_CHATMESSAGE_COUNT so other screens
        // can update their badges.
        DorrerelInterface.setMessageCallback(interface1);
        // 清空新消息
        if (mRecentMessageDao != null && mChatMessageDao != null) {
            mChatMessageDao.clearNewCount(friendId);
            mRecentMessageDao.updateNewNum(friendId, 0);
            RecentmessageUtils.updateNewNumOrState(friendId, 4, 0);
            sendBroadcast(new Intent(BoardCastContacts.MSG_REFRESH_CHATMESSAGE_COUNT));
        }
        super.onResume();

        // Runs after onRequestPermissionsResult has stored the request code, so a camera
        // permission answer is handled here once the activity is back in front.
        checkSelfPermissions();
    }

    /**
     * Unloads each loaded sound, then empties the map and releases the pool. It returns early if
     * either static field is null.
     */
    public void unloadSoundPool() {
        if (soundMap == null || soundPool == null) {
            return;
        }
        for (Map.Entry<Integer, Integer> entry : soundMap.entrySet()) {
            if (entry == null) {
                continue;
            }
            soundPool.unload(entry.getValue());
        }
        soundMap.clear();
        soundPool.release();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chat_message_layout);
        AppBar.setStatusBarFullTransparent(this);
        this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        PushMessageReceiver.getInstance().clearNotification();
        // Proximity callbacks route audio: near turns the speaker off (the earpiece plays), far
        // turns it back on. The wake lock that drives this listener is taken and released by
        // soundCallBack around playback.
        MyWakeLockManager.getInstance().setDistanceListener(new MyWakeLockManager.DistanceListener() {
            @Override
            public void onNear() {
                MyAudioMng.setSpeakerOn(false);
            }

            @Override
            public void onFar() {
                MyAudioMng.setSpeakerOn(true);
            }
        });

        // Published through getIntance. onDestroy clears it.
        chatActivity = this;

        distance = getIntent().getStringExtra("distance");
        // A distance of exactly "0.0km" is shown as "0.01km". Any other value, including null, is
        // used as it is.
        if ("0.0km".equals(distance)){
            distance = "0.01km";
        }
        String tempId = getIntent().getStringExtra("userid");
        if (!StringUtil.stringEmpty(tempId)) {
            friendId = tempId;
        }
        chattingFlag=true;

        friendShowName = getIntent().getStringExtra("friendShowName");
        // Title priority: the cached nickname, then the cached username, then the "friendShowName"
        // extra. With no cached UserInfo, getUserInfoDetail fetches it, and doAfterAscTask later
        // updates the title and distance.
        if (!StringUtil.stringEmpty(friendId)) {
            friendInfo = new UserBiz().selectUserInfo(friendId);
            if (friendInfo != null && !StringUtil.stringEmpty(friendInfo.getNickname())) {
                friendShowName = friendInfo.getNickname();
            } else if (friendInfo != null && !StringUtil.stringEmpty(friendInfo.getUsername())) {
                friendShowName = friendInfo.getUsername();
            }
            if (friendInfo == null ){
                getUserInfoDetail();
            }
        }
        // loginUserid comes from ChatBaseActivity. The DAOs are bound to that user, so they and
        // mMsgRowID are set only when a login id exists.
        myUserid = loginUserid;
        if (!StringUtil.stringEmpty(myUserid)) {
            mChatMessageDao = ChatMessageDao.getInstance(loginUserid);
            mRecentMessageDao = RecentMessageDao.getInstance(loginUserid);
            /***
             * 设置最小消息ID
             */
            mMsgRowID = mChatMessageDao.getMessageByMsgMinId(friendId, friendId);
        }
        // The order matters. initView must find the views before initListener attaches listeners
        // to them, and the adapter is built only after mListView exists.
        initSoundPool();
        initView();
        initListener();
        mMessageList = new LinkedList<>();
        mChatMessageAdapter = new ChatMessageAdapter(this, mMessageList, friendId);
        if (mListView != null) {
            mListView.setAdapter(mChatMessageAdapter);
        }
        mChatMessageAdapter.setAdapterCallBackListener(mAdapterCallBack);
        if (mChatMessageDao != null) {
            // Loads the first page: offset 0, ten messages. setSelection with the list size
            // scrolls to the end, so the newest loaded message is visible.
            LinkedList<ChatMessage> list = mChatMessageDao.getMessageArray(friendId, friendId, 0, 10);
            mMessageList.addAll(list);
            mListView.setSelection(mMessageList.size());
        }

        inAnimation = AnimationUtils.loadAnimation(this, R.anim.in_from_top);
        outAnimation = AnimationUtils.loadAnimation(this, R.anim.out_from_buttom);

        // The hint banner chat_show_msg1 is shown once the loaded page holds at least three
        // messages from the friend, the cached info does not mark the friend as followed ("1"),
        // and friendId is not in UserConstants.secretaryID.
        if (friendMessageCount() >= 3 && friendInfo != null  && !"1".equals(friendInfo.getIsfollowed()) && !UserConstants.secretaryID.contains(friendId)) {
            String msg = getResources().getString(R.string.chat_show_msg1);
            showAnimation(msg);
        }
        mSoundManager.setPlayModel(mSoundModel);
        mSoundManager.m_messageSoundListener = soundCallBack;
        mCamerHeaderPath = FileManager.IMAGE_PATH + "/temp.jpg";
        mCamerHeaderPathTemp = FileManager.TEMP_PATH + "/temp.jpg";
        // Registers for USER_INFO_REFRESH_ACTION. onDestroy unregisters mReceiver.
        registerMyReceiver();
    }

    /**
     * Counts messages whose send type is "receiver" among the loaded messages only, and stops at
     * 3, so the result is 0 to 3. It gates the intro hint in onCreate and the call button in
     * onClick.
     */
    private int friendMessageCount() {
        int count = 0;
        if (mMessageList != null && mMessageList.size() > 0) {
            for (ChatMessage cm : mMessageList) {
                if ("receiver".equals(cm.getMsgSendType())) {
                    count++;
                }
                if (count >= 3) {
                    break;
                }
            }
        }
        return count;
    }

    /**
     * Shows msgStr in a banner. After 500 ms the banner becomes visible and slides in. After
     * another 4000 ms the out animation starts, and its end hides the banner and clears the guard.
     * A call made while a banner is showing is ignored.
     */
    private void showAnimation(String msgStr) {
        if (!animationEnded) {
            return;
        }
        animationEnded = false;
        tv_show_msg.setText(msgStr);

        MyHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ll_show_msg_layout.setVisibility(View.VISIBLE);
                ll_show_msg_layout.startAnimation(inAnimation);
                MyHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        outAnimation.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {

                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                ll_show_msg_layout.setVisibility(View.GONE);
                                animationEnded = true;
                            }
                        });
                        ll_show_msg_layout.startAnimation(outAnimation);

                    }
                }, 4000);

            }

        }, 500);
    }

    /**
     * Finds and configures every view used later. btn_under_add2 is visible only when the app-wide
     * flag getShow_notice_input_plussign equals "1".
     */
    private void initView() {
        /**显示新类型按钮******/
        btn_under_add2 = (Button) findViewById(R.id.btn_under_add2);
        String showPostboxIconTag = ApplicationBase.getAfterBean().getShow_notice_input_plussign();
        if ("1".equals(showPostboxIconTag)) {
            btn_under_add2.setVisibility(View.VISIBLE);
        } else {
            btn_under_add2.setVisibility(View.GONE);
        }
        rightImage = (ImageView) findViewById(R.id.rightImage);
        ll_chat_footer = (LinearLayout) this.findViewById(R.id.ll_chat_footer);
        btn_help = (Button) findViewById(R.id.btn_help);
        btn_help.setOnClickListener(this);
        callImage = (ImageView) this.findViewById(R.id.callImage);
        tv_title1 = (TextView) this.findViewById(com.talraro.jy.R.id.tv_title1);
        tv_title1.setScaleX(1.05f);
        tv_title1.setScaleY(1.05f);
        tv_title2 = (TextView) this.findViewById(R.id.tv_title2);
        // Ids "8000" and "8888" get fixed titles, others get friendShowName. All three branches
        // show the footer.
        if ("8000".equals(friendId)) {
            tv_title1.setText("小秘书");
            ll_chat_footer.setVisibility(View.VISIBLE);
            YouMengTools.onEvent("xttz");
        } else if ("8888".equals(friendId)) {
            tv_title1.setText("客服");
            ll_chat_footer.setVisibility(View.VISIBLE);
        } else {
            ll_chat_footer.setVisibility(View.VISIBLE);
            tv_title1.setText(friendShowName);
        }
        tv_title2.setText(distance);

        // The location icon is drawn at the left of the distance text (start, top, end and bottom
        // slots: only the first is set).
        tv_title2.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ms_top_location_icon,0,0,0  );

        /***聊天基础布局*****/
        ll_show_msg_layout = (LinearLayout) this.findViewById(R.id.ll_show_msg_layout);
        tv_show_msg = (TextView) this.findViewById(R.id.tv_show_msg);
        kll_rootlayout = (KeyboardLinearLayout) this.findViewById(R.id.kll_rootlayout);
        //音频控制按钮
        btn_record_voice = (Button) this.findViewById(R.id.btn_record_voice);
        rlp_progress_bar = (RefreshLoadProcessBar) findViewById(R.id.rlp_progress_bar);
        rlp_progress_bar.setVisibility(View.GONE);

        tv_recording_time = (TextView) this.findViewById(R.id.tv_recording_time);
        pb_starting_img = (ProgressBar) this.findViewById(R.id.pb_starting_img);

        /*****列表框*****/
        mListView = (MsgListView) findViewById(R.id.lv_message_list);
        // Removes dividers, caching and the cache colour hint for the chat list.
        mListView.setDivider(null);
        mListView.setAnimationCacheEnabled(false);
        mListView.setDrawingCacheEnabled(false);
        mListView.setCacheColorHint(0);
        //录音控件
        ll_recording_layout = (LinearLayout) this.findViewById(R.id.ll_recording_layout);
        iv_recording = (ImageView) this.findViewById(R.id.iv_recording);
        /**换页布局******/
        ll_chat_footer_funcation = (LinearLayout) this.findViewById(R.id.ll_chat_footer_funcation);
        ll_chat_footer_expression = (LinearLayout) this.findViewById(R.id.ll_chat_footer_expression);
        cdvc_facelist1 = (ChatingDownViewControl) this.findViewById(R.id.cdvc_facelist1);
        cdvc_facelist2 = (ChatingDownViewControl) this.findViewById(R.id.cdvc_facelist2);
        cdvc_facelist1.bindLinearLayout(MyViewFlowsType.DefaultFace2);
        cdvc_facelist2.bindLinearLayout(MyViewFlowsType.DefaultGifFace2);
        btn_indicator1 = (Button) this.findViewById(R.id.btn_indicator1);
        btn_indicator2 = (Button) this.findViewById(R.id.btn_indicator2);
        rl_chat_tools1 = (RelativeLayout) this.findViewById(R.id.rl_chat_tools1);
        rl_chat_tools2 = (RelativeLayout) this.findViewById(R.id.rl_chat_tools2);

        /****聊天输入框*******/
        et_input_text = (EditText) findViewById(R.id.et_input_text);
        btn_send = (TextView) findViewById(R.id.btn_send);
        // For ids in UserConstants.secretaryID the call icon is hidden, the more-options icon is
        // shown, and the second tool bar replaces the first.
        if (UserConstants.secretaryID.contains(friendId)) {
            callImage.setVisibility(View.GONE);
            rightImage.setVisibility(View.VISIBLE);
            rl_chat_tools1.setVisibility(View.GONE);
            rl_chat_tools2.setVisibility(View.VISIBLE);

        } else {
            rl_chat_tools1.setVisibility(View.VISIBLE);
            rl_chat_tools2.setVisibility(View.GONE);
        }

        pic_iv = (ImageView) this.findViewById(R.id.pic_iv);
        pic_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openAlblum();
            }
        });


    }

    public static final int PHOTO_SELECT=10010;

    /**
     * Opens the image-only gallery picker under PHOTO_SELECT. onActivityResult passes each chosen
     * item to selectPictureFinish.
     */
    public void openAlblum() {
        PhotoSelectorHelper.openGalleryFromChat(this, PHOTO_SELECT, PictureMimeType.ofImage(), null);
    }

    //点击输入框以外的区域时隐藏软键盘；小秘书页面收起底部面板
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN runs this logic. Tapping outside the focused EditText hides the
        // keyboard, unless the tap lands on the send button, so sending does not close the
        // keyboard. For ids in UserConstants.secretaryID with the input box hidden, an open
        // function or expression panel is closed by a tap outside its bounds.
        if(ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            View btn_send = findViewById(R.id.btn_send);
            if (isShouldHideInput(v, ev) && !isSendButton(btn_send, ev)) {

                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            } else {
                if (UserConstants.secretaryID.contains(friendId) && !isShouldHideInput(v, ev)
                        && et_input_text.getVisibility() != View.VISIBLE) {
                    if (ll_chat_footer_funcation.getVisibility() == View.VISIBLE && !isFuncationArea(ll_chat_footer_funcation, ev)) {
                        ll_chat_footer_funcation.setVisibility(View.GONE);
                    }
                    if (ll_chat_footer_expression.getVisibility() == View.VISIBLE && !isFuncationArea(ll_chat_footer_expression, ev)) {
                        ll_chat_footer_expression.setVisibility(View.GONE);
                    }
                }
            }
            return super.dispatchTouchEvent(ev);
        } else {
            // Other actions skip the activity's usual dispatch: the window's views get the event
            // first, and onTouchEvent runs only if none consumed it.
            if (getWindow().superDispatchTouchEvent(ev)) {
                return true;
            }
            return onTouchEvent(ev);
        }
    }

    /**
     * Returns true only when the focused view is an EditText and the touch lies strictly outside
     * its rectangle in window coordinates. A null or non-EditText focus gives false. Example: an
     * input at (0,1800) sized 900x120 gives true for a tap at y=1700 and false at y=1850.
     */
    private boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // 点击的是输入框区域，保留点击EditText的事件
                return false;
            }else {
                return true;
            }
        }
        return false;
    }

    /**
     * Uses the same strict hit test as isSendButton: a touch on an edge pixel counts as outside
     * the view.
     */
    private boolean isFuncationArea(View v, MotionEvent event) {
        return isSendButton(v, event);
    }

    /**
     * Returns true when the touch falls strictly inside v's window rectangle, and false for a null
     * view.
     */
    private boolean isSendButton(View v, MotionEvent event) {
        if (v != null) {
            int[] leftTop = {0, 0};
            //获取控件当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // 点击的是该控件区域
                return true;
            }
        }
        return false;
    }

    private void initListener() {
        et_input_text.addTextChangedListener(mTextWatcher);
        et_input_text.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Touching the input box closes both bottom panels. Returning false lets the
                // EditText still take focus and move the cursor.
                ll_chat_footer_funcation.setVisibility(View.GONE);
                ll_chat_footer_expression.setVisibility(View.GONE);
                return false;
            }
        });
        cdvc_facelist1.SetViewCallBackListener(mIFaceCallBack);
        cdvc_facelist2.SetViewCallBackListener(mIFaceCallBack);
        //录音提示控件
        btn_record_voice.setOnTouchListener(new View.OnTouchListener() {
            // startTime records the last release. A press within 500 ms of it is swallowed, so a
            // quick second tap cannot restart a recording that is still closing. The listener
            // always returns true, so the button's own click handling never runs.
            private long startTime = 0;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if ((System.currentTimeMillis() - startTime) < 500) {
                        return true;
                    }
                    setRecordOperate(true);

                } else if (event.getAction() == MotionEvent.ACTION_UP
                        || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    startTime = System.currentTimeMillis();
                    setRecordOperate(false);
                }
                return true;
            }
        });
        // 监听键盘改变状态
        kll_rootlayout.setOnkbdStateListener(new KeyboardLinearLayout.onKybdsChangeListener() {
            @Override
            public void onKeyBoardStateChange(int state) {
                // State -3 means the soft keyboard opened. Scrolling to the last message is
                // delayed 150 ms so it runs after the list has been resized.
                if (-3 == state) {// 软键盘弹出
                    if (mMessageList != null && mMessageList.size() > 0) {
                        kll_rootlayout.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (mListView != null) {
                                    mListView.setSelection(mMessageList.size() - 1);
                                }
                            }
                        }, 150);
                    }
                }

            }
        });

        /**
         * 聊天消息上拉取数据
         */
        mListView.setOnListViewListener(new MsgListView.OnListViewListener() {
            @Override
            public void onRefresh() {
                if (mMessageList == null || mMessageList.size() == 0) {
                    return;
                }
                // Pull-to-refresh re-reads the minimum row id, then loads more only while the
                // oldest loaded message's _ID is greater than it. The next page starts at the
                // current list size. Example: with 10 loaded, rows 10 to 19 are requested after a
                // 300 ms delay, and the progress bar hides 200 ms after they arrive.
                mMsgRowID = mChatMessageDao.getMessageByMsgMinId(friendId, myUserid);
                if (mMessageList.get(0).get_ID() > mMsgRowID) {
                    setProgressBarShow(1);
                    MyHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            LinkedList<ChatMessage> list = mChatMessageDao.getMessageArray(friendId, friendId, mMessageList.size(), 10);
                            setProgressBarShow(0);
                            addData(list);
                        }
                    }, 300);

                }
            }
        });
        mListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
    }

    /***
     * 计算输入的信息的长度
     */
    private long calculateLength(CharSequence c) {
        // Returns the GB18030 byte length of c: 0 for null or empty text, and 0 if the encoding
        // were unavailable. Example: "ab你" gives 1+1+2 = 4.
        try {
            if (c == null || c.length() == 0) {
                return 0L;
            } else {
                return c.toString().getBytes("GB18030").length;
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * 0 hides the loading bar after 200 ms. Any other value shows it at once.
     */
    void setProgressBarShow(int index) {
        if (0 == index) {
            MyHandler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    rlp_progress_bar.setVisibility(View.GONE);
                }
            }, 200);
        } else {
            rlp_progress_bar.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Prepends an older page while keeping the reader near the same message. Example: with 10
     * loaded and 10 older added, the size is 20 and selection is 20-10-1 = 9, so setSelection(8).
     * Empty or null pages are ignored.
     */
    private void addData(LinkedList<ChatMessage> list) {

        if (mMessageList == null || list == null || list.size() <= 0) {
            return;
        }
        int tempPostion = mMessageList.size();
        mMessageList.addAll(0, list);
        if (mChatMessageAdapter != null) {
            // Transcript mode is turned off so that prepending rows does not snap the list to the
            // bottom.
            mListView.setTranscriptMode(AbsListView.TRANSCRIPT_MODE_DISABLED);
            int selection = mMessageList.size() - tempPostion - 1;
            if (selection > 0) {
                mListView.setSelection(selection - 1);
            }
        }

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.btn_help://帮助
                Intent intent = new Intent(this, SetHelpActivity.class);
                startMyActivity(intent);
                break;
            case R.id.btn_indicator1:
                cdvc_facelist1.setVisibility(View.VISIBLE);
                cdvc_facelist2.setVisibility(View.GONE);
                btn_indicator1.setBackgroundColor(Color.parseColor("#e6e6e6"));
                btn_indicator1.setTextColor(Color.parseColor("#737373"));
                btn_indicator2.setBackgroundColor(Color.parseColor("#ffffff"));
                btn_indicator2.setTextColor(Color.parseColor("#888888"));
                break;
            case R.id.btn_indicator2:
                cdvc_facelist1.setVisibility(View.GONE);
                cdvc_facelist2.setVisibility(View.VISIBLE);
                btn_indicator1.setBackgroundColor(Color.parseColor("#ffffff"));
                btn_indicator1.setTextColor(Color.parseColor("#888888"));
                btn_indicator2.setBackgroundColor(Color.parseColor("#e6e6e6"));
                btn_indicator2.setTextColor(Color.parseColor("#737373"));
                break;
            case R.id.btn_send:// 发送 点击发送
                sendMessageText();
                break;
            case R.id.leftButton://返回
                finish();
                break;
            case R.id.rightImage:
                showRightMoreOperate();
                break;
            case R.id.callImage:
                // A call starts if the cached info marks the friend as followed ("1") or at least
                // three messages from the friend are loaded. Otherwise the chat_show_msg2 hint
                // banner explains why not.
                if (friendInfo != null && "1".equals(friendInfo.getIsfollowed())) {
                    UserInfo userInfo = new UserInfo();
                    userInfo.setUserid(friendId);
                    CallBiz.startCalling(userInfo);
                } else if (friendMessageCount() >= 3) {
                    UserInfo userInfo = new UserInfo();
                    userInfo.setUserid(friendId);
                    CallBiz.startCalling(userInfo);
                } else {
                    String msgStr = this.getResources().getString(R.string.chat_show_msg2);
                    showAnimation(msgStr);
                }
                break;
            case R.id.btn_under_add:// 加号
            case R.id.btn_under_add2:// 加号 点击加号
                // Toggles the function panel. Opening it closes the expression panel, so at most
                // one panel is open.
                if (ll_chat_footer_funcation.getVisibility() == View.GONE) {
                    ll_chat_footer_funcation.setVisibility(View.VISIBLE);
                    ll_chat_footer_expression.setVisibility(View.GONE);
                } else {
                    ll_chat_footer_funcation.setVisibility(View.GONE);
                }
                break;
            case R.id.btn_under_photo:// 相册选图
                // The picked image goes through SELECT_PICTURE to the crop screen, and only the
                // cropped file is sent.
                Intent intent4 = new Intent(Intent.ACTION_PICK);
                intent4.setType("image/*");
                startActivityForResult(Intent.createChooser(intent4, this.getResources().getString(R.string.public_user_head_set_photo)), SELECT_PICTURE);
                break;
            case R.id.btn_under_shooting://拍照
                // Without CAMERA permission, the permission screen is opened through ARouter under
                // request code 9911 and nothing else happens.
                if (!PermissionUtils.hasSelfPermission(this,Manifest.permission.CAMERA)) {
                    ARouter.getInstance().build("/app/PermissionsActivity")
                            .withString("KEY_PERMISSION", Manifest.permission.CAMERA)
                            .navigation(ChatActivity.this, 9911);
                    return;
                }

                // On API 23 and later, permission is also checked at runtime. If it is missing, it
                // is requested under PHOTOHRAPH, and the camera opens later from
                // checkSelfPermissions in onResume rather than here.
                if (Build.VERSION.SDK_INT > 22) {
                    if (PermissionUtil.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                        PermissionUtil.requestPermissions(ChatActivity.this, new String[]{Manifest.permission.CAMERA}, PHOTOHRAPH);
                        return;
                    }
                    AppTool.openCamera(ChatActivity.this, mCamerHeaderPath, PHOTOHRAPH);
                }else{
                    AppTool.openCamera(this, mCamerHeaderPath, PHOTOHRAPH);
                }
                break;
            /**** 点击笑脸 btn_under_expression*/
            case R.id.btn_under_expression:// 表情
                // Hides the keyboard, then toggles the expression panel. Opening it makes the
                // input box visible and closes the function panel.
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm.isActive()) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
                if (ll_chat_footer_expression.getVisibility() == View.GONE) {
                    et_input_text.setVisibility(View.VISIBLE);
                    ll_chat_footer_expression.setVisibility(View.VISIBLE);
                    ll_chat_footer_funcation.setVisibility(View.GONE);
                } else {
                    ll_chat_footer_expression.setVisibility(View.GONE);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Only stores the request code. The decision waits for onResume, which calls
     * checkSelfPermissions after the permission dialog has closed.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        mReqeustCode=requestCode;
    }

    /**
     * If a PHOTOHRAPH permission request just finished, opens the camera when CAMERA is now
     * granted, otherwise shows the settings hint. The code is reset either way, so later resumes
     * do not reopen the camera.
     */
    private void checkSelfPermissions() {
        if (mReqeustCode == PHOTOHRAPH) {
            if (PermissionUtil.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                AppTool.openCamera(this, mCamerHeaderPath, PHOTOHRAPH);
            } else {
                PermissionUtil.getAuthorityTips(ChatActivity.this,PHOTOHRAPH, "果果需要获取照相机权限，才能拍照。\n\n请在设置-应用-果果-权限中开启相关权限", new String[]{Manifest.permission.CAMERA});
            }
        }
        mReqeustCode = -1;
    }

    /**
     * 发送普通消息 OnclickListener for send button
     */
    private synchronized void sendMessageText() {
        // FaceUtil.GetExplainedOut turns the editable into the text body to send. The box is
        // cleared even when that text is empty, and sendMessage then sends nothing because empty
        // text is dropped.
        sendMessage(FaceUtil.GetExplainedOut(et_input_text.getText()), 0, "", 0);
        et_input_text.setText("");
        m_qqemo_nums = 0;
    }

    /**
     * 发送文字消息，(表情点击)
     *
     * @param msgText
     */
    private synchronized void sendMessageText(String msgText) {

        // Sends an already formatted face code as a text message without touching the input box.
        sendMessage(msgText, 0, "", 0);
        m_qqemo_nums = 0;
    }

    /**
     * 发送图片
     *
     * @param fileName
     */
    private void sendImageMessage(String fileName, long fileLength) {
        // commType 1 marks an image: the body stays empty until the upload returns the server id.
        sendMessage("", 1, fileName, fileLength);
        m_qqemo_nums = 0;
    }

    /**
     * 发送声音
     *
     * @param fileName
     * @param fileLenght
     */
    private void sendSoundMessage(String fileName, long fileLenght) {
        // commType 2 marks a voice message. fileLenght here is the recording length in
        // milliseconds, not a byte count.
        sendMessage("", 2, fileName, fileLenght);
        m_qqemo_nums = 0;
    }

    /**
     * Builds the message only when myUserid is set. The msgID is myUserid followed by the current
     * millisecond count. Example: user "42" at 1000 ms gives "421000". Text (commType 0) is
     * dropped when the body is empty; images and voice are always built. showName is the local
     * nickname, or empty without user info.
     */
    void sendMessage(String body, int commType, String fileName, long fileLength) {
        String showName = "";
        if (ApplicationBase.getUserInfo() != null) {
            showName = ApplicationBase.getUserInfo().getNickname();
        }
        // 判断当前登录用户Id是否已经设置
        if (!StringUtil.stringEmpty(myUserid)) {
            String msgID = myUserid + String.valueOf(System.currentTimeMillis());
            if (commType == 0) {
                if (!StringUtil.stringEmpty(body)) {
                    ChatMessage chatMessage = ChatMessageManager.createMessage(myUserid, friendId, showName, msgID, body, commType, fileName, fileLength, 0, "send");
                    sendMsgByChatMessage(chatMessage, false);
                }

            } else {
                ChatMessage chatMessage = ChatMessageManager.createMessage(myUserid, friendId, showName, msgID, body, commType, fileName, fileLength, 0, "send");
                sendMsgByChatMessage(chatMessage, false);
            }
        }

    }

    /**
     * 发送消息根据ChatMessage
     *
     * @param chatMessage
     * @param isres
     */
    public void sendMsgByChatMessage(ChatMessage chatMessage, boolean isres) {
        // 把自己消息显示出来
        if (!isres) {
            // A new message is shown and stored before any network step, so a failed send stays
            // visible and can be resent from the long-press menu.
            if (mMessageList != null && chatMessage != null) {
                mMessageList.addLast(chatMessage);
                mChatMessageAdapter.notifyDataSetChanged();
                mListView.setSelection(mMessageList.size() - 1);
            }
            // A resend (isres true) only updates the stored state, because the row already exists
            // under the same msgID.
            mChatMessageDao.add(chatMessage);
        } else {//更新状态
            mChatMessageDao.updataMessageState(chatMessage.getMsgID(), chatMessage.getState());
        }

        // 更新最新消息（最新聊天）内容
        RecentMessage recentMessage = CommonUtils.setRecentMessage(chatMessage, false);
        mRecentMessageDao.save(recentMessage);
        RecentmessageUtils.upDateRecentmessage(recentMessage);
        //发送消息

        if (chatMessage.getCommType() == 0) {//text
            // Text is handed straight to ChatMessageManager. The adapter learns the outcome later
            // through interface1 and MyHandler case 24.
            ChatMessageManager.sendMessage("Text", ChatMessageManager.createMessageTextJson(chatMessage, "Text", "1"), friendId);
        }
        //发送大文件消息，需要上传，如果成功，发送消息
        if (chatMessage.getCommType() != 0) {
            // Images and voice are uploaded first. The chat message goes out only after the server
            // accepts the file.
            UploadFileAsyncTask task = new UploadFileAsyncTask(new FastCallBack() {

                @Override
                public void callback(int eventModel, Object ob) {
                    if (eventModel == 1) {
                        HttpNet.RequestCallBackInfo info = (HttpNet.RequestCallBackInfo) ob;
                        boolean uploaded = false;
                        // Success requires HTTP 200 and errno 0. Then the body becomes the
                        // server's "mid", progress becomes "100", state becomes 1, and the message
                        // is sent as "Image" or "Sound". Any other result, including a missing
                        // JSON body, falls to the failure branch below.
                        if (info.ServerStatusCode == 200) {
                            JSONObject doess = OperateJson.ReadJsonString(info.ServerCallBackInfo, false);
                            if (doess != null) {
                                int errno = Integer.parseInt(OperateJson.getString(doess, "errno"));
                                if (errno == 0) {
                                    uploaded = true;
                                    String mid = "";
                                    try {
                                        mid = doess.getString("mid");
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    chatMessage.setBody(mid);
                                    chatMessage.setPace("100");
                                    chatMessage.setState(1);
                                    String messageType = "Image";
                                    if (chatMessage.getCommType() == 1) {
                                        messageType = "Image";
                                    } else if (chatMessage.getCommType() == 2) {
                                        messageType = "Sound";
                                    }
                                    ChatMessageManager.sendMessage(messageType, ChatMessageManager.createMessageTextJson(chatMessage, messageType, "1"), friendId);
                                    if (mChatMessageDao != null)
                                        mChatMessageDao.updataMessageState(chatMessage.getMsgID(), 1);
                                }
                            }
                        }
                        // On failure, progress becomes "0" and state becomes 4, both in memory and
                        // in the database. State 4 is what the long-press menu checks to offer
                        // resend.
                        if (!uploaded) {
                            chatMessage.setPace("0");
                            chatMessage.setState(4);
                            if (mChatMessageDao != null) {
                                mChatMessageDao.updataMessageState(chatMessage.getMsgID(), 4);
                            }
                        }
                        mChatMessageAdapter.notifyDataSetChanged();
                    }
                }

                @Override
                public void callback(int eventModel, Object ob, Object ob2, Object ob3) {
                }
            }, "");
            // Task arguments in order: local file path, file length as text, message id.
            task.execute(new String[]{chatMessage.getLocalFileName(), String.valueOf(chatMessage.getFileLength()), chatMessage.getMsgID()});//localFileName fileLength
        }
    }

    /**
     * 隐藏键盘
     */
    void setSoftInputHide(View view) {
        // Hides the keyboard for the window that holds view.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * 录音操作:开始与停止 bPressDown true，startRevord
     *
     * @param bPressDown
     */
    void setRecordOperate(boolean bPressDown) {
        // Pressing starts a recording only when external storage is mounted; otherwise the no-card
        // toast is shown. The button text and colour change, the timer area is set to loading
        // (case 14), and the level animation starts 100 ms later.
        if (bPressDown) {
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                ll_recording_layout.setVisibility(View.VISIBLE);
                btn_record_voice.setBackgroundResource(R.drawable.chating_sound_down_layout_press);
                if (MyHandler != null)
                    MyHandler.sendMessage(MyHandler.obtainMessage(14, "LOADING"));
                btn_record_voice.setText(Function.getResourcesString(R.string.chating_recording_text4));
                btn_record_voice.setTextColor(0xff88a98b);
                MyHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        setSoundingImg();
                    }
                }, 100);
                // Any recording still running is stopped before a new one starts, so two
                // recordings cannot overlap.
                if (mSoundManager != null) {
                    mSoundManager.stopRecord();
                }
                if (mSoundManager != null) {
                    mSoundManager.startRecord();
                }
            } else {
                showShortToast(R.string.chating_media_error_nocard);
            }

        } else {
            // Releasing restores the button, hides the overlay and stops the animation, then stops
            // the recorder. Success or failure is then reported through RecordEventActivated.
            ll_recording_layout.setVisibility(View.GONE);
            btn_record_voice.setBackgroundResource(R.drawable.chating_sound_down_layout_nomal);
            btn_record_voice.setText(Function.getResourcesString(R.string.chating_recording_text5));
            btn_record_voice.setTextColor(Color.parseColor("#565656"));
            stopRecording();

            if (mSoundManager != null) {
                mSoundManager.stopRecord();
            }
        }
    }

    /**
     * Caches iv_recording's background as a frame animation on first use. The cast requires that
     * background to be an AnimationDrawable.
     */
    private void setSoundingImg() {
        if (mFrameAnimationSoundState == null) {
            mFrameAnimationSoundState = (AnimationDrawable) iv_recording.getBackground();// 声音动画
        }
        mFrameAnimationSoundState.start();
    }

    /**
     * Stops only the recording animation. The recorder itself is stopped by setRecordOperate.
     */
    private void stopRecording() {
        if (mFrameAnimationSoundState != null && mFrameAnimationSoundState.isRunning()) {
            mFrameAnimationSoundState.stop();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, shot or crop does nothing.
        if (resultCode == RESULT_CANCELED)
            return;
        // A camera shot is read from mCamerHeaderPath and passed to the crop screen. Any exception
        // simply ends handling.
        if (requestCode == PHOTOHRAPH) {// 拍照
            File head_pic = null;
            try {
                head_pic = new File(mCamerHeaderPath);
                startPhotoZoom(Uri.fromFile(head_pic));
            } catch (Exception e) {
                return;
            }
        } else if (requestCode == PHOTORESOULT) {// 返回剪裁后的图片
            // The crop result needs a non-null Intent, even though the image is read from
            // mCamerHeaderPathTemp.
            if (data != null) {
                try {
                    Uri uri = Uri.fromFile(new File(mCamerHeaderPathTemp));


                    if (uri == null) {
                        return;
                    }

                    Bitmap bitmap = BitmapFactory.decodeFile(mCamerHeaderPathTemp);


                    FileOutputStream fos = null;
                    // The cropped bitmap is re-encoded as a JPEG at quality 100 under IMAGE_PATH
                    // with a millisecond-stamped name, so each sent image gets its own file. Any
                    // failure returns without sending.
                    String path = FileManager.IMAGE_PATH + "/" + System.currentTimeMillis() + ".jpg";
                    File hold = new File(FileManager.IMAGE_PATH);
                    if (!hold.exists()) {
                        hold.mkdirs();
                    }
                    try {
                        fos = new FileOutputStream(path);
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                    } catch (FileNotFoundException e) {
                        return;
                    } finally {
                        if (fos != null) {
                            fos.flush();
                            fos.close();
                        }
                        bitmap.recycle();
                    }
                    if (path != null) {
                        // Sends the saved file with its byte length.
                        sendImageMessage(path, new File(path).length());
                    }

                } catch (Exception e) {
                    return;
                }
            }
        } else if (requestCode == SELECT_PICTURE) {// 选择图片
            // A gallery pick is routed to cropping; the crop result then comes back as
            // PHOTORESOULT.
            if (data != null) {
                try {
                    Uri uri = data.getData(); // 获得图片uri
                    startPhotoZoom(uri);
                    return;
                } catch (Exception e) {
                    return;
                }
            }
        }else if (requestCode == PHOTO_SELECT) {// 选择图片
            if (data != null) {
                try {
                    // Each selected item from the picker is processed separately. An exception
                    // stops the remaining items.
                    List<LocalMedia> localMedias = PictureSelector.obtainMultipleResult(data);
                    for (LocalMedia media: localMedias) {
                        selectPictureFinish(requestCode, media);
                    }

                } catch (Exception e) {
                    return;
                }
            }
        }
        // This check is separate from the chain above, so it runs after any of those branches that
        // did not return.
        if (requestCode==PREVIEW_MYINFO_REQUEST_CODE) {
            if (mChatMessageAdapter!=null) {
                mChatMessageAdapter.notifyDataSetChanged();
            }
        }
    }

    /***
     * 获取详细声音的时间表示
     *
     * @param time
     *            不需要转化动作
     * @return
     */
    public String getSoundTime(long time) {
        // Formats whole seconds for the timer label. Example: 7 gives "0:07", 42 gives "0:42", and
        // 60 or more gives "1:00".
        if (time < 10) {
            return "0:0" + time;
        } else if (time < 60) {
            return "0:" + time;
        } else {
            return "1:00";
        }
    }

    /**
     * Asks the system crop action for a 1:1 crop of 320x320 pixels, returned as data in the result
     * Intent, under REQUEST_CODE_CROP.
     */
    public void startPhotoZoom4System(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        // crop为true是设置在开启的intent中设置显示的view可以剪裁
        intent.putExtra("crop", "true");
        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // outputX outputY 是剪裁图片的宽高
        int size = 320;
        intent.putExtra("outputX", size);
        intent.putExtra("outputY", size);
        intent.putExtra("return-data", true);
        startActivityForResult(intent, REQUEST_CODE_CROP);
    }




    // 裁剪头相图片
    public void startPhotoZoom(Uri uri) {
        // Opens CropPhoto for a square crop at the app's large avatar size with JPEG quality 65.
        // It writes to mCamerHeaderPathTemp, which the PHOTORESOULT branch reads. If the activity
        // cannot be started, nothing happens.
        int size = ApplicationBase.getUserHeaderBigSize();
        try {
            Intent intent = new Intent(this, CropPhoto.class);
            intent.setDataAndType(uri, "image/*");
            // crop为true是设置在开启的intent中设置显示的view可以剪裁
            intent.putExtra("crop", false);
            // aspectX aspectY 是宽高的比例
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
            // outputX outputY 是剪裁图片的宽高
            intent.putExtra("outputX", size);
            intent.putExtra("outputY", size);
            // 去黑边
            intent.putExtra("scale", false);
            intent.putExtra("return-data", false);
            // 图片质量0~100，数值越大，图片所占的空间越大。
            intent.putExtra("quality", 65);
            intent.putExtra("output", Uri.fromFile(new File(mCamerHeaderPathTemp)));
            startActivityForResult(intent, PHOTORESOULT);

        } catch (ActivityNotFoundException e) {
        }
    }

    /**
     * Builds the more-options menu: "清空" (id 0) always, plus profile (8) and block (6) for ids not
     * in UserConstants.secretaryID. Choosing id 0 clears the conversation and closes the dialog.
     */
    private void showRightMoreOperate()
    {
        ArrayList<ListDialogBinder.ListDialogBean> longMenuList = new ArrayList<ListDialogBinder.ListDialogBean>(6);
        longMenuList.clear();
        ListDialogBinder.ListDialogBean profileInfo  = new ListDialogBinder.ListDialogBean(8, "查看资料");
        ListDialogBinder.ListDialogBean clearInfo  = new ListDialogBinder.ListDialogBean(0, "清空");
        longMenuList.add(clearInfo);
        if (!UserConstants.secretaryID.contains(friendId)) {
            ListDialogBinder.ListDialogBean blackInfo  = new ListDialogBinder.ListDialogBean(6, "拉黑");
            longMenuList.add(profileInfo);
            longMenuList.add(blackInfo);
        }

        final KXQMsgItemOperationDialog itemOperationDialog = new KXQMsgItemOperationDialog(this);
        itemOperationDialog.setOperationData(longMenuList);
        itemOperationDialog.setCanceledOnTouchOutside(true);
        itemOperationDialog.setCallback(new BaseDialog.IDialogCallback() {
            @Override
            public void onConfirm(int type, Object obj) {
                if (obj instanceof Integer) {
                    int id = (int) obj;
                    switch (id) {
                        case 0:
                            clearAllList();
                            itemOperationDialog.dismiss();
                            break;
                    }
                }
            }

            @Override
            public void onCancel(int type) {

            }
        });
        itemOperationDialog.show();
    }

    /***
     * 更多操作，第二次提示拉黑
     */
    public void showSecondHintDialog() {
        // Confirmation dialog for blocking. On confirm it runs DelFriendAsynctask with friendId
        // and the cached followed flag, or an empty string when no flag is known.
        CustomObdarioDialogs dialoge = new CustomObdarioDialogs(this);
        dialoge.setTitle("确定要拉黑TA吗?");
        dialoge.setMessage("拉黑后你将不再收到对方的消息和呼叫，且在好友列表互相看不到对方");
        dialoge.setCancelable(true);
        dialoge.setButtonText("确认", "取消", null);
        dialoge.setButtonProperty(DialogEnum.DialogType.ok_cancel,
                new CustomObdarioDialogs.IDialogsCallBack() {
                    @Override
                    public void EventActivated(DialogEnum.DialogPick pick,
                                               CustomObdarioDialogs Dialoge, Object Tag1, Object Tag2) {
                        if (pick.equals(DialogEnum.DialogPick.ok)) {
                            String isfollowed="";
                            if (friendInfo!=null && !StringUtils.isEmpty(friendInfo.getIsfollowed())){
                                isfollowed=friendInfo.getIsfollowed();
                            }
                            new DelFriendAsynctask(ChatActivity.this,isfollowed).execute(
                                    new String[] { friendId,""});
                        } else if (pick
                                .equals(DialogEnum.DialogPick.cancel)) {

                        }
                    }
                });
        dialoge.show();
    }

    /**
     * 清空本地列表
     */
    public void clearAllList() {
        // Deletes the stored messages and the recent entry's content, empties the shown list, then
        // pushes the updated recent entry, if one exists, to RecentmessageUtils.
        if (mChatMessageDao != null) {
            CommonUtils.deleteUserMessage(mChatMessageDao, friendId);
        }
        mRecentMessageDao.clearContent(friendId);
        mMessageList.clear();
        mChatMessageAdapter.notifyDataSetChanged();
        RecentMessage recentMessage = mRecentMessageDao.getRecentMessageByUserId(friendId);
        if (recentMessage != null) RecentmessageUtils.upDateRecentmessage(recentMessage);
    }

    /**
     * Long-press menu for the item at postion. A sent message in state 4 offers resend (0), any
     * other message offers copy (1), and delete (3) is always offered. The message is stored as
     * the dialog tag and read back when an item is clicked.
     */
    public void showDialogMsgOnLongClick(int postion) {
        if (mChatMessageAdapter == null) {
            return;
        }
        final ChatMessage MsgInfo = (ChatMessage) mChatMessageAdapter.getItem(postion);
        if (MsgInfo == null) {
            return;
        }
        ArrayList<ListDialogBinder.ListDialogBean> longMenuList = new ArrayList<ListDialogBinder.ListDialogBean>(4);
        if (MsgInfo.getState() == 4 && "send".equals(MsgInfo.getMsgSendType())) {
            longMenuList.add(new ListDialogBinder.ListDialogBean(0, Function.getResourcesString(R.string.chating_dialog_menu_resend)));
        } else {
            longMenuList.add(new ListDialogBinder.ListDialogBean(1, Function.getResourcesString(R.string.chating_dialog_menu_copy)));
        }
        longMenuList.add(new ListDialogBinder.ListDialogBean(3, Function.getResourcesString(R.string.chating_dialog_menu_del)));
        final CustomObdarioListDialogs obdarioListDialogs = new CustomObdarioListDialogs(this);
        obdarioListDialogs.setCanceledOnTouchOutside(true);
        obdarioListDialogs.setData(longMenuList);
        obdarioListDialogs.setTag(MsgInfo);
        obdarioListDialogs.setTag2(postion);
        obdarioListDialogs.setOnItemClickListener(new BaseItemViewBinder.OnItemClickListener<ListDialogBinder.ListDialogBean>() {
            @Override
            public void OnItemClick(View view, ListDialogBinder.ListDialogBean item) {
                ChatMessage msgInfo = (ChatMessage) obdarioListDialogs.getTag();
                switch (item.getMenuId()) {
                    case 0://reSend
                        reSendOperate(msgInfo);
                        break;
                    case 1://copy
                        if (msgInfo != null && !TextUtils.isEmpty(msgInfo.getBody())) {
                            String body = msgInfo.getBody();
                            AppTool.copy(ChatActivity.this, body);
                        }
                        break;
                    case 3:
                        delMsg(msgInfo);
                        break;
                    case 4://取消
                        obdarioListDialogs.dismiss();
                        break;
                    default:
                        break;
                }
            }
        });
        obdarioListDialogs.show();
    }

    /**
     * 删除一条记录
     *
     * @param msgInfo
     */
    private void delMsg(ChatMessage msgInfo) {
        // Removes the message from the database by msgID and from the list by object, then
        // redraws.
        if (msgInfo == null || mChatMessageDao == null) {
            return;
        }
        mChatMessageDao.delMessage(msgInfo.getMsgID());
        mMessageList.remove(msgInfo);
        mChatMessageAdapter.notifyDataSetChanged();
    }

    private void reSendOperate(ChatMessage misinfo) {
        // Does nothing without a network connection. Otherwise the message returns to state 0 so
        // the item shows as sending, and it goes through the resend path, which updates the stored
        // row rather than adding one.
        if (!NetState.CheckNetConnection(true)) {
            return;
        }
        misinfo.setState(0);
        if (mChatMessageAdapter != null)
            mChatMessageAdapter.notifyDataSetChanged();
        sendMsgByChatMessage(misinfo, true);
    }

    @Override
    public void onMessage(ChatMessage chatMessage) {
        // Messages from anyone other than friendId are left to the base class only.
        super.onMessage(chatMessage);
        if (!friendId.equals(chatMessage.getFromUserid())) {
            return;
        }
        if (chatMessage.getCommType() == 2) {//收到语音消息，需要下载语音
            // A voice message starts in state 11 while its audio downloads. Success sets state 5
            // and stores the local file path; failure sets state 4. Both redraw the list. State 5
            // makes the message eligible for autoplay in handler case 25.
            String downlaodUrl = HttpInterfaceUri.downChatImage(chatMessage.getBody());
            chatMessage.setState(11);
            getChatMessageDao().updataMessageState(chatMessage.getMsgID(), 11);

            FileDownloader fd = new FileDownloader(downlaodUrl, new DownloaderCallback() {
                @Override
                public void downloading(int progress) {

                }

                @Override
                public void downloadFailed(int errorCode) {
                    chatMessage.setState(4);
                    getChatMessageDao().updataMessageState(chatMessage.getMsgID(), 4);
                    mChatMessageAdapter.notifyDataSetChanged();
                }

                @Override
                public void downloadComplete(String filePath) {
                    chatMessage.setState(5);
                    chatMessage.setLocalFileName(filePath);
                    getChatMessageDao().updataMessageState(chatMessage.getMsgID(), 5, filePath);
                    mChatMessageAdapter.notifyDataSetChanged();
                }
            }, true);
            // The audio is saved as AUDIO_PATH/<msgID>.amr, so re-downloading the same message
            // overwrites its file.
            fd.setSavePath(FileManager.AUDIO_PATH + "/" + chatMessage.getMsgID() + ".amr");
            fd.downFile();

        } else {
            // Other messages are acknowledged as read at once, except commType 8, which is marked
            // read without an ack. Both are stored with state 6.
            String jsonStr = ChatMessageManager.createMessageAckJson(chatMessage, myUserid);
            if (chatMessage.getCommType() != 8) {
                ChatMessageManager.sendAckMessage("ReadMsg", jsonStr, friendId);
            }
            chatMessage.setState(6);
            getChatMessageDao().updataMessageState(chatMessage.getMsgID(), 6);
        }
        // The message is appended and shown at once. A voice item appears before its download
        // finishes and updates when the callback fires.
        mMessageList.addLast(chatMessage);
        mChatMessageAdapter.notifyDataSetChanged();
        mListView.setSelection(mMessageList.size() - 1);
    }

    @Override
    public void onMessageStatus(String fromUserid, String toUserid, String msgID, int status, int msgState,String resbody) {
        // States of -1 are ignored. The entry is found with indexOf on a probe ChatMessage that
        // carries only msgID; messages not loaded in this screen are not touched here.
        super.onMessageStatus(fromUserid, toUserid, msgID, status, msgState,resbody);
        if (mMessageList != null && msgState!=-1) {
            ChatMessage cm = new ChatMessage();
            cm.setMsgID(msgID);
            int index = mMessageList.indexOf(cm);
            if (index != -1) {
                if( mMessageList.get(index)!=null)
                {
                    mMessageList.get(index).setState(msgState);
                    mChatMessageAdapter.notifyDataSetChanged();
                }
            }

        }
    }

    @Override
    public void onReadMessage(String msgID) {
        // Marks the loaded message with this msgID as read, with ack 1 and the current time. The
        // list is redrawn even when no match is found.
        super.onReadMessage(msgID);
        if (mMessageList != null) {
            ChatMessage cm = new ChatMessage();
            cm.setMsgID(msgID);
            int index = mMessageList.indexOf(cm);
            if (index != -1) {
                cm = mMessageList.get(index);
                cm.setAck(1);
                cm.setAckTime(System.currentTimeMillis());
            }
            mChatMessageAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onDestroy() {
        // Stops recording and playback and detaches the delivery callback so no status arrives
        // after destruction. Then it releases the shared sound pool, the wake lock and the
        // proximity listener, clears the static instance, and unregisters the receiver registered
        // in onCreate.
        mSoundManager.stopRecord();

        DorrerelInterface.setMessageCallback(null);
        if (mSoundManager != null) mSoundManager.stopSoundByInternal();
        unloadSoundPool();
        MyWakeLockManager.getInstance().releaseProximityWakeLock();
        MyWakeLockManager.getInstance().setDistanceListener(null);
        chattingFlag=false;

        chatActivity=null;

        unregisterReceiver(mReceiver);

        super.onDestroy();
    }

    @Override
    public void dobeforeAscTask(int taskID, Map<String, Object> data) {

    }

    @Override
    public void doInAscTask(int taskID, Map<String, Object> data) {

    }

    @Override
    public void doAfterAscTask(int taskID, Map<String, Object> data) {
        // On a successful block, the friend is added to the local block list with the current time
        // formatted as yyyy-MM-dd HH:mm:ss, a toast is shown, and the screen closes.
        if (taskID == ASYNC_DEL_USER) {
            boolean suc = (Boolean) data.get("suc");
            if (suc)
            {
                /***
                 * 添加到黑名单
                 */
                biz.addBlackUser(friendId, dateFormat.format(new Date()));
                MyToast.SystemToast(this, "拉黑成功", 0);
                finish();
            }
        } else if (taskID == ASYNC_REPORT_USER) {
            // Report result: errno 0 shows a success toast. errno 103 shows the server's "content"
            // text when present; other codes are silent.
            String reportResult = (String) data.get("result");
            try {
                if (!StringUtil.stringEmpty(reportResult)) {
                    JSONObject jsonRoot = OperateJson.ReadJsonString(reportResult, false);
                    if (jsonRoot.has("errno")) {
                        int errno = jsonRoot.getInt("errno");
                        if (errno == 0) {
                            MyToast.SystemToast(this, "举报成功", 0);
                        } else if (errno == 103) {
                            if (jsonRoot.has("content")) {
                                MyToast.SystemToast(this, jsonRoot.getString("content"), 0);
                            }
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        } else if (taskID == ASYNC_GET_USER_INFO_DETAIL) {
            // Fetched user detail is broadcast, cached through insertUserInfo, and used to refresh
            // the distance and title. The fixed titles for "8000" and "8888" still take
            // precedence.
            UserInfo info = (UserInfo) data.get("userInfo");
            if (info != null) {
                //刷新
                BoardCastManager.sendUserInfoRefreshAction(this, info);
                distance = info.getDistance();
                biz.insertUserInfo(info);
                //刷新界面
                friendShowName = info.getNickname();
                tv_title2.setText(distance);
                if ("8000".equals(friendId)) {
                    tv_title1.setText("小秘书");
                } else if ("8888".equals(friendId)) {
                    tv_title1.setText("客服");
                } else {
                    tv_title1.setText(friendShowName);
                }
            }
        }
    }

    @Override
    public void doWhenCancelAscTask(int taskID, Map<String, Object> data) {

    }

    /**
     * 获取用户详细信息
     */
    private void getUserInfoDetail() {
        // Passes friendId and the second and then the first element of
        // ApplicationBase.getLocation(), all as strings. The result arrives in doAfterAscTask
        // under ASYNC_GET_USER_INFO_DETAIL.
        Double[] doubles = ApplicationBase.getLocation();
        new GetUserInfoDetailAsynctask(this, ASYNC_GET_USER_INFO_DETAIL)
                .execute(new String[]{String.valueOf(friendId), String.valueOf(doubles[1]), String.valueOf(doubles[0])});
    }

    /**
     * Reacts only to USER_INFO_REFRESH_ACTION for the current friend.
     */
    BroadcastReceiver mReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (BoardCastContacts.USER_INFO_REFRESH_ACTION.equals(intent.getAction())) {
                String userid = intent.getStringExtra("userid");
                if (mChatMessageAdapter == null || !friendId.equals(userid)) {
                    return;
                }

                // The fresh UserInfo goes into a local variable for the adapter. The friendInfo
                // field used by call gating and the block dialog keeps its earlier value.
                UserInfo friendInfo = new UserBiz().selectUserInfo(friendId);
                mChatMessageAdapter.setFriendInfo(friendInfo);
                mChatMessageAdapter.notifyDataSetChanged();
            }

        }
    };

    /**
     * Registered in onCreate; onDestroy calls unregisterReceiver on the same object.
     */
    private void registerMyReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(BoardCastContacts.USER_INFO_REFRESH_ACTION);
        registerReceiver(mReceiver, filter);
    }

    /**
     * Uses the picker's compressed file when it has one, otherwise the original path. The image is
     * decoded and rewritten as a JPEG at quality 100 under IMAGE_PATH with a millisecond-stamped
     * name. The send is posted 250 ms later on a new Handler.
     */
    private void selectPictureFinish(int requestCode, LocalMedia media) throws Exception {
        String picPath = media.getCompressPath();
        if (StringUtils.isEmpty(picPath)) {
            picPath = media.getPath();
        }

        Uri uri = Uri.fromFile(new File(picPath));


        if (uri == null) {
            return;
        }

        Bitmap bitmap = BitmapFactory.decodeFile(picPath);


        FileOutputStream fos = null;
        String path = FileManager.IMAGE_PATH + "/" + System.currentTimeMillis() + ".jpg";
        File hold = new File(FileManager.CONTACT_SYSTEM_HAEDPIC_PATH);
        if (!hold.exists()) {
            hold.mkdirs();
        }
        try {
            fos = new FileOutputStream(path);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
        } catch (FileNotFoundException e) {

        } finally {
            if (fos != null) {
                fos.flush();
                fos.close();
            }
            bitmap.recycle();
        }
        if (path != null) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The send happens only for PHOTO_SELECT, the one request code
                    // onActivityResult passes here.
                    if (requestCode == PHOTO_SELECT) {// 选择图片
                        sendImageMessage(path, new File(path).length());
                    }
                }
            }, 250);
        }
    }

    /**
     * Subscribed on the main thread through EventBus. Event code "EVENT_CODE_00109" closes the
     * chat screen; other codes get only the base handling.
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent<Object> messageEvent) {
        super.onMessageEvent(messageEvent);
        switch (messageEvent.getCode()) {

            case "EVENT_CODE_00109":

                finish();

                break;
        }
    }
}

/*
 * A started service uploads a chat message's file and then sends that message once the server
 * accepts it. onStartCommand reads a file path and message id from the intent, starts an upload
 * through HttpInterfaceUri with the message id, and records the pair in a pending map. The upload
 * receiver is registered in onCreate and unregistered in onDestroy. Its callbacks treat the upload
 * id as the message id: they write the message's state through the DAO and remove the map entry.
 * The service stops itself once no uploads remain pending.
 */
package com.obdario.chat.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import com.alexbbb.uploadservice.AbstractUploadServiceReceiver;
import com.alexbbb.uploadservice.UploadService;
import com.obdario.chat.dao.ChatMessageDao;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.manager.ChatMessageManager;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.model.net.HttpInterfaceUri;
import com.dorrerel.parseJson.OperateJson;
import com.dorrerel.tools.SharePreferenceHelp;

import java.util.LinkedHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *  我的消息UPLOAD过程中所需的service
 */
public class MessageFileUploadService extends Service {

    /**
     * Intent extra keys that callers must fill; if either value is missing or empty, the start
     * request is ignored.
     */
    public static final String KEY_FILE_PATH = "filePath";
    public static final String KEY_MSG_ID = "msgId";

    public static final String TAG = "MessageFileUploadService";

    /**
     * 消息记录manager
     */
    private ChatMessageDao mChatMessageDao;

    /**
     * 消息ID和文件路径映射，用于记录是否已上传完毕
     */
    private LinkedHashMap<String, String> mMsgIdFilePathMap = new LinkedHashMap<>();

    /**
     * Returning null means the service can only be started, never bound.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // The DAO is chosen once per service instance, from the user id stored in preferences when
        // the service is created.
        String userid = SharePreferenceHelp.getInstance(ApplicationBase.ctx).getStringValue("userid");
        mChatMessageDao = ChatMessageDao.getInstance(userid);

        // The receiver is registered before any onStartCommand runs, so no callback for an upload
        // started here is missed.
        uploadReceiver.register(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // A null intent or missing extras fall through to the return without starting anything.
        if (intent != null) {
            String filePath = intent.getStringExtra(KEY_FILE_PATH);
            String msgId = intent.getStringExtra(KEY_MSG_ID);
            if (!TextUtils.isEmpty(filePath) && !TextUtils.isEmpty(msgId)) {

                try {
                    // The map entry is added only after upload returns normally, so an upload that
                    // fails to start never counts as pending.
                    HttpInterfaceUri.upload(getApplicationContext(), msgId, filePath);
                    mMsgIdFilePathMap.put(msgId, filePath);
                } catch (Exception e) {
                    // A failure to start is reported as a broadcast on the upload library's
                    // action, carrying the message id, status 3 and the exception, so listeners
                    // hear about it like any other upload event.
                    Intent broadcastIntent = new Intent(UploadService.getActionBroadcast());
                    broadcastIntent.setAction(UploadService.getActionBroadcast());
                    broadcastIntent.putExtra("id", msgId);
                    broadcastIntent.putExtra("status", 3);
                    broadcastIntent.putExtra("errorException", e);
                    sendBroadcast(broadcastIntent);

                    // This stops the service only if no other upload is still pending.
                    tryStopService();
                }
            }
        }

        // The system will not recreate the service after killing it, so the pending map does not
        // outlive the process.
        return START_NOT_STICKY;
    }

    /**
     * Every finished, failed or unstartable upload calls this, so the service stops after the last
     * pending upload ends.
     */
    private void tryStopService() {

        if (mMsgIdFilePathMap.isEmpty()) {
            stopSelf();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        uploadReceiver.unregister(this);
    }

    /**
     * The broadcast receiver for the upload task. Override its methods to perform the desired actions.
     */
    private final AbstractUploadServiceReceiver uploadReceiver =
            new AbstractUploadServiceReceiver() {

                // Progress is only logged; it changes no state.
                @Override
                public void onProgress(String uploadId, int progress) {
                    AppLogs.PrintLog("AbstractUploadServiceReceiver", "The progress of the upload with ID "
                            + uploadId + " is: " + progress);
                }

                @Override
                public void onError(String uploadId, Exception exception) {
                    AppLogs.PrintLog("AbstractUploadServiceReceiver", "Error in upload with ID: " + uploadId + ". "
                            + exception.getLocalizedMessage());
                    // An empty id returns early, leaving the map and the stored message unchanged.
                    if (TextUtils.isEmpty(uploadId))
                        return;
                    // 上传失败
                    updateMessageState(uploadId, 4);
                    // Clearing the entry before tryStopService lets the service stop once this was
                    // the last pending upload.
                    mMsgIdFilePathMap.remove(uploadId);
                    tryStopService();
                }

                @Override
                public void onCompleted(String uploadId, int serverResponseCode, String serverResponseMessage) {

                    AppLogs.PrintLog("AbstractUploadServiceReceiver", "Upload with ID " + uploadId + " has been completed with HTTP "
                            + serverResponseCode + ". Response from server: " + serverResponseMessage);

                    if (TextUtils.isEmpty(uploadId))
                        return;
                    // Any HTTP code other than 200 marks the message with the failure state 4, and
                    // the body is not examined.
                    if (serverResponseCode != 200) {
                        updateMessageState(uploadId, 4);
                        mMsgIdFilePathMap.remove(uploadId);
                        tryStopService();
                    } else {
                        // A body that cannot be parsed as JSON gives null here and counts as a
                        // failure.
                        JSONObject object = OperateJson.ReadJsonString(serverResponseMessage, false);

                        if (object == null) {
                            // 上传失败
                            updateMessageState(uploadId, 4);
                        } else {
                            // Only errno 0 counts as success; any other value sets state 4.
                            int errorCode = Integer.parseInt(OperateJson.getString(object, "errno"));

                            if (errorCode == 0) {
                                AppLogs.PrintLog("devtester", "消息已上传成功：");
                                String mid = "";
                                try {
                                    // If "mid" is absent, mid stays empty: the message is still
                                    // sent, but the stored body update below is skipped.
                                    mid = object.getString("mid");
                                } catch (JSONException e) {
                                    // nothing
                                }
                                ChatMessage chatMessage = null;
                                if (null != mChatMessageDao) {
                                    // The stored message is looked up by the upload id. Without a
                                    // DAO or a match, the upload counts as failed.
                                    chatMessage = mChatMessageDao.getChatMessageByMsgID(uploadId);
                                }

                                if (chatMessage == null) {
                                    // 上传失败
                                    updateMessageState(uploadId, 4);
                                } else {
                                    // The server's mid replaces the body before the outgoing JSON
                                    // is built, so the recipient gets the server reference instead
                                    // of the local file.
                                    chatMessage.setBody(mid);
                                    // 发送消息
                                    String chatType = "Video";
                                    // The message is always sent with type "Video", whatever file
                                    // was uploaded, and goes to the stored message's recipient.
                                    ChatMessageManager.sendMessage(chatType,
                                            ChatMessageManager.createMessageTextJson(
                                                    chatMessage, chatType, "0"), chatMessage.getToUserid());
                                    // 上传成功
                                    updateMessageState(uploadId, 1);
                                    if (null != mChatMessageDao) {
                                        // 更新消息记录
                                        if (!TextUtils.isEmpty(chatMessage.getBody())) {
                                            mChatMessageDao.updataMessageBody(uploadId, chatMessage.getBody());
                                        }
                                    }
                                }
                            } else {
                                // 上传失败
                                updateMessageState(uploadId, 4);
                            }
                        }

                        // Every 200-response path reaches this, success or failure, so the pending
                        // entry is always cleared.
                        mMsgIdFilePathMap.remove(uploadId);
                        tryStopService();
                    }
                }

            };

    /**
     * Does nothing when the DAO is null, so state updates never touch a missing DAO.
     */
    private void updateMessageState(String msgId, int state) {
        if (mChatMessageDao != null)
            mChatMessageDao.updataMessageState(msgId, state);
    }
}

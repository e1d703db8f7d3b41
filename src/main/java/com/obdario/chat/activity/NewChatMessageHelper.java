/*
 * Queues chat image and video messages and uploads each one's media to OSS, one at a time for each
 * kind. After the server registers the file, the helper sends the chat message, updates the local
 * database and posts events. Callers fill the lists returned by getMessageListImage and
 * getMessageListVideo, then call startRunning. The head of each list is the item in flight, and
 * only doNextInfo removes it, once its upload succeeds or fails, before starting the next one.
 * Videos pass through a single-thread executor that may compress the file first, while images go
 * straight to upLoadFile. The running flags, currChatMessage and compareMessage are shared by all
 * these callbacks, and clearData resets them.
 */
package com.obdario.chat.activity;

import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;

import com.rensavio.android.sdk.base.config.RensaVioConfig;
import com.rensavio.android.sdk.net.ErrorItem;
import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.android.sdk.utils.helper.ToastHelper;
import com.rensavio.android.sdk.utils.log.RensaVioLog;
import com.rensavio.obdario.commonlibrary.asynctask.IAsyncTaskCallBack;
import com.rensavio.obdario.commonlibrary.common.MSConfig;
import com.rensavio.obdario.commonlibrary.helper.BuglyHelper;
import com.rensavio.obdario.commonlibrary.helper.eventbus.EventMsgManager;
import com.rensavio.obdario.commonlibrary.helper.eventbus.MessageEvent;
import com.rensavio.obdario.commonlibrary.helper.oss.AliOssHelper;
import com.rensavio.obdario.commonlibrary.utils.CheckNullUtils;
import com.rensavio.obdario.commonlibrary.utils.FileUtils;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.luck.picture.lib.config.VideoConfig;
import com.luck.picture.lib.tools.UriUtil;
import com.obdario.chat.asynctask.UploadOssFileAsynacTask;
import com.obdario.chat.dao.ChatMessageDao;
import com.obdario.chat.dao.RecentMessageDao;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.manager.ChatMessageManager;
import com.obdario.chat.utils.VideoCompressHelper;
import com.obdario.common.entity.AfterBean;
import com.obdario.common.util.CommonUtils;
import com.obdario.common.util.FileManager;
import com.obdario.common.util.StringUtil;
import com.obdario.control.init.ApplicationBase;
import com.obdario.live.entity.UserExt;
import com.obdario.live.entity.VideoInfoBean;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Process-wide singleton holding both upload queues, so every screen that enqueues media feeds the
 * same pipeline.
 */
public class NewChatMessageHelper {

    /**
     * volatile is required by the double-checked locking in getInstance, so another thread never
     * sees a half-built instance.
     */
    private static volatile NewChatMessageHelper instance;

    private static final String       TAG                 = "NewChatMessageHelper";

    private              RecentMessageDao mRecentMessageDao;
    private              ChatMessageDao   mChatMessageDao;

    /**
     * Passed unchanged to createMessageTextJson for every media message sent from this helper.
     */
    private String is_chatters = "1";

    private NewChatMessageHelper() {
    }

    /**
     * True only within 2000 ms after systemTime was stamped, which happens only when the register
     * task reports error code 619. While systemTime is 0 the difference is huge, so the result is
     * false. For example, a stamp at t and a call at t+1500 gives true, but a call at t+2500 gives
     * false.
     */
    public boolean canAdd() {
        return System.currentTimeMillis() - systemTime < 2000;
    }

    /**
     * Progress hook that also carries the message being uploaded; upLoadFile invokes it only for
     * video messages (commType 10).
     */
    public interface OSSProgressCallback<T> {
        void onProgress(T request, ChatMessage chatMessage, long currentSize, long totalSize);
    }

    //主要用作用户可以继续添加媒体文件
    private long systemTime = 0;

    /**
     * Read from the OSS progress lambda, so a callback set or cleared mid-upload takes effect on
     * the next progress tick.
     */
    public OSSProgressCallback<PutObjectRequest> callback;

    public OSSProgressCallback<PutObjectRequest> getCallback() {
        return callback;
    }

    public void setCallback(OSSProgressCallback<PutObjectRequest> callback) {
        this.callback = callback;
    }

    /**
     * getNextVideo acts only on onSuccess, and uploadVideo calls only onSuccess, so the other
     * methods are never triggered here.
     */
    public interface CompressListener {
        void onStart();

        void onSuccess(String videoTempPath);

        void onFail();

        void onProgress(float percent);
    }

    /**
     * The video captured as queue head when its compression job is scheduled; it is nulled once
     * compression returns or when doNextInfo advances.
     */
    ChatMessage currChatMessage = null;

    /**
     * Holds the video whose compression has finished but whose upload has not, which is what
     * hasVideoCompress reports; doNextInfo and clearData reset it.
     */
    ChatMessage compareMessage = null;

    public ChatMessage getCompareMessage() {
        return compareMessage;
    }

    public void setCompareMessage(ChatMessage compareMessage) {
        this.compareMessage = compareMessage;
    }

    /**
     * The live list is handed out by its getter, and its element 0 is the video currently being
     * compressed or uploaded.
     */
    List<ChatMessage> messageListVideo = new ArrayList<>();

    public List<ChatMessage> getMessageListVideo() {
        return this.messageListVideo;
    }

    private List<ChatMessage> messageListImage = new ArrayList<>();

    public List<ChatMessage> getMessageListImage() {
        return this.messageListImage;
    }

    public static NewChatMessageHelper getInstance() {
        if(instance == null) {
            synchronized (NewChatMessageHelper.class) {
                if(instance == null) {
                    instance = new NewChatMessageHelper();
                }
            }
        }
        return instance;
    }

    public String getLoginUserid() {
        return MSConfig.getInstance().getObdarioUserId();
    }

    /**
     * Created lazily for the current login user id and cached until releaseInfo, so a user switch
     * needs clearData(true) before the DAO is reopened.
     */
    public RecentMessageDao getRecentMessageDao() {
        if (mRecentMessageDao == null) {
            mRecentMessageDao = RecentMessageDao.getInstance(getLoginUserid());
        }
        return mRecentMessageDao;
    }

    /**
     * Same lazy per-user caching as the recent-message DAO; the null checks at its call sites
     * guard the case where getInstance returns null.
     */
    public ChatMessageDao getChatMessageDao() {
        if (mChatMessageDao == null) {
            mChatMessageDao = ChatMessageDao.getInstance(getLoginUserid());
        }
        return mChatMessageDao;
    }

    private boolean isRunningVideo = false;
    private boolean isRunningImage = false;

    /**
     * A single worker thread means video compressions run one after another and off the caller's
     * thread.
     */
    private ExecutorService singleThreadExecutorVideo = Executors.newSingleThreadExecutor();

    /**
     * Starts a chain for each kind whose flag is false. Each flag becomes true only once
     * upLoadFile begins for that kind and becomes false when the queue runs empty or is cleared.
     */
    public void startRunning() {

        if (! isRunningImage) {
            getNextImage();
        }

        if (! isRunningVideo) {
            getNextVideo();
        }
    }

    private void getNextVideo() {

        // The head is read here, but the list is checked again inside the job because clearData
        // may empty it before the executor runs.
        if (CheckNullUtils.isNotEmpty(messageListVideo)) {

            currChatMessage = messageListVideo.get(0);

            singleThreadExecutorVideo.execute(() -> {
                if (CheckNullUtils.isNotEmpty(messageListVideo)) {
                    uploadVideo(currChatMessage, new CompressListener() {
                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onSuccess(String videoTempPath) {
                            // An empty path returns without uploading or removing the head, so the
                            // queue does not advance from here.
                            if (StringUtils.isEmpty(videoTempPath)) {
                                return;
                            }

                            if (CheckNullUtils.isNotEmpty(messageListVideo)) {

                                // The recipient id is read before currChatMessage is nulled on the
                                // next lines.
                                final String userid = currChatMessage.getToUserid();
                                compareMessage = currChatMessage;
                                currChatMessage = null;

                                if (StringUtils.isNotEmpty(userid)) {
                                    EventMsgManager.getInstance().sendEvent(new MessageEvent<>("EVENT_CODE_0140", userid));
                                }

                                // The compressed or original path replaces the head's local file
                                // name, so upLoadFile sends that file.
                                messageListVideo.get(0).setLocalFileName(videoTempPath);
                                upLoadFile(messageListVideo.get(0));
                            }
                        }

                        @Override
                        public void onFail() {

                        }

                        @Override
                        public void onProgress(float percent) {
                        }
                    });
                } else {
                    // The queue was emptied while the job waited, so the flag is dropped and a
                    // later startRunning can restart the chain.
                    isRunningVideo = false;
                }
            });
        } else {
            isRunningVideo = false;
        }
    }

    /**
     * Uploads the queue head directly; images have no compression step and stay at index 0 until
     * doNextInfo removes them.
     */
    private void getNextImage() {
        if (CheckNullUtils.isNotEmpty(messageListImage)) {
            upLoadFile(messageListImage.get(0));
        }
        else {
            isRunningImage = false;
        }
    }

    /**
     * 上传文件
     *
     * @param chatMessage
     */
    final void upLoadFile(final ChatMessage chatMessage) {
        // commType 10 is treated as video throughout, and every other type counts as an image for
        // the running flag and the queue.
        if (chatMessage.getCommType() == 10) {
            isRunningVideo = true;
        } else {
            isRunningImage = true;
        }

        // One object name is built here and reused, so a video's cover is stored under the same
        // name with ".jpg" appended.
        String name = AliOssHelper.getInstance().initFileName("message_img", chatMessage.getLocalFileName());

        if (chatMessage.getCommType() == 10) {
            String local_file = FileManager.AUDIO_PATH + "/";
            // Looks for the video's cover bitmap at AUDIO_PATH/<msgID>localSmallVideo.bmp; msgID
            // "abc" gives "abclocalSmallVideo.bmp". When it exists, it is uploaded without a
            // listener and nothing waits for it.
            File file = new File(local_file, chatMessage.getMsgID() + "localSmallVideo" + ".bmp");
            if (file.exists()) {
                String imaegName = name + ".jpg";
                String cover = file.getAbsolutePath();
                Uri uri = com.luck.picture.lib.tools.UriUtil.getUriFromFilePath(RensaVioConfig.mContext, cover, 1);
                AliOssHelper.getInstance().uploadFileAsy("type_chat", imaegName, uri, null);
            }
        }

        Uri uri;
        // The last argument to getUriFromFilePath is 2 for video files and 1 for images, matching
        // the cover upload above.
        if (chatMessage.getCommType() == 10) {
            uri = com.luck.picture.lib.tools.UriUtil.getUriFromFilePath(RensaVioConfig.mContext, chatMessage.getLocalFileName(), 2);
        } else {
            uri = com.luck.picture.lib.tools.UriUtil.getUriFromFilePath(RensaVioConfig.mContext, chatMessage.getLocalFileName(), 1);
        }

        AliOssHelper.getInstance().uploadFileAsy("type_chat", name, uri,
                new AliOssHelper.OnUploadListener() {
                    @Override
                    public void onSuccess(String serviceUrl, Uri filePath, final String fileName) {
                        // If clearData emptied both queues while OSS was uploading, the result is
                        // dropped and nothing is sent.
                        if (CheckNullUtils.isEmpty(getMessageListVideo()) && CheckNullUtils.isEmpty(getMessageListImage())) {
                            return;
                        }
                        final String fileNames = "/" + fileName;
                        String mediatype = "";
                        // Types 1 and 9 map to "image" and 10 to "video"; any other type leaves
                        // mediatype empty.
                        switch (chatMessage.getCommType()) {
                            case 1:
                            case 9:
                                mediatype = "image";
                                break;
                            case 10:
                                mediatype = "video";
                                break;
                        }

                        String fromType = "";
                        if ("image".equals(mediatype)) {
                            fromType = "chat";
                        }

                        // Registers the uploaded object with the server. A bean errno of 0 means
                        // success and gives the mid that becomes the message body.
                        new UploadOssFileAsynacTask(mediatype, fileNames, fromType, chatMessage.getToUserid(), new IAsyncTaskCallBack<UploadOssFileAsynacTask.UploadFileBean>() {
                            @Override
                            public void dobeforeAscTask() {

                            }

                            @Override
                            public void doAfterAscTaskSuccess(UploadOssFileAsynacTask.UploadFileBean bean) {
                                if (CheckNullUtils.isEmpty(getMessageListVideo()) && CheckNullUtils.isEmpty(getMessageListImage())) {
                                    return;
                                }
                                if (bean.getErrno() == 0) {
                                    if (chatMessage.getCommType() == 1 && !TextUtils.isEmpty(chatMessage.getBody())
                                            && chatMessage.getBody().startsWith("http://")) {
                                        chatMessage.setLocalFileName(chatMessage.getBody());
                                        setIsGif(chatMessage);
                                        if (!TextUtils.isEmpty(chatMessage.getLocalFileName()))
                                            getChatMessageDao().updataMessagepath(chatMessage.getMsgID(), chatMessage.getLocalFileName());
                                    }

                                    // From here the body holds the server mid, with pace "100" and
                                    // state 1 on this success path.
                                    String mid = StringUtil.getNotNullString(bean.getMid());
                                    chatMessage.setBody(mid);
                                    chatMessage.setPace("100");
                                    chatMessage.setState(1);

                                    String messageType = "";
                                    if (chatMessage.getCommType() == 1) {

                                        messageType = "Image";
                                    } else if (chatMessage.getCommType() == 9) {

                                        messageType = "PrivateImage";
                                    } else if (chatMessage.getCommType() == 10) {

                                        messageType = "Video";
                                    }
                                    String toUserId = chatMessage.getToUserid();
                                    // Sends the message as Image, PrivateImage or Video JSON to
                                    // the recipient. Once the upload is registered, the message
                                    // goes out whether or not the database update below happens.
                                    ChatMessageManager.sendMessage(messageType, ChatMessageManager.createMessageTextJson(chatMessage, messageType, is_chatters), toUserId);

                                    //数据库更新消息
                                    if (!TextUtils.isEmpty(chatMessage.getBody()) && getChatMessageDao() != null) {
                                        getChatMessageDao().updataMessageBody(chatMessage.getMsgID(), chatMessage.getBody());
                                    }

                                    //发送Event 事件 更新数据

                                    if (chatMessage.getCommType() == 10) {
                                        EventMsgManager.getInstance().sendEvent(new MessageEvent<>("chat_EVENT_CODE_040", chatMessage));
                                    } else {
                                        new Handler().postDelayed(() -> EventMsgManager.getInstance().sendEvent(new MessageEvent<>("chat_EVENT_CODE_040", chatMessage)), 1000L);
                                    }
                                } else {
                                    // A nonzero errno marks the message as failed: pace "0", state
                                    // 4 in memory and in the database.
                                    chatMessage.setPace("0");
                                    chatMessage.setState(4);
                                    if (getChatMessageDao() != null)
                                        getChatMessageDao().updataMessageState(chatMessage.getMsgID(), 4);
                                    EventMsgManager.getInstance().sendEvent(new MessageEvent<>("chat_EVENT_CODE_042", chatMessage));
                                }
                                //第一个文件发送完成，发送第二个文件
                                doNextInfo(chatMessage);
                            }

                            @Override
                            public void doAfterAscTaskError(ErrorItem mError) {
                                if (CheckNullUtils.isEmpty(getMessageListVideo()) && CheckNullUtils.isEmpty(getMessageListImage())) {
                                    return;
                                }
                                // With a null error nothing happens, and the head stays in its
                                // queue.
                                if (mError != null) {
                                    // Code 619 stamps systemTime, which opens the 2000 ms canAdd
                                    // window. It then clears both queues but keeps the DAOs,
                                    // because clearData gets false.
                                    if (mError.getCode() == 619) {
                                        systemTime = System.currentTimeMillis();
                                        clearData(false);
                                        EventMsgManager.getInstance().sendEvent(new MessageEvent<>("chat_EVENT_CODE_043"));
                                        return;
                                    } else {
                                        if (StringUtils.isNotEmpty(mError.getMessage())) {
                                            ToastHelper.showRensaVioToast(mError.getMessage());
                                        }
                                        // Any other code shows its message and moves to the next
                                        // file, except 404, which clears both queues instead.
                                        if (mError.getCode() != 404) {
                                            doNextInfo(chatMessage);
                                        } else {
                                            clearData(false);
                                        }
                                        EventMsgManager.getInstance().sendEvent(new MessageEvent<>("chat_EVENT_CODE_043"));
                                    }
                                }
                            }
                        }).execute();
                    }

                    @Override
                    public void onFailed(Uri filePath, String objectKey) {
                        // An OSS transfer failure marks the message failed and advances. Unlike
                        // onSuccess, it does not first check whether the queues were cleared.
                        chatMessage.setPace("0");
                        chatMessage.setState(4);
                        if(getChatMessageDao() != null) {
                            getChatMessageDao().updataMessageState(chatMessage.getMsgID(), 4);
                        }
                        doNextInfo(chatMessage);
                        EventMsgManager.getInstance().sendEvent(new MessageEvent<>("chat_EVENT_CODE_042", chatMessage));
                    }
                }, (request, currentSize, totalSize) -> {
                    // Only videos with a callback set get progress. When currentSize reaches
                    // totalSize, for example 5,000,000 of 5,000,000 bytes, state 1 is set and an
                    // event fires before the last progress call.
                    if (chatMessage.getCommType() == 10) {
                        if (callback != null) {
                            if (currentSize >= totalSize) {
                                chatMessage.setState(1);
                                EventMsgManager.getInstance().sendEvent(new MessageEvent<>("chat_EVENT_CODE_042", chatMessage));
                            }
                            callback.onProgress(request, chatMessage, currentSize, totalSize);
                        }
                    }
                });
    }

    /**
     * Empties both queues and resets every in-flight marker. isPop also drops the per-user DAOs
     * and closes the canAdd window.
     */
    public void clearData(boolean isPop) {
        getMessageListImage().clear();
        getMessageListVideo().clear();

        isRunningVideo = false;
        isRunningImage = false;

        currChatMessage = null;
        compareMessage = null;

        if (isPop) {
            releaseInfo();
        }
    }

    /**
     * Nulling the DAOs makes the next getter reopen them for whoever is logged in. Setting
     * systemTime to 0 makes canAdd false.
     */
    private void releaseInfo() {

        mChatMessageDao = null;
        mRecentMessageDao = null;

        systemTime = 0;
    }

    /**
     * Removes index 0, assuming the finished message is the head of its kind's queue, then starts
     * the next item of that kind.
     */
    private void doNextInfo(ChatMessage chatMessage) {
        if (chatMessage == null) {
            return;
        }
        if (chatMessage.getCommType() == 10) {
            //第一个文件发送完成，发送第二个文件
            if (CheckNullUtils.isNotEmpty(messageListVideo)) {
                messageListVideo.remove(0);
            }

            currChatMessage = null;
            compareMessage = null;


            getNextVideo();
        } else {
            if (CheckNullUtils.isNotEmpty(messageListImage)) {
                messageListImage.remove(0);
            }
            getNextImage();
        }
    }

    /**
     * Creates a UserExt when the message has none, so the gif flag always has somewhere to go.
     */
    private void setIsGif(ChatMessage message) {
        if (message.getUserExt() == null) {
            message.setUserExt(new UserExt());
        }
        message.getUserExt().setIs_gif("1");
    }

    /**
     * 读取视频宽高并写入VideoInfoBean
     *
     * @param file 文件
     */
    public void videoInfo(VideoInfoBean bean, String file) {
        if (StringUtils.isEmpty(file)) {
            return;
        }
        try {
            android.net.Uri uri = com.luck.picture.lib.tools.UriUtil.getUriFromFilePath(RensaVioConfig.mContext, file, 2);
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
            retriever.setDataSource(RensaVioConfig.mContext, uri);
            int rotation = StringUtil.cInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION));

            String width;
            String height;

            if (rotation == 90 || rotation == 270) {
                width = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
                height = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
            } else {
                width = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
                height = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
            }

            bean.setVideo_height(height);
            bean.setVideo_width(width);
            } finally {
                // The retriever is released in finally, even if reading metadata throws.
                retriever.release();
            }
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 视频配置
     */
    public VideoConfig getVideoDuration() {
        VideoConfig videoConfig = new VideoConfig();

        AfterBean.ChatVideoConf chat_video_conf = ApplicationBase.getAfterBean().getChat_video_conf();

        if(chat_video_conf != null) {
            videoConfig.setMaxVideoSize(StringUtil.cLong(chat_video_conf.getVideo_size()));
            videoConfig.setDurationMax(StringUtil.cInt(chat_video_conf.getVideo_time()));
            videoConfig.setVideoSizeHint(chat_video_conf.getVideo_size_hint());
            videoConfig.setVideoTimeHint(chat_video_conf.getVideo_time_hint());
        }
        return videoConfig;
    }

    /**
     * True only for the video whose compression has finished and whose upload is still pending;
     * the match is by msgID.
     */
    public boolean hasVideoCompress(ChatMessage chatMessage) {
        return chatMessage != null && compareMessage != null &&
                chatMessage.getMsgID().equals(compareMessage.getMsgID());
    }

    /**
     * Scans the video queue by msgID, so the message being processed at index 0 also counts; both
     * msgIDs must be non-null.
     */
    public boolean hasVideoInfo(ChatMessage chatMessage) {
        if (CheckNullUtils.isEmpty(getMessageListVideo())) {
            return false;
        }
        boolean hasItem = false;
        for (ChatMessage cacheChatMessage : getMessageListVideo()) {
            if (cacheChatMessage.getMsgID().equals(chatMessage.getMsgID())) {
                hasItem = true;
                break;
            }
        }
        return hasItem;
    }

    /**
     * Same msgID scan as hasVideoInfo, over the image queue.
     */
    public boolean hasImageInfo(ChatMessage chatMessage) {
        if (CheckNullUtils.isEmpty(getMessageListImage())) {
            return false;
        }
        boolean hasItem = false;
        for (ChatMessage cacheChatMessage : getMessageListImage()) {
            if (cacheChatMessage.getMsgID().equals(chatMessage.getMsgID())) {
                hasItem = true;
                break;
            }
        }
        return hasItem;
    }

    /**
     * Runs on the video executor thread and compresses synchronously. For any non-null message it
     * ends with one onSuccess call carrying the path to upload, either the compressed file or the
     * original.
     */
    private void uploadVideo(ChatMessage chatMessage, CompressListener compressListener) {
        if (chatMessage == null) {
            return;
        }
        String videoPath = chatMessage.getLocalFileName();
        boolean canUseVideo = true;
        String videoPathBack = chatMessage.getLocalFileName();
        // A path with no "." skips all compression logic and goes straight to the final size
        // check.
        int index = videoPath.lastIndexOf(".");
        if (index > -1) {

            String fileType = videoPath.substring(index);
            // "/sd/v.mp4" with msgID 7 first gives "/sd/v_f7.mp4". When the file name has an
            // extension, this is replaced by TEMP_PATH/v_f.mp4.
            String upfilepath = videoPath.substring(0, index) + "_f" + chatMessage.getMsgID() + fileType;
            boolean isNeedCompress = false;
            int rotation = 0;
            int bitrate = 0;
            String fileName = FileUtils.getFileName(videoPath);
            if (StringUtils.isNotEmpty(fileName)) {
                int tepIndex = fileName.lastIndexOf(".");
                if (tepIndex > -1) {
                    String tempVideoName = fileName.substring(0, tepIndex) + "_f" + fileType;
                    upfilepath = FileManager.TEMP_PATH + "/" + tempVideoName;
                }
            }
            try {
                Uri uri = com.luck.picture.lib.tools.UriUtil.getUriFromFilePath(RensaVioConfig.mContext, videoPath, 2);

                MediaMetadataRetriever retr = new MediaMetadataRetriever();
                try {
                retr.setDataSource(RensaVioConfig.mContext, uri);
                //视频角度
                rotation = Integer.parseInt(retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION));
                //视频码率
                bitrate = Integer.parseInt(retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE));
                } finally {
                    retr.release();
                }

            } catch(Exception e) {
                BuglyHelper.postBusinessLogException("日常", "获取宽高失败:" + e.getMessage());
            }

            //默认2000
            int compress_min_bitrate = 2000;
            AfterBean.ChatVideoConf chat_video_conf = ApplicationBase.getAfterBean().getChat_video_conf();
            if(chat_video_conf != null && StringUtils.isNotEmpty(chat_video_conf.getCompress_min_bitrate())) {
                compress_min_bitrate = StringUtil.cInt(chat_video_conf.getCompress_min_bitrate());
            }

            RensaVioLog.e(TAG, "开始压缩视频");

            // Compression runs for rotation 90, for a bitrate above the threshold, or for a
            // bitrate of 0. Bitrate is divided by 1000 with truncation, so 3,500,000 bps gives
            // 3500, which is over 2000, while 2,000,999 gives 2000, which is not.
            if (rotation == 90) {
                isNeedCompress = true;
            } else if (bitrate / 1000 > compress_min_bitrate) {
                isNeedCompress = true;
            }

            if (bitrate / 1000 > compress_min_bitrate) {
                isNeedCompress = true;
            }

            if (bitrate == 0) {//拿不到码率转码
                isNeedCompress = true;
            }

            if (isNeedCompress) { //保证在上传时候，视频是可用的。
                // Blocks this executor thread until compression finishes; on failure the original
                // path is kept.
                boolean success = VideoCompressHelper.getInstance().videoCompress(videoPath, upfilepath); //视频压缩
                if (success) {
                    //校验一遍视频可用性,部分视频无法播放正常，所以我们需要进行视频校验下
                    canUseVideo = CommonUtils.canUseVideo(upfilepath);
                    if (canUseVideo) {
                        try {
                            long nativeLenght = 0;
                            long comperssLenght = FileManager.getInstance().getFileSizes(com.luck.picture.lib.tools.UriUtil.getUriFromFilePath(RensaVioConfig.mContext, upfilepath, 2));
                            nativeLenght = FileManager.getInstance().getFileSizes(com.luck.picture.lib.tools.UriUtil.getUriFromFilePath(RensaVioConfig.mContext, videoPath, 2));
                            // The smaller file wins. If the compressed file is larger, the
                            // original is kept and the temp file is deleted, with both sizes
                            // logged.
                            if (comperssLenght > nativeLenght) {
                                videoPath = videoPathBack;
                                //清理不用缓存
                                try {
                                    FileManager.getInstance().deleteFile(upfilepath);
                                } catch(Exception e) {
                                    e.printStackTrace();
                                }

                                try {
                                    BuglyHelper.postBusinessLogException("视频码率", nativeLenght + "  原视频大小   私聊  压缩后视频大小  " + comperssLenght);
                                } catch(Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                videoPath = upfilepath;
                            }
                        } catch(Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        // An unplayable compressed file is discarded and the original is uploaded.
                        videoPath = videoPathBack;
                        //清理不用缓存
                        try {
                            FileManager.getInstance().deleteFile(upfilepath);
                        } catch(Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    videoPath = videoPathBack;
                }
            }
        }

        RensaVioLog.e(TAG, "压缩视频成功");
        //压缩结果分析
        try {
            long compressLenght = 0;
            // The chosen file must report a size of at least 5, and that size must be readable;
            // otherwise the original path is used.
            compressLenght = FileManager.getInstance().getFileSizes(com.luck.picture.lib.tools.UriUtil.getUriFromFilePath(RensaVioConfig.mContext, videoPath, 2));
            if (compressLenght < 5) {
                videoPath = videoPathBack;
            }
        } catch(Exception e) {
            e.printStackTrace();
            videoPath = videoPathBack;
        }

        // Reports to the log service when the compressed output failed the playability check.
        if (!canUseVideo) {
            BuglyHelper.buglyLog("视频不可用", "   私聊消息  " + "本地路径" + videoPath);
            BuglyHelper.postBusinessLogException("视频不可用", "私聊消息");
        }
        RensaVioLog.e(TAG, "OSS上传结束");
        // Always reached with a non-empty path for a non-null message, so getNextVideo goes on to
        // upload.
        if (compressListener != null) {
            compressListener.onSuccess(videoPath);
        }//压缩成功
    }

}

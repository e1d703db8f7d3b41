/*
 * Publishes a video post in the background: it may compress the video, checks the file size,
 * uploads a cover image, the video and an optional extra picture to OSS, then calls the publish
 * API and parses the JSON reply into a DynamicResult. A failed upload or request returns null, and
 * onPostExecute shows a failure toast for it. videoPathBack keeps the original path so each
 * failure step can fall back to the uncompressed file.
 */
package com.service.lovehistory;

import com.rensavio.android.data.utils.CheckUtils;
import com.rensavio.android.sdk.base.config.RensaVioConfig;
import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.android.sdk.utils.helper.ToastHelper;
import com.rensavio.android.sdk.utils.log.RensaVioLog;
import com.rensavio.obdario.commonlibrary.asynctask.BaseCommonAsyncTask;
import com.rensavio.obdario.commonlibrary.asynctask.IAsyncTaskCallBack;
import com.rensavio.obdario.commonlibrary.helper.BuglyHelper;
import com.rensavio.obdario.commonlibrary.helper.eventbus.EventMsgManager;
import com.rensavio.obdario.commonlibrary.helper.eventbus.MessageEvent;
import com.rensavio.obdario.commonlibrary.helper.oss.AliOssHelper;
import com.luck.picture.lib.tools.UriUtil;
import com.obdario.common.util.CommonUtils;
import com.obdario.common.util.FileManager;
import com.obdario.dynamic.bean.DynamicResult;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.HttpNet;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONException;

public class VideoPublishAsyncTask extends BaseCommonAsyncTask<String, Integer, DynamicResult> {
    private String videoCover;
    private String videoPath;
    private String videoPathBack;
    private int width, height;
    private int rotation;
    private String videoTime;
    private String des;
    private String to_userid;
    private int bitrate;
    private String picture;
    private String story_status;
    /**
     * Set only when the constructor receives a non-empty list; its first entry becomes videoCover.
     */
    private List<String> list;//video_cover_picurl
    /**
     * Collects the uploaded cover URL, which is sent to the publish API as its picture list.
     */
    private LinkedList<String> linkedList = new LinkedList<>();//封面

    public VideoPublishAsyncTask(String story_status, int width, int height,
                                 String videoTime, String videoPath, String des,
                                 List<String> list, int rotation, int bitrate,
                                 String picture, String to_userid, IAsyncTaskCallBack<DynamicResult> iAscTaskCallBack) {
        super(iAscTaskCallBack);
        this.story_status = story_status;
        this.videoPath = videoPath;
        // doInBackground may point videoPath at the compressed copy and restores it from here when
        // compression or the size check fails.
        videoPathBack = videoPath;
        this.des = des;
        this.width = width;
        this.height = height;
        this.videoTime = videoTime;
        this.rotation = rotation;
        this.bitrate = bitrate;
        // With an empty list both videoCover and list stay null.
        if (CheckUtils.isNotEmpty(list)) {
            videoCover = list.get(0);
            this.list = list;
        }
        linkedList.clear();
        this.picture = picture;
        this.to_userid = to_userid;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected DynamicResult doInBackground(String... strings) throws JSONException {

        /**********************压缩开始***********************/
        RensaVioLog.d(TAG, "videoCover:" + videoCover);
        RensaVioLog.d(TAG, "videoPath:" + videoPath);
        RensaVioLog.d(TAG, "bitrate:" + bitrate / 1000);
        boolean isCompressed = false;
        // This command text is only logged; the compression itself runs through
        // CommonUtils.videoCompress with the input and output paths.
        StringBuilder sb = new StringBuilder("ffmpeg -y -i ").append(videoPath);
        // Without a dot in the path no output name can be derived, so compression is skipped and
        // the path is reported.
        int lastPosition = videoPath.lastIndexOf(".");
        if (lastPosition > -1) {
            String after = videoPath.substring(lastPosition);
            // Inserts "_f" before the extension, e.g. "/a/clip.mp4" gives "/a/clip_f.mp4".
            String upfilepath = videoPath.substring(0, lastPosition) + "_f" + after;
            // A rotation of 90 forces compression and resets the rotate metadata; the bitrate cap
            // is added to the command text only when the video is not rotated.
            if (rotation == 90) {
                isCompressed = true;
                RensaVioLog.d(TAG, "日常视频上传", "rotation 不为0:" + rotation);
                sb.append(" -metadata:s:v rotate=0 ");
            } else if ((bitrate / 1000) > 2000) {
                isCompressed = true;
                sb.append(" -b:v 2000k -bufsize 2000k ");
            }
            if ((bitrate / 1000) > 2000) {
                isCompressed = true;
            }
            // A bitrate of 0 also forces compression.
            if (bitrate == 0) {
                isCompressed = true;
            }
            sb.append(upfilepath);
            if (isCompressed) {
                RensaVioLog.d(TAG, "日常视频上传", "准备执行命令" + sb.toString());
                boolean compressSuccess = CommonUtils.videoCompress(videoPath, upfilepath, null);
                // On failure the original path is restored and isCompressed is cleared so the
                // later delete step leaves the source file alone.
                if (compressSuccess) {
                    videoPath = upfilepath;
                    RensaVioLog.d(TAG, "日常视频上传", "压缩成功");
                } else {
                    videoPath = videoPathBack;
                    RensaVioLog.d(TAG, "日常视频上传", "压缩失败");
                    BuglyHelper.postBusinessLogException("ffmepg 压缩失败");
                    isCompressed = false;
                }
            } else {
                RensaVioLog.d(TAG, "日常视频上传", "不压缩");
            }
        } else {
            BuglyHelper.postBusinessLogException("日常", "DynamicVideoPublishAsyncTask index -1,上传文件名:" + videoPath);
        }

        /**********************压缩结束***********************/

        /**视频大小**/
        try {
            // A size below 5, or any exception while reading it, drops the compressed copy and
            // uploads the original path instead, without deleting anything.
            long fileSize = FileManager.getInstance().getFileSizes(UriUtil.getUriFromFilePath(RensaVioConfig.mContext, videoPath, 2));
            if (fileSize < 5) {
                isCompressed = false;
                videoPath = videoPathBack;
                BuglyHelper.postBusinessLogException("文件大小异常------->fileSize：" + fileSize);
            }
        } catch (Exception e) {
            e.printStackTrace();
            isCompressed = false;
            videoPath = videoPathBack;
        }

        String videoOssName = AliOssHelper.getInstance().initFileName(videoPath);//视频OSS文件名
        // The cover shares the video's OSS base name with ".jpg" added.
        String videoCoverName = videoOssName + ".jpg";
        RensaVioLog.d(TAG, "日常视频上传", "封面图上传" + videoCoverName);
        String video_cover = AliOssHelper.getInstance().uploadImage("type_blog", videoCoverName,
                UriUtil.getUriFromFilePath(RensaVioConfig.mContext, videoCover, 1));
        RensaVioLog.d(TAG, "日常视频上传", "封面图上传完成:" + video_cover);
        // An empty cover URL stops the task before the video is uploaded.
        if (StringUtils.isEmpty(video_cover)) {
            return null;
        }
        linkedList.add(video_cover);
        RensaVioLog.d(TAG, "日常视频上传", "准备上传视频文件:" + videoOssName + ",path:" + videoPath);
        String videoUrl = AliOssHelper.getInstance().uploadVideo("type_blog", videoOssName,
                UriUtil.getUriFromFilePath(RensaVioConfig.mContext, videoPath, 2));
        RensaVioLog.d(TAG, "日常视频上传", "videoUrl:" + videoUrl);
        if (StringUtils.isEmpty(videoUrl)) {
            return null;
        }

        // isCompressed can only be true here when videoPath is the "_f" copy, so only that copy is
        // deleted after its upload.
        if (isCompressed) {
            FileManager.getInstance().deleteFile(videoPath);
        }


        // Stays empty when no picture is given; if a picture is given and its upload fails,
        // publishing is cancelled.
        String picUrl = "";
        if (StringUtils.isNotEmpty(picture)) {
            // videoCoverName is reused here to hold the picture's OSS name.
            videoCoverName = AliOssHelper.getInstance().initFileName(picture);
            RensaVioLog.d(TAG, "订婚照片或者结婚照片上传", picture + ",图上传" + videoCoverName);
            picUrl = AliOssHelper.getInstance().uploadImage("type_blog", videoCoverName,
                    UriUtil.getUriFromFilePath(RensaVioConfig.mContext, picture, 1));
            if (StringUtils.isEmpty(picUrl)) {
                RensaVioLog.d(TAG, "订婚照片或者结婚照片上传失败");
                return null;
            }
        }

        RensaVioLog.d(TAG, "准备调用发布日常接口, videoUrl:" + videoUrl + ",story_status:" + story_status);
        // Width and height go to the API as strings.
        HttpNet.RequestCallBackInfo requestCallBackInfo = HttpInterfaceUri.publishLoveHistory("" + width, "" + height,
                videoUrl, videoTime, des, story_status, linkedList, picUrl, to_userid);
        // Parsing happens only when the request succeeded and the server returned 200; any other
        // outcome yields null.
        if (requestCallBackInfo.RequestStatus && requestCallBackInfo.ServerStatusCode == 200) {
            String blogUploadResult = requestCallBackInfo.ServerCallBackInfo;
            RensaVioLog.d(TAG, "====发布结果====" + blogUploadResult);
            // mGson comes from BaseCommonAsyncTask.
            DynamicResult dynamicResult = mGson.fromJson(blogUploadResult, DynamicResult.class);
            return dynamicResult;
        }

        return null;
    }

    @Override
    protected void onPostExecute(DynamicResult dynamicResult) {
        super.onPostExecute(dynamicResult);
        if (dynamicResult != null) {
            ToastHelper.showDefaultToast(dynamicResult.content);
            // The event carries true only when errno is 0, so a reply with a nonzero errno still
            // shows its content toast but reports false.
            MessageEvent<Boolean> messageEvent = new MessageEvent<>("EVENT_CODE_0029", dynamicResult.errno == 0);
            EventMsgManager.getInstance().sendEvent(messageEvent);
        } else {
            ToastHelper.showDefaultToast("发布失败，请重试");
        }
    }
}

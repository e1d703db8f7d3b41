/*
 * Publishes a short video post. doInBackground may first compress the video to an "_f" copy,
 * checks that the file to upload is not near-empty, and uploads the cover and then the video
 * through AliOssHelper. It then sends the uploaded video path with size, duration, bitrate,
 * description, topic and position to publishBlog. videoPath is the working path that compression
 * swaps, videoPathBack keeps the original for every fallback, and isF marks a temporary compressed
 * copy. onPostExecute reports the outcome with toasts and an EVENT_CODE_0023 event.
 */
package com.obdario.dynamic.asynctask;

import com.rensavio.android.data.db.table.dao.DynamicDraftDBDao;
import com.rensavio.android.data.db.table.entity.DynamicDraftEntity;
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
import com.rensavio.obdario.commonlibrary.utils.FileUtils;
import com.luck.picture.lib.tools.UriUtil;
import com.obdario.common.util.CommonUtils;
import com.obdario.common.util.FileManager;
import com.obdario.dynamic.bean.DynamicResult;
import com.obdario.dynamic.entity.DynamicPositionEntity;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.HttpNet;

import org.json.JSONException;

public class DynamicVideoPublishAsyncTask extends BaseCommonAsyncTask<String, Integer, DynamicResult> {
    private String topic_type;
    private int width;
    private int height;
    private int rotation;
    private int bitrate;
    private String videoTime;
    private String videoPath;
    private String videoCover;
    /**
     * Holds the original file path and is never reassigned, so the compression and size-check
     * failures can restore videoPath from it.
     */
    private String videoPathBack;
    private DynamicPositionEntity positionEntity;
    private String des;

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }


    public DynamicVideoPublishAsyncTask(String topic, int width, int height, String time, String des, int rotation, int bitrate, String filePath, String snapPath,
                                        DynamicPositionEntity dynamicPositionEntity, IAsyncTaskCallBack<DynamicResult> iAscTaskCallBack) {
        super(iAscTaskCallBack);
        this.topic_type = topic;
        this.videoCover = snapPath;
        this.videoPath = filePath;
        this.videoPathBack = filePath;
        this.des = des;
        this.width = width;
        this.height = height;
        this.videoTime = time;
        this.rotation = rotation;
        this.bitrate = bitrate;
        this.positionEntity = dynamicPositionEntity;
    }

    @Override
    protected DynamicResult doInBackground(String... strings) throws JSONException {
        // True only while videoPath points at a compressed copy made here; it decides whether that
        // copy is deleted after upload.
        boolean isF = false;
        StringBuilder commandStr = new StringBuilder("ffmpeg -y -i ");
        commandStr.append(videoPath);
        int index = videoPath.lastIndexOf(".");
        if (index > -1) {
            String fileType = videoPath.substring(index);
            // The compressed file puts "_f" before the extension, and fileType includes the dot:
            // /x/clip.mp4 becomes /x/clip_f.mp4.
            String upfilepath = videoPath.substring(0, index) + "_f" + fileType;//compress
            // Videos from the camera folder get their compressed copy under FileManager.TEMP_PATH
            // instead, so .../DCIM/Camera/clip.mp4 gives TEMP_PATH/clip_f.mp4.
            if (videoPath.contains("/DCIM/Camera")) {
                String fileName=FileUtils.getFileName(videoPath);
                if (StringUtils.isNotEmpty(fileName)){
                    index = fileName.lastIndexOf(".");
                    if (index > -1) {
                       String newName=fileName.substring(0, index) + "_f" + fileType;
                        upfilepath= FileManager.TEMP_PATH+"/"+newName;
                    }
                }
            }

            // Compression is chosen for a 90 degree rotation, or when bitrate / 1000 exceeds 2000,
            // or when bitrate is 0. With integer division, 2,500,000 gives 2500 and compresses,
            // while 2,000,999 gives 2000 and does not.
            if ((rotation == 90)) {
                isF = true;
                RensaVioLog.d(TAG, "日常视频上传","rotation 不为0:"+rotation);
                commandStr.append(" -metadata:s:v rotate=0 ");
            } else {
                if (bitrate / 1000 > 2000) {
                    isF = true;
                    commandStr.append(" -b:v 2000k -bufsize 2000k ");
                }
            }
            if (bitrate / 1000 > 2000 || bitrate == 0) {
                isF = true;
            }
            commandStr.append(upfilepath);
            if (isF) {
                RensaVioLog.d(TAG, "日常视频上传","准备执行命令" + commandStr.toString());
                // On success the compressed copy becomes the upload source. On failure the
                // original path is restored and isF cleared, so nothing is deleted later.
                if (CommonUtils.videoCompress(videoPath, upfilepath, null)) {
                    videoPath = upfilepath;
                    RensaVioLog.d(TAG, "日常视频上传","压缩成功");
                } else {
                    isF = false;
                    videoPath = videoPathBack;
                    RensaVioLog.d(TAG, "日常视频上传","压缩失败");
                    BuglyHelper.postBusinessLogException("ffmepg 压缩失败");
                }
            } else {
                RensaVioLog.d(TAG, "日常视频上传","不压缩");
            }
        } else {
            isF = false;
            BuglyHelper.postBusinessLogException("日常","DynamicVideoPublishAsyncTask index -1,上传文件名:" + videoPath);
        }

        try {
            long fileSize = FileManager.getInstance().getFileSizes(UriUtil.getUriFromFilePath(RensaVioConfig.mContext, videoPath, 2));
            // A size under 5, or any exception while measuring, falls back to the original file
            // and clears isF, so the compressed copy is neither uploaded nor deleted.
            if (fileSize < 5) {
                isF = false;
                videoPath = videoPathBack;
                BuglyHelper.postBusinessLogException("文件大小异常------->fileSize：" + fileSize);
            }
        } catch (Exception e) {
            e.printStackTrace();
            isF = false;
            videoPath = videoPathBack;
        }

        String uploadfilename = AliOssHelper.getInstance().initFileName(videoPath);

        // The cover reuses the base name generated for the video with ".jpg" appended.
        String videoCoverFileName = uploadfilename + ".jpg";
        String videoFileName = uploadfilename;
        RensaVioLog.d(TAG, "日常视频上传","封面图上传" + videoCoverFileName);
        String coverPathOssResult = AliOssHelper.getInstance().uploadImage("type_blog", videoCoverFileName, UriUtil.getUriFromFilePath(RensaVioConfig.mContext, videoCover, 1));
        RensaVioLog.d(TAG, "日常视频上传","封面图上传完成:" + coverPathOssResult);
        // The cover is uploaded before the video, and an empty result from either upload ends the
        // task with null before anything is published.
        if (StringUtils.isEmpty(coverPathOssResult)) {
            return null;
        }
        String videoPathOssResult = AliOssHelper.getInstance().uploadVideo("type_blog", videoFileName, UriUtil.getUriFromFilePath(RensaVioConfig.mContext, videoPath, 2));
        if (StringUtils.isEmpty(videoPathOssResult)) {
            return null;
        }

        // Runs only after both uploads succeed, removing the temporary compressed copy; when isF
        // is true videoPath is that copy, never the user's original.
        if (isF) {
            FileManager.getInstance().deleteFile(videoPath);
        }

        String resultStr;
        // The post is sent as type "svideo", with the uploaded video path, width, height and
        // bitrate as strings, the duration, description, topic type and position.
        HttpNet.RequestCallBackInfo requestCallBackInfo = HttpInterfaceUri.publishBlog(String.valueOf(width), String.valueOf(height), "", "", videoPathOssResult,
                videoTime, des, null, 0, "", "svideo", "", topic_type, String.valueOf(bitrate), positionEntity);
        if (requestCallBackInfo.RequestStatus && requestCallBackInfo.ServerStatusCode == 200) {
            resultStr = requestCallBackInfo.ServerCallBackInfo;
            RensaVioLog.d(TAG, "====发布结果====" + resultStr);
            DynamicResult result = mGson.fromJson(resultStr, DynamicResult.class);
            return result;
        }
        return null;
    }

    @Override
    protected void onPostExecute(DynamicResult dynamicResult) {
        super.onPostExecute(dynamicResult);
        // There are three outcomes. A null result shows a generic failure toast. A non-empty blog
        // id means success: EVENT_CODE_0023 is broadcast with true and the first stored draft is
        // deleted. Otherwise the event carries false, and the server's content text is shown when
        // present.
        if (dynamicResult == null) {
            ToastHelper.showRensaVioToast("日常发布失败，请重试");
        } else if (StringUtils.isNotEmpty(dynamicResult.getBlog_id())) {
            ToastHelper.showDefaultToast("日常发布成功");
            MessageEvent messageEvent = new MessageEvent<Boolean>("EVENT_CODE_0023", true);
            EventMsgManager.getInstance().sendEvent(messageEvent);
            DynamicDraftEntity dynamicDraftEntity = DynamicDraftDBDao.getInstance().getFirstDynamicDraftEntity();
            if (dynamicDraftEntity != null) {
                DynamicDraftDBDao.getInstance().delete(dynamicDraftEntity);
            }
            RensaVioLog.d("删除草稿==DynamicVideoPublishAsyncTask");
        } else {
            EventMsgManager.getInstance().sendEvent(new MessageEvent<Boolean>("EVENT_CODE_0023", false));
            if (StringUtils.isNotEmpty(dynamicResult.getContent())) {
                ToastHelper.showRensaVioToast(dynamicResult.getContent());
            } else {
                ToastHelper.showRensaVioToast("日常发布失败，请重试");
            }
        }
    }
}

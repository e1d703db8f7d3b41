/*
 * Uploads a media file given by file_url, with its media type and origin, through the file upload
 * endpoint. The server reply is parsed into UploadFileBean, which carries a mid alongside the
 * BaseBean fields. A failed request, a non-200 status or an empty body yields null instead.
 */
package com.obdario.chat.asynctask;

import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.obdario.commonlibrary.asynctask.BaseCommonAsyncTask;
import com.rensavio.obdario.commonlibrary.asynctask.IAsyncTaskCallBack;
import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.rensavio.obdario.commonlibrary.bean.gson.GsonParse;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.HttpNet;

import org.json.JSONException;

/**
 * 上传文件到OSS
 */


public class UploadOssFileAsynacTask extends BaseCommonAsyncTask<String, Integer, UploadOssFileAsynacTask.UploadFileBean> {
    public static final String MEDIATYPE_IMAGE = "image";
    public static final String MEDIATYPE_VIDEO = "video";
    private String fromType;
    private String mediatype;
    private String file_url;
    private String toUserId;

    /**
     * Leaves toUserId null, so uploadFile receives null for it; the five-argument constructor sets
     * it.
     */
    public UploadOssFileAsynacTask(String mediatype, String file_url, String fromType, IAsyncTaskCallBack<UploadOssFileAsynacTask.UploadFileBean> callBack) {
        super(callBack);
        this.mediatype = mediatype;
        this.file_url = file_url;
        this.fromType = fromType;
    }

    public UploadOssFileAsynacTask(String mediatype, String file_url, String fromType, String toUserId, IAsyncTaskCallBack<UploadFileBean> callBack) {
        super(callBack);
        this.mediatype = mediatype;
        this.file_url = file_url;
        this.fromType = fromType;
        this.toUserId = toUserId;
    }

    @Override
    protected UploadFileBean doInBackground(String... strings) throws JSONException {
        String info = null;
        HttpNet.RequestCallBackInfo call = HttpInterfaceUri.uploadFile(mediatype, file_url, fromType,toUserId);
        // Any outcome other than a completed request with HTTP 200 keeps info null and ends in a
        // null result.
        if (call.RequestStatus && (call.ServerStatusCode == 200)) {
            info = call.ServerCallBackInfo;
        }
        if (StringUtils.isEmpty(info)) {
            return null;
        }
        // Parses with a fresh GsonParse instance rather than the inherited mGsonParse.
        UploadFileBean uploadBean = new GsonParse().fromJson(info, UploadFileBean.class);
        return uploadBean;
    }

    /**
     * Response bean that adds only the mid field to what BaseBean already holds.
     */
    public static class UploadFileBean extends BaseBean {
        private String mid;

        public String getMid() {
            return mid;
        }

        public void setMid(String mid) {
            this.mid = mid;
        }
    }
}

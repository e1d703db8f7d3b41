/*
 * Uploads a local file in the background and returns a PhotoBean whose path is the server's
 * src_url. Only type REPORT starts a request; any other type, a failed request, a non-200 reply,
 * an empty body or a non-zero errno gives null.
 */
package com.obdario.common.asynctask;

import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.obdario.commonlibrary.asynctask.BaseCommonAsyncTask;
import com.rensavio.obdario.commonlibrary.asynctask.IAsyncTaskCallBack;
import com.rensavio.obdario.commonlibrary.bean.PhotoBean;
import com.rensavio.obdario.commonlibrary.bean.gson.GsonParse;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.HttpNet;

import java.io.Serializable;

import org.json.JSONException;

/**
 * 文件上传
 */
public class UploadFileAsyncTask extends BaseCommonAsyncTask<String, Integer, PhotoBean> {

    private String file;
    private String type;

    public UploadFileAsyncTask(String type, String file, IAsyncTaskCallBack<PhotoBean> iAscTaskCallBack) {
        super(iAscTaskCallBack);
        this.file = file;
        this.type = type;
    }

    @Override
    protected PhotoBean doInBackground(String... strings) throws JSONException {

        HttpNet.RequestCallBackInfo requestCallBackInfo = null;
        // The constant is on the left, so a null type is just a mismatch and leaves the request
        // null.
        if (Type.REPORT.equals(type)) {
            requestCallBackInfo = HttpInterfaceUri.reportUpload(file);
        }

        String result = null;
        if (requestCallBackInfo != null && requestCallBackInfo.RequestStatus) {
            if (200 == requestCallBackInfo.ServerStatusCode) {
                result = requestCallBackInfo.ServerCallBackInfo;
            }
        }
        if (StringUtils.isEmpty(result)) {
            return null;
        }
        // Only src_url is copied into the PhotoBean; errno 0 is the success test.
        UploadBean bean = new GsonParse().fromJson(result, UploadBean.class);
        if (bean != null && bean.getErrno() == 0) {
            PhotoBean photoBean = new PhotoBean();
            photoBean.setPath(bean.getSrc_url());
            return photoBean;
        } else {
            return null;
        }
    }

    /**
     * Upload type codes compared with the type constructor argument.
     */
    public interface Type {
        String REPORT = "1"; //举报图片上传
    }

    public static class UploadBean implements Serializable {
        private String src_url;
        private int errno;

        public String getSrc_url() {
            return src_url;
        }

        public void setSrc_url(String src_url) {
            this.src_url = src_url;
        }

        public int getErrno() {
            return errno;
        }

        public void setErrno(int errno) {
            this.errno = errno;
        }
    }
}

/*
 * Submits an education authentication request, first uploading each picture in it whose URL is not
 * already remote. Every local path is uploaded through AliOssHelper, and the picture entry is
 * overwritten in place with the generated storage key, so running the task changes the request
 * object the caller passed in. If any upload fails, the task returns null without sending the
 * request. Otherwise the reply body is parsed into a BaseBean, which is null on a failed request,
 * a non-200 status or an empty body.
 */
package com.obdario.me.asynctask;

import com.rensavio.android.sdk.base.config.RensaVioConfig;
import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.obdario.commonlibrary.asynctask.BaseCommonAsyncTask;
import com.rensavio.obdario.commonlibrary.asynctask.IAsyncTaskCallBack;
import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.rensavio.obdario.commonlibrary.helper.oss.AliOssHelper;
import com.rensavio.obdario.commonlibrary.utils.CheckNullUtils;
import com.luck.picture.lib.tools.UriUtil;
import com.obdario.me.model.bean.kt.PicUrlData;
import com.obdario.me.model.request.kt.AuthEduRequest;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.HttpNet;

public class AuthEduAsyncTask extends BaseCommonAsyncTask<String, Integer, BaseBean> {

    private AuthEduRequest request;

    public AuthEduAsyncTask(IAsyncTaskCallBack<BaseBean> iAscTaskCallBack, AuthEduRequest request) {
        super(iAscTaskCallBack);
        this.request = request;
    }

    @Override
    protected BaseBean doInBackground(String... strings) {
        BaseBean authenticityResult = null;
        String result = null;
        if(CheckNullUtils.isNotEmpty(request.getPic())) {
            for (int i = 0; i < request.getPic().size(); i++) {
                PicUrlData picUrlData = request.getPic().get(i);
                // local pictures are uploaded first and replaced by their uploaded key
                if(!StringUtils.getNotNullString(picUrlData.getUrl()).startsWith("http")) {
                    String url = uploadPicture(picUrlData.getUrl());
                    if(StringUtils.isEmpty(url)) {
                        // One failed upload aborts the whole submission; pictures uploaded earlier
                        // in the loop keep their new keys in the request.
                        return null;
                    }
                    picUrlData.setUrl(url);
                }
            }
        }
        HttpNet.RequestCallBackInfo requestCallBackInfo = HttpInterfaceUri.postAuthEdu(request);
        if (requestCallBackInfo.RequestStatus && 200 == requestCallBackInfo.ServerStatusCode) {
            result = requestCallBackInfo.ServerCallBackInfo;
        }
        if (!StringUtils.stringEmpty(result)) {
            authenticityResult = mGsonParse.fromJson(result, BaseBean.class);
        }
        return authenticityResult;
    }

    /**
     * Returns the key from initFileName, not the URL from uploadImage, which serves only as a
     * success check. Returns null for an empty path or an empty upload result.
     */
    private String uploadPicture(String filePath) {
        if (StringUtils.isEmpty(filePath)) {
            return null;
        } else {
            String picKey = AliOssHelper.getInstance().initFileName("auth", filePath);
            // The file path is converted to a Uri through UriUtil with the application context
            // before the upload.
            String imageUrl = AliOssHelper.getInstance().uploadImage("type_auth", picKey, UriUtil.getUriFromFilePath(RensaVioConfig.mContext, filePath, 1));
            if (StringUtils.isEmpty(imageUrl)) {
                return null;
            }
            return picKey;
        }
    }

}

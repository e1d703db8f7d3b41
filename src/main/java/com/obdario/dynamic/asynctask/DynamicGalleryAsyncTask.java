/*
 * Fetches gallery data for the userId, blogId and action fixed at construction, and ignores
 * execute's arguments. A successful response is parsed into a GalleryBlogBean with the inherited
 * mGsonParse.
 */
package com.obdario.dynamic.asynctask;

import com.rensavio.obdario.commonlibrary.asynctask.BaseCommonAsyncTask;
import com.rensavio.obdario.commonlibrary.asynctask.IAsyncTaskCallBack;
import com.obdario.dynamic.bean.GalleryBlogBean;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.HttpNet;

/**
 * 相册接口
 */

public class DynamicGalleryAsyncTask extends BaseCommonAsyncTask<String, Integer, GalleryBlogBean>{

    private String userId;
    private String blogId;
    private String action;

    public DynamicGalleryAsyncTask(String userId, String blogId, String action, IAsyncTaskCallBack<GalleryBlogBean> iAscTaskCallBack) {
        super(iAscTaskCallBack);
        this.userId = userId;
        this.blogId = blogId;
        this.action = action;
    }

    @Override
    protected GalleryBlogBean doInBackground(String... strings) {
        HttpNet.RequestCallBackInfo requestCallBackInfo = HttpInterfaceUri.dynamicGallery(userId,blogId,action);
        // Only RequestStatus true with code 200 reaches parsing. The body is parsed without an
        // emptiness check, unlike most sibling tasks.
        if (requestCallBackInfo.RequestStatus
                && requestCallBackInfo.ServerStatusCode == 200) {
            String result = requestCallBackInfo.ServerCallBackInfo;
            GalleryBlogBean galleryBlogBean = mGsonParse.fromJson(result,
                    GalleryBlogBean.class);
            return galleryBlogBean;
        }
        // Any failed request or other status code returns null.
        return null;
    }
}

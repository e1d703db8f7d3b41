/*
 * Likes or unlikes a comment using the CommentPraisesparams given at construction, and ignores any
 * arguments passed to execute. The response body is parsed into a CommentPraisesBean. The params'
 * obj is then copied onto the bean, so whoever receives the result can match it to the item that
 * started the request.
 */
package com.obdario.dynamic.asynctask;

import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.obdario.commonlibrary.asynctask.BaseCommonAsyncTask;
import com.rensavio.obdario.commonlibrary.asynctask.IAsyncTaskCallBack;
import com.obdario.dynamic.bean.CommentPraisesBean;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.HttpNet;

import java.io.Serializable;

/**
 * 点赞或取消赞
 */
public class CommentPraisesAsyncTask extends BaseCommonAsyncTask<String, Integer, CommentPraisesBean> {
    /**
     * Must be non-null: doInBackground passes it to the request and later reads getObj() from it.
     */
    private CommentPraisesparams params;

    public CommentPraisesAsyncTask(IAsyncTaskCallBack<CommentPraisesBean> iAscTaskCallBack, CommentPraisesparams params) {
        super(iAscTaskCallBack);
        this.params = params;
    }


    @Override
    protected CommentPraisesBean doInBackground(String... strings) {
        String result = null;
        HttpNet.RequestCallBackInfo requestCallBackInfo = HttpInterfaceUri.commentPraises(params);
        if (requestCallBackInfo.RequestStatus && requestCallBackInfo.ServerStatusCode == 200) {
            result = requestCallBackInfo.ServerCallBackInfo;
        }
        if (StringUtils.isNotEmpty(result)) {
            CommentPraisesBean praisesBean = mGsonParse.fromJson(result, CommentPraisesBean.class);
            if (praisesBean != null){
                // Copies the caller's obj onto the parsed bean, so the result identifies its
                // source item without any shared state.
                praisesBean.setObj(params.getObj());

            }
            return praisesBean;
        }

        return null;
    }

    /**
     * Request parameters for a comment praise. The three id strings default to "" rather than
     * null, so any id left unset still reads as an empty string. Serializing an instance also
     * serializes obj, which fails if obj's class is not Serializable.
     */
    public static class CommentPraisesparams implements Serializable {
        private String c_id = "";
        private String blog_id = "";
        private String c_userid = "";
        private Object obj;

        public Object getObj() {
            return obj;
        }

        public void setObj(Object obj) {
            this.obj = obj;
        }

        public String getC_id() {
            return c_id;
        }

        public void setC_id(String c_id) {
            this.c_id = c_id;
        }

        public String getBlog_id() {
            return blog_id;
        }

        public void setBlog_id(String blog_id) {
            this.blog_id = blog_id;
        }

        public String getC_userid() {
            return c_userid;
        }

        public void setC_userid(String c_userid) {
            this.c_userid = c_userid;
        }
    }
}

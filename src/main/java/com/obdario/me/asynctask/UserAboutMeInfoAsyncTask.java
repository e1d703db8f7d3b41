/*
 * Fetches the self-description data for one user id and parses it into the nested UserAboutMeInfo.
 * Its data holds the description text, a default signature, a verification status with its reason,
 * and a list of picture entries. A failed request, a status other than 200 or an empty body gives
 * null. When a result does parse, its data part is also attached as the tag of the inherited
 * errorItem.
 */
package com.obdario.me.asynctask;

import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.obdario.commonlibrary.asynctask.BaseCommonAsyncTask;
import com.rensavio.obdario.commonlibrary.asynctask.IAsyncTaskCallBack;
import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.obdario.me.model.bean.UserAboutMeDataBean;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.HttpNet;

import java.io.Serializable;
import java.util.List;

import org.json.JSONException;

/**
 * 获取自我描述信息
 */
public class UserAboutMeInfoAsyncTask extends BaseCommonAsyncTask<String, Integer, UserAboutMeInfoAsyncTask.UserAboutMeInfo> {

    /**
     * The user whose information is requested; it is passed to the request exactly as given.
     */
    private String userid;

    public UserAboutMeInfoAsyncTask(IAsyncTaskCallBack<UserAboutMeInfo> iAscTaskCallBack, String userid) {
        super(iAscTaskCallBack);
        this.userid = userid;
    }

    @Override
    protected UserAboutMeInfo doInBackground(String... params) throws JSONException {
        String result = null;
        HttpNet.RequestCallBackInfo requestCallBackInfo = HttpInterfaceUri.userAboutMeInfo(userid);
        if (requestCallBackInfo.RequestStatus && requestCallBackInfo.ServerStatusCode == 200) {
            result = requestCallBackInfo.ServerCallBackInfo;
        }
        if (StringUtils.isEmpty(result)) {
            return null;
        }

        UserAboutMeInfo baseObjectDataBean = mGsonParse.fromJson(result, UserAboutMeInfo.class);

        if (baseObjectDataBean != null) {
            // The data part is stored on errorItem as well as returned, so code that reads that
            // tag gets the same DataBean object as the callback.
            errorItem.setTag(baseObjectDataBean.getData());
        }

        return baseObjectDataBean;
    }

    /**
     * The response shape that the parser reads: the BaseBean fields plus a data object. The field
     * names below match the JSON keys description, default_content, verify and pic.
     */
    public static class UserAboutMeInfo extends BaseBean {
        /**
         * "description": "自我介绍",
         */
        /**
         * "verify": {
         *      "status": "-1",
         *          -1 未申请
         *          0 待处理
         *          1 审核通过 —个人认证的审核状态'
         *          2 审核不通过
         *      "desc": "个人认证驳回日志"
         */

        private DataBean data;

        public DataBean getData() {
            return data;
        }

        public void setData(DataBean data) {
            this.data = data;
        }

        /**
         * Implements Serializable, as VerifyBean does, so the whole data object can be serialized.
         * The pic entries reuse the picture type from UserAboutMeDataBean.
         */
        public static class DataBean implements Serializable {
            private String description;//自我描述
            private String default_content;//默认签名
            private VerifyBean verify;
            private List<UserAboutMeDataBean.DataBean.PicData> pic;// 默认头像信息

            public String getDescription() {
                return description;
            }

            public void setDescription(String description) {
                this.description = description;
            }

            public String getDefault_content() {
                return default_content;
            }

            public void setDefault_content(String default_content) {
                this.default_content = default_content;
            }

            public VerifyBean getVerify() {
                return verify;
            }

            public void setVerify(VerifyBean verify) {
                this.verify = verify;
            }

            public List<UserAboutMeDataBean.DataBean.PicData> getPic() {
                return pic;
            }

            public void setPic(List<UserAboutMeDataBean.DataBean.PicData> pic) {
                this.pic = pic;
            }

            /**
             * status holds one of the four string codes below, and desc carries the rejection log
             * text when the review does not pass.
             */
            public static class VerifyBean implements Serializable {
                /**
                 * The codes are strings, not numbers, so a check must compare text, for example
                 * STATUS_PASS.equals(getStatus()).
                 */
                public static final String STATUS_WAITING = "0";//0. 待处理
                public static final String STATUS_PASS = "1";//1. 审核通过 —个人认证的审核状态
                public static final String STATUS_NO_PASS = "2";//2. 审核不通过
                public static final String STATUS_NOT_COMMIT = "-1";//-1. 未提交审核

                private String desc;//"desc":
                private String status;//"status":

                public String getDesc() {
                    return desc;
                }

                public void setDesc(String desc) {
                    this.desc = desc;
                }

                public String getStatus() {
                    return status;
                }

                public void setStatus(String status) {
                    this.status = status;
                }
            }
        }
    }
}

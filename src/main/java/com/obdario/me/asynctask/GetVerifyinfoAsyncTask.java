package com.obdario.me.asynctask;

import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.obdario.commonlibrary.asynctask.BaseCommonAsyncTask;
import com.rensavio.obdario.commonlibrary.asynctask.IAsyncTaskCallBack;
import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.HttpNet;

import java.util.List;

/**
 * 获取认证中心的认证项（get_verifyinfo.php）
 */
public class GetVerifyinfoAsyncTask extends BaseCommonAsyncTask<Void, Void, GetVerifyinfoAsyncTask.GetVerifyInfoBean> {

    public GetVerifyinfoAsyncTask(IAsyncTaskCallBack<GetVerifyInfoBean> taskListener) {
        super(taskListener);
    }

    @Override
    protected GetVerifyInfoBean doInBackground(Void... voids) {
        String temp = null;
        HttpNet.RequestCallBackInfo info = HttpInterfaceUri.getVerifyinfo();
        if (info.RequestStatus && info.ServerStatusCode == 200) {
            temp = info.ServerCallBackInfo;
        }
        // A failed request or empty body returns null, reported as the network error.
        if (StringUtils.isEmpty(temp)) {
            return null;
        }
        return mGsonParse.fromJson(temp, GetVerifyInfoBean.class);
    }

    /**
     * 认证中心：页面标题、提示语与认证项列表
     */
    public static class GetVerifyInfoBean extends BaseBean {
        private String page_title;
        private String tips;
        private List<AuthenticationCenterBean> list;

        public String getPage_title() {
            return page_title;
        }

        public String getTips() {
            return tips;
        }

        public List<AuthenticationCenterBean> getList() {
            return list;
        }

        /**
         * 一个认证项。status：1 认证中，2 已认证，3 认证失败，其他为未认证。
         * 点击时依次看 err_content（提示）、popop_info（弹框）、tag（路由）。
         */
        public static class AuthenticationCenterBean {
            private String title;
            private DescBean desc;
            private String icon;
            private String icon_checked;
            private String status;
            private String button_after;
            private String button_desc;
            private String err_content;
            private PopopInfoBean popop_info;
            private String tag;

            public String getTitle() {
                return title;
            }

            public DescBean getDesc() {
                return desc;
            }

            public String getIcon() {
                return icon;
            }

            public String getIcon_checked() {
                return icon_checked;
            }

            public String getStatus() {
                return status;
            }

            public String getButton_after() {
                return button_after;
            }

            public String getButton_desc() {
                return button_desc;
            }

            public String getErr_content() {
                return err_content;
            }

            public PopopInfoBean getPopop_info() {
                return popop_info;
            }

            public String getTag() {
                return tag;
            }

            /**
             * 说明文字：前缀、图标、后缀
             */
            public static class DescBean {
                private String prefix;
                private String img;
                private String suffix;

                public String getPrefix() {
                    return prefix;
                }

                public String getImg() {
                    return img;
                }

                public String getSuffix() {
                    return suffix;
                }
            }

            /**
             * 点击后弹出的提示框
             */
            public static class PopopInfoBean {
                private String message;
                private String button_text;
                private String button_tag;

                public String getMessage() {
                    return message;
                }

                public String getButton_text() {
                    return button_text;
                }

                public String getButton_tag() {
                    return button_tag;
                }
            }
        }
    }
}

package com.obdario.nearby.asynctask;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.obdario.common.asynctask.BaseAsyncTask;
import com.obdario.common.util.StringUtil;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.HttpNet;
import com.obdario.nearby.interfaces.IAscNewTaskCallBack;

import java.io.Serializable;
import java.util.List;

/**
 * <pre>
 *
 *     desc   : 批量搭讪配置（弹框的背景图、标题、按钮文字、可选人数）
 * </pre>
 */

public class BatchAccostAsyncTaskNew extends BaseAsyncTask<Void, Integer, BatchAccostAsyncTaskNew.BatchAccostBean> {

    private String gender;
    private String comefrom;

    public BatchAccostAsyncTaskNew(IAscNewTaskCallBack iAscTaskCallBack, String gender, String comefrom) {
        super(iAscTaskCallBack);
        this.gender = gender;
        this.comefrom = comefrom;
    }

    @Override
    protected BatchAccostBean doInBackground(Void... params) {
        String ServerCallBackInfo = null;
        //网络请求
        HttpNet.RequestCallBackInfo requestCallBackInfo = HttpInterfaceUri.batch_accost(gender, comefrom);
        if (requestCallBackInfo.RequestStatus && requestCallBackInfo.ServerStatusCode == 200) {
            ServerCallBackInfo = requestCallBackInfo.ServerCallBackInfo;
        }

        // A failed request, a non-200 status or an empty body all return null.
        if (StringUtil.stringEmpty(ServerCallBackInfo)) {
            return null;
        }

        //解析结果
        return mGson.fromJson(ServerCallBackInfo, BatchAccostBean.class);
    }

    public static class BatchAccostBean extends BaseBean implements Serializable {
        private String img_url;
        private String custom_msg;
        private String button;
        private String title;
        private String tips;
        private String hide_time;
        private List<AccostNumBean> accost_num;

        public String getImg_url() {
            return img_url;
        }

        public String getCustom_msg() {
            return custom_msg;
        }

        public String getButton() {
            return button;
        }

        public String getTitle() {
            return title;
        }

        public String getTips() {
            return tips;
        }

        public String getHide_time() {
            return hide_time;
        }

        public List<AccostNumBean> getAccost_num() {
            return accost_num;
        }

        /**
         * 一次搭讪的人数选项，selected 为 "1" 表示选中
         */
        public static class AccostNumBean implements Serializable {
            private String num;
            private String selected;

            public String getNum() {
                return num;
            }

            public String getSelected() {
                return selected;
            }

            public void setSelected(String selected) {
                this.selected = selected;
            }
        }
    }
}

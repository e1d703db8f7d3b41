/*
 * Loads one page of visit records in the background. The type chooses between people the user
 * viewed and people who viewed the user. Before the parsed GetVisitorListBean is returned, each
 * visitor not yet in the UserDao for the logged-in user id is copied into a UserInfo and stored.
 * Later lookups by user id can then find these basic profile fields. The short constructor
 * requests offset 0 and limit 100.
 */
package com.obdario.view.asynctask;

import com.rensavio.android.data.utils.CheckUtils;
import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.obdario.commonlibrary.asynctask.BaseCommonAsyncTask;
import com.rensavio.obdario.commonlibrary.asynctask.IAsyncTaskCallBack;
import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.obdario.control.init.ApplicationBase;
import com.obdario.model.entity.VisitorEntity;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.HttpNet;
import com.obdario.user.dao.UserDao;
import com.obdario.user.model.UserInfo;
import com.dorrerel.tools.SharePreferenceHelp;

import java.io.Serializable;
import java.util.List;

import org.json.JSONException;

/**
 * 获取访问记录
 */

public class GetVisitorListAsynacTaskNew extends BaseCommonAsyncTask<String, Integer, GetVisitorListAsynacTaskNew.GetVisitorListBean> {

    /**
     * These defaults apply only with the short constructor, which requests the first 100 records.
     */
    private int offset = 0;
    private int limit = 100;

    /**
     * myvisit:我查看过的人：  visitme:看过我：
     */
    private String type;

    /**
     * Constructor for paged loading. The offset and limit go to the request unchanged, with no
     * range checks.
     */
    public GetVisitorListAsynacTaskNew(IAsyncTaskCallBack<GetVisitorListBean> iAscTaskCallBack, String type, int offset, int limit) {
        super(iAscTaskCallBack);
        this.type = type;
        this.offset = offset;
        this.limit = limit;
    }

    /**
     * Leaves offset at 0 and limit at 100, so only the first 100 records are requested.
     */
    public GetVisitorListAsynacTaskNew(String type, IAsyncTaskCallBack<GetVisitorListBean> iAscTaskCallBack) {
        super(iAscTaskCallBack);
        this.type = type;
    }


    @Override
    protected GetVisitorListBean doInBackground(String... arg0) throws JSONException {

        String result = null;
        // The type is meant to be one of the MYVISIT or VISITME constants declared on
        // GetVisitorListBean.
        HttpNet.RequestCallBackInfo requestCallBackInfo = HttpInterfaceUri.getVisitorList(type, offset, limit);
        if (requestCallBackInfo.RequestStatus && requestCallBackInfo.ServerStatusCode == 200) {
            result = requestCallBackInfo.ServerCallBackInfo;
        }
        if (StringUtils.isEmpty(result)) {
            // A failed request, a status other than 200 and an empty body all end here with null
            // rather than an empty bean.
            return null;
        }
        GetVisitorListBean visitorListBean = mGsonParse.fromJson(result, GetVisitorListBean.class);
        if (visitorListBean != null) {
            // The DAO instance is obtained for the user id stored under the key userid in shared
            // preferences.
            UserDao dao = UserDao.getInstance(SharePreferenceHelp.
                    getInstance(ApplicationBase.ctx).getStringValue("userid"));
            // An empty or missing data list skips the caching step, but the bean is still
            // returned.
            if (CheckUtils.isNotEmpty(visitorListBean.getData())) {
                for (VisitorEntity visitor : visitorListBean.getData()) {
                    // Only visitors the DAO does not already have are inserted. Records that
                    // already exist are left untouched by this loop.
                    if (!dao.selectUser(visitor.getUserid())) {
                        // Nine profile fields are copied from the visitor onto a new UserInfo; any
                        // other UserInfo fields keep their defaults.
                        UserInfo userInfo = new UserInfo();
                        userInfo.setUserid(visitor.getUserid());
                        userInfo.setNickname(visitor.getNickname());
                        userInfo.setAvatar(visitor.getAvatar());
                        userInfo.setAge(visitor.getAge());
                        userInfo.setGender(visitor.getGender());
                        userInfo.setUsername(visitor.getUsername());
                        userInfo.setNobility_level(visitor.getNobility_level());
                        userInfo.setTruenameverify(visitor.getTruenameverify());
                        userInfo.setAvatar_verify(visitor.getAvatar_verify());
                        dao.insertOrUpdateByUserId(userInfo);
                    }
                }
            }
        }
        return visitorListBean;
    }

    /**
     * Response model holding the visitor list along with button fields, nobility fields and a
     * total, all kept as the strings the server sends.
     */
    public static class GetVisitorListBean extends BaseBean {

        /**
         * The two accepted values for the task's type argument.
         */
        public static final String MYVISIT = "myvisit";
        public static final String VISITME = "visitme";


        private String button_desc;
        private String is_look;
        private String button_tag;
        private ButtonInfo button_info;
        private String nobility_default_level; //贵族默认等级
        private List<VisitorEntity> data; //访客信息
        private String is_nobility; // 是否开通贵族
        private String total; //总数

        public String getButton_desc() {
            return button_desc;
        }

        public void setButton_desc(String button_desc) {
            this.button_desc = button_desc;
        }

        public String getIs_look() {
            return is_look;
        }

        public void setIs_look(String is_look) {
            this.is_look = is_look;
        }

        public String getButton_tag() {
            return button_tag;
        }

        public void setButton_tag(String button_tag) {
            this.button_tag = button_tag;
        }

        public ButtonInfo getButton_info() {
            return button_info;
        }

        public void setButton_info(ButtonInfo button_info) {
            this.button_info = button_info;
        }

        public String getNobility_default_level() {
            return nobility_default_level;
        }

        public void setNobility_default_level(String nobility_default_level) {
            this.nobility_default_level = nobility_default_level;
        }

        public List<VisitorEntity> getData() {
            return data;
        }

        public void setData(List<VisitorEntity> data) {
            this.data = data;
        }

        public String getIs_nobility() {
            return is_nobility;
        }

        public void setIs_nobility(String is_nobility) {
            this.is_nobility = is_nobility;
        }

        public String getTotal() {
            return total;
        }

        public void setTotal(String total) {
            this.total = total;
        }

        /**
         * Button details from the response: its text, two description lines and a tag.
         */
        public static class ButtonInfo implements Serializable {

            private String button_desc;
            private String desc_1;
            private String desc_2;
            private String tag;

            public String getButton_desc() {
                return button_desc;
            }

            public void setButton_desc(String button_desc) {
                this.button_desc = button_desc;
            }

            public String getDesc_1() {
                return desc_1;
            }

            public void setDesc_1(String desc_1) {
                this.desc_1 = desc_1;
            }

            public String getDesc_2() {
                return desc_2;
            }

            public void setDesc_2(String desc_2) {
                this.desc_2 = desc_2;
            }

            public String getTag() {
                return tag;
            }

            public void setTag(String tag) {
                this.tag = tag;
            }
        }
    }

}

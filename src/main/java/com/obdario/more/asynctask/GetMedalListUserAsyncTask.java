/*
 * Fetches the medals of a given user and parses the reply, using the base class's Gson, into the
 * nested MedalListBean. That bean adds a lit-up medal count, show_lines, count and a list of
 * MedalEntity to the common BaseBean fields. Null is returned when the status is not 200 or the
 * body is empty.
 */
package com.obdario.more.asynctask;

import android.text.TextUtils;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.obdario.common.asynctask.BaseWeakAsyncTask;
import com.obdario.common.util.StringUtil;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.HttpNet;
import com.obdario.more.entity.MedalEntity;
import com.obdario.nearby.interfaces.IAscNewTaskCallBack;

import java.util.ArrayList;

/**
 * 获取指定用户的勋章列表
 */
public class GetMedalListUserAsyncTask extends BaseWeakAsyncTask<String, Integer, GetMedalListUserAsyncTask.MedalListBean> {
    public GetMedalListUserAsyncTask(IAscNewTaskCallBack iAscTaskCallBack) {
        super(iAscTaskCallBack);
    }

    @Override
    protected MedalListBean doInBackground(String... params) {
        // Only params[0], the user id, is read; calling with no arguments throws.
        String userid = params[0];
        HttpNet.RequestCallBackInfo callBackInfo = HttpInterfaceUri.getMedalListUser(userid);
        // RequestStatus is not consulted; only a 200 status and a non-empty body lead to parsing.
        if (callBackInfo.ServerStatusCode == 200 && !StringUtil.stringEmpty(callBackInfo.ServerCallBackInfo)) {
            String result = callBackInfo.ServerCallBackInfo;
            if (!TextUtils.isEmpty(result)){
                // Malformed JSON makes Gson throw here rather than return null.
                MedalListBean medalListBean = mGson.fromJson(result, MedalListBean.class);
                return medalListBean;
            }
        }
        return null;
    }

    /**
     * Gson fills these fields by name, so each field name must match its JSON key exactly.
     * Renaming a field silently leaves it null.
     */
    public static class MedalListBean extends BaseBean{
        //获得勋章数
        private String lightup_num;
        private String show_lines;
        private String count;
        /**
         * Stays null when the reply has no data key, so callers must check it before iterating.
         */
        private ArrayList<MedalEntity> data;

        public String getLightup_num() {
            return lightup_num;
        }

        public void setLightup_num(String lightup_num) {
            this.lightup_num = lightup_num;
        }

        public String getShow_lines() {
            return show_lines;
        }

        public void setShow_lines(String show_lines) {
            this.show_lines = show_lines;
        }

        public String getCount() {
            return count;
        }

        public void setCount(String count) {
            this.count = count;
        }

        public ArrayList<MedalEntity> getData() {
            return data;
        }

        public void setData(ArrayList<MedalEntity> data) {
            this.data = data;
        }
    }
}

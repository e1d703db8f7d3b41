/*
 * Saves a family's join configuration on a background thread and returns the parsed reply as a
 * SetFamilyJoinConfBean. The join type and the review setting are fixed by whichever constructor
 * is used. Family id, status and two level values come as execute params. A failed request, a
 * non-200 status, an empty body or malformed JSON all yield null.
 */
package com.obdario.family.asynctask;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.google.gson.JsonSyntaxException;
import com.obdario.common.asynctask.BaseAsyncTask;
import com.obdario.common.util.StringUtil;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.HttpNet;
import com.obdario.nearby.interfaces.IAscNewTaskCallBack;

/**
 * 异步Task
 */

public class SetFamilyJoinConfAsyncTask extends BaseAsyncTask<String, Integer, SetFamilyJoinConfAsyncTask.SetFamilyJoinConfBean> {

    private String type;
    private String no_check;

    /**
     * Leaves type and no_check null, and they are still passed to setFamilyJoinConf as null.
     */
    public SetFamilyJoinConfAsyncTask(IAscNewTaskCallBack iAscTaskCallBack) {
        super(iAscTaskCallBack);
    }

    /**
     * 构造方法
     *
     * @param iAscTaskCallBack  回调接口
     * @param type              加入方式
     */
    public SetFamilyJoinConfAsyncTask(IAscNewTaskCallBack iAscTaskCallBack, String type) {
        super(iAscTaskCallBack);
        this.type = type;
    }

    /**
     * 构造方法
     *
     * @param iAscTaskCallBack  回调接口
     * @param type              加入方式
     * @param no_check          审核设置
     */
    public SetFamilyJoinConfAsyncTask(IAscNewTaskCallBack iAscTaskCallBack, String type, String no_check) {
        super(iAscTaskCallBack);
        this.type = type;
        this.no_check = no_check;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

    }

    @Override
    protected SetFamilyJoinConfBean doInBackground(String... params) {

        String result = null;
        // Needs four params in the order family id, status, tuhao_level, charm_level.
        String familyId = params[0];
        String status = params[1];
        String tuhao_level = params[2];
        String charm_level = params[3];

        HttpNet.RequestCallBackInfo requestCallBackInfo = HttpInterfaceUri.setFamilyJoinConf(familyId, status, tuhao_level, charm_level, type, no_check);
        if (requestCallBackInfo.RequestStatus) {
            if (requestCallBackInfo.ServerStatusCode == 200) {
                result = requestCallBackInfo.ServerCallBackInfo;
            }
        }
        if (StringUtil.stringEmpty(result)) {
            return null;
        }

        // Malformed JSON is returned as null rather than thrown, so callers see it the same way as
        // a network failure.
        try {
            return mGson.fromJson(result, SetFamilyJoinConfBean.class);
        } catch (JsonSyntaxException e) {
            return null;
        }
    }

    /**
     * Adds no fields of its own; it gives the parser a concrete type for the BaseBean fields.
     */
    public static class SetFamilyJoinConfBean extends BaseBean{

    }

}

/*
 * Requests authentication init data for comefrom through HttpInterfaceUri.getInitAuthData. The
 * body is parsed into AuthInitResult with the inherited mGsonParse.
 */
package com.obdario.me.asynctask.kt

import com.rensavio.android.sdk.utils.StringUtils
import com.rensavio.obdario.commonlibrary.asynctask.BaseCommonAsyncTask
import com.rensavio.obdario.commonlibrary.asynctask.IAsyncTaskCallBack
import com.obdario.me.model.result.kt.AuthInitResult
import com.obdario.model.net.HttpInterfaceUri

/**
 * 获取认证初始化数据异步任务
 */
class AuthInitAsyncTask(iAscTaskCallBack: IAsyncTaskCallBack<AuthInitResult>, var comefrom: String) : BaseCommonAsyncTask<String, Int, AuthInitResult?>(iAscTaskCallBack) {

    override fun doInBackground(vararg params: String): AuthInitResult? {
        var jsonString = ""

        //Http请求管理类
        val result = HttpInterfaceUri.getInitAuthData(comefrom)
        //判断是否成功请求到数据
        if (result.RequestStatus) {
            if (result.ServerStatusCode == 200) {
                jsonString = result.ServerCallBackInfo
            }
        }

        // The result is null when the request failed, the status was not 200 or the body was
        // empty.
        return if (StringUtils.isEmpty(jsonString)) {
            null
        } else {
            mGsonParse.fromJson(jsonString, AuthInitResult::class.java)
        }
    }
}

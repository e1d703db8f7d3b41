/*
 * Posts a face authentication request through HttpInterfaceUri.postAuthAvatar, with no picture
 * upload step, and parses the reply into BaseBean using the inherited mGsonParse.
 */
package com.obdario.me.asynctask.kt

import com.rensavio.android.sdk.utils.StringUtils
import com.rensavio.obdario.commonlibrary.asynctask.BaseCommonAsyncTask
import com.rensavio.obdario.commonlibrary.asynctask.IAsyncTaskCallBack
import com.rensavio.obdario.commonlibrary.bean.BaseBean
import com.obdario.me.model.request.kt.KXQAuthAvatarRequest
import com.obdario.model.net.HttpInterfaceUri

/**
 * 刷脸认证异步任务
 */
class KXQAuthAvatarAsyncTask(iAscTaskCallBack: IAsyncTaskCallBack<BaseBean>, var requestKXQ: KXQAuthAvatarRequest?) : BaseCommonAsyncTask<String, Int, BaseBean?>(iAscTaskCallBack) {

    override fun doInBackground(vararg params: String): BaseBean? {
        var jsonString = ""
        //Http请求管理类
        val result = HttpInterfaceUri.postAuthAvatar(requestKXQ)
        //判断是否成功请求到数据
        if (result.RequestStatus) {
            if (result.ServerStatusCode == 200) {
                jsonString = result.ServerCallBackInfo
            }
        }
        // A failed request, a status other than 200 or an empty body all end here as null.
        return if (StringUtils.isNotEmpty(jsonString)) {
            mGsonParse.fromJson(jsonString, BaseBean::class.java)
        } else {
            null
        }
    }

}

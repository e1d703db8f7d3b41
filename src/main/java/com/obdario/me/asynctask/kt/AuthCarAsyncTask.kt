/*
 * Submits car authentication in the background. Each picture whose url does not start with "http"
 * is uploaded through AliOssHelper, and its url is replaced in place by the generated file name.
 * The request then goes to HttpInterfaceUri.postAuthCar. Only a completed request with status 200
 * and a non-empty body is parsed into BaseBean; otherwise null is returned.
 */
package com.obdario.me.asynctask.kt

import com.rensavio.android.data.utils.CheckUtils
import com.rensavio.android.sdk.base.config.RensaVioConfig
import com.rensavio.android.sdk.utils.StringUtils
import com.rensavio.obdario.commonlibrary.asynctask.BaseCommonAsyncTask
import com.rensavio.obdario.commonlibrary.asynctask.IAsyncTaskCallBack
import com.rensavio.obdario.commonlibrary.bean.BaseBean
import com.rensavio.obdario.commonlibrary.bean.gson.GsonParse
import com.rensavio.obdario.commonlibrary.helper.oss.AliOssHelper
import com.luck.picture.lib.tools.UriUtil
import com.obdario.me.model.request.kt.AuthCarRequest
import com.obdario.model.net.HttpInterfaceUri

/**
 * 车辆认证异步任务
 */
class AuthCarAsyncTask(iAscTaskCallBack: IAsyncTaskCallBack<BaseBean>, var request: AuthCarRequest) : BaseCommonAsyncTask<String, Int, BaseBean?>(iAscTaskCallBack) {

    override fun doInBackground(vararg params: String): BaseBean? {
        var jsonString = ""
        // A null or empty pic list skips uploading, and the request is posted as it is.
        if (CheckUtils.isNotEmpty(request.pic)) {
            request.pic?.run {
                this.forEach {
                    //除了网络图片其他都需要上传到OSS
                    if (!(it.url?:"").startsWith("http")) {
                        val url = this@AuthCarAsyncTask.uploadPicture(it.url?:"")
                        if (StringUtils.isEmpty(url)) {
                            // This returns from doInBackground itself, so one failed upload aborts
                            // the whole submission, while pictures already uploaded keep their
                            // replaced urls.
                            return null
                        } else {
                            it.url = url
                        }
                    }
                }
            }
        }

        //Http请求管理类
        val result = HttpInterfaceUri.postAuthCar(request)
        //判断是否成功请求到数据
        if (result.RequestStatus) {
            if (result.ServerStatusCode == 200) {
                jsonString = result.ServerCallBackInfo
            }
        }
        val gsonParse = GsonParse()
        return if (StringUtils.isNotEmpty(jsonString)) {
            gsonParse.fromJson(jsonString, BaseBean::class.java)
        } else {
            null
        }
    }

    /**
     * Returns the generated file name rather than uploadImage's result, which is used only to
     * detect success by being non-empty.
     */
    private fun uploadPicture(filePath:String):String? {
        if(StringUtils.isEmpty(filePath))return null

        // 初始化文件名
        val fileName = AliOssHelper.getInstance().initFileName("auth", filePath)

        //上传到服务器
        val uploadUrl = AliOssHelper.getInstance().uploadImage("type_auth", fileName,
            UriUtil.getUriFromFilePath(RensaVioConfig.mContext, filePath, 1))


        return if (StringUtils.isEmpty(uploadUrl)) {
            null
        } else {
            fileName
        }
    }
}

/*
 * Submits job authentication in the background. Local pictures in pic are uploaded through
 * AliOssHelper, and their urls are swapped for the generated file names before
 * HttpInterfaceUri.postAuthJob is called. Any failed upload aborts with null. Otherwise only a
 * request that completed with status 200 and returned a non-empty body yields a parsed BaseBean.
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
import com.obdario.me.model.request.kt.KXQAuthJobRequest
import com.obdario.model.net.HttpInterfaceUri

/**
 * 工作认证异步任务
 */
class KXQAuthJobAsyncTask(iAscTaskCallBack: IAsyncTaskCallBack<BaseBean>, var requestKXQ: KXQAuthJobRequest) : BaseCommonAsyncTask<String, Int, BaseBean?>(iAscTaskCallBack) {

    override fun doInBackground(vararg params: String): BaseBean? {
        var jsonString = ""
        // A null or empty pic list posts the request without uploads.
        if (CheckUtils.isNotEmpty(requestKXQ.pic)) {
            requestKXQ.pic?.run {
                this.forEach {
                    //除了网络图片其他都需要上传到OSS
                    if (!(it.url?:"").startsWith("http")) {
                        val url = this@KXQAuthJobAsyncTask.uploadPicture(it.url?:"")
                        if (StringUtils.isEmpty(url)) {
                            // This returns null from doInBackground, so a single failed upload
                            // stops the submission.
                            return null
                        } else {
                            it.url = url
                        }
                    }
                }
            }
        }

        //Http请求管理类
        val result = HttpInterfaceUri.postAuthJob(requestKXQ)
        //判断是否成功请求到数据
        if (result.RequestStatus) {
            // A failed request or a status other than 200 leaves jsonString empty, and the method
            // returns null.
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
     * Returns null for an empty path or when uploadImage gives an empty result; otherwise it
     * returns the generated file name.
     */
    private fun uploadPicture(filePath: String): String? {
        if (StringUtils.isEmpty(filePath)) return null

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

/*
 * Submits house authentication in the background by the same steps. Local pictures are uploaded
 * through AliOssHelper and their urls are rewritten to the returned file names before
 * HttpInterfaceUri.postAuthHouse is called. A failed upload, a failed request, a status other than
 * 200 or an empty body makes the task return null; otherwise the body is parsed into BaseBean.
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
import com.obdario.me.model.request.kt.AuthHouseRequest
import com.obdario.model.net.HttpInterfaceUri

/**
 * 房产认证异步任务
 */
class AuthHouseAsyncTask(iAscTaskCallBack: IAsyncTaskCallBack<BaseBean>, var request: AuthHouseRequest) : BaseCommonAsyncTask<String, Int, BaseBean?>(iAscTaskCallBack) {

    override fun doInBackground(vararg params: String): BaseBean? {
        var jsonString = ""
        if (CheckUtils.isNotEmpty(request.pic)) {
            request.pic?.run {
                this.forEach {
                    if (!(it.url?:"").startsWith("http")) {
                        val url = this@AuthHouseAsyncTask.uploadPicture(it.url?:"")
                        if (StringUtils.isEmpty(url)) {
                            // This is a non-local return out of run and forEach, so the remaining
                            // pictures are not uploaded and nothing is posted.
                            return null
                        } else {
                            it.url = url
                        }
                    }
                }
            }

        }
        //Http请求管理类
        val result = HttpInterfaceUri.postAuthHouse(request)
        //判断是否成功请求到数据
        if (result.RequestStatus) {
            // Any other status, or RequestStatus being false, leaves jsonString empty, so null is
            // returned.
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
     * An empty path returns null at once, and no file name is generated.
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

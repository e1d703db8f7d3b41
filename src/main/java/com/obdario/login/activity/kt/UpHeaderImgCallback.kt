package com.obdario.login.activity.kt

import com.rensavio.android.sdk.utils.StringUtils
import com.obdario.control.init.ApplicationBase
import com.obdario.login.common.LoginModuleManager
import com.obdario.model.net.json.OperateJson
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import java.io.IOException

/**
 * 类描述： 注册第三步上传头像的回调
 * 成功时缓存服务端返回的头像地址（提交注册时使用），失败时提示并恢复默认头像。
 */
internal class UpHeaderImgCallback(private val activity: RegistPhotoMainActivity) : Callback {

    override fun onFailure(call: Call, e: IOException) {
        activity.isUploadImage = false
        activity.runOnUiThread(UpHeaderImgFailureTask(activity))
    }

    @Throws(IOException::class)
    override fun onResponse(call: Call, response: Response) {
        val backStr = response.body()?.string()
        activity.runOnUiThread {
            val docsss = OperateJson.ReadJsonString(backStr, false)
            val errno = OperateJson.getInt(docsss, "errno", -1)
            val avatar = OperateJson.getString(docsss, "avatar")
            val avatarLarge = OperateJson.getString(docsss, "avatar_large")
            if (errno == 0 && StringUtils.isNotEmpty(avatar)) {
                // 下一步提交时以 avatar_large 上报
                LoginModuleManager.getInstance().cacheRegisterPhoto =
                        if (StringUtils.isNotEmpty(avatarLarge)) avatarLarge else avatar
                if (ApplicationBase.getUserInfo() != null) {
                    ApplicationBase.getUserInfo().avatar = avatar
                    ApplicationBase.getUserInfo().avatar_large = avatarLarge
                }
            } else {
                activity.isUploadImage = false
                UpHeaderImgFailureTask(activity).run()
            }
        }
    }
}

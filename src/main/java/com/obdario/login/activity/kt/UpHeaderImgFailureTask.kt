/*
 * Runnable that reports a failed avatar submission while the network was available: it shows the
 * upload-failed toast, resets the activity's avatar view to the default icon and logs a business
 * exception.
 */
package com.obdario.login.activity.kt

import com.rensavio.android.sdk.image.RensaVioImageLoader
import com.rensavio.android.sdk.utils.helper.ToastHelper
import com.rensavio.obdario.commonlibrary.helper.BuglyHelper
import com.obdario.R

/**
 * 类描述： 上传头像失败 移动端提示信息
 */
internal class UpHeaderImgFailureTask(private val activity: RegistPhotoMainActivity) : Runnable {

    override fun run() {
        ToastHelper.showDefaultToast(activity.resources.getString(R.string.login_upload_img_faild))
        // Reads imagePhoto when it runs, so it resets whichever view the activity holds at that
        // moment.
        RensaVioImageLoader.getInstance().displayImage(activity, R.drawable.register_head_icon, activity.imagePhoto)
        BuglyHelper.postBusinessLogException("注册", "新版完善资料第三步，网络可用，但是上传图片失败")
    }
}

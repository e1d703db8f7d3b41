/*
 * Requests a recommended name for the cached register gender, blocking repeat taps on the view for
 * delayMillis.
 */
package com.obdario.login.activity.kt

import android.view.View

import com.obdario.login.common.LoginModuleManager

/**
 * 名字-推荐的点击事件
 */
class RegistNickNameRecommendClickListener(
        private val view: View,
        private val delayMillis: Long,
        private val activity: RegistNickNameActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        view.isClickable = false //时限内不可重复点击

        // If mPresenter is null nothing is requested, but the view still re-enables.
        activity.mPresenter?.getRecommendName(LoginModuleManager.getInstance().cacheRegisterGender)

        view.postDelayed({ view.isClickable = true }, delayMillis)
    }
}

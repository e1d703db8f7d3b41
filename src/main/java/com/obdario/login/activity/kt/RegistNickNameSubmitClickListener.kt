/*
 * Checks the nickname form on submit. A blank trimmed name opens the name tip dialog, and a blank
 * invite code under isConstraint shows a toast. Otherwise it builds a UserInfo, stores the
 * birthday under a key ending in the current obdarioUserId, and passes the user to the presenter's
 * setUserInfo with "2".
 */
package com.obdario.login.activity.kt

import android.view.View
import android.widget.EditText
import android.widget.TextView

import com.rensavio.android.sdk.utils.StringUtils
import com.rensavio.android.sdk.utils.helper.ToastHelper
import com.rensavio.obdario.commonlibrary.common.MSConfig
import com.rensavio.obdario.commonlibrary.helper.SharePreferenceHelper
import com.obdario.R
import com.obdario.login.common.LoginModuleManager
import com.obdario.user.model.UserInfo

/**
 * 名字-填写邀请码提交按钮点击事件
 */
class RegistNickNameSubmitClickListener(
        private val view: View,
        private val delayMillis: Long,
        private val activity: RegistNickNameActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        view.isClickable = false //时限内不可重复点击

        // The text is trimmed, so a name of only spaces counts as empty.
        if (StringUtils.isEmpty(activity.findViewById<EditText>(R.id.editText).text.toString().trim())) {
            activity.showNameTipsDialog()
        } else {
            // The code is required only when isConstraint is set; otherwise a blank code is sent
            // as an empty string.
            if (LoginModuleManager.getInstance().isConstraint
                    && StringUtils.isEmpty(activity.findViewById<EditText>(R.id.editTextCode).text.toString().trim())) {
                ToastHelper.showDefaultToast("邀请码不能为空")
            } else {
                val user = UserInfo()
                user.nickname = activity.findViewById<EditText>(R.id.editText).text.toString().trim()
                // The birthday is taken untrimmed, unlike the name and code.
                user.birthday = activity.findViewById<TextView>(R.id.textViewBirthDay).text.toString()
                user.invite_code = activity.findViewById<EditText>(R.id.editTextCode).text.toString().trim()

                //保存生日
                SharePreferenceHelper.getInstance().setValue(
                        "login_KEY_REGISTER_SUBMIT_BIRTHDAY_" + MSConfig.getInstance().obdarioUserId, user.birthday)

                // The birthday is saved before this call, so it stays stored even when mPresenter
                // is null.
                activity.mPresenter?.setUserInfo("2", user)
            }
        }

        // Re-enabling is scheduled in every branch, including both validation failures.
        view.postDelayed({ view.isClickable = true }, delayMillis)
    }
}

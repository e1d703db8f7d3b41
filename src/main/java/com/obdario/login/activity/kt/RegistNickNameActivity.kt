package com.obdario.login.activity.kt

import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView

import com.rensavio.android.sdk.net.ErrorItem
import com.rensavio.android.sdk.utils.StringUtils
import com.rensavio.obdario.commonlibrary.view.button.CommonButton
import com.rensavio.obdario.commonlibrary.view.dialog.CustomObdarioDialogs
import com.rensavio.obdario.commonlibrary.view.dialog.DialogEnum
import com.rensavio.obdario.commonlibrary.view.titlebar.CommonTitleView
import com.alibaba.android.arouter.launcher.ARouter
import com.obdario.R
import com.obdario.common.dialog.KXQUserInfoBirthdayDialog
import com.obdario.login.activity.BaseLoginActivity
import com.obdario.login.common.LoginModuleManager
import com.obdario.login.presenter.LoginContract
import com.obdario.login.presenter.LoginPresenter
import com.obdario.user.model.UserInfo

/**
 * 类描述： 注册流程的第二步：昵称、生日、邀请码
 * 由路由 /app/RegistNickNameActivity 打开（性别页成功后、头像页返回时）。
 */
class RegistNickNameActivity : BaseLoginActivity(), LoginContract.ViewInfo {

    var mPresenter: LoginContract.Presenter? = null

    private var nameTipsDialog: CustomObdarioDialogs? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.login_activity_regist_nickname)

        openCheckSoftInput = true
        // 构造时由 presenter 通过 setPresenter 回传自身
        LoginPresenter(this)

        findViewById<CommonTitleView>(R.id.titleBar).iv_left.setOnClickListener { onBackPressed() }

        val gender = LoginModuleManager.getInstance().cacheRegisterGender

        // 昵称：已填写的优先，其次是服务端配置的默认昵称
        val editText = findViewById<EditText>(R.id.editText)
        var nickname = LoginModuleManager.getInstance().cacheRegisterNickName
        val nicknameConfig = mPresenter?.nicknameTips
        if (StringUtils.isEmpty(nickname) && nicknameConfig != null) {
            nickname = if (UserInfo.WOMAN == gender) nicknameConfig.girl else nicknameConfig.boy
        }
        editText.setText(StringUtils.getNotNullString(nickname))
        editText.setSelection(editText.text.length)

        // 随机昵称入口：总开关或对应性别的开关为 "1" 时显示
        val textViewRecommend = findViewById<TextView>(R.id.textViewRecommend)
        val showRand = nicknameConfig != null && ("1" == nicknameConfig.is_show_rand
                || (UserInfo.MAN == gender && "1" == nicknameConfig.is_show_rand_boy)
                || (UserInfo.WOMAN == gender && "1" == nicknameConfig.is_show_rand_girl))
        textViewRecommend.visibility = if (showRand) View.VISIBLE else View.GONE
        textViewRecommend.setOnClickListener(RegistNickNameRecommendClickListener(textViewRecommend, 1000, this))

        // 生日：已选的优先，其次按性别的默认生日
        val textViewBirthDay = findViewById<TextView>(R.id.textViewBirthDay)
        var birthday = LoginModuleManager.getInstance().cacheRegisterBirthDay
        if (StringUtils.isEmpty(birthday)) {
            birthday = mPresenter?.getBirthdayDefault(gender)
        }
        textViewBirthDay.text = StringUtils.getNotNullString(birthday)
        findViewById<View>(R.id.layoutBirthDay).setOnClickListener { showBirthdayDialog() }
        textViewBirthDay.setOnClickListener { showBirthdayDialog() }

        // 邀请码：强制填写或服务端配置显示时出现
        val editTextCode = findViewById<EditText>(R.id.editTextCode)
        val invitationConfig = mPresenter?.invitationCode
        val showCode = LoginModuleManager.getInstance().isConstraint || (invitationConfig != null && "1" == invitationConfig.show)
        findViewById<View>(R.id.layoutInviteCode).visibility = if (showCode) View.VISIBLE else View.GONE
        val tips = LoginModuleManager.getInstance().invitionTips
        if (StringUtils.isNotEmpty(tips)) {
            editTextCode.hint = tips
        } else if (invitationConfig != null && StringUtils.isNotEmpty(invitationConfig.input_desc)) {
            editTextCode.hint = invitationConfig.input_desc
        }
        var code = LoginModuleManager.getInstance().cacheRegisterInviteCode
        if (StringUtils.isEmpty(code) && invitationConfig != null) {
            code = invitationConfig.code
        }
        editTextCode.setText(StringUtils.getNotNullString(code))

        val commonButton = findViewById<CommonButton>(R.id.commonButton)
        commonButton.setText("下一步")
        commonButton.setOnClickListener(RegistNickNameSubmitClickListener(commonButton, 500, this))
    }

    private fun showBirthdayDialog() {
        val textViewBirthDay = findViewById<TextView>(R.id.textViewBirthDay)
        val dialog = KXQUserInfoBirthdayDialog(this, textViewBirthDay.text.toString(),
                LoginModuleManager.getInstance().cacheRegisterGender)
        dialog.show()
        dialog.setUserBirthdayCall(object : KXQUserInfoBirthdayDialog.KXQIUserBirthdayCall {
            override fun selectedItem(birthday: String?) {
                textViewBirthDay.text = StringUtils.getNotNullString(birthday)
                LoginModuleManager.getInstance().cacheRegisterBirthDay = StringUtils.getNotNullString(birthday)
            }
        })
    }

    /**
     * 名字为空时提示，确定后回到输入框
     */
    fun showNameTipsDialog() {
        if (nameTipsDialog == null) {
            nameTipsDialog = CustomObdarioDialogs(this)
        }
        nameTipsDialog?.apply {
            setTitle("温馨提示")
            setMessage("请填写昵称")
            setButtonText("确定", null, null)
            setButtonProperty(DialogEnum.DialogType.ok, NameTipsDialogCallBack(this@RegistNickNameActivity))
        }
        nameTipsDialog?.show()
    }

    /**
     * 保存当前填写，返回或再次进入时恢复
     */
    private fun cacheInput() {
        LoginModuleManager.getInstance().cacheRegisterNickName = findViewById<EditText>(R.id.editText).text.toString().trim()
        LoginModuleManager.getInstance().cacheRegisterBirthDay = findViewById<TextView>(R.id.textViewBirthDay).text.toString()
        LoginModuleManager.getInstance().cacheRegisterInviteCode = findViewById<EditText>(R.id.editTextCode).text.toString().trim()
    }

    override fun onStop() {
        super.onStop()
        cacheInput()
    }

    /**
     * 返回上一步：性别选择
     */
    override fun onBackPressed() {
        cacheInput()
        LoginModuleManager.getInstance().updateStep("1")
        ARouter.getInstance().build("/app/RegistSexSetActivity").navigation()
        finish()
    }

    override fun onSuccess() {
        cacheInput()
        // 进入第三步：上传头像
        LoginModuleManager.getInstance().updateStep("3")
        ARouter.getInstance().build("/app/RegistPhotoMainActivity").navigation()
        finish()
    }

    override fun onSuccessName(nickname: String?) {
        if (StringUtils.isNotEmpty(nickname)) {
            val editText = findViewById<EditText>(R.id.editText)
            editText.setText(nickname)
            editText.setSelection(editText.text.length)
            LoginModuleManager.getInstance().cacheRegisterNickName = nickname
        }
    }

    override fun getError(errorItem: ErrorItem?) {
        handleErrorAction(errorItem)
    }

    override fun setPresenter(presenter: LoginContract.Presenter?) {
        mPresenter = presenter
    }

    override fun onDestroy() {
        super.onDestroy()
        mPresenter?.onDetached()
    }
}

/*
 * Shows the gender step of registration, with two avatar images and a submit button. A tap on an
 * avatar goes to setCheck, which highlights that image, stores the choice in LoginModuleManager's
 * cacheRegisterGender, and shows a tip as a toast or a dialog, using text and mode from the
 * presenter's sexTips config. Submitting a valid choice saves it to shared preferences and passes
 * a UserInfo to the presenter. The presenter answers through onSuccess, which moves on to the
 * nickname step, or through getError, which clears the loading guard. refreshSex restores the
 * choice from the cache at startup and on each local user-info update broadcast, and onStop writes
 * the choice back.
 */
package com.obdario.login.activity.kt

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle

import com.rensavio.android.sdk.net.ErrorItem
import com.rensavio.android.sdk.utils.StringUtils
import com.rensavio.android.sdk.utils.helper.ToastHelper
import com.rensavio.android.sdk.utils.log.RensaVioLog
import com.rensavio.obdario.commonlibrary.common.MSConfig
import com.rensavio.obdario.commonlibrary.helper.SharePreferenceHelper
import com.rensavio.obdario.commonlibrary.view.button.CommonButton
import com.rensavio.obdario.commonlibrary.view.dialog.BaseDialog
import com.rensavio.obdario.commonlibrary.view.dialog.CustomObdarioDialogs
import com.rensavio.obdario.commonlibrary.view.dialog.DialogEnum
import com.rensavio.obdario.commonlibrary.view.titlebar.CommonTitleView
import com.alibaba.android.arouter.launcher.ARouter
import com.obdario.R
import com.obdario.common.view.CircleImageView
import com.obdario.login.activity.BaseLoginActivity
import com.obdario.login.activity.LoginActivity
import com.obdario.login.common.LoginModuleManager
import com.obdario.login.data.model.GenderConfigModel
import com.obdario.login.presenter.LoginContract
import com.obdario.login.presenter.LoginPresenter
import com.obdario.login.view.RegistorExitTipsDialog
import com.obdario.model.constant.BoardCastContacts
import com.obdario.user.model.UserInfo
import com.dorrerel.tools.SharePreferenceHelp

class RegistSexSetActivity : BaseLoginActivity(), LoginContract.ViewSex {

    /**
     * Set only through setPresenter; every call through it is null-safe, so nothing is sent until
     * a presenter has been attached.
     */
    var mPresenter: LoginContract.Presenter? = null

    var loading = false//提交中禁止重复点击

    var selectSex: String? = null//确定选择的性别
    private var toastMsg: String? = null
    /**
     * Overwritten on each new choice from the config; an empty value falls back to "2".
     */
    private var toastModel: String? = "2"//2 toast，其他值弹窗

    /**
     * Read from mPresenter.sexTips at the end of onCreate; while it is null, setCheck falls back
     * to the default tips string and toast mode.
     */
    private var genderConfigModel: GenderConfigModel? = null
    private var alertDialog: CustomObdarioDialogs? = null

    private var animtionSetLeft: AnimatorSet? = null//动画
    private var animtionSetRight: AnimatorSet? = null//动画

    private var tipsDialog: RegistorExitTipsDialog? = null//退出确认

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.setContentView(R.layout.login_activity_regist_sex)

        //注册本地更新广播
        registerBoardCast()

        // The new presenter is not stored here; mPresenter is filled only when setPresenter is
        // called with it.
        LoginPresenter(this)
        findViewById<CommonButton>(R.id.commonButton).run {
            setOnClickListener {
                // The button is disabled for 500 ms on every tap, valid or not, to damp rapid
                // double taps; the loading flag below is the guard that lasts until the server
                // answers.
                isClickable = false
                // A null, empty or unknown cached value counts as no choice, so the avatars shake
                // instead of submitting.
                if (UserInfo.MAN != selectSex && UserInfo.WOMAN != selectSex) {
                    playAnimation()
                    ToastHelper.showDefaultToast("您还没有选择性别")
                } else {
                        val user = UserInfo()
                        user.gender = selectSex
                        // The choice is saved under a key ending in the current user id before the
                        // loading check, so a repeated tap still rewrites it even when no new
                        // request is sent.
                        SharePreferenceHelper.getInstance().setValue("login_KEY_REGISTER_SUBMIT_GENDER_" + MSConfig.getInstance().obdarioUserId, user.gender)
                        // loading stays true until getError resets it, and on success the activity
                        // finishes, so only one request is in flight at a time.
                        if (!this@RegistSexSetActivity.loading) {
                            this@RegistSexSetActivity.loading = true
                            this@RegistSexSetActivity.mPresenter?.setUserInfo("1", user)
                        }
                }
                postDelayed({ isClickable = true }, 500)
            }
        }

        findViewById<CircleImageView>(R.id.image_view_man).setOnClickListener { setCheck(true) }
        findViewById<CircleImageView>(R.id.image_view_woman).setOnClickListener {setCheck(false) }

        findViewById<CommonTitleView>(R.id.titleBar).apply {
            iv_left.setOnClickListener{onBackPressed()}
        }

        //init animation
        animtionSetLeft = AnimatorSet()
        animtionSetRight = AnimatorSet()

        // refreshSex only paints images and never reads genderConfigModel, so it does not depend
        // on the config being loaded yet.
        refreshSex()

        genderConfigModel = mPresenter?.sexTips
    }

    /**
     * Builds a damped shake for each avatar: rotation goes from 0 to -20, 14, -10, 6 and back to 0
     * degrees in five 130 ms steps, 650 ms in total. animtionSetLeft drives the woman image and
     * starts at once. animtionSetRight drives the man image and starts 250 ms later, so the two
     * shakes overlap out of step.
     */
    fun playAnimation() {
        val animatorSetRotate20 = ObjectAnimator.ofFloat(findViewById<CircleImageView>(R.id.image_view_woman), "rotation", 0f, -20f).setDuration(130)
        val animatorSetRotate14 = ObjectAnimator.ofFloat(findViewById<CircleImageView>(R.id.image_view_woman), "rotation", -20f, 14f).setDuration(130)
        val animatorSetRotate10 = ObjectAnimator.ofFloat(findViewById<CircleImageView>(R.id.image_view_woman), "rotation", 14f, -10f).setDuration(130)
        val animatorSetRotate6 = ObjectAnimator.ofFloat(findViewById<CircleImageView>(R.id.image_view_woman), "rotation", -10f,  6f).setDuration(130)
        val animatorSetRotate0 = ObjectAnimator.ofFloat(findViewById<CircleImageView>(R.id.image_view_woman), "rotation", 6f,  0f).setDuration(130)

        animtionSetLeft?.playSequentially(animatorSetRotate20,animatorSetRotate14, animatorSetRotate10, animatorSetRotate6, animatorSetRotate0)

        val animatorSetRotate20W = ObjectAnimator.ofFloat(findViewById<CircleImageView>(R.id.image_view_man), "rotation", 0f, -20f).setDuration(130)
        val animatorSetRotate14W = ObjectAnimator.ofFloat(findViewById<CircleImageView>(R.id.image_view_man), "rotation", -20f, 14f).setDuration(130)
        val animatorSetRotate10W = ObjectAnimator.ofFloat(findViewById<CircleImageView>(R.id.image_view_man), "rotation", 14f, -10f).setDuration(130)
        val animatorSetRotate6W = ObjectAnimator.ofFloat(findViewById<CircleImageView>(R.id.image_view_man), "rotation", -10f,  6f).setDuration(130)
        val animatorSetRotate0W = ObjectAnimator.ofFloat(findViewById<CircleImageView>(R.id.image_view_man), "rotation", 6f,  0f).setDuration(130)

        animtionSetRight?.playSequentially(animatorSetRotate20W,animatorSetRotate14W, animatorSetRotate10W, animatorSetRotate6W, animatorSetRotate0W)

        animtionSetLeft?.start()

        findViewById<CircleImageView>(R.id.image_view_woman).postDelayed({ animtionSetRight?.start() }, 250)
    }

    /**
     * 前端缓存性别
     */
    private fun refreshSex() {
        // A non-empty cached gender replaces the current selectSex; an empty cache leaves
        // selectSex as it was.
        if (StringUtils.isNotEmpty(LoginModuleManager.getInstance().cacheRegisterGender)) {
            selectSex = LoginModuleManager.getInstance().cacheRegisterGender
        }
        // Example: a cached UserInfo.WOMAN highlights the woman image and dims the man image; any
        // value other than the two constants dims both and leaves selectSex unchanged.
        if (UserInfo.MAN == selectSex) {
            findViewById<CircleImageView>(R.id.image_view_man).setImageResource(R.drawable.register_gender_man_h)
            findViewById<CircleImageView>(R.id.image_view_woman).setImageResource(R.drawable.register_gender_woman_n)
            selectSex = UserInfo.MAN
        } else if (UserInfo.WOMAN == selectSex) {
            findViewById<CircleImageView>(R.id.image_view_man).setImageResource(R.drawable.register_gender_man_n)
            findViewById<CircleImageView>(R.id.image_view_woman).setImageResource(R.drawable.register_gender_woman_h)
            selectSex = UserInfo.WOMAN
        } else {
            findViewById<CircleImageView>(R.id.image_view_woman).setImageResource(R.drawable.register_gender_woman_n)
            findViewById<CircleImageView>(R.id.image_view_man).setImageResource(R.drawable.register_gender_man_n)
        }
        // Writing back keeps the cache equal to what is shown, even when that is null or an
        // unknown value.
        LoginModuleManager.getInstance().cacheRegisterGender = selectSex
    }

    /**
     * 返回键弹出对话框
     */
    private fun showTipsDialog() {
        // The dialog and its callback are built once and reused on later back presses.
        if (tipsDialog == null) {
            tipsDialog = RegistorExitTipsDialog(this)
            tipsDialog!!.setCallback(object : BaseDialog.IDialogCallback {
                override fun onConfirm(type: Int, obj: Any?) {
                    tipsDialog!!.dismiss()

                    // 清空注册时的临时用户信息
                    LoginModuleManager.getInstance().cleanRegisterInfo()

                    SharePreferenceHelp.getInstance(this@RegistSexSetActivity).setStringValue("token", "")
                    SharePreferenceHelper.getInstance().setValue("login_KEY_LOGIN_OUT_PWD", false)

                    // Because onStop copies selectSex into the cache, blanking it here leaves an
                    // empty cached gender once this activity stops.
                    selectSex = ""

                    startActivity(Intent(this@RegistSexSetActivity, LoginActivity::class.java))

                    finish()
                }

                override fun onCancel(type: Int) {}
            })
        }
        tipsDialog!!.show()
    }

    private fun setCheck(isMan: Boolean) {
        // Tapping the gender that is already chosen returns early, so the tip is not shown again.
        if (isMan && selectSex==UserInfo.MAN) {
            return
        } else if (!isMan && selectSex==UserInfo.WOMAN) {
            return
        }

        if (isMan) {
            findViewById<CircleImageView>(R.id.image_view_man).setImageResource( R.drawable.register_gender_man_h)
            findViewById<CircleImageView>(R.id.image_view_woman).setImageResource(R.drawable.register_gender_woman_n)
            selectSex = UserInfo.MAN
            // The message and mode come from the config for the chosen gender; either may be null
            // when the config is missing.
            toastMsg = genderConfigModel?.boyMsg
            toastModel = genderConfigModel?.boyType

        } else {
            findViewById<CircleImageView>(R.id.image_view_woman).setImageResource(R.drawable.register_gender_woman_h)
            findViewById<CircleImageView>(R.id.image_view_man).setImageResource(R.drawable.register_gender_man_n)
            selectSex = UserInfo.WOMAN
            toastMsg = genderConfigModel?.girlMsg
            toastModel = genderConfigModel?.girlType
        }

        LoginModuleManager.getInstance().cacheRegisterGender = selectSex
        // Example: a config with boyType "1" and an empty boyMsg shows the default regist_sex_tips
        // string in a dialog, while no config at all shows that string as a toast.
        if (StringUtils.isEmpty(toastMsg)) {
            toastMsg = resources.getString(R.string.regist_sex_tips)
        }
        if (StringUtils.isEmpty(toastModel)) {
            toastModel = "2"
        }

        if ("2" == toastModel) {
            ToastHelper.showDefaultToast(toastMsg)
        } else {
            showAlertDialog()
        }
    }

    /**
     * 重写onBackPressed使其无法返回
     */
    override fun onBackPressed() {
        // super is never called, so the back key never closes the screen directly; leaving goes
        // only through the confirm dialog.
        showTipsDialog()
    }

    override fun onStop() {
        super.onStop()
        // Saves the choice each time the screen leaves view, so a later refreshSex can restore it.
        LoginModuleManager.getInstance().cacheRegisterGender = selectSex
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onSuccess() {
        // Marks registration step "2" before routing to the nickname screen; finish removes this
        // screen from the back stack.
        LoginModuleManager.getInstance().updateStep("2")
        ARouter.getInstance().build("/app/RegistNickNameActivity").navigation()
        finish()
    }

    override fun getError(errorItem: ErrorItem) {
        // Clearing loading lets the user submit again after a failed request.
        loading = false
        handleErrorAction(errorItem)
    }


    override fun setPresenter(presenter: LoginContract.Presenter) {
        mPresenter = presenter
    }

    /**
     * Registered in onCreate and unregistered in onDestroy. On the user-info update action it
     * repaints from the cached gender, and it ignores other actions.
     */
    private var broadcastReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (BoardCastContacts.USERDETAIL_USERINFO_UPDATE == intent.action) {
                RensaVioLog.d(TAG,"更新信息" + LoginModuleManager.getInstance().cacheRegisterGender)
                refreshSex()
            }
        }
    }

    /**
     * 本地更新广播
     */
    fun registerBoardCast() {
        val intfilter = IntentFilter()//关注更新
        intfilter.addAction(BoardCastContacts.USERDETAIL_USERINFO_UPDATE)
        // This registration is matched by unregisterReceiver in onDestroy, so the receiver does
        // not outlive the activity.
        registerReceiver(broadcastReceiver, intfilter)
    }

    override fun onDestroy() {
        super.onDestroy()

        // The presenter is detached, the receiver is removed and both shake sets are cancelled, so
        // no animation keeps running on the destroyed views.
        mPresenter?.onDetached()
        unregisterReceiver(broadcastReceiver)

        if (animtionSetLeft != null) {
            animtionSetLeft?.cancel()
        }
        if (animtionSetRight != null) {
            animtionSetRight?.cancel()
        }
    }

    private fun showAlertDialog() {
        // Built once and reused; each call sets it up again with the current toastMsg, so the
        // message matches the latest choice.
        if (alertDialog == null) {
            alertDialog = CustomObdarioDialogs(this)
        }
        alertDialog?.apply {
            // Not cancelable, so the single "我知道了" button is the way to close it.
            setCancelable(false)
            setMessage(toastMsg)
            setTitle("温馨提示")
            setButtonText("我知道了",null,null)
            setButtonProperty(DialogEnum.DialogType.ok, object : CustomObdarioDialogs.IDialogsCallBack {
                override fun EventActivated(pickType: DialogEnum.DialogPick, thisDialogs: CustomObdarioDialogs, Tag1: Any?, Tag2: Any?) {
                    alertDialog?.dismiss()
                }
            })
        }
        alertDialog?.show()
    }
}

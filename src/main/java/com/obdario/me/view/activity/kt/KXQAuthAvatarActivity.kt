/*
 * Runs a verification screen where the user types verify_name and verify_card before moving on to
 * AuthAliveDetectorActivity. onCreate builds an AuthPresenter, which hands itself back through
 * setPresenter, and then asks it for the "avatar_verify" init data that onLoadInitData shows. Both
 * text watchers feed verifyBtnEnable, so tv_verify works only while both values are non-empty. A
 * click checks camera and storage permission and then calls submitCheck, whose outcome arrives
 * through onVerifyCheck or getError. An event bus message with code me_EVENT_CODE_012 closes the
 * screen.
 */
package com.obdario.me.view.activity.kt

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.view.View

import com.rensavio.android.sdk.net.ErrorItem
import com.rensavio.android.sdk.utils.StringUtils
import com.rensavio.android.sdk.utils.helper.ToastHelper
import com.rensavio.obdario.commonlibrary.bean.BaseBean
import com.rensavio.obdario.commonlibrary.helper.eventbus.BindEventMsg
import com.rensavio.obdario.commonlibrary.helper.eventbus.MessageEvent
import com.rensavio.obdario.commonlibrary.utils.PermissionUtils
import com.rensavio.obdario.commonlibrary.view.dialog.BaseDialog
import com.alibaba.android.arouter.launcher.ARouter
import com.luck.picture.lib.permissions.RxPermissions
import com.obdario.R
import com.obdario.common.json.ParseJsonData
import com.obdario.common.util.CommonUtils
import com.obdario.common.util.SimpleTextWatcher
import com.obdario.control.tools.YouMengTools
import com.obdario.me.model.bean.kt.AuthInitData
import com.obdario.me.presenter.kt.AuthContract
import com.obdario.me.presenter.kt.AuthPresenter
import com.obdario.me.view.activity.AuthAliveDetectorActivity
import com.obdario.view.BaseObdaRioActivity

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

import kotlinx.android.synthetic.main.activity_kxq_auth_avatar.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@BindEventMsg
class KXQAuthAvatarActivity : BaseObdaRioActivity(), AuthContract.ViewAvatarVerify, View.OnClickListener {

    private var mPresenter: AuthContract.Presenter? = null

    var rxPermissions: RxPermissions? = null

    /**
     * Copies of the two text fields, updated by the watchers in initView; they start as empty
     * strings.
     */
    var verify_name: String? = ""
    var verify_card: String? = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_kxq_auth_avatar)
        rxPermissions = RxPermissions(this)
        initTitle()
        initView();
        // Runs before any typing, so tv_verify starts disabled with the faded background because
        // both fields begin empty.
        verifyBtnEnable()

        // The presenter hands itself back through setPresenter
        AuthPresenter(this)
        // Relies on the constructor above having already called setPresenter; otherwise mPresenter
        // is still null and the safe call skips this load without any error.
        mPresenter?.loadAuthInitData("avatar_verify")
    }

    private fun initView() {
        tv_verify.setOnClickListener(this)
        et_verify_name.requestFocus()
        et_verify_name.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable?) {
                super.afterTextChanged(s)
                verify_name = s?.toString()
                verifyBtnEnable()
            }
        })
        et_verify_card.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable?) {
                super.afterTextChanged(s)
                verify_card = s?.toString()
                verifyBtnEnable()
            }
        })
    }

    private fun initTitle() {
        commonTitleView.rel_commontitleView.setBackgroundResource(R.color.translucent_background)
        commonTitleView.tv_right.visibility = View.GONE
        commonTitleView.tv_right.setTextColor(resources.getColor(R.color.common_c_ff1556))
        commonTitleView.tv_right.text = "联系客服"
        commonTitleView.tv_right.setOnClickListener {
            ParseJsonData.parseWebViewTag("obdario://kefu", this)
        }
        commonTitleView.iv_left.visibility = View.VISIBLE
        commonTitleView.iv_left.setOnClickListener {
            finish()
        }
    }

    /**
     * Both values must pass StringUtils.isNotEmpty. For example, name "A" with an empty card keeps
     * the button disabled and faded, and typing one card character enables it.
     */
    fun verifyBtnEnable() {
        if (StringUtils.isNotEmpty(verify_name) && StringUtils.isNotEmpty(verify_card)) {
            tv_verify.isEnabled = true
            tv_verify.setBackgroundResource(R.drawable.kxq_shape_radius_ff1556_bg)
        } else {
            tv_verify.isEnabled = false
            tv_verify.setBackgroundResource(R.drawable.kxq_shape_radius_ff1556_alpha_50_bg)
        }
    }

    override fun onSubmit(result: BaseBean?) {
    }

    override fun onVerifyCheck(result: BaseBean?) {
        val intent = Intent(this, AuthAliveDetectorActivity::class.java)
        // The elvis operator turns a null field into an empty string, so both extras are always
        // Strings.
        intent.putExtra("me_key_verify_name", verify_name ?: "")
        intent.putExtra("me_key_verify_card", verify_card ?: "")
        startActivity(intent)
    }

    override fun onLoadInitData(authInitData: AuthInitData?) {
        // A null AuthInitData, or a null title or bottom_content, leaves the text blank rather
        // than printing "null".
        tv_desc.text = authInitData?.title ?: ""
        tv_bottom_tip.text = authInitData?.bottom_content ?: ""
    }

    override fun getError(errorItem: ErrorItem?) {
        // 999: an invite code is required before verifying
        if (errorItem?.code == 999) {
            YouMengTools.onEvent(YouMengTools.ME_RZ_INVITECODETC)
            CommonUtils.showInviteCodeDialog(this, object : BaseDialog.IDialogCallback {
                override fun onConfirm(type: Int, obj: Any?) {
                }

                // Cancelling the invite code dialog closes this screen, so the user cannot stay on
                // it without an invite code.
                override fun onCancel(type: Int) {
                    finish()
                }
            })
        } else {
            // Any other error code, and also a null errorItem, falls through to a toast of its
            // message, which may itself be null.
            ToastHelper.showRensaVioToast(errorItem?.message)
        }
    }

    override fun setPresenter(presenter: AuthContract.Presenter?) {
        this.mPresenter = presenter
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_verify -> {
                // Both permissions are joined with '-' into one string, and the same string is
                // handed to the permissions screen. If either permission is missing, the click
                // opens /app/PermissionsActivity with request code 9911 and stops here, so the
                // user has to tap again afterwards.
                if (!PermissionUtils.hasSelfPermission(this, "android.permission.CAMERA-android.permission.WRITE_EXTERNAL_STORAGE")) {
                    ARouter.getInstance().build("/app/PermissionsActivity")
                            .withString("KEY_PERMISSION",
                                    "android.permission.CAMERA-android.permission.WRITE_EXTERNAL_STORAGE")
                            .navigation(this, 9911)
                    return
                }

                // RxPermissions emits one Boolean that is true only when every requested
                // permission is granted. Only verify_card is passed to submitCheck; verify_name is
                // used later as an extra in onVerifyCheck.
                rxPermissions?.request("android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE")?.subscribe(object : Observer<Boolean> {
                    override fun onComplete() {

                    }

                    override fun onSubscribe(d: Disposable) {

                    }

                    override fun onNext(aBoolean: Boolean) {
                        if (aBoolean) {
                            mPresenter?.submitCheck(verify_card)
                        }
                    }

                    override fun onError(e: Throwable) {

                    }

                })
            }
        }
    }

    /**
     * ThreadMode.MAIN delivers on the UI thread, so finish is safe to call. The base handler runs
     * first, and any code other than me_EVENT_CODE_012 is ignored here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onMessageEvent(messageEvent: MessageEvent<Any>?) {
        super.onMessageEvent(messageEvent)
        when (messageEvent?.code) {
            "me_EVENT_CODE_012" -> {
                finish()
            }
        }
    }
}

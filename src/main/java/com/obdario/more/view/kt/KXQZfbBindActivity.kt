/*
 * A form screen for binding an Alipay account. Two text fields are copied into account and name on
 * every edit, and enable turns the confirm button on only when both are non-empty. Confirming
 * sends both values to the presenter's setAddress, and the outcome comes back through
 * onSuccessZfbBind or getError. mPresenter is only set through setPresenter, and until then a
 * confirm click does nothing.
 */
package com.obdario.more.view.kt

import android.os.Bundle
import android.text.Editable
import android.view.View

import com.rensavio.android.sdk.net.ErrorItem
import com.rensavio.android.sdk.utils.StringUtils
import com.rensavio.android.sdk.utils.helper.ToastHelper
import com.rensavio.obdario.commonlibrary.helper.eventbus.EventMsgManager
import com.rensavio.obdario.commonlibrary.helper.eventbus.MessageEvent
import com.obdario.R
import com.obdario.common.entity.KXQSetAddressBean
import com.obdario.common.util.SimpleTextWatcher
import com.obdario.more.presenter.MoreContract
import com.obdario.more.presenter.MorePresenter
import com.obdario.view.BaseObdaRioActivity
import kotlinx.android.synthetic.main.activity_kxq_zfb_bind.*

class KXQZfbBindActivity :BaseObdaRioActivity(),MoreContract.ViewZfbBind{
    // This stays null until setPresenter runs, and every call on it uses a safe call, so nothing
    // is sent without a presenter.
    var mPresenter:MoreContract.Presenter? =null
    var account = ""
    var name = ""

    private fun initTitle() {
        commonTitleView.tv_title.visibility = View.VISIBLE
        commonTitleView.tv_title.text = "绑定支付宝账户"
        commonTitleView.iv_left.visibility = View.VISIBLE
        commonTitleView.iv_left.setOnClickListener(object : View.OnClickListener {
            override fun onClick(it: View) {
               finish()
            }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_kxq_zfb_bind)
        // The new presenter is not stored here; this activity only holds a presenter through
        // setPresenter.
        MorePresenter(this)
        initTitle()
        initView()
    }


    private fun initView() {
        tv_ensure.setOnClickListener(object :View.OnClickListener{
            override fun onClick(it: View?) {
                // The name is passed first and the account second, matching setAddress's parameter
                // order.
                mPresenter?.setAddress(name,account)
            }
        })
        et_account.addTextChangedListener(object :SimpleTextWatcher(){
            override fun afterTextChanged(s: Editable?) {
                super.afterTextChanged(s)
                account = s.toString()
                enable()
            }
        })

        et_name.addTextChangedListener(object :SimpleTextWatcher(){
            override fun afterTextChanged(s: Editable?) {
                super.afterTextChanged(s)
                name = s.toString()
                enable()
            }
        })
        // The watchers fire only on later edits, so the current text is read once here to set the
        // button state for any text already present.
        account = et_account.text.toString()
        name = et_name.text.toString()
        enable()
    }

    /**
     * 校验数据
     */
    private fun enable() {
        // Both fields are required: a name "A" with an empty account disables the button and gives
        // it the half-transparent background.
        if (StringUtils.isNotEmpty(name)&&StringUtils.isNotEmpty(account)){
            tv_ensure.isEnabled=true
            tv_ensure.setBackgroundResource(R.drawable.kxq_shape_radius_ff1556_bg)
        }else{
            tv_ensure.isEnabled=false
            tv_ensure.setBackgroundResource(R.drawable.kxq_shape_radius_ff1556_alpha_50_bg)
        }
    }

    override fun setPresenter(presenter: MoreContract.Presenter) {
    mPresenter = presenter
    }

    override fun onSuccessZfbBind(bean: KXQSetAddressBean?) {
        ToastHelper.showRensaVioToast(bean?.content)
        // The screen closes first, and then the event is sent with a null payload so that
        // EventMsgManager listeners can react to the binding.
        finish()
        EventMsgManager.getInstance().sendEvent(MessageEvent("EVENT_CODE_00111", null))
    }

    override fun getError(errorItem: ErrorItem?) {
       // A null errorItem gives the toast null text.
       ToastHelper.showRensaVioToast(errorItem?.getMessage())
    }

    override fun onDestroy() {
        super.onDestroy()
        // The presenter is detached after the activity is torn down, so it stops using this view.
        mPresenter?.onDetached()
    }

}

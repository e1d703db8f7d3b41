/*
 * Wraps a recharge-method picker for the call screen. setLayout creates the picker and adds it as
 * the only child, and refresh feeds it the chosen product. The picker's dismiss and recharge
 * callbacks are passed up to the call listener, with this view given as the one to dismiss.
 */
package com.obdario.chat.view.kt.audio

import android.content.Context
import android.view.View
import com.obdario.chat.entity.CallProductDataBean
import com.obdario.chat.entity.KXQRechargeTypeBean
import com.obdario.chat.view.kt.KXQRechargeTypeView
import com.obdario.common.entity.KXQPayInfoBean

/**
 * 选择充值方式的view
 */
class KXQAudioRechargeTypeView : KXQBaseAudioCallView, KXQRechargeTypeView.OnRechargeTypeListener {
    open var view: KXQRechargeTypeView? = null

    constructor(context: Context) : super(context)

    override fun setLayout() {
        view = KXQRechargeTypeView(context)
        view?.setOnRechargeTypeListener(this)
        addView(view)
    }

    override fun refresh() {
        // Each refresh builds a new pay-info object from product_id and price. callProductDataBean
        // must be set before refresh, or both fields are passed as null.
        val kxqPayInfoBean = KXQPayInfoBean()
        kxqPayInfoBean.product_id = callProductDataBean?.product_id
        kxqPayInfoBean.price = callProductDataBean?.price
        view?.kxqPayInfoBean = kxqPayInfoBean
        view?.refresh()
    }

    override fun onClick(v: View?) {

    }

    override fun onRechargeTypeDismiss(view: View?) {
        onAudioCallClickListener?.audioViewDismiss(this)
    }

    override fun onRecharge(bean: KXQRechargeTypeBean?) {
        onAudioCallClickListener?.onRecharge(bean)
    }

    /**
     * 作为参数
     */
    open var callProductDataBean: CallProductDataBean? = null

}

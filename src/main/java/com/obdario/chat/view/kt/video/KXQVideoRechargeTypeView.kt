/*
 * Wraps the recharge type picker in a call panel. On refresh it passes the chosen product's id and
 * price to the picker, and it relays the picker's dismiss and recharge callbacks to the call
 * listener.
 */
package com.obdario.chat.view.kt.video

import android.content.Context
import android.view.View

import com.obdario.chat.entity.CallProductDataBean
import com.obdario.chat.entity.KXQRechargeTypeBean
import com.obdario.chat.view.kt.KXQRechargeTypeView
import com.obdario.common.entity.KXQPayInfoBean

class KXQVideoRechargeTypeView(context: Context) : BaseNewVideoCallView(context), KXQRechargeTypeView.OnRechargeTypeListener {

    var view: KXQRechargeTypeView? = null

    var callProductDataBean: CallProductDataBean? = null

    override fun setLayout() {
        view = KXQRechargeTypeView(context)
        view!!.onRechargeTypeListener = this
        addView(view)
    }

    /**
     * Set callProductDataBean before calling; if it is null, the picker gets a pay info bean whose
     * product_id and price are both null.
     */
    override fun refresh() {
        val bean = KXQPayInfoBean()
        bean.product_id = callProductDataBean?.product_id
        bean.price = callProductDataBean?.price
        view?.kxqPayInfoBean = bean
        view?.refresh()
    }

    /**
     * setLayout registers no view with this listener, so nothing reaches this method.
     */
    override fun onClick(v: View?) {
    }

    override fun onRechargeTypeDismiss(view: View?) {
        onVideoCallClickListener?.viewDismiss(this@KXQVideoRechargeTypeView)
    }

    override fun onRecharge(bean: KXQRechargeTypeBean?) {
        onVideoCallClickListener?.onRecharge(bean)
    }
}

/*
 * Hosts the recharge product list during a call. setLayout creates the list and adds it as the
 * only child. A close request is reported to the call listener with this view as the one to
 * dismiss, and a chosen product is passed on so the listener can show the method picker.
 */
package com.obdario.chat.view.kt.audio

import android.content.Context
import android.view.View
import com.obdario.chat.entity.CallProductDataBean
import com.obdario.chat.view.kt.KXQRechargeListView

/**
 * 充值列表的view
 */
class KXQAudioRechargeView : KXQBaseAudioCallView, KXQRechargeListView.OnRechargeListener {
    constructor(context: Context) : super(context)

    override fun setLayout() {
        val view = KXQRechargeListView(context)
        view.setOnRechargeListener(this)
        addView(view)
    }

    override fun refresh() {

    }

    override fun onClick(v: View?) {

    }

    override fun onRechargeListDismiss(view: View?) {
        onAudioCallClickListener?.audioViewDismiss(this)
    }

    override fun onShowRechargeType(callProductDataBean: CallProductDataBean?) {
        onAudioCallClickListener?.onShowRechargeType(callProductDataBean)
    }

    /**
     * 作为参数
     */
    open var callProductDataBean: CallProductDataBean? = null

}

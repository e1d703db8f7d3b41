/*
 * Wraps the recharge list in a call panel. The list's dismiss is sent to viewDismiss with this
 * panel, and its product choice is sent to onShowRechargeType, so the host decides what follows.
 */
package com.obdario.chat.view.kt.video

import android.content.Context
import android.view.View

import com.obdario.chat.entity.CallProductDataBean
import com.obdario.chat.view.kt.KXQRechargeListView

class KXQVideoRechargeView(context: Context) : BaseNewVideoCallView(context), KXQRechargeListView.OnRechargeListener {

    override fun setLayout() {
        val view = KXQRechargeListView(context)
        view.setOnRechargeListener(this)
        addView(view)
    }

    /**
     * Nothing to update, because the list is not kept as a field after setLayout.
     */
    override fun refresh() {
    }

    override fun onClick(v: View?) {
    }

    override fun onRechargeListDismiss(view: View?) {
        onVideoCallClickListener?.viewDismiss(this)
    }

    override fun onShowRechargeType(bean: CallProductDataBean?) {
        onVideoCallClickListener?.onShowRechargeType(bean)
    }
}

/*
 * Wraps a KXQRechargeTypeView in a dialog anchored to the bottom of the screen with a transparent
 * background. The recharge listener is attached in onCreate, and refresh pushes new pay info into
 * the view.
 */
package com.obdario.me.view.view

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup

import com.rensavio.obdario.commonlibrary.view.dialog.BaseDialog
import com.obdario.chat.view.kt.KXQRechargeTypeView
import com.obdario.common.entity.KXQPayInfoBean

class RechargeTypeDialog(context: Context, val onRecharge: KXQRechargeTypeView.OnRechargeTypeListener) : BaseDialog(context){

    private var dialogRoot: KXQRechargeTypeView? = null

    init {
        if (m_window != null) {
            m_window.setBackgroundDrawableResource(android.R.color.transparent)
            m_window.setGravity(Gravity.BOTTOM)
        }

        dialogRoot = KXQRechargeTypeView(context)

        // Strips the view's own padding and background so only the dialog's transparent window
        // surrounds it.
        dialogRoot?.cl_recharge_type_recharge?.setPadding(0, 0, 0, 0)
        dialogRoot?.cl_recharge_type_recharge?.setBackgroundResource(android.R.color.transparent)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Full screen width with wrapped height; the non-null assertion relies on init having
        // created dialogRoot before onCreate runs.
        super.setContentView(dialogRoot!!, ViewGroup.LayoutParams(getScreenWidth(), ViewGroup.LayoutParams.WRAP_CONTENT))
        dialogRoot?.setOnRechargeTypeListener(onRecharge)
    }

    fun refresh(bean: KXQPayInfoBean) {
        dialogRoot?.kxqPayInfoBean = bean
        dialogRoot?.refresh()
    }
}

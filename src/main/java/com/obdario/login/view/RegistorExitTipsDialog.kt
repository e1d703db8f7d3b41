/*
 * Builds a centered tips dialog on a translucent background and wires its two texts: the left one
 * reports a confirmation through callback with (0, 0), and the right one only closes the dialog.
 */
package com.obdario.login.view

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.TextView

import com.rensavio.obdario.commonlibrary.view.dialog.CommonDialog
import com.obdario.R

/**
 * 注册时 退出按钮提示 弹窗
 */
class RegistorExitTipsDialog(context: Context) : CommonDialog(context) {

    private var textViewLeft: TextView? = null
    private var textViewRight: TextView? = null

    override fun init(mContext: Context?) {
        super.init(mContext)
        this.mView = View.inflate(context, R.layout.login_dialog_register_exit_tips,
            null
        )
        bg_color = R.color.translucent_background
        val tips_size: Int = mContext!!.resources.getDimensionPixelOffset(R.dimen.login_dialog_tips_size)
        // The padding argument is the display width minus login_dialog_tips_size; for example,
        // 1080 px minus 900 px gives 180.
        setDialogPadding(diaplayWidth - tips_size)
        val attr = m_window.attributes
        attr.gravity = Gravity.CENTER
        textViewLeft = mView.findViewById(R.id.textViewLeft)
        textViewRight = mView.findViewById(R.id.textViewRight)

        textViewLeft?.setOnClickListener {
            // This does not dismiss the dialog, so closing it is left to whoever handles the
            // callback.
            callback?.onConfirm(0,0)
        }
        textViewRight?.setOnClickListener {
            dismiss()
        }
    }

    override fun show() {
        showDialog(2, mView)
    }

    override fun dismiss() {
        dismissDialog(2, mView)
    }
}

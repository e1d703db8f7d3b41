/*
 * Shows a text and up to two action buttons built from a SysAccostBean that must be assigned
 * before the first show. The first list entry drives tv_ok and the second, when present, reveals
 * and drives tv_cancel. Each button passes its tag and context to ParseJsonData.parseWebViewTag
 * and then dismisses. Back presses and outside touches do not close the dialog, so the buttons are
 * the way it closes.
 */
package com.obdario.common.dialog

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.rensavio.obdario.commonlibrary.view.dialog.BaseDialog
import com.obdario.R
import com.obdario.common.json.ParseJsonData

import java.io.Serializable

class SysAccostDialog(context: Context) : BaseDialog(context, R.style.commonMyDialog2) {
    init {
        mContext = context
        m_window?.setBackgroundDrawableResource(android.R.color.transparent)
        setCanceledOnTouchOutside(false)
        setCancelable(false)
    }
    var sysAccostBean: SysAccostBean? = null

    private val view = LayoutInflater.from(context).inflate(R.layout.dialog_sys_accost, null)
    private var tv_ok: TextView? = null
    private var tv_cancel: TextView? = null
    private var tv_desc: TextView? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        super.setContentView(view, ViewGroup.LayoutParams(getDialogWidth(), ViewGroup.LayoutParams.WRAP_CONTENT))
        initView()
        initData()
    }

    fun getDialogWidth(): Int {
        return screenWidth - getScreenScaleSize(60)
    }

    /**
     * 方法描述：初始化界面
     */
    private fun initView() {
        tv_desc = view.findViewById(R.id.tv_desc)
        tv_ok = view.findViewById(R.id.tv_ok)
        tv_cancel = view.findViewById(R.id.tv_cancel)
        // tv_cancel starts hidden and is made visible only when the button list has at least two
        // entries.
        tv_cancel?.setVisibility(View.GONE)
    }

    private fun initData() {
        tv_desc?.let {
            it.text = sysAccostBean?.text
        }
        // With a null or empty button list, tv_ok keeps its layout text and only closes the dialog.
        if ((sysAccostBean?.button?.size ?: 0) > 0) {
            // For a one-entry list, tv_ok takes entry 0's text and tag, and tv_cancel stays GONE.
            val button = sysAccostBean?.button?.get(0)
            tv_ok?.let {
                it.text = button?.text
                it.setOnClickListener {
                    // The tag may be null when the entry has no tag.
                    ParseJsonData.parseWebViewTag(button?.tag, tv_ok?.context)
                    this.dismiss()
                }
            }
        } else {
            tv_ok?.setOnClickListener { this.dismiss() }
        }
        // With three entries, only indexes 0 and 1 are used and the rest are ignored.
        if ((sysAccostBean?.button?.size ?: 0) > 1) {
            tv_cancel?.setVisibility(View.VISIBLE)
            val button = sysAccostBean?.button?.get(1)
            tv_cancel?.let {
                it.text = button?.text
                it.setOnClickListener {
                    ParseJsonData.parseWebViewTag(button?.tag, tv_cancel?.context)
                    this.dismiss()
                }
            }
        }
    }

    /**
     * Implements Serializable, so an instance can be stored in a Bundle or an Intent extra.
     */
    class SysAccostBean: Serializable {
        var text: String? = null
        var button: List<ButtonBean>? = null
        class ButtonBean: Serializable {
            var text: String? = null
            var tag: String? = null
        }
    }
}

/*
 * A two-button dialog whose title, description and button labels come from retainPopupInfo, with
 * each click forwarded with that info to a registered OnClickListener. The layout is inflated at
 * construction, and onCreate sets it as content at commonDialogWidth wide, binds the views and
 * fills them. Set retainPopupInfo before the first show, because initData reads it only from
 * onCreate.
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
import com.obdario.me.model.bean.UserExtConfBean

/**
 * 留不留弹窗
 */
class StayDialog(context: Context):BaseDialog(context, R.style.commonMyDialog2) {
    init {
        mContext = context
        m_window?.setBackgroundDrawableResource(android.R.color.transparent)
        setCanceledOnTouchOutside(false)
    }
    var retainPopupInfo: UserExtConfBean.UserExtConfData.RetainPopupInfo? = null

    /**
     * Inflated with no parent; its size comes from the LayoutParams passed to setContentView in
     * onCreate.
     */
    private val view = LayoutInflater.from(context).inflate(R.layout.stay_dialog, null)
    private var tv_ok: TextView? = null
    private var tv_cancel: TextView? = null
    private var tv_desc: TextView? = null
    private var tv_title: TextView? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        super.setContentView(view, ViewGroup.LayoutParams(getDialogWidth(), ViewGroup.LayoutParams.WRAP_CONTENT))
        initView()
        initData()
    }

    fun getDialogWidth(): Int {
        return commonDialogWidth
    }

    /**
     * 方法描述：初始化界面
     */
    private fun initView() {
        tv_ok = view.findViewById(R.id.tv_ok)
        tv_cancel = view.findViewById(R.id.tv_cancel)
        // Both buttons share this dialog as listener, so the receiver of onClick tells them apart
        // by the view's id.
        tv_cancel?.setOnClickListener(this)
        tv_desc = view.findViewById(R.id.tv_desc)
        tv_title = view.findViewById(R.id.tv_title)
        tv_ok?.setOnClickListener(this)

    }

    private fun initData() {
        // When retainPopupInfo is null, the TextViews keep the text from the layout.
        retainPopupInfo?.let {
            tv_title?.text = it.title
            tv_desc?.text = it.sub_title
            tv_ok?.text = it.button_text_accept
            tv_cancel?.text = it.button_text_refuse
        }
    }

    override fun onClick(v: View) {
        super.onClick(v)
        // With no retainPopupInfo the listener is not called, since it always needs an item.
        retainPopupInfo?.let { item->
            onClickListener?.onClick(v,item)
        }
    }

    private var onClickListener: OnClickListener<UserExtConfBean.UserExtConfData.RetainPopupInfo>? = null
    fun setOnClickListener(onClickListener: OnClickListener<UserExtConfBean.UserExtConfData.RetainPopupInfo>?) {
        this.onClickListener = onClickListener
    }

    interface OnClickListener<T> {
        fun onClick(view: View, item: T)
    }
}

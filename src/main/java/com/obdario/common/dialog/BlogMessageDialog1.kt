/*
 * Shows a one-button guide message dialog filled from a BlogGuideMessagePopupConfBean. The
 * constructor inflates the layout early, clears the window background and blocks dismissal by an
 * outside tap. When the dialog is created, onCreate sets the content width, binds the views and
 * copies the bean's text into them. The bean and the listener must be set before the dialog is
 * first shown, because initData reads the bean only once in onCreate. A tap on the OK button goes
 * to the caller's listener together with the bean.
 */
package com.obdario.common.dialog

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.rensavio.android.sdk.utils.StringUtils
import com.rensavio.obdario.commonlibrary.view.dialog.BaseDialog
import com.obdario.R
import com.obdario.common.entity.AfterBean

class BlogMessageDialog1 : BaseDialog {

    constructor(context: Context) : super(context, R.style.commonMyDialog2) {
        this.mContext = context
        if (m_window != null) {
            m_window!!.setBackgroundDrawableResource(android.R.color.transparent)
        }
        view = LayoutInflater.from(context).inflate(R.layout.blog_message_dialog, null)
        setCanceledOnTouchOutside(false)
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Width is the screen width minus a scaled margin, and height wraps the content, so the
        // dialog keeps side gutters on any screen.
        super.setContentView(view!!, ViewGroup.LayoutParams(getDialogWidth(), ViewGroup.LayoutParams.WRAP_CONTENT))
        initView()
        initData()
    }

    fun getDialogWidth(): Int {
        return screenWidth - getScreenScaleSize(45)
    }


    private var view: View? = null

    private var tv_ok: TextView? = null
    private var tv_desc: TextView? = null
    private var tv_title: TextView? = null
    private var blogGuideMessagePopupConfBean: AfterBean.BlogGuideMessageConf.BlogGuideMessagePopupConfBean? = null
    private var onClickListener: OnClickListener<AfterBean.BlogGuideMessageConf.BlogGuideMessagePopupConfBean>? = null

    private fun initView() {
        tv_ok = view!!.findViewById(R.id.tv_ok) as TextView?
        tv_desc = view!!.findViewById(R.id.tv_desc) as TextView?
        tv_title = view!!.findViewById(R.id.tv_title) as TextView?
        tv_ok?.setOnClickListener(this)
    }

    private fun initData() {
        // With no bean, the layout's default texts stay as they are.
        blogGuideMessagePopupConfBean?.let {
            tv_title?.text = StringUtils.getNotNullString(it.title)
            tv_desc?.text = StringUtils.getNotNullString(it.content)
            it.button?.apply {
                // Only the first button entry is used, as the OK label. An empty or null button
                // list leaves the default label.
                if (size > 0) {
                    tv_ok?.text = StringUtils.getNotNullString(this[0]?.text)
                }
            }
        }
    }

    fun setBlogGuideMessagePopupConfBean(blogGuideMessagePopupConfBean: AfterBean.BlogGuideMessageConf.BlogGuideMessagePopupConfBean?) {
        this.blogGuideMessagePopupConfBean = blogGuideMessagePopupConfBean
    }

    override fun onClick(v: View) {
        super.onClick(v);
        // Clicks are forwarded only while a bean is set; otherwise only the base class handling
        // runs.
        blogGuideMessagePopupConfBean?.let {
            onClickListener?.onClick(v, it)
        }
    }

    fun setOnClickListener(onClickListener: OnClickListener<AfterBean.BlogGuideMessageConf.BlogGuideMessagePopupConfBean>?) {
        this.onClickListener = onClickListener
    }

    interface OnClickListener<T> {
        fun onClick(view: View, item: T)
    }
}

/*
 * Shows a two-button guide message dialog with a "don't show again" style checkbox, filled from a
 * BlogGuideMessagePopupConfBean. onCreate sizes the dialog, binds views, restores and saves the
 * checkbox state, fills the text and records the DT_NEWS_POP2 event. The checkbox state lives in
 * SharePreferenceHelper under a key that ends with the current obdarioUserId, so each user keeps a
 * separate choice. Set the bean and the listener before the first show, because both are only read
 * from onCreate onward. Clicks on OK and Cancel both go to the same listener, which tells them
 * apart by the view.
 */
package com.obdario.common.dialog

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView

import com.rensavio.android.sdk.utils.StringUtils
import com.rensavio.obdario.commonlibrary.common.MSConfig
import com.rensavio.obdario.commonlibrary.helper.SharePreferenceHelper
import com.rensavio.obdario.commonlibrary.view.dialog.BaseDialog
import com.obdario.R
import com.obdario.common.entity.AfterBean
import com.obdario.control.tools.YouMengTools

class BlogMessageDialog2 : BaseDialog {

    constructor(context: Context) : super(context, R.style.commonMyDialog2) {
        this.mContext = context
        if (m_window != null) {
            m_window!!.setBackgroundDrawableResource(android.R.color.transparent)
        }
        view = LayoutInflater.from(context).inflate(R.layout.blog_message_dialog2, null)
        setCanceledOnTouchOutside(false)
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        super.setContentView(view!!, ViewGroup.LayoutParams(getDialogWidth(), ViewGroup.LayoutParams.WRAP_CONTENT))
        initView()
        initData()
        YouMengTools.onEvent(YouMengTools.DT_NEWS_POP2)
    }

    fun getDialogWidth(): Int {
        return screenWidth - getScreenScaleSize(40)
    }


    private var view: View? = null

    private var tv_ok: TextView? = null
    private var tv_cancel: TextView? = null
    private var tv_desc: TextView? = null
    private var tv_title: TextView? = null
    private var tv_tips: TextView? = null
    private var checkBox: CheckBox? = null
    private var blogGuideMessagePopupConfBean: AfterBean.BlogGuideMessageConf.BlogGuideMessagePopupConfBean? = null
    private var onClickListener: OnClickListener<AfterBean.BlogGuideMessageConf.BlogGuideMessagePopupConfBean>? = null

    private fun initView() {
        tv_cancel = view!!.findViewById(R.id.tv_cancel) as TextView?
        tv_ok = view!!.findViewById(R.id.tv_ok) as TextView?
        tv_desc = view!!.findViewById(R.id.tv_desc) as TextView?
        tv_title = view!!.findViewById(R.id.tv_title) as TextView?
        tv_tips = view!!.findViewById(R.id.tv_tips) as TextView?
        checkBox = view!!.findViewById(R.id.checkBox) as CheckBox?
        tv_ok?.setOnClickListener(this)
        tv_cancel?.setOnClickListener(this)
        // Every change of the box records the refuse event and stores "1" or "0" for this user.
        checkBox?.setOnCheckedChangeListener{ buttonView, isChecked->
            YouMengTools.onEvent(YouMengTools.DT_NEWS_POP2_REFUSE)
            SharePreferenceHelper.getInstance().setValue("common_key_show_blog_message_notips_type2_" + MSConfig.getInstance().obdarioUserId, if (isChecked) "1" else "0")
        }
        // The listener is already attached, so restoring a checked state also fires it, which
        // records the event and writes the value. A missing key defaults to "1", so a first-time
        // user sees the box checked.
        checkBox?.isChecked = "1" == SharePreferenceHelper.getInstance().getStringValue("common_key_show_blog_message_notips_type2_"+ MSConfig.getInstance().obdarioUserId,"1")
        // Writes the shown state back at once, so the key exists even if the user never touches
        // the box.
        SharePreferenceHelper.getInstance().setValue("common_key_show_blog_message_notips_type2_" + MSConfig.getInstance().obdarioUserId, if (checkBox!!.isChecked) "1" else "0")
    }

    private fun initData() {
        blogGuideMessagePopupConfBean?.let {
            tv_title?.text = StringUtils.getNotNullString(it.title)
            tv_desc?.text = StringUtils.getNotNullString(it.content)
            tv_tips?.text = StringUtils.getNotNullString(it.tip)
            it.button?.apply {
                // Buttons are mapped only when there are at least two: entry 0 labels Cancel and
                // entry 1 labels OK. With a single entry, both labels keep their layout defaults.
                if (size >= 2) {
                    tv_cancel?.text = StringUtils.getNotNullString(this[0]?.text)
                    tv_ok?.text = StringUtils.getNotNullString(this[1]?.text)
                }
            }
        }
    }

    fun setBlogGuideMessagePopupConfBean(blogGuideMessagePopupConfBean: AfterBean.BlogGuideMessageConf.BlogGuideMessagePopupConfBean?) {
        this.blogGuideMessagePopupConfBean = blogGuideMessagePopupConfBean
    }

    override fun onClick(v: View) {
        super.onClick(v)
        // With no bean, no click reaches the listener, including Cancel.
        blogGuideMessagePopupConfBean?.let {
            onClickListener?.onClick(v,it)
        }
    }

    fun setOnClickListener(onItemClickListener: OnClickListener<AfterBean.BlogGuideMessageConf.BlogGuideMessagePopupConfBean>?) {
        this.onClickListener = onItemClickListener
    }

    interface OnClickListener<T> {
        fun onClick(view: View, item: T)
    }
}

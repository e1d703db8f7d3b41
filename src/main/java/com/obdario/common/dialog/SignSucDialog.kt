/*
 * Shows a success dialog after signing in, with an image, a message and an action button taken
 * from a SignPopupInfoBean. popup_info must be assigned before the dialog is first shown, because
 * onCreate reads it once in initData to load the image and set the texts. The close icon only
 * dismisses. The bottom button first passes the bean's tag to ParseJsonData.parseWebViewTag, then
 * dismisses. Unlike the guide dialogs, the constructor does not change outside-tap cancelling, so
 * the base dialog's default applies.
 */
package com.obdario.common.dialog

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.rensavio.android.sdk.image.RensaVioImageLoader
import com.rensavio.obdario.commonlibrary.view.dialog.BaseDialog
import com.obdario.R
import com.obdario.common.json.ParseJsonData
import com.obdario.daily.data.SignPopupInfoBean

class SignSucDialog : BaseDialog {

    constructor(context: Context) : super(context, R.style.commonMyDialog2) {
        this.mContext = context
        if (m_window != null) {
            m_window!!.setBackgroundDrawableResource(android.R.color.transparent)
        }
        view = LayoutInflater.from(context).inflate(R.layout.sign_suc_dialog, null)
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The content width is the screen width minus a scaled margin, and the height wraps the
        // content.
        super.setContentView(view!!, ViewGroup.LayoutParams(getDialogWidth(), ViewGroup.LayoutParams.WRAP_CONTENT))
        initView()
        initData()
    }

    fun getDialogWidth(): Int {
        return screenWidth - getScreenScaleSize(45)
    }

    private var view: View? = null
    private var iv_close: ImageView? = null
    private var iv_icon: ImageView? = null
    private var tv_buttom: TextView? = null
    private var tv_desc: TextView? = null

    var popup_info: SignPopupInfoBean? = null

    private fun initView() {
        iv_close = view!!.findViewById(R.id.iv_close) as ImageView?
        iv_close?.setOnClickListener(this)

        tv_buttom = view!!.findViewById(R.id.tv_buttom) as TextView?
        tv_buttom?.setOnClickListener(this)

        tv_desc = view!!.findViewById(R.id.tv_desc) as TextView?

        iv_icon = view!!.findViewById(R.id.iv_icon) as ImageView?

    }

    private fun setPopupInfoBean(popupInfoBean: SignPopupInfoBean?) {
        this.popup_info = popupInfoBean
    }

    private fun initData() {
        // With popup_info null, no image is loaded and the layout's default texts stay.
        popup_info?.let {
            RensaVioImageLoader.getInstance().displayImage(iv_icon?.context,it.img_url_o,iv_icon)
            tv_buttom?.text = it.tag_text
            tv_desc?.text = it.message
        }
    }

    override fun onClick(v: View) {
        super.onClick(v)
        when(v.id){
            R.id.iv_close -> {
                dismiss()
            }
            R.id.tv_buttom -> {
                // The tag is handled before dismiss, using the button's own context; with no bean
                // the dialog just closes.
                popup_info?.let {
                    ParseJsonData.parseWebViewTag(it.tag,v.context)
                }
                dismiss()
            }
        }
    }

    interface OnClickListener<T> {
        fun onClick(view: View, item: T)
    }
}

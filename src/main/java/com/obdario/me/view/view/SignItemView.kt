/*
 * Fills a sign-in style row, inflated from view_sign_item, from one MeMenuBean.SubsetBean: title,
 * tag text, subtext and an icon loaded by URL. The subtext colour is chosen from the bean's
 * packettype each time setData runs.
 */
package com.obdario.me.view.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

import androidx.core.content.ContextCompat

import com.rensavio.android.sdk.image.RensaVioImageLoader
import com.rensavio.android.sdk.utils.StringUtils
import com.obdario.R
import com.obdario.me.model.bean.MeMenuBean
import kotlinx.android.synthetic.main.view_sign_item.view.*

class SignItemView @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null, defStyle: Int = 0) :
    FrameLayout(context, attributeSet, defStyle) {

    companion object {
        const val TAG = "SignItemView"
    }

    init {
        // Passing this as the parent attaches the layout to this FrameLayout, so the synthetic
        // child references used in setData resolve.
        LayoutInflater.from(context).inflate(R.layout.view_sign_item, this)
        initView()
    }

    private fun initView() {

    }

    fun setData(bean: MeMenuBean.SubsetBean?) {
        tv_sign_name.text = bean?.task_title
        tv_sign.text = bean?.tag_text
        tv_subtext.text = bean?.subtext
        // The string "0" is the only value that selects the purple colour. A null bean, a null
        // packettype or any other value gets the red colour.
        if ("0" == bean?.packettype){
            tv_subtext.setTextColor(ContextCompat.getColor(context , R.color.common_c_8a73ff))
        } else{
            tv_subtext.setTextColor(ContextCompat.getColor(context , R.color.common_c_ff1556))
        }
        RensaVioImageLoader.getInstance().displayImage(iv_sign_icon.context, StringUtils.getNotNullString(bean?.icon), iv_sign_icon, 0)
    }
}

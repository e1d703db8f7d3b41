/*
 * Inflates the kxq_view_appraise_info layout into itself and keeps its name label, value label and
 * divider as public nullable properties, so other code can fill or hide them directly. It reads no
 * custom attributes and has no refresh step.
 */
package com.obdario.chat.view.kt

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.obdario.R

class KXQAppraiseInfoView : FrameLayout {

    var tv_appraise_info_name: TextView? = null
    var tv_appraise_info_value: TextView? = null
    var view_appraise_info_divider : View? = null

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attributeSet: AttributeSet?) : this(context, attributeSet, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        LayoutInflater.from(context).inflate(R.layout.kxq_view_appraise_info, this)
        initView()
    }

    private fun initView() {
        view_appraise_info_divider = findViewById(R.id.view_appraise_info_divider)
        tv_appraise_info_name = findViewById(R.id.tv_appraise_info_name)
        tv_appraise_info_value = findViewById(R.id.tv_appraise_info_value)
    }
}

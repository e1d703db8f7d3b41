/*
 * Inflates kxq_view_info into itself and exposes its icon and text children as public fields for
 * callers to fill in.
 */
package com.obdario.nearby.view.kt

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import com.obdario.R

class KXQInfoView : FrameLayout {
    var iv_info_icon: ImageView? = null
    var tv_info: TextView? = null

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attributeSet: AttributeSet?) : this(context, attributeSet, 0)

    /**
     * Both shorter constructors end here with null attrs and style 0. initView must run after
     * inflation, because the lookups need the inflated children.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        LayoutInflater.from(context).inflate(R.layout.kxq_view_info, this)
        initView()
    }

    private fun initView() {
        tv_info = findViewById(R.id.common_tv_info)
        iv_info_icon = findViewById(R.id.common_iv_info_icon)
    }
}

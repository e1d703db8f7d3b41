/*
 * Inflates kxq_view_yuanfen_info into this FrameLayout and exposes its text, divider and icon
 * views as public nullable fields for callers to fill in; all three are looked up once, during
 * construction.
 */
package com.obdario.nearby.view.kt

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import com.obdario.R

/**
 * @Description:交友圈缘分信息view
 */
class KXQYuanfenInfoView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {
    var tv_info: TextView? = null
    var view_divider: View? = null
    var iv_info_icon: ImageView? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.kxq_view_yuanfen_info, this)
        initView()
    }

    /**
     * Each field takes the child with the matching common_* id; a field stays null if the inflated
     * layout has no view with that id.
     */
    private fun initView() {
        tv_info = findViewById(R.id.common_tv_info)
        view_divider = findViewById(R.id.common_view_divider)
        iv_info_icon = findViewById(R.id.common_iv_info_icon)
    }
}

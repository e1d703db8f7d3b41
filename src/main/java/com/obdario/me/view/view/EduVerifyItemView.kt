/*
 * Inflates a row made of a title, a tips line and an arrow into a FrameLayout and exposes those
 * three views as public fields for callers to fill in.
 */
package com.obdario.me.view.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import com.obdario.R

class EduVerifyItemView : FrameLayout {

    var tv_item_title: TextView? = null

    var tv_item_tips: TextView? = null

    var iv_arrow: ImageView? = null

    /**
     * The shorter constructors chain to the three-argument one, so inflation and view lookup run
     * exactly once whichever constructor is used.
     */
    constructor(context: Context) : this(context, null)

    constructor(context: Context, attributeSet: AttributeSet?) : this(context, attributeSet, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        LayoutInflater.from(context).inflate(R.layout.view_edu_verify_item, this)
        initView()
    }

    private fun initView() {
        tv_item_title = findViewById(R.id.tv_item_title)
        tv_item_tips = findViewById(R.id.tv_item_tips)
        iv_arrow = findViewById(R.id.iv_arrow)
    }

    companion object{
        const val TAG = "EduVerifyItemView"
    }

}

/*
 * Builds a labelled row from view_verify_item_select, taking its title and a show-arrow flag from
 * the HouseVerifyItemSelect styleable attributes. The child views are exposed as public nullable
 * fields for callers to fill or read. The attributes must be read in init before initView runs,
 * since initView uses title and showNext to set the label and the arrow's visibility.
 */
package com.obdario.me.view.view

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import com.obdario.R
import com.obdario.common.util.StringUtil

class VerifyItemView @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null, defStyle: Int = 0) :
    FrameLayout(context, attributeSet, defStyle) {

    companion object {
        const val TAG = "HouseVerifyItemSelectView"
    }

    var title: String? = ""
    var showNext = true;

    /**
     * These fields stay null until initView assigns them with findViewById, so callers reach them
     * through safe calls.
     */
    var et_content: EditText? = null
    var tv_title: TextView? = null
    var tv_content: TextView? = null
    var tv_m2: TextView? = null

    var iv_next: ImageView? = null
    init {
        LayoutInflater.from(context).inflate(R.layout.view_verify_item_select, this)
        // With no attribute set, getString gives null and getBoolean falls back to true. The row
        // then has an empty title and a visible arrow.
        val typeArray: TypedArray = context.obtainStyledAttributes(attributeSet, R.styleable.HouseVerifyItemSelect)
        // Indices into the HouseVerifyItemSelect styleable: 1 = title, 0 = show-next flag
        title = typeArray.getString(1)
        showNext = typeArray.getBoolean(0, true)
        // The TypedArray is recycled only after both values are copied out, because it must not be
        // read after recycling.
        typeArray.recycle()
        initView()
    }

    private fun initView() {
        tv_title = findViewById(R.id.tv_title)
        tv_title?.text = StringUtil.getNotNullString(title)
        tv_content = findViewById(R.id.tv_content)
        tv_m2 = findViewById(R.id.tv_m2)
        et_content = findViewById(R.id.et_content)
        iv_next = findViewById(R.id.iv_next)
        if (showNext) {
            iv_next?.visibility = View.VISIBLE
        } else {
            // GONE also drops the arrow's layout space, unlike INVISIBLE.
            iv_next?.visibility = View.GONE
        }
    }
}

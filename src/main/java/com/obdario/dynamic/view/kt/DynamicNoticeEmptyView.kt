/*
 * Inflates view_dynamic_notice_empty into this frame and passes taps on its tv_ok child to the
 * listener's dynamicPublic callback.
 */
package com.obdario.dynamic.view.kt

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView

import com.obdario.R

class DynamicNoticeEmptyView : FrameLayout {

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attributeSet: AttributeSet?) : this(context, attributeSet, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        LayoutInflater.from(context).inflate(R.layout.view_dynamic_notice_empty, this)

        // The lookup result is used without a null check, so the layout must contain tv_ok or
        // construction throws.
        findViewById<TextView>(R.id.tv_ok).setOnClickListener {
            onDynamicNoticeEmptyListener?.dynamicPublic()
        }
    }

    /**
     * Read when the tap happens, so it may be set after inflation.
     */
    var onDynamicNoticeEmptyListener: OnDynamicNoticeEmptyListener? = null

    interface OnDynamicNoticeEmptyListener {
        fun dynamicPublic()
    }
}

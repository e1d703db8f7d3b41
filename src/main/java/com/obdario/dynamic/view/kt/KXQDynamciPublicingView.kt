/*
 * Inflates kxq_dynamic_publicing into this frame; @JvmOverloads generates the one-, two- and
 * three-argument constructors that XML inflation and code use.
 */
package com.obdario.dynamic.view.kt

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import com.obdario.R

class KXQDynamciPublicingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), View.OnClickListener {

    init {
        LayoutInflater.from(context).inflate(R.layout.kxq_dynamic_publicing, this)
    }

    fun refresh() {

    }

    override fun onClick(v: View?) {
        when (v?.id) {

        }
    }
}

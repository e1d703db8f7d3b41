/*
 * An empty LinearLayout subclass. @JvmOverloads gives it the three standard view constructors, and
 * it adds no behaviour of its own.
 */
package com.rensavio.obdario.history.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

class LoveHistoryDetailTopInfo @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
        LinearLayout(context, attrs, defStyleAttr) {


}

/*
 * Base for rating face views. Each constructor ends in setLayout(), which subclasses implement to
 * inflate their content, and refresh() redraws a view from its own type and the shared params.
 * Callers set type and params first and then call refresh(), because neither setter triggers a
 * redraw.
 */
package com.obdario.chat.view.kt

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

abstract class KXQBaseAppraiseFaceView : FrameLayout {

    @JvmField
    var params : FaceSelectParams? = null
    @JvmField
    var type = 0

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attributeSet: AttributeSet?) : this(context, attributeSet, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        // setLayout() runs inside the base constructor, before any subclass property initializers
        // have run.
        setLayout(context,attrs,defStyleAttr)
    }

    fun getParams(): FaceSelectParams? = params

    fun setParams(params: FaceSelectParams?) {
        this.params = params
    }

    fun getType(): Int = type

    fun setType(type: Int) {
        this.type = type
    }

    abstract fun setLayout(context: Context, attrs: AttributeSet?, defStyleAttr: Int)

    /**
     * type - 要选中的类型
     * params - 选中的类型
     */
    abstract fun refresh()

    class FaceSelectParams {
        /**
         * 类型：
         * LIKE - 喜欢
         * NORMAL - 一般
         * DISLIKE - 不喜欢
         * NONE - 都不选中
         */
        companion object {
            const val LIKE = 3
            const val NORMAL = 2
            const val DISLIKE = 1
            const val NONE = 0
        }

        // Holds one of the constants above. NONE (0) leaves every face unselected, because faces
        // use types 1 to 3.
        var selectedType = 0
    }
}

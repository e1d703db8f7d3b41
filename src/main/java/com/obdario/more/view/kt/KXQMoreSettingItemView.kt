/*
 * A settings-list row built as a FrameLayout: construction reads the kxqSetting XML attributes
 * into the show_* flags and setting_name, inflates the row layout into this view, looks up the
 * child views, and then applies the flags as visibility. The order matters, because attributes
 * must be read before initData uses them and the children must be found before their visibility
 * can be set. The public flags and child fields can be changed later, and calling initData again
 * reapplies the flags.
 */
package com.obdario.more.view.kt

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import com.obdario.R

class KXQMoreSettingItemView : FrameLayout {
    /**
     * 新功能红点标识
     */
    var iv_setting_new_dot: ImageView? = null
    /**
     * 跳转标识
     */
    var iv_setting_next: ImageView? = null

    /**
     * 选择标识
     */
    var checkBox: CheckBox? = null

    var tv_setting_name: TextView? = null
    var tv_setting_right: TextView? = null
    var view_setting_divider: View? = null
    var view_setting_space: View? = null


    /**
     * These defaults are replaced in initAttribute by the attribute values, which fall back to the
     * same defaults when an attribute is absent.
     */
    var show_divider: Boolean? = true
    var show_space: Boolean? = false
    var show_next: Boolean? = true
    var show_check: Boolean? = false
    /**
     * This stays nullable because getString returns null when the name attribute is not set;
     * initData then shows an empty label.
     */
    var setting_name: String? = ""

    /**
     * Both shorter constructors chain to the three-argument one, so every creation path runs the
     * same set-up steps.
     */
    constructor(context: Context) : this(context, null)

    constructor(context: Context, attributeSet: AttributeSet?) : this(context, attributeSet, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initAttribute(attrs, defStyleAttr)
        LayoutInflater.from(context).inflate(R.layout.kxq_view_moresetting, this)
        initView()
        initData()
    }

    fun initAttribute(attrs: AttributeSet?, defStyleAttr: Int) {
        val typeArray = context.obtainStyledAttributes(attrs, R.styleable.kxqSetting, defStyleAttr, 0)
        // kxqSetting attribute indices: 0 name, 1 check, 2 divider, 3 next, 4 space
        show_divider = typeArray.getBoolean(2, true)
        show_space = typeArray.getBoolean(4, false)
        show_next = typeArray.getBoolean(3, true)
        show_check = typeArray.getBoolean(1, false)
        setting_name = typeArray.getString(0)
        // The TypedArray must not be read after recycle, so all values are copied into fields
        // first.
        typeArray.recycle()
    }

    private fun initView() {
        // Each lookup is cast to a nullable type, so a missing id leaves the field null and
        // initData skips that child.
        iv_setting_new_dot = findViewById(R.id.iv_setting_new_dot) as ImageView?
        iv_setting_next = findViewById(R.id.iv_setting_next) as ImageView?
        checkBox = findViewById(R.id.checkBox) as CheckBox?
        tv_setting_name = findViewById(R.id.tv_setting_name) as TextView?
        tv_setting_right = findViewById(R.id.tv_setting_right) as TextView?
        view_setting_divider = findViewById(R.id.view_setting_divider) as View?
        view_setting_space = findViewById(R.id.view_setting_space) as View?
    }

    fun initData() {
        tv_setting_name?.let { it.text = setting_name ?: "" }
        // Comparing with true treats a null flag as false: if show_check is null, the checkbox
        // becomes GONE.
        checkBox?.let { it.visibility = if (show_check == true) VISIBLE else GONE }
        iv_setting_next?.let { it.visibility = if (show_next == true) VISIBLE else GONE }
        view_setting_divider?.let { it.visibility = if (show_divider == true) VISIBLE else GONE }
        view_setting_space?.let { it.visibility = if (show_space == true) VISIBLE else GONE }
    }
}

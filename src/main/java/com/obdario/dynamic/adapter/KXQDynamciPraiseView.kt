/*
 * Provides a praise-list row as a FrameLayout that inflates kxq_view_praise into itself. It
 * exposes the avatar, nickname, follow, no-more, time and root views as public nullable fields. It
 * binds no data and sets no listeners, so the code that creates it fills those views.
 */
package com.obdario.dynamic.adapter

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import com.obdario.R

class KXQDynamciPraiseView: FrameLayout {
    var iv_avatar: ImageView? = null
    var tv_nickanme: TextView? = null
    var tv_no_more: TextView? = null
    var tv_focus: TextView? = null
    var tv_appraise_time: TextView? = null
    var view_root: View? = null
    constructor(context: Context) : this(context, null)
    
    constructor(context: Context, attributeSet: AttributeSet?) : this(context, attributeSet, 0)
    
    /**
     * Inflation must come before initView so that the lookups can find the child views.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
    
        LayoutInflater.from(context).inflate(R.layout.kxq_view_praise,this)
        initView()
    }
    
    private fun initView() {
        // These IDs come from a different R class than R.id.tv_focus and R.id.view_root, so the
        // layout must contain both sets.
        iv_avatar = findViewById(com.talraro.jy.R.id.iv_avatar)
        tv_nickanme = findViewById(com.talraro.jy.R.id.tv_nickname)
        tv_focus = findViewById(R.id.tv_focus)
        tv_no_more = findViewById(R.id.tv_no_more)
        tv_appraise_time = findViewById(com.talraro.jy.R.id.tv_appraise_time)
        view_root = findViewById(R.id.view_root)
    }
    
    
}

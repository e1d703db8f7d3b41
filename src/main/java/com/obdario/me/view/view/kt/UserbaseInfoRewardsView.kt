/*
 * A custom frame view that inflates its own layout from every constructor and shows a reward block
 * from a KXQUserInfoPerfectBean. setData hides the whole view for a null bean, or for one whose
 * title, desc and url are all empty. Otherwise it shows or hides the title and image views field
 * by field.
 */
package com.obdario.me.view.view.kt

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.rensavio.android.sdk.image.RensaVioImageLoader
import com.rensavio.android.sdk.utils.StringUtils
import com.obdario.R
import com.obdario.nearby.model.bean.KXQUserInfoPerfectBean

class UserbaseInfoRewardsView : FrameLayout {

    constructor(context: Context) : super(context) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init(context)
    }

    private fun init(context: Context) {
        View.inflate(context, R.layout.view_userbaseinfo_rewards, this)
    }

    fun setData(data: KXQUserInfoPerfectBean?) {
        // The view is made visible first, so a view hidden by an earlier call comes back when a
        // later call gives it usable data.
        visibility = View.VISIBLE

        if (data == null) {
            visibility = View.GONE
            return
        }

        if (StringUtils.isEmpty(data.title) && StringUtils.isEmpty(data.desc)
                && StringUtils.isEmpty(data.url)) {
            visibility = View.GONE
            return
        }

        if (StringUtils.isEmpty(data.title)) {
            findViewById<TextView>(R.id.tv_reward_title).visibility = View.GONE
        } else {
            findViewById<TextView>(R.id.tv_reward_title).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_reward_title).text = data.title?:""
        }

        // The tips line is never hidden. For example, a bean with only a title shows that title
        // above a blank tips line.
        findViewById<TextView>(R.id.tv_reward_tips).text = data.desc?:""

        if (StringUtils.isNotEmpty(data.url)) {
            findViewById<ImageView>(R.id.iv_reward).visibility = View.VISIBLE
            RensaVioImageLoader.getInstance().displayImage(context, data.url?:"", findViewById(R.id.iv_reward))
        } else {
            findViewById<ImageView>(R.id.iv_reward).visibility = View.GONE
        }

    }
}

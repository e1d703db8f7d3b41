/*
 * Shows the other party's nickname and round avatar during a video call, plus a follow button
 * whose visibility setData derives from the user's follow state. The only constructor takes an
 * AttributeSet, which allows inflation from layout XML, and setData can be called again to replace
 * the shown user.
 */
package com.obdario.chat.view.kt.video

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.rensavio.android.sdk.image.RensaVioImageLoader
import com.rensavio.android.sdk.utils.StringUtils
import com.obdario.R
import com.obdario.user.model.UserInfo

class VideoCallInfoView(context: Context, attributeSet: AttributeSet?) : BaseNewVideoCallView(context, attributeSet) {

    var tv_nickanme: TextView? = null
    var iv_avatar: ImageView? = null
    var tv_focus: TextView? = null
    /**
     * Kept so that a follow click sends the id of the user last passed to setData.
     */
    var userinfo: UserInfo? = null

    override fun setLayout() {
        LayoutInflater.from(context).inflate(R.layout.view_video_call_info,this)
        // These two ids come from com.talraro.jy.R rather than com.obdario.R.
        tv_nickanme = findViewById(com.talraro.jy.R.id.tv_nickname)
        iv_avatar = findViewById(com.talraro.jy.R.id.iv_avatar)
        iv_avatar?.setOnClickListener(this)
        tv_focus = findViewById(R.id.tv_focus)
        tv_focus?.setOnClickListener(this)
    }

    override fun refresh() {
    }

    fun setData(userinfo: UserInfo?) {
        this.userinfo = userinfo
        tv_nickanme?.text = StringUtils.getNotNullString(userinfo?.nickname)
        // The circular placeholder drawable is passed as the fallback image for the avatar.
        RensaVioImageLoader.getInstance().displayImageCircle(
                context,
                StringUtils.getNotNullString(userinfo?.avatar),
                iv_avatar,
                com.obdario.R.drawable.common_def_image_header_circle
        )
        // A null user or flag becomes an empty string, which hides the button. Only "0" and "3"
        // show it, so "1" or "2" hide it.
        val isfollowed = userinfo?.isfollowed ?: ""
        if (isfollowed == "0" || isfollowed == "3") {
            tv_focus?.visibility = View.VISIBLE
        } else {
            tv_focus?.visibility = View.GONE
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // The user id comes from the stored userinfo, so a tap made before setData passes the
            // value of a null id through getNotNullString.
            R.id.tv_focus -> onVideoCallClickListener?.addFollow(StringUtils.getNotNullString(userinfo?.userid))
        }
    }

}

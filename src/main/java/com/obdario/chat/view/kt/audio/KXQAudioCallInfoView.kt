/*
 * Shows the other user's profile during an audio call. setLayout inflates the layout and hides
 * four info rows. setData stores the user and fills the nickname and avatar. When the app config
 * flag show_call_user_info is "1", setData gathers up to four facts (age with a gender icon, job,
 * location, height) and reveals one row per fact, in that order. It also shows the follow button
 * for some follow states. onClick sends a follow request with the stored user id, and refresh does
 * nothing. setData relies on setLayout having found the views first.
 */
package com.obdario.chat.view.kt.audio

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.rensavio.android.sdk.image.RensaVioImageLoader
import com.rensavio.android.sdk.utils.StringUtils
import com.obdario.R
import com.obdario.common.entity.AfterBean
import com.obdario.control.init.ApplicationBase
import com.obdario.nearby.view.kt.KXQYuanfenInfoView
import com.obdario.user.model.UserInfo

class KXQAudioCallInfoView : KXQBaseAudioCallView {

    /**
     * Four info rows that setData fills in list order; setLayout hides all of them.
     */
    var view_info_one : KXQYuanfenInfoView? = null
    var view_info_two : KXQYuanfenInfoView? = null
    var view_info_three : KXQYuanfenInfoView? = null
    var view_info_four : KXQYuanfenInfoView? = null

    var tv_focus : TextView? = null
    var tv_nickname : TextView? = null
    var iv_avatar : ImageView? = null
    var userinfo : UserInfo? = null

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    /**
     * 初始化布局
     */
    override fun setLayout() {
        LayoutInflater.from(context).inflate(R.layout.kxq_view_audio_call_info, this)

        view_info_one = findViewById(R.id.view_info_one)
        view_info_one?.tv_info?.setTextColor(resources.getColor(R.color.white))
        view_info_one?.let { it.visibility = View.GONE }

        view_info_two = findViewById(R.id.view_info_two)
        view_info_two?.tv_info?.setTextColor(resources.getColor(R.color.white))
        view_info_two?.let { it.visibility = View.GONE }

        view_info_three = findViewById(R.id.view_info_three)
        view_info_three?.tv_info?.setTextColor(resources.getColor(R.color.white))
        view_info_three?.let { it.visibility = View.GONE }

        view_info_four = findViewById(R.id.view_info_four)
        // Only the fourth row loses its divider here; the first row loses its divider when it is
        // filled in setData.
        view_info_four?.view_divider?.let { it.visibility = View.GONE }
        view_info_four?.tv_info?.setTextColor(resources.getColor(R.color.white))
        view_info_four?.let { it.visibility = View.GONE }

        // The nickname and avatar ids come from a different R class than the rest of this layout.
        tv_nickname = findViewById(com.talraro.jy.R.id.tv_nickname)
        iv_avatar = findViewById(com.talraro.jy.R.id.iv_avatar)
        // The avatar registers for clicks, but onClick handles only tv_focus, so an avatar tap has
        // no effect in this view.
        iv_avatar?.setOnClickListener(this)
        tv_focus = findViewById(R.id.tv_focus)
        tv_focus?.setOnClickListener(this)
    }

    /**
     * 刷新页面数据
     */
    override fun refresh() {

    }

    /**
     * 设置数据
     */
    fun setData(userinfo: UserInfo?) {
        // Kept so onClick can send the user id later. Null is accepted, and every read below is
        // null-safe.
        this.userinfo = userinfo

        tv_nickname?.let { it.text = StringUtils.getNotNullString(userinfo?.nickname) }

        RensaVioImageLoader.getInstance().displayImageCircle(context, StringUtils.getNotNullString(userinfo?.avatar), iv_avatar, R.drawable.common_def_image_header_circle);
        val afterBean: AfterBean = ApplicationBase.getAfterBean()
        // Rows are filled only when the flag equals the string "1". Otherwise they keep their
        // current visibility, which is hidden right after setLayout.
        if ("1" == afterBean.getShow_call_user_info()) {
            // Empty fields are skipped, so the list holds 0 to 4 entries and the rows are packed.
            // For example, with no job but a location, the location goes into the second row.
            val list = mutableListOf<InfoBean>()
            // 性别和年龄
            if (!StringUtils.stringEmpty(userinfo?.age)) {
                // Any gender other than UserInfo.MAN, including null, gets the girl icon. The age
                // is shown with the 岁 suffix.
                list.add(InfoBean("${userinfo?.age}岁", if(UserInfo.MAN == userinfo?.gender) R.drawable.kxq_sex_white_boy else R.drawable.kxq_sex_white_girl))
            }
            // 工作
            if (!StringUtils.stringEmpty(userinfo?.job)) {
                list.add(InfoBean(userinfo?.job, R.drawable.kxq_audio_job))
            }
            //地区
            if (!StringUtils.stringEmpty(userinfo?.location)) {
                list.add(InfoBean(userinfo?.location, R.drawable.kxq_audio_loc))
            }
            //身高
            if (!StringUtils.stringEmpty(userinfo?.height)) {
                list.add(InfoBean(userinfo?.height, R.drawable.kxq_audio_height))
            }

            // The index picks the row. The list never exceeds four entries, so each entry has a
            // row, and rows past the list size stay as they were.
            for ((index,bean) in list.withIndex()) {
                when (index) {
                    0 -> {
                        view_info_one?.let { it.visibility = View.VISIBLE }
                        // The first filled row hides its divider, just as the fourth row did in
                        // setLayout.
                        view_info_one?.view_divider?.let { it.visibility = View.GONE }
                        view_info_one?.tv_info?.let { it.text = bean.value?:"" }
                        view_info_one?.iv_info_icon?.let { it.setImageResource(bean.resId) }
                    }
                    1 -> {
                        view_info_two?.let { it.visibility = View.VISIBLE }
                        view_info_two?.tv_info?.let { it.text = bean.value?:"" }
                        view_info_two?.iv_info_icon?.let { it.setImageResource(bean.resId) }
                    }
                    2 -> {
                        view_info_three?.let { it.visibility = View.VISIBLE }
                        view_info_three?.tv_info?.let { it.text = bean.value?:"" }
                        view_info_three?.iv_info_icon?.let { it.setImageResource(bean.resId) }
                    }
                    3 -> {
                        view_info_four?.let { it.visibility = View.VISIBLE }
                        view_info_four?.iv_info_icon?.let { it.setImageResource(bean.resId) }
                        view_info_four?.tv_info?.let { it.text = bean.value?:"" }
                    }
                }
            }
        }

        // The follow button shows only when isfollowed is "0" or "3". Any other value, or a null
        // user, hides it.
        if ("0" == userinfo?.isfollowed || "3" == userinfo?.isfollowed) {
            tv_focus?.let { it.visibility = View.VISIBLE }
        } else {
            tv_focus?.let { it.visibility = View.GONE }
        }
    }

    /**
     * 点击事件
     */
    override fun onClick(v: View?) {
        // Only the follow button is handled; it passes the id of the user stored by setData.
        when (v?.id) {
            R.id.tv_focus -> {
                // 关注
                onAudioCallClickListener?.audioAddFollow(StringUtils.getNotNullString(userinfo?.userid))
            }
        }
    }

    /**
     * Holds the text and icon resource for one info row. A null value is shown as an empty string.
     */
    class InfoBean(var value:String?, var resId: Int) {}
}

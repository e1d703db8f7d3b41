/*
 * Fills each heart-list row with a user's name, avatar, time, age, remark, verification badges and
 * sex background, then prepares an accost control for the row. convert puts the row's data bean in
 * the control's tag and the control in the guide image's tag, so the two shared listeners can find
 * them on click. Tapping the guide starts the accost. An accost click then either opens a chat or
 * hands the user to the optional FastCallBack.
 */
package com.obdario.me.view.adapter

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.rensavio.android.sdk.image.RensaVioImageLoader
import com.rensavio.android.sdk.utils.StringUtils
import com.rensavio.obdario.commonlibrary.utils.DisplayUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.obdario.R
import com.obdario.chat.activity.NewChatActivity
import com.obdario.common.interfaces.FastCallBack
import com.obdario.common.util.CommonUtils
import com.obdario.common.util.IconUtil
import com.obdario.common.util.StringUtil
import com.obdario.common.view.AccostAnimView
import com.obdario.control.init.AppData
import com.obdario.control.init.ApplicationBase
import com.obdario.live.entity.AccostInfo
import com.obdario.me.model.bean.HeartListDataBean
import com.obdario.user.dao.UserDao
import com.dorrerel.tools.SharePreferenceHelp

/**
 * Description: 我的心动,-发现心动Adapter
 *
 */
class HeartListDataAdapter(data: List<HeartListDataBean.DataBean>?, var heartType: String)
    : BaseQuickAdapter<HeartListDataBean.DataBean, BaseViewHolder>(R.layout.item_heart_list, data) {
    /**
     * Both sizes are converted from dp once, when the adapter is built; ApplicationBase.ctx must
     * be set by then, because casting a null to Context throws.
     */
    private val avatarRadius: Int = DisplayUtils.dpToPx(ApplicationBase.ctx as Context, 7)
    private val accostTopMargin: Int = DisplayUtils.dpToPx(ApplicationBase.ctx as Context, 28)
    private val accostType = "likelist"
    /**
     * Receives the accost clicks that do not open a chat; until setFastCallBack is called, such
     * clicks do nothing.
     */
    private var fastCallBack: FastCallBack? = null

    fun setFastCallBack(fastCallBack: FastCallBack) {
        this.fastCallBack = fastCallBack
    }

    override fun convert(helper: BaseViewHolder, item: HeartListDataBean.DataBean) {
        val user_name = helper.getView<View>(R.id.user_name) as TextView
        user_name.text = StringUtils.getNotNullString(item.nickname)
        CommonUtils.loadNobleTextViewColor("#000000", user_name, item.nobility_level)
        RensaVioImageLoader.getInstance().displayImageRound(mContext, item.avatar, helper.getView(R.id.iv_icon_image), avatarRadius, R.drawable.ms_common_def_header_square)//头像
        (helper.getView(R.id.tv_signtext) as TextView).text = StringUtils.getNotNullString(item.dateline)//发布时间
        (helper.getView(com.talraro.jy.R.id.tv_user_age) as TextView).text = StringUtils.getNotNullString(item.age)//年龄
        (helper.getView(R.id.tv_label) as TextView).text = StringUtils.getNotNullString(item.remark)//签名label

        var iv_certificate_ok_photo = helper.getView<View>(R.id.yourself_photo_point) as ImageView//是否头像验证
        // The badge shows only for the exact string "1"; any other value, null included, clears
        // the image and hides the view, so a recycled row keeps no badge from its previous user.
        if ("1" == item.avatar_verify) {
            iv_certificate_ok_photo.visibility = View.VISIBLE
            iv_certificate_ok_photo.setImageResource(R.drawable.ms_yourself_certificate_ok)
        } else {
            iv_certificate_ok_photo.setImageResource(0)
            iv_certificate_ok_photo.visibility = View.GONE
        }

        val iv_yourself_realname_sp_ok = helper.getView<View>(R.id.ms_yourself_realname_sp_ok) as ImageView//是否实名身份验证
        val truename_status = item.truenameverify
        if ("1" == truename_status) {
            iv_yourself_realname_sp_ok.visibility = View.VISIBLE
            iv_yourself_realname_sp_ok.setImageResource(IconUtil.getRealNameOkIcon(item.gender))
        } else {
            iv_yourself_realname_sp_ok.setImageResource(0)
            iv_yourself_realname_sp_ok.visibility = View.GONE
        }


        val ll_user_sex = helper.getView<View>(R.id.ll_user_sex) as RelativeLayout
        // "1" and "2" pick the two sex drawables; any other value removes the background rather
        // than leaving the previous row's one.
        if ("1" == item.gender) {
            ll_user_sex.setBackgroundResource(R.drawable.ms_male_icon_small)
        } else if ("2" == item.gender) {
            ll_user_sex.setBackgroundResource(R.drawable.ms_female_icon_small)
        } else {
            ll_user_sex.background = null
        }

        val accostAnimView = helper.getView<AccostAnimView>(R.id.accostAnimView)

        val accostAnimLayoutParams = accostAnimView.layoutParams as RelativeLayout.LayoutParams
        // Show type "1" centers the control vertically with no top margin; any other type sets a
        // 28dp top margin. Params are reassigned only when the margin differs, so a row already in
        // place is not laid out again.
        if ("1" == accostAnimView.accost_show_type) {
            if (accostAnimLayoutParams.topMargin != 0) {
                accostAnimLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL)
                accostAnimLayoutParams.topMargin = 0
                accostAnimView.layoutParams = accostAnimLayoutParams
            }
        } else {
            if (accostAnimLayoutParams.topMargin != accostTopMargin) {
                accostAnimLayoutParams.topMargin = accostTopMargin
                accostAnimView.layoutParams = accostAnimLayoutParams
            }
        }

        accostAnimView.visibility = View.VISIBLE

        // The guide image holds the row's accost control in its tag for mOnClickListener, and its
        // picture is cleared on every bind.
        var guideAnimView = helper.getView<View>(R.id.iv_guide_anim) as ImageView
        guideAnimView.visibility = View.VISIBLE
        guideAnimView.setOnClickListener(mOnClickListener)
        guideAnimView.tag = accostAnimView
        guideAnimView.setImageResource(0)

        // mAccostClickListener reads this bean back to find the user; the position is the one the
        // row had when it was bound.
        accostAnimView.tag = item
        accostAnimView.setAccost_type(accostType)
        accostAnimView.userId = StringUtil.getNotNullString(item.userid)
        accostAnimView.setOnAccostClickListener(mAccostClickListener)
        accostAnimView.setCurPosition(helper.getAdapterPosition())
        // On the "mylike" tab the control is always refreshed with true; on any other tab the
        // value depends on the last saved accost time.
        if ("mylike".equals(heartType)) {
            accostAnimView.refresh(true)
        } else {
            // Accost times are looked up under the signed-in user id read from shared preferences.
            val lastAccostTimestamp = UserDao.getInstance(SharePreferenceHelp.getInstance(ApplicationBase.ctx as Context).getStringValue("userid")).getAccostTimestamp(item.userid)
            // The expiry comes from AppData, defaulting to 12 * 60 * 60 * 1000 = 43,200,000 ms: an
            // accost 13 hours ago gives refresh(false), one 1 hour ago gives refresh(true).
            if (System.currentTimeMillis() - lastAccostTimestamp > AppData.getLongData("accost_expired", 12 * 60 * 60 * 1000L)) {
                accostAnimView.refresh(false)
            } else {
                accostAnimView.refresh(true)
            }

        }
    }

    /**
     * Acts only on a guide image whose tag holds an accost control: it hides the guide, shows the
     * control and calls handleAccost2 on it.
     */
    private val mOnClickListener = View.OnClickListener { v ->
        if (v.id == R.id.iv_guide_anim && v.tag is AccostAnimView) {
            v.visibility = View.GONE
            val accostAnimView = v.tag as AccostAnimView
            accostAnimView.visibility = View.VISIBLE
            accostAnimView.handleAccost2()
        }

    }

    private val mAccostClickListener = object : AccostAnimView.OnAccostClickListener {
        override fun onAccostClick(accostAnimView: AccostAnimView?, accostInfo: AccostInfo?) {
            if (accostAnimView != null && accostAnimView.tag is HeartListDataBean.DataBean) {
                val userInfo = accostAnimView.tag as HeartListDataBean.DataBean
                // An accosted control with show type "1" opens NewChatActivity for the row's user
                // id; any other click goes to fastCallBack with code 102, and only when both the
                // callback and accostInfo are non-null.
                if (accostAnimView.isAccosted && "1" == accostAnimView.accost_show_type) {
                    val intent = Intent(accostAnimView.context, NewChatActivity::class.java)
                    intent.putExtra("userid", userInfo.userid)
                    accostAnimView.context.startActivity(intent)
                } else {
                    if (fastCallBack != null && accostInfo != null) {
                            fastCallBack?.callback(102,userInfo,accostInfo,null)
                    }
                }
            }
        }

    }
}

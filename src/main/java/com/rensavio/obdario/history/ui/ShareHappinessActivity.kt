/*
 * Shows a love-story submission intro page. It reads a LoveHistoryInitEntity from the launching
 * intent, sizes its content margins from the screen height, and fills the title and body as HTML
 * built from the presenter's user info. Tapping the button either shows the entity's
 * next_bottom_tips as a toast or opens ShareHappinessStep2Activity with the same entity. A close
 * receiver is registered through LoveUtil in onCreate and unregistered in onDestroy, and the back
 * icon finishes the page.
 */
package com.rensavio.obdario.history.ui

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.view.View
import android.widget.RelativeLayout
import com.rensavio.android.sdk.base.config.RensaVioConfig
import com.rensavio.android.sdk.net.ErrorItem
import com.rensavio.android.sdk.utils.StringUtils
import com.rensavio.android.sdk.utils.helper.ToastHelper
import com.rensavio.obdario.commonlibrary.bean.MsUserInfoBean
import com.rensavio.obdario.commonlibrary.common.ObdaRioConstants
import com.rensavio.obdario.commonlibrary.utils.AppBarUtils
import com.rensavio.obdario.commonlibrary.utils.DisplayUtils
import com.rensavio.obdario.commonlibrary.utils.TimeUtils
import com.rensavio.obdario.history.R
import com.rensavio.obdario.history.model.LoveHistoryInitEntity
import com.rensavio.obdario.history.presenter.LoveHistoryContract
import com.rensavio.obdario.history.presenter.LoveHistoryPresenter
import com.rensavio.obdario.history.util.LoveUtil
import kotlinx.android.synthetic.main.love_activity_share_happiness.*
import java.io.Serializable

class ShareHappinessActivity : BaseLoveHistoryActivity(), View.OnClickListener,
    LoveHistoryContract.ViewShareHappiness {

    /**
     * Null when the intent carries no such extra; the same object is forwarded unchanged to the
     * step-2 screen.
     */
    var loveHistoryInitEntity: LoveHistoryInitEntity? = null
    /**
     * Assigned only through setPresenter; setLoveContent reads its user info while the view is
     * being built.
     */
    private var mPresenter: LoveHistoryContract.Presenter? = null

    // Closes this page when the close broadcast is received
    private val closeReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before initView, because the synthetic view references used there
        // resolve against it.
        setContentView(R.layout.love_activity_share_happiness)
        // The presenter is created before initView, which reads mPresenter through setLoveContent.
        LoveHistoryPresenter(this)
        SGetIntent()
        initView()
        LoveUtil.register(this, closeReceiver)
    }

    private fun SGetIntent() {
        // The extra key matches the one used when starting ShareHappinessStep2Activity in onClick,
        // so both screens exchange the entity under one name.
        loveHistoryInitEntity =
            intent.getSerializableExtra("LOVE_HISTORY_KEY_NYAMIC_INIT_CFG") as LoveHistoryInitEntity?
    }

    private fun initView() {
        initTitle()
        // Margins are fractions of the screen height below the status bar and title bar
        val top = ((DisplayUtils.getDisplayPixelHeight(RensaVioConfig.mContext) - AppBarUtils.getStatusBarHeight()
                - DisplayUtils.dpToPx(RensaVioConfig.mContext, 50)) / 11.0f).toInt()
        // Worked example: 1920 px screen, 60 px status bar and a 50 dp bar at 3x density (150 px)
        // leave 1710 px, so the top margin is 1710 / 11 = 155 and the bottom margin below is 1710
        // / 20 = 85.
        val params = rel_share_happiness_content.layoutParams as RelativeLayout.LayoutParams
        params.topMargin = top
        rel_share_happiness_content.layoutParams = params
        val bottom = ((DisplayUtils.getDisplayPixelHeight(RensaVioConfig.mContext) - AppBarUtils.getStatusBarHeight()
                - DisplayUtils.dpToPx(RensaVioConfig.mContext, 50)) / 20.0f).toInt()
        val paramsNext = rel_btn.layoutParams as RelativeLayout.LayoutParams
        paramsNext.bottomMargin = bottom
        rel_btn.layoutParams = paramsNext
        rel_btn.setOnClickListener(this)
        setLoveContent()
        // The slogan is only set when an entity was passed; otherwise tv_desc keeps its layout
        // text.
        loveHistoryInitEntity?.let {
            tv_desc.text = StringUtils.getNotNullString(it.push_bottom_slogan)
        }
    }

    private fun initTitle() {
        commonTitleView.tv_title.text = "\u7231\u60c5\u6545\u4e8b\u6295\u7a3f"
        commonTitleView.tv_title.visibility = View.VISIBLE
        commonTitleView.iv_left.setOnClickListener(this)
    }

    private fun setLoveContent() {
        // The nickname is wrapped in a font tag so Html.fromHtml renders it in the accent colour.
        val loveTitle =
            "\u4eb2\u7231\u7684<font color=\"#eca85f\">" + mPresenter?.appMsUserInfoBean?.nickname + "</font>"
        tv_love_title.text = Html.fromHtml(loveTitle)
        // registertime is multiplied by 1000, treating it as seconds and giving milliseconds. The
        // !! requires the presenter and its user info to be present here, or a
        // NullPointerException is thrown.
        val registerTime = mPresenter?.appMsUserInfoBean?.registertime!! * 1000
        var days = (System.currentTimeMillis() - registerTime) / ObdaRioConstants.ONE_DAY
        // A result of zero or below, for example a registration less than one ONE_DAY ago, is
        // shown as 1.
        days = if (days <= 0L) 1L else days
        // The registration date, formatted with the given pattern, and the day count are both
        // highlighted in the same accent colour.
        val loveContent = "<font color=\"#eca85f\">" +
                TimeUtils.timeStamp2DateStr(registerTime, "yyyy\u5e74MM\u6708dd\u65e5") +
                "</font>\u4f60\u6765\u5230\u4e86\u679c\u679c<br/>\u8d70\u8fc7\u4e86<font color=\"#eca85f\">" + days +
                "</font>\u5929<br/>\u7ec8\u4e8e\u6709\u60c5\u4eba\u7ec8\u6210\u7737\u5c5e<br/>\u606d\u559c\u4f60\u627e\u5230\u4e86\u5c5e\u4e8e\u81ea\u5df1\u7684\u771f\u7231<br/>\u8bf7\u5728\u8fd9\u91cc\u8bb0\u5f55\u4e0b\u5c5e\u4e8e\u4f60\u4eec\u7684\u6545\u4e8b\u5427"
        tv_love_content.text = Html.fromHtml(loveContent)
    }

    override fun onSuccessMsUserInfobean(msUserInfoBean: MsUserInfoBean?) {
    }

    override fun setPresenter(presenter: LoveHistoryContract.Presenter?) {
        mPresenter = presenter
    }

    override fun getError(errorItem: ErrorItem?) {
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_left -> finish()
            R.id.rel_btn -> {
                loveHistoryInitEntity?.let {
                    // A non-empty tip blocks navigation: the toast is shown and the return leaves
                    // onClick entirely, not just the let block.
                    if (StringUtils.isNotEmpty(it.next_bottom_tips)) {
                        ToastHelper.showRensaVioToast(it.next_bottom_tips)
                        return
                    }
                }
                val intent = Intent(this, ShareHappinessStep2Activity::class.java)
                // The cast to Serializable? selects the Serializable overload of putExtra, and it
                // also passes null when no entity was received.
                intent.putExtra("LOVE_HISTORY_KEY_NYAMIC_INIT_CFG", loveHistoryInitEntity as Serializable?)
                startActivity(intent)
            }
        }
    }

    override fun onDestroy() {
        // Unregisters before the superclass teardown, pairing with the registration in onCreate.
        LoveUtil.unregister(this, closeReceiver)
        super.onDestroy()
    }
}

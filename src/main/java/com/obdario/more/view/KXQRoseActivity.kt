/*
 * Shows the user's rose points balance and a tabbed pager of items they can exchange points for,
 * and runs the exchange flow. Credit data is drawn first from a per-user JSON cache and then from
 * the presenter's credit request; each result rebuilds the tabs, one RoseExchangeFragment per tab.
 * A fragment reports its selection through doUIAction, which sets selectedBean and enables the
 * confirm button. Confirming either opens a confirm dialog or, on the cash tab, asks the presenter
 * for an account check first. A successful exchange sets needRefresh so that onResume fetches the
 * credit again and the same page is shown afterwards.
 */
package com.obdario.more.view

import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.text.TextUtils
import android.view.View
import android.widget.RelativeLayout

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

import com.rensavio.android.sdk.net.ErrorItem
import com.rensavio.android.sdk.utils.StringUtils
import com.rensavio.android.sdk.utils.helper.ToastHelper
import com.rensavio.obdario.commonlibrary.bean.gson.GsonParse
import com.rensavio.obdario.commonlibrary.common.MSConfig
import com.rensavio.obdario.commonlibrary.helper.eventbus.BindEventMsg
import com.rensavio.obdario.commonlibrary.helper.eventbus.MessageEvent
import com.rensavio.obdario.commonlibrary.utils.ActivityUtils
import com.rensavio.obdario.commonlibrary.utils.CheckNullUtils
import com.rensavio.obdario.commonlibrary.view.dialog.BaseDialog
import com.rensavio.obdario.commonlibrary.view.tablayout.CustomTabItem
import com.obdario.R
import com.obdario.chat.view.face.FaceGifHelper
import com.obdario.common.dialog.KXQBindZhifubaoDialog
import com.obdario.common.dialog.KXQCommon1Title1Desc2BtnDialog
import com.obdario.common.entity.CreditBean
import com.obdario.common.util.AppTool
import com.obdario.common.util.CommonUtils
import com.obdario.control.tools.YouMengTools
import com.obdario.more.entity.ExchangeBean
import com.obdario.more.entity.ExchangeCheckBean
import com.obdario.more.entity.ExchangeListDataBean
import com.obdario.more.presenter.MoreContract
import com.obdario.more.presenter.MorePresenter
import com.obdario.more.view.fragment.RoseExchangeFragment
import com.obdario.more.view.kt.KXQZfbBindActivity
import com.obdario.nearby.interfaces.ILayoutCallback
import com.obdario.user.dao.AppCacheDao
import com.obdario.view.BaseObdaRioActivity
import com.obdario.view.activity.SetHelpActivity
import com.obdario.view.pager.BaseFragmentPagerAdapter
import com.dorrerel.http.NetState

import java.util.ArrayList

import kotlinx.android.synthetic.main.activity_kxq_rose.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@BindEventMsg
class KXQRoseActivity : BaseObdaRioActivity(), View.OnClickListener, MoreContract.ViewRose, ILayoutCallback {

    private var product_id: String = ""
    /**
     * Item picked in the current fragment; null when nothing is picked, and its id is what
     * exchange and exchange_check send.
     */
    var selectedBean: ExchangeListDataBean? = null
    private var mFaceGifHelper: FaceGifHelper? = null
    var pagerAdapter: RosePagerAdapter? = null
    /**
     * Set after a successful exchange; onResume clears it and fetches the credit data once.
     */
    var needRefresh: Boolean = false
    /**
     * Only assigned in setPresenter; every call through it is null-safe, so requests are skipped
     * while it is unset.
     */
    var mPresenter: MoreContract.Presenter? = null

    var gsonParse: GsonParse = GsonParse()

    /**
     * Page to reopen on the next rebuild of the tabs; -1 means none, so the tab marked as default
     * is used.
     */
    var currentItem: Int = -1

    /**
     * Read from the launch intent and sent with each credit request.
     */
    var show_tab = ""

    /**
     * Pager adapter whose fragments and titles lists are filled together by handleCreditResult, so
     * index n in one matches index n in the other.
     */
    class RosePagerAdapter(activity: FragmentActivity) : BaseFragmentPagerAdapter<CustomTabItem>(activity) {

        val fragments: MutableList<RoseExchangeFragment> = ArrayList<RoseExchangeFragment>()

        val titles: MutableList<CustomTabItem> = ArrayList<CustomTabItem>()

        override fun generateFragment(position: Int, data: CustomTabItem?): Fragment {
            return fragments[position]
        }

        /**
         * Ids come from each fragment's hash, so a rebuild with new fragment instances yields new
         * ids; positions beyond the list fall back to the base id.
         */
        override fun getItemId(position: Int): Long {
            return if (fragments.size > position) {
                fragments[position].hashCode().toLong()
            } else super.getItemId(position)
        }

        override fun getPageTitle(position: Int, data: CustomTabItem?): CharSequence? {
            return data?.title ?: ""
        }
    }

    companion object {
        const val KEY_CASH = "cash"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_kxq_rose)
        // The new presenter is not kept here; mPresenter is only set if it calls setPresenter
        // back.
        MorePresenter(this)
        show_tab = intent.getStringExtra("KEY_SHOW_TAB") ?: ""
        initTitle()
        initView()
        initData()
    }

    /**
     * The cached credit data is drawn before the network request so the screen is not empty while
     * it loads.
     */
    private fun initData() {
        getCreditCache()
        refresh()
    }

    override fun onResume() {
        super.onResume()
        if (needRefresh) {
            needRefresh = false
            // The page being shown is stored so that handleCreditResult reopens it instead of the
            // default tab.
            refresh()
            currentItem = view_pager.currentItem
        }
    }

    private fun refresh() {
        mPresenter?.credit("jifen", show_tab)
    }

    private fun initView() {
        tv_consumer_detail.setOnClickListener(this)

        mFaceGifHelper = FaceGifHelper(this).apply {
            setShowUnderLine(false)
            start()
        }
        tv_ensure.setOnClickListener(this)
    }

    private fun initTitle() {
        // Clears the title's RIGHT_OF anchor and centres it in the title bar; the colour 0 below
        // makes the bar's background transparent.
        var layoutParams = (commonTitleView.ll_title.layoutParams as RelativeLayout.LayoutParams).apply {
            addRule(RelativeLayout.RIGHT_OF, 0)
            addRule(RelativeLayout.CENTER_IN_PARENT)
        }

        commonTitleView.ll_title.layoutParams = layoutParams
        commonTitleView.rel_commontitleView.setBackgroundColor(0)
        commonTitleView.tv_title.visibility = View.VISIBLE
        commonTitleView.tv_title.text = "我的玫瑰"
        commonTitleView.iv_left.visibility = View.VISIBLE
        commonTitleView.iv_left.setOnClickListener({ finish() })
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onMessageEvent(messageEvent: MessageEvent<Any>?) {
    }

    /**
     * Every exit clears the shared jumpActivity value; the back key and the title's back button
     * both end up here.
     */
    override fun finish() {
        super.finish()
        MSConfig.getInstance().jumpActivity = 0
    }

    override fun onBackPressed() {
        finish()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            com.talraro.jy.R.id.tv_consumer_detail -> {
                if (!NetState.checkNetConnection()) {
                    ToastHelper.showRensaVioToast("网络异常，请检查网络")
                    return
                }
                val intent = Intent(this, SetHelpActivity::class.java)
                intent.putExtra("helpName", "PointList")
                startActivity(intent)
            }

            com.talraro.jy.R.id.tv_ensure -> {
                // Repeated fast taps are ignored so that only one check or dialog is started.
                if (ActivityUtils.isFastClick()) return
                if (!NetState.checkNetConnection()) {
                    ToastHelper.showRensaVioToast("网络异常，请检查网络")
                    return
                }
                // The cash tab needs an account check before exchanging; other tabs, or a page
                // with no fragment, go straight to the confirm dialog. Example: with tabs cash and
                // gift on page 0, exchange_check is sent.
                if ((pagerAdapter?.fragments?.size ?: throw NullPointerException("Null cannot be cast to non-null type kotlin.Int")) > view_pager.currentItem) {
                    var fragment = pagerAdapter?.fragments?.let { it[view_pager.currentItem] }
                    if (KEY_CASH == fragment?.name) {
                        mPresenter?.exchange_check(selectedBean?.id)
                    } else {
                        showDialog()
                    }
                } else {
                    showDialog()
                }
            }
        }

    }

    /**
     * The dialog's title and text come from selectedBean; only the confirm button sends the
     * exchange request.
     */
    private fun showDialog() {
        var dialog = KXQCommon1Title1Desc2BtnDialog(this)
        dialog.setBean(KXQCommon1Title1Desc2BtnDialog.KXQCommon1Title1Desc2BtnBean().apply {
            title = selectedBean?.title_tips
            desc = selectedBean?.confirm_pop
            ok = "确认兑换"
            cancel = "我再想想"
        })
        dialog.callback = object : BaseDialog.IDialogCallback {
            override fun onConfirm(type: Int, obj: Any?) {
                dialog.dismiss()
                mPresenter?.exchange(selectedBean?.id)
            }

            override fun onCancel(type: Int) {
                dialog.dismiss()
            }

        }
        dialog.show()
    }

    /**
     * The error's tag type decides the handling: an exchange error with data opens a popup, a
     * failed account check with code 304 opens the account binding screen, and anything else shows
     * the message as a toast.
     */
    override fun getError(errorItem: ErrorItem?) {
        when (errorItem?.tag) {
            is ExchangeBean -> {
                var bean = errorItem.tag as ExchangeBean
                if (null != bean.data) {
                    CommonUtils.showSetPopup(this, bean.data ?: null)
                } else {
                    ToastHelper.showRensaVioToast(errorItem.message)
                }

            }

            is ExchangeCheckBean -> {
                if (errorItem.code == 304) {
                    var intent = Intent(this, KXQZfbBindActivity::class.java)
                    startActivity(intent)
                } else {
                    ToastHelper.showRensaVioToast(errorItem.message)
                }
            }

            else -> {
                ToastHelper.showRensaVioToast(errorItem?.message)
            }
        }

    }


    /**
     * The result reaches the success screen through a static field set before it starts;
     * needRefresh makes the balance and tabs reload when this screen resumes.
     */
    override fun onSuccessExchange(bean: ExchangeBean?) {
        YouMengTools.onEvent("meigui_dh")
        if (null != bean?.exchange_data) {
            needRefresh = true
            KXQExchangeSuccActivity.bean = bean.exchange_data
            val intent = Intent(this, KXQExchangeSuccActivity::class.java)

            startActivity(intent)
        } else {
            // Without exchange data, the reply's content is shown as a toast and nothing is
            // refreshed.
            ToastHelper.showRensaVioToast(bean?.content)
        }
    }

    /**
     * Called when the account check passes; the dialog shows the bound account's name and address,
     * confirming sends the exchange, and cancelling opens the binding screen to change the
     * account.
     */
    override fun onSuccessExchangeCheck(bean: ExchangeCheckBean?) {
        var dialog = KXQBindZhifubaoDialog(this)
        var bindBean = KXQBindZhifubaoDialog.KXQBindZhifubaoBean()
        bean?.let {
            it.data?.let {
                bindBean.addname = it.addname
                bindBean.address = it.address
            }
        }
        bindBean.title = selectedBean?.title_tips
        bindBean.desc = selectedBean?.confirm_pop
        bindBean.ok = "确认兑换"
        bindBean.cancel = "更换账号"
        dialog.setBean(bindBean)
        dialog.setCallback(object : BaseDialog.IDialogCallback {
            override fun onConfirm(type: Int, obj: Any?) {
                dialog.dismiss()
                mPresenter?.exchange(selectedBean?.id)
            }

            override fun onCancel(type: Int) {
                dialog.dismiss()
                val intent = Intent(this@KXQRoseActivity, KXQZfbBindActivity::class.java)
                startActivity(intent)
            }
        })
        dialog.show()
    }


    override fun setPresenter(presenter: MoreContract.Presenter?) {
        mPresenter = presenter
    }

    /**
     * Each reply is saved as JSON under the current user's id before drawing, so the next launch
     * can show it at once.
     */
    override fun onSuccessCredit(bean: CreditBean?) {
        val jsonString = gsonParse.toJson(bean)
        if (!StringUtils.stringEmpty(jsonString))
            AppCacheDao.getInstance(MSConfig.getInstance().obdarioUserId).put("KEY_ROSE_CREDIT_CACHE", jsonString)
        handleCreditResult(bean)
    }


    private fun getCreditCache() {
        val cache: String? = AppCacheDao.getInstance(MSConfig.getInstance().obdarioUserId).get("KEY_ROSE_CREDIT_CACHE")
        if (!StringUtils.stringEmpty(cache)) {

            // A cached value is only drawn when it is not empty; the network result drawn later
            // replaces it.
            var bean = gsonParse.fromJson(cache, CreditBean::class.java)
            handleCreditResult(bean)
        }
    }

    /**
     * Used for both cached and fresh credit data: sets the tips text and its spacing, the balance,
     * and rebuilds the tab pager from the tab list.
     */
    private fun handleCreditResult(bean: CreditBean?) {
        val topMargin: Int
        val height: Int
        val params: RelativeLayout.LayoutParams = tv_tips.layoutParams as RelativeLayout.LayoutParams
        // Without a description the tips view is collapsed to a 1px line
        if (CheckNullUtils.isNotEmpty(bean?.data) && StringUtils.isNotEmpty(bean?.data?.desc)) {
            tv_tips.text = Html.fromHtml(StringUtils
                    .getNotNullString(bean?.data?.desc))
            topMargin = AppTool.dip2px(this, 16f)
            height = RelativeLayout.LayoutParams.WRAP_CONTENT
        } else {
            topMargin = 0
            height = 1
        }
        params.topMargin = topMargin
        params.height = height
        tv_tips.layoutParams = params
        // The balance is only overwritten when data is present, so a reply without data keeps the
        // shown value.
        if (CheckNullUtils.isNotEmpty(bean?.data)) {
            tv_coin_left_value.text = StringUtils
                    .getNotNullString(bean?.data?.jifen)
        }
        // A reply without a tab list leaves the current pager untouched.
        bean?.data?.tab?.let { tabList ->
            var tabs = ArrayList<CustomTabItem>()
            var fragments = ArrayList<RoseExchangeFragment>()
            var index = 0
            tabList.forEach {
                val tab = CustomTabItem(it.title, it.name)
                tabs.add(tab)
                var fragment = RoseExchangeFragment.newInstance(it.name)
                fragment.setLayoutCallback(this)
                fragments.add(fragment)
                // Marks the default page; if several tabs are marked, the last one wins, and the
                // first page is used if none are.
                if (TextUtils.equals("1", it.defaultX)) {
                    index = tabList.indexOf(it)
                }

            }
            // A new adapter is made on each rebuild, so the fragments from the previous result are
            // replaced and not added to.
            pagerAdapter = RosePagerAdapter(this)
            pagerAdapter?.run {
                titles.clear()
                titles.addAll(tabs)

                this.fragments.addAll(fragments)
            }
            // All pages are kept alive, so moving between tabs does not recreate their fragments.
            view_pager.offscreenPageLimit = pagerAdapter?.fragments?.size ?: throw NullPointerException("Null cannot be cast to non-null type kotlin.Int")
            pagerAdapter?.setTypeList(pagerAdapter?.titles?:null)
            view_pager.adapter = pagerAdapter
            rensavioTabLayout.setupWithViewPager(view_pager)
            // Restore the page that was shown before a refresh, otherwise open the default tab
            if (-1 != currentItem) {
                view_pager.setCurrentItem(currentItem)
                currentItem = -1
            } else {
                view_pager.setCurrentItem(index)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        mPresenter?.onDetached()
    }

    /**
     * Called by the fragments with their selection; the button's background is only changed when
     * its enabled state actually flips.
     */
    override fun doUIAction(actionID: Int, data: MutableMap<Any?, Any?>) {
        if (data["data"] is ExchangeListDataBean) {
            selectedBean = data.getValue("data") as ExchangeListDataBean
            if (!tv_ensure.isEnabled) {
                tv_ensure.isEnabled = true
                tv_ensure.setBackgroundResource(R.drawable.kxq_shape_radius_ff1556_bg)
            }
        } else {
            // Any data that is not an item clears the selection and disables the confirm button,
            // so no exchange can be sent without an id.
            selectedBean = null
            if (tv_ensure.isEnabled) {
                tv_ensure.isEnabled = false
                tv_ensure.setBackgroundResource(R.drawable.kxq_shape_radius_ff1556_alpha_50_bg)
            }
        }
    }
}

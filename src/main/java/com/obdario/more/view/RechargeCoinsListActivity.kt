/*
 * Shows a coin recharge screen with the user's coin balance, a list of products and an optional
 * tips row. Data is first read from a per-user cache and then reloaded by two network tasks in
 * refresh(). Tapping a product marks it selected and opens a pay-mode dialog. pay() then either
 * loads a web payment URL in the embedded web view or commits an order and passes the returned
 * arguments to WeChat Pay or Alipay. The outcome arrives through the Alipay listener or through
 * EventBus code me_EVENT_CODE_008, and productId, the pay mode in MSConfig and the
 * onTop/needGoSuccess pair decide when the success screen opens.
 */
package com.obdario.more.view

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.rensavio.android.sdk.net.ErrorItem
import com.rensavio.android.sdk.utils.StringUtils
import com.rensavio.android.sdk.utils.helper.ToastHelper
import com.rensavio.obdario.commonlibrary.asynctask.IAsyncTaskCallBack
import com.rensavio.obdario.commonlibrary.bean.gson.GsonParse
import com.rensavio.obdario.commonlibrary.common.MSConfig
import com.rensavio.obdario.commonlibrary.helper.eventbus.BindEventMsg
import com.rensavio.obdario.commonlibrary.helper.eventbus.MessageEvent
import com.rensavio.obdario.commonlibrary.utils.ActivityUtils
import com.rensavio.obdario.commonlibrary.utils.AppBarUtils
import com.rensavio.obdario.commonlibrary.utils.CheckNullUtils
import com.rensavio.obdario.commonlibrary.view.BaseItemViewBinder
import com.google.android.material.appbar.AppBarLayout
import com.obdario.R
import com.obdario.common.asynctask.CreditAsyncAsyncTask
import com.obdario.common.asynctask.OrderCommitAsyncTask
import com.obdario.common.asynctask.ProductListAsyncAsyncTask
import com.obdario.common.dialog.PayWaitingDialog
import com.obdario.common.entity.CreditBean
import com.obdario.common.entity.OrderCommitBean
import com.obdario.common.entity.ProductListBean
import com.obdario.common.entity.ProductListDataBean
import com.obdario.common.entity.RechargePayTypeBean
import com.obdario.common.entity.WxpayArgsBean
import com.obdario.common.util.CommonUtils
import com.obdario.control.init.ApplicationBase
import com.obdario.control.tools.YouMengTools
import com.obdario.model.constant.UserConstant
import com.obdario.model.entity.OrderCommitParams
import com.obdario.more.adapter.binder.RechargeCoinsListBinder
import com.obdario.more.adapter.binder.RechargeTipBinder
import com.obdario.more.entity.TipsContentBean
import com.obdario.more.util.kt.AliPayHelper
import com.obdario.more.view.dialog.PayModeDialog
import com.obdario.user.dao.AppCacheDao
import com.obdario.view.BaseObdaRioActivity
import com.obdario.view.activity.SetHelpActivity
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.dorrerel.http.NetState

import kotlinx.android.synthetic.main.activity_recharge_coins_list.*

import me.drakeet.multitype.MultiTypeAdapter

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import kotlin.math.abs

@BindEventMsg
class RechargeCoinsListActivity : BaseObdaRioActivity() {

    /**
     * One parser serves both directions: it serializes network beans into the cache and
     * deserializes them back on the next launch.
     */
    private var gsonParse = GsonParse()
    private var multiTypeAdapter : MultiTypeAdapter? = null
    /**
     * Mixed rows: product beans first, then at most one TipsContentBean at the end;
     * MultiTypeAdapter picks the binder by each item's class.
     */
    private val list = ArrayList<Any>()
    /**
     * Set when a web-pay success event arrives while the screen is paused; onResume consumes it
     * and opens the success screen.
     */
    private var needGoSuccess = false
    /**
     * True only between onResume and onPause.
     */
    private var onTop = false
    /**
     * Stays 0 until the header has been laid out, and while it is 0 the toolbar background fade is
     * skipped.
     */
    private var titleHeight = 0
    /**
     * Holds the pay options from the latest non-empty product list; selected_pay is then
     * overwritten by the choice made in PayModeDialog.
     */
    var rechargePayTypeBean =  RechargePayTypeBean()
    /**
     * Read once in onCreate and used as the suffix of the product list cache key.
     */
    private var paymentStyle : String = ""
    private var waitingDialog: PayWaitingDialog? = null
    /**
     * Id of the product being paid for; an empty value means no success screen is opened.
     */
    var productId = ""
    private var tipBinder : RechargeTipBinder? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_recharge_coins_list)
        setRootViewFitsSystemWindows(false)
        AppBarUtils.setStatusBarFullTransparent(this)
        AppBarUtils.setBarHeightNoAdd(findViewById<View?>(R.id.status_bar_view))
        // A null payment_style becomes "", so the cache key is then just
        // "KEY_PRODUCT_LIST_CACHE_".
        paymentStyle = ApplicationBase.getAfterBean().payment_style ?: ""
        initTitle()
        // initView must run before initData, because the cached list shown by initData needs the
        // adapter and layout manager already attached.
        initView()
        initData()
        initWeb()
    }

    private fun initTitle() {
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }
        findViewById<TextView>(R.id.tv_money_detail).setOnClickListener {
            // The help page opens only with a network connection; it receives helpName "GoldList".
            if (!NetState.checkNetConnection()) {
                ToastHelper.showRensaVioToast("网络异常，请检查网络")
                return@setOnClickListener
            }
            val intent = Intent(this, SetHelpActivity::class.java)
            intent.putExtra("helpName", "GoldList")
            startActivity(intent)
        }
    }

    private fun initView() {
        multiTypeAdapter = MultiTypeAdapter(list)
        val rechargeCoinsListBinder = RechargeCoinsListBinder()
        // Clears default_selected on every product and sets "1" on the tapped one, so at most one
        // product is selected when selectPayMode scans the list.
        rechargeCoinsListBinder.setOnItemClickListener(object : BaseItemViewBinder.OnItemClickListener<ProductListDataBean?> {
            override fun OnItemClick(view: View?, item: ProductListDataBean?) {
                if (CheckNullUtils.isNotEmpty(list)) {
                    for (i in list.indices) {
                        val obj = list[i]
                        if (obj is ProductListDataBean) {
                            obj.default_selected = "0"
                        }
                    }
                }
                if (item != null) {
                    item.default_selected = "1"
                }
                multiTypeAdapter?.notifyDataSetChanged()
                selectPayMode()
            }
        })
        multiTypeAdapter?.register(ProductListDataBean::class.java, rechargeCoinsListBinder)
        tipBinder = RechargeTipBinder(this)
        multiTypeAdapter?.register(TipsContentBean::class.java, tipBinder!!)
        val linearLayoutManager = LinearLayoutManager(this)
        linearLayoutManager.orientation = RecyclerView.VERTICAL
        recyclerView.layoutManager = linearLayoutManager
        recyclerView.adapter = multiTypeAdapter
        // The listener is never removed, so titleHeight is refreshed on every layout pass of the
        // header.
        ll_app_bar_head.viewTreeObserver.addOnGlobalLayoutListener(
            object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    titleHeight = ll_app_bar_head.height
                }

            }
        )
        ll_app_bar.addOnOffsetChangedListener(object: AppBarLayout.OnOffsetChangedListener{
            override fun onOffsetChanged(appBarLayout: AppBarLayout?, verticalOffset: Int) {
                if (titleHeight > 0) {
                    // The offset is negative while collapsing; e.g. titleHeight 200 and
                    // verticalOffset -100 give alpha 100 / 200 = 0.5.
                    val offset = abs(verticalOffset)
                    val alpha = offset * 1.0f / titleHeight
                    bg_view.alpha = alpha
                }
            }

        })
    }

    private fun initWeb() {
        // Closes the dialog opened by showCustomizeDialog in the web branch of pay() once the
        // payment page has loaded.
        pay_web_view.setLoadCall(object: KXQPayWebView.LoadWebPayResult {
            override fun loadFinished() {
                dismissCustomizeDialog()
            }

        })
    }

    private fun initData() {
        // Cached values are shown at once, and refresh() later overwrites them with server data.
        getCreditCache()
        getProductListCache()
        refresh()
    }

    private fun getCreditCache() {
        val userId: String? = MSConfig.getInstance().obdarioUserId
        // The credit cache is stored per user, under the current obdarioUserId.
        val creditString: String? =
            AppCacheDao.getInstance(userId).get("KEY_SOY_CREDIT_CACHE")
        if (!StringUtils.stringEmpty(creditString)) {
            val bean: CreditBean? = gsonParse.fromJson(creditString, CreditBean::class.java)
            handleCreditResult(bean)
        }
    }

    private fun getProductListCache() {
        val userId: String? = MSConfig.getInstance().obdarioUserId
        val productString: String? =
            AppCacheDao.getInstance(userId).get("KEY_PRODUCT_LIST_CACHE_" + paymentStyle)
        if (!StringUtils.stringEmpty(productString)) {
            val bean: ProductListBean? = gsonParse.fromJson(productString, ProductListBean::class.java)
            if (bean != null) {
                handleProductListResult(bean)
            }
        }
    }


    public fun refresh() {
        // Runs two independent tasks. Both error callbacks are empty, so on failure the cached
        // balance and list stay on screen.
        CreditAsyncAsyncTask("goldcoin", object: IAsyncTaskCallBack<CreditBean> {
            override fun dobeforeAscTask() {}
            override fun doAfterAscTaskError(errorItem: ErrorItem?) {}

            override fun doAfterAscTaskSuccess(bean: CreditBean?) {
                // The global coin value is updated only when goldcoin is non-empty, but the bean
                // is still cached and shown.
                if (!StringUtils.stringEmpty(bean?.data?.goldcoin)) {
                    CommonUtils.updateGoldCoin(bean?.data?.goldcoin)
                }
                val creditString = gsonParse.toJson(bean)
                if (!StringUtils.stringEmpty(creditString)) {
                    AppCacheDao.getInstance(MSConfig.getInstance().obdarioUserId).put("KEY_SOY_CREDIT_CACHE", creditString)
                }
                handleCreditResult(bean)
            }

        }).execute()
        // Product data is cached under the key built from paymentStyle, the same key that
        // getProductListCache reads.
        ProductListAsyncAsyncTask(ApplicationBase.getAfterBean().payment_style, "", object: IAsyncTaskCallBack<ProductListBean?> {
            override fun dobeforeAscTask() {}
            override fun doAfterAscTaskError(errorItem: ErrorItem?) {}

            override fun doAfterAscTaskSuccess(bean: ProductListBean?) {
                val productString = gsonParse.toJson(bean)
                if (!StringUtils.stringEmpty(productString)) {
                    AppCacheDao.getInstance(MSConfig.getInstance().obdarioUserId).put("KEY_PRODUCT_LIST_CACHE_" + paymentStyle, productString)
                }
                handleProductListResult(bean)
            }

        }).execute()
    }

    private fun handleCreditResult(bean: CreditBean?) {
        // The balance text keeps its previous value when the bean or its data is empty.
        if (CheckNullUtils.isNotEmpty(bean?.data)) {
            tv_coin_value.text = StringUtils.getNotNullString(bean?.data?.goldcoin)
        }
    }

    private fun handleProductListResult(bean: ProductListBean?) {
        // The list is cleared before the check, so a response without data empties the screen. For
        // example, three products plus tips_content give four rows, with the tips row last.
        list.clear()
        if (CheckNullUtils.isNotEmpty(bean?.data)) {
            bean?.data?.let { list.addAll(it) }
            if (StringUtils.isNotEmpty(bean?.tips_content)) {
                list.add(TipsContentBean(bean?.tips_content))
            }
            // Pay options are replaced only when products were returned, so an empty response
            // keeps the previous options.
            rechargePayTypeBean.pay_modes = bean?.pay_modes
            rechargePayTypeBean.selected_pay = bean?.selected_pay
            rechargePayTypeBean.pay_list =bean?.pay_list
        }
        multiTypeAdapter?.notifyDataSetChanged()
        // Each reload scrolls back to the first row.
        recyclerView.smoothScrollToPosition(0)
    }

    private fun selectPayMode() {
        // Repeated taps within the debounce window of isFastClick are ignored.
        if (ActivityUtils.isFastClick()) {
            return
        }
        if (!NetState.checkNetConnection()) {
            ToastHelper.showRensaVioToast("网络异常，请检查网络")
            return
        }
        var selectedProductListDataBean: ProductListDataBean? = null
        if (CheckNullUtils.isNotEmpty(list)) {
            // Keeps the last product marked "1"; the click handler makes sure there is only one.
            for (i in list.indices) {
                val obj = list[i]
                if (obj is ProductListDataBean && "1" == obj.default_selected) {
                    selectedProductListDataBean = obj as ProductListDataBean
                }
            }
        }
        if (selectedProductListDataBean != null) {
            // Nothing opens when no product is marked selected.
            val payModeDialog = PayModeDialog(this, selectedProductListDataBean, rechargePayTypeBean)
            payModeDialog.setOnPayModeSelectedListener(object: PayModeDialog.OnPayModeSelectedListener {
                override fun onPayModeSelected(payMode: String?) {
                    // The chosen mode is stored before pay(), because both getWebViewPayUrl and
                    // the order parameters read selected_pay.
                    rechargePayTypeBean.selected_pay = payMode
                    pay()
                }

            })
            payModeDialog.show()
        }
    }

    private fun pay() {
        if (ActivityUtils.isFastClick()) {
            return
        }
        if (!NetState.checkNetConnection()) {
            ToastHelper.showRensaVioToast("网络异常，请检查网络")
            return
        }
        // The selection is looked up again here, because a refresh() may have replaced the list
        // after the dialog opened.
        var selectedProductListDataBean: ProductListDataBean? = null
        if (CheckNullUtils.isNotEmpty(list)) {
            for (i in list.indices) {
                val obj = list[i]
                if (obj is ProductListDataBean && "1" == obj.default_selected) {
                    selectedProductListDataBean = obj as ProductListDataBean
                }
            }
        }

        if (selectedProductListDataBean != null) {
            val webPayUrl = getWebViewPayUrl(selectedProductListDataBean.id)
            // An empty URL means the selected method has no web page, so a native order is
            // committed instead.
            if (StringUtils.stringEmpty(webPayUrl)) {
                showWaiting()
                // Pay mode "1" makes the me_EVENT_CODE_008 handler open the success screen at
                // once, without the onTop check.
                MSConfig.getInstance().setPayMode("1")
                val params: OrderCommitParams = OrderCommitParams().apply {
                    proid = selectedProductListDataBean?.id
                    payType = rechargePayTypeBean.selected_pay
                    scene = "page"
                }
                // On success, only "wxpay" and "alipay" start a payment. WeChat reports its result
                // later through me_EVENT_CODE_008, and Alipay reports through the listener below.
                OrderCommitAsyncTask(params, object: IAsyncTaskCallBack<OrderCommitBean> {
                    override fun dobeforeAscTask() {}

                    override fun doAfterAscTaskSuccess(bean: OrderCommitBean?) {
                        // productId is recorded only after the order succeeds, so a failed commit
                        // cannot lead to the success screen.
                        productId = selectedProductListDataBean?.id ?: ""
                        if ("wxpay" == rechargePayTypeBean.selected_pay) {
                            payByWXPay(bean?.data?.wxpay_args)
                            YouMengTools.onEvent("Me_hongdou_WX")
                        } else if ("alipay" == rechargePayTypeBean.selected_pay) {
                            YouMengTools.onEvent("Me_hongdou_ZFB")
                            AliPayHelper.payByAlipay(
                                this@RechargeCoinsListActivity,
                                StringUtils.getNotNullString(bean?.data?.alipay_sign),
                                object : AliPayHelper.OnAliPayListener{
                                    // Alipay success opens the success screen for the recorded
                                    // product and then reloads the balance and products.
                                    override fun OnAliPaySuc() {
                                        dismissWaiting()
                                        if (!StringUtils.stringEmpty(productId)) {
                                            goSuccess(productId)
                                        }
                                        refresh()
                                    }

                                    override fun OnAliPayFail(status: String?) {
                                        dismissWaiting()
                                        CommonUtils.showPayToast(status, "alipay")
                                    }

                                }
                            )
                        }
                    }

                    override fun doAfterAscTaskError(errorItem: ErrorItem?) {
                        dismissWaiting()
                        // Clears productId so a later result event cannot open the success screen
                        // for the failed order.
                        productId = ""
                        ToastHelper.showRensaVioToast(errorItem?.message)
                    }

                }).execute()
            } else {
                showCustomizeDialog()
                // productId and pay mode "0" are set before loading, because the later success
                // event reads both to decide whether to open the success screen now or in
                // onResume.
                productId = selectedProductListDataBean?.id ?: ""
                MSConfig.getInstance().setPayMode("0")
                // "page" is the same scene value that the native branch sends in
                // OrderCommitParams.
                val reallyUrl = CommonUtils.webPayAppendScene(webPayUrl, "page")
                pay_web_view.loadUrl(reallyUrl)
            }
        }
    }

    /**
     * Builds a URL only when the selected method has type "2" and a non-empty web_url; e.g.
     * web_url "P" and productId "12" return "P12". Otherwise it returns "". The analytics event
     * for the web route is logged here, while the native route logs its event after the order
     * commit.
     */
    private fun getWebViewPayUrl(productId: String): String {
        if ("wxpay" == rechargePayTypeBean.selected_pay) {
            val wxpay = rechargePayTypeBean.pay_list.wxpay
            if ("2" == wxpay.type) {
                if (!StringUtils.stringEmpty(wxpay.web_url)) {
                    YouMengTools.onEvent("Me_hongdou_WX")
                    return wxpay.web_url + productId
                }
            }
        } else if ("alipay" == rechargePayTypeBean.selected_pay) {
            val alipay = rechargePayTypeBean.pay_list.alipay
            if ("2" == alipay.type) {
                if (!StringUtils.stringEmpty(alipay.web_url)) {
                    YouMengTools.onEvent("Me_hongdou_ZFB")
                    return alipay.web_url + productId
                }
            }
        }
        return ""
    }

    fun payByWXPay(bean: WxpayArgsBean?) {
        // Jump activity 2 stays set until finish() resets it to 0.
        MSConfig.getInstance().setJumpActivity(2)
        val msgApi: IWXAPI = WXAPIFactory.createWXAPI(this, null)
        // The app is registered with SHARE_APPID before sending the request. Each PayReq field is
        // copied from the server's wxpay_args; a null bean leaves all fields null.
        msgApi.registerApp(UserConstant.SHARE_APPID)
        //发起请求，调起微信前去支付
        val request: PayReq = PayReq()
        request.appId = bean?.appid
        request.partnerId = bean?.partnerid
        request.prepayId = bean?.prepayid
        request.packageValue = bean?.packageX
        request.nonceStr = bean?.noncestr
        request.timeStamp = bean?.timestamp
        request.sign = bean?.sign
        msgApi.sendReq(request)
    }

    fun goSuccess(id: String) {
        // The success screen receives the product id as "KEY_PRODUCT_ID".
        val intent = Intent(this, RechargeSuccActivity::class.java)
        intent.putExtra("KEY_PRODUCT_ID", id)
        startActivity(intent)
    }

    /**
     * Runs on the main thread. Code 008 carries a payment result, 009 closes the screen and 010
     * reloads the data.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onMessageEvent(messageEvent: MessageEvent<Any>?) {
        if (messageEvent != null) {
            when (messageEvent.code) {
                "me_EVENT_CODE_008" -> {
                    // The waiting dialog closes for any 008 event, including those whose data is
                    // not an Int.
                    dismissWaiting()
                    if (messageEvent.data is Int) {
                        // An Int of 0 means success; any other Int is passed as text to
                        // showPayToast with "wxpay".
                        if (messageEvent.data as Int == 0) {
                            if (!StringUtils.stringEmpty(productId)) {
                                // With pay mode "0" and the screen paused, e.g. while the web page
                                // hands off to a payment app, opening the success screen waits for
                                // onResume.
                                if ("0" == MSConfig.getInstance().payMode) {
                                    if (onTop) {
                                        needGoSuccess = false
                                        goSuccess(productId)
                                    } else {
                                        needGoSuccess = true
                                    }
                                } else {
                                    goSuccess(productId)
                                }
                            }
                            // The balance and products reload after every success, even when
                            // productId is empty.
                            refresh()
                            YouMengTools.onEvent("pay_hongdou")
                        } else {
                            CommonUtils.showPayToast(messageEvent.data.toString(), "wxpay")
                        }
                    }
                }
                "me_EVENT_CODE_009" -> {
                    finish()
                }
                "me_EVENT_CODE_010" -> {
                    refresh()
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        onTop = true
        // Opens the success screen that was deferred while the screen was not on top, then clears
        // the flag so it opens only once.
        if (needGoSuccess) {
            goSuccess(productId)
            needGoSuccess = false
        }
        // Hides the loading dialog on every return, e.g. when the user comes back from the payment
        // app without a result.
        dismissWaiting()
    }

    override fun onPause() {
        super.onPause()
        onTop = false
    }

    /**
     * Resets the global jump activity and pay mode; the back key also goes through here.
     */
    override fun finish() {
        super.finish()
        MSConfig.getInstance().setJumpActivity(0)
        MSConfig.getInstance().setPayMode("0")
    }

    override fun onBackPressed() {
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the embedded payment web view and the tip binder's resources.
        pay_web_view?.destroy()
        tipBinder?.releaseBinder()
    }

    //显示拉取订单的loading
    private fun showWaiting() {
        // Created once and reused for later orders.
        if(waitingDialog == null){
            waitingDialog =  PayWaitingDialog(this, true)
        }
        waitingDialog?.show()
    }

    //隐藏拉取订单的loading
    fun dismissWaiting() {
        // Dismisses only a dialog that exists and is showing, so calling it when no order was
        // started does nothing.
        if(waitingDialog != null && waitingDialog!!.isShowing){
            waitingDialog?.dismiss()
        }
    }
}

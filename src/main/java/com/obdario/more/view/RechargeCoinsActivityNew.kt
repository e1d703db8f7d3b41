/*
 * Runs the recharge page. It shows a three-column grid of products, then a full-width pay-method
 * row and a spacer, plus the current balance. Both are first filled from a per-user cache and then
 * from two network requests that rewrite that cache. Tapping a product marks it selected. The
 * confirm button then either loads a web pay URL in payWebView (pay mode "0") or commits an order
 * and hands the returned arguments to WeChat Pay or Alipay (pay mode "1"). The shared list feeds
 * the adapter, span lookup, decoration and click handlers, while product_id, onTop and needGoSucc
 * carry a pay success across the event bus and onResume.
 */
package com.obdario.more.view

import android.content.Intent
import android.graphics.Color
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.rensavio.android.sdk.net.ErrorItem
import com.rensavio.android.sdk.utils.StringUtils
import com.rensavio.android.sdk.utils.helper.ToastHelper
import com.rensavio.obdario.commonlibrary.asynctask.IAsyncTaskCallBack
import com.rensavio.obdario.commonlibrary.bean.SpaceBean
import com.rensavio.obdario.commonlibrary.bean.gson.GsonParse
import com.rensavio.obdario.commonlibrary.binder.CommonSpaceBinder
import com.rensavio.obdario.commonlibrary.common.DPConstants
import com.rensavio.obdario.commonlibrary.common.MSConfig
import com.rensavio.obdario.commonlibrary.helper.eventbus.BindEventMsg
import com.rensavio.obdario.commonlibrary.helper.eventbus.MessageEvent
import com.rensavio.obdario.commonlibrary.utils.ActivityUtils
import com.rensavio.obdario.commonlibrary.utils.CheckNullUtils
import com.rensavio.obdario.commonlibrary.view.BaseItemViewBinder
import com.rensavio.obdario.commonlibrary.view.GridSpacingItemDecoration
import com.obdario.R
import com.obdario.chat.view.face.FaceGifHelper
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
import com.obdario.common.util.AppTool
import com.obdario.common.util.CommonUtils
import com.obdario.control.init.ApplicationBase
import com.obdario.control.tools.YouMengTools
import com.obdario.model.constant.UserConstant
import com.obdario.model.entity.OrderCommitParams
import com.obdario.more.adapter.binder.RechargeCoinsBinder
import com.obdario.more.adapter.binder.RechargePayTypeBinder
import com.obdario.more.util.kt.AliPayHelper
import com.obdario.user.dao.AppCacheDao
import com.obdario.view.BaseObdaRioActivity
import com.obdario.view.activity.SetHelpActivity
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.dorrerel.http.NetState

import kotlinx.android.synthetic.main.activity_recharge_coins_new.*

import me.drakeet.multitype.MultiTypeAdapter

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 充值支付页
 */
@BindEventMsg
class RechargeCoinsActivityNew : BaseObdaRioActivity(), View.OnClickListener {
    private var multiTypeAdapter: MultiTypeAdapter? = null

    /**
     * Set only by a web-mode success event that arrives while the page is not in front; onResume
     * consumes it by opening the success page once and clearing it.
     */
    var needGoSucc = false//回到页面时是否需要打开成功页
    /**
     * True between onResume and onPause; a web-mode success event uses it to choose between
     * opening the success page now or deferring it.
     */
    var onTop = false
    private var waitingDialog: PayWaitingDialog? = null
    /**
     * Single backing list shared by the adapter, span lookup, item decoration and both click
     * handlers, so every change must go through it and then notify the adapter.
     */
    val list: MutableList<Any?> = ArrayList()

    /**
     * One instance reused for the whole page; each product result overwrites its fields and
     * re-adds this same object to the list.
     */
    var rechargePayTypeBean = RechargePayTypeBean()//充值方式

    /**
     * Product being paid for; an empty value stops the success page from opening in every success
     * path.
     */
    var product_id: String? = ""

    var gsonParse = GsonParse()

    private var mFaceGifHelper: FaceGifHelper? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_recharge_coins_new)
        initTitle()
        initView()
        initData()
        // Hides the dialog that the confirm button shows before loading a web pay URL, once the
        // WebView reports the page loaded.
        payWebView.setLoadCall(object : KXQPayWebView.LoadWebPayResult {
            override fun loadFinished() {
                dismissCustomizeDialog()
            }
        })

    }

    override fun onResume() {
        super.onResume()
        onTop = true
        if (needGoSucc) {
            goSucc(product_id.orEmpty())
            needGoSucc = false
        }
        // Any pay waiting dialog still showing when the page returns to the foreground is closed
        // here.
        dismissWaiting()
    }

    private fun initData() {
        // Cached product list and balance are shown first so the page is filled before refresh
        // returns; refresh then replaces both.
        getProductListCache()
        getCreditCache()
        refresh()
    }

    private fun getCreditCache() {
        // Cache entries are keyed per user id, so one user's cached balance is never read for
        // another.
        val creditBeanText =
            AppCacheDao.getInstance(MSConfig.getInstance().getObdarioUserId())["KEY_SOY_CREDIT_CACHE"]
        if (!StringUtils.stringEmpty(creditBeanText)) {
            val creditBean = gsonParse.fromJson(creditBeanText, CreditBean::class.java)
            handleCreditResult(creditBean)
        }
    }

    private fun getProductListCache() {
        val productListText =
            AppCacheDao.getInstance(MSConfig.getInstance().getObdarioUserId())["KEY_PRODUCT_LIST_CACHE_"]
        if (!StringUtils.stringEmpty(productListText)) {
            val productListBean =
                gsonParse.fromJson(productListText, ProductListBean::class.java)
            if (productListBean != null) {
                handleProductListResult(productListBean)
            }
        }
    }

    /**
     * Starts two independent requests with no order between them; their errors are ignored, so
     * whatever the cache showed stays on screen.
     */
    internal fun refresh() {
        val afterBean = ApplicationBase.getAfterBean()
        val payment_style = afterBean.payment_style
        //请求钻石充值列表
        val back1: IAsyncTaskCallBack<ProductListBean> =
            object : IAsyncTaskCallBack<ProductListBean> {
                override fun dobeforeAscTask() {
                }

                override fun doAfterAscTaskSuccess(result: ProductListBean?) {
                    // Only a non-empty serialized result overwrites the cache; the handler still
                    // runs even when result is null, which then clears the list.
                    val json = gsonParse.toJson(result)
                    if (!StringUtils.stringEmpty(json)) {
                        AppCacheDao.getInstance(MSConfig.getInstance().getObdarioUserId())
                            .put("KEY_PRODUCT_LIST_CACHE_", json)
                    }
                    handleProductListResult(result)
                }

                override fun doAfterAscTaskError(result: ErrorItem?) {
                }
            }
        val productListAsyncAsyncTask =
            ProductListAsyncAsyncTask(payment_style, "", back1)
        productListAsyncAsyncTask.execute()

        //请求余额
        val back2: IAsyncTaskCallBack<CreditBean?> = object : IAsyncTaskCallBack<CreditBean?> {
            override fun dobeforeAscTask() {
            }

            override fun doAfterAscTaskSuccess(result: CreditBean?) {
                // Pushes a non-empty goldcoin value into CommonUtils.updateGoldCoin before caching
                // and display.
                if (!StringUtils.stringEmpty(result?.data?.goldcoin)) {
                    CommonUtils.updateGoldCoin((result?.data?.goldcoin))
                }
                val json = gsonParse.toJson(result)
                if (!StringUtils.stringEmpty(json)) {
                    AppCacheDao.getInstance(MSConfig.getInstance().getObdarioUserId())
                        .put("KEY_SOY_CREDIT_CACHE", json)
                }
                handleCreditResult(result)
            }

            override fun doAfterAscTaskError(result: ErrorItem?) {
            }
        }

        val creditAsyncTask = CreditAsyncAsyncTask("goldcoin", back2)
        creditAsyncTask.execute()
    }

    private fun handleCreditResult(result: CreditBean?) {
        // Does nothing when data is empty, so a failed or blank result leaves the previous balance
        // and tips shown.
        if (CheckNullUtils.isNotEmpty(result?.data)) {
            tv_coin_left_value.text =
                StringUtils.getNotNullString(result?.data?.goldcoin)
            if (!StringUtils.stringEmpty(result?.data?.gold_slogan)) {
                tv_tips.visibility = View.VISIBLE
                // The slogan is rendered through FaceGifHelper rather than set as plain text, with
                // underlines turned off in initView.
                mFaceGifHelper?.setText(
                    null,
                    tv_tips,
                    StringUtils.getNotNullString(result?.data?.gold_slogan),
                    null,
                    null,
                    true
                )
            } else {
                tv_tips.visibility = View.GONE
            }
        }
    }

    private fun handleProductListResult(result: ProductListBean?) {
        // Clears first, so a result with no data leaves an empty grid with no pay-method row and
        // no spacer.
        list.clear()
        if (CheckNullUtils.isNotEmpty(result?.data)) {
            result?.data?.let {
                list.addAll(it)
            }
            rechargePayTypeBean.pay_modes = result?.pay_modes
            rechargePayTypeBean.selected_pay = result?.selected_pay
            rechargePayTypeBean.pay_list = result?.pay_list
            // Layout order matters: products, then the pay-method row, then the spacer. For
            // example five products give a list of seven: two grid rows of products, one
            // full-width pay row, then the spacer in a single cell.
            list.add(rechargePayTypeBean)
            list.add(
                SpaceBean(
                    AppTool.dip2px(ApplicationBase.ctx, 90f),
                    0
                )
            )
        }
        multiTypeAdapter?.notifyDataSetChanged()
        // Returns to the top after each reload, since cache and network results both call this.
        recyclerView.smoothScrollToPosition(0)

        // The corner label is shown only for a non-empty button_corner and hidden otherwise.
        if (!StringUtils.stringEmpty(result?.button_corner)) {
            tv_corner.visibility = View.VISIBLE
            tv_corner.text = StringUtils.getNotNullString(result?.button_corner)
        } else {
            tv_corner.visibility = View.GONE
        }
    }

    private fun initView() {
        tv_consumer_detail.setOnClickListener(this)
        mFaceGifHelper = FaceGifHelper(this)
        mFaceGifHelper?.setShowUnderLine(false)
        mFaceGifHelper?.start()
        // Spacing decoration set for three columns, matching the GridLayoutManager span count
        // below.
        val gridSpacingItemDecoration =
            GridSpacingItemDecoration(
                3,
                AppTool.dip2px(ApplicationBase.ctx, 8f),
                AppTool.dip2px(ApplicationBase.ctx, 12f),
                false,
                false
            )
        recyclerView.addItemDecoration(gridSpacingItemDecoration)
        // Adds per-type offsets on top of the spacing: a DPConstants.DP_8 top gap above the
        // pay-method row and a negative DPConstants.DP_16 bottom offset under each product, which
        // pulls the following row up.
        recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                super.getItemOffsets(outRect, view, parent, state)
                val position = parent.getChildAdapterPosition(view)
                // Guards against positions that are -1 during layout changes or past the end of
                // the list.
                if (position >= 0 && list.size > position) {
                    if (list[position] is RechargePayTypeBean) {
                        outRect.top = DPConstants.DP_8
                    } else if (list[position] is ProductListDataBean) {
                        outRect.bottom = -DPConstants.DP_16
                    }
                }
            }
        })
        multiTypeAdapter = MultiTypeAdapter(list)
        val rechargeCoinsBinder = RechargeCoinsBinder()
        rechargeCoinsBinder.setOnItemClickListener(object :
            BaseItemViewBinder.OnItemClickListener<ProductListDataBean?> {
            // Keeps single selection: every product in the list is set to "0", then only the
            // tapped item is set to "1".
            override fun OnItemClick(view: View, item: ProductListDataBean?) {
                if (CheckNullUtils.isNotEmpty(list)) {
                    for (i in list.indices) {
                        if (list[i] is ProductListDataBean) {
                            (list[i] as ProductListDataBean).default_selected = "0"
                        }
                    }
                }
                item?.default_selected = "1"
                multiTypeAdapter?.notifyDataSetChanged()
            }
        })
        // Binders are registered by class, so every list entry must be one of these three types.
        multiTypeAdapter?.register(ProductListDataBean::class.java, rechargeCoinsBinder)
        multiTypeAdapter?.register(
            RechargePayTypeBean::class.java,
            RechargePayTypeBinder()
        )
        multiTypeAdapter?.register(
            SpaceBean::class.java,
            CommonSpaceBinder()
        )
        val gridLayoutManager = GridLayoutManager(this, 3)
        gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            // The pay-method row takes all three columns; products and the spacer take one each.
            override fun getSpanSize(position: Int): Int {
                val item = list[position]
                return if (item is RechargePayTypeBean) {
                    3
                } else {
                    1
                }
            }
        }
        gridLayoutManager.orientation = RecyclerView.VERTICAL
        recyclerView.layoutManager = gridLayoutManager
        recyclerView.adapter = multiTypeAdapter


        tv_ensure.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Drops rapid repeat taps so one press cannot commit two orders.
                if (ActivityUtils.isFastClick()) {
                    return
                }
                if (!NetState.checkNetConnection()) {
                    ToastHelper.showRensaVioToast("网络异常，请检查网络")
                    return
                }

                var productListDataBean: ProductListDataBean? = null // 找到选中的项
                if (CheckNullUtils.isNotEmpty(list)) {
                    // Picks the product marked "1"; if more than one is marked, the last one in
                    // the list wins, and if none is, the tap does nothing.
                    for (i in list.indices) {
                        if (list[i] is ProductListDataBean && "1" == (list[i] as ProductListDataBean).default_selected) {
                            productListDataBean = list[i] as ProductListDataBean
                        }
                    }
                }
                if (productListDataBean != null) {
                    // A non-empty URL means the selected pay method is set up for web payment; an
                    // empty one falls through to committing an order.
                    val webViewPayUrl =
                        getWebViewPayUrl(productListDataBean.id)
                    if (!StringUtils.stringEmpty(webViewPayUrl)) {//是端内支付
                        // This dialog is closed by the WebView load callback set in onCreate.
                        showCustomizeDialog()
                        product_id = productListDataBean.id ?: ""
                        // Mode "0" tells the success event handler to defer the success page while
                        // the activity is not in front.
                        MSConfig.getInstance().setPayMode("0")
                        val webViewLoadUrl = CommonUtils.webPayAppendScene(webViewPayUrl, "page")
                        payWebView.loadUrl(webViewLoadUrl)
                    } else {//端外支付
                        // The waiting dialog stays up until the order fails, Alipay reports back,
                        // a pay result event arrives, or onResume runs.
                        showWaiting()
                        MSConfig.getInstance().setPayMode("1")
                        val orderCommitParams = OrderCommitParams()
                        orderCommitParams.proid = productListDataBean.id
                        orderCommitParams.payType = rechargePayTypeBean.selected_pay
                        orderCommitParams.scene = "page"
                        // Captured for the callback so the product id recorded is the one
                        // submitted, not whatever is selected when the response arrives.
                        val selectedProduct = productListDataBean
                        val orderCommitAsyncTask =
                            OrderCommitAsyncTask(
                                orderCommitParams,
                                object : IAsyncTaskCallBack<OrderCommitBean?> {
                                    override fun dobeforeAscTask() {
                                    }

                                    override fun doAfterAscTaskSuccess(result: OrderCommitBean?) {
                                        // For wxpay the outcome arrives later as the
                                        // me_EVENT_CODE_008 event; for alipay it arrives through
                                        // the listener below.
                                        product_id = selectedProduct?.id ?: ""
                                        if ("wxpay" == rechargePayTypeBean.selected_pay) {
                                            payByWXPay(result?.data?.wxpay_args)
                                            YouMengTools.onEvent("Me_hongdou_WX")
                                        } else if ("alipay" == rechargePayTypeBean.selected_pay) {
                                            YouMengTools.onEvent("Me_hongdou_ZFB")
                                            AliPayHelper.payByAlipay(
                                                this@RechargeCoinsActivityNew,
                                                StringUtils.getNotNullString(result?.data?.alipay_sign),
                                                object : AliPayHelper.OnAliPayListener {
                                                    override fun OnAliPaySuc() {
                                                        dismissWaiting()
                                                        // Opens the success page only if a product id is
                                                        // recorded, then reloads the balance and list either
                                                        // way.
                                                        if (!StringUtils.stringEmpty(product_id)) {
                                                            goSucc(product_id ?: "")
                                                        }
                                                        refresh()
                                                    }

                                                    override fun OnAliPayFail(resultStatus: String?) {
                                                        dismissWaiting()
                                                        CommonUtils.showPayToast(
                                                            resultStatus,
                                                            "alipay"
                                                        )
                                                    }
                                                })
                                        }
                                    }

                                    override fun doAfterAscTaskError(result: ErrorItem?) {
                                        dismissWaiting()
                                        // Clearing the id keeps a later success event from opening
                                        // the success page for this failed order.
                                        product_id = ""
                                        ToastHelper.showRensaVioToast(result?.message)
                                    }
                                })
                        orderCommitAsyncTask.execute()
                    }
                }
            }
        })
    }

    /**
     * Builds a URL only when the selected pay method has type "2" and a non-empty web_url. The
     * product id is appended straight onto it, so web_url U and proId 12 give U12; any other case
     * returns "". The analytics event is logged here for this route.
     */
    internal fun getWebViewPayUrl(proId: String): String {
        var url = ""
        if ("wxpay" == rechargePayTypeBean.selected_pay) {
            if ("2" == rechargePayTypeBean.pay_list.wxpay.type) {
                if (!StringUtils.stringEmpty(rechargePayTypeBean.pay_list.wxpay.web_url)) {
                    url = rechargePayTypeBean.pay_list.wxpay.web_url + proId
                    YouMengTools.onEvent("Me_hongdou_WX")
                }
            }
        } else if ("alipay" == rechargePayTypeBean.selected_pay) {
            if ("2" == rechargePayTypeBean.pay_list.alipay.type) {
                if (!StringUtils.stringEmpty(rechargePayTypeBean.pay_list.alipay.web_url)) {
                    url = rechargePayTypeBean.pay_list.alipay.web_url + proId
                    YouMengTools.onEvent("Me_hongdou_ZFB")
                }
            }
        }
        return url
    }

    private fun initTitle() {
        val ll_title = commonTitleView.ll_title
        val layoutParams = ll_title.layoutParams as RelativeLayout.LayoutParams
        // In RelativeLayout an anchor id of 0 removes the RIGHT_OF rule, so the title can then be
        // centered in the parent.
        layoutParams.addRule(RelativeLayout.RIGHT_OF, 0)
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT)
        commonTitleView.ll_title.setLayoutParams(layoutParams)
        commonTitleView.rel_commontitleView.setBackgroundColor(Color.TRANSPARENT)
        commonTitleView.tv_title.visibility = View.VISIBLE
        commonTitleView.tv_title.text = "我的钻石"
        commonTitleView.iv_left.visibility = View.VISIBLE
        commonTitleView.iv_left.setOnClickListener { finish() }
    }

    /**
     * 调用微信支付
     */
    internal fun payByWXPay(bean: WxpayArgsBean?) {
        // Sets the jump-activity flag to 2 before handing off to WeChat; finish resets it to 0.
        MSConfig.getInstance().setJumpActivity(2)
        val api =
            WXAPIFactory.createWXAPI(this, null)
        // The app must be registered with UserConstant.SHARE_APPID before sendReq; the PayReq
        // fields are copied unchanged from the server's wxpay_args.
        api.registerApp(UserConstant.SHARE_APPID)
        val req = PayReq()
        req.appId = bean?.appid
        req.partnerId = bean?.partnerid
        req.prepayId = bean?.prepayid
        req.packageValue = bean?.packageX
        req.nonceStr = bean?.noncestr
        req.timeStamp = bean?.timestamp
        req.sign = bean?.sign
        api.sendReq(req)
    }

    /**
     * 进入充值成功
     */
    internal fun goSucc(proId: String) {
        val intent = Intent(
            this@RechargeCoinsActivityNew,
            RechargeSuccActivity::class.java
        )
        // The success page reads the product id under the KEY_PRODUCT_ID extra.
        intent.putExtra("KEY_PRODUCT_ID", proId)
        startActivity(intent)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onMessageEvent(eventMsg: MessageEvent<Any>?) {
        // Pay result event: an Int 0 counts as success and any other Int is shown as a wxpay
        // failure toast. Non-Int data only dismisses the waiting dialog.
        when (eventMsg?.code) {
            "me_EVENT_CODE_008" -> {
                dismissWaiting()
                if (eventMsg.data is Int) {
                    if (eventMsg.data == 0) {//支付成功
                        if (!StringUtils.stringEmpty(product_id)) {
                            // In web mode ("0") with the page behind another screen, the success
                            // page is deferred to onResume through needGoSucc. In order mode it
                            // opens at once.
                            if ("0" == MSConfig.getInstance().getPayMode()) {
                                if (onTop) {
                                    needGoSucc = false
                                    goSucc(product_id.orEmpty())
                                } else {
                                    needGoSucc = true
                                }
                            } else {
                                goSucc(product_id.orEmpty())
                            }
                        }
                        // Runs after every success, even with an empty product id, so the balance
                        // and list are reloaded.
                        refresh()
                        YouMengTools.onEvent("pay_hongdou")
                    } else {
                        CommonUtils.showPayToast(eventMsg.data.toString(), "wxpay")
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

    /**
     * Resets the jump-activity flag and pay mode so the next pay flow starts from defaults;
     * onBackPressed routes through here so back presses reset them too.
     */
    override fun finish() {
        super.finish()
        MSConfig.getInstance().setJumpActivity(0)
        MSConfig.getInstance().setPayMode("0")
    }

    override fun onBackPressed() {
        finish()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            com.talraro.jy.R.id.tv_consumer_detail -> {
                // Opens the help page with the "GoldList" help name only when the network is
                // reachable; otherwise it shows a toast and returns.
                if (!NetState.checkNetConnection()) {
                    ToastHelper.showRensaVioToast("网络异常，请检查网络")
                    return
                }
                val intent = Intent(this, SetHelpActivity::class.java)
                intent.putExtra("helpName", "GoldList")
                startActivity(intent)
            }
        }
    }

    override fun onPause() {
        super.onPause()
        onTop = false
    }

    override fun onDestroy() {
        super.onDestroy()
        if (payWebView != null) {
            // Releases the pay WebView together with the activity.
            payWebView.destroy()
        }
    }

    /**
     * 打开支付loading
     */
    internal fun showWaiting() {
        // Created lazily and then reused for every later payment on this page.
        if (waitingDialog == null) {
            waitingDialog = PayWaitingDialog(this, true)
        }
        if (waitingDialog != null) {
            waitingDialog!!.show()
        }
    }

    /**
     * 关闭支付loading
     */
    internal fun dismissWaiting() {
        // Dismisses only when showing, so repeated calls from onResume, callbacks and events are
        // harmless.
        if (waitingDialog != null && waitingDialog!!.isShowing()) {
            waitingDialog!!.dismiss()
        }
    }
}

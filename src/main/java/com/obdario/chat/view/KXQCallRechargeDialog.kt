/*
 * Shows a bottom-sheet recharge dialog that lists purchasable products in a three-column grid,
 * followed by one full-width payment-mode row, and starts payment for the chosen product. On
 * creation it fills the grid from cached product and balance JSON. It then runs network tasks
 * whose results overwrite both the cache and the UI. The confirm button either loads a web payment
 * URL into the embedded web view or commits an order and hands its result to the wxpay or alipay
 * client. EventBus messages from payment results trigger a refresh or close the dialog, so the
 * dialog is registered from onCreate until dismiss.
 */
package com.obdario.chat.view

import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ItemDecoration

import com.rensavio.android.sdk.net.ErrorItem
import com.rensavio.android.sdk.utils.StringUtils.getNotNullString
import com.rensavio.android.sdk.utils.StringUtils.stringEmpty
import com.rensavio.android.sdk.utils.helper.ToastHelper.showRensaVioToast
import com.rensavio.obdario.commonlibrary.asynctask.IAsyncTaskCallBack
import com.rensavio.obdario.commonlibrary.bean.gson.GsonParse
import com.rensavio.obdario.commonlibrary.common.DPConstants
import com.rensavio.obdario.commonlibrary.common.MSConfig
import com.rensavio.obdario.commonlibrary.helper.eventbus.MessageEvent
import com.rensavio.obdario.commonlibrary.utils.ActivityUtils
import com.rensavio.obdario.commonlibrary.utils.CheckNullUtils
import com.rensavio.obdario.commonlibrary.view.BaseItemViewBinder.OnItemClickListener
import com.rensavio.obdario.commonlibrary.view.GridSpacingItemDecoration
import com.rensavio.obdario.commonlibrary.view.dialog.BaseDialog
import com.obdario.R
import com.obdario.airdrop.view.MaxHeightRecyclerView
import com.obdario.chat.adapter.binder.KXQCallRechargeBinder
import com.obdario.chat.adapter.binder.KXQCallRechargePayTypeBinder
import com.obdario.common.asynctask.CreditAsyncAsyncTask
import com.obdario.common.asynctask.OrderCommitAsyncTask
import com.obdario.common.asynctask.ProductListAsyncAsyncTask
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
import com.obdario.more.util.kt.AliPayHelper
import com.obdario.more.view.KXQPayWebView
import com.obdario.user.dao.AppCacheDao
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.dorrerel.http.NetState

import me.drakeet.multitype.MultiTypeAdapter

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The order of setup matters: the constructor only prepares the window and inflates the root view,
 * while findViewById calls work only after onCreate has set that root as content.
 */
class KXQCallRechargeDialog(mContext: Context) : BaseDialog(mContext, R.style.commonMyDialog) {
    private lateinit var dialogRoot: View
    private var multiTypeAdapter: MultiTypeAdapter? = null
    /**
     * Holds every ProductListDataBean row and, when data exists, exactly one trailing
     * RechargePayTypeBean. The adapter, span lookup, item decoration and click handlers all index
     * into this same list.
     */
    val list: MutableList<Any> = ArrayList()
    /**
     * This single instance is reused across refreshes rather than replaced, so getWebViewPayUrl
     * and the order callback always read selected_pay from the object that sits in the list.
     */
    var rechargePayTypeBean = RechargePayTypeBean()
    var gsonParse: GsonParse

    init {
        // Assigned here, before onCreate, because the cache readers in initData parse with it.
        this.gsonParse = GsonParse()
        m_window?.let {
            it.setBackgroundDrawableResource(android.R.color.transparent)
            it.setWindowAnimations(R.style.half_ad_animate_dialog)
            it.setGravity(Gravity.BOTTOM)
        }
        dialogRoot = View.inflate(mContext, R.layout.kxq_dialog_call_recharge, null)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The root view is laid out at screenWidth wide with wrap-content height; because the
        // window gravity is BOTTOM, it sits along the bottom edge.
        super.setContentView(dialogRoot, ViewGroup.LayoutParams(screenWidth, ViewGroup.LayoutParams.WRAP_CONTENT))

        // Registration must precede any payment so that onMessageEvent receives result codes;
        // dismiss undoes it.
        EventBus.getDefault().register(this)
        // initView must run before initData, because the cache handlers call notifyDataSetChanged
        // on the adapter created there.
        initView()
        initData()
    }

    private fun initView() {
        findViewById<ImageView>(R.id.ivCallRechargeClose).setOnClickListener {
            dismiss()
        }
        findViewById<MaxHeightRecyclerView>(R.id.rvCallRecharge).addItemDecoration(
            GridSpacingItemDecoration(
                3,
                AppTool.dip2px(
                    ApplicationBase.ctx,
                    6f
                ), AppTool.dip2px(
                    ApplicationBase.ctx,
                    12f
                ), false, false
            )
        )
        // Adds spacing keyed on row type: the payment-mode row gets DP_16 above it, and each
        // product cell gets -DP_16 below it. For six products plus the payment row, positions 0–5
        // get the negative bottom and position 6 gets the top gap. The bounds check skips views
        // whose adapter position is unknown (-1).
        findViewById<MaxHeightRecyclerView>(R.id.rvCallRecharge).addItemDecoration(object :
            ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                super.getItemOffsets(outRect, view, parent, state)
                val pos: Int = parent.getChildAdapterPosition(view)
                if (pos >= 0 && list.size > pos) {
                    if (list[pos] is RechargePayTypeBean) {
                        outRect.top = DPConstants.DP_16
                    } else {
                        outRect.bottom = -DPConstants.DP_16
                    }
                }
            }
        })

        multiTypeAdapter = MultiTypeAdapter(list)
        val binder =
            KXQCallRechargeBinder()
        // Enforces single selection: every product is reset to "0", then only the tapped item is
        // set to "1", and a full rebind repaints all cells.
        binder.setOnItemClickListener(object : OnItemClickListener<ProductListDataBean> {
            override fun OnItemClick(view: View?, item: ProductListDataBean?) {
                if (CheckNullUtils.isNotEmpty(list)) {
                    for (index in 0 until list.size) {
                        if (list[index] is ProductListDataBean) {
                            (list[index] as ProductListDataBean).default_selected = "0"
                        }
                    }
                }
                item?.let {
                    it.default_selected = "1"
                }
                multiTypeAdapter?.notifyDataSetChanged()
            }
        })
        multiTypeAdapter?.register(ProductListDataBean::class.java, binder)
        multiTypeAdapter?.register(RechargePayTypeBean::class.java, KXQCallRechargePayTypeBinder())
        val layoutManager = GridLayoutManager(mContext, 3)
        // With three spans, each product takes one cell and the RechargePayTypeBean takes all
        // three. For example, six products fill two rows and the payment modes get a row of their
        // own.
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                return when (list[position]) {
                    is RechargePayTypeBean -> {
                        3
                    }
                    else -> {
                        1
                    }
                }
            }
        }
        layoutManager.orientation = RecyclerView.VERTICAL
        findViewById<MaxHeightRecyclerView>(R.id.rvCallRecharge).layoutManager = layoutManager
        findViewById<MaxHeightRecyclerView>(R.id.rvCallRecharge).adapter = multiTypeAdapter

        // Click flow: drop rapid repeat taps, stop with a toast when offline, pick a product, then
        // choose between web payment and order commit. If no product is marked "1", nothing
        // happens.
        findViewById<TextView>(R.id.tvCallRechargeBtn).setOnClickListener {
            if (ActivityUtils.isFastClick()) {
                return@setOnClickListener
            }
            if (!NetState.checkNetConnection()) {
                showRensaVioToast("网络异常，请检查网络")
                return@setOnClickListener
            }
            // the last selected product wins
            var selectTmp: ProductListDataBean? = null
            if (CheckNullUtils.isNotEmpty(list)) {
                for (index in 0 until list.size) {
                    if (list[index] is ProductListDataBean && "1" == (list[index] as ProductListDataBean).default_selected) {
                        selectTmp = list[index] as ProductListDataBean
                    }
                }
            }
            selectTmp?.let {
                // A non-empty URL means the selected mode is configured for web payment, so the
                // order-commit path is skipped entirely.
                val url = getWebViewPayUrl(it.id)
                if (!stringEmpty(url)) {
                    findViewById<KXQPayWebView>(R.id.payWebView).loadUrl(url)
                } else {
                    val orderCommitParams = OrderCommitParams()
                    orderCommitParams.setProid(it.id)
                    orderCommitParams.setPayType(rechargePayTypeBean.selected_pay)
                    val orderCommitAsyncTask =
                        OrderCommitAsyncTask(orderCommitParams, object :
                            IAsyncTaskCallBack<OrderCommitBean> {
                            override fun dobeforeAscTask() {}

                            override fun doAfterAscTaskSuccess(bean: OrderCommitBean?) {
                                // Only "wxpay" and "alipay" are acted on; any other selected_pay
                                // value completes the order request with no further action.
                                when {
                                    "wxpay" == rechargePayTypeBean.selected_pay -> {
                                        payByWXPay(bean?.data?.wxpay_args)
                                        YouMengTools.onEvent("LT_TCpay_WX")
                                    }
                                    "alipay" == rechargePayTypeBean.selected_pay -> {
                                        // Alipay payment needs an Activity, so when the dialog was
                                        // built with a non-Activity context the committed order is
                                        // not paid here.
                                        if (mContext is Activity) {
                                            YouMengTools.onEvent("LT_TCpay_ZFB")
                                            AliPayHelper.payByAlipay(
                                                mContext as Activity,
                                                getNotNullString(bean?.data?.alipay_sign),
                                                object :
                                                    AliPayHelper.OnAliPayListener {
                                                    // A successful payment reloads both the product list
                                                    // and the balance so the new coin count appears.
                                                    override fun OnAliPaySuc() {
                                                        refresh()
                                                    }

                                                    override fun OnAliPayFail(status: String?) {
                                                        CommonUtils.showPayToast(
                                                            status,
                                                            "alipay"
                                                        )
                                                    }
                                                })
                                        }
                                    }
                                }
                            }

                            override fun doAfterAscTaskError(errorItem: ErrorItem?) {
                                showRensaVioToast(errorItem?.message)
                            }
                        })
                    orderCommitAsyncTask.execute()
                }
            }
        }
    }

    /**
     * Returns a web URL only when the selected mode's type is "2" and its web_url is non-empty;
     * the product id is appended directly with no separator. For example, a web_url ending in
     * "pid=" and an id of "12" give that URL followed by "12". Otherwise it returns an empty
     * string, which tells the caller to commit a native order. A matching branch also records the
     * same analytics event that the native path records.
     */
    internal fun getWebViewPayUrl(productId: String): String {
        if ("wxpay" == rechargePayTypeBean.selected_pay && "2" == rechargePayTypeBean.pay_list.wxpay.type && !stringEmpty(
                rechargePayTypeBean.pay_list.wxpay.web_url
            )
        ) {
            YouMengTools.onEvent("LT_TCpay_WX")
            return rechargePayTypeBean.pay_list.wxpay.web_url + productId
        } else if ("alipay" == rechargePayTypeBean.selected_pay && "2" == rechargePayTypeBean.pay_list.alipay.type && !stringEmpty(
                rechargePayTypeBean.pay_list.alipay.web_url
            )
        ) {
            YouMengTools.onEvent("LT_TCpay_ZFB")
            return rechargePayTypeBean.pay_list.alipay.web_url + productId
        } else {
            return ""
        }
    }

    /**
     * Cached data is shown first so the grid is not empty while refresh waits on the network.
     * Because handleProductListResult clears the list, the later network result replaces the
     * cached rows rather than adding to them.
     */
    private fun initData() {
        getProductListCache()
        getCreditCache()
        refresh()
    }

    private fun getCreditCache() {
        // The key must match the one written in refresh's credit callback.
        val soyCreditCache =
            AppCacheDao.getInstance(MSConfig.getInstance().obdarioUserId)["KEY_SOY_CREDIT_CACHE"]
        if (!stringEmpty(soyCreditCache)) {
            val creditBean = gsonParse.fromJson<CreditBean>(soyCreditCache, CreditBean::class.java)
            handleCreditResult(creditBean)
        }
    }

    private fun getProductListCache() {
        // The key, including its trailing underscore, must match the one written in refresh's
        // product callback.
        val productListCache =
            AppCacheDao.getInstance(MSConfig.getInstance().obdarioUserId).get("KEY_PRODUCT_LIST_CACHE_")
        if (!stringEmpty(productListCache)) {
            val bean = gsonParse.fromJson(productListCache, ProductListBean::class.java)
            if (bean != null) {
                handleProductListResult(bean)
            }
        }
    }

    /**
     * Starts two independent tasks whose callbacks may finish in either order. Errors are ignored
     * in both, so whatever the cache provided stays on screen. Each success writes its bean to the
     * user-scoped cache before updating the UI, so the next opening starts from the newest data.
     */
    internal fun refresh() {
        val afterBean = ApplicationBase.getAfterBean()
        // The payment_style value from the application-wide bean is passed to the product request
        // as its page flag, together with "call".
        val pageFlag = afterBean.payment_style

        val iAsyncTaskCallBack : IAsyncTaskCallBack<ProductListBean?> = object : IAsyncTaskCallBack<ProductListBean?> {
            override fun dobeforeAscTask() {

            }

            override fun doAfterAscTaskSuccess(bean: ProductListBean?) {
                val productListJson = gsonParse.toJson(bean)
                if (!stringEmpty(productListJson)) {
                    AppCacheDao.getInstance(MSConfig.getInstance().obdarioUserId)
                            .put("KEY_PRODUCT_LIST_CACHE_", productListJson)
                }
                handleProductListResult(bean)
            }

            override fun doAfterAscTaskError(errorItem: ErrorItem?) {

            }

        }
        val asyncTask =
            ProductListAsyncAsyncTask(pageFlag, "call", iAsyncTaskCallBack)
        asyncTask.execute()

        val callback : IAsyncTaskCallBack<CreditBean?> = object : IAsyncTaskCallBack<CreditBean?> {
            override fun dobeforeAscTask() {
            }

            override fun doAfterAscTaskSuccess(bean: CreditBean?) {
                // The shared gold-coin value is updated only for a non-empty count; the cache and
                // the label are still updated either way.
                if (!stringEmpty(bean?.data?.goldcoin)) {
                    CommonUtils.updateGoldCoin(bean?.data?.goldcoin)
                }

                val kxqSoyCreditCache = gsonParse.toJson(bean)
                if (!stringEmpty(kxqSoyCreditCache)) {
                    AppCacheDao.getInstance(MSConfig.getInstance().obdarioUserId)
                            .put("KEY_SOY_CREDIT_CACHE", kxqSoyCreditCache)
                }

                handleCreditResult(bean)
            }

            override fun doAfterAscTaskError(errorItem: ErrorItem?) {
            }

        }

        val creditAsyncTask = CreditAsyncAsyncTask("goldcoin", callback)
        creditAsyncTask.execute()
    }

    /**
     * Builds the balance label and colours only the number. For goldcoin "120", the span covers
     * the last three characters. An empty count gives a zero-length span, and a bean whose data is
     * empty leaves the label unchanged.
     */
    private fun handleCreditResult(bean: CreditBean?) {
        if (CheckNullUtils.isNotEmpty(bean?.data)) {
            val goldcoins = getNotNullString(bean?.data?.goldcoin)
            val tvCoinTotal = String.format(
                "钻石余额 %s",
                goldcoins
            )
            val sstrTotal = SpannableStringBuilder(tvCoinTotal)

            sstrTotal.setSpan(
                ForegroundColorSpan(
                    ContextCompat.getColor(
                        mContext,
                        R.color.common_c_ff1556
                    )
                ),
                sstrTotal.length - goldcoins.length, sstrTotal.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            findViewById<TextView>(R.id.tvCallRechargeBalance).text = sstrTotal
        }
    }

    /**
     * Always clears the list first, so a null or empty bean leaves an empty grid. The payment row
     * is appended only after products, which keeps it last for the span lookup and decoration. The
     * corner badge is shown only when button_corner is non-empty.
     */
    private fun handleProductListResult(bean: ProductListBean?) {
        list.clear()
        if (CheckNullUtils.isNotEmpty(bean?.data)) {
            bean?.data?.let {
                list.addAll(it)
            }
            rechargePayTypeBean.pay_modes = bean?.pay_modes
            rechargePayTypeBean.selected_pay = bean?.selected_pay
            rechargePayTypeBean.pay_list = bean?.pay_list
            list.add(rechargePayTypeBean)
        }
        multiTypeAdapter?.notifyDataSetChanged()
        findViewById<MaxHeightRecyclerView>(R.id.rvCallRecharge).smoothScrollToPosition(0)
        if (!stringEmpty(bean?.button_corner)) {
            findViewById<TextView>(R.id.tvCallRechargeBtnCorner).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tvCallRechargeBtnCorner).text = getNotNullString(bean?.button_corner)
        } else {
            findViewById<TextView>(R.id.tvCallRechargeBtnCorner).visibility = View.GONE
        }
    }

    internal fun payByWXPay(bean: WxpayArgsBean?) {
        // jumpActivity is set to 2 before the payment request is sent; dismissDialog later resets
        // it to 0.
        MSConfig.getInstance().jumpActivity = 2
        // Every payment creates a fresh API instance and registers it with SHARE_APPID before
        // sending. All PayReq fields are copied from the server's order response, so a null bean
        // sends a request with null fields.
        val msgApi = WXAPIFactory.createWXAPI(mContext, null)
        msgApi.registerApp(UserConstant.SHARE_APPID)
        val request = PayReq()
        request.appId = bean?.appid
        request.partnerId = bean?.partnerid
        request.prepayId = bean?.prepayid
        request.packageValue = bean?.packageX
        request.nonceStr = bean?.noncestr
        request.timeStamp = bean?.timestamp
        request.sign = bean?.sign
        msgApi.sendReq(request)
    }

    /**
     * Runs on the main thread, so refresh and dismiss can touch views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(messageEvent: MessageEvent<Any>?) {
        when (messageEvent?.code) {
            "me_EVENT_CODE_008" -> {
                if (messageEvent?.data is Int) {
                    if (messageEvent.data == 0) {
                        refresh()
                    } else {
                        CommonUtils.showPayToast(messageEvent.data.toString(), "wxpay")
                    }
                }
            }
            "me_EVENT_CODE_009" -> {
                dismissDialog()
            }
            "me_EVENT_CODE_010" -> {
                refresh()
            }
        }
    }

    /**
     * Unregisters from EventBus and destroys the payment web view whenever the dialog closes,
     * whether by the close icon or by dismissDialog.
     */
    override fun dismiss() {
        super.dismiss()
        EventBus.getDefault().unregister(this)
        findViewById<KXQPayWebView>(R.id.payWebView)?.destroy()
    }

    /**
     * Resets the jumpActivity flag set by payByWXPay before closing.
     */
    private fun dismissDialog() {
        MSConfig.getInstance().jumpActivity = 0
        dismiss()
    }
}

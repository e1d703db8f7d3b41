/*
 * Shows a membership page with the user's status, a grid of rights and a grid of selectable month
 * plans, and runs the purchase flow for the chosen plan. Cached member data is drawn first, then
 * the presenter fetch replaces it through onSucVipInfo; both paths go through handleVipInfo, which
 * refills the two adapter lists in place. Tapping buy opens a payment-type overlay, and its
 * onRecharge callback either loads a web payment URL into the embedded web view or submits an
 * order through the presenter. The order reply then starts the WeChat or Alipay SDK, depending on
 * the stored selectedPayType. A successful payment, reported by the Alipay callback or by an
 * EventBus message for WeChat, triggers a fresh member fetch.
 */
package com.obdario.me.view.activity.kt

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.rensavio.android.sdk.image.RensaVioImageLoader
import com.rensavio.android.sdk.net.ErrorItem
import com.rensavio.android.sdk.utils.StringUtils
import com.rensavio.obdario.commonlibrary.bean.gson.GsonParse
import com.rensavio.obdario.commonlibrary.common.MSConfig
import com.rensavio.obdario.commonlibrary.helper.BuglyHelper
import com.rensavio.obdario.commonlibrary.helper.eventbus.BindEventMsg
import com.rensavio.obdario.commonlibrary.helper.eventbus.EventMsgManager
import com.rensavio.obdario.commonlibrary.helper.eventbus.MessageEvent
import com.rensavio.obdario.commonlibrary.utils.AppBarUtils
import com.rensavio.obdario.commonlibrary.view.BaseItemViewBinder
import com.obdario.R
import com.obdario.chat.entity.KXQRechargeTypeBean
import com.obdario.chat.view.kt.KXQRechargeTypeView
import com.obdario.common.entity.KXQPayInfoBean
import com.obdario.common.entity.OrderCommitBean
import com.obdario.common.entity.WxpayArgsBean
import com.obdario.common.util.AppTool
import com.obdario.common.util.CommonUtils
import com.obdario.common.view.decoration.CommItemDecoration
import com.obdario.control.init.ApplicationBase
import com.obdario.control.tools.YouMengTools
import com.obdario.me.model.bean.VipInfoBean
import com.obdario.me.model.bean.VipInfoDataBean
import com.obdario.me.presenter.kt.MeContract
import com.obdario.me.presenter.kt.MePresenter
import com.obdario.me.view.adapter.binder.KXQVipMonthBinder
import com.obdario.me.view.adapter.binder.KXQVipRightBinder
import com.obdario.model.constant.UserConstant
import com.obdario.model.entity.KXQGetVipPopupResult
import com.obdario.model.entity.OrderCommitParams
import com.obdario.more.util.kt.AliPayHelper
import com.obdario.more.view.KXQPayWebView
import com.obdario.more.view.RechargeSuccActivity
import com.obdario.user.dao.AppCacheDao
import com.obdario.view.BaseObdaRioActivity
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.WXAPIFactory

import me.drakeet.multitype.MultiTypeAdapter

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@BindEventMsg
class KXQVipActivity: BaseObdaRioActivity(), View.OnClickListener, KXQRechargeTypeView.OnRechargeTypeListener,
    MeContract.ViewVip {

    /**
     * 12 dp converted to pixels with the application context; at density 3.0 this gives 36 px.
     */
    val dimension = AppTool.dip2px(ApplicationBase.ctx, 12f)

    /**
     * Both lists are the exact instances handed to the adapters, so they are only cleared and
     * refilled, never reassigned.
     */
    val rightList = mutableListOf<VipInfoBean.RightsBean>()
    /**
     * A plan counts as chosen when its selected field is "1"; the click handler keeps at most one
     * such entry per equals() match.
     */
    val monthList = mutableListOf<VipInfoDataBean>()
    var mPresenter: MeContract.Presenter? = null
    /**
     * The latest member data from cache or network; getWebViewPayUrl reads its pay_conf to choose
     * between web and SDK payment.
     */
    private var mVipInfoBean: VipInfoBean? = null

    var monthMultiTypeAdapter: MultiTypeAdapter? = null
    var rightMultiTypeAdapter: MultiTypeAdapter? = null
    /**
     * Set in onRecharge and read again in onSucOrderCommit, so it decides which payment SDK
     * handles the order reply that arrives later.
     */
    var selectedPayType: KXQRechargeTypeBean? = null
    var gsonParse = GsonParse()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_kxq_vip)
        setRootViewFitsSystemWindows(false)
        AppBarUtils.setStatusBarFullTransparent(this)
        AppBarUtils.setBarHeight(findViewById(R.id.statusBarTintView))

        // the presenter hands itself back through setPresenter
        MePresenter(this)
        // initData relies on mPresenter having been set by the constructor call above; if it were
        // still null, the network fetch would be skipped silently by the let.
        initView()
        initData()

        // Closes the loading dialog that onRecharge opens before it starts loading a web payment
        // URL.
        findViewById<KXQPayWebView>(R.id.payWebView).setLoadCall(object: KXQPayWebView.LoadWebPayResult{
            override fun loadFinished() {
                dismissCustomizeDialog()
            }
        })
    }

    private fun initView(){
        findViewById<ImageView>(R.id.iv_back).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_ok).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_vip_continue).setOnClickListener(this)

        // 权益
        rightMultiTypeAdapter = MultiTypeAdapter(rightList)
        rightMultiTypeAdapter?.register(VipInfoBean.RightsBean::class.java, KXQVipRightBinder())
        // Three-column vertical grid for the rights entries.
        var rightManager = GridLayoutManager(this, 3)
        rightManager.orientation = GridLayoutManager.VERTICAL
        findViewById<RecyclerView>(R.id.recyclerView_right).layoutManager = rightManager
        findViewById<RecyclerView>(R.id.recyclerView_right).adapter = rightMultiTypeAdapter

        // 开通月份
        monthMultiTypeAdapter = MultiTypeAdapter(monthList)
        var monthBinder = KXQVipMonthBinder()
        monthBinder.setOnItemClickListener(object : BaseItemViewBinder.OnItemClickListener<VipInfoDataBean> {
            override fun OnItemClick(view: View?, item: VipInfoDataBean) {
                when (view?.id) {
                    R.id.cl_vip_month_root -> {
                        // Single choice: the clicked item gets "1" and every other item gets "0";
                        // the index is not used.
                        monthList.forEachIndexed{ index, bean ->
                            if (bean == item) {
                                bean.selected = "1"
                            } else {
                                bean.selected = "0"
                            }
                        }
                        // A full refresh is needed because the item that was selected before must
                        // also redraw.
                        monthMultiTypeAdapter?.notifyDataSetChanged()
                    }
                }
            }
        })
        monthMultiTypeAdapter?.register(VipInfoDataBean::class.java, monthBinder)
        var monthManager = GridLayoutManager(this, 3)
        // Adds a 5 dp translucent horizontal divider between the month cells.
        val decotation = CommItemDecoration.createHorizontal(
            this,
            ContextCompat.getColor(this, R.color.translucent_background), AppTool.dip2px(this, 5f)
        )
        findViewById<RecyclerView>(R.id.recyclerView_month).addItemDecoration(decotation)
        findViewById<RecyclerView>(R.id.recyclerView_month).layoutManager = monthManager
        findViewById<RecyclerView>(R.id.recyclerView_month).adapter = monthMultiTypeAdapter
    }

    private fun initData() {
        // The cache is drawn first so the page fills at once; the network reply later overwrites
        // the same views and lists.
        getVipInfoCache()
        mPresenter?.let {
            it.vipInfo("")
        }
    }

    override fun onClick(v: View?) {
        when(v?.id){
            com.talraro.jy.R.id.iv_back -> {
                finish()
            }
            // Both buttons log a different analytics event and then open the same payment chooser.
            com.talraro.jy.R.id.tv_ok, com.talraro.jy.R.id.tv_vip_continue -> {
                when (v.id) {
                    com.talraro.jy.R.id.tv_ok -> {
                        YouMengTools.onEvent("vip_gm")
                    }
                    com.talraro.jy.R.id.tv_vip_continue -> {
                        YouMengTools.onEvent("vip_xf")
                    }
                }
                // 打开支付列表
                var selectedBean: VipInfoDataBean? = null
                // Takes the first plan marked "1"; if none is marked, the price and product id
                // passed on below are null.
                for (bean in monthList) {
                    if ("1" == bean.selected) {
                        selectedBean = bean
                        break
                    }
                }

                // Views are cleared before the new overlay is added, so repeated taps never stack
                // several choosers.
                findViewById<FrameLayout>(R.id.fl_container).visibility = View.VISIBLE
                findViewById<FrameLayout>(R.id.fl_container).removeAllViews()
                var rechargeTypeView = KXQRechargeTypeView(this)
                var layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
                rechargeTypeView.setOnRechargeTypeListener(this)
                var payInfoBean = KXQPayInfoBean()
                payInfoBean.setPrice(selectedBean?.price)
                payInfoBean.setProduct_id(selectedBean?.id)
                rechargeTypeView.setKxqPayInfoBean(payInfoBean)
                rechargeTypeView.refresh()
                findViewById<FrameLayout>(R.id.fl_container).addView(rechargeTypeView, layoutParams)
            }
        }
    }

    /**
     * Called by the chooser when it closes; it hides the overlay container again.
     */
    override fun onRechargeTypeDismiss(view: View?) {
        findViewById<FrameLayout>(R.id.fl_container).removeAllViews()
        findViewById<FrameLayout>(R.id.fl_container).visibility = View.GONE
    }

    override fun onRecharge(bean: KXQRechargeTypeBean?) {
        selectedPayType = bean
        // A non-empty web URL takes precedence, and then no order is submitted from this screen.
        var needWebPayUrl = getWebViewPayUrl(selectedPayType?.kxqPayInfoBean?.product_id)
        if (!StringUtils.stringEmpty(needWebPayUrl)) {
            showCustomizeDialog()
            findViewById<KXQPayWebView>(R.id.payWebView).loadUrl(needWebPayUrl)
        } else {
            var params = OrderCommitParams()
            params.proid = selectedPayType?.kxqPayInfoBean?.product_id

            // rechargeType 2 maps to "wxpay" and 1 maps to "alipay"; any other value leaves
            // payType unset.
            if (selectedPayType != null && 2 == selectedPayType!!.rechargeType) {
                params.payType = "wxpay"
            } else if (selectedPayType != null && 1 == selectedPayType!!.rechargeType) {
                params.payType = "alipay"
            }
            mPresenter?.let {
                it.orderCommit(params)
            }
            // The overlay closes right after the request is sent; the result arrives in
            // onSucOrderCommit or getError.
            findViewById<FrameLayout>(R.id.fl_container).removeAllViews()
            findViewById<FrameLayout>(R.id.fl_container).visibility = View.GONE
        }
    }

    /**
     * Returns the configured web_url with the product id appended, but only when the chosen
     * method's config type is "2" and its URL is non-empty. For example, web_url "P" and id "7"
     * give "P7", while a null id is appended as the text null.
     */
    private fun getWebViewPayUrl(productId: String?): String {
        if (mVipInfoBean != null) {
            if (selectedPayType != null && 2 == selectedPayType?.rechargeType) {
                if ("2" == mVipInfoBean!!.pay_conf.wxpay.type && !StringUtils.stringEmpty(mVipInfoBean!!.pay_conf.wxpay.web_url)) {
                    return mVipInfoBean!!.pay_conf.wxpay.web_url + productId
                }
            } else if (selectedPayType != null && 1 == selectedPayType?.rechargeType) {
                if ("2" == mVipInfoBean!!.pay_conf.alipay.type && !StringUtils.stringEmpty(mVipInfoBean!!.pay_conf.alipay.web_url)) {
                    return mVipInfoBean!!.pay_conf.alipay.web_url + productId
                }
            }
        }

        // An empty result sends onRecharge down the native order path.
        return ""
    }

    override fun onSucVipInfo(bean: VipInfoBean?) {
        // The bean is serialized and cached per user id under "KEY_VIP_INFO_CACHE"; a null or
        // empty serialization skips the write, but the UI still updates.
        var beanStr = gsonParse.toJson(bean)
        if (beanStr == null) {
            beanStr = ""
        }
        if (!StringUtils.stringEmpty(beanStr)) {
            AppCacheDao.getInstance(MSConfig.getInstance().obdarioUserId).put("KEY_VIP_INFO_CACHE", beanStr)
        }

        handleVipInfo(bean)
    }

    override fun openVipData(bean: KXQGetVipPopupResult?) {
    }

    override fun onSucOrderCommit(bean: OrderCommitBean?) {
        // 如果 微信支付策略是不走H5
        if (selectedPayType != null && 2 == selectedPayType!!.rechargeType) {
            payByWXPay(bean?.data?.wxpay_args)
        } else if (selectedPayType != null && 1 == selectedPayType!!.rechargeType) {
            // A null sign is turned into a non-null string first; success refetches member data,
            // and failure shows a toast with the Alipay status.
            AliPayHelper.payByAlipay(this, StringUtils.getNotNullString(bean?.data?.alipay_sign), object : AliPayHelper.OnAliPayListener {
                override fun OnAliPaySuc() {
                    mPresenter?.let {
                        it.vipInfo("")
                    }
                }

                override fun OnAliPayFail(status: String?) {
                    CommonUtils.showPayToast(status, "alipay")
                }
            })
        }
    }

    private fun payByWXPay(data: WxpayArgsBean?) {
        // Sets the shared config flag jumpActivity to 2 before the app hands control to WeChat.
        MSConfig.getInstance().jumpActivity = 2
        // The API object is created without an app id and registered right after; each request
        // field is copied from the server arguments, and null arguments leave the fields null.
        val api = WXAPIFactory.createWXAPI(this, null)
        api.registerApp(UserConstant.SHARE_APPID)
        val req = PayReq()
        req.appId = data?.appid
        req.partnerId = data?.partnerid
        req.prepayId = data?.prepayid
        req.packageValue = data?.packageX
        req.nonceStr = data?.noncestr
        req.timeStamp = data?.timestamp
        req.sign = data?.sign
        api.sendReq(req)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onMessageEvent(messageEvent: MessageEvent<Any>?) {
        // Only "me_EVENT_CODE_008" with an Int payload is acted on: 0 refetches member data, and
        // any other number is shown as a WeChat pay toast. Non-Int payloads are ignored.
        when (messageEvent?.code) {
            "me_EVENT_CODE_008" -> {
                // 充值结果
                if (messageEvent.data is Int) {
                    // 0 = 成功
                    if (messageEvent.data == 0) {
                        mPresenter?.let {
                            it.vipInfo("")
                        }
                    } else {
                        CommonUtils.showPayToast(messageEvent?.data.toString(), "wxpay")
                    }
                }
            }
        }
    }

    fun goSucc(id: String) {
        // Opens the recharge success screen and passes the product id under "KEY_PRODUCT_ID".
        var intent = Intent(this,
            RechargeSuccActivity::class.java)
        intent.putExtra("KEY_PRODUCT_ID", id)
        startActivity(intent)
    }

    override fun getError(errorItem: ErrorItem?) {
        errorItem?.let {
            // Only errors tagged "order_commit" are reported, together with their code and
            // message; every other error is dropped with no user feedback.
            if (it.tag != null && it.tag is String) {
                if ("order_commit" == it.tag) {
                    val des = StringUtils.getNotNullString(it.message)
                    BuglyHelper.postBusinessLogException("order_commit错误，错误码：" + it.code + ", " + des);
                }
            }
        }
    }

    override fun setPresenter(presenter: MeContract.Presenter?) {
        this.mPresenter = presenter
    }

    private fun getVipInfoCache() {
        // A missing entry becomes "" so one emptiness check covers both cases; a parse that yields
        // null draws nothing.
        var beanStr = AppCacheDao.getInstance(MSConfig.getInstance().obdarioUserId).get("KEY_VIP_INFO_CACHE")
        if (beanStr == null) {
            beanStr = ""
        }
        if (!StringUtils.stringEmpty(beanStr)) {
            val info = gsonParse.fromJson(beanStr, VipInfoBean::class.java)
            info?.let {
                handleVipInfo(it)
            }
        }
    }

    /**
     * Stores the bean and styles the header by is_vip. Only "1" gets the member look; a null bean
     * falls into the non-member branch and ends with empty lists.
     */
    private fun handleVipInfo(bean: VipInfoBean?) {
        mVipInfoBean = bean
        if ("1" == bean?.vip?.is_vip) {
            findViewById<TextView>(R.id.tv_nickname).setTextColor(resources.getColor(R.color.common_c_FF8B20))
            findViewById<TextView>(R.id.tv_vip_continue).visibility = View.VISIBLE
            findViewById<View>(R.id.view_top_bg).setBackgroundResource(R.drawable.kxq_vip_isvip_bg)
            findViewById<ImageView>(R.id.iv_vip).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_ok).text = "立即续费"
        } else {
            findViewById<TextView>(R.id.tv_nickname).setTextColor(resources.getColor(R.color.white))
            findViewById<TextView>(R.id.tv_vip_continue).visibility = View.GONE
            findViewById<View>(R.id.view_top_bg).setBackgroundResource(R.drawable.kxq_vip_not_vip_bg)
            findViewById<ImageView>(R.id.iv_vip).visibility = View.GONE
            findViewById<TextView>(R.id.tv_ok).text = "开通VIP特权"
        }
        findViewById<TextView>(R.id.tv_vip_date).text = bean?.vip?.expired ?: ""
        RensaVioImageLoader.getInstance().displayImageCircle(
            this, bean?.user?.avatar, findViewById(R.id.iv_avatar), 0
        )
        findViewById<TextView>(R.id.tv_nickname).text = bean?.user?.nickanme ?: ""
        // Contents are replaced in place because the adapters hold these list references;
        // assigning new lists would leave the adapters showing stale data.
        rightList.clear(); rightList.addAll(bean?.rights ?: mutableListOf()); rightMultiTypeAdapter?.notifyDataSetChanged()
        monthList.clear(); monthList.addAll(bean?.info ?: mutableListOf()); monthMultiTypeAdapter?.notifyDataSetChanged()

        // Broadcasts the is_vip value as "me_EVENT_CODE_014"; since both the cache and the network
        // paths call this method, one page open can send it twice.
        EventMsgManager.getInstance().sendEvent(MessageEvent("me_EVENT_CODE_014", bean?.vip?.is_vip))
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaches the presenter so late replies are not delivered to this screen, then destroys
        // the payment web view.
        mPresenter?.onDetached()
        findViewById<KXQPayWebView>(R.id.payWebView)?.run {
            destroy()
        }
    }

}

/*
 * Shows a centered VIP purchase dialog and runs the payment flow behind it. On creation it shows
 * cached VIP info and then asks the presenter for fresh info; both results pass through
 * handleVipInfo, which sets the button text, the banner images and the month grid. The recharge
 * button hands the selected month's price and id to a RechargeTypeDialog. That dialog's onRecharge
 * callback either loads a web pay URL into the embedded web view or commits an order, and
 * onSucOrderCommit then starts a WeChat or Alipay payment for the pay type stored earlier. dismiss
 * detaches the presenter and stops the banner and web view.
 */
package com.obdario.me.view.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter

import com.rensavio.android.sdk.net.ErrorItem
import com.rensavio.android.sdk.utils.StringUtils
import com.rensavio.obdario.commonlibrary.bean.gson.GsonParse
import com.rensavio.obdario.commonlibrary.common.MSConfig
import com.rensavio.obdario.commonlibrary.helper.eventbus.EventMsgManager
import com.rensavio.obdario.commonlibrary.helper.eventbus.MessageEvent
import com.rensavio.obdario.commonlibrary.view.BaseItemViewBinder
import com.rensavio.obdario.commonlibrary.view.dialog.BaseDialog
import com.obdario.R
import com.obdario.chat.entity.KXQRechargeTypeBean
import com.obdario.chat.view.kt.KXQRechargeTypeView
import com.obdario.common.entity.KXQPayInfoBean
import com.obdario.common.entity.OrderCommitBean
import com.obdario.common.entity.WxpayArgsBean
import com.obdario.common.loader.VipDialogImageLoader
import com.obdario.common.util.CommonUtils
import com.obdario.control.tools.YouMengTools
import com.obdario.me.model.bean.VipInfoBean
import com.obdario.me.model.bean.VipInfoDataBean
import com.obdario.me.presenter.kt.MeContract
import com.obdario.me.presenter.kt.MePresenter
import com.obdario.me.view.adapter.binder.KXQVipDialogMonthBinder
import com.obdario.model.constant.UserConstant
import com.obdario.model.entity.KXQGetVipPopupResult
import com.obdario.model.entity.OrderCommitParams
import com.obdario.more.util.kt.AliPayHelper
import com.obdario.more.view.KXQPayWebView
import com.obdario.more.view.RechargeSuccActivity
import com.obdario.user.dao.AppCacheDao
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.youth.banner.Banner
import com.youth.banner.listener.OnBannerListener

import java.util.ArrayList

import me.drakeet.multitype.MultiTypeAdapter

/**
 * notes : vip弹窗
 */
class KXQVipDialog(val childContext: Context) : BaseDialog(childContext), MeContract.ViewVip, View.OnClickListener,
                                                KXQRechargeTypeView.OnRechargeTypeListener, OnBannerListener {
    /**
     * Assigned only in setPresenter. Every call goes through a null-safe operator, so requests are
     * skipped without error while it is still null.
     */
    var mPresenter: MeContract.Presenter? = null
    /**
     * Holds the latest VIP info, whether it came from the cache or the network. onClick reads its
     * vip flag, and getWebViewPayUrl reads its pay_conf.
     */
    private var mVipInfoBean: VipInfoBean? = null
    var monthMultiTypeAdapter: MultiTypeAdapter? = null
    /**
     * Built in onCreate with this dialog as its listener, so onRecharge and onRechargeTypeDismiss
     * are delivered here.
     */
    private var rechargeDialog: RechargeTypeDialog? = null
    /**
     * Written in onRecharge and read again in onSucOrderCommit, so the order result is matched to
     * the pay type chosen before the commit.
     */
    var selectedPayType: KXQRechargeTypeBean? = null
    /**
     * Backs the month grid. The adapter is built from this same list, so handleVipInfo clears and
     * refills it in place instead of replacing it.
     */
    val monthList: MutableList<VipInfoDataBean> = ArrayList()

    var gsonParse: GsonParse = GsonParse()
    /**
     * Sent as the source argument of every vipInfo request.
     */
    private val comefrom = "dialog"

    // 根布局
    private val dialogRoot: View = LayoutInflater.from(context).inflate(R.layout.dialog_kxq_vip, null)

    init {
        m_window?.run {
            setBackgroundDrawableResource(android.R.color.transparent)
            setWindowAnimations(R.style.half_ad_animate_dialog)
            setGravity(Gravity.CENTER)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Width is the screen width minus a scaled 32 margin, and height wraps the content. The
        // recharge dialog and the views must exist before initData, because a cache hit calls
        // handleVipInfo at once, and that uses findViewById and the adapter.
        super.setContentView(dialogRoot, ViewGroup.LayoutParams(screenWidth - getScreenScaleSize(32), ViewGroup.LayoutParams.WRAP_CONTENT))
        //初始化充值dialog
        rechargeDialog = RechargeTypeDialog(childContext, this)
        //初始化mPresenter
        MePresenter(this)
        //初始化view
        initView()
        //初始化data
        initData()
    }

    /**
     * notes : 初始化view
     */
    private fun initView() {
        //充值
        findViewById<TextView>(R.id.tvDialogVipRecharge).setOnClickListener(this)
        //轮播图
        findViewById<Banner>(R.id.bannerDialogVip).setBannerStyle(1)
        findViewById<Banner>(R.id.bannerDialogVip).setImageLoader(VipDialogImageLoader()).setOnBannerListener(this)
        findViewById<Banner>(R.id.bannerDialogVip).start()
        //月份适配器
        monthMultiTypeAdapter = MultiTypeAdapter(monthList)
        // A click on an item's root marks that item "1" and every other item "0". For example,
        // tapping the second of three months leaves "0", "1", "0", and the whole grid is then
        // redrawn.
        val  monthBinder = KXQVipDialogMonthBinder().apply {
            setOnItemClickListener(object : BaseItemViewBinder.OnItemClickListener<VipInfoDataBean> {
                override fun OnItemClick(view: View?, item: VipInfoDataBean?) {
                    when (view?.id) {
                        //选中月份
                        R.id.cl_vip_month_root -> {
                            monthList.forEachIndexed { index, it ->
                                if (it == item) {
                                    it.selected = "1"
                                } else {
                                    it.selected = "0"
                                }
                            }
                            monthMultiTypeAdapter?.notifyDataSetChanged()
                        }
                    }

                }
            })
        }
        monthMultiTypeAdapter?.register(VipInfoDataBean::class.java, monthBinder)
        // Lays the month options out in three columns.
        val monthManager = GridLayoutManager(mContext,3)
        findViewById<RecyclerView>(R.id.rvDialogVip).layoutManager = monthManager
        findViewById<RecyclerView>(R.id.rvDialogVip).adapter = monthMultiTypeAdapter

    }

    /**
     * notes : 初始化data
     */
    private fun initData() {
        //获取缓存VipInfo
        getVipInfoCache()
        //网络请求vipInfo
        mPresenter?.vipInfo(comefrom)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            //立即续费
            R.id.tvDialogVipRecharge -> {
                //umeng统计
                val isVip = "1" == mVipInfoBean?.vip?.is_vip
                // Sends a different statistics event depending on whether the user is already a
                // VIP.
                if(!isVip){
                    YouMengTools.onEvent("vip_gm")
                }else if(isVip){
                    YouMengTools.onEvent("vip_xf")
                }
                //选择金额
                var selectData : VipInfoDataBean? = null
                // The first month marked "1" wins. If none is marked, selectData stays null, and
                // the pay info carries a null price and a null product id.
                for (it in monthList) {
                    if(it.selected== "1"){
                        selectData = it
                        break
                    }
                }
                //开通vip
                val kxqPayInfoBean = KXQPayInfoBean().apply {
                    price = selectData?.price
                    product_id = selectData?.id
                }
                //充值dialog刷新
                rechargeDialog?.refresh(kxqPayInfoBean)
                // The pay info is pushed into the dialog before it is shown, so it opens with the
                // current selection.
                rechargeDialog?.show()

            }
        }
    }

    override fun onRechargeTypeDismiss(view: View?) {
        rechargeDialogDismiss()
    }

    /**
     * notes : 充值
     */
    override fun onRecharge(bean: KXQRechargeTypeBean?) {
        //缓存支付方式类型
        selectedPayType = bean
        //网页充值
        val url = getWebViewPayUrl(selectedPayType?.kxqPayInfoBean?.product_id)
        // A non-empty web pay URL is loaded into the embedded web view, and no order is committed.
        // An empty URL falls through to an order commit.
        if (!StringUtils.stringEmpty(url)) {
            findViewById<KXQPayWebView>(R.id.payWebView).loadUrl(url)
        } else {
            //提交订单
            val orderCommitParams = OrderCommitParams().apply {
                proid = selectedPayType?.kxqPayInfoBean?.product_id
                // rechargeType 2 maps to "wxpay" and 1 maps to "alipay". Any other value leaves
                // payType unset.
                if (2 == selectedPayType?.rechargeType) {
                    this.payType = "wxpay"
                } else if (1 == selectedPayType?.rechargeType) {
                    this.payType = "alipay"
                }
            }
            mPresenter?.orderCommit(orderCommitParams)
            rechargeDialogDismiss()
        }
    }

    /**
     * Returns an empty string unless VIP info and a pay type are both present. The pay_conf entry
     * for that type must also have type "2" and a non-empty web_url. In that case the result is
     * web_url with the product id appended directly, for example a base ending in "id=" plus
     * product "12" gives a URL ending in "id=12".
     */
    private fun getWebViewPayUrl(productId: String?): String {
        var url = ""
        if (mVipInfoBean != null && selectedPayType != null) {
            if (2 == selectedPayType?.rechargeType) {
                if ("2" == mVipInfoBean?.pay_conf?.wxpay?.type && !StringUtils.stringEmpty(mVipInfoBean?.pay_conf?.wxpay?.web_url)) {
                    url = mVipInfoBean?.pay_conf?.wxpay?.web_url + productId
                }
            } else if (1 == selectedPayType?.rechargeType) {
                if ("2" == mVipInfoBean?.pay_conf?.alipay?.type && !StringUtils.stringEmpty(mVipInfoBean?.pay_conf?.alipay?.web_url)) {
                    url = mVipInfoBean?.pay_conf?.alipay?.web_url + productId
                }
            }
        }
        return url
    }

    /**
     * notes : Vip信息回调成功
     */
    override fun onSucVipInfo(bean: VipInfoBean?) {
        // The serialized info is cached per user under KEY_VIP_INFO_CACHE only when it is
        // non-empty. The bean then takes the same display path as a cached load.
        val vipInfoCache: String = gsonParse.toJson(bean) ?: ""
        if (!StringUtils.stringEmpty(vipInfoCache)) {
            AppCacheDao.getInstance(MSConfig.getInstance().obdarioUserId).put("KEY_VIP_INFO_CACHE", vipInfoCache)
        }
        handleVipInfo(bean)
    }

    /**
     * notes : 提交订单回调成功
     */
    override fun onSucOrderCommit(bean: OrderCommitBean?) {
        // The stored pay type chooses the branch. Type 2 uses the wxpay args from the order
        // result. Type 1 signs with Alipay, but only when mContext is an Activity; otherwise
        // nothing happens.
        if (selectedPayType != null && 2 == selectedPayType?.rechargeType) {
            //微信
            val wxpayArgsBean = bean?.data?.wxpay_args
            payByWXPay(wxpayArgsBean)
        } else if (selectedPayType != null && 1 == selectedPayType?.rechargeType && mContext is Activity) {
            //支付宝
            AliPayHelper.payByAlipay(mContext as Activity, StringUtils.getNotNullString(bean?.data?.alipay_sign), object : AliPayHelper.OnAliPayListener {
                // After a successful Alipay payment, VIP info is requested again, so handleVipInfo
                // refreshes the dialog and broadcasts the new status.
                override fun OnAliPaySuc() {
                    //刷新vipInfo
                    mPresenter?.vipInfo(comefrom)
                }

                // A failed payment shows a toast built from the returned status code.
                override fun OnAliPayFail(status: String?) {
                    CommonUtils.showPayToast(status, "alipay")
                }

            })
        }
    }

    /**
     * notes : vip弹窗回调成功
     */
    override fun openVipData(bean: KXQGetVipPopupResult?) {

    }

    /**
     * notes : 微信支付
     */
    private fun payByWXPay(bean: WxpayArgsBean?) {
        //微信支付
        MSConfig.getInstance().jumpActivity = 2
        // Creates the WeChat API, registers the share app id, and sends a PayReq whose fields are
        // copied one by one from the server's wxpay args. Null args give a request with null
        // fields.
        val msgApi = WXAPIFactory.createWXAPI(mContext, null)
        msgApi.registerApp(UserConstant.SHARE_APPID)
        val req = PayReq()
        req.appId = bean?.appid
        req.partnerId = bean?.partnerid
        req.prepayId = bean?.getPrepayid()
        req.packageValue = bean?.getPackageX()
        req.nonceStr = bean?.noncestr
        req.timeStamp = bean?.timestamp
        req.sign = bean?.sign
        msgApi.sendReq(req)
    }

    /**
     * notes : 跳转充值成功页
     */
    fun goSucc(id: String) {
        // Opens the success screen and passes the product id under KEY_PRODUCT_ID.
        val intent = Intent(mContext, RechargeSuccActivity::class.java)
        intent.putExtra("KEY_PRODUCT_ID", id)
        mContext.startActivity(intent)
    }

    /**
     * notes : 获取vipInfo缓存
     */
    private fun getVipInfoCache() {
        //有VIP缓存展示
        val vipInfoCache: String = AppCacheDao.getInstance(MSConfig.getInstance().obdarioUserId).get("KEY_VIP_INFO_CACHE")
                ?: ""
        // A missing or empty cache entry is skipped. So is a cached string that parses to null, so
        // no stale or empty state is shown.
        if (!StringUtils.stringEmpty(vipInfoCache)) {
            val bean = gsonParse.fromJson(vipInfoCache, VipInfoBean::class.java)
            if (bean != null) {
                handleVipInfo(bean)
            }
        }
    }

    /**
     * notes : 处理vipInfo
     */
    private fun handleVipInfo(bean: VipInfoBean?) {
        mVipInfoBean = bean
        // is_vip "1" gives the renewal label. Any other value, including a null bean, gives the
        // open-VIP label.
        if("1" == bean?.vip?.is_vip){
            findViewById<TextView>(R.id.tvDialogVipRecharge).text = "立即续费"
        }else{
            findViewById<TextView>(R.id.tvDialogVipRecharge).text = "开通VIP特权"
        }
        //轮播图
        findViewById<Banner>(R.id.bannerDialogVip).setImages(bean?.rights).start()
        //月份
        monthList.clear()
        // A null info list empties the grid. After redrawing, a "me_EVENT_CODE_014" event carrying
        // is_vip, which may be null, is sent for every handled result, cached or fresh.
        monthList.addAll(bean?.info?: arrayListOf())
        monthMultiTypeAdapter?.notifyDataSetChanged()

        //发送 vip状态改变通知
        EventMsgManager.getInstance().sendEvent(MessageEvent("me_EVENT_CODE_014", bean?.vip?.is_vip ))
    }

    /**
     * Request errors are ignored, so the dialog keeps whatever it last showed.
     */
    override fun getError(item: ErrorItem?) {

    }

    override fun setPresenter(presenter: MeContract.Presenter?) {
        mPresenter = presenter
    }

    private fun rechargeDialogDismiss() {
        if (rechargeDialog != null) {
            rechargeDialog?.dismiss()
        }
    }

    /**
     * After closing, it detaches the presenter so late results stop arriving. It then closes the
     * recharge dialog, destroys the web view and stops the banner autoplay.
     */
    override fun dismiss() {
        super.dismiss()
        mPresenter?.onDetached()
        rechargeDialogDismiss()
        if(findViewById<KXQPayWebView>(R.id.payWebView) != null){
            findViewById<KXQPayWebView>(R.id.payWebView).destroy()
        }
        if(findViewById<Banner>(R.id.bannerDialogVip) != null){
            findViewById<Banner>(R.id.bannerDialogVip).stopAutoPlay()
        }
    }

    /**
     * Banner clicks do nothing.
     */
    override fun OnBannerClick(position: Int) {
    }

    /**
     * The dialog background follows the banner position: positions 1 to 5 use bg_1 to bg_5, and
     * any other position, including 0, uses bg_0.
     */
    override fun OnBannerSelect(view: View?, adapter: PagerAdapter?, position: Int) {
        findViewById<LinearLayout>(R.id.rootDialogVip).setBackgroundResource(
              when(position){
                  1-> R.drawable.kxq_vip_dialog_bg_1
                  2-> R.drawable.kxq_vip_dialog_bg_2
                  3-> R.drawable.kxq_vip_dialog_bg_3
                  4-> R.drawable.kxq_vip_dialog_bg_4
                  5-> R.drawable.kxq_vip_dialog_bg_5
                  else ->  R.drawable.kxq_vip_dialog_bg_0
              }
        )
    }
}

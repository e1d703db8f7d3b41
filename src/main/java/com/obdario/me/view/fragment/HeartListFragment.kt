/*
 * Shows one of two paged lists of "heart" entries, chosen by a fragment argument, and fetches
 * pages through a HeartListContract presenter into a HeartListDataAdapter. onCreate picks the list
 * type and builds the presenter, which hands itself back via setPresenter; onCreateView builds the
 * view once and asks for the first page; the presenter answers through onSuccessLoadData or
 * getError. The fields offset and mData are shared between the refresh/load-more listeners and
 * onSuccessLoadData. Tapping a row opens UserInfoDetailActivity, and an adapter callback starts an
 * accost flow: a tips dialog shown once per account, a coin check, then SendGiftIntentService.
 */
package com.obdario.me.view.fragment

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.rensavio.android.data.utils.CheckUtils
import com.rensavio.android.sdk.net.ErrorItem
import com.rensavio.obdario.commonlibrary.common.MSConfig
import com.rensavio.obdario.commonlibrary.helper.eventbus.BindEventMsg
import com.rensavio.obdario.commonlibrary.helper.eventbus.MessageEvent
import com.rensavio.obdario.commonlibrary.ui.BaseCommonFragment
import com.obdario.R
import com.obdario.chat.asynctask.SendGiftIntentService
import com.obdario.chat.entity.Gift
import com.obdario.common.interfaces.FastCallBack
import com.obdario.common.model.bean.EventMsg
import com.obdario.common.rxbus.RxBus
import com.obdario.common.util.CommonUtils
import com.obdario.common.util.StringUtil
import com.obdario.control.init.AppData
import com.obdario.control.init.ApplicationBase
import com.obdario.live.entity.AccostInfo
import com.obdario.live.view.ChatTipsFragmentDialog
import com.obdario.me.model.bean.HeartListDataBean
import com.obdario.me.presenter.HeartListContract
import com.obdario.me.presenter.HeartListPresenter
import com.obdario.me.view.adapter.HeartListDataAdapter
import com.obdario.nearby.view.UserInfoDetailActivity
import com.obdario.user.dao.UserDao
import com.obdario.user.model.UserInfo
import com.obdario.view.activity.MainTabActivity
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.dorrerel.tools.SharePreferenceHelp

import java.io.Serializable

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Every presenter call uses ?., so calls made before setPresenter runs or after onDestroy clears
 * mPresenter do nothing.
 */
@BindEventMsg
class HeartListFragment : BaseCommonFragment(), HeartListContract.ViewHeartListFragment {

    private var mPresenter: HeartListContract.Presenter? = null
    /**
     * Created in initData before initView passes it to the adapter; onSuccessLoadData only clears
     * and appends to this same instance, so it must not be reassigned afterwards.
     */
    private var mData: MutableList<HeartListDataBean.DataBean>? = null
    private var adapter: HeartListDataAdapter? = null
    /**
     * Either TYPE_ME_HEART or TYPE_HEART_ME; it picks the empty-state text and image and is passed
     * to the adapter and to each loadListData call.
     */
    private var type = TYPE_ME_HEART
    private var smartRefreshLayout: SmartRefreshLayout? = null
    /**
     * Start index of the next page: refresh sets it to 0, and each non-local, non-empty result
     * adds 20, so after two server pages it is 40.
     */
    private var offset = 0
    private var emptyView: View? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Falls back to TYPE_ME_HEART when there are no arguments or no KEY_TYPE entry.
        type = arguments?.getString("KEY_TYPE") ?: TYPE_ME_HEART;
        // the presenter registers itself through setPresenter
        HeartListPresenter(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The view is built only once per fragment instance, so initData, initView and loadData do
        // not run again when the view is recreated.
        if (null == mRootView) {
            mRootView = inflater.inflate(R.layout.fragment_heart_list, container, false)

            // initData must come before initView because the adapter is built with mData, and
            // initView before loadData so the adapter and refresh layout exist when results
            // arrive.
            initData()

            initView()

            loadData()
        } else {
            // On a repeat call the cached root may still be attached to its previous container, so it
            // must be detached before it is returned, or adding it again would fail.
            val parent = mRootView?.parent as? ViewGroup
            parent?.removeView(mRootView)
        }


        return mRootView
    }

    private fun initData() {
        mData = mutableListOf()
    }

    private fun initView() {
        adapter = HeartListDataAdapter(mData, type)
        adapter?.setFastCallBack(object : FastCallBack {
            override fun callback(eventModel: Int, ob: Any?) {

            }

            override fun callback(eventModel: Int, ob: Any?, ob2: Any?, ob3: Any?) {
                // Only event 102 carrying a DataBean and an AccostInfo starts the accost flow;
                // other events are ignored.
                if (eventModel == 102) {
                    if (ob is HeartListDataBean.DataBean && ob2 is AccostInfo) {
                        showAccostTips(ob, ob2)
                    }
                }
            }
        })

        adapter?.setOnItemClickListener { adapter, view, position ->
            val infoBean = adapter.getItem(position)
            if (infoBean is HeartListDataBean.DataBean) {
                // The two branches differ only in the avatar extra, which is added when the row is
                // another user.
                if (infoBean.userid == ApplicationBase.getUserInfo().userid) { //我的ID
                    val intent = Intent(activity, UserInfoDetailActivity::class.java)
                    intent.putExtra("comefrom", ACCOST_TYPE)
                    intent.putExtra("distance", "")
                    intent.putExtra("userid", infoBean.userid)
                    startActivity(intent)
                } else {
                    val intent = Intent(activity, UserInfoDetailActivity::class.java)
                    intent.putExtra("comefrom", ACCOST_TYPE)
                    intent.putExtra("distance", "")
                    intent.putExtra("userid", infoBean.userid)
                    intent.putExtra("KEY_USERINFODETAIL_AVATAR", StringUtil.getNotNullString(infoBean.avatar))
                    startActivity(intent)
                }
            }
        }

        // This cast is non-nullable, so a layout without recyclerView throws here, while the
        // refresh layout below uses a nullable cast.
        val recyclerView = mRootView?.findViewById(R.id.recyclerView) as RecyclerView
        recyclerView.adapter = adapter
        recyclerView.layoutManager = LinearLayoutManager(mContext)

        // Must run after the adapter is created, because the empty view is attached to it.
        setupEmptyView()

        smartRefreshLayout = mRootView?.findViewById(R.id.smartRefreshLayout) as SmartRefreshLayout?
        smartRefreshLayout?.setOnRefreshListener {
            // Resetting offset makes the next onSuccessLoadData clear mData before appending.
            offset = 0;
            mPresenter?.loadListData(type, offset,false)
        }

        // Load more reuses the offset left by the last successful server page.
        smartRefreshLayout?.setOnLoadMoreListener {
            mPresenter?.loadListData(type, offset,false)
        }
    }

    private fun setupEmptyView() {

        emptyView = View.inflate(mContext, R.layout.layout_empty_heart_list, null);
        val ivTips = emptyView?.findViewById<ImageView>(R.id.iv_tips)
        val tvTips = emptyView?.findViewById<TextView>(R.id.tv_tips)

        if (type == TYPE_HEART_ME) {
            var spanTips = SpannableStringBuilder(TIPS_HEART_ME_EMPTY);
            // The span runs from the index of TIPS_CLICK to that index plus its length, so each
            // tips string must contain TIPS_CLICK; otherwise the start would be -1 and setSpan
            // would reject the range.
            spanTips.setSpan(object : ClickableSpan() {
                override fun updateDrawState(ds: TextPaint) {
                    ds.isUnderlineText = false
                    ds.color = Color.parseColor("#877bfd")
                }

                override fun onClick(widget: View) {
                    tipsClick()
                }
            }, TIPS_HEART_ME_EMPTY.indexOf(TIPS_CLICK), TIPS_HEART_ME_EMPTY.indexOf(TIPS_CLICK) + TIPS_CLICK.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            tvTips?.setText(spanTips)
            // A gender of "1" picks one drawable; any other value, null included, picks the other.
            if (ApplicationBase.userInfo.gender == "1") {
                ivTips?.setImageResource(R.drawable.img_loveme_gg)
            } else {
                ivTips?.setImageResource(R.drawable.img_loveme_mm)
            }
        } else {
            var spanTips = SpannableStringBuilder(TIPS_ME_HEART_EMPTY);
            spanTips.setSpan(object : ClickableSpan() {
                override fun updateDrawState(ds: TextPaint) {
                    ds.isUnderlineText = false
                    ds.color = Color.parseColor("#877bfd")
                }

                override fun onClick(widget: View) {
                    tipsClick()
                }
            }, TIPS_ME_HEART_EMPTY.indexOf(TIPS_CLICK), TIPS_ME_HEART_EMPTY.indexOf(TIPS_CLICK) + TIPS_CLICK.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            tvTips?.setText(spanTips)
            if (ApplicationBase.userInfo.gender == "1") {
                ivTips?.setImageResource(R.drawable.img_ilove_gg)
            } else {
                ivTips?.setImageResource(R.drawable.img_ilove_mm)
            }
        }
        // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpan.
        tvTips?.setMovementMethod(LinkMovementMethod.getInstance())
        adapter?.setEmptyView(emptyView)
    }

    private fun tipsClick() {
        // Posts event 1000 to RxBus under MainTabActivity's class name before starting that
        // activity.
        RxBus.getInstance().post(MainTabActivity::class.java.name, EventMsg<Any>(1000, null))
        val intent = Intent(activity, MainTabActivity::class.java)
        startActivity(intent)
    }

    private fun loadData() {
        // Only this first load passes true; refresh and load more pass false.
        mPresenter?.loadListData(type, offset,true)
    }

    override fun onSuccessLoadData(data: MutableList<HeartListDataBean.DataBean>?, isLocal: Boolean) {
        // Offset 0 means a first page or a refresh, so the list is replaced rather than extended.
        if (offset == 0) {
            mData?.clear()
        }

        // The cache is opened for the user id stored in shared preferences.
        var dao = UserDao.getInstance(SharePreferenceHelp.getInstance(ApplicationBase.ctx).getStringValue("userid"))
        data?.forEach {
            mData?.add(it)

            // 库里面没有
            if (!dao.selectUser(it.userid)) {
                //将用户的数据保存到自己的用户数据缓存中
                val user = UserInfo()
                user.userid = it.userid
                user.nickname = it.nickname
                user.avatar = it.avatar
                user.age = it.age
                user.gender = it.gender
                user.username = it.username
                user.nobility_level = it.nobility_level
                user.truenameverify = it.truenameverify
                user.avatar_verify = it.avatar_verify
                // Only users missing from the cache are written, so existing cached records are
                // not overwritten by list data.
                dao.insertOrUpdateByUserId(user)
            }
        }
        // A null or empty result turns off load more and marks no more data; a short page keeps it
        // on, and the next empty result then turns it off. Local results never advance offset, so
        // the following request asks for the same offset again.
        var hasData = CheckUtils.isNotEmpty(data)
        if (hasData) {
            if (!isLocal) {
                offset += 20;
            }
            smartRefreshLayout?.setEnableLoadMore(true);
            smartRefreshLayout?.setNoMoreData(false)
        } else {
            smartRefreshLayout?.setEnableLoadMore(false);
            smartRefreshLayout?.setNoMoreData(true)
        }

        // Both the refresh and load-more indicators are finished, whichever of them started the
        // request.
        adapter?.notifyDataSetChanged()
        smartRefreshLayout?.finishRefresh()
        smartRefreshLayout?.finishLoadMore()
    }

    override fun setPresenter(presenter: HeartListContract.Presenter?) {
        mPresenter = presenter
    }

    override fun onDestroy() {
        super.onDestroy()
        // The presenter is detached before the reference is dropped.
        mPresenter?.onDetached()
        mPresenter = null;
    }

    override fun getError(errorItem: ErrorItem?) {
        // offset is unchanged on error, so a retry asks for the same page; both indicators are
        // stopped as well.
        handleErrorAction(errorItem)
        smartRefreshLayout?.finishRefresh()
        smartRefreshLayout?.finishLoadMore()
    }

    /**
     * 显示打招呼提示
     */
    private fun showAccostTips(info: HeartListDataBean.DataBean, accostInfo: AccostInfo) {
        //未弹出过提示时先弹出提示，否则直接发送
        if (!AppData.getBooleanData("popedAccostTips" + MSConfig.getInstance().obdarioUserId, false)) {
            // The shown flag is stored per account under "popedAccostTips" plus the user id and is
            // set only in ok; cancel leaves it false, sends nothing, and the dialog appears again
            // next time.
            val tipsDialog = ChatTipsFragmentDialog();
            tipsDialog.setDesc(accostInfo.dialog.content)

            tipsDialog.setListener(object : ChatTipsFragmentDialog.LiveTipsListener {
                override fun ok(data: String) {
                    //关闭提示并记录已弹出过
                    tipsDialog.dismiss()
                    AppData.setBooleanData("popedAccostTips" + MSConfig.getInstance().obdarioUserId, true)

                    sendMsg(accostInfo, info)
                }

                override fun cancel() {

                }
            })

            val manager = activity?.supportFragmentManager
            val transaction = manager?.beginTransaction()
            // With no activity there is no transaction, so neither the dialog nor the message goes
            // out.
            if (null != transaction) {
                tipsDialog.show(transaction, "ChatTipsFragmentDialog");
            }
        } else {
            sendMsg(accostInfo, info)
        }
    }

    /**
     * 发送搭讪消息
     */
    fun sendMsg(accostInfo: AccostInfo, info: HeartListDataBean.DataBean) {

        val sendGiftId = accostInfo.gift_info.id //发送的是礼物的Gift_id
        val sendMsgId = accostInfo.msg_info.id //发送的文本的ID

        // The balance is compared with the gift price parsed by StringUtil.cFloat; for a price of
        // "10" and a balance of 5, 5 < 10 opens the recharge dialog, redraws the rows and sends
        // nothing.
        if (CommonUtils.getGoldCoinF() < 1 * StringUtil.cFloat(accostInfo.gift_info.price)) {
            CommonUtils.showRechargeDialog(activity, "")

            adapter?.notifyDataSetChanged()
            return
        }

        sendContainTextGiftMessage(accostInfo.msg_info.content, accostInfo.gift_info, info);

        if (ApplicationBase.getUserInfo().userid != info.userid) {
            uploadAccost(info, sendGiftId, sendMsgId)
        }
    }

    /**
     * 发送带文字的礼物消息
     */
    fun sendContainTextGiftMessage(body: String, gift: Gift, info: HeartListDataBean.DataBean) {
        // If the fragment has no activity, nothing is sent; the gift goes as a Serializable extra,
        // with a count of "1" and an mBlog_id of 0.
        activity?.let {
            it.startService(
                    Intent(it, SendGiftIntentService::class.java)
                            .putExtra("gift", gift as Serializable)
                            .putExtra("userId", info.userid)
                            .putExtra("mBlog_id", 0)
                            .putExtra("accostText", body)
                            .putExtra("gift_number", "1"))
        }
    }

    private fun uploadAccost(info: HeartListDataBean.DataBean, sendGiftId: String, sendMsgId: String) {
    }

    /**
     * Runs on the main thread; only code "me_EVENT_CODE_007" redraws the list, and every event is
     * first passed to the base class.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onMessageEvent(messageEvent: MessageEvent<Any?>?) {
        super.onMessageEvent(messageEvent)
        when (messageEvent?.code) {
            "me_EVENT_CODE_007" -> {
                adapter?.notifyDataSetChanged()
            }
        }
    }

    companion object {

        //我喜欢的
        const val TYPE_ME_HEART = "mylike";

        //喜欢我的
        const val TYPE_HEART_ME = "likeme";

        /**
         * Sent as the "comefrom" extra when a row opens UserInfoDetailActivity.
         */
        public const val ACCOST_TYPE = "likelist"

        /**
         * 我喜欢的列表为空
         */
        public const val TIPS_ME_HEART_EMPTY = "还没有你心动过的人哦~\n主动出击，立即寻找心动的TA";
        /**
         * 喜欢我的列表为空
         */
        public const val TIPS_HEART_ME_EMPTY = "暂时没有人心动你哦~\n主动出击，立即寻找心动的TA"
        /**
         * 可点击的文本
         */
        public const val TIPS_CLICK = "主动出击"
    }
}

/*
 * Shows a paged two-column staggered grid of poster entries for the type passed in the arguments,
 * asking the presenter for pages and getting them back through onSuccess or getError. The fields
 * offset and timestamp carry the paging state. A pull-to-refresh resets both, and each non-empty
 * page moves offset on by limit. On every first page the list is cleared and the new data is
 * broadcast as EVENT_CODE_0032. Incoming events either bump one entry's comment count or reload
 * the first page of the "new" list.
 */
package com.rensavio.obdario.history.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.rensavio.android.data.utils.CheckUtils
import com.rensavio.android.sdk.net.ErrorItem
import com.rensavio.android.sdk.utils.StringUtils
import com.rensavio.android.sdk.utils.helper.ToastHelper
import com.rensavio.android.sdk.utils.log.RensaVioLog
import com.rensavio.obdario.commonlibrary.helper.eventbus.BindEventMsg
import com.rensavio.obdario.commonlibrary.helper.eventbus.EventMsgManager
import com.rensavio.obdario.commonlibrary.helper.eventbus.MessageEvent
import com.rensavio.obdario.commonlibrary.ui.BaseCommonFragment
import com.rensavio.obdario.commonlibrary.view.loading.LoadingDataView
import com.rensavio.obdario.history.R
import com.rensavio.obdario.history.model.LoveHistoryEventEntity
import com.rensavio.obdario.history.model.LoveHistoryPosterEntity
import com.rensavio.obdario.history.presenter.LoveHistoryContract
import com.rensavio.obdario.history.presenter.LoveHistoryPresenter
import com.rensavio.obdario.history.ui.adapter.BlogPosterListAdapter
import com.alibaba.android.arouter.launcher.ARouter
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 博客列表
 */
@BindEventMsg
class LoveHistoryListFragment : BaseCommonFragment(), LoveHistoryContract.ViewListFragment {

    /**
     * Set only through setPresenter; the presenter built in onCreate is not stored here directly.
     */
    var mPresenter: LoveHistoryContract.Presenter? = null

    /**
     * Page size, sent with each request and added to offset after each non-empty page: 0 → 15 →
     * 30.
     */
    private val limit: Int = 15
    /**
     * 接口轮训拉取用
     */
    private var timestamp: String? = "0"

    /**
     * 开始位置
     */
    private var offset = 0

    /**
     * The list and its adapter outlive view recreation, so a rebuilt view binds to the data
     * already loaded.
     */
    private var list: MutableList<LoveHistoryPosterEntity>? = null
    private var blogPosterListAdapter: BlogPosterListAdapter? = null
    var type: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val bundle = arguments
        type = bundle?.getString("KEY_TYPE")
        if (StringUtils.isEmpty(type)) {
            type = ""
        }

        // Nothing here keeps the new instance; mPresenter stays null unless setPresenter is
        // called.
        LoveHistoryPresenter(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The root view is cached across view recreation, so a reused one must first be detached
        // from its old parent before it is returned.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.love_fragment_love_history_list, container, false)
        } else {
            // 缓存的ContentView需要判断是否已经被加过parent
            // 如果有parent需要从parent删除，要不然会发生这个contentView已经有parent的错误。
            val parent = mRootView!!.parent as? ViewGroup
            parent?.removeView(mRootView)
        }
        return mRootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initDatas()

        if (mPresenter != null) {
            // type!! relies on onCreate having replaced an empty type with an empty string.
            mPresenter!!.getDynamicLoveHistoryList(type!!, offset, limit, timestamp)
        }
    }

    /**
     * 获取列表数据成功
     */
    override fun onSuccess(listData: List<LoveHistoryPosterEntity>?, timestamp: String?) {
        // The timestamp from the response is kept and sent with the next page request.
        this.timestamp = timestamp
        requireView().findViewById<LoadingDataView>(R.id.loadingView)?.stopLoading()
        // offset 0 means a first page (initial load or refresh), so old rows are dropped instead
        // of appended to.
        if (offset == 0) {
            //发送消息
            val loveHistoryEventEntity = LoveHistoryEventEntity()
            loveHistoryEventEntity.data = listData
            loveHistoryEventEntity.type = type
            EventMsgManager.getInstance().sendEvent(MessageEvent("EVENT_CODE_0032", loveHistoryEventEntity))

            requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout)?.finishRefresh()
            val removedCount = list?.size ?: 0
            list?.clear()
            blogPosterListAdapter?.notifyItemRangeRemoved(0, removedCount)
        } else {
            requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout)?.finishLoadMore()
        }

        if (CheckUtils.isNotEmpty(listData)) {
            list?.addAll(listData!!)
            requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout)?.setEnableLoadMore(true)
        } else {
            requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout)?.setEnableLoadMore(false)
        }
        if (CheckUtils.isEmpty(list)) {
            requireView().findViewById<LoadingDataView>(R.id.loadingView)?.updateStatus(LoadingDataView.LOADING_EMPTY)
        } else {
            requireView().findViewById<LoadingDataView>(R.id.loadingView)?.updateStatus(LoadingDataView.LOADING_SUCCESS)
            requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout)?.visibility = View.VISIBLE
        }
        // This is the size before this page's rows were appended. For example, 15 existing rows
        // plus a page of 10 gives 25 - 10 = 15, so 10 rows are inserted at position 15.
        val count = list!!.size - (listData?.size ?: 0) //插入前总数量
        if (offset == 0) {
            blogPosterListAdapter!!.notifyItemRangeChanged(0, listData?.size ?: 0)
        } else {
            blogPosterListAdapter!!.notifyItemRangeInserted(count, listData?.size ?: 0)
        }

        if (CheckUtils.isNotEmpty(listData)) {
            // An empty page leaves offset unchanged and has already turned load-more off, so the
            // same offset is not requested again.
            offset += limit
        }
    }

    /**
     * 获取列表数据失败
     */
    override fun getError(errorItem: ErrorItem?) {
        RensaVioLog.d(TAG, "errorItem" + errorItem?.code)
        handleErrorAction(errorItem)
        // The failed state is shown only for a 404 while nothing is listed; other errors go only
        // to handleErrorAction.
        if (errorItem?.code == 404 && CheckUtils.isEmpty(list)) {
            requireView().findViewById<LoadingDataView>(R.id.loadingView)?.updateStatus(LoadingDataView.LOADING_FAILED)
        }
    }

    override fun onDetach() {
        super.onDetach()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The presenter is detached with the view but mPresenter is kept, so onViewCreated can
        // request again after recreation.
        if (mPresenter != null) mPresenter!!.onDetached()
    }

    override fun setPresenter(presenter: LoveHistoryContract.Presenter?) {
        mPresenter = presenter
    }

    /**
     * 初始化数据
     */
    fun initDatas() {
        if (list == null) {
            list = ArrayList()
        }
        if (blogPosterListAdapter == null) {
            blogPosterListAdapter = BlogPosterListAdapter(R.layout.love_item_poster, list)
        }

        // Called from onViewCreated because every lookup below uses requireView(). The layout is
        // rebuilt on each view creation, while the list and adapter are reused.
        val layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        layoutManager.supportsPredictiveItemAnimations()
        requireView().findViewById<RecyclerView>(R.id.recyclerView)!!.adapter = blogPosterListAdapter
        requireView().findViewById<RecyclerView>(R.id.recyclerView)!!.layoutManager = layoutManager
        layoutManager.gapStrategy = StaggeredGridLayoutManager.GAP_HANDLING_NONE

        requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout)!!.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // Load-more asks for the page at the current offset with the last stored
                // timestamp.
                mPresenter!!.getDynamicLoveHistoryList(type!!, offset, limit, timestamp)
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                // Refresh restarts paging at offset 0 with an empty timestamp, which makes
                // onSuccess treat the reply as a first page.
                offset = 0
                timestamp = ""
                mPresenter!!.getDynamicLoveHistoryList(type!!, offset, limit, timestamp)
                // The configuration is requested again only on pull-to-refresh, not on load-more.
                mPresenter!!.getDynamicLoveHistoryConfig() //再请求配置
            }
        })

        blogPosterListAdapter!!.setOnItemClickListener { adapter, view, positions ->
            val blogPosterListModel: LoveHistoryPosterEntity = adapter.getData()[positions] as LoveHistoryPosterEntity
            // An entry with in_audit "1" shows a toast and does not open the detail page.
            if ("1" == blogPosterListModel.in_audit) {
                ToastHelper.showDefaultToast("正在审核中，请耐心等待结果~")
                return@setOnItemClickListener
            }
            // Opens the detail route with the tapped entity passed as a Serializable under
            // KEY_MODEL.
            ARouter.getInstance().build("/love/LoveHistoryDetailActivity")
                    .withSerializable("KEY_MODEL", blogPosterListModel)
                    .navigation()
        }

        // 禁用默认的动画效果
        requireView().findViewById<RecyclerView>(R.id.recyclerView)!!.itemAnimator = null

    }

    /**
     * 收到其他页面消息
     * @param messageEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onMessageEvent(messageEvent: MessageEvent<Any?>?) {
        super.onMessageEvent(messageEvent)
        when (messageEvent!!.code) {
            "EVENT_CODE_0030" -> {
                // The event data must be a String id. The matching entry's comment count is
                // parsed, incremented ("5" becomes "6") and redrawn, and the return stops after
                // the first match.
                val blogId : String = messageEvent.data as String
                val size = list!!.size
                for (i in 0 until size) {
                    val loveHistoryEntity = list!![i]
                    if (loveHistoryEntity.id == blogId) {
                        val count = loveHistoryEntity.comments?.toInt()
                        list!![i].comments = (count!! + 1).toString()
                        blogPosterListAdapter!!.notifyItemChanged(i)
                        return
                    }
                }
            }

            "EVENT_CODE_0029" -> { //刷新“最新”列表
                // Only the "new" list reloads: offset and timestamp are reset, so the reply
                // replaces the current rows through the first-page path of onSuccess.
                if ("new" == type) {
                    timestamp = ""
                    offset = 0
                    mPresenter!!.getDynamicLoveHistoryList(type!!, offset, limit, timestamp)
                }
            }
        }
    }

}

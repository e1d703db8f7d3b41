/*
 * Shows the signed-in user's visitor list in a RecyclerView and lets each row follow that user or
 * open their profile. onCreate builds the presenter, sets up the title bar and adapter, then asks
 * the presenter for the list. Results come back through the MeContract callbacks, which rewrite
 * the shared list and refresh the adapter.
 */
package com.obdario.me.view.activity.kt

import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator

import com.rensavio.android.sdk.net.ErrorItem
import com.rensavio.android.sdk.utils.helper.ToastHelper
import com.rensavio.obdario.commonlibrary.view.BaseItemViewBinder
import com.obdario.R
import com.obdario.control.init.ApplicationBase
import com.obdario.control.util.StringUtil
import com.obdario.me.presenter.kt.MeContract
import com.obdario.me.presenter.kt.MePresenter
import com.obdario.me.view.adapter.binder.kt.KXQMyVisitorLogsBinder
import com.obdario.me.view.adapter.binder.kt.KXQVisitorEndBinder
import com.obdario.model.entity.VisitorEntity
import com.obdario.nearby.entity.AddFollowBean
import com.obdario.nearby.view.UserInfoDetailActivity
import com.obdario.view.BaseObdaRioActivity
import com.obdario.view.asynctask.GetVisitorListAsynacTaskNew

import kotlinx.android.synthetic.main.activity_kxq_my_visitor_logs.*

import me.drakeet.multitype.MultiTypeAdapter

class KXQMyVisitorLogsActivity : BaseObdaRioActivity(), MeContract.ViewMyVisitorLogs {
    /**
     * Set only by setPresenter; every call uses ?., so nothing is requested while it is null.
     */
    var mPresenter: MeContract.Presenter? = null
    private var multiTypeAdapter: MultiTypeAdapter? = null
    /**
     * Backing list handed to the adapter; holds VisitorEntity rows plus one trailing end marker.
     */
    val list: MutableList<Any> = ArrayList()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_kxq_my_visitor_logs)
        // The instance is not kept here; the activity uses whatever reaches setPresenter, so this
        // must run before initData.
        MePresenter(this)
        initTitle()
        initView()
        initData()
    }

    private fun initTitle() {
        commonTitleView.rel_commontitleView.setBackgroundColor(0)
        commonTitleView.tv_title.visibility = View.VISIBLE
        commonTitleView.tv_title.text = "我的足迹"
        commonTitleView.iv_left.visibility = View.VISIBLE
        commonTitleView.iv_left.setOnClickListener { finish() }
    }

    private fun initView() {
        (recyclerView.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        multiTypeAdapter = MultiTypeAdapter(list)
        val kxqMyVisitorLogsBinder = KXQMyVisitorLogsBinder().apply {
            setOnItemClickListener(object : BaseItemViewBinder.OnItemClickListener<VisitorEntity> {
                override fun OnItemClick(view: View?, bean: VisitorEntity?) {
                    // Uses the clicked view's id: tv_focus asks the presenter to follow, cl_root
                    // opens the profile.
                    when(view?.id){
                        R.id.tv_focus -> mPresenter?.addFollow(bean?.userid, bean)
                        com.rensavio.im.R.id.cl_root ->{
                            val intent = Intent(this@KXQMyVisitorLogsActivity, UserInfoDetailActivity::class.java)
                            intent.putExtra("comefrom", "my_visitor")
                            // Falls back to an empty id when the bean or its userid is null.
                            intent.putExtra("userid", bean?.userid ?:"")
                            startActivity(intent)
                        }
                    }
                }
            })
        }
        multiTypeAdapter?.register(VisitorEntity::class.java, kxqMyVisitorLogsBinder)
        multiTypeAdapter?.register(KXQVisitorEndBinder.KXQMyVisitorLogsEndBean::class.java, KXQVisitorEndBinder())
        val layoutManager = LinearLayoutManager(
            this
        )
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = multiTypeAdapter
    }

    private fun initData() {
        // The answer arrives in onSucVisitorList or getError.
        mPresenter?.visitorlist("myvisit",0, 100)
    }

    /**
     * Cached results are ignored; only the fresh list is shown.
     */
    override fun onSucVisitorListCache(bean: GetVisitorListAsynacTaskNew.GetVisitorListBean?) {
    }

    /**
     * Rebuilds the whole list on each success, so repeated calls never duplicate rows.
     */
    override fun onSucVisitorList(bean: GetVisitorListAsynacTaskNew.GetVisitorListBean?) {
        list.clear()
        bean?.data?.let {
            if (it.size > 0) {
                // Flags the final entry, e.g. with 3 entries index 2 gets last = true.
                it[it.size - 1].last = true
            }
            list.addAll(it)
        }

        // The end marker is added only when there are visitors, so an empty reply leaves the list
        // blank.
        if (list.size > 0) {
            list.add(KXQVisitorEndBinder.KXQMyVisitorLogsEndBean())
        }
        multiTypeAdapter?.notifyDataSetChanged()
        // The server total, converted by StringUtil.cInt, is stored back as a string in the cached
        // user info's footprints.
        val footprintsCount = StringUtil.cInt(bean?.total)
        val userInfo = ApplicationBase.getUserInfo()
        userInfo.footprints = footprintsCount.toString()

    }

    override fun onSuccessFollow(addFollowBean: AddFollowBean?) {
        val obj = addFollowBean?.obj
        if (obj is VisitorEntity){
            // Marks the entity as followed, then redraws only the row found by indexOf.
            obj.isfollowed = "2"
            val index = list.indexOf(obj)
            multiTypeAdapter?.notifyItemChanged(index)
        }
    }

    override fun getError(errorItem: ErrorItem?) {
        ToastHelper.showRensaVioToast(errorItem?.message)
    }

    override fun setPresenter(presenter: MeContract.Presenter?) {
        mPresenter = presenter
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaches the presenter so it stops calling back into a destroyed activity.
        mPresenter?.onDetached()
    }

}

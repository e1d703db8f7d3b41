/*
 * Shows the list of users who visited the current user, filled first from cached data and then
 * from a live request made through the presenter. The presenter answers through
 * onSucVisitorListCache, onSucVisitorList, onSuccessFollow and getError, and the shared
 * requestData flag drops a cache result once any list has been shown. Visitor rows and one
 * trailing end marker share the list behind a MultiTypeAdapter. The binder's is_look value decides
 * whether tapping an avatar opens a profile or passes the bottom button's tag to
 * ParseJsonData.parseWebViewTag.
 */
package com.obdario.me.view.activity.kt

import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator

import com.rensavio.android.sdk.net.ErrorItem
import com.rensavio.android.sdk.utils.StringUtils
import com.rensavio.android.sdk.utils.helper.ToastHelper
import com.rensavio.obdario.commonlibrary.utils.CheckNullUtils
import com.rensavio.obdario.commonlibrary.view.BaseItemViewBinder
import com.obdario.R
import com.obdario.common.json.ParseJsonData
import com.obdario.control.init.ApplicationBase
import com.obdario.control.util.StringUtil
import com.obdario.me.presenter.kt.MeContract
import com.obdario.me.presenter.kt.MePresenter
import com.obdario.me.view.adapter.binder.kt.KXQVisiteMeBinder
import com.obdario.me.view.adapter.binder.kt.KXQVisitorEndBinder
import com.obdario.model.entity.VisitorEntity
import com.obdario.nearby.entity.AddFollowBean
import com.obdario.nearby.view.UserInfoDetailActivity
import com.obdario.view.BaseObdaRioActivity
import com.obdario.view.asynctask.GetVisitorListAsynacTaskNew

import kotlinx.android.synthetic.main.activity_kxq_visite_me.*

import me.drakeet.multitype.MultiTypeAdapter

class KXQVisiteMeActivity : BaseObdaRioActivity(), MeContract.ViewMyVisitorLogs, View.OnClickListener {
    /**
     * 是否已获取到请求结果(获取后不再使用缓存数据)
     */
    private var requestData : Boolean = false
    /**
     * Backing list held by multiTypeAdapter; it holds VisitorEntity rows followed by one
     * KXQMyVisitorLogsEndBean, so every edit needs a notify call afterwards.
     */
    val list = mutableListOf<Any>()
    var binder: KXQVisiteMeBinder? = null
    private var multiTypeAdapter: MultiTypeAdapter? = null
    /**
     * Assigned only in setPresenter; while it is null, initData and onDestroy skip their presenter
     * calls.
     */
    var mPresenter: MeContract.Presenter?=null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_kxq_visite_me)
        MePresenter(this)
        initTitle()
        initView()
        initData()
    }
    private fun initTitle(){
        commonTitleView.rel_commontitleView.setBackgroundColor(0)
        commonTitleView.tv_title.visibility = View.VISIBLE
        commonTitleView.tv_title.text = "我的访客"
        commonTitleView.iv_left.visibility = View.VISIBLE
        commonTitleView.iv_left.setOnClickListener {
            finish()
        }
    }
    private fun initView(){
        tv_get_vip.setOnClickListener(this)
        // Disabling change animations keeps the notifyItemChanged after a follow from cross-fading
        // the row.
        recyclerView.itemAnimator.run {
            (this as SimpleItemAnimator).supportsChangeAnimations = false
        }
        multiTypeAdapter = MultiTypeAdapter(list)
        binder = KXQVisiteMeBinder()
        binder?.setOnItemClickListener(object : BaseItemViewBinder.OnItemClickListener<VisitorEntity> {
            override fun OnItemClick(view: View?, item: VisitorEntity?) {
                when (view?.id) {
                    com.talraro.jy.R.id.iv_avatar -> {
                        // With is_look "1" the avatar opens the profile; any other value,
                        // including null before data arrives, falls back to the bottom button's
                        // tag handling.
                        if (binder?.is_look == "1") {
                            val intent = Intent(this@KXQVisiteMeActivity,
                                UserInfoDetailActivity::class.java)
                            intent.putExtra("comefrom", "my_visitor")
                            intent.putExtra("userid", item?.userid ?: "")
                            startActivity(intent)
                        }else{
                            if (tv_get_vip?.tag is String) {
                                ParseJsonData.parseWebViewTag(tv_get_vip?.tag as String,
                                    this@KXQVisiteMeActivity)
                            }

                        }
                    }
                    R.id.item_layout -> {
                        if (tv_get_vip?.tag is String) {
                            ParseJsonData.parseWebViewTag(tv_get_vip?.tag as String,
                                this@KXQVisiteMeActivity)
                        }
                    }
                }
            }

        })
        // Registered inside run so a null binder is skipped rather than registered.
        binder?.run {
           multiTypeAdapter?.register(VisitorEntity::class.java, this)
        }
        multiTypeAdapter?.register(KXQVisitorEndBinder.KXQMyVisitorLogsEndBean::class.java, KXQVisitorEndBinder())
        val linearLayoutManager = LinearLayoutManager(this)
        linearLayoutManager.orientation = LinearLayoutManager.VERTICAL
        recyclerView.layoutManager = linearLayoutManager
        recyclerView.adapter = multiTypeAdapter
    }
    private fun initData(){
        // The cache is asked for first; if the live result lands earlier, requestData makes the
        // later cache result be ignored.
        mPresenter?.visitorlistCache( "visitme")
        mPresenter?.visitorlist( "visitme", 0, 100)
    }

    /**
     * 成功获取缓存列表数据
     */
    override fun onSucVisitorListCache(data: GetVisitorListAsynacTaskNew.GetVisitorListBean?) {
        // Example: live data arrives, requestData becomes true, then the cache answers and returns
        // here without touching the list.
        if (requestData) return
        if (data==null) return
        onSucVisitorList(data)
    }

    /**
     * 成功请求列表数据
     */
     override fun onSucVisitorList(data: GetVisitorListAsynacTaskNew.GetVisitorListBean?) {
        // Also set when called with cached data, so after any shown result a later cache callback
        // is ignored.
        requestData = true
        loading_view.stopLoading()
        if (StringUtils.isNotEmpty(data?.button_desc)) {
            view_bottom.visibility =  View.VISIBLE
            tv_get_vip.visibility = View.VISIBLE
            // The tag stored here is read again by onClick and by the item click listener.
            tv_get_vip.tag = data?.button_tag
            tv_get_vip.text = (data?.button_desc?:"")
        }else{
            view_bottom.visibility =  View.GONE
            tv_get_vip.visibility = View.GONE
        }
        // On empty data the previous list contents stay, is_look is not updated and the visitor
        // total is not saved.
        if (CheckNullUtils.isEmpty(data?.data)) {
            recyclerView.visibility = View.GONE
            iv_empty_icon.visibility = View.VISIBLE
            return
        }else{
            recyclerView.visibility = View.VISIBLE
            iv_empty_icon.visibility = View.GONE
            binder?.is_look = data?.is_look
        }
        list.clear()
        data?.data?.run {
            if (isNotEmpty()) {
                // Flags the last visitor, e.g. index 2 of three rows, so its row can differ from
                // the end marker appended after it.
                this[size-1].isLast =  true
                list.addAll(this)
            }
        }
        list.add(KXQVisitorEndBinder.KXQMyVisitorLogsEndBean())
        multiTypeAdapter?.notifyDataSetChanged()
        // The total string is converted by StringUtil.cInt and written back as text on the shared
        // user info.
        val num = StringUtil.cInt(data?.total)
        ApplicationBase.getUserInfo().visitors = num.toString()
    }

    /**
     * 关注成功
     */
    override fun onSuccessFollow(addFollowBean: AddFollowBean?) {
        // The row is found by looking the entity up in list, then only that position is redrawn
        // with isfollowed set to "2".
        if (addFollowBean?.obj is VisitorEntity) {
            (addFollowBean.obj as VisitorEntity).run {
                isfollowed = "2"
                val indexOf = list.indexOf(this)
                multiTypeAdapter?.notifyItemChanged(indexOf)
            }
        }
    }

    override fun getError(errorItem: ErrorItem?) {
         // The error message is shown as a toast and the current list is left as it was.
         ToastHelper.showRensaVioToast(errorItem?.message)
    }

    override fun setPresenter(presenter: MeContract.Presenter?) {
        mPresenter = presenter
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaches the presenter when the screen is destroyed.
        mPresenter?.onDetached()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            com.talraro.jy.R.id.tv_get_vip -> {
                // Only a String tag, set from button_tag in onSucVisitorList, is handed on;
                // otherwise the click does nothing.
                if (v?.tag is String) {
                    ParseJsonData.parseWebViewTag(v?.tag as String, this)
                }
            }
        }
    }
}

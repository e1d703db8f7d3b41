/*
 * Connects four kinds of screen to background tasks. Each constructor binds one view and registers
 * itself with it, so only that view's field is set, and callbacks aimed at another view fall
 * through a safe call and do nothing. Each request method starts a task with an anonymous callback
 * that passes the success bean or the ErrorItem to the bound view. The first page of the visitor
 * list is cached as JSON under "KEY_VISIT_" plus the type, and visitorlistCache reads it back.
 * onDetached clears every view reference, so answers that arrive later reach nothing.
 */
package com.obdario.me.presenter.kt

import com.rensavio.android.data.db.table.dao.AppCacheDBDao
import com.rensavio.android.sdk.net.ErrorItem
import com.rensavio.android.sdk.utils.StringUtils
import com.rensavio.obdario.commonlibrary.asynctask.IAsyncTaskCallBack
import com.rensavio.obdario.commonlibrary.bean.BaseBean
import com.rensavio.obdario.commonlibrary.bean.gson.GsonParse
import com.obdario.common.asynctask.AsyncTask
import com.obdario.common.asynctask.OrderCommitAsyncTask
import com.obdario.common.entity.OrderCommitBean
import com.obdario.live.asynctask.LiveBeautyConfigAsyncTask
import com.obdario.me.asynctask.GetVipPopupAsyncTask
import com.obdario.me.asynctask.KXQVipInfoAsyncTask
import com.obdario.me.asynctask.TaskListAsyncTask
import com.obdario.me.model.bean.VipInfoBean
import com.obdario.model.entity.KXQFuliBean
import com.obdario.model.entity.KXQGetVipPopupResult
import com.obdario.model.entity.OrderCommitParams
import com.obdario.model.entity.VisitorEntity
import com.obdario.nearby.asynctask.AddFollowAsyncTaskNew
import com.obdario.nearby.entity.AddFollowBean
import com.obdario.nearby.interfaces.IAscNewTaskCallBack
import com.obdario.nearby.interfaces.IAscTaskCallBack
import com.obdario.view.asynctask.GetVisitorListAsynacTaskNew

class MePresenter : MeContract.Presenter {

    /**
     * Only one of these four views is non-null per instance: whichever one the constructor
     * received.
     */
    private var viewMyVisitorLogs: MeContract.ViewMyVisitorLogs? = null
    private var viewVip: MeContract.ViewVip? = null
    private var viewMe: MeContract.ViewMe? = null
    private var viewFuli: MeContract.ViewFuli? = null
    /** beautyConfig's callback, kept here: its task holds it only weakly, so the answer would be dropped once it is collected. */
    private var beautyConfigCallBack: IAscTaskCallBack? = null
    /**
     * Assigned in every constructor, since there is no primary constructor. The cache write in
     * visitorlist and the read in visitorlistCache share it, so both sides use the same JSON
     * mapping.
     */
    private val gsonParse: GsonParse

    constructor(viewMyVisitorLogs: MeContract.ViewMyVisitorLogs) {
        gsonParse = GsonParse()
        this.viewMyVisitorLogs = viewMyVisitorLogs
        this.viewMyVisitorLogs?.setPresenter(this)
    }

    constructor(viewVip: MeContract.ViewVip) {
        gsonParse = GsonParse()
        this.viewVip = viewVip
        this.viewVip?.setPresenter(this)
    }

    constructor(viewMe: MeContract.ViewMe) {
        gsonParse = GsonParse()
        this.viewMe = viewMe
        this.viewMe?.setPresenter(this)
    }

    constructor(viewFuli: MeContract.ViewFuli) {
        gsonParse = GsonParse()
        this.viewFuli = viewFuli
        this.viewFuli?.setPresenter(this)
    }

    /**
     * The answer goes only to viewMe, so on a presenter built for any other view it is dropped.
     */
    override fun beautyConfig() {
        LiveBeautyConfigAsyncTask(object : IAscTaskCallBack {
            override fun dobeforeAscTask(taskID: Int, data: Map<String, Any>) {
            }

            override fun doInAscTask(taskID: Int, data: Map<String, Any>) {

            }

            override fun doAfterAscTask(taskID: Int, data: Map<String, Any>?) {
                data?.let {
                    // The "resultStr" entry is cast to String?, so a missing key gives null, while
                    // a non-String value would throw ClassCastException.
                    viewMe?.onSuccessBeautyConfig(it["resultStr"] as String?)
                }
            }

            override fun doWhenCancelAscTask(taskID: Int, data: Map<String, Any>) {

            }

        }.also { beautyConfigCallBack = it }, 0).execute()
    }

    override fun visitorlistCache(type: String?) {
        object : AsyncTask<Void, Void, GetVisitorListAsynacTaskNew.GetVisitorListBean>() {
            override fun doInBackground(vararg params: Void?): GetVisitorListAsynacTaskNew.GetVisitorListBean? {
                // The key is built the same way as in visitorlist. A null type gives
                // "KEY_VISIT_null" on both sides, so the cache still matches.
                val visitMeData = AppCacheDBDao.getInstance().getCacheJsonByKey("KEY_VISIT_" + type)
                // When the cache is missing or empty the result is null, and null is still passed
                // to onSucVisitorListCache. The view must treat null as "no cache".
                return if (StringUtils.isNotEmpty(visitMeData)) {
                    gsonParse.fromJson(visitMeData, GetVisitorListAsynacTaskNew.GetVisitorListBean::class.java)
                } else null
            }

            override fun onPostExecute(result: GetVisitorListAsynacTaskNew.GetVisitorListBean?) {
                viewMyVisitorLogs?.onSucVisitorListCache(result)
            }
        }.execute()
    }

    /**
     * 根据不同类型获得访客列表数据
     * @param type 列表类型
     * @param offset 开始位置
     * @param limit 获取条数
     */
    override fun visitorlist(type: String?, offset: Int?, limit: Int?) {
        // Null arguments fall back to offset 0 and limit 100. For example, visitorlist("x", null,
        // null) asks for the first 100 entries.
        GetVisitorListAsynacTaskNew(object : IAsyncTaskCallBack<GetVisitorListAsynacTaskNew.GetVisitorListBean> {
            override fun dobeforeAscTask() {
            }

            override fun doAfterAscTaskSuccess(bean: GetVisitorListAsynacTaskNew.GetVisitorListBean?) {
                viewMyVisitorLogs?.onSucVisitorList(bean)
                // Only an explicit offset of 0 refreshes the cache. A call with a null offset also
                // fetches from 0, but its page is not stored. Later pages never overwrite the
                // first page's cache.
                if (offset != null) {
                    // 离线缓存我的来访
                    if (offset == 0 && bean != null) {
                        // If serialization gives null, the old cache entry is left as it is.
                        val visitMeData = gsonParse.toJson(bean)
                        if (visitMeData != null) {
                            // 存储我的访客缓存数据
                            AppCacheDBDao.getInstance().addOrUpdate("KEY_VISIT_" + type, visitMeData)
                        }
                    }
                }
            }

            // A failed load leaves the cached page untouched, so visitorlistCache still returns
            // the last good first page.
            override fun doAfterAscTaskError(errorItem: ErrorItem?) {
                viewMyVisitorLogs?.getError(errorItem)
            }

        }, type, offset ?: 0, limit ?: 100).execute()
    }

    /**
     * 添加关注
     */
    override fun addFollow(userid: String?, entity: VisitorEntity?) {
        // The entity goes to the task, while the user id is passed to execute.
        val addFollowAsycTask = AddFollowAsyncTaskNew(object : IAscNewTaskCallBack {
            override fun dobeforeAscTask() {

            }

            override fun doAfterAscTask(bean: BaseBean) {
                // Any BaseBean other than AddFollowBean is ignored, and the view gets no failure
                // callback.
                if (bean is AddFollowBean) {
                    viewMyVisitorLogs?.onSuccessFollow(bean)
                }
            }
        }, entity)
        // A null userid is turned into a non-null string before it reaches the task.
        addFollowAsycTask.execute(StringUtils.getNotNullString(userid))
    }

    override fun vipInfo(comefrom: String?) {
        KXQVipInfoAsyncTask(object : IAsyncTaskCallBack<VipInfoBean?> {

            override fun dobeforeAscTask() {
            }

            override fun doAfterAscTaskSuccess(bean: VipInfoBean?) {
                viewVip?.onSucVipInfo(bean)
            }

            override fun doAfterAscTaskError(errorItem: ErrorItem?) {
                viewVip?.getError(errorItem)
            }

        }, comefrom).execute()
    }

    override fun orderCommit(params: OrderCommitParams?) {
        OrderCommitAsyncTask(params,object : IAsyncTaskCallBack<OrderCommitBean?> {
            override fun dobeforeAscTask() {
            }

            override fun doAfterAscTaskSuccess(bean: OrderCommitBean?) {
                viewVip?.onSucOrderCommit(bean)
            }

            override fun doAfterAscTaskError(errorItem: ErrorItem?) {
                // vipInfo, getOpenVipData and this method all report through viewVip.getError. The
                // tag is the only thing that lets the view tell an order failure apart. A null
                // errorItem is passed through untagged.
                errorItem?.tag = "order_commit"
                viewVip?.getError(errorItem)
            }
        }).execute()
    }

    override fun taskList() {
        TaskListAsyncTask(object : IAsyncTaskCallBack<KXQFuliBean> {
            override fun dobeforeAscTask() {

            }

            override fun doAfterAscTaskSuccess(bean: KXQFuliBean?) {
                // This goes only to viewFuli, so it does something only on a presenter built with
                // the ViewFuli constructor.
                viewFuli?.onSucTaskList(bean)
            }

            override fun doAfterAscTaskError(errorItem: ErrorItem?) {
                viewFuli?.getError(errorItem)
            }
        }).execute()
    }

    override fun getOpenVipData(scene: String?) {
        GetVipPopupAsyncTask(object : IAsyncTaskCallBack<KXQGetVipPopupResult>{
            override fun dobeforeAscTask() {
            }

            override fun doAfterAscTaskSuccess(bean: KXQGetVipPopupResult?) {
                viewVip?.openVipData(bean)
            }

            override fun doAfterAscTaskError(errorItem: ErrorItem?) {
                viewVip?.getError(errorItem)
            }

        },scene).execute()
    }

    /**
     * Running tasks are not cancelled here. Their callbacks still fire, but the safe calls find
     * null views and do nothing.
     */
    override fun onDetached() {
        viewMyVisitorLogs = null
        viewVip = null
        viewMe = null
        viewFuli = null
    }

    override fun start() {
    }

}

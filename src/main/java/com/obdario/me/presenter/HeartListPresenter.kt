/*
 * Loads a paged list for a type through HeartListDataAsyncTask and hands it to the attached view.
 * On an initial request at offset 0, the page cached in AppCacheDBDao under a type-based key is
 * shown first with isLocal true. The network page then follows with isLocal false and, at offset
 * 0, replaces the cache. isLoadData lets only one request run at a time and is cleared in both
 * callbacks.
 */
package com.obdario.me.presenter

import com.rensavio.android.data.db.table.dao.AppCacheDBDao
import com.rensavio.android.sdk.net.ErrorItem
import com.rensavio.obdario.commonlibrary.asynctask.IAsyncTaskCallBack
import com.rensavio.obdario.commonlibrary.bean.gson.GsonParse
import com.google.gson.reflect.TypeToken
import com.obdario.me.asynctask.HeartListDataAsyncTask
import com.obdario.me.model.bean.HeartListDataBean

class HeartListPresenter(viewHeartListFragment: HeartListContract.ViewHeartListFragment) : HeartListContract.Presenter{

    override fun start() {}

    override fun onDetached() {
        viewHeartListFragment = null
    }

    var viewHeartListFragment : HeartListContract.ViewHeartListFragment? = null
    var isLoadData = false
    val gsonParse: GsonParse

    /**
     * Runs after the property initializers above, so the view assigned here is not overwritten by
     * the null default.
     */
    init {
        gsonParse = GsonParse()
        this.viewHeartListFragment = viewHeartListFragment
        this.viewHeartListFragment?.setPresenter(this@HeartListPresenter)
    }

    /**
     * 异步下载列表数据
     */
    override fun loadListData(type: String, offset: Int, isInit: Boolean) {
        // A call made while a request is still running is ignored, not queued.
        if (isLoadData) {
            return
        }
        isLoadData = true
        if (offset == 0 && isInit) {
            var localJson = AppCacheDBDao.getInstance().getCacheJsonByKey("KEY_GET_HEART_LIST_$type")
            var localData = gsonParse.fromJson<Any>(localJson, object : TypeToken<List<HeartListDataBean.DataBean>>() {}.type)
            // Only a parsed List is passed to the view; any other parse result skips the cached
            // display.
            if(localData is List<*>) {
                viewHeartListFragment?.onSuccessLoadData(localData as MutableList<HeartListDataBean.DataBean>, true)
            }
        }
        HeartListDataAsyncTask(object : IAsyncTaskCallBack<HeartListDataBean> {
            override fun dobeforeAscTask() {
            }

            override fun doAfterAscTaskSuccess(result: HeartListDataBean?) {
                isLoadData = false
                viewHeartListFragment?.onSuccessLoadData(result?.data,false)
                if (offset == 0) {
                    var json = gsonParse.toJson(result?.data)
                    AppCacheDBDao.getInstance().addOrUpdate("KEY_GET_HEART_LIST_$type", json)
                }
            }

            override fun doAfterAscTaskError(error: ErrorItem) {
                isLoadData = false
                viewHeartListFragment?.getError(error)
            }
        }, type, 20.toString(), offset.toString()).execute()
    }


}

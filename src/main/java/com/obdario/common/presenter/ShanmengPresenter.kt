/*
 * Loads a page of recommendations through RecommendListAsyncAsyncTask, passing offset and limit
 * straight through. It then sends the bean on success, or the ErrorItem on failure, to the
 * registered view. The constructor registers this presenter on the view, and onDetached clears it,
 * so safe calls discard any late task results.
 */
package com.obdario.common.presenter

import com.rensavio.android.sdk.net.ErrorItem
import com.rensavio.obdario.commonlibrary.asynctask.IAsyncTaskCallBack
import com.obdario.common.asynctask.RecommendListAsyncAsyncTask
import com.obdario.common.entity.SmRecmdListBean

class ShanmengPresenter(viewShanmeng: ShanmengContract.ViewShanmeng?): ShanmengContract.Presenter {
    private var viewShanmeng: ShanmengContract.ViewShanmeng? = null

    init {
        this.viewShanmeng = viewShanmeng
        this.viewShanmeng?.let {
            it.setPresenter(this)
        }
    }

    override fun recommendList(offset: Int, limit: Int) {
        RecommendListAsyncAsyncTask(offset, limit, object : IAsyncTaskCallBack<SmRecmdListBean> {
            override fun dobeforeAscTask() {

            }

            override fun doAfterAscTaskSuccess(bean: SmRecmdListBean?) {
                this@ShanmengPresenter.viewShanmeng?.let {
                    it.onRecommendListSuccess(bean)
                }
            }

            // Unlike the bean in the success callback, the error item here is declared non-null.
            override fun doAfterAscTaskError(errorItem: ErrorItem) {
                this@ShanmengPresenter.viewShanmeng?.let {
                    it.getError(errorItem)
                }
            }

        }).execute()
    }


    override fun start() {

    }

    override fun onDetached() {
        viewShanmeng = null
    }

}

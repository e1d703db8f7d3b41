/*
 * Carries out the blog-authorization contract. The constructor registers this presenter on the
 * view, if one is given. setBlogAuthorization then starts a SetBlogAuthorizationAsyncTask with the
 * remind id and status unchanged.
 */
package com.obdario.common.presenter

import com.rensavio.android.sdk.net.ErrorItem
import com.rensavio.obdario.commonlibrary.asynctask.IAsyncTaskCallBack
import com.obdario.common.asynctask.SetBlogAuthorizationAsyncTask
import com.obdario.common.entity.SetBlogAuthBean

class BlogAuthPresenter(viewShanmeng: BlogAuthContract.ViewSetBlogAuth?): BlogAuthContract.Presenter {
    private var viewSetBlogAuth: BlogAuthContract.ViewSetBlogAuth? = null

    init {
        viewSetBlogAuth = viewShanmeng
        viewSetBlogAuth?.let {
            it.setPresenter(this)
        }
    }

    override fun setBlogAuthorization(remind_id: String, status: String) {
        SetBlogAuthorizationAsyncTask(remind_id, status, object : IAsyncTaskCallBack<SetBlogAuthBean> {
            override fun dobeforeAscTask() {

            }

            override fun doAfterAscTaskSuccess(bean: SetBlogAuthBean?) {

            }

            override fun doAfterAscTaskError(errorItem: ErrorItem?) {

            }

        }).execute()
    }

    override fun start() {
    }

    override fun onDetached() {
        // Clearing the view reference lets the view be collected after it detaches; the presenter
        // keeps no other state.
        viewSetBlogAuth = null
    }
}

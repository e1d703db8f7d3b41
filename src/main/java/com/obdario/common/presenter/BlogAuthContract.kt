/*
 * Pairs a presenter that sets a blog authorization from a remind id and a status with a view that
 * receives a SmRecmdListBean on success.
 */
package com.obdario.common.presenter

import com.rensavio.obdario.commonlibrary.presenter.BasePresenter
import com.rensavio.obdario.commonlibrary.presenter.BaseView
import com.obdario.common.entity.SmRecmdListBean

class BlogAuthContract {
    interface Presenter : BasePresenter {
        fun setBlogAuthorization(remind_id: String, status: String)
    }

    interface ViewSetBlogAuth : BaseView<Presenter> {
        fun onSetBlogAuthSuccess(bean: SmRecmdListBean?)
    }
}

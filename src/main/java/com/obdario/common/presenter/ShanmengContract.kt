package com.obdario.common.presenter

import com.rensavio.obdario.commonlibrary.presenter.BasePresenter
import com.rensavio.obdario.commonlibrary.presenter.BaseView
import com.obdario.common.entity.SmRecmdListBean

/**
 * Presenter and view interfaces for the paged recommendation list.
 */
class ShanmengContract {

    interface Presenter : BasePresenter {
        /**
         * offset and limit select the page and are passed unchanged to the task.
         */
        fun recommendList(offset: Int, limit: Int)
    }


    interface ViewShanmeng : BaseView<Presenter> {
        fun onRecommendListSuccess(bean: SmRecmdListBean?)
    }

}

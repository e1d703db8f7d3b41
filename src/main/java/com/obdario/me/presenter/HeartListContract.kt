/*
 * Pairs a list view with its presenter: the presenter loads pages by type and offset, and the view
 * gets each list plus whether it came from local storage.
 */
package com.obdario.me.presenter

import com.rensavio.obdario.commonlibrary.presenter.BasePresenter
import com.rensavio.obdario.commonlibrary.presenter.BaseView
import com.obdario.me.model.bean.HeartListDataBean

interface HeartListContract {

    interface ViewHeartListFragment : BaseView<HeartListContract.Presenter> {

        //加载列表数据
        fun onSuccessLoadData(data: MutableList<HeartListDataBean.DataBean>?, isLocal: Boolean)

    }

    interface Presenter : BasePresenter {

        /**
         * 异步下载列表数据
         */
        fun loadListData(type: String, offset: Int, isInit: Boolean)
    }

}

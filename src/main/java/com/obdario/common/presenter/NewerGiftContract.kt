/*
 * Pairs a presenter that commits an order for a product id and pay mode with a view that receives
 * the resulting OrderCommitBean or an error.
 */
package com.obdario.common.presenter

import com.rensavio.obdario.commonlibrary.presenter.BasePresenter
import com.rensavio.obdario.commonlibrary.presenter.BaseView
import com.obdario.common.entity.OrderCommitBean

class NewerGiftContract {
    interface ViewOrderCommit : BaseView<Presenter> {
        fun onOrderCommitSuccess(bean: OrderCommitBean?)
    }

    interface Presenter : BasePresenter {
        fun orderCommit(productid: String?, paymode: String)
    }
}

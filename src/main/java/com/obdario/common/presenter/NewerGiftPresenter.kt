/*
 * Submits an order through OrderCommitAsyncTask and passes the outcome to the view. The
 * constructor registers this presenter on the view. orderCommit copies the product id and pay mode
 * into OrderCommitParams. The task's success or error callback then reaches the view if it is
 * still attached.
 */
package com.obdario.common.presenter

import com.rensavio.android.sdk.net.ErrorItem
import com.rensavio.obdario.commonlibrary.asynctask.IAsyncTaskCallBack
import com.obdario.common.asynctask.OrderCommitAsyncTask
import com.obdario.common.entity.OrderCommitBean
import com.obdario.model.entity.OrderCommitParams

class NewerGiftPresenter(viewOrderCommit: NewerGiftContract.ViewOrderCommit?) : NewerGiftContract.Presenter {
    private var viewOrderCommit: NewerGiftContract.ViewOrderCommit? = null

    init {
        this.viewOrderCommit = viewOrderCommit
        this.viewOrderCommit?.let {
            it.setPresenter(this)
        }
    }

    override fun orderCommit(productid: String?, paymode: String) {
        val params = OrderCommitParams()
        // productid may be null and is copied as given.
        params.proid = productid
        params.payType = paymode
        OrderCommitAsyncTask(params, object : IAsyncTaskCallBack<OrderCommitBean> {
            override fun dobeforeAscTask() {

            }

            // The bean is passed on unchanged, possibly null. After onDetached, the safe calls
            // drop both success and error results.
            override fun doAfterAscTaskSuccess(bean: OrderCommitBean?) {
                this@NewerGiftPresenter.viewOrderCommit?.let {
                    it.onOrderCommitSuccess(bean)
                }
            }

            override fun doAfterAscTaskError(errorItem: ErrorItem?) {
                this@NewerGiftPresenter.viewOrderCommit?.let {
                    it.getError(errorItem)
                }
            }

        }).execute()
    }

    override fun start() {

    }

    override fun onDetached() {
        viewOrderCommit = null
    }
}

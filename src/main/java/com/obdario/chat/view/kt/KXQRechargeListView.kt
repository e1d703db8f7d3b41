/*
 * Shows a vertical list of call products in a RecyclerView and reports user actions to an
 * OnRechargeListener. The constructor inflates the layout, wires the click handlers, binds the
 * shared list to a MultiTypeAdapter and asks the presenter for products. The presenter's answer
 * arrives in onSuccessCallProductList, which refills that list. Tapping the close icon or the
 * cl_recharge area asks the listener to dismiss the view. Tapping an item's tv_count asks the
 * listener to show the recharge types for that product.
 */
package com.obdario.chat.view.kt

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.rensavio.android.sdk.net.ErrorItem
import com.rensavio.obdario.commonlibrary.view.BaseItemViewBinder
import com.obdario.R
import com.obdario.chat.adapter.binder.KXQRechargeBinder
import com.obdario.chat.entity.CallProductDataBean
import com.obdario.chat.entity.CallProductListBean
import com.obdario.chat.presenter.ChatContract
import com.obdario.chat.presenter.ChatPresenter

import me.drakeet.multitype.MultiTypeAdapter

class KXQRechargeListView : FrameLayout, View.OnClickListener, ChatContract.ViewRechargeList {
    var mPresenter: ChatContract.Presenter? = null
    @JvmField
    var onRechargeListener : OnRechargeListener? = null
    /**
     * Backing list handed to the adapter by reference, so it is changed in place and followed by
     * notifyDataSetChanged rather than replaced.
     */
    val list: MutableList<Any> = mutableListOf()
    var cl_recharge : ConstraintLayout? = null
    var iv_close :ImageView? = null
    var recyclerView_recharge : RecyclerView? = null
    var multiTypeAdapter: MultiTypeAdapter? = null
    constructor(context: Context) : this(context, null)
    constructor(context: Context, attributeSet: AttributeSet?) : this(context, attributeSet, 0)
    constructor(context: Context, attributeSet: AttributeSet?, defStyleAttr : Int) : super(context, attributeSet, defStyleAttr) {
        LayoutInflater.from(context).inflate(R.layout.kxq_view_recharge_list,this)
        // The presenter instance is not kept here; mPresenter is filled only through setPresenter,
        // and the product request at the end of the constructor is skipped if that has not
        // happened by then.
        ChatPresenter(this)
        cl_recharge = findViewById(R.id.cl_recharge)
        cl_recharge?.setOnClickListener ( this )
        iv_close = findViewById(com.rensavio.im.R.id.iv_close)
        iv_close?.setOnClickListener ( this )
        recyclerView_recharge = findViewById(R.id.recyclerView_recharge)
        val layoutManager = LinearLayoutManager(context)
        layoutManager.orientation = RecyclerView.VERTICAL
        recyclerView_recharge?.layoutManager = layoutManager
        multiTypeAdapter = MultiTypeAdapter(list)
        val kxqRechargeBinder  = KXQRechargeBinder()
        kxqRechargeBinder.setOnItemClickListener(object : BaseItemViewBinder.OnItemClickListener<CallProductDataBean>{
            override fun OnItemClick(view: View?, itemData: CallProductDataBean?) {
                // Only the tv_count child starts the recharge-type step; clicks elsewhere in the
                // row are ignored.
                if (view?.id == R.id.tv_count) {
                    onRechargeListener?.onShowRechargeType(itemData)
                }
            }
        })
        // Every item in the list must be a CallProductDataBean, the only type registered with the
        // adapter.
        multiTypeAdapter?.register(CallProductDataBean::class.java, kxqRechargeBinder)
        recyclerView_recharge?.adapter = multiTypeAdapter
        mPresenter?.callProductList()
    }


    override fun onClick(v: View?) {
        when (v?.id) {
            com.rensavio.im.R.id.iv_close, R.id.cl_recharge -> {
                onRechargeListener?.onRechargeListDismiss(v)
            }
        }
    }

    fun setOnRechargeListener(listener: OnRechargeListener?) {
        onRechargeListener = listener
    }

    interface OnRechargeListener {
        fun onRechargeListDismiss( view : View? )
        fun onShowRechargeType( callProductDataBean: CallProductDataBean? )
    }

    override fun getError(errorItem: ErrorItem?) {

    }

    override fun setPresenter(presenter: ChatContract.Presenter?) {
        mPresenter = presenter
    }

    /**
     * A null response, data or list leaves the view empty, because the list is cleared before
     * anything is added.
     */
    override fun onSuccessCallProductList(callProductListBean: CallProductListBean?) {
        list.clear()
        callProductListBean?.data?.list?.let {
            list.addAll(it)
        }
        multiTypeAdapter?.notifyDataSetChanged()
    }
}

/*
 * Shows the payment methods for a pending payment and passes the chosen one to an
 * OnRechargeTypeListener. Callers set kxqPayInfoBean and then call refresh, which writes the
 * amount into the title and rebuilds the list as two KXQRechargeTypeBean rows sharing that pay
 * info. The constructor alone leaves the list empty. Any click on a row is forwarded as
 * onRecharge. The close icon and the cl_recharge_type_recharge area both request dismissal.
 */
package com.obdario.chat.view.kt

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.rensavio.obdario.commonlibrary.view.BaseItemViewBinder
import com.obdario.R
import com.obdario.chat.adapter.binder.KXQRechargeTypeBinder
import com.obdario.chat.entity.KXQRechargeTypeBean
import com.obdario.common.entity.KXQPayInfoBean

import me.drakeet.multitype.MultiTypeAdapter

class KXQRechargeTypeView : FrameLayout, View.OnClickListener {
    @JvmField
    var kxqPayInfoBean : KXQPayInfoBean? = null
    @JvmField
    var onRechargeTypeListener : OnRechargeTypeListener? = null
    /**
     * This is the same list instance the adapter renders; refresh edits it in place and then
     * notifies the adapter.
     */
    val list: MutableList<Any> = mutableListOf()
    var tv_title : TextView? = null
    var cl_recharge_type_recharge : ConstraintLayout? = null
    var iv_recharge_type_close :ImageView? = null
    var recyclerView_recharge : RecyclerView? = null
    var multiTypeAdapter: MultiTypeAdapter? = null
    constructor(context: Context) : this(context, null)
    constructor(context: Context, attributeSet: AttributeSet?) : this(context, attributeSet, 0)
    constructor(context: Context, attributeSet: AttributeSet?, defStyleAttr : Int) : super(context, attributeSet, defStyleAttr) {
        LayoutInflater.from(context).inflate(R.layout.kxq_view_recharge_type,this)
        tv_title = findViewById(R.id.tv_title)
        cl_recharge_type_recharge = findViewById(R.id.cl_recharge_type_recharge)
        cl_recharge_type_recharge?.setOnClickListener ( this )
        iv_recharge_type_close = findViewById(R.id.iv_recharge_type_close)
        iv_recharge_type_close?.setOnClickListener ( this )
        recyclerView_recharge = findViewById(R.id.recyclerView_recharge)
        val layoutManager = LinearLayoutManager(context)
        layoutManager.orientation = RecyclerView.VERTICAL
        recyclerView_recharge?.layoutManager = layoutManager
        multiTypeAdapter = MultiTypeAdapter(list)
        val kxqRechargeTypeBinder  = KXQRechargeTypeBinder()
        kxqRechargeTypeBinder.setOnItemClickListener(object : BaseItemViewBinder.OnItemClickListener<KXQRechargeTypeBean>{
            // Unlike the product list, no child view id is checked, so any click the binder
            // reports goes straight to onRecharge with that row's bean.
            override fun OnItemClick(view: View?, itemData: KXQRechargeTypeBean?) {
                onRechargeTypeListener?.onRecharge(itemData)
            }
        })
        multiTypeAdapter?.register(KXQRechargeTypeBean::class.java, kxqRechargeTypeBinder)
        recyclerView_recharge?.adapter = multiTypeAdapter

    }

    fun refresh() {
        // Reads kxqPayInfoBean at call time, so setKxqPayInfoBean must run first; if it is still
        // null, the string template prints "null" as the amount.
        tv_title?.text = "待支付：${kxqPayInfoBean?.price}"
        // Clearing first means repeated refresh calls keep exactly two rows instead of appending
        // more.
        list.clear()
        // type 1: Alipay, type 2: WeChat
        val kxqRechargeTypeBean1 = KXQRechargeTypeBean(1)
        // Both rows point at the same pay info object, so the listener gets the pay info with
        // whichever bean it receives.
        kxqRechargeTypeBean1.kxqPayInfoBean = kxqPayInfoBean
        val kxqRechargeTypeBean2 = KXQRechargeTypeBean(2)
        kxqRechargeTypeBean2.kxqPayInfoBean = kxqPayInfoBean
        list.add(kxqRechargeTypeBean1)
        list.add(kxqRechargeTypeBean2)
        multiTypeAdapter?.notifyDataSetChanged()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_recharge_type_close, R.id.cl_recharge_type_recharge -> {
                onRechargeTypeListener?.onRechargeTypeDismiss(v)
            }
        }
    }

    fun setKxqPayInfoBean(kxqPayInfoBean: KXQPayInfoBean?) {
        this.kxqPayInfoBean = kxqPayInfoBean
    }

    fun setOnRechargeTypeListener(listener: OnRechargeTypeListener?) {
        onRechargeTypeListener = listener
    }

    interface OnRechargeTypeListener {
        fun onRechargeTypeDismiss(view: View?)
        fun onRecharge( bean: KXQRechargeTypeBean?)
    }

}

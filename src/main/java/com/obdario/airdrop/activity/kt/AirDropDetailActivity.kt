/*
 * Shows the detail of one airdrop as a single list: a sender row, a status row, then one row per
 * recipient. onCreate sets up the title bar and registers a binder for each row class on a
 * MultiTypeAdapter. It then builds the presenter and asks it for the detail, using the id from the
 * "KEY_ID" extra. The presenter answers through onAirDropDetailSuccess or getError. On success the
 * shared listData is filled and only then is the adapter attached; the presenter is detached in
 * onDestroy.
 */
package com.obdario.airdrop.activity.kt

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.rensavio.android.sdk.net.ErrorItem
import com.rensavio.android.sdk.utils.CheckNullUtils
import com.rensavio.android.sdk.utils.StringUtils
import com.rensavio.obdario.commonlibrary.view.BaseItemViewBinder
import com.alibaba.android.arouter.launcher.ARouter
import com.obdario.R
import com.obdario.airdrop.binder.kt.AirDropRecipientBinder
import com.obdario.airdrop.binder.kt.AirDropSenderBinder
import com.obdario.airdrop.binder.kt.AirDropStatusBinder
import com.obdario.airdrop.entity.AirDropDetailResult
import com.obdario.airdrop.presenter.AirDropContract
import com.obdario.airdrop.presenter.AirDropPresenter
import com.obdario.common.view.CommonTitleView
import com.obdario.view.BaseObdaRioActivity

import me.drakeet.multitype.Items
import me.drakeet.multitype.MultiTypeAdapter

class AirDropDetailActivity : BaseObdaRioActivity(), AirDropContract.AirDropDetailView {

    /**
     * The adapter is built over this same Items instance, so rows added here appear once the
     * adapter is set on the RecyclerView.
     */
    private val listData = Items()
    private var multiTypeAdapter: MultiTypeAdapter? = null
    private var mPresenter: AirDropPresenter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_air_drop_detail)
        findViewById<CommonTitleView>(R.id.titleAirDropDetail).tv_title.visibility = View.VISIBLE
        findViewById<CommonTitleView>(R.id.titleAirDropDetail).tv_title.text = getString(R.string.airdrop_detail)
        findViewById<CommonTitleView>(R.id.titleAirDropDetail).iv_left.visibility = View.VISIBLE
        findViewById<CommonTitleView>(R.id.titleAirDropDetail).iv_left.setImageResource(R.drawable.selector_return_icon)
        findViewById<CommonTitleView>(R.id.titleAirDropDetail).iv_left.setOnClickListener { onBackPressed() }

        findViewById<RecyclerView>(R.id.rvAirDropDetail).layoutManager = LinearLayoutManager(this)
        multiTypeAdapter = MultiTypeAdapter(listData)
        // Sender and recipient rows share this listener. A null or empty user id is ignored; any
        // other id opens the user info route, tagged with comefrom "airdrop_detail".
        val listener: BaseItemViewBinder.OnItemClickListener<String> = object : BaseItemViewBinder.OnItemClickListener<String> {

            override fun OnItemClick(view: View?, userId: String?) {
                if (!StringUtils.isEmpty(userId)) {
                    ARouter.getInstance().build("/app/UserInfoDetailActivity").withString("userid", userId).withString("comefrom", "airdrop_detail").navigation()
                }
            }
        }
        val airDropSenderBinder = AirDropSenderBinder()
        airDropSenderBinder.setOnItemClickListener(listener)
        // The adapter picks a binder by each item's runtime class: UserinfoBean goes to the sender
        // binder, DataBean itself to the status binder, and ReceiveListBean to the recipient
        // binder.
        multiTypeAdapter?.register(AirDropDetailResult.DataBean.UserinfoBean::class.java,airDropSenderBinder)
        multiTypeAdapter?.register(AirDropDetailResult.DataBean::class.java,AirDropStatusBinder())
        val airDropRecipientBinder = AirDropRecipientBinder()
        airDropRecipientBinder.setOnItemClickListener(listener)
        multiTypeAdapter?.register(AirDropDetailResult.DataBean.ReceiveListBean::class.java,airDropRecipientBinder)
        // the presenter hands itself back through setPresenter
        AirDropPresenter(this)
        // mPresenter is set only if setPresenter was called during construction; if it was not,
        // the safe call skips this request.
        mPresenter?.getAirDropDetail(StringUtils.getNotNullString(intent.getStringExtra("KEY_ID")))
    }

    override fun getError(errorItem: ErrorItem?) {
        handleErrorAction(errorItem)
    }

    /**
     * The order of the adds sets the row order: sender, status, then recipients. A null result or
     * null data leaves the list empty and the adapter unattached.
     */
    override fun onAirDropDetailSuccess(airDropDetailData: AirDropDetailResult?) {
        if(airDropDetailData != null && airDropDetailData.data != null){
            listData.add(airDropDetailData.data.userinfo)
            listData.add(airDropDetailData.data)
            if (!CheckNullUtils.isEmpty(airDropDetailData.data.receive_list)) {
                listData.addAll(airDropDetailData.data.receive_list)
            }
            // Attaching the adapter after the list is filled means the first layout already sees
            // every row, so no notify call is made.
            findViewById<RecyclerView>(R.id.rvAirDropDetail).adapter = multiTypeAdapter
        }
    }
    override fun setPresenter(presenter: AirDropContract.Presenter?) {
        // Casts to the concrete AirDropPresenter, so any other Presenter implementation makes this
        // throw.
        mPresenter = presenter as AirDropPresenter?
    }

    override fun onDestroy() {
        super.onDestroy()
        mPresenter?.onDetached()
    }
}

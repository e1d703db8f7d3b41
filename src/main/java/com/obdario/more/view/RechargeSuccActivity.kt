/*
 * Shows a recharge success screen for the product id passed as an intent extra. onCreate reads the
 * id, wires the back and complete buttons to send different event codes before finishing, and
 * calls initData. initData starts a PayCallBackAsyncTask for that id, then plays a sound and sends
 * an event at once, without waiting for the task. On success, the callback fills the description
 * list, the texts and the coin image, and passes the result's data to RechargeManager. Errors are
 * ignored, and playback is stopped again in onDestroy.
 */
package com.obdario.more.view

import android.graphics.Color
import android.os.Bundle
import android.text.Html
import android.view.View

import com.rensavio.android.sdk.image.RensaVioImageLoader
import com.rensavio.android.sdk.net.ErrorItem
import com.rensavio.android.sdk.utils.StringUtils
import com.rensavio.obdario.commonlibrary.asynctask.IAsyncTaskCallBack
import com.rensavio.obdario.commonlibrary.helper.eventbus.EventMsgManager
import com.rensavio.obdario.commonlibrary.helper.eventbus.MessageEvent
import com.rensavio.obdario.commonlibrary.utils.AppBarUtils
import com.rensavio.obdario.commonlibrary.utils.CheckNullUtils
import com.obdario.R
import com.obdario.common.asynctask.PayCallBackAsyncTask
import com.obdario.common.entity.DescListBean
import com.obdario.common.entity.PayCallBackBean
import com.obdario.common.util.appbar.AppBar
import com.obdario.control.util.MyRingAudio
import com.obdario.more.adapter.binder.RechargePaySuccBinder
import com.obdario.pay.manager.RechargeManager
import com.obdario.view.BaseObdaRioActivity

import kotlinx.android.synthetic.main.activity_recharge_succ.*

import me.drakeet.multitype.MultiTypeAdapter

class RechargeSuccActivity : BaseObdaRioActivity() {

    private var multiTypeAdapter: MultiTypeAdapter? = null
    /**
     * Stays empty when the extra is missing and is passed unchanged to the task.
     */
    var product_id = ""
    /**
     * Backing list for multiTypeAdapter; it is filled only in the task's success callback.
     */
    val list = mutableListOf<DescListBean>()
    /**
     * Player that is started in initData and stopped in onDestroy.
     */
    var audio = MyRingAudio.instance()

    override fun onCreate(savedInstanceState: Bundle?) {
        initFullStatusBar = false
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_recharge_succ)
        setRootViewFitsSystemWindows(false)
        AppBarUtils.setStatusBarFullTransparent(this)
        AppBar.setStatusBarDart(this, R.color.common_c_f2f3f5, true)

        // getStringExtra returns null for an absent key, so the elvis operator keeps product_id
        // non-null.
        product_id = intent.getStringExtra("KEY_PRODUCT_ID") ?: ""

        initTitle()
        initView()
        initData()
    }

    private fun initTitle() {
        commonTitleView.rel_commontitleView.setBackgroundColor(Color.TRANSPARENT)
        commonTitleView.iv_left.visibility = View.VISIBLE
        commonTitleView.iv_left.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                // The back arrow and the complete button send different event codes, so listeners
                // can tell the two exits apart.
                EventMsgManager.getInstance().sendEvent(MessageEvent<Any>("me_EVENT_CODE_010", null))

                finish()
            }
        })
    }

    private fun initView() {
        multiTypeAdapter = MultiTypeAdapter(list)
        multiTypeAdapter?.register(DescListBean::class.java, RechargePaySuccBinder())
        recyclerView.adapter = multiTypeAdapter

        tv_complete.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                EventMsgManager.getInstance().sendEvent(MessageEvent<Any>("me_EVENT_CODE_009", null))
                finish()
            }
        })
    }

    private fun initData() {
        // execute() only starts the task, so the sound and the event below run before the result
        // arrives.
        PayCallBackAsyncTask(product_id, object : IAsyncTaskCallBack<PayCallBackBean> {
            override fun dobeforeAscTask() {

            }

            override fun doAfterAscTaskSuccess(result: PayCallBackBean?) {
                // The list is replaced only when desc_list is non-empty; a null or empty list
                // keeps the current rows, which are empty on first load.
                if (CheckNullUtils.isNotEmpty(result?.data?.desc_list)) {
                    list.clear()
                    result?.data?.desc_list?.let {
                        list.addAll(it)
                    }
                    multiTypeAdapter?.notifyDataSetChanged()
                }
                // The texts and the image are set even when result or data is null, because
                // getNotNullString always passes a non-null string to fromHtml and the loader.
                tv_save.text = Html.fromHtml(StringUtils.getNotNullString(result?.data?.subtitle))
                tv_recharge_succ.text = Html.fromHtml(StringUtils.getNotNullString(result?.data?.title))
                RensaVioImageLoader.getInstance().displayImage(this@RechargeSuccActivity, StringUtils.getNotNullString(result?.data?.img_url), iv_coin)

                // Local recharge data is updated only when both result and data are non-null.
                result?.let {
                    it.data?.let {
                        RechargeManager.getInstance().updateLocalRechargeData(it)
                    }
                }
            }

            // On error the screen keeps its empty list and the layout's default texts.
            override fun doAfterAscTaskError(errorItem: ErrorItem?) {

            }

        }).execute()
        // Stop is called before play, the same call that onDestroy uses to end playback.
        audio.imMessagePlayStop()
        audio.imMessagePlay(35)
        // This event is sent each time initData runs, whatever the task's outcome.
        EventMsgManager.getInstance().sendEvent(MessageEvent<Any>("EVENT_CODE_0156"))
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stopping playback here keeps the sound from outliving the screen.
        audio.imMessagePlayStop()
    }
}

/*
 * Runs the rating screen shown after a call ends. onCreate reads the room, call time and user
 * extras, then initData asks the presenter for the call-end data. onSuccessCallend fills a
 * four-column gift grid and the user header. Three face views share one FaceSelectParams, so a tap
 * on one sets the shared selectedType, and all three then refresh. Sending a gift takes its price
 * off the locally stored coin balance and starts SendGiftIntentService. Submit sends the selected
 * type and the typed text through callendAppraise, and onSuccessAppraise closes the screen and
 * shows the returned content.
 */
package com.obdario.chat.activity.kt

import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager

import com.rensavio.android.data.utils.CheckUtils
import com.rensavio.android.sdk.image.RensaVioImageLoader
import com.rensavio.android.sdk.net.ErrorItem
import com.rensavio.android.sdk.utils.helper.ToastHelper
import com.rensavio.obdario.commonlibrary.helper.eventbus.EventMsgManager
import com.rensavio.obdario.commonlibrary.helper.eventbus.MessageEvent
import com.rensavio.obdario.commonlibrary.view.BaseItemViewBinder
import com.alibaba.android.arouter.launcher.ARouter
import com.obdario.R
import com.obdario.chat.adapter.binder.KXQAppraiseGiftBinder
import com.obdario.chat.asynctask.SendGiftIntentService
import com.obdario.chat.entity.CallendAppraiseBean
import com.obdario.chat.entity.CallendBean
import com.obdario.chat.entity.Gift
import com.obdario.chat.presenter.ChatContract
import com.obdario.chat.presenter.ChatPresenter
import com.obdario.chat.view.kt.KXQBaseAppraiseFaceView
import com.obdario.common.entity.ReportParamsBean
import com.obdario.common.util.CommonUtils
import com.obdario.common.util.StringUtil
import com.obdario.live.streaming.utils.SoftKeyBoardListener
import com.obdario.view.BaseActivity
import kotlinx.android.synthetic.main.activity_kxq_appraise.*

import me.drakeet.multitype.MultiTypeAdapter

class KXQAppraiseActivity : BaseActivity(), ChatContract.ViewAppraise, View.OnClickListener {

    /**
     * Set only through setPresenter. The ChatPresenter built in onCreate is not stored here, so
     * every call is skipped while this is null.
     */
    var mPresenter: ChatContract.Presenter? = null
    var roomid: String = ""
    var times: String = ""
    var timesFormat: String = ""
    var userid: String = ""
    var userNickName: String = ""
    var userAvatar: String = ""
    var multiTypeAdapter: MultiTypeAdapter? = null
    /**
     * Backing list held by the adapter: it is changed in place and then followed by
     * notifyDataSetChanged.
     */
    val datas: MutableList<Gift> = ArrayList()

    /**
     * One instance is given to all three face views; its selectedType is the value sent on submit.
     */
    var faceSelectParams: KXQBaseAppraiseFaceView.FaceSelectParams = KXQBaseAppraiseFaceView.FaceSelectParams()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_kxq_appraise)
        ChatPresenter(this)
        roomid = intent.getStringExtra("KEY_ROOMID") ?: ""
        // When the extra is missing, times and timesFormat fall back to "0", and roomid and the
        // user fields fall back to "".
        times = intent.getStringExtra("KEY_TIMES") ?: "0"
        timesFormat = intent.getStringExtra("KEY_TIMES_FORMAT") ?: "0"
        userid = intent.getStringExtra("KEY_USERID") ?: ""
        userNickName = intent.getStringExtra("KEY_NICKNAME") ?: ""
        userAvatar = intent.getStringExtra("KEY_USER_AVATAR") ?: ""
        initView()
        initData()
        EventMsgManager.getInstance().sendEvent(MessageEvent<Any>("EVENT_CODE_00110"))

    }

    private fun initView() {
        iv_appraise_close.setOnClickListener(this)
        tvAppraiseReport.setOnClickListener(this)

        tv_submit.setOnClickListener(this)

        kXQAppraiseFaceViewDislike.setParams(faceSelectParams)
        // The types 1, 2 and 3 become selectedType when a face is tapped, and that value is sent
        // as a string on submit.
        kXQAppraiseFaceViewDislike.setType(1)
        kXQAppraiseFaceViewDislike.setOnClickListener(this)

        kXQAppraiseFaceViewNormal.setParams(faceSelectParams)
        kXQAppraiseFaceViewNormal.setType(2)
        kXQAppraiseFaceViewNormal.setOnClickListener(this)

        kXQAppraiseFaceViewLike.setParams(faceSelectParams)
        kXQAppraiseFaceViewLike.setType(3)
        kXQAppraiseFaceViewLike.setOnClickListener(this)

        multiTypeAdapter = MultiTypeAdapter(datas)
        val userGiftViewBinder = KXQAppraiseGiftBinder()
        userGiftViewBinder.setOnItemClickListener(object : BaseItemViewBinder.OnItemClickListener<Gift> {
            override fun OnItemClick(view: View?, item: Gift?) {

                if (view?.id == R.id.tv_send) {
                    // Price times one gift. With a balance of 50 and a price of "30", coins is 20.
                    // With a price of "60", coins is -10, which shows the lack-of-coins dialog and
                    // sends nothing.
                    val coins = CommonUtils.getGoldCoinF() - 1 * StringUtil.cFloat(item?.price)
                    if (coins < 0) {
                        showLackCoinsTipDialog()
                        return
                    }
                    // The local balance is lowered before the service is started; no code here
                    // restores it if sending fails.
                    CommonUtils.updateGoldCoin(coins.toString())

                    startService(Intent(this@KXQAppraiseActivity, SendGiftIntentService::class.java)
                            .putExtra("gift", item)
                            .putExtra("userId", userid)
                            .putExtra("key_from_scene", "2")
                            .putExtra("gift_number", "1")
                            .putExtra("key_index_from", 10))

                } else if (view?.id == R.id.view_bg) {
                    // Keeps a single selection: every gift is cleared, then only the tapped one is
                    // marked "1".
                    datas.forEach {
                        it.selected = "0"
                    }
                    item?.selected = "1"
                    multiTypeAdapter?.notifyDataSetChanged()
                }

            }

        })
        multiTypeAdapter?.register(Gift::class.java, userGiftViewBinder)
        // Four gifts per row, scrolling vertically.
        val layoutManager = GridLayoutManager(this, 4)
        layoutManager.orientation = GridLayoutManager.VERTICAL
        recyclerView_gift.layoutManager = layoutManager
        recyclerView_gift.adapter = multiTypeAdapter

        setSoftKeyListener()
    }

    private fun initData() {
        // Its answer comes back in onSuccessCallend or getError.
        mPresenter?.callend(roomid, times)

    }

    fun showLackCoinsTipDialog() {
        ARouter.getInstance().build("/app/CommonDialogActivity")
                .withInt("KEY_COMMONDIALOG_INDEXFROM", 10)
                .navigation()
    }

    private fun setSoftKeyListener() {
        SoftKeyBoardListener.setListener(this, object : SoftKeyBoardListener.OnSoftKeyBoardChangeListener {
            // Submit is hidden while the keyboard is open.
            override fun keyBoardShow(height: Int) {
                tv_submit.visibility = View.GONE
            }

            override fun keyBoardHide(height: Int) {
                // Submit comes back 200 ms after the keyboard closes, not at once.
                tv_submit.postDelayed({ tv_submit.visibility = View.VISIBLE }, 200)
            }
        })
    }

    /**
     * finish comes first; the toast is still shown while the activity closes.
     */
    override fun onSuccessAppraise(bean: CallendAppraiseBean?) {
        finish()
        ToastHelper.showRensaVioToast(bean?.content)
    }

    override fun onSuccessCallend(bean: CallendBean?) {
        // New gifts are appended to datas, not swapped in. The avatar, nickname and call time are
        // set even when the list is empty.
        if (!CheckUtils.isEmpty(bean?.data)) {
            datas.addAll(bean!!.data)
            multiTypeAdapter?.notifyDataSetChanged()
        }
        RensaVioImageLoader.getInstance().displayImageCircle(this, userAvatar, iv_appraise_avatar)
        tv_appraise_nickname.text = userNickName
        tv_appraise_time.text = "通话时长 $timesFormat"
    }

    override fun getError(errorItem: ErrorItem?) {
        ToastHelper.showRensaVioToast(errorItem?.message)
    }

    override fun setPresenter(presenter: ChatContract.Presenter?) {
        mPresenter = presenter
    }

    override fun onClick(v: View?) {
        when {
            v?.id == com.talraro.jy.R.id.iv_appraise_close -> finish()
            v?.id == com.talraro.jy.R.id.tvAppraiseReport -> {
                //举报入口
                val bean = ReportParamsBean(this)
                bean.reportScene = "user"
                bean.userid = userid
                CommonUtils.showReportDialog(bean)
            }
            // Sends the shared selectedType as text, together with the current contents of the
            // input field.
            v?.id == com.talraro.jy.R.id.tv_submit -> mPresenter?.callendAppraise(roomid, times, userid, faceSelectParams.selectedType.toString(), et_appraise.text.toString())
            v?.id == com.talraro.jy.R.id.kXQAppraiseFaceViewDislike || v?.id == com.talraro.jy.R.id.kXQAppraiseFaceViewNormal || v?.id == com.talraro.jy.R.id.kXQAppraiseFaceViewLike -> {
                // The cast gives access to the shared params. Refreshing all three views lets each
                // one redraw against the new selectedType.
                if (v is KXQBaseAppraiseFaceView) {
                    v.getParams()?.selectedType = v.getType()
                    kXQAppraiseFaceViewDislike.refresh()
                    kXQAppraiseFaceViewNormal.refresh()
                    kXQAppraiseFaceViewLike.refresh()
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Lets the presenter release this view after the activity is destroyed.
        mPresenter?.onDetached()
    }

}

/*
 * The screen shown after a noble purchase asks the presenter for one nobility level's details. It
 * fills a three-column grid of rights, the headline texts, an icon and an entrance animation.
 * onCreate reads the intent extras before initView and initData, because initData sends level to
 * the presenter and onSuccessNoble reads isSelf. In this file, mPresenter is assigned only in
 * setPresenter, and it is detached in onDestroy. Closing with the back key or the title arrow goes
 * through finish.
 */
package com.obdario.more.view

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.rensavio.android.sdk.image.RensaVioImageLoader
import com.rensavio.android.sdk.net.ErrorItem
import com.rensavio.android.sdk.utils.StringUtils
import com.rensavio.obdario.commonlibrary.common.MSConfig
import com.rensavio.obdario.commonlibrary.helper.eventbus.EventMsgManager
import com.rensavio.obdario.commonlibrary.helper.eventbus.MessageEvent
import com.rensavio.obdario.commonlibrary.view.GridSpacingItemDecoration
import com.obdario.R
import com.obdario.common.util.AppTool
import com.obdario.control.init.ApplicationBase
import com.obdario.more.adapter.binder.BuyNobleSuccBinder
import com.obdario.more.entity.MyNobleBean
import com.obdario.more.entity.NobleRight
import com.obdario.more.presenter.NobleContract
import com.obdario.more.presenter.NoblePresenter
import com.obdario.more.util.NobleAnimHelper
import com.obdario.nearby.view.UserInfoDetailActivity
import com.obdario.view.BaseObdaRioActivity
import kotlinx.android.synthetic.main.activity_buy_noble_suc_new.*
import me.drakeet.multitype.MultiTypeAdapter

/**
 * 购买贵族后的成功页面
 */
class BuyNobleSucNewActivity : BaseObdaRioActivity() , NobleContract.ViewNoble {

    var mPresenter: NobleContract.Presenter? = null

    private var multiTypeAdapter: MultiTypeAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_buy_noble_suc_new)
        NoblePresenter(this)
        // An isSelf of 0, which is also the value when the extra is missing, selects the first
        // wording in onSuccessNoble. Any other value selects the second.
        isSelf = intent.getIntExtra("KEY_ISSELF", 0)
        level = intent.getStringExtra("KEY_NOBLE_LEVEL") ?: ""
        initTitle()
        initView()
        initData()
        if (UserInfoDetailActivity.userInfoDetailActivity != null) {
            if (MSConfig.getInstance().getObdarioUserId() == UserInfoDetailActivity.userInfoDetailActivity.userId)
                EventMsgManager.getInstance().sendEvent(MessageEvent<Any>("EVENT_CODE_0011"))
        }
    }

    private fun initView() {
        multiTypeAdapter = MultiTypeAdapter(list)
        multiTypeAdapter?.register(NobleRight::class.java, BuyNobleSuccBinder())
        val layoutManager = GridLayoutManager(this, 3)
        recyclerView.layoutManager = layoutManager
        val itemDecoration = GridSpacingItemDecoration(3, AppTool.dip2px(ApplicationBase.ctx, 13f), AppTool.dip2px(ApplicationBase.ctx, 32f), false, false)
        recyclerView.addItemDecoration(itemDecoration)
        recyclerView.adapter = multiTypeAdapter
    }

    private fun initData() {
        // This does nothing while mPresenter is still null. A missing level extra sends an empty
        // string.
        mPresenter?.get_nobility(StringUtils.getNotNullString(level))
    }

    override fun onSuccessNoble(data: MyNobleBean?) {
        // The list backs multiTypeAdapter directly, so it is refilled in place rather than
        // replaced.
        list.clear()
        if (data != null && data.data != null) {
            val rights_data = data.data!!.rights_data
            if (rights_data != null) {
                list.addAll(rights_data)
                multiTypeAdapter?.notifyDataSetChanged()
                if (isSelf != null && isSelf == 0) {
                    // The number is the count of rights returned. For example, six NobleRight
                    // items put 6 into the sentence.
                    tv_right_desc.text = "享受以下" + rights_data.size + "大专属特权"
                }else{
                    tv_right_desc.text = "对方享受以下" + rights_data.size + "大专属特权"
                }

            }
        }
        // These texts, the icon and the animation are set even when data is null, and then fall
        // back to empty strings or null arguments.
        if (isSelf != null && isSelf == 0) {
            tv_desc.text = "恭喜您成为" + StringUtils.getNotNullString(data?.data?.name)
        }else {
            tv_desc.text = "恭喜您，赠送贵族成功"
        }
        RensaVioImageLoader.getInstance().displayImage(this, StringUtils.getNotNullString(data?.data?.icon), iv_icon)
        NobleAnimHelper.handleAnim(this, noble_svga, iv_icon, data?.data?.img_entrance, data?.data?.icon_dynamic , data?.data?.level )
    }

    override fun getError(errorItem: ErrorItem?) {

    }

    override fun setPresenter(presenter: NobleContract.Presenter?) {
        mPresenter = presenter
    }

    /**
     * This list is shared with MultiTypeAdapter from initView, and only NobleRight items have a
     * registered binder.
     */
    val list: MutableList<Any> = mutableListOf()

    var isSelf: Int? = 0

    var level: String = ""

    /**
     * Closing reopens MyNobleActivity, but only while its static instance is non-null.
     */
    override fun finish() {
        super.finish()
        if (MyNobleActivity.myNobleActivity != null) {
            val intent = Intent(this, MyNobleActivity::class.java)
            startActivity(intent)
        }
    }

    /**
     * Routing through finish makes the back key take the same path as the title arrow.
     */
    override fun onBackPressed() {
        finish()
    }

    private fun initTitle() {
        commonTitleView.iv_left.visibility = View.VISIBLE
        commonTitleView.iv_left.setOnClickListener {
            finish()
        }
        commonTitleView.tv_title.text = "支付成功"
        commonTitleView.tv_title.visibility = View.VISIBLE
    }

    override fun onDestroy() {
        super.onDestroy()
        mPresenter?.onDetached()
    }
}

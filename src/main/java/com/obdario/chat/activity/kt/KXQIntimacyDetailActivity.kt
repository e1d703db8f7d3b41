/*
 * Shows how close the logged-in user is to another user, whose id comes from the "KEY_USERID"
 * extra. onCreate sets up the title and list, draws any cached JSON for that user, then asks the
 * presenter for fresh data. The success callback draws the new bean and saves it back to the cache
 * under the same key. Drawing fills both avatars, the level labels, a progress bar sized as a
 * share of the screen width, and the remark list, whose items live in a list shared with the
 * adapter. mPresenter is set only through setPresenter, and while it is null the request and the
 * detach are skipped.
 */
package com.obdario.chat.activity.kt

import android.graphics.Color
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.rensavio.android.data.db.table.dao.AppCacheDBDao
import com.rensavio.android.sdk.image.RensaVioImageLoader
import com.rensavio.android.sdk.net.ErrorItem
import com.rensavio.android.sdk.utils.StringUtils
import com.rensavio.obdario.commonlibrary.bean.gson.GsonParse
import com.rensavio.obdario.commonlibrary.utils.AppBarUtils
import com.obdario.R
import com.obdario.chat.adapter.binder.KXQIntmacyTipsBinder
import com.obdario.chat.entity.UserinfoFriendlyBean
import com.obdario.chat.presenter.ChatContract
import com.obdario.chat.presenter.ChatPresenter
import com.obdario.common.util.AppTool
import com.obdario.common.util.StringUtil
import com.obdario.common.view.decoration.CommItemDecoration
import com.obdario.control.init.ApplicationBase
import com.obdario.view.BaseObdaRioActivity

import kotlinx.android.synthetic.main.activity_kxq_intimacy_detail.*

import me.drakeet.multitype.MultiTypeAdapter

/**
 * 亲密度
 */
class KXQIntimacyDetailActivity : BaseObdaRioActivity(), ChatContract.ViewIntimacyDetail {
    /**
     * Receives the presenter; onCreate's request and onDestroy's detach depend on this having been
     * called.
     */
    override fun setPresenter(presenter: ChatContract.Presenter?) {
        this.mPresenter = presenter
    }

    var mPresenter: ChatContract.Presenter? = null
    private var multiTypeAdapter: MultiTypeAdapter? = null
    var userid = ""
    /**
     * The adapter holds this same instance, so it is cleared and refilled in place rather than
     * replaced.
     */
    val list: MutableList<Any> = arrayListOf()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_kxq_intimacy_detail)
        // The created presenter is not stored here; mPresenter only gets a value if setPresenter
        // is called with it.
        ChatPresenter(this)
        setRootViewFitsSystemWindows(false)
        AppBarUtils.setStatusBarFullTransparent(this)
        AppBarUtils.setBarHeight(statusBarTintView)

        // A missing extra becomes an empty string, so the cache lookup and request still run with
        // an empty id.
        userid = intent.getStringExtra("KEY_USERID").orEmpty()

        initTitle()

        initView()

        // The cache is drawn before the request is sent, so the last saved data shows at once and
        // the response later overwrites it.
        getCacheData()

        //请求接口
        mPresenter?.userinfoFriendly(userid)
    }

    private fun initTitle() {
        commonTitleView.rel_commontitleView.setBackgroundResource(R.color.translucent_background)
        commonTitleView.tv_title.text = "亲密度"
        commonTitleView.tv_title.setTextColor(resources.getColor(R.color.white))
        commonTitleView.tv_title.visibility = View.VISIBLE
        commonTitleView.iv_left.visibility = View.VISIBLE
        commonTitleView.iv_left.setImageResource(R.drawable.kxq_back_white)
        commonTitleView.iv_left.setOnClickListener { finish() }
    }


    private fun initView() {
        recyclerView.addItemDecoration(CommItemDecoration.createVertical(ApplicationBase.ctx, Color.TRANSPARENT, AppTool.dip2px(ApplicationBase.ctx, 40f)))
        multiTypeAdapter = MultiTypeAdapter(list)
        multiTypeAdapter?.register(UserinfoFriendlyBean.DataBean.RemarkBean::class.java, KXQIntmacyTipsBinder())
        val linearLayoutManager = LinearLayoutManager(this)
        linearLayoutManager.orientation = LinearLayoutManager.VERTICAL
        recyclerView.layoutManager = linearLayoutManager
        recyclerView.adapter = multiTypeAdapter
    }

    private fun getCacheData() {
        //使用缓存
        val intmacyCache =
            AppCacheDBDao.getInstance().getCacheJsonByKey("KEY_INTIMACY_DETAIL_CACHE_" + StringUtils.getNotNullString(userid))
        // An empty or missing cache entry skips drawing, leaving the layout defaults until the
        // response arrives.
        if (StringUtils.isNotEmpty(intmacyCache)) {
            intmacyCache?.let {
                val bean = GsonParse().fromJson(it, UserinfoFriendlyBean::class.java)
                handleUserInfoFriendly(bean)
            }
        }
    }

    override fun onSuccessfriendly(bean: UserinfoFriendlyBean?) {
        handleUserInfoFriendly(bean)
        // This key must match the one read in getCacheData; saving runs even when bean is null.
        AppCacheDBDao.getInstance().addOrUpdate("KEY_INTIMACY_DETAIL_CACHE_" + StringUtils.getNotNullString(userid), GsonParse().toJson(bean))
    }

    private fun handleUserInfoFriendly(bean: UserinfoFriendlyBean?) {
        // A null bean returns early and leaves whatever was drawn before on screen.
        if (bean == null) {
            return
        }
        //头像
        RensaVioImageLoader.getInstance().displayImage(this, StringUtils.getNotNullString(ApplicationBase.getUserInfo().avatar), roundImageView_left);
        RensaVioImageLoader.getInstance().displayImage(this, StringUtils.getNotNullString(bean?.data?.avatar), roundImageView_right);
        tv_intimacy_desc.text = StringUtils.getNotNullString(bean?.data?.watch_honor)


        tv_intimacy.text = StringUtils.getNotNullString(bean?.data?.friendly_desc)

        tv_level_left.text = StringUtils.getNotNullString(bean?.data?.level_info?.current_level)
        tv_intimacy_left.text = StringUtils.getNotNullString(bean?.data?.level_info?.next_desc)
        tv_level_right.text = StringUtils.getNotNullString(bean?.data?.level_info?.next_level)

        // Progress is measured from the level's minimum: friendly 150, min 100 and max 300 give 50
        // / 200 = 0.25, so the bar is a quarter of the screen width minus 72dp.
        val progress = StringUtil.cFloat(bean?.data?.friendly) - StringUtil.cFloat(bean?.data?.watch_honor_level?.min)
        val max = StringUtil.cFloat(bean?.data?.watch_honor_level?.max) - StringUtil.cFloat(bean?.data?.watch_honor_level?.min)
        val percent = progress / max
        val totalWidth = ApplicationBase.screen_width - AppTool.dip2px(ApplicationBase.ctx, 72f)
        val progressWidth = percent * totalWidth
        progresssView_progress.layoutParams.width = progressWidth.toInt()
        // Assigning layoutParams again makes the view request a new layout, so the changed width
        // is applied.
        progresssView_progress.layoutParams = progresssView_progress.layoutParams

        // Items are replaced rather than appended, so drawing the cache and then the response does
        // not duplicate remarks.
        list.clear()
        bean?.data?.remark?.let { list.addAll(it) }
        multiTypeAdapter?.notifyDataSetChanged()
    }

    /**
     * Errors are ignored, so any cached content already drawn stays visible.
     */
    override fun getError(errorItem: ErrorItem?) {

    }

    override fun onDestroy() {
        super.onDestroy()
        mPresenter?.onDetached()
    }


}

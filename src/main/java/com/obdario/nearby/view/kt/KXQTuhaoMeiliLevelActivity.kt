/*
 * Shows the current user's tuhao or charm level page, with the mode taken from the KEY_TM_TYPE
 * intent extra. onCreate creates the presenter and sets up the title bar and a three-column grid.
 * initData then themes the screen for the mode, asks the presenter for richinfo or charminfo, and
 * fills the page from a cached JSON copy if one exists. Both success callbacks render through
 * handleSucc and save the bean as JSON under a key built from the mode and user id, so the next
 * visit starts from that copy.
 */
package com.obdario.nearby.view.kt

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.rensavio.android.data.db.table.dao.AppCacheDBDao
import com.rensavio.android.sdk.image.RensaVioImageLoader
import com.rensavio.android.sdk.net.ErrorItem
import com.rensavio.android.sdk.utils.StringUtils
import com.rensavio.obdario.commonlibrary.bean.gson.GsonParse
import com.rensavio.obdario.commonlibrary.utils.AppBarUtils
import com.obdario.R
import com.obdario.common.util.AppTool
import com.obdario.common.util.StringUtil
import com.obdario.common.view.CommonTitleView
import com.obdario.common.view.decoration.CommItemDecoration
import com.obdario.control.init.ApplicationBase
import com.obdario.nearby.adapter.binder.kt.KXQTuhaoMeiliBinder
import com.obdario.nearby.entity.KXQTuhaoCharmBean
import com.obdario.nearby.presenter.TuhaoCharmContract
import com.obdario.nearby.presenter.TuhaoCharmPresenter
import com.obdario.view.BaseObdaRioActivity

import me.drakeet.multitype.MultiTypeAdapter

class KXQTuhaoMeiliLevelActivity : BaseObdaRioActivity(), TuhaoCharmContract.ViewTuhaoCharm {
    /**
     * Assigned only in setPresenter. While it is null, the ?. calls in initData send no request.
     */
    var mPresenter: TuhaoCharmContract.Presenter? = null
    private var multiTypeAdapter: MultiTypeAdapter? = null
    /**
     * Backing data for multiTypeAdapter. handleSucc clears it, refills it with area items and then
     * notifies the adapter.
     */
    val list: MutableList<Any> = ArrayList()
    /**
     * TYPE_TUHAO selects the tuhao theme and rich_value. Any other value, including the empty
     * default, takes the charm branch.
     */
    var type: String = ""

    companion object {
        const val TYPE_MEILI = "charm"
        const val TYPE_TUHAO = "tuhao"
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_kxq_tuhao_meili_level)
        // The new presenter is not stored here. mPresenter is set only if the presenter is handed
        // back through setPresenter, and that has to happen before initData runs.
        TuhaoCharmPresenter(this)
        setRootViewFitsSystemWindows(false)
        AppBarUtils.setStatusBarFullTransparent(this)
        AppBarUtils.setBarHeight(findViewById(R.id.statusBarTintView))
        // Read before initData because the theme branch and the cache key both depend on it. A
        // missing extra becomes the empty string.
        type = intent.getStringExtra("KEY_TM_TYPE") ?: ""
        initTitle()
        initView()
        initData()
    }

    private fun initTitle() {
        findViewById<CommonTitleView>(R.id.commonTitleView).rel_commontitleView.setBackgroundResource(R.color.translucent_background)
        findViewById<CommonTitleView>(R.id.commonTitleView).tv_title.visibility = View.VISIBLE
        findViewById<CommonTitleView>(R.id.commonTitleView).iv_left.visibility = View.VISIBLE
        findViewById<CommonTitleView>(R.id.commonTitleView).iv_left.setOnClickListener {
            finish()
        }

    }

    private fun initView() {
        // Three columns of area items, spaced by a CommItemDecoration built with 32dp.
        val gridLayoutManager = GridLayoutManager(this, 3)
        findViewById<RecyclerView>(R.id.recyclerView).layoutManager = gridLayoutManager
        findViewById<RecyclerView>(R.id.recyclerView).addItemDecoration(
            CommItemDecoration.createVertical(ApplicationBase.ctx, 0, AppTool.dip2px(ApplicationBase.ctx, 32f))
        )
        multiTypeAdapter = MultiTypeAdapter(list)
        // Area beans are the only registered item type, and handleSucc adds only area entries to
        // list.
        multiTypeAdapter?.register(KXQTuhaoCharmBean.InfoBean.AreaBean::class.java, KXQTuhaoMeiliBinder())
        findViewById<RecyclerView>(R.id.recyclerView).adapter = multiTypeAdapter
    }

    private fun initData() {
        // Exact comparison with TYPE_TUHAO. Both branches set the same views and differ only in
        // drawables, colours, label texts and the presenter request.
        if (TYPE_TUHAO == type) {
            findViewById<View>(R.id.progresssView).setBackgroundResource(R.drawable.kxq_shape_fff0df_bg)
            findViewById<View>(R.id.progresssView_progress).setBackgroundResource(R.drawable.kxq_shape_ffbe00_fd8900_bg)
            findViewById<CommonTitleView>(R.id.commonTitleView).tv_title.text = "我的土豪等级"
            findViewById<View>(R.id.view_title_bg).setBackgroundResource(R.drawable.kxq_shape_ffd4a6_ffe8d0_bg)
            findViewById<View>(R.id.view_title_bg2).setBackgroundResource(R.drawable.kxq_shape_ffffff_ffe8d0_bg)
            findViewById<ImageView>(R.id.iv_avatar_bg).setBackgroundResource(R.drawable.kxq_shape_ffc27b_stroke_90)
            findViewById<ImageView>(R.id.iv_level_desc).setBackgroundResource(R.drawable.kxq_tuhao_desc_bg)
            findViewById<TextView>(R.id.tv_value_desc).setText("土豪值")
            findViewById<TextView>(R.id.tv_upgrade).setTextColor(ApplicationBase.ctx.resources.getColor(R.color.common_c_fd8900))
            findViewById<View>(R.id.view_upgrade_left).setBackgroundResource(R.drawable.kxq_tuhao_left)
            findViewById<View>(R.id.view_upgrade_right).setBackgroundResource(R.drawable.kxq_tuhao_right)
            findViewById<TextView>(R.id.tv_what_title).setText("什么是土豪等级?")
            findViewById<TextView>(R.id.tv_what_title).setTextColor(ApplicationBase.ctx.resources.getColor(R.color.common_c_fd8900))
            findViewById<View>(R.id.view_what_left).setBackgroundResource(R.drawable.kxq_tuhao_left)
            findViewById<View>(R.id.view_what_right).setBackgroundResource(R.drawable.kxq_tuhao_right)
            // This request is issued before getCacheData. Whichever bean reaches handleSucc last,
            // the cached one or the presenter's result, stays on screen.
            mPresenter?.richinfo()
        } else {
            findViewById<View>(R.id.progresssView).setBackgroundResource(R.drawable.kxq_shape_ffecdf_bg)
            findViewById<View>(R.id.progresssView_progress).setBackgroundResource(R.drawable.kxq_shape_ff9d7d_ff65a0_bg)
            findViewById<CommonTitleView>(R.id.commonTitleView).tv_title.text = "我的魅力等级"
            findViewById<View>(R.id.view_title_bg).setBackgroundResource(R.drawable.kxq_shape_ffadc9_ffd3e2_bg)
            findViewById<View>(R.id.view_title_bg2).setBackgroundResource(R.drawable.kxq_shape_white_ffd3e2_bg)
            findViewById<ImageView>(R.id.iv_avatar_bg).setBackgroundResource(R.drawable.kxq_shape_ff7398_stroke_90)
            findViewById<ImageView>(R.id.iv_level_desc).setBackgroundResource(R.drawable.kxq_meili_desc_bg)
            findViewById<TextView>(R.id.tv_value_desc).setText("魅力值")
            findViewById<TextView>(R.id.tv_upgrade).setTextColor(ApplicationBase.ctx.resources.getColor(R.color.common_c_ff659f))
            findViewById<View>(R.id.view_upgrade_left).setBackgroundResource(R.drawable.kxq_charm_left)
            findViewById<View>(R.id.view_upgrade_right).setBackgroundResource(R.drawable.kxq_charm_right)
            findViewById<TextView>(R.id.tv_what_title).setText("什么是魅力等级?")
            findViewById<TextView>(R.id.tv_what_title).setTextColor(ApplicationBase.ctx.resources.getColor(R.color.common_c_ff659f))
           findViewById<View>(R.id.view_what_left).setBackgroundResource(R.drawable.kxq_charm_left)
           findViewById<View>(R.id.view_what_right).setBackgroundResource(R.drawable.kxq_charm_right)
            mPresenter?.charminfo()
        }
        getCacheData()
    }

    private fun getCacheData() {
        // The key is the prefix, the mode and the user id. For example, type tuhao with userid 42
        // gives KEY_TUHAO_CHARM_DETAIL_CACHE_tuhao42, so each user and mode keeps its own copy.
        val cacheDataStr = AppCacheDBDao.getInstance()
            .getCacheJsonByKey("KEY_TUHAO_CHARM_DETAIL_CACHE_" + type + StringUtils.getNotNullString(ApplicationBase.getUserInfo().userid))
        if (StringUtils.isNotEmpty(cacheDataStr)) {
            // An empty or absent cache entry is skipped, and a null parse result never reaches
            // handleSucc.
            var nearbyObjBean = GsonParse().fromJson(cacheDataStr, KXQTuhaoCharmBean::class.java)
            if (nearbyObjBean != null) {
                handleSucc(nearbyObjBean)
            }
        }
    }

    override fun getError(errorItem: ErrorItem) {
    }

    override fun setPresenter(presenter: TuhaoCharmContract.Presenter?) {

        mPresenter = presenter
    }

    /**
     * Renders first, then overwrites the cache. The key uses the current type, not which callback
     * ran, so both callbacks store under the mode the page was opened in.
     */
    override fun onSuccessCharm(bean: KXQTuhaoCharmBean?) {
        handleSucc(bean)
        AppCacheDBDao.getInstance().addOrUpdate(
            "KEY_TUHAO_CHARM_DETAIL_CACHE_" + type + StringUtils.getNotNullString(
                ApplicationBase.getUserInfo().userid
            ), GsonParse().toJson(bean)
        )

    }

    /**
     * Shared renderer for cached and fresh beans. Each missing text field becomes an empty string,
     * so a null bean blanks the texts and empties the grid.
     */
    private fun handleSucc(bean: KXQTuhaoCharmBean?) {
        RensaVioImageLoader.getInstance().displayImageCircle(this, StringUtils.getNotNullString(bean?.info?.avatar), findViewById<ImageView>(R.id.iv_avatar), 0)
        findViewById<TextView>(R.id.tv_name).setText(if (bean?.info?.name != null) bean?.info?.name else "")
        findViewById<TextView>(R.id.tv_level).setText(if (bean?.info?.level != null) bean?.info?.level else "")
        // The value field follows the mode: rich_value for tuhao, charm_value otherwise.
        if (TYPE_TUHAO == type) {
            findViewById<TextView>(R.id.tv_value).setText(if (bean?.info?.rich_value != null) bean?.info?.rich_value else "")
        } else {
            findViewById<TextView>(R.id.tv_value).setText(if (bean?.info?.charm_value != null) bean?.info?.charm_value else "")
        }
        findViewById<TextView>(R.id.tv_current_level).setText(if (bean?.info?.level_text != null) bean?.info?.level_text else "")
        findViewById<TextView>(R.id.tv_upgrade_left).setText(if (bean?.info?.progress_need_text != null) bean?.info?.progress_need_text else "")
        findViewById<TextView>(R.id.tv_next_level).setText(if (bean?.info?.next_level_text != null) bean?.info?.next_level_text else "")
        findViewById<TextView>(R.id.tv_what).setText(if (bean?.info?.what_message != null) bean?.info?.what_message else "")
        // Progress bar width is the screen width minus margins, scaled by progress_speed / progress_bar
        val progress_speed = StringUtil.cFloat(bean?.info?.progress_speed)
        val progress_bar = StringUtil.cFloat(bean?.info?.progress_bar)
        // Fraction of the way to the next level. A zero progress_bar gives 0 instead of dividing
        // by zero. For example, speed 30 and bar 120 give 0.25.
        val speed = if (progress_bar != 0f) progress_speed / progress_bar else 0f
        val mp = findViewById<View>(R.id.progresssView_progress).getLayoutParams() as ConstraintLayout.LayoutParams
        // The track is the screen width minus 72dp. At 1080px, with 72dp as 216px, the track is
        // 864px and 0.25 gives a 216px fill. The params must be set back for the new width to
        // apply.
        mp.width = ((ApplicationBase.screen_width - AppTool.dip2px(ApplicationBase.ctx, 72f)) * speed).toInt()
        findViewById<View>(R.id.progresssView_progress).layoutParams = mp
        // Cleared before refilling, so each render replaces the earlier items instead of appending
        // to them. A null area leaves the grid empty.
        list.clear()
        bean?.info?.area?.let { list.addAll(it) }
        multiTypeAdapter?.notifyDataSetChanged()
    }

    /**
     * Same body as onSuccessCharm: render, then cache under the current mode's key.
     */
    override fun onSuccessTuhao(bean: KXQTuhaoCharmBean?) {
        handleSucc(bean)
        AppCacheDBDao.getInstance().addOrUpdate(
            "KEY_TUHAO_CHARM_DETAIL_CACHE_" + type + StringUtils.getNotNullString(
                ApplicationBase.getUserInfo().userid
            ), GsonParse().toJson(bean)
        )

    }

}

/*
 * An Android screen that shows a user header plus a task list split into a newbie section and a
 * daily section. onCreate marks the task list as entered, may preload a video ad, creates the
 * presenter, builds the title bar and list, and then draws the last cached response. The presenter
 * (held in mPresenter) fetches fresh data on every resume and on an event bus message.
 * onSucTaskList redraws the list and writes the cache that the next launch reads. Item clicks go
 * through jumpTag, and onDestroy clears shared static flags.
 */
package com.obdario.me.view.activity.kt

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.rensavio.ad.AdInitCallBack
import com.rensavio.ad.RensaVioAdManager
import com.rensavio.android.data.db.table.dao.AppCacheDBDao
import com.rensavio.android.sdk.base.config.RensaVioConfig
import com.rensavio.android.sdk.image.RensaVioImageLoader
import com.rensavio.android.sdk.net.ErrorItem
import com.rensavio.android.sdk.utils.StringUtils
import com.rensavio.obdario.commonlibrary.bean.SpaceBean
import com.rensavio.obdario.commonlibrary.bean.gson.GsonParse
import com.rensavio.obdario.commonlibrary.binder.CommonSpaceBinder
import com.rensavio.obdario.commonlibrary.common.MSConfig
import com.rensavio.obdario.commonlibrary.helper.eventbus.BindEventMsg
import com.rensavio.obdario.commonlibrary.helper.eventbus.MessageEvent
import com.rensavio.obdario.commonlibrary.utils.AppBarUtils
import com.rensavio.obdario.commonlibrary.view.RoundImageView
import com.obdario.R
import com.obdario.ad.TTAdManager
import com.obdario.ad.TTAdManagerHolder
import com.obdario.common.entity.AfterBean
import com.obdario.common.json.ParseJsonData
import com.obdario.common.view.CommonTitleView
import com.obdario.control.init.AppData
import com.obdario.control.init.ApplicationBase
import com.obdario.me.presenter.kt.MeContract
import com.obdario.me.presenter.kt.MePresenter
import com.obdario.me.view.adapter.binder.KXQFuliBinder
import com.obdario.me.view.adapter.binder.KXQFuliTitleBinder
import com.obdario.me.view.manager.TaskListManager
import com.obdario.model.entity.KXQFuliBean
import com.obdario.model.entity.KXQFuliDataBean
import com.obdario.model.entity.KXQFuliTitleBean
import com.obdario.view.BaseObdaRioActivity
import com.obdario.view.activity.MainTabActivity
import com.dorrerel.tools.AppTool

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import me.drakeet.multitype.MultiTypeAdapter

/**
 * 福利中心
 */
@BindEventMsg
class KXQFuliActivity : BaseObdaRioActivity(), MeContract.ViewFuli {

    /**
     * Null until MePresenter's constructor calls setPresenter, so every call goes through a
     * null-safe operator.
     */
    var mPresenter: MeContract.Presenter? = null
    private var multiTypeAdapter: MultiTypeAdapter? = null
    /**
     * The adapter is built on this same list instance, so handleKXQFuliBean clears and refills it
     * in place instead of replacing it.
     */
    private val datas: MutableList<Any> = ArrayList()
    var iv_vip: ImageView? = null
    var tv_nickname: TextView? = null
    var tv_desc: TextView? = null
    var iv_avatar: ImageView? = null
    /**
     * 12 dp converted to pixels, used as the height of the gap placed before the daily section.
     */
    val spaceHeight: Int = AppTool.dip2px(ApplicationBase.ctx, 12f)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_kxq_fuli)
        setRootViewFitsSystemWindows(false)
        AppBarUtils.setStatusBarFullTransparent(this)
        AppBarUtils.setBarHeight(findViewById(R.id.statusBarTintView))

        // Writes "1" only when the stored value differs, so an existing "1" is not rewritten.
        TaskListManager.getInstance().apply {
            if ("1" != getEnterTaskList()) {
                TaskListManager.getInstance().setEnterTaskList("1")
            }
        }
        // Preloads only when the preload switch is on and the agreement flag is true.
        // hasPreloading is set in initTTPre, so a preload that has already started is not repeated
        // when this screen opens again.
        if (TTAdManagerHolder.isPreLoadOpen() && AppData.getBooleanData("agreement_dialog_show", false)) {
            if (TTAdManagerHolder.isCanUse() && !TTAdManagerHolder.hasPreloading) {
                //预加载
                initTTAd()
            }
        }
        // the presenter registers itself through setPresenter
        MePresenter(this)
        // initView must run before initData, because rendering writes to the text views and the
        // adapter. If the order were reversed, the null-safe calls would silently skip the cached
        // render.
        initTitle()
        initView()
        initData()
    }

    private fun initTTAd() {
        // When the model reads as "0", the SDK is initialised first and the model is read again in
        // onSuccess. On failure or an exception, nothing is preloaded.
        val adSdkModel = RensaVioAdManager.getInstance().adSdkModel
        try {
            if ("0" == adSdkModel.toString()) {//需要初始化穿山甲
                TTAdManagerHolder.init(RensaVioConfig.mContext, object : AdInitCallBack {
                    override fun onSuccess() {
                        val adSdkModel = RensaVioAdManager.getInstance().adSdkModel
                        initTTPre(adSdkModel)
                    }

                    override fun onFail() {

                    }
                })
            } else {
                initTTPre(adSdkModel)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun initTTPre(adSdkModel: Int) {
        //开始预加载
        var zj_video_ad_id: AfterBean.VideoAdId? = null
        // Model 1 uses video_ad_id, 2 uses video_ad_id_aggregation and 3 uses zj_pre_ad_id. Any
        // other value leaves the id null and skips preloading.
        when (adSdkModel) {
            1 -> {
                zj_video_ad_id = ApplicationBase.getAfterBean().video_ad_id
            }
            2 -> {
                zj_video_ad_id = ApplicationBase.getAfterBean().video_ad_id_aggregation
            }
            3 -> {
                zj_video_ad_id = ApplicationBase.getAfterBean().zj_pre_ad_id
            }
        }
        // hasPreloading is set whenever a non-empty task_list is found, whether or not
        // mainTabActivity was available for the preload call.
        if (zj_video_ad_id != null && StringUtils.isNotEmpty(zj_video_ad_id.task_list)) {
            // The user id is encrypted before it is passed to the preload call.
            val enuid: String = com.obdario.common.util.AppTool.serverCrptyEncrypt(MSConfig.getInstance().obdarioUserId)
            if (MainTabActivity.mainTabActivity != null) {
                RensaVioAdManager.getInstance().preloadAd(enuid, zj_video_ad_id.task_list, MainTabActivity.mainTabActivity, adSdkModel)
            }
            TTAdManagerHolder.hasPreloading = true
        }
    }

    private fun initTitle() {
        val commonTitleView = findViewById<View>(R.id.commonTitleView) as CommonTitleView
        // Gives a translucent bar with white title text and a white back icon that finishes the
        // activity.
        commonTitleView.rel_commontitleView.setBackgroundResource(R.color.translucent_background)

        commonTitleView.tv_title.setTextColor(resources.getColor(R.color.white))
        val tv_title = commonTitleView.tv_title
        tv_title.text = "福利中心"
        tv_title.visibility = View.VISIBLE
        val iv_left = commonTitleView.iv_left
        iv_left.visibility = View.VISIBLE
        commonTitleView.iv_left.setImageResource(R.drawable.kxq_back_white)
        commonTitleView.iv_left.setOnClickListener { finish() }
    }

    private fun initView() {
        iv_avatar = findViewById(com.talraro.jy.R.id.iv_avatar)
        iv_vip = findViewById(com.talraro.jy.R.id.iv_vip)
        tv_nickname = findViewById(com.talraro.jy.R.id.tv_nickname)
        tv_desc = findViewById(com.rensavio.im.R.id.tv_desc)
        val manager = LinearLayoutManager(this)
        manager.orientation = LinearLayoutManager.VERTICAL
        // Registers three item types: task rows, section titles and spacers. The task binder's
        // click callback hands each row's tag to jumpTag.
        val recyclerView: RecyclerView = findViewById(R.id.recyclerView)
        recyclerView.run {
            layoutManager = manager
            multiTypeAdapter = MultiTypeAdapter(datas)
            val binder = KXQFuliBinder()
            binder.setClickCallBack { tag -> jumpTag(tag) }
            multiTypeAdapter?.register(KXQFuliDataBean::class.java, binder)
            multiTypeAdapter?.register(KXQFuliTitleBean::class.java, KXQFuliTitleBinder())
            multiTypeAdapter?.register(SpaceBean::class.java, CommonSpaceBinder())
            adapter = multiTypeAdapter
        }
    }

    private fun initData() {
        // Shows the last successful response stored under KEY_FULI_CACHE before the network reply
        // arrives. An empty cache renders nothing.
        val data = AppCacheDBDao.getInstance().getCacheJsonByKey("KEY_FULI_CACHE")
        if (StringUtils.isNotEmpty(data)) {
            val bean = GsonParse().fromJson(data, KXQFuliBean::class.java)
            handleKXQFuliBean(bean)
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the list refreshes when the user returns from a task.
        mPresenter?.taskList()
    }

    override fun getError(errorItem: ErrorItem?) {
    }

    override fun onSucTaskList(bean: KXQFuliBean?) {
        handleKXQFuliBean(bean)
        // The same bean that was just drawn is stored as JSON, which initData reads on the next
        // launch.
        AppCacheDBDao.getInstance().addOrUpdate("KEY_FULI_CACHE", GsonParse().toJson(bean))
    }

    private fun handleKXQFuliBean(bean: KXQFuliBean?) {
        // A null bean or user gives empty strings through getNotNullString.
        val avatar = bean?.user?.avatar
        RensaVioImageLoader.getInstance().displayImageCircle(this, StringUtils.getNotNullString(avatar), findViewById<View>(R.id.iv_avatar_bg) as RoundImageView, 0)
        tv_nickname?.text = StringUtils.getNotNullString(bean?.user?.nickname)
        tv_desc?.text = StringUtils.getNotNullString(bean?.user?.desc)
        // Example: 3 newbie items and 2 daily items give title, n1, n2, n3, spacer, title, d1, d2,
        // which is 8 entries. The last row of each section has its divider hidden. A null data
        // object leaves the list empty.
        datas.clear()
        bean?.data?.let {
            it.newbie?.let { newbie ->
                datas.add(KXQFuliTitleBean(it.newbie_text))
                newbie.let { item->
                    if (item.size > 0) {
                        item[newbie.size-1].setShowDivider(false)
                    }
                    datas.addAll(item)
                }

            }
            it.daily?.let { daily ->
                datas.add(SpaceBean(spaceHeight, R.color.common_c_f2f3f5))
                datas.add(KXQFuliTitleBean(it.daily_text))
                daily.let { item->
                    if (item.size > 0) {
                        item[daily.size-1].setShowDivider(false)
                    }
                    datas.addAll(daily)
                }
            }
        }
        multiTypeAdapter?.notifyDataSetChanged()
    }

    private fun jumpTag(tag: String) {
        // Video ad tags first show the custom dialog, which is later closed by EVENT_CODE_0122 or
        // onPause. Other tags clear isCheckLoadingAd instead. Either way, the tag is then passed
        // to parseWebViewTag.
        if (StringUtils.isNotEmpty(tag) && tag.startsWith("obdario://video_ad")) {
            showCustomizeDialog()
        } else {
            TTAdManager.isCheckLoadingAd = false
        }
        ParseJsonData.parseWebViewTag(tag, this)
    }

    override fun setPresenter(presenter: MeContract.Presenter?) {
        mPresenter = presenter
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onMessageEvent(messageEvent: MessageEvent<Any?>?) {
        super.onMessageEvent(messageEvent)
        // me_EVENT_CODE_006 reloads the task list, and EVENT_CODE_0122 closes the dialog opened
        // for a video ad tag.
        when (messageEvent?.code) {
            "me_EVENT_CODE_006" -> {
                mPresenter?.taskList()
            }
            "EVENT_CODE_0122" -> {
                dismissCustomizeDialog()
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Prevents the dialog from staying open once the screen loses focus.
        dismissCustomizeDialog()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaches the presenter and resets the static flags that other screens read.
        mPresenter?.let {
            it.onDetached()
        }
        TTAdManager.isCheckLoadingAd = false
        TaskListManager.getInstance().taskType = ""
    }
}

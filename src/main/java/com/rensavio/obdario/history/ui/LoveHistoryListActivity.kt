/*
 * Shows a poster-style list screen with a collapsing header, a tab pager and a publish button. The
 * presenter loads a header configuration, which fills the header, builds the tabs and is kept to
 * pass on to every screen this activity opens. As the app bar collapses, the title bar and
 * status-bar tint fade from transparent to white. Collapsing and publishing stay disabled until an
 * EVENT_CODE_0032 event arrives on the event bus with the post list, which the publish button
 * checks before routing on. A pulse animation on the publish button repeats as often as the module
 * service reports, driven by a weakly held Handler and torn down in onDestroy, while media picked
 * with PictureSelector is forwarded to the publish screen.
 */
package com.rensavio.obdario.history.ui

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.viewpager.widget.ViewPager

import com.rensavio.android.data.utils.CheckUtils
import com.rensavio.android.sdk.image.RensaVioImageLoader
import com.rensavio.android.sdk.net.ErrorItem
import com.rensavio.android.sdk.utils.CheckNullUtils
import com.rensavio.android.sdk.utils.StringUtils
import com.rensavio.android.sdk.utils.helper.ToastHelper
import com.rensavio.android.sdk.utils.log.RensaVioLog
import com.rensavio.obdario.commonlibrary.bean.PhotoBean
import com.rensavio.obdario.commonlibrary.common.MSConfig
import com.rensavio.obdario.commonlibrary.helper.eventbus.BindEventMsg
import com.rensavio.obdario.commonlibrary.helper.eventbus.MessageEvent
import com.rensavio.obdario.commonlibrary.service.IObdarioModuleSeivice
import com.rensavio.obdario.commonlibrary.utils.AppBarUtils
import com.rensavio.obdario.commonlibrary.utils.DisplayUtils
import com.rensavio.obdario.commonlibrary.view.loading.LoadingDataView
import com.rensavio.obdario.commonlibrary.view.tablayout.RensaVioTabLayout
import com.rensavio.obdario.commonlibrary.view.tablayout.CustomTabItem
import com.rensavio.obdario.commonlibrary.view.titlebar.CommonTitleView
import com.rensavio.obdario.history.R
import com.rensavio.obdario.history.common.showListActivity
import com.rensavio.obdario.history.model.LoveHistoryEventEntity
import com.rensavio.obdario.history.model.LoveHistoryInitEntity
import com.rensavio.obdario.history.model.LoveHistoryPosterEntity
import com.rensavio.obdario.history.presenter.LoveHistoryContract
import com.rensavio.obdario.history.presenter.LoveHistoryPresenter
import com.rensavio.obdario.history.ui.adapter.LoveHistoryTabAdapter
import com.alibaba.android.arouter.launcher.ARouter
import com.google.android.material.appbar.AppBarLayout
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType

import java.lang.ref.WeakReference
import java.util.ArrayList

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@BindEventMsg
class LoveHistoryListActivity : BaseLoveHistoryActivity(), LoveHistoryContract.ViewList {

    /**
     * Single set holding every step of one pulse cycle of the publish button; it is started again
     * for each repeat and set to null by clearAnimation.
     */
    private var animatorSet: AnimatorSet? = null

    private var animationHandler: AnimationHandler? = null
    /**
     * currentAnimation counts finished cycles against maxAnimation; once the count reaches
     * maxAnimation the handler restores the resting look instead of restarting.
     */
    private var currentAnimation = 0
    private var maxAnimation = 0
    var iObdarioModuleSeivice: IObdarioModuleSeivice? = null


    /**
     * Stays null until the first successful onSuccessInit, and is passed unchanged as a
     * Serializable extra to every screen opened from here.
     */
    private var blogPosterInitEntity: LoveHistoryInitEntity? = null


    private var appbarLayout: AppBarLayout? = null
    private var layoutTop: RelativeLayout? = null
    private var layoutTopContent: LinearLayout? = null
    private var imageCover: ImageView? = null
    private var loadingView: LoadingDataView? = null

    private var titleBar: CommonTitleView? = null
    private var statusBarTintView: View? = null

    private var textViewPosterTitle: TextView? = null
    private var textViewPosterDesc: TextView? = null
    private var textViewPosterHot: TextView? = null
    private var pageAdapter: LoveHistoryTabAdapter? = null
    private var relBtn: RelativeLayout? = null

    /**
     * Filled only by the EVENT_CODE_0032 event; the publish check reads just its first item, and
     * while it is empty a 404 shows the failed loading state.
     */
    private var list: List<LoveHistoryPosterEntity>? = null

    private var scrollI: Int = 0
    private var isScrollUp: Boolean = false
    /**
     * Collapse distance in pixels, not dp, over which the title bar fades from transparent to
     * opaque white.
     */
    private val scrollAppbarHeight = 200f

    /**
     * Assigned only in setPresenter, so the LoveHistoryPresenter constructor call in onCreate must
     * call it before mPresenter!! is used there.
     */
    private var mPresenter: LoveHistoryContract.Presenter? = null

    private var timestamp = "0"


    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate so any use of the flag during the base class's onCreate
        // already sees false.
        initFullStatusBar = false
        super.onCreate(savedInstanceState)
        setContentView(R.layout.love_activity_poster_list)
        initViews()
        initDatas()

        iObdarioModuleSeivice = ARouter.getInstance().build("/app/ObdarioModuleServiceImple")
            .navigation() as IObdarioModuleSeivice


        LoveHistoryPresenter(this)

        setRootViewFitsSystemWindows(false)


        // The status bar is made fully transparent, so the tint view under it is made taller by
        // the status-bar height to paint that strip itself; with null layout params its height is
        // left unchanged.
        AppBarUtils.setStatusBarFullTransparent(this)
        statusBarTintView = findViewById(R.id.statusBarTintView)
        val params = statusBarTintView?.layoutParams
        statusBarHeight = AppBarUtils.getStatusBarHeight()
        if (params != null) {
            params.height = params.height + statusBarHeight
        }
        statusBarTintView?.layoutParams = params


        val paramsLayoutTop = layoutTop!!.layoutParams as AppBarLayout.LayoutParams
        // Expanded header height is fixed at 175dp; when collapsing is on it shrinks from this to
        // the minimum height set in onSuccessInit.
        paramsLayoutTop.height = DisplayUtils.dpToPx(this, 175)
        layoutTopHeight = paramsLayoutTop.height
        layoutTop!!.layoutParams = paramsLayoutTop


        // Header content is pushed down by the status-bar height so it is not drawn under the
        // transparent status bar; the right and bottom margins are reset to zero.
        val paramsLayoutTopContext = layoutTopContent!!.layoutParams as RelativeLayout.LayoutParams
        paramsLayoutTopContext.setMargins(
            paramsLayoutTopContext.leftMargin,
            paramsLayoutTopContext.topMargin +
                    AppBarUtils.getStatusBarHeight(),
            0,
            0
        )

        layoutTopContent!!.layoutParams = paramsLayoutTopContext


        // Without SCROLL the header cannot collapse; onMessageEvent turns it on once the post-list
        // event has arrived.
        setScrollFlag(false)
        mPresenter!!.getDynamicLoveHistoryConfig()
        // Retry shows the loading state again and repeats the same config request.
        loadingView!!.reloadAction.setOnClickListener(View.OnClickListener {
            loadingView!!.updateStatus(LoadingDataView.LOADING_ING)
            mPresenter!!.getDynamicLoveHistoryConfig()
        })
        showAnimation()
        // Top-level flag shared with the history common package; true while this activity exists
        // and cleared in onDestroy.
        showListActivity = true
    }


    private fun showAnimation() {
        // A null service or a count of 0 skips the animation entirely, leaving animatorSet and the
        // handler null so the later animation methods do nothing.
        maxAnimation = iObdarioModuleSeivice?.publishAnimationCount ?: 0
        if (maxAnimation == 0) {
            return
        }
        currentAnimation = 0
        animationHandler = AnimationHandler(this)
        animatorSet = AnimatorSet()
        val startScale1 = ObjectAnimator.ofFloat(findViewById<LinearLayout>(R.id.ll_publish), "scaleX", 0.5f, 1f)
        val startScale2 = ObjectAnimator.ofFloat(findViewById<LinearLayout>(R.id.ll_publish), "scaleY", 0.5f, 1f)
        startScale1.interpolator = DecelerateInterpolator()
        startScale1.duration = 300

        startScale2.interpolator = DecelerateInterpolator()
        startScale2.duration = 300

        val endScale1 = ObjectAnimator.ofFloat(findViewById<LinearLayout>(R.id.ll_publish), "scaleX", 1f, 0.5f)
        val endScale2 = ObjectAnimator.ofFloat(findViewById<LinearLayout>(R.id.ll_publish), "scaleY", 1f, 0.5f)

        endScale1.interpolator = DecelerateInterpolator()
        endScale1.duration = 250

        endScale2.interpolator = DecelerateInterpolator()
        endScale2.duration = 250


        // One cycle: the button grows from half to full size over 0–300 ms. The shrink waits for
        // both a 2550 ms delay and the end of the grow, so it runs from 2550 to 2800 ms and leaves
        // the button at half size.
        animatorSet?.play(startScale1)?.with(startScale2)
        animatorSet?.play(endScale1)?.with(endScale2)?.after((300 * 8.5).toLong())?.after(startScale1)

        val bg1Alpha = ObjectAnimator.ofFloat(findViewById<ImageView>(R.id.iv_animation_bg1), "alpha", 0.45f, 0f)
        bg1Alpha.duration = 1000
        bg1Alpha.interpolator = LinearInterpolator()

        val bg1Scale1 = ObjectAnimator.ofFloat(findViewById<ImageView>(R.id.iv_animation_bg1), "scaleX", 1f, 1.35f)
        val bg1Scale2 = ObjectAnimator.ofFloat(findViewById<ImageView>(R.id.iv_animation_bg1), "scaleY", 1f, 1.35f)

        bg1Scale1.interpolator = DecelerateInterpolator()
        bg1Scale1.duration = 1000

        bg1Scale2.interpolator = DecelerateInterpolator()
        bg1Scale2.duration = 1000

        // First ring expands from 666 ms (1000 / 1.5, truncated) to 1666 ms and fades from 0.45 to
        // 0 between 1000 and 2000 ms.
        animatorSet?.play(bg1Scale1)?.with(bg1Scale2)?.after((1000 / 1.5f).toLong())

        animatorSet?.play(bg1Alpha)?.after(1000)

        val bg2Alpha = ObjectAnimator.ofFloat(findViewById<ImageView>(R.id.iv_animation_bg2), "alpha", 0.45f, 0f)
        bg2Alpha.duration = 1000
        bg2Alpha.interpolator = LinearInterpolator()

        val bg2Scale1 = ObjectAnimator.ofFloat(findViewById<ImageView>(R.id.iv_animation_bg2), "scaleX", 1f, 1.35f)
        val bg2Scale2 = ObjectAnimator.ofFloat(findViewById<ImageView>(R.id.iv_animation_bg2), "scaleY", 1f, 1.35f)

        bg2Scale1.interpolator = DecelerateInterpolator()
        bg2Scale1.duration = 1000

        bg2Scale2.interpolator = DecelerateInterpolator()
        bg2Scale2.duration = 1000

        // Second ring is staggered: it expands over 1333–2333 ms and fades over 1666–2666 ms, so
        // the button shrink, ending at 2800 ms, is the last step of the set.
        animatorSet?.play(bg2Scale1)?.with(bg2Scale2)?.after((1000 / 1.5f * 2).toLong())

        animatorSet?.play(bg2Alpha)?.after((1000 / 1.5f * 2.5f).toLong())

        animatorSet?.start()

        // Each cycle end is counted here. With maxAnimation 3, the first two ends post message 1
        // to restart and the third posts message 2 to restore. Posting through the handler lets
        // this callback return before the set is started again.
        animatorSet?.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) {

            }

            override fun onAnimationEnd(animation: Animator) {
                currentAnimation++
                if (currentAnimation < maxAnimation) {
                    animationHandler?.sendEmptyMessage(1)
                } else {
                    animationHandler?.sendEmptyMessage(2)
                }
            }

            // Delegates so the two-argument callback counts the cycle through the same code as the
            // one-argument one, once per end.
            override fun onAnimationEnd(animation: Animator, isReverse: Boolean) {
                onAnimationEnd(animation)
            }

            override fun onAnimationCancel(animation: Animator) {

            }

            override fun onAnimationStart(animation: Animator) {
            }

            override fun onAnimationStart(animation: Animator, isReverse: Boolean) {
            }
        })


    }

    /**
     * Runs on message 1 and does nothing once clearAnimation has nulled the set, or while a cycle
     * is still playing.
     */
    private fun reStartAnimation() {
        if (animatorSet == null) {
            return
        }
        if (animatorSet?.isRunning!!) {
            return
        }
        animatorSet?.start()
    }

    /**
     * Called from onDestroy: cancels the running cycle and drops queued restart or restore
     * messages, so nothing touches the views after destruction.
     */
    private fun clearAnimation() {
        if (animatorSet != null) {
            animatorSet?.cancel()
            animatorSet = null
        }
        if (animationHandler != null) {
            animationHandler?.removeCallbacksAndMessages(null)
            animationHandler = null
        }
    }

    /**
     * Runs on message 2 after the last cycle, which leaves the button at half scale. The button is
     * put back to full size and opacity, and both rings are hidden.
     */
    private fun restoreAnimation() {
        if (animatorSet != null) {
            animatorSet?.cancel()
            findViewById<LinearLayout>(R.id.ll_publish).alpha = 1f
            findViewById<ImageView>(R.id.iv_animation_bg1).alpha = 0f
            findViewById<ImageView>(R.id.iv_animation_bg2).alpha = 0f
            findViewById<LinearLayout>(R.id.ll_publish).scaleX = 1f
            findViewById<LinearLayout>(R.id.ll_publish).scaleY = 1f
        }
    }

    /**
     * Holds the activity weakly so queued messages do not keep a destroyed activity in memory. The
     * no-argument Handler binds to the looper of the creating thread, which is the main thread in
     * showAnimation.
     */
    class AnimationHandler(activity: LoveHistoryListActivity) : Handler() {
        private val activityWeakReference: WeakReference<LoveHistoryListActivity>

        init {
            activityWeakReference = WeakReference(activity)
        }

        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            // A collected activity makes the message a no-op. what 1 restarts a cycle, what 2
            // restores the resting state, and any other value is ignored.
            if (activityWeakReference.get() == null) {
                return
            }
            val activity = activityWeakReference.get()
            when (msg.what) {
                2 -> if (activity != null) {
                    activity.restoreAnimation()
                }
                1 -> if (activity != null) {
                    activity.reStartAnimation()
                }
                else -> {
                }
            }
        }
    }

    /**
     * Defaults used until real sizes are known: tabLayoutTopHeight and titleBarHeight are set in
     * onSuccessInit, statusBarHeight in onCreate.
     */
    private var tabLayoutTopHeight = 200
    private var layoutTopHeight = 200

    private var titleBarHeight = 100

    private var statusBarHeight = 100


    override fun initViews() {
        loadingView = findViewById(R.id.loadingView)
        titleBar = findViewById(R.id.titleBar)
        imageCover = findViewById(R.id.imageCover)
        appbarLayout = findViewById(R.id.appbarLayout)
        layoutTop = findViewById(R.id.layoutTop)
        layoutTopContent = findViewById(R.id.layoutTopContent)
        textViewPosterTitle = findViewById(R.id.textViewPosterTitle)
        textViewPosterDesc = findViewById(R.id.textViewPosterDesc)
        textViewPosterHot = findViewById(R.id.textViewPosterHot)
        relBtn = findViewById(R.id.rel_btn)
        findViewById<LinearLayout>(R.id.layoutRightBottom).setOnClickListener {
            // 拦截点击，不向下传递
        }


        // Publishing stays disabled until onMessageEvent enables it.
        relBtn?.isEnabled = false
        relBtn?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(it: View?) {
                // Clicks are blocked for 1000 ms after each tap and restored by the delayed
                // runnable below, so a double tap cannot open the next screen twice.
                relBtn?.isClickable = false
                // With posts loaded, a publish already in progress or a first post still in audit
                // (in_audit equal to "1") shows a toast instead of navigating. With no posts, the
                // sharing screen opens without these checks.
                if (CheckUtils.isNotEmpty(list)) {
                    val isPublishing = list?.get(0)


                    if (MSConfig.getInstance().isLoveHistoryPublishing) {
                        ToastHelper.showDefaultToast("爱情故事发布中，请勿频繁发布")
                    } else if ("1" == isPublishing?.in_audit) {
                        ToastHelper.showDefaultToast("你有正在审核的日常，请审核结束后再试")
                    } else {
                        ARouter.getInstance().build("/love/ShareHappinessActivity")
                            .withSerializable(
                                "LOVE_HISTORY_KEY_NYAMIC_INIT_CFG",
                                blogPosterInitEntity
                            ).navigation()
                    }
                } else {
                    ARouter.getInstance().build("/love/ShareHappinessActivity")
                        .withSerializable("LOVE_HISTORY_KEY_NYAMIC_INIT_CFG", blogPosterInitEntity).navigation()
                }


                relBtn?.postDelayed(object : Runnable {
                    override fun run() {
                        relBtn?.isClickable = true
                    }
                }, 1000)
            }
        })


        titleBar?.iv_left?.setOnClickListener(View.OnClickListener { onBackPressed() })
        // i is the app bar's vertical offset: 0 when fully expanded and negative while collapsing.
        // Its magnitude picks one of three title-bar states.
        appbarLayout?.addOnOffsetChangedListener { appBarLayout, i ->
            RensaVioLog.d(TAG, "I:" + (i))
            isScrollUp = Math.abs(scrollI) > i
            scrollI = i
            if (Math.abs(i) <= 0) {   // 全透明状态
                titleBar?.rel_commontitleView?.setBackgroundColor(resources.getColor(com.rensavio.obdario.commonlibrary.R.color.common_transparent))
                titleBar?.iv_left?.setImageResource(R.drawable.common_selector_return_icon_white)
                titleBar?.tv_title?.setTextColor(resources.getColor(R.color.transparent))
                // The light-status-bar flag, which gives dark icons, exists from API 23. Older
                // versions instead paint the tint view black.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                    statusBarTintView!!.setBackgroundColor(resources.getColor(com.rensavio.obdario.commonlibrary.R.color.common_transparent))
                    window.decorView.systemUiVisibility =
                        View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                } else {
                    statusBarTintView!!.setBackgroundResource(R.color.black)
                }


            } else if (Math.abs(i) <= scrollAppbarHeight) { // 渐变阶段！！
                RensaVioLog.d(TAG, "渐变中")
                // Alpha grows linearly with the collapse: i = -50 gives a scale of 0.25 and alpha
                // 63 (63.75 truncated), and -200 reaches 255. The back icon keeps whatever the
                // previous state set.
                val scale = Math.abs(i).toFloat() / scrollAppbarHeight.toFloat()
                val alpha = 255 * scale
                titleBar?.rel_commontitleView?.setBackgroundColor(Color.argb(alpha.toInt(), 255, 255, 255))
                titleBar?.tv_title?.setTextColor(Color.argb(0, 0, 0, 0))
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                    statusBarTintView!!.setBackgroundColor(Color.argb(alpha.toInt(), 255, 255, 255))
                    window.decorView.systemUiVisibility =
                        View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                } else {
                    statusBarTintView!!.setBackgroundResource(R.color.black)
                }
            } else { // 白色
                RensaVioLog.d(TAG, "白色,tabLayoutTopHeight:" + tabLayoutTopHeight)
                // Past scrollAppbarHeight the bar is opaque white, with the dark back icon and a
                // black title.
                titleBar?.rel_commontitleView?.setBackgroundColor(Color.argb(255, 255, 255, 255))
                titleBar?.iv_left?.setImageResource(R.drawable.common_selector_return_icon)
                titleBar?.tv_title?.setTextColor(Color.argb(255, 0, 0, 0))
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                    statusBarTintView!!.setBackgroundColor(Color.argb(255, 255, 255, 255))
                    window.decorView.systemUiVisibility =
                        View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                } else {
                    statusBarTintView!!.setBackgroundResource(R.color.black)
                }
            }

        }

    }

    override fun initDatas() {
    }


    /**
     * The adapter gets the tab list, the tab layout is bound to the pager, and then it is restyled
     * with the same items. The default is the first tab with default_show 1: for tabs a:0, b:1,
     * c:1, b is selected, and with none marked an empty name is passed to selectTab.
     */
    private fun initTab(tabs: List<CustomTabItem>) {
        pageAdapter = LoveHistoryTabAdapter(this, supportFragmentManager)
        pageAdapter!!.setTypeList(tabs)
        findViewById<ViewPager>(R.id.viewPager).adapter = pageAdapter
        findViewById<RensaVioTabLayout>(R.id.rensavioTabLayout).setupWithViewPager(findViewById(R.id.viewPager), false)
        findViewById<RensaVioTabLayout>(R.id.rensavioTabLayout).customTabLayoutNew(tabs)
        var defaultName = ""
        for (tab in tabs) {
            if (tab.default_show == 1) {
                defaultName = tab.name
                break
            }
        }
        findViewById<RensaVioTabLayout>(R.id.rensavioTabLayout).selectTab(defaultName)

    }


    override fun setPresenter(presenter: LoveHistoryContract.Presenter) {
        mPresenter = presenter
    }


    /**
     * Base handling runs for every error; only a 404 with no posts yet switches the loading view
     * to its failed state with the retry button.
     */
    override fun getError(errorItem: ErrorItem) {
        RensaVioLog.d(TAG, "errorItem" + errorItem.code)
        handleErrorAction(errorItem)
        if (errorItem.code == 404) {
            if (CheckUtils.isEmpty(list)) {
                loadingView!!.updateStatus(LoadingDataView.LOADING_FAILED)
            }
        }
    }


    override fun onDestroy() {
        super.onDestroy()
        mPresenter?.onDetached()
        clearAnimation()
        showListActivity = false
    }


    /**
     * A null result is ignored, leaving the loading view and any earlier content as they are.
     */
    override fun onSuccessInit(result: LoveHistoryInitEntity?) {
        if (result == null) {
            return
        }
        blogPosterInitEntity = result
        // 通过后台配置的文字进行显示,强制设置成这样。
        textViewPosterTitle!!.setBackgroundColor(0)
        textViewPosterDesc!!.setBackgroundColor(0)
        textViewPosterHot!!.setBackgroundColor(0)
        textViewPosterHot!!.setBackgroundResource(R.drawable.love_dynamic_shape_poster_hot_bg)
        textViewPosterTitle!!.text = result.title
        textViewPosterDesc!!.text = result.slogan
        // Empty hot text hides the badge with INVISIBLE, so its space in the layout is kept.
        if (StringUtils.isEmpty(result.hot)) {
            textViewPosterHot!!.visibility = View.INVISIBLE
        } else {
            textViewPosterHot!!.setMinWidth(30)
            textViewPosterHot!!.visibility = View.VISIBLE
            textViewPosterHot!!.text = result.hot
        }
        titleBar!!.tv_title.setText(result.title)
        // Title text stays fully transparent until the offset listener turns it black after the
        // header collapses past scrollAppbarHeight.
        titleBar?.tv_title?.setTextColor(Color.argb(0, 0, 0, 0))
        RensaVioImageLoader.getInstance().displayImage(result.pic, imageCover)
        loadingView?.stopLoading()



        // 初始化tab
        if (CheckUtils.isNotEmpty(result.tab)) {
            RensaVioLog.d(TAG, "statusBarTintView 高度" + statusBarTintView!!.layoutParams.height)
            RensaVioLog.d(TAG, "titleBar 高度" + titleBar?.rel_commontitleView!!.layoutParams!!.height)



            // Tabs and the collapsed height are only set when the config has tabs. The minimum
            // header height becomes the tint height, which already includes the status bar, plus
            // the title-bar height; for example, 140 plus 130 gives 270, where collapsing stops.
            titleBarHeight = titleBar?.rel_commontitleView?.layoutParams?.height!!

            tabLayoutTopHeight = statusBarTintView!!.layoutParams.height + titleBarHeight
            layoutTop?.setMinimumHeight(tabLayoutTopHeight)
            initTab(result.tab!!)

        }

    }


    /**
     * SCROLL plus EXIT_UNTIL_COLLAPSED lets the header collapse down to its minimum height.
     * EXIT_UNTIL_COLLAPSED alone leaves it fixed, because AppBarLayout does not scroll a child
     * without SCROLL.
     */
    protected fun setScrollFlag(scroll: Boolean) {
        val layoutParams1 = layoutTop!!.layoutParams as AppBarLayout.LayoutParams
        layoutParams1.scrollFlags =
            (if (scroll) AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL or AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED else AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED)
        layoutTop!!.layoutParams = layoutParams1
    }

    /**
     * Delivered on the main thread. Any EVENT_CODE_0032 event enables collapsing and the publish
     * button, but only a payload of type "new" replaces the post list; other codes are ignored
     * here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onMessageEvent(messageEvent: MessageEvent<Any>) {
        super.onMessageEvent(messageEvent)
        when (messageEvent.getCode()) {
            "EVENT_CODE_0032" -> {
                val postEntity = messageEvent.getData() as? LoveHistoryEventEntity
                if (postEntity != null && "new" == postEntity.type) {
                    list = postEntity.data
                }
                setScrollFlag(true)
                relBtn!!.isEnabled = true
            }
            else -> {

            }
        }


    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Handles only a successful PictureSelector pick. If the first item is a video, only its
        // path is sent and the other items are ignored; otherwise every selected item becomes a
        // PhotoBean with its local path.
        if (resultCode == Activity.RESULT_OK && requestCode == PictureConfig.CHOOSE_REQUEST) {
            val selectList = PictureSelector.obtainMultipleResult(data)
            if (CheckNullUtils.isNotEmpty(selectList)) {
                val media = selectList!![0]
                if (PictureMimeType.ofVideo() == media?.mimeType) {// 视频
                    ARouter.getInstance().build("/love/LoveHistoryPublishActivity")
                        .withSerializable("LOVE_HISTORY_KEY_NYAMIC_INIT_CFG", blogPosterInitEntity)
                        .withString("KEY_VIDEO_PATH_LOCAL", media?.path)
                        .navigation()
                } else { // 图片
                    val photoBean: MutableList<PhotoBean> = ArrayList<PhotoBean>()
                    for (localMedia in selectList) {
                        val photo = PhotoBean()
                        photo.localPath = localMedia.path
                        photoBean.add(photo)
                    }
                    ARouter.getInstance().build("/love/LoveHistoryPublishActivity")
                        .withSerializable("LOVE_HISTORY_KEY_NYAMIC_INIT_CFG", blogPosterInitEntity)
                        .withSerializable(
                            "KEY_PHOTO_LIST_PATH_LOCAL", photoBean as java.io.Serializable
                        )
                        .navigation()
                }
            }
        }
    }

    /**
     * Back is routed entirely through the presenter's goTag with the bloglist URI. super is not
     * called, so the default finish does not run here.
     */
    override fun onBackPressed() {
        mPresenter?.goTag("obdario://bloglist", this)
    }

    override fun onResume() {
        super.onResume()
        RensaVioLog.d(TAG, "onResume")

    }

    /**
     * When the activity receives a new intent whose KEY_AROUTER_PATH names the publish screen, the
     * tab named "new" is selected; any other or missing path leaves the tabs unchanged.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        val fromARouterPath = intent?.getStringExtra("KEY_AROUTER_PATH")
        RensaVioLog.d(TAG, "onNewIntent，fromARouterPath：$fromARouterPath")
        if (StringUtils.isNotEmpty(fromARouterPath) && "/love/LoveHistoryPublishActivity" == fromARouterPath) {
            val tabLayout = findViewById<RensaVioTabLayout>(R.id.rensavioTabLayout)
            RensaVioLog.d(TAG, "切换")
            tabLayout.selectTab("new")
        }
    }

}

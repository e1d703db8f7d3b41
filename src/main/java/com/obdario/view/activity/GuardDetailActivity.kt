/*
 * Builds a screen listing the guards of one user: a blurred avatar header, a card for the top
 * "angel" guard with intimacy details, and a paged list below. onCreate reads the userid, avatar
 * and userinfo extras, sets up the title bar and views, then asks GetGuardAsynctask for the first
 * page with this activity as its callback. doAfterAscTask fills the angel card, replaces or
 * extends `list`, and ends the refresh or load-more gesture. `offset` is shared by the refresh
 * listener and the callback: a refresh sets it to 0, and each GuardBean result moves it on by
 * `limit`. `defaultTopMargins` is filled in initView before any result arrives, so later results
 * can restore the layout.
 */
package com.obdario.view.activity

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout

import androidx.constraintlayout.widget.ConstraintLayout

import com.rensavio.android.sdk.image.RensaVioImageLoader
import com.rensavio.android.sdk.utils.StringUtils
import com.rensavio.android.sdk.utils.helper.ToastHelper
import com.rensavio.obdario.commonlibrary.bean.BaseBean
import com.rensavio.obdario.commonlibrary.common.MSConfig
import com.rensavio.obdario.commonlibrary.utils.AppBarUtils
import com.rensavio.obdario.commonlibrary.utils.CheckNullUtils
import com.rensavio.obdario.commonlibrary.view.BaseItemViewBinder
import com.obdario.R
import com.obdario.common.activity.GuardDialogActivity
import com.obdario.common.util.AppTool
import com.obdario.common.util.CommonUtils
import com.obdario.common.util.StringUtil
import com.obdario.control.init.ApplicationBase
import com.obdario.more.asynctask.GetGuardAsynctask
import com.obdario.nearby.entity.UserBaseInfo
import com.obdario.nearby.interfaces.IAscNewTaskCallBack
import com.obdario.nearby.model.binder.userinfo.GuardInfoBinder
import com.obdario.nearby.view.UserInfoDetailActivity
import com.obdario.user.model.GuardBean
import com.obdario.user.model.UserGuardInfo
import com.obdario.user.model.UserInfo
import com.obdario.view.BaseObdaRioActivity
import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.dorrerel.http.NetState

import java.io.Serializable

import kotlinx.android.synthetic.main.activity_guard_detail.*

import me.drakeet.multitype.MultiTypeAdapter

/**
 * 守护列表-守护详情页
 */
class GuardDetailActivity : BaseObdaRioActivity(), IAscNewTaskCallBack {

    /**
     * Built in initView over `list`, and refreshed by doAfterAscTask after each page.
     */
    private var multiTypeAdapter: MultiTypeAdapter? = null
    /**
     * Start index of the next page to request. When it is 0, the next result replaces `list`.
     * After two successful pages it reads 40.
     */
    private var offset = 0
    /**
     * Page size sent to the task, and also the step that `offset` moves by.
     */
    private val limit = 20
    /**
     * Comes from the "userinfo" extra. While it is null, goGuardDialogActivity does nothing and
     * handleEmpty keeps the neutral hint text.
     */
    private var userInfo: UserInfo? = null
    /**
     * Owner of the list being shown. It is compared with the logged-in id to decide what is
     * visible, and is empty when the extra is absent.
     */
    var userid = ""
    /**
     * Image URL that initView shows blurred behind the header.
     */
    private var avatar = ""
    // Layout top margins of guardAngelView, ll_info, tv_guard_days and tv_guard_other.
    private val defaultTopMargins = IntArray(4)

    /**
     * The extras are read before initView and getGuardList run, because they use `avatar` and
     * `userid`.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        initFullStatusBar = false
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_guard_detail)
        setRootViewFitsSystemWindows(false)
        AppBarUtils.setStatusBarFullTransparent(this)
        AppBarUtils.setBarHeight(statusBarTintView)
        // getStringExtra gives null for a missing key, so the elvis operator keeps both fields as
        // non-null strings.
        userid = intent.getStringExtra("userid") ?: ""
        avatar = intent.getStringExtra("avatar") ?: ""
        // A nullable cast, so a missing extra leaves userInfo null. An extra of another type would
        // throw ClassCastException.
        userInfo = this.intent.getSerializableExtra("userinfo") as UserInfo?
        initTitle()
        initView()
        getGuardList()
    }

    private fun initTitle() {
        // Giving RIGHT_OF the anchor 0 drops that rule, so the title can be centred in the bar
        // instead of placed right of a sibling.
        val rl =commonTitleView.ll_title.layoutParams as RelativeLayout.LayoutParams
        rl.addRule(RelativeLayout.RIGHT_OF, 0)
        rl.addRule(RelativeLayout.CENTER_IN_PARENT)
        commonTitleView.ll_title.layoutParams = rl
        commonTitleView.rel_commontitleView.setBackgroundColor(Color.TRANSPARENT)
        commonTitleView.tv_title.visibility = View.VISIBLE
        commonTitleView.tv_title.text = "守护"
        commonTitleView.tv_title.setTextColor(resources.getColor(R.color.white))
        commonTitleView.iv_left.visibility = View.VISIBLE
        commonTitleView.iv_left.setImageResource(R.drawable.selector_return_icon_white)
        commonTitleView.iv_left.setOnClickListener { finish() }
        commonTitleView.iv_right.visibility = View.VISIBLE
        commonTitleView.iv_right.setImageResource(R.drawable.ms_top_help_icon_white)
        // Help button: when offline it only shows a toast. The "url" extra is added only when
        // watch_help_url is non-empty, so otherwise SetHelpActivity starts without it.
        commonTitleView.iv_right.setOnClickListener {
            if (!NetState.checkNetConnection()) {
                ToastHelper.showDefaultToast("网络异常，请检查网络")
                return@setOnClickListener
            }
            val intent = Intent(this@GuardDetailActivity, SetHelpActivity::class.java)
            val afterBean = ApplicationBase.getAfterBean()
            val url = afterBean.watch_help_url
            if (StringUtils.isNotEmpty(url)) {
                intent.putExtra("url", url)
            }
            startActivity(intent)
        }
    }

    /**
     * Intimacy widgets and the "guard other" text stay hidden until the first result decides
     * whether they show.
     */
    private fun initView(){
        tv_intimacy.visibility = View.GONE
        pb_intimacy.visibility = View.GONE
        tv_intimacy_value.visibility = View.GONE
        tv_guard_other.visibility = View.GONE
        // The layout's own margins are captured here, before doAfterAscTask can switch to the
        // compact margins, so its else branch can put them back.
        defaultTopMargins[0] = (guardAngelView.layoutParams as ConstraintLayout.LayoutParams).topMargin
        defaultTopMargins[1] = (ll_info.layoutParams as ConstraintLayout.LayoutParams).topMargin
        defaultTopMargins[2] = (tv_guard_days.layoutParams as ConstraintLayout.LayoutParams).topMargin
        defaultTopMargins[3] = (tv_guard_other.layoutParams as ConstraintLayout.LayoutParams).topMargin
        // Shows the avatar blurred with radius 25 as the header background.
        RensaVioImageLoader.getInstance().displayImageFastBlur(this, StringUtil.getNotNullString(avatar),iv_avatar,25, null)
        //刷新控制器
        smartRefreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener{
            // Setting offset to 0 makes doAfterAscTask clear `list` before adding the fresh first
            // page.
            override fun onRefresh(refreshLayout: RefreshLayout) {
                offset = 0
                getGuardList()
            }

            // Keeps the current offset, which the last successful result already moved past the
            // loaded items.
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                getGuardList()
            }

        })
        // The adapter keeps a reference to `list`, so clearing or filling `list` followed by
        // notifyDataSetChanged updates the rows.
        multiTypeAdapter = MultiTypeAdapter(list)
        val guardInfoBinder = GuardInfoBinder()
        guardInfoBinder.setOnItemClickListener(object : BaseItemViewBinder.OnItemClickListener<Any> {
            override fun OnItemClick(view: View?, item: Any?) {
                if (item != null) {
                    // Only UserGuardInfo is registered with the adapter, so every clicked item has
                    // this type.
                    val guardInfo = item as UserGuardInfo
                    val userBaseInfo = UserBaseInfo()
                    userBaseInfo.userid = guardInfo.userid
                    userBaseInfo.avatar = guardInfo.avatar
                    userBaseInfo.nickname = guardInfo.nickname
                    // 判断自己是否是隐身守护者
                    if ("0" != guardInfo.anonymity && MSConfig.getInstance().obdarioUserId != guardInfo.userid) {
                        return
                    }

                    val intent = Intent(this@GuardDetailActivity, UserInfoDetailActivity::class.java)
                    intent.putExtra("userid", userBaseInfo.userid)
                    // The cast selects the Serializable overload of putExtra.
                    intent.putExtra("userInfo", userBaseInfo as Serializable?)
                    startActivity(intent)
                }
            }

        })
        multiTypeAdapter?.register(UserGuardInfo::class.java, guardInfoBinder)
        recyclerView.adapter = multiTypeAdapter
        tv_guard_other.setOnClickListener {
            goGuardDialogActivity()
        }
    }

    /**
     * Opens the guard dialog for the owner. It needs a network connection and a non-null userInfo,
     * and adds the angel's guard info only when its is_angel is "1".
     */
    fun goGuardDialogActivity() {
        if (!NetState.checkNetConnection()) {
            ToastHelper.showDefaultToast("网络异常，请检查网络")
            return
        }
        if (userInfo != null) {
            val intent = Intent(this, GuardDialogActivity::class.java)
            intent.putExtra("userinfo", userInfo as Serializable?)
            if (guardAngelView.userGuardInfo != null && "1" == guardAngelView.userGuardInfo.is_angel){
                intent.putExtra("guardInfo",guardAngelView.userGuardInfo as Serializable)
            }
            startActivity(intent)
        }
    }

    private fun getGuardList(){
        // Sends userid, offset and limit as strings. The result comes back through doAfterAscTask,
        // because this activity is passed as the callback.
        GetGuardAsynctask(this).execute(userid,offset.toString(),limit.toString())
    }
    override fun dobeforeAscTask() {

    }

    /**
     * A null or non-GuardBean result only ends the running gesture and leaves offset alone, so the
     * next load-more asks for the same page again.
     */
    override fun doAfterAscTask(result: BaseBean?) {
        if (result != null && result is GuardBean) {
            // 处理守护大天使布局展示
            if (result.angel_info != null && !StringUtils.stringEmpty(result.angel_info.userid)) {
                guardAngelView.setData(StringUtils.getNotNullString(userid), false, result.angel_info)
                // 大天使布局隐藏状态处理
                if ("1" == result.angel_info.anonymity
                    && StringUtils.getNotNullString(MSConfig.getInstance().obdarioUserId) != result.angel_info.userid
                    && StringUtils.getNotNullString(MSConfig.getInstance().obdarioUserId) != userid) {
                    ll_info.visibility = View.GONE
                    tv_intimacy.visibility = View.GONE
                    tv_intimacy_value.visibility = View.GONE
                    pb_intimacy.visibility = View.GONE
                    tv_secret_person.visibility = View.VISIBLE
                } else {
                    // The anonymous angel, when viewing someone else's list, sees the tv_hide
                    // marker on their own card.
                    if ("1" == result.angel_info.anonymity
                        && StringUtils.getNotNullString(MSConfig.getInstance().obdarioUserId) == result.angel_info.userid
                        && StringUtils.getNotNullString(MSConfig.getInstance().obdarioUserId) != userid) {
                        tv_hide.visibility = View.VISIBLE
                    } else {
                        tv_hide.visibility = View.GONE
                    }
                    ll_info.visibility = View.VISIBLE

                    // 亲密度相关处理
                    if (StringUtils.getNotNullString(MSConfig.getInstance().obdarioUserId) == userid
                        || ("1" == result.angel_info.is_angel &&
                                StringUtils.getNotNullString(MSConfig.getInstance().obdarioUserId) == result.angel_info.userid)) {
                        tv_intimacy.visibility = View.VISIBLE
                        tv_intimacy_value.visibility = View.VISIBLE
                        pb_intimacy.visibility = View.VISIBLE
                    } else {
                        tv_intimacy.visibility = View.GONE
                        tv_intimacy_value.visibility = View.GONE
                        pb_intimacy.visibility = View.GONE

                    }
                    //好友昵称
                    tv_guard_days.visibility = View.VISIBLE
                    tv_nickname.text = StringUtils.getNotNullString(result.angel_info.nickname)
                    // White is set first, so a later result without is_red turns a previously red
                    // name back to white.
                    tv_nickname.setTextColor(resources.getColor(R.color.white))
                    if ("1" == result.angel_info.is_red){
                        tv_nickname.setTextColor(Color.RED)
                    }
                    //        /// 年龄
                    tv_user_age.text = StringUtils.getNotNullString(result.angel_info.age)
                    if ("1" == result.angel_info.gender) {
                        rel_user_sex.setBackgroundResource(R.drawable.ms_male_icon_small)
                    } else {
                        rel_user_sex.setBackgroundResource(R.drawable.ms_female_icon_small)
                    }
                    if (null != result.angel_info.nobility_info) {
                        CommonUtils.loadNobleLangImage(this@GuardDetailActivity, tv_noble_icon, result.angel_info.nobility_info.level)
                        tv_noble_icon.text = StringUtils.getNotNullString(result.angel_info.nobility_info.name)
                    }
                    // 爆表逻辑处理
                    // 爆表时显示爆表动画
                    if (result.angel_info != null && pb_intimacy.visibility == View.VISIBLE) {
                        // When intimacy is "exploded", the bar is swapped for the full card and a
                        // star animation decoded from assets. It is stopped first so an earlier
                        // run does not carry on, and decode errors are ignored.
                        if ("1" == result.angel_info.is_baopeng) {
                            pb_intimacy.visibility = View.INVISIBLE
                            cardView_pb_baoman.visibility = View.VISIBLE
                            tv_intimacy_value.text = "亲密度爆表"
                            svgaImageView.visibility = View.VISIBLE
                            svgaImageView.stopAnimation()
                            SVGAParser.shareParser().init(this)
                            SVGAParser.shareParser().decodeFromAssets("rate_star.svga", object : SVGAParser.ParseCompletion {
                                override fun onComplete(svgaVideoEntity: SVGAVideoEntity) {
                                    val mSVGADrawable = SVGADrawable(svgaVideoEntity)
                                    svgaImageView.setImageDrawable(mSVGADrawable)
                                    svgaImageView.startAnimation()
                                }

                                override fun onError() {}
                            })
                        } else {
                            pb_intimacy.visibility = View.VISIBLE
                            cardView_pb_baoman.visibility = View.GONE
                            // The values from cFloat are truncated by toInt. For example, 150.7f
                            // gives a max of 150 while the label still shows the raw string
                            // "80/150.7".
                            val max = StringUtil.cFloat(result.angel_info.next_friendly)
                            val progress = StringUtil.cFloat(result.angel_info.friendly_num)
                            pb_intimacy.max = max.toInt()
                            pb_intimacy.progress = progress.toInt()
                            tv_intimacy_value.text = StringUtils.getNotNullString(result.angel_info.friendly_num) + "/" + StringUtils.getNotNullString(result.angel_info.next_friendly)
                            svgaImageView.stopAnimation()
                            svgaImageView.visibility = View.GONE
                        }
                    }
                }
                //守护天数
                tv_guard_days.text = StringUtils.getNotNullString(result.angel_info.watch_days)
                // tv_friendly_num takes over when the intimacy value is hidden or exploded. For
                // example, a viewer outside the intimacy group sees "亲密度： 80℃".
                if (tv_intimacy_value.visibility == View.VISIBLE && "1" != result.angel_info.is_baopeng) {
                    tv_friendly_num.visibility = View.GONE
                } else {
                    tv_friendly_num.visibility = View.VISIBLE
                    tv_friendly_num.text = "亲密度： " + result.angel_info.friendly_num + "℃"
                }
                //守护其他的文案
                if (tv_intimacy_value.visibility != View.VISIBLE) {
                    val lp1 = guardAngelView.layoutParams as ConstraintLayout.LayoutParams
                    lp1.topMargin = AppTool.dip2px(ApplicationBase.ctx, 6f)
                    guardAngelView.layoutParams = lp1
                    val params = ll_info.layoutParams as ConstraintLayout.LayoutParams
                    params.topMargin = AppTool.dip2px(ApplicationBase.ctx, 16f)
                    ll_info.layoutParams = params
                    val lp = tv_guard_days.layoutParams as ConstraintLayout.LayoutParams
                    lp.topMargin = AppTool.dip2px(ApplicationBase.ctx, 9f)
                    tv_guard_days.layoutParams = lp
                    val lpother = tv_guard_other.layoutParams as ConstraintLayout.LayoutParams
                    lpother.topMargin = AppTool.dip2px(ApplicationBase.ctx, 9f)
                    tv_guard_other.layoutParams = lpother
                } else {
                    setTopMargin(guardAngelView, defaultTopMargins[0])
                    setTopMargin(ll_info, defaultTopMargins[1])
                    setTopMargin(tv_guard_days, defaultTopMargins[2])
                    setTopMargin(tv_guard_other, defaultTopMargins[3])
                }
                tv_guard_other.visibility = View.VISIBLE
                tv_guard_other.text = StringUtils.getNotNullString(result.angel_info.button_text)
            }

            // A first page (offset 0) replaces everything, so refreshed data never piles up on top
            // of old rows.
            if (offset == 0) {
                list.clear()
            }
            var items = result.data
            if (CheckNullUtils.isNotEmpty(items)) {
                rel_empty_icon.visibility = View.GONE
                // With guardian_invisible_status "1" the items are not added, and the hidden-list
                // state is shown instead.
                if ("1" == result.guardian_invisible_status) {
                    handleGuardianInvisibleStatus()
                }else{
                    list.addAll(items)
                    // Two or fewer rows leave room for the empty hint under them, and its height
                    // shrinks by 80dp per row.
                    if (list.size <= 2) {
                        handleEmpty()
                    }
                }
            }else {
                // An empty page at offset above 0 keeps the existing rows and the current empty
                // state.
                if (offset == 0) {
                    rel_empty_icon.visibility = View.GONE
                    if ("1" == result.guardian_invisible_status) {
                        handleGuardianInvisibleStatus()
                    }else{
                        handleEmpty()
                    }
                }
            }

            multiTypeAdapter?.notifyDataSetChanged()
            if (offset == 0) {
                smartRefreshLayout.finishRefresh()
            } else {
                smartRefreshLayout.finishLoadMore()
            }
            // Offset moves on even after an empty page, so the next load-more asks past it.
            offset += limit
        } else if (offset == 0) {
            smartRefreshLayout.finishRefresh()
        } else {
            smartRefreshLayout.finishLoadMore()
        }
    }

    // 处理隐身情况
    private fun handleGuardianInvisibleStatus() {
        // With both gestures switched off, this screen fetches nothing more once the hidden state
        // appears.
        smartRefreshLayout.setEnableRefresh(false)
        smartRefreshLayout.setEnableLoadMore(false)
        rel_empty_icon.setBackgroundResource(R.drawable.guard_empty_bg)
        showEmpty(R.drawable.guardian_list_hide_icon, 0, "")
    }

    /**
     * Picks one of three hint texts. It uses the male wording when userInfo.gender is "1", the
     * female wording for any other gender, and the neutral default while userInfo is null.
     */
    private fun handleEmpty() {
        var text = "喜欢TA，就守护TA吧~"
        if (userInfo != null){
            text = if ("1" == userInfo!!.gender) {
                "喜欢他，就守护他吧~"
            } else {
                "喜欢她，就守护她吧~"
            }
        }
        rel_empty_icon.setBackgroundResource(0)
        showEmpty(R.drawable.guardian_list_icon, list.size * AppTool.dip2px(ApplicationBase.ctx,80f), text)
    }

    /**
     * The placeholder fills what is left of cardView after rlpy pixels of rows. For example, if
     * dip2px(80f) returns 240, two rows give 480, and a 1500px cardView leaves 1020.
     */
    private fun showEmpty(imgId : Int, rlpy : Int, text: String) {
        rel_empty_icon.visibility = View.VISIBLE
        val layoutParams = rel_empty_icon.layoutParams
        layoutParams.height = cardView.height - rlpy
        rel_empty_icon.layoutParams = layoutParams
        tv_tips.text = StringUtils.getNotNullString(text)
        iv_icon.setImageResource(imgId)
    }

    /**
     * The params are assigned back to the view because setLayoutParams requests a new layout,
     * which applies the changed margin.
     */
    private fun setTopMargin(view: View, margin: Int) {
        val lp = view.layoutParams as ConstraintLayout.LayoutParams
        lp.topMargin = margin
        view.layoutParams = lp
    }

    override fun onDestroy() {
        super.onDestroy()
        // The animation is stopped only while its view is visible, which is the only state in
        // which doAfterAscTask starts it.
        if (svgaImageView.visibility == View.VISIBLE) {
            svgaImageView.stopAnimation()
        }
    }

    /**
     * Although it is declared last, this initializer runs in the constructor, before onCreate, so
     * initView already sees the list.
     */
    val list = mutableListOf<Any>()
}

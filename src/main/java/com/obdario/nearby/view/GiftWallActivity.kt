/*
 * Shows one user's gift wall: a header with counts and descriptions, and a four-column grid of
 * that user's gifts. On creation it draws the last cached gift list for this user, then asks the
 * presenter for fresh data through myGift. Network results and cached JSON both go through
 * handleGiftBean, which rebuilds the shared datas list behind the MultiTypeAdapter. A successful
 * response overwrites the cache under the key "giftwall_giftlist", and most errors clear it.
 * Tapping a gift on someone else's wall opens GiftDetailActivity for that receiver.
 */
package com.obdario.nearby.view

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.RelativeLayout

import androidx.recyclerview.widget.GridLayoutManager

import com.rensavio.android.data.db.table.dao.UserServerDataDao
import com.rensavio.android.sdk.image.RensaVioImageLoader
import com.rensavio.android.sdk.net.ErrorItem
import com.rensavio.android.sdk.utils.StringUtils
import com.rensavio.obdario.commonlibrary.bean.SpaceBean
import com.rensavio.obdario.commonlibrary.bean.gson.GsonParse
import com.rensavio.obdario.commonlibrary.binder.CommonSpaceBinder
import com.rensavio.obdario.commonlibrary.common.MSConfig
import com.rensavio.obdario.commonlibrary.helper.eventbus.EventMsgManager
import com.rensavio.obdario.commonlibrary.helper.eventbus.MessageEvent
import com.rensavio.obdario.commonlibrary.utils.AppBarUtils
import com.rensavio.obdario.commonlibrary.view.BaseItemViewBinder
import com.rensavio.obdario.commonlibrary.view.GridSpacingItemDecoration
import com.obdario.R
import com.obdario.chat.activity.GiftDetailActivity
import com.obdario.chat.entity.Gift
import com.obdario.chat.entity.MyGiftBean
import com.obdario.common.util.AppTool
import com.obdario.control.init.ApplicationBase
import com.obdario.control.tools.YouMengTools
import com.obdario.nearby.adapter.binder.GiftBinder
import com.obdario.nearby.adapter.binder.GiftTopBinder
import com.obdario.nearby.entity.GiftTopBean
import com.obdario.nearby.entity.MyGift
import com.obdario.nearby.presenter.GiftWallContract
import com.obdario.nearby.presenter.GiftWallPresenter
import com.obdario.user.biz.UserBiz
import com.obdario.user.model.UserInfo
import com.obdario.view.BaseActivity
import com.dorrerel.tools.StringUtil

import java.io.Serializable

import kotlinx.android.synthetic.main.activity_gift_wall.*

import me.drakeet.multitype.MultiTypeAdapter

/**
 * Classname com.obdario.nearby.view.GiftWallActivity
 * 礼物墙
 */
class GiftWallActivity : BaseActivity(), GiftWallContract.ViewGiftWall {
    /**
     * Set only through setPresenter; while it is null, myGift sends no request and onDestroy
     * detaches nothing.
     */
    var mPresenter: GiftWallContract.Presenter? = null

    var multiTypeAdapter: MultiTypeAdapter? = null
    var userInfo: UserInfo? = null
    var userid: String = ""
    /**
     * The request sends offset "0" and limit "20"; this class never changes either value.
     */
    var offset = "0"
    var limit = "20"
    val biz: UserBiz = UserBiz()
    val gsonParse: GsonParse = GsonParse()
    /**
     * Backing list for multiTypeAdapter, read directly by the span lookup. It is mutated in place,
     * so the adapter must be told of every change.
     */
    val datas: ArrayList<Any> = ArrayList<Any>()

    /**
     * Full-width spacer, 10dp high, that handleGiftBean always appends after the gifts.
     */
    var spaceBean: SpaceBean = SpaceBean(AppTool.dip2px(ApplicationBase.ctx, 10f), R.color.common_transparent)

    private fun initTitle(){
        commonTitleView.rel_commontitleView.setBackgroundColor(Color.TRANSPARENT)
        commonTitleView.apply {
            iv_left.visibility = View.VISIBLE
            iv_left.setImageResource(R.drawable.kxq_icon_white_black)
            // The back icon posts an event on the shared bus before finishing.
            iv_left.setOnClickListener {
                EventMsgManager.getInstance().sendEvent(MessageEvent("me_EVENT_CODE_010", null))
                finish()
            }
        }

        var llTitle = commonTitleView.ll_title
        var params: RelativeLayout.LayoutParams = llTitle.layoutParams as RelativeLayout.LayoutParams
        // An anchor id of 0 removes any RIGHT_OF rule, so the title can center in the bar instead
        // of sitting beside the left icon.
        params.addRule(RelativeLayout.RIGHT_OF,0)
        params.addRule(RelativeLayout.CENTER_IN_PARENT)
        commonTitleView.ll_title.layoutParams = params
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_gift_wall)
        setRootViewFitsSystemWindows(false)
        AppBarUtils.setStatusBarFullTransparent(this)
        AppBarUtils.setBarHeight(findViewById(R.id.view_status_bar))
        // Built before initData, because the myGift call at the end of initData needs mPresenter
        // to be set by then.
        GiftWallPresenter(this)
        userid = intent.getStringExtra("KEY_USERID") ?: ""
        initTitle()
        initView()
        initData()
    }

    private fun initView() {
        multiTypeAdapter = MultiTypeAdapter(datas)
        var giftBinder = GiftBinder()
        giftBinder.setOnItemClickListener(object : BaseItemViewBinder.OnItemClickListener<MyGift>{
            override fun OnItemClick(view: View?, item: MyGift?) {
                YouMengTools.onEvent(YouMengTools.TRZLY_LWQ_ZSSUCCESS)
                // On the viewer's own wall a tap only logs the analytics event and opens nothing.
                if (TextUtils.equals(userid,MSConfig.getInstance().obdarioUserId)) return
                // The two branches differ only in the "type" extra: 1 when the gift count is zero
                // or less, 4 otherwise.
                if (StringUtil.cInt(item?.num) <= 0) {
                    val intent = Intent(this@GiftWallActivity, GiftDetailActivity::class.java)
                    intent.putExtra("type", 1)
                    intent.putExtra("receiver_id", userid)
                    intent.putExtra("gift", Gift.getGift(item) as Serializable)
                    intent.putExtra("gift_total", 1)
                    startActivity(intent)
                }else{
                    val intent = Intent(this@GiftWallActivity, GiftDetailActivity::class.java)
                    intent.putExtra("type", 4)
                    intent.putExtra("receiver_id", userid)
                    intent.putExtra("gift", Gift.getGift(item) as Serializable)
                    intent.putExtra("gift_total", 1)
                    startActivity(intent)
                }
            }
        })
        multiTypeAdapter?.register(MyGift::class.java, giftBinder)
        multiTypeAdapter?.register(GiftTopBean::class.java, GiftTopBinder())
        multiTypeAdapter?.register(SpaceBean::class.java, CommonSpaceBinder())
        var manager = GridLayoutManager(this,4)
        // Header and spacer items take all 4 spans, and gifts take 1. For example, 6 gifts fill
        // one row of 4 and a row of 2, and the spacer gets its own row below.
        manager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                var item = datas[position]
                if (item is GiftTopBean) {
                    return 4
                }
                if (item is SpaceBean) {
                    return 4
                }
                return 1
            }
        }
        recyclerView.layoutManager  = manager
        recyclerView.addItemDecoration(GridSpacingItemDecoration(4, AppTool.dip2px(ApplicationBase.ctx, 11f), AppTool.dip2px(ApplicationBase.ctx, 10f), false, false))
        recyclerView.adapter        = multiTypeAdapter
        // Nested scrolling is off because the list scrolls inside nestedScrollView, which
        // handleGiftBean scrolls back to the top.
        recyclerView.isNestedScrollingEnabled   = false
        recyclerView.setHasFixedSize(true)
    }

    private fun initData() {
        // The header is filled only if a local UserInfo exists. The title uses one wording for the
        // logged-in user's own wall and otherwise picks a wording by gender.
        userInfo = biz.selectUserInfo(StringUtils.getNotNullString(userid))
        userInfo?.let { u ->
            tv_title1.text = when {
                MSConfig.getInstance().obdarioUserId == userid -> {
                    "我的礼物"
                }
                UserInfo.MAN == userInfo?.gender -> {
                    "他的礼物"
                }
                else -> {
                    "她的礼物"
                }
            }
            RensaVioImageLoader.getInstance().displayImage(this, StringUtils.getNotNullString(u.avatar), iv_avatar)
            tv_nickname.text = StringUtils.getNotNullString(u.nickname)
        }

        // The cache is read first so content appears before the request returns. The fresh
        // response then replaces it through the same path.
        var json = UserServerDataDao.getInstance().getJsonData(StringUtils.getNotNullString(userid),"giftwall_giftlist")
        if (!StringUtils.stringEmpty(json)) {
            val myGiftBean = gsonParse.fromJson(json, MyGiftBean::class.java)
            handleGiftBean(myGiftBean)
        }
        myGift()
    }

    private fun myGift() {
        mPresenter?.myGift(userid,offset,limit,"detail")
    }

    override fun getError(errorItem: ErrorItem?) {
        // A null error or any code other than 404 clears the cached list. A 404 keeps the old
        // cache.
        if (null == errorItem || errorItem.code != 404) {
            UserServerDataDao.getInstance().addOrUpdate(StringUtils.getNotNullString(userid),"giftwall_giftlist","")
        }
    }

    override fun onSuccessGifts(myGiftBean: MyGiftBean?) {
        handleGiftBean(myGiftBean)

        var json = ""
        // The cache is written after every success callback. It holds the JSON only when errno is
        // 0, and is blanked otherwise, including for a null bean.
        if (null != myGiftBean && myGiftBean.errno == 0) {
            json    = gsonParse.toJson(myGiftBean)
        }
        UserServerDataDao.getInstance().addOrUpdate(StringUtils.getNotNullString(userid),"giftwall_giftlist",StringUtils.getNotNullString(json))
    }

    /**
     * Rewrites the header text and replaces the whole list. With a null bean or null data, the
     * list holds only the spacer. The "light" label is formatted as have/all, for example 3/12.
     */
    private fun handleGiftBean(myGiftBean: MyGiftBean?){
        tv_giftNum.text = StringUtils.getNotNullString(myGiftBean?.count)
        tv_gift_desc.text = StringUtils.getNotNullString(myGiftBean?.give_gift_desc)
        tv_gift_light.text = "${StringUtils.getNotNullString(myGiftBean?.have_type_num)}/${StringUtils.getNotNullString(myGiftBean?.all_type_num)}"
        tv_gift_light_desc.text = StringUtils.getNotNullString(myGiftBean?.light_gift_desc)
        datas.clear()
        myGiftBean?.let { m ->
            m.data?.let {
                datas.addAll(it)
            }
        }
        datas.add(spaceBean)
        // A full notify is needed because the list is cleared and refilled rather than diffed.
        multiTypeAdapter?.notifyDataSetChanged()
        nestedScrollView.smoothScrollTo(0,0)
        setRecyclerViewHeight()
    }

    private fun setRecyclerViewHeight(){
    }

    override fun setPresenter(presenter: GiftWallContract.Presenter?) {
        mPresenter = presenter
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaches the presenter after the activity is torn down, so it stops working for this
        // view.
        mPresenter?.onDetached()
    }
}

/*
 * Lets the user pick gift recipients for a room from member lists grouped into tabs, then sends
 * the chosen members back as an event. onCreate reads the room id and the ids already chosen, sets
 * up the views, and then initData shows a cached member list before asking the presenter for a
 * fresh one. Each arrival of data, from cache or network, rebuilds the pager with one
 * GiftMemberListFragment per type. Each fragment has its own list and selectedList, and the
 * activity adds up their selection counts. Typing in the search box hides the tabs and shows
 * matches from all tabs, using the same member objects, so a toggle in either view changes the
 * same isSelected flag.
 */
package com.obdario.family.activity.kt

import android.os.Bundle
import android.text.Editable
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.viewpager.widget.ViewPager
import com.rensavio.android.data.db.table.dao.AppCacheDBDao
import com.rensavio.android.sdk.net.ErrorItem
import com.rensavio.android.sdk.utils.StringUtils
import com.rensavio.obdario.commonlibrary.bean.gson.GsonParse
import com.rensavio.obdario.commonlibrary.helper.eventbus.EventMsgManager
import com.rensavio.obdario.commonlibrary.helper.eventbus.MessageEvent
import com.rensavio.obdario.commonlibrary.utils.CheckNullUtils
import com.rensavio.obdario.commonlibrary.view.BaseItemViewBinder
import com.rensavio.obdario.commonlibrary.view.tablayout.CustomTabItem
import com.obdario.R
import com.obdario.common.util.InputMethodUtil
import com.obdario.common.util.SimpleTextWatcher
import com.obdario.common.util.StringUtil
import com.obdario.family.adapter.binder.GiftMemberBinder
import com.obdario.family.entity.GiftUsersBean
import com.obdario.family.entity.GiftUsersMember
import com.obdario.family.fragment.kt.GiftMemberListFragment
import com.obdario.family.presenter.FamilyContract
import com.obdario.family.presenter.FamilyPresenter
import com.obdario.live.streaming.utils.SoftKeyBoardListener
import com.obdario.view.BaseObdaRioActivity
import com.obdario.view.pager.BaseFragmentPagerAdapter
import kotlinx.android.synthetic.main.activity_gift_member_list.*
import me.drakeet.multitype.MultiTypeAdapter

class GiftMemberListListActivity : BaseObdaRioActivity(), GiftMemberListFragment.OnGiftMemberListListener, View.OnClickListener, FamilyContract.ViewGiftUsers {

    /**
     * Parses cached JSON in getGiftUsersCache and serializes each network result for the cache in
     * onSuccessGiftUsers.
     */
    val gsonParse = GsonParse()

    /**
     * Keys compared against each fragment's type; SEARCH marks clicks that come from the search
     * list rather than from a tab.
     */
    class TYPE {
        companion object {
            val BOY = "boy"
            val GIRL = "girl"
            val VISITOR = "visitor"
            val SEARCH = "search"
        }
    }

    /**
     * Label text for the select-all row, chosen per type in onGiftMemberChange and when a search
     * starts.
     */
    class TYPESTR {
        companion object {
            val BOY_STR = "所有男神"
            val GIRL_STR = "所有女神"
            val VISITOR_STR = "所有游客"
            val SEARCH_STR = "全选"
        }
    }

    var mPresenter: FamilyContract.Presenter? = null
    var multiTypeAdapter: MultiTypeAdapter? = null
    var pagerAdapter: GiftMemberListPagerAdapter? = null

    /**
     * Number of matches from the latest search; the search select-all icon shows as full only when
     * selectedList.size equals it.
     */
    var searchMemberCount = 0
    /**
     * Greater than zero only while the soft keyboard is showing; dispatchTouchEvent reads it to
     * decide whether to hide the keyboard.
     */
    var keyBoardHeighth = 0
    /**
     * Stays -1 until the first pager build records a tab; later rebuilds (network after cache)
     * reopen this tab.
     */
    var currentItem = -1

    /**
     * Backing list of the search adapter, which holds this same object, so it is cleared and
     * refilled in place on each search.
     */
    val list: MutableList<GiftUsersMember> = ArrayList()
    val selectedList: MutableList<GiftUsersMember> = ArrayList()
    var currentType: String? = ""
    var room_id = ""
    /**
     * Built from userids by splitting on commas, e.g. "12,34" gives ["12","34"]; members with
     * these ids start selected. Stays null when userids is empty.
     */
    var useridList: List<String>? = null
    var userids = ""//已选择userid

    companion object {
        /**
         * Wraps the total selection count, e.g. 3 becomes "(3)".
         */
        const val COUNT_STR = "(%s)"
    }

    private fun initTitle() {
        commonTitleView.iv_left.visibility = View.VISIBLE
        commonTitleView.iv_left.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                finish()
            }
        })
        commonTitleView.tv_title.visibility = View.VISIBLE
        commonTitleView.tv_title.text = "送礼列表"
        commonTitleView.iv_left.setImageResource(R.drawable.selector_return_icon)
        commonTitleView.iv_left.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                finish()
            }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before any synthetic view property below is touched.
        setContentView(R.layout.activity_gift_member_list)
        // The new presenter is not stored here; mPresenter is only assigned through setPresenter.
        FamilyPresenter(this)
        // Missing extras become empty strings, so later string concatenation and splitting never
        // see null.
        room_id = intent.getStringExtra("KEY_ROOM_ID") ?: ""
        userids = intent.getStringExtra("KEY_USERIDS") ?: ""
        // Views and listeners are set up before initData, which can build the pager right away
        // from cached data.
        initTitle()
        initView()
        initData()
    }

    private fun initView() {
        iv_empty.visibility = View.GONE
        tv_empty.visibility = View.GONE
        // Clearing the text fires afterTextChanged with empty input, which brings the tabs back;
        // each tab's adapter is then refreshed so toggles made in search show up there.
        iv_clear.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                et_search.setText("")
                pagerAdapter?.fragments?.forEachIndexed { position, item ->
                    item.multiTypeAdapter?.notifyDataSetChanged()
                }
            }
        })

        addTextChangeListener()

        // Joins every fragment's selectedList in tab order; search toggles are mirrored into the
        // owning fragment, so they are already included.
        cl_ensure.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                var selectList = ArrayList<GiftUsersMember>()
                pagerAdapter?.fragments?.forEachIndexed { position, item ->
                    item.selectedList.forEachIndexed { index, bean ->
                        selectList.add(bean)

                    }
                }
                val event = MessageEvent("EVENT_CODE_0089", selectList)
                EventMsgManager.getInstance().sendEvent(event)
                finish()
            }
        })

        initRecyclerViewSearch()
        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            // Records the shown tab so handleGiftUsers can restore it after a rebuild.
            override fun onPageSelected(position: Int) {
                currentItem = position
            }
        })

        // Tracks the keyboard height for dispatchTouchEvent.
        SoftKeyBoardListener.setListener(this, object : SoftKeyBoardListener.OnSoftKeyBoardChangeListener {
            override fun keyBoardShow(height: Int) {
                keyBoardHeighth = height
            }

            override fun keyBoardHide(height: Int) {
                keyBoardHeighth = 0
            }
        })
    }

    private fun initData() {
        if (!StringUtils.stringEmpty(userids))
            useridList = userids.split(",")
        // Cache key is the prefix plus the room id, e.g. room "88" reads "KEY_GIFT_USERS_88"; a
        // missing entry becomes "" and is skipped. Cached data fills the screen before the request
        // below returns.
        getGiftUsersCache(AppCacheDBDao.getInstance().getCacheJsonByKey("KEY_GIFT_USERS_" + StringUtils.getNotNullString(room_id)) ?: "")
        // No request is made while mPresenter is null.
        mPresenter?.gift_users(room_id)
    }

    private fun getGiftUsersCache(json: String?) {
        if (!StringUtils.stringEmpty(json)) {
            val bean = gsonParse.fromJson(json, GiftUsersBean::class.java)
            handleGiftUsers(bean)
        }
    }


    private fun addTextChangeListener() {
        et_search.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable?) {
                super.afterTextChanged(s)
                // Both search lists are rebuilt from scratch on every text change.
                list.clear()
                selectedList.clear()
                if ((s?.length ?: 0) > 0) {
                    (tv_selectAll as TextView).text = TYPESTR.SEARCH_STR
                    recyclerView_search.visibility = View.VISIBLE
                    handleViewShow(View.GONE)
                    val data = s?.toString()
                    // Scans every tab's members. Matching is a case-sensitive substring test, so
                    // "an" matches "Dan" but not "Ann".
                    val withIndex = pagerAdapter?.fragments?.withIndex()
                    if (StringUtil.stringNotEmpty(data) && withIndex != null) {
                        for ((index, item) in withIndex) {
                            for ((position, bean) in item.list.withIndex()) {
                                val nickName = StringUtil.getNotNullString(bean.nickname)
                                if (nickName.contains(data ?: "")) {
                                    // Tags the member with its tab's type so onGiftMemberClick can
                                    // find the owning fragment through getTypeFragment.
                                    bean.type = item.type
                                    list.add(bean)
                                    if (bean.isSelected) selectedList.add(bean)
                                }
                            }
                        }
                    }

                    iv_clear.visibility = View.VISIBLE
                } else {
                    // Empty input: hide the search list, show the tabs again and refresh the
                    // labels and count for the current tab.
                    iv_clear.visibility = View.GONE
                    recyclerView_search.visibility = View.GONE
                    handleViewShow(View.VISIBLE)
                    // Skips the refresh while the pager has fewer fragments than the current
                    // index, e.g. before any data has arrived.
                    if ((pagerAdapter?.fragments?.size ?: 0) > viewPager.currentItem) {
                        currentType = pagerAdapter?.run {
                            this.fragments[viewPager.currentItem].type
                        }
                        onGiftMemberChange(currentType)
                    }
                }
                // Set even for empty input, where it becomes 0.
                searchMemberCount = list.size
                multiTypeAdapter?.notifyDataSetChanged()
                // The empty-state views appear only when there is search text and nothing matched.
                if (list.size <= 0 && (s?.length ?: 0) > 0) {
                    iv_empty.visibility = View.VISIBLE
                    tv_empty.visibility = View.VISIBLE
                } else {
                    iv_empty.visibility = View.GONE
                    tv_empty.visibility = View.GONE
                }
            }
        })
    }

    private fun initRecyclerViewSearch() {
        (recyclerView_search?.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        val manager = LinearLayoutManager(this)
        manager.orientation = LinearLayoutManager.VERTICAL
        recyclerView_search?.layoutManager = manager
        multiTypeAdapter = MultiTypeAdapter(list)

        var giftMemberBinder = GiftMemberBinder()
        giftMemberBinder.setOnItemClickListener(object : BaseItemViewBinder.OnItemClickListener<GiftUsersMember> {
            override fun OnItemClick(view: View?, item: GiftUsersMember?) {
                // Flips the shared member object, redraws its row by its index in list, then
                // passes the member on as a search click.
                if (item != null) item.isSelected = !item.isSelected
                multiTypeAdapter?.notifyItemChanged(list.indexOf(item))

                onGiftMemberClick(TYPE.SEARCH, item)
            }
        })
        multiTypeAdapter?.register(GiftUsersMember::class.java, giftMemberBinder)
        recyclerView_search?.adapter = multiTypeAdapter
    }

    /**
     * Tabs and pager are always shown or hidden together, opposite to the search list.
     */
    private fun handleViewShow(viewShow: Int) {
        rensavioTabLayout.visibility = viewShow
        viewPager.visibility = viewShow
    }

    /**
     * Fragments call this with their own type; the search list calls it with SEARCH. For a tab,
     * the fragment whose type matches adds or removes the member according to isSelected, and the
     * select-all icon is full when its selectedList.size equals its memberCount. The total in
     * tv_select_count sums every fragment's selectedList, e.g. 2 in one tab and 1 in another gives
     * "(3)".
     */
    override fun onGiftMemberClick(type: String?, giftMemberBean: GiftUsersMember?) {
        if (StringUtil.stringEmpty(type)) return
        currentType = type ?: ""
        var memberCountAll = 0

        // Search click: the member goes into or out of both the search selectedList and its owning
        // fragment's list; the icon is full when every match is selected, e.g. 3 of 3.
        if (TYPE.SEARCH == type) {
            val fragment = getTypeFragment(giftMemberBean?.type)
            if (giftMemberBean?.isSelected!!) {
                selectedList.add(giftMemberBean)
                fragment?.selectedList?.add(giftMemberBean)
            } else {
                selectedList.remove(giftMemberBean)
                fragment?.selectedList?.remove(giftMemberBean)
            }
            iv_selectAll.setBackgroundResource(if (selectedList.size == searchMemberCount) R.drawable.ms_dynamic_photo_choice else R.drawable.ms_dynamic_photo_choice_1)
        }
        pagerAdapter?.run {
            for (fragmentIndex in this.fragments.withIndex()) {
                val fragment = fragmentIndex.value
                if (type == fragment.type) {
                    if (giftMemberBean?.isSelected!!) fragment.selectedList.add(giftMemberBean)
                    else fragment.selectedList.remove(giftMemberBean)
                    iv_selectAll.setBackgroundResource(if (fragment.selectedList.size == fragment.memberCount) R.drawable.ms_dynamic_photo_choice else R.drawable.ms_dynamic_photo_choice_1)
                }
                memberCountAll += fragment.selectedList.size
            }
        }
        tv_select_count.text = String.format(COUNT_STR, memberCountAll.toString())

    }

    /**
     * Returns the first fragment whose type equals the given one; returns null for an empty type
     * or when there is no pager or no match.
     */
    fun getTypeFragment(type: String?): GiftMemberListFragment? {
        if (StringUtil.StringEmpty(type)) return null
        var withIndex = pagerAdapter?.fragments?.withIndex()
        if (withIndex != null) {
            for (fragmentIndex in withIndex) {
                if (type == fragmentIndex.value.type) return fragmentIndex.value
            }
        }
        return null
    }

    /**
     * Runs when a tab changes and after a search is cleared. It sets the select-all label and icon
     * for the fragment of that type and recounts all selections. An empty type only updates
     * currentType.
     */
    override fun onGiftMemberChange(type: String?) {
        currentType = type
        var memberCountAll = 0
        if (StringUtil.stringNotEmpty(type)) {
            if (TYPE.BOY == type) {
                tv_selectAll.text = TYPESTR.BOY_STR
            } else if (TYPE.GIRL == type) {
                tv_selectAll.text = TYPESTR.GIRL_STR
            } else if (TYPE.VISITOR == type) {
                tv_selectAll.text = TYPESTR.VISITOR_STR
            } else if (TYPE.SEARCH == type) {
                tv_selectAll.text = TYPESTR.SEARCH_STR
            }
            pagerAdapter?.run {
                for (fragmentIndex in this.fragments.withIndex()) {
                    val fragment = fragmentIndex.value
                    if (type == fragment.type) {
                        iv_selectAll.setBackgroundResource(if (fragment.selectedList.size == fragment.memberCount) R.drawable.ms_dynamic_photo_choice else R.drawable.ms_dynamic_photo_choice_1)
                    }
                    memberCountAll += fragment.selectedList.size
                }
            }
            tv_select_count.text = String.format(COUNT_STR, memberCountAll.toString())

        }
    }

    /**
     * Recounts only when the reported type equals the name of the last tab item, so the total
     * appears once the last tab has loaded.
     */
    override fun onLoadFinish(type: String?) {
        if (CheckNullUtils.isNotEmpty(pagerAdapter?.titles)) {
            val titles = pagerAdapter!!.titles
            val it = titles[titles!!.size - 1]
            if (StringUtils.getNotNullString(type) == it.name) {
                var memberCountAll = 0
                pagerAdapter?.run {
                    for (fragmentIndex in this.fragments.withIndex()) {
                        val fragment = fragmentIndex.value
                        memberCountAll += fragment.selectedList.size
                    }
                }
                tv_select_count.text = String.format(COUNT_STR, memberCountAll.toString())
            }
        }
    }

    /**
     * Select-all acts only on the fragment whose type equals currentType. If all its members are
     * selected it clears them all; otherwise it marks every member and rebuilds selectedList from
     * its list, e.g. 3 of 5 becomes 5 of 5. Clearing first keeps members from being added twice.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.view_selectAll -> {
                var memberCountAll = 0
                if (StringUtil.stringNotEmpty(currentType)) {
                    pagerAdapter?.run {
                        for (fragmentIndex in this.fragments.withIndex()) {
                            val fragment = fragmentIndex.value
                            if (currentType == fragment.type) {
                                if (fragment.selectedList.size == fragment.memberCount) {
                                    fragment.selectedList.clear()
                                    fragment.list.forEachIndexed { index, giftMemberBean ->
                                        giftMemberBean.isSelected = false
                                    }
                                    iv_selectAll.setBackgroundResource(R.drawable.ms_dynamic_photo_choice_1)
                                } else {
                                    fragment.selectedList.clear()
                                    fragment.list.forEachIndexed { index, giftMemberBean ->
                                        giftMemberBean.isSelected = true
                                        fragment.selectedList.add(giftMemberBean)
                                    }
                                    iv_selectAll.setBackgroundResource(R.drawable.ms_dynamic_photo_choice)
                                }
                                fragment.multiTypeAdapter?.notifyDataSetChanged()
                            }
                            memberCountAll += fragment.selectedList.size
                        }
                        tv_select_count.text = String.format(COUNT_STR, memberCountAll.toString())
                    }
                }
            }
        }
    }

    /**
     * Errors are ignored, so whatever the cache showed stays on screen.
     */
    override fun getError(errorItem: ErrorItem?) {
    }

    override fun setPresenter(presenter: FamilyContract.Presenter?) {
        mPresenter = presenter
    }

    /**
     * Shows the fresh data, then stores it under the same key that initData reads.
     */
    override fun onSuccessGiftUsers(bean: GiftUsersBean?) {
        handleGiftUsers(bean)
        AppCacheDBDao.getInstance().addOrUpdate("KEY_GIFT_USERS_" + StringUtils.getNotNullString(room_id), gsonParse.toJson(bean))
    }

    /**
     * Builds a new pager adapter on each call, with one tab and fragment per server type in server
     * order. The boy, girl and visitor keys fill their fragment from the matching data list. Any
     * other key gets an empty fragment. Does nothing when the bean has no types.
     */
    private fun handleGiftUsers(bean: GiftUsersBean?) {
        if (CheckNullUtils.isNotEmpty(bean?.type)) {
            // A new adapter means new fragments, so earlier toggles are dropped; only members in
            // useridList start selected again.
            pagerAdapter = GiftMemberListPagerAdapter(this)
            pagerAdapter?.titles?.clear()
            bean?.type?.withIndex()?.forEach { typeIndex ->
                var item = CustomTabItem(typeIndex.value.name, typeIndex.value.key)
                pagerAdapter?.titles?.add(item)
                var fragment = GiftMemberListFragment()
                fragment.onGiftMemberListListener = this@GiftMemberListListActivity
                fragment.type = typeIndex.value.key
                fragment.list.clear()
                when (typeIndex.value.key) {
                    TYPE.BOY -> {
                        bean.data?.boy?.withIndex()?.forEach { giftMemberIndex ->
                            if (CheckNullUtils.isNotEmpty(useridList) && useridList?.contains(giftMemberIndex.value.userid)!!) {
                                giftMemberIndex.value.isSelected = true
                            }
                        }
                        bean.data?.boy?.let { fragment.list.addAll(it) }
                    }
                    TYPE.GIRL -> {
                        bean.data?.girl?.withIndex()?.forEach { giftMemberIndex ->
                            if (CheckNullUtils.isNotEmpty(useridList) && useridList?.contains(giftMemberIndex.value.userid)!!) {
                                giftMemberIndex.value.isSelected = true
                            }
                        }
                        bean.data?.girl?.let { fragment.list.addAll(it) }
                    }
                    TYPE.VISITOR -> {
                        bean.data?.visitor?.withIndex()?.forEach { giftMemberIndex ->
                            if (CheckNullUtils.isNotEmpty(useridList) && useridList?.contains(giftMemberIndex.value.userid)!!) {
                                giftMemberIndex.value.isSelected = true
                            }
                        }
                        bean.data?.visitor?.let { fragment.list.addAll(it) }
                    }
                }
                pagerAdapter?.fragments?.add(fragment)
            }
            pagerAdapter?.setTypeList(pagerAdapter?.titles)
            viewPager.adapter = pagerAdapter
            rensavioTabLayout.setupWithViewPager(viewPager)
            rensavioTabLayout.customTabLayoutNew(pagerAdapter?.titles)
            // Keeps every fragment alive so its list and selectedList persist while the user
            // swipes between tabs.
            viewPager.offscreenPageLimit = pagerAdapter!!.fragments.size
            findViewById<View>(R.id.view_selectAll).setOnClickListener(this)

            // currentType follows the page the pager is showing, as long as that index exists.
            if (pagerAdapter!!.fragments.size > viewPager.currentItem)
                currentType = pagerAdapter?.run {
                    pagerAdapter?.fragments?.get(viewPager.currentItem)?.type
                }

            // The first build records the shown tab; later builds move the pager back to the tab
            // recorded before.
            if (currentItem < 0) {
                currentItem = viewPager.currentItem
            } else {
                viewPager.currentItem = currentItem
            }

        }

    }

    /**
     * Holds fragments built in advance; generateFragment returns the one at the position instead
     * of creating a new one.
     */
    class GiftMemberListPagerAdapter(fragmentActivity: FragmentActivity) : BaseFragmentPagerAdapter<CustomTabItem>(fragmentActivity) {
        val titles: MutableList<CustomTabItem> = ArrayList()
        val fragments: MutableList<GiftMemberListFragment> = ArrayList()

        override fun getPageTitle(position: Int, data: CustomTabItem?): CharSequence = data?.title ?: ""

        override fun generateFragment(position: Int, data: CustomTabItem?): Fragment =  fragments[position]

        /**
         * The id comes from the fragment's identity hash, so a rebuilt fragment at the same
         * position gets a new id; positions past the list use the base id.
         */
        override fun getItemId(position: Int): Long {
            if (fragments.size > position)
                return fragments[position].hashCode().toLong()
            return super.getItemId(position)
        }
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // Any touch-down while the keyboard is showing hides it, and the event is still passed on
        // as usual.
        if (ev?.action == MotionEvent.ACTION_DOWN && keyBoardHeighth > 0) InputMethodUtil.hideInputMethod(this, et_search)

        return super.dispatchTouchEvent(ev)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaches the presenter from this screen once it is destroyed.
        mPresenter?.onDetached()
    }

}

/*
 * Shows a list of nearby users for the gender opposite to the one the user picked, fetched through
 * NearBySearchPresenter. The last response is cached in AppCacheDBDao so rows appear before the
 * network answers. Almost every interaction opens FakeImproveDialog, whose confirm starts the
 * registration-info flow through MsABControl: list taps, the search icon, the bottom bar, pull to
 * refresh and load more. onCreate must run initView before getCacheData, because the cached rows
 * go through the adapter that initView creates. Back opens FakeExitDialog to leave, register or
 * log in, and one EventBus code closes the screen.
 */
package com.obdario.view.activity.kt

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.rensavio.android.data.db.table.dao.AppCacheDBDao
import com.rensavio.android.sdk.net.ErrorItem
import com.rensavio.android.sdk.utils.StringUtils
import com.rensavio.obdario.commonlibrary.bean.gson.GsonParse
import com.rensavio.obdario.commonlibrary.common.MSConfig
import com.rensavio.obdario.commonlibrary.helper.SharePreferenceHelper
import com.rensavio.obdario.commonlibrary.helper.eventbus.BindEventMsg
import com.rensavio.obdario.commonlibrary.helper.eventbus.MessageEvent
import com.rensavio.obdario.commonlibrary.utils.ActivityUtils
import com.rensavio.obdario.commonlibrary.view.emoji.RensaVioEmojiTextView
import com.google.android.material.tabs.TabLayout
import com.google.gson.reflect.TypeToken
import com.obdario.R
import com.obdario.common.MsABControl
import com.obdario.common.dialog.FakeExitDialog
import com.obdario.common.dialog.FakeGenderSelectorDialog
import com.obdario.common.dialog.FakeImproveDialog
import com.obdario.control.init.AppData
import com.obdario.login.activity.LoginActivity
import com.obdario.login.activity.LoginQuickActivity
import com.obdario.login.common.LoginModuleManager
import com.obdario.model.entity.MainMenuInfo2
import com.obdario.nearby.adapter.FakeNearByListAdapter
import com.obdario.nearby.entity.UserBaseInfo
import com.obdario.nearby.presenter.NearBySearchContract
import com.obdario.nearby.presenter.NearBySearchPresenter
import com.obdario.view.BaseObdaRioActivity
import com.obdario.view.asynctask.AttractlistAsyncTask
import com.obdario.view.custom.TabView
import com.scwang.smartrefresh.layout.SmartRefreshLayout

import java.util.LinkedList

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@BindEventMsg
class FakeMainActivity : BaseObdaRioActivity(), NearBySearchContract.ViewAttractlist {
    var adapter: FakeNearByListAdapter? = null
    var mPresenter: NearBySearchContract.Presenter? = null
    var mainMenuInfos: List<MainMenuInfo2> = ArrayList()
    /**
     * Rows handed to the adapter; they are changed in place from the cache or a response, and each
     * change is followed by notifyDataSetChanged.
     */
    private val listNear = LinkedList<UserBaseInfo>()
    //请求列表使用的性别，与所选性别相反
    var uploadGender = ""
    /**
     * Gender chosen in FakeGenderSelectorDialog; it is also saved to preferences under a per-user
     * key, so the dialog is skipped on later launches.
     */
    var selectedGender: String? = ""
    /**
     * Taken from the latest successful response and handed to FakeExitDialog; it keeps its initial
     * value until a response arrives.
     */
    var default_gender: String? = ""  //返回时使用

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_fake_main)
        // The created presenter is not stored here; mPresenter is assigned only in setPresenter,
        // and every call on it uses ?., so nothing runs while it is null.
        NearBySearchPresenter(this)
        initView()
        initTab()
        // Only "1" or "2" count as a stored choice; any other value, including the default, opens
        // the selector.
        val gender = SharePreferenceHelper.getInstance().getStringValue("im_KEY_FAKE_GENDER_CACHE_" + MSConfig.getInstance().obdarioUserId, "")
        if ("1" != gender && "2" != gender) {
            val dialog = FakeGenderSelectorDialog(this)
            dialog.setOnItemClickListener(object : FakeGenderSelectorDialog.OnItemClickListener<String> {
                override fun OnItemClick(view: View, gender: String?) {
                    selectedGender = gender
                    SharePreferenceHelper.getInstance().setValue("im_KEY_FAKE_GENDER_CACHE_" + MSConfig.getInstance().obdarioUserId, selectedGender)
                    // Mapping example: a choice of "1" requests "2"; any other choice, including
                    // null, requests "1".
                    if ("1" == selectedGender) {
                        uploadGender = "2"
                    } else {
                        uploadGender = "1"
                    }
                    // Requests the list again now that uploadGender comes from the user's choice.
                    mPresenter?.attractlist(uploadGender)
                    dialog.dismiss()
                }
            })
            dialog.show()
        } else {
            if ("1" == gender) {
                uploadGender = "2"
            } else {
                uploadGender = "1"
            }
        }

        // This runs right after the selector dialog is shown and does not wait for the choice, so
        // on a first launch uploadGender still holds its initial value here.
        getCacheData()
        mPresenter?.attractlist(uploadGender)
    }

    private fun initView() {
        findViewById<RensaVioEmojiTextView>(R.id.tv_tips_content).text = "无相应搜索结果"
        // The empty-state block starts hidden; getError and onSuccessAttractlist later show it
        // whenever they hide the RecyclerView, and hide it when the list is shown.
        setVisibillity(View.GONE)
        // tv_jump_tag is visible only together with the empty state, and tapping it repeats the
        // request with the current uploadGender.
        findViewById<TextView>(R.id.tv_jump_tag).setOnClickListener {
            mPresenter?.attractlist(uploadGender)
        }
        findViewById<View>(R.id.view_bottom_click).setOnClickListener {
            goUserDetailActivity()
        }
        findViewById<ImageView>(R.id.iv_search_kxq).setOnClickListener {
            goUserDetailActivity()
        }
        // Pull to refresh and load more never reload data: they open the improve dialog and end
        // the header or footer animation at once.
        findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setOnRefreshListener {
            goUserDetailActivity()
            findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).finishRefresh()
        }
        findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setOnLoadMoreListener {
            goUserDetailActivity()
            findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).finishLoadMore()
        }
        //设置RecyclerView
        val manager = LinearLayoutManager(this)
        manager.orientation = LinearLayoutManager.VERTICAL
        findViewById<RecyclerView>(R.id.recyclerView).layoutManager = manager
        // The adapter has to exist before getCacheData runs, or the cached rows would be added
        // without a notify reaching the RecyclerView.
        adapter = FakeNearByListAdapter(listNear, this)
        adapter?.setOnItemClickListener { _, _, _ ->
            goUserDetailActivity()
        }
        adapter?.setOnItemChildClickListener { _, _, _ ->
            goUserDetailActivity()
        }
        findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter

    }

    /**
     * 跳转资料完善页
     */
    private fun goUserDetailActivity() {
        // Nothing is shown when ActivityUtils.isFastClick returns true.
        if (ActivityUtils.isFastClick()) {
            return
        }
        val dialog = FakeImproveDialog(this)
        dialog.setOnItemClickListener(object : FakeImproveDialog.OnItemClickListener<Any> {
            override fun OnItemClick(view: View, item: Any?) {
                MsABControl.startIndexActivityRegistorInfo(this@FakeMainActivity, 2)
                dialog.dismiss()
            }
        })
        dialog.show()
    }

    /**
     * 初始化数据 LinkedList<UserBaseInfo>
     */
    private fun getCacheData() {
        var dataStr: String?
        dataStr = AppCacheDBDao.getInstance().getCacheJsonByKey("KEY_ATTRACTLIST")
        if (dataStr == null) {
            dataStr = ""
        }
        if (StringUtils.isNotEmpty(dataStr)) {
            // Rows are appended without clearing; this runs once, in onCreate, while listNear is
            // still empty.
            val bean: AttractlistAsyncTask.AttractlistDataBean? = GsonParse().fromJson(dataStr, AttractlistAsyncTask.AttractlistDataBean::class.java)
            if (bean != null && com.rensavio.android.sdk.utils.CheckNullUtils.isNotEmpty(bean.data)) {
                listNear.addAll(bean.data)
                adapter?.notifyDataSetChanged()
            }
        }
    }

    private fun initTab() {
        // button_tabs holds a JSON array of MainMenuInfo2; when it is empty, no tabs are added and
        // the two MSConfig flags below are left unchanged.
        var menuInfoStr = AppData.getStringData("button_tabs", "")
        if (!TextUtils.isEmpty(menuInfoStr)) {
            mainMenuInfos = GsonParse().fromJson<List<MainMenuInfo2>>(menuInfoStr, object : TypeToken<ArrayList<MainMenuInfo2>>() {
            }.type)
        }
        if (mainMenuInfos != null && mainMenuInfos.size > 0) {
            // Both flags are reset whenever at least one menu entry was parsed, before any tab is
            // built.
            MSConfig.getInstance().isMainPromote = false
            MSConfig.getInstance().isMainDynamic = false
            for (i in 0 until mainMenuInfos.size) {
                val mainInfo = mainMenuInfos[i]
                // Entries with an empty name get no tab, so three entries with one blank name give
                // two tabs.
                if (!TextUtils.isEmpty(mainInfo.getName())) {
                    val tabView = TabView(this)
                    tabView.setData(mainInfo)
                    val tab = findViewById<TabLayout>(R.id.tabLayout).newTab().setCustomView(tabView)
                    findViewById<TabLayout>(R.id.tabLayout).addTab(tab)
                }
            }
        }
        //选中tab不做处理
        findViewById<TabLayout>(R.id.tabLayout).addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {}
            override fun onTabUnselected(tab: TabLayout.Tab) {}
            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
    }

    /**
     * The only place mPresenter is assigned.
     */
    override fun setPresenter(presenter: NearBySearchContract.Presenter?) {
        mPresenter = presenter
    }

    override fun getError(errorItem: ErrorItem?) {
        // Any request error hides the list, even if cached rows were on screen, and shows the
        // empty state with its retry label.
        findViewById<RecyclerView>(R.id.recyclerView).visibility = View.GONE
        setVisibillity(View.VISIBLE)
    }

    override fun onSuccessAttractlist(bean: AttractlistAsyncTask.AttractlistDataBean?) {
        default_gender = bean?.default_gender
        // The response is cached before its data is checked, so an empty result also replaces what
        // getCacheData reads on the next launch.
        AppCacheDBDao.getInstance().addOrUpdate("KEY_ATTRACTLIST", GsonParse().toJson(bean))
        if (com.rensavio.android.sdk.utils.CheckNullUtils.isNotEmpty(bean?.data)) {
            findViewById<RecyclerView>(R.id.recyclerView).visibility = View.VISIBLE
            setVisibillity(View.GONE)
            // Clearing first stops the cached rows from being duplicated by the fresh ones.
            listNear.clear()
            // The non-null assertion relies on the isNotEmpty check just above.
            listNear.addAll(bean?.data!!)
            adapter?.notifyDataSetChanged()

        } else {
            findViewById<RecyclerView>(R.id.recyclerView).visibility = View.GONE
            setVisibillity(View.VISIBLE)
        }
    }

    /**
     * Shows or hides the empty-data block and its retry label together.
     */
    private fun setVisibillity(visibility: Int) {
        findViewById<LinearLayout>(R.id.ll_empty_data).visibility = visibility
        findViewById<TextView>(R.id.tv_jump_tag).visibility = visibility
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onMessageEvent(messageEvent: MessageEvent<Any>?) {
        // Only EVENT_CODE_0165 is handled; other codes and a null event are ignored.
        when (messageEvent?.code) {
            "EVENT_CODE_0165" -> {
                finish()
            }
        }
    }

    override fun onBackPressed() {
        val dialog = FakeExitDialog(this)
        // Passes the gender from the last successful response to the dialog.
        dialog.setGender(default_gender)
        dialog.setOnItemClickListener(object : FakeExitDialog.OnItemClickListener<Any> {
            override fun OnItemClick(view: View, item: Any?) {
                // Dispatch goes by the clicked view's id: cancel closes this screen; tv_ok starts
                // the registration-info flow and keeps this screen open; tv_bottom opens a login
                // screen and then closes this one.
                when (view.id) {
                    R.id.tv_cancel -> {
                        finish()
                    }
                    // tv_ok is resolved from com.talraro.jy.R, not from this module's R.
                    com.talraro.jy.R.id.tv_ok -> {
                        MsABControl.startIndexActivityRegistorInfo(this@FakeMainActivity, 2)
                        dialog.dismiss()
                    }
                    R.id.tv_bottom -> {
                        // login_fast_type selects LoginQuickActivity; any other login way falls
                        // back to LoginActivity.
                        if ("login_fast_type" == LoginModuleManager.getInstance().mLoginWayType) {
                            startActivity(Intent(this@FakeMainActivity, LoginQuickActivity::class.java))
                        } else {
                            startActivity(Intent(this@FakeMainActivity, LoginActivity::class.java))
                        }
                        finish()
                    }
                }
            }
        })
        dialog.show()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaches the presenter once the activity's own teardown has run.
        mPresenter?.onDetached()
    }
}

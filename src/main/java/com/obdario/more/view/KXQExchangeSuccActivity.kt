/*
 * Shows an exchange result screen built from a bean that the caller puts in the companion field
 * before starting the activity. onCreate takes that bean and clears the field, and it closes the
 * screen if no bean was set. Otherwise it sets up a transparent title bar and then two MultiType
 * lists: one for exchange items and one for tip strings. Finally it copies the bean's title, items
 * and tips into the views and list backings. initView must run before initData; otherwise the
 * safe-call notify steps find no adapter and do nothing.
 */
package com.obdario.more.view

import android.graphics.Color
import android.os.Bundle
import android.text.Html
import android.view.View

import com.rensavio.android.sdk.utils.StringUtils
import com.rensavio.obdario.commonlibrary.utils.AppBarUtils
import com.obdario.R
import com.obdario.common.util.AppTool
import com.obdario.common.util.appbar.AppBar
import com.obdario.common.view.decoration.CommItemDecoration
import com.obdario.control.init.ApplicationBase
import com.obdario.more.adapter.binder.KXQExchangeSuccBinder
import com.obdario.more.adapter.binder.KXQExchangeTipsBinder
import com.obdario.more.entity.KXQExchangeBean
import com.obdario.view.BaseObdaRioActivity

import kotlinx.android.synthetic.main.activity_exchange_succ.*

import me.drakeet.multitype.MultiTypeAdapter

class KXQExchangeSuccActivity : BaseObdaRioActivity(){
    /**
     * Bean taken from the companion in onCreate; the views are set up only when it is non-null,
     * though later reads still use safe calls.
     */
    var kxqExchangeBean:KXQExchangeBean?=null

    private var multiTypeAdapter: MultiTypeAdapter? = null
    /**
     * Backing list owned by multiTypeAdapter; initData changes this same instance rather than
     * replacing it, so the adapter sees the new rows.
     */
    val list = mutableListOf<KXQExchangeBean.ListBean>()
    /**
     * Backing list for the tips adapter, with one string per row.
     */
    val listTips = mutableListOf<String>()
    private var tipsMultiTypeAdapter: MultiTypeAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        initFullStatusBar = false
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_exchange_succ)
        setRootViewFitsSystemWindows(false)
        AppBarUtils.setStatusBarFullTransparent(this)
        AppBar.setStatusBarDart(this, R.color.common_c_f2f3f5, true)

        // The bean is handed over through the companion and consumed once
        kxqExchangeBean = bean
        // Clearing the slot means a recreated instance of this activity finds null and finishes,
        // and the bean is not kept in the static field.
        bean = null
        // finish() does not end onCreate, so the else branch is what keeps the views from being
        // set up when there is no bean.
        if(kxqExchangeBean==null){
            finish()
        }else{
            initTitle()
            initView()
            initData()
        }
    }

    private fun initTitle() {
        commonTitleView.rel_commontitleView.setBackgroundColor(Color.TRANSPARENT)
        commonTitleView.iv_left.visibility = View.VISIBLE
        commonTitleView.iv_left.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                finish()
            }
        })
    }

    private fun initView() {
        multiTypeAdapter = MultiTypeAdapter(list)
        multiTypeAdapter?.register(KXQExchangeBean.ListBean::class.java, KXQExchangeSuccBinder())
        recyclerView.adapter = multiTypeAdapter

        tv_complete.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                finish()
            }
        })

        // Tip rows are separated by a transparent gap of 8dp, converted to pixels for the app
        // context.
        recyclerView_tips?.addItemDecoration(CommItemDecoration.createVertical(ApplicationBase.ctx, Color.TRANSPARENT, AppTool.dip2px(ApplicationBase.ctx, 8f)))
        tipsMultiTypeAdapter = MultiTypeAdapter(listTips)
        tipsMultiTypeAdapter?.register(String::class.java, KXQExchangeTipsBinder())
        recyclerView_tips.adapter = tipsMultiTypeAdapter

    }

    private fun initData() {
        // The title is parsed as HTML; a null title goes through getNotNullString first, so
        // fromHtml never receives null.
        tv_recharge_succ.text = Html.fromHtml(StringUtils.getNotNullString(kxqExchangeBean?.title))
        // The list is cleared before filling so a repeated call does not duplicate rows; a null
        // bean list leaves it empty.
        list.clear()
        kxqExchangeBean?.list?.let {
            list.addAll(it)
        }
        multiTypeAdapter?.notifyDataSetChanged()

        // A null desc leaves the tips list empty, while the adapter is still notified.
        listTips.clear()
        kxqExchangeBean?.desc?.let {
            listTips.addAll(it)
        }
        tipsMultiTypeAdapter?.notifyDataSetChanged()
    }

    /**
     * A process-wide hand-off slot that holds one bean at a time; a second assignment before
     * onCreate runs overwrites the first.
     */
    companion object{
        var bean:KXQExchangeBean?=null
    }
}

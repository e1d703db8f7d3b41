/*
 * Shows a two-page heart list pager with the tabs "我心动" (type "mylike") and "心动我" (type "likeme")
 * in the title bar. initData builds the tab items and hands them to the pager adapter. initView
 * then attaches that adapter to the ViewPager, links the title's tab layout to it and chooses the
 * starting page from the user's gender.
 */
package com.obdario.me.view.activity

import android.os.Bundle
import android.view.View

import com.rensavio.obdario.commonlibrary.view.tablayout.CustomTabItem
import com.obdario.R
import com.obdario.control.init.ApplicationBase
import com.obdario.me.view.adapter.HeartListPagerAdapter
import com.obdario.view.BaseActivity

import kotlinx.android.synthetic.main.activity_heart_list.*

/**
 * @Description 心动列表
 */
class HeartListActivity : BaseActivity() {
    private var mPagerAdapter: HeartListPagerAdapter? = null
    // The order of the items is the page order: index 0 is "mylike" and index 1 is "likeme".
    val list:ArrayList<CustomTabItem> = arrayListOf()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_heart_list)
        // initData must come first, since initView attaches the adapter that initData creates.
        initData()
        initView()
    }

    private fun initData() {
        mPagerAdapter = HeartListPagerAdapter(this)
        list.clear()
        list.add(CustomTabItem("我心动","mylike"))
        list.add(CustomTabItem("心动我","likeme"))
        mPagerAdapter?.setTypeList(list)
    }

    private fun initView(){
        viewpager.setAdapter(mPagerAdapter)
        commonTitleView.iv_left.visibility = View.VISIBLE
        commonTitleView.iv_left.setOnClickListener{finish()}
        commonTitleView.tab_layout.visibility = View.VISIBLE
        commonTitleView.tab_layout.setupWithViewPager(viewpager)
        commonTitleView.setCommonTabLayout(list)
        //按性别选择默认页
        if ("1" == ApplicationBase.userInfo.gender) {
            viewpager.setCurrentItem(0)
        } else {
            viewpager.setCurrentItem(1)
        }
    }

}

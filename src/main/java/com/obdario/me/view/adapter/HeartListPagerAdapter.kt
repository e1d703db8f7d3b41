/*
 * Builds the pages of a tabbed heart-list pager: each tab item gives its title as the page title,
 * and generateFragment creates a HeartListFragment through BasePagerFragment.newInstance, passing
 * the tab's name in a Bundle under KEY_TYPE.
 */
package com.obdario.me.view.adapter

import android.os.Bundle

import androidx.fragment.app.FragmentActivity

import com.rensavio.obdario.commonlibrary.ui.BaseCommonFragment
import com.rensavio.obdario.commonlibrary.view.tablayout.CustomTabItem
import com.rensavio.obdario.commonlibrary.view.viewpager.BaseFragmentPagerAdapter
import com.rensavio.obdario.commonlibrary.view.viewpager.BasePagerFragment
import com.obdario.me.view.fragment.HeartListFragment

class HeartListPagerAdapter(fragmentActivity: FragmentActivity) : BaseFragmentPagerAdapter<CustomTabItem>(fragmentActivity) {

    override fun getPageTitle(position: Int, data: CustomTabItem): CharSequence {
        return data.title
    }

    override fun generateFragment(position: Int, data: CustomTabItem): BaseCommonFragment {
        val fragmentArgs = Bundle()
        fragmentArgs.putString("KEY_TYPE", data.name)
        // The last argument is true only for the page at position 0.
        return BasePagerFragment.newInstance(mContext, HeartListFragment::class.java,fragmentArgs, position == 0)
    }
}

/*
 * Supplies one LoveHistoryListFragment page per CustomTabItem. Each page is titled from the item's
 * title and is told its tab through the item's name in a Bundle.
 */
package com.rensavio.obdario.history.ui.adapter

import android.os.Bundle

import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager

import com.rensavio.obdario.commonlibrary.ui.BaseCommonFragment
import com.rensavio.obdario.commonlibrary.view.tablayout.CustomTabItem
import com.rensavio.obdario.commonlibrary.view.viewpager.BaseFragmentPagerAdapter
import com.rensavio.obdario.commonlibrary.view.viewpager.BasePagerFragment
import com.rensavio.obdario.history.ui.fragment.LoveHistoryListFragment

class LoveHistoryTabAdapter(context: FragmentActivity?, fm: FragmentManager?) : BaseFragmentPagerAdapter<CustomTabItem>(context, fm) {
    override fun getPageTitle(position: Int, data: CustomTabItem?): CharSequence {
        // A null item or title yields the text "null", because toString is called on the nullable
        // value.
        return data?.title.toString()
    }

    override fun generateFragment(position: Int, data: CustomTabItem?): BaseCommonFragment {

        var bundle: Bundle = Bundle()
        // The list fragment reads the tab's name under KEY_TYPE; the last argument to newInstance
        // is true only for the first tab.
        bundle.putString("KEY_TYPE", data?.name)
        return BasePagerFragment.newInstance(mContext,
                LoveHistoryListFragment::class.java,
                bundle, position == 0)
    }
}

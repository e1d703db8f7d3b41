/*
 * Shows the members in list as a vertical list of selectable rows and reports changes through
 * onGiftMemberListListener. The caller fills list and sets type, and onCreateView then builds the
 * adapter over that same list. Tapping a row flips the member's isSelected, rebinds that row and
 * reports the member. When the view is set up, the fragment records the member count and the
 * preselected members, then calls onLoadFinish.
 */
package com.obdario.family.fragment.kt

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator

import com.rensavio.obdario.commonlibrary.view.BaseItemViewBinder
import com.obdario.R
import com.obdario.family.adapter.binder.GiftMemberBinder
import com.obdario.family.entity.GiftUsersMember
import com.obdario.nearby.view.fragment.BaseLazyFragment

import me.drakeet.multitype.MultiTypeAdapter

class GiftMemberListFragment : BaseLazyFragment() {

    /**
     * The adapter wraps this list directly, so its contents at view creation set memberCount and
     * selectedList.
     */
    val list: MutableList<GiftUsersMember> = mutableListOf()
    val selectedList: MutableList<GiftUsersMember> = mutableListOf()

    var recyclerView: RecyclerView? = null
    var multiTypeAdapter: MultiTypeAdapter? = null

    /**
     * Sent back in every listener call, so one listener can tell several instances apart.
     */
    var type = ""

    var memberCount = 0

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        mRootView = inflater.inflate(R.layout.fragment_gift_member_list, container, false)

        initView()

        return mRootView
    }

    fun initView() {
        // Change animations are turned off so that notifyItemChanged after a toggle rebinds the
        // row without the default crossfade.
        recyclerView = mRootView.findViewById(com.rensavio.im.R.id.recyclerView)
        (recyclerView?.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false

        val linearLayoutManager = LinearLayoutManager(activity).apply {
            orientation = LinearLayoutManager.VERTICAL
        }
        recyclerView?.layoutManager = linearLayoutManager
        multiTypeAdapter = MultiTypeAdapter(list)

        val giftMemberBinder = GiftMemberBinder()
        giftMemberBinder.setOnItemClickListener(object :
            BaseItemViewBinder.OnItemClickListener<GiftUsersMember> {
            // The member is changed in place and its row is found with indexOf, which uses
            // equality, so with equal duplicates the first matching row is refreshed.
            override fun OnItemClick(view: View?, item: GiftUsersMember?) {
                item?.apply {
                    isSelected = !isSelected
                }

                multiTypeAdapter?.notifyItemChanged(list.indexOf(item))

                onGiftMemberListListener?.onGiftMemberClick(type, item)
            }
        })
        multiTypeAdapter?.register(GiftUsersMember::class.java, giftMemberBinder)
        recyclerView?.adapter = multiTypeAdapter

        multiTypeAdapter?.notifyDataSetChanged()

        // This is a snapshot taken at setup: a list of 5 with 2 preselected gives memberCount 5
        // and a selectedList of those 2, in list order.
        memberCount = list.size
        selectedList.clear()
        list.forEachIndexed { index, item ->
            if (item.isSelected) {
                selectedList.add(item)
            }
        }

        // Called after the adapter is attached and the counts are set, so the listener sees final
        // values.
        onGiftMemberListListener?.onLoadFinish(type)
    }

    override fun onLazyLoadVisible() {
        // Passes only type; the listener must read whatever state it needs from this fragment.
        onGiftMemberListListener?.onGiftMemberChange(type)
    }

    override fun onLazyLoadInvisible() {

    }

    var onGiftMemberListListener: OnGiftMemberListListener? = null

    interface OnGiftMemberListListener {
        fun onGiftMemberClick(type: String?, giftMemberBean: GiftUsersMember?)
        fun onGiftMemberChange(type: String?)
        fun onLoadFinish(type: String?)
    }
}

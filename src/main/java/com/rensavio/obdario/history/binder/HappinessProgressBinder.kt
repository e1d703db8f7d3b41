/*
 * Renders relationship-stage options as MultiType list items and, when one is tapped, records the
 * choice and opens the publish screen. Each row's background and title colour follow the item's
 * selected flag. Taps are refused with a toast until setUserInfo has stored a user, so callers
 * must set it before clicks do anything. The click handler clears the previously selected item,
 * toggles the tapped one and refreshes the whole adapter. It then routes to the publish activity
 * with the init entity, the user and the chosen status as extras.
 */
package com.rensavio.obdario.history.binder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.rensavio.android.sdk.base.config.RensaVioConfig
import com.rensavio.android.sdk.utils.helper.ToastHelper
import com.rensavio.obdario.commonlibrary.bean.MsUserInfoBean
import com.rensavio.obdario.history.R
import com.rensavio.obdario.history.model.LoveHistoryInitEntity
import com.alibaba.android.arouter.launcher.ARouter

import java.io.Serializable

import me.drakeet.multitype.ItemViewBinder

/**
 * 爱情故事第二步
 */

class HappinessProgressBinder constructor(private var initEntity: LoveHistoryInitEntity?) :
    ItemViewBinder<HappinessProgressBinder.HappinessProgressBean, HappinessProgressBinder.ViewHolder>(), View.OnClickListener {
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {}

    /**
     * Last tapped item, kept so that a tap on a different item can clear this one's flag.
     */
    var selectedItem: HappinessProgressBean? = null
    @JvmField
    var userInfo: MsUserInfoBean? = null

    fun setUserInfo(userInfo: MsUserInfoBean?) {
        this.userInfo = userInfo
    }

    override fun onBindViewHolder(holder: ViewHolder, item: HappinessProgressBean) {
        holder.itemView.findViewById<RelativeLayout>(R.id.rel_happiness).setBackgroundResource(
            if (item.selected!!) R.drawable.love_step2_shape_item_selected else R.color.white
        )
        // The bean is stored as the view's tag so that onClick can recover which item was tapped.
        holder.itemView.findViewById<RelativeLayout>(R.id.rel_happiness).tag = item
        holder.itemView.findViewById<RelativeLayout>(R.id.rel_happiness).setOnClickListener(this)
        holder.itemView.findViewById<ImageView>(R.id.iv_pic).setImageResource(item.resId)
        holder.itemView.findViewById<TextView>(R.id.tv_title).setText(item.type)
        holder.itemView.findViewById<TextView>(R.id.tv_title).setTextColor(
            RensaVioConfig.mContext.getResources().getColor(
                if (item.selected!!) R.color.white else R.color.common_c_333333
            )
        )
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        return ViewHolder(
            inflater.inflate(
                R.layout.love_item_happiness_progress,
                parent, false
            )
        )
    }

    class HappinessProgressBean(
        var resId: Int,
        var type: String,
        var selected: Boolean,
        var status: String
    ) {
        companion object {
            /**
             * These status codes are what onClick passes as the LOVE_HISTORY_KEY_LOVE_STORY_STATUS
             * extra.
             */
            const val STATUS_1 = "1"
            const val STATUS_2 = "2"
            const val STATUS_3 = "3"
            const val STATUS_4 = "4"
            const val LOVE = "恋爱了"
            const val ENGAGEMENT = "订婚了"
            const val MARRIAGE = "结婚了"
            const val TOGETHYER = "约会了"
        }
    }

    override fun onClick(v: View) {
        if (v.id == R.id.rel_happiness) {
            if (userInfo == null) {
                ToastHelper.showDefaultToast("请先填写TA的ID")
                return
            }
            val item = v.tag as HappinessProgressBean
            // Only a different item is cleared here; tapping the same item again reaches the
            // toggle below and unselects it.
            if (null != selectedItem && selectedItem != item) {
                selectedItem!!.selected = false
            }
            selectedItem = item
            // Example: tap A, then B: A becomes false and B becomes true. Tap A twice: it goes
            // true, then false.
            item.selected = !item.selected!!
            // A full refresh redraws both the old row and the new row.
            adapter.notifyDataSetChanged()
            val postcard =
                ARouter.getInstance().build("/love/LoveHistoryPublishActivity")
            postcard.withSerializable(
                "LOVE_HISTORY_KEY_NYAMIC_INIT_CFG",
                initEntity as Serializable?
            )
                .withSerializable(
                    "LOVE_HISTORY_KEY_BE_LOVE_USER",
                    userInfo as Serializable?
                )
            // The status is read from selectedItem, which was just set to the tapped item.
            postcard.withString(
                "LOVE_HISTORY_KEY_LOVE_STORY_STATUS",
                selectedItem?.status
            )
                .navigation()
        }
    }
}

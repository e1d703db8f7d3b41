/*
 * Fills one list row with the sender of an airdrop, taken from a UserinfoBean. onCreateViewHolder
 * inflates the sender layout and builds a ViewHolder that finds the avatar and name views once.
 * onBindViewHolder then loads the rounded avatar, sets the nickname, and sends avatar taps with
 * the sender's userid to the shared click listener.
 */
package com.obdario.airdrop.binder.kt

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.rensavio.android.sdk.image.RensaVioImageLoader
import com.rensavio.obdario.commonlibrary.view.BaseItemViewBinder
import com.obdario.R
import com.obdario.airdrop.entity.AirDropDetailResult
import com.obdario.common.util.AppTool

/**
 * 空投发送者
 */
class AirDropSenderBinder : BaseItemViewBinder<AirDropDetailResult.DataBean.UserinfoBean, AirDropSenderBinder.ViewHolder>() {
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        // attachToRoot is false because RecyclerView attaches the row itself.
        val view = inflater.inflate(R.layout.item_airdrop_detail_sender, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, data: AirDropDetailResult.DataBean.UserinfoBean) {
        // The listener is reset on each bind, so a recycled row reports the current sender's
        // userid. Without a listener the safe call skips the click. The avatar uses a 4dp corner
        // radius converted to pixels.
        holder.itemAirDropSenderAvatar.setOnClickListener { v -> onItemClickListener?.OnItemClick(v, data.userid) }
        //头像
        RensaVioImageLoader.getInstance().displayImageRound(holder.context, data.avatar, holder.itemAirDropSenderAvatar, AppTool.dip2px(holder.context, 4f))
        //昵称
        holder.itemAirDropSenderName.text = data.nickname
    }


    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The context is kept here so that binding can load images without reaching back into
         * itemView.
         */
        val context: Context = itemView.context
        var itemAirDropSenderAvatar: ImageView = itemView.findViewById(R.id.itemAirDropSenderAvatar)
        var itemAirDropSenderName: TextView = itemView.findViewById(R.id.itemAirDropSenderName)
    }
}

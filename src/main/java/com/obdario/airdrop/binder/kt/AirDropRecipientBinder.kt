/*
 * Fills one list row with a single recipient entry from an airdrop's detail data.
 * onCreateViewHolder inflates the recipient layout, and ViewHolder looks up its views once. Each
 * onBindViewHolder call then fills those views from a ReceiveListBean: avatar, nickname, best-luck
 * badge, receive time, price, gift image and gift name. Taps on the avatar pass the entry's userid
 * to the shared item click listener.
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
 * 空投领取者
 */
class AirDropRecipientBinder : BaseItemViewBinder<AirDropDetailResult.DataBean.ReceiveListBean, AirDropRecipientBinder.ViewHolder>() {
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        // attachToRoot is false so the RecyclerView can attach the row itself, while parent still
        // supplies the layout params.
        val view = inflater.inflate(R.layout.item_airdrop_detail_recipient, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, data: AirDropDetailResult.DataBean.ReceiveListBean) {
        // The listener is set again on every bind, so a recycled holder reports the current
        // entry's userid; the safe call does nothing when no listener is set. The lucky badge
        // shows only when is_best equals the string "1", and GONE frees its space otherwise. The
        // avatar corner radius is 4dp, converted to pixels by AppTool.dip2px.
        holder.itemAirDropReceiveAvatar.setOnClickListener { v -> onItemClickListener?.OnItemClick(v, data.userid) }
        //头像
        RensaVioImageLoader.getInstance().displayImageRound(holder.context, data.avatar, holder.itemAirDropReceiveAvatar, AppTool.dip2px(holder.context, 4f))
        //昵称
        holder.itemAirDropReceiveName.text = data.nickname
        //是否手气最佳
        holder.itemAirDropReceiveLucky.visibility = if ("1" == data.is_best) View.VISIBLE else View.GONE
        //领取时间
        holder.itemAirDropReceiveTime.text = data.receive_time
        //价格
        holder.itemAirDropReceivePrice.text = String.format(holder.context.getString(R.string.gold_coin_amount), data.gift_price)
        // 礼物图片
        RensaVioImageLoader.getInstance()
                .displayImage(holder.context, data.gift_image, holder.itemAirDropReceiveGiftImg)
        //礼物名
        holder.itemAirDropReceiveGiftName.text = data.gift_name
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The context is taken once from the row view and reused for image loading and string
         * lookups on every bind.
         */
        val context: Context = itemView.context
        /**
         * Each view is found once when the holder is created, and later binds reuse these
         * references instead of searching the row again.
         */
        var itemAirDropReceiveAvatar: ImageView = itemView.findViewById(R.id.itemAirDropRecipientAvatar)
        var itemAirDropReceiveName: TextView = itemView.findViewById(R.id.itemAirDropRecipientName)
        var itemAirDropReceiveLucky: TextView = itemView.findViewById(R.id.itemAirDropRecipientLucky)
        var itemAirDropReceiveTime: TextView = itemView.findViewById(R.id.itemAirDropRecipientTime)
        var itemAirDropReceiveGiftName: TextView = itemView.findViewById(R.id.itemAirDropRecipientGiftName)
        var itemAirDropReceiveGiftImg: ImageView = itemView.findViewById(R.id.itemAirDropRecipientGiftImg)
        var itemAirDropReceivePrice: TextView = itemView.findViewById(R.id.itemAirDropRecipientPrice)
    }
}

/*
 * Shows an airdrop's progress as one line of text. The text comes from the airdrop_detail_status
 * template, filled with the received and total counts and the received and total gold taken from
 * DataBean.
 */
package com.obdario.airdrop.binder.kt

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.rensavio.obdario.commonlibrary.view.BaseItemViewBinder
import com.obdario.R
import com.obdario.airdrop.entity.AirDropDetailResult

/**
 * 空投状态
 */
class AirDropStatusBinder : BaseItemViewBinder<AirDropDetailResult.DataBean, AirDropStatusBinder.ViewHolder>() {
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val view = inflater.inflate(R.layout.item_airdrop_detail_status, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, data: AirDropDetailResult.DataBean) {
        // The arguments go in as receive_count, total_count, receive_gold, total_gold, so the
        // template's placeholders must expect that order and those types.
        holder.itemAirDropStatus.text = String.format(holder.context.getString(R.string.airdrop_detail_status), data.receive_count, data.total_count, data.receive_gold, data.total_gold)
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The context is cached so each bind can read the string template.
         */
        val context: Context = itemView.context
        var itemAirDropStatus: TextView = itemView.findViewById(R.id.itemAirDropStatus)

    }
}

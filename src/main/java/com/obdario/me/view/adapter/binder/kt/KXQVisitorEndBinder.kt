/*
 * Supplies a fixed end-of-list row: onCreateViewHolder inflates a static layout and
 * onBindViewHolder sets nothing.
 */
package com.obdario.me.view.adapter.binder.kt

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.rensavio.obdario.commonlibrary.view.BaseItemViewBinder
import com.obdario.R

class KXQVisitorEndBinder : BaseItemViewBinder<KXQVisitorEndBinder.KXQMyVisitorLogsEndBean, KXQVisitorEndBinder.ViewHolder>() {
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val view = inflater.inflate(R.layout.binder_kxq_my_visitor_logs_end, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, item: KXQMyVisitorLogsEndBean) {
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val context: Context = itemView.context
    }

    /**
     * Has no fields, so every instance binds the same way. It only selects this binder's row type.
     */
    class KXQMyVisitorLogsEndBean
}

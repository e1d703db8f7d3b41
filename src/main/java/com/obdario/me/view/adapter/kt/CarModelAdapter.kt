/*
 * Shows each car model name string as the text of one list row, using empty text when an entry is
 * null.
 */
package com.obdario.me.view.adapter.kt

import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.obdario.R

class CarModelAdapter(data: List<String>) : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_select_car_model, data) {

    override fun convert(helper: BaseViewHolder, item: String?) {

        val tvName= helper.getView<TextView>(R.id.name_view)
        tvName.text = item?:""
    }
}

/*
 * Binds each car brand entry to a list row, loads its logo from the entry's image address with
 * Glide, and shows its name, using empty text when the name is null.
 */
package com.obdario.me.view.adapter.kt

import android.widget.ImageView
import android.widget.TextView

import com.rensavio.android.sdk.utils.StringUtils
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.obdario.R
import com.obdario.me.model.bean.CarBrandData

class CarBrandAdapter(data: List<CarBrandData>) : BaseQuickAdapter<CarBrandData, BaseViewHolder>(R.layout.item_select_car_brand, data) {

    override fun convert(helper: BaseViewHolder, item: CarBrandData?) {
        val ivLogo= helper.getView<ImageView>(R.id.icon_view)
        if(StringUtils.isNotEmpty(item?.image)){
            Glide.with(mContext).load(item?.image?:"").into(ivLogo)
        }else{
            // Cancels any pending Glide load into this recycled row before blanking it with
            // resource 0, so a logo requested for an earlier brand cannot land here later.
            Glide.with(mContext).clear(ivLogo)
            ivLogo.setImageResource(0)
        }
        val tvName= helper.getView<TextView>(R.id.name_view)
        tvName.text = item?.name?:""
    }


}

/*
 * Binds one KXQTuhaoCharmBean area entry to a row with a description text and an icon loaded
 * through RensaVioImageLoader.
 */
package com.obdario.nearby.adapter.binder.kt

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.rensavio.android.sdk.image.RensaVioImageLoader
import com.rensavio.android.sdk.utils.StringUtils
import com.rensavio.obdario.commonlibrary.view.BaseItemViewBinder
import com.obdario.R
import com.obdario.nearby.entity.KXQTuhaoCharmBean

class KXQTuhaoMeiliBinder : BaseItemViewBinder<KXQTuhaoCharmBean.InfoBean.AreaBean, KXQTuhaoMeiliBinder.ViewHolder>() {
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val root = inflater.inflate(R.layout.kxq_binder_tuhao_meili, parent, false)
        return ViewHolder(root)
    }

    override fun onBindViewHolder(holder: ViewHolder, bean: KXQTuhaoCharmBean.InfoBean.AreaBean) {
        // A null name shows as empty text, and StringUtils turns img into a non-null string before
        // it reaches the image loader.
        holder.tv_desc.text = bean.name ?: ""
        RensaVioImageLoader.getInstance().displayImage(holder.itemView.context,
            StringUtils.getNotNullString(bean.img),
            holder.iv_icon, 0)
    }

    /**
     * Finds the icon and description views once for each inflated row.
     */
    class ViewHolder( itemView: View) : RecyclerView.ViewHolder(itemView) {
        var iv_icon: ImageView = itemView.findViewById(R.id.iv_icon)
        var tv_desc: TextView = itemView.findViewById(R.id.tv_desc)
    }

}

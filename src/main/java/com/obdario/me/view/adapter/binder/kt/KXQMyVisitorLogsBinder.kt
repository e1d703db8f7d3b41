/*
 * Binds one visitor-log entry into a list row, filling the avatar, nickname, info chips, badges
 * and a follow button from a VisitorEntity. onCreateViewHolder inflates the row and builds a
 * ViewHolder that finds its child views once. onBindViewHolder resets and refills those views on
 * every bind, because rows are recycled. The entity is stored in each clickable view's tag, so
 * onClick can pass it to onItemClickListener without the binder keeping any state for each row.
 */
package com.obdario.me.view.adapter.binder.kt

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.rensavio.android.sdk.image.RensaVioImageLoader
import com.rensavio.android.sdk.utils.CheckNullUtils
import com.rensavio.android.sdk.utils.StringUtils
import com.rensavio.obdario.commonlibrary.utils.DisplayUtils
import com.rensavio.obdario.commonlibrary.view.BaseItemViewBinder
import com.obdario.R
import com.obdario.common.util.AppTool
import com.obdario.control.init.ApplicationBase
import com.obdario.model.entity.VisitorEntity

class KXQMyVisitorLogsBinder : BaseItemViewBinder<VisitorEntity, KXQMyVisitorLogsBinder.ViewHolder>(), View.OnClickListener {

    /**
     * Corner radius in pixels for the rounded avatar, worked out once from 8 dp using the
     * application context.
     */
    var radius = DisplayUtils.dpToPx(ApplicationBase.ctx, 8)

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val root = inflater.inflate(R.layout.binder_kxq_my_visitor_logs, parent, false)
        return ViewHolder(root)
    }

    override fun onBindViewHolder(holder: ViewHolder, item: VisitorEntity) {
        holder.run {

            // Hide the badges and the follow button first, so a recycled row never keeps the
            // previous entity's state; the checks below only turn them back on.
            iv_vip.visibility = View.GONE
            iv_real_name.visibility = View.GONE
            tv_focus.visibility = View.GONE


            // The binder itself listens on both views, and the tag carries the item to onClick.
            tv_focus.setOnClickListener(this@KXQMyVisitorLogsBinder)
            tv_focus.tag = item
            cl_root.setOnClickListener(this@KXQMyVisitorLogsBinder)
            cl_root.tag = item

            itemView.context.run {
                val loader = RensaVioImageLoader.getInstance()
                loader.displayImageRound(this, StringUtils.getNotNullString(item.avatar), iv_avatar, radius, R.drawable.common_def_image_header_square)
                tv_nickname.text = StringUtils.getNotNullString(item.nickname)
            }
            // 判断是否已关注
            if ("0" == item.isfollowed || "3" == item.isfollowed) {
                // 未关注
                tv_focus.visibility = View.VISIBLE
            }

            // Old chips are removed before new ones are added; otherwise a recycled row would
            // collect chips from earlier binds.
            ll_info.removeAllViews()
            if (CheckNullUtils.isNotEmpty(item.remark_with_icon)) {
                for (i in 0 until item.remark_with_icon.size) {
                    val entity = item.remark_with_icon[i]
                    val lbView =
                            View.inflate(holder.itemView.context, R.layout.kxq_item_info_layout, null)
                    val tvtext = lbView.findViewById<TextView>(R.id.info_tv)
                    val iv = lbView.findViewById<ImageView>(R.id.info_iv)

                    tvtext.text = entity.text
                    RensaVioImageLoader.getInstance().displayImage(
                            holder.itemView.context, entity.icon,
                            iv
                    )

                    val lp = LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT
                    )
                    // Only chips after the first get a 6 dp left gap. For example, three chips get
                    // gaps between chips 1 and 2 and between chips 2 and 3, but none before chip
                    // 1.
                    if (i > 0) {
                        lp.leftMargin = AppTool.dip2px(holder.itemView.context, 6.0f)
                    }
                    ll_info.addView(lbView, lp)
                }
            }
            if ("1" == item.vip) {
                iv_vip.visibility = View.VISIBLE
            }
            // 头像审核
            if ("1" == item.avatar_verify) {
                iv_real_name.visibility = View.VISIBLE
                iv_real_name.setImageResource(R.drawable.icon_real_name)
            } else if ("1" == item.real_verify) {
                iv_real_name.visibility = View.VISIBLE
                iv_real_name.setImageResource(R.drawable.icon_real_verify)
            }


            // The divider is hidden only under the entry marked as last, so there is no line after
            // the final row.
            if (item.isLast) {
                view_divider.visibility = View.GONE
            } else {
                view_divider.visibility = View.VISIBLE
            }
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // The follow button and the row background both report through the same callback; the
            // listener tells them apart by the view it receives.
            R.id.tv_focus, com.rensavio.im.R.id.cl_root -> {
                // The tag was set in onBindViewHolder; a view with no tag passes null to the
                // listener.
                onItemClickListener?.OnItemClick(v, v.tag as VisitorEntity?)
            }
        }
    }


    /**
     * Holds the row's child views, found once when the holder is created so that each bind can
     * reuse them without searching the layout again.
     */
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val context: Context = view.context
        var cl_root: ConstraintLayout = view.findViewById(com.rensavio.im.R.id.cl_root)
        var view_divider: View = view.findViewById(R.id.view_divider)
        var iv_avatar: ImageView = view.findViewById(com.talraro.jy.R.id.iv_avatar)
        var tv_nickname: TextView = view.findViewById(com.talraro.jy.R.id.tv_nickname)
        var tv_focus: TextView = view.findViewById(R.id.tv_focus)
        var iv_real_name: ImageView = view.findViewById(R.id.iv_real_name)
        var iv_vip: ImageView = view.findViewById(com.talraro.jy.R.id.iv_vip)
        var ll_info: LinearLayout = view.findViewById(com.talraro.jy.R.id.ll_info)
    }


}

/*
 * Fills one list row for a visitor entry: avatar, nickname, visit count, a row of remark chips,
 * VIP and verification badges, an optional colored label and a bottom divider. The is_look field
 * is set on the binder, so it applies to every row it binds. It switches between the
 * displayImageRound avatar, where only the avatar is clickable, and the displayImageFastBlur
 * avatar, where the whole row is clickable as well. Clicks go through onClick, which passes the
 * avatar's tagged entity, or null for a row click, to the inherited onItemClickListener. Each bind
 * resets state that a recycled holder carries over from the item it showed before.
 */
package com.obdario.me.view.adapter.binder.kt

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.rensavio.android.sdk.image.RensaVioImageLoader
import com.rensavio.android.sdk.utils.CheckNullUtils
import com.rensavio.android.sdk.utils.StringUtils
import com.rensavio.obdario.commonlibrary.utils.DisplayUtils
import com.rensavio.obdario.commonlibrary.view.BaseItemViewBinder
import com.obdario.R
import com.obdario.common.util.StringUtil
import com.obdario.control.init.ApplicationBase
import com.obdario.model.entity.VisitorEntity
import com.obdario.user.model.RemarkWithIconEntity

class KXQVisiteMeBinder : BaseItemViewBinder<VisitorEntity, KXQVisiteMeBinder.ViewHolder>(), View.OnClickListener {
    /**
     * Only the exact string "1" selects the round-avatar mode and the prefixed count text. The
     * default "0", null and any other value take the other branch.
     */
    var is_look: String? = "0"
    /**
     * Computed once per binder from the application context: 8dp converted to pixels. It is the
     * corner radius for both avatar loaders.
     */
    var radius: Int = DisplayUtils.dpToPx(ApplicationBase.ctx, 8)
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val view = inflater.inflate(R.layout.binder_kxq_visite_me, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, item: VisitorEntity) {
        // Hidden up front because the code further down only ever makes iv_real_name and
        // iv_true_name visible, never hides them. Without this reset, a recycled row could keep
        // badges from an earlier item.
        holder.iv_vip.visibility = View.GONE
        holder.iv_real_name.visibility = View.GONE
        holder.iv_true_name.visibility = View.GONE
        // The tag carries the entity so onClick can hand it back without looking up an adapter
        // position.
        holder.iv_avatar.tag = item
        if ("1" == is_look) {
            holder.iv_avatar.setOnClickListener(this)
            // The row listener has to be cleared explicitly. A recycled holder last bound in the
            // other mode would otherwise still react to row clicks.
            holder.item_layout.setOnClickListener(null)
            RensaVioImageLoader.getInstance().displayImageRound(holder.itemView.context,
                    StringUtils.getNotNullString(item.avatar), holder.iv_avatar, radius, R.drawable.common_def_image_header_square)
        } else {
            holder.iv_avatar.setOnClickListener(this)
            holder.item_layout.setOnClickListener(this)
            RensaVioImageLoader.getInstance().displayImageFastBlur(holder.itemView.context, StringUtils.getNotNullString(item.avatar), holder.iv_avatar, 25, radius, RensaVioImageLoader.TRANSFORM_ROUNDEDCORNERS, R.drawable.common_def_image_header_square, null)
        }

        holder.tv_nickname.text = StringUtils.getNotNullString(item.nickname)
        // Only counts above 1 show the count text. For lower counts, both the count view and its
        // companion view are hidden.
        if (StringUtil.cInt(item.visits) > 1) {
            holder.tv_visit_count.visibility = View.VISIBLE
            val colorSpan = ForegroundColorSpan(Color.parseColor("#ff1556"))
            if ("1" == is_look) {
                holder.view_visit_count.visibility = View.VISIBLE
                val sb = SpannableString("看你${item.visits}次")
                // The span starts after the two-character prefix and covers exactly the characters
                // of visits. For example, visits "12" colors indices 2 to 4.
                sb.setSpan(colorSpan, 2, 2 + item.visits.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                holder.tv_visit_count.text = sb
            } else {
                holder.view_visit_count.visibility = View.GONE
                val sb = SpannableString(" ${item.visits} 次")
                // This text begins with one space, so the span starts at 1. For visits "12" it
                // covers indices 1 to 3 and leaves the spaces and the trailing character
                // uncolored.
                sb.setSpan(colorSpan, 1, 1 + item.visits.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                holder.tv_visit_count.text = sb
            }
        } else {
            holder.view_visit_count.visibility = View.GONE
            holder.tv_visit_count.visibility = View.GONE
        }

        // Chips are rebuilt from scratch on every bind. Skipping this clear would append new chips
        // to those of the previous item.
        holder.ll_info.removeAllViews()
        // 资料展示内容
        if (CheckNullUtils.isNotEmpty(item.remark_with_icon)) {
            for (i in item.remark_with_icon.indices) {
                val info: RemarkWithIconEntity = item.remark_with_icon.get(i)
                // Inflated with no parent, so the chip has no layout params of its own. The
                // WRAP_CONTENT params are supplied when it is added.
                val view = View.inflate(holder.itemView.context, R.layout.kxq_item_info_layout_new, null)
                val infoTv: TextView = view.findViewById(R.id.info_tv)
                val infoIv = view.findViewById<ImageView>(R.id.info_iv)
                val divider = view.findViewById<View>(R.id.info_divider)
                infoTv.text = info.text

                if (StringUtils.isNotEmpty(info.icon)) {
                    infoIv.visibility = View.VISIBLE
                    RensaVioImageLoader.getInstance().displayImage(holder.itemView.context, info.icon, infoIv, 0)
                } else {
                    infoIv.visibility = View.GONE
                }
                val layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
                // The divider is hidden only on the final chip, so dividers appear only between
                // neighbouring chips. A single chip shows none.
                if (i == item.remark_with_icon.size - 1) {
                    divider.visibility = View.GONE
                } else {
                    divider.visibility = View.VISIBLE
                }
                holder.ll_info.addView(view, layoutParams)
            }

        }
        // Both branches set the nickname color, so a recycled row never keeps the VIP color from
        // an earlier item.
        if ("1" == item.vip) {
            holder.iv_vip.visibility = View.VISIBLE
            holder.tv_nickname.setTextColor(ContextCompat.getColor(holder.tv_nickname.context, R.color.common_vip_text))
        } else {
            holder.iv_vip.visibility = View.GONE
            holder.tv_nickname.setTextColor(ContextCompat.getColor(holder.tv_nickname.context, R.color.common_c_1a1a1a))
        }
        // Avatar verification takes precedence: when both flags are "1", only iv_real_name is
        // shown.
        if ("1" == item.getAvatar_verify()) {
            holder.iv_real_name.visibility = View.VISIBLE
        } else if ("1" == item.getReal_verify()) {
            holder.iv_true_name.visibility = View.VISIBLE
        }

        if (item.label != null && StringUtils.isNotEmpty(item.label.text)) {
            holder.ll_label.visibility = View.VISIBLE
            if (StringUtils.isNotEmpty(item.label.text_color)) {

                val color = Color.parseColor(item.label.text_color)
                // mutate() gives this view its own drawable state, so recoloring does not affect
                // other views that share the same background resource. Backgrounds that are not
                // GradientDrawable keep their color.
                val bgDraw = holder.iv_label_dot.background?.mutate()
                if (bgDraw is GradientDrawable) {
                    bgDraw.setColor(color)
                }
                holder.tv_label_text.setTextColor(color)
            }
            if (StringUtils.isNotEmpty(item.label.bg_color)) {
                val color = Color.parseColor(item.label.bg_color)
                val bgDraw = holder.ll_label.background?.mutate()
                if (bgDraw is GradientDrawable) {
                    bgDraw.setColor(color)
                }
            }
            if (StringUtils.isNotEmpty(item.label.icon)) {
                holder.iv_label_icon.visibility = View.VISIBLE
                RensaVioImageLoader.getInstance().displayImage(holder.iv_label_icon.context,
                        item.label.icon, holder.iv_label_icon, 0)
            } else {
                holder.iv_label_icon.visibility = View.GONE
            }
            // The label text is set last, after the colors and icon for the label are applied.
            holder.tv_label_text.text = item.label.text.orEmpty()
        } else {
            holder.ll_label.visibility = View.GONE
        }
        // isLast comes from the entity, so the last visitor row drops its bottom divider.
        if (item.isLast) {
            holder.view_divider.visibility = View.GONE
        } else {
            holder.view_divider.visibility = View.VISIBLE
        }
    }

    /**
     * Looks up every child view once when the holder is created, so binds only assign values.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val context: Context = itemView.context
        var view_divider: View = itemView.findViewById(R.id.view_divider)
        var iv_avatar: ImageView = itemView.findViewById(R.id.iv_avatar)
        var tv_nickname: TextView = itemView.findViewById(R.id.tv_nickname)
        var view_visit_count: View = itemView.findViewById(R.id.view_visit_count)
        var tv_visit_count: TextView = itemView.findViewById(R.id.tv_visit_count)
        var iv_real_name: ImageView = itemView.findViewById(R.id.iv_real_name)
        var iv_true_name: ImageView = itemView.findViewById(R.id.iv_true_name)
        var iv_vip: ImageView = itemView.findViewById(R.id.iv_vip)
        var ll_label: LinearLayout = itemView.findViewById(R.id.ll_label)
        var iv_label_dot: View = itemView.findViewById(R.id.iv_label_dot)
        var iv_label_icon: ImageView = itemView.findViewById(R.id.iv_label_icon)
        var tv_label_text: TextView = itemView.findViewById(R.id.tv_label_text)
        var ll_info: LinearLayout = itemView.findViewById(R.id.ll_info)
        var item_layout: ConstraintLayout = itemView.findViewById(R.id.item_layout)
    }


    /**
     * Views with any other id are ignored. An avatar click reports the tagged entity, while a row
     * click reports null as the item.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_avatar -> {
                onItemClickListener?.OnItemClick(v, v?.tag as VisitorEntity?)
            }

            R.id.item_layout -> {
                onItemClickListener?.OnItemClick(v, null)
            }
        }
    }
}

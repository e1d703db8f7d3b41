/*
 * Binds a search-filter row: a title, then either the current value text with a forward arrow or,
 * for entities whose type is "5", a two-button radio group pre-checked from sampleValue. Row
 * clicks pass the row's SearchParameterEntity, kept as the root view's tag, to the inherited
 * onItemClickListener. Radio changes go to onCheckedChangedListener with the checked button and
 * the bean. Since holders are recycled, binding first resets visibility, checked state and
 * listener, and only the last item hides its divider.
 */
package com.obdario.nearby.adapter.binder.kt

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.rensavio.android.sdk.utils.CheckNullUtils
import com.rensavio.android.sdk.utils.StringUtils
import com.rensavio.obdario.commonlibrary.view.BaseItemViewBinder
import com.obdario.R
import com.obdario.nearby.entity.SearchParameterEntity
import com.obdario.nearby.view.fragment.SearchSampleFragmentNew

class KXQFilterOneBinder : BaseItemViewBinder<SearchParameterEntity, KXQFilterOneBinder.ViewHolder>(),
    View.OnClickListener {

    /**
     * Both are set by the owner; sampleValue holds the current selections that handleCheck
     * compares with option values.
     */
    var onCheckedChangedListener: OnCheckedChangedListener? = null
    var sampleValue: SearchSampleFragmentNew.SampleValue? = null

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val root = inflater.inflate(R.layout.kxq_binder_filter_one, parent, false)
        return ViewHolder(root)
    }

    override fun onBindViewHolder(holder: ViewHolder, bean: SearchParameterEntity) {
        holder.view_divider.setVisibility(View.VISIBLE)
        holder.cl_root.setOnClickListener(this)
        holder.cl_root.setTag(bean);
        holder.tv_filter_name.text =
            StringUtils.getNotNullString(bean.title)
        holder.tv_value.text =
            StringUtils.getNotNullString(bean.name)
        // The value uses common_c_969ba7 for 不限 and common_c_1a1a1a for anything else, including a
        // null name.
        if ("不限".equals(bean.name))
            holder.tv_value.setTextColor(
                ContextCompat.getColor(
                    holder.tv_value.context,
                    R.color.common_c_969ba7
                )
            )
        else
            holder.tv_value.setTextColor(
                ContextCompat.getColor(
                    holder.tv_value.context,
                    R.color.common_c_1a1a1a
                )
            )

        holder.tv_value.visibility = View.VISIBLE
        holder.iv_next.visibility = View.VISIBLE
        holder.rg_filter.visibility = View.VISIBLE
        // The old check is cleared and the listener detached before handleCheck runs, so checks
        // made during binding don't reach onCheckedChangedListener. A new listener bound to this
        // bean is attached further down.
        holder.rg_filter.clearCheck()
        holder.rg_filter.setOnCheckedChangeListener(null)

        if ("不限" == StringUtils.getNotNullString(
                bean.name
            ))
            holder.tv_value.setTextColor(holder.tv_value.getResources().getColor(R.color.common_c_969ba7))
        else
            holder.tv_value.setTextColor(holder.tv_value.getResources().getColor(R.color.common_c_1a1a1a))

        if ("5".equals(
                bean?.type
            )
        ) {
            // Radio rows hide the value text and the arrow; every other type hides the radio group
            // instead.
            holder.tv_value.visibility = View.GONE
            holder.iv_next.visibility = View.GONE

            // Only the first two options are used: the first labels rb_one and the second rb_two,
            // and each button is tagged with its option. With fewer than two options the buttons
            // are neither relabelled nor checked.
            if (CheckNullUtils.isNotEmpty(bean?.options) && bean.options.size >= 2) {
                var optionsEntity = bean.options[0]
                holder.rb_one.text = StringUtils.getNotNullString(optionsEntity.name)
                holder.rb_one.setTag(optionsEntity)

                optionsEntity = bean.options[1]
                holder.rb_two.text = StringUtils.getNotNullString(optionsEntity.name)
                holder.rb_two.setTag(optionsEntity)

                handleCheck(bean, holder)
            }
        } else {
            holder.rg_filter.visibility = View.GONE
        }

        // The listener captures this bean, so a change reports the bean bound to this holder most
        // recently; the checked button is looked up by id within the group.
        holder.rg_filter.setOnCheckedChangeListener(object : RadioGroup.OnCheckedChangeListener {
            override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
                if (onCheckedChangedListener != null)
                    onCheckedChangedListener!!.onCheckedChanged(
                        group?.findViewById<RadioButton>(checkedId),
                        bean
                    )
            }
        })

        // The divider was made visible at the start of binding, so only the last adapter position
        // hides it.
        if (holder.getAdapterPosition() == adapter.getItems()
                .size - 1
        ) {
            holder.view_divider.visibility = View.GONE
        }

    }

    /**
     * Checks the button for the option whose value equals the sampleValue field picked by
     * bean.key: car, house, marital to marriage, children to child. A match at index 0 checks
     * rb_one; a match at any later index checks rb_two. Example: key house with sampleValue.house
     * equal to options[1].value checks rb_two. Other keys check nothing.
     */
    private fun handleCheck(bean: SearchParameterEntity, holder: ViewHolder) {
        var index = 0;
        bean.options.forEach {
            when (StringUtils.getNotNullString(bean.key)) {
                "car" -> {
                    if (sampleValue?.car == it.value) {
                        if (index == 0) {
                            holder.rb_one.isChecked = true
                        } else {
                            holder.rb_two.isChecked = true
                        }
                    }
                }
                "house" -> {
                    if (sampleValue?.house == it.value) {
                        if (index == 0) {
                            holder.rb_one.isChecked = true
                        } else {
                            holder.rb_two.isChecked = true
                        }
                    }
                }
                "marital" -> {
                    if (sampleValue?.marriage == it.value) {
                        if (index == 0) {
                            holder.rb_one.isChecked = true
                        } else {
                            holder.rb_two.isChecked = true
                        }
                    }
                }
                "children" -> {
                    if (sampleValue?.child == it.value) {
                        if (index == 0) {
                            holder.rb_one.isChecked = true
                        } else {
                            holder.rb_two.isChecked = true
                        }
                    }
                }
            }
            index++
        }
    }

    /**
     * Looks up the row's views once, when the holder is created, and reuses them on every bind.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var view_divider: View = itemView.findViewById(R.id.view_divider)
        var cl_root: ConstraintLayout = itemView.findViewById(R.id.cl_root)
        var iv_next: ImageView = itemView.findViewById(R.id.iv_next)
        var tv_filter_name: TextView = itemView.findViewById(R.id.tv_filter_name)
        var tv_value: TextView = itemView.findViewById(R.id.tv_value)
        var rg_filter: RadioGroup = itemView.findViewById(R.id.rg_filter)
        var rb_one: RadioButton = itemView.findViewById(R.id.rb_one)
        var rb_two: RadioButton = itemView.findViewById(R.id.rb_two)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.cl_root -> {
                // Reads back the bean that onBindViewHolder stored as the tag.
                var bean = v.getTag() as SearchParameterEntity?
                if (onItemClickListener != null) {
                    onItemClickListener!!.OnItemClick(v, bean)
                }
            }
        }
    }

    /**
     * Receives the checked RadioButton, or null when findViewById finds none for the id, plus the
     * row's bean.
     */
    interface OnCheckedChangedListener {
        fun onCheckedChanged(
            view: RadioButton?,
            bean: SearchParameterEntity
        )
    }
}

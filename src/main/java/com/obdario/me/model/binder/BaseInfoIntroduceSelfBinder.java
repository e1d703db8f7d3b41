/*
 * Binds a BaseInfoIntroduceSelfBean row. The row is a title view with a status value and an
 * optional tip, plus either a plain description text or an AboutMeDataView with the user's
 * description and pictures. Each bind first resets the changeable views and then fills them from
 * the item's about-me data, so a recycled holder does not keep another item's state. The click
 * listener is attached once per holder in the ViewHolder constructor. It reads the bean back from
 * the row's tag and passes it to the onItemClickListener inherited from BaseItemViewBinder.
 */
package com.obdario.me.model.binder;

import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.obdario.commonlibrary.common.MSConfig;
import com.rensavio.obdario.commonlibrary.utils.CheckNullUtils;
import com.rensavio.obdario.commonlibrary.view.BaseItemViewBinder;
import com.obdario.R;
import com.obdario.common.util.StringUtil;
import com.obdario.control.init.ApplicationBase;
import com.obdario.me.model.bean.BaseInfoIntroduceSelfBean;
import com.obdario.me.view.view.AboutMeDataView;
import com.obdario.me.view.view.BaseinfoTitleView;

public class BaseInfoIntroduceSelfBinder extends BaseItemViewBinder<BaseInfoIntroduceSelfBean, BaseInfoIntroduceSelfBinder.ViewHolder> implements View.OnClickListener  {
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_baseinfo_introduce_self, parent, false);
        return new ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull final ViewHolder holder, @NonNull BaseInfoIntroduceSelfBean item) {
        // Set on every bind because the listener attached once in the holder constructor reads the
        // current bean from this tag.
        holder.rel_baseinfo_intro_self.setTag(item);

        holder.baseinfoTitleView.tv_base_info_title_name.setText(StringUtil.getNotNullString(item.getName()));

        // When the about-me info or its data is null, the views below keep these cleared values.
        holder.aboutMeDataView.setVisibility(View.GONE);
        holder.tv_introduce_desc.setVisibility(View.VISIBLE);
        holder.tv_introduce_desc.setText("");
        holder.baseinfoTitleView.tv_base_info_title_value.setText("");
        holder.baseinfoTitleView.tv_base_info_title_value.setTextColor(holder.defaultTitleValueColors);
        if (item.getUserAboutMeInfo() != null && item.getUserAboutMeInfo().getData() != null){
            // 关于我
            if (!StringUtil.stringNotEmpty(item.getUserAboutMeInfo().getData().getDescription()) || !CheckNullUtils.isNotEmpty(item.getUserAboutMeInfo().getData().getPic())) {
                // Reached when either the description or pic is empty, so both are needed for the
                // about-me view. Otherwise the plain text shows default_content.
                holder.aboutMeDataView.setVisibility(View.GONE);
                holder.tv_introduce_desc.setVisibility(View.VISIBLE);
                holder.tv_introduce_desc.setText(StringUtil.getNotNullString(item.getUserAboutMeInfo().getData().getDefault_content()));
            }else {
                holder.tv_introduce_desc.setVisibility(View.GONE);
                holder.aboutMeDataView.setVisibility(View.VISIBLE);
                // Passes the current user's id from MSConfig along with the description and
                // pictures.
                holder.aboutMeDataView.setData(item.getUserAboutMeInfo().getData().getDescription(),item.getUserAboutMeInfo().getData().getPic(),
                        MSConfig.getInstance().getObdarioUserId());
            }
            // The value starts as the verify desc. Status "-1" replaces it with "待完善" in purple,
            // "0" and "2" keep the desc in red, and any other status keeps the default text
            // colour.
            if (item.getUserAboutMeInfo().getData().getVerify() != null){
                holder.baseinfoTitleView.tv_base_info_title_value.setText(StringUtil.getNotNullString(item.getUserAboutMeInfo().getData().getVerify().getDesc()));
                if ("-1".equals(item.getUserAboutMeInfo().getData().getVerify().getStatus())){
                    holder.baseinfoTitleView.tv_base_info_title_value.setText("待完善");
                    holder.baseinfoTitleView.tv_base_info_title_value.setTextColor(ApplicationBase.ctx.getResources().getColor(R.color.common_c_a266ed));
                }else if ("0".equals(item.getUserAboutMeInfo().getData().getVerify().getStatus())){
                    holder.baseinfoTitleView.tv_base_info_title_value.setTextColor(ApplicationBase.ctx.getResources().getColor(R.color.common_c_ff4553));
                }else if ("2".equals(item.getUserAboutMeInfo().getData().getVerify().getStatus())){
                    holder.baseinfoTitleView.tv_base_info_title_value.setTextColor(ApplicationBase.ctx.getResources().getColor(R.color.common_c_ff4553));
                }
            }
        }


        // The tip line appears only with a non-empty tip description and is hidden otherwise,
        // which also clears it on reused holders.
        if (item.getIntroduceMyselfTips() != null &&
                StringUtil.stringNotEmpty(item.getIntroduceMyselfTips().getDesc())){
            holder.baseinfoTitleView.tv_base_info_tips.setVisibility(View.VISIBLE);
            holder.baseinfoTitleView.tv_base_info_tips.setText(item.getIntroduceMyselfTips().getDesc());
        }else {
            holder.baseinfoTitleView.tv_base_info_tips.setVisibility(View.GONE);
        }


    }

    @Override
    public void onClick(View v) {
        // The bean is passed on as read from the tag, with no null check. Nothing happens when no
        // listener is set.
        if (v.getId() == R.id.rel_baseinfo_intro_self){
            BaseInfoIntroduceSelfBean tag = (BaseInfoIntroduceSelfBean) v.getTag();
            if (onItemClickListener != null) {
                onItemClickListener.OnItemClick(v,tag);
            }
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout rel_baseinfo_intro_self;
        BaseinfoTitleView baseinfoTitleView;

        TextView tv_introduce_desc;
        AboutMeDataView aboutMeDataView;
        ColorStateList defaultTitleValueColors;

        ViewHolder(View itemView) {
            super(itemView);
            rel_baseinfo_intro_self = (RelativeLayout) itemView.findViewById(R.id.rel_baseinfo_intro_self);
            /**
             * 设置事件监听
             */
            rel_baseinfo_intro_self.setOnClickListener(BaseInfoIntroduceSelfBinder.this);
            baseinfoTitleView = itemView.findViewById(R.id.baseinfoTitleView);
            // Colours the title value has in the layout, saved so each bind can undo the red or
            // purple colour set by an earlier status.
            defaultTitleValueColors = baseinfoTitleView.tv_base_info_title_value.getTextColors();
            tv_introduce_desc = itemView.findViewById(R.id.tv_introduce_desc);
            aboutMeDataView = itemView.findViewById(R.id.aboutMeDataView);
        }
    }
}

/*
 * Binds the personal signature entry of the base-info list to a row with a title block and a body
 * text. The bound bean is stored as the row's tag, and a click listener attached once in the
 * holder reads it back, so a tap reports the bean from the latest bind. An empty value falls back
 * to an app-wide default signature text with a placeholder status in the title.
 */
package com.obdario.me.model.binder;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.obdario.commonlibrary.view.BaseItemViewBinder;
import com.obdario.R;
import com.obdario.common.util.AppTool;
import com.obdario.common.util.StringUtil;
import com.obdario.control.init.ApplicationBase;
import com.obdario.me.model.bean.BaseInfoBean;
import com.obdario.me.view.view.BaseinfoTitleView;

public class BaseInfoPersonalSignBinder extends BaseItemViewBinder<BaseInfoBean, BaseInfoPersonalSignBinder.ViewHolder> implements View.OnClickListener {
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_baseinfo_personal_sign, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull BaseInfoPersonalSignBinder.ViewHolder holder, @NonNull BaseInfoBean item) {
        holder.rel_baseinfo_personal_sign.setTag(item);
        holder.baseinfoTitleView.tv_base_info_title_name.setText(StringUtil.getNotNullString(item.getName()));
        // A filled value clears the title status, since a recycled row may still show the
        // placeholder from an earlier empty bind.
        if (!StringUtil.stringEmpty(item.getValue())) {
            holder.baseinfoTitleView.tv_base_info_title_value.setText("");
            holder.tv_persosnal_sign.setText(StringUtil.getNotNullString(item.getValue()));
        } else {
            holder.tv_persosnal_sign.setText(StringUtil.getNotNullString(ApplicationBase.getAfterBean().getSigntext_default()));
            holder.baseinfoTitleView.tv_base_info_title_value.setText("待完善");
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rel_baseinfo_personal_sign) {
            // Either a missing inherited listener or a missing tag turns the tap into a no-op.
            BaseInfoBean bean = (BaseInfoBean) v.getTag();
            if (BaseInfoPersonalSignBinder.this.onItemClickListener != null && bean != null) {
                BaseInfoPersonalSignBinder.this.onItemClickListener.OnItemClick(v, bean);
            }
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout rel_baseinfo_personal_sign;
        BaseinfoTitleView baseinfoTitleView;
        TextView tv_persosnal_sign;

        ViewHolder(View itemView) {
            super(itemView);
            rel_baseinfo_personal_sign = (RelativeLayout)itemView.findViewById(R.id.rel_baseinfo_personal_sign);
            rel_baseinfo_personal_sign.setOnClickListener(BaseInfoPersonalSignBinder.this);
            baseinfoTitleView = itemView.findViewById(R.id.baseinfoTitleView) ;
            // Styling is applied once per holder: 16dp top and 10dp bottom padding converted to
            // pixels, no side padding, and a normal-weight title font.
            baseinfoTitleView.cl_base_info_title.setPadding(0, AppTool.dip2px(ApplicationBase.ctx,16), 0, AppTool.dip2px(ApplicationBase.ctx,10));
            baseinfoTitleView.tv_base_info_title_name.setTypeface(Typeface.DEFAULT,Typeface.NORMAL);
            tv_persosnal_sign = itemView.findViewById(R.id.tv_persosnal_sign);
        }
    }
}

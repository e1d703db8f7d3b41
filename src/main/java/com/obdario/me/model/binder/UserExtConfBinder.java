/*
 * Binds one selectable label option of an extended profile setting. The option's isSelected value
 * picks the selected or default text color and background. Each bind stores the item and its
 * holder as tags on the row view. The shared onClick reads the item tag back and passes it, with
 * the view, to the inherited onItemClickListener.
 */
package com.obdario.me.model.binder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.android.sdk.utils.log.RensaVioLog;
import com.rensavio.obdario.commonlibrary.view.BaseItemViewBinder;
import com.obdario.R;
import com.obdario.control.init.ApplicationBase;
import com.obdario.me.model.bean.UserExtConfBean;

import java.util.List;

/**
 * 个人资料扩展选项绑定
 * <p>
 */
public class UserExtConfBinder extends BaseItemViewBinder<UserExtConfBean.UserExtConfData.ConfData.ConfItemData, UserExtConfBinder.ViewHolder> implements View.OnClickListener {
    private static final String TAG = "UserExtConfBinder";
    /**
     * Held only for callers through getType and setType; nothing in this class reads it.
     */
    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    protected ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View         view   = inflater.inflate(R.layout.item_user_ext_conf, parent, false);
        ViewHolder   holder = new ViewHolder(view);
        return holder;
    }


    /**
     * Payload binds go to the superclass and then log the payload count; this method applies no
     * partial updates of its own.
     */
    @Override
    protected void onBindViewHolder(ViewHolder holder, UserExtConfBean.UserExtConfData.ConfData.ConfItemData item, List<Object> payloads) {
        super.onBindViewHolder(holder, item, payloads);

        RensaVioLog.d(TAG, "payloads==" + payloads.size());
    }

    @Override
    protected void onBindViewHolder(ViewHolder holder, UserExtConfBean.UserExtConfData.ConfData.ConfItemData item) {
        holder.tv_value.setText(item.getValue());
        // Only the exact value 1 counts as selected; any other value gets the default look.
        if (1 == item.getIsSelected()) {
            holder.tv_value.setTextColor(ApplicationBase.ctx.getResources().getColor(R.color.common_c_ff1556));
            holder.tv_value.setBackgroundResource(R.drawable.kxq_user_labl_select_bg);
        } else {
            holder.tv_value.setTextColor(ApplicationBase.ctx.getResources().getColor(R.color.common_c_969ba7));
            holder.tv_value.setBackgroundResource(R.drawable.kxq_user_labl_default_bg);
        }
        holder.rel_user_ext_conf.setOnClickListener(this);
        // The row carries two tags. The plain tag holds the item, which onClick reads, and the tag
        // keyed by rel_user_ext_conf holds this holder for code that needs the holder from the
        // clicked view.
        holder.rel_user_ext_conf.setTag(item);
        holder.rel_user_ext_conf.setTag(R.id.rel_user_ext_conf, holder);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout rel_user_ext_conf;
        public TextView       tv_value;

        ViewHolder(View itemView) {
            super(itemView);
            rel_user_ext_conf = itemView.findViewById(R.id.rel_user_ext_conf);
            tv_value = itemView.findViewById(com.talraro.jy.R.id.tv_value);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rel_user_ext_conf:
                // The item comes from the plain tag set on each bind, so it always matches the
                // row's latest binding.
                UserExtConfBean.UserExtConfData.ConfData.ConfItemData item = (UserExtConfBean.UserExtConfData.ConfData.ConfItemData) v.getTag();

                if (onItemClickListener != null) {
                    onItemClickListener.OnItemClick(v, item);
                }
                break;
            default:
                break;
        }
    }
}

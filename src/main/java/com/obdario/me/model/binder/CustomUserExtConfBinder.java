/*
 * Binds a CustomUserExtConf row whose only behaviour is a tap that opens CustomLabelActivity for a
 * result. Each bind stores the row's context and tags the row with its item, so the binder itself,
 * acting as the shared click listener, can recover the item when the row is tapped. The tap does
 * nothing beyond an optional toast when the maintenance switch is on, when the tag or context
 * cannot be used, or when the item already holds its maximum number of selections.
 */
package com.obdario.me.model.binder;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.android.sdk.utils.helper.ToastHelper;
import com.obdario.R;
import com.obdario.control.init.ApplicationBase;
import com.obdario.me.model.bean.CustomUserExtConf;
import com.obdario.me.view.activity.CustomLabelActivity;
import com.obdario.me.view.activity.LabelActivity;

import me.drakeet.multitype.ItemViewBinder;

public class CustomUserExtConfBinder extends ItemViewBinder<CustomUserExtConf, CustomUserExtConfBinder.ViewHolder> implements View.OnClickListener {

    /**
     * Context of the most recently bound row, shared by all rows; onClick launches anything only
     * when it is a LabelActivity.
     */
    private Context context;

    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    protected ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_custom_user_ext_conf, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(ViewHolder holder, CustomUserExtConf item) {
        context = holder.itemView.getContext();

        holder.rel_custom_user_ext_conf.setOnClickListener(this);
        holder.rel_custom_user_ext_conf.setTag(item);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rel_custom_user_ext_conf) {
            // A show_switch of "1" blocks the feature before the row's tag is even read.
            if("1".equals(ApplicationBase.getAfterBean().getShow_switch())){
                ToastHelper.showDefaultToast("系统维护中，暂停使用该功能");
                return;
            }
            CustomUserExtConf bean = (CustomUserExtConf) v.getTag();
            if (bean == null) {
                return;
            }
            if (context == null || !(context instanceof LabelActivity)) {
                return;
            }
            // Example: max_select_count 3 with three entries in itemDatas gives 3 >= 3, so the
            // limit toast shows and nothing opens.
            if(bean.getItemDatas().size() >= bean.getMax_select_count()){
                ToastHelper.showDefaultToast("标签最多选择" + bean.getMax_select_count() + "项");
                return;
            }
            // The custom label's type becomes the request code of startActivityForResult on the
            // hosting LabelActivity.
            Intent intent = new Intent(context, CustomLabelActivity.class);
            intent.putExtra("customLabel",bean.getCustomLabel());
            ((LabelActivity) context).startActivityForResult(intent,bean.getCustomLabel().getType());
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout rel_custom_user_ext_conf;
        ImageView iv_next;

        ViewHolder(View itemView) {
            super(itemView);

            rel_custom_user_ext_conf = (RelativeLayout) itemView.findViewById(R.id.rel_custom_user_ext_conf);
            iv_next = (ImageView) itemView.findViewById(R.id.iv_next);
        }
    }
}

/*
 * Shows OccupationBean rows as a single-choice list and reports the selected item to an optional
 * listener. A full bind paints the row, tags it with its adapter position and registers the binder
 * as its click handler. onClick uses that tag to move the selection: it clears the old item
 * through selectedPosition and marks the new one, each through notifyItemChanged with a Boolean
 * payload. A payload bind only repaints the background, and every bind of a selected item, full or
 * partial, calls the listener with it.
 */
package com.obdario.view.model.binder;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.android.sdk.utils.CheckNullUtils;
import com.rensavio.obdario.commonlibrary.utils.DisplayUtils;
import com.obdario.R;
import com.obdario.common.util.CommonUtils;
import com.obdario.common.util.StringUtil;
import com.obdario.view.model.bean.OccupationBean;

import java.util.List;

import me.drakeet.multitype.ItemViewBinder;

public class OccupationOneBinder extends ItemViewBinder<OccupationBean, OccupationOneBinder.ViewHolder> implements View.OnClickListener {
    /**
     * Index of the selected item, starting at 0, so the data should start with its first item
     * selected or with none selected; onClick keeps it in step with the items' selected flags.
     */
    public int selectedPosition = 0;
    private OnOccupationOnecClickListener onOccupationOnecClickListener;

    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.occupatin_one_binder,parent,false);
        return new ViewHolder(root);
    }

    /**
     * Left empty because the payload overload below handles both full and partial binds.
     */
    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull OccupationBean item) {

    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull OccupationBean item,@NonNull List<Object> payloads) {
        if(CheckNullUtils.isNotEmpty(payloads)) {
            // Only the first payload is read, and only when it is a Boolean; any other payload
            // changes nothing here but still reaches the listener check below.
            if(payloads.get(0) instanceof Boolean){
                boolean isSelected = (boolean) payloads.get(0);
                holder.rel_root.setBackgroundResource(isSelected?R.color.common_c_f3f0f1:R.color.white);
            }
        }else{
            holder.rel_root.setBackgroundResource(item.isSelected()?R.color.common_c_f3f0f1:R.color.white);
            holder.rel_root.setOnClickListener(this);
            holder.rel_root.setTag(getPosition(holder));

            holder.tv_tag.setText(StringUtil.getNotNullString(item.getTag()));
            // An empty color keeps the drawable's current color; a non-empty value must be in a
            // format Color.parseColor accepts, or it throws.
            if (!TextUtils.isEmpty(item.getColor())) {
                holder.drawable.setColor(Color.parseColor(item.getColor()));
            }
            holder.tv_tag.setBackgroundDrawable(holder.drawable);
            holder.tv_name.setText(StringUtil.getNotNullString(item.getName()));
        }

        if(item.isSelected()){
            if(null != onOccupationOnecClickListener) {
                onOccupationOnecClickListener.OnOccupationOnecClick(item);
            }
        }
    }

    @Override
    public void onClick(View view) {
        if(view.getId() == R.id.rel_root){
            Integer pos = (Integer) view.getTag();
            if(getAdapter().getItems().size() > pos && getAdapter().getItems().get(pos) instanceof OccupationBean){
                // Example: with item 0 selected, a tap on row 2 clears item 0 and repaints it with
                // payload false, then selects item 2, repaints it with payload true and stores 2.
                if(selectedPosition != pos){
                    if(getAdapter().getItems().size() > selectedPosition){
                        OccupationBean selectedECPBean = (OccupationBean) getAdapter().getItems().get(selectedPosition);
                        selectedECPBean.setSelected(false);
                        getAdapter().notifyItemChanged(selectedPosition,selectedECPBean.isSelected());
                    }

                    OccupationBean ECPBean = (OccupationBean) getAdapter().getItems().get(pos);
                    ECPBean.setSelected(true);
                    getAdapter().notifyItemChanged(pos,ECPBean.isSelected());
                    selectedPosition = pos;
                }else{
                    OccupationBean ECPBean = (OccupationBean) getAdapter().getItems().get(pos);
                    // Tapping the already selected row repaints it only when its name equals this
                    // literal, and that payload bind fires the listener again.
                    if("自定义职业".equals(ECPBean.getName())){
                        getAdapter().notifyItemChanged(pos,true);
                    }
                }
            }

        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_tag;
        TextView tv_name;

        RelativeLayout rel_root;

        GradientDrawable drawable = new GradientDrawable();

        ViewHolder(View itemView) {
            super(itemView);
            // A 90dp radius fully rounds the ends of any tag up to 180dp tall.
            drawable.setCornerRadius(DisplayUtils.dpToPx(itemView.getContext(), 90));

            tv_tag = itemView.findViewById(R.id.tv_tag);
            tv_name = itemView.findViewById(com.rensavio.im.R.id.tv_name);

            rel_root = itemView.findViewById(R.id.rel_root);
            CommonUtils.setItemHeight(rel_root);
        }
    }

    public void setOnOccupationOnecClickListener(OnOccupationOnecClickListener onOccupationOnecClickListener) {
        this.onOccupationOnecClickListener = onOccupationOnecClickListener;
    }

    public interface OnOccupationOnecClickListener{
        void OnOccupationOnecClick(OccupationBean item);
    }

}

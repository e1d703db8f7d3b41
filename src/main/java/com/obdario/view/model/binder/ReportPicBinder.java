/*
 * Shows report pictures in a three-column grid. Each cell is either a placeholder add tile or an
 * image loaded with rounded corners, with an optional delete button. Both the picture view and the
 * delete view carry the bound ReportPicBean as their tag and share one click listener, which
 * passes the view and that bean to the inherited onItemClickListener. Each bind also sets the
 * picture's horizontal alignment from its column.
 */
package com.obdario.view.model.binder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.rensavio.obdario.commonlibrary.view.BaseItemViewBinder;
import com.obdario.R;
import com.obdario.common.util.AppTool;
import com.obdario.common.util.StringUtil;
import com.obdario.control.init.ApplicationBase;

import java.io.Serializable;

public class ReportPicBinder extends BaseItemViewBinder< ReportPicBinder.ReportPicBean, ReportPicBinder.ViewHolder> implements View.OnClickListener {

    /**
     * Corner radius for loaded images: 8dp converted to pixels once, from the application context,
     * when the binder is created.
     */
    private  int radius = AppTool.dip2px(ApplicationBase.ctx,8f);

    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.binder_report_pic,parent,false);

        return new ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull ReportPicBean item) {
        // Tags are reset on every bind, so clicks on a reused holder report the current bean.
        holder.iv_del.setTag(item);
        holder.iv_pic.setTag(item);

        // Add tiles show the fixed add drawable and never call the image loader; other items load
        // pic, after a null value is turned into a non-null string.
        if(item.isAdd()){
            holder.iv_pic.setImageResource(R.drawable.kxq_photo_add);
        }else {
            RensaVioImageLoader.getInstance().displayImageRound(holder.itemView.getContext(), StringUtil.getNotNullString(item.getPic()), holder.iv_pic, radius);
        }

        if(item.isShowDel()){
            holder.iv_del.setVisibility(View.VISIBLE);
        }else{
            holder.iv_del.setVisibility(View.GONE);
        }

        // All three alignment rules are cleared first, because a recycled holder may still carry
        // the rule set for a different column.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.iv_pic.getLayoutParams();
        params.addRule(RelativeLayout.CENTER_IN_PARENT,0);
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT,0);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,0);
        // Within each row of three, column 0 aligns left, 1 centres and 2 aligns right.
        // NO_POSITION leaves none of the three rules set.
        int position = holder.getAdapterPosition() % 3;
        if(position == 0){
            params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        }else if(position == 1){
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
        }else if(position == 2){
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        }
        // Setting the params back makes the view apply the changed rules.
        holder.iv_pic.setLayoutParams(params);
    }



    @Override
    public void onClick(View view) {
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout rel_pic;
        ImageView iv_del;
        ImageView iv_pic;

        ViewHolder(View itemView) {
            super(itemView);
            rel_pic = itemView.findViewById(R.id.rel_pic);

            iv_del = itemView.findViewById(R.id.iv_del);
            iv_del.setOnClickListener(mOnClickListener);

            iv_pic = itemView.findViewById(com.talraro.jy.R.id.iv_pic);
            iv_pic.setOnClickListener(mOnClickListener);
        }
    }

    /**
     * Created with the binder, so it is already set when the ViewHolder constructors read it; it
     * does nothing while onItemClickListener is null.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if(onItemClickListener != null){
                onItemClickListener.OnItemClick(v,v.getTag());
            }
        }
    };

    public static class ReportPicBean implements Serializable {
        private static final long serialVersionUID = 4430375850093426095L;
        /**
         * A new bean shows the delete button and is not an add tile; an add tile is made by
         * calling setAdd(true).
         */
        private boolean showDel = true;
        private boolean isAdd = false;
        private String pic;

        public ReportPicBean(String pic) {
            this.pic = pic;
        }

        public boolean isAdd() {
            return isAdd;
        }

        public void setAdd(boolean add) {
            isAdd = add;
        }

        public boolean isShowDel() {
            return showDel;
        }

        public void setShowDel(boolean showDel) {
            this.showDel = showDel;
        }

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }
    }
}

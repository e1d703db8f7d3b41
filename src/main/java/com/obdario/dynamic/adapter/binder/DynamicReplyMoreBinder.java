/*
 * Binds the toggle row that expands or collapses a comment's replies. Its text and arrow depend on
 * the item's reply_type. A tap on cl_up_down passes the item to onItemClickListener, and the
 * receiver decides what to do with the list.
 */
package com.obdario.dynamic.adapter.binder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.obdario.commonlibrary.view.BaseItemViewBinder;
import com.obdario.R;
import com.obdario.dynamic.entity.CommentsInfo;

/**
 * 更多回复
 */
public class DynamicReplyMoreBinder extends BaseItemViewBinder<CommentsInfo, DynamicReplyMoreBinder.ViewHolder> implements View.OnClickListener{

    @Override
    protected ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.binder_dynamic_reply_more, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(ViewHolder holder, final CommentsInfo item) {
        // reply_type 2 shows the collapse label with an up arrow, and 1 shows the expand label
        // with a down arrow. Any other value leaves the text and icon unchanged, so a recycled
        // holder keeps whatever the previous item set.
        if (2 == item.getReply_type()){
            holder.tv_up_down.setText("—— 收起");
            holder.iv_up_down.setImageResource(R.drawable.kxq_reply_up);
        }else if (1 == item.getReply_type()){
            holder.tv_up_down.setText("—— 展开更多回复");
            holder.iv_up_down.setImageResource(R.drawable.kxq_reply_down);
        }
        // This listener is replaced on each bind, so the captured item is the one currently shown
        // in the row.
        holder.cl_up_down.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null){
                    onItemClickListener.OnItemClick(v,item);
                }
            }
        });


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){


        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        ConstraintLayout cl_up_down;
        TextView tv_up_down;
        ImageView iv_up_down;


        ViewHolder(View itemView) {
            super(itemView);
            cl_up_down = itemView.findViewById(R.id.cl_up_down);
            tv_up_down = itemView.findViewById(R.id.tv_up_down);
            iv_up_down = itemView.findViewById(R.id.iv_up_down);
        }
    }
}

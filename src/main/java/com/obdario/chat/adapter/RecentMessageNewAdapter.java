package com.obdario.chat.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.rensavio.obdario.commonlibrary.view.refresh.adapter.BaseRensaVioAdapter;
import com.rensavio.obdario.commonlibrary.view.refresh.adapter.BaseRensaVioViewHolder;
import com.obdario.R;
import com.obdario.chat.entity.RecentMessage;

import java.util.List;

/**
 * 最新聊天列表（RecyclerView）。setShowSelected(true) 时每行显示勾选框（批量删除聊天用）。
 */
public class RecentMessageNewAdapter extends BaseRensaVioAdapter<RecentMessage, RecentMessageNewAdapter.ViewHolder> {

    private boolean showSelected = false;

    public RecentMessageNewAdapter(List<RecentMessage> data, Context context) {
        super(data, context);
    }

    /** 是否显示勾选框 */
    public void setShowSelected(boolean showSelected) {
        this.showSelected = showSelected;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recent_message_new, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void convert(ViewHolder holder, RecentMessage item, int position) {
        holder.row.bind(item, showSelected);
    }

    static class ViewHolder extends BaseRensaVioViewHolder {
        final RecentMessageAdapter.RecentViewHolder row;

        ViewHolder(View itemView) {
            super(itemView);
            row = new RecentMessageAdapter.RecentViewHolder(itemView);
        }
    }
}

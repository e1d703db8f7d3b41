package com.rensavio.obdario.commonlibrary.binder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.obdario.commonlibrary.bean.LineBean;

import me.drakeet.multitype.ItemViewBinder;

/**
 * 显示LineBean：一条1像素高的浅灰色分隔线
 */
public class CommonLineBinder extends ItemViewBinder<LineBean, CommonLineBinder.ViewHolder> {

    private static final int LINE_COLOR = 0xFFEEEEEE;

    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View line = new View(parent.getContext());
        line.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        line.setBackgroundColor(LINE_COLOR);
        return new ViewHolder(line);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull LineBean item) {
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ViewHolder(View itemView) {
            super(itemView);
        }
    }
}

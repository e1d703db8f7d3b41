/*
 * Shows one grid block of menu entries: each bound MeMenuLayoutBean supplies a list of MeMenuBean
 * items, which a nested RecyclerView lays out four per row through a KXQMeMenuBinder. A tap on any
 * entry is passed on to this binder's own item-click listener. The host therefore registers one
 * listener here and never touches the nested binder.
 */
package com.obdario.me.model.binder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.obdario.commonlibrary.view.BaseItemViewBinder;
import com.obdario.R;
import com.obdario.me.model.bean.MeMenuBean;
import com.obdario.me.model.bean.MeMenuLayoutBean;

import me.drakeet.multitype.MultiTypeAdapter;

/**
 * 我的页面相关
 */
public class MeMenuLayoutBinder extends BaseItemViewBinder<MeMenuLayoutBean, MeMenuLayoutBinder.ViewHolder> {
    private static final String TAG = "CommonSpaceBinder";

    @Override
    protected MeMenuLayoutBinder.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.kxq_adapter_me_menu_layout, parent, false);
        MeMenuLayoutBinder.ViewHolder vh = new MeMenuLayoutBinder.ViewHolder(view);
        return vh;
    }

    @Override
    protected void onBindViewHolder(MeMenuLayoutBinder.ViewHolder holder, MeMenuLayoutBean item) {
        Context context = holder.itemView.getContext();
        // 导航
        MultiTypeAdapter navAdapter = new MultiTypeAdapter(item.getMeMenuBeans());
        // A fresh adapter and nested binder are built on every bind, so rebinding a recycled row
        // fully replaces the old entries instead of mutating them.
        final KXQMeMenuBinder navBinder = new KXQMeMenuBinder();
        navBinder.setOnItemClickListener(new OnItemClickListener<MeMenuBean>() {
            @Override
            public void OnItemClick(View view, MeMenuBean item) {
                // The inherited listener is read when the tap happens, not when the row is bound,
                // so a listener set after binding still receives clicks.
                if (onItemClickListener != null) {
                    onItemClickListener.OnItemClick(view, item);
                }
            }
        });
        navAdapter.register(MeMenuBean.class, navBinder);
        // Span count 4 means, for example, eight entries fill exactly two rows and a ninth starts
        // a third row alone.
        GridLayoutManager navLayoutManager = new GridLayoutManager(context, 4);
        holder.menu_rv.setLayoutManager(navLayoutManager);
        holder.menu_rv.setAdapter(navAdapter);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        RecyclerView menu_rv;

        ViewHolder(View itemView) {
            super(itemView);
            menu_rv = (RecyclerView) itemView.findViewById(R.id.menu_rv);
        }
    }

}

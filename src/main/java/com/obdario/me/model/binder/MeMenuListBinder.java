/*
 * Shows a vertical list of MeMenuBean rows inside one outer row. Each bean is routed by a Linker
 * to either MeMenuBinder or MeMenuEmptyBinder, depending on whether it is marked hidden.
 * Everything is rebuilt on each bind from the bean's list.
 */
package com.obdario.me.model.binder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obdario.R;
import com.obdario.me.model.bean.MeMenuBean;
import com.obdario.me.model.bean.MeMenuListBean;

import me.drakeet.multitype.ItemViewBinder;
import me.drakeet.multitype.Linker;
import me.drakeet.multitype.MultiTypeAdapter;

/**
 * 我的 - 菜单列表
 */
public class MeMenuListBinder extends ItemViewBinder<MeMenuListBean, MeMenuListBinder.ViewHolder> {

    public static final String TAG = "MeMenuListBinder";

    private Context mContext;

    @Override
    protected MeMenuListBinder.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_me_list_menu, parent, false);
        MeMenuListBinder.ViewHolder vh = new MeMenuListBinder.ViewHolder(view);
        return vh;
    }

    @Override
    protected void onBindViewHolder(MeMenuListBinder.ViewHolder viewHolder, MeMenuListBean meMenuBeanList) {
        // With no bean or no list, the bind returns before touching the nested RecyclerView, so
        // nothing new is attached to it.
        if (meMenuBeanList == null || meMenuBeanList.getMeMenuBeanList() == null) {
            return;
        }
        // A vertical, non-reversed list, built from the nested view's own context rather than the
        // stored field.
        viewHolder.recycle_view.setLayoutManager(new LinearLayoutManager(viewHolder.recycle_view.getContext(), LinearLayoutManager.VERTICAL, false));
        // The nested view's size does not change when the adapter's contents change, so
        // RecyclerView can skip re-measuring itself on item updates.
        viewHolder.recycle_view.setHasFixedSize(true);

        MultiTypeAdapter multiTypeAdapter = new MultiTypeAdapter(meMenuBeanList.getMeMenuBeanList());
        MeMenuBinder meMenuBinder = new MeMenuBinder();
        // The Linker's return value picks a binder by its position in the to(...) call: 0 selects
        // MeMenuBinder and 1 selects MeMenuEmptyBinder. A bean whose isItemHide() is true
        // therefore gets the empty binder, and every other bean gets the normal one.
        multiTypeAdapter.register(MeMenuBean.class).to(meMenuBinder, new MeMenuEmptyBinder()).withLinker(new Linker<MeMenuBean>() {
            @Override
            public int index(int position, MeMenuBean meMenuBean) {
                if (meMenuBean.isItemHide()) {
                    return 1;
                }
                return 0;
            }
        });

        // The adapter is attached only after registration, so the first layout pass already knows
        // both binders.
        viewHolder.recycle_view.setAdapter(multiTypeAdapter);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        RecyclerView recycle_view;

        ViewHolder(View itemView) {
            super(itemView);
            recycle_view = (RecyclerView) itemView.findViewById(R.id.recycle_view);
        }
    }
}

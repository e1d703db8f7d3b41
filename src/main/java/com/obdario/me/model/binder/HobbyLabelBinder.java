/*
 * Shows a set of hobby labels as a nested list inside one row of an outer list. Each holder owns
 * an items list, a MultiTypeAdapter built on it and a UserExtConfBinder registered for
 * ConfItemData, and binding refills that list from the HobbyLabelBean. Taps on a nested label and
 * taps on the row root both end at this binder's onItemClickListener, with the nested ConfItemData
 * or the root's tag respectively.
 */
package com.obdario.me.model.binder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.obdario.commonlibrary.utils.CheckNullUtils;
import com.rensavio.obdario.commonlibrary.view.BaseItemViewBinder;
import com.obdario.R;
import com.obdario.common.util.layout.FlowLayoutManager;
import com.obdario.common.view.NestedRecyclerView;
import com.obdario.me.model.bean.UserExtConfBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

public class HobbyLabelBinder extends BaseItemViewBinder<HobbyLabelBinder.HobbyLabelBean, HobbyLabelBinder.ViewHolder> implements View.OnClickListener {
    private static final String TAG = "UserExtConfBinder";

    @Override
    protected ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.binder_hobby_label, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(ViewHolder holder, HobbyLabelBean item) {
        // Only when CheckNullUtils.isNotEmpty passes is the holder's list replaced in place and
        // the adapter refreshed; otherwise the holder keeps whatever it last showed.
        if (CheckNullUtils.isNotEmpty(item.getDatas())) {
            holder.items.clear();
            holder.items.addAll(item.getDatas());
            holder.multiTypeAdapter.notifyDataSetChanged();
        }
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rel_root) {
            // The root's tag is cast to ConfItemData and forwarded as it is, including when it is
            // null.
            UserExtConfBean.UserExtConfData.ConfData.ConfItemData item = (UserExtConfBean.UserExtConfData.ConfData.ConfItemData) v.getTag();
            if (onItemClickListener != null) {
                onItemClickListener.OnItemClick(v, item);
            }
        }
    }

    public static class HobbyLabelBean implements Serializable {
        private List<UserExtConfBean.UserExtConfData.ConfData.ConfItemData> datas;

        public HobbyLabelBean(List<UserExtConfBean.UserExtConfData.ConfData.ConfItemData> datas) {
            this.datas = datas;
        }

        public List<UserExtConfBean.UserExtConfData.ConfData.ConfItemData> getDatas() {
            return datas;
        }

        public void setDatas(List<UserExtConfBean.UserExtConfData.ConfData.ConfItemData> datas) {
            this.datas = datas;
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        MultiTypeAdapter multiTypeAdapter;
        RelativeLayout rel_root;
        NestedRecyclerView recyclerView;

        /**
         * Raw list handed to the adapter at construction; onBindViewHolder clears and refills this
         * same instance rather than swapping in a new list.
         */
        List items = new ArrayList();

        ViewHolder(View itemView) {
            super(itemView);
            rel_root = (RelativeLayout) itemView.findViewById(R.id.rel_root);
            rel_root.setOnClickListener(HobbyLabelBinder.this);
            // This id is taken from com.rensavio.im.R rather than the app's R.
            recyclerView = (NestedRecyclerView) itemView.findViewById(com.rensavio.im.R.id.recyclerView);
            FlowLayoutManager manager = new FlowLayoutManager();
            recyclerView.setLayoutManager(manager);
            multiTypeAdapter = new MultiTypeAdapter(items);
            UserExtConfBinder userExtConfBinder = new UserExtConfBinder();
            userExtConfBinder.setOnItemClickListener(new OnItemClickListener<UserExtConfBean.UserExtConfData.ConfData.ConfItemData>() {
                @Override
                public void OnItemClick(View view, UserExtConfBean.UserExtConfData.ConfData.ConfItemData item) {
                    // The outer listener is read at tap time, so a listener set after the holder
                    // was built still receives nested clicks.
                    if (HobbyLabelBinder.this.onItemClickListener != null) {
                        HobbyLabelBinder.this.onItemClickListener.OnItemClick(view, item);
                    }
                }
            });
            // Every element placed in items must be a ConfItemData, the only type registered on
            // this adapter.
            multiTypeAdapter.register(UserExtConfBean.UserExtConfData.ConfData.ConfItemData.class, userExtConfBinder);
            recyclerView.setAdapter(multiTypeAdapter);
        }


    }
}

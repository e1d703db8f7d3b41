/*
 * Shows the empty state of the intimacy list as a single row whose tv_chat button sends the user
 * elsewhere in the app by handing a fixed in-app route to ParseJsonData.parseWebViewTag.
 * IntimacyEmptyBean carries no data; its type alone maps a list item to this binder.
 */
package com.obdario.chat.model.binder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obdario.R;
import com.obdario.common.json.ParseJsonData;

import me.drakeet.multitype.ItemViewBinder;

/**
 * 亲密的人空状态
 */
public class IntimacyEmptyBinder extends ItemViewBinder<IntimacyEmptyBinder.IntimacyEmptyBean, IntimacyEmptyBinder.ViewHolder> implements View.OnClickListener {

    @Override
    protected ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_intimacy_empty, parent, false);
        return new ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(ViewHolder holder, IntimacyEmptyBean item) {
        // The binder itself is the click listener, so onClick tells views apart by id.
        holder.tv_chat.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_chat:
                ParseJsonData.parseWebViewTag("obdario://nearlist", v.getContext());
                break;
            default:
                break;
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_chat;

        ViewHolder(View itemView) {
            super(itemView);
            tv_chat = itemView.findViewById(R.id.tv_chat);
        }
    }

    public static class IntimacyEmptyBean {

    }
}

/*
 * Binds the heading row above a conversation's message results, with a rounded avatar and a title
 * taken from SearchMsgTitleBean. No click handling is attached, so rel_search_msg_title is looked
 * up but only held.
 */
package com.obdario.chat.model.binder;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.obdario.commonlibrary.common.DPConstants;
import com.obdario.R;
import com.obdario.chat.model.bean.SearchMsgTitleBean;

import me.drakeet.multitype.ItemViewBinder;

public class SearchMsgTitleBinder extends ItemViewBinder<SearchMsgTitleBean, SearchMsgTitleBinder.ViewHolder> {
    @Override
    protected ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_search_msg_title, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(ViewHolder holder, SearchMsgTitleBean item) {
        // Uses the same rounding size, DP_7, as the other search binders' avatars.
        RensaVioImageLoader.getInstance().displayImageRound(holder.iv_avatar.getContext(), StringUtils.getNotNullString(item.getAvatar()), holder.iv_avatar, DPConstants.DP_7);
        // A null or empty title is written as an empty string, so each bind overwrites the text
        // left by the previous item in a recycled view.
        holder.tv_msg_title.setText(TextUtils.isEmpty(item.getMsgTitle()) ? "" : item.getMsgTitle());
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        ImageView iv_avatar;
        RelativeLayout rel_search_msg_title;
        TextView tv_msg_title;

        ViewHolder(View itemView) {
            super(itemView);
            iv_avatar = itemView.findViewById(com.talraro.jy.R.id.iv_avatar);
            rel_search_msg_title = itemView.findViewById(R.id.rel_search_msg_title);
            tv_msg_title = itemView.findViewById(R.id.tv_msg_title);
        }
    }
}

/*
 * Binds the "see more" row in the search list, which shows the bean's title. Tapping it opens
 * MessageMoreSearchActivity with the bean's search text and search type as the extras
 * "searchField" and "searchType". The bean passes from onBindViewHolder to onClick through the
 * row's tag, and one binder instance listens to every row it binds.
 */
package com.obdario.chat.model.binder;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obdario.R;
import com.obdario.chat.activity.MessageMoreSearchActivity;
import com.obdario.chat.model.bean.SearchMoreBean;

import me.drakeet.multitype.ItemViewBinder;

public class SearchMoreBinder extends ItemViewBinder<SearchMoreBean, SearchMoreBinder.ViewHolder> implements View.OnClickListener {
    @Override
    protected ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_search_more, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(ViewHolder holder, SearchMoreBean item) {
        holder.rel_search_more.setOnClickListener(this);
        // The tag is refreshed on every bind so a recycled row carries its current bean into
        // onClick.
        holder.rel_search_more.setTag(item);
        holder.tv_search_more_title.setText(item.getTitle());
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.rel_search_more:
                SearchMoreBean bean = (SearchMoreBean) v.getTag();
                // A bean whose search text is null or empty makes the tap do nothing, since
                // TextUtils.isEmpty treats both as empty.
                if(!TextUtils.isEmpty(bean.getSearchField())){
                    Intent intent = new Intent(v.getContext(), MessageMoreSearchActivity.class);
                    intent.putExtra("searchField", bean.getSearchField());
                    intent.putExtra("searchType", bean.getSearchType());
                    v.getContext().startActivity(intent);
                }
                break;
        }
    }


    public class ViewHolder extends RecyclerView.ViewHolder{
        TextView tv_search_more_title;
        RelativeLayout rel_search_more;

        ViewHolder(View itemView) {
            super(itemView);
            tv_search_more_title = itemView.findViewById(R.id.tv_search_more_title);
            rel_search_more = itemView.findViewById(R.id.rel_search_more);
        }
    }
}

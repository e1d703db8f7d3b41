/*
 * Binds a per-conversation row of message search results: avatar, the contact's remark name or
 * nickname, and either the single matching message highlighted or a count of matches. The same
 * test, a non-empty msg with count at most 1, decides both what onBindViewHolder shows and where
 * onClick goes. That target is either NewChatActivity at that message or
 * MessageMoreSearchActivity, which lists the matches for that user. The bean reaches onClick
 * through the row tag.
 */
package com.obdario.chat.model.binder;

import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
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
import com.obdario.chat.activity.MessageMoreSearchActivity;
import com.obdario.chat.activity.NewChatActivity;
import com.obdario.chat.model.bean.SearchMsgItemInfoBean;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.view.HightLightTextView;

import me.drakeet.multitype.ItemViewBinder;

public class SearchMsgItemInfoBinder extends ItemViewBinder<SearchMsgItemInfoBean, SearchMsgItemInfoBinder.ViewHolder> implements View.OnClickListener {
    @Override
    protected ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_search_msg_info, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(ViewHolder holder, SearchMsgItemInfoBean item) {
        RensaVioImageLoader.getInstance().displayImageRound(holder.iv_avatar.getContext(), StringUtils.getNotNullString(item.getAvatar()), holder.iv_avatar, DPConstants.DP_7);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(ApplicationBase.ctx.getResources().getColor(R.color.common_c_ff1556));

        String name;
        // The remark name wins over the nickname, and the result is empty when both are empty. The
        // name is set as plain text, with no colouring.
        if(TextUtils.isEmpty(item.getRemarkName())){
            if(TextUtils.isEmpty(item.getNickname())){
                name = "";
            }else{
                name = item.getNickname();
            }
        }else{
            name = item.getRemarkName();
        }

        if (!TextUtils.isEmpty(name)) {
            holder.tv_remark_nickname.setText(name);
        } else {
            holder.tv_remark_nickname.setText("");
        }
        holder.rel_search_title.setTag(item);
        holder.rel_search_title.setOnClickListener(this);
        // Example: count 1 with a message shows the message with the search text highlighted.
        // Count 5 shows "5" followed by a fixed suffix with no highlight. An empty message shows
        // the count text even when count is 1.
        if(!TextUtils.isEmpty(item.getMsg()) && item.getCount() <= 1 ){
            holder.tv_msg.setText(item.getMsg(), item.getSearchField());
        }else{
            holder.tv_msg.setText(item.getCount() + "条相关聊天记录", "");
        }
    }

    private void setSpan(SearchMsgItemInfoBean item, ForegroundColorSpan foregroundColorSpan, String remark, TextView tv_remark_nickname) {
        if (!TextUtils.isEmpty(remark)) {
            int index = remark.indexOf(item.getSearchField());
            AppLogs.PrintLog("Alex", "remark==" + remark + " index==" + index + " field==" + item.getSearchField());
            if(index >= 0){
                SpannableString spannableString = new SpannableString(remark);
                spannableString.setSpan(foregroundColorSpan, index, index + item.getSearchField().length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                tv_remark_nickname.setText(spannableString);
            }else {
                tv_remark_nickname.setText(remark);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.rel_search_title:
                SearchMsgItemInfoBean item = (SearchMsgItemInfoBean) v.getTag();
                // This test has to match the one in onBindViewHolder, so the tap opens what the
                // row displays.
                if(!TextUtils.isEmpty(item.getMsg()) && item.getCount() <= 1){
                    Intent intent = new Intent(v.getContext(), NewChatActivity.class);
                    intent.putExtra("userid", item.getUserid());
                    intent.putExtra("KEY_ID", item.get_id());
                    intent.putExtra("KEY_IS_FROM_SEARCH", true);
                    v.getContext().startActivity(intent);
                }else{
                    Intent intent = new Intent(v.getContext(), MessageMoreSearchActivity.class);
                    intent.putExtra("userid", item.getUserid());
                    intent.putExtra("searchField", item.getSearchField());
                    // The search type is a fixed literal here. SearchMoreBinder sends the same
                    // extra key from its bean's value.
                    intent.putExtra("searchType", 3);
                    v.getContext().startActivity(intent);
                }
                break;
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        ImageView iv_avatar;
        TextView tv_remark_nickname;
        RelativeLayout rel_search_title;
        HightLightTextView tv_msg;

        ViewHolder(View itemView) {
            super(itemView);
            iv_avatar = itemView.findViewById(com.talraro.jy.R.id.iv_avatar);
            tv_remark_nickname = itemView.findViewById(R.id.tv_remark_nickname);
            rel_search_title = itemView.findViewById(R.id.rel_search_title);
            tv_msg = itemView.findViewById(R.id.tv_msg);
        }
    }
}

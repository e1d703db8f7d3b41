/*
 * Binds one message search result: avatar, a sender label with the search text coloured, the
 * message body highlighted by HightLightTextView, and a short timestamp. The bean is kept as the
 * row tag. onClick reads it back and opens NewChatActivity with the user id, the message _id and a
 * flag marking that the chat was opened from search.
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
import com.obdario.chat.activity.NewChatActivity;
import com.obdario.chat.model.bean.SearchMsgBean;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.nearby.util.DateTimeUtil;
import com.obdario.view.HightLightTextView;

import me.drakeet.multitype.ItemViewBinder;

public class SearchMsgBinder extends ItemViewBinder<SearchMsgBean, SearchMsgBinder.ViewHolder> implements View.OnClickListener {
    @Override
    protected ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_search_msg, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(ViewHolder holder, SearchMsgBean item) {
        RensaVioImageLoader.getInstance().displayImageRound(holder.iv_avatar.getContext(), StringUtils.getNotNullString(item.getAvatar()), holder.iv_avatar, DPConstants.DP_7);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(ApplicationBase.ctx.getResources().getColor(R.color.common_c_ff1556));

        String name;
        // Messages sent by the logged-in user get a fixed first-person label. For other senders
        // the remark name wins over the nickname, and the label is empty when both are empty.
        if(ApplicationBase.getUserInfo().getUserid().equals(item.getFromUserid())){
            name = "我";
        }else{
            if(TextUtils.isEmpty(item.getRemarkName())){
                if(TextUtils.isEmpty(item.getNickname())){
                    name = "";
                }else{
                    name = item.getNickname();
                }
            }else{
                name = item.getRemarkName();
            }
        }

        // setSpan does nothing for empty text, so an empty label is cleared here instead.
        if (!TextUtils.isEmpty(name)) {
            setSpan(item, foregroundColorSpan, name, holder.tv_remark_nickname);
        } else {
            holder.tv_remark_nickname.setText("");
        }
        holder.rel_search_msg.setTag(item);
        if(!TextUtils.isEmpty(item.getMsg())){
            holder.tv_msg.setText(item.getMsg(), item.getSearchField());
        }

        String time;
        if (!TextUtils.isEmpty(item.getCreateTime())) {
            // createTime is parsed as epoch milliseconds, and a non-numeric value throws
            // NumberFormatException. Example: a message 30 hours old differs by 108,000,000 ms,
            // which is more than 86,400,000, so it shows "MM/dd". One 2 hours old shows "HH:mm".
            // Because of Math.abs, future timestamps follow the same rule.
            long preTime = Long.parseLong(item.getCreateTime());
            // Older than a day shows the date, otherwise the time of day
            if(Math.abs(System.currentTimeMillis() - preTime) > 24 * 60 * 60 * 1000){
                time = DateTimeUtil.timeStamp2Date(preTime,  "MM/dd");
            }else{
                time = DateTimeUtil.timeStamp2Date(preTime,  "HH:mm");
            }
            holder.tv_createTime.setText(time);
        } else {
            holder.tv_createTime.setText("");
        }
        holder.rel_search_msg.setOnClickListener(this);
    }

    /**
     * Colours only the first occurrence of the search text in the label and logs the index it
     * found. Empty text leaves the view as it is, which is why the caller clears it.
     */
    private void setSpan(SearchMsgBean item, ForegroundColorSpan foregroundColorSpan, String remark, TextView tv_remark_nickname) {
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
            case R.id.rel_search_msg:
                // The bean comes from the tag set during the last bind of this row.
                SearchMsgBean bean = (SearchMsgBean) v.getTag();
                Intent intent = new Intent(v.getContext(), NewChatActivity.class);
                intent.putExtra("userid", bean.getUserid());
                intent.putExtra("KEY_ID", bean.get_id());
                intent.putExtra("KEY_IS_FROM_SEARCH", true);
                v.getContext().startActivity(intent);
                break;
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        ImageView iv_avatar;
        TextView tv_remark_nickname;
        TextView tv_createTime;
        RelativeLayout rel_search_msg;
        HightLightTextView tv_msg;

        ViewHolder(View itemView) {
            super(itemView);
            iv_avatar = itemView.findViewById(com.talraro.jy.R.id.iv_avatar);
            tv_remark_nickname = itemView.findViewById(R.id.tv_remark_nickname);
            rel_search_msg = itemView.findViewById(R.id.rel_search_msg);
            tv_msg = itemView.findViewById(R.id.tv_msg);
            tv_createTime = itemView.findViewById(R.id.tv_createTime);
        }
    }
}

/*
 * Binds one user result row in the search list: a rounded avatar, a main name line, and an
 * optional second name line, with the first match of the search text coloured. onBindViewHolder
 * decides whether the remark or the nickname goes on each line, and both setRemarkNickname and
 * setSpan write the text. The bean is stored as the row container's tag. The binder itself is the
 * click listener for every row, so onClick reads the bean back from the tag and opens
 * UserInfoDetailActivity with its user id.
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
import com.obdario.chat.model.bean.SearchItemInfoBean;
import com.obdario.control.init.ApplicationBase;
import com.obdario.nearby.view.UserInfoDetailActivity;

import me.drakeet.multitype.ItemViewBinder;

public class SearchItemInfoBinder extends ItemViewBinder<SearchItemInfoBean, SearchItemInfoBinder.ViewHolder> implements View.OnClickListener {
    @Override
    protected ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_search_info, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(ViewHolder holder, SearchItemInfoBean item) {
        RensaVioImageLoader.getInstance().displayImageRound(holder.iv_avatar.getContext(), StringUtils.getNotNullString(item.getAvatar()), holder.iv_avatar, DPConstants.DP_7);
        // A fresh span is built on each bind, and its colour is read from the application
        // context's resources.
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(ApplicationBase.ctx.getResources().getColor(R.color.common_c_ff1556));

        // With no remark, the nickname goes on the main line and the second line stays hidden.
        // With a remark but no nickname, the remark goes on the main line.
        if(TextUtils.isEmpty(item.getRemark())){
            setRemarkNickname(holder, item, foregroundColorSpan, holder.tv_nickanme_tag, View.GONE, holder.tv_nickanme, item.getNickname());
        }else{
            if(TextUtils.isEmpty(item.getNickname())){
                setRemarkNickname(holder, item, foregroundColorSpan, holder.tv_nickanme, View.GONE, holder.tv_nickanme_tag, item.getRemark());
            }else{
                // Example: remark "Boss", nickname "Anna", search "An". The remark lacks "An" but
                // the nickname has it, so the remark shows on the main line, the second line and
                // its tag become visible, and "An" is coloured in "Anna". In every other case only
                // the remark shows.
                if(!item.getRemark().contains(item.getSearchField()) && item.getNickname().contains(item.getSearchField())){
                    setRemarkNickname(holder, item, foregroundColorSpan, holder.tv_nickanme_tag, View.VISIBLE, holder.tv_nickanme, item.getRemark());
                    setSpan(item, foregroundColorSpan, item.getNickname(), holder.tv_nickanme);
                }else{
                    setRemarkNickname(holder, item, foregroundColorSpan, holder.tv_nickanme_tag, View.GONE, holder.tv_nickanme, item.getRemark());
                }

            }
        }
        // onClick reads the bean from this tag, so the tag has to be set on each bind, because
        // rows are recycled.
        holder.rel_search_info.setTag(item);
        holder.rel_search_info.setOnClickListener(this);
    }

    /**
     * The argument named gone is the visibility given to both secondary views, and the remark
     * argument is written to holder.tv_remark_nickname through setSpan. Callers pass the two
     * secondary views in either order, which gives the same result because both get the same
     * visibility.
     */
    private void setRemarkNickname(ViewHolder holder, SearchItemInfoBean item, ForegroundColorSpan foregroundColorSpan, TextView tv_nickanme_tag, int gone, TextView tv_nickanme, String remark) {
        tv_nickanme_tag.setVisibility(gone);
        tv_nickanme.setVisibility(gone);
        setSpan(item, foregroundColorSpan, remark, holder.tv_remark_nickname);
    }

    /**
     * Only the first occurrence is coloured. For example, text "anna" with field "n" colours index
     * 1 to 2. Empty text clears the view.
     */
    private void setSpan(SearchItemInfoBean item, ForegroundColorSpan foregroundColorSpan, String remark, TextView tv_remark_nickname) {
        if (!TextUtils.isEmpty(remark)) {
            int index = remark.indexOf(item.getSearchField());
            if(index >= 0){
                SpannableString spannableString = new SpannableString(remark);
                // Span ends are exclusive, so the coloured range covers exactly the search text's
                // length from its first index.
                spannableString.setSpan(foregroundColorSpan, index, index + item.getSearchField().length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                tv_remark_nickname.setText(spannableString);
            }else {
                tv_remark_nickname.setText(remark);
            }
        } else {
            tv_remark_nickname.setText("");
        }
    }

    @Override
    public void onClick(View v) {
        // Only the row container's id is handled. A missing tag leaves the tap without effect.
        switch(v.getId()){
            case R.id.rel_search_info:
                SearchItemInfoBean bean = (SearchItemInfoBean) v.getTag();
                if(bean != null){
                    Intent intent = new Intent(v.getContext(), UserInfoDetailActivity.class);
                    intent.putExtra("userid", bean.getUserid());
                    v.getContext().startActivity(intent);
                }
                break;
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        ImageView iv_avatar;
        TextView tv_nickanme;
        TextView tv_remark_nickname;
        TextView tv_nickanme_tag;
        RelativeLayout rel_search_info;

        ViewHolder(View itemView) {
            super(itemView);
            iv_avatar = itemView.findViewById(com.talraro.jy.R.id.iv_avatar);
            tv_remark_nickname = itemView.findViewById(R.id.tv_remark_nickname);
            tv_nickanme = itemView.findViewById(com.talraro.jy.R.id.tv_nickname);
            tv_nickanme_tag = itemView.findViewById(R.id.tv_nickanme_tag);
            rel_search_info = itemView.findViewById(R.id.rel_search_info);
        }
    }
}

/*
 * Renders a user profile's personal-signature row, and opens an editor when the row belongs to the
 * current user. onBindViewHolder fills a holder from a SignTextBean and stores that bean as the
 * row's tag. It attaches this binder as the click listener only for the user's own row, and
 * onClick reads the tag back to build the editor intent. Each holder looks up its child views
 * once, when the row is created.
 */
package com.obdario.nearby.model.binder.userinfo;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.android.sdk.utils.StringUtils;
import com.obdario.R;
import com.obdario.common.util.CommonUtils;
import com.obdario.common.util.StringUtil;
import com.obdario.control.init.ApplicationBase;
import com.obdario.more.view.setInternalActivity;
import com.obdario.nearby.view.UserInfoDetailActivity;
import com.obdario.nearby.view.userinfoview.UserinfoItemTitleView3;

import java.io.Serializable;

import me.drakeet.multitype.ItemViewBinder;

/**
 * 描述：个性签名
 */
public class UserinfoSignTextBinder3 extends ItemViewBinder<UserinfoSignTextBinder3.SignTextBean, UserinfoSignTextBinder3.ViewHolder> implements View.OnClickListener {


    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_userinfo_signtext3, parent, false);
        return new ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull SignTextBean item) {

        // The bean is stored on the clickable row so the single shared onClick can tell which item
        // was tapped.
        holder.rel_middle.setTag(item);

        holder.userinfoItemTitleView.setData(StringUtil.getNotNullString(item.getTitle()));

        // A null or empty signature falls back to the default text from
        // ApplicationBase.getAfterBean(), and both branches use the same grey colour.
        if (!TextUtils.isEmpty(item.getSigntext())) {
            holder.tv_signtext.setText(StringUtil.getNotNullString(item.getSigntext()));
            holder.tv_signtext.setTextColor(ApplicationBase.ctx.getResources().getColor(R.color.common_c_666666));
        } else {
            holder.tv_signtext.setText(StringUtils.getNotNullString(ApplicationBase.getAfterBean().getSigntext_default()));
            holder.tv_signtext.setTextColor(ApplicationBase.ctx.getResources().getColor(R.color.common_c_666666));
        }

        // Holders are recycled, so the listener and arrow must be set on every bind. Without the
        // else branch, a row once bound for the user's own profile would keep opening the editor
        // for another user.
        if (CommonUtils.isSelf(item.getUserid())) {
            holder.iv_enter_icon.setVisibility(View.VISIBLE);
            holder.rel_middle.setOnClickListener(this);
        } else {
            holder.iv_enter_icon.setVisibility(View.GONE);
            holder.rel_middle.setOnClickListener(null);
        }

        holder.view_divider.setVisibility(item.isShowBottomLine() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        if (v.getId()==R.id.rel_middle) {
            // The context is cast to UserInfoDetailActivity below, so under any other host a tap
            // does nothing.
            if (!(v.getContext() instanceof UserInfoDetailActivity)){
                return;
            }
            Object tag = v.getTag();
            if (tag instanceof SignTextBean){
                SignTextBean binder = (SignTextBean) tag;
                // Self is checked again against the bean taken from the tag, so only the current
                // user's own signature reaches the editor.
                if (CommonUtils.isSelf(binder.getUserid())) {
                    Intent intent = new Intent(v.getContext(), setInternalActivity.class);
                    // The current signature, or an empty string when it is null, goes in the
                    // "interest" extra. The editor is started through the activity with request
                    // code 1001.
                    intent.putExtra("interest", StringUtil.getNotNullString(binder.getSigntext()));
                    ((UserInfoDetailActivity)v.getContext()).startMyActivityForResult(intent,1001);
                }
            }
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout rel_middle;
        View view_divider;
        UserinfoItemTitleView3 userinfoItemTitleView;
        TextView tv_signtext;
        ImageView iv_enter_icon;

        /**
         * Looks up the row's child views once, so each bind only sets data on cached references.
         */
        ViewHolder(View itemView) {
            super(itemView);
            rel_middle = itemView.findViewById(R.id.rel_middle);
            view_divider = itemView.findViewById(R.id.view_divider);
            iv_enter_icon = itemView.findViewById(R.id.iv_enter_icon);
            userinfoItemTitleView = itemView.findViewById(R.id.userinfoItemTitleView);
            tv_signtext = itemView.findViewById(R.id.tv_signtext);
        }
    }

    /**
     * 个性签名：
     */
    public static class SignTextBean extends UserinfoBase implements Serializable {
        public static final String SIGN_TEXT = "个性签名";
        /**
         * The title and bottom-line flag come from UserinfoBase. This bean adds the user id, which
         * CommonUtils.isSelf checks, and the signature text.
         */
        private String userid;
        private String signtext;

        public String getUserid() {
            return userid;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }

        public String getSigntext() {
            return signtext;
        }

        public void setSigntext(String signtext) {
            this.signtext = signtext;
        }
    }

}

/*
 * Renders the personal-tag section of a user profile: a title with an optional copyable ID, a
 * two-column grid of tags and an optional reward badge. Each holder gets this binder as its click
 * listener once, at creation, and each bind then enables or disables the row from the bean's
 * isSelf flag. A click on an enabled row is routed to the hosting UserInfoDetailActivity's
 * rightBtnClick with the section title. That happens only after the activity's own userInfo
 * confirms the viewed profile is the current user's.
 */
package com.obdario.nearby.model.binder.userinfo;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.rensavio.android.sdk.utils.StringUtils;
import com.obdario.R;
import com.obdario.common.util.AppTool;
import com.obdario.common.util.CommonUtils;
import com.obdario.common.util.StringUtil;
import com.obdario.common.view.NestedBaseRecyclerView;
import com.obdario.control.init.ApplicationBase;
import com.obdario.nearby.adapter.KXQUserInfoTagAdapter;
import com.obdario.nearby.model.bean.KXQUserInfoPerfectBean;
import com.obdario.nearby.model.bean.KXQUserInfoTagBean;
import com.obdario.nearby.view.UserInfoDetailActivity;
import com.obdario.nearby.view.userinfoview.UserinfoItemTitleView3;

import java.io.Serializable;
import java.util.List;

import me.drakeet.multitype.ItemViewBinder;

public class UserinfoTagBinder extends ItemViewBinder<UserinfoTagBinder.UserinfoTagBean, UserinfoTagBinder.ViewHolder> implements View.OnClickListener,View.OnLongClickListener {
    private boolean expand;

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_userinfo_tag, parent, false);
        return new ViewHolder(root, this);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder viewHolder, @NonNull UserinfoTagBinder.UserinfoTagBean userinfoTagBean) {

        // The bean is stored on the row so onClick can read the section title back from the tapped
        // view.
        viewHolder.rel_tag.setTag(userinfoTagBean);
        // A disabled view does not run its click listener, so only the user's own section responds
        // to taps even though every holder has the listener attached.
        viewHolder.rel_tag.setEnabled(userinfoTagBean.isSelf);
        viewHolder.userinfoItemTitleView.setShowEnter(userinfoTagBean.isSelf());
        viewHolder.view_divider.setVisibility(userinfoTagBean.isShowBottomLine()?View.VISIBLE:View.GONE);

        viewHolder.userinfoItemTitleView.setData(userinfoTagBean.getTitle());
        // With an ID present, the description shows "(ID:" plus the ID plus ")". A long press
        // copies only the raw ID through AppTool.copy.
        if (StringUtils.isNotEmpty(userinfoTagBean.getId())){
            viewHolder.userinfoItemTitleView.tv_title_desc.setText("(ID:"+ StringUtils.getNotNullString(userinfoTagBean.getId())+")");
            viewHolder.userinfoItemTitleView.tv_title_desc.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    AppTool.copy(ApplicationBase.ctx, StringUtil.getNotNullString(userinfoTagBean.getId()));
                    // Returning false leaves the long press unconsumed.
                    return false;
                }
            });
        }else {
            // Text and listener are cleared for a missing ID because a recycled holder may still
            // carry a previous item's ID and copy action.
            viewHolder.userinfoItemTitleView.tv_title_desc.setText("");
            viewHolder.userinfoItemTitleView.tv_title_desc.setOnLongClickListener(null);
        }

        // A new two-span grid layout manager and a new adapter are created on every bind, so each
        // bind rebuilds the tag list from the current bean.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(viewHolder.tag_rv.getContext(), 2);
        viewHolder.tag_rv.setLayoutManager(gridLayoutManager);
        // Nested scrolling is turned off so the inner tag grid moves with the outer profile list
        // instead of scrolling on its own.
        viewHolder.tag_rv.setNestedScrollingEnabled(false);
        viewHolder.tag_rv.setHasFixedSize(true);

        // The bean's tag list is passed straight to KXQUserInfoTagAdapter, which
        // bindToRecyclerView then attaches to the grid.
        KXQUserInfoTagAdapter userInfoTagAdapter = new KXQUserInfoTagAdapter(R.layout.kxq_adapter_user_info_tag, userinfoTagBean.getInfoTagBeans());
        userInfoTagAdapter.bindToRecyclerView(viewHolder.tag_rv);

        // The reward layout is hidden first, so a recycled holder does not keep an earlier item's
        // badge. It is shown again only when perfectBean exists and has a non-empty description.
        viewHolder.userinfoItemTitleView.getRewardLayout().setVisibility(View.GONE);
        if(userinfoTagBean.getPerfectBean()!=null && !TextUtils.isEmpty(userinfoTagBean.getPerfectBean().getDesc())){
            viewHolder.userinfoItemTitleView.getRewardLayout().setVisibility(View.VISIBLE);
            // The badge image is loaded from the reward's URL into the title view's reward
            // ImageView.
            RensaVioImageLoader.getInstance().displayImage(viewHolder.userinfoItemTitleView.getContext(),userinfoTagBean.getPerfectBean().getUrl(),viewHolder.userinfoItemTitleView.getReward_Iv());
            viewHolder.userinfoItemTitleView.setRewardText(userinfoTagBean.getPerfectBean().getDesc());
        }

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rel_tag) {
            // The host activity is needed for its userInfo and rightBtnClick, so any other context
            // ends the click here.
            if (!(v.getContext() instanceof UserInfoDetailActivity)) {
                return;
            }
            UserInfoDetailActivity userInfoDetailActivity = (UserInfoDetailActivity) v.getContext();
            // A missing userInfo or an empty user id stops the click before isSelf is asked about
            // it.
            if (userInfoDetailActivity.userInfo == null || StringUtil.stringEmpty(userInfoDetailActivity.userInfo.getUserid())) {
                return;
            }
            Object tag = v.getTag();
            if (tag instanceof UserinfoTagBean) {
                UserinfoTagBinder.UserinfoTagBean binder = (UserinfoTagBinder.UserinfoTagBean) tag;
                // Ownership is checked against the activity's loaded userInfo, not the bean's
                // isSelf flag, so both must agree before rightBtnClick receives the section title.
                if (CommonUtils.isSelf(userInfoDetailActivity.userInfo.getUserid())) {
                    userInfoDetailActivity.rightBtnClick(binder.getTitle());
                }
            }
        }
    }

    /**
     * Reads the view's tag and returns false, so the long press is reported as not handled.
     */
    @Override
    public boolean onLongClick(View v) {
        v.getTag();
        return false;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        private RelativeLayout rel_tag;
        private UserinfoItemTitleView3 userinfoItemTitleView;
        private View view_divider;
        private NestedBaseRecyclerView tag_rv;
        /**
         * The listener is attached once here rather than per bind. onBindViewHolder's setEnabled
         * call decides whether it fires.
         */
        public ViewHolder(View itemView, View.OnClickListener onClickListener) {
            super(itemView);
            rel_tag = itemView.findViewById(R.id.rel_tag);
            rel_tag.setOnClickListener(onClickListener);
            userinfoItemTitleView = itemView.findViewById(R.id.userinfoItemTitleView);
            view_divider = itemView.findViewById(R.id.view_divider);
            tag_rv = itemView.findViewById(R.id.tag_rv);

        }

        /**
         * Builds a horizontal row in code, holding a grey 13sp label and an arrow icon, and gives
         * it the userinfo_tag_layout_expand id so it can be found by id.
         */
        private View getExpandView(Context context) {
            LinearLayout linearLayout = new LinearLayout(context);
            linearLayout.setId(R.id.userinfo_tag_layout_expand);
            linearLayout.setOrientation(LinearLayout.HORIZONTAL);
            linearLayout.setGravity(Gravity.CENTER_VERTICAL);
            int _10dp = AppTool.dip2px(context, 10);
            int _4dp = AppTool.dip2px(context, 4);
            // Padding is 10dp left, 4dp top and bottom, and 10dp + 4dp = 14dp on the right.
            linearLayout.setPadding(_10dp, _4dp, _10dp + _4dp, _4dp);

            TextView textView = new TextView(context);
            textView.setTextSize(13);
            textView.setTextColor(Color.parseColor("#888888"));
            textView.setText("展开");
            LinearLayout.LayoutParams textLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            linearLayout.addView(textView, textLp);

            ImageView imageView = new ImageView(context);
            imageView.setImageResource(R.drawable.edit_introduce_arrow_icon);
            int _13dp = AppTool.dip2px(context, 13f);
            // The arrow is fixed at 13dp tall with its width wrapping content. A 2dp left margin
            // separates it from the label, and a 1dp top margin nudges it down.
            LinearLayout.LayoutParams imageLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, _13dp);
            imageLp.leftMargin = AppTool.dip2px(context, 2f);
            imageLp.topMargin = AppTool.dip2px(context, 1f);
            linearLayout.addView(imageView, imageLp);
            return linearLayout;
        }
    }

    /**
     * 个人标签：
     */
    public static class UserinfoTagBean extends UserinfoBase implements Serializable {
        private String id;
        /**
         * Controls whether the row is enabled and whether the title shows its enter arrow.
         */
        private boolean isSelf;//是否是自己
        /**
         * Given directly to the tag adapter as its data.
         */
        private List<KXQUserInfoTagBean> infoTagBeans;//个人标签
        /**
         * Drives the reward badge, which is shown only when it is non-null with a non-empty
         * description.
         */
        private KXQUserInfoPerfectBean perfectBean;//奖励

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public boolean isSelf() {
            return isSelf;
        }

        public void setSelf(boolean self) {
            isSelf = self;
        }

        public List<KXQUserInfoTagBean> getInfoTagBeans() {
            return infoTagBeans;
        }

        public void setInfoTagBeans(List<KXQUserInfoTagBean> infoTagBeans) {
            this.infoTagBeans = infoTagBeans;
        }

        public KXQUserInfoPerfectBean getPerfectBean() {
            return perfectBean;
        }

        public void setPerfectBean(KXQUserInfoPerfectBean perfectBean) {
            this.perfectBean = perfectBean;
        }
    }
}

/*
 * Binds a requirements section of a user detail page: a title view, a three-column grid of tags
 * from the bean, and an optional reward row. The bean's isSelf flag enables the tag area and the
 * title's enter indicator, so only the owner's section reacts to taps. A tap reaches onClick,
 * which reads the bean back from the view's tag. If the hosting context is UserInfoDetailActivity
 * and its user is the current user, onClick hands the bean to mateSelection.
 */
package com.obdario.nearby.model.binder.userinfo;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.obdario.R;
import com.obdario.common.util.CommonUtils;
import com.obdario.common.util.StringUtil;
import com.obdario.nearby.adapter.KXQUserInfoTagAdapter;
import com.obdario.nearby.model.bean.KXQUserInfoPerfectBean;
import com.obdario.nearby.model.bean.KXQUserInfoTagBean;
import com.obdario.nearby.view.UserInfoDetailActivity;
import com.obdario.nearby.view.userinfoview.UserinfoItemTitleView3;

import java.util.List;

import me.drakeet.multitype.ItemViewBinder;

/**
 * The binder is its own click listener, and this instance is passed into each ViewHolder.
 */
public class KXQUserInfoRequirementsBinder extends ItemViewBinder<KXQUserInfoRequirementsBinder.KXQUserInfoRequirementsBean, KXQUserInfoRequirementsBinder.ViewHolder> implements View.OnClickListener {

    @Override
    protected ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View root = inflater.inflate(R.layout.kxq_adapter_user_info_requirements, parent, false);
        // Passes this binder as the click listener for the holder's tag area.
        return new ViewHolder(root, this);
    }


    @Override
    protected void onBindViewHolder(ViewHolder viewHolder, KXQUserInfoRequirementsBean user) {
        viewHolder.userinfoItemTitleView.setData(user.getTitle());

        // A new layout manager and tag adapter are created on every bind, replacing whatever a
        // recycled holder had, so the grid always shows this bean's tags in three columns.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(viewHolder.tag_rv.getContext(), 3);
        viewHolder.tag_rv.setLayoutManager(gridLayoutManager);
        // Nested scrolling is turned off so the inner grid does not scroll on its own inside the
        // outer list. The fixed-size flag tells RecyclerView that changes to the adapter's
        // contents do not change the grid's own size.
        viewHolder.tag_rv.setNestedScrollingEnabled(false);
        viewHolder.tag_rv.setHasFixedSize(true);
        KXQUserInfoTagAdapter tagAdapter = new KXQUserInfoTagAdapter(R.layout.kxq_adapter_user_info_tag, user.getTagBeans());
        tagAdapter.bindToRecyclerView(viewHolder.tag_rv);

        // The reward row is hidden first because holders are recycled. It is shown only when a
        // perfect bean exists with a non-empty description, and that bean's image URL and
        // description then fill the row.
        viewHolder.userinfoItemTitleView.getRewardLayout().setVisibility(View.GONE);
        if (user.perfectBean != null && !TextUtils.isEmpty(user.perfectBean.getDesc())) {
            viewHolder.userinfoItemTitleView.getRewardLayout().setVisibility(View.VISIBLE);
            RensaVioImageLoader.getInstance().displayImage(viewHolder.userinfoItemTitleView.getContext(), user.perfectBean.getUrl(), viewHolder.userinfoItemTitleView.getReward_Iv());
            viewHolder.userinfoItemTitleView.setRewardText(user.perfectBean.getDesc());
        }
        // The bean travels on the view's tag to onClick. When isSelf is false the view is
        // disabled, so its click listener does not fire and other users' sections do nothing on
        // tap.
        viewHolder.rel_tag.setTag(user);
        viewHolder.rel_tag.setEnabled(user.isSelf);
        viewHolder.userinfoItemTitleView.setShowEnter(user.isSelf);
    }

    @Override
    public void onClick(View v) {
        // Acts only when the view's context is a UserInfoDetailActivity; any other context,
        // including a wrapped one, ignores the tap.
        if (v.getContext() instanceof UserInfoDetailActivity) {
            UserInfoDetailActivity mActivity = (UserInfoDetailActivity) v.getContext();
            // Returns early when the activity has no user loaded or the user id is empty, before
            // ownership is checked on that id.
            if (mActivity.userInfo == null || StringUtil.stringEmpty(mActivity.userInfo.getUserid())) {
                return;
            }
            Object tag = v.getTag();
            if (tag instanceof KXQUserInfoRequirementsBean) {
                KXQUserInfoRequirementsBean bean = (KXQUserInfoRequirementsBean) tag;
                // A second ownership check against the activity's user, separate from the isSelf
                // flag that enabled the view.
                if (CommonUtils.isSelf(mActivity.userInfo.getUserid())) {
                    mActivity.mateSelection(bean);
                }
            }
        }
    }

    /**
     * Holds the tag area, title view, divider and tag grid, each looked up once when the holder is
     * created.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout rel_tag;
        private UserinfoItemTitleView3 userinfoItemTitleView;
        private View view_divider;
        private RecyclerView tag_rv;

        public ViewHolder(View itemView, View.OnClickListener onClickListener) {
            super(itemView);
            rel_tag = itemView.findViewById(R.id.rel_tag);
            rel_tag.setOnClickListener(onClickListener);
            userinfoItemTitleView = itemView.findViewById(R.id.userinfoItemTitleView);
            view_divider = itemView.findViewById(R.id.view_divider);
            tag_rv = itemView.findViewById(R.id.tag_rv);
            rel_tag.setOnClickListener(onClickListener);
        }
    }

    /**
     * Row model for this binder. Of its own fields, onBindViewHolder reads the tag list, the
     * perfect bean and the isSelf flag. It reads perfectBean and isSelf directly, which the
     * nesting permits despite their private access.
     */
    public static class KXQUserInfoRequirementsBean extends UserinfoBase {

        /**
         * 择偶要求
         */
        private String marriage_province;//省
        private String marriage_city;//市
        private String marriage_age;//年龄
        private String marriage_education;//学历
        private String marriage_income;//收入
        private String marriage_smoke;//吸烟
        private String marriage_drink;//喝酒
        private String marriage_marital;//婚姻状况
        private String marriage_children;//子女情况
        private String marriage_height;//身高

        /**
         * Whether the section belongs to the current user. It enables the tap area and the enter
         * indicator on each bind.
         */
        private boolean isSelf;
        /**
         * Handed as-is to the tag adapter as the grid's data.
         */
        private List<KXQUserInfoTagBean> tagBeans;
        /**
         * Supplies the reward row's image URL and description. The row shows only when this is
         * non-null with a non-empty description.
         */
        private KXQUserInfoPerfectBean perfectBean;

        public List<KXQUserInfoTagBean> getTagBeans() {
            return tagBeans;
        }

        public void setTagBeans(List<KXQUserInfoTagBean> tagBeans) {
            this.tagBeans = tagBeans;
        }

        public KXQUserInfoPerfectBean getPerfectBean() {
            return perfectBean;
        }

        public void setPerfectBean(KXQUserInfoPerfectBean perfectBean) {
            this.perfectBean = perfectBean;
        }

        public String getMarriage_province() {
            return marriage_province;
        }

        public void setMarriage_province(String marriage_province) {
            this.marriage_province = marriage_province;
        }

        public String getMarriage_city() {
            return marriage_city;
        }

        public void setMarriage_city(String marriage_city) {
            this.marriage_city = marriage_city;
        }

        public String getMarriage_age() {
            return marriage_age;
        }

        public void setMarriage_age(String marriage_age) {
            this.marriage_age = marriage_age;
        }

        public String getMarriage_education() {
            return marriage_education;
        }

        public void setMarriage_education(String marriage_education) {
            this.marriage_education = marriage_education;
        }

        public String getMarriage_income() {
            return marriage_income;
        }

        public void setMarriage_income(String marriage_income) {
            this.marriage_income = marriage_income;
        }

        public String getMarriage_smoke() {
            return marriage_smoke;
        }

        public void setMarriage_smoke(String marriage_smoke) {
            this.marriage_smoke = marriage_smoke;
        }

        public String getMarriage_drink() {
            return marriage_drink;
        }

        public void setMarriage_drink(String marriage_drink) {
            this.marriage_drink = marriage_drink;
        }

        public String getMarriage_marital() {
            return marriage_marital;
        }

        public void setMarriage_marital(String marriage_marital) {
            this.marriage_marital = marriage_marital;
        }

        public String getMarriage_children() {
            return marriage_children;
        }

        public void setMarriage_children(String marriage_children) {
            this.marriage_children = marriage_children;
        }

        public String getMarriage_height() {
            return marriage_height;
        }

        public void setMarriage_height(String marriage_height) {
            this.marriage_height = marriage_height;
        }

        public boolean isSelf() {
            return isSelf;
        }

        public void setSelf(boolean self) {
            isSelf = self;
        }
    }
}

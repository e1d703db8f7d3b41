/*
 * Binds the authentication group on a user's profile page: a title row with optional reward and
 * tag icons above a three-column grid of certification items. onBindViewHolder copies the bean's
 * certification list into the holder's own Items and refreshes a nested MultiTypeAdapter, whose
 * UserinfoAuthItemBinder draws each item and receives the profile's user id. The binder itself is
 * the click listener for every holder's row. The bound bean is therefore stored as the row's tag
 * and read back in onClick, which opens the authentication center only on the viewer's own
 * profile.
 */
package com.obdario.nearby.model.binder.userinfo;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.rensavio.obdario.commonlibrary.view.GridSpacingItemDecoration;
import com.obdario.R;
import com.obdario.common.json.ParseJsonData;
import com.obdario.common.util.AppTool;
import com.obdario.common.view.NestedBaseRecyclerView;
import com.obdario.me.view.activity.AuthenticationCenterActivity;
import com.obdario.nearby.model.KXQUserInfoAuthTagBean;
import com.obdario.nearby.model.bean.KXQUserInfoPerfectBean;
import com.obdario.nearby.view.UserInfoDetailActivity;
import com.obdario.nearby.view.userinfoview.UserinfoItemTitleView3;
import com.obdario.user.model.UserInfo;

import java.io.Serializable;
import java.util.List;

import me.drakeet.multitype.ItemViewBinder;
import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

/**
 *
 * 用户主页 -- 认证信息分组
 */
public class UserinfoAuthBinder extends ItemViewBinder<UserinfoAuthBinder.UserinfoAuthBean, UserinfoAuthBinder.ViewHolder> implements View.OnClickListener {

    /**
     * Passes this binder as the row's click listener, so one onClick serves every holder created
     * here.
     */
    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        int layout = R.layout.item_userinfo_auth;
        View view = inflater.inflate(layout, parent, false);
        return new ViewHolder(view, this);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder viewHolder, @NonNull UserinfoAuthBean userinfoAuthBean) {

        // 设置item的tag数据，在onclick中使用
        viewHolder.ll_userinfo_auth.setTag(userinfoAuthBean);
        viewHolder.userinfoItemTitleView.setData(userinfoAuthBean.getTitle());
        // The arrow shows only on the viewer's own profile, in step with the row's enabled state
        // set at the end of binding.
        viewHolder.userinfoItemTitleView.setShowEnter(userinfoAuthBean.isSelf()); // 箭头状态控制

        // item userinfoAuthItemBinder 逻辑，需要将当前界面的用户Id传递进去
        viewHolder.userinfoAuthItemBinder.setUserId(userinfoAuthBean.getUserId());
        // 数据刷新
        viewHolder.mItems.clear();
        // Items is cleared and refilled in place rather than replaced, because the nested adapter
        // was built on this same Items object.
        viewHolder.mItems.addAll(userinfoAuthBean.getCertificationInfoList());
        viewHolder.multiTypeAdapter.notifyDataSetChanged();

        // 控制分隔线是否显示
        viewHolder.view_divider.setVisibility(userinfoAuthBean.isShowBottomLine() ? View.VISIBLE : View.GONE);

        // 奖励项控制
        viewHolder.userinfoItemTitleView.getRewardLayout().setVisibility(View.GONE);
        // The reward layout is hidden first so a recycled holder does not keep an earlier bean's
        // reward. It is shown again only when there is a perfect bean with a non-empty desc. For
        // example, desc null or "" leaves it hidden even when a url is set.
        if (userinfoAuthBean.getPerfectBean() != null
                && !TextUtils.isEmpty(userinfoAuthBean.getPerfectBean().getDesc())) {

            viewHolder.userinfoItemTitleView.getRewardLayout().setVisibility(View.VISIBLE);
            RensaVioImageLoader.getInstance().displayImage(viewHolder.userinfoItemTitleView.getContext(),
                    userinfoAuthBean.getPerfectBean().getUrl(),
                    viewHolder.userinfoItemTitleView.getReward_Iv());
            // 设置奖励项Text
            viewHolder.userinfoItemTitleView.setRewardText(userinfoAuthBean.getPerfectBean().getDesc());
        }

        // 右侧标签图标，点击跳转H5
        if (userinfoAuthBean.getTagBean() != null
                && "1".equals(userinfoAuthBean.getTagBean().getIs_show())) {

            // The tag icon appears only when is_show equals the string "1"; any other value, null
            // included, falls to the else branch.
            viewHolder.userinfoItemTitleView.getRightIv().setVisibility(View.VISIBLE);
            RensaVioImageLoader.getInstance().displayImage(viewHolder.userinfoItemTitleView.getContext(),
                    userinfoAuthBean.tagBean.getUrl(),
                    viewHolder.userinfoItemTitleView.getRightIv());

            // A new listener is attached on every bind so it captures the current bean. A tap
            // hands that bean's tag to ParseJsonData.parseWebViewTag with the title view's
            // context.
            viewHolder.userinfoItemTitleView.getRightIv().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ParseJsonData.parseWebViewTag(userinfoAuthBean.tagBean.getTag(), viewHolder.userinfoItemTitleView.getContext());
                }
            });
        } else {
            // Hiding the icon matters for recycled holders that showed it for an earlier bean.
            viewHolder.userinfoItemTitleView.getRightIv().setVisibility(View.GONE);
        }

        // 设置是否是自己的item
        viewHolder.ll_userinfo_auth.setEnabled(userinfoAuthBean.isSelf);
    }

    /**
     * Acts only when the clicked view is the group row and its context is a
     * UserInfoDetailActivity. The bean comes from the row's tag set in onBindViewHolder, and the
     * authentication center is started only when isSelf is true, so taps on another user's group
     * do nothing.
     */
    @Override
    public void onClick(View view) {
        // item 跳转认证中心
        if (view.getId() == R.id.ll_userinfo_auth
                && view.getContext() instanceof UserInfoDetailActivity) {

            Object object = view.getTag();
            if (object instanceof UserinfoAuthBean) {
                UserinfoAuthBean userinfoAuthBean = (UserinfoAuthBean)object;
                if (userinfoAuthBean.isSelf()) {
                    Intent intent = new Intent(view.getContext(), AuthenticationCenterActivity.class);
                    view.getContext().startActivity(intent);
                }
            }
        }
    }

    /**
     * ItemViewBinder 对应的数据类
     */
    public static class UserinfoAuthBean extends UserinfoBase implements Serializable {
        /**
         * Certification entries shown as the grid; copied into the holder's Items on each bind.
         */
        private List<UserInfo.CertificationInfo> certificationInfoList;
        /**
         * True when the profile belongs to the viewer; drives the arrow, the row's enabled state
         * and the jump to the authentication center.
         */
        private boolean isSelf;
        /**
         * Forwarded to the holder's UserinfoAuthItemBinder on every bind, before the grid is
         * refreshed.
         */
        private String userId; // 用来控制认证item的跳转
        /**
         * When non-null with a non-empty desc, its url and desc fill the reward area of the title
         * row.
         */
        private KXQUserInfoPerfectBean perfectBean;
        /**
         * Supplies the right-hand icon url and the tag opened on tap; used only when its is_show
         * is "1".
         */
        private KXQUserInfoAuthTagBean tagBean;

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public boolean isSelf() {
            return isSelf;
        }

        public void setSelf(boolean self) {
            isSelf = self;
        }

        public List<UserInfo.CertificationInfo> getCertificationInfoList() {
            return certificationInfoList;
        }

        public void setCertificationInfoList(List<UserInfo.CertificationInfo> certificationInfoList) {
            this.certificationInfoList = certificationInfoList;
        }

        public KXQUserInfoPerfectBean getPerfectBean() {
            return perfectBean;
        }

        public void setPerfectBean(KXQUserInfoPerfectBean perfectBean) {
            this.perfectBean = perfectBean;
        }

        public KXQUserInfoAuthTagBean getTagBean() {
            return tagBean;
        }

        public void setTagBean(KXQUserInfoAuthTagBean tagBean) {
            this.tagBean = tagBean;
        }
    }

    /**
     * Holds the group row and builds, once per holder, a nested grid with its own Items,
     * MultiTypeAdapter and UserinfoAuthItemBinder, so each group refreshes its grid independently
     * of other holders.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder{

        private RelativeLayout ll_userinfo_auth;
        private UserinfoItemTitleView3 userinfoItemTitleView;
        private View view_divider;
        private NestedBaseRecyclerView recyclerView;
        /**
         * Backing list shared with multiTypeAdapter; it must be changed in place, not reassigned,
         * or the adapter would keep showing the old list.
         */
        private Items mItems = new Items();

        private MultiTypeAdapter multiTypeAdapter;
        private UserinfoAuthItemBinder userinfoAuthItemBinder;

        public ViewHolder(@NonNull View itemView, View.OnClickListener onClickListener) {
            super(itemView);

            ll_userinfo_auth = itemView.findViewById(R.id.ll_userinfo_auth);
            // Clicks anywhere on the group row go to the listener the binder passed in.
            ll_userinfo_auth.setOnClickListener(onClickListener);

            userinfoItemTitleView = itemView.findViewById(R.id.userinfoItemTitleView);
            view_divider = itemView.findViewById(R.id.view_divider);
            // The grid's id comes from the com.rensavio.im resource class, not com.obdario.R.
            recyclerView = (NestedBaseRecyclerView)itemView.findViewById(com.rensavio.im.R.id.recyclerView);
            // The adapter is built on mItems while it is still empty; later binds fill this same
            // list.
            multiTypeAdapter = new MultiTypeAdapter(mItems);
            userinfoAuthItemBinder = new UserinfoAuthItemBinder();
            // Each CertificationInfo in mItems is drawn by this holder's item binder, the same
            // instance that onBindViewHolder gives the user id to.
            multiTypeAdapter.register(UserInfo.CertificationInfo.class, userinfoAuthItemBinder);

            // The three columns here must match the span count given to the spacing decoration
            // below.
            final GridLayoutManager gridLayoutManager = new GridLayoutManager(itemView.getContext(), 3); // 默认3列
            gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
            // Nested scrolling is off so the grid lays out inside the outer list instead of
            // scrolling on its own.
            recyclerView.setNestedScrollingEnabled(false);
            recyclerView.setLayoutManager(gridLayoutManager);
            // 获取水平和垂直间距,计算间距
            int horizontalSpace = calculateHorizontalSpace(itemView.getContext());
            int verticalSpace = calculateVerticalSpace(itemView.getContext());
            // Uses the same 3 columns, with the 7 dp column gap and 20 dp row gap converted to
            // pixels by AppTool.dip2px for this context.
            GridSpacingItemDecoration gridSpacingItemDecoration = new GridSpacingItemDecoration(3, horizontalSpace, verticalSpace, false, false);
            recyclerView.addItemDecoration(gridSpacingItemDecoration);
            recyclerView.setAdapter(multiTypeAdapter);
        }

        private int calculateHorizontalSpace(Context context) {
            return AppTool.dip2px(context, 7);
        }

        private int calculateVerticalSpace(Context context) {
            return AppTool.dip2px(context, 20);
        }
    }
}

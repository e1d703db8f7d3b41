/*
 * Draws one profile section: a title with an optional count, a nested list of UserGuardInfo rows
 * drawn by UserinfoGuardListBinder3, and an optional bottom divider. Tapping rel_guard opens
 * GuardListActivity for the profile's user. Each ViewHolder builds its own Items list and
 * MultiTypeAdapter once, in its constructor. Each bind then refills that same list and notifies
 * the adapter. UserinfoGuardBean adds the GuardBean to the title and bottom-line flag it inherits.
 */
package com.obdario.nearby.model.binder.userinfo;

import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.android.data.utils.CheckUtils;
import com.rensavio.android.sdk.utils.StringUtils;
import com.obdario.R;
import com.obdario.common.util.AppTool;
import com.obdario.common.util.StringUtil;
import com.obdario.common.view.decoration.CommItemDecoration;
import com.obdario.control.init.ApplicationBase;
import com.obdario.nearby.view.UserInfoDetailActivity;
import com.obdario.nearby.view.userinfoview.UserinfoItemTitleView3;
import com.obdario.user.model.GuardBean;
import com.obdario.user.model.UserGuardInfo;
import com.obdario.view.activity.GuardListActivity;

import me.drakeet.multitype.ItemViewBinder;
import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

public class UserinfoGuardBinder3 extends ItemViewBinder<UserinfoGuardBinder3.UserinfoGuardBean, UserinfoGuardBinder3.ViewHolder> implements View.OnClickListener {
    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_userinfoheader_guard3, parent, false);
        return new ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull UserinfoGuardBean item) {
        // With no GuardBean, nothing in the holder is updated, including the title, the list and
        // the divider.
        if (item.getGuardBean() != null) {
            String title = StringUtil.getNotNullString(item.getTitle());

            // The count is appended as the raw data_num string, and only when it parses above
            // zero. Title "T" with "5" becomes "T(5)"; with "0" it stays "T".
            if (StringUtils.isNotEmpty(item.getGuardBean().getData_num())) {
                int count = StringUtil.cInt(item.getGuardBean().getData_num());
                if (count > 0) {
                    title += "(" + item.getGuardBean().getData_num() + ")";
                }
            }
            holder.userinfoItemTitleView.setData(title);

            // The list is emptied and refilled in place, because the adapter holds this exact
            // Items instance. An empty data list leaves the nested list empty instead of showing
            // the previous bind's rows.
            holder.items.clear();
            if (CheckUtils.isNotEmpty(item.getGuardBean().getData())) {
                holder.items.addAll(item.getGuardBean().getData());
            }
            // 通知 recycleView 更新数据
            holder.multiTypeAdapter.notifyDataSetChanged();
            // The divider is shown or removed from the layout on every bind, so a recycled holder
            // follows the current item's flag.
            holder.view_divider.setVisibility(item.isShowBottomLine() ? View.VISIBLE : View.GONE);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rel_guard:
                if (v.getContext() instanceof UserInfoDetailActivity) {
                    UserInfoDetailActivity userInfoDetailActivity = (UserInfoDetailActivity) v.getContext();
                    // The whole userInfo object is passed under "UserInfo", but only when it has a
                    // non-empty user id.
                    if (userInfoDetailActivity.userInfo != null && !StringUtil.stringEmpty(userInfoDetailActivity.userInfo.getUserid())) {
                        Intent intent = new Intent(v.getContext(), GuardListActivity.class);
                        intent.putExtra("UserInfo", userInfoDetailActivity.userInfo);
                        userInfoDetailActivity.startActivity(intent);
                    }
                }

                break;
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        UserinfoItemTitleView3 userinfoItemTitleView;
        RecyclerView recyclerView;
        View view_divider;
        RelativeLayout rel_guard;

        /**
         * Shared by reference with multiTypeAdapter, so it must only be changed in place, never
         * reassigned.
         */
        private Items items = new Items();
        private MultiTypeAdapter multiTypeAdapter;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            // Note that recyclerView is looked up with an id from the rensavio im R class, not the
            // app's own R.
            userinfoItemTitleView = itemView.findViewById(R.id.userinfoItemTitleView);
            // This id comes from com.rensavio.im.R, not the app R, so the layout must use that id.
            recyclerView = itemView.findViewById(com.rensavio.im.R.id.recyclerView);
            view_divider = itemView.findViewById(R.id.view_divider);
            rel_guard = itemView.findViewById(R.id.rel_guard);
            rel_guard.setOnClickListener(UserinfoGuardBinder3.this);

            // 15dp transparent vertical spacing between guard rows. It is added here because the
            // constructor runs once per view; adding it in bind would stack a new decoration on
            // every rebind.
            recyclerView.addItemDecoration(CommItemDecoration.createVertical(ApplicationBase.ctx, Color.TRANSPARENT, AppTool.dip2px(ApplicationBase.ctx, 15f)));
            multiTypeAdapter = new MultiTypeAdapter(items);
            // Only UserGuardInfo items are registered, so the nested list is meant to hold those
            // entries.
            multiTypeAdapter.register(UserGuardInfo.class, new UserinfoGuardListBinder3());
            recyclerView.setAdapter(multiTypeAdapter);
            // Nested scrolling is off, so the inner list does not scroll on its own and leaves
            // scrolling to the outer list.
            recyclerView.setNestedScrollingEnabled(false);
        }
    }

    /**
     * Item type for this section. It carries the GuardBean next to the title and bottom-line flag
     * from UserinfoBase.
     */
    public static class UserinfoGuardBean extends UserinfoBase {
        //title
        public final static String GUARD = "守护者";

        private GuardBean guardBean;

        public GuardBean getGuardBean() {
            return guardBean;
        }

        public void setGuardBean(GuardBean guardBean) {
            this.guardBean = guardBean;
        }
    }
}

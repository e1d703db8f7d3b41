/*
 * Binds one user-profile medal section: a title row with an optional count, a horizontal nested
 * list of at most four medal icons, and an optional bottom divider. Each ViewHolder builds its own
 * Items list and MultiTypeAdapter in its constructor, with UserinfoMedalListBinder3 registered for
 * medals. onBindViewHolder refills that list from the bean and then refreshes the adapter. The
 * binder itself is the click listener for every holder's medal container, and a tap inside
 * UserInfoDetailActivity with a known user id opens GetMedalListActivity for that user.
 */
package com.obdario.nearby.model.binder.userinfo;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.android.data.utils.CheckUtils;
import com.rensavio.android.sdk.utils.StringUtils;
import com.obdario.R;
import com.obdario.common.util.StringUtil;
import com.obdario.common.view.NestedBaseRecyclerView;
import com.obdario.common.view.decoration.CommItemDecoration;
import com.obdario.control.init.ApplicationBase;
import com.obdario.more.entity.MedalEntity;
import com.obdario.nearby.view.UserInfoDetailActivity;
import com.obdario.nearby.view.userinfoview.UserinfoItemTitleView3;
import com.obdario.view.activity.GetMedalListActivity;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.ItemViewBinder;
import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

public class UserinfoMedalBinder3 extends ItemViewBinder<UserinfoMedalBinder3.UserinfoMedalBean, UserinfoMedalBinder3.ViewHolder> implements View.OnClickListener {

    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_userinfoheader_medal3, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull UserinfoMedalBean item) {
        holder.rel_medal.setTag(item);
        //标题数据处理
        String medalTitle = StringUtil.getNotNullString(item.getTitle());
        // The count is appended only when it is non-empty and parses to a positive number: title
        // "Medals" with count "3" becomes "Medals(3)", while a count that is null, empty or "0"
        // leaves the title unchanged.
        if (StringUtils.isNotEmpty(item.getCount()) && StringUtil.cInt(item.getCount()) > 0) {
            medalTitle += "(" + item.getCount() + ")";
        }
        holder.userinfoItemTitleView.setData(medalTitle);
        // Holders are recycled, so the list must be emptied first; otherwise a reused holder would
        // show this bean's medals after the previous bean's.
        holder.items.clear();
        if (CheckUtils.isNotEmpty(item.getMedalEntities())) {
            List<MedalEntity> medalEntities;
            // Caps the display at four: a list of six medals shows indices 0 to 3, and addAll
            // copies those elements out of the subList view into the holder's list.
            if (item.getMedalEntities().size() > 4) {
                medalEntities = item.getMedalEntities().subList(0, 4);
            } else {
                medalEntities = item.getMedalEntities();
            }
            holder.items.addAll(medalEntities);
        }
        // A full refresh is used because the adapter's backing list was replaced wholesale.
        holder.multiTypeAdapter.notifyDataSetChanged();
        int viewVisibility = item.isShowBottomLine() ? View.VISIBLE : View.GONE;
        holder.view_divider.setVisibility(viewVisibility);
    }

    @Override
    public void onClick(View view) {
        // Any other view id or host context makes the tap a no-op.
        if (view.getId() == R.id.rel_medal && view.getContext() instanceof UserInfoDetailActivity) {
            UserInfoDetailActivity userInfoDetailActivity = (UserInfoDetailActivity) view.getContext();
            // Without a user id there is nothing to open the medal list for, so the tap is
            // ignored.
            if (userInfoDetailActivity.userInfo == null || StringUtil.stringEmpty(userInfoDetailActivity.userInfo.getUserid())) {
                return;
            }
            Intent intent = new Intent(view.getContext(), GetMedalListActivity.class);
            intent.putExtra("userid", userInfoDetailActivity.userInfo.getUserid());
            intent.putExtra("KEY_SHOWNAME", userInfoDetailActivity.userInfo.getNickname());
            userInfoDetailActivity.startActivity(intent);
        }
    }

    /**
     * The count is kept as a string and parsed at bind time; the medal list starts empty, so the
     * getter never returns null.
     */
    public static class UserinfoMedalBean extends UserinfoBase {

        private String count;
        private ArrayList<MedalEntity> medalEntities = new ArrayList<>();

        public String getCount() {
            return count;
        }

        public void setCount(String count) {
            this.count = count;
        }

        public ArrayList<MedalEntity> getMedalEntities() {
            return medalEntities;
        }

        /**
         * Copies into the bean's existing list rather than keeping the caller's list, so later
         * changes to the argument do not reach the bean.
         */
        public void setMedalEntities(ArrayList<MedalEntity> medalEntities) {
            this.medalEntities.clear();
            this.medalEntities.addAll(medalEntities);
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        UserinfoItemTitleView3 userinfoItemTitleView;
        RelativeLayout rel_medal;
        NestedBaseRecyclerView nestedBaseRecyclerView;

        private Items items = new Items();
        private MultiTypeAdapter multiTypeAdapter;
        View view_divider;

        ViewHolder(View itemView) {
            super(itemView);
            userinfoItemTitleView = itemView.findViewById(R.id.userinfoItemTitleView);
            view_divider = itemView.findViewById(R.id.view_divider);
            rel_medal = itemView.findViewById(R.id.rel_medal);
            // Every holder shares the enclosing binder as its listener, which is why onClick tells
            // targets apart by view id.
            rel_medal.setOnClickListener(UserinfoMedalBinder3.this);
            nestedBaseRecyclerView = itemView.findViewById(R.id.nestedBaseRecyclerView);
            // Keeps the inner horizontal list out of nested scrolling with the enclosing scrolling
            // parent.
            nestedBaseRecyclerView.setNestedScrollingEnabled(false);
            LinearLayoutManager layoutManager = new LinearLayoutManager(itemView.getContext());
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            nestedBaseRecyclerView.setLayoutManager(layoutManager);
            nestedBaseRecyclerView.addItemDecoration(CommItemDecoration.createHorizontal(ApplicationBase.ctx, 0, 1));
            // The adapter wraps this holder's items list directly, so onBindViewHolder edits that
            // list in place and then notifies.
            multiTypeAdapter = new MultiTypeAdapter(items);
            multiTypeAdapter.register(MedalEntity.class, new UserinfoMedalListBinder3());
            nestedBaseRecyclerView.setAdapter(multiTypeAdapter);
        }
    }

}

/*
 * Binds the gift group on a profile page: a title row above a four-column grid of gifts. On bind,
 * the bean's gifts are copied into the holder's Items and the nested adapter is refreshed; that
 * adapter draws each MyGift with UserinfoGiftListBinder3. The title row carries the bean as its
 * tag and this binder as its click listener. A tap opens the gift wall only when show_giftwall is
 * "1" and the row sits in a UserInfoDetailActivity.
 */
package com.obdario.nearby.model.binder.userinfo;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.android.data.utils.CheckUtils;
import com.obdario.R;
import com.obdario.common.util.StringUtil;
import com.obdario.nearby.entity.MyGift;
import com.obdario.nearby.view.GiftWallActivity;
import com.obdario.nearby.view.UserInfoDetailActivity;
import com.obdario.nearby.view.userinfoview.UserinfoItemTitleView3;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.ItemViewBinder;
import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

/**
 * 用户主页 -- 礼物分组
 *
 */
public class UserinfoGiftBinder3 extends ItemViewBinder<UserinfoGiftBinder3.UserinfoGiftBean, UserinfoGiftBinder3.ViewHolder> implements View.OnClickListener {

    @NonNull
    @Override
    protected UserinfoGiftBinder3.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        int layout = R.layout.item_userinfo_gift3;
        View view = inflater.inflate(layout, parent, false);
        // The holder is an inner class that registers this binder as its title row's click
        // listener.
        return new UserinfoGiftBinder3.ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(UserinfoGiftBinder3.ViewHolder viewHolder, UserinfoGiftBinder3.UserinfoGiftBean userinfoGiftBean) {
        // 设置标题
        viewHolder.userinfoItemTitleView.setData(StringUtil.getNotNullString(userinfoGiftBean.getTitle()));
        // The bean is stored on the title row so the shared onClick reads whichever bean is
        // currently bound.
        viewHolder.userinfoItemTitleView.setTag(userinfoGiftBean);

        // 设置箭头显示
        if ("1".equals(userinfoGiftBean.getShow_giftwall())) {
            // The arrow shows only when show_giftwall equals "1", the same test onClick uses
            // before allowing the jump.
            viewHolder.userinfoItemTitleView.setShowEnter(true);
        } else {
            viewHolder.userinfoItemTitleView.setShowEnter(false);
        }

        // 数据刷新
        viewHolder.items.clear();
        // Items is refilled in place because the adapter holds it; a null or empty gift list
        // leaves the grid empty.
        if (CheckUtils.isNotEmpty(userinfoGiftBean.getMyGifts())) {
            viewHolder.items.addAll(userinfoGiftBean.getMyGifts());
        }
        viewHolder.multiTypeAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View view) {
        // 礼物跳转
        if (view.getId() == R.id.userinfoItemTitleView) {
            UserinfoGiftBinder3.UserinfoGiftBean userinfoGiftBean = (UserinfoGiftBinder3.UserinfoGiftBean) view.getTag();
            if ("1".equals(userinfoGiftBean.getShow_giftwall())) {
                if (view.getContext() instanceof UserInfoDetailActivity) {
                    Intent intent1 = new Intent(view.getContext(), GiftWallActivity.class);
                    // The user id comes from the hosting activity, not from the bean, and is
                    // passed under KEY_USERID.
                    intent1.putExtra("KEY_USERID", ((UserInfoDetailActivity)view.getContext()).getUserId_2());
                    view.getContext().startActivity(intent1);
                }
            }
        }
    }

    /**
     * Keeps its own title field, so getTitle and setTitle here never touch the base class title.
     */
    public static class UserinfoGiftBean extends UserinfoBase {
        private String show_giftwall;
        private String title;
        /**
         * Starts as an empty list; setMyGifts clears and refills this same list rather than
         * replacing it.
         */
        List<MyGift> myGifts = new ArrayList<>();

        public String getShow_giftwall() {
            return show_giftwall;
        }

        public void setShow_giftwall(String show_giftwall) {
            this.show_giftwall = show_giftwall;
        }

        @Override
        public String getTitle() {
            return title;
        }

        @Override
        public void setTitle(String title) {
            this.title = title;
        }

        public List<MyGift> getMyGifts() {
            return myGifts;
        }

        /**
         * Copies the given gifts; null or empty input leaves the list empty. For example, passing
         * 3 gifts after 5 were set leaves exactly those 3.
         */
        public void setMyGifts(List<MyGift> myGifts) {
            this.myGifts.clear();
            if (CheckUtils.isNotEmpty(myGifts))
                this.myGifts.addAll(myGifts);
        }
    }

    /**
     * Non-static so it can pass the enclosing UserinfoGiftBinder3 as the title row's click
     * listener.
     */
    public class ViewHolder extends RecyclerView.ViewHolder{
        UserinfoItemTitleView3 userinfoItemTitleView;
        RecyclerView recyclerView;
        private Items items = new Items();

        private MultiTypeAdapter multiTypeAdapter;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            userinfoItemTitleView = itemView.findViewById(R.id.userinfoItemTitleView);
            userinfoItemTitleView.setOnClickListener(UserinfoGiftBinder3.this);
            recyclerView = itemView.findViewById(com.rensavio.im.R.id.recyclerView);
            // Nested scrolling is off so the grid lays out inside the outer list instead of
            // scrolling on its own.
            recyclerView.setNestedScrollingEnabled(false);
            // 设置LayoutManager为GridLayoutManager
            final GridLayoutManager gridLayoutManager = new GridLayoutManager(itemView.getContext(), 4); // 默认4列
            gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(gridLayoutManager);

            multiTypeAdapter = new MultiTypeAdapter(items);
            // Each holder gets its own UserinfoGiftListBinder3 to draw the MyGift items in its
            // grid.
            multiTypeAdapter.register(MyGift.class, new UserinfoGiftListBinder3());
            recyclerView.setAdapter(multiTypeAdapter);
        }
    }
}

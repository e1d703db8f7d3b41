/*
 * Binds a profile header row built from UserinfoAlbumBlogBinder.UserinfoAlbumBlogBean: a title
 * with an optional count, a horizontal image strip that is hidden when empty, and an optional
 * reward badge. For the newest-blog row it loads more entries page by page as the strip is
 * scrolled to its end. Binding that row stores the holder's list and adapter in the binder's
 * fields and attaches the scroll listener. The listener calls getBlogList, which starts
 * GetBlogBaseAsynctask with task id 13, and doAfterAscTask appends the results to the stored list.
 * Taps open the user's photo page or a DynamicListActivity.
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.android.data.utils.CheckUtils;
import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.obdario.commonlibrary.common.MSConfig;
import com.obdario.R;
import com.obdario.common.util.AppTool;
import com.obdario.common.util.CommonUtils;
import com.obdario.common.util.StringUtil;
import com.obdario.common.view.decoration.CommItemDecoration;
import com.obdario.control.init.ApplicationBase;
import com.obdario.dynamic.entity.BlogBaseEntity;
import com.obdario.dynamic.view.DynamicListActivity;
import com.obdario.more.asynctask.GetBlogBaseAsynctask;
import com.obdario.nearby.interfaces.IAscTaskCallBack;
import com.obdario.nearby.view.UserInfoDetailActivity;
import com.obdario.nearby.view.userinfoview.UserinfoItemTitleView3;
import com.obdario.view.ViewEventTag;
import com.obdario.view.ViewInstance;
import com.obdario.view.ViewIntent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import me.drakeet.multitype.ItemViewBinder;
import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

/**
 * A single instance is shared by every row of this type. items and multiTypeAdapter are
 * overwritten on each newest-blog bind, so paged results always go to the holder bound last with
 * that title.
 */
public class UserinfoAlbumBlogBinder3 extends ItemViewBinder<UserinfoAlbumBlogBinder.UserinfoAlbumBlogBean, UserinfoAlbumBlogBinder3.ViewHolder> implements View.OnClickListener, IAscTaskCallBack {
    private Context context;
    private Items items;
    private MultiTypeAdapter multiTypeAdapter;
    /**
     * Holds the user id, offset, limit and in-flight flag for paging. It is created on the first
     * load that finds a user id and survives rebinds.
     */
    private GetBlogBaseAsynctask.BlogGeneralBean blogGeneralBean;

    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_userinfoheader_album3, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull UserinfoAlbumBlogBinder.UserinfoAlbumBlogBean item) {
        // Kept for getBlogList and onClick, which cast it to UserInfoDetailActivity to read the
        // viewed user.
        context = holder.itemView.getContext();
        // The tag lets onClick recover the bean and branch on its title.
        holder.rel_userinfoheader_album_blog.setTag(item);

        String titleShow = item.getTitle();
        // The raw value is appended in brackets only when it is non-empty and StringUtil.cInt
        // gives a number above zero. For example, title T with value "3" shows T(3), while "0"
        // shows just T.
        if(StringUtils.isNotEmpty(item.getValue())){
            int size = StringUtil.cInt(item.getValue());
            if(size>0){
                titleShow = item.getTitle()+"("+item.getValue()+")";
            }
        }

        holder.userinfoItemTitleView.setData(titleShow);
        // When there are no images the strip is hidden and its previous list is left untouched.
        // Only a non-empty bean refills the holder's list in place before the adapter is notified.
        if(item.getUserinfoImageBeans() != null && item.getUserinfoImageBeans().size() > 0){
            holder.recyclerView.setVisibility(View.VISIBLE);
            holder.items.clear();
            holder.items.addAll(item.getUserinfoImageBeans());
            holder.multiTypeAdapter.notifyDataSetChanged();
        } else {
            holder.recyclerView.setVisibility(View.GONE);
        }

        holder.view_divider.setVisibility(item.isShowBottomLine() ? View.VISIBLE : View.GONE);

        // Recycled holders may carry a listener from an earlier newest-blog bind, so listeners are
        // cleared before deciding whether this row pages.
        holder.recyclerView.clearOnScrollListeners();
        if (UserinfoAlbumBlogBinder.UserinfoAlbumBlogBean.NEWEST_BLOG.equals(item.getTitle())) {
            multiTypeAdapter = holder.multiTypeAdapter;
            items = holder.items;
            // The list now holds only the bean's images again, so the offset is reset to 5.
            // Entries appended earlier no longer count.
            if (null != blogGeneralBean) {
                blogGeneralBean.setOffset(5);
            }
            holder.recyclerView.addOnScrollListener(onScrollListener);
        }

        // Hidden on every bind because holders are reused. The badge is shown again only when the
        // perfect bean has a non-empty description, and its URL is loaded into the badge image.
        holder.userinfoItemTitleView.getRewardLayout().setVisibility(View.GONE);
        if(item.getPerfectBean() != null && !TextUtils.isEmpty(item.getPerfectBean().getDesc())) {
            holder.userinfoItemTitleView.getRewardLayout().setVisibility(View.VISIBLE);
            RensaVioImageLoader.getInstance().displayImage(holder.userinfoItemTitleView.getContext(), item.getPerfectBean().getUrl(), holder.userinfoItemTitleView.getReward_Iv());
            holder.userinfoItemTitleView.setRewardText(item.getPerfectBean().getDesc());
        }
    }

    private RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {//RecyclerView的滚动监听器
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            // Loads more only once scrolling has stopped and the last item is fully shown. For
            // example, with 6 items a last complete position of 5 triggers a load. NO_POSITION
            // (-1) matches only when the list is empty.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                int completelyVisiablePosition = layoutManager.findLastCompletelyVisibleItemPosition();//得到当前最后一个条目的下边
                int totalCount = layoutManager.getItemCount();//得到adapter中一共有多少个条目
                if (completelyVisiablePosition == totalCount - 1) {
                    getBlogList();
                }
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
        }
    };

    private void getBlogList() {
        // Lazily creates the paging bean from the viewed user's id with two values of 5 and a
        // false flag. Without a user or an id it stays null, and no request is made.
        if (null == blogGeneralBean && context != null) {
            UserInfoDetailActivity userInfoDetailActivity = (UserInfoDetailActivity) context;
            if (userInfoDetailActivity.userInfo != null && !StringUtil.stringEmpty(userInfoDetailActivity.userInfo.getUserid())) {
                blogGeneralBean = new GetBlogBaseAsynctask.BlogGeneralBean(StringUtil.getNotNullString(userInfoDetailActivity.userInfo.getUserid()), 5, 5, false);
            }
        }

        // The in-flight flag blocks a second request until doAfterAscTask clears it.
        if (null != blogGeneralBean && !blogGeneralBean.isRequest()) {
            blogGeneralBean.setRequest(true);
            new GetBlogBaseAsynctask(this, 13).execute(StringUtil.getNotNullString(blogGeneralBean.getUserid()), String.valueOf(blogGeneralBean.getOffset()), String.valueOf(blogGeneralBean.getLimit()));
        }
    }

    @Override
    public void onClick(View v) {
        // The tag must hold a UserinfoAlbumBlogBean and the view must sit in a
        // UserInfoDetailActivity, or the tap does nothing.
        if (v.getId() == R.id.rel_userinfoheader_album_blog) {
            if (null != v.getTag() && v.getTag() instanceof UserinfoAlbumBlogBinder.UserinfoAlbumBlogBean && v.getContext() instanceof UserInfoDetailActivity) {
                UserinfoAlbumBlogBinder.UserinfoAlbumBlogBean userinfoAlbumBlogBean = (UserinfoAlbumBlogBinder.UserinfoAlbumBlogBean) v.getTag();
                UserInfoDetailActivity userInfoDetailActivity = (UserInfoDetailActivity) context;
                // A tap is ignored when there is no viewed user or the user id is empty.
                if (userInfoDetailActivity.userInfo == null || StringUtil.stringEmpty(userInfoDetailActivity.userInfo.getUserid())) {
                    return;
                }

                if (UserinfoAlbumBlogBinder.UserinfoAlbumBlogBean.PERSONAL_ALBUM.equals(userinfoAlbumBlogBean.getTitle())) {//个人相册
                    // Viewing one's own photos goes through startActivityForResult with request
                    // code 1002 on the activity. Another user's photos open without a result.
                    if (CommonUtils.isSelf(userInfoDetailActivity.userInfo.getUserid())) {
                        ViewInstance.StartActivityForResult(ViewEventTag.View_UserPhoto, ViewIntent.View_UserPhoto(userInfoDetailActivity.userInfo.getUserid(), false, userInfoDetailActivity.userInfo.getNickname()), userInfoDetailActivity, 1002);
                    } else {
                        ViewInstance.StartActivity(ViewEventTag.View_UserPhoto, v.getContext(), ViewIntent.View_UserPhoto(userInfoDetailActivity.userInfo.getUserid(), false, userInfoDetailActivity.userInfo.getNickname()));
                    }
                } else if (UserinfoAlbumBlogBinder.UserinfoAlbumBlogBean.NEWEST_BLOG.equals(userinfoAlbumBlogBean.getTitle())) {//最近日常
                    Intent intent = new Intent(this.context, DynamicListActivity.class);
                    intent.putExtra("userid", userInfoDetailActivity.userInfo.getUserid());
                    intent.putExtra("userName", userInfoDetailActivity.userInfo.getNickname());
                    intent.putExtra("isFromDetail", true);

                    // The stored user id is compared with the viewed id. A match sends indexFrom
                    // 2; otherwise indexFrom is 1 and the follow state is added. The stored id
                    // must be non-null for equals.
                    if (MSConfig.getInstance().getObdarioUserId().equals(userInfoDetailActivity.userInfo.getUserid())) {
                        intent.putExtra("indexFrom", 2);
                    } else {
                        intent.putExtra("indexFrom", 1);
                        intent.putExtra("isfollowed", userInfoDetailActivity.userInfo.getIsfollowed());
                    }
                    intent.putExtra("userid", userInfoDetailActivity.userInfo.getUserid());
                    intent.putExtra("userName", userInfoDetailActivity.userInfo.getNickname());
                    intent.putExtra("userRemarkName", userInfoDetailActivity.userInfo.getRemark());
                    userInfoDetailActivity.startActivity(intent);
                }
            }
        }
    }

    @Override
    public void dobeforeAscTask(int taskID, Map<String, Object> parameMap) {

    }

    @Override
    public void doInAscTask(int taskID, Map<String, Object> parameMap) {

    }

    @Override
    public void doAfterAscTask(int taskID, Map<String, Object> parameMap) {
        // Handles only task 13 from getBlogList, reading the new entries from the "list" key.
        if (taskID == 13) {
            List<BlogBaseEntity> list = (ArrayList<BlogBaseEntity>) parameMap.get("list");
            String count = (String) parameMap.get("count");
            if (null != blogGeneralBean) {
                // The offset advances by the limit only for a non-empty page, for example from 5
                // to 10. With nothing returned the same offset is requested again on the next
                // scroll to the end.
                if (null != items && null != multiTypeAdapter && CheckUtils.isNotEmpty(list)) {
                    blogGeneralBean.setOffset(blogGeneralBean.getOffset() + blogGeneralBean.getLimit());
                    items.addAll(list);
                    multiTypeAdapter.notifyDataSetChanged();
                }
                // Released after every result, empty or not, so that paging can continue.
                blogGeneralBean.setRequest(false);
            }
        }
    }

    @Override
    public void doWhenCancelAscTask(int taskID, Map<String, Object> parameMap) {

    }

    /**
     * Finds the row views once and sets up the horizontal image strip. The strip's adapter wraps
     * this holder's items list, which binding refills.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout rel_userinfoheader_album_blog;

        Items items = new Items();
        RecyclerView recyclerView;
        MultiTypeAdapter multiTypeAdapter;
        UserinfoImageBinder3 userinfoImageBinder;

        UserinfoItemTitleView3 userinfoItemTitleView;
        View view_divider;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            userinfoItemTitleView = itemView.findViewById(R.id.userinfoItemTitleView);
            view_divider = itemView.findViewById(R.id.view_divider);

            rel_userinfoheader_album_blog = itemView.findViewById(R.id.rel_userinfoheader_album_blog);
            // The binder handles clicks for every row it creates, relying on the tag set in
            // onBindViewHolder.
            rel_userinfoheader_album_blog.setOnClickListener(UserinfoAlbumBlogBinder3.this);

            recyclerView = itemView.findViewById(com.rensavio.im.R.id.recyclerView);
            // Added once in the constructor rather than in binding, so the decoration is not
            // stacked on each rebind. It is built from 0 and 8 dp converted to pixels with the
            // application context.
            recyclerView.addItemDecoration(CommItemDecoration.createHorizontal(ApplicationBase.ctx, 0, AppTool.dip2px(ApplicationBase.ctx,8)));
            multiTypeAdapter = new MultiTypeAdapter(items);
            userinfoImageBinder = new UserinfoImageBinder3();
            // Every element type, including appended BlogBaseEntity objects, is rendered by the
            // one registered image binder.
            multiTypeAdapter.register(Object.class, userinfoImageBinder);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(itemView.getContext());
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recyclerView.setLayoutManager(linearLayoutManager);
            recyclerView.setAdapter(multiTypeAdapter);
        }
    }
}

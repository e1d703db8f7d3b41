/*
 * Binds a profile header row that shows a title, a value and a horizontal strip of images, and for
 * the newest-blog row loads more entries page by page as the strip is scrolled to its end.
 * onBindViewHolder refills the holder's own list. For the newest-blog row it also stores that
 * holder's list and adapter in the binder's fields and attaches the scroll listener. The listener
 * calls getBlogList, which starts a GetBlogBaseAsynctask with task id 13, and doAfterAscTask
 * appends the returned entries to the stored list. Taps on the row open either the user's photo
 * page or a DynamicListActivity.
 */
package com.obdario.nearby.model.binder.userinfo;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.android.data.utils.CheckUtils;
import com.rensavio.obdario.commonlibrary.common.MSConfig;
import com.obdario.R;
import com.obdario.common.util.CommonUtils;
import com.obdario.common.util.StringUtil;
import com.obdario.dynamic.entity.BlogBaseEntity;
import com.obdario.dynamic.view.DynamicListActivity;
import com.obdario.more.asynctask.GetBlogBaseAsynctask;
import com.obdario.nearby.interfaces.IAscTaskCallBack;
import com.obdario.nearby.model.bean.KXQUserInfoPerfectBean;
import com.obdario.nearby.view.UserInfoDetailActivity;
import com.obdario.nearby.view.userinfoview.UserinfoItemTitleView;
import com.obdario.view.ViewEventTag;
import com.obdario.view.ViewInstance;
import com.obdario.view.ViewIntent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import me.drakeet.multitype.ItemViewBinder;
import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

/**
 * One binder instance serves every row of this type, so its fields are shared across holders.
 * items and multiTypeAdapter point at the holder most recently bound with the newest-blog title,
 * and that is where paged results are appended.
 */
public class UserinfoAlbumBlogBinder extends ItemViewBinder<UserinfoAlbumBlogBinder.UserinfoAlbumBlogBean, UserinfoAlbumBlogBinder.ViewHolder> implements View.OnClickListener, IAscTaskCallBack {
    private Context context;
    private Items items;
    private MultiTypeAdapter multiTypeAdapter;
    /**
     * Paging state: the user id, offset and limit sent with each request, plus a
     * request-in-progress flag. It stays null until a scroll to the end finds a user id, and it is
     * kept across rebinds.
     */
    private GetBlogBaseAsynctask.BlogGeneralBean blogGeneralBean;

    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_userinfoheader_album, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull UserinfoAlbumBlogBean item) {
        // Kept so getBlogList and onClick can cast it to UserInfoDetailActivity and read the
        // viewed user.
        context = holder.itemView.getContext();
        // The bound bean is stored as the tag so onClick can tell which kind of row was tapped
        // without looking up a position.
        holder.rel_userinfoheader_album_blog.setTag(item);

        holder.userinfoItemTitleView.setData(item.getTitle(), item.getValue());
        // The holder owns this list and its adapter wraps the same list, so the list is refilled
        // in place and then the adapter is told that everything changed.
        holder.items.clear();
        holder.items.addAll(item.getUserinfoImageBeans());
        holder.multiTypeAdapter.notifyDataSetChanged();
        holder.view_divider.setVisibility(item.isShowBottomLine() ? View.VISIBLE : View.GONE);

        // Holders are recycled between rows of this type. Clearing first stops an album row from
        // keeping a listener it was given while it showed the blog row.
        holder.recyclerView.clearOnScrollListeners();
        if (UserinfoAlbumBlogBean.NEWEST_BLOG.equals(item.getTitle())) {
            multiTypeAdapter = holder.multiTypeAdapter;
            items = holder.items;
            // Rebinding replaces the list with the bean's images and drops entries appended
            // earlier, so the offset goes back to 5 to match. It grows again only after a
            // non-empty result.
            if (null != blogGeneralBean) {
                blogGeneralBean.setOffset(5);
            }
            holder.recyclerView.addOnScrollListener(onScrollListener);
        }
    }

    private RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {//RecyclerView的滚动监听器
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            // Acts only once scrolling settles. For example, with 8 entries, a fully shown entry
            // at position 7 (itemCount - 1) asks for more. If no entry is completely visible the
            // position is NO_POSITION (-1), which matches only an empty list.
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
        // The paging bean is built on the first load from the viewed user's id, two values of 5
        // and a false flag. If the activity has no user, or the user id is empty, nothing is
        // requested.
        if (null == blogGeneralBean && context != null) {
            UserInfoDetailActivity userInfoDetailActivity = (UserInfoDetailActivity) context;
            if (userInfoDetailActivity.userInfo != null && !StringUtil.stringEmpty(userInfoDetailActivity.userInfo.getUserid())) {
                blogGeneralBean = new GetBlogBaseAsynctask.BlogGeneralBean(StringUtil.getNotNullString(userInfoDetailActivity.userInfo.getUserid()), 5, 5, false);
            }
        }

        // The flag is set before the task starts and is cleared only in doAfterAscTask, so
        // repeated scroll-to-end events during a load start no second request.
        if (null != blogGeneralBean && !blogGeneralBean.isRequest()) {
            blogGeneralBean.setRequest(true);
            new GetBlogBaseAsynctask(this, 13).execute(StringUtil.getNotNullString(blogGeneralBean.getUserid()), String.valueOf(blogGeneralBean.getOffset()), String.valueOf(blogGeneralBean.getLimit()));
        }
    }

    @Override
    public void onClick(View v) {
        // Only the row container is wired to this listener. The tag must be a bean of this type,
        // and the view must belong to a UserInfoDetailActivity.
        if (v.getId() == R.id.rel_userinfoheader_album_blog) {
            if (null != v.getTag() && v.getTag() instanceof UserinfoAlbumBlogBean && v.getContext() instanceof UserInfoDetailActivity) {
                UserinfoAlbumBlogBean userinfoAlbumBlogBean = (UserinfoAlbumBlogBean) v.getTag();
                UserInfoDetailActivity userInfoDetailActivity = (UserInfoDetailActivity) context;
                // Neither target page can be opened without a viewed user id, so the tap is
                // ignored.
                if (userInfoDetailActivity.userInfo == null || StringUtil.stringEmpty(userInfoDetailActivity.userInfo.getUserid())) {
                    return;
                }

                if (UserinfoAlbumBlogBean.PERSONAL_ALBUM.equals(userinfoAlbumBlogBean.getTitle())) {//个人相册
                    // On the current user's own profile, the photo page is opened for a result
                    // with request code 1002 through the activity. For another user it is opened
                    // without a result.
                    if (CommonUtils.isSelf(userInfoDetailActivity.userInfo.getUserid())) {
                        ViewInstance.StartActivityForResult(ViewEventTag.View_UserPhoto, ViewIntent.View_UserPhoto(userInfoDetailActivity.userInfo.getUserid(), false, userInfoDetailActivity.userInfo.getNickname()), userInfoDetailActivity, 1002);
                    } else {
                        ViewInstance.StartActivity(ViewEventTag.View_UserPhoto, v.getContext(), ViewIntent.View_UserPhoto(userInfoDetailActivity.userInfo.getUserid(), false, userInfoDetailActivity.userInfo.getNickname()));
                    }
                } else if (UserinfoAlbumBlogBean.NEWEST_BLOG.equals(userinfoAlbumBlogBean.getTitle())) {//最近日常
                    Intent intent = new Intent(this.context, DynamicListActivity.class);
                    intent.putExtra("userid", userInfoDetailActivity.userInfo.getUserid());
                    intent.putExtra("userName", userInfoDetailActivity.userInfo.getNickname());
                    intent.putExtra("isFromDetail", true);

                    // indexFrom is 2 when the viewed id equals the stored user id. Otherwise it is
                    // 1, and the follow state is passed as well. equals is called on the stored
                    // id, so that value must be non-null.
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
        // Only task id 13, the one getBlogList starts, is handled. The entries arrive in the
        // result map under "list".
        if (taskID == 13) {
            List<BlogBaseEntity> list = (ArrayList<BlogBaseEntity>) parameMap.get("list");
            String count = (String) parameMap.get("count");
            if (null != blogGeneralBean) {
                // The offset moves forward by the limit only when entries arrived, for example 5 +
                // 5 = 10 for the next page. An empty result leaves the offset unchanged, so the
                // next scroll to the end asks for the same page again.
                if (null != items && null != multiTypeAdapter && CheckUtils.isNotEmpty(list)) {
                    blogGeneralBean.setOffset(blogGeneralBean.getOffset() + blogGeneralBean.getLimit());
                    items.addAll(list);
                    multiTypeAdapter.notifyDataSetChanged();
                }
                // Cleared whether or not entries arrived, so the next scroll to the end can start
                // another request.
                blogGeneralBean.setRequest(false);
            }
        }
    }

    @Override
    public void doWhenCancelAscTask(int taskID, Map<String, Object> parameMap) {

    }

    /**
     * Looks up the row views once and builds a horizontal image strip whose adapter wraps the
     * holder's own items list.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout rel_userinfoheader_album_blog;

        Items items = new Items();
        RecyclerView recyclerView;
        MultiTypeAdapter multiTypeAdapter;
        UserinfoImageBinder userinfoImageBinder;

        UserinfoItemTitleView userinfoItemTitleView;
        View view_divider;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            userinfoItemTitleView = itemView.findViewById(R.id.userinfoItemTitleView);
            view_divider = itemView.findViewById(R.id.view_divider);

            rel_userinfoheader_album_blog = itemView.findViewById(R.id.rel_userinfoheader_album_blog);
            // The binder itself handles clicks, so onClick depends on the tag set during binding.
            rel_userinfoheader_album_blog.setOnClickListener(UserinfoAlbumBlogBinder.this);

            recyclerView = itemView.findViewById(com.rensavio.im.R.id.recyclerView);
            multiTypeAdapter = new MultiTypeAdapter(items);
            userinfoImageBinder = new UserinfoImageBinder();
            // Registering Object.class sends every element of the list to the single image binder,
            // including BlogBaseEntity objects appended by doAfterAscTask.
            multiTypeAdapter.register(Object.class, userinfoImageBinder);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(itemView.getContext());
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recyclerView.setLayoutManager(linearLayoutManager);
            recyclerView.setAdapter(multiTypeAdapter);
        }
    }

    /**
     * Row data: a title, a value and a list of image beans. The title is compared with the two
     * constants to choose paging and click behaviour. UserinfoAlbumBlogBinder3 uses this class as
     * well.
     */
    public static class UserinfoAlbumBlogBean extends UserinfoBase implements Serializable {
        public static final String PERSONAL_ALBUM = "个人相册";
        public static final String NEWEST_BLOG = "最近日常";

        private String title;
        private String value;
        /**
         * A raw list, so it can hold any element type that the image binder receives.
         */
        private List userinfoImageBeans = new ArrayList();

        private KXQUserInfoPerfectBean perfectBean;

        @Override
        public String getTitle() {
            return title;
        }

        @Override
        public void setTitle(String title) {
            this.title = title;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public List getUserinfoImageBeans() {
            return userinfoImageBeans;
        }

        public void setUserinfoImageBeans(List userinfoImageBeans) {
            // Copies the elements into the bean's own list instead of keeping the caller's list.
            // Passing null makes ArrayList.addAll throw a NullPointerException.
            this.userinfoImageBeans.clear();
            this.userinfoImageBeans.addAll(userinfoImageBeans);
        }

        public KXQUserInfoPerfectBean getPerfectBean() {
            return perfectBean;
        }

        public void setPerfectBean(KXQUserInfoPerfectBean perfectBean) {
            this.perfectBean = perfectBean;
        }
    }
}

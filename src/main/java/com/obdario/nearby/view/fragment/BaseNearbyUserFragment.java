/*
 * Base for the nearby-user list screens. It reads list mode and search parameters from the
 * arguments in onCreate, inflates one shared layout with a pull-to-refresh list, and keeps that
 * view across view recreation. Refresh and load-more callbacks go to the subclass through the
 * SmartRefreshLayout listener set to this. Subclasses create nearByNewListAdapter, call
 * onRefreshComplete when a request ends, and call notifyDataSetChanged after changing data.
 */
package com.obdario.nearby.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.obdario.commonlibrary.view.loading.LoadingDataView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obdario.R;
import com.obdario.common.entity.NearlistOutBean;
import com.obdario.nearby.adapter.NearByNewListAdapter;
import com.obdario.nearby.entity.SearchParameterEntity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

public abstract class BaseNearbyUserFragment extends BaseLazyFragment implements OnRefreshLoadMoreListener, BaseQuickAdapter.OnItemClickListener {

    protected RecyclerView recyclerView;
    protected LinearLayout loadingView;
    protected ImageView imageLoadingAnimation;
    protected LoadingDataView loadingDataView;
    protected SmartRefreshLayout smartRefreshLayout;
    protected LinearLayoutManager linearLayoutManager;
    protected GridLayoutManager gridLayoutManager;
    protected NearByNewListAdapter nearByNewListAdapter;
    protected NearlistOutBean    nearlistOutBean;
    /**
     * Read from the "show_tag" argument; 0 when absent or when there are no arguments.
     */
    protected int                show_tag;
    protected boolean            searchList;

    protected List<SearchParameterEntity> searchParameterEntityList;

    protected boolean showTopAction = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments, show_tag stays 0 and searchList stays false, so the search branch
        // below is skipped.
        if (getArguments() != null) {
            show_tag = getArguments().getInt("show_tag", 0);
            searchList = getArguments().getBoolean("KEY_BOOLEAN", false);
        }
        if (searchList) {
            // Reached only when searchList is true, which requires arguments, so getArguments() is
            // non-null here; "KEY_DATA" must hold a serialized List of SearchParameterEntity.
            searchParameterEntityList = (List<SearchParameterEntity>) getArguments().getSerializable("KEY_DATA");
        }

        // Search-result lists hide the top action, and plain lists show it.
        showTopAction = !searchList;
    }

    /**
     * Cached root view that survives onDestroyView, so scroll state and bound views are reused
     * when the fragment view is recreated.
     */
    private View view;

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (view == null) {
            // attachToRoot is false because the fragment manager adds the returned view to the
            // container itself.
            view = inflater.inflate(R.layout.fragment_nearbyuser_base, container, false);
            recyclerView = view.findViewById(R.id.recyclerView);
            loadingView = view.findViewById(R.id.loadingView);
            imageLoadingAnimation = view.findViewById(R.id.imageLoadingAnimation);
            smartRefreshLayout = view.findViewById(R.id.smartRefreshLayout);
            loadingDataView = view.findViewById(R.id.loading_view);

            // Only the linear manager is installed here; gridLayoutManager is left for subclasses
            // to create and swap in.
            smartRefreshLayout.setEnableLoadMore(true);
            linearLayoutManager = new LinearLayoutManager(mContext);
            recyclerView.setLayoutManager(linearLayoutManager);

            smartRefreshLayout.setOnRefreshLoadMoreListener(this);
        }else{
            // A reused view is still attached to its old parent, and adding it to a new container
            // while it has a parent throws IllegalStateException.
            ViewGroup p = (ViewGroup) view.getParent();
            if (p != null)
                p.removeView(view);
        }

        return view;
    }

    public NearlistOutBean getNearlistOutBean() {
        return nearlistOutBean;
    }

    public void setNearlistOutBean(NearlistOutBean nearlistOutBean) {
        this.nearlistOutBean = nearlistOutBean;
    }

    /**
     * 刷新列表
     */
    protected void notifyDataSetChanged() {
        // Null-safe because subclasses may not have created the adapter yet.
        if (nearByNewListAdapter != null) {
            nearByNewListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 结束下拉刷新和上拉加载的状态
     */
    protected void onRefreshComplete() {
        if (smartRefreshLayout != null) {
            // Both states are finished, so the caller need not know whether a refresh or a
            // load-more was running.
            smartRefreshLayout.finishRefresh();
            smartRefreshLayout.finishLoadMore();
        }
    }
}

/*
 * Shows a paged list of accost requests, where the fragment name passed to newInstance selects
 * which list is loaded. initData creates a UserPresenter, and getListData relies on that
 * constructor having called setPresenter, because mPresenter is assigned nowhere else. Results
 * come back through getAccostListSucceed, which pages the list, or through getError. Tapping a row
 * opens UserInfoDetailActivity for that user.
 */
package com.obdario.me.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.android.sdk.net.ErrorItem;
import com.rensavio.android.sdk.utils.CheckNullUtils;
import com.rensavio.android.sdk.utils.helper.ToastHelper;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obdario.R;
import com.obdario.chat.entity.KXQBlindDateRequestEntity;
import com.obdario.chat.model.bean.KXQAccostRequestListBean;
import com.obdario.common.util.StringUtil;
import com.obdario.me.presenter.UserContract;
import com.obdario.me.presenter.UserPresenter;
import com.obdario.me.view.adapter.KXQAccostListAdapter;
import com.obdario.nearby.view.UserInfoDetailActivity;
import com.obdario.view.BaseFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class KXQBaseAccostFragment extends BaseFragment implements UserContract.KXQAccostView {


    public static final String BUNDLE_FRAGMENT_NAME_KEY = "fragment_name";

    private SmartRefreshLayout smartRefreshLayout;
    private RecyclerView mDataRv;
    private String fragmentName;
    private UserContract.Presenter mPresenter;

    private KXQAccostListAdapter adapter;

    private int limit = 20;
    /**
     * Number of rows already loaded; 0 means the next result replaces the list.
     */
    private int offset = 0;

    private List<KXQBlindDateRequestEntity> infoList = new ArrayList<>();

    /**
     * The name is stored in the arguments Bundle, so it survives when Android recreates the
     * fragment, and is read back in onCreateView.
     */
    public static KXQBaseAccostFragment newInstance(String fragmentName) {
        KXQBaseAccostFragment fragment = new KXQBaseAccostFragment();
        Bundle args = new Bundle();
        args.putString(BUNDLE_FRAGMENT_NAME_KEY, fragmentName);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        mRootView = inflater.inflate(R.layout.kxq_fragment_accost_base, container, false);

        if (getArguments() != null) {
            fragmentName = getArguments().getString(BUNDLE_FRAGMENT_NAME_KEY);
        }

        initView();
        initData();

        return mRootView;
    }

    private void initData() {
        new UserPresenter(this);
        getListData();
    }

    private void getListData() {
        // Sends only the list name and offset; no page size is sent from here.
        mPresenter.getMeAccostList(fragmentName, offset);
    }

    private void initView() {
        mDataRv = mRootView.findViewById(R.id.accost_rv);
        smartRefreshLayout = mRootView.findViewById(R.id.smartRefreshLayout);
        adapter = new KXQAccostListAdapter(R.layout.kxq_adapter_accost_list, infoList);
        mDataRv.setLayoutManager(new LinearLayoutManager(getContext()));

        if (getContext() != null) {
            // The adapter shows this layout on its own whenever infoList is empty.
            View emptyView = View.inflate(getContext(), R.layout.kxq_layout_blind_date_request_empty, null);
            adapter.setEmptyView(emptyView);
        }

        adapter.bindToRecyclerView(mDataRv);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes the adapter's data, which is infoList.
                KXQBlindDateRequestEntity entity = ((KXQBlindDateRequestEntity) adapter.getData().get(position));
                if (entity == null) {
                    return;
                }
                Intent intent = new Intent(getContext(), UserInfoDetailActivity.class);
                intent.putExtra("userid", entity.getUserid());
                intent.putExtra("KEY_USERINFODETAIL_AVATAR", StringUtil.getNotNullString(entity.getAvatar()));
                startActivity(intent);

            }
        });

        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                getListData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh starts from the first page; load-more keeps the current offset.
                offset = 0;
                getListData();
            }
        });

    }

    @Override
    public void getAccostListSucceed(KXQAccostRequestListBean requestListBean) {
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.finishLoadMore();
        // A first-page result replaces the list.
        if (offset == 0) {
            infoList.clear();
        }

        //判断是否还有下一页
        if (CheckNullUtils.isNotEmpty(requestListBean.getData())) {
            infoList.addAll(requestListBean.getData());
            // offset follows the rows actually loaded: after 20 rows and then a page of 15, the
            // next request uses 35.
            offset = infoList.size();
            smartRefreshLayout.setEnableLoadMore(true);
        } else {
            // An empty page turns load-more off and leaves the rows as they are.
            smartRefreshLayout.setEnableLoadMore(false);
        }

        adapter.notifyDataSetChanged();
    }

    @Override
    public void setPresenter(UserContract.Presenter presenter) {
        mPresenter = presenter;
    }

    /**
     * 接口请求失败
     */
    @Override
    public void getError(ErrorItem errorItem) {
        // Stops the indicators and shows the server message; the list is left as it was.
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.finishLoadMore();
        ToastHelper.showRensaVioToast(errorItem.getMessage());
    }
}

/*
 * Shows the invite record screen: a header with today's and total invite counts, then a paged list
 * of invite records grouped under day header rows. Becoming visible resets offset to 0 and loads
 * the first "invite" page, and load-more advances offset by limit. The presenter replies through
 * getDataListSucceed or getError, which update the shared offset and earningBeans.
 */
package com.obdario.promote.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.android.sdk.net.ErrorItem;
import com.rensavio.android.sdk.utils.CheckNullUtils;
import com.rensavio.android.sdk.utils.helper.ToastHelper;
import com.obdario.R;
import com.obdario.common.util.AppTool;
import com.obdario.nearby.view.fragment.BaseLazyFragment;
import com.obdario.promote.adapter.KXQInviteEarningAdapter;
import com.obdario.promote.bean.KXQInviteEarningBean;
import com.obdario.promote.bean.KXQInviteResultBean;
import com.obdario.promote.presenter.KXQPromoteContract;
import com.obdario.promote.presenter.KXQPromotePresenter;
import com.obdario.promote.view.RecyclerViewCornerRadius;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 邀请记录
 */
public class KXQInviteMeFragment extends BaseLazyFragment implements KXQPromoteContract.EarningsView {
    private RecyclerView invite_rv;
    private SmartRefreshLayout smartRefreshLayout;
    private TextView todayInviteNumTv;
    private TextView allInviteNumTv;
    private KXQInviteEarningAdapter meInviteAdapter;
    /**
     * Backing rows for meInviteAdapter: day headers (type 1) and invite rows (type 3). The list is
     * edited in place and never reassigned.
     */
    private List<KXQInviteEarningBean> earningBeans = new ArrayList<>();

    private KXQPromoteContract.Presenter mPresenter;
    private int limit = 20;
    private int offset = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.kxq_fragment_invite_me, container, false);
        initView();
        // Created after initView so the adapter and header views exist before any callback. The
        // instance is not kept; mPresenter arrives through setPresenter.
        new KXQPromotePresenter(this);
        return mRootView;
    }

    private void initView() {
        invite_rv = mRootView.findViewById(R.id.invite_rv);
        smartRefreshLayout = mRootView.findViewById(com.rensavio.im.R.id.smartRefreshLayout);
        invite_rv.setLayoutManager(new LinearLayoutManager(getContext()));

        meInviteAdapter = new KXQInviteEarningAdapter(earningBeans);

        // 添加圆角
        RecyclerViewCornerRadius radiusItemDecoration = new RecyclerViewCornerRadius(invite_rv);
        // Only the last two corner values are non-zero, 15dp each in pixels.
        radiusItemDecoration.setCornerRadius(0, 0, AppTool.dip2px(mContext, 15), AppTool.dip2px(mContext, 15));
        invite_rv.addItemDecoration(radiusItemDecoration);

        View headView = View.inflate(getContext(), R.layout.kxq_layout_invite_me_head, null);
        todayInviteNumTv = headView.findViewById(R.id.today_invite_num_tv);
        allInviteNumTv = headView.findViewById(R.id.all_invite_num_tv);

        meInviteAdapter.addHeaderView(headView);
        meInviteAdapter.bindToRecyclerView(invite_rv);

        // The refresh gesture is disabled, so paging happens only through load-more.
        smartRefreshLayout.setEnableRefresh(false);

        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {

            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // offset moves in steps of limit (0, 20, 40) before the request is sent.
                offset = offset + limit;
                getList();
            }
        });
    }

    @Override
    public void onLazyLoadVisible() {
        // Returning to the page always restarts at the first page.
        offset = 0;
        if (mPresenter == null) {
            new KXQPromotePresenter(this);
            getList();
        } else {
            getList();
        }
    }

    private void getList() {
        // Requests the "invite" record type at the current offset and limit.
        mPresenter.getPromoteListData("invite", offset, limit);
    }

    @Override
    public void onLazyLoadInvisible() {

    }

    @Override
    public void setPresenter(KXQPromoteContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void getError(ErrorItem error) {
        // Both loaders stop after a failure. The offset rollback makes the next load-more ask
        // again for the failed page, e.g. 20 falls back to 0 and then retries 20.
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.finishLoadMore();
        if (offset >= limit) {
            offset = offset - limit;
        }
        ToastHelper.showRensaVioToast(error.getMessage());
    }

    @Override
    public void getDataListSucceed(KXQInviteResultBean bean, int offset) {
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.finishLoadMore();
        if (bean == null || bean.getData() == null) {
            return;
        }
        // First page: drop the old rows and rewrite the totals, so a count of 3 displays as 3人.
        // The totals are rewritten without first comparing them to the current text.
        if (offset == 0) {
            earningBeans.clear();
            if (todayInviteNumTv != null) {
                todayInviteNumTv.setText(bean.getData().getInvite_day_num() + "人");
            }
            if (allInviteNumTv != null) {
                allInviteNumTv.setText(bean.getData().getInvite_all_num() + "人");
            }
        }
        // A missing or empty page switches load-more off; a non-empty page switches it back on.
        if (CheckNullUtils.isEmpty(bean.getData().getList())) {
            // 没有更多数据
            smartRefreshLayout.setEnableLoadMore(false);
        } else {
            smartRefreshLayout.setEnableLoadMore(true);
            // Seeding with the last shown row's day keeps one header per day across page
            // boundaries. For example, last row on day A and a page A, A, B yields row, row,
            // header B, row.
            String date = null;
            if (earningBeans != null && earningBeans.size() > 0) {
                date = earningBeans.get(earningBeans.size() - 1).getDay();
            }
            for (KXQInviteEarningBean earning : bean.getData().getList()) {
                earning.setItemType(3);
                if (!TextUtils.equals(date, earning.getDay())) {
                    date = earning.getDay();
                    KXQInviteEarningBean dayBean = new KXQInviteEarningBean();
                    dayBean.setDay(date);
                    dayBean.setItemType(1);

                    earningBeans.add(dayBean);
                }
                earningBeans.add(earning);
            }
        }

        // Refreshes the whole list after every response that has data.
        meInviteAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Guarded because mPresenter stays null if setPresenter never ran.
        if (mPresenter != null) {
            mPresenter.onDetached();
        }
    }
}

/*
 * Shows the invite earnings screen: a header with today's and total reward amounts plus an
 * exchange button, then a paged list of earning rows grouped under day header rows. Each time the
 * fragment becomes visible, offset resets to 0 and getList asks the presenter for an "income"
 * page; reaching the end of the list advances offset by limit and asks again. The presenter
 * answers through getDataListSucceed or getError, which share offset and earningBeans with the
 * load-more listener. earningBeans is the list handed to the adapter's constructor, so it is
 * edited in place and followed by notifyDataSetChanged.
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
import com.obdario.common.json.ParseJsonData;
import com.obdario.common.util.AppTool;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.YouMengTools;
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
 * 邀请收益
 */
public class KXQInviteEarningsFragment extends BaseLazyFragment implements KXQPromoteContract.EarningsView {
    private RecyclerView earning_rv;
    private SmartRefreshLayout smartRefreshLayout;
    private TextView today_reward_tv;
    private TextView all_reward_tv;
    private TextView exchange_tv;
    private KXQInviteEarningAdapter earningAdapter;
    /**
     * Flat row list for the adapter: day header rows (type 1) mixed with earning rows (type 2). It
     * is never reassigned, because the adapter was built with this instance.
     */
    private List<KXQInviteEarningBean> earningBeans = new ArrayList<>();

    /**
     * Set only through setPresenter; getList uses it without a null check.
     */
    private KXQPromoteContract.Presenter mPresenter;
    /**
     * Page size. offset is the index of the first row requested and moves in steps of limit, e.g.
     * 0, 20, 40.
     */
    private int limit = 20;
    private int offset = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.kxq_fragment_invite_earnings, container, false);
        initView();
        // initView must run first, because it creates the adapter and the header views that the
        // presenter callbacks write to.
        initData();
        return mRootView;
    }

    private void initView() {
        earning_rv = mRootView.findViewById(R.id.earning_rv);
        smartRefreshLayout = mRootView.findViewById(com.rensavio.im.R.id.smartRefreshLayout);
        earning_rv.setLayoutManager(new LinearLayoutManager(getContext()));

        earningAdapter = new KXQInviteEarningAdapter(earningBeans);

        // 添加圆角
        RecyclerViewCornerRadius radiusItemDecoration = new RecyclerViewCornerRadius(earning_rv);
        // Only the last two corner values are set, each 15dp converted to pixels for this display.
        radiusItemDecoration.setCornerRadius(0, 0, AppTool.dip2px(mContext, 15), AppTool.dip2px(mContext, 15));
        earning_rv.addItemDecoration(radiusItemDecoration);

        View headView = View.inflate(getContext(), R.layout.kxq_layout_invite_earning_head, null);
        today_reward_tv = headView.findViewById(R.id.today_reward_tv);
        all_reward_tv = headView.findViewById(R.id.all_reward_tv);
        exchange_tv = headView.findViewById(R.id.exchange_tv);

        // The button is hidden only when the flag is non-empty and not "1". A null flag, "" or "1"
        // all keep it visible, while "0" hides it.
        String show_share_exchange = ApplicationBase.getAfterBean().getShow_share_exchange();
        if (!TextUtils.isEmpty(show_share_exchange) && !TextUtils.equals(show_share_exchange, "1")) {
            // 兑换入口是否展示，1：展示
            exchange_tv.setVisibility(View.GONE);
        } else {
            exchange_tv.setVisibility(View.VISIBLE);
        }

        // The click target comes from the tag that getDataListSucceed stores from each response.
        // Until a String tag arrives, a click only records the analytics event.
        exchange_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                YouMengTools.onEvent("yqsy_duihuan");
                if (v.getTag() instanceof String) {
                    ParseJsonData.parseWebViewTag((String) v.getTag(), getContext());
                }
            }
        });

        // The header is added before binding, so it sits above every data row.
        earningAdapter.addHeaderView(headView);
        earningAdapter.bindToRecyclerView(earning_rv);

        // Pull-to-refresh is off, so onRefresh stays empty and only load-more drives paging.
        smartRefreshLayout.setEnableRefresh(false);

        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {

            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Advance to the next page before requesting it; getError steps back if the
                // request fails.
                offset = offset + limit;
                getList();
            }
        });
    }

    private void initData() {
        // The new presenter is not kept here; mPresenter is filled only through setPresenter.
        new KXQPromotePresenter(this);
    }

    @Override
    public void onLazyLoadVisible() {
        // Every time the page becomes visible it reloads from the first page, which clears the
        // list in getDataListSucceed.
        offset = 0;
        // Calling getList straight after construction relies on setPresenter having run by then.
        if (mPresenter == null) {
            new KXQPromotePresenter(this);
            getList();
        } else {
            getList();
        }
    }

    private void getList() {
        // The "income" type selects earnings records; the request carries the current offset and
        // limit.
        mPresenter.getPromoteListData("income", offset, limit);
    }

    @Override
    public void onLazyLoadInvisible() {

    }

    @Override
    public void getDataListSucceed(KXQInviteResultBean bean, int offset) {
        // Both loaders are stopped before the null check, so a response without data still ends
        // the loading state.
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.finishLoadMore();
        if (bean == null || bean.getData() == null) {
            return;
        }
        // This offset is the request's parameter, which shadows the field. A value of 0 marks a
        // first page: old rows are cleared and the header totals are rewritten with "元" appended.
        if (offset == 0) {
            earningBeans.clear();
            String toDayReward = bean.getData().getIncome_day_num() + "元";
            // The text is set only when it differs from what is already shown.
            if (today_reward_tv != null && !TextUtils.equals(today_reward_tv.getText().toString(), toDayReward)) {
                today_reward_tv.setText(toDayReward);
            }
            String allReward = bean.getData().getIncome_all_num() + "元";
            if (all_reward_tv != null && !TextUtils.equals(all_reward_tv.getText().toString(), allReward)) {
                all_reward_tv.setText(allReward);
            }
        }
        if (exchange_tv != null) {
            // The exchange tag is replaced on every page, including later ones.
            exchange_tv.setTag(bean.getData().getExchange_tag());
        }
        // A missing or empty page turns load-more off; any later non-empty page turns it back on.
        if (CheckNullUtils.isEmpty(bean.getData().getList())) {
            // 没有更多数据
            smartRefreshLayout.setEnableLoadMore(false);
        } else {
            smartRefreshLayout.setEnableLoadMore(true);
            // date starts as the day of the last row already shown, so a page that continues the
            // same day adds no second header. For example, a last row on day A and new rows A, B
            // give row A, header B, row B. After a first-page clear it starts null, so the first
            // row with a day gets a header.
            String date = null;
            if (earningBeans != null && earningBeans.size() > 0) {
                date = earningBeans.get(earningBeans.size() - 1).getDay();
            }
            for (KXQInviteEarningBean earning : bean.getData().getList()) {
                earning.setItemType(2);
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

        // Runs after every response that has data, even when no rows were added.
        earningAdapter.notifyDataSetChanged();
    }

    @Override
    public void setPresenter(KXQPromoteContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void getError(ErrorItem error) {
        smartRefreshLayout.finishLoadMore();
        // Rolls the page advance back so the next load-more asks for the same offset again. A
        // failure at 40 leaves 20, and at offset 0 nothing changes.
        if (offset >= limit) {
            offset = offset - limit;
        }
        ToastHelper.showRensaVioToast(error.getMessage());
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

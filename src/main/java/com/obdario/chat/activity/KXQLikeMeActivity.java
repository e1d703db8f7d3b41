/*
 * Lists users who liked the current user, page by page, with pull-to-refresh and load-more through
 * a KXQLikeMeContract presenter. Tapping a row opens a chat when its favorited_status is "2" and
 * the user's detail page otherwise. The status area either opens that chat or sends a like through
 * RelationshipBiz and updates the row from the callback. The field named limit holds the paging
 * position: it starts at 0, returns to 0 on refresh and grows by 20 after each successful page.
 */
package com.obdario.chat.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.android.sdk.net.ErrorItem;
import com.rensavio.android.sdk.utils.helper.ToastHelper;
import com.rensavio.obdario.commonlibrary.view.titlebar.CommonTitleView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obdario.R;
import com.obdario.chat.adapter.KXQLikeMeAdapter;
import com.obdario.chat.entity.CardLikeDisLikeBean;
import com.obdario.chat.entity.LikeMeBean;
import com.obdario.chat.presenter.KXQLikeMeContract;
import com.obdario.chat.presenter.KXQLikeMePresenter;
import com.obdario.common.interfaces.FastCallBack;
import com.obdario.nearby.view.UserInfoDetailActivity;
import com.obdario.user.biz.RelationshipBiz;
import com.obdario.view.BaseObdaRioActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class KXQLikeMeActivity extends BaseObdaRioActivity implements KXQLikeMeContract.LikeMeListView {
    private CommonTitleView commonTitleView;
    private RecyclerView likeMeRv;
    private KXQLikeMeAdapter likeMeAdapter;
    /**
     * Used as the paging position, not a page size: 0 for the first page, then 20, 40 and so on.
     * It is left unchanged on error, so a retry asks for the same position.
     */
    private int limit = 0;
    private List<LikeMeBean> data = new ArrayList<>();
    private SmartRefreshLayout smartRefreshLayout;
    private KXQLikeMeContract.Presenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kxq_like_me);
        initView();
        initData();
    }

    private void initView() {
        commonTitleView = findViewById(R.id.commonTitleView);
        likeMeRv = findViewById(R.id.likeMeRv);
        likeMeAdapter = new KXQLikeMeAdapter(R.layout.adapter_like_me, data);
        likeMeAdapter.bindToRecyclerView(likeMeRv);
        smartRefreshLayout = findViewById(R.id.smartRefreshLayout);

        commonTitleView.getIv_left().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load more reuses the current value, which the last success already advanced.
                getData();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                limit = 0;
                getData();
            }
        });

        likeMeAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The like callback below writes into this same bean and then redraws the list.
                LikeMeBean bean = likeMeAdapter.getData().get(position);
                switch (view.getId()) {
                    case R.id.statusLayout:
                        if (TextUtils.equals(bean.getFavorited_status(), "2")) {//已喜欢
                            Intent intent = new Intent(KXQLikeMeActivity.this, NewChatActivity.class);
                            intent.putExtra("userid", bean.getUserid());
                            startActivity(intent);
                            return;
                        }
                        // Current time in seconds since the epoch, passed as the distance argument
                        // of RelationshipBiz.like.
                        String distance = String.valueOf(System.currentTimeMillis() / 1000L);
                        RelationshipBiz.like(KXQLikeMeActivity.this, bean.getUserid(), distance, new FastCallBack() {
                            @Override
                            public void callback(int eventModel, Object ob, Object ob1, Object ob2) {

                            }

                            @Override
                            public void callback(int eventModel, Object ob) {
                                // Only event 2024 with a CardLikeDisLikeBean payload changes the
                                // row; the new status replaces the old one, so a later tap may
                                // open the chat instead.
                                if (eventModel == 2024) {
                                    if (ob instanceof CardLikeDisLikeBean) {
                                        CardLikeDisLikeBean fastCallBack = (CardLikeDisLikeBean) ob;
                                        bean.setFavorited_status(fastCallBack.getFavorited_status());
                                        likeMeAdapter.notifyDataSetChanged();
                                    }
                                }
                            }
                        });
                        break;
                    default:
                        break;
                }
            }
        });

        likeMeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                LikeMeBean bean = (LikeMeBean) likeMeAdapter.getData().get(position);
                if (TextUtils.equals(bean.getFavorited_status(), "2")) {//已喜欢
                    Intent intent = new Intent(KXQLikeMeActivity.this, NewChatActivity.class);
                    intent.putExtra("userid", bean.getUserid());
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(KXQLikeMeActivity.this, UserInfoDetailActivity.class);
                    intent.putExtra("userid", bean.getUserid());
                    startActivity(intent);
                }
            }
        });
    }

    private void initData() {
        // The presenter is not kept here; mPresenter is assigned only in setPresenter, which must
        // have run before getData uses it.
        new KXQLikeMePresenter(this);
        getData();
    }


    private void getData() {
        mPresenter.getLikeMeList(limit);
    }

    @Override
    public void setPresenter(KXQLikeMeContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    /**
     * Only ends the gestures and shows the message; the list and the paging position stay as they
     * were.
     */
    @Override
    public void getError(ErrorItem errorItem) {
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.finishLoadMore();
        ToastHelper.showRensaVioToast(errorItem.getMessage());
    }

    /**
     * The limit argument, not the field, decides whether old rows are cleared: 0 replaces the
     * list. The field then grows by 20 even for an empty page, e.g. a first load of 5 rows moves
     * it from 0 to 20.
     */
    @Override
    public void getLikeMeListSucceed(List<LikeMeBean> data, int limit) {
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.finishLoadMore();
        if (limit == 0) {
            this.data.clear();
        }
        // An empty page turns load more off; any non-empty page, including a refresh, turns it
        // back on.
        if (data.size() > 0) {
            smartRefreshLayout.setEnableLoadMore(true);
        } else {
            smartRefreshLayout.setEnableLoadMore(false);
        }
        this.limit += 20;
        this.data.addAll(data);
        likeMeAdapter.notifyDataSetChanged();
    }
}

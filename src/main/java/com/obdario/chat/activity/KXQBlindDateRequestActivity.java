/*
 * Shows pending accost requests as a paged list with pull-to-refresh and load-more, and lets the
 * user agree to or reject each one. Loading and actions go through a KXQBlindDateContract
 * presenter, which reports back through getBlindDateRequestListSucceed, accostActionSucceed or
 * getError. offset and loadingMore track paging. A first-page load or a handled request rewrites a
 * count kept in shared preferences under chat_key_blind_date_num, then sends a
 * MSG_REFRESH_CHATMESSAGE_COUNT broadcast.
 */
package com.obdario.chat.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.android.sdk.net.ErrorItem;
import com.rensavio.android.sdk.utils.CheckNullUtils;
import com.rensavio.android.sdk.utils.helper.ToastHelper;
import com.rensavio.obdario.commonlibrary.helper.SharePreferenceHelper;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obdario.R;
import com.obdario.chat.adapter.KXQBlindDateRequestAdapter;
import com.obdario.chat.entity.KXQBlindDateRequestEntity;
import com.obdario.chat.model.bean.KXQAccostRequestListBean;
import com.obdario.chat.presenter.KXQBlindDateContract;
import com.obdario.chat.presenter.KXQBlindDatePresenter;
import com.obdario.chat.view.SpacesItemDecoration;
import com.obdario.common.util.AppTool;
import com.obdario.common.util.StringUtil;
import com.obdario.control.tools.YouMengTools;
import com.obdario.model.constant.BoardCastContacts;
import com.obdario.nearby.view.UserInfoDetailActivity;
import com.obdario.view.BaseObdaRioActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * @Package: com.obdario.chat.activity
 * @Description: 聊天消息中心 - 搭讪请求 - 列表
 */
public class KXQBlindDateRequestActivity extends BaseObdaRioActivity implements KXQBlindDateContract.RequestListView {
    private RecyclerView mDataRv;
    private SmartRefreshLayout smartRefreshLayout;
    private KXQBlindDateRequestAdapter requestAdapter;
    private List<KXQBlindDateRequestEntity> entities = new ArrayList<>();
    /**
     * Assigned only in setPresenter; every list and action request in this class goes through it.
     */
    private KXQBlindDateContract.Presenter mPresenter;
    private int limit = 20;
    /**
     * Offset of the current page; load more adds limit before requesting, e.g. 0, then 20, then
     * 40.
     */
    private int offset = 0;
    /**
     * True while a load-more request is outstanding, so getError knows to take back the offset
     * step.
     */
    private boolean loadingMore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kxq_activity_blid_date_request);
        setStatusBar(Color.parseColor("#F2F3F5"));
        initView();
        initData();
        // Reports an event under the key xqqq through YouMengTools each time the screen is
        // created.
        YouMengTools.onEvent("xqqq");
    }

    private void initView() {
        mDataRv = findViewById(R.id.mDataRv);
        smartRefreshLayout = findViewById(R.id.smartRefreshLayout);
        requestAdapter = new KXQBlindDateRequestAdapter(R.layout.kxq_adapter_blind_date_request, entities);
        mDataRv.setLayoutManager(new LinearLayoutManager(this));
        mDataRv.addItemDecoration(new SpacesItemDecoration(AppTool.dip2px(this, 12)));
        // Once bound, the adapter shows the empty view below whenever entities has no rows.
        requestAdapter.bindToRecyclerView(mDataRv);
        View view = View.inflate(this, R.layout.kxq_layout_blind_date_request_empty, null);
        requestAdapter.setEmptyView(view);
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Offset moves forward before the call; getError moves it back if this request
                // fails.
                offset += limit;
                loadingMore = true;
                mPresenter.getBlindDateRequestList(limit, offset);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh returns to the first page, which also makes the success callback rewrite
                // the stored count.
                offset = 0;
                mPresenter.getBlindDateRequestList(limit, offset);
            }
        });

        requestAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                KXQBlindDateRequestEntity entity = (KXQBlindDateRequestEntity) adapter.getData().get(position);
                if (entity == null) {
                    return;
                }
                switch (view.getId()) {
                    case R.id.agree_tv://同意
                        // The dialog stays up until accostActionSucceed or getError dismisses it;
                        // the action sends the request's user id and accost id.
                        showCustomizeDialog();
                        mPresenter.accostAction(entity.getUserid(), "agree", entity.getAccost_id());
                        break;
                    case R.id.reject_tv://拒绝
                        showCustomizeDialog();
                        mPresenter.accostAction(entity.getUserid(), "reject", entity.getAccost_id());
                        break;
                    default:
                        break;
                }
            }
        });

        requestAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                KXQBlindDateRequestEntity entity = (KXQBlindDateRequestEntity) adapter.getData().get(position);
                if (entity == null) {
                    return;
                }
                Intent intent = new Intent(KXQBlindDateRequestActivity.this, UserInfoDetailActivity.class);
                intent.putExtra("userid", entity.getUserid());
                intent.putExtra("KEY_USERINFODETAIL_AVATAR", StringUtil.getNotNullString(entity.getAvatar()));
                startActivity(intent);
            }
        });
    }


    private void initData() {
        // The presenter instance is not kept here; mPresenter is assigned only in setPresenter,
        // and the next line needs it assigned by then.
        new KXQBlindDatePresenter(this);
        mPresenter.getBlindDateRequestList(limit, offset);
    }


    @Override
    public void getBlindDateRequestListSucceed(KXQAccostRequestListBean resutl) {
        loadingMore = false;
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.finishLoadMore();
        // Only a first-page result saves the server's count and broadcasts it, and it replaces the
        // list instead of appending.
        if (offset == 0) {
            int num = StringUtil.cInt(resutl.getAccost_num());
            SharePreferenceHelper.getInstance().setValue("chat_key_blind_date_num", num);
            sendBroadcast(new Intent(BoardCastContacts.MSG_REFRESH_CHATMESSAGE_COUNT));
            entities.clear();
        }
        // A page with no rows turns load more off until a later non-empty page turns it back on.
        if (CheckNullUtils.isNotEmpty(resutl.getData())) {
            entities.addAll(resutl.getData());
            smartRefreshLayout.setEnableLoadMore(true);
        } else {
            smartRefreshLayout.setEnableLoadMore(false);
        }
        requestAdapter.notifyDataSetChanged();
    }

    @Override
    public void accostActionSucceed(String userid) {
        dismissCustomizeDialog();
        // Removes the first row for that user and stops at once, so the loop never goes on over
        // the changed list.
        for (KXQBlindDateRequestEntity entity : entities) {
            if (TextUtils.equals(userid, entity.getUserid())) {
                entities.remove(entity);
                requestAdapter.notifyDataSetChanged();
                break;
            }
        }
        // The stored count drops by one but never below zero, e.g. 3 becomes 2 and 0 stays 0, then
        // listeners are told to refresh.
        int num = SharePreferenceHelper.getInstance().getIntValue("chat_key_blind_date_num", 0);
        if (num > 0) {
            num--;
        }
        SharePreferenceHelper.getInstance().setValue("chat_key_blind_date_num", num);
        sendBroadcast(new Intent(BoardCastContacts.MSG_REFRESH_CHATMESSAGE_COUNT));
    }

    @Override
    public void setPresenter(KXQBlindDateContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public void getError(ErrorItem errorItem) {
        // Undoes the step made in onLoadMore, e.g. offset 40 back to 20, so the next load more
        // asks for the failed page again.
        if (loadingMore) {
            loadingMore = false;
            offset -= limit;
        }
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.finishLoadMore();
        // Dismisses any dialog left open by an agree or reject action.
        dismissCustomizeDialog();
        ToastHelper.showRensaVioToast(errorItem.getMessage());
    }
}

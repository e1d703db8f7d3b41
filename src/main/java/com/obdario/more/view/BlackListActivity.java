/*
 * Lists the users on the blacklist, lets the user remove one, and opens a user's profile on tap.
 * The adapter displays curPersons itself, so every change is a mutation of that list followed by
 * notifyDataSetChanged. The list is filled from the local store through UserBiz. It is then
 * replaced by the server list when the GetBlackListAsynctask callback returns entries, which are
 * also written back to the local store. Removal goes through the presenter, and removeSucceed or
 * getError closes the loading dialog, with removeSucceed also updating the list and the store.
 */
package com.obdario.more.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.android.sdk.net.ErrorItem;
import com.rensavio.android.sdk.utils.CheckNullUtils;
import com.rensavio.android.sdk.utils.helper.ToastHelper;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.talraro.jy.R;
import com.obdario.common.dialog.CustomizecLoadingProgress;
import com.obdario.common.view.CommonTitleView;
import com.obdario.control.dialogs.MyToast;
import com.obdario.more.adapter.KXQBlackListAdapter;
import com.obdario.more.asynctask.GetBlackListAsynctask;
import com.obdario.more.entity.RemoveBlackListBean;
import com.obdario.more.presenter.MoreContract;
import com.obdario.more.presenter.MorePresenter;
import com.obdario.nearby.entity.UserBaseInfo;
import com.obdario.nearby.interfaces.IAscTaskCallBack;
import com.obdario.nearby.view.UserInfoDetailActivity;
import com.obdario.user.biz.UserBiz;
import com.obdario.view.BaseActivity;
import com.dorrerel.http.NetState;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

/**
 * 黑名单
 */
public class BlackListActivity extends BaseActivity implements IAscTaskCallBack, View.OnClickListener,MoreContract.BlackView {
    /** 获取黑名单列表 */
    public static final int ASYNCTASK_TYPE_GET_BLACK_LIST = 1;
    public static final int ASYNC_DELETE_BLACK_ITEM = 2;
    public static final int ASYNC_REMOVE_BLACK_ITEM = 3;
    private Button leftButton;

    private KXQBlackListAdapter mAdapter;
    private RecyclerView recycler_rv;
    /**
     * The adapter is built on this same instance, so it is always cleared and refilled, never
     * reassigned.
     */
    private ArrayList<UserBaseInfo> curPersons = new ArrayList<UserBaseInfo>();
    private int offset = 0;
    /**
     * Sent with offset as the two string arguments of the blacklist request, "0" and "1000".
     */
    private int limit = 1000;

    /**
     * Loading dialog for a pending removal; set to null once dismissed so a later callback does
     * not dismiss it again.
     */
    private CustomizecLoadingProgress toast;

    UserBiz biz = new UserBiz();

    private int isBlackList = 1;
    /**
     * Only assigned in setPresenter; the remove action on an item child reads it.
     */
    private MoreContract.Presenter mPresenter;
    private CommonTitleView commonTitleView;


    private void initTitle(){
        commonTitleView = findViewById(R.id.commonTitleView);
        commonTitleView.getTv_title().setVisibility(View.VISIBLE);
        commonTitleView.getTv_title().setText("黑名单");
        commonTitleView.getIv_left().setVisibility(View.VISIBLE);
        commonTitleView.getIv_left().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BlackListActivity.this.finish();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.obdario.R.layout.activity_black_list);
        initTitle();
        //进来后，先获取用户本地的黑名单数据
        getCacheBlacklist();
        // The server request is started here; its result is handled in doAfterAscTask, which fills
        // curPersons and notifies mAdapter.
        getServerBlackList();
        initView();
        // The presenter is built last, with this activity as its view.
        new MorePresenter(this);
    }

    /**
     * Rebuilds curPersons from the local blacklist; a null result leaves it empty.
     */
    private void getCacheBlacklist(){
        curPersons.clear();
        ArrayList<UserBaseInfo> cached = biz.getBlcakList();
        if (cached != null) {
            curPersons.addAll(cached);
        }
    }

    @Override
    protected void onResume() {
        // Reloads the local blacklist on every resume, including the first one right after
        // onCreate, so entries saved locally while away show on return; needs mAdapter from
        // initView.
        curPersons.clear();
        if(biz.getBlcakList() != null) {
            curPersons.addAll(biz.getBlcakList());
        }
        mAdapter.notifyDataSetChanged();
        super.onResume();
    }

    private void getServerBlackList() {
        new GetBlackListAsynctask(this).execute(new String[]{String.valueOf(offset), String.valueOf(this.limit)});
    }

    private void initView(){
        leftButton = (Button) findViewById(com.obdario.R.id.leftButton);
        recycler_rv = (RecyclerView) findViewById(com.obdario.R.id.recycler_rv);

        mAdapter = new KXQBlackListAdapter(com.obdario.R.layout.kxq_adapter_black_list, curPersons);
        recycler_rv.setLayoutManager(new LinearLayoutManager(this));
        View emptyView = View.inflate(this,com.obdario.R.layout.kxq_layout_blind_date_request_empty,null);
        // Shown by the adapter whenever curPersons has no entries.
        mAdapter.setEmptyView(emptyView);
        mAdapter.bindToRecyclerView(recycler_rv);

        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Without a connection only a toast appears and nothing is removed.
                if(!NetState.checkNetConnection()){
                    MyToast.SystemToast(BlackListActivity.this, "网络异常，请检查网络", 1);
                } else {
                    toast = new CustomizecLoadingProgress(BlackListActivity.this);
                    toast.show("正在取消...");
                    // The user is taken from the adapter's data, which is curPersons, at the
                    // tapped position.
                    UserBaseInfo info = (UserBaseInfo) adapter.getData().get(position);
                    mPresenter.removeBlackList(info.getUserid());
                }
            }
        });

        //当Item被点击时
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                UserBaseInfo BlackInfo = (UserBaseInfo) adapter.getData().get(position);
                Intent intent = new Intent(BlackListActivity.this, UserInfoDetailActivity.class);
                intent.putExtra("indexFrom",12);
                intent.putExtra("userid",BlackInfo.getUserid());
                startActivity(intent);
            }
        });
    }
    /**
     * 任务执行后的回调方法，在这里做UI界面操作
     */
    @Override
    public void doAfterAscTask(int taskID, Map<String, Object> result) {
        // Only the blacklist load is handled; other task ids are ignored.
        if(taskID == ASYNCTASK_TYPE_GET_BLACK_LIST){
            ArrayList<UserBaseInfo> list = (ArrayList<UserBaseInfo>) result.get("list");
            // Only a non-empty server list replaces the displayed one; otherwise the entries
            // loaded from the local store stay.
            if(CheckNullUtils.isNotEmpty(list)){
                curPersons.clear();
                curPersons.addAll(list);
                // Each server entry is saved locally with its dateline and profile, so later cache
                // loads and onResume show it.
                for (int i = 0; i < list.size(); i++){
                    UserBaseInfo data = list.get(i);
                    biz.addBlackUser(data.getUserid(),data.getDateline());
                    biz.changeUserinfo(data);
                }
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 取消任务时的回调方法
     */
    @Override
    public void doWhenCancelAscTask(int taskID, Map<String, Object> result) {
    }

    /**
     * 任务执行前的回调方法
     */
    @Override
    public void dobeforeAscTask(int taskID,
                                Map<String, Object> requestDataMap) {
    }

    /**
     * 任务执行中的回调方法
     */
    @Override
    public void doInAscTask(int taskID, Map<String, Object> result) {
    }
    @Override
    public void onClick(View v) {
        if (v.getId() == com.obdario.R.id.navbar_leftButton) {
            finish();
        }
    }

    @Override
    public void removeSucceed(RemoveBlackListBean bean) {
        // The loading dialog is closed first, whether or not bean is null.
        if (toast != null) {
            toast.dismiss();
            toast = null;
        }

        if (bean != null){
            // Matches by user id and removes only the first match; the break is required because
            // removing from curPersons inside the for-each would make the next iteration throw
            // ConcurrentModificationException.
            for (UserBaseInfo data : curPersons) {
                if (TextUtils.equals(data.getUserid(), bean.getUserId())) {
                    curPersons.remove(data);
                    biz.removeBlackUser(data.getUserid());
                    mAdapter.notifyDataSetChanged();
                    break;
                }
            }
        }
    }

    @Override
    public void setPresenter(MoreContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void getError(ErrorItem item) {
        // Same dialog cleanup as on success, then the error message is shown as a toast.
        if (toast != null) {
            toast.dismiss();
            toast = null;
        }
        ToastHelper.showRensaVioToast(item.getMessage());
    }
}

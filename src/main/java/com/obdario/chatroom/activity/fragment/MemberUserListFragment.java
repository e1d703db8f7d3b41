/*
 * Shows a list of family members in a RecyclerView inside a pull-to-refresh layout, but never
 * loads the data itself. A pull-down posts the "chat_EVENT_CODE_030" event on the event bus, and
 * the data comes back through setData. setData refills the shared list, passes the sort flag to
 * the adapter and ends the refresh animation. The family id is read from the arguments that
 * newInstance writes and is handed to the adapter once, when the view is built. setFastCallBack
 * only takes effect if it is called before onCreateView, because initView is the only place the
 * listener is attached.
 */
package com.obdario.chatroom.activity.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.obdario.commonlibrary.helper.eventbus.EventMsgManager;
import com.rensavio.obdario.commonlibrary.helper.eventbus.MessageEvent;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obdario.R;
import com.obdario.family.adapter.MemberUserListAdapter;
import com.obdario.family.entity.FamilyMember;
import com.obdario.view.BaseFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 普通用户
 */

public class MemberUserListFragment extends BaseFragment {

    private RecyclerView mRecyclerView;

    private MemberUserListAdapter mAdapter;
    /**
     * setData fills this list in place rather than reassigning it, so it stays the same object
     * that initView hands to the adapter.
     */
    private List<FamilyMember> mDatas = new ArrayList<>();
    private boolean isToRefresh = false;
    private String mRole;
    private boolean isLoadingData = false;
    private SmartRefreshLayout smartRefreshLayout;
    private BaseQuickAdapter.OnItemClickListener itemClickListener;
    private String familyId;

    private static final String FAMILYID_KEY = "familyId_key";

    public MemberUserListFragment() {}

    /**
     * Storing the id in the arguments Bundle rather than in a field lets it survive when Android
     * recreates the fragment through the no-argument constructor.
     */
    public static MemberUserListFragment newInstance(String familyId) {
        MemberUserListFragment homeInfoFragment = new MemberUserListFragment();
        Bundle args = new Bundle();
        args.putString(FAMILYID_KEY, familyId);
        homeInfoFragment.setArguments(args);
        return homeInfoFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_chat_member_user, container, false);
        initView();
        return mRootView;
    }
    private void initView() {
        // With no arguments, familyId stays null and the adapter is built with a null id.
        if(getArguments() != null){
            familyId = getArguments().getString(FAMILYID_KEY);

        }
        mRecyclerView = mRootView.findViewById(R.id.mRecyclerView);
        // The refresh layout's id comes from another module's R class, not from this app's R.
        smartRefreshLayout= mRootView.findViewById(com.rensavio.im.R.id.smartRefreshLayout);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(linearLayoutManager);

        // A new adapter is built every time the view is created. A listener given through
        // setFastCallBack after this point never reaches it.
        mAdapter = new MemberUserListAdapter(mDatas, familyId);
        if (itemClickListener != null)
            mAdapter.setOnItemClickListener(itemClickListener);
        mRecyclerView.setAdapter(mAdapter);
        // Load-more is turned off, so pull-down is the only gesture that triggers a reload.
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // 发送消息刷新数据，关闭刷新框
                EventMsgManager.getInstance().sendEvent(new MessageEvent("chat_EVENT_CODE_030", null));
            }
        });

    }
    //是否为游客页签
    private boolean isVisitorTab;

    public void setIsVisitorTab(boolean isVisitorTab){
        this.isVisitorTab= isVisitorTab;
    }

    public boolean isVisitorTab() {
        return isVisitorTab;
    }

    public void setFastCallBack(BaseQuickAdapter.OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
    /**
     * Does nothing until onCreateView has built the adapter.
     */
    public void notifyAdapter(){
        if (mAdapter != null) mAdapter.notifyDataSetChanged();
    }
    /**
     * May be called before the view exists. The list is still filled and the adapter picks it up
     * when initView creates it, but the sort flag is then lost. A null sResult throws
     * NullPointerException from addAll.
     */
    public void setData(List<FamilyMember> sResult, String isref) {
        mDatas.clear();
        mDatas.addAll(sResult);
        if (mAdapter != null) {
            mAdapter.setSort(isref);
            mAdapter.notifyDataSetChanged();
        }
        isLoadingData = false;
        isToRefresh = false;
        // Ends the refresh animation that the pull-down started; without this call the spinner
        // stays up.
        if (smartRefreshLayout != null){
            smartRefreshLayout.finishRefresh();
        }
    }
}

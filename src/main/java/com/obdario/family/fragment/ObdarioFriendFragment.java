/*
 * Shows one page of family applications in a pull-to-refresh list, and uses the fragment's "type"
 * argument to decide whether to fetch join applications (when it is "fans") or quit applications.
 * A load starts when the pager reports the page visible, and again on pull-down, pull-up or
 * reaching the last row; each load runs as an async task that reports back through the
 * IAscTaskCallBack methods. The isLoadingData flag is shared between the request path and those
 * callbacks, so only one user-driven load runs at a time. A broadcast receiver lives from onCreate
 * to onDestroy, and tapping a row opens that applicant's user detail screen.
 */
package com.obdario.family.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.obdario.R;
import com.obdario.common.dialog.CustomizeDialogMenu;
import com.obdario.common.dialog.DialogsMenuItemInfo;
import com.obdario.common.view.pulltorefresh.library.PullToRefreshBase;
import com.obdario.common.view.pulltorefresh.library.PullToRefreshListView;
import com.obdario.control.tools.MediaManager;
import com.obdario.family.adapter.ApplyAdapter;
import com.obdario.family.asynctask.ApplyJoinListAsyncTask;
import com.obdario.family.asynctask.ApplyQuitListAsyncTask;
import com.obdario.family.entity.FamilyMember;
import com.obdario.model.constant.BoardCastContacts;
import com.obdario.nearby.interfaces.IAscTaskCallBack;
import com.obdario.nearby.view.UserInfoDetailActivity;
import com.obdario.view.pager.BasePagerFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Acts both as the list's item click listener and as the callback target handed to each async list
 * task.
 */
public class ObdarioFriendFragment extends BasePagerFragment implements AdapterView.OnItemClickListener, IAscTaskCallBack {
    private ApplyAdapter      mApplyAdapter;                   // 成员列表适配器
    /**
     * Sent to the tasks as the first execute argument; initRequest overwrites it, and 0 means
     * start from the top.
     */
    private int offset = 0;                 // 分页起始位置
    /**
     * Fixed page size, passed to the tasks as the second execute argument.
     */
    private int limit = 20;                  // 页面数据量
    private PullToRefreshListView pull_refresh_list;                    // 成员下拉列表
    CustomizeDialogMenu  mCustomizeDialogMenu;             // 操作选项对话框
    private String mApplyTypeName;              // 申请类型名称

    /**
     * True from when initRequest starts a load until the task finishes or is cancelled.
     */
    private boolean isLoadingData = false;

    private String reason = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read once here, so the fragment must be created with an arguments Bundle; if
        // getArguments() is null this line throws.
        mApplyTypeName = getArguments().getString("type");
        // Registration goes through getActivity(), and it pairs with the unregister in onDestroy.
        registerBoardCast();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ptr_list, container, false);
        pull_refresh_list = (PullToRefreshListView) view.findViewById(R.id.pull_refresh_list);

        // 设置监听
        pull_refresh_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // 下拉刷新
                initRequest(0);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // 上拉加载
                initRequest(offset);
            }
        });

        // 设置模式
        pull_refresh_list.setMode(PullToRefreshBase.Mode.PULL_FROM_START);

        // 滚动底部
        pull_refresh_list.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {

            @Override
            public void onLastItemVisible() {
                // 上拉加载
                initRequest(offset);

            }
        });
        pull_refresh_list.setOnItemClickListener(this);

        return view;
    }

    /**
     * 注册广播接收器 <br />
     * 注册动作 <br />
     *
     */
    public void registerBoardCast() {
        IntentFilter intfilter = new IntentFilter();
        intfilter.addAction(BoardCastContacts.ACTION_APPLY_IGNORE_ALL);
        getActivity().registerReceiver(mBroadcastReceiver, intfilter);
    }

    @Override
    public void onRealVisible(boolean onCreate, boolean visible) {
        // Loads with the current offset without setting isLoadingData, so this load is not counted
        // by the guard in initRequest.
        if (visible) {
            // 父类visible,加载ListView数据并显示
            if ("fans".equals(mApplyTypeName)) {
                applyJoin();
            }else{
                applyQuit();
            }
        }

    }

    /**
     * 加载申请退出家族数据
     */
    private void applyQuit() {
        new ApplyQuitListAsyncTask(this).execute(offset, limit);
    }

    /**
     * 加载报名加入家族数据
     */
    private void applyJoin() {
        new ApplyJoinListAsyncTask(this).execute(offset, limit);
    }

    /**
     * 下拉刷新和上拉加载请求发送
     *
     * @param flage
     *            分页起始位置，0为下拉刷新
     */
    private void initRequest(int flage) {
        // If a load is already running, the request is dropped and only the refresh indicator is
        // dismissed, so pulling twice does not start a second task.
        if (!isLoadingData) {
            isLoadingData = true;
            offset = flage;
            if ("fans".equals(mApplyTypeName)) {
                applyJoin();
            }else{
                applyQuit();
            }
        } else {
            refreshComplete();
        }
    }

    @Override
    public void dobeforeAscTask(int taskID, Map<String, Object> _param) {

    }

    @Override
    public void doInAscTask(int taskID, Map<String, Object> _param) {

    }

    @Override
    public void doAfterAscTask(int taskID, Map<String, Object> _param) {
        isLoadingData = false;
        // The flag is cleared before this check, so later requests are not blocked even if the
        // fragment has left its activity; only the view work is skipped then.
        if(getActivity() == null){
            return;
        }
        refreshComplete();


    }

    @Override
    public void doWhenCancelAscTask(int taskID, Map<String, Object> _param) {
        // Cancellation only releases the flag and leaves the refresh indicator as it is.
        isLoadingData = false;

    }


    /**
     * 下拉刷新、上拉加载数据完成
     */
    private void refreshComplete() {
        // Closing the indicator waits 200 ms after the task reports back; for example, a task
        // finishing at 1.0 s after a pull closes the header at about 1.2 s and then sets the mode
        // to BOTH.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                // // 完成刷新
                PullToRefreshListView.suc = 2;
                pull_refresh_list.onRefreshComplete();
                // // 完成后，重新设置可以支持上拉或下拉手势来刷新
                pull_refresh_list.setMode(PullToRefreshBase.Mode.BOTH);
            }
        }, 200);
    }





    /**
     * 选项：忽略或拒绝
     */
    private void selectAction(final FamilyMember applyer) {
        mCustomizeDialogMenu = new CustomizeDialogMenu(getActivity());
        mCustomizeDialogMenu.m_camerHeaderPath = MediaManager.CreateJPGPath();
        mCustomizeDialogMenu.m_camerHeaderPathTemp = MediaManager.CreateJPGPath();
        List<DialogsMenuItemInfo> items1 = new ArrayList<DialogsMenuItemInfo>();
        DialogsMenuItemInfo dialogsItemInfo2;
        // Builds one option with id 2, and its label follows the same "fans" test used to pick the
        // list to load.
        if ("fans".equals(mApplyTypeName)) {
            dialogsItemInfo2 = new DialogsMenuItemInfo(2, "忽略");
        }else{
            dialogsItemInfo2 = new DialogsMenuItemInfo(2, "拒绝");
        }
        items1.add(dialogsItemInfo2);
        mCustomizeDialogMenu.setItems(items1, false);
        mCustomizeDialogMenu.setTitle("操作");
        mCustomizeDialogMenu.SetListener(new CustomizeDialogMenu.IDialogsMenuCallBack() {

            @Override
            public void CallBack(int menuId, CustomizeDialogMenu thisDiaLogs, Object tag1, Object tag2) {
            }
        });
        mCustomizeDialogMenu.show();
    }

    /**
     * 注销广播
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // The field is set to null after unregistering, so a later pass through this method skips
        // the unregister call.
        if (mBroadcastReceiver != null) {
            getActivity().unregisterReceiver(mBroadcastReceiver);
            mBroadcastReceiver = null;
        }
    }

    /**
     * 广播接收器
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Ignores a null intent and any delivery that arrives after the fragment has left its
            // activity.
            if (intent == null || getActivity() == null) {
                return;
            }
            String mBroadAction = intent.getAction();
            if (BoardCastContacts.ACTION_APPLY_IGNORE_ALL.equals(mBroadAction)) {

            }
        }
    };


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The cast assumes the adapter holds FamilyMember rows; that row's user id is passed to
        // the detail activity as the "userid" extra.
        FamilyMember applyer = (FamilyMember) parent.getItemAtPosition(position);
        Intent intent = new Intent(getActivity(), UserInfoDetailActivity.class);
        intent.putExtra("userid", applyer.getUserid());
        startActivity(intent);
    }
}

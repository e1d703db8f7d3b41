/*
 * Shows a paged user ranking in a pull-to-refresh list. On creation it reads the "liveUserId"
 * argument and fills the adapter from a cached JSON copy of the last first page. When fetchData is
 * called as visible, it requests a page through LiveUserOrderListAsyncTask, and doAfterAscTask
 * handles the reply. On the first page, the top entry goes out as a "user_order_first" broadcast,
 * the rest go into the adapter, and the page is cached; later pages are appended. mOffset is
 * shared between request and reply: pull-down resets it to 0, and each non-empty reply moves it
 * forward by 20.
 */
package com.obdario.live.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obdario.common.Globals;
import com.obdario.common.interfaces.FastCallBack;
import com.obdario.common.util.OperateJson;
import com.obdario.common.util.StringUtil;
import com.obdario.common.view.pulltorefresh.library.PullToRefreshBase;
import com.obdario.common.view.pulltorefresh.library.PullToRefreshListView;
import com.obdario.control.init.AppData;
import com.obdario.control.init.ApplicationBase;
import com.obdario.live.adapter.LiveUserListAdapter;
import com.obdario.live.asynctask.LiveUserOrderListAsyncTask;
import com.obdario.live.car.CarStoreActivity;
import com.obdario.live.entity.LiveUsersEntity;
import com.obdario.nearby.interfaces.IAscTaskCallBack;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class UserOrderListFragment extends BaseUserOrderListFragment implements IAscTaskCallBack {
    private static final String TAG = "UserOrderListFragment";

    private LiveUserListAdapter mAdapter;

    /**
     * User whose ranking is shown. It is taken from the "liveUserId" argument and used in both the
     * request and the cache key.
     */
    private String m_showUserId = "";

    /**
     * Backing list given to the adapter once; after that the fragment changes rows only through
     * the adapter's setData and addData.
     */
    private LinkedList<LiveUsersEntity> data = new LinkedList<>();

    /**
     * Pull mode applied to the list each time fetchData runs; every reply resets it to BOTH.
     */
    private PullToRefreshBase.Mode mMode = PullToRefreshBase.Mode.BOTH;
    /**
     * Offset of the next page. At 0 a reply replaces the list and the cache; otherwise the reply
     * is appended. After two full loads it is 40.
     */
    private int mOffset;

    private FastCallBack mCallBack = new FastCallBack() {
        @Override
        public void callback(int eventModel, Object ob, Object ob2, Object ob3) {
            // Event 100 carries a LiveUsersEntity in ob. Entries whose ranking-invisible flag is
            // "1" send nothing; others broadcast the user id and nickname.
            if (eventModel == 100) {
                LiveUsersEntity users = (LiveUsersEntity) ob;
                if (users != null) {
                    if ("1".equals(users.getRanking_invisible())){
                        return;
                    }
                    Intent intent = new Intent("Show_live_userinfo");
                    intent.putExtra("liveLookUserid", users.getUserid());
                    intent.putExtra("liveNickname", users.getNickname());
                    ApplicationBase.ctx.sendBroadcast(intent);
                }
            }
        }

        @Override
        public void callback(int eventModel, Object ob) {
            // Event 4 opens CarStoreActivity. The item is only checked for null and is not passed
            // on.
            if (eventModel == 4) {
                final LiveUsersEntity item = (LiveUsersEntity) ob;
                if (item != null && getActivity() != null) {
                    Intent intent_req = new Intent(getActivity(), CarStoreActivity.class);
                    getActivity().startActivity(intent_req);
                }
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mAdapter = new LiveUserListAdapter(getActivity(), data, mCallBack, 1, "");
        // The fragment must be created with an arguments bundle, because getArguments is
        // dereferenced here.
        m_showUserId = getArguments().getString("liveUserId");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // The adapter is attached before initUserList so cached rows appear at once.
        getListView().setAdapter(mAdapter);
        initUserList();
        return rootView;
    }

    @Override
    public void fetchData(boolean isVisibleToUser) {
        if (isVisibleToUser) {
            PullToRefreshListView ptrListView = getListView();
            if (ptrListView != null) {
                // In BOTH mode, any running refresh indicator is closed before the mode is applied
                // again.
                if (mMode == PullToRefreshBase.Mode.BOTH) {
                    ptrListView.onRefreshComplete();
                }
                ptrListView.setMode(mMode);
            }
            // mOffset is not reset here, so a repeated visible call requests the page after the
            // last one loaded.
            if (ptrListView != null) {
                getService();
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * 从缓存初始化ListView
     */
    private void initUserList() {
        // Cache key is a fixed prefix plus the user id and ranking type; doAfterAscTask writes the
        // same key for first pages.
        String rankingListStr = AppData.getStringData("UserOrderList1118" + m_showUserId + mRankingTypeName, "");
        List<LiveUsersEntity> mRankingList = null;
        boolean isCache = false;
        if (!"".equals(rankingListStr)) {
            mRankingList = Globals.gson.fromJson(rankingListStr, new TypeToken<List<LiveUsersEntity>>() {
            }.getType());
            if (mRankingList != null && !mRankingList.isEmpty()) {
                isCache = true;
            }
        }
        // Only a cache that parsed to a non-empty list is used. Five cached entries give four
        // rows, entries two to five.
        if (isCache) {
            if (mRankingList.size() > 0) {
                // 第一名单独广播显示，列表从第二名开始
                mAdapter.setData(mRankingList.subList(1, mRankingList.size()));
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 获取用户排行列表
     */
    private void getService() {
        // Arguments are user id, ranking type, offset as a string and page size "20". Task id 101
        // routes the reply to case 101 of doAfterAscTask.
        new LiveUserOrderListAsyncTask(this, 101).execute(m_showUserId, mRankingTypeName, mOffset + "", "20");
    }


    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Resetting to 0 makes the reply replace the list and refresh the cache instead of
        // appending.
        mOffset = 0;
        getService();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // mOffset is kept, so the 20 entries after those already loaded are requested.
        getService();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object obj = parent.getAdapter().getItem(position);
        // Anything that is not a LiveUsersEntity is ignored. Unlike event 100, this broadcast has
        // no nickname and the invisible flag is not checked.
        if (obj == null || !(obj instanceof LiveUsersEntity)) {
        } else {
            final LiveUsersEntity users = (LiveUsersEntity) obj;
            if (users != null) {
                Intent intent = new Intent("Show_live_userinfo");
                intent.putExtra("liveLookUserid", users.getUserid());
                ApplicationBase.ctx.sendBroadcast(intent);
            }
        }
    }

    @Override
    public void dobeforeAscTask(int taskID, Map<String, Object> datamap) {
    }

    @Override
    public void doInAscTask(int taskID, Map<String, Object> datamap) {
    }

    @Override
    public void doAfterAscTask(int taskID, Map<String, Object> datamap) {
        switch (taskID) {
            case 101:
                // If the reply is empty, parsing is skipped, but the refresh indicator is still
                // closed below.
                final String sResult = (String) datamap.get("resultStr");
                if (StringUtil.stringNotEmpty(sResult)) {
                    JSONObject jsobj = OperateJson.ReadJsonString(sResult, false);
                    if (jsobj != null) {
                        // Only the "data" array of the reply is read.
                        JSONArray jsonarray = jsobj.optJSONArray("data");
                        List<LiveUsersEntity> mRankingList = null;
                        if (jsonarray != null && jsonarray.length() > 0) {
                            mRankingList = new Gson().fromJson(jsonarray.toString(), new TypeToken<ArrayList<LiveUsersEntity>>() {
                            }.getType());
                            if (mRankingList != null) {
                                // Example: 20 entries at offset 0 broadcast entry 0, show 19 rows
                                // and cache all 20; mOffset becomes 20. The next pull-up returning
                                // 20 appends all of them, and mOffset becomes 40.
                                if (mOffset == 0) {
                                    Intent intent = new Intent("user_order_first");
                                    intent.putExtra("UsersEntity", mRankingList.get(0));
                                    ApplicationBase.ctx.sendBroadcast(intent);
                                    mAdapter.setData(mRankingList.subList(1, mRankingList.size()));
                                    // The full array, including the first entry, is cached, which
                                    // is why initUserList also skips index 0.
                                    AppData.setStringData("UserOrderList1118" + m_showUserId + mRankingTypeName, jsonarray.toString());
                                } else if (mRankingList.size() > 0) {
                                    mAdapter.addData(mRankingList);
                                }
                                mAdapter.notifyDataSetChanged();
                            }
                            // 递增分页偏移量
                            mOffset += 20;
                        } else if (mOffset == 0) {
                            Intent intent = new Intent("user_order_first");
                            ApplicationBase.ctx.sendBroadcast(intent);
                            mAdapter.setData(new ArrayList<LiveUsersEntity>());
                            mAdapter.notifyDataSetChanged();
                            AppData.setStringData("UserOrderList1118" + m_showUserId + mRankingTypeName, "");
                        }
                    } else if (mOffset == 0) {
                        // An unreadable reply on the first page only clears the first entry.
                        Intent intent = new Intent("user_order_first");
                        ApplicationBase.ctx.sendBroadcast(intent);
                    }
                }
                // Runs for every task-101 reply, whether or not it parsed.
                PullToRefreshListView ptrListView = getListView();
                if (ptrListView != null) {
                    final PullToRefreshListView finalPtrListView = ptrListView;
                    // The indicator is closed 1000 ms later through a Handler on the thread
                    // running this callback.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            finalPtrListView.onRefreshComplete();
                        }
                    }, 1000);
                    // Both pull directions are restored after every reply.
                    ptrListView.setMode(PullToRefreshBase.Mode.BOTH);
                }
                mMode = PullToRefreshBase.Mode.BOTH;
                break;
        }
    }

    @Override
    public void doWhenCancelAscTask(int taskID, Map<String, Object> datamap) {
    }
}

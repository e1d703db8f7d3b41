/*
 * Shows a paged family list under a header view that holds the user's family, member list and
 * ranking type choices, loaded through FamilyListAsyncTask. onCreateView builds the list and first
 * shows the last first-page response cached for this user in AppData. Becoming visible requests
 * the first page at most once every three minutes. Pull-down, pull-up, reaching the last item, a
 * refresh flag on resume and a type change in the header each trigger a request. isLoadingData
 * allows one request at a time, and doAfterAscTask caches first pages and passes results to
 * handleFamilyList, which fills both the list and the header.
 */
package com.obdario.family.fragment;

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
import com.obdario.R;
import com.obdario.common.Globals;
import com.obdario.common.interfaces.FastCallBack;
import com.obdario.common.util.StringUtil;
import com.obdario.common.view.pulltorefresh.library.PullToRefreshBase;
import com.obdario.common.view.pulltorefresh.library.PullToRefreshListView;
import com.obdario.control.init.AppData;
import com.obdario.control.init.ApplicationBase;
import com.obdario.family.View.FamilyListHeadView;
import com.obdario.family.activity.FamilyInfoDetailActivity;
import com.obdario.family.adapter.FamilyListAdapter;
import com.obdario.family.asynctask.FamilyListAsyncTask;
import com.obdario.family.entity.FamilyInfo;
import com.obdario.family.entity.FamilyInfoMembers;
import com.obdario.family.entity.FamilyMember;
import com.obdario.nearby.interfaces.IAscTaskCallBack;
import com.obdario.nearby.view.fragment.BaseLazyFragment;
import com.obdario.ranking.entity.RankingListType;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能说明：家族列表
 * ===================
 */

public class FamilyFragment extends BaseLazyFragment implements PullToRefreshBase.OnRefreshListener2<ListView>,
        PullToRefreshBase.OnLastItemVisibleListener, AdapterView.OnItemClickListener,
        IAscTaskCallBack {
    /**
     * getRefreshableView returns the inner ListView, which holds both the header and the adapter.
     */
    private PullToRefreshListView mPTRListView;
    private FamilyListAdapter familyListAdapter;
    /**
     * Set when a request starts and cleared in doAfterAscTask. Every trigger checks it, and while
     * it is set a trigger only ends the refresh indicator.
     */
    private boolean isLoadingData = false;
    private FamilyListHeadView mFamilyListHeadView;
    /**
     * AppData key for the time of the last silent request. Unlike the cached list, this key does
     * not include the user id.
     */
    private static final String	TIME_REQUEST_FAMILY_LIST				= "TIME_REQUEST_FAMILY_LIST";
    private boolean mIsVisible;
    /**
     * Offset of the next page. handleFamilyList advances it by 20 after each response that
     * contains a family_list field.
     */
    private int offset = 0;
    private int limit = 20;

    /**
     * Ranking type sent with every request and given to the adapter. It stays empty until the
     * header reports a choice.
     */
    private String mType = "";

    /**
     * Set when the ranking type changes while a request is in flight, so the new type is
     * requested once that request ends.
     */
    private boolean mTypeChangePending = false;



    /*************************************************************************************************************************
     * 启动AscTask任务的TaskID
     *************************************************************************************************************************/
    /**
     * 获取家族列表
     */
    public final static int ASYNCTASK_FAMILY_LIST = 101;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ptr_list, container, false);
        mPTRListView = (PullToRefreshListView) view.findViewById(R.id.pull_refresh_list);

        // This listener pauses image loading during a fling but not during a normal scroll.
        mPTRListView.setOnScrollListener(new PauseOnScrollListener(Globals.imageLoader,
                false, true));
        mPTRListView.setOnLastItemVisibleListener(this);
        mPTRListView.setOnRefreshListener(this);
        mPTRListView.setOnItemClickListener(this);
        mFamilyListHeadView = new FamilyListHeadView(getActivity());
        mFamilyListHeadView.setCallback(callBack);
        // The header is added before the adapter is set below.
        mPTRListView.getRefreshableView().addHeaderView(mFamilyListHeadView);

        mPTRListView.setOnRefreshListener(this);
        // Only pull-down is allowed at first. refreshComplete switches to BOTH after the first
        // completed request, which enables pull-up.
        mPTRListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mPTRListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Example: position 2 maps to adapter index 0. Positions 0 and 1, and any index
                // past the adapter's list, are ignored.
                int adjustIndex = position - 2;// 根据HeaderView个数调整
                if (familyListAdapter != null && adjustIndex >= 0 && adjustIndex < familyListAdapter.getmInfos().size()) {
                    FamilyInfo familyInfo = familyListAdapter.getmInfos().get(adjustIndex);
                    if (familyInfo != null) {
                        Intent intent = new Intent(getActivity(), FamilyInfoDetailActivity.class);
                        intent.putExtra("familyId", familyInfo.getId());
                        getActivity().startActivity(intent);
                    }
                }
            }
        });
        // The adapter is created empty before initData, so cached data takes the existing-adapter
        // path in handleFamilyList.
        familyListAdapter = new FamilyListAdapter(getActivity(), new ArrayList<FamilyInfo>());
        familyListAdapter.setType(mType);
        mPTRListView.getRefreshableView().setAdapter(familyListAdapter);
        initData();
        return view;
    }

    private void initData() {
        // The key is the logged-in user id followed by "family_list", and the value is the raw
        // JSON of the last first-page response. It is parsed by the same handleFamilyList as live
        // results, so offset becomes 20 if the cache has a family_list field.
        String familyListDatas = AppData.getStringData(ApplicationBase.getUserLoginInfo().getUserid()+"family_list", "");
        if(!StringUtil.stringEmpty(familyListDatas))
            handleFamilyList(familyListDatas);
    }

    /**
     * 静默请求
     */
    private void requestFamilyListBeyong3Min() {
        // A stored value of 0 makes the first check always request.
        long lastRequestTime	= AppData.getLongData(TIME_REQUEST_FAMILY_LIST, 0L);
        // 3*60*1000 is 180000 ms. Becoming visible again within that window requests nothing and
        // leaves the current list on screen.
        if (System.currentTimeMillis() - lastRequestTime >= 3*60*1000) {// 两次请求的时间间隔3分钟
            offset = 0;
            requestFamilyList();
            isLoadingData = true;
            // The timestamp is stored when the request starts, whatever its result turns out to
            // be.
            AppData.setLongData(TIME_REQUEST_FAMILY_LIST, System.currentTimeMillis());
        }
    }

    private void requestFamilyList() {
        FamilyListAsyncTask familyListAsyncTask = new FamilyListAsyncTask(this);
        // Parameters are passed as strings in the order offset, limit, type.
        familyListAsyncTask.execute(new String[]{offset + "", limit + "" ,mType});
    }

    /**
     * This method has no body. Row taps go to the anonymous listener set in onCreateView, which
     * replaces this one.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        initRefresh();
    }

    /**
     * Pull-down, the resume flag and a type change all land here. With no request in flight it
     * restarts at offset 0; otherwise it only ends the refresh indicator.
     */
    private void initRefresh() {
        if (!isLoadingData) {
            offset = 0;
            isLoadingData = true;
            requestFamilyList();
        } else {
            refreshComplete();
        }
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Pull-up keeps offset, so it fetches the page after the last one handled.
        if (!isLoadingData) {
            isLoadingData = true;
            requestFamilyList();
        } else {
            refreshComplete();
        }
    }

    @Override
    public void dobeforeAscTask(int taskID, Map<String, Object> parameterMap) {

    }

    @Override
    public void doInAscTask(int taskID,  Map<String, Object> parameterMap) {

    }

    @Override
    public void doAfterAscTask(int taskID, Map<String, Object> parameterMap) {
        // Without an activity the fragment is detached, and nothing is updated.
        if (getActivity() == null) {
            return;
        }
        if (ASYNCTASK_FAMILY_LIST == taskID) {
            String sResult = (String) parameterMap.get("resultStr");
            // A result that arrives while a type change is pending belongs to the old type, so it
            // is neither cached nor shown.
            if (!StringUtil.stringEmpty(sResult) && !mTypeChangePending) {
                // Only responses to a first-page request (offset 0) are cached, so initData
                // restores a single page.
                if (offset == 0) {
                    AppData.setStringData(ApplicationBase.getUserLoginInfo().getUserid()+"family_list", sResult);
                }
                handleFamilyList(sResult);
            }
            refreshComplete();
            isLoadingData = false;
            // Example: the type changes during a load-more. The callback sets the flag, and its
            // initRefresh only ends the indicator. Here the old result is dropped, isLoadingData
            // is cleared, and initRefresh now requests the new type from offset 0.
            if (mTypeChangePending) {
                mTypeChangePending = false;
                initRefresh();
            }
        }
    }

    private void handleFamilyList(String sResult) {
        try {
            JSONObject jsonObject = new JSONObject(sResult);
            // A response with no errno, or with a nonzero errno, leaves both the list and the
            // header unchanged.
            if (jsonObject.has("errno")) {
                int errno = jsonObject.getInt("errno");
                if (errno == 0) {
                    Gson gson = new Gson();
                    if (jsonObject.has("family_list")) {
                        String family_list = jsonObject.getString("family_list");
                        List<FamilyInfo> familyInfos = gson.fromJson(family_list, new TypeToken<ArrayList<FamilyInfo>>() {}.getType());
                        if (familyInfos != null && familyInfos.size() > 0) {
                            if (null == familyListAdapter) {
                                familyListAdapter = new FamilyListAdapter(getActivity(), familyInfos);
                                familyListAdapter.setType(mType);
                                mPTRListView.getRefreshableView().setAdapter(familyListAdapter);
                            } else {
                                if (offset == 0) {// 重新加载第一页，清空列表
                                    familyListAdapter.getmInfos().clear();
                                }
                                familyListAdapter.getmInfos().addAll(familyInfos);
                                familyListAdapter.setType(mType);
                                familyListAdapter.notifyDataSetChanged();
                            }
                        }
                        // Advances whenever family_list is present, even if it is empty, by a
                        // fixed 20 equal to limit. Example: offset 20 becomes 40.
                        offset += 20;
                    }
                    FamilyInfoMembers familyInfoMembers = new FamilyInfoMembers();
                    //成员列表
                    if (jsonObject.has("member_list")) {
                        String member_list = jsonObject.getString("member_list");
                        List<FamilyMember> familyMembers = gson.fromJson(member_list, new TypeToken<ArrayList<FamilyMember>>() {}.getType());
                        if (familyMembers != null && familyMembers.size() > 0) {
                            familyInfoMembers.setMember_list(familyMembers);
                        }
                    }
                    //我的家族
                    if (jsonObject.has("myfamily")) {
                        String myfamily = jsonObject.getString("myfamily");
                        FamilyInfo myFamilyInfo = gson.fromJson(myfamily, FamilyInfo.class);
                        // A family without a name counts as none, and the user info's family is
                        // cleared.
                        if (myFamilyInfo != null && !StringUtil.stringEmpty(myFamilyInfo.getName())) {
                            familyInfoMembers.setMyfamily(myFamilyInfo);
                            if(ApplicationBase.getUserInfo()!=null){
                                ApplicationBase.getUserInfo().setFamily(myFamilyInfo);
                            }
                        } else {
                            if (ApplicationBase.getUserInfo() != null) {
                                ApplicationBase.getUserInfo().setFamily(null);
                            }
                        }

                    }
                    // 榜单类型
                    if (jsonObject.has("title")) {
                        String title = jsonObject.getString("title");
                        if (!StringUtil.stringEmpty(title)) {
                            List<RankingListType> rankingListTypes = gson.fromJson(title, new TypeToken<ArrayList<RankingListType>>() {}.getType());
                            familyInfoMembers.setTitle(rankingListTypes);
                        }
                    }
                    // The header gets a fresh FamilyInfoMembers on each response. Fields missing
                    // from the response stay unset on it.
                    mFamilyListHeadView.updateData(familyInfoMembers);
                }
            }
        } catch (JSONException e) {
        }
    }
    /**
     * Receives events from the header view. Only eventModel 100, a ranking type choice, is acted
     * on.
     */
    private FastCallBack callBack = new FastCallBack() {
        @Override
        public void callback(int eventModel, Object ob) {
            if (eventModel == 100) {
                RankingListType rankingListType = (RankingListType) ob;
                // An empty name keeps the current type and does not refresh.
                if (!StringUtil.stringEmpty(rankingListType.getName())) {
                    mType = rankingListType.getName();
                    // While a request is in flight, initRefresh only closes the indicator. The
                    // new type is then requested once that request ends.
                    if (isLoadingData) {
                        mTypeChangePending = true;
                    }
                    initRefresh();
                }
            }
        }

        @Override
        public void callback(int eventModel, Object ob, Object ob2, Object ob3) {

        }
    };
    @Override
    public void doWhenCancelAscTask(int taskID, Map<String, Object> parameterMap) {
    }

    /**
     * 更新刷新状态
     */
    private void refreshComplete() {
        // new Handler() binds to the calling thread's Looper, and the runnable runs there 1000 ms
        // later.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                // suc is a static field, so this value is shared by every PullToRefreshListView
                // instance.
                PullToRefreshListView.suc = 2;
                String label = formatDateTime(System.currentTimeMillis());
                mPTRListView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                mPTRListView.onRefreshComplete();
                // From the first completion on, both pull directions stay enabled.
                mPTRListView.setMode(PullToRefreshBase.Mode.BOTH);
            }
        }, 1000);
    }

    private String formatDateTime(long time) {
        // A time of 0 gives an empty label. Other times are formatted as month-day hour:minute in
        // the default time zone.
        if (0 == time) {
            return "";
        }

        SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");
        return mDateFormat.format(new Date(time));
    }


    @Override
    public void onLastItemVisible() {// 页面滑动到最后一项
        // Uses the same guard as pull-up, so reaching the end while a request is in flight only
        // ends the indicator.
        if (!isLoadingData) {
            isLoadingData = true;
            requestFamilyList();
        } else {
            refreshComplete();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared right after it is read, so one set causes exactly one refresh.
        boolean isFamilyListRefresh = AppData.getBooleanData("is_family_list_refresh", false);
        if (isFamilyListRefresh) {
            initRefresh();
            AppData.setBooleanData("is_family_list_refresh", false);
        }
    }

    @Override
    public void onLazyLoadVisible() {
        mIsVisible = true;
        // Only the three-minute silent request runs here, and only when no request is in flight.
        if (!isLoadingData)
            requestFamilyListBeyong3Min();
    }

    @Override
    public void onLazyLoadInvisible() {
        mIsVisible = false;
    }

}

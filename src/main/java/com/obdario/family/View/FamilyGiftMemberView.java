/*
 * Shows a pull-to-refresh expandable list of room members for picking a gift recipient, split into
 * a recent-gift group and an all-members group. listRequest starts an async fetch, and
 * doAfterAscTask parses the JSON reply. It caches a first page under a room-keyed key and passes
 * the data array to handleList, which rebuilds the groups, updates the adapter and sizes the list.
 * Showing the view replays that cached list. Tapping a member hides the view and hands the member
 * to the callback. The isLoadingData and offset fields are shared by the refresh listeners and the
 * async callback, so that overlapping requests are held back.
 */
package com.obdario.family.View;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;

import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.android.sdk.utils.log.RensaVioLog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obdario.R;
import com.obdario.common.util.AppTool;
import com.obdario.common.util.StringUtil;
import com.obdario.common.view.pulltorefresh.library.PullToRefreshBase;
import com.obdario.common.view.pulltorefresh.library.PullToRefreshExpandableListView;
import com.obdario.control.CallBack.FastCallBack;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.family.adapter.FamilyGiftMemberAdapter;
import com.obdario.family.asynctask.FamilyRoomMemberListAsyncTask;
import com.obdario.family.dao.FamilyMemberDao;
import com.obdario.family.entity.FamilyMember;
import com.obdario.nearby.interfaces.IAscTaskCallBack;
import com.obdario.user.dao.AppCacheDao;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class FamilyGiftMemberView extends FrameLayout implements IAscTaskCallBack {
    private static final String TAG = "FamilyGiftMemberView";

    /**
     * Task id that doAfterAscTask compares against; replies carrying any other id are ignored
     * after the empty-result check.
     */
    public static final int ASYNCTASK_FAMILY_ROOM_MEMBER_LIST = 101;

    private Context mContext;

    private LayoutInflater mInflater;

    private PullToRefreshExpandableListView pull_refresh_list; //群成员列表
    private FamilyGiftMemberAdapter mAdapter;   //成员列表适配器

    private FastCallBack mCallback;    //回调

    /**
     * Group key to member list; the same map object is handed to the adapter, so later edits here
     * and through mAdapter.getmData() touch the same lists.
     */
    private Map<String, List<FamilyMember>> mData = new HashMap<>();
    /**
     * Ordered group keys; the list position is the group position used by the click listener and
     * by expandGroup.
     */
    private List<String> mGroup;
    private Map<String, String> mGroupName;
    public static final String RECENT_GIFT = "recent_gift";
    public static final String ALL_MEMBER = "all_member";

    /**
     * Paging start for the next request. It is reset to 0 after every reply, and handleList treats
     * 0 as a first page.
     */
    private int offset = 0;
    private int limit = 20;
    private String mFamilyId;
    private String roomId;

    private Gson mGson = new Gson();
    private FamilyMemberDao mFamilyMemberDao;

    /**
     * Set before a request and cleared only in doAfterAscTask, so refresh and scroll-end triggers
     * are dropped while a request is in flight.
     */
    private boolean isLoadingData = false;   //是否在加载数据

    public FamilyGiftMemberView(Context context) {
        this(context, null);
    }

    public FamilyGiftMemberView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FamilyGiftMemberView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init(context);
        initView();
    }

    public void setmCallback(FastCallBack callback) {
        this.mCallback = callback;
    }

    public void setRoomId(String roomId) {
        RensaVioLog.d(TAG, "roomId===" + roomId);
        this.roomId = roomId;
    }

    /**
     * An empty id starts no request and leaves isLoadingData untouched, so the flag keeps whatever
     * the caller set.
     */
    public void listRequest(String id) {
        if (!StringUtil.stringEmpty(id)) {
            mFamilyId = id;
            isLoadingData = true;
            new FamilyRoomMemberListAsyncTask(mFamilyId, offset, limit, this).execute();
        }
    }

    /**
     * 初始化
     *
     * @param context
     */
    private void init(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);

        mGroup = new ArrayList<>();
        mGroup.add(RECENT_GIFT);
        mGroup.add(ALL_MEMBER);

        mGroupName = new HashMap<>();
        mGroupName.put(RECENT_GIFT, "最近送礼");
        mGroupName.put(ALL_MEMBER, "所有成员");

        // The member DAO is bound to the logged-in user id, so ApplicationBase must already hold
        // login info when this view is built.
        mFamilyMemberDao = FamilyMemberDao.getInstance(ApplicationBase.getUserLoginInfo().getUserid());
    }

    /**
     * 设置View
     */
    private void initView() {
        View view = mInflater.inflate(R.layout.layout_family_member_for_gift, null);
        this.addView(view);

        //刷新列表
        pull_refresh_list = (PullToRefreshExpandableListView) view.findViewById(R.id.pull_refresh_list);
        pull_refresh_list.getRefreshableView().setChildDivider(getResources().getDrawable(R.color.item_line_color));
        pull_refresh_list.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        pull_refresh_list.getRefreshableView().setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // Looks up the member through mGroup, so group positions must match mGroup order;
                // handleList keeps RECENT_GIFT first when present.
                FamilyMember familyMember = mAdapter.getmData().get(mGroup.get(groupPosition)).get(childPosition);
                if (familyMember != null && mCallback != null) {
                    setVisibility(View.GONE);
                    // The "-1000" row is the synthetic "everyone" entry that handleList puts at
                    // index 0 of the all-members list.
                    if ("-1000".equals(familyMember.getUserid())) {//发给所有人
                        List<FamilyMember> familyAllMembers = mAdapter.getmData().get(ALL_MEMBER);
                        if (familyAllMembers != null && familyAllMembers.size() > 0) {
                            String sUserid_list = "";
                            // Starts at 1 to skip that synthetic entry. For example, [everyone, A,
                            // B] builds "A,B," and the trim below turns it into "A,B".
                            for (int i = 1; i < familyAllMembers.size(); i++) {
                                FamilyMember familyallmember = familyAllMembers.get(i);
                                sUserid_list += familyallmember.getUserid() + ",";
                            }
                            // If the list holds only the synthetic entry, the string stays empty
                            // and the member's user id is set to an empty string.
                            if (StringUtils.isNotEmpty(sUserid_list)) {
                                sUserid_list = sUserid_list.substring(0, sUserid_list.length() - 1);
                            }
                            AppLogs.PrintLog("Tobias", "userid--" + sUserid_list);
                            // This overwrites the user id on the shared list entry itself, not on
                            // a copy.
                            familyMember.setUserid(sUserid_list);
                        } else {
                            // With no all-members list, the "everyone" choice falls back to the
                            // current user's own id.
                            familyMember.setUserid(ApplicationBase.userInfo.getUserid());
                        }

                    }
                    // Code 100 tells the callback that a recipient was chosen; the view has
                    // already been hidden above.
                    mCallback.callback(100, familyMember);
                }
                return true;
            }
        });
        pull_refresh_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ExpandableListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ExpandableListView> refreshView) {
                // A pull while a request is running just closes the header, rather than starting a
                // second request.
                if (!isLoadingData) {
                    offset = 0;
                    isLoadingData = true;
                    listRequest(mFamilyId);
                } else {
                    refreshComplete();
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ExpandableListView> refreshView) {

            }
        });
        pull_refresh_list.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                if (!isLoadingData) {
                    isLoadingData = true;
                    if (mAdapter != null && mAdapter.getmData() != null && mAdapter.getmData().get(ALL_MEMBER) != null) {
                        // Subtracts 1 so the synthetic "everyone" row is not counted as a loaded
                        // member. For example, 21 rows give offset 20.
                        offset = Math.max(0, mAdapter.getmData().get(ALL_MEMBER).size() - 1);
                    }
                    listRequest(mFamilyId);
                } else {
                    refreshComplete();
                }
            }
        });
        //不显示groupName前面的图标
        pull_refresh_list.getRefreshableView().setGroupIndicator(null);
    }

    /**
     * 刷新完成
     */
    private void refreshComplete() {
        // The 300 ms delay lets the refresh header finish its animation before it closes. The mode
        // is then reset so that only pull-down refresh is offered.
        pull_refresh_list.postDelayed(new Runnable() {
            @Override
            public void run() {
                pull_refresh_list.onRefreshComplete();
                pull_refresh_list.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            }
        }, 300);
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // On becoming visible, the cached first page for the current room is redrawn at once, with
        // no network call. It uses whatever offset is current at that moment.
        if (visibility == View.VISIBLE) {
            String roomMemberList = AppCacheDao.getInstance(ApplicationBase.getUserInfo().getUserid())
                    .get("KEY_ROOM_MEMBER_LIST_" + StringUtil.getNotNullString(roomId));
            if (!StringUtil.stringEmpty(roomMemberList)) {
                handleList(roomMemberList);
            }
        }
    }

    @Override
    public void dobeforeAscTask(int taskId, Map<String, Object> param) {

    }

    @Override
    public void doInAscTask(int taskId, Map<String, Object> param) {

    }

    @Override
    public void doAfterAscTask(int taskId, Map<String, Object> param) {
        // An empty resultStr only clears the loading flag and closes the refresh header.
        String resultInfo = (String) param.get("resultStr");
        if (StringUtil.stringEmpty(resultInfo)) {
            isLoadingData = false;
            offset = 0;
            refreshComplete();
        }
        // Only non-empty results for the member-list task reach the parsing below.
        if (!StringUtil.stringEmpty(resultInfo)) {
            if (ASYNCTASK_FAMILY_ROOM_MEMBER_LIST == taskId) {
                try {
                    JSONObject object = new JSONObject(resultInfo);
                    if (object.has("errno")) {
                        int errno = object.getInt("errno");
                        // Only errno 0 with a data field updates the list, and the cache for the
                        // first page. Malformed
                        // JSON is ignored, but the loading flag is still cleared below.
                        if (errno == 0) {
                            if (object.has("data")) {
                                String roomMemberList = object.getString("data");
                                // Only the first page is cached, which is the same data
                                // setVisibility later replays.
                                if (offset == 0) {
                                    AppCacheDao.getInstance(ApplicationBase.getUserInfo().getUserid())
                                            .put("KEY_ROOM_MEMBER_LIST_" + StringUtil.getNotNullString(roomId), roomMemberList);
                                }
                                handleList(roomMemberList);
                            }
                        }
                    }
                } catch (JSONException e) {

                }

                // Resetting offset here means each later plain refresh asks for the first page
                // again. Only the scroll-end listener sets a higher offset.
                isLoadingData = false;
                offset = 0;
                pull_refresh_list.onRefreshComplete();
                // The mode is switched through BOTH and back to pull-from-start, so it ends in the
                // pull-down-only mode that the empty onPullUpToRefresh expects.
                pull_refresh_list.setMode(PullToRefreshBase.Mode.BOTH);
                pull_refresh_list.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            }
        }
    }

    private void handleList(String roomMemberList){
        // Gson returns null for a null or empty JSON string, and later steps check familyMembers
        // for null.
        List<FamilyMember> familyMembers = mGson.fromJson(roomMemberList,
                new TypeToken<ArrayList<FamilyMember>>() {
                }.getType());

        // The recent-gift group is rebuilt for each first page (a later page holds only part of
        // the members). It is dropped first and re-added at
        // index 0 only if it ends up non-empty, so mGroup order stays RECENT_GIFT, ALL_MEMBER.
        if (offset == 0) {
            mData.remove(RECENT_GIFT);
            mGroup.remove(RECENT_GIFT);
            mGroupName.remove(RECENT_GIFT);
        }
        // The recent-gift group is built only on a first page, and only when the DAO holds stored
        // members for this room.
        if (offset == 0 && mFamilyMemberDao.getAllmMembers(StringUtil.getNotNullString(roomId)) != null
                && mFamilyMemberDao.getAllmMembers(StringUtil.getNotNullString(roomId)).size() > 0) {
            if (familyMembers != null) {
                Set<String> ids = new HashSet<>();
                for (FamilyMember f : familyMembers) {
                    ids.add(f.getUserid());
                }
                // The list returned by the DAO is edited in place by the iterator below. It keeps
                // only stored members whose ids appear in the fetched page.
                List<FamilyMember> ListFamily = mFamilyMemberDao.getAllmMembers(StringUtil.getNotNullString(roomId));
                Iterator<FamilyMember> iterator = ListFamily.iterator();

                while (iterator.hasNext()){
                    FamilyMember familyMember=iterator.next();
                    if (!ids.contains(familyMember.getUserid())){
                        iterator.remove();
                    }
                }
                if (ListFamily.size()>0){
                    mData.put(RECENT_GIFT, ListFamily);
                    mGroup.add(0,RECENT_GIFT);
                    mGroupName.put(RECENT_GIFT, "最近送礼");
                }
            }
        }

        // On the first call the adapter is created with the shared maps. The synthetic "everyone"
        // row is put at index 0 even when the reply holds no members.
        if (mAdapter == null) {
            FamilyMember familyMember=new FamilyMember();
            familyMember.setNickname("所有人");
            familyMember.setUserid("-1000");
            familyMember.setRole("0");
            if (familyMembers == null) {
                familyMembers = new ArrayList<>();
            }
            familyMembers.add(0,familyMember);
            mData.put(ALL_MEMBER, familyMembers);
            mAdapter = new FamilyGiftMemberAdapter(mContext, mData, mGroup, mGroupName);
            pull_refresh_list.getRefreshableView().setAdapter(mAdapter);
        } else {
            if (offset == 0 && mAdapter.getmData() != null && mAdapter.getmData().get(ALL_MEMBER) != null) {
                // A first page replaces the all-members list rather than appending to it. Later
                // pages append, with no "everyone" row added again.
                mAdapter.getmData().get(ALL_MEMBER).clear();
            }

            // An empty or null page adds nothing. After a first-page clear, this leaves the
            // all-members list empty, with no "everyone" row.
            if (familyMembers != null && familyMembers.size() > 0 && mAdapter.getmData() != null
                    && mAdapter.getmData().get(ALL_MEMBER) != null) {
                mAdapter.getmData().get(ALL_MEMBER).addAll(familyMembers);

                FamilyMember familyMember=new FamilyMember();
                familyMember.setNickname("所有人");
                familyMember.setUserid("-1000");
                familyMember.setRole("0");
                if (offset == 0) {
                    mAdapter.getmData().get(ALL_MEMBER).add(0,familyMember);
                }
            }


            mAdapter.notifyDataSetChanged();
        }

        // Every group is expanded so that members are shown without tapping a header.
        for (int i = 0; i < mGroup.size(); i++) {
            pull_refresh_list.getRefreshableView().expandGroup(i);
        }

        int size_all_group=0;
        int size_recent_group=0;
        // size_group_title1 counts the all-members header and size_group_title2 the recent-gift
        // header. Each is 1 only when its group has rows.
        int size_group_title1=0;
        int size_group_title2=0;
        if (mAdapter.getmData().get(ALL_MEMBER) != null) {
            size_all_group = mAdapter.getmData().get(ALL_MEMBER).size();
            if (size_all_group>0){
                size_group_title1=1;
            }
        }

        if (mAdapter.getmData().get(RECENT_GIFT) != null) {
            size_recent_group = mAdapter.getmData().get(RECENT_GIFT).size();
            if (size_recent_group>0){
                size_group_title2=1;
            }
        }

        FrameLayout.LayoutParams layoutParams = (LayoutParams) pull_refresh_list.getLayoutParams();
        // More than 7 rows caps the height at 308dp plus 24dp per header. For example, 10 rows in
        // both groups give 24+24+308 = 356dp.
        if ((size_all_group+size_recent_group)>7){
            layoutParams.height = AppTool.dip2px(mContext,size_group_title1*24+size_group_title2*24+308);
        }else {
            // Otherwise the height is 44dp per row plus 24dp per header. For example, 3 all-member
            // rows and 2 recent rows give 5×44+24+24 = 268dp, and no rows give 0.
            layoutParams.height =AppTool.dip2px(mContext,(size_all_group+size_recent_group)*44+size_group_title1*24+size_group_title2*24);
        }
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        pull_refresh_list.setLayoutParams(layoutParams);
    }

    @Override
    public void doWhenCancelAscTask(int taskId, Map<String, Object> param) {

    }
}

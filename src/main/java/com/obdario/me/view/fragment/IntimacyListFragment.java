/*
 * Shows a paged list of intimate contacts in a RecyclerView. It is first filled from JSON cached
 * under "key_intimacy_list" and then from IntimacyListAsyncTaskNew, which is given this fragment
 * as its callback and answers through doAfterAscTask. Pull-to-refresh, the reload button, sort
 * changes and EVENT_CODE_0164 reset offset to 0 and all go through refreshIntimacyList, which uses
 * requestNetwork and reloadPending to keep requests from overlapping. data_num drives the title
 * count and is passed to RecentChatActivityNew when that is the host. EventBus messages patch
 * follow state and remarks in place, and one event sets a flag that onResume later applies.
 */
package com.obdario.me.view.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.rensavio.android.data.db.table.dao.AppCacheDBDao;
import com.rensavio.android.sdk.utils.CheckNullUtils;
import com.rensavio.android.sdk.utils.NetworkUtils;
import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.rensavio.obdario.commonlibrary.bean.gson.GsonParse;
import com.rensavio.obdario.commonlibrary.common.MSConfig;
import com.rensavio.obdario.commonlibrary.helper.eventbus.BindEventMsg;
import com.rensavio.obdario.commonlibrary.helper.eventbus.MessageEvent;
import com.rensavio.obdario.commonlibrary.view.loading.LoadingDataView;
import com.obdario.R;
import com.obdario.chat.activity.RecentChatActivityNew;
import com.obdario.chat.asynctask.IntimacyListAsyncTaskNew;
import com.obdario.chat.model.bean.IntimacyBean;
import com.obdario.chat.model.binder.IntimacyEmptyBinder;
import com.obdario.chat.model.binder.IntimacyItemBinder;
import com.obdario.chat.view.IntimacySortTypeView;
import com.obdario.common.util.StringUtil;
import com.obdario.control.init.AppData;
import com.obdario.control.init.ApplicationBase;
import com.obdario.nearby.interfaces.IAscNewTaskCallBack;
import com.obdario.nearby.view.fragment.BaseLazyFragment;
import com.obdario.user.biz.UserBiz;
import com.obdario.user.dao.AppCacheDao;
import com.obdario.user.model.UserInfo;
import com.obdario.view.model.bean.RemarkBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 亲密的人
 */
@BindEventMsg
public class IntimacyListFragment extends BaseLazyFragment implements IAscNewTaskCallBack, View.OnClickListener, IntimacySortTypeView.OnIntimacySortTypeClickListener {

    public static final String       TITLE      = "亲密的人";
    /**
     * Label shown whenever sort_type is not 1; initData and OnIntimacySortTypeClick choose between
     * the two labels.
     */
    private static final String SORT_CHAT = "最近聊天排序";  //排序 1默认 2最近聊天排序
    /**
     * Label shown when sort_type is 1.
     */
    private static final String SORT_INTIMACY = "亲密度排序";  //排序 1默认 2最近聊天排序
    public               TextView tv_title;
    private ImageView iv_left;
    private ImageView iv_arrow;

    private LoadingDataView   loadingDataView;
    private SmartRefreshLayout smartRefreshLayout;
    private RecyclerView      recyclerView;
    private MultiTypeAdapter  multiTypeAdapter;
    private Items             mItems = new Items();
    private IntimacyItemBinder intimacyItemBinder;
    /**
     * Total shown in the title as "亲密的人(n)": set from the server's data_num, and decremented when
     * a row is removed locally.
     */
    public int data_num;

    /**
     * Page size sent with each request; doAfterAscTask advances offset by a fixed 20, which
     * matches this value.
     */
    private int  limit           = 20;
    private int offset          = 0;
    /**
     * Cached copy of the "intimacy_sort_type" setting, re-read at the start of every
     * refreshIntimacyList.
     */
    private int sort_type = 1;  //排序 1默认 2最近聊天排序
    /**
     * True while a list request is pending; extra load-more calls are dropped until
     * doAfterAscTask clears it.
     */
    private boolean             requestNetwork;
    /**
     * Set when a first-page request is asked for while another request is in flight. The pending
     * result is then discarded and the first page is requested again.
     */
    private boolean             reloadPending;
    private TextView tv_sort_type;
    private LinearLayout ll_arrow;
    private IntimacySortTypeView intimacySortTypeView;
    /**
     * Shared holder: userid names the row to check, and is_intimacy is set by EVENT_CODE_0027 and
     * consumed once in handlSelectedItem.
     */
    public IntimacyListFragment.SelectedItem selectedItem = new IntimacyListFragment.SelectedItem();
    /**
     * Root view kept across onCreateView calls, so the list, adapter and loaded data survive when
     * the view is requested again.
     */
    private View view;

    public IntimacyListFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate and load only the first time. Later calls detach the cached view from its old
        // parent, because Android refuses to add a view that still has a parent.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_intimacy_list, container,false);
            initView();
            initData();
        } else {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
        }

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Applies any "no longer intimate" flag recorded by an event while the user was on another
        // screen.
        handlSelectedItem();
    }

    /**
     * When is_intimacy is "0", removes the first row whose userid matches selectedItem and lowers
     * the title count by one. The flag is cleared afterwards in every case, so a second resume
     * removes nothing.
     */
    private void handlSelectedItem() {
        if ("0".equals(selectedItem.getIs_intimacy()) && mItems.size()>0){

            for (int i = 0; i < mItems.size(); i++) {
                if(mItems.get(i) instanceof IntimacyBean.IntimacyDataBean){
                    IntimacyBean.IntimacyDataBean intimacyDataBean = (IntimacyBean.IntimacyDataBean)mItems.get(i);
                    if (StringUtil.getNotNullString(intimacyDataBean.getUserid()).equals(selectedItem.getUserid())){
                        // The loop stops right after the removal, so the shifted indices are never
                        // visited.
                        mItems.remove(i);
                        multiTypeAdapter.notifyDataSetChanged();
                        data_num--;
                        tv_title.setText(TITLE + "("+data_num+")");
                        break;
                    }
                }
            }
        }
        selectedItem.setIs_intimacy(null);
    }

    private void initView() {
        loadingDataView = (LoadingDataView) view.findViewById(R.id.loading_view);
        setReloadActionClickListener();
        smartRefreshLayout = (SmartRefreshLayout) view.findViewById(R.id.smartRefreshLayout);
        setOnRefreshLoadMoreListener();

        intimacySortTypeView = (IntimacySortTypeView) view.findViewById(R.id.intimacySortTypeView);
        intimacySortTypeView.setOnIntimacySortTypeClickListener(this);

        tv_title = view.findViewById(R.id.tv_title);
        tv_title.setText(TITLE);
        iv_left = view.findViewById(R.id.iv_left);
        iv_left.setOnClickListener(this);
        iv_arrow = view.findViewById(R.id.iv_arrow);
        tv_sort_type = view.findViewById(R.id.tv_sort_type);
        ll_arrow = view.findViewById(R.id.ll_arrow);
        ll_arrow.setOnClickListener(this);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        // Turning off change animations lets notifyItemChanged from the event handlers redraw a
        // row in place, without a cross-fade.
        if (recyclerView.getItemAnimator() instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        }

        multiTypeAdapter = new MultiTypeAdapter(mItems);
        intimacyItemBinder = new IntimacyItemBinder();
        // The binder reports a row it removed; the count in the title and in the host activity
        // drops by one.
        intimacyItemBinder.setOnRemoveListener(new IntimacyItemBinder.OnRemoveListener() {
            @Override
            public void onRemoved(String uid) {
                data_num--;
                tv_title.setText(TITLE +"("+data_num+")");
                if (getActivity() instanceof RecentChatActivityNew) {
                    ((RecentChatActivityNew) getActivity()).updateFriendFragmentCount("intimacy", data_num);
                }
            }
        });
        // Two row types: real contacts, and a placeholder that doAfterAscTask adds when the list
        // comes back empty.
        multiTypeAdapter.register(IntimacyBean.IntimacyDataBean.class, intimacyItemBinder);
        multiTypeAdapter.register(IntimacyEmptyBinder.IntimacyEmptyBean.class, new IntimacyEmptyBinder());

        recyclerView.setAdapter(multiTypeAdapter);
    }

    private void setReloadActionClickListener() {
        loadingDataView.getReloadAction().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reload always starts again from the first page.
                offset = 0;
                refreshIntimacyList();
            }
        });
    }

    private void setOnRefreshLoadMoreListener() {
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Load-more keeps the current offset, so it fetches the page after the last
                // successful one.
                refreshIntimacyList();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A first-page request; its result replaces the list in doAfterAscTask.
                offset = 0;
                refreshIntimacyList();
            }
        });
    }

    private void initData() {
        // Cached data is shown first so the list is not blank while the request runs. The label is
        // set after refreshIntimacyList because that call reads sort_type.
        getCacheData();
        refreshIntimacyList();
        tv_sort_type.setText(1==sort_type?SORT_INTIMACY:SORT_CHAT);
    }

    private void getCacheData() {
        // The cache is kept per signed-in user id under a single key.
        String res = AppCacheDao.getInstance(MSConfig.getInstance().getObdarioUserId()).get("key_intimacy_list");
        if (!TextUtils.isEmpty(res)) {
            IntimacyBean intimacyBean = new GsonParse().fromJson(res, IntimacyBean.class);
            // The cache is used only if it parses, has errno 0 and has rows; otherwise the list
            // stays empty until the network answers.
            if (intimacyBean != null && intimacyBean.getErrno() == 0 && CheckNullUtils.isNotEmpty(intimacyBean.getData())) {
                mItems.addAll(intimacyBean.getData());
                multiTypeAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Starts at most one request at a time. If a request is in flight and offset is 0, it sets
     * reloadPending so that result is discarded and the first page is asked for again; load-more
     * calls made meanwhile (offset > 0) are dropped. Offline, it stops both indicators and shows
     * the loading view with status 3 only when the list is empty.
     */
    private void refreshIntimacyList() {
        sort_type = AppData.getIntegerData("intimacy_sort_type", 1);
        if (NetworkUtils.checkConnection(ApplicationBase.ctx)) {
            if (!requestNetwork) {
                requestNetwork = true;
                IntimacyListAsyncTaskNew intimacyListAsyncTaskNew = new IntimacyListAsyncTaskNew(this);
                // Task arguments are strings in the order limit, offset, sort type; for example
                // "20", "40", "2" asks for the third page in recent-chat order.
                intimacyListAsyncTaskNew.execute(String.valueOf(limit), String.valueOf(offset),String.valueOf(sort_type));
            } else if (offset == 0) {
                reloadPending = true;
            }
        } else {
            smartRefreshLayout.finishRefresh();
            smartRefreshLayout.finishLoadMore();
            if (CheckNullUtils.isEmpty(mItems)) {
                loadingDataView.setVisibility(View.VISIBLE);
                loadingDataView.updateStatus(3);
            } else {
                loadingDataView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void dobeforeAscTask() {

    }

    @Override
    public void doAfterAscTask(BaseBean object) {
        if (object instanceof IntimacyBean) {
            // The stale result is thrown away. requestNetwork must be cleared before the call, or
            // refreshIntimacyList would only set reloadPending again and no request would go out.
            if (reloadPending) {
                reloadPending = false;
                requestNetwork = false;
                refreshIntimacyList();
                return;
            }
            // On a non-zero errno the rows and title stay as they were, but the indicators still
            // stop and requestNetwork is cleared below.
            if (object.getErrno() == 0) {
                IntimacyBean intimacyBean = (IntimacyBean) object;
                // The title shows the server string as given, while data_num holds its parsed
                // value for later decrements.
                if (!TextUtils.isEmpty(intimacyBean.getData_num())) {
                    data_num = StringUtil.cInt(intimacyBean.getData_num());
                    tv_title.setText(TITLE + "("+intimacyBean.getData_num()+")");
                    if (getActivity() instanceof RecentChatActivityNew) {
                        ((RecentChatActivityNew) getActivity()).updateFriendFragmentCount("intimacy", this.data_num);
                    }
                }
                if (intimacyBean.getData() != null) {
                    // A first-page result replaces the whole list, including cached rows and any
                    // placeholder.
                    if (offset == 0) {
                        mItems.clear();
                    }

                    if (intimacyBean.getData().size() > 0) {
                        // offset moves by a fixed 20 per non-empty page: 0 then 20 then 40, even
                        // when a page has fewer rows. An empty page leaves offset unchanged and
                        // turns load-more off.
                        offset += 20;
                        smartRefreshLayout.setEnableLoadMore(true);
                        smartRefreshLayout.setEnableRefresh(true);
                    } else {
                        smartRefreshLayout.setEnableLoadMore(false);
                    }

                    mItems.addAll(intimacyBean.getData());
                    // Empty only when a first page has no rows. The placeholder is shown and both
                    // gestures are turned off, so only reload, a sort change or EVENT_CODE_0164
                    // can fetch the list again.
                    if (mItems.size() <= 0) {
                        mItems.add(new IntimacyEmptyBinder.IntimacyEmptyBean());
                        smartRefreshLayout.setEnableLoadMore(false);
                        smartRefreshLayout.setEnableRefresh(false);
                    }

                    multiTypeAdapter.notifyDataSetChanged();
                } else {
                    smartRefreshLayout.setEnableLoadMore(false);
                }
            }
            smartRefreshLayout.finishRefresh();
            smartRefreshLayout.finishLoadMore();
            // Cleared here after every IntimacyBean result, and in the reloadPending branch above.
            requestNetwork = false;
            loadingDataView.updateStatus(1);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left: //返回
                getActivity().finish();
                break;
            case R.id.ll_arrow:
                // Toggles the sort panel, with the arrow icon pointing up while the panel is open.
                if (intimacySortTypeView.getVisibility() != View.VISIBLE){
                    iv_arrow.setImageResource(R.drawable.top_sort_up_icon);
                    intimacySortTypeView.setVisibility(View.VISIBLE);
                } else {
                    iv_arrow.setImageResource(R.drawable.top_sort_down_icon);
                    intimacySortTypeView.setVisibility(View.GONE);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Flips the stored sort type between 1 and 2, shows the matching icon on the given view, then
     * scrolls to the top and reloads the first page. A null view does nothing.
     */
    public void handleSort(ImageView view) {
        if (view != null) {
            if(AppData.getIntegerData("intimacy_sort_type", 1)==1) {
                view.setImageResource(R.drawable.my_close_icon_recent);
                AppData.setIntegerData("intimacy_sort_type", 2);
            }else{
                view.setImageResource(R.drawable.my_close_icon_ranking);
                AppData.setIntegerData("intimacy_sort_type", 1);
            }
            recyclerView.scrollToPosition(0);
            offset = 0;
            refreshIntimacyList();
        }
    }

    @Override
    public void OnIntimacySortTypeClick() {
        // Scrolling to the top first keeps the list from sitting at an old position while the
        // first page reloads.
        recyclerView.scrollToPosition(0);
        offset = 0;
        refreshIntimacyList();
        // Set after refreshIntimacyList, which has just re-read sort_type from AppData, so the
        // label matches the order being requested.
        tv_sort_type.setText(1 ==sort_type ? SORT_INTIMACY:SORT_CHAT );
        iv_arrow.setImageResource(R.drawable.top_sort_down_icon);
    }

    @Override
    public void OnIntimacyPanelClick() {
        // The panel closed without a choice, so only the arrow is reset.
        iv_arrow.setImageResource(R.drawable.top_sort_down_icon);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onMessageEvent(MessageEvent<Object> event) {
        // Maps event codes to local cases; an unknown code keeps -1 and matches no case below.
        int event_type=-1;
        switch (event.getCode()) {
            case "EVENT_CODE_0070"://关注事件
                event_type=1;
                break;
            case "EVENT_CODE_0028"://备注名
                event_type=2;
                break;
            case "EVENT_CODE_0164":
                event_type=3;
                break;
            case "EVENT_CODE_0027"://入亲密的人
                event_type=0;
                break;
            default:
                break;
        }
        switch (event_type) {
            case 0://入亲密的人
                // Only records the flag; the row is removed in handlSelectedItem on the next
                // resume.
                if (event.getData() instanceof String) {
                    String is_intimacy = (String) event.getData();
                    selectedItem.setIs_intimacy(is_intimacy);
                }
                break;
            case 1://关注
                if (event.getData() instanceof String) {
                    String userid = (String) event.getData();
                    if (!StringUtils.stringEmpty(userid)) {
                        // Follow state is re-read from the local user store, and only the first
                        // matching row is updated and redrawn.
                        UserInfo userInfo = new UserBiz().selectUserInfo(userid);
                        if (userInfo != null) {
                            for (int i = 0; i < mItems.size(); i++) {
                                Object object = mItems.get(i);
                                if (object instanceof IntimacyBean.IntimacyDataBean) {
                                    IntimacyBean.IntimacyDataBean intimacyDataBean = (IntimacyBean.IntimacyDataBean) object;
                                    if (StringUtils.getNotNullString(userid).equals(intimacyDataBean.getUserid())) {
                                        intimacyDataBean.setIsfollowed(StringUtils.getNotNullString(userInfo.getIsfollowed()));
                                        multiTypeAdapter.notifyItemChanged(i);
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }
                break;
            case 2://备注名
                if (event.getData() instanceof RemarkBean) {
                    RemarkBean remarkBean = (RemarkBean) event.getData();
                    if (StringUtils.isNotEmpty(remarkBean.getUserid())) {
                        for (int i = 0; i < mItems.size(); i++) {
                            Object object = mItems.get(i);
                            if (object instanceof IntimacyBean.IntimacyDataBean) {
                                IntimacyBean.IntimacyDataBean intimacyDataBean = (IntimacyBean.IntimacyDataBean) object;
                                if (remarkBean.getUserid().equals(intimacyDataBean.getUserid())) {
                                    // Checked before overwriting, so the cache is rewritten only
                                    // when the remark actually changed; the row is redrawn either
                                    // way.
                                    boolean isRemarkUpdate = !TextUtils.equals(remarkBean.getRemark(), intimacyDataBean.getRemark());
                                    intimacyDataBean.setRemark(remarkBean.getRemark());
                                    multiTypeAdapter.notifyItemChanged(i);
                                    if (isRemarkUpdate) {
                                        updateDBRemark(intimacyDataBean.getUserid(), remarkBean.getRemark());
                                    }
                                    break;
                                }
                            }
                        }
                    }
                }
                break;
            case 3:
                // A first-page reload, with the same overlap handling as a pull-to-refresh.
                offset = 0;
                refreshIntimacyList();
                break;
        }
    }

    /**
     * 更新亲密的人数据库备注名
     *
     * @param userid
     * @param remark
     */
    private void updateDBRemark(String userid, String remark) {
        String res = AppCacheDao.getInstance(MSConfig.getInstance().getObdarioUserId()).get("key_intimacy_list");
        if (!TextUtils.isEmpty(res)) {
            GsonParse gsonParse = new GsonParse();
            IntimacyBean intimacyBean = gsonParse.fromJson(res, IntimacyBean.class);
            if (intimacyBean != null && intimacyBean.getErrno() == 0 && CheckNullUtils.isNotEmpty(intimacyBean.getData())) {
                for (IntimacyBean.IntimacyDataBean intimacyDataBean : intimacyBean.getData()) {
                    if (userid.equals(intimacyDataBean.getUserid())) {
                        intimacyDataBean.setRemark(remark);
                    }
                }

                if (StringUtils.isNotEmpty(res)) {
                    AppCacheDBDao.getInstance().addOrUpdate("key_intimacy_list", gsonParse.toJson(intimacyBean));
                }
            }
        }
    }

    @Override
    public void onLazyLoadVisible() {

    }

    @Override
    public void onLazyLoadInvisible() {
        // Stops audio through the binder whenever the fragment becomes hidden; the null check
        // covers calls before initView has run.
        if (intimacyItemBinder!=null) {
            intimacyItemBinder.sendStopPlayAudioMessage();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops audio on destroy.
        if (intimacyItemBinder!=null) {
            intimacyItemBinder.stopPlayAudio();
        }
    }

    /**
     * A mutable holder reached through the public selectedItem field: is_intimacy "0" together
     * with a userid marks one row for removal on resume.
     */
    public static class SelectedItem {

        private String userid;
        /**
         * 是否是亲密的人(0、否 1、是)
         */
        private String is_intimacy;

        public String getUserid() {
            return userid;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }

        public String getIs_intimacy() {
            return is_intimacy;
        }

        public void setIs_intimacy(String is_intimacy) {
            this.is_intimacy = is_intimacy;
        }
    }
}

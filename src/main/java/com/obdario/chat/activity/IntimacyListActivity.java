/*
 * Shows a paged list of close contacts in a RecyclerView backed by a MultiTypeAdapter over mItems,
 * with pull-to-refresh, load-more and a sort choice. Every load goes through refreshIntimacyList,
 * which reloads the saved sort type, checks connectivity and starts an IntimacyListAsyncTaskNew.
 * The result comes back through doAfterAscTask, which rebuilds or extends mItems and advances
 * offset. requestNetwork and reloadPending keep at most one request in flight. An event bus
 * message records the intimacy flag of the last contact acted on, and onResume then drops the
 * matching row and lowers the count in the title.
 */
package com.obdario.chat.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.android.sdk.utils.NetworkUtils;
import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.rensavio.obdario.commonlibrary.helper.eventbus.BindEventMsg;
import com.rensavio.obdario.commonlibrary.helper.eventbus.MessageEvent;
import com.rensavio.obdario.commonlibrary.view.loading.LoadingDataView;
import com.obdario.R;
import com.obdario.chat.asynctask.IntimacyListAsyncTaskNew;
import com.obdario.chat.model.bean.IntimacyBean;
import com.obdario.chat.model.binder.IntimacyEmptyBinder;
import com.obdario.chat.model.binder.IntimacyItemBinder;
import com.obdario.chat.view.IntimacySortTypeView;
import com.obdario.common.util.StringUtil;
import com.obdario.control.init.AppData;
import com.obdario.control.init.ApplicationBase;
import com.obdario.nearby.interfaces.IAscNewTaskCallBack;
import com.obdario.view.BaseObdaRioActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@BindEventMsg
public class IntimacyListActivity extends BaseObdaRioActivity implements IAscNewTaskCallBack, View.OnClickListener, IntimacySortTypeView.OnIntimacySortTypeClickListener {
    public static final String TITLE = "亲密的人";
    private Items mItems = new Items();
    private LoadingDataView loadingDataView;
    private SmartRefreshLayout smartRefreshLayout;
    private RecyclerView recyclerView;
    private MultiTypeAdapter multiTypeAdapter;
    private IntimacySortTypeView intimacySortTypeView;
    /**
     * True from the moment a list request is started until doAfterAscTask handles an IntimacyBean
     * result; while it is set, refreshIntimacyList starts no new request.
     */
    private boolean requestNetwork;
    /**
     * Set when a first-page request is asked for while another request is in flight. The pending
     * result is then discarded and the first page is requested again.
     */
    private boolean reloadPending;
    /**
     * Page size sent with each request; offset is the number of rows already loaded, reset to 0
     * for any first-page load and raised by 20 after each non-empty page, e.g. 0, 20, 40.
     */
    private int limit = 20;
    private int offset = 0;
    /**
     * 1 selects the intimacy ordering label and any other value the recent-chat label; it is
     * reloaded from AppData under intimacy_sort_type, default 1, before each request.
     */
    private int sort_type = 1;
    private static final String SORT_INTIMACY = "亲密度排序";
    private static final String SORT_CHAT = "最近聊天排序";
    private ImageView iv_left;
    private ImageView iv_arrow;
    private TextView tv_sort_type;
    private LinearLayout ll_arrow;
    public TextView tv_title;
    /**
     * Count shown in the title, taken from the server's data_num and lowered by one when
     * handlSelectedItem drops a row.
     */
    public int data_num;
    /**
     * Written by onMessageEvent and read by handlSelectedItem on each resume.
     */
    public SelectedItem selectedItem = new SelectedItem();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intimacy_list);
        initView();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so a change made on another screen is applied when the user
        // returns to this list.
        handlSelectedItem();
    }

    /**
     * Acts only when is_intimacy is "0" (cancelled, per the field's own comment) and removes just
     * the first contact row whose user id matches; placeholder rows fail the instanceof check and
     * are skipped, and after a removal the title count drops by one, e.g. 12 becomes 11.
     */
    private void handlSelectedItem() {
        if ("0".equals(selectedItem.getIs_intimacy()) && mItems.size() > 0) {
            for (int i = 0; i < mItems.size(); i++) {
                if (mItems.get(i) instanceof IntimacyBean.IntimacyDataBean) {
                    IntimacyBean.IntimacyDataBean bean = (IntimacyBean.IntimacyDataBean) mItems.get(i);
                    if (StringUtil.getNotNullString(bean.getUserid()).equals(selectedItem.getUserid())) {
                        mItems.remove(i);
                        multiTypeAdapter.notifyDataSetChanged();
                        data_num = data_num - 1;
                        tv_title.setText("亲密的人(" + data_num + ")");
                        return;
                    }
                }
            }
        }
    }

    private void initView() {
        loadingDataView = findViewById(R.id.loading_view);
        setReloadActionClickListener();
        smartRefreshLayout = findViewById(R.id.smartRefreshLayout);
        setOnRefreshLoadMoreListener();
        intimacySortTypeView = findViewById(R.id.intimacySortTypeView);
        intimacySortTypeView.setOnIntimacySortTypeClickListener(this);
        tv_title = findViewById(R.id.tv_title);
        tv_title.setText(TITLE);
        iv_left = findViewById(R.id.iv_left);
        iv_left.setOnClickListener(this);
        iv_arrow = findViewById(R.id.iv_arrow);
        tv_sort_type = findViewById(R.id.tv_sort_type);
        ll_arrow = findViewById(R.id.ll_arrow);
        ll_arrow.setOnClickListener(this);
        recyclerView = findViewById(R.id.recyclerView);
        // The adapter is built on mItems, so changes to that list appear once notifyDataSetChanged
        // is called.
        multiTypeAdapter = new MultiTypeAdapter(mItems);
        // Two row types: contact rows, and the single placeholder added when the list comes back
        // empty.
        multiTypeAdapter.register(IntimacyBean.IntimacyDataBean.class, new IntimacyItemBinder());
        multiTypeAdapter.register(IntimacyEmptyBinder.IntimacyEmptyBean.class, new IntimacyEmptyBinder());
        recyclerView.setAdapter(multiTypeAdapter);
    }

    private void setReloadActionClickListener() {
        loadingDataView.getReloadAction().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry from the loading view starts again from the first page.
                offset = 0;
                refreshIntimacyList();
            }
        });
    }

    private void setOnRefreshLoadMoreListener() {
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Load more keeps offset, so it asks for the page after the rows already shown; it
                // is dropped if a request is still running.
                refreshIntimacyList();
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                offset = 0;
                refreshIntimacyList();
            }
        });
    }

    private void initData() {
        refreshIntimacyList();
        // sort_type was just reloaded from AppData inside refreshIntimacyList, so the label
        // matches the stored choice.
        tv_sort_type.setText(1 == sort_type ? SORT_INTIMACY : SORT_CHAT);
    }

    /**
     * Single entry point for every load; callers set offset to 0 beforehand for a first-page load.
     * With no connection it ends both pull gestures and sets loading status 3, leaving the list
     * and requestNetwork untouched.
     */
    private void refreshIntimacyList() {
        sort_type = AppData.getIntegerData("intimacy_sort_type", 1);
        if (!NetworkUtils.checkConnection(ApplicationBase.ctx)) {
            smartRefreshLayout.finishRefresh();
            smartRefreshLayout.finishLoadMore();
            loadingDataView.updateStatus(3);
            return;
        }
        // A load more made while a request is pending is dropped, not queued. A first-page request
        // made meanwhile is held and sent once the pending result arrives.
        if (!requestNetwork) {
            requestNetwork = true;
            // Arguments go as strings in the order limit, offset, sort type.
            new IntimacyListAsyncTaskNew(this).execute(String.valueOf(limit), String.valueOf(offset), String.valueOf(sort_type));
        } else if (offset == 0) {
            reloadPending = true;
        }
    }

    @Override
    public void dobeforeAscTask() {

    }

    @Override
    public void doAfterAscTask(BaseBean baseBean) {
        if (baseBean instanceof IntimacyBean) {
            // This result was requested before a newer first-page load, so it is discarded even on
            // success and page one is fetched with offset 0 and the current sort type.
            if (reloadPending) {
                reloadPending = false;
                requestNetwork = false;
                refreshIntimacyList();
                return;
            }
            // On a non-zero errno the list is left as it is, but the gestures are still finished
            // and requestNetwork cleared below.
            if (baseBean.getErrno() == 0) {
                IntimacyBean intimacyBean = (IntimacyBean) baseBean;
                if (!TextUtils.isEmpty(intimacyBean.getData_num())) {
                    // data_num is kept as an int so handlSelectedItem can decrement it, while the
                    // title shows the server string as given.
                    data_num = StringUtil.cInt(intimacyBean.getData_num());
                    tv_title.setText("亲密的人(" + intimacyBean.getData_num() + ")");
                }
                if (intimacyBean.getData() != null) {
                    // A first-page result replaces all rows, including any placeholder; any later
                    // page is appended.
                    if (offset == 0) {
                        mItems.clear();
                    }
                    if (intimacyBean.getData().size() > 0) {
                        // Offset grows by a fixed 20 only when rows came back, so after an empty
                        // page the next load more asks for the same offset.
                        offset += 20;
                        smartRefreshLayout.setEnableLoadMore(true);
                        smartRefreshLayout.setEnableRefresh(true);
                    }
                    mItems.addAll(intimacyBean.getData());
                    // Only when the whole list is empty: show one placeholder row and turn off
                    // both pull gestures. A later non-empty page turns them back on.
                    if (mItems.size() <= 0) {
                        mItems.add(new IntimacyEmptyBinder.IntimacyEmptyBean());
                        smartRefreshLayout.setEnableLoadMore(false);
                        smartRefreshLayout.setEnableRefresh(false);
                    }
                    multiTypeAdapter.notifyDataSetChanged();
                }
            }
            smartRefreshLayout.finishRefresh();
            smartRefreshLayout.finishLoadMore();
            requestNetwork = false;
            // Success and error alike end with loading status 1.
            loadingDataView.updateStatus(1);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.ll_arrow:
                // Toggles the sort panel; the arrow points up while the panel is visible and down
                // while it is hidden.
                if (intimacySortTypeView.getVisibility() != View.VISIBLE) {
                    iv_arrow.setImageResource(R.drawable.top_sort_up_icon);
                    intimacySortTypeView.setVisibility(View.VISIBLE);
                } else {
                    iv_arrow.setImageResource(R.drawable.top_sort_down_icon);
                    intimacySortTypeView.setVisibility(View.GONE);
                }
                break;
        }
    }

    @Override
    public void OnIntimacySortTypeClick() {
        // Called after a sort choice: jumps to the top and reloads page one. The label is set
        // after refreshIntimacyList because that call reloads sort_type from AppData.
        recyclerView.scrollToPosition(0);
        offset = 0;
        refreshIntimacyList();
        tv_sort_type.setText(1 == sort_type ? SORT_INTIMACY : SORT_CHAT);
        iv_arrow.setImageResource(R.drawable.top_sort_down_icon);
    }

    @Override
    public void OnIntimacyPanelClick() {
        // Only resets the arrow to its down icon.
        iv_arrow.setImageResource(R.drawable.top_sort_down_icon);
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent<Object> event) {
        switch (event.getCode()) {
            case "EVENT_CODE_0027":
                // Only String payloads are stored; any other payload keeps the previous
                // is_intimacy, and the row itself is removed later in onResume.
                if (event.getData() instanceof String) {
                    String is_intimacy = (String) event.getData();
                    selectedItem.setIs_intimacy(is_intimacy);
                }
                break;
        }
    }


    /**
     * Both fields start as null, so handlSelectedItem does nothing until is_intimacy is set to
     * "0".
     */
    public static class SelectedItem {
        /**
         * 0 表示取消 亲密度 1表示设置亲密度
         */
        private String is_intimacy;
        /**
         * 该item的userid
         */
        private String userid;

        public SelectedItem() {

        }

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

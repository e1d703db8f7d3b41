/*
 * Lists choices for a PK in one of two modes, chosen by type before the view is created: mode 0
 * shows a paged pull-to-refresh list of gifts, and mode 1 shows a fixed list of time limits. In
 * mode 0 a per-user cached response fills the list at once. PKGiftListAsyncTask then fetches pages
 * by offset and limit, and doAfterAscTask merges, caches and advances the offset, while isRequest
 * keeps requests one at a time. In mode 1 a tapped duration goes to the host callback and into the
 * static selectedTime. Each mode also builds and shows an OptionsPickerView whose select listener
 * does nothing.
 */
package com.obdario.live.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.listener.CustomListener;
import com.obdario.R;
import com.obdario.common.interfaces.FastCallBack;
import com.obdario.common.util.StringUtil;
import com.obdario.common.view.pulltorefresh.library.PullToRefreshBase;
import com.obdario.common.view.pulltorefresh.library.PullToRefreshListView;
import com.obdario.control.init.AppData;
import com.obdario.control.init.ApplicationBase;
import com.obdario.live.adapter.PKGiftListAdapter;
import com.obdario.live.adapter.TimeAdapter;
import com.obdario.live.asynctask.PKGiftListAsyncTask;
import com.obdario.live.entity.PKGiftEntity;
import com.obdario.nearby.interfaces.IAscTaskCallBack;
import com.obdario.nearby.parseJson.ParseServerInfo;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class PKGiftListFragment extends BaseFragment implements IAscTaskCallBack {

    private TextView tv_gift_title;
    private PullToRefreshListView plv_gift_list;

    private PKGiftListAdapter mPKGiftListAdapter;
    private TimeAdapter mTimeAdapter;
    private FastCallBack mCallBack;
    /**
     * Guard against overlapping requests: set when a task starts, and cleared when it finishes,
     * when it is cancelled, or when a result arrives after detach.
     */
    private boolean isRequest = false;
    /**
     * Paging offset sent with each request; reset to 0 on pull-down and advanced by 20, the same
     * as limit, after each non-empty response, so it goes 0, 20, 40 as the user pulls up twice.
     */
    private int offse = 0;
    private int limit = 20;
    public static final int ASYNCTASK_PK_LIST = 101;
    private LinkedList<PKGiftEntity> mPkGiftEntities = new LinkedList<PKGiftEntity>();
    private FrameLayout fl_container;
    /**
     * 0.礼物，1.时限
     */
    private int type = 0;
    /**
     * Static, so it is shared by every instance and outlives the fragment; it holds the last
     * picked duration and starts at "20分钟".
     */
    public static String selectedTime = "20分钟";

    /**
     * Read only in onCreateView, so it must be set before the view is created; values other than 0
     * and 1 leave the title and list unset.
     */
    public void setType(int type) {
        this.type = type;
    }

    /**
     * Needed before onCreateView in mode 0, because the adapter is given the value when it is
     * constructed.
     */
    public void setmCallBack(FastCallBack mCallBack) {
        this.mCallBack = mCallBack;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_live_pk_gift_list, container, false);
        tv_gift_title = view.findViewById(R.id.tv_gift_title);
        plv_gift_list = view.findViewById(R.id.plv_gift_list);
        // This id comes from com.talraro.jy.R. If it is not in the inflated layout, findViewById
        // returns null and setDecorView receives null.
        fl_container = view.findViewById(com.talraro.jy.R.id.fl_container);
        if (type == 0) {
            tv_gift_title.setText("选择pk礼物");
            // BOTH lets the list be pulled from the top and from the bottom, each handled by the
            // listener below.
            plv_gift_list.setMode(PullToRefreshBase.Mode.BOTH);
// 下拉从头刷新，上拉加载更多
            plv_gift_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

                @Override
                public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                    offse = 0;
                    pkGiftListRequest();
                }

                @Override
                public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                    pkGiftListRequest();
                }
            });
            mPKGiftListAdapter = new PKGiftListAdapter(getActivity(), mPkGiftEntities, mCallBack);
            plv_gift_list.setAdapter(mPKGiftListAdapter);
            // The cached copy loads first, while offse is still 0, so it replaces the list and is
            // shown until the network result overwrites it.
            getCachePKList();
            pkGiftListRequest();

            OptionsPickerView.Builder builder = new OptionsPickerView.Builder(getActivity(), new OptionsPickerView.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3, View v) {
                }
            });
            builder.setSubmitText("确定")
                    .setCancelText("取消")
                    .setSubCalSize(18)
                    .setTitleColor(0xff000000)
                    .setSubmitColor(0xff0000ff)
                    .setCancelColor(0xff0000ff)
                    .setTitleBgColor(0xfff3f3f3)
                    .setBgColor(0xffffffff)
                    .setContentTextSize(18)
                    .setDecorView(fl_container)
                    .isCenterLabel(false)
                    .setCyclic(false, false, false)
                    .setOutSideCancelable(true)
                    .isDialog(false);
            OptionsPickerView pvOptions = builder.build();
            // The picker is fed the gift entity list through a raw cast, and at this point that
            // list holds only cached entries; its select listener is empty, so choosing an option
            // has no effect here.
            pvOptions.setPicker((List) mPkGiftEntities);
            pvOptions.show();
        } else if (type == 1) {
            tv_gift_title.setText("选择pk时限");
            // Mode 1 uses a fixed list, so pulling is disabled.
            plv_gift_list.setMode(PullToRefreshBase.Mode.DISABLED);
            mTimeAdapter = new TimeAdapter(getActivity());
            plv_gift_list.setAdapter(mTimeAdapter);
            plv_gift_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // List positions include a leading row, so position 0 maps to -1 and is
                    // ignored, and position 3 reads adapter item 2.
                    position = position - 1;
                    if (position < 0) {
                        return;
                    }
                    String time = mTimeAdapter.getItem(position);
                    // Code 1005 with the duration string goes to the host; selectedTime is updated
                    // even when no callback is set.
                    if (mCallBack != null)
                        mCallBack.callback(1005, time);
                    selectedTime = time;
                }
            });
            OptionsPickerView.Builder builder = new OptionsPickerView.Builder(getActivity(), new OptionsPickerView.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3, View v) {
                }
            }).setLayoutRes(R.layout.pk_custom_selector, new CustomListener() {
                @Override
                public void customLayout(View v) {
                }
            });
            // Six fixed durations for the picker, which, unlike the gift picker, cannot be
            // dismissed by tapping outside.
            List<String> timeData = new ArrayList<>();
            timeData.add("10分钟");
            timeData.add("20分钟");
            timeData.add("30分钟");
            timeData.add("60分钟");
            timeData.add("90分钟");
            timeData.add("120分钟");
            builder.isCenterLabel(false)
                    .setCyclic(false, false, false)
                    .setOutSideCancelable(false)
                    .isDialog(false);
            OptionsPickerView pvOptions = builder.build();
            pvOptions.setPicker((List)timeData);
            pvOptions.show();
        }
        return view;
    }

    private void getCachePKList() {
        // The cache key is the logged-in user id plus a suffix, the same key doAfterAscTask
        // writes, so each user gets back their own last response.
        String json = AppData.getStringData(ApplicationBase.getUserLoginInfo().getUserid() + "_asynctask_pk_list", "");
        if (!StringUtil.stringEmpty(json)) {
            LinkedList<PKGiftEntity> entities = new ParseServerInfo().parsePKGiftList(json);
            if (entities != null && entities.size() > 0) {
                // Same merge rule as doAfterAscTask: an offset above 0 appends, otherwise the list
                // is replaced; an empty parse leaves the list as it is.
                if (offse > 0) {
                    mPkGiftEntities.addAll(entities);
                } else {
                    mPkGiftEntities.clear();
                    mPkGiftEntities.addAll(entities);
                }
                mPKGiftListAdapter.notifyDataSetChanged();
            }
        }
    }

    private void pkGiftListRequest() {
        // Allows one request at a time: a second pull while one is running just ends the refresh
        // indicator after 200 ms so it does not stay shown.
        if (!isRequest) {
            isRequest = true;
            // Offset and limit are sent as strings, for example "20" and "20" for the second page.
            new PKGiftListAsyncTask(this).execute(offse + "", limit + "");
        } else {
            plv_gift_list.postDelayed(new Runnable() {
                @Override
                public void run() {
                    plv_gift_list.onRefreshComplete();
                }
            }, 200);
        }
    }

    @Override
    public void onVisible(boolean onCreate) {

    }

    @Override
    public void onInvisible() {

    }

    @Override
    public void dobeforeAscTask(int taskID, Map<String, Object> data) {

    }

    @Override
    public void doInAscTask(int taskID, Map<String, Object> data) {

    }

    @Override
    public void doAfterAscTask(int taskID, Map<String, Object> data) {
        // A detached fragment only clears isRequest and skips everything else, including onRefreshComplete.
        if (getActivity() == null) {
            isRequest = false;
            return;
        }
        switch (taskID) {
            case ASYNCTASK_PK_LIST:
                String result = (String) data.get("resultStr");
                if (!StringUtil.stringEmpty(result)) {
                    // The raw response is cached before parsing, overwriting the previous one even
                    // when this is a later page.
                    AppData.setStringData(ApplicationBase.getUserLoginInfo().getUserid() + "_asynctask_pk_list", result);
                    LinkedList<PKGiftEntity> entities = new ParseServerInfo().parsePKGiftList(result);
                    if (entities != null && entities.size() > 0) {
                        if (offse > 0) {
                            mPkGiftEntities.addAll(entities);
                        } else {
                            mPkGiftEntities.clear();
                            mPkGiftEntities.addAll(entities);
                        }
                        mPKGiftListAdapter.notifyDataSetChanged();
                    }
                    // The offset advances whenever the response text is non-empty, even if parsing
                    // yielded no entries; an empty response leaves it unchanged.
                    offse += 20;
                }
                // Cleared only for this task ID; other IDs leave the guard as it was.
                isRequest = false;
                break;
            default:
                break;
        }

        // Runs for any task ID while the fragment is attached, ending the pull indicator whether
        // or not data arrived.
        plv_gift_list.onRefreshComplete();
    }

    @Override
    public void doWhenCancelAscTask(int taskID, Map<String, Object> data) {
        // Clears the guard so the next pull can request again; the refresh indicator is not ended
        // here.
        isRequest = false;
    }
}

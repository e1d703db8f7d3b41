/*
 * Shows the current user's watch relations in three parts: one featured entry in a header, plus a
 * "soon" list and an "ever" list. onCreate first fills the screen from a per-user JSON cache in
 * shared preferences. Each onResume then starts GetWatchListAsynctask, and doAfterAscTask hands
 * the new list to getWatchType. getWatchType sorts entries by their is_angel code, and
 * allDataNotice and showAngel then refresh the header, adapters and section visibility. Both
 * ListViews sit inside a ScrollView, so setListViewHeight sets each to the full height of its
 * rows.
 */
package com.obdario.more.view;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obdario.R;
import com.obdario.common.constants.UserConstants;
import com.obdario.common.display.CircleBitmapDisplayer;
import com.obdario.common.util.StringUtil;
import com.obdario.common.view.SpringProgressView;
import com.obdario.common.view.StrokeTextView;
import com.obdario.control.init.ApplicationBase;
import com.obdario.more.adapter.WatchMeAdapter;
import com.obdario.more.asynctask.GetWatchListAsynctask;
import com.obdario.more.entity.WatchEntity;
import com.obdario.nearby.entity.GsonObject;
import com.obdario.nearby.interfaces.IAscTaskCallBack;
import com.obdario.nearby.view.UserInfoDetailActivity;
import com.obdario.view.BaseActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.dorrerel.tools.SharePreferenceHelp;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class WatchMeActivity extends BaseActivity implements IAscTaskCallBack, View.OnClickListener {
    /**
     * Built with this activity as its context when the instance is constructed, before onCreate
     * runs.
     */
    SharePreferenceHelp preferenceHelp = SharePreferenceHelp.getInstance(this);
    /**
     * Holds the full list and is replaced as a whole, either from the cache in getWatchData or
     * from the task result in doAfterAscTask.
     */
    List<WatchEntity> watchlist = new ArrayList<WatchEntity>();
    /**
     * These two sublists are the objects passed to the adapters in initUI, and getWatchType clears
     * and refills them in place.
     */
    List<WatchEntity> watchSoonList = new ArrayList<WatchEntity>();
    List<WatchEntity> watchEverList = new ArrayList<WatchEntity>();
    private WatchMeAdapter watchSoonAdapter;
    private WatchMeAdapter watchEverAdapter;

    /**
     * The entry whose is_angel is "1", or null when there is none. Null shows tv_never_watch and
     * makes the avatar click do nothing.
     */
    WatchEntity watchmeEntity;
    ScrollView sl_content;
    RelativeLayout watch_title;
    RelativeLayout layout_watch_angle_bg;
    FrameLayout layout_watch_angel;
    ImageView watch_angel_head_img;
    TextView tv_watch_desc;
    StrokeTextView tv_watch_leve;
    TextView experience_num;
    TextView tv_never_watch;
    TextView tv_watch_name;
    TextView tv_watch_soon_title;
    TextView tv_watch_ever_title;
    SpringProgressView experience_progressBar;
    RelativeLayout layout_watch_soon;
    RelativeLayout layout_watch_ever;
    ListView lv_watch_soon;
    ListView lv_watch_ever;

    /**
     * Avatar options: a placeholder drawable while loading and on failure, memory and disk
     * caching, circular display and exact scaling.
     */
    private DisplayImageOptions userRoundOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.ms_details_angel_bj)
            .showImageOnFail(R.drawable.ms_details_angel_bj).cacheInMemory(true).cacheOnDisc(true).displayer(new CircleBitmapDisplayer())
            .imageScaleType(ImageScaleType.EXACTLY).build();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_watch_me_list);
        // initUI must come first, because getWatchData can reach getWatchType, which writes to the
        // title views and adapters created there.
        initUI();
        getWatchData();

    }

    private void initUI() {
        sl_content = (ScrollView) findViewById(R.id.sl_content);
        watch_title = (RelativeLayout) findViewById(R.id.watch_title);
        layout_watch_angle_bg = (RelativeLayout) findViewById(R.id.layout_watch_angle_bg);
        layout_watch_angel = (FrameLayout) findViewById(R.id.layout_watch_angel);
        watch_angel_head_img = (ImageView) findViewById(R.id.watch_angel_head_img);
        tv_watch_desc = (TextView) findViewById(R.id.tv_watch_desc);
        tv_watch_leve = (StrokeTextView) findViewById(R.id.tv_watch_leve);
        // A colour with zero alpha, so the text stroke is not drawn.
        tv_watch_leve.setStrokColor(Color.parseColor("#00000000"));
        tv_watch_leve.setTextColor(Color.parseColor("#E01941"));
        experience_num = (TextView) findViewById(R.id.experience_num);
        tv_never_watch = (TextView) findViewById(R.id.tv_never_watch);
        tv_watch_name = (TextView) findViewById(R.id.tv_watch_name);
        tv_watch_soon_title = (TextView) findViewById(R.id.tv_watch_soon_title);
        tv_watch_ever_title = (TextView) findViewById(R.id.tv_watch_ever_title);
        experience_progressBar = (SpringProgressView) findViewById(R.id.experience_progressBar);
        layout_watch_soon = (RelativeLayout) findViewById(R.id.layout_watch_soon);
        layout_watch_ever = (RelativeLayout) findViewById(R.id.layout_watch_ever);
        lv_watch_soon = (ListView) findViewById(R.id.lv_watch_soon);
        lv_watch_ever = (ListView) findViewById(R.id.lv_watch_ever);

        // Both adapters get the same false flag; only their backing lists differ.
        watchSoonAdapter = new WatchMeAdapter(this, watchSoonList, false);
        lv_watch_soon.setAdapter(watchSoonAdapter);

        watchEverAdapter = new WatchMeAdapter(this, watchEverList, false);
        lv_watch_ever.setAdapter(watchEverAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs right after onCreate, so on first open the cached data shows until
        // the server result replaces it. The list is fetched again on every return to this screen.
        getServerData();
    }

    private void getWatchData() {
        // The cache key is per user: a user id of 42 reads "WatchMeList42". This needs
        // ApplicationBase.userLoginInfo to be set.
        String myWatchList = preferenceHelp.getStringValue("WatchMeList" + ApplicationBase.userLoginInfo.getUserid());
        String watchTile = preferenceHelp.getStringValue("watchTitle");
        Gson gson = new Gson();
        // The section titles are a JSON GsonObject whose payload is cast to a Map. getWatchType
        // looks its values up by is_angel code.
        if (!StringUtil.stringEmpty(watchTile)) {
            GsonObject gsonObject = gson.fromJson(watchTile, GsonObject.class);
            UserConstants.userWatchName = (Map)gsonObject.getObject();
        }
        if (!StringUtil.stringEmpty(myWatchList)) {
            // The TypeToken keeps the generic element type, so Gson builds WatchEntity objects
            // rather than generic maps.
            watchlist = gson.fromJson(myWatchList, new TypeToken<ArrayList<WatchEntity>>() {
            }.getType());
            getWatchType();
        }

    }

    private void getWatchType() {
        // With a null or empty list, the sublists, watchmeEntity and the preference flag keep
        // their earlier state. Only showAngel runs, using that state.
        if (watchlist != null && watchlist.size() > 0) {
            watchEverList.clear();
            watchSoonList.clear();
            watchmeEntity = null;
            // If several entries have is_angel "1", the last one becomes watchmeEntity. Codes
            // other than "0", "1" and "2" are dropped.
            for (int i = 0; i < watchlist.size(); i++) {
                if (watchlist.get(i).getIs_angel().equals("0")) {
                    // The title is set again for every matching entry, but the key is always "0",
                    // so the text does not change.
                    tv_watch_soon_title.setText(UserConstants.userWatchName.get(watchlist.get(i).getIs_angel()));
                    watchSoonList.add(watchlist.get(i));
                } else if (watchlist.get(i).getIs_angel().equals("1")) {
                    watchmeEntity = watchlist.get(i);
                } else if (watchlist.get(i).getIs_angel().equals("2")) {
                    tv_watch_ever_title.setText(UserConstants.userWatchName.get(watchlist.get(i).getIs_angel()));
                    watchEverList.add(watchlist.get(i));
                }
            }
            if (watchmeEntity != null) {
                // Stores 1 if a featured entry exists and 0 otherwise, under the key "watchmeNum"
                // plus the user id.
                preferenceHelp.setIntValue("watchmeNum" + ApplicationBase.userLoginInfo.getUserid(), 1);
            } else {
                preferenceHelp.setIntValue("watchmeNum" + ApplicationBase.userLoginInfo.getUserid(), 0);
            }
            allDataNotice();
        }
        showAngel();
    }

    /**
     * Toggles visibility only: the header or the placeholder, and each list section only when it
     * has entries.
     */
    private void showAngel() {
        if (watchmeEntity != null) {
            watch_title.setVisibility(View.VISIBLE);
            tv_never_watch.setVisibility(View.GONE);
        } else {
            tv_never_watch.setVisibility(View.VISIBLE);
            watch_title.setVisibility(View.GONE);
        }
        if (watchSoonList != null && watchSoonList.size() > 0) {
            layout_watch_soon.setVisibility(View.VISIBLE);
        } else {
            layout_watch_soon.setVisibility(View.GONE);
        }
        if (watchEverList != null && watchEverList.size() > 0) {
            layout_watch_ever.setVisibility(View.VISIBLE);
        } else {
            layout_watch_ever.setVisibility(View.GONE);
        }
    }

    /**
     * The header views change only when a featured entry exists. The adapters, list heights and
     * scroll position are refreshed in every case.
     */
    private void allDataNotice() {
        if (watchmeEntity != null) {
            tv_watch_desc.setText(watchmeEntity.getDescription());
            tv_watch_leve.setText(watchmeEntity.getWatch_honor());
            experience_num.setText(watchmeEntity.getFriendly());
            tv_watch_name.setText(watchmeEntity.getWatch_name());

            // Passes three colours for the filled bar and a grey for its background.
            experience_progressBar.set_COLORS(new int[]{Color.parseColor("#ff6e3b"), Color.parseColor("#ff3b63"), Color.parseColor("#ff3b63")}, Color.parseColor("#cccbcb"));
            experience_progressBar.setCurrentCount(StringUtil.cInt(watchmeEntity.getPercent()));
            ImageLoader.getInstance().displayImage(watchmeEntity.getAvatar(), watch_angel_head_img, userRoundOptions);
            // A watch_type of "2" gives a purple background and "3" gives an orange one. Any other
            // value keeps the background already set.
            if (watchmeEntity.getWatch_type().equals("2")) {
                layout_watch_angle_bg.setBackgroundResource(R.drawable.ms_guard_my_heads_purple);
            } else if (watchmeEntity.getWatch_type().equals("3")) {
                layout_watch_angle_bg.setBackgroundResource(R.drawable.ms_guard_my_heads_orange);
            }

        }
        watchSoonAdapter.notifyDataSetChanged();
        watchEverAdapter.notifyDataSetChanged();
        // Heights are measured after notifyDataSetChanged so the rows just refilled are counted.
        setListViewHeight(lv_watch_soon);
        setListViewHeight(lv_watch_ever);
        sl_content.smoothScrollTo(0, 20);
    }

    public void getServerData() {
        // doAfterAscTask only acts on task ID 0.
        new GetWatchListAsynctask(this).execute(0);
    }

    @Override
    public void dobeforeAscTask(int taskID, Map<String, Object> data) {

    }

    @Override
    public void doInAscTask(int taskID, Map<String, Object> data) {

    }

    /**
     * Called with the task result. A null or empty map, or a null or empty "list" entry, leaves
     * the screen unchanged. watchlist is still overwritten with the list value whenever the map is
     * non-empty.
     */
    @Override
    public void doAfterAscTask(int taskID, Map<String, Object> data) {
        if (taskID == 0) {
            if (data != null && data.size() > 0) {
                watchlist = (List<WatchEntity>) data.get("list");
                if (watchlist != null && watchlist.size() > 0) {
                    getWatchType();
                }
            }
        }

    }

    @Override
    public void doWhenCancelAscTask(int taskID, Map<String, Object> data) {

    }

    /**
     * Handles two view ids: the back button closes the screen, and the avatar layout opens the
     * featured user's profile, passing their id as the "userid" extra.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.navbar_leftButton:
                finish();
                break;
            case R.id.watch_angel_head_layout:
                if (watchmeEntity != null) {
                    Intent intent = new Intent(this, UserInfoDetailActivity.class);
                    intent.putExtra("userid", watchmeEntity.getUserid());
                    startActivity(intent);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Sums the heights of all rows and adds one divider between each pair. Example: three 100 px
     * rows with 1 px dividers give 300 + 2 = 302 px.
     */
    public void setListViewHeight(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            return;
        }
        int totalHeight = 0;
        int len = adapter.getCount();
        for (int i = 0; i < len; i++) {
            // Passing null as the convertView makes the adapter build a new view for each row
            // measured.
            View listItem = adapter.getView(i, null, listView);
            // measure(0, 0) uses UNSPECIFIED specs, so each row reports its natural height.
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight + (listView.getDividerHeight() * (adapter.getCount() - 1));
        listView.setLayoutParams(params);
    }
}

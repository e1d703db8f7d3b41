/*
 * Shows the user's watch relationships in three list sections, plus a header card for the first
 * entry whose is_angel code is "1". onCreate builds the three adapters and fills them from JSON
 * cached in preferences. Every onResume then starts GetWatchListAsynctask, and doAfterAscTask
 * sends a non-empty result down the same path. getWatchType splits the shared watchlist by code
 * into three lists, allDataNotice fills the header and refreshes adapters and list heights, and
 * showAngel hides empty sections. The lists handed to the adapters are cleared and refilled in
 * place, never replaced.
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
import com.obdario.chat.activity.GiftShopActivity;
import com.obdario.common.constants.UserConstants;
import com.obdario.common.display.CircleBitmapDisplayer;
import com.obdario.common.util.StringUtil;
import com.obdario.common.view.SpringProgressView;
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

public class MyWatchActivity extends BaseActivity implements IAscTaskCallBack, View.OnClickListener {

    /**
     * Preference store for the cached list, the section titles and the saved count; the list and
     * count keys end with the logged-in user id, so each user has separate values.
     */
    SharePreferenceHelp preferenceHelp = SharePreferenceHelp.getInstance(this);
    RelativeLayout layout_Angel_BG;
    FrameLayout layout_watch_angel;
    ImageView watch_angel_head_img;
    ImageView img_send_gift;
    TextView tv_watch_desc;
    TextView tv_watch_leve;
    TextView experience_num;
    SpringProgressView experience_progressBar;

    TextView tv_watch_soon_title;
    TextView tv_watch_ever_title;
    TextView tv_of_my_title;
    TextView tv_never_watch;

    ListView lv_watch_soon;
    ListView lv_watch_ever;
    ListView lv_watch_of_my;

    /**
     * Unsorted source list, replaced wholesale by either the cached parse or the server result
     * before getWatchType sorts it.
     */
    List<WatchEntity> watchlist = new ArrayList<WatchEntity>();
    /**
     * Sorted by is_angel code: "0" goes here, "2" to watchEverList and "1" to watchOfMeList. Each
     * is the same object its adapter was built with.
     */
    List<WatchEntity> watchSoonList = new ArrayList<WatchEntity>();
    List<WatchEntity> watchEverList = new ArrayList<WatchEntity>();
    List<WatchEntity> watchOfMeList = new ArrayList<WatchEntity>();

    private WatchMeAdapter watchSoonAdapter;
    private WatchMeAdapter watchEverAdapter;
    private WatchMeAdapter watchOfMeAdapter;

    WatchEntity watchmeEntity;
    RelativeLayout watch_title;
    RelativeLayout layout_watch_soon;
    RelativeLayout layout_watch_ever;
    RelativeLayout layout_watch_of_my;

    ScrollView scrollView;

    /**
     * Round avatar for the header, with the background drawable shown while loading and on
     * failure, cached in memory and on disk.
     */
    private DisplayImageOptions userRoundOptions = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.ms_details_angel_bj).showImageOnFail(R.drawable.ms_details_angel_bj)
            .cacheInMemory(true).cacheOnDisc(true).displayer(new CircleBitmapDisplayer())
            .imageScaleType(ImageScaleType.EXACTLY).build();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mywatch_list);
        initUI();
        // The cached data is drawn first; onResume, which runs right after, then asks the server
        // for fresh data.
        getWatchData();
    }

    /**
     * 初始化UI
     */
    private void initUI() {
        scrollView = (ScrollView) findViewById(R.id.sl_content);
        watch_title = (RelativeLayout) findViewById(R.id.watch_title);
        layout_Angel_BG = (RelativeLayout) findViewById(R.id.layout_Angel_BG);
        layout_watch_angel = (FrameLayout) findViewById(R.id.layout_watch_angel);
        watch_angel_head_img = (ImageView) findViewById(R.id.watch_angel_head_img);
        img_send_gift = (ImageView) findViewById(R.id.img_send_gift);
        img_send_gift.setOnClickListener(this);
        tv_watch_desc = (TextView) findViewById(R.id.tv_watch_desc);
        tv_watch_leve = (TextView) findViewById(R.id.tv_watch_leve);
        experience_num = (TextView) findViewById(R.id.experience_num);
        tv_never_watch = (TextView) findViewById(R.id.tv_never_watch);
        tv_watch_soon_title = (TextView) findViewById(R.id.tv_watch_soon_title);
        tv_watch_ever_title = (TextView) findViewById(R.id.tv_watch_ever_title);
        tv_of_my_title = (TextView) findViewById(R.id.tv_of_my_title);
        experience_progressBar = (SpringProgressView) findViewById(R.id.experience_progressBar);
        layout_watch_soon = (RelativeLayout) findViewById(R.id.layout_watch_soon);
        layout_watch_ever = (RelativeLayout) findViewById(R.id.layout_watch_ever);
        layout_watch_of_my = (RelativeLayout) findViewById(R.id.layout_watch_of_my);

        lv_watch_soon = (ListView) findViewById(R.id.lv_watch_soon);
        lv_watch_ever = (ListView) findViewById(R.id.lv_watch_ever);
        lv_watch_of_my = (ListView) findViewById(R.id.lv_watch_of_my);

        watchSoonAdapter = new WatchMeAdapter(this, watchSoonList, true);
        lv_watch_soon.setAdapter(watchSoonAdapter);
        watchEverAdapter = new WatchMeAdapter(this, watchEverList, true);
        lv_watch_ever.setAdapter(watchEverAdapter);
        watchOfMeAdapter = new WatchMeAdapter(this, watchOfMeList, true);
        lv_watch_of_my.setAdapter(watchOfMeAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to this screen, so the lists are refetched each time, not only on
        // first start.
        getServerData();
    }

    /**
     * 查找本地数据
     */
    private void getWatchData() {
        // The list key is per user, but the section-title key "watchTitle" is not.
        String myWatchList = preferenceHelp.getStringValue("MyWatchList" + ApplicationBase.getUserLoginInfo().getUserid());
        String watchTile = preferenceHelp.getStringValue("watchTitle");
        Gson gson = new Gson();
        if(!StringUtil.stringEmpty(watchTile)){
            GsonObject gsonObject = gson.fromJson(watchTile, GsonObject.class);
            // The unchecked cast fills the static title map that getWatchType reads by code, so it
            // is loaded here before getWatchType runs.
            UserConstants.userWatchName = (Map<String, String>) gsonObject.getObject();
        }
        if(!StringUtil.stringEmpty(myWatchList)){
            watchlist = gson.fromJson(myWatchList, new TypeToken<ArrayList<WatchEntity>>(){}.getType());
            getWatchType();
        }
    }

    /**
     * 关注、被关注类型
     */
    private void getWatchType(){
        // A null or empty list leaves the three lists, the header and the saved count as they
        // were; only showAngel runs.
        if(watchlist!=null&&watchlist.size()>0){
            // Clearing first keeps the cached load followed by the server load from showing every
            // row twice.
            watchEverList.clear();
            watchSoonList.clear();
            watchOfMeList.clear();
            for (int i = 0; i < watchlist.size(); i++) {
                // Codes other than "0", "1" and "2" are dropped. The section title is set again
                // for each matching entry, always from the same code key.
                if(watchlist.get(i).getIs_angel().equals("0")){
                    tv_watch_soon_title.setText(UserConstants.userWatchName.get(watchlist.get(i).getIs_angel()));
                    watchSoonList.add(watchlist.get(i));
                }else if(watchlist.get(i).getIs_angel().equals("1")){
                    tv_of_my_title.setText(UserConstants.userWatchName.get(watchlist.get(i).getIs_angel()));
                    watchOfMeList.add(watchlist.get(i));
                }else if(watchlist.get(i).getIs_angel().equals("2")){
                    tv_watch_ever_title.setText(UserConstants.userWatchName.get(watchlist.get(i).getIs_angel()));
                    watchEverList.add(watchlist.get(i));
                }
            }
            if (watchOfMeList!=null) {
                // Saved before allDataNotice removes the header entry, so it counts every "1"
                // entry. For example, three "1" entries store 3, while the list below the header
                // shows 2.
                preferenceHelp.setIntValue("MywatchNum"+ApplicationBase.getUserLoginInfo().getUserid(), watchOfMeList.size());
            }else {
                preferenceHelp.setIntValue("MywatchNum"+ApplicationBase.getUserLoginInfo().getUserid(), 0);
            }
            allDataNotice();
        }
        // Runs after the header entry was removed. With a single "1" entry, the header shows that
        // person and the now-empty "of my" section is hidden.
        showAngel();
    }

    /**
     * 守护天使是否显示
     */
    private void showAngel(){

        if (watchOfMeList!=null&&watchOfMeList.size()>0) {
            layout_watch_of_my.setVisibility(View.VISIBLE);
        } else {
            layout_watch_of_my.setVisibility(View.GONE);
        }
        if (watchSoonList!=null&&watchSoonList.size()>0) {
            layout_watch_soon.setVisibility(View.VISIBLE);
        }else {
            layout_watch_soon.setVisibility(View.GONE);
        }
        if (watchEverList!=null&&watchEverList.size()>0) {
            layout_watch_ever.setVisibility(View.VISIBLE);
        }else {
            layout_watch_ever.setVisibility(View.GONE);
        }
    }

    /**
     * 统一通知
     */
    private void allDataNotice(){
        //-----------注意-----------------
        //0  想关注的人
        //1我关注的人
        //2曾经关注的人
        //-------------------------------
        if(watchOfMeList!=null&&watchOfMeList.size()>0){
            // Kept for the gift and profile clicks. A later load with no "1" entries clears it.
            watchmeEntity = watchOfMeList.get(0);
            // The header always shows the first "1" entry in list order.
            tv_watch_desc.setText(watchmeEntity.getDescription());
            tv_watch_leve.setText(watchmeEntity.getWatch_honor());
            experience_num.setText(watchmeEntity.getFriendly());

            if ("1" .equals(watchmeEntity.getIs_angel())) {
                tv_never_watch.setVisibility(View.GONE);
                watch_title.setVisibility(View.VISIBLE);
                layout_Angel_BG.setBackgroundResource(R.drawable.ms_myguard_02);
                ImageLoader.getInstance().displayImage(watchmeEntity.getAvatar(), watch_angel_head_img, userRoundOptions);
                // Taken out of the adapter's list so the person in the header is not repeated as a
                // row. Each reload rebuilds the list, so nothing is lost.
                watchOfMeList.remove(0);

                // Three gradient colours and a grey track colour. The percent string is converted
                // to an int for the bar's current value.
                experience_progressBar.set_COLORS(new int[] {Color.parseColor("#ff6e3b"), Color.parseColor("#ff3b63"),Color.parseColor("#ff3b63"),}, Color.parseColor("#cccbcb"));
                experience_progressBar.setCurrentCount(StringUtil.cInt(watchmeEntity.getPercent()));
            } else {
                tv_never_watch.setVisibility(View.VISIBLE);
                watch_title.setVisibility(View.GONE);
                layout_Angel_BG.setBackgroundResource(R.drawable.ms_myguard_01);
            }
        } else {
            watchmeEntity = null;
            tv_never_watch.setVisibility(View.VISIBLE);
            watch_title.setVisibility(View.GONE);
            layout_Angel_BG.setBackgroundResource(R.drawable.ms_myguard_01);
        }
        // Notified after the removal above, so the adapters see the final contents.
        watchOfMeAdapter.notifyDataSetChanged();
        watchSoonAdapter.notifyDataSetChanged();
        watchEverAdapter.notifyDataSetChanged();
        // Row counts may have changed, so each list's fixed height inside the ScrollView is
        // recalculated.
        setListViewHeight(lv_watch_soon);
        setListViewHeight(lv_watch_ever);
        setListViewHeight(lv_watch_of_my);
        // After the lists are resized, the page scrolls to a fixed 20 px offset near the top.
        scrollView.smoothScrollTo(0, 20);
    }

    /**
     * 从服务器获取数据
     */
    public void getServerData(){
     new GetWatchListAsynctask(this).execute(1);
    }

    @Override
    public void dobeforeAscTask(int taskID, Map<String, Object> resultMap) {
    }

    @Override
    public void doInAscTask(int taskID, Map<String, Object> resultMap) {
    }

    @Override
    public void doAfterAscTask(int taskID, Map<String, Object> resultMap) {
        // Only task ID 1 is handled; any other ID is ignored.
        switch (taskID) {
            case 1:
                if (resultMap != null && resultMap.size() > 0) {
                    // An empty or missing server list keeps whatever the cached load showed.
                    watchlist = (List<WatchEntity>) resultMap.get("list");
                    if(watchlist!=null&&watchlist.size()>0){
                        getWatchType();
                    }
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void doWhenCancelAscTask(int taskID, Map<String, Object> resultMap) {
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Both targets get the header person's user id, but the extra key differs in case
        // ("userId" here, "userid" below); keep each as it is.
        if (id == R.id.img_send_gift) {
            if (watchmeEntity != null) {
                Intent intent = new Intent(this, GiftShopActivity.class);
                intent.putExtra("userId", watchmeEntity.getUserid());
                startActivity(intent);
            }
        } else if (id == R.id.navbar_leftButton) {
            finish();
        } else if (id == R.id.watch_angel_head_layout) {
            if (watchmeEntity != null) {
                Intent intent = new Intent(this, UserInfoDetailActivity.class);
                intent.putExtra("userid", watchmeEntity.getUserid());
                startActivity(intent);
            }
        }
    }
    /**
     * A ListView inside a ScrollView only shows its full content at a fixed height. This sums
     * every row's height plus the dividers, for example three 60 px rows and 1 px dividers give
     * 180 + 2 = 182.
     */
    public void setListViewHeight(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            return;
        }
        int totalHeight = 0;
        int len = adapter.getCount();
        for (int i = 0; i < len; i++) {
            View listItem = adapter.getView(i, null, listView);
            // Passing 0 for both specs means UNSPECIFIED, so each row reports its natural height.
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Dividers sit only between rows, hence count minus one.
        params.height = totalHeight
                + (listView.getDividerHeight() * (adapter.getCount() - 1));
        listView.setLayoutParams(params);
    }

}

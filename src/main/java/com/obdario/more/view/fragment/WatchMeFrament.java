/*
 * Shows the logged-in user's watch and guard relationships. On view creation it first renders a
 * list cached as JSON in shared preferences, then starts an async task whose result re-renders the
 * screen. getWatchType splits the flat list by its is_angel code into three list sections plus one
 * featured entry. allDataNotice fills the header and resizes the lists, and showAngel toggles
 * which sections are visible. Tapping a row or the header opens GuardDialog3Activity, and an
 * event-bus message with code EVENT_CODE_0031 and data 0 fetches the list again.
 */
package com.obdario.more.view.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.rensavio.obdario.commonlibrary.helper.eventbus.BindEventMsg;
import com.rensavio.obdario.commonlibrary.helper.eventbus.MessageEvent;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obdario.R;
import com.obdario.common.activity.GuardDialog3Activity;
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
import com.obdario.user.model.UserGuardInfo;
import com.obdario.user.model.UserInfo;
import com.obdario.view.pager.BasePagerFragment;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.dorrerel.tools.SharePreferenceHelp;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@BindEventMsg
public class WatchMeFrament extends BasePagerFragment implements IAscTaskCallBack, View.OnClickListener {

    StrokeTextView tv_watch_leve;
    TextView experience_num,tv_watch_name,tv_never_watch;
    SpringProgressView experience_progressBar;
    RelativeLayout layout_watch_soon,layout_watch_ever,layout_watch_of_my,watch_title,layout_watch_angle_bg;
    private RelativeLayout watch_angel_head_layout;
    ScrollView sl_content;
    FrameLayout layout_watch_angel;
    ListView lv_watch_soon,lv_watch_ever,lv_watch_of_my;
    TextView tv_watch_desc,tv_watch_soon_title,tv_watch_ever_title;
    ImageView watch_angel_head_img;
    /**
     * The featured entry is the first is_angel "1" entry found in the latest split, or null when
     * there is none; whether it is null decides between showing the header block and showing
     * tv_never_watch.
     */
    WatchEntity watchmeEntity;
    SharePreferenceHelp preferenceHelp =  SharePreferenceHelp.getInstance(getActivity());
    /**
     * Holds the flat list from the cache or the server, and each load replaces it outright.
     */
    List<WatchEntity> watchlist= new ArrayList<WatchEntity>();
    /**
     * The three section lists are cleared and refilled in place, never reassigned, because these
     * same instances are passed to the adapters in initUI and notifyDataSetChanged then redraws
     * from them.
     */
    List<WatchEntity> watchSoonList= new ArrayList<WatchEntity>();
    List<WatchEntity> watchEverList= new ArrayList<WatchEntity>();
    List<WatchEntity> watchOfMeList= new ArrayList<WatchEntity>();
    private WatchMeAdapter watchEverAdapter,watchOfMeAdapter,watchSoonAdapter;
    /**
     * Circular avatar options with the same drawable on loading and on failure, cached in memory
     * and on disc.
     */
    private DisplayImageOptions userRoundOptions = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.ms_details_angel_bj)
            .showImageOnFail(R.drawable.ms_details_angel_bj).cacheInMemory(true).cacheOnDisc(true)
            .displayer(new CircleBitmapDisplayer()).imageScaleType(ImageScaleType.EXACTLY).build();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View oView = inflater.inflate(R.layout.activity_watch_me_list, container, false);
        // initUI must run before getWatchData, because getWatchType writes into the section title
        // views and allDataNotice notifies the adapters, and both are created in initUI.
        initUI(oView);
        getWatchData();
        // Cached data is drawn at once, and the server result later overwrites it through
        // doAfterAscTask.
        getServerData();
        return oView;
    }


    private void initUI(View v) {

        watch_angel_head_layout =  v.findViewById(R.id.watch_angel_head_layout);
        sl_content =v.findViewById(R.id.sl_content);
        watch_title =  v.findViewById(R.id.watch_title);
        layout_watch_angle_bg =  v.findViewById(R.id.layout_watch_angle_bg);
        layout_watch_angel =  v.findViewById(R.id.layout_watch_angel);
        watch_angel_head_img =  v.findViewById(R.id.watch_angel_head_img);
        tv_watch_desc = (TextView)v.findViewById(R.id.tv_watch_desc);
        tv_watch_leve = v.findViewById(R.id.tv_watch_leve);
        tv_watch_leve.setStrokColor(Color.parseColor("#00000000"));
        tv_watch_leve.setTextColor(Color.parseColor("#E01941"));
        experience_num =  v.findViewById(R.id.experience_num);
        tv_never_watch =  v.findViewById(R.id.tv_never_watch);
        tv_watch_name =  v.findViewById(R.id.tv_watch_name);
        tv_watch_soon_title =  v.findViewById(R.id.tv_watch_soon_title);
        tv_watch_ever_title =  v.findViewById(R.id.tv_watch_ever_title);
        experience_progressBar = (SpringProgressView) v.findViewById(R.id.experience_progressBar);
        layout_watch_soon =  v.findViewById(R.id.layout_watch_soon);
        layout_watch_ever =  v.findViewById(R.id.layout_watch_ever);
        layout_watch_of_my =  v.findViewById(R.id.layout_watch_of_my);
        lv_watch_soon =  v.findViewById(R.id.lv_watch_soon);
        lv_watch_ever =  v.findViewById(R.id.lv_watch_ever);
        lv_watch_of_my = (ListView)v.findViewById(R.id.lv_watch_of_my);

        watchSoonAdapter = new WatchMeAdapter(getActivity(),watchSoonList,false);
        lv_watch_soon.setAdapter(watchSoonAdapter);
        lv_watch_soon.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // The row is looked up through the adapter's getData at the clicked position, so
                // it matches what the adapter is drawing.
                WatchEntity watchEntity = watchSoonAdapter.getData().get(position);
                showGuardDialog(watchEntity);
            }

        });

        watchEverAdapter = new WatchMeAdapter(getActivity(),watchEverList,false);
        lv_watch_ever.setAdapter(watchEverAdapter);
        lv_watch_ever.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                WatchEntity watchEntity = watchEverAdapter.getData().get(position);
                showGuardDialog(watchEntity);
            }

        });
        watchOfMeAdapter = new WatchMeAdapter(getActivity(),watchOfMeList,false);
        lv_watch_of_my.setAdapter(watchOfMeAdapter);

        // A header tap reads the WatchEntity that allDataNotice stores as the tag of
        // watch_angel_head_img, and that tag is null when there is no featured entry.
        watch_angel_head_layout.setOnClickListener(this);

        lv_watch_of_my.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                WatchEntity watchEntity = watchOfMeAdapter.getData().get(position);
                showGuardDialog(watchEntity);
            }

        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * 获取关注数据
     */
    private void getWatchData() {
        // The list cache key is per user, "WatchMeList" plus the user id, while the title map sits
        // under a single shared "watchTitle" key.
        String myWatchList = preferenceHelp.getStringValue("WatchMeList"+ApplicationBase.userLoginInfo.getUserid());
        String watchTile = preferenceHelp.getStringValue("watchTitle");
        Gson gson = new Gson();
        if (!StringUtil.stringEmpty(watchTile)) {
            // The wrapped object is a map from is_angel code to section title, stored in
            // UserConstants.userWatchName and read by getWatchType to label the sections.
            GsonObject gsonObject = gson.fromJson(watchTile, GsonObject.class);
            UserConstants.userWatchName = (Map<String, String>) gsonObject.getObject();
        }
        if (!StringUtil.stringEmpty(myWatchList)) {
            // The TypeToken makes Gson build WatchEntity elements instead of generic maps.
            watchlist = gson.fromJson(myWatchList, new TypeToken<ArrayList<WatchEntity>>() {}.getType());
            getWatchType();
        }
    }

    /**
     * 依据关注类别数据分离
     */
    private void getWatchType() {
        // A null or empty list leaves the previous sections and featured entry untouched, so only
        // showAngel runs.
        if (watchlist != null && watchlist.size() > 0) {
            watchEverList.clear();
            watchSoonList.clear();
            watchOfMeList.clear();
            watchmeEntity = null;
            for (int i = 0; i < watchlist.size(); i++) {
                // For example, is_angel values "1","0","1","2" make the first "1" the featured
                // entry, send the second "1" to watchOfMeList, "0" to watchSoonList and "2" to
                // watchEverList; any other code is dropped.
                if (watchlist.get(i).getIs_angel().equals("0")) {
                    // The title is looked up again for every matching entry, but it uses the same
                    // key each time, so the text does not change.
                    tv_watch_soon_title.setText(UserConstants.userWatchName.get(watchlist.get(i).getIs_angel()));
                    watchSoonList.add(watchlist.get(i));
                } else if (watchlist.get(i).getIs_angel().equals("1")) {
                    if (watchmeEntity == null) {
                        watchmeEntity = watchlist.get(i);
                    } else {
                        watchOfMeList.add(watchlist.get(i));
                    }
                } else if (watchlist.get(i).getIs_angel().equals("2")) {
                    tv_watch_ever_title.setText(UserConstants.userWatchName.get(watchlist.get(i).getIs_angel()));
                    watchEverList.add(watchlist.get(i));
                }
            }
            if (watchmeEntity != null) {
                // Stores a per-user flag, "watchmeNum" plus the user id, that is 1 when a featured
                // entry exists and 0 otherwise.
                preferenceHelp.setIntValue("watchmeNum"+ApplicationBase.userLoginInfo.getUserid(),1);
            } else {
                preferenceHelp.setIntValue("watchmeNum"+ApplicationBase.userLoginInfo.getUserid(),0);
            }
            allDataNotice();
        }
        showAngel();
    }

    /**
     *是否显示守护
     */
    private void showAngel() {
        // The header and the no-watch text are exclusive: exactly one of them is visible after
        // this runs.
        if (watchmeEntity!=null) {
            watch_title.setVisibility(View.VISIBLE);
            tv_never_watch.setVisibility(View.GONE);
        } else{
            tv_never_watch.setVisibility(View.VISIBLE);
            watch_title.setVisibility(View.GONE);
        }
        // Each section's container is shown only while its list has at least one entry.
        if(watchOfMeList!=null&&watchOfMeList.size()>0){
            layout_watch_of_my.setVisibility(View.VISIBLE);
        }else{
            layout_watch_of_my.setVisibility(View.GONE);
        }
        if(watchSoonList!=null&&watchSoonList.size()>0){
            layout_watch_soon.setVisibility(View.VISIBLE);
        }else{
            layout_watch_soon.setVisibility(View.GONE);
        }
        if(watchEverList!=null&&watchEverList.size()>0){
            layout_watch_ever.setVisibility(View.VISIBLE);
        }else{
            layout_watch_ever.setVisibility(View.GONE);
        }
    }

    /**
     * 显示守护解释弹窗
     */
    public void showGuardDialog(WatchEntity watchmeEntity) {
        // A null entry, such as a header tap with no featured entry, opens nothing.
        if (watchmeEntity != null) {
            Intent  intent = new Intent(getActivity(),GuardDialog3Activity.class);
            // FLAG_ACTIVITY_NEW_TASK starts the dialog activity in a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("tips_message",watchmeEntity.getTips_message());
            // "userinfo" mixes the logged-in user's id and avatar with the watch entry's nickname,
            // whereas "guardInfo" carries only the watch entry's own id, nickname and avatar.
            UserInfo userInfo = new UserInfo();
            userInfo.setUserid(ApplicationBase.getUserInfo().getUserid());
            userInfo.setAvatar(ApplicationBase.getUserInfo().getAvatar());
            userInfo.setNickname(watchmeEntity.getNickname());
            intent.putExtra("userinfo",userInfo);
            UserGuardInfo userGuardInfo = new UserGuardInfo();
            userGuardInfo.setUserid(watchmeEntity.getUserid());
            userGuardInfo.setNickname(watchmeEntity.getNickname());
            userGuardInfo.setAvatar(watchmeEntity.getAvatar());
            intent.putExtra("guardInfo",userGuardInfo);
            startActivity(intent);

        }
    }

    @Override
    public void onRealVisible(boolean isViewCreated, boolean isUsVisibleHint) {

    }

    /**
     * 获取网络数据
     */
    public void getServerData() {
        // The task is started with 0, and doAfterAscTask acts only on taskID 0.
        GetWatchListAsynctask asynctask = new GetWatchListAsynctask(this);
        asynctask.execute(0);
    }

    @Override
    public void dobeforeAscTask(int taskID, Map<String, Object> param) {

    }

    @Override
    public void doInAscTask(int taskID, Map<String, Object> param) {

    }

    @Override
    public void doAfterAscTask(int taskID, Map<String, Object> result) {
        if (taskID == 0) {
            // There are three outcomes. A non-empty result with a non-empty list re-splits the
            // data. A non-empty result with a null or empty list shows the no-watch text but keeps
            // the old sections. A null or empty result clears everything.
            if(result != null&&result.size()>0){
                // The fresh list replaces watchlist here, but nothing in this method writes it
                // back to the preference cache.
                watchlist = (List<WatchEntity>)result.get("list");
                if (watchlist != null && watchlist.size() > 0) {
                    getWatchType();
                } else {
                    tv_never_watch.setVisibility(View.VISIBLE);
                    watch_title.setVisibility(View.GONE);
                }
            }else{
                // Everything is emptied in place and the featured entry is set to null, so
                // allDataNotice clears the header tag and a later header tap does nothing.
                watchlist.clear();
                watchSoonList.clear();
                watchEverList.clear();
                watchOfMeList.clear();
                watchmeEntity = null;
                allDataNotice();
                showAngel();
            }
        }
    }

    /**
     * 刷新数据
     */
    private void allDataNotice() {
        // Header views are filled only for a featured entry; otherwise only the tag is cleared,
        // and the old texts stay but are hidden by showAngel.
        if(watchmeEntity!=null){
            tv_watch_desc.setText(watchmeEntity.getDescription());
            tv_watch_leve.setText(watchmeEntity.getWatch_honor());
            experience_num.setText(watchmeEntity.getFriendly());
            tv_watch_name.setText(watchmeEntity.getWatch_name());
            experience_progressBar.set_COLORS(new int[]{Color.parseColor("#ff6e3b"), Color.parseColor("#ff3b63"), Color.parseColor("#ff3b63")},Color.parseColor("#cccbcb"));
            // The percent string becomes an int through StringUtil.cInt before it is passed as the
            // progress count.
            experience_progressBar.setCurrentCount(StringUtil.cInt(watchmeEntity.getPercent()));
            watch_angel_head_img.setTag(watchmeEntity);
            ImageLoader.getInstance().displayImage(watchmeEntity.getAvatar(), watch_angel_head_img, userRoundOptions);
            // A watch_type of "2" gives a purple header background and "3" an orange one, while
            // any other value keeps whatever background is already set.
            if(watchmeEntity.getWatch_type().equals("2")){
                layout_watch_angle_bg.setBackgroundResource(R.drawable.ms_guard_my_heads_purple);
            }else if(watchmeEntity.getWatch_type().equals("3")){
                layout_watch_angle_bg.setBackgroundResource(R.drawable.ms_guard_my_heads_orange);
            }
        } else {
            watch_angel_head_img.setTag(null);
        }
        watchSoonAdapter.notifyDataSetChanged();
        watchEverAdapter.notifyDataSetChanged();
        watchOfMeAdapter.notifyDataSetChanged();
        // Heights are recomputed after the adapters are notified, so that each measurement counts
        // the new rows.
        setListViewHeight(lv_watch_soon);
        setListViewHeight(lv_watch_ever);
        setListViewHeight(lv_watch_of_my);
        // Scrolls sl_content to a vertical offset of 20 pixels after the contents change.
        sl_content.smoothScrollTo(0, 20);
    }

    @Override
    public void doWhenCancelAscTask(int taskID, Map<String, Object> param) {

    }

    /**
     * 关注守护监听
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The navbar_leftButton case does nothing.
            case R.id.navbar_leftButton:
                break;

            case R.id.watch_angel_head_layout://守护
            {
                // The tag holds the featured WatchEntity or null, and showGuardDialog ignores
                // null.
                WatchEntity watchmeEntity = (WatchEntity) watch_angel_head_img.getTag();
                showGuardDialog(watchmeEntity);
            }
            break;
        }
    }

    public void setListViewHeight(ListView listView) {
        // 获取ListView对应的Adapter
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }
        int totalHeight = 0;
        // measure(0, 0) passes an UNSPECIFIED spec for both dimensions, so each freshly built row
        // reports its natural height.
        for (int i = 0, len = listAdapter.getCount(); i < len; i++) {
            View listItem = listAdapter.getView(i, null, listView);
            listItem.measure(0, 0); // 计算子项View的宽高
            totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // The height adds one divider between each pair of rows. For example, 3 rows of 60 px with
        // 2 px dividers give 180 + 2 × 2 = 184 px, so every row shows without the list scrolling
        // on its own.
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        // listView.getDividerHeight()获取子项间分隔符占用的高度
        // params.height最后得到整个ListView完整显示需要的高度
        listView.setLayoutParams(params);
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent<Object> event) {
        // Only the code "EVENT_CODE_0031" is handled, and every other code falls through to
        // default.
        switch (event.getCode()) {
            case "EVENT_CODE_0031":
                if(event.getData() instanceof Integer){
                    int result  = (int) event.getData();
                    // Only Integer data equal to 0 triggers a new fetch; other numbers and
                    // non-Integer data are ignored.
                    if(result == 0){
                        getServerData() ;
                    }
                }
                break;
            default:
                break;
        }
    }
}

/*
 * Shows the signed-in user's guard relationships, first from a per-user JSON cache in shared
 * preferences and then from a background task whose result arrives in doAfterAscTask. Both paths
 * fill watchlist and call getWatchType, which sorts entries by is_angel into three section lists.
 * allDataNotice then moves the first "1" entry into the angel header, refreshes the adapters and
 * sizes the lists, and showAngel hides any section left empty. Clicking the header, a list row or
 * the gift icon opens the guard dialog or the gift shop for the chosen entry.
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

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obdario.R;
import com.obdario.chat.activity.GiftShopActivity;
import com.obdario.common.activity.GuardDialog2Activity;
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

/**
 * 我的守护
 */
public class MyWatchFrament extends BasePagerFragment implements IAscTaskCallBack, View.OnClickListener {

    SharePreferenceHelp preferenceHelp = SharePreferenceHelp.getInstance(getActivity());
    List<WatchEntity> watchlist = new ArrayList<WatchEntity>();
    List<WatchEntity> watchSoonList = new ArrayList<WatchEntity>();
    List<WatchEntity> watchEverList = new ArrayList<WatchEntity>();
    List<WatchEntity> watchOfMeList = new ArrayList<WatchEntity>();
    RelativeLayout watch_title;
    RelativeLayout layout_watch_soon;
    RelativeLayout layout_watch_ever;
    RelativeLayout layout_watch_of_my;
    TextView tv_watch_soon_title;
    TextView tv_watch_ever_title;
    TextView tv_of_my_title;
    ListView lv_watch_soon;
    ListView lv_watch_ever;
    ListView lv_watch_of_my;

    SpringProgressView experience_progressBar;
    TextView experience_num;

    TextView tv_watch_desc;
    TextView tv_watch_leve;

    TextView tv_never_watch;

    /**
     * 天使背景布局
     */
    RelativeLayout layout_Angel_BG;

    /**
     * 天使头像布局
     */
    FrameLayout layout_watch_angel;

    /**
     * 天使头像
     */
    ImageView watch_angel_head_img;
    private RelativeLayout watch_angel_head_layout;

    /**
     * 赠送礼物
     */
    ImageView img_send_gift;

    WatchEntity watchmeEntity;
    /**
     * 主屏滚动控件
     */
    ScrollView scrollView;

    private WatchMeAdapter watchOfMeAdapter;
    private WatchMeAdapter watchSoonAdapter;
    private WatchMeAdapter watchEverAdapter;
    /**
     * Image options for the header avatar: a circular crop, cached in memory and on disk, with the
     * same background drawable shown while loading and on failure.
     */
    private DisplayImageOptions userRoundOptions = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.ms_details_angel_bj)
            .showImageOnFail(R.drawable.ms_details_angel_bj).cacheInMemory(true)
            .cacheOnDisc(true).displayer(new CircleBitmapDisplayer()).imageScaleType(ImageScaleType.EXACTLY).build();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initUI must run before either data load, because getWatchType and allDataNotice write
        // into the views and adapters it creates.
        View v = inflater.inflate(R.layout.activity_mywatch_list, container, false);
        initUI(v);
        // The cached list is loaded first so content appears at once; getServerData then replaces
        // it when the task returns.
        getWatchData();
        getServerData();
        return v;
    }

    @Override
    public void onRealVisible(boolean onCreate, boolean visible) {

    }

    private void initUI(View v) {
        watch_angel_head_layout = (RelativeLayout) v.findViewById(R.id.watch_angel_head_layout);

        scrollView = (ScrollView) v.findViewById(R.id.sl_content);

        watch_title = (RelativeLayout) v.findViewById(R.id.watch_title);
        layout_Angel_BG = (RelativeLayout) v.findViewById(R.id.layout_Angel_BG);
        layout_watch_angel = (FrameLayout) v.findViewById(R.id.layout_watch_angel);
        watch_angel_head_img = (ImageView) v.findViewById(R.id.watch_angel_head_img);
        img_send_gift = (ImageView) v.findViewById(R.id.img_send_gift);
        tv_watch_desc = (TextView) v.findViewById(R.id.tv_watch_desc);
        tv_watch_leve = (TextView) v.findViewById(R.id.tv_watch_leve);
        experience_num = (TextView) v.findViewById(R.id.experience_num);
        tv_never_watch = (TextView) v.findViewById(R.id.tv_never_watch);
        tv_watch_soon_title = (TextView) v.findViewById(R.id.tv_watch_soon_title);
        tv_watch_ever_title = (TextView) v.findViewById(R.id.tv_watch_ever_title);
        tv_of_my_title = (TextView) v.findViewById(R.id.tv_of_my_title);
        experience_progressBar = (SpringProgressView) v.findViewById(R.id.experience_progressBar);
        layout_watch_soon = (RelativeLayout) v.findViewById(R.id.layout_watch_soon);
        layout_watch_ever = (RelativeLayout) v.findViewById(R.id.layout_watch_ever);
        layout_watch_of_my = (RelativeLayout) v.findViewById(R.id.layout_watch_of_my);
        lv_watch_soon = (ListView) v.findViewById(R.id.lv_watch_soon);
        lv_watch_ever = (ListView) v.findViewById(R.id.lv_watch_ever);
        lv_watch_of_my = (ListView) v.findViewById(R.id.lv_watch_of_my);
        // Each adapter is given the section list itself, so clearing and refilling that list and
        // then calling notifyDataSetChanged is how a section is redrawn.
        watchSoonAdapter = new WatchMeAdapter(getActivity(), watchSoonList, true);
        lv_watch_soon.setAdapter(watchSoonAdapter);
        lv_watch_soon.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row is looked up through the adapter's own data, so the dialog opens for the
                // entry drawn at that position.
                WatchEntity watchEntity = (WatchEntity) watchSoonAdapter.getData().get(position);
                showGuardDialog(watchEntity);
            }
        });
        watchEverAdapter = new WatchMeAdapter(getActivity(), watchEverList, true);
        lv_watch_ever.setAdapter(watchEverAdapter);
        lv_watch_ever.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                WatchEntity watchEntity = (WatchEntity) watchEverAdapter.getData().get(position);
                showGuardDialog(watchEntity);
            }
        });
        watchOfMeAdapter = new WatchMeAdapter(getActivity(), watchOfMeList, true);
        lv_watch_of_my.setAdapter(watchOfMeAdapter);
        lv_watch_of_my.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                WatchEntity watchEntity = (WatchEntity) watchOfMeAdapter.getData().get(position);
                showGuardDialog(watchEntity);
            }
        });
        watch_angel_head_layout.setOnClickListener(this);
        img_send_gift.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void getWatchData() {
        // The list cache key includes the user id, so each account keeps its own list, while the
        // section titles are stored under one shared key.
        String myWatchList = preferenceHelp.getStringValue("MyWatchList" + ApplicationBase.getUserLoginInfo().getUserid());
        String watchTile = preferenceHelp.getStringValue("watchTitle");
        Gson gson = new Gson();
        // Titles are parsed before the list because getWatchType looks up each section title in
        // UserConstants.userWatchName.
        if (!StringUtil.stringEmpty(watchTile)){
            GsonObject gsonObject = gson.fromJson(watchTile,GsonObject.class);
            UserConstants.userWatchName = (Map<String, String>) gsonObject.getObject();
        }
        if (!StringUtil.stringEmpty(myWatchList)){
            watchlist = gson.fromJson(myWatchList, new TypeToken<ArrayList<WatchEntity>>(){}.getType());
            getWatchType();
        }
    }

    /**
     * Splits watchlist by is_angel: "0" goes to the soon section, "1" to the of-me section, "2" to
     * the ever section, and any other value is left out of every section. Each match also sets
     * that section's title from the title map, keyed by the same is_angel string. An empty or null
     * watchlist leaves the existing lists untouched and only refreshes section visibility.
     */
    private void getWatchType()
    {
        if (watchlist != null && watchlist.size() > 0) {

            // The section lists are cleared before refilling so a second load, cache first and
            // then server, does not add duplicates.
            watchEverList.clear();
            watchSoonList.clear();
            watchOfMeList.clear();

            for (int i = 0; i < watchlist.size(); i++) {

                if (watchlist.get(i).getIs_angel().equals("0")) {
                    tv_watch_soon_title.setText(UserConstants.userWatchName.get(watchlist.get(i).getIs_angel()));
                    watchSoonList.add(watchlist.get(i));
                } else if (watchlist.get(i).getIs_angel().equals("1")) {
                    tv_of_my_title.setText(UserConstants.userWatchName.get(watchlist.get(i).getIs_angel()));
                    watchOfMeList.add(watchlist.get(i));
                } else if (watchlist.get(i).getIs_angel().equals("2")) {
                    tv_watch_ever_title.setText(UserConstants.userWatchName.get(watchlist.get(i).getIs_angel()));
                    watchEverList.add(watchlist.get(i));
                }
            }

            // The stored count is the number of "1" entries before allDataNotice removes the
            // header entry; with three "1" entries it stores 3, although the of-me list then shows
            // 2 rows.
            if (watchOfMeList != null)
                preferenceHelp.setIntValue("MywatchNum" + ApplicationBase.getUserLoginInfo().getUserid(), watchOfMeList.size());
            else
                preferenceHelp.setIntValue("MywatchNum" + ApplicationBase.getUserLoginInfo().getUserid(), 0);

            allDataNotice();
        }
        // showAngel runs after allDataNotice, so visibility reflects the lists after the header
        // entry was taken out.
        showAngel();
    }

    /**
     * A section is visible only while its list has at least one entry. For example, a single "1"
     * entry moves into the header, the of-me list becomes empty, and its section is hidden.
     */
    private void showAngel() {

        if (null != watchOfMeList && watchOfMeList.size() > 0) {
            layout_watch_of_my.setVisibility(View.VISIBLE);
        } else {
            layout_watch_of_my.setVisibility(View.GONE);
        }
        if (null != watchSoonList && watchSoonList.size() > 0) {
            layout_watch_soon.setVisibility(View.VISIBLE);
        } else {
            layout_watch_soon.setVisibility(View.GONE);
        }
        if (null != watchEverList && watchEverList.size() > 0) {
            layout_watch_ever.setVisibility(View.VISIBLE);
        } else {
            layout_watch_ever.setVisibility(View.GONE);
        }
    }

    private void allDataNotice() {

        // With no of-me entries the header views keep whatever they showed before; only the
        // adapters, list heights and scroll position are refreshed.
        if (watchOfMeList != null && watchOfMeList.size() > 0) {
            watchmeEntity = watchOfMeList.get(0);
            tv_watch_desc.setText(watchmeEntity.getDescription());
            tv_watch_leve.setText(watchmeEntity.getWatch_honor());
            experience_num.setText(watchmeEntity.getFriendly());


            // The first of-me entry becomes the header angel and is stored as the image tag, so
            // clicking the header opens its dialog. It is then removed from the of-me list so it
            // is not drawn again as a row.
            if ("1".equals((watchmeEntity).getIs_angel())) {
                tv_never_watch.setVisibility(View.GONE);
                watch_title.setVisibility(View.VISIBLE);
                layout_Angel_BG.setBackgroundResource(R.drawable.ms_myguard_02);
                watch_angel_head_img.setTag(watchmeEntity);
                ImageLoader.getInstance().displayImage(watchmeEntity.getAvatar(), watch_angel_head_img, userRoundOptions);
                watchOfMeList.remove(0);
                experience_progressBar.set_COLORS(new int[]{Color.parseColor("#ff6e3b"), Color.parseColor("#ff3b63"), Color.parseColor("#ff3b63")}, Color.parseColor("#cccbcb"));
                // The progress value is the entry's percent string parsed through StringUtil.cInt.
                experience_progressBar.setCurrentCount(StringUtil.cInt(watchmeEntity.getPercent()));
            } else {
                // Clearing the tag makes a header click do nothing, since showGuardDialog ignores
                // null.
                watch_angel_head_img.setTag(null);
                tv_never_watch.setVisibility(View.VISIBLE);
                watch_title.setVisibility(View.GONE);
                layout_Angel_BG.setBackgroundResource(R.drawable.ms_myguard_01);
            }
        }
        watchOfMeAdapter.notifyDataSetChanged();
        watchSoonAdapter.notifyDataSetChanged();
        watchEverAdapter.notifyDataSetChanged();
        // The ListViews sit inside a ScrollView, so each is given a fixed height that fits every
        // row after its data changes; this must follow notifyDataSetChanged so the count is
        // current.
        setListViewHeight(lv_watch_soon);
        setListViewHeight(lv_watch_ever);
        setListViewHeight(lv_watch_of_my);
        scrollView.smoothScrollTo(0, 20);
    }

    public void getServerData() {
        GetWatchListAsynctask getWatchListAsynctask = new GetWatchListAsynctask(this);
        // Task id 1 is the id that doAfterAscTask checks before handling the result.
        getWatchListAsynctask.execute(1);
    }
    @Override
    public void dobeforeAscTask(int taskID, Map<String, Object> data) {

    }

    @Override
    public void doInAscTask(int taskID, Map<String, Object> data) {

    }

    @SuppressWarnings("unchecked")
    @Override
    public void doAfterAscTask(int taskID, Map<String, Object> data) {
        // Empty data clears all three lists and the header tag, so tapping the header then does
        // nothing, and hides the emptied sections. A non-empty response with an empty or null
        // list changes nothing and keeps the cached display.
        if (taskID == 1) {
            if (null != data && data.size() > 0) {
                // The server list is expected under the "list" key of the result map.
                watchlist = (List<WatchEntity>) data.get("list");
                if (watchlist != null && watchlist.size() > 0) {
                    getWatchType();
                }
            }
            else
            {
                // Unlike the path with data, this path leaves watchlist and the stored count as
                // they were.
                watch_angel_head_img.setTag(null);
                watchSoonList.clear();
                watchEverList.clear();
                watchOfMeList.clear();

                allDataNotice();
                showAngel();
            }
        }
    }

    @Override
    public void doWhenCancelAscTask(int taskID, Map<String, Object> data) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.navbar_leftButton:

                break;
            case R.id.img_send_gift:
                // The gift shop opens for the current header angel; before any header entry is
                // set, the tap does nothing.
                if (null != watchmeEntity){
                    Intent intent =	new Intent(getActivity(), GiftShopActivity.class);
                    intent.putExtra("userId", watchmeEntity.getUserid());
                    startActivity(intent);
                }
                break;
            case R.id.watch_angel_head_layout:
                // This local shadows the field and reads the entry attached to the header image by
                // allDataNotice, which may be null.
                WatchEntity watchmeEntity = (WatchEntity) watch_angel_head_img.getTag();
                showGuardDialog(watchmeEntity);
                break;
            default:
                break;
        }

    }

    /**
     * 守护弹窗
     *
     * @param watchmeEntity 被守护的用户
     */
    public void showGuardDialog(WatchEntity watchmeEntity) {
        if (null != watchmeEntity) {
            // 守护弹窗
            Intent i = new Intent(getActivity(), GuardDialog2Activity.class);
            // The dialog receives the selected entry's tips message and a UserInfo built from its
            // id, avatar and nickname, plus a UserGuardInfo built from the signed-in user's
            // profile.
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            i.putExtra("tips_message",watchmeEntity.getTips_message());
            UserInfo vistorInfo = new UserInfo();
            vistorInfo.setUserid(watchmeEntity.getUserid());
            vistorInfo.setAvatar(watchmeEntity.getAvatar());
            vistorInfo.setNickname(watchmeEntity.getNickname());
            i.putExtra("userinfo", vistorInfo);// 守护用户信息
            UserGuardInfo guardInfo = new UserGuardInfo();
            guardInfo.setUserid(ApplicationBase.getUserInfo().getUserid());
            guardInfo.setNickname(ApplicationBase.getUserInfo().getNickname());
            guardInfo.setAvatar(ApplicationBase.getUserInfo().getAvatar());
            i.putExtra("guardInfo", guardInfo);// 我的用户信息
            startActivity(i);
        }
    }

    /**
     * 动态设置listview的高度
     *
     * @param listView
     */
    public void setListViewHeight(ListView listView) {
        // 获取listview的adapter
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }
        // 计算所有行高之和
        int totalHeight = 0;
        int len = listAdapter.getCount();
        for (int i = 0; i < len; i++) {
            // listAdapter.getCount()返回数据项的数目
            View listItem = listAdapter.getView(i, null, listView);
            // 计算子项View 的宽高
            listItem.measure(0, 0);
            // 统计所有子项的总高度
            totalHeight += listItem.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight + listView.getDividerHeight() * (listAdapter.getCount() - 1);
        // listView.getDividerHeight()获取子项间分隔符的高度
        // params.height最后得到整个ListView完整显示需要的高度
        listView.setLayoutParams(params);
    }
}

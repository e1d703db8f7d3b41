/*
 * Hosts the live-streaming screen: a ViewPager of tabs whose list is parsed from the JSON cached
 * under "live_tabs" in AppData, with each tab mapped to a FamilyFragment or a LiveListFragment.
 * While the screen is resumed, a Timer broadcasts ACTION_LIVE_REQUEST_LIVE_LIST every minute to
 * the live-list fragments, and a LIVE_REFRESH broadcast reloads the current page. The
 * "common_key_live_notice" preference flag and EVENT_CODE_0048 together drive a red dot on the
 * "follow" tab. Landing on that tab, or being on it when the flag is raised, clears the flag and
 * posts the event again. Title-bar taps open the ranking screen or start the live-entry flow, and
 * the empty view's reload button rebuilds the tabs.
 */
package com.obdario.find.activity;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.rensavio.obdario.commonlibrary.helper.SharePreferenceHelper;
import com.rensavio.obdario.commonlibrary.helper.eventbus.BindEventMsg;
import com.rensavio.obdario.commonlibrary.helper.eventbus.EventMsgManager;
import com.rensavio.obdario.commonlibrary.helper.eventbus.MessageEvent;
import com.rensavio.obdario.commonlibrary.view.tablayout.CustomTabItemView;
import com.google.gson.reflect.TypeToken;
import com.obdario.R;
import com.obdario.common.Globals;
import com.obdario.common.MsABControl;
import com.obdario.common.activity.AlertDialogActivity;
import com.obdario.common.activity.UpLoadingActivity;
import com.obdario.common.asynctask.SimpleAsyncTask;
import com.obdario.common.dialog.AnnounceDialog;
import com.obdario.common.manager.BeautyDownloadManager;
import com.obdario.common.util.CommonUtils;
import com.obdario.common.util.PermissionUtil;
import com.obdario.common.util.StringUtil;
import com.obdario.common.util.appbar.AppBar;
import com.obdario.common.view.CommonTitleView;
import com.obdario.common.view.tablayout.TabLayout;
import com.obdario.control.init.AppData;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppTool;
import com.obdario.family.fragment.FamilyFragment;
import com.obdario.find.entity.LiveRankingListType;
import com.obdario.find.fragment.LiveListFragment;
import com.obdario.live.streaming.activity.CapStreamingActivity;
import com.obdario.model.constant.BoardCastContacts;
import com.obdario.ranking.asynctask.RequestRankingListTypeTask;
import com.obdario.view.BaseFragmentActivity;
import com.obdario.view.pager.BaseFragmentPagerAdapter;
import com.obdario.view.pager.BasePagerFragment;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 直播页面
 */
@BindEventMsg
public class FindActivityNew extends BaseFragmentActivity implements View.OnClickListener {

    public final static String LIVE = "LIVE";
    public ViewPager mPager;
    public FindPagerAdapter mFindPagerAdapter;
    private RelativeLayout rel_live_list_empty;
    private ImageView iv_msg_empty, iv_live_back_icon;
    private TextView tv_msg_empty, tv_reload;
    /**
     * Registered in onCreate and unregistered in onDestroy, which also sets this field to null;
     * initRankListType reads that null as a sign the activity is destroyed. Only the LIVE_REFRESH
     * action leads to any work here.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            String action = intent.getAction();
            if (action.equals(BoardCastContacts.DYNAMIC_MAINTAB_NEW_RED)) {

            } else if (action.equals(BoardCastContacts.LIVE_REFRESH)) {
                FindActivityNew.this.refresh();
            }
        }
    };
    private CommonTitleView commonTitleView;

    /**
     * Read from the KEY_ISFIRSTPAGE extra, defaulting to 0. A value of 1 turns on hardware
     * acceleration, any non-zero value shows the back icon, and 0 makes the back key send the app
     * to the background instead of finishing.
     */
    private int isFirstPage;// 是否第一个进入

    /**
     * Its indexes line up with the pager pages and the tab items, because both the adapter and
     * customTabLayoutNew are built from this same list.
     */
    List<LiveRankingListType> rankingListTypes;
    /**
     * The timer and its task are replaced together in startTimer and cleared together in
     * cancelTimer, so at most one periodic request is pending.
     */
    private Timer mTimer;
    private TimerTask mTimerTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the base class reads it during its own setup.
        initFullStatusBar=false;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_activity_new);
        AppBar.setStatusBarDart(this, R.color.statusbar_bg, true);
        setRootViewFitsSystemWindows(false);
        View statusBarTintView = findViewById(com.talraro.jy.R.id.statusBarTintView);
        ViewGroup.LayoutParams layoutParams = statusBarTintView.getLayoutParams();
        // The tint view takes the real status-bar height only when the tint manager reports the
        // status bar as available; otherwise it collapses to zero height.
        layoutParams.height = getSystemBarTintManager().isStatusBarAvailable() ? getStatusBarHeight(this) : 0;
        statusBarTintView.setLayoutParams(layoutParams);
        isFirstPage = getIntent().getIntExtra("KEY_ISFIRSTPAGE", 0);
        if (isFirstPage == 1) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                    WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        }
        // The order matters: initRankListType uses mPager, commonTitleView and the empty-state
        // views that initView looks up, so initView must run first.
        initView();
        initRankListType();
        registerBroadcast();

        // This runs after initView, which always makes the right sub icon visible, so the final
        // visibility comes from here: only the value "2" keeps it shown.
        String have_competition = AppData.getStringData("rank_list_site", "");
        if ("2".equals(have_competition)) {
            commonTitleView.getIvRightSub().setVisibility(View.VISIBLE);
        } else {
            commonTitleView.getIvRightSub().setVisibility(View.GONE);
        }
    }

    /**
     * Runs when the tab-list request finishes and rebuilds the tabs by re-reading "live_tabs" from
     * AppData through initRankListType.
     */
    private SimpleAsyncTask.SimpleAsyncTaskCallBack<Void, Void> rankingListTypeTaskCallback = new SimpleAsyncTask.SimpleAsyncTaskCallBack<Void, Void>() {

        @Override
        protected void onFinished(Void aVoid) {
            initRankListType();
        }

    };

    @Override
    protected void onResume() {
        super.onResume();
        //向直播fragment里发广播
        ApplicationBase.ctx.sendBroadcast(new Intent(BoardCastContacts.ACTION_LIVE_REQUEST_LIVE_LIST));
        // Together with the request sent just above, this gives two requests on each resume: one
        // without extras, then the timer's first run with index 1, fired at once because its delay
        // is zero.
        startTimer();
        CommonUtils.canSHowYouthModel(this, "live");
        curPageInFollow();
    }

    //当前是否在关注的tab下，是则发送监听消息
    private void curPageInFollow() {
        // The size check guards against a current item beyond the parsed list. If the user is
        // already on "follow" when the screen resumes, the pending notice is taken as read.
        if (rankingListTypes != null && mPager != null && commonTitleView != null) {
            int position = mPager.getCurrentItem();
            if (rankingListTypes.size() > position) {
                LiveRankingListType rankingListType = rankingListTypes.get(position);
                if ("follow".equals(rankingListType.getName())) {
                    //清除直播提醒标记
                    SharePreferenceHelper.getInstance().setValue("common_key_live_notice",0);
                    //通知直播提醒状态已变化
                    EventMsgManager.getInstance().sendEvent(new MessageEvent<>("EVENT_CODE_0048"));
                }
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        cancelTimer();
    }

    /**
     * Only a LiveListFragment page is refreshed; a FamilyFragment page or a missing adapter leaves
     * this call with no effect.
     */
    public void refresh() {
        if (mPager != null && mFindPagerAdapter != null) {
            if (mFindPagerAdapter.getItem(mPager.getCurrentItem()) instanceof LiveListFragment) {
                LiveListFragment mLiveListFragment = (LiveListFragment) mFindPagerAdapter.getItem(mPager.getCurrentItem());
                mLiveListFragment.refresh();
            }
        }

    }

    /**
     * 排行榜、tab列表
     */
    private void executeRequestRankingListTypeTask() {
        // Used by the reload path when no usable cached tab list exists. The list is rebuilt in
        // rankingListTypeTaskCallback, not here.
        RequestRankingListTypeTask requestRankingListTypeTask = new RequestRankingListTypeTask();
        requestRankingListTypeTask.setCallBack(rankingListTypeTaskCallback);
        requestRankingListTypeTask.execute();
    }


    /**
     * Turns each LiveRankingListType into a page: the tab title comes from getTitle, and the
     * fragment is chosen from getName.
     */
    private class FindPagerAdapter extends BaseFragmentPagerAdapter<LiveRankingListType> {

        public FindPagerAdapter(FragmentActivity fragmentActivity) {
            super(fragmentActivity);
        }

        @Override
        public CharSequence getPageTitle(int position, LiveRankingListType liveRankingTypeEntity) {
            return liveRankingTypeEntity.getTitle();
        }

        @Override
        public Fragment generateFragment(int position, LiveRankingListType liveRankingTypeEntity) {
            Fragment liveListfragment;
            Bundle bundle = new Bundle();

            // The name and column count are passed in the fragment arguments, so each page knows
            // which list it shows and how many columns to lay out.
            String name = liveRankingTypeEntity.getName();
            bundle.putString("KEY_LIVE_NAME", name);
            bundle.putInt("KEY_LIVE_COLNUM", liveRankingTypeEntity.getColnum());

            Class<? extends Fragment> clazz;
            // Only the exact name "family" gets a FamilyFragment. Every other name, including
            // "follow" and null, gets a LiveListFragment.
            if ("family".equals(name)) {
                clazz = FamilyFragment.class;
            } else {
                clazz = LiveListFragment.class;
            }
            // The last argument is true only for position 0, so only the first page is created
            // with that flag set.
            liveListfragment = BasePagerFragment.newInstance(mContext, clazz, bundle, position == 0);
            return liveListfragment;
        }

    }

    private void initView() {

        // The back icon exists only when the screen was opened with a non-zero isFirstPage; with 0
        // it stays hidden and onKeyDown handles back instead.
        if (isFirstPage != 0) {
            iv_live_back_icon = (ImageView) findViewById(R.id.iv_live_back_icon);
            iv_live_back_icon.setOnClickListener(v -> finish());
            iv_live_back_icon.setVisibility(View.VISIBLE);
        }
        commonTitleView = (CommonTitleView) findViewById(com.talraro.jy.R.id.commonTitleView);
        commonTitleView.getIv_left().setVisibility(View.GONE);
        commonTitleView.getIvRightSub().setVisibility(View.VISIBLE);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) commonTitleView.getIvRightSub().getLayoutParams();
        params.topMargin = getResources().getDimensionPixelSize(R.dimen.live_right_margin);
        commonTitleView.getIvRightSub().setImageResource(R.drawable.btn_list_top_ranking);
        commonTitleView.getIvRightSub().setOnClickListener(this);

        commonTitleView.getIv_right().setVisibility(View.VISIBLE);
        RelativeLayout.LayoutParams iv_right_params = (RelativeLayout.LayoutParams) commonTitleView.getIv_right().getLayoutParams();
        iv_right_params.topMargin = getResources().getDimensionPixelSize(R.dimen.live_right_margin);
        commonTitleView.getIv_right().setImageResource(R.drawable.btn_list_top_living_right);
        commonTitleView.getIv_right().setOnClickListener(this);

        rel_live_list_empty = (RelativeLayout) findViewById(R.id.rel_live_list_empty);
        rel_live_list_empty.setOnClickListener(this);
        tv_reload = (TextView) findViewById(R.id.tv_reload);
        tv_reload.setOnClickListener(this);
        tv_msg_empty = (TextView) findViewById(R.id.tv_msg_empty);
        tv_msg_empty.setText("数据加载失败");
        iv_msg_empty = (ImageView) findViewById(R.id.iv_msg_empty);
        iv_msg_empty.setImageResource(R.drawable.ms_message_empty);

        mPager = (ViewPager) findViewById(R.id.pager_find);
        // Keeps two pages on each side of the current one alive, so switching between nearby tabs
        // does not recreate their fragments.
        mPager.setOffscreenPageLimit(2);
        addOnPageChangeListener();

    }

    private void addOnPageChangeListener() {
        mPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                // The position is checked against the list size before indexing, because the
                // listener can fire while the list is null or shorter.
                if (rankingListTypes != null && rankingListTypes.size() > position) {
                    LiveRankingListType rankingListType = rankingListTypes.get(position);
                    //滑动到关注tab时清除红点
                    if ("follow".equals(rankingListType.getName())) {
                        int count = commonTitleView.getTab_layout().getTabCount();
                        TabLayout.Tab tab = commonTitleView.getTab_layout().getTabAt(position);
                        if (count > position && tab != null && tab.getCustomView() instanceof CustomTabItemView) {
                            CustomTabItemView view = (CustomTabItemView) tab.getCustomView();
                            // The flag is cleared and the event posted only when the dot was
                            // actually showing, so returning to "follow" with no dot posts
                            // nothing.
                            if (view.getIv_red_point().getVisibility() == View.VISIBLE) {
                                view.getIv_red_point().setVisibility(View.GONE);
                                //清除直播提醒标记
                                SharePreferenceHelper.getInstance().setValue("common_key_live_notice",0);
                                //通知直播提醒状态已变化
                                EventMsgManager.getInstance().sendEvent(new MessageEvent<>("EVENT_CODE_0048"));
                            }
                        }
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void startTimer() {
        // Cancelling first means repeated onResume calls never leave an older timer running next
        // to the new one.
        cancelTimer();
        mTimer = new Timer();
        mTimerTask = new TimerTask() {
            @Override
            public void run() {
                Intent intent = new Intent(BoardCastContacts.ACTION_LIVE_REQUEST_LIVE_LIST);
                intent.putExtra("index", 1);
                ApplicationBase.ctx.sendBroadcast(intent);
            }
        };
        // Zero delay, then a 60 * 1000 ms period: the first broadcast goes out at once and the
        // next ones follow every 60 seconds. The run method executes on the Timer's background
        // thread, not on the main thread.
        mTimer.schedule(mTimerTask, 0, 60 * 1000);
    }

    private void cancelTimer() {
        if (mTimer != null) {
            // Exceptions from cancelling are ignored so the references are still cleared below.
            try {
                mTimer.cancel();
            } catch (Exception e) {
            }
            mTimer = null;
        }
        if (mTimerTask != null) {
            try {
                mTimerTask.cancel();
            } catch (Exception e) {
            }
            mTimerTask = null;
        }

    }

    /**
     * 注册广播
     */
    private void registerBroadcast() {
        // Only these two actions reach mBroadcastReceiver; the live-list request broadcasts this
        // class sends are not in the filter.
        IntentFilter intfilter = new IntentFilter();
        intfilter.addAction(BoardCastContacts.DYNAMIC_MAINTAB_NEW_RED);
        intfilter.addAction(BoardCastContacts.LIVE_REFRESH);
        registerReceiver(mBroadcastReceiver, intfilter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check makes a second onDestroy skip unregistering. Nulling the field is what
        // makes a late task callback stop inside initRankListType.
        if (mBroadcastReceiver != null) {
            unregisterReceiver(mBroadcastReceiver);
            mBroadcastReceiver = null;
        }
    }


    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
    }

    private void initRankListType() {
        // A request can finish after onDestroy; returning here keeps that callback from touching
        // the pager and views of a destroyed activity.
        if (mBroadcastReceiver == null) {
            return;
        }
        // A null or empty result means nothing was cached or parsed; that shows the empty view
        // with its reload button instead of the tabs.
        rankingListTypes = getRankingListType();
        if (rankingListTypes != null && rankingListTypes.size() > 0) {
            rel_live_list_empty.setVisibility(View.GONE);

            // A new adapter is created on each rebuild, replacing any earlier pages with ones
            // built from the freshly parsed list.
            mFindPagerAdapter = new FindPagerAdapter(this);
            mFindPagerAdapter.setTypeList(rankingListTypes);
            mPager.setAdapter(mFindPagerAdapter);

            commonTitleView.getTab_layout().setVisibility(View.VISIBLE);
            commonTitleView.getTab_layout().setupWithViewPager(mPager);
            // Runs after setupWithViewPager so the custom tab views apply to tabs created from the
            // adapter's titles; canShowFocusLiveRedDot later looks for CustomTabItemView on these
            // tabs.
            commonTitleView.customTabLayoutNew(rankingListTypes);

            // Selecting the default page comes before the red-dot check, which depends on
            // mPager.getCurrentItem().
            mPager.setCurrentItem(getDefaultItem());

            //【语音】未读直播提醒红点提示
            int intValue = SharePreferenceHelper.getInstance().getIntValue("common_key_live_notice");
            // A stored flag of 1 means an unread notice is pending. Any other value, including an
            // unset one, shows no dot.
            if (intValue == 1) {
                canShowFocusLiveRedDot();
            }
        } else {
            rel_live_list_empty.setVisibility(View.VISIBLE);
            tv_reload.setVisibility(View.VISIBLE);
        }
    }

    /*获取默认tab的下标*/
    private int getDefaultItem() {
        // The first entry with is_default equal to 1 wins, and 0 is used when none has it.
        // Example: for tabs [hot, follow(is_default 1), new(is_default 1)], the loop stops at i =
        // 1 and returns 1.
        int position = 0;
        for (int i = 0; i < rankingListTypes.size(); i++) {
            LiveRankingListType rankingListType = rankingListTypes.get(i);
            if (1 == rankingListType.getIs_default()) {
                position = i;
                break;
            }
        }
        return position;
    }

    /**
     * 获取直播的tablist
     */
    private List<LiveRankingListType> getRankingListType() {
        String liveList = AppData.getStringData("live_tabs", "");
        List<LiveRankingListType> rankingListTypes = null;
        // Empty cached text returns null and skips Gson. A non-empty string is parsed into the
        // list type captured by the TypeToken.
        if (!StringUtil.stringEmpty(liveList)) {
            rankingListTypes = Globals.gson.fromJson(liveList, new
                    TypeToken<List<LiveRankingListType>>() {
                    }.getType());
        }
        return rankingListTypes;
    }

    /**
     * 打开视频房间
     */
    private void intentToLiveRoom() {
        // When the BeautyDownloadManager check reports that a download is needed,
        // UpLoadingActivity opens instead of the streaming room. Otherwise CapStreamingActivity
        // opens with role 1.
        if (!BeautyDownloadManager.getInstance().checkNeedDownload()) {
            Intent mIntent = new Intent(FindActivityNew.this, CapStreamingActivity.class);
            mIntent.putExtra("role", 1);
            startActivity(mIntent);
        } else {
            Intent mIntent = new Intent(FindActivityNew.this, UpLoadingActivity.class);
            startActivity(mIntent);
        }
    }

    @Override
    public void onClick(View v) {
        // The handler is set on the right icon, the right sub icon, the reload text and the empty
        // layout. A click on the empty layout falls to default and does nothing.
        switch (v.getId()) {

            case R.id.iv_right2:
                MsABControl.startIndexActivityRank(this, "");
                break;
            case R.id.iv_right:
                handleLive();
                break;
            case R.id.tv_reload:
                rel_live_list_empty.setVisibility(View.GONE);
                rankingListTypes = getRankingListType();
                // The cached list is rebuilt at once only when ApplicationBase.isGkSucc is set and
                // the cache parses to a non-empty list. Otherwise the list is requested again, and
                // rankingListTypeTaskCallback rebuilds it when the task finishes.
                if (ApplicationBase.isGkSucc && rankingListTypes != null && rankingListTypes.size() > 0) {
                    initRankListType();
                } else {
                    executeRequestRankingListTypeTask();
                }
                break;

            default:
                break;
        }
    }

    /**
     * 点击直播没认证逻辑
     */
    private void handleLive() {
        // The live-verify broadcast goes out at once when "first_live" is empty or the
        // announcement was already accepted ("first_live_show" is "1").
        String first_live = AppData.getStringData("first_live", "");
        String first_live_show = AppData.getStringData("first_live_show", "");
        if (TextUtils.isEmpty(first_live) || "1".equals(first_live_show)) {
            // 直接跳转看直播
            ApplicationBase.ctx.sendBroadcast(new Intent(BoardCastContacts.ACTION_LIVE_VERTIFY));
        } else {
            AnnounceDialog announceDialog = new AnnounceDialog(this);
            announceDialog.setOnAnnounceDialogListener(new AnnounceDialog.OnAnnounceDialogListener() {
                @Override
                public void ensuer() {
                    // 跳转看直播
                    ApplicationBase.ctx.sendBroadcast(new Intent(BoardCastContacts.ACTION_LIVE_VERTIFY));
                    // Saving "1" after confirming makes later taps skip the dialog. Cancelling
                    // saves nothing, so the dialog appears again next time.
                    AppData.setStringData("first_live_show", "1");
                }

                @Override
                public void cancel() {

                }
            });
            announceDialog.show(first_live);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 1 is handled. With both permissions granted the room opens. The
        // microphone is checked before the camera, so when both are denied only the microphone
        // explanation is shown.
        if (requestCode == 1)
            if ((PermissionUtil.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) &&
                    (PermissionUtil.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED)) {
                intentToLiveRoom();
            } else if (PermissionUtil.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                Intent intent = new Intent(this, AlertDialogActivity.class);
                intent.putExtra("from", "MainTabActivity");
                intent.putExtra("title", "权限申请");
                intent.putExtra("content", "果果需要获取麦克风权限，才能语音/视频。\n\n请在设置-应用-果果-权限中开启相关权限");
                intent.putExtra("ok_text", "去设置");
                startActivity(intent);
            } else if (PermissionUtil.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                Intent intent = new Intent(this, AlertDialogActivity.class);
                intent.putExtra("from", "MainTabActivity");
                intent.putExtra("title", "权限申请");
                intent.putExtra("content", "果果需要获取照相机权限。\n\n请在设置-应用-果果-权限中开启相关权限");
                intent.putExtra("ok_text", "去设置");
                startActivity(intent);
            }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // With isFirstPage 0, the back key sends the app to the background and is consumed, so
            // the activity is not finished. Otherwise the default back handling runs.
            if (isFirstPage == 0) {
                AppTool.runOnBackgroudByBackKey(this);
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent<Object> messageEvent) {
        super.onMessageEvent(messageEvent);
        String code = messageEvent.getCode();
        // Only EVENT_CODE_0048 is handled here; every other code goes only to the base class
        // above.
        switch (code) {
            case "EVENT_CODE_0048":
                //【语音】未读直播提醒红点提示
                int intValue = SharePreferenceHelper.getInstance().getIntValue("common_key_live_notice");
                // When canShowFocusLiveRedDot clears the flag, it posts this same event again; on
                // that second delivery the flag reads 0, so the event does not repeat endlessly.
                if (intValue == 1) {
                    canShowFocusLiveRedDot();
                }
                break;
        }
    }

    //当前不是在关注tab下，展示红点
    private void canShowFocusLiveRedDot() {
        //当前是否在关注页面
        if (rankingListTypes != null && mPager != null && commonTitleView != null) {
            // On the "follow" page the dot is never shown. The notice is cleared only while
            // ismOnTop() holds, so an event received in the background keeps the flag for
            // curPageInFollow to clear on resume.
            int position = mPager.getCurrentItem();
            if (rankingListTypes.size() > position) {
                LiveRankingListType rankingListType = rankingListTypes.get(position);
                if ("follow".equals(rankingListType.getName())) {
                    //页面在前台时清除直播提醒标记
                    if (ismOnTop()){
                        SharePreferenceHelper.getInstance().setValue("common_key_live_notice",0);
                        //通知直播提醒状态已变化
                        EventMsgManager.getInstance().sendEvent(new MessageEvent<>("EVENT_CODE_0048"));
                    }
                    return;
                }
            }

            // Walks the tabs in order and shows the dot on the first one whose list entry is named
            // "follow". This relies on tab i and rankingListTypes.get(i) describing the same page.
            int count = commonTitleView.getTab_layout().getTabCount();
            if (count > 0) {
                for (int i = 0; i < count; i++) {
                    TabLayout.Tab tab = commonTitleView.getTab_layout().getTabAt(i);
                    if (tab != null && tab.getCustomView() != null && tab.getCustomView() instanceof CustomTabItemView) {
                        CustomTabItemView view = (CustomTabItemView) tab.getCustomView();
                        if (rankingListTypes.size() > i) {
                            LiveRankingListType rankingListType = rankingListTypes.get(i);
                            //在关注tab上显示红点
                            if ("follow".equals(rankingListType.getName())) {
                                view.getIv_red_point().setVisibility(View.VISIBLE);
                                return;
                            }
                        }
                    }
                }
            }
        }

    }


}

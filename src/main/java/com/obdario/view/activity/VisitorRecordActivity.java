/*
 * Shows a screen with two pages of visit records in a ViewPager: index 0 holds VisitMeFragment and
 * index 1 holds MyVisitFragment. The tab headers, the click listener and onPageSelected all assume
 * that order. The activity also plays a user's voice clip: playUserVoice stores the path and
 * position first, may ask the server through async task 8601, and replays them in doAfterAscTask
 * when the answer is errno 0. Empty-state views show the static visit counts with the number
 * highlighted, choosing the VIP or non-VIP layout.
 */
package com.obdario.view.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.rensavio.obdario.commonlibrary.helper.eventbus.BindEventMsg;
import com.rensavio.obdario.commonlibrary.helper.eventbus.MessageEvent;
import com.rensavio.obdario.commonlibrary.view.button.CommonButton;
import com.google.gson.Gson;
import com.obdario.R;
import com.obdario.chat.entity.DialogButton;
import com.obdario.common.MajiabaoConfig;
import com.obdario.common.display.CircleBitmapDisplayer;
import com.obdario.common.util.FileManager;
import com.obdario.common.util.OperateJson;
import com.obdario.common.util.StringUtil;
import com.obdario.common.view.CommonTitleView;
import com.obdario.control.dialogs.MyToast;
import com.obdario.control.init.AppData;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.MediaManager;
import com.obdario.control.tools.TagDialogButton;
import com.obdario.me.fragment.MyVisitFragment;
import com.obdario.me.fragment.VisitMeFragment;
import com.obdario.model.entity.VisitorEntity;
import com.obdario.model.net.FileDownloader;
import com.obdario.nearby.asynctask.RelateSignSoundAsynctask;
import com.obdario.nearby.interfaces.IAscTaskCallBack;
import com.obdario.view.BaseActivity;
import com.obdario.view.pager.BaseFragmentPagerAdapter;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.milenex.manager.MessageSoundManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * 访问记录
 */
@BindEventMsg
public class VisitorRecordActivity extends BaseActivity implements ViewPager.OnPageChangeListener, IAscTaskCallBack {

    private CommonTitleView commonTitleView;
    private TextView tv_visitorme, tv_myvisitor;
    private ViewPager mPager;   // 页卡内容
    static VisitorEntity entity;
    ImageView img_no_visitor_head;
    /**
     * Fragments in pager order; index 0 is the visitors-of-me page and index 1 the my-visits page,
     * matching the setCurrentItem calls and the branches in onPageSelected.
     */
    List<Fragment> views = new ArrayList<>();
    private TextView tv_make_friend;
    private TextView tv_keep_online;

    /**
     * Voice player; its listener is set in onCreate and set again before each playback in
     * playAudio.
     */
    private MessageSoundManager manager = new MessageSoundManager();
    /**
     * Round avatar options: the default header shows while loading and on failure, and the bitmap
     * is cached in memory and on disk and scaled exactly to the view.
     */
    private DisplayImageOptions userRoundOptions = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.ms_common_def_header)
            .showImageOnFail(R.drawable.ms_common_def_header).cacheInMemory(true)
            .cacheOnDisc(true).displayer(new CircleBitmapDisplayer())
            .imageScaleType(ImageScaleType.EXACTLY)
            .build();

    /**
     * Index of the page last reported by onPageSelected; it starts at 0 to match the pager's first
     * page.
     */
    private int nowPage = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vistore_record);
        // Read before initTitle, which uses it; a missing or empty extra falls back to the default
        // title.
        title = getIntent().getStringExtra("title");
        initTitle();
        tv_visitorme = (TextView) findViewById(R.id.tv_visitor_me);
        tv_make_friend = (TextView) findViewById(R.id.tv_make_friend);
        tv_make_friend.setText(MajiabaoConfig.getTextConfig().getMsDictionary());
        tv_keep_online = (TextView) findViewById(R.id.tv_keep_online);
        tv_keep_online.setText(MajiabaoConfig.getTextConfig().getMsKeepOnLine());
        tv_myvisitor = (TextView) findViewById(R.id.tv_me_visitor);
        img_visitorme = (ImageView) findViewById(R.id.img_visitor_me);
        img_myvisitor = (ImageView) findViewById(R.id.img_me_visitor);
        img_no_visitor_head = (ImageView) findViewById(R.id.img_no_visitor_head);
        layout_my_visitor = (RelativeLayout) findViewById(R.id.layout_my_visitor);
        layout_visitor_me = (RelativeLayout) findViewById(R.id.layout_visitor_me);
        // Both header areas only switch the pager; the tab look then changes through
        // onPageSelected.
        layout_my_visitor.setOnClickListener(onClickListener);
        layout_visitor_me.setOnClickListener(onClickListener);
        layout_no_visitor_view = (RelativeLayout) findViewById(R.id.layout_no_visitor_view);
        layout_vip_visitor_null = (LinearLayout) findViewById(R.id.layout_vip_visitor_null);
        layout_visitor_null = (LinearLayout) findViewById(R.id.layout_visitor_null);
        tv_visitor_name = (TextView) findViewById(R.id.tv_visitor_name);
        tv_visitor_desc1 = (TextView) findViewById(R.id.tv_visitor_desc1);
        tv_visitor_desc = (TextView) findViewById(R.id.tv_visitor_desc);
        btn_VipList = (CommonButton) findViewById(R.id.btn_VipList);
        findViewById(R.id.btn_VipList).setOnClickListener(onClickListener);

        // The pager must be bound before getPageListView, which sets its adapter and listener on
        // it.
        mPager = (ViewPager) findViewById(R.id.pager);
        getPageListView();
        getVisitorList();

        // Registers the callback so playback state changes reach mHandler.
        manager.m_messageSoundListener = soundCallBack;
    }

    private void getVisitorList() {

    }

    private String title;

    private void initTitle() {
        commonTitleView = findViewById(com.talraro.jy.R.id.commonTitleView);
        commonTitleView.getTv_title().setVisibility(View.VISIBLE);
        // For example, an intent without a "title" extra shows "访问记录".
        commonTitleView.getTv_title().setText(TextUtils.isEmpty(title)?"访问记录":title);
        commonTitleView.getIv_left().setVisibility(View.VISIBLE);
        commonTitleView.getIv_left().setImageResource(R.drawable.selector_return_icon);

        commonTitleView.getIv_left().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The back arrow goes through finish(), so any playing audio is stopped as well.
                finish();
            }
        });
    }

    /**
     * 获取页面列表.
     */
    public void getPageListView() {

        LayoutInflater mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Adding order fixes the page index of each fragment.
        views.add(new VisitMeFragment());
        views.add(new MyVisitFragment());

        adapter = new VisitorPagerAdapter(VisitorRecordActivity.this);
        adapter.setTypeList(views);
        mPager.setAdapter(adapter);
        // This activity gets page changes so it can restyle the tab headers.
        mPager.setOnPageChangeListener(this);

    }

    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // layout_my_visitor selects page 1 and layout_visitor_me selects page 0; other ids are
            // ignored.
            int id = v.getId();
            if (id == R.id.layout_my_visitor) {
                mPager.setCurrentItem(1);
            } else if (id == R.id.layout_visitor_me) {
                mPager.setCurrentItem(0);
            }
        }
    };

    int type = 0;

    /**
     * 播放用户语音
     *
     * @param path
     * @param position
     * @param userId
     */
    public void playUserVoice(String path, int position, String userId) {
        // An empty path returns before the stored playback state is touched, so an earlier clip's
        // path and position remain.
        if (StringUtil.stringEmpty(path)) {
            return;
        } else {
            // Kept in fields because with the server check the clip is played later, from
            // doAfterAscTask.
            m_playPath = path;
            m_position = position;
            // Only the exact stored value "1" starts the server check; the default "0" or any
            // other value plays at once.
            String verifySign = AppData.getStringData("check_signsound","0");
            if(StringUtil.stringNotEmpty(verifySign) && verifySign.equals("1")){
                getServiceCheckSign(userId);
            }else{
                downOrPlayVoice(path,position);
            }
        }

    }

    private void getServiceCheckSign(String userId){
        String[] paramValus = {userId};
        // Task id 8601 is how doAfterAscTask tells this result from the visitor list tasks 0 and
        // 1.
        new RelateSignSoundAsynctask(this, 8601)
                .execute(paramValus);
    }

    private void downOrPlayVoice(String path, int position) {
        int downType = type;
        // The download runs only for a non-empty path, while checkSHowPlayToast runs either way.
        if (StringUtil.stringNotEmpty(path)) {
            DownMusic(path, mHandler);
        }
        checkSHowPlayToast();
    }

    private String m_playPath;
    private int m_position;

    /********************** 播放声音* *****************/
    /**
     * 下载音频文件
     */
    public void DownMusic(final String m_path, final Handler m_handler) {
        // 生成文件名
        String SaveFileName = MediaManager.getFileNameNotExt(m_path);
        // The local file is AUDIO_PATH plus "/" plus the name returned by getFileNameNotExt, and
        // this path is used both as the download target and as the value posted to the handler.
        String UserImagePath = FileManager.AUDIO_PATH + "/" + SaveFileName;
        // Any path that does not start with "http" (so "https" links still download) is treated as
        // already local. Message 2023 is posted at once with the computed local path, not the
        // given path.
        if (!m_path.startsWith("http")) {
            Message msg = Message.obtain();
            msg.what = 2023;
            msg.obj = UserImagePath;
            m_handler.sendMessage(msg);
        } else {
            // The downloader gets the same handler, so its progress and result go to the caller's
            // handler.
            FileDownloader fd = new FileDownloader(m_path, m_handler);
            fd.setDownFileUrl(m_path);
            fd.setSavePath(UserImagePath);
            fd.downFile();
        }
    }

    public void stopPlayAudio() {
        // Returns quietly if the player is gone; otherwise it stops internal playback and sets the
        // play mode back to true.
        if (manager == null) {
            return;
        }
        manager.stopSoundByInternal();
        manager.setPlayModel(true);
    }


    public void playAudio(String localPath) {
        // Play mode and listener are set before playback starts so the first state events reach
        // soundCallBack.
        manager.setPlayModel(true);
        manager.m_messageSoundListener = soundCallBack;
        manager.playSoundByInternal(localPath);
        setSpeakOn(true);
        checkSHowPlayToast();
    }

    ImageView img_visitorme, img_myvisitor;

    public void showVisitors(int p) {
    }

    /**
     * Returns false when there is no nobility info or its level is null, empty or "0". Any other
     * level string, for example "3", counts as VIP. It reads the static ApplicationBase.userInfo,
     * which must not be null.
     */
    public boolean checkVip() {
        if (ApplicationBase.userInfo.getNobility_info() == null) {
            return false;
        } else {
            if (StringUtil.stringEmpty(ApplicationBase.userInfo.getNobility_info().getNobility_level()) || ApplicationBase.userInfo.getNobility_info().getNobility_level().equals("0")) {
                return false;
            } else {
                return true;
            }
        }
    }

    public void showVipView() {
        // Shows the VIP empty layout with the second description line and hides the regular one.
        layout_no_visitor_view.setVisibility(View.VISIBLE);
        layout_vip_visitor_null.setVisibility(View.VISIBLE);
        layout_visitor_null.setVisibility(View.GONE);
        tv_visitor_desc1.setVisibility(View.VISIBLE);
        tv_visitor_name.setText("Hi," + ApplicationBase.userInfo.getNickname());

    }

    /**
     * Shows the non-VIP empty layout. With p equal to 1 the text uses visitorMeNum; any other p
     * uses myVisitorNum.
     */
    public void showNoVipView(int p) {
        layout_no_visitor_view.setVisibility(View.VISIBLE);
        tv_visitor_name.setText("Hi," + ApplicationBase.userInfo.getNickname());
        layout_vip_visitor_null.setVisibility(View.GONE);
        layout_visitor_null.setVisibility(View.VISIBLE);
        tv_visitor_desc.setVisibility(View.VISIBLE);
        if (p == 1) {
            // With visitorMeNum "12" the text is "有12人来看过你", and the span from 1 to 3 colors "12"
            // after the one leading character.
            tv_visitor_desc.setText("有" + visitorMeNum + "人来看过你");
            // The builder is built from plain text, so the span offsets count characters of the
            // string just set.
            SpannableStringBuilder builder = new SpannableStringBuilder(tv_visitor_desc.getText().toString());
            ForegroundColorSpan Span = new ForegroundColorSpan(getResources().getColor(R.color.redTxt));
            builder.setSpan(Span, 1, visitorMeNum.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv_visitor_desc.setText(builder);
        } else {
            tv_visitor_desc.setText("你看过" + myVisitorNum + "人");
            SpannableStringBuilder builder = new SpannableStringBuilder(tv_visitor_desc.getText().toString());
            ForegroundColorSpan Span = new ForegroundColorSpan(getResources().getColor(R.color.redTxt));
            // "你看过" is three characters, so with myVisitorNum "5" the span covers 3 to 4, the
            // number alone.
            builder.setSpan(Span, 3, myVisitorNum.length() + 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv_visitor_desc.setText(builder);
        }
        tv_visitor_desc1.setVisibility(View.GONE);
    }

    RelativeLayout layout_no_visitor_view;
    TextView tv_visitor_name, tv_visitor_desc1, tv_visitor_desc;
    CommonButton btn_VipList;
    LinearLayout layout_vip_visitor_null, layout_visitor_null;

    /**
     * Static counts kept as strings; their lengths give the span ends in showNoVipView, so they
     * must hold only the number's characters.
     */
    public static String myVisitorNum = "0";
    public static String visitorMeNum = "0";

    RelativeLayout layout_visitor_me, layout_my_visitor;

    VisitorPagerAdapter adapter;


    @Override
    public void dobeforeAscTask(int taskID, Map<String, Object> parm) {

    }

    @Override
    public void doInAscTask(int taskID, Map<String, Object> parm) {
    }

    @Override
    public void doAfterAscTask(int taskID, Map<String, Object> m_paramsMap) {
        // Visitor lists from tasks 0 and 1 are posted to mHandler with the task id as the message
        // what.
        if (taskID == 0) {
            ArrayList<VisitorEntity> m_listInfo = (ArrayList<VisitorEntity>) m_paramsMap.get("list");
            sendMessage(0, m_listInfo);
        } else if (taskID == 1) {
            ArrayList<VisitorEntity> visitorMes = (ArrayList<VisitorEntity>) m_paramsMap.get("list");
            sendMessage(1, visitorMes);
        } else if (taskID == 8601) {            // 语音签名校验结果
            String result = (String) m_paramsMap.get("result");
            // A missing or empty server reply ends quietly, with no playback and no toast.
            if( StringUtil.stringEmpty(result)){
                return;
            }
            try {
                JSONObject jsonRoot = OperateJson.ReadJsonString(result, false);

                if (jsonRoot != null) {

                    // optInt gives 0 when "errno" is absent, so a reply without that key also
                    // counts as passed.
                    int errno = jsonRoot.optInt("errno");
                    if (errno == 0) {
                        // Plays the path and position stored by playUserVoice before the check
                        // started.
                        downOrPlayVoice(m_playPath, m_position);
                    }else{
                        String dialogStr = jsonRoot.optString("dialog");
                        // The "dialog" field is itself a JSON string parsed with Gson; if parsing
                        // yields null, nothing is shown.
                        DialogButton dialog = new Gson().fromJson(dialogStr, DialogButton.class);
                        if (dialog != null) {
                            new TagDialogButton().operateDialogButton(VisitorRecordActivity.this, 0, "", dialog);
                        }
                    }
                }

            } catch (Exception e) {
                // Any failure while reading or handling the reply, including Gson parsing, shows
                // the network error toast.
                e.printStackTrace();
                MyToast.SystemToast(VisitorRecordActivity.this, "网络异常，请检查网络", 1);
            }
        }
    }

    @Override
    public void doWhenCancelAscTask(int taskID, Map<String, Object> parm) {

    }

    /**
     * Pages come straight from the list passed to setTypeList; generateFragment returns the stored
     * fragment unchanged and no page titles are given.
     */
    private class VisitorPagerAdapter extends
            BaseFragmentPagerAdapter<Fragment> {
        public VisitorPagerAdapter(FragmentActivity activity) {
            super(activity);
        }

        @Override
        public CharSequence getPageTitle(int position, Fragment fragment) {
            return null;
        }

        @Override
        public Fragment generateFragment(int position, Fragment fragment) {
            return fragment;
        }
    }

    public void sendMessage(int what, Object obj) {
        Message message = new Message();
        message.what = what;
        message.obj = obj;
        // The message what is the task id or code chosen by the caller.
        mHandler.sendMessage(message);
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    @Override
    public void onPageScrolled(int position, float x, int y) {
    }

    @Override
    public void onPageSelected(int pos) {
        nowPage = pos;
        if (pos == 0) {
            // The selected header gets the common_loading color and its indicator image; the other
            // gets theme_999999 with its indicator hidden.
            tv_visitorme.setTextColor(getResources().getColor(R.color.common_loading));
            tv_myvisitor.setTextColor(getResources().getColor(R.color.theme_999999));
            img_visitorme.setVisibility(View.VISIBLE);
            img_myvisitor.setVisibility(View.GONE);
        } else {
            tv_visitorme.setTextColor(getResources().getColor(R.color.theme_999999));
            tv_myvisitor.setTextColor(getResources().getColor(R.color.common_loading));
            img_visitorme.setVisibility(View.GONE);
            img_myvisitor.setVisibility(View.VISIBLE);

        }
        showVisitors(pos);
    }

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    /**
     * 此函数负责监听 语音播放情况
     */
    private MessageSoundManager.iMessageSoundCallBack soundCallBack = new MessageSoundManager.iMessageSoundCallBack() {

        @Override
        public void TrackEventActivated(
                MessageSoundManager.MessageSoundTrack pMessageSoundTrack,
                int StreamState) {
            // States -1 and 2 post message 25 carrying the state in arg1, state 1 posts message 26
            // with no data, and any other state is ignored.
            if (StreamState == -1 || StreamState == 2) {

                Message msg = new Message();
                msg.what = 25;
                msg.arg1 = StreamState;
                if (mHandler != null) {
                    mHandler.sendMessage(msg);
                }
            } else if (StreamState == 1) {
                Message msg = new Message();
                msg.what = 26;
                mHandler.sendMessage(msg);

            }
        }

        @Override
        public void TrackTimerChange(
                MessageSoundManager.MessageSoundTrack pMessageSoundTrack,
                long mSectionBuffer, float mSectionTime) {
            // 播放中回调
        }

        @Override
        public void RecordEventActivated(
                MessageSoundManager.MessageSoundRecord pMessageSoundRecord,
                boolean isSucess) {

        }

        @Override
        public void RecordTimerChange(
                MessageSoundManager.MessageSoundRecord pMessageSoundRecord,
                long mSectionBuffer, float mSectionTime) {

        }
    };

    @Override
    public void finish() {
        super.finish();
        // Stopping audio here covers the back button and the title arrow, since both call finish.
        stopPlayAudio();
    }

    @Override
    public void onBackPressed() {
        // Sends the back press through finish so audio is stopped too.
        finish();
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent<Object> event) {
        super.onMessageEvent(event);
        // Only event code "EVENT_CODE_0045" triggers a new load of the visitor list; other codes
        // are left to the base class.
        if ("EVENT_CODE_0045".equals(event.getCode())) {
            getVisitorList();
        }
    }
}

/*
 * Shows a pull-to-refresh list of chat rooms, first from the cached list and then paged from the
 * server, and opens a room when a row is tapped. Pulls, a 60-second staleness check in onResume
 * and a three-minute Timer all call getServerInfo, whose GetRoomListAsynctask reports back through
 * doAfterAscTask. The shared isLoadingData flag and offset steer these paths, and pulls and timer
 * ticks skip a request while the flag is set. onResume and onPause send join and quit messages for
 * room "1" and start and stop the timer. A broadcast receiver registered in onCreate updates the
 * highlighted room and the header avatar.
 */
package com.obdario.find.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.obdario.R;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.manager.ChatMessageManager;
import com.obdario.chatroom.activity.ChatRoomChatActivity;
import com.obdario.chatroom.activity.ChatRoomListActivity;
import com.obdario.chatroom.adapter.ChatRoomAdapter;
import com.obdario.chatroom.asynctask.GetRoomListAsynctask;
import com.obdario.chatroom.entity.ChatRoomEntity;
import com.obdario.common.activity.AlertDialogActivity;
import com.obdario.common.interfaces.FastCallBack;
import com.obdario.common.util.AppTool;
import com.obdario.common.util.StringUtil;
import com.obdario.common.view.pulltorefresh.library.PullToRefreshBase;
import com.obdario.common.view.pulltorefresh.library.PullToRefreshListView;
import com.obdario.control.init.AppData;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.dynamic.view.DynamicActivityNew;
import com.obdario.live.player.activity.PlaybackActivity;
import com.obdario.match.activity.BoySearchingActivity;
import com.obdario.model.constant.BoardCastContacts;
import com.obdario.nearby.interfaces.IAscTaskCallBack;
import com.obdario.nearby.parseJson.ParseServerInfo;
import com.obdario.user.dao.AppCacheDao;
import com.obdario.view.BaseActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.dorrerel.tools.SharePreferenceHelp;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 功能描述:在线聊天房类
 */

@Deprecated
public class FindActivity extends BaseActivity implements IAscTaskCallBack {
    /**
     * 业务ID 1、获取聊天室列表
     */
    public static final int GET_CHATROOM_LIST_ASYNCTASK = 1;
    private PullToRefreshListView chatroom_list = null;
    private ListView mListView = null;
    /**
     * The same list instance goes to ChatRoomAdapter in init, so doAfterAscTask clears and extends
     * it in place; getChatRoomCache may replace it only before init runs.
     */
    private List<ChatRoomEntity> chatroomList = new ArrayList<ChatRoomEntity>();
    private ChatRoomAdapter chatRoomAdapter = null;
    /**
     * Set when a request starts and cleared in doAfterAscTask; pull-down, pull-up and timer ticks
     * start no request while it is true.
     */
    private boolean isLoadingData = false;

    private static final String TAG = "ChatRoomListActivity";
    private static final Object LOCK = new Object();
    /**
     * Row offset of the page being requested; moves in steps of 20 and is rolled back by limit
     * when a later page fails or comes back empty.
     */
    private int offset = 0;
    private int limit = 20;
    protected String loginUserid = "";
    /**
     * Time of the last non-empty server response; it is 0 until then, so the first onResume always
     * loads.
     */
    private long reqTime = 0;

    //过去多长时间请求
    private static final long TIME_INTERVAL = 3 * 60 * 1000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_find);

        // Content is drawn under the status bar, so setHeadHeight pads the title bar to make room
        // for it.
        setRootViewFitsSystemWindows(false);
        getSystemBarTintManager().setStatusBarTintEnabled(false);

        userRoundOptions = new DisplayImageOptions.Builder()
                .displayer(new RoundedBitmapDisplayer(AppTool.dip2px(this, 4))) // 设置成圆角图片
                .showImageOnLoading(R.drawable.ms_common_def_header_square)
                .showImageOnFail(R.drawable.ms_common_def_header_square)
                .cacheInMemory(true)
                .cacheOnDisc(true).imageScaleType(ImageScaleType.EXACTLY)
                .build();

        // The login user id goes into join and quit messages; an empty value makes sendMessage
        // send nothing.
        loginUserid = SharePreferenceHelp.getInstance(
                ApplicationBase.ctx).getStringValue("userid");
        this.setHeadHeight();
        // Must run before init, which hands chatroomList to the adapter.
        getChatRoomCache();
        init();
        // Starts the three-minute timer; the repeat call in onResume does nothing while mTimer is
        // set.
        timeToRefresh();

        registerBroadcast();

        findViewById(R.id.btn_player).setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                // The intent is built and started on an AsyncTask executor thread, with a fixed
                // stream URL and playback extras.
                AsyncTask.execute(new Runnable() {
                    @Override
                    public void run() {
                        String playURL = "rtmp://live.example/livetest/stream2";
                        Intent intent = new Intent(FindActivity.this, PlaybackActivity.class);

                        intent.putExtra("videoPath",playURL);
                        intent.putExtra("roomName","1");
                        intent.putExtra("extCapture",false);
                        intent.putExtra("orientation",false);
                        startActivity(intent);

                    }
                });
            }
        });
    }


    /**
     * 注册广播
     */
    private void registerBroadcast() {
        // Both actions are handled in mBroadcastReceiver, which onDestroy unregisters.
        IntentFilter intfilter = new IntentFilter();
        intfilter.addAction(BoardCastContacts.ROOMLIST_NOTICE);
        intfilter.addAction(BoardCastContacts.DYNAMIC_NEW_OPREATE_ACTION);
        this.registerReceiver(mBroadcastReceiver, intfilter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The header shows the avatar stored under dynamic_new_avatar and hides when that value is
        // empty, for example after ll_found_track clears it.
        String avatar = AppData.getStringData("dynamic_new_avatar", "");
        if (!StringUtil.stringEmpty(avatar)) {
            rel_dynamic_new.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage(avatar, iv_dynamic_new, userRoundOptions);
        } else {
            rel_dynamic_new.setVisibility(View.GONE);
        }
        // Reloads page 0 when the last successful load is over 60 s old. Example: reqTime 100000
        // and now 170000 give 70000 > 60000, so the list reloads; with reqTime 0 this always holds
        // on the first resume.
        if (System.currentTimeMillis() - reqTime > 60 * 1000) {
            offset = 0;
            isLoadingData = true;
            getServerInfo();
        }
        //启动定时刷新
        timeToRefresh();
        // Type 13 is the join message; onPause sends the matching quit (14).
        sendMessage("", 13, "", 0);//发送 上线消息
    }

    /**
     * Sends a join (commType 13) or quit (14) message for chat room "1" on the "roomchat_1"
     * channel. Any other type, or an empty loginUserid, sends nothing. The message id is the user
     * id followed by the current millis, e.g. "42" and 123456789 give "42123456789".
     */
    private void sendMessage(String body, int commType, String fileName, long fileLength) {
        // The nickname stays empty when no user info is loaded.
        String showName = "";
        if(ApplicationBase.getUserInfo()!=null){
            showName = ApplicationBase.getUserInfo().getNickname();
        }
        if (!StringUtil.stringEmpty(loginUserid)) {
            String messageId = loginUserid
                    + String.valueOf(System.currentTimeMillis());

            if (commType == 13) {
                ChatMessage myMessage = ChatMessageManager.createMessage(loginUserid, "1",
                        showName, messageId, body, commType, fileName, fileLength,
                        0, "send");

                String textMessage_Modified = ChatMessageManager.createJoinChatRoomMessageTextJson(
                        myMessage, "0", "", "",
                        "", "", null);

                String tranType = "join_room";
                ChatMessageManager.sendMessage(tranType, textMessage_Modified, "roomchat_" + "1");
            } else if (commType == 14) {
                ChatMessage myMessage = ChatMessageManager.createMessage(loginUserid, "1",
                        showName, messageId, body, commType, fileName, fileLength,
                        0, "send");

                String textMessage = ChatMessageManager.createQuitChatRoomMessageTextJson(
                        myMessage);

                String tranType = "quit_room";
                ChatMessageManager.sendMessage(tranType, textMessage, "roomchat_" + "1");
            }

        }

    }

    /**
     * @todo 特殊处理透明状态栏
     */
    private void setHeadHeight() {
        View view = findViewById(R.id.public_titlebar_layout);
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // Adds the status bar height only when the tint manager reports a status bar, to match the
        // fits-system-windows change in onCreate.
        params.height += getSystemBarTintManager().isStatusBarAvailable() ? getStatusBarHeight(this) : 0;
        view.setLayoutParams(params);
    }

    private void init() {
        chatroom_list = (PullToRefreshListView) findViewById(R.id.chatroom_list);
        mListView = chatroom_list.getRefreshableView();
        // 头布局
        View view = View.inflate(this, R.layout.layout_find_head, null);
        rel_dynamic_new = view.findViewById(R.id.rel_dynamic_new);
        iv_dynamic_new = view.findViewById(R.id.iv_dynamic_new);
        // The header takes list position 0, and its item is null, so onItemClick returns early for
        // it.
        mListView.addHeaderView(view);
        chatroom_list.setShowIndicator(false);
        chatroom_list.setRefreshing(false);

        chatroom_list
                .setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
                    @Override
                    public void onPullDownToRefresh(
                            PullToRefreshBase<ListView> refreshView) {
                        // Pull-down is skipped while another request is in flight.
                        if (isLoadingData) {
                            chatroom_list.onRefreshComplete();
                            return;
                        }
                        isLoadingData = true;
                        // Pull-down reloads from the first page, and doAfterAscTask then replaces
                        // the list.
                        offset = 0;
                        getServerInfo();
                    }

                    @Override
                    public void onPullUpToRefresh(
                            PullToRefreshBase<ListView> refreshView) {

                        if (!isLoadingData) {
                            isLoadingData = true;
                            chatroom_list.setMode(PullToRefreshBase.Mode.BOTH);
                            chatroom_list.setRefreshing(true);
                            // Advances one page of 20 rows, e.g. offset 20 to 40; if that page
                            // fails or is empty, doAfterAscTask moves it back to 20.
                            offset += 20;
                            getServerInfo();
                        }
                    }
                });
        chatroom_list.setMode(PullToRefreshBase.Mode.BOTH);

        // The adapter holds this list reference, so later changes to chatroomList show after
        // notifyDataSetChanged.
        chatRoomAdapter = new ChatRoomAdapter(this, chatroomList, back);

        mListView.setAdapter(chatRoomAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ChatRoomEntity chatRoomEntity = (ChatRoomEntity) parent.getItemAtPosition(position);
                // The header row has no item, so taps on it end here; a row whose users is null
                // does nothing either.
                if (chatRoomEntity == null) return;
                if (chatRoomEntity.getUsers() != null) {


                    // A role above 0 skips the capacity check. Role, count and max are numeric
                    // strings, and parseInt throws NumberFormatException on anything else.
                    // Example: empty role, count "50", max "50" shows the full-room dialog, while
                    // count "49" opens the room.
                    if (!StringUtil.stringEmpty(chatRoomEntity.getRole()) &&
                            Integer.parseInt(chatRoomEntity.getRole()) > 0) {
                        intentToRoom(chatRoomEntity);
                    } else if (Integer.parseInt(chatRoomEntity.getUsers().getCount()) >= Integer.parseInt(chatRoomEntity.getUsers().getMax())) {
                        Intent intent = new Intent(FindActivity.this,
                                AlertDialogActivity.class);
                        intent.putExtra("from", "ChatRoomList");
                        intent.putExtra("title", "温馨提示");
                        intent.putExtra("content", "聊天室人满了，请稍后再试。");
                        intent.putExtra("ok_text", "我知道了");
                        FindActivity.this.startActivity(intent);
                    } else {
                        intentToRoom(chatRoomEntity);
                    }


                }
            }
        });
        mListView.setCacheColorHint(0);
        mListView.setDivider(null);
    }

    private void getChatRoomCache() {

        // Reads the cached list for the current user, so ApplicationBase.getUserInfo() must
        // already be set; an empty cache leaves the initial empty list.
        String chatRoomListStr = AppCacheDao.getInstance(ApplicationBase.getUserInfo().getUserid()).getChatroomList();
        AppLogs.PrintLog(TAG, "chatRoomListStr:" + chatRoomListStr);
        if (!StringUtil.stringEmpty(chatRoomListStr)) {
            chatroomList = (new ParseServerInfo()).parseChatRoomList(chatRoomListStr);
        }
    }

    private void getServerInfo() {
        AppLogs.PrintLog(TAG, "getServerInfo()");
        // Clears any room highlight set by a ROOMLIST_NOTICE broadcast.
        chatRoomAdapter.setRoomId("");
        // Passes offset, limit and a constant "0" as string arguments; the result comes back in
        // doAfterAscTask under task id 1, matching GET_CHATROOM_LIST_ASYNCTASK.
        new GetRoomListAsynctask(this)
                .execute(new String[]{offset + "", limit + "", 0 + ""});
    }

    /**
     * 任务前的处理
     */
    @Override
    public void dobeforeAscTask(int taskID, Map<String, Object> data) {
    }

    /**
     * 任务中的处理
     */
    @Override
    public void doInAscTask(int taskID, Map<String, Object> data) {
    }

    /**
     * 任务后的处理
     */
    @Override
    public void doAfterAscTask(int taskID, Map<String, Object> data) {
        if (taskID == 1) {
            String sResult = (String) data.get("resultStr");
            if (!StringUtil.stringEmpty(sResult)) {
                // Only a non-empty response counts as a load for onResume's 60-second check.
                reqTime = System.currentTimeMillis();
                List<ChatRoomEntity> chatroomListReq = (new ParseServerInfo()).parseChatRoomList(sResult);
                if (chatroomListReq != null && chatroomListReq.size() > 0) {
                    // Page 0 replaces the list and later pages append to it. An empty later page
                    // rolls offset back, so the next pull-up asks for the same page again.
                    if (offset == 0) {
                        chatroomList.clear();
                    }
                    chatroomList.addAll(chatroomListReq);
                } else if (offset > 0) {
                    offset -= limit;
                }

                // Resets dataFrom to 0 before the redraw; the broadcast receiver sets it to 1.
                chatRoomAdapter.setDataFrom(0);
                chatRoomAdapter.notifyDataSetChanged();
                // The static suc field is 2 after a non-empty response and 1 after an empty one.
                PullToRefreshListView.suc = 2;
            } else {
                PullToRefreshListView.suc = 1;
                if (offset > 0) {
                    offset -= limit;
                }
            }
            // Closes the pull indicator one second later through a new Handler on the calling
            // thread's Looper.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    chatroom_list.onRefreshComplete();
                }
            }, 1000);

            chatroom_list.setMode(PullToRefreshBase.Mode.BOTH);
            // Clearing the flag lets the next pull or timer tick start a request.
            isLoadingData = false;
        }
    }

    /**
     * 任务取消时处理
     */
    @Override
    public void doWhenCancelAscTask(int taskID, Map<String, Object> data) {
    }

    private Timer mTimer = null;
    /**
     * Built on the main thread along with the activity, so timer ticks posted here run
     * getServerInfo on the main thread. A tick is dropped while a request is running.
     */
    private Handler mTimeToRequestHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            AppLogs.PrintLog(TAG, "EXECUTE");
            if (!isLoadingData) {//没有正在进行的刷新任务时才请求
                isLoadingData = true;
                offset = 0;
                getServerInfo();
            }
        }
    };

    /**
     * 每隔TIME_INTERVAL定时刷新列表
     */
    public void timeToRefresh() {
        // The null check keeps onCreate and onResume from starting two timers; onPause cancels and
        // nulls mTimer so the next onResume starts a fresh one.
        if (mTimer == null) {
            //构建定时器任务
            TimerTask task = new TimerTask() {
                public void run() {
                    // The TimerTask runs on the Timer's own thread, so it only posts a message to
                    // the main-thread handler.
                    mTimeToRequestHandler.sendEmptyMessage(0x00);
                }
            };

            //设置执行
            mTimer = new Timer();
            //设置执行的任务，时间，周期
            mTimer.schedule(task, TIME_INTERVAL, TIME_INTERVAL);
        }
    }

    FastCallBack back = new FastCallBack() {

        @Override
        public void callback(int eventModel, Object ob) {

        }

        @Override
        public void callback(int eventModel, Object ob, Object ob2, Object ob3) {

        }
    };

    /**
     * 广播接收者
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context arg0, Intent intent) {
            if (intent == null) return;
            String action = intent.getAction();
            if (action.equals(BoardCastContacts.ROOMLIST_NOTICE)) {
                // ROOMLIST_NOTICE highlights the room id from the intent and sets dataFrom to 1;
                // the next getServerInfo clears that id.
                synchronized (chatRoomAdapter) {
                    String room_id = intent.getStringExtra("room_id");
                    chatRoomAdapter.setRoomId(room_id);
                    chatRoomAdapter.setDataFrom(1);
                    chatRoomAdapter.notifyDataSetChanged();
                    AppLogs.PrintLog(TAG, "mBroadcastReceiver ");
                }
            } else if (action.equals(BoardCastContacts.DYNAMIC_NEW_OPREATE_ACTION)) {
                // Same header update as in onResume.
                String avatar = AppData.getStringData("dynamic_new_avatar", "");
                if (!StringUtil.stringEmpty(avatar)) {
                    rel_dynamic_new.setVisibility(View.VISIBLE);
                    ImageLoader.getInstance().displayImage(avatar, iv_dynamic_new, userRoundOptions);
                } else {
                    rel_dynamic_new.setVisibility(View.GONE);
                }
            }
        }
    };

    /**
     * Handles the three entry rows by view id; any other id does nothing.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_found_call:
                Intent intent = new Intent(this, BoySearchingActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                break;
            case R.id.ll_found_chatroom:
                Intent chatRoomlist = new Intent(FindActivity.this,
                        ChatRoomListActivity.class);
                startActivity(chatRoomlist);
                break;
            case R.id.ll_found_track:
                Intent dynamic_intent = new Intent(FindActivity.this, DynamicActivityNew.class);
                startActivity(dynamic_intent);
                // Clearing the avatar hides the header on the next onResume or
                // DYNAMIC_NEW_OPREATE_ACTION broadcast.
                AppData.setStringData("dynamic_new_avatar", "");
                break;
            default:
                break;
        }
    }

    ImageView iv_dynamic_new;
    RelativeLayout rel_dynamic_new;
    private DisplayImageOptions userRoundOptions;

    @Override
    protected void onPause() {
        super.onPause();
        // Stops periodic refresh while paused and nulls the timer so timeToRefresh can create a
        // new one.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        // Quit message that pairs with the join sent in onResume.
        sendMessage("", 14, "", 0);//发送退出房间
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with registerBroadcast in onCreate.
        unregisterReceiver(mBroadcastReceiver);
    }

    /**
     * Copies the room's display and entry fields into the ChatRoomChatActivity intent. getTips()
     * and getUsers() are dereferenced, so both must be non-null.
     */
    private void intentToRoom(ChatRoomEntity chatRoomEntity) {
        Intent intent = new Intent(FindActivity.this,
                ChatRoomChatActivity.class);
        intent.putExtra("pic_background",
                chatRoomEntity.getBackgroud());
        intent.putExtra("chatroom_name",
                chatRoomEntity.getName());
        intent.putExtra("tips_time",
                chatRoomEntity.getTips().getTime());
        intent.putExtra("tips_title",
                chatRoomEntity.getTips().getTitle());
        intent.putExtra("tips_description",
                chatRoomEntity.getTips()
                        .getDescription());
        intent.putExtra("room_id",
                chatRoomEntity.getRoom_id());
        intent.putExtra("key",
                chatRoomEntity.getGroup_key());
        intent.putExtra("role", chatRoomEntity.getRole());
        intent.putExtra("count", chatRoomEntity.getUsers().getCount());
        intent.putExtra("inputmode", chatRoomEntity.getInputmode());
        intent.putExtra("male_min_honor", chatRoomEntity.getMale_min_honor());
        intent.putExtra("female_min_honor", chatRoomEntity.getFemale_min_honor());
        startActivity(intent);
    }
}

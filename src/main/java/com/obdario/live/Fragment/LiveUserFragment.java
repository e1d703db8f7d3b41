/*
 * Shows a pull-to-refresh, paged list of users in a live room, fetched by GetLiveUsersAsynctask
 * and handled in doAfterAscTask under task ID 11. The "from" argument picks the variant: 2 uses
 * the manager layout, a cached first page and query flag "1"; 4 hides the title; 0 shares its rows
 * with the static ContentFragment.mLiveUsersList and broadcasts each update. Paging state lives in
 * offset and isLoading, and isLoading lets only one load run at a time. The adapter reports row
 * actions through mCallBack, and a delete runs SetLiveControlAsynctask under task ID 12, whose
 * result removes the row at delId.
 */
package com.obdario.live.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.obdario.R;
import com.obdario.chat.entity.DialogButton;
import com.obdario.common.Globals;
import com.obdario.common.interfaces.FastCallBack;
import com.obdario.common.util.OperateJson;
import com.obdario.common.util.StringUtil;
import com.obdario.common.view.pulltorefresh.library.PullToRefreshBase;
import com.obdario.common.view.pulltorefresh.library.PullToRefreshListView;
import com.obdario.control.dialogs.MyToast;
import com.obdario.control.init.AppData;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.live.adapter.LiveUserListAdapter;
import com.obdario.live.asynctask.GetLiveUsersAsynctask;
import com.obdario.live.asynctask.SetLiveControlAsynctask;
import com.obdario.live.car.CarStoreActivity;
import com.obdario.live.entity.LiveUsersEntity;
import com.obdario.live.player.activity.PlaybackActivity;
import com.obdario.live.streaming.Fragment.ContentFragment;
import com.obdario.nearby.interfaces.IAscTaskCallBack;
import com.obdario.nearby.parseJson.ParseServerInfo;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class LiveUserFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener2<ListView>,
AdapterView.OnItemClickListener,IAscTaskCallBack {

    /**
     * Task IDs passed as the literals 11 and 12 to the async tasks and compared in doAfterAscTask.
     */
    public static final int LIVE_USER_LIST = 11;
    public static final int LIVE_USER_CONTROL = 12;
    private ListView mListView;
    private LinkedList<LiveUsersEntity> mLiveUsersList = new LinkedList<>();
    private LiveUserListAdapter mLiveUserListAdapter;
    /**
     * Start index of the next page; it is reset to 0 by pull-down and advanced by 20 after every
     * successful response.
     */
    private int offset = 0;
    private int limit = 20;
    private String liveRoomId = "";
    private String livePlayerid = "";
    private View view;
    private boolean isLoading;
    private TextView tv_live_userlist_down;
    private PullToRefreshListView plv_user_list;
    private LinearLayout ll_title;
    private LinearLayout m_live_userlist_down_layout;
    /**
     * Set by adapter event 101 before the delete request; delId is the list position that is
     * removed when the server confirms.
     */
    private String liveDelControlId = "";
    private int delId = -1;
    private int from = 0;
    private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");
    private PullToRefreshBase.Mode mMode;
    private FastCallBack mCallBack = new FastCallBack() {
        // Adapter event 100 broadcasts the tapped user's id and nickname for the host to show a
        // profile; event 101 records the row and its position (arg2 must be an Integer) and
        // deletes that user's control role.
        public void callback(int what, Object arg1, Object arg2, Object arg3) {
            LiveUsersEntity entity;
            switch (what) {
                case 100:
                    entity = (LiveUsersEntity) arg1;
                    if (entity != null) {
                        Intent intent = new Intent("Show_live_userinfo");
                        intent.putExtra("liveLookUserid", entity.getUserid());
                        intent.putExtra("liveNickname", entity.getNickname());
                        ApplicationBase.ctx.sendBroadcast(intent);
                    }
                    break;
                case 101:
                    entity = (LiveUsersEntity) arg1;
                    if (entity != null) {
                        LiveUserFragment.this.liveDelControlId = entity.getUserid();
                        LiveUserFragment.this.delId = ((Integer) arg2).intValue();
                        if (StringUtil.stringNotEmpty(LiveUserFragment.this.liveDelControlId)) {
                            LiveUserFragment.this.delLiveControl(LiveUserFragment.this.liveDelControlId);
                        }
                    }
            }

        }

        // Event 4 only checks that the entity is non-null and an activity is attached, then opens
        // CarStoreActivity without passing the entity.
        public void callback(int what, Object arg1) {
            switch (what) {
                case 4:
                    LiveUsersEntity entity = (LiveUsersEntity) arg1;
                    if (entity != null && LiveUserFragment.this.getActivity() != null) {
                        Intent intent_req = new Intent(LiveUserFragment.this.getActivity(), CarStoreActivity.class);
                        LiveUserFragment.this.getActivity().startActivity(intent_req);
                    }
            }

        }
    };
    /**
     * Has no message cases; it is used only to post the delayed refresh-complete runnable.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                default:
            }
        }
    };

    public LiveUserFragment() {
        this.mMode = PullToRefreshBase.Mode.BOTH;
    }

    /**
     * On the first time the page is shown, re-applies the stored pull mode and, in BOTH mode,
     * clears any refresh indicator left running.
     */
    public void onVisible(boolean first) {
        if (first && this.plv_user_list != null) {
            if (this.mMode == PullToRefreshBase.Mode.BOTH) {
                this.plv_user_list.onRefreshComplete();
            }

            this.plv_user_list.setMode(this.mMode);
        }

    }

    public void onInvisible() {
    }

    /**
     * Requires fragment arguments, because the bundle is read without a null check; missing
     * strings become "" and a missing "from" reads as 0.
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = this.getArguments();
        this.liveRoomId = bundle.getString("liveRoomId");
        this.livePlayerid = bundle.getString("livePlayerid");
        this.from = bundle.getInt("from");
        if (StringUtil.StringEmpty(this.liveRoomId)) {
            this.liveRoomId = "";
        }

        if (StringUtil.StringEmpty(this.livePlayerid)) {
            this.livePlayerid = "";
        }

        // For variant 0, starts from the shared list so rows show before the network answers;
        // entries that are null or have an empty user id are skipped.
        if (this.from == 0 && ContentFragment.mLiveUsersList != null && ContentFragment.mLiveUsersList.size() > 0) {
            Iterator<LiveUsersEntity> iterator = ContentFragment.mLiveUsersList.iterator();

            while (iterator.hasNext()) {
                LiveUsersEntity entity = iterator.next();
                if (entity != null && StringUtil.stringNotEmpty(entity.getUserid())) {
                    this.mLiveUsersList.add(entity);
                }
            }
        }

        this.mLiveUserListAdapter = new LiveUserListAdapter(this.getActivity(), this.mLiveUsersList, this.mCallBack, this.from, "");
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Variant 2 inflates the manager-list layout; every other value uses the user-list layout,
        // and both must contain the same view ids.
        if (this.from == 2) {
            this.view = inflater.inflate(R.layout.fragment_live_managerlist_down, container, false);
        } else {
            this.view = inflater.inflate(R.layout.fragment_live_userlist_down, container, false);
        }

        this.ll_title = (LinearLayout) this.view.findViewById(R.id.ll_title);
        this.m_live_userlist_down_layout = (LinearLayout) this.view.findViewById(R.id.live_userlist_down_layout);
        this.m_live_userlist_down_layout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            }
        });
        this.tv_live_userlist_down = (TextView) this.view.findViewById(R.id.tv_live_userlist_down);
        // For the manager list, the cached page is shown first and a load starts here; the later
        // getService call then finds isLoading set and only schedules onRefreshComplete after 200
        // ms.
        if (this.from == 2) {
            this.tv_live_userlist_down.setText("直播间场控");
            this.getCach();
            this.getService();
        } else if (this.from == 4) {
            this.ll_title.setVisibility(View.GONE);
        }

        this.plv_user_list = (PullToRefreshListView) this.view.findViewById(R.id.pull_user_list);
        // Pauses image loading during flings but not during ordinary scrolling.
        this.plv_user_list.setOnScrollListener(new PauseOnScrollListener(Globals.imageLoader, false, true));
        this.plv_user_list.setOnRefreshListener(this);
        this.plv_user_list.setOnItemClickListener(this);
        if (this.plv_user_list != null) {
            if (this.mMode == PullToRefreshBase.Mode.BOTH) {
                this.plv_user_list.onRefreshComplete();
            }

            this.plv_user_list.setMode(this.mMode);
        }

        // When the last row scrolls into view, the view switches to pull-from-end mode and
        // requests the next page; doAfterAscTask sets the mode back to BOTH.
        this.plv_user_list.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            public void onLastItemVisible() {
                LiveUserFragment.this.plv_user_list.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
                LiveUserFragment.this.getService();
            }
        });
        this.mListView = this.plv_user_list.getRefreshableView();
        this.mListView.setAdapter(this.mLiveUserListAdapter);
        this.getService();
        return this.view;
    }

    /**
     * Only one load runs at a time: while isLoading is true, a new request is not sent, and only
     * the refresh spinner is closed after 200 ms. The fourth argument is "1" for the manager
     * variant and "0" otherwise, and the page size is always limit (20).
     */
    private void getService() {
        if (!this.isLoading) {
            this.isLoading = true;
            if (this.from == 2) {
                new GetLiveUsersAsynctask(this, 11).execute(new String[]{this.liveRoomId, "" + this.offset, "" + this.limit, "1"});
            } else {
                new GetLiveUsersAsynctask(this, 11).execute(new String[]{this.liveRoomId, "" + this.offset, "" + this.limit, "0"});
            }
        } else {
            this.plv_user_list.postDelayed(new Runnable() {
                public void run() {
                    LiveUserFragment.this.plv_user_list.onRefreshComplete();
                }
            }, 200L);
        }

    }

    private void delLiveControl(String userid) {
        (new SetLiveControlAsynctask(this, 12)).execute(new String[]{"delete", userid});
    }

    /**
     * Only the manager variant reads the cache; doAfterAscTask writes the same key with each
     * non-empty raw response for that variant.
     */
    private void getCach() {
        if (this.from == 2) {
            String sResult = AppData.getStringData("LIVE_USER_LIST_resultStr", "");
            if (StringUtil.stringNotEmpty(sResult)) {
                LinkedList<LiveUsersEntity> tempData = (new ParseServerInfo()).perseLiveUsers(sResult);
                if (tempData != null && tempData.size() > 0) {
                    this.mLiveUserListAdapter.setData(tempData);
                    this.mLiveUserListAdapter.notifyDataSetChanged();
                }
            }
        }

    }

    public void onStart() {
        super.onStart();
    }

    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        
    }

    /**
     * Pull-down reloads from the first page, so the response replaces the rows instead of
     * appending to them.
     */
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        this.offset = 0;
        this.getService();
    }

    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        this.getService();
    }

    public void dobeforeAscTask(int taskID, Map<String, Object> data) {
    }

    public void doInAscTask(int taskID, Map<String, Object> data) {
    }

    /**
     * Handles results only while an activity is attached, and isLoading is cleared only on that
     * path. For task 11, errno stays -1 when the JSON cannot be parsed or has no errno, and in
     * that case neither the success branch nor the 502 branch runs.
     */
    public void doAfterAscTask(int taskID, Map<String, Object> data) {
        if (this.getActivity() != null) {
            if (taskID == 11) {
                String sResult = (String) data.get("resultStr");
                if (!StringUtil.stringEmpty(sResult)) {
                    if (this.from == 2) {
                        AppData.setStringData("LIVE_USER_LIST_resultStr", sResult);
                    }

                    int errno = -1;

                    try {
                        if (!StringUtil.stringEmpty(sResult)) {
                            JSONObject docsss = OperateJson.ReadJsonString(sResult, false);
                            if (docsss != null && docsss.has("errno")) {
                                errno = docsss.optInt("errno");
                            }
                        }
                    } catch (Exception e) {
                        AppLogs.PrintLog("Ryan", "jsonError--" + e.getLocalizedMessage());
                    }

                    if (errno == 0) {
                        LinkedList<LiveUsersEntity> tempData = (new ParseServerInfo()).perseLiveUsers(sResult);
                        if (tempData != null && tempData.size() > 0) {
                            // Worked example: the first load at offset 0 replaces the rows, and
                            // offset becomes 20; the next pull-up asks for offset 20 and appends
                            // its rows; the one after that asks for 40.
                            if (this.offset == 0) {
                                if (this.from == 0) {
                                    ContentFragment.mLiveUsersList = tempData;
                                }

                                this.mLiveUserListAdapter.setData(tempData);
                            } else {
                                // The shared static list is kept in step with the adapter so that
                                // other screens reading ContentFragment.mLiveUsersList see the
                                // same rows.
                                if (this.from == 0) {
                                    ContentFragment.mLiveUsersList.addAll(tempData);
                                }

                                this.mLiveUserListAdapter.addData(tempData);
                            }

                            if (this.from == 0) {
                                Intent intent = new Intent("Update_Live_UserList");
                                ApplicationBase.ctx.sendBroadcast(intent);
                            }
                        } else {
                            try {
                                // An empty first page clears the list, so the room shows as empty;
                                // an empty later page leaves the existing rows in place.
                                if (this.offset == 0) {
                                    this.mLiveUsersList.clear();
                                }
                            } catch (Exception e) {
                            }
                        }

                        if (this.mLiveUserListAdapter != null) {
                            this.mLiveUserListAdapter.notifyDataSetChanged();
                        }

                        // Advances by the fixed page size after any errno 0 response, even one
                        // with no rows.
                        this.offset += 20;
                    } else {
                        try {
                            // errno 502 carries data.content and a two-element data.button array,
                            // read as the cancel button at index 0 and the OK button at index 1.
                            // These are broadcast for an alert, and a PlaybackActivity host is
                            // then closed.
                            if (errno == 502 && !StringUtil.stringEmpty(sResult)) {
                                JSONObject docsss = OperateJson.ReadJsonString(sResult, false);
                                if (docsss != null && docsss.has("data")) {
                                    JSONObject dataJ = docsss.getJSONObject("data");
                                    String content = dataJ.getString("content");
                                    JSONArray button = dataJ.getJSONArray("button");
                                    DialogButton button_cancel = (new Gson()).fromJson(((JSONObject) button.get(0)).toString(), DialogButton.class);
                                    DialogButton button_ok = (new Gson()).fromJson(((JSONObject) button.get(1)).toString(), DialogButton.class);
                                    Intent intentEnterPrivateLive502 = new Intent();
                                    intentEnterPrivateLive502.setAction("private_live_needcoin_alert_502");
                                    intentEnterPrivateLive502.putExtra("content", content);
                                    intentEnterPrivateLive502.putExtra("button_cancel", button_cancel);
                                    intentEnterPrivateLive502.putExtra("button_ok", button_ok);
                                    ApplicationBase.ctx.sendBroadcast(intentEnterPrivateLive502);
                                    if ( this.getActivity() instanceof PlaybackActivity ) {
                                        PlaybackActivity playbackActivity = (PlaybackActivity) this.getActivity();
                                        playbackActivity.finish();
                                    }
                                }
                            }
                        } catch (Exception e) {
                            AppLogs.PrintLog("Ryan", "jsonError--" + e.getLocalizedMessage());
                        }
                    }
                }

                PullToRefreshListView.suc = 2;
                this.setListViewLastUpdateTime();
                if (this.plv_user_list != null) {
                    // The spinner is closed a second later rather than at once, and the pull mode
                    // returns to BOTH after any list response.
                    this.mHandler.postDelayed(new Runnable() {
                        public void run() {
                            LiveUserFragment.this.plv_user_list.onRefreshComplete();
                        }
                    }, 1000L);
                    this.plv_user_list.setMode(PullToRefreshBase.Mode.BOTH);
                }

                this.mMode = PullToRefreshBase.Mode.BOTH;
            } else if (12 == taskID) {
                String sResult = (String) data.get("resultStr");
                if (!StringUtil.stringEmpty(sResult)) {
                    org.json.JSONObject rResult = com.obdario.model.net.json.OperateJson.ReadJsonString(sResult, false);
                    if (rResult != null) {
                        String errno = rResult.optString("errno");
                        String content = rResult.optString("content");
                        // A successful delete removes the row at the position saved by event 101
                        // and redraws the list; any server message is shown as a toast whether or
                        // not the delete succeeded.
                        if ("0".equals(errno) && this.delId > -1) {
                            try {
                                this.mLiveUsersList.remove(this.delId);
                                this.mLiveUserListAdapter.notifyDataSetChanged();
                            } catch (Exception e) {
                            }
                        }

                        if (StringUtil.stringNotEmpty(content)) {
                            MyToast.SystemToast(this.getActivity(), content, 3);
                        }
                    }
                }
            }

            this.isLoading = false;
        }
    }
    private void setListViewLastUpdateTime() {
        String text = this.formatDateTime(System.currentTimeMillis());
        this.plv_user_list.getLoadingLayoutProxy().setLastUpdatedLabel(text);
    }

    /**
     * Formats the time as month-day hour:minute for the refresh header; a time of 0 returns an
     * empty label.
     */
    private String formatDateTime(long time) {
        if (0L == time) {
            return "";
        } else {
            return this.mDateFormat.format(new Date(time));
        }
    }

    public void doWhenCancelAscTask(int taskID, Map<String, Object> data) {
    }

    public void onDestroy() {
        super.onDestroy();
    }
}

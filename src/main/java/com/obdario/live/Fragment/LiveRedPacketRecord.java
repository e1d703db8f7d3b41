/*
 * Shows a live room's red-packet record list: its header gives the packet's name, remark and a
 * countdown, and its list shows one row per record. The room id from the arguments is sent to
 * LiveRedPacketsRecordAsyncTask under task id 100, and doAfterAscTask hands the JSON result to
 * explainStr, which fills the header and replaces the adapter's rows. Pulling down or up reruns
 * the same request. Row actions from the adapter come back through mCallBack and go out as
 * app-wide broadcasts. ContentFragment.redPacketShowing is set while this fragment exists and
 * cleared in onDestroy.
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
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.obdario.R;
import com.obdario.common.Globals;
import com.obdario.common.interfaces.FastCallBack;
import com.obdario.common.util.OperateJson;
import com.obdario.common.util.StringUtil;
import com.obdario.common.util.TimeCount;
import com.obdario.common.view.pulltorefresh.library.PullToRefreshBase;
import com.obdario.common.view.pulltorefresh.library.PullToRefreshListView;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.util.ToastUtil;
import com.obdario.live.adapter.LiveRedRecordListAdapter;
import com.obdario.live.asynctask.LiveRedPacketsRecordAsyncTask;
import com.obdario.live.entity.LiveRedPacket;
import com.obdario.live.entity.LiveRedRecord;
import com.obdario.live.streaming.Fragment.ContentFragment;
import com.obdario.model.constant.BoardCastContacts;
import com.obdario.nearby.interfaces.IAscTaskCallBack;
import com.obdario.nearby.util.DateTimeUtil;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import java.util.LinkedList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class LiveRedPacketRecord extends BaseFragment implements PullToRefreshBase.OnRefreshListener2<ListView>, AdapterView.OnItemClickListener, IAscTaskCallBack {

    private ListView mListView;
    private LiveRedRecordListAdapter mAdapter;
    /**
     * Read from the "roomid" argument; when it is empty the view is built without a list and no
     * request is sent.
     */
    private String roomid = null;
    /**
     * Countdown length in seconds as a string; both setShowTime and startTime read it.
     */
    private String packetstime = null;
    private String remark = null;
    private String packetsname = null;
    /**
     * Reset to 0 on pull-down and otherwise left unchanged here.
     */
    private int offset = 0;
    private int limit = 20;
    /**
     * The adapter is built over this list, but explainStr assigns a newly parsed list to this
     * field and passes it to the adapter through resetData.
     */
    private LinkedList<LiveRedRecord> data = new LinkedList<>();
    private PullToRefreshListView plv_user_list;
    private PullToRefreshBase.Mode mMode = PullToRefreshBase.Mode.BOTH;
    private TimeCount mTimeCount;
    private FrameLayout layout_live_red_record;
    private LinearLayout layout_live_info;
    private TextView tv_red_time;
    /**
     * Milliseconds counted since the countdown started; it grows by 1000 on each tick and is reset
     * by startTime and onDestroy.
     */
    private long timeGo;

    private TextView live_red_title;
    private TextView tv_red_intro;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stays at 5 until onDestroy sets it back to 0.
        ContentFragment.redPacketShowing = 5;
        roomid = (String) getArguments().getSerializable("roomid");
        // mCallBack is handed to the adapter here, so row events reach the callback defined below.
        mAdapter = new LiveRedRecordListAdapter(getActivity(), data, mCallBack);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_live_red_record, container, false);

        layout_live_red_record = (FrameLayout) view.findViewById(R.id.layout_live_red_record);
        // Tapping the outer frame sends a close broadcast, so a tap outside the info panel
        // dismisses the view.
        layout_live_red_record.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(BoardCastContacts.ACTION_CLOSE_NOTICE);
                intent.putExtra("index", 8);
                ApplicationBase.ctx.sendBroadcast(intent);
            }
        });

        layout_live_info = (LinearLayout) view.findViewById(R.id.layout_live_info);
        // This listener does nothing, but it makes the inner panel consume its own taps, so they
        // do not reach the outer frame's close handler.
        layout_live_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        tv_red_time = (TextView) view.findViewById(R.id.tv_red_time);
        live_red_title = (TextView) view.findViewById(R.id.live_red_title);
        tv_red_intro = (TextView) view.findViewById(R.id.tv_red_intro);

        // With no room id, the list is never looked up and plv_user_list stays null; onVisible and
        // doAfterAscTask check for that.
        if (!StringUtil.stringNotEmpty(roomid)) {
            return view;
        }

        // The request starts before the list is wired up, and its result comes back asynchronously
        // through doAfterAscTask.
        getServiceInfo();

        plv_user_list = (PullToRefreshListView) view.findViewById(R.id.pull_live_red_record_list);
        plv_user_list.setOnScrollListener(new PauseOnScrollListener(Globals.imageLoader, false, true));
        plv_user_list.setOnRefreshListener(this);
        plv_user_list.setOnItemClickListener(this);

        if(plv_user_list != null) {
            // Any refresh still in progress is ended before the mode is applied.
            if (mMode == PullToRefreshBase.Mode.BOTH) {
                plv_user_list.onRefreshComplete();
            }
            plv_user_list.setMode(mMode);
        }
        mListView = plv_user_list.getRefreshableView();

        mListView.setAdapter(mAdapter);

        return view;
    }

    @Override
    public void onVisible(boolean isFirst) {
        if (isFirst && plv_user_list != null) {
            if (mMode == PullToRefreshBase.Mode.BOTH) {
                plv_user_list.onRefreshComplete();
            }
            plv_user_list.setMode(mMode);
        }
    }

    /**
     * 更新时间
     */
    private void setShowTime(String timeStr) {
        // The remaining time is the full length converted to ms, minus the elapsed time, shown in
        // whole seconds. Example: packetstime "60" with timeGo 3000 gives 60000 - 3000 = 57000 ms,
        // so getHMS(57). A result of zero or less is shown as 0.
        long showTime = Long.parseLong(timeStr) * 1000;
        showTime = showTime - timeGo;
        if (showTime <= 0) {
            tv_red_time.setText(DateTimeUtil.getHMS(0));
        } else {
            tv_red_time.setText(DateTimeUtil.getHMS(showTime / 1000));
        }

        tv_red_time.setVisibility(View.VISIBLE);
    }

    private void getServiceInfo() {
        // Task id 100 is the id that doAfterAscTask checks for.
        LiveRedPacketsRecordAsyncTask mTaskPosts = new LiveRedPacketsRecordAsyncTask(this, 100);
        mTaskPosts.execute(roomid);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onInvisible() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The running countdown is cancelled so its listener stops writing to the detached text
        // view.
        if (mTimeCount != null) {
            mTimeCount.cancel();
            mTimeCount = null;
        }
        timeGo = 0;
        ContentFragment.redPacketShowing = 0;
    }

    private FastCallBack mCallBack = new FastCallBack() {
        @Override
        public void callback(int eventModel, Object ob) {
        }

        @Override
        public void callback(int eventModel, Object ob, Object ob2, Object ob3) {
            // Events that arrive after the fragment has lost its activity are ignored.
            if (getActivity() == null) {
                return;
            }
            // Event 100 asks for the record's user info by broadcast. Event 101 sends a close
            // broadcast carrying a new LiveRedPacket that holds only the record's packet id.
            if (eventModel == 100) {
                LiveRedRecord redRecord = (LiveRedRecord) ob;
                if (redRecord != null) {
                    Intent intent = new Intent(BoardCastContacts.ACTION_LIVE_SHOW_USERINFO_SMALL);
                    intent.putExtra("index", 1);
                    intent.putExtra("RedRecord", redRecord);
                    ApplicationBase.ctx.sendBroadcast(intent);
                }
            } else if (eventModel == 101) {
                LiveRedRecord redRecord = (LiveRedRecord) ob;
                if (redRecord != null) {
                    Intent intent = new Intent(BoardCastContacts.ACTION_CLOSE_NOTICE);
                    intent.putExtra("index", 6);
                    LiveRedPacket liveRedPacket = new LiveRedPacket();
                    liveRedPacket.setPacketsid(redRecord.getPacketsid());
                    intent.putExtra("redPacket", liveRedPacket);
                    ApplicationBase.ctx.sendBroadcast(intent);
                }
            }
        }
    };

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Pull-down starts again from the first page; pull-up reruns the request with the current
        // offset.
        offset = 0;
        getServiceInfo();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        getServiceInfo();
    }

    @Override
    public void dobeforeAscTask(int taskID, Map<String, Object> aParams) {}

    @Override
    public void doInAscTask(int taskID, Map<String, Object> aParams) {
    }

    @Override
    public void doAfterAscTask(int taskID, Map<String, Object> aParams) {
        if(taskID == 100) {
            // The raw response string is read from the "resultStr" entry of the task's parameter
            // map.
            String sResult = (String) aParams.get("resultStr");

            if (StringUtil.stringNotEmpty(sResult)) {
                explainStr(sResult);
            }

            if(plv_user_list != null) {
                // The refresh indicator is dismissed one second later on the thread that called
                // this method, while the mode is restored right away.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        plv_user_list.onRefreshComplete();
                    }
                }, 1000);
                plv_user_list.setMode(PullToRefreshBase.Mode.BOTH);
            }
            mMode = PullToRefreshBase.Mode.BOTH;
        }
    }

    private void explainStr(String sResult) {
        if (StringUtil.stringNotEmpty(sResult)) {
            JSONObject jo = OperateJson.ReadJsonString(sResult, false);
            if (null != jo) {
                String errno = jo.optString("errno");
                String content = jo.optString("content");
                // Only errno "0" counts as success; any other value shows the server's "content"
                // message as a toast.
                if (StringUtil.stringNotEmpty(errno) && "0".equals(errno)) {

                    JSONObject syspackets = jo.optJSONObject("syspackets");
                    if (null != syspackets) {
                        packetstime = syspackets.optString("packetstime");
                        remark = syspackets.optString("remark");
                        packetsname = syspackets.optString("packetsname");

                        if (StringUtil.stringNotEmpty(remark)) {
                            tv_red_intro.setText(remark);
                        }

                        if (StringUtil.stringNotEmpty(packetsname)) {
                            live_red_title.setText(packetsname);
                        }

                        // The countdown starts only for a non-empty value other than "0";
                        // otherwise the time view is hidden but keeps its layout space.
                        if (StringUtil.stringNotEmpty(packetstime) && !"0".equals(packetstime)) {
                            startTime();
                        } else {
                            tv_red_time.setVisibility(View.INVISIBLE);
                        }
                    }

                    JSONArray array = jo.optJSONArray("data");
                    // A missing or empty "data" array leaves the rows already shown in place; a
                    // non-empty one replaces them all.
                    if (null != array && array.length() > 0) {
                        data = Globals.gson.fromJson(array.toString(), new TypeToken<LinkedList<LiveRedRecord>>() {
                        }.getType());
                        if (null != data && data.size() > 0) {
                            mAdapter.resetData(data);
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                } else {
                    ToastUtil.showToast(content);
                }
            }
        }

    }

    private void startTime() {
        // Only a positive whole number of seconds starts a countdown.
        int showTime = StringUtil.cInt(packetstime);
        if (showTime > 0) {
            // A new response restarts the countdown, so the previous timer is cancelled first and
            // timeGo is zeroed.
            if (mTimeCount != null) {
                mTimeCount.cancel();
                mTimeCount = null;
            }

            timeGo = 0;
            // Built with the total length in ms and a 1000 ms step; timeGo counts the same 1000 ms
            // steps.
            mTimeCount = new TimeCount(showTime * 1000, 1000);
            mTimeCount.setOnTimeCountListener(new TimeCount.OnTimeCountListener() {
                @Override
                public void onFinish() {//计时完毕时触发
                    // When the countdown ends, passing "0" makes the remaining time negative,
                    // which shows as zero.
                    setShowTime("0");
                }

                @Override
                public void onTick(long millisUntilFinished) {
                    // The time is shown before timeGo grows, so the first tick shows the full
                    // length. Example: 60 shows 60 s, then 59 s on the next tick.
                    setShowTime(packetstime);
                    timeGo = timeGo + 1000;
                }
            });

            mTimeCount.start();
        }
    }

    @Override
    public void doWhenCancelAscTask(int taskID, Map<String, Object> aParams) {

    }

    /**
     * Reads the message code and takes no action for any message.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int what = msg.what;
        }
    };

}

/*
 * Shows the viewers asking to join the host's mic in one live room, and lets the host agree to or
 * cancel each request. The list loads through ApplymicListAsyncTask when the view is created and
 * again on each pull-down. Row events from LiveUserListAdapter go through mCallBack to the agree
 * or cancel task. Each task reports back through doAfterAscTask, which picks the branch by task
 * id. Each of the three request kinds has a busy flag, so only one request of each kind runs at a
 * time; that flag is cleared when the result arrives.
 */
package com.obdario.live.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.rensavio.android.sdk.utils.StringUtils;
import com.obdario.R;
import com.obdario.common.interfaces.FastCallBack;
import com.obdario.common.util.AppTool;
import com.obdario.common.util.StringUtil;
import com.obdario.common.view.pulltorefresh.library.PullToRefreshBase;
import com.obdario.common.view.pulltorefresh.library.PullToRefreshListView;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.control.util.ToastUtil;
import com.obdario.live.adapter.LiveUserListAdapter;
import com.obdario.live.asynctask.AgreemicAsyncTask;
import com.obdario.live.asynctask.ApplymicListAsyncTask;
import com.obdario.live.asynctask.CancelApplymicAsyncTask;
import com.obdario.live.car.CarStoreActivity;
import com.obdario.live.entity.LiveUsersEntity;
import com.obdario.model.constant.BoardCastContacts;
import com.obdario.nearby.interfaces.IAscTaskCallBack;
import com.obdario.nearby.parseJson.ParseServerInfo;

import java.util.Collections;
import java.util.LinkedList;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 观众申请连麦
 */
public class ApplymicUserFragment extends BaseFragment implements IAscTaskCallBack {

    private View view;

    private LinearLayout live_userlist_down_layout;
    private PullToRefreshListView plv_applymic;

    private ImageView iv_line;
    private LinearLayout ll_title;
    private TextView tv_live_applymic_userlist;
    private TextView tv_tips;

    // 主播的Id
    private String liveAnchorId;
    // 聊天室id
    private String liveRoomId;
    /**
     * Shared with the adapter, so the code changes it in place and then calls notifyDataSetChanged
     * instead of handing over a new list.
     */
    private LinkedList<LiveUsersEntity> mLiveUsersList = new LinkedList<LiveUsersEntity>();

    // Adapter
    private LiveUserListAdapter mLiveUserListAdapter;

    /**
     * Replaced in onCreate by the "from" argument. The value 5 turns on the PK-picker title, its
     * styling and the empty-list tip.
     */
    private int from = 3;
    /**
     * Sent as a string with every list request, so 0 goes out as "0".
     */
    private int jspk = 0;

    private FastCallBack mCallBack = new FastCallBack() {

        // Events from the adapter: 1 agree, 2 cancel, 3 forward the row to the host as 1001, 4
        // open the car store. The row is kept in liveUsersEntity (and agreeUsersEntity for a new
        // agree request) so the task result can update or remove it.
        @Override
        public void callback(int eventModel, Object obj) {
            // agreeUsersEntity is captured only when no agree request is pending. The later agree
            // result therefore marks the row that started the request, even if another row was
            // clicked while it ran.
            if (1 == eventModel) {
                liveUsersEntity = (LiveUsersEntity) obj;
                if (!isAgreemic) {
                    agreeUsersEntity = liveUsersEntity;
                }
                agreemic(liveUsersEntity.getUserid());
            } else if (2 == eventModel) {
                liveUsersEntity = (LiveUsersEntity) obj;
                cancelapplymic();
            } else if (3 == eventModel) {
                liveUsersEntity = (LiveUsersEntity) obj;
                // The host gets event 1001 with the row, and later event 1007 with null after a
                // successful agree.
                if (mFastCallBack != null) {
                    mFastCallBack.callback(1001, liveUsersEntity);
                }
            } else if (4 == eventModel) {
                LiveUsersEntity item = (LiveUsersEntity) obj;
                if (item != null && getActivity() != null) {

                    Intent intent_req = new Intent(getActivity(), CarStoreActivity.class);
                    getActivity().startActivity(intent_req);
                }
            }
        }

        @Override
        public void callback(int eventModel, Object o, Object o2, Object o3) {

        }
    };

    private FastCallBack mFastCallBack;

    public void setmFastCallBack(FastCallBack mFastCallBack) {
        this.mFastCallBack = mFastCallBack;
    }

    public void setLiveRoomId(String liveRoomId) {
        this.liveRoomId = liveRoomId;
    }

    /**
     * The constants are the task ids that come back in doAfterAscTask. Each boolean next to one is
     * the busy flag for that request kind.
     */
    public static final int ASYNCTASK_APPLYMIC_LIST = 101;// 连麦用户列表
    private boolean applymicListRequest;
    public static final int ASYNCTASK_AGREEMIC = 102;// 同意连麦
    private boolean isAgreemic = false;
    public static final int ASYNCTASK_CANCEL_APPLIMIC = 103;// 取消连麦申请
    private boolean isCancelApplymic = false;
    /**
     * The last row acted on. A cancel result applies to this row.
     */
    LiveUsersEntity liveUsersEntity;
    // The row of the pending agree request.
    private LiveUsersEntity agreeUsersEntity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // getArguments must not be null here; both ids come only from the arguments or the setter.
        liveRoomId = bundle.getString("liveRoomId");
        liveAnchorId = bundle.getString("liveAnchorId");
        from = bundle.getInt("from");
        jspk = bundle.getInt("jspk");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_live_applymic_userlist, container, false);
        live_userlist_down_layout = (LinearLayout) view.findViewById(R.id.live_userlist_down_layout);
        iv_line = (ImageView) view.findViewById(R.id.iv_line);
        ll_title = (LinearLayout) view.findViewById(R.id.ll_title);
        tv_tips = (TextView) view.findViewById(com.rensavio.im.R.id.tv_tips);
        tv_live_applymic_userlist = (TextView) view.findViewById(R.id.tv_live_applymic_userlist);
        plv_applymic = (PullToRefreshListView) view.findViewById(R.id.plv_applymic);

        // Only mode 5 gets the visible title, the white text, the rounded background and the
        // divider. In every other mode the title block is gone.
        if (from == 5) {
            ll_title.setVisibility(View.VISIBLE);

            tv_live_applymic_userlist.setText("从连麦申请人中选择pk对象");
            tv_live_applymic_userlist.setTextColor(getResources().getColor(R.color.white));
            live_userlist_down_layout.setBackgroundResource(R.drawable.anchor_selector_raduis_bg);
            iv_line.setBackgroundResource(R.color.fulltransparent_20);
            iv_line.setVisibility(View.VISIBLE);
        } else {
            ll_title.setVisibility(View.GONE);
        }
        // Only pull-down refreshes; the pull-up callback is left empty.
        plv_applymic.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        plv_applymic.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                applymicList();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

            }
        });
        mLiveUserListAdapter = new LiveUserListAdapter(getActivity(), mLiveUsersList, mCallBack, from, liveAnchorId);
        plv_applymic.setAdapter(mLiveUserListAdapter);
        // Loads the list once when the view is created, without waiting for a pull.
        applymicList();

        return view;
    }

    @Override
    public void onVisible(boolean isFirstVisible) {

    }

    @Override
    public void onInvisible() {

    }

    /**
     * 同意连麦
     *
     * @param userId
     */
    private void agreemic(String userId) {
        // A second agree tap while one is running is dropped, not queued.
        if (!isAgreemic) {
            isAgreemic = true;
            AgreemicAsyncTask agreemicAsyncTask = new AgreemicAsyncTask(this);
            agreemicAsyncTask.execute(liveRoomId, userId);
        }
    }

    /**
     * 取消连麦申请
     */
    private void cancelapplymic() {
        if (!isCancelApplymic) {
            isCancelApplymic = true;
            // The task gets only the room id. When it returns, the row is taken from
            // liveUsersEntity.
            CancelApplymicAsyncTask task = new CancelApplymicAsyncTask(this);
            task.execute(liveRoomId);
        }
    }

    /**
     * 连麦用户列表
     */
    private void applymicList() {
        if (!applymicListRequest) {
            applymicListRequest = true;
            ApplymicListAsyncTask applymicListAsyncTask = new ApplymicListAsyncTask(this);
            applymicListAsyncTask.execute(liveRoomId, "" + jspk);
        } else {
            // When a list request is already running, no new task starts. The pull indicator is
            // closed after 200 ms so it does not keep spinning, and the running request will still
            // refresh the list.
            plv_applymic.postDelayed(new Runnable() {
                @Override
                public void run() {
                    plv_applymic.onRefreshComplete();
                }
            }, 200);
        }
    }

    @Override
    public void dobeforeAscTask(int taskID, Map<String, Object> parameters) {

    }

    @Override
    public void doInAscTask(int taskID, Map<String, Object> parameters) {

    }

    @Override
    public void doAfterAscTask(int taskID, Map<String, Object> parameter) {
        // Once the fragment is detached the result is thrown away, because the later steps need
        // the activity's views and resources.
        if (getActivity() == null) {
            return;
        }
        try {
            if (ASYNCTASK_APPLYMIC_LIST == taskID) {
                String sResult = (String) parameter.get("resultStr");
                // An empty response leaves the shown list as it is, but the refresh still ends and
                // the flag is cleared.
                if (!StringUtil.stringEmpty(sResult)) {
                    ParseServerInfo parseServerInfo = new ParseServerInfo();
                    LinkedList<LiveUsersEntity> tempData = parseServerInfo.perseLiveUsers(sResult);
                    AppLogs.PrintLog("Ryan", "tempData--size--" + tempData.size());
                    if (tempData != null && tempData.size() > 0) {
                        mLiveUsersList.clear();
                        mLiveUsersList.addAll(tempData);
                        // Sorts with the natural ordering of LiveUsersEntity, so that class must
                        // be Comparable.
                        Collections.sort(mLiveUsersList);
                        mLiveUserListAdapter.notifyDataSetChanged();
                        tv_tips.setVisibility(View.GONE);
                    } else {
                        // A non-empty response with no users clears the list. Only mode 5 shows
                        // the explanatory tip.
                        mLiveUsersList.clear();
                        mLiveUserListAdapter.notifyDataSetChanged();
                        if (from == 5) {
                            tv_tips.setVisibility(View.VISIBLE);
                            tv_tips.setText("当前无人申请连麦\r\n观众申请连麦后，即可选择与其PK");
                        }
                    }
                }
                applymicListRequest = false;
                plv_applymic.onRefreshComplete();
            } else if (ASYNCTASK_AGREEMIC == taskID) {
                String sResult = (String) parameter.get("resultStr");
                if (!StringUtil.stringEmpty(sResult)) {
                    JSONObject jsonObject = new JSONObject(sResult);
                    // The default -1 makes a response without "errno" count as a failure.
                    int errno = -1;
                    if (jsonObject.has("errno")) {
                        errno = jsonObject.getInt("errno");
                    }
                    if (errno == 0) {
                        // A success without "roomtoken" changes nothing but the busy flag.
                        if (jsonObject.has("roomtoken")) {
                            String roomtoken = jsonObject.getString("roomtoken");
                            String stream_id = "";
                            if (jsonObject.has("stream_id")) {
                                stream_id = jsonObject.getString("stream_id");
                            }
                            if (StringUtils.isNotEmpty(stream_id)) {
                                // stream_id is passed through AppTool.serverCrptyDecryp only when
                                // it is present; otherwise the empty string goes into the
                                // broadcast.
                                stream_id = AppTool.serverCrptyDecryp(stream_id);
                            }
                            Intent intent = new Intent(BoardCastContacts.ACTION_LIVE_CONFERENCE);
                            intent.putExtra("roomtoken", roomtoken);
                            intent.putExtra("stream_id", stream_id);
                            // setPackage sends the broadcast only to receivers inside this app's
                            // own package.
                            intent.setPackage(ApplicationBase.ctx.getPackageName());
                            ApplicationBase.ctx.sendBroadcast(intent);
                            // Status 1 on the agreed row lets the adapter draw it in its connected
                            // state.
                            agreeUsersEntity.setStatus(1);
                            mLiveUserListAdapter.notifyDataSetChanged();
                            if (mFastCallBack != null) {
                                mFastCallBack.callback(1007, null);
                            }
                        }
                    } else {
                        // On failure the server's "content" text, if any, is shown as a toast.
                        if (jsonObject.has("content")) {
                            String content = jsonObject.getString("content");
                            ToastUtil.showToast(content);
                        }
                    }
                }

                isAgreemic = false;
            } else if (ASYNCTASK_CANCEL_APPLIMIC == taskID) {
                String sResult = (String) parameter.get("resultStr");
                if (!StringUtil.stringEmpty(sResult)) {
                    JSONObject jsonObject = new JSONObject(sResult);
                    int errno = -1;
                    if (jsonObject.has("errno")) {
                        errno = jsonObject.getInt("errno");
                    }
                    if (errno == 0) {
                        // Removes the row by equals. If the list was reloaded meanwhile and holds
                        // new objects, whether a match is found depends on LiveUsersEntity.equals.
                        mLiveUsersList.remove(liveUsersEntity);
                        mLiveUserListAdapter.notifyDataSetChanged();
                    }
                }
                isCancelApplymic = false;
            }
        } catch (JSONException e) {
            AppLogs.PrintLog("Ryan", "doAfterAscTask--" + e.toString());
            if (ASYNCTASK_AGREEMIC == taskID) {
                isAgreemic = false;
            } else if (ASYNCTASK_CANCEL_APPLIMIC == taskID) {
                isCancelApplymic = false;
            }
        }
    }

    @Override
    public void doWhenCancelAscTask(int taskID, Map<String, Object> parameters) {

    }
}

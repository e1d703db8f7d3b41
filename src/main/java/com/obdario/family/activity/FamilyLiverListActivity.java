/*
 * Shows a paged, pull-to-refresh list of a family's liver members, using the familyId extra from
 * the Intent. Pulling down, pulling up and reaching the last row all go through startToGetData.
 * That method lets only one request run at a time and starts FamilyRelateAsyncTask with task id 8
 * and the current offset, limit and sort. The reply returns in doAfterAscTask, which parses
 * data.liver_list on the UI thread and hands the result to the adapter. It then advances offset
 * and ends the refresh indicator after a one-second delay.
 */
package com.obdario.family.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obdario.R;
import com.obdario.common.interfaces.FastCallBack;
import com.obdario.common.util.OperateJson;
import com.obdario.common.util.StringUtil;
import com.obdario.common.view.pulltorefresh.library.PullToRefreshBase;
import com.obdario.common.view.pulltorefresh.library.PullToRefreshListView;
import com.obdario.control.crop.BaseActivity;
import com.obdario.control.tools.AppLogs;
import com.obdario.control.util.MyToastUtil;
import com.obdario.family.adapter.FamilyLiverListAdapter;
import com.obdario.family.asynctask.FamilyRelateAsyncTask;
import com.obdario.family.entity.FamilyMember;
import com.obdario.nearby.interfaces.IAscTaskCallBack;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 家族主播成员列表
 */
public class FamilyLiverListActivity extends BaseActivity implements View.OnClickListener, IAscTaskCallBack {
	private Button leftButton;
	private TextView titleTextView;

    /**
     * The same list instance is passed to the adapter, and a first-page reply clears it before the
     * new data is set.
     */
    private List<FamilyMember> mItemList = new ArrayList<FamilyMember>();

    private PullToRefreshListView pull_refresh_list;   // 列表view
    private ListView mListView;
    private FamilyLiverListAdapter mFamilyListAdapter;

    /**
     * Paging position sent with each request. It resets to 0 on pull-down and grows by 20 after
     * each parsed reply, so successive requests send 0, 20, 40.
     */
    private int offset = 0;
    private int limit = 20;
    private String familyId;       //家族id

    
    private boolean isLoadingData = false;
    /**
     * Sent as the fourth task argument on every request and never changed here.
     */
    private String sort = "day";

    PullToRefreshBase.OnRefreshListener2<ListView> listener2 = new PullToRefreshBase.OnRefreshListener2<ListView>() {

        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            offset = 0;

            if (null != pull_refresh_list) {
                // While a pull is pending, the list accepts only the direction that started it.
                // refreshComplete switches the mode back to BOTH.
                pull_refresh_list.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            }
            startToGetData();

        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            if (null != pull_refresh_list) {
                pull_refresh_list.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
            }
            startToGetData();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_family_liver_list);
        // getStringExtra returns null when the extra is missing, and that value is passed to the
        // task unchanged.
        familyId=getIntent().getStringExtra("familyId");
        initView();
        startToGetData();
    }
    
    
    private void initView() {
		leftButton=(Button)this.findViewById(R.id.leftButton);
		leftButton.setOnClickListener(this);
		
		titleTextView=(TextView)this.findViewById(R.id.titleTextView);
		titleTextView.setText("主播成员");

        //---下拉列表
        pull_refresh_list = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
        mListView = pull_refresh_list.getRefreshableView();
        pull_refresh_list.setShowIndicator(false);
        pull_refresh_list.setOnRefreshListener(listener2);
        pull_refresh_list.setMode(PullToRefreshBase.Mode.BOTH);

		// The adapter callback acts only on eventModel 100, and then only logs the member. The
		// four-argument callback does nothing.
		mFamilyListAdapter = new FamilyLiverListAdapter(this, mItemList, new FastCallBack() {

			@Override
			public void callback(int eventModel, Object ob) {
				if(eventModel==100) {
					FamilyMember member=(FamilyMember)ob;
					AppLogs.appLog("====member======"+member);
				}
			}
            @Override
            public void callback(int eventModel, Object ob, Object ob2, Object ob3) {}
        });
		pull_refresh_list.setAdapter(mFamilyListAdapter);
		
		//滑动到底部时自动载入更多数据
        pull_refresh_list.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                startToGetData();
            }
        });
    }
    

    private void startToGetData() {
        // isLoadingData blocks overlapping requests. A call made while one is pending sends
        // nothing: it only ends the refresh indicator, and the flag is cleared when the pending
        // result arrives.
        if (!isLoadingData) {
            isLoadingData = true;
            requestMemberLiverList();
        } else {
            refreshComplete();
        }
    }

    // 请求家族主播成员列表
    private void requestMemberLiverList(){
        FamilyRelateAsyncTask memberListAsyncTask = new FamilyRelateAsyncTask(this, 8);
		// Arguments in order: family id, offset, limit and sort, with the numbers converted to
		// strings.
		memberListAsyncTask.execute(familyId, ""+offset, ""+limit, sort);
	}
	
	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.leftButton) {
			this.finish();
		}
	}

    @Override
    public void dobeforeAscTask(int taskID, Map<String, Object> aParams) {
        
    }

    @Override
    public void doInAscTask(int taskID, Map<String, Object> aParams) {
        
    }

    @Override
    public void doAfterAscTask(int taskID, Map<String, Object> aParams) {
        final String sResult = (String) aParams.get("resultStr");
        // With an empty result nothing is parsed; the refresh is ended and isLoadingData cleared.
        if (StringUtil.stringNotEmpty(sResult)) {
            // The parsing and list changes run inside runOnUiThread because they touch the adapter
            // and the pull view.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Only task id 8 is parsed. For any other id the runnable just ends the
                    // refresh and clears the flag.
                    if (8 == taskID) {
                        try {
                            JSONObject docsss = OperateJson.ReadJsonString(sResult, false);
                            // A reply that is not JSON or has no data key shows a failure toast
                            // that includes the task id. offset is not advanced in that case, so
                            // the next request asks for the same page.
                            if (null == docsss || !docsss.has("data")) {
                                MyToastUtil.getInstance().showToastOnCenter(FamilyLiverListActivity.this, "获取失败(" + taskID + ")");
                            } else {
                                LinkedList<FamilyMember> list = null;
                                JSONObject object = OperateJson.getJSONObject(docsss, "data");
                                if(object != null) {
                                	JSONArray array=object.optJSONArray("liver_list");//主播
                                	
                                	Gson gson = new Gson();
                                    // A missing liver_list array leaves list null, and the
                                    // branches below then treat the reply as empty.
                                    if (null != array && !StringUtil.stringEmpty(array.toString())) {
                                        list = gson.fromJson(array.toString(), new TypeToken<LinkedList<FamilyMember>>() {
                                        }.getType());
                                    }
                                }
                               

                                if (null != list && list.size() > 0) {
                                    // A first-page reply clears the backing list before setData. A
                                    // later page is passed to setData with no clearing here.
                                    if (0 == offset) {
                                        mItemList.clear();
                                        mFamilyListAdapter.setData(list);
                                    } else {
                                    	mFamilyListAdapter.setData(list);
                                    }
                                } else {
                                    // An empty reply for the first page still reaches setData,
                                    // possibly as null. An empty reply for a later page changes
                                    // nothing.
                                    if (0 == offset) {
                                        mFamilyListAdapter.setData(list);
                                    }
                                }

                                // The step is the literal 20, not limit, and it is added even when
                                // the reply held no members. An empty page at offset 40 still
                                // moves the next request to 60.
                                offset += 20;
                                mFamilyListAdapter.notifyDataSetChanged();
                            }
                        } catch (Exception e) {
                            // Parse errors are only logged. Control still reaches refreshComplete
                            // and the flag reset after the catch.
                            AppLogs.appLog("====主播列表==e==" + e.getMessage());
                        }
                    }
                    refreshComplete();
                    // The flag is cleared at once, while the indicator stops one second later, so
                    // a new request can start before that delayed runnable runs.
                    isLoadingData = false;
                }
            });

        } else {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    refreshComplete();
                    isLoadingData = false;
                }
            });
        }
    }

    private String formatDateTime(long time) {
        // A time of 0 gives an empty label instead of a formatted date.
        if (0 == time) {
            return "";
        }

        SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");
        return mDateFormat.format(new Date(time));
    }

    @Override
    public void doWhenCancelAscTask(int taskID, Map<String, Object> aParams) {
        
    }

    private void refreshComplete() {
        // The Handler binds to the calling thread's looper. Every caller here runs on the UI
        // thread, either from a list listener or inside runOnUiThread.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                PullToRefreshListView.suc = 2;
                String label = formatDateTime(System.currentTimeMillis());
                pull_refresh_list.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                // This ends the pull indicator, and the next line restores the mode that the pull
                // listeners had narrowed to one direction.
                pull_refresh_list.onRefreshComplete();
                pull_refresh_list.setMode(PullToRefreshBase.Mode.BOTH);
            }
        }, 1000);
    }

}
